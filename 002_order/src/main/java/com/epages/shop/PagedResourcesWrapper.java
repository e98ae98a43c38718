/*
 * Turns a Spring Data page into a HATEOAS PagedResources with the same content and page metadata.
 */
package com.epages.shop;

import org.springframework.data.domain.Page;
import org.springframework.hateoas.PagedResources;
import org.springframework.hateoas.PagedResources.PageMetadata;

public final class PagedResourcesWrapper {

    private PagedResourcesWrapper() {
    }

    public static <T> PagedResources<T> wrapPage(Page<T> page) {
        // The page number is passed on as Spring Data gives it, counted from zero.
        return new PagedResources<>(page.getContent(),
                new PageMetadata(page.getSize(), page.getNumber(), page.getTotalElements(), page.getTotalPages()));
    }
}

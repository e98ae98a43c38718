package com.epages.ep6.rest.client;

import com.epages.commons.convert.Converter;
import com.epages.ws.rs.Link;

import javax.inject.Inject;
import javax.inject.Named;
import javax.ws.rs.core.UriInfo;

/**
 * Turns a link under the backend URL into the same link under this service's base URI. Other
 * links stay as they are.
 */
public class BackendLinkConverter implements Converter<Link, Link> {

    private final String backendUrl;
    private final UriInfo uriInfo;

    @Inject
    public BackendLinkConverter(@Named("backend.url") String backendUrl, UriInfo uriInfo) {
        this.backendUrl = backendUrl;
        this.uriInfo = uriInfo;
    }

    @Override
    public Link convert(Link link) {
        if (!link.getHref().startsWith(backendUrl)) {
            return link;
        }
        String path = link.getHref().substring(backendUrl.length());
        return new Link(uriInfo.getBaseUriBuilder().path(path).build().toString(), link.getRel());
    }
}

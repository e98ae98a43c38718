package com.epages.shop;

import com.epages.ws.rs.Link;

import java.util.List;

import javax.inject.Provider;
import javax.ws.rs.core.SecurityContext;
import javax.ws.rs.core.UriInfo;

/**
 * Makes the links of a resource for the running request and its caller.
 */
public abstract class LinkBuilder<T> {

    protected final UriInfo uriInfo;
    protected final Provider<Shop> shopProvider;
    protected final SecurityContext ctx;

    protected LinkBuilder(UriInfo uriInfo, Provider<Shop> shopProvider, SecurityContext ctx) {
        this.uriInfo = uriInfo;
        this.shopProvider = shopProvider;
        this.ctx = ctx;
    }

    public abstract List<Link> get(T resource);
}

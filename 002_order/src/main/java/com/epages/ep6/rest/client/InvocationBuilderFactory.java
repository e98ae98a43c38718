/*
 * Builds a request for a shop, path and query parameters from an InvocationBuilder in one call.
 */
package com.epages.ep6.rest.client;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.ws.rs.client.Invocation;

/**
 * The request of an InvocationBuilder, made in one call.
 */
public class InvocationBuilderFactory {

    private final Provider<InvocationBuilder> invocationBuilders;

    @Inject
    public InvocationBuilderFactory(Provider<InvocationBuilder> invocationBuilders) {
        this.invocationBuilders = invocationBuilders;
    }

    /**
     * Asks the provider for a builder on each call rather than holding one.
     */
    public Invocation.Builder create(String shopId, String path, Map<String, Object[]> params) {
        return invocationBuilders.get().shopId(shopId).path(path).queryParams(params).build();
    }
}

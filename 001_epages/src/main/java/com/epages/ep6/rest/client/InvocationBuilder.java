/*
 * Fluent builder for one JSON request to the shop backend: set shopId, optionally path and
 * queryParams, then call build. The setters change this instance and return it, so its state
 * carries over between calls. shopId must be set before build, because WebTarget.path rejects
 * null.
 */
package com.epages.ep6.rest.client;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Named;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.MediaType;

/**
 * Builds a JSON request to the shop backend: backend URL + /shops/{shopId} + path, with the query
 * parameters whose values are not null.
 */
public class InvocationBuilder {

    private final Client client;
    private final String backendUrl;
    private String shopId;
    private String path = "";
    /**
     * Empty by default, so build adds no query parameters when queryParams was never called.
     */
    private Map<String, Object[]> queryParams = Collections.emptyMap();

    @Inject
    public InvocationBuilder(Client client, @Named("backend.url") String backendUrl) {
        this.client = client;
        this.backendUrl = backendUrl;
    }

    public InvocationBuilder shopId(String shopId) {
        this.shopId = shopId;
        return this;
    }

    public InvocationBuilder path(String path) {
        this.path = path;
        return this;
    }

    public InvocationBuilder queryParams(Map<String, Object[]> queryParams) {
        this.queryParams = queryParams;
        return this;
    }

    public Invocation.Builder build() {
        WebTarget target = client.target(backendUrl).path("shops").path(shopId).path(path);
        for (Map.Entry<String, Object[]> param : queryParams.entrySet()) {
            // Null values are dropped, so {null}, such as an unset locale from
            // ShopRequestContext.getParams, gives an empty array and is skipped below, while {"a",
            // null} sends only "a".
            Object[] values = Arrays.stream(param.getValue()).filter(Objects::nonNull).toArray();
            if (values.length > 0) {
                // Each remaining value becomes its own occurrence of the parameter.
                target = target.queryParam(param.getKey(), values);
            }
        }
        return target.request(MediaType.APPLICATION_JSON_TYPE);
    }
}

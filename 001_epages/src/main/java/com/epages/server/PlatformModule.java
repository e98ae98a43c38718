package com.epages.server;

import com.epages.commons.convert.Converter;
import com.epages.ep6.rest.client.BackendLinkConverter;
import com.epages.shop.Shop;
import com.epages.shop.ShopRequestContextService;
import com.epages.ws.rs.Link;
import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.TypeLiteral;
import com.google.inject.name.Names;

import java.util.Properties;

import javax.inject.Singleton;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.core.SecurityContext;
import javax.ws.rs.core.UriInfo;

import org.glassfish.jersey.apache.connector.ApacheConnectorProvider;
import org.glassfish.jersey.client.ClientConfig;
import org.glassfish.jersey.jackson.JacksonFeature;

/**
 * The platform's bindings: each setting by its name, the shops, the backend client and link
 * converter, and the running request's UriInfo, SecurityContext and Shop.
 */
class PlatformModule extends AbstractModule {

    /**
     * The request this thread serves, set by PluginServer.SignInFilter before the resource is made.
     */
    static final ThreadLocal<ContainerRequestContext> REQUEST = new ThreadLocal<>();

    private final Properties settings;

    PlatformModule(Properties settings) {
        this.settings = settings;
    }

    @Override
    protected void configure() {
        Names.bindProperties(binder(), settings);
        bind(Properties.class).toInstance(settings);
        bind(ShopRequestContextService.class);
        bind(new TypeLiteral<Converter<Link, Link>>() {
        }).to(BackendLinkConverter.class);
    }

    /**
     * Jersey's default connector can't send PATCH; the Apache connector can.
     */
    @Provides
    @Singleton
    Client client() {
        return ClientBuilder.newClient(new ClientConfig().connectorProvider(new ApacheConnectorProvider())
                .register(JacksonFeature.class).register(new PluginServer.JsonMapper()));
    }

    @Provides
    UriInfo uriInfo() {
        return REQUEST.get().getUriInfo();
    }

    @Provides
    SecurityContext securityContext() {
        return REQUEST.get().getSecurityContext();
    }

    @Provides
    Shop shop(ShopRequestContextService shops) {
        return shops.getShop(REQUEST.get().getUriInfo().getPathParameters().getFirst("shopId"));
    }
}

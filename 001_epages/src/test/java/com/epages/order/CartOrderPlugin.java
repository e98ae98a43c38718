/*
 * Plug-in in feature "Cart" with one endpoint: POST to shops/{shopId}/carts/{cartId}/order creates
 * an order through OrderService. The caller must be signed in for that shop and hold the role
 * orders_write.
 */
package com.epages.order;

import com.epages.commons.guid.GUID;
import com.epages.plugin.AbstractPlugin;
import com.epages.plugin.Feature;
import com.epages.shop.ShopIdAuthorization;
import com.epages.shop.ShopRequestContext;
import com.epages.shop.ShopRequestContextService;

import javax.annotation.security.RolesAllowed;
import javax.inject.Inject;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

/**
 * Stands in for the plug-in that makes orders from carts through OrderService.create.
 */
@Feature("Cart")
public class CartOrderPlugin extends AbstractPlugin {

    @Override
    protected void configure() {
        // PluginServer registers this class with Jersey after the injector is built.
        bindToJaxRs(CartOrderResource.class);
    }

    @Path("shops/{shopId}/carts/{cartId}/order")
    @ShopIdAuthorization
    public static class CartOrderResource {

        private final ShopRequestContext.Builder ctxBuilder;
        private final OrderService service;

        @Inject
        public CartOrderResource(@PathParam("shopId") String shopId, ShopRequestContextService shopService,
                OrderService service) {
            // An unknown shop throws NotFoundException here, while the resource is being
            // constructed.
            this.ctxBuilder = shopService.getBuilder(shopId);
            this.service = service;
        }

        @POST
        @Produces("application/json")
        @RolesAllowed("orders_write")
        public DetailedOrder create(@PathParam("cartId") GUID cartId) {
            // The builder holds only the shop, so the context has no requested locale or currency
            // and a page of 0.
            return service.create(ctxBuilder.build(), cartId);
        }
    }
}

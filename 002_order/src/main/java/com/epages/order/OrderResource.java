/*
 * Exposes one shop's orders over HTTP: fetch one order by id, list a page of orders, and replace
 * an order with PUT. The constructor gets a shop request context builder for the shop id in the
 * path. Each handler builds a context from it, delegates to the injected order service and returns
 * the result in a 200 response. Listing first stores the requested page and page size on the
 * builder, so build() must come after that step.
 */
package com.epages.order;

import com.epages.commons.guid.GUID;
import com.epages.shop.PagedResourcesWrapper;
import com.epages.shop.PagerStartsFromOneBeanParam;
import com.epages.shop.ShopIdAuthorization;
import com.epages.shop.ShopRequestContext;
import com.epages.shop.ShopRequestContextService;
import com.google.common.base.Preconditions;

import javax.annotation.security.RolesAllowed;
import javax.inject.Inject;
import javax.validation.constraints.NotNull;
import javax.ws.rs.BeanParam;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

import org.springframework.data.domain.Page;
import org.springframework.hateoas.PagedResources;

/**
 * API Order REST resource.
 *
 */
@Path("shops/{shopId}/orders")
@ShopIdAuthorization
public class OrderResource {

  @Inject
  private OrderService service;

  private final ShopRequestContext.Builder ctxBuilder;

  @Inject
  public OrderResource(final ShopRequestContextService shopService, @PathParam("shopId") final String shopId) {
    // The builder is tied to the path's shop id here, so every handler's context refers to the
    // same shop.
    this.ctxBuilder = shopService.getBuilder(shopId);
  }

  @GET
  @Path("{orderId}")
  @Produces("application/vnd.epages.v1+json, application/json")
  @Consumes("application/json")
  @RolesAllowed("orders_read")
  public Response getOrderById(@PathParam("orderId") final GUID orderId) {
    final Order order = this.service.get(this.ctxBuilder.build(), orderId);
    return Response.ok(order).build();
  }

  @GET
  @Produces("application/vnd.epages.v1+json, application/json")
  @RolesAllowed("orders_read")
  public Response getAll(@BeanParam final PagerStartsFromOneBeanParam pager) {
    // These setters change the instance's builder, so the context built on the next line carries
    // the pager's page index and results per page to the service.
    this.ctxBuilder.requestedPage(pager.getPageIndex()).requestedResultsPerPage(pager.getResultsPerPage());
    final Page<Order> orderPage = this.service.getAll(this.ctxBuilder.build());
    // Converts the Spring page into a HATEOAS paged resource so the response body includes paging
    // metadata along with the orders.
    final PagedResources<Order> wrappedPage = PagedResourcesWrapper.wrapPage(orderPage);
    return Response.ok(wrappedPage).build();
  }

  @PUT
  @Path("{orderId}")
  @Produces("application/vnd.epages.v1+json, application/json")
  @RolesAllowed("orders_write")
  public Response saveOrder(@PathParam("orderId") final GUID orderId, @NotNull final Order order) {
    // Rejects a body whose order id differs from the path id. Guava throws
    // IllegalArgumentException, so the service never saves an order under a different id than the
    // URL names.
    Preconditions.checkArgument(orderId.equals(order.getOrderId()));
    final Order savedOrder = this.service.save(this.ctxBuilder.build(), order);
    return Response.ok(savedOrder).build();
  }
}

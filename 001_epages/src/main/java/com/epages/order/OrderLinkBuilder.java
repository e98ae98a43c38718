/*
 * Builds the hypermedia links for an order, choosing each one by the caller's roles in the
 * security context. Each href is the base URI plus a resource path and an id segment, expanded
 * with the current shop's public id from the injected provider.
 */
package com.epages.order;

import com.epages.commons.guid.GUID;
import com.epages.shop.LinkBuilder;
import com.epages.shop.Shop;
import com.epages.shop.ShopPublicInfoResource;
import com.epages.ws.rs.Link;
import com.google.common.collect.Lists;
import com.google.inject.Inject;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.inject.Provider;
import javax.ws.rs.core.SecurityContext;
import javax.ws.rs.core.UriBuilder;
import javax.ws.rs.core.UriInfo;

public class OrderLinkBuilder extends LinkBuilder<Order> {

  @Inject
  public OrderLinkBuilder(UriInfo uriInfo, Provider<Shop> shopProvider, SecurityContext ctx) {
    super(uriInfo, shopProvider, ctx);
  }

  @Override
  public List<Link> get(Order order) {
    // A null order fails here at once instead of later inside a helper.
    Objects.requireNonNull(order);
    List<Link> links = Lists.newArrayList();
    // Links are added in a fixed order: self, then customer, then shipping-method. For example,
    // orders_read plus customers_read on an order with a customer id but no shipping data gives
    // [self, customer]. The self link needs the order id set, because its value forms the last
    // path segment.
    if (ctx.isUserInRole("orders_read")) {
      links.add(new Link(getOrderHref(order.getOrderId()), "self"));
    }
    if (ctx.isUserInRole("customers_read")) {
      getCustomerLink(order).ifPresent(link -> links.add(link));
    }
    // The sf role alone is enough for the shipping-method link.
    if (ctx.isUserInRole("products_read") || ctx.isUserInRole("sf")) {
      getShippingMethodLink(order).ifPresent(link -> links.add(link));
    }

    return links;
  }

  private Optional<Link> getCustomerLink(Order order) {
    if (order.getCustomerId() != null) {
      return Optional.of(new Link(getCustomerHref(order.getCustomerId()), "customer"));
    }
    return Optional.empty();
  }

  private String getCustomerHref(GUID customerGuid) {
    final UriBuilder builder = uriInfo.getBaseUriBuilder().path(ShopPublicInfoResource.class).path("customers")
        .path(customerGuid.getValue());
    // build substitutes the shop's public id into the URI template, and the provider is queried on
    // every call.
    return builder.build(shopProvider.get().getPublicId()).toString();
  }

  private String getOrderHref(GUID orderGuid) {
    final UriBuilder builder = uriInfo.getBaseUriBuilder().path(OrderResource.class).path(orderGuid.getValue());
    return builder.build(shopProvider.get().getPublicId()).toString();
  }

  private Optional<Link> getShippingMethodLink(Order order) {
    if (order.getShippingData() != null) {
      GUID shippingMethodId = order.getShippingData().getShippingMethod().getId();
      return Optional.of(new Link(getShippingMethodHref(shippingMethodId), "shipping-method"));
    }
    return Optional.empty();
  }

  private String getShippingMethodHref(GUID shippingMethodId) {
    final UriBuilder builder = uriInfo.getBaseUriBuilder().path(ShopPublicInfoResource.class).path("shipping-methods")
        .path(shippingMethodId.getValue());
    return builder.build(shopProvider.get().getPublicId()).toString();
  }
}

/*
 * Implements the order service by calling a backend REST API through invocation builders created
 * for the shop's public id. get and save target /orders/{id}: get passes the context locale as a
 * parameter, and save PUTs the order as JSON. getAll requests /orders/ with page and
 * resultsPerPage parameters and converts the returned PageEP6 into a Spring Page. Any
 * WebApplicationException from a call is rethrown wrapped in WebApplicationClientException.
 */
package com.epages.order;

import com.epages.commons.guid.GUID;
import com.epages.ep6.rest.client.InvocationBuilderFactory;
import com.epages.shop.ShopRequestContext;
import com.epages.ws.rs.PageEP6;
import com.epages.ws.rs.ext.WebApplicationClientException;
import com.google.common.collect.Maps;

import java.util.Map;

import javax.inject.Inject;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.core.GenericType;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;

final class OrderServiceEP6Rest implements OrderService {

  private static final String ORDERS_PATH = "/orders/";
  private static final String ORDER_BY_ID_PATH = "/orders/%s";

  private final InvocationBuilderFactory invocationBuilderFactory;

  @Inject
  public OrderServiceEP6Rest(final InvocationBuilderFactory invocationBuilderFactory) {
    this.invocationBuilderFactory = invocationBuilderFactory;
  }


  @Override
  public Order get(final ShopRequestContext shopReqCtx, final GUID orderId) {
    // The GUID's string value fills the placeholder; for example, a value abc gives /orders/abc.
    final String path = String.format(ORDER_BY_ID_PATH, orderId.getValue());

    final Map<String, Object[]> params = Maps.newHashMap();
    // Each parameter maps to an array of values; the locale is sent as a single string.
    params.put("locale", new Object[] { shopReqCtx.getLocale().toString() });
    
    final Invocation.Builder invBuilder = this.invocationBuilderFactory.create(shopReqCtx.getShopPublicId(), path, params);
    final Invocation invocation = invBuilder.buildGet();

    return callOrder(invocation);
  }

  /**
   * Shared by get and save, so both report backend HTTP failures through the same wrapped
   * exception type.
   */
  private Order callOrder(final Invocation invocation) {
    try {
      return invocation.invoke(Order.class);
    }
    catch (final WebApplicationException e) {
      throw new WebApplicationClientException(e);
    }
  }

  @Override
  public Order save(final ShopRequestContext shopReqCtx, final Order order) {
    final String path = String.format(ORDER_BY_ID_PATH, order.getOrderId().getValue());
    // save sends an empty parameter map, so unlike get it passes no locale.
    final Map<String, Object[]> params = Maps.newHashMap();

    final Invocation.Builder invBuilder = this.invocationBuilderFactory.create(shopReqCtx.getShopPublicId(), path, params);
    final Invocation invocation = invBuilder.buildPut(Entity.json(order));
    return callOrder(invocation);
  }

  @Override
  public Page<Order> getAll(final ShopRequestContext shopReqCtx) {
    final Map<String, Object[]> params = Maps.newHashMap();
    params.put("resultsPerPage", new Object[] { shopReqCtx.getResultsPerPage() });
    // The context's page number is sent to the backend as it is, with no offset applied.
    params.put("page", new Object[] { shopReqCtx.getPage() });

    final Invocation.Builder invBuilder = this.invocationBuilderFactory.create(shopReqCtx.getShopPublicId(), ORDERS_PATH, params);
    final Invocation invocation = invBuilder.buildGet();
    final PageEP6<Order> orders = callOrders(invocation);
    // The same page number and size are reused for the Spring page. PageRequest treats pages as
    // zero-based and throws IllegalArgumentException for a negative page or a size below one.
    final Pageable pageable = new PageRequest(shopReqCtx.getPage(), shopReqCtx.getResultsPerPage());
    // The total count is the backend's count of all orders, not only of those on this page.
    return new PageImpl<Order>(orders.getItems(), pageable, orders.getSize());
  }

  private PageEP6<Order> callOrders(final Invocation invocation) {
    try {
      // The anonymous subclass keeps PageEP6<Order> at runtime despite erasure, so the elements
      // deserialize as Order.
      return invocation.invoke(new GenericType<PageEP6<Order>>() {});
    }
    catch (final WebApplicationException e) {
      throw new WebApplicationClientException(e);
    }
  }
  
}

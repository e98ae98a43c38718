/*
 * Defines order lookup, paged listing and saving, each scoped by a shop request context that
 * selects the shop and request settings.
 */
package com.epages.order;

import com.epages.commons.guid.GUID;
import com.epages.shop.ShopRequestContext;

import org.springframework.data.domain.Page;

public interface OrderService {
  
  Order get(ShopRequestContext shopRequestContext, GUID orderId);
  
  Page<Order> getAll(ShopRequestContext shopRequestContext);
  
  Order save(ShopRequestContext shopRequestContext, Order order);
  
}

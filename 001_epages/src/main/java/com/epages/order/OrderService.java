/*
 * Declares the order operations, each taking a ShopRequestContext: fetch one order by id, page
 * through orders filtered by status flags, customer, product and dates, replace an order, apply a
 * JSON Patch to one, and create one from a cart.
 */
package com.epages.order;

import com.epages.commons.guid.GUID;
import com.epages.shop.ShopRequestContext;
import com.epages.ws.rs.PageEP6;
import com.epages.ws.rs.patch.JsonPatch;

import javax.annotation.Nonnull;

import org.joda.time.DateTime;

public interface OrderService {

  DetailedOrder get(final ShopRequestContext shopReqCtx, final GUID orderId);

  PageEP6<Order> getAll(final ShopRequestContext shopReqCtx,
						Boolean viewedOn,
						Boolean pendingOn,
						Boolean archivedOn,
						Boolean rejectedOn,
						Boolean closedOn,
						Boolean dispatchedOn,
						Boolean paidOn,
						Boolean returnedOn,
						Boolean deliveredOn,
						Boolean invoicedOn,
						GUID customerId,
						GUID productId,
						Boolean lastUpdated,
						String updatedFrom,
						DateTime createdBefore,
						DateTime createdAfter);

  DetailedOrder save(final ShopRequestContext shopReqCtx, final DetailedOrder order);

  DetailedOrder patch(final ShopRequestContext shopRequestContext, final GUID orderId, JsonPatch jsonPatch);

  /**
   * Of all the operations here, only create is annotated as never returning null.
   */
  @Nonnull
  DetailedOrder create(final ShopRequestContext shopReqCtx, final GUID cartId);
}

package com.epages.order;

import com.epages.commons.guid.GUID;
import com.epages.shop.PagerStartsFromOneBeanParam;
import com.epages.shop.ShopIdAuthorization;
import com.epages.shop.ShopRequestContext;
import com.epages.shop.ShopRequestContextService;
import com.epages.ws.rs.PageEP6;
import com.epages.ws.rs.patch.JsonPatch;
import com.epages.ws.rs.patch.PATCH;
import com.google.common.base.Preconditions;

import java.util.Currency;
import java.util.Locale;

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
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

import org.joda.time.DateTime;

/**
 * Each request gets its own instance because shopId is injected into the constructor, so
 * ctxBuilder belongs to one shop and one request. The methods below change that builder before
 * building the context.
 */
@Path("shops/{shopId}/orders")
@ShopIdAuthorization
public class OrderResource {

	private final OrderService service;
	private final ShopRequestContext.Builder ctxBuilder;


	@Inject
	public OrderResource(ShopRequestContextService shopService, OrderService service,
						@PathParam("shopId") String shopId) {
		this.ctxBuilder = shopService.getBuilder(shopId);
		this.service = service;
	}

	@GET
	@Path("{orderId}")
	@Produces("application/vnd.epages.v1+json, application/json")
	@Consumes("application/json")
	@RolesAllowed("orders_read")
	public Response getOrderById(@PathParam("orderId") final GUID orderId,
						@QueryParam("locale") final Locale locale) {

		// If the locale query parameter is absent, locale is null and is passed to the builder
		// unchanged.
		final ShopRequestContext ctx = this.ctxBuilder.requestedLocale(locale).build();
		final DetailedOrder order = this.service.get(ctx, orderId);

		// A null from the service becomes a 404 that carries an error entity, not an empty 200.
		if(order == null){
			return Response.status(Response.Status.NOT_FOUND).entity(new com.epages.ws.rs.ext.Error(Response.Status.NOT_FOUND,
					"Order " + orderId + " not found")).build();
		}

		return Response.ok(order).build();
	}

	/**
	 * Retrieves all orders.
	 *
	 * @param pager {@link PagerStartsFromOneBeanParam}
	 * @param viewedOn return orders with viewedOn flag
	 * @param pendingOn return orders with pendingOn flag
	 * @param archivedOn return orders with archivedOn flag
	 * @param rejectedOn return orders with rejectedOn flag (former: cancelledOn)
	 * @param closedOn return orders with closedOn flag
	 * @param dispatchedOn return orders with dispatchedOn flag
	 * @param paidOn return orders with paidOn flag
	 * @param returnedOn return orders with returnedOn flag
	 * @param deliveredOn return orders with deliveredOn flag
	 * @param invoicedOn return orders with invoicedOn flag
	 * @param lastUpdated filter orders by last updates
	 * @param customerId return orders for this customer id
	 * @param productId return orders that contain the product id
	 * @param createdBefore return orders that were created when orderDate < createdBefore
	 * @param createdAfter return orders that were created when orderDate > createdAfter
	 * @param currency The currency in which prices or money-related data should be returned
	 * @param updatedFrom The time from which  an order has been updated. By specifying this filter only
	 * orders that have been updated AFTER will be returned. The timestamp must be provided in ISO 8601
	 * format
	 * @param locale The language in which texts should be returned (e.g. product name)
	 * @return the response
	 */

	@GET
	@Produces("application/vnd.epages.v1+json, application/json")
	@RolesAllowed("orders_read")
	public Response getAll(@BeanParam final PagerStartsFromOneBeanParam pager,
							@QueryParam("viewedOn") Boolean viewedOn,
							@QueryParam("pendingOn") Boolean pendingOn,
							@QueryParam("archivedOn") Boolean archivedOn,
							@QueryParam("rejectedOn") Boolean rejectedOn,
							@QueryParam("closedOn") Boolean closedOn,
							@QueryParam("dispatchedOn") Boolean dispatchedOn,
							@QueryParam("paidOn") Boolean paidOn,
							@QueryParam("returnedOn") Boolean returnedOn,
							@QueryParam("deliveredOn") Boolean deliveredOn,
							@QueryParam("invoicedOn") Boolean invoicedOn,
							@QueryParam("lastUpdated") Boolean lastUpdated,
							@QueryParam("customerId") final GUID customerId,
							@QueryParam("productId") final GUID productId,
							@QueryParam("updatedFrom") final String updatedFrom,
							@QueryParam("createdBefore") final DateTime createdBefore,
							@QueryParam("createdAfter") final DateTime createdAfter,
							@QueryParam("currency") final Currency currency,
							@QueryParam("locale") final Locale locale) {

		// The return values are ignored, so this relies on the builder changing itself. The
		// currency, locale and paging set here are what build() picks up below.
		ctxBuilder.requestedCurrency(currency).requestedLocale(locale);
		ctxBuilder.requestedPage(pager.getPageIndex()).requestedResultsPerPage(pager.getResultsPerPage());

		final PageEP6<Order> orders = service.getAll(ctxBuilder.build(),
				viewedOn, pendingOn, archivedOn, rejectedOn,
				closedOn, dispatchedOn, paidOn, returnedOn, deliveredOn, invoicedOn,
				customerId, productId,
				lastUpdated, updatedFrom,
				createdBefore, createdAfter);

		return Response.ok(orders).build();
	}

	/**
	 * Updates order.
	 *
	 * @param orderId {@link GUID}
	 * @param order {@link DetailedOrder}
	 * @return the response
	 */
	@PUT
	@Path("{orderId}")
	@Produces("application/vnd.epages.v1+json, application/json")
	@Consumes("application/json")
	@RolesAllowed("orders_write")
	public Response saveOrder(@PathParam("orderId") final GUID orderId,
									@NotNull final DetailedOrder order) {
		// The id in the path must match the id in the body. Otherwise checkArgument throws
		// IllegalArgumentException before anything is saved. A body with no orderId also fails
		// here.
		Preconditions.checkArgument(orderId.equals(order.getOrderId()), "mismatching ids");

		// This context carries no locale or currency, only what the builder already holds for the
		// shop.
		final DetailedOrder savedOrder = service.save(ctxBuilder.build(),order);

		return Response.ok(savedOrder).build();
	}

	/**
	 * Updates an order based on JSON patch rules. JSON example to change an order with order id 80000076 :
	 *
	 * <pre>
	 * [
	 *   { "op": "replace", "path": "/orderId", "value": "80000077" },
	 *   { "op": "replace", "path": "/invoiceDocumentPreferences/primaryDocument", "value": "CreditMemo" }
	 * ]
	 * </pre>
	 *
	 * @param orderId
	 *            {@link GUID}
	 * @param locale
	 *            {@link Locale}
	 * @param jsonPatch
	 *            {@link JsonPatch}
	 * @return the response
	 */
	@PATCH
	@Path("{orderId}")
	@Produces("application/vnd.epages.v1+json, application/json")
	@RolesAllowed("orders_write")
	public Response patch(@PathParam("orderId") final GUID orderId, @QueryParam("locale") final Locale locale,
			final JsonPatch jsonPatch) {
		// Unlike saveOrder, there is no id check here. The path id alone selects the order, and
		// the patch may change orderId itself.
		final ShopRequestContext shopRequestContext = ctxBuilder.requestedLocale(locale).build();
		final DetailedOrder updatedOrder = service.patch(shopRequestContext, orderId, jsonPatch);
		return Response.ok(updatedOrder).build();
	}
}

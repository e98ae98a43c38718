/*
 * Implements the order operations as calls to a remote REST backend. Each method points the
 * invocation builder at the context's shop public id, a path under /orders/ (or /carts/{id}/order
 * when creating) and query parameters from the context, then sends a GET, PUT, PATCH or POST. The
 * backend's EP6 objects come back and are wrapped in DetailedOrder or Order, with links from the
 * link builder added before returning. Lookup by id also passes product line item links through
 * the converter, and the list call turns its filters into query parameters.
 */
package com.epages.order;

import com.epages.commons.convert.Converter;
import com.epages.commons.guid.GUID;
import com.epages.ep6.rest.client.InvocationBuilder;
import com.epages.shop.LinkBuilder;
import com.epages.shop.ShopRequestContext;
import com.epages.ws.rs.Link;
import com.epages.ws.rs.PageEP6;
import com.epages.ws.rs.patch.JsonPatch;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.ws.rs.NotFoundException;
import javax.ws.rs.client.Entity;
import javax.ws.rs.core.GenericType;

import org.joda.time.DateTime;

final class OrderServiceEP6Rest implements OrderService {

    /**
     * Base path for the collection; the single-order path appends the id, so a GUID value abc
     * gives /orders/abc.
     */
    private static final String ORDERS_PATH = "/orders/";
    private static final String ORDER_BY_ID_PATH = ORDERS_PATH + "%s";
    private final InvocationBuilder invocationBuilder;
    private final LinkBuilder<Order> linkBuilder;
    /**
     * Used only by lookup by id, to rewrite each product line item link.
     */
    private final Converter<Link, Link> converter;

    @Inject
    public OrderServiceEP6Rest(InvocationBuilder invocationBuilder, LinkBuilder<Order> linkBuilder,
            Converter<Link, Link> converter) {
        this.invocationBuilder = invocationBuilder;
        this.linkBuilder = linkBuilder;
        this.converter = converter;
    }

    @Override
    public DetailedOrder get(final ShopRequestContext shopReqCtx, final GUID orderId) {

        final String path = String.format(ORDER_BY_ID_PATH, orderId.getValue());
        final DetailedOrderEP6 orderEP6;
        try {
            orderEP6 = invocationBuilder.shopId(shopReqCtx.getShopPublicId()).path(path)
                    .queryParams(shopReqCtx.getParams()).build().get(DetailedOrderEP6.class);
        } catch (NotFoundException e) {
            // An order the backend does not know is null to the caller.
            return null;
        }

        // Wrap the backend object and add the order's own links, then convert only the line item
        // links.
        final DetailedOrder order = new DetailedOrder(orderEP6);
        order.add(linkBuilder.get(order));
        convertLinks(order);
        return order;
    }

    /**
     * A null line item container or a null product line item list leaves the order as it is;
     * otherwise every line item's links are mapped one by one through the converter.
     */
    private void convertLinks(DetailedOrder order) {
        Optional.ofNullable(order.getLineItemContainer()).ifPresent(lineItemContainer -> {
            Optional.ofNullable(lineItemContainer.getProductLineItems()).ifPresent(lineitems -> {
                lineitems.forEach(lineitem -> {
                    // The converted list is fully collected before removeLinks is called, so the
                    // old links are all read before they are cleared and the converted ones added.
                    List<Link> links = lineitem.getLinks().stream().map(link -> converter.convert(link))
                            .collect(Collectors.toList());
                    lineitem.removeLinks();
                    lineitem.add(links);
                });
            });
        });
	}

	@Override
    public DetailedOrder save(final ShopRequestContext shopReqCtx, final DetailedOrder order) {
		// The id is taken from the order body, and the order's delegate is sent as JSON with PUT;
		// the backend's reply becomes the returned order.
		final String path = String.format(ORDER_BY_ID_PATH, order.getOrderId().getValue());

        final DetailedOrderEP6 detailedOrderEP6 = invocationBuilder.shopId(shopReqCtx.getShopPublicId()).path(path)
                .queryParams(shopReqCtx.getParams()).build().put(Entity.json(order.getDelegate()),
                        DetailedOrderEP6.class);

        DetailedOrder detailedOrder = new DetailedOrder(detailedOrderEP6);
        // Links are built from the order passed in, not from the backend's reply.
        detailedOrder.add(linkBuilder.get(order));
        return detailedOrder;
    }

    @Override
    public DetailedOrder patch(final ShopRequestContext shopRequestContext, final GUID orderId,
            final JsonPatch jsonPatch) {
        // The body is sent with the JSON Patch media type, and since JAX-RS invokers have no patch
        // shortcut, method("PATCH", ...) is used.
        final Entity<JsonPatch> jsonPatchEntity = Entity.entity(jsonPatch,
                "application/json-patch+json");
        final String path = String.format(ORDER_BY_ID_PATH, orderId);
        final DetailedOrderEP6 patchedOrder = invocationBuilder.shopId(shopRequestContext.getShopPublicId())
                .path(path).queryParams(shopRequestContext.getParams()).build().method("PATCH", jsonPatchEntity,
                        DetailedOrderEP6.class);
        final DetailedOrder detailedOrder = new DetailedOrder(patchedOrder);
        detailedOrder.add(linkBuilder.get(detailedOrder));
        return detailedOrder;
    }

    /**
     * Wraps each backend order in an Order, keeping the list's order.
     */
    private static final Function<List<OrderEP6>, List<Order>> orderListMapper = new Function<List<OrderEP6>, List<Order>>() {
        @Override
        public List<Order> apply(final List<OrderEP6> t) {
            return t.stream().map(order -> new Order(order)).collect(Collectors.toList());
        }
    };

    /**
     * Copies size, page and results per page unchanged and converts the items; the item list must
     * be non-null because the list mapper streams it directly.
     */
    private static final Function<PageEP6<OrderEP6>, PageEP6<Order>> orderPageMapper = new Function<PageEP6<OrderEP6>, PageEP6<Order>>() {
        @Override
        public PageEP6<Order> apply(final PageEP6<OrderEP6> from) {
            final PageEP6<Order> result = new PageEP6<>();
            result.setSize(from.getSize());
            result.setPage(from.getPage());
            result.setResultsPerPage(from.getResultsPerPage());
            result.setItems(orderListMapper.apply(from.getItems()));
            return result;
        }
    };

    @Override
    public PageEP6<Order> getAll(
			final ShopRequestContext shopReqCtx,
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
			DateTime createdAfter) {

		// Paging values from the context are written into the parameter map returned by the
		// context, under the backend's names page and resultsPerPage.
		final Map<String, Object[]> params = shopReqCtx.getParams();
		params.put("resultsPerPage", new Object[]{shopReqCtx.getResultsPerPage()});
		params.put("page", new Object[] {shopReqCtx.getPage() });

		// Every filter is put as a one-element array, null included, so what the backend receives
		// for an absent filter depends on how queryParams treats null values.
		params.put("viewedOn", new Object[]{ viewedOn });
		params.put("archivedOn", new Object[]{ archivedOn });
		params.put("cancelledOn", new Object[]{ rejectedOn });	// rejectedOn is sent as cancelledOn
		params.put("closedOn", new Object[]{ closedOn });
		params.put("dispatchedOn", new Object[]{ dispatchedOn });
		params.put("paidOn", new Object[]{ paidOn });
		params.put("returnedOn", new Object[]{ returnedOn });
		params.put("shippedOn", new Object[]{ deliveredOn }); 	// deliveredOn is sent as shippedOn
		params.put("pendingOn", new Object[]{ pendingOn });
		params.put("invoicedOn", new Object[]{ invoicedOn });
		params.put("updated", new Object[]{ lastUpdated });		// lastUpdated is sent as updated
		params.put("customerId", new Object[]{ customerId });
		params.put("productId", new Object[]{ productId });
		params.put("updatedFrom", new Object[]{ updatedFrom });
		params.put("createdBefore", new Object[]{ createdBefore });
		params.put("createdAfter", new Object[]{ createdAfter });
		final PageEP6<OrderEP6> resultEP6 = invocationBuilder.shopId(shopReqCtx.getShopPublicId())
				.path(ORDERS_PATH)
				.queryParams(params)
				.build().get(new GenericType<PageEP6<OrderEP6>>() {
				});

		// Convert the backend page, then add each order's links.
		final PageEP6<Order> result = orderPageMapper.apply(resultEP6);
        result.getItems()
			.forEach(order -> order.add(linkBuilder.get(order)));
		return result;
    }

	@Override
	public DetailedOrder create(ShopRequestContext shopReqCtx, GUID cartId)
	{
		// Posts a JSON entity built from the string {} to the cart's order path, so a cart value
		// c1 gives /carts/c1/order; the reply is wrapped and linked like the other results.
		final String path = String.format("/carts/%s/order", cartId.getValue());
		final DetailedOrderEP6 detailedOrderEP6 = invocationBuilder.shopId(shopReqCtx.getShopPublicId()).path(path)
				.queryParams(shopReqCtx.getParams()).build()
				.post( Entity.json("{}"), DetailedOrderEP6.class);

		final DetailedOrder detailedOrder = new DetailedOrder(detailedOrderEP6);
		detailedOrder.add(linkBuilder.get(detailedOrder));
		return detailedOrder;
	}
}

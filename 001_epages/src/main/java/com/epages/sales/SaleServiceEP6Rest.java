/*
 * Implements SaleService by calling a remote REST endpoint. It sends the two dates as query
 * parameters named like the resource's own, to the /sales/ path of the shop addressed by its
 * public id, and reads the response body as a SaleSummary.
 */
package com.epages.sales;

import com.epages.ep6.rest.client.InvocationBuilder;
import com.epages.shop.ShopRequestContext;
import com.google.common.collect.Maps;

import java.util.Map;

import javax.inject.Inject;

import org.joda.time.DateTime;

final class SaleServiceEP6Rest implements SaleService {

    private static final String SALES_PATH = "/sales/";

    private final InvocationBuilder invocationBuilder;

    @Inject
    public SaleServiceEP6Rest(InvocationBuilder invocationBuilder) {
        this.invocationBuilder = invocationBuilder;
    }

    @Override
    public SaleSummary get(ShopRequestContext shopReqCtx, DateTime createdAfter, DateTime createdBefore) {
        Map<String, Object[]> params = Maps.newHashMap();
        params.put(SaleResource.CREATED_AFTER, new Object[] { createdAfter });
        params.put(SaleResource.CREATED_BEFORE, new Object[] { createdBefore });
        return invocationBuilder.shopId(shopReqCtx.getShopPublicId()).path(SALES_PATH).queryParams(params).build()
                .get(SaleSummary.class);
    }

}

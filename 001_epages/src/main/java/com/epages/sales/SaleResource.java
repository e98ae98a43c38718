/*
 * Answers GET requests for a shop's sales within a date range, open only to callers with the
 * orders_read role. The query dates are normalised by SalesSummaryDateRange. Without a productId
 * the summary comes from SaleService; with one, the DAO is pointed at the shop's store and asked
 * for that product's per-currency totals.
 */
package com.epages.sales;

import com.epages.commons.guid.GUID;
import com.epages.shop.ShopIdAuthorization;
import com.epages.shop.ShopRequestContext;
import com.epages.shop.ShopRequestContextService;

import javax.annotation.security.RolesAllowed;
import javax.inject.Inject;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

import org.joda.time.DateTime;

@Path("shops/{shopId}/sales")
@ShopIdAuthorization
@RolesAllowed(value = { "orders_read" })
public class SaleResource {

    static final String CREATED_BEFORE = "createdBefore";
    static final String CREATED_AFTER = "createdAfter";

    private final ShopRequestContext.Builder ctxBuilder;
    private final SaleService service;
    private SalesDao saleDao;

    @Inject
    public SaleResource(@PathParam("shopId") final String shopId, ShopRequestContextService shopService,
            SalesDao saleDao, SaleService service) {
        // The builder is made once from the path's shop id, and the request method builds its
        // contexts from it.
        ctxBuilder = shopService.getBuilder(shopId);
        this.service = service;
        this.saleDao = saleDao;
    }

    @GET
    @Produces("application/vnd.epages.v1+json, application/json")
    public Response getSalesForProduct(@QueryParam(CREATED_AFTER) DateTime after,
            @QueryParam(CREATED_BEFORE) DateTime before,
            @QueryParam("productId") GUID productId) {
        ShopRequestContext shopReqCtx = ctxBuilder.build();
        // A bad range throws ValidationException here, before any backend is contacted.
        SalesSummaryDateRange dateRange = SalesSummaryDateRange.create(after, before);
        if (productId == null) {
            SaleSummary saleSummary = service.get(ctxBuilder.build(), dateRange.getCreatedAfter(),
                    dateRange.getCreatedBefore());
            return Response.ok().entity(saleSummary).build();
        } else {
            // Must come before the query, since the DAO creates its JDBC template from this store
            // name.
            saleDao.setStorename(shopReqCtx.getShopStorename());
            ProductSalesSummary productSaleSummary = saleDao.getSalesForProduct(shopReqCtx.getShopId(),
                    dateRange.getCreatedAfter(), dateRange.getCreatedBefore(), productId);
            return Response.ok().entity(productSaleSummary).build();
        }
    }

}

/*
 * Fetches the sales summary for one shop between two creation times.
 */
package com.epages.sales;

import com.epages.shop.ShopRequestContext;

import org.joda.time.DateTime;

interface SaleService {

    SaleSummary get(ShopRequestContext shopRequestContext, DateTime createdAfter, DateTime createdBefore);
}

/*
 * Product sales lookup that needs setStorename called first to choose the data source.
 */
package com.epages.sales;

import com.epages.commons.guid.GUID;

import org.joda.time.DateTime;

public interface SalesDao {

    void setStorename(String dsName);

    ProductSalesSummary getSalesForProduct(int shopId, DateTime createdAfter, DateTime createdBefore, GUID productId);

}

package com.epages.sales;

import java.util.List;

/**
 * Per-currency totals of all of a shop's sales, read from the remote response.
 */
public class SaleSummary {

    private List<Sale> salesPerCurrency;

    /**
     * @return the salesPerCurrency
     */
    public List<Sale> getSalesPerCurrency() {
        return salesPerCurrency;
    }

    /**
     * @param salesPerCurrency
     *            the salesPerCurrency to set
     */
    public void setSalesPerCurrency(List<Sale> salesPerCurrency) {
        this.salesPerCurrency = salesPerCurrency;
    }

}

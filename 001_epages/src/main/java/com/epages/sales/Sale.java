package com.epages.sales;

import java.util.Currency;

/**
 * One currency's totals inside a SaleSummary. Unlike ProductSale, it has no unitsSold.
 */
public class Sale {

    private Currency currency;
    private Double totalGrossRevenue;
    private Double totalNetRevenue;
    /**
     * A primitive, so it reads 0 when the source gives no value.
     */
    private int totalOrders;

    /**
     * @return the totalOrders
     */
    public int getTotalOrders() {
        return totalOrders;
    }

    /**
     * @param totalOrders
     *            the totalOrders to set
     */
    public void setTotalOrders(int totalOrders) {
        this.totalOrders = totalOrders;
    }

    /**
     * @return the totalGrossRevenue
     */
    public Double getTotalGrossRevenue() {
        return totalGrossRevenue;
    }

    /**
     * @param totalGrossRevenue
     *            the totalGrossRevenue to set
     */
    public void setTotalGrossRevenue(Double totalGrossRevenue) {
        this.totalGrossRevenue = totalGrossRevenue;
    }

    /**
     * @return the totalNetRevenue
     */
    public Double getTotalNetRevenue() {
        return totalNetRevenue;
    }

    /**
     * @param totalNetRevenue
     *            the totalNetRevenue to set
     */
    public void setTotalNetRevenue(Double totalNetRevenue) {
        this.totalNetRevenue = totalNetRevenue;
    }

    /**
     * @return the currency
     */
    public Currency getCurrency() {
        return currency;
    }

    /**
     * @param currency
     *            the currency to set
     */
    public void setCurrency(Currency currency) {
        this.currency = currency;
    }
}

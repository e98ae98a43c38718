package com.epages.sales;

import java.util.Currency;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * One product's sales totals in a single currency. Property access means JAXB serializes through
 * the getters and setters, not the fields.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.PROPERTY)
public class ProductSale {

    private Currency currency;
    /**
     * Revenue fields are filled with ResultSet.getDouble, so an SQL NULL arrives as 0.0, not null.
     */
    private Double totalGrossRevenue;
    private Double totalNetRevenue;
    /**
     * A Double because it is read with getDouble from SUM(li.quantity).
     */
    private Double unitsSold;
    /**
     * Filled from COUNT(co.orderid) over the joined rows of one currency group.
     */
    private int totalOrders;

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

    /**
     * @return the unitsSold
     */
    public Double getUnitsSold() {
        return unitsSold;
    }

    /**
     * @param unitsSold
     *            the unitsSold to set
     */
    public void setUnitsSold(Double unitsSold) {
        this.unitsSold = unitsSold;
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

    public int getTotalOrders() {
        return totalOrders;
    }

    public void setTotalOrders(int totalOrders) {
        this.totalOrders = totalOrders;
    }
}

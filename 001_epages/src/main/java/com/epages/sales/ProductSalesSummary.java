/*
 * Wraps the per-currency ProductSale rows as a JAXB root element whose list is read and written
 * through its getter and setter.
 */
package com.epages.sales;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.PROPERTY)
public class ProductSalesSummary {

    private List<ProductSale> salesPerCurrency;

    public ProductSalesSummary() {
        this(new ArrayList<ProductSale>());
    }

    /**
     * Stores the given list itself rather than a copy, so later changes to it show in the summary;
     * the no-argument constructor starts with an empty list.
     */
    public ProductSalesSummary(List<ProductSale> productSales) {
        this.salesPerCurrency = productSales;
    }

    /**
     * @return the salesPerCurrency
     */
    public List<ProductSale> getSalesPerCurrency() {
        return salesPerCurrency;
    }

    /**
     * @param salesPerCurrency
     *            the salesPerCurrency to set
     */
    public void setSalesPerCurrency(List<ProductSale> salesPerCurrency) {
        this.salesPerCurrency = salesPerCurrency;
    }

}

/*
 * Holds an order's product line items. Each item carries links through ResourceSupport, plus its
 * name, quantity and price, all mapped by field access.
 */
package com.epages.shop;

import com.epages.ws.rs.ResourceSupport;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * The line items of an order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class LineItemContainer {

    private List<ProductLineItem> productLineItems;

    public List<ProductLineItem> getProductLineItems() {
        return productLineItems;
    }

    /**
     * The links list is inherited, so each item is serialized with its links beside its own
     * fields.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class ProductLineItem extends ResourceSupport {

        private String name;
        private Double quantity;
        private Price price;
    }
}

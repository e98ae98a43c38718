/*
 * Payment method and price as read and written in JSON; JAXB field access lets the mapper use the
 * private fields directly, without accessors.
 */
package com.epages.order;

import com.epages.commons.guid.GUID;
import com.epages.shop.Price;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * This class holds data about the chosen payment method
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class PaymentData {

    private PaymentMethod paymentMethod;
    private Price price;

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class PaymentMethod {

        private GUID id;
        private String name;
    }
}

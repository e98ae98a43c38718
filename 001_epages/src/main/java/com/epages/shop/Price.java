/*
 * Amount and currency code, mapped through the private fields by field access.
 */
package com.epages.shop;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class Price {

    private Double amount;
    private String currency;
}

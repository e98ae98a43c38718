/*
 * Shipping method id and name, mapped through the private fields by JAXB field access.
 */
package com.epages.order;

import com.epages.commons.guid.GUID;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class ShippingMethod {

    private GUID id;
    private String name;

    public GUID getId() {
        return id;
    }
}

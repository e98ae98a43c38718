/*
 * OrderEP6 extended with a line item container; it is the data object behind DetailedOrder.
 */
package com.epages.order;

import com.epages.shop.LineItemContainer;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.PROPERTY)
public class DetailedOrderEP6 extends OrderEP6 {

  private LineItemContainer lineItemContainer;

  public DetailedOrderEP6() {

    // Starts with a fresh container, so the getter returns non-null until a caller sets null.
    lineItemContainer =  new LineItemContainer();
  }

  public LineItemContainer getLineItemContainer() {
    return lineItemContainer;
  }

  public void setLineItemContainer(LineItemContainer lineItemContainer) {
    this.lineItemContainer = lineItemContainer;
  }

}

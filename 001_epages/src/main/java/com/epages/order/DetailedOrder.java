/*
 * Order wrapper that adds line items, which it stores on a DetailedOrderEP6 delegate; all other
 * data goes through Order.
 */
package com.epages.order;

import com.epages.shop.LineItemContainer;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.PROPERTY)
public class DetailedOrder extends Order {

  public DetailedOrder() {
    this(new DetailedOrderEP6());
  }

  public DetailedOrder(DetailedOrderEP6 orderEP6) {
    super(orderEP6);
  }

  public LineItemContainer getLineItemContainer() {
    // The cast always succeeds because both constructors hand Order a DetailedOrderEP6, and Order
    // never replaces its delegate.
    return ((DetailedOrderEP6) getDelegate()).getLineItemContainer();
  }

  public void setLineItemContainer(LineItemContainer lineItemContainer) {
    ((DetailedOrderEP6) getDelegate()).setLineItemContainer(lineItemContainer);
  }
}

/*
 * Wraps an OrderEP6 and exposes its data as a JAXB-bound resource whose property names differ in
 * places from the wrapped object's. Every getter and setter, and each overridden link operation
 * from ResourceSupport, forwards to the single delegate fixed at construction, so the wrapper
 * holds no order fields of its own. Some properties are renamed on the way through: rejectedOn
 * reads cancelledOn, deliveredOn reads shippedOn, readyForDispatchOn reads readyForShippingOn, and
 * the partialy properties read the partly ones. Equality, hash code and string form also come from
 * the delegate.
 */
package com.epages.order;

import com.epages.commons.guid.GUID;
import com.epages.commons.time.DateTimeAdapter;
import com.epages.shop.Address;
import com.epages.ws.rs.Link;
import com.epages.ws.rs.ResourceSupport;

import java.util.List;
import java.util.Locale;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.joda.time.DateTime;

/**
 * propOrder fixes the element order of these properties when JAXB marshals an Order. Each name
 * must match a property derived from a getter/setter pair below, so renaming a property means
 * updating this list too.
 */
@XmlRootElement
@XmlType(propOrder = {
    "orderId",
    "orderNumber",
    "creationDate",
    "customerId",
    "customerNumber",
    "locale",
    "currencyId",
    "taxModel",
    "grandTotal",
    "totalBeforeTax",
    "totalTax",
    "customerComment",
    "internalNote",
    "billingAddress",
    "shippingAddress",
    "shippingData",
    "paymentData",
    "viewedOn",
    "rejectedOn",
    "inProcessOn",
    "pendingOn",
    "readyForDispatchOn",
    "partialyDispatchedOn",
    "dispatchedOn",
    "deliveredOn",
    "partialyInvoicedOn",
    "invoicedOn",
    "partialyPaidOn",
    "paidOn",
    "returnedOn",
    "closedOn",
    "archivedOn"
})
public class Order extends ResourceSupport {

  // The wrapped data object is set once in the constructor and shared by reference, so edits made
  // through the OrderEP6 passed in are visible here, and the other way round.
  private OrderEP6 delegate;

  // A fresh OrderEP6 with every field null backs the no-argument constructor, which JAXB needs for
  // unmarshalling.
  public Order() {
    this(new OrderEP6());
  }

  // The delegate must be non-null because every accessor dereferences it. A subclass can pass a
  // more specific OrderEP6, as DetailedOrder does.
  public Order(OrderEP6 delegate) {
    this.delegate = delegate;
  }

  // It is protected so that subclasses can reach subtype-specific data. Because it is not public,
  // JAXB does not bind it as a property.
  protected OrderEP6 getDelegate() {
    return delegate;
  }

  // Link handling is redirected to the delegate, so links added through this wrapper are stored on
  // the OrderEP6 and seen by anyone holding it.
  @Override
  public Link getId() {
    return delegate.getId();
  }

  @Override
  public void add(Link link) {
    delegate.add(link);
  }

  public GUID getOrderId() {
    return delegate.getOrderId();
  }

  @Override
  public void add(Iterable<Link> links) {
    delegate.add(links);
  }

  public void setOrderId(GUID orderId) {
    delegate.setOrderId(orderId);
  }

  public String getOrderNumber() {
    return delegate.getOrderNumber();
  }

  public void setOrderNumber(String orderNumber) {
    delegate.setOrderNumber(orderNumber);
  }

  @Override
  public boolean hasLinks() {
    return delegate.hasLinks();
  }

  public String getCustomerComment() {
    return delegate.getCustomerComment();
  }

  public void setCustomerComment(String customerComment) {
    delegate.setCustomerComment(customerComment);
  }

  @Override
  public boolean hasLink(String rel) {
    return delegate.hasLink(rel);
  }

  public String getInternalNote() {
    return delegate.getInternalNote();
  }

  public void setInternalNote(String internalNote) {
    delegate.setInternalNote(internalNote);
  }

  @Override
  public List<Link> getLinks() {
    return delegate.getLinks();
  }

  public GUID getCustomerId() {
    return delegate.getCustomerId();
  }

  public void setCustomerId(GUID customerId) {
    delegate.setCustomerId(customerId);
  }

  public String getCustomerNumber() {
    return delegate.getCustomerNumber();
  }

  public void setCustomerNumber(String customerNumber) {
    delegate.setCustomerNumber(customerNumber);
  }

  public Locale getLocale() {
    return delegate.getLocale();
  }

  @Override
  public void removeLinks() {
    delegate.removeLinks();
  }

  public void setLocale(Locale locale) {
    delegate.setLocale(locale);
  }

  public String getCurrencyId() {
    return delegate.getCurrencyId();
  }

  @Override
  public Link getLink(String rel) {
    return delegate.getLink(rel);
  }

  public void setCurrencyId(String currencyId) {
    delegate.setCurrencyId(currencyId);
  }

  public String getTaxModel() {
    return delegate.getTaxModel();
  }

  public void setTaxModel(String taxModel) {
    delegate.setTaxModel(taxModel);
  }

  public String getGrandTotal() {
    return delegate.getGrandTotal();
  }

  public void setGrandTotal(String grandTotal) {
    delegate.setGrandTotal(grandTotal);
  }

  public String getTotalBeforeTax() {
    return delegate.getTotalBeforeTax();
  }

  public void setTotalBeforeTax(String totalBeforeTax) {
    delegate.setTotalBeforeTax(totalBeforeTax);
  }

  public String getTotalTax() {
    return delegate.getTotalTax();
  }

  public void setTotalTax(String totalTax) {
    delegate.setTotalTax(totalTax);
  }

  // DateTimeAdapter converts the Joda DateTime for JAXB, and every DateTime getter in this class
  // carries the same adapter.
  @XmlJavaTypeAdapter(DateTimeAdapter.class)
  public DateTime getCreationDate() {
    return delegate.getCreationDate();
  }

  public void setCreationDate(DateTime creationDate) {
    delegate.setCreationDate(creationDate);
  }

  public Address getBillingAddress() {
    return delegate.getBillingAddress();
  }

  public void setBillingAddress(Address billingAddress) {
    delegate.setBillingAddress(billingAddress);
  }

  public Address getShippingAddress() {
    return delegate.getShippingAddress();
  }

  public void setShippingAddress(Address shippingAddress) {
    delegate.setShippingAddress(shippingAddress);
  }

  // Reads the delegate's dispatchedOn, which is a separate field from the shippedOn that
  // deliveredOn maps to.
  @XmlJavaTypeAdapter(DateTimeAdapter.class)
  public DateTime getDispatchedOn() {
    return delegate.getDispatchedOn();
  }

  public void setDispatchedOn(DateTime dispatchedOn) {
    delegate.setDispatchedOn(dispatchedOn);
  }

  @XmlJavaTypeAdapter(DateTimeAdapter.class)
  public DateTime getArchivedOn() {
    return delegate.getArchivedOn();
  }

  public void setArchivedOn(DateTime archivedOn) {
    delegate.setArchivedOn(archivedOn);
  }

  @XmlJavaTypeAdapter(DateTimeAdapter.class)
  public DateTime getInvoicedOn() {
    return delegate.getInvoicedOn();
  }

  public void setInvoicedOn(DateTime invoicedOn) {
    delegate.setInvoicedOn(invoicedOn);
  }

  // Exposed as rejectedOn but stored in the delegate's cancelledOn, so code working directly on
  // OrderEP6 must use the cancelled accessors.
  @XmlJavaTypeAdapter(DateTimeAdapter.class)
  public DateTime getRejectedOn() {
    return delegate.getCancelledOn();
  }

  public void setRejectedOn(DateTime rejectedOn) {
    delegate.setCancelledOn(rejectedOn);
  }

  @XmlJavaTypeAdapter(DateTimeAdapter.class)
  public DateTime getClosedOn() {
    return delegate.getClosedOn();
  }

  public void setClosedOn(DateTime closedOn) {
    delegate.setClosedOn(closedOn);
  }

  @XmlJavaTypeAdapter(DateTimeAdapter.class)
  public DateTime getPaidOn() {
    return delegate.getPaidOn();
  }

  public void setPaidOn(DateTime paidOn) {
    delegate.setPaidOn(paidOn);
  }

  @XmlJavaTypeAdapter(DateTimeAdapter.class)
  public DateTime getReturnedOn() {
    return delegate.getReturnedOn();
  }

  public void setReturnedOn(DateTime returnedOn) {
    delegate.setReturnedOn(returnedOn);
  }

  @XmlJavaTypeAdapter(DateTimeAdapter.class)
  public DateTime getViewedOn() {
    return delegate.getViewedOn();
  }

  public void setViewedOn(DateTime viewedOn) {
    delegate.setViewedOn(viewedOn);
  }

  @XmlJavaTypeAdapter(DateTimeAdapter.class)
  public DateTime getPendingOn() {
    return delegate.getPendingOn();
  }

  public void setPendingOn(DateTime pendingOn) {
    delegate.setPendingOn(pendingOn);
  }

  // deliveredOn is stored in the delegate's shippedOn, not in dispatchedOn.
  @XmlJavaTypeAdapter(DateTimeAdapter.class)
  public DateTime getDeliveredOn() {
    return delegate.getShippedOn();
  }

  public void setDeliveredOn(DateTime deliveredOn) {
    delegate.setShippedOn(deliveredOn);
  }

  public ShippingData getShippingData() {
    return delegate.getShippingData();
  }

  public void setShippingData(ShippingData shippingData) {
    delegate.setShippingData(shippingData);
  }

  public PaymentData getPaymentData() {
    return delegate.getPaymentData();
  }

  public void setPaymentData(PaymentData paymentData) {
    delegate.setPaymentData(paymentData);
  }

  @XmlJavaTypeAdapter(DateTimeAdapter.class)
  public DateTime getInProcessOn() {
    return delegate.getInProcessOn();
  }

  public void setInProcessOn(DateTime inProcessOn) {
    delegate.setInProcessOn(inProcessOn);
  }

  // readyForDispatchOn maps to the delegate's readyForShippingOn.
  @XmlJavaTypeAdapter(DateTimeAdapter.class)
  public DateTime getReadyForDispatchOn() {
    return delegate.getReadyForShippingOn();
  }

  public void setReadyForDispatchOn(DateTime readyForDispatchOn) {
    delegate.setReadyForShippingOn(readyForDispatchOn);
  }

  // The three partialy properties map to the delegate's partly fields. The XML names follow these
  // getters and the propOrder list, not the delegate's spelling.
  @XmlJavaTypeAdapter(DateTimeAdapter.class)
  public DateTime getPartialyDispatchedOn() {
    return delegate.getPartlyDispatchedOn();
  }

  public void setPartialyDispatchedOn(DateTime partialyDispatchedOn) {
    delegate.setPartlyDispatchedOn(partialyDispatchedOn);
  }

  @XmlJavaTypeAdapter(DateTimeAdapter.class)
  public DateTime getPartialyInvoicedOn() {
    return delegate.getPartlyInvoicedOn();
  }

  public void setPartialyInvoicedOn(DateTime partialyInvoicedOn) {
    delegate.setPartlyInvoicedOn(partialyInvoicedOn);
  }

  @XmlJavaTypeAdapter(DateTimeAdapter.class)
  public DateTime getPartialyPaidOn() {
    return delegate.getPartlyPaidOn();
  }

  public void setPartialyPaidOn(DateTime partialyPaidOn) {
    delegate.setPartlyPaidOn(partialyPaidOn);
  }

  // Uses the delegate's hash code, matching equals, which compares delegates.
  @Override
  public int hashCode() {
    return delegate.hashCode();
  }

  @Override
  public boolean equals(Object obj) {
    // Two Orders are equal when their delegates are equal, so a DetailedOrder can equal a plain
    // Order if their delegates compare equal. Null and any non-Order, including a bare OrderEP6,
    // give false.
    return obj instanceof Order && delegate.equals(((Order) obj).delegate);
  }

  @Override
  public String toString() {
    // The string form is the delegate's, so it does not show which wrapper type produced it.
    return delegate.toString();
  }

}

/*
 * Plain data object holding one order's identifiers, customer, locale, currency, totals, comments,
 * addresses, shipping and payment data, and status timestamps. Each field has a getter/setter pair
 * that stores or returns the reference unchanged, without validation or copying. Order wraps an
 * instance and forwards to these accessors, in places under different property names. The JAXB
 * annotations let it be marshalled on its own, with DateTimeAdapter handling every DateTime
 * getter.
 */
package com.epages.order;

import com.epages.commons.guid.GUID;
import com.epages.commons.time.DateTimeAdapter;
import com.epages.shop.Address;
import com.epages.ws.rs.ResourceSupport;

import java.util.Locale;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.joda.time.DateTime;

@XmlRootElement
public class OrderEP6 extends ResourceSupport {

  /**
   * The order id is a GUID while orderNumber is free text; neither is checked for uniqueness or
   * format here.
   */
  private GUID orderId;

  private String orderNumber;

  private GUID customerId;

  private String customerNumber;

  /**
   * Locale, currencyId and taxModel are stored as given, and nothing here checks that they agree
   * with the totals.
   */
  private Locale locale;

  private String currencyId;

  private String taxModel;

  /**
   * Amounts are kept as strings, so no parsing, rounding or arithmetic happens here, and nothing
   * ties grandTotal to totalBeforeTax plus totalTax.
   */
  private String grandTotal;

  private String totalBeforeTax;

  private String totalTax;

  private String customerComment;

  private String internalNote;

  /**
   * Addresses and data objects are stored by reference, so a caller that changes one after setting
   * it changes what this order returns.
   */
  private Address billingAddress;

  private Address shippingAddress;

  private ShippingData shippingData;

  private PaymentData paymentData;

  /**
   * All timestamps stay null until set, and passing null to a setter clears one.
   */
  private DateTime creationDate;

  private DateTime viewedOn;

  /**
   * Order exposes cancelledOn under the name rejectedOn.
   */
  private DateTime cancelledOn;

  private DateTime inProcessOn;

  private DateTime pendingOn;

  /**
   * Order exposes this as readyForDispatchOn.
   */
  private DateTime readyForShippingOn;

  /**
   * The partly fields appear in Order as partialyDispatchedOn, partialyInvoicedOn and
   * partialyPaidOn.
   */
  private DateTime partlyDispatchedOn;

  /**
   * dispatchedOn and shippedOn are independent fields: Order's dispatchedOn reads this one, while
   * its deliveredOn reads shippedOn.
   */
  private DateTime dispatchedOn;

  private DateTime shippedOn;

  private DateTime partlyInvoicedOn;

  private DateTime invoicedOn;

  private DateTime partlyPaidOn;

  private DateTime paidOn;

  private DateTime returnedOn;

  private DateTime closedOn;

  private DateTime archivedOn;

  /**
   * No-argument constructor, needed for JAXB unmarshalling and used by Order's own no-argument
   * constructor; every field starts null.
   */
  public OrderEP6() {
  }

  public GUID getOrderId() {
    return orderId;
  }

  public void setOrderId(GUID orderId) {
    this.orderId = orderId;
  }

  public String getOrderNumber() {
    return orderNumber;
  }

  public void setOrderNumber(String orderNumber) {
    this.orderNumber = orderNumber;
  }

  public String getCustomerComment() {
    return customerComment;
  }

  public void setCustomerComment(String customerComment) {
    this.customerComment = customerComment;
  }

  public String getInternalNote() {
    return internalNote;
  }

  public void setInternalNote(String internalNote) {
    this.internalNote = internalNote;
  }

  public GUID getCustomerId() {
    return customerId;
  }

  public void setCustomerId(GUID customerId) {
    this.customerId = customerId;
  }

  public String getCustomerNumber() {
    return customerNumber;
  }

  public void setCustomerNumber(String customerNumber) {
    this.customerNumber = customerNumber;
  }

  public Locale getLocale() {
    return locale;
  }

  /**
   * Locale is immutable, so keeping the reference is enough.
   */
  public void setLocale(Locale locale) {
    this.locale = locale;
  }

  public String getCurrencyId() {
    return currencyId;
  }

  public void setCurrencyId(String currencyId) {
    this.currencyId = currencyId;
  }

  public String getTaxModel() {
    return taxModel;
  }

  public void setTaxModel(String taxModel) {
    this.taxModel = taxModel;
  }

  public String getGrandTotal() {
    return grandTotal;
  }

  /**
   * The text is stored verbatim, so a value such as "12.50" comes back exactly as set, including
   * its decimal format.
   */
  public void setGrandTotal(String grandTotal) {
    this.grandTotal = grandTotal;
  }

  public String getTotalBeforeTax() {
    return totalBeforeTax;
  }

  public void setTotalBeforeTax(String totalBeforeTax) {
    this.totalBeforeTax = totalBeforeTax;
  }

  public String getTotalTax() {
    return totalTax;
  }

  public void setTotalTax(String totalTax) {
    this.totalTax = totalTax;
  }

  @XmlJavaTypeAdapter(DateTimeAdapter.class)
  public DateTime getCreationDate() {
    return creationDate;
  }

  /**
   * Joda DateTime is immutable, so a stored timestamp cannot change under this object.
   */
  public void setCreationDate(DateTime creationDate) {
    this.creationDate = creationDate;
  }

  public Address getBillingAddress() {
    return billingAddress;
  }

  public void setBillingAddress(Address billingAddress) {
    this.billingAddress = billingAddress;
  }

  public Address getShippingAddress() {
    return shippingAddress;
  }

  public void setShippingAddress(Address shippingAddress) {
    this.shippingAddress = shippingAddress;
  }

  @XmlJavaTypeAdapter(DateTimeAdapter.class)
  public DateTime getDispatchedOn() {
    return dispatchedOn;
  }

  public void setDispatchedOn(DateTime dispatchedOn) {
    this.dispatchedOn = dispatchedOn;
  }

  @XmlJavaTypeAdapter(DateTimeAdapter.class)
  public DateTime getArchivedOn() {
    return archivedOn;
  }

  public void setArchivedOn(DateTime archivedOn) {
    this.archivedOn = archivedOn;
  }

  @XmlJavaTypeAdapter(DateTimeAdapter.class)
  public DateTime getInvoicedOn() {
    return invoicedOn;
  }

  public void setInvoicedOn(DateTime invoicedOn) {
    this.invoicedOn = invoicedOn;
  }

  @XmlJavaTypeAdapter(DateTimeAdapter.class)
  public DateTime getCancelledOn() {
    return cancelledOn;
  }

  /**
   * Written both directly and by Order.setRejectedOn, and both paths share this one field.
   */
  public void setCancelledOn(DateTime cancelledOn) {
    this.cancelledOn = cancelledOn;
  }

  @XmlJavaTypeAdapter(DateTimeAdapter.class)
  public DateTime getClosedOn() {
    return closedOn;
  }

  public void setClosedOn(DateTime closedOn) {
    this.closedOn = closedOn;
  }

  @XmlJavaTypeAdapter(DateTimeAdapter.class)
  public DateTime getPaidOn() {
    return paidOn;
  }

  public void setPaidOn(DateTime paidOn) {
    this.paidOn = paidOn;
  }

  @XmlJavaTypeAdapter(DateTimeAdapter.class)
  public DateTime getReturnedOn() {
    return returnedOn;
  }

  public void setReturnedOn(DateTime returnedOn) {
    this.returnedOn = returnedOn;
  }

  @XmlJavaTypeAdapter(DateTimeAdapter.class)
  public DateTime getViewedOn() {
    return viewedOn;
  }

  public void setViewedOn(DateTime viewedOn) {
    this.viewedOn = viewedOn;
  }

  @XmlJavaTypeAdapter(DateTimeAdapter.class)
  public DateTime getPendingOn() {
    return pendingOn;
  }

  public void setPendingOn(DateTime pendingOn) {
    this.pendingOn = pendingOn;
  }

  @XmlJavaTypeAdapter(DateTimeAdapter.class)
  public DateTime getShippedOn() {
    return shippedOn;
  }

  /**
   * Written by Order.setDeliveredOn and kept separate from dispatchedOn.
   */
  public void setShippedOn(DateTime shippedOn) {
    this.shippedOn = shippedOn;
  }

  @XmlJavaTypeAdapter(DateTimeAdapter.class)
  public DateTime getInProcessOn() {
    return inProcessOn;
  }

  public void setInProcessOn(DateTime inProcessOn) {
    this.inProcessOn = inProcessOn;
  }

  @XmlJavaTypeAdapter(DateTimeAdapter.class)
  public DateTime getReadyForShippingOn() {
    return readyForShippingOn;
  }

  public void setReadyForShippingOn(DateTime readyForShippingOn) {
    this.readyForShippingOn = readyForShippingOn;
  }

  @XmlJavaTypeAdapter(DateTimeAdapter.class)
  public DateTime getPartlyDispatchedOn() {
    return partlyDispatchedOn;
  }

  public void setPartlyDispatchedOn(DateTime partlyDispatchedOn) {
    this.partlyDispatchedOn = partlyDispatchedOn;
  }

  @XmlJavaTypeAdapter(DateTimeAdapter.class)
  public DateTime getPartlyInvoicedOn() {
    return partlyInvoicedOn;
  }

  public void setPartlyInvoicedOn(DateTime partlyInvoicedOn) {
    this.partlyInvoicedOn = partlyInvoicedOn;
  }

  @XmlJavaTypeAdapter(DateTimeAdapter.class)
  public DateTime getPartlyPaidOn() {
    return partlyPaidOn;
  }

  public void setPartlyPaidOn(DateTime partlyPaidOn) {
    this.partlyPaidOn = partlyPaidOn;
  }

  public ShippingData getShippingData() {
    return shippingData;
  }

  /**
   * OrderLinkBuilder reads this to build the shipping-method link, and it does so only when the
   * value is non-null.
   */
  public void setShippingData(ShippingData shippingData) {
    this.shippingData = shippingData;
  }

  public PaymentData getPaymentData() {
    return paymentData;
  }

  /**
   * Payment data is stored as given, and a null value clears it.
   */
  public void setPaymentData(PaymentData paymentData) {
    this.paymentData = paymentData;
  }
}

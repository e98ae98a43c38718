package com.epages.order;

import com.epages.shop.Price;

/**
 * This class holds data about the chosen shipping method
 */

public class ShippingData {

    /**
     * A plain mutable bean. Both fields start null, and the setters accept null.
     */
    private ShippingMethod	shippingMethod;
    private Price			price;
    
	/**
	 * @return the shippingMethod
	 */
	public ShippingMethod getShippingMethod() {
		return shippingMethod;
	}

	/**
	 * @param shippingMethod the shippingMethod to set
	 */
	public void setShippingMethod(ShippingMethod shippingMethod) {
		this.shippingMethod = shippingMethod;
	}

	/**
	 * @return the price
	 */
	public Price getPrice() {
		return price;
	}

	/**
	 * @param price the price to set
	 */
	public void setPrice(Price price) {
		this.price = price;
	}
}

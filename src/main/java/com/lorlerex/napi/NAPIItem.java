package com.lorlerex.napi;

/**
 * 
 * Simple container to maintain information from all items in App
 *
 */
public class NAPIItem {
	/**
	 * Item Id
	 */
	String id;
	/**
	 * Item Description 
	 */
	String description;
	/**
	 * Item Price
	 */
	String price;
	/**
	 * Currency
	 */
	String currency;
	/**
	 * Paypal Price
	 */
	String pricePaypal;
	/**
	 * Can this item be paid through WAC?
	 */
	boolean hasWac;
	/**
	 * Is the item bought?
	 */
	boolean bought;

	/**
	 * Creates a new Item object
	 * @param id Id of the purchase item
	 * @param description Item Description
	 * @param price Price
	 * @param currency Currency for price
	 * @param hasWac Used to decide if the item is paypal only or not
	 */
	public NAPIItem(String id, String description, String price, String currency, boolean hasWac) {
		this.id = id;
		this.description = description;
		this.price = price;
		this.currency = currency;
		this.hasWac = hasWac;
		// pricePaypal is set only for items that cannot be paid through WAC; for the others it
		// stays null.
		if(!hasWac)
			this.pricePaypal = price;
		this.bought = false;
	}
	/**
	 * Same as passing hasWac = false, so the PayPal price equals price.
	 */
	public NAPIItem(String id, String description, String price, String currency) {
		this(id, description, price, currency, false);
	}
	
}

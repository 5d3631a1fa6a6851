/*
 * Stand-in for the WAC network payment SDK (net.wacapps.napi), which no registry serves and whose
 * gateway cannot be reached: a product of the catalogue.
 */
package net.wacapps.napi.resource.jaxb;

public class Item {

	private final String itemId;
	private final double price;
	private final String currency;

	public Item(String itemId, double price, String currency) {
		this.itemId = itemId;
		this.price = price;
		this.currency = currency;
	}

	public String getItemId() {
		return itemId;
	}

	public double getPrice() {
		return price;
	}

	public String getCurrency() {
		return currency;
	}
}

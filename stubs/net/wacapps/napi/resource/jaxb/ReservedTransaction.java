/*
 * Stand-in for the WAC network payment SDK (net.wacapps.napi), which no registry serves and whose
 * gateway cannot be reached: a reservation of one item, waiting for capture.
 */
package net.wacapps.napi.resource.jaxb;

import java.io.Serializable;

public class ReservedTransaction implements Serializable {

	private final String appId;
	private final String itemId;
	private final String referenceCode;

	public ReservedTransaction(String appId, String itemId, String referenceCode) {
		this.appId = appId;
		this.itemId = itemId;
		this.referenceCode = referenceCode;
	}

	public String getItemId() {
		return itemId;
	}
}

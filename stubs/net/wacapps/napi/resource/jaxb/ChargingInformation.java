/*
 * Stand-in for the WAC network payment SDK (net.wacapps.napi), which no registry serves and whose
 * gateway cannot be reached: what a charge was for: the item code.
 */
package net.wacapps.napi.resource.jaxb;

import java.io.Serializable;

public class ChargingInformation implements Serializable {

	private final String code;

	public ChargingInformation(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}

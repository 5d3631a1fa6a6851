/*
 * Stand-in for the WAC network payment SDK (net.wacapps.napi), which no registry serves and whose
 * gateway cannot be reached: the amount part of a transaction.
 */
package net.wacapps.napi.resource.jaxb;

import java.io.Serializable;

public class PaymentAmount implements Serializable {

	private final ChargingInformation chargingInformation;

	public PaymentAmount(ChargingInformation chargingInformation) {
		this.chargingInformation = chargingInformation;
	}

	public ChargingInformation getChargingInformation() {
		return chargingInformation;
	}
}

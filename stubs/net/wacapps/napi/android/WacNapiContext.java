/*
 * Stand-in for the WAC network payment SDK (net.wacapps.napi), which no registry serves and whose
 * gateway cannot be reached: the process-wide holder of the payment service and
 * the endpoints.
 */
package net.wacapps.napi.android;

import net.wacapps.napi.api.WacEndpoints;

public class WacNapiContext {

	private static final WacNapiContext INSTANCE = new WacNapiContext();

	private AndroidWacPaymentService paymentService;
	private WacEndpoints endPoints;

	public static WacNapiContext getInstance() {
		return INSTANCE;
	}

	public AndroidWacPaymentService getPaymentService() {
		return paymentService;
	}

	public void setPaymentService(AndroidWacPaymentService paymentService) {
		this.paymentService = paymentService;
	}

	public void setEndPoints(WacEndpoints endPoints) {
		this.endPoints = endPoints;
	}
}

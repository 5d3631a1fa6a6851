/*
 * Stand-in for the WAC network payment SDK (net.wacapps.napi), which no registry serves and whose
 * gateway cannot be reached: what the payment service throws when the gateway
 * refuses a call.
 */
package net.wacapps.napi.api;

public class NapiException extends Exception {

	public NapiException(String message) {
		super(message);
	}
}

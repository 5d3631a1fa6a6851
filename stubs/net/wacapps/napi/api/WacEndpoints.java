/*
 * Stand-in for the WAC network payment SDK (net.wacapps.napi), which no registry serves and whose
 * gateway cannot be reached: the gateway endpoints, kept by their code.
 */
package net.wacapps.napi.api;

public class WacEndpoints {

	private final int code;

	public WacEndpoints(int code) {
		this.code = code;
	}
}

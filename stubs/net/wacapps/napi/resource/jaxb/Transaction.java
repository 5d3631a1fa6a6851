/*
 * Stand-in for the WAC network payment SDK (net.wacapps.napi), which no registry serves and whose
 * gateway cannot be reached: the result of a capture.
 */
package net.wacapps.napi.resource.jaxb;

import java.io.Serializable;

public class Transaction implements Serializable {

	private final AmountTransaction amountTransaction;

	public Transaction(AmountTransaction amountTransaction) {
		this.amountTransaction = amountTransaction;
	}

	public AmountTransaction getAmountTransaction() {
		return amountTransaction;
	}
}

/*
 * Stand-in for the WAC network payment SDK (net.wacapps.napi), which no registry serves and whose
 * gateway cannot be reached: one charge of an item, with its status.
 */
package net.wacapps.napi.resource.jaxb;

import java.io.Serializable;

public class AmountTransaction implements Serializable {

	private final PaymentAmount paymentAmount;
	private final String transactionOperationStatus;

	public AmountTransaction(String itemCode, String transactionOperationStatus) {
		this.paymentAmount = new PaymentAmount(new ChargingInformation(itemCode));
		this.transactionOperationStatus = transactionOperationStatus;
	}

	public PaymentAmount getPaymentAmount() {
		return paymentAmount;
	}

	public String getTransactionOperationStatus() {
		return transactionOperationStatus;
	}
}

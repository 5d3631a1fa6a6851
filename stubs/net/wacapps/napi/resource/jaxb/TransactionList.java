/*
 * Stand-in for the WAC network payment SDK (net.wacapps.napi), which no registry serves and whose
 * gateway cannot be reached: the account's transaction list.
 */
package net.wacapps.napi.resource.jaxb;

import java.io.Serializable;
import java.util.List;

public class TransactionList implements Serializable {

	private final PaymentTransactionList paymentTransactionList;

	public TransactionList(List<AmountTransaction> charges) {
		this.paymentTransactionList = new PaymentTransactionList(charges);
	}

	public PaymentTransactionList getPaymentTransactionList() {
		return paymentTransactionList;
	}
}

/*
 * Stand-in for the WAC network payment SDK (net.wacapps.napi), which no registry serves and whose
 * gateway cannot be reached: the charges inside a transaction list.
 */
package net.wacapps.napi.resource.jaxb;

import java.io.Serializable;
import java.util.List;

public class PaymentTransactionList implements Serializable {

	private final List<AmountTransaction> amountTransaction;

	public PaymentTransactionList(List<AmountTransaction> amountTransaction) {
		this.amountTransaction = amountTransaction;
	}

	public List<AmountTransaction> getAmountTransaction() {
		return amountTransaction;
	}
}

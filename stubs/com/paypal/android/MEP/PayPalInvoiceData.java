/*
 * Stand-in for the PayPal mobile payments library (com.paypal.android.MEP), which no registry
 * serves: a payment's invoice, a list of items.
 */
package com.paypal.android.MEP;

import java.io.Serializable;
import java.util.ArrayList;

public class PayPalInvoiceData implements Serializable {

	private final ArrayList<PayPalInvoiceItem> invoiceItems = new ArrayList<PayPalInvoiceItem>();

	public ArrayList<PayPalInvoiceItem> getInvoiceItems() {
		return invoiceItems;
	}
}

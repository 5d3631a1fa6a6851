/*
 * Stand-in for the PayPal mobile payments library (com.paypal.android.MEP), which no registry
 * serves: a payment, holding what the app sets on it.
 */
package com.paypal.android.MEP;

import java.io.Serializable;
import java.math.BigDecimal;

public class PayPalPayment implements Serializable {

	private String currencyType;
	private String recipient;
	private BigDecimal subtotal;
	private int paymentType;
	private PayPalInvoiceData invoiceData;
	private String merchantName;
	private String ipnUrl;
	private String memo;

	public void setCurrencyType(String currencyType) {
		this.currencyType = currencyType;
	}

	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}

	public void setSubtotal(BigDecimal subtotal) {
		this.subtotal = subtotal;
	}

	public void setPaymentType(int paymentType) {
		this.paymentType = paymentType;
	}

	public void setInvoiceData(PayPalInvoiceData invoiceData) {
		this.invoiceData = invoiceData;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public void setIpnUrl(String ipnUrl) {
		this.ipnUrl = ipnUrl;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}

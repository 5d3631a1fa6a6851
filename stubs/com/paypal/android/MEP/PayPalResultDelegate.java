/*
 * Stand-in for the PayPal mobile payments library (com.paypal.android.MEP), which no registry
 * serves: the checkout's result callback. It travels in the checkout Intent, so it is Serializable.
 */
package com.paypal.android.MEP;

import java.io.Serializable;

public interface PayPalResultDelegate extends Serializable {

	void onPaymentSucceeded(String payKey, String paymentStatus);

	void onPaymentFailed(String paymentStatus, String correlationID, String payKey, String errorID,
			String errorMessage);

	void onPaymentCanceled(String paymentStatus);
}

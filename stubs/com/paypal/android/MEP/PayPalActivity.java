/*
 * Stand-in for the PayPal mobile payments library (com.paypal.android.MEP), which no registry
 * serves: its checkout screen. No PayPal account can pay here, so it answers unpaid: the delegate
 * hears onPaymentCanceled. Only a test's own call to setPaying(true) makes it pay.
 */
package com.paypal.android.MEP;

import android.app.Activity;
import android.os.Bundle;

import java.util.UUID;

public class PayPalActivity extends Activity {

	static final String EXTRA_PAYMENT = "com.paypal.android.MEP.payment";
	static final String EXTRA_DELEGATE = "com.paypal.android.MEP.delegate";

	private static boolean paying = false;

	/** For tests only: whether checkouts are paid from now on. */
	public static void setPaying(boolean pay) {
		paying = pay;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PayPalResultDelegate delegate =
				(PayPalResultDelegate) getIntent().getSerializableExtra(EXTRA_DELEGATE);
		if (paying) {
			delegate.onPaymentSucceeded("AP-" + UUID.randomUUID(), "COMPLETED");
			setResult(RESULT_OK);
		} else {
			delegate.onPaymentCanceled("CANCELED");
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}

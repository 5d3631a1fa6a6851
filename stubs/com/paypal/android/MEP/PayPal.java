/*
 * Stand-in for the PayPal mobile payments library (com.paypal.android.MEP), which no registry
 * serves: the library's entry point, with only the members the app calls. Checkout runs through
 * PayPalActivity, a stand-in that answers unpaid.
 */
package com.paypal.android.MEP;

import android.content.Context;
import android.content.Intent;

/**
 * One process-wide instance, made by initWithAppID.
 */
public class PayPal {

	private static PayPal instance;

	private final String appId;
	private final int server;
	private boolean libraryInitialized;
	private String language;
	private boolean shippingEnabled;
	private boolean dynamicAmountCalculationEnabled;

	private PayPal(String appId, int server) {
		this.appId = appId;
		this.server = server;
	}

	/** @return the instance, or null before initWithAppID */
	public static PayPal getInstance() {
		return instance;
	}

	public static synchronized PayPal initWithAppID(Context context, String appId, int server) {
		instance = new PayPal(appId, server);
		instance.libraryInitialized = true;
		return instance;
	}

	public boolean isLibraryInitialized() {
		return libraryInitialized;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setShippingEnabled(boolean shippingEnabled) {
		this.shippingEnabled = shippingEnabled;
	}

	public void setDynamicAmountCalculationEnabled(boolean enabled) {
		this.dynamicAmountCalculationEnabled = enabled;
	}

	/**
	 * @return an Intent for the checkout screen, carrying the payment and the delegate that hears
	 *         its outcome
	 */
	public Intent checkout(PayPalPayment payment, Context context, PayPalResultDelegate delegate) {
		Intent intent = new Intent(context, PayPalActivity.class);
		intent.putExtra(PayPalActivity.EXTRA_PAYMENT, payment);
		intent.putExtra(PayPalActivity.EXTRA_DELEGATE, delegate);
		return intent;
	}
}

package com.lorlerex.paypal;

import java.io.Serializable;

/**
 * Abstract class to manage ArxPayPal callback.
 */
public abstract class ArxPayPalCallBack implements Serializable {

	/**
	 * Method called to indicate that paypal is available for purchases.
	 */
	public abstract void initialized();

	/**
	 * Error that can occur no matters when. Preferably use DebugHelper.d("....")
	 *
	 * @param errorMessage error message as string
	 */
	public abstract void error(String errorMessage);

	/**
	 * Called when the purchase have been done successfully.
	 *
	 * @param payKey a pay key representing.
	 */
	public abstract void purchaseSuccess(String payKey);

	/**
	 * Called when the purchase has been cancelled.
	 */
	public abstract void cancel();


}

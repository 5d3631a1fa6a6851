/*
 * Stand-in for the WAC network payment SDK (net.wacapps.napi), which no registry serves and whose
 * gateway cannot be reached: the payment service. Its catalogue is the table
 * below; listing, reserving and capturing run through WacPaymentActivity, which answers with the
 * gateway's result codes and is unpaid unless a test says otherwise.
 */
package net.wacapps.napi.android;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.wacapps.napi.api.NapiException;
import net.wacapps.napi.resource.jaxb.Item;
import net.wacapps.napi.resource.jaxb.ReservedTransaction;
import net.wacapps.napi.resource.jaxb.Transaction;
import net.wacapps.napi.resource.jaxb.TransactionList;

public class AndroidWacPaymentService {

	/** The products this app sells, as the gateway registers them: id, price, currency. */
	private static final List<Item> CATALOGUE = Arrays.asList(
			new Item("drums.dance", 0.49, "EUR"),
			new Item("drums.electro", 0.49, "EUR"),
			new Item("drums.funk", 0.49, "EUR"),
			new Item("drums.jazz", 0.49, "EUR"),
			new Item("drums.all", 0.99, "EUR"));

	private static boolean debug;

	public static void setDebug(boolean theDebug) {
		debug = theDebug;
	}

	/** Refuses, as the gateway would, an application id or credential that is missing. */
	public void initialize(String appId, String credential, String secret, String devName,
			String redirectUri) throws NapiException {
		if (appId == null || appId.length() == 0) {
			throw new NapiException("Missing application id");
		}
		if (credential == null || credential.length() == 0) {
			throw new NapiException("Missing credential");
		}
	}

	public List<Item> listProductItems() {
		return new ArrayList<Item>(CATALOGUE);
	}

	public void getTransactionList(Activity activity) {
		start(activity, WacPaymentActivity.LIST, null);
	}

	public void reservePayment(Activity activity, String appId, String itemId, String referenceCode) {
		start(activity, WacPaymentActivity.RESERVE, new ReservedTransaction(appId, itemId, referenceCode));
	}

	public void capturePayment(Activity activity, ReservedTransaction reserved) throws NapiException {
		if (reserved == null) {
			throw new NapiException("No reservation to capture");
		}
		start(activity, WacPaymentActivity.CAPTURE, reserved);
	}

	public TransactionList processTransactionListResults(Intent data) {
		return (TransactionList) data.getSerializableExtra(WacPaymentActivity.RESULT);
	}

	public ReservedTransaction processReservePaymentResults(Intent data) {
		return (ReservedTransaction) data.getSerializableExtra(WacPaymentActivity.RESULT);
	}

	public Transaction processChargePaymentTransactionResults(Intent data) {
		return (Transaction) data.getSerializableExtra(WacPaymentActivity.RESULT);
	}

	private static void start(Activity activity, String operation, ReservedTransaction reserved) {
		Intent intent = new Intent(activity, WacPaymentActivity.class);
		intent.putExtra(WacPaymentActivity.OPERATION, operation);
		intent.putExtra(WacPaymentActivity.RESERVED, reserved);
		activity.startActivityForResult(intent, 0);
	}
}

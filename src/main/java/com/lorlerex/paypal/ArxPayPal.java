/*
 * Wraps the PayPal mobile payments library so an activity can initialize it and buy one item at a
 * time, with outcomes reported through an ArxPayPalCallBack. initialize() counts attempts and, if
 * the library is not ready, runs PayPalInitializer, which shows a progress dialog on the UI
 * thread, calls initLibrary() off it, then reports initialized() or error(). purchase() needs the
 * library initialized first: it builds a single-item EUR payment and starts the library's checkout
 * activity, handing ArxResultDelegate the checkout result. The shared handler, progressDialog and
 * attempt counter tie these steps together.
 */
package com.lorlerex.paypal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.paypal.android.MEP.PayPal;
import com.paypal.android.MEP.PayPalInvoiceData;
import com.paypal.android.MEP.PayPalInvoiceItem;
import com.paypal.android.MEP.PayPalPayment;

import java.math.BigDecimal;
import java.net.URLEncoder;

public class ArxPayPal {
	public static final String TAG = "ArxPayPal";

	public static final String PAYPAL_IPN_URL_BASE =
			"http://payments.example/widgets/mobile_paypal/ipn.asp";

	public static final String MOBILE_HOST = "http://payments.example/widgets/mobile_paypal/";

	public static final String SCRIPT_CHARGE = "charge.asp";

	public static final String PAYPAL_RECIPIENT = "sales@merchant.example";

	public static final String CALLBACK_SUCCESS = "paypal://success";

	public static final String CALLBACK_CANCEL = "paypal://cancel";

	public static final String DEBUG_APP_ID = "YOUR_PAYPAL_APP_ID";

	public static final String PAYPAL_MERCHANT_NAME = "Example Merchant S.A.";

	public static final int SERVER_DEBUG = 0;

	public static final int SERVER_LIVE = 1;

	/**
	 * The counter is compared with > before it is incremented, so calls one to five proceed and
	 * the sixth reports an error, e.g. 4 > 4 is false, 5 > 4 is true.
	 */
	private static final int MAX_ATTEMPTS_TO_INITIALIZE = 4;

	private Activity activity;

	private String appId;


	private int attemptsToInitialize;

	private String deviceReferenceToken = null;

	private int server;
	private String uuid;

	private Handler handler;

	private ProgressDialog progressDialog;

	private ArxPayPalCallBack callBack;

	private ArxResultDelegate arxResultDelegate;

	public ArxPayPal(final Activity activity, final String appId, final int server,
					 final ArxPayPalCallBack callBack) {
		this.appId = appId;
		this.server = server;
		this.activity = activity;
		attemptsToInitialize = 0;
		// The hashed device id is sent later inside the IPN url so the server side can tie a
		// payment to this device.
		uuid = MD5.md5(((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).
				getDeviceId());
		// A Handler with no arguments binds to the constructing thread's looper, so the
		// constructor must run on a thread with a looper for the dialog posts to work.
		handler = new Handler();
		this.callBack = callBack;
		if (this.callBack == null) throw new IllegalArgumentException("Missing callback parameter");

		arxResultDelegate = new ArxResultDelegate(this.callBack);
	}


	public boolean isInitialized() {
		PayPal instance = PayPal.getInstance();
		return instance != null && instance.isLibraryInitialized();
	}

	public void initialize() {
		initialize(true);
	}

	public void initialize(final boolean useCallBack) {
		// Calls that find the library already initialized still use up an attempt.
		if (attemptsToInitialize > MAX_ATTEMPTS_TO_INITIALIZE) {
			callBack.error("Maximum initialization attempts.");
		} else {
			attemptsToInitialize++;
			if (PayPal.getInstance() == null || !PayPal.getInstance().isLibraryInitialized()) {
				new PayPalInitializer().execute();
			} else {
				// With useCallBack false only this path stays silent; the background path always
				// calls initialized() or error().
				if (useCallBack) callBack.initialized();
			}
		}

	}


	public void purchase(final String itemId, final String itemName, final float price) {
		PayPalPayment newPayment = exampleSimplePayment(itemId, itemName, price);
		// PayPal.getInstance() is dereferenced directly, so initialization must have succeeded
		// before purchase is called.
		Intent checkoutIntent = PayPal.getInstance().checkout(newPayment, activity,
				arxResultDelegate);

		// Request code 1 is what onActivityResult will receive for this checkout.
		activity.startActivityForResult(checkoutIntent, 1);
	}


	/**
	 * Initializes the PayPal library with the app id and server, unless it is already initialized.
	 */
	private void initLibrary() {
		// Get a reference to the PayPal library.
		PayPal pp = PayPal.getInstance();

		// If it's null, we need to initialize the library with our app id, environment, and context.
		if (pp == null || !pp.isLibraryInitialized()) {
			// server is expected to be SERVER_DEBUG or SERVER_LIVE and selects the library
			// environment.
			pp = PayPal.initWithAppID(activity, appId, server);
			pp.setLanguage("en_US"); // Sets the language for the library.
			pp.setShippingEnabled(false); // Sets whether shipping info will be included.
			// Sets dynamic amount calculation.
			pp.setDynamicAmountCalculationEnabled(false);
		}
	}


	/**
	 * Create a simple payment, setting only the required fields.
	 *
	 * @return the newly-created PayPalPayment
	 */
	private PayPalPayment exampleSimplePayment(String itemId, String itemName, float price) {

		// The float is widened to its exact binary value, so 0.99f becomes
		// 0.9900000095367431640625 rather than 0.99.
		BigDecimal bigDecPrice = new BigDecimal(price);

		// Create a basic PayPalPayment.
		PayPalPayment newPayment = new PayPalPayment();
		newPayment.setCurrencyType("EUR");
		newPayment.setRecipient(PAYPAL_RECIPIENT);
		newPayment.setSubtotal(bigDecPrice);

		// Sets the payment type. This can be PAYMENT_TYPE_GOODS,
		// PAYMENT_TYPE_SERVICE, PAYMENT_TYPE_PERSONAL, or PAYMENT_TYPE_NONE.
		newPayment.setPaymentType(0);

		PayPalInvoiceData invoice = new PayPalInvoiceData();

		PayPalInvoiceItem invoiceItem = new PayPalInvoiceItem();
		invoiceItem.setName(itemName);

		DebugHelper.d("item id : " + itemId);

		invoiceItem.setID(itemId);
		invoiceItem.setTotalPrice(bigDecPrice);
		invoiceItem.setUnitPrice(bigDecPrice);
		invoiceItem.setQuantity(1);

		invoice.getInvoiceItems().add(invoiceItem);

		newPayment.setInvoiceData(invoice);

		newPayment.setMerchantName(PAYPAL_MERCHANT_NAME);

		String parameters = "item_id=" + itemId + "&uuid=" + uuid;
		// The whole query is encoded into one value, so item_id=7&uuid=ab arrives as
		// item_id%3D7%26uuid%3Dab under the data key.
		String param = URLEncoder.encode(parameters);

		String url = PAYPAL_IPN_URL_BASE + "?data=" + param;

		DebugHelper.d("IPN url : " + url);

		newPayment.setIpnUrl(url);

		// Set the memo used in the transaction.
		newPayment.setMemo("Buy : " + itemName);

		return newPayment;
	}


	/**
	 * Initialize the library on background thread, showing a progress dialog meanwhile.
	 */
	class PayPalInitializer extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			// doInBackground runs off the UI thread, so showing the dialog is posted to the
			// handler's thread instead.
			handler.post(new Runnable() {
				@Override
				public void run() {
					progressDialog = ProgressDialog.show(activity, "Initializing PayPal",
							"Please wait.");
				}
			});

			initLibrary();

			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			DebugHelper.d("post execute");
			handler.post(new Runnable() {
				@Override
				public void run() {
					// The null check covers the case where the posted show has not run and
					// progressDialog was never set.
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}
			});
			// Get a reference to the PayPal library.
			PayPal instance = PayPal.getInstance();

			// The callback fires here on the UI thread, after the dismissal has been queued.
			if (instance.isLibraryInitialized()) {
				callBack.initialized();
			} else {
				callBack.error("Did not initialized");
			}
		}

	}


}

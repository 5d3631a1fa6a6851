package com.lorlerex.napi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlerex.paypal.ArxPayPal;
import com.lorlerex.paypal.ArxPayPalCallBack;
import com.lorlerex.paypal.DebugHelper;

import java.util.List;
import java.util.UUID;

import net.wacapps.napi.android.AndroidWacPaymentService;
import net.wacapps.napi.android.WacNapiContext;
import net.wacapps.napi.api.NapiException;
import net.wacapps.napi.api.WacEndpoints;
import net.wacapps.napi.resource.jaxb.AmountTransaction;
import net.wacapps.napi.resource.jaxb.Item;
import net.wacapps.napi.resource.jaxb.ReservedTransaction;
import net.wacapps.napi.resource.jaxb.Transaction;
import net.wacapps.napi.resource.jaxb.TransactionList;

public class NAPIActivityPayPal extends Activity {

	public static final String NAPI_INFO = "NAPI_INFO";

	private static final boolean DEBUG = true;
	private static final String TAG = "NAPIActivity";
	
	private static final String ERROR_INSUFFICIENT_FUNDS = "{\"requestError\":{\"serviceException\":{\"messageId\":\"SVC0001\",\"text\":\"A service error occurred. Error code is %1\",\"variables\":\"Insufficient balance\"}}}";
	private static final String ERROR_MOBILE_NUMBER = "{\"requestError\":{\"serviceException\":{\"messageId\":\"SVC0001\",\"text\":\"A service error occurred. Error code is %1\",\"variables\":\"Mobile number unavailable\"}}}";
	private static final String ERROR_CHARGEABLE_AMOUNT = "{\"requestError\":{\"policyException\":{\"messageId\":\"POL0251\",\"text\":\"Chargeable amount exceeded - %1\",\"variables\":\"PAI_CONSUMERBARRED\"}}}";
	private static final String TRANSACTION_CANCELED = "Transaction cancelled";
	
	private static final String CHARGED = "Charged";
	private static final String TRANSACTION_LIST_RECORD = "TRANSACTION_LIST_RECORD";

	private static final int PAYPAL_SERVER = ArxPayPal.SERVER_LIVE;
	
	Bundle properties;
	NAPIItem[] napiItems;

	AndroidWacPaymentService androidWacService; // Needed to access the WAC Service.
	private View initialScreen;
	private static final int SCREEN_INITIAL = 100;
	private static final int SCREEN_BUYING = 101;
	ProgressDialog progressDialog;
	Handler mHandler;
	private int nowScreen; // Holds the current screen
	
	private int transactionListAction;
	public static final int TRANSACTION_LIST_NORMAL = 5001;
	public static final int TRANSACTION_LIST_ONE = 5002;
	public static final int TRANSACTION_LIST_NONE = 5003;

	NAPIItem paypalItemToBuy = null;
	ArxPayPal arxPayPal = null;
	/** Receives the results of the ArxPayPal operations. */
	ArxPayPalCallBack payPalCallBack = new ArxPayPalCallBack() {
		private static final long serialVersionUID = 1180235657238678960L;

		@Override
		public void initialized() {
			Log.d(TAG, "Just initialized");
			if (paypalItemToBuy != null) {
				float paypalPrice = Float.parseFloat(paypalItemToBuy.pricePaypal);
				arxPayPal.purchase(paypalItemToBuy.id, paypalItemToBuy.description, paypalPrice);
			} else
				DebugHelper.d("No paypalItemToBuy!! ");
		}

		@Override
		public void cancel() {
			DebugHelper.d("CallBack cancel... ");
			paypalItemToBuy = null;
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					setScreen(SCREEN_INITIAL);
				}
			});

		}

		@Override
		public void purchaseSuccess(String itemId) {
			DebugHelper.d("Success with " + itemId);
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					
					showDialog(getString(R.string.item_sucessfully), true, false, getString(R.string.info), android.R.drawable.ic_dialog_info);

					itemBoughtSuccessfully(paypalItemToBuy.id);
					paypalItemToBuy = null;
					setScreen(SCREEN_INITIAL);
				}
			});

		}

		@Override
		public void error(final String error) {
			Log.d(TAG, "ERROR:" + error);
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					showError(error, true, false);
					setScreen(SCREEN_INITIAL);

				}
			});

		}
	};

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Extract properties from the intent's extras. 
		properties = getIntent().getExtras();

		// Set the content view (sets the default screen).
		setContentView(R.layout.items_list);
		
		initialScreen = getWindow().getDecorView().findViewById(R.id.initial_wac_screen);
		nowScreen = SCREEN_INITIAL;
		
		String customTitle = properties.getString("wac.custom_title");
		if (customTitle != null) {
			TextView title = (TextView) findViewById(R.id.items_title);
			if (title != null) {
				title.setText(customTitle);
			}
		}
		
		transactionListAction = properties.getInt("wac.transaction-list-actions");
		if(transactionListAction == 0) {
			transactionListAction = TRANSACTION_LIST_NORMAL;
		}

		// Handler to be used to post stuff on the UI thread.
		mHandler = new Handler();

	    if(checkForNetworkConnection()) {
			if (WacNapiContext.getInstance().getPaymentService() == null) {					
				initializeWacPaymentService();
			} else {
				// Service already initialized
				progressDialog = ProgressDialog.show(NAPIActivityPayPal.this, "Working..", "Getting list of items  ...", true, false);
				
				androidWacService = WacNapiContext.getInstance().getPaymentService();
				initializeProducts();
				getTransactionListOrCached();
			}
		}
		
	}
	
	

	private void initializeWacPaymentService() {
		
		// Get the end point.
		int endpoint = properties.getInt("wac.endpoint");
		
		if (endpoint == 0) {
			// No endpoint is selected over the intent, use the production one.
			endpoint = 10111;
		}
		WacEndpoints endpoints = new WacEndpoints(endpoint);
		
		// Set the end points globally in the app.
		WacNapiContext.getInstance().setEndPoints(endpoints);
		
		// Set if the SDK should report debug information or not.
		AndroidWacPaymentService.setDebug(true);
		
		// Create the WAC service and register it globally.
		androidWacService = new AndroidWacPaymentService();
		WacNapiContext.getInstance().setPaymentService(androidWacService);
		
		progressDialog = ProgressDialog.show(NAPIActivityPayPal.this, "Working ...", "Getting list of items  ...", true, false);
		
		// Initialization is done in the background using an AsyncTask
		new InitializeWACTask().execute();
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (data == null) {
			return;
		}
		
		String failMessage = data.getStringExtra("wacapps.net.payment.result.fail.message");
		Log.d("NAPI : ", "ERROR : " + failMessage);
		switch(resultCode) {
			case 2001: {
				
				Log.d(TAG, "---------------------onActivityResult called + RESULT_PAYMENT_OK");
				Transaction t = androidWacService.processChargePaymentTransactionResults(data);
				String code = t.getAmountTransaction().getPaymentAmount().getChargingInformation().getCode();
				if(t.getAmountTransaction().getTransactionOperationStatus().equals(CHARGED)) {
					itemBoughtSuccessfully(code);
					// Go to initial screen.
					setScreen(SCREEN_INITIAL);
				} else {
					showError("Unknown error occured");
				}
				
				break;
			}
			case 2002: {
				String message = data.getStringExtra("wacapps.net.payment.result.fail.message");
				if(message.equals(ERROR_MOBILE_NUMBER)) {
					message = getResources().getString(R.string.error_mobilenumber);
				} else if(message.equals(ERROR_INSUFFICIENT_FUNDS)) {
					message = getResources().getString(R.string.error_insufficient);
				} else if(message.equals(ERROR_CHARGEABLE_AMOUNT)) {
					message = getResources().getString(R.string.error_chargableamount);
				} else if(message.equals(TRANSACTION_CANCELED)) {
					// Don't show error to the user.
					return;
				} else {
					message = getResources().getString(R.string.error_generic);
				}
				showError(message, true, true);
				break;
			}
			case 2003: {
				
				NAPICacher.writeItems(getApplicationContext(), NAPI_INFO, "TRANSACTION_LIST", true);
				
				if (androidWacService == null) {
					Log.d(TAG, "================= > Service is null ");
					return;
				} else {
					TransactionList txList = androidWacService.processTransactionListResults(data);
					if (txList == null) {
						Log.d(TAG, "================= > xAction list  NOT ok ");
						return;
					} else {
						List<AmountTransaction> transactions = txList.getPaymentTransactionList().getAmountTransaction();
						
						String[] itemsIds = properties.getStringArray("wac.items");
						String[] itemsDescription = properties.getStringArray("wac.items_description");
						boolean[] bought = new boolean[itemsIds.length];
						for (int i = 0; i < bought.length; i++) { bought[i] = false; }
						
						// If any of the transactions is the "all items" code, mark everything as bought.
						boolean returnStraight = false;
						
						for (AmountTransaction transaction:transactions) {
							String itemId = transaction.getPaymentAmount().getChargingInformation().getCode();
							if (transaction.getTransactionOperationStatus().equals(CHARGED)) {
								
								int index = searchFor(itemId, napiItems);
								if (index == -1) {
									continue;
								}
								NAPICacher.writeItems(getApplicationContext(), NAPI_INFO, itemId, true);
								if (checkForAllItemsCode(itemId)) {
									returnStraight = true;
									break;
								}
								napiItems[index].bought = true;
							}
						}
						if (returnStraight) {
							// Disable everything :(
							for (NAPIItem item:napiItems) {
								item.bought = true;
							}
						}
					}
				}
				printItems();
				break;
			}
			case 2004: {
				Log.d(TAG, "onActivityResult called + RESULT_TRANSACTION_LIST_BAD");
				showError("Transaction list error");
				break;
			}
			
			case 2008: {
				Log.d("NAPI : ", "callback :RESULT_RESERVE_PAYMENT_OK ");
				ReservedTransaction reserve = androidWacService.processReservePaymentResults(data);
				
				// Then capture the transaction.
				try {
					androidWacService.capturePayment(this, reserve);
				} catch (NapiException e) {
					e.printStackTrace();
					showError("Capture payment failed!");
				}
			}
		}
	}
	
	private void showError(final String error) {
		showError(error, false, true);
	}
	
	private void showError(final String error, final boolean overridesGeneric, final boolean finishActivity) {
		showDialog(error, overridesGeneric, finishActivity, getString(R.string.attention), android.R.drawable.stat_notify_error);
		
	}

	private void showDialog(final String error, final boolean overridesGeneric, final boolean finishActivity, String title, int icon) {
		
		String message = overridesGeneric ? error : getResources().getString(R.string.general_error);

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(title)
			.setIcon(icon)
			.setMessage(message)
			.setCancelable(false)
			.setPositiveButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {
						if(finishActivity) {
							finish();
						} else {
							dialog.dismiss();
						}
					}
				});
		AlertDialog dialog = alertDialog.create();
		dialog.show();
	}
	
	public void myClickHandler(View v) {
		int viewId = v.getId();
		if (viewId == R.id.back_button) {
			this.finish();
		}

		else if (viewId == R.id.wac_button) {
			String itemToBuy = ((NAPIItem) v.getTag()).id;
			String refCode = UUID.randomUUID().toString().substring(0, 32);
			
			androidWacService.reservePayment(this, properties.getString("mywac.appid"),
					itemToBuy, refCode);
		}

		else if (viewId == R.id.paypal_button) {
			Log.d(TAG, "Buy with paypal ... ");
			
			buyFromPayPal((NAPIItem) v.getTag());

		} else if (viewId == R.id.buying_cancel) {
			// User pressed cancel. So we return to initial screen.
			Log.d(TAG, "Cancel action  ... ");
			setScreen(SCREEN_INITIAL);
		}

		else {
			// User pressed a buy button.
			ItemButton buyButton = (ItemButton) v;
			buyItem(buyButton.getNapiItem());

		}
	}

	/** Called when the user pressed the buy button of an item. */
	private void buyItem(NAPIItem item) {
		// Set the buy screen
		setScreen(SCREEN_BUYING);

		// Set the description
		((TextView) findViewById(R.id.buying_item_title)).setText(item.description);

		// Set info for wac button
		if (item.hasWac) {
			((TextView) findViewById(R.id.wac_price)).setText(Html.fromHtml(item.price + item.currency));
			findViewById(R.id.wac_button).setTag(item);
		} else {
			findViewById(R.id.line_wac).setVisibility(View.INVISIBLE);
		}
		// Set info for paypal button
		((TextView) findViewById(R.id.paypal_price)).setText(Html.fromHtml(item.pricePaypal + "\u20ac"));
		findViewById(R.id.paypal_button).setTag(item);

	}
	
	private void getTransactionListOrCached() {
		if(androidWacService != null ) {
			if (transactionListAction == TRANSACTION_LIST_ONE || transactionListAction == TRANSACTION_LIST_NONE) {
				if (this.checkTransactionsCached()) {
					printItems();
					if(progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				} else if (transactionListAction == TRANSACTION_LIST_ONE) {
					WacNapiContext.getInstance().getPaymentService().getTransactionList(NAPIActivityPayPal.this);
				}
			} else {
				WacNapiContext.getInstance().getPaymentService().getTransactionList(NAPIActivityPayPal.this);
			}	
		} else {
			checkTransactionsCached();
			printItems();
		}
	}
	
	private boolean checkTransactionsCached() {
		if (NAPICacher.exists(getApplicationContext(), NAPI_INFO) || transactionListAction == TRANSACTION_LIST_NONE) {
			boolean returnStraight = false;
			for (int i = 0; i < napiItems.length; i++) {
				if (NAPICacher.exists(getApplicationContext(), NAPI_INFO)) {
					napiItems[i].bought = NAPICacher.checkItem(getApplicationContext(), NAPI_INFO, napiItems[i].id);
					if (napiItems[i].bought && this.checkForAllItemsCode(napiItems[i].id)) {
						returnStraight = true;
						break;
					}
				}
			}
			if(returnStraight) {
				for (int i = 0; i < napiItems.length; i++) {
					napiItems[i].bought = true;
				}
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Sets the parameter screen as the current screen. <br/>
	 * Can handle one of SCREEN_BUYING, SCREEN_INITIAL
	 * 
	 * @param screen
	 *            , the screen to set.
	 */
	private void setScreen(int screen) {
		
		if (screen == SCREEN_BUYING) {// Buy screen
			nowScreen = screen;
			setContentView(R.layout.buy_screen);
		} else {
			// Initial  
			nowScreen = SCREEN_INITIAL;
			setContentView(initialScreen);
		}

	}
	
	private void printItems() {
		// Add the items
		LinearLayout itemsLayout = (LinearLayout) findViewById(R.id.items_container);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if(napiItems!=null) {
			for (NAPIItem item: napiItems) {
				View v = inflater.inflate(R.layout.item, null, false);
				// Set the label of the item
				TextView tv = (TextView) v.findViewById(R.id.item_label);
				
				tv.setText(Html.fromHtml(item.description + " " + getString(R.string.price) + ":  " + item.price + item.currency));
	
				ItemButton button = (ItemButton) v.findViewById(R.id.item_button);
				button.setNapiItem(item);
				button.setItemId(item.id);
				button.setEnabled(!item.bought);
				itemsLayout.addView(v);
			}
		}
	}
	
	private static int searchFor(String datum, String[] array) {
		for (int i = 0; i < array.length; i++) {
			if (array[i].equals(datum)) {
				return i;
			}
		}
		return -1;
	}

	private static int searchFor(String datum, NAPIItem[] array) {
		for (int i = 0; i < array.length; i++) {
			if (array[i].id.equals(datum)) {
				return i;
			}
		}
		return -1;
	}
	
	private void initializeProducts() {
		// These are the items we want to access.
		String[] ourItems = properties.getStringArray("wac.items");
		String[] itemsDescriptions = properties.getStringArray("wac.items_description");
		float[] itemsPrices = properties.getFloatArray("wac.items_prices");
		napiItems = new NAPIItem[ourItems.length];
		if(androidWacService != null ) {
			List<Item> items;
			try {
				items = androidWacService.listProductItems();
			} catch (Exception e) {
				// The service could not list the items, so continue without it.
				androidWacService = null;
				initializeProducts();
				return;
			}
			for (int i = 0; i < ourItems.length; i++) {
				// Construct a new NAPIItem. First initialize it with our data, then search for WAC data
				Item item = null;
				for (Item currentItem:items) {
					if (ourItems[i].equals(currentItem.getItemId())) {
						// We found the item with the same id
						item = currentItem;
						break;
					}
				}
				if(item != null) {
					napiItems[i] = new NAPIItem(ourItems[i], itemsDescriptions[i], String.valueOf(item.getPrice()), item.getCurrency(), true);
					napiItems[i].pricePaypal = String.valueOf(itemsPrices[i]);
					
				} else {
					// The item was not found at the service: our own item takes its place, as when the service is not used
					napiItems[i] = new NAPIItem(ourItems[i], itemsDescriptions[i], String.valueOf(itemsPrices[i]), "\u20ac");
					showError("Error on items. They do not exist");
				}
			}
		} else {
			// Service is not used. Create custom item objects.
			for (int i = 0; i < ourItems.length; i++) {
				napiItems[i] = new NAPIItem(ourItems[i], itemsDescriptions[i], String.valueOf(itemsPrices[i]), "\u20ac");
			}
		}
	}
	
	private void itemBoughtSuccessfully(String itemName) {
		NAPICacher.writeItems(getApplicationContext(), NAPI_INFO, itemName, true);
		
		int index = searchFor(itemName, napiItems);
		if(index != -1) {
			napiItems[index].bought = true;
		}
		if (checkForAllItemsCode(itemName)) {
			disableAllButtons();
		} else {
			disableButton(itemName);
		}
	}
	
	/** Disables one button. */
	private void disableButton(String itemName) {
		// Get the linear layout which contains the items
		LinearLayout itemsPlaceHolder = (LinearLayout) initialScreen.findViewById(R.id.items_container);
		int count = itemsPlaceHolder.getChildCount();
		for (int i = 0; i < count; i++) {
			// Get i-th row layout
			LinearLayout rl = (LinearLayout) itemsPlaceHolder.getChildAt(i);
			ItemButton b = (ItemButton) rl.findViewById(R.id.item_button);
			if (b.getItemId().equals(itemName)) {
				b.setEnabled(false);
				return;
			}
		}
	}
	
	/** Disables all buttons */
	private void disableAllButtons() {
		// Get the linear layout which contains the items
		LinearLayout itemsPlaceHolder = (LinearLayout) initialScreen.findViewById(R.id.items_container);
		int count = itemsPlaceHolder.getChildCount();
		for (int i = 0; i < count; i++) {
			// Get i-th row layout
			LinearLayout rl = (LinearLayout) itemsPlaceHolder.getChildAt(i);
			ItemButton b = (ItemButton) rl.findViewById(R.id.item_button);
			b.setEnabled(false);
		}
	}
	
	
	private boolean checkForAllItemsCode(String data) {
		String allItemsCode = properties.getString("wac.all_items_code");
		return (allItemsCode != null && allItemsCode.equals(data));
	}
	
	private boolean checkForAllItemsCode(String data, String[] itemsIds, boolean[] bought) {
		String allItemsCode = properties.getString("wac.all_items_code");
		boolean returnStraight = allItemsCode != null && allItemsCode.equals(data);
		// If the "all items" code was bought, all buttons are disabled
		if (returnStraight) {
			for (String item:itemsIds) {
				disableButton(item);
			}
			if(bought != null) {
				for (int i = 0; i < bought.length; i++) {
					bought[i] = true;
				}
			}
		}
		return returnStraight;
	}
	
	public static void putAllItemsExtra(Intent intent, String code) {
		intent.putExtra("wac.all_items_code", code);
	}
	
	public static void putCustomTitleExtra(Intent intent, String code) {
		intent.putExtra("wac.custom_title", code);
	}
	
	public static void putTransctionListActionsExtra(Intent intent, int actions) {
		intent.putExtra("wac.transaction-list-actions", actions);
	}
	
	/**
	 * Sets the end point for the intent.
	 * 
	 * @param intent
	 * @param code
	 */
	public static void putEndPointExtra(Intent intent, String code) {
		if(code != null) {
			if(code.equals("prostage")) {
				intent.putExtra("wac.endpoint", 10112);
			} else if (code.equals("production")) {
				intent.putExtra("wac.endpoint", 10111);
			}
		}
	}
	
	/**
	 * Puts the given bundle in the intent as the "extras" extra.
	 * 
	 * @param intent
	 * @param b
	 */
	public static void putIntentExtras(Intent intent, Bundle b) {
		intent.putExtra("extras", b);
	}

	/**
	 * Putting in the intent the extra values/data needed to launch the NAPIActivity
	 * 
	 * @param intent
	 * @param appid
	 * @param credential
	 * @param secret
	 * @param devname
	 * @param redirectUri
	 * @param items
	 * @param items_description
	 * @param items_prices
	 */
	public static void putExtras(Intent intent, String appid, String credential, String secret, String devname, String redirectUri, String[] items, String[] items_description, float[] items_prices) {
		intent.putExtra("mywac.appid", appid);
		intent.putExtra("wac.credential", credential);
		intent.putExtra("wac.secret", secret);
		intent.putExtra("wac.devname", devname);
		intent.putExtra("wac.redirectUri", redirectUri);
		intent.putExtra("wac.items", items);
		intent.putExtra("wac.items_description", items_description);
		intent.putExtra("wac.items_prices", items_prices);
	}

	public static void putPayPalId(Intent intent, String paypalId) {
		intent.putExtra("napi.paypalid", paypalId);
	}

	private boolean checkForNetworkConnection() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

		if (activeNetwork == null || !activeNetwork.isConnected()) {
			showError("Network not available");
			return false;
		}
		return true;
	}
	
	/** Try to create paypal. Returns true if it could be created and false otherwise. */
	private boolean createPayPal() {
		// If there is no paypal id return false.
		String paypalId = properties.getString("napi.paypalid");
		if (paypalId == null) {
			return false;
		}
		arxPayPal = new ArxPayPal(this, paypalId, PAYPAL_SERVER, payPalCallBack);
		return true;
	}

	private void buyFromPayPal(NAPIItem item) {
		if(arxPayPal == null) {
			boolean created = createPayPal();
			if (created == false) {
				// Could not be created due to absence of paypal id.
				return;
			}
		}
		
		paypalItemToBuy = item;
		if (!arxPayPal.isInitialized()) {
			// See callBack
			arxPayPal.initialize();
		} else {
			float total = Float.parseFloat(item.pricePaypal);
			arxPayPal.purchase(paypalItemToBuy.id, paypalItemToBuy.description, total);
		}
	}
	
	/**
	 * Initializes the WAC service in the background while a ProgressDialog is shown.
	 */
	private class InitializeWACTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			if (DEBUG) Log.d("NAPIActivity", "Background thread for initialize starting APP ID : " + properties.getString("mywac.appid"));
			try {
				androidWacService.initialize(properties.getString("mywac.appid"),
						properties.getString("wac.credential"),
						properties.getString("wac.secret"),
						properties.getString("wac.devname"),
						properties.getString("wac.redirectUri"));
			} catch (Exception e) {
				e.printStackTrace();
				final String errorMsg = e.getMessage();
				// Unset the service. (So next time we will try a new initialize)
				androidWacService = null;
				WacNapiContext.getInstance().setPaymentService(null);

				// Show relevant error message to the user.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						showError(errorMsg, true, false);
					}
				});
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if(progressDialog != null) {
				progressDialog.dismiss();
			}
			initializeProducts();
			getTransactionListOrCached();
		}
	}
}

package com.lorlerex.napi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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

/**
 * Lists the configured items, buys them through the payment service and disables the buttons of
 * items already charged. All settings come in as intent extras, set through the static put*
 * helpers.
 */
public class NAPIActivity extends Activity {

	public static final String NAPI_INFO = "NAPI_INFO";
	/** if this constant is set, debug strings are shown. */
	private static final boolean DEBUG = true;
	/**
	 * TAG used for log.
	 */
	private static final String TAG = "NAPIActivity";

	
	AndroidWacPaymentService androidWacService;
	ProgressDialog progressDialog;

	private static final String ERROR_MOBILE_NUMBER = "{\"requestError\":{\"serviceException\":{\"messageId\":\"SVC0001\",\"text\":\"A service error occurred. Error code is %1\",\"variables\":\"Mobile number unavailable\"}}}";
	private static final String ERROR_INSUFFICIENT_FUNDS =  "{\"requestError\":{\"serviceException\":{\"messageId\":\"SVC0001\",\"text\":\"A service error occurred. Error code is %1\",\"variables\":\"Insufficient balance\"}}}";
	private static final String ERROR_CHARGEABLE_AMOUNT =  "{\"requestError\":{\"policyException\":{\"messageId\":\"POL0251\",\"text\":\"Chargeable amount exceeded - %1\",\"variables\":\"PAI_CONSUMERBARRED\"}}}";
	private static final String TRANSACTION_CANCELED =  "Transaction cancelled";

	private static final String CHARGED = "Charged";
	Handler mHandler;
	NAPIItem[] napiItems;
	Bundle properties;

	private static final int SCREEN_INITIAL = 100;
	private static final int SCREEN_BUYING = 101;
	private View initialScreen;
	private int nowScreen;
	public static final int TRANSACTION_LIST_NORMAL = 5001;
	public static final int TRANSACTION_LIST_ONE = 5002;
	public static final int TRANSACTION_LIST_NONE = 5003;
	private int transactionListAction;

	private static final String TRANSACTION_LIST_RECORD = "TRANSACTION_LIST_RECORD";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Extras are required, because every later setting is read from this bundle.
		properties = getIntent().getExtras();

		setContentView(R.layout.items_list);

		// Kept so setScreen can return to this same view, with its item rows, after the buy screen
		// replaced the content.
		initialScreen = getWindow().getDecorView().findViewById(
				R.id.initial_wac_screen);
		nowScreen = SCREEN_INITIAL;

		String customTitle = properties.getString("wac.custom_title");
		if (customTitle != null) {
			TextView title = (TextView) findViewById(R.id.items_title);
			if (title != null) {
				title.setText(customTitle);
			}
		}
		
		/** find the action for getting the transaction list **/
		transactionListAction = properties.getInt("wac.transaction-list-actions");
		// Bundle.getInt gives 0 for a missing key, so a missing or zero extra falls back to
		// NORMAL.
		if(transactionListAction == 0){
			transactionListAction = TRANSACTION_LIST_NORMAL;
		}
		
		

		mHandler = new Handler();

		/** check internet connection (necessary) **/
		if (checkForNetworkConnection()) {

			// The service lives in WacNapiContext beyond this activity, so initialize runs only
			// while none is stored and later launches load products right away.
			if (WacNapiContext.getInstance().getPaymentService() == null) {
				initializeWacPaymentService();
			} else {
				progressDialog = ProgressDialog.show(this, "Working..",
						"Getting list of items  ...", true, false);

				androidWacService = WacNapiContext.getInstance()
						.getPaymentService();
				initializeProducts();
				getTransactionListOrCached();
			}
		}
	}

	
	
	 private void initializeWacPaymentService(){
		 
		// 0 means the extra was not set. putEndPointExtra writes 10111 for "production" and 10112
		// for "prostage", so the default is production.
		int endpoint = properties.getInt("wac.endpoint");
		 
		// default is the production endpoint
		if(endpoint == 0){
			endpoint = 10111;
		}
		 
		WacEndpoints wacEndpoints = new WacEndpoints(endpoint);
		WacNapiContext.getInstance().setEndPoints(wacEndpoints);
		 
		 
		AndroidWacPaymentService.setDebug(DEBUG);
		androidWacService = new AndroidWacPaymentService();
		WacNapiContext.getInstance().setPaymentService(androidWacService);
		progressDialog = ProgressDialog.show(this, "Working ...",
				"Getting list of items  ...", true, false);
		new InitializeWACTask().execute();
	 }
	
	
	
	/**
	 * Runs initialize off the UI thread. On failure the service is cleared both here and in
	 * WacNapiContext, so the next launch tries initialization again.
	 */
	private class InitializeWACTask extends AsyncTask<String, Void, Void> {

		protected Void doInBackground(String... args) {

			if (DEBUG) {
				Log.d(TAG, "Background thread for initialize starting APP ID : "
						+ properties.getString("mywac.appid"));
			}

			try {
				androidWacService.initialize(properties
						.getString("mywac.appid"), properties
						.getString("wac.credential"), properties
						.getString("wac.secret"), properties
						.getString("wac.devname"), properties
						.getString("wac.redirectUri"));
			} catch (Exception e) {
				e.printStackTrace();
				final String m = e.getMessage();

				androidWacService = null;
				WacNapiContext.getInstance().setPaymentService(null);
				// doInBackground is not on the UI thread, so the dialog is posted through
				// mHandler. override=true shows the exception text itself.
				mHandler.post(new Runnable() {
					public void run() {
						showError(m, true);
					}
				});

			}
			return null;
		}

		/**
		 * Runs whether or not initialize succeeded. initializeProducts does nothing once the
		 * service was cleared.
		 */
		protected void onPostExecute(Void v) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			initializeProducts();
			getTransactionListOrCached();

		}

	}

	/**
	 * This function is called when an activity we launched exits, giving us
	 * the requestCode we started it with, the resultCode it returned, and any
	 * additional data from it. The resultCode will be RESULT_CANCELED if the
	 * activity explicitly returned that, didn't return any result, or crashed
	 * during its operation. You will receive this call immediately before
	 * onResume() when your activity is re-starting.
	 * 
	 * @param requestCode
	 *            The integer request code originally (not used here) supplied to
	 *            startActivityForResult(), allowing you to identify who this
	 *            result came from.
	 * @param resultCode
	 *            The integer result code returned by the child activity through
	 *            its setResult(). It can be any of RESULT_PAYMENT_OK,
	 *            RESULT_PAYMENT_BAD, RESULT_TRANSACTION_LIST_OK,
	 *            RESULT_TRANSACTION_LIST_BAD, RESULT_RESERVE_PAYMENT_OK,
	 *            RESULT_RESERVE_PAYMENT_BAD.
	 * @param data
	 *            An Intent which can return result data to the caller (various
	 *            data can be attached to Intent "extras"). can be null.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		// Every result is handled only when data is present. A null Intent is ignored apart from
		// dismissing the progress dialog.
		if (data != null) {
			String error = data
					.getStringExtra("wacapps.net.payment.result.fail.message");

			if (DEBUG) {
				Log.d("NAPI : ", "ERROR : " + error);
			}

		switch (resultCode) {

		case 2001: // RESULT_PAYMENT_OK
			if (DEBUG) {
				Log.d(TAG,"---------------------onActivityResult called + RESULT_PAYMENT_OK");
			}
			Transaction t = androidWacService.processChargePaymentTransactionResults(data);
				// / get the Item for making the ui update
				String code = t.getAmountTransaction().getPaymentAmount().getChargingInformation().getCode();
						
				// Only the exact status "Charged" counts as bought. Any other status shows an
				// error.
				if (t.getAmountTransaction().getTransactionOperationStatus().equals(CHARGED)) {
					// / disable button
					disableButton(code);
					
					// Stored under NAPI_INFO so that ONE and NONE modes show the item as bought on
					// later launches. With a null array, checkForAllItemsCode only disables
					// buttons.
					NAPICacher.writeItems(getApplicationContext(), NAPI_INFO, code,true);
					
					/** we have the code. **/
					String[] items = properties.getStringArray("wac.items");
					
					/** do we have here the all items code ? **/
					checkForAllItemsCode(code, items, null);
									
					
				} else {
					showError("Unknown error occured");
				}
			
			break;

		case 2002: // RESULT_PAYMENT_BAD
			
				String errorMessage = data
						.getStringExtra("wacapps.net.payment.result.fail.message");

				// Only exact matches of these full JSON bodies get a specific text. Any other
				// message maps to the generic one.
				if (errorMessage.equals(ERROR_MOBILE_NUMBER)) {
					errorMessage = getResources().getString(
							R.string.error_mobilenumber);
				} else if (errorMessage.equals(ERROR_INSUFFICIENT_FUNDS)) {
					errorMessage = getResources().getString(
							R.string.error_insufficient);
				}else if (errorMessage.equals(ERROR_CHARGEABLE_AMOUNT)) {
					errorMessage = getResources().getString(
							R.string.error_chargableamount);
				}
				else if(errorMessage.equals(TRANSACTION_CANCELED)){
					// A cancelled payment shows no dialog and leaves the activity open.
					return;
				}
				else {
					errorMessage = getResources().getString(R.string.error_generic);
				}

				showError(errorMessage, true);
		

			break;

		case 2003: // RESULT_TRANSACTION_LIST_OK

			/** write that we have got a transaction list**/
			NAPICacher.writeItems(getApplicationContext(), NAPI_INFO, "TRANSACTION_LIST",true);
		
			
			if (androidWacService == null) {
				Log.d(TAG, "================= > Service is null ");
				break;
			}
			/** show the list of transactions **/
			TransactionList txList = androidWacService.processTransactionListResults(data);

			if (txList == null) {
				if (DEBUG) {
					Log.d(TAG, "================= > xAction list  NOT ok ");
				}
				break;
			}

			List<AmountTransaction> amountTransactions = txList.getPaymentTransactionList().getAmountTransaction();
			
			/** list with already bought items **/
			String[] items = properties.getStringArray("wac.items");
			String[] itemsDescriptions = properties.getStringArray("wac.items_description");
			// Parallel to wac.items by index.
			boolean[] itemsBought = new boolean[items.length];

			
			/** set bought equal to false **/
			for (int i = 0; i < itemsBought.length; i++) {
				itemsBought[i] = false;
			}
			
			// Only charged transactions whose code is in wac.items count, so the all-items code
			// must also be listed there. Each one is cached. Meeting the all-items code marks
			// everything bought and ends the loop.
			for (AmountTransaction i : amountTransactions) {
				code = i.getPaymentAmount().getChargingInformation().getCode();
			
				String status = i.getTransactionOperationStatus();
				
				if (status.equals(CHARGED)) {
					
					int index = searchFor(code, items);
					
					if (index == -1) {
						continue;
					} else {
						
						NAPICacher.writeItems(getApplicationContext(), NAPI_INFO,code,true);
						boolean isAllChecked = checkForAllItemsCode(code,items,itemsBought);
						if(isAllChecked){
							break;
						}
						
						itemsBought[index] = true;
					}

				
				} // end of CHARGED

			}

			printItems(itemsBought, itemsDescriptions, items);

			break;

		case 2004: // RESULT_TRANSACTION_LIST_BAD
			if (DEBUG) {
				Log.d(TAG,"onActivityResult called + RESULT_TRANSACTION_LIST_BAD");
			}

			showError("Transaction list error");

			break;

		// The reservation is captured at once. A failed capture ends in an error dialog.
		case 2008: // RESULT_RESERVE_PAYMENT_OK
			if (DEBUG) {
				Log.d("NAPI : ", "callback :RESULT_RESERVE_PAYMENT_OK ");
			}

			ReservedTransaction transaction = androidWacService.processReservePaymentResults(data);
			try{
				androidWacService.capturePayment(this, transaction);
			} catch (NapiException e1) {
				e1.printStackTrace();
				
				showError("Capture payment failed!");
				
			}

			break;

		default:
			break;
		}
		} /* data != null */
	}

	private void showError(String error) {
		showError(error, false);
	}

	/**
	 * Unless override is true, the given text is replaced by R.string.general_error. Pressing OK
	 * always finishes the activity.
	 */
	private void showError(String error, boolean override) {
		if (!override) {
			error = getResources().getString(R.string.general_error);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.attention))
				.setIcon(android.R.drawable.stat_notify_error)
				.setMessage(error).setCancelable(false)
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								NAPIActivity.this.finish();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * Called when the wac_button, back_button, paypal_button, buying_cancel
	 * or an item button is pressed.
	 * 
	 * @param v
	 */
	public void myClickHandler(View v) {

		int id = v.getId();
		if (id == R.id.back_button) {
			finish();

		} else if (id == R.id.wac_button) {

			// The tag holds the item code set by buyItem.
			String itemId = (String) v.getTag();

			// The UUID text has 36 characters with hyphens. substring keeps the first 32, so the
			// last 4 hex digits are dropped and the hyphens stay.
			String randomCode = UUID.randomUUID().toString().substring(0, 32);
			androidWacService.reservePayment(this,
					properties.getString("mywac.appid"), itemId,
					randomCode);

		} else if (id == R.id.paypal_button) {

			if (DEBUG) {
				Log.d(TAG, "Buy with paypal ... ");
			}

		} else if (id == R.id.buying_cancel) {

			if (DEBUG) {
				Log.d(TAG, "Cancel action  ... ");
			}

			setScreen(SCREEN_INITIAL);

		} else {
			// Any other id is taken to be an ItemButton.
			ItemButton button = (ItemButton) v;
			buyItem(button.getItemId());
		}
	}
	
	private void buyItem(String itemId){
		int index = searchFor(itemId, napiItems);
		if(index != -1){
			setScreen(SCREEN_BUYING);
			((TextView)findViewById(R.id.buying_item_title)).setText(napiItems[index].description);
			((TextView)findViewById(R.id.wac_price)).setText(Html.fromHtml(new StringBuilder().append(napiItems[index].price).append(napiItems[index].currency).toString()));
			findViewById(R.id.wac_button).setTag(itemId);
		}
	}

	/**
	 * NORMAL asks the server every time. ONE and NONE show the cached state when there is one.
	 */
	private void getTransactionListOrCached(){
		if(transactionListAction == TRANSACTION_LIST_ONE || transactionListAction == TRANSACTION_LIST_NONE){
			boolean checkForTrans = checkTransactionsCached();
			if(checkForTrans){
				if(progressDialog.isShowing()){
					progressDialog.dismiss();
				}
				return;
			}
			
			/** nothing cached yet: get the transaction list only in the ONE case **/
			if(transactionListAction == TRANSACTION_LIST_ONE && androidWacService != null){
				WacNapiContext.getInstance().getPaymentService().getTransactionList(this);
			}
		}
		else if(androidWacService != null){
			/** normal case . call every time the transaction list **/
			WacNapiContext.getInstance().getPaymentService().getTransactionList(this);
		}
	}
	
	/**
	 * Prints the item list from the cache file and returns true. With NONE and no cache, every
	 * item is shown as not bought. Returns false only when nothing was printed.
	 */
	private boolean checkTransactionsCached(){
		boolean cachedFileExists = NAPICacher.exists(getApplicationContext(), NAPI_INFO);
		if (cachedFileExists || transactionListAction == TRANSACTION_LIST_NONE) {
			
			/** list with already bought items **/
			String[] items = properties.getStringArray("wac.items");
			String[] itemsDescriptions = properties.getStringArray("wac.items_description");
			boolean[] itemsBought = new boolean[items.length];

			
			for (int i = 0; i < itemsBought.length; i++) {
				if (cachedFileExists) {
					itemsBought[i] = NAPICacher.checkItem(getApplicationContext(), NAPI_INFO, items[i]);
					/** check if allItems has been bought **/
					if(itemsBought[i]){
						boolean isAllChecked;
						// Finding the all-items code bought marks every flag true, so the rest of
						// the loop is skipped.
						isAllChecked = checkForAllItemsCode(items[i],items,itemsBought);
						
						if(isAllChecked){
							break;
						}
					}
				}
				else{
					itemsBought[i] = false;
				}
			}
			printItems(itemsBought, itemsDescriptions, items);
			return true;
		}
		
		return false;
	}
	
	
	
	/**
	 * buy_screen is inflated fresh each time. Going back reuses initialScreen.
	 */
	private void setScreen(int screen) {
		if (screen == SCREEN_BUYING) {
			nowScreen = screen;
			setContentView(R.layout.buy_screen);
		} else {
			nowScreen = SCREEN_INITIAL;
			setContentView(initialScreen);
		}
	}

	/**
	 * Does nothing while products were never loaded. Descriptions, codes and napiItems are matched
	 * by position, and rows stop at the shorter of itemsBought and napiItems.
	 */
	private void printItems(boolean[] itemsBought, String[] itemDescriptions,
			String[] codes) {
		LinearLayout itemsLayout = (LinearLayout) findViewById(R.id.items_container);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		if (napiItems != null) {
			for (int i = 0; i < itemsBought.length
					&& i < napiItems.length; i++) {
				View itemView = inflater.inflate(R.layout.item, null, false);
				TextView tv = (TextView) itemView
						.findViewById(R.id.item_label);

				tv.setText(Html.fromHtml(new StringBuilder().append(
						itemDescriptions[i]).append(" ").append(
						getString(R.string.price)).append(":  ").append(
						napiItems[i].price).append(napiItems[i].currency)
						.toString()));

				ItemButton button = (ItemButton) itemView
						.findViewById(R.id.item_button);
				button.setItemId(codes[i]);
				button.setEnabled(!itemsBought[i]);
				itemsLayout.addView(itemView);
			}
		}

	}

	/**
	 * Exact, case-sensitive match. Returns the first index, or -1 when absent.
	 */
	private static int searchFor(String code, String[] items) {
		for (int i = 0; i < items.length; i++) {
			if (items[i].equals(code)) {
				return i;
			}
		}

		return -1;
	}
	
	private static int searchFor(String code, NAPIItem[] items) {
		for (int i = 0; i < items.length; i++) {
			if (items[i].id.equals(code)) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * napiItems keeps the order and length of wac.items. An item missing from the product list
	 * clears napiItems, so no rows print, and shows an error.
	 */
	private void initializeProducts() {
		if(androidWacService != null){
			/** get list of products **/
			List<Item> items = androidWacService.listProductItems();

			/** our configured items **/
			String[] ourItems = properties.getStringArray("wac.items");
			String[] itemsDescriptions = properties
					.getStringArray("wac.items_description");
			napiItems = new NAPIItem[ourItems.length];
			
			for (int j = 0; j < ourItems.length; j++) {
				Item currentItem = null;
				for (Item i : items) {
					if (ourItems[j].equals(i.getItemId())) {
						currentItem = i;
						break;
					}
				}
	
				if (currentItem != null) {
					napiItems[j] = new NAPIItem(ourItems[j], itemsDescriptions[j],
							String.valueOf(currentItem.getPrice()), currentItem
									.getCurrency());
				} else {
					showError("Error on items. They do not exist");
					napiItems = null;
					break;
				}
			}
		}
	}

	/**
	 * Expects every child of items_container to be a LinearLayout row holding an item_button.
	 * Stops at the first match.
	 */
	private void disableButton(String code) {
		LinearLayout listLayout = (LinearLayout) initialScreen.findViewById(R.id.items_container);
		
		int childNums = listLayout.getChildCount();
		for (int i = 0; i < childNums; i++) {
			LinearLayout rowLayout = (LinearLayout) listLayout.getChildAt(i);

			ItemButton button = (ItemButton) rowLayout
					.findViewById(R.id.item_button);
			if (button.getItemId().equals(code)) {
				button.setEnabled(false);
				break;
			}
		}
	}
	
/**
 * When code equals wac.all_items_code, disables every listed button, fills itemsBought if given
 * and returns true. Returns false when the extra is not set.
 */
private boolean checkForAllItemsCode(String code, String[] items,boolean[] itemsBought){
		
		/** is it the allItems value?. Get the value is from Extras**/
		String allItemsCode = properties.getString("wac.all_items_code");
		if(allItemsCode != null){
			/** if it is allItems then, disable all buttons **/
			if(allItemsCode.equals(code)){
				/** disable all other buttons **/
				for(String codeId : items){
					/** disable the button **/
					disableButton(codeId);
				}
				/** fill itemBought **/
				if(itemsBought != null){
					for(int i = 0 ; i < itemsBought.length ; ++i){
						itemsBought[i] = true;
					}
				}
				return true;
			}
		}
		
		return false;
		
	}

	/**
	 * Put the extras into a bundle
	 * @param intent - the intent containing the wac.appid and the wac.credential
	 * @param allItemsCode - The allItems code. A notification is made if the code is set.
	 */
	public static void putAllItemsExtra(Intent intent, String allItemsCode){
		intent.putExtra("wac.all_items_code", allItemsCode);
	}
	
	/**
	 * Put the extras into a bundle
	 * @param intent - the intent containing the wac.appid and the wac.credential
	 * @param customTitle - a customized title
	 */
	public static void putCustomTitleExtra(Intent intent, String customTitle){
		intent.putExtra("wac.custom_title", customTitle);
	}
	
	/**
	 * Put the extras into a bundle
	 * @param intent - the intent containing the wac.appid and the wac.credential
	 * @param transactionListActions - how the transaction list is handled: NAPIActivity.TRANSACTION_LIST_NORMAL (the transaction list server is queried every time the activity starts), NAPIActivity.TRANSACTION_LIST_ONE (the server is queried only while nothing is cached, afterwards the local file is used), NAPIActivity.TRANSACTION_LIST_NONE (the server is never queried, only the local file is used)
	 */
	public static void putTransctionListActionsExtra(Intent intent, int transactionListActions){
		intent.putExtra("wac.transaction-list-actions", transactionListActions);
	}
	
	
	/**
	 * Put the extras into a bundle
	 * @param intent - the intent containing the wac.appid and the wac.credential
	 * @param endpoint - "production" or "prostage"
	 */
	public static void putEndPointExtra(Intent intent, String endpoint){
		// A null or unknown name sets no extra, so onCreate uses the production default.
		if(endpoint != null){
			if(endpoint.equals("prostage")){
				intent.putExtra("wac.endpoint", 10112);
			}
			else if(endpoint.equals("production"))
					intent.putExtra("wac.endpoint", 10111);
		}
		
		
	}
	
	
	/**
	 * Put the Extras from a bundle
	 * @param b - a bundle with the extras
	 */
	public static void putIntentExtras(Intent intent, Bundle b){
		intent.putExtra("extras", b);
	}

	/**
	 * items and descriptions must be parallel arrays, since the activity pairs them by index.
	 */
	public static void putExtras(Intent intent, String appId, String apiKey,
			String secret, String developerName, String redirectUri,
			String[] items, String[] descriptions) {
		intent.putExtra("mywac.appid", appId);
		intent.putExtra("wac.credential", apiKey);
		intent.putExtra("wac.secret", secret);
		intent.putExtra("wac.devname", developerName);
		intent.putExtra("wac.redirectUri", redirectUri);
		intent.putExtra("wac.items", items);
		intent.putExtra("wac.items_description", descriptions);
	}

	/**
	 * Check for internet connection
	 * 
	 * @return true if success, otherwise false
	 */
	private boolean checkForNetworkConnection() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

		NetworkInfo info = cm.getActiveNetworkInfo();

		// Without a network, an error dialog is shown and neither the service nor the products are
		// loaded.
		if (info == null || !info.isConnected()) {
			showError("Network not available");
			return false; // no network available
		}

		return true;
	}


}

/*
 * Opens NAPIActivityPayPal with the Intent that Settings' trolley button starts and checks it
 * against the purchase file. The checks cover the five-kit list with owned kits disabled, PayPal
 * and WAC purchases, the transaction-list actions, the all-kits product and refused payments. The
 * no-network error is checked for NAPIActivity as well. Phone.answer runs every screen the store
 * starts for a result, and the static helpers here also serve NAPIActivityTest.
 */
package com.lorlerex.napi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlerex.Phone;
import com.lorlerex.drumsnapi.Settings;
import com.paypal.android.MEP.PayPalActivity;

import net.wacapps.napi.android.WacNapiContext;
import net.wacapps.napi.android.WacPaymentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The store as Settings' trolley opens it: listing, PayPal and WAC purchases, errors. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class StoreTest {

	/**
	 * Row indexes follow the order of the items: dance first, jazz fourth, all kits last.
	 */
	static final int DANCE = 0, JAZZ = 3, ALL = 4;

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void phone() {
		Phone.setUp(true);
	}

	/** The Intent Settings' trolley starts, with the given transaction list action (0 keeps it). */
	private static Intent trolley(int listAction) {
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		settings.findViewById(R.id.market_button).performClick();
		// The Intent is read without being run, and the queue is cleared. The store is then opened
		// separately with it, so each test can change extras first.
		Intent intent = shadowOf(settings).peekNextStartedActivity();
		shadowOf(settings).clearNextStartedActivities();
		// Zero keeps the list action that Settings put in the Intent.
		if (listAction != 0) {
			NAPIActivityPayPal.putTransctionListActionsExtra(intent, listAction);
		}
		return intent;
	}

	static <T extends Activity> T open(Class<T> store, Intent intent) {
		T activity = Robolectric.buildActivity(store, intent).setup().get();
		// Idling delivers work posted during start-up; background tasks run inline, so their
		// results arrive here.
		Phone.idle();
		return activity;
	}

	static LinearLayout rows(Activity store) {
		return (LinearLayout) store.findViewById(R.id.items_container);
	}

	static ItemButton button(Activity store, int row) {
		return (ItemButton) rows(store).getChildAt(row).findViewById(R.id.item_button);
	}

	/** The message of the dialog on screen, or null. */
	static String dialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The latest dialog may already be dismissed, so only one still showing counts.
		return dialog != null && dialog.isShowing() ? shadowOf(dialog).getMessage().toString() : null;
	}

	static void pressOk() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the click's effects, such as the store finishing, take place before the
		// checks.
		Phone.idle();
	}

	private boolean owned(String kit) {
		return NAPICacher.checkItem(app, NAPIActivityPayPal.NAPI_INFO, kit);
	}

	private void buy(Activity store, int row, int payButton) throws Exception {
		// The row's button opens the buy screen and the pay button starts the payment. One answer
		// then runs that payment screen and returns its result.
		button(store, row).performClick();
		store.findViewById(payButton).performClick();
		Phone.idle();
		Phone.answer(store);
	}

	@Test
	public void theTrolleyListsTheFiveKitsWithOwnedOnesDisabled() {
		NAPICacher.writeItems(app, NAPIActivityPayPal.NAPI_INFO, "drums.jazz");
		NAPIActivityPayPal store = open(NAPIActivityPayPal.class, trolley(0));
		assertEquals(5, rows(store).getChildCount());
		String jazz = ((TextView) rows(store).getChildAt(JAZZ).findViewById(R.id.item_label)).getText().toString();
		// The label starts with the kit's title and ends with its price.
		assertTrue(jazz, jazz.startsWith("Jazz drum set") && jazz.endsWith("0.49EUR"));
		for (int row = 0; row < 5; row++) {
			assertEquals("row " + row, row != JAZZ, button(store, row).isEnabled());
		}
		assertEquals("Drum kits", ((TextView) store.findViewById(R.id.items_title)).getText().toString());
	}

	@Test
	public void payPalIsUnpaidUnlessTheStandInPays() throws Exception {
		NAPIActivityPayPal store = open(NAPIActivityPayPal.class, trolley(0));
		// Unpaid, the store goes back to the list with jazz still for sale and no dialog.
		buy(store, JAZZ, R.id.paypal_button);
		assertNotNull(rows(store));
		assertTrue(button(store, JAZZ).isEnabled());
		assertFalse(owned("drums.jazz"));
		assertNull(dialog());

		// Once PayPalActivity reports payment, the purchase shows the success dialog and marks
		// jazz owned, and Settings then shows it at full alpha.
		PayPalActivity.setPaying(true);
		buy(store, JAZZ, R.id.paypal_button);
		assertEquals(store.getString(R.string.item_sucessfully), dialog());
		assertTrue(owned("drums.jazz"));
		assertFalse(button(store, JAZZ).isEnabled());

		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		assertEquals(255, ((ImageView) settings.findViewById(R.id.jazz)).getImageAlpha());
	}

	@Test
	public void wacPaysByReserveAndCaptureAndTheListReadsTheCharges() throws Exception {
		NAPIActivityPayPal store = open(NAPIActivityPayPal.class, trolley(0));
		// An unpaid WAC reservation leaves jazz unowned, shows no dialog and stays on the buy
		// screen.
		buy(store, JAZZ, R.id.wac_button);
		assertFalse(owned("drums.jazz"));
		assertNull(dialog());

		WacPaymentActivity.setPaying(true);
		store.findViewById(R.id.wac_button).performClick(); // still on the buy screen
		Phone.answer(store); // the reservation
		Phone.answer(store); // the capture
		assertTrue(owned("drums.jazz"));
		assertFalse(button(store, JAZZ).isEnabled());

		for (int action : new int[] {NAPIActivityPayPal.TRANSACTION_LIST_NORMAL, NAPIActivityPayPal.TRANSACTION_LIST_ONE}) {
			// With the file deleted, both NORMAL and ONE start the transaction list, and answering
			// it marks jazz owned again from the charge made above.
			app.deleteFile(NAPIActivityPayPal.NAPI_INFO);
			store = open(NAPIActivityPayPal.class, trolley(action));
			assertNotNull(Phone.answer(store));
			assertFalse(button(store, JAZZ).isEnabled());
			assertTrue(owned("drums.jazz"));
		}
	}

	@Test
	public void listActionsOneAndNoneUseTheCachedFile() throws Exception {
		// NONE starts no screen and, with no file, leaves dance for sale.
		NAPIActivityPayPal store = open(NAPIActivityPayPal.class, trolley(NAPIActivityPayPal.TRANSACTION_LIST_NONE));
		assertNull(shadowOf(store).getNextStartedActivityForResult());
		assertTrue(button(store, DANCE).isEnabled());

		// ONE without a file starts the transaction list and shows no rows until it is answered.
		store = open(NAPIActivityPayPal.class, trolley(NAPIActivityPayPal.TRANSACTION_LIST_ONE));
		assertNotNull(shadowOf(store).getNextStartedActivityForResult());
		assertEquals(0, rows(store).getChildCount());

		NAPICacher.writeItems(app, NAPIActivityPayPal.NAPI_INFO, "drums.dance");
		// ONE with a file reads the file instead and starts nothing.
		store = open(NAPIActivityPayPal.class, trolley(NAPIActivityPayPal.TRANSACTION_LIST_ONE));
		assertNull(shadowOf(store).getNextStartedActivityForResult());
		assertFalse(button(store, DANCE).isEnabled());
		assertTrue(button(store, JAZZ).isEnabled());
	}

	@Test
	public void theAllKitsProductDisablesEveryRowAndUnlocksEveryKit() {
		// Owning the all-kits product disables every row; in Settings it unlocks every kit and
		// hides the trolley.
		NAPICacher.writeItems(app, NAPIActivityPayPal.NAPI_INFO, "drums.all");
		NAPIActivityPayPal store = open(NAPIActivityPayPal.class, trolley(0));
		for (int row = 0; row <= ALL; row++) {
			assertFalse("row " + row, button(store, row).isEnabled());
		}
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		assertEquals(255, ((ImageView) settings.findViewById(R.id.dance)).getImageAlpha());
		assertEquals(android.view.View.INVISIBLE, settings.findViewById(R.id.market_button).getVisibility());
	}

	@Test
	public void aKitTheWacServiceDoesNotSellShowsAnErrorAndOkClosesTheStore() throws Exception {
		// drums.rock takes the place of drums.jazz. After the list's answer the general error
		// shows over the five rows, and OK finishes the store.
		Intent intent = trolley(0).putExtra("wac.items",
				new String[] {"drums.dance", "drums.electro", "drums.funk", "drums.rock", "drums.all"});
		NAPIActivityPayPal store = open(NAPIActivityPayPal.class, intent);
		Phone.answer(store); // the transaction list
		assertEquals(store.getString(R.string.general_error), dialog());
		assertEquals(5, rows(store).getChildCount());
		pressOk();
		assertTrue(store.isFinishing());
	}

	@Test
	public void aRefusedPaymentShowsAnErrorButACancelledOneDoesNot() {
		NAPIActivityPayPal store = open(NAPIActivityPayPal.class, trolley(0));
		Intent refused = new Intent().putExtra("wacapps.net.payment.result.fail.message", "Transaction cancelled");
		// Result code 2002 with the message "Transaction cancelled" shows no dialog.
		shadowOf(store).callOnActivityResult(0, 2002, refused);
		assertNull(dialog());

		// A JSON policy error whose text is about the chargeable amount maps to its own error
		// string, shown in a dialog.
		refused.putExtra("wacapps.net.payment.result.fail.message",
				"{\"requestError\":{\"policyException\":{\"messageId\":\"POL0251\",\"text\":\"Chargeable amount exceeded - %1\",\"variables\":\"PAI_CONSUMERBARRED\"}}}");
		shadowOf(store).callOnActivityResult(0, 2002, refused);
		assertEquals(store.getString(R.string.error_chargableamount), dialog());
		pressOk();
		assertTrue(store.isFinishing());
	}

	@Test
	public void withoutANetworkBothStoresShowTheError() {
		// Without a network, each store class opened with the same Intent shows the general error,
		// lists nothing, registers no WAC service and finishes on OK.
		Phone.setUp(false);
		Intent intent = trolley(0);
		for (Class<? extends Activity> storeClass : new Class[] {NAPIActivityPayPal.class, NAPIActivity.class}) {
			Activity store = open(storeClass, intent);
			assertEquals(store.getString(R.string.general_error), dialog());
			assertEquals(0, rows(store).getChildCount());
			assertNull(WacNapiContext.getInstance().getPaymentService());
			pressOk();
			assertTrue(store.isFinishing());
		}
	}
}

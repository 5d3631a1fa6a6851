/*
 * Runs NAPIActivity, the store that sells only through the WAC service, from an Intent built with
 * its static put* helpers rather than from Settings. Phone.answer runs each screen the store
 * starts for a result (the transaction list, the reservation and the capture) and feeds its result
 * back. Outcomes are then read from the list rows, the dialog on screen and the purchase file.
 */
package com.lorlerex.napi;

import static com.lorlerex.napi.StoreTest.button;
import static com.lorlerex.napi.StoreTest.dialog;
import static com.lorlerex.napi.StoreTest.open;
import static com.lorlerex.napi.StoreTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.lorlerex.Phone;

import net.wacapps.napi.android.WacPaymentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The WAC-only store, set up by a caller through its put* helpers. */
@RunWith(RobolectricTestRunner.class)
public class NAPIActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void phone() {
		Phone.setUp(true);
	}

	private Intent wacStore(int listAction) {
		Intent intent = new Intent(app, NAPIActivity.class);
		// Application credentials come from resources. The five item ids and titles are paired by
		// index, and the last id doubles as the all-items product.
		NAPIActivity.putExtras(intent, app.getString(R.string.config_application_id), app.getString(R.string.config_api_key),
				app.getString(R.string.config_shared_secret), app.getString(R.string.config_developer_name),
				app.getString(R.string.config_redirect_uri),
				new String[] {"drums.dance", "drums.electro", "drums.funk", "drums.jazz", "drums.all"},
				new String[] {"Dance kit", "Electro kit", "Funk kit", "Jazz kit", "All kits"});
		NAPIActivity.putAllItemsExtra(intent, "drums.all");
		NAPIActivity.putCustomTitleExtra(intent, "Kits");
		NAPIActivity.putTransctionListActionsExtra(intent, listAction);
		NAPIActivity.putEndPointExtra(intent, "prostage");
		return intent;
	}

	@Test
	public void listsAndBuysThroughTheWacService() throws Exception {
		NAPIActivity store = open(NAPIActivity.class, wacStore(NAPIActivity.TRANSACTION_LIST_NORMAL));
		// Opening the store starts the transaction-list screen, and answering it fills the five
		// rows with no error.
		Phone.answer(store); // the transaction list
		assertNull(dialog());
		assertEquals("Kits", ((TextView) store.findViewById(R.id.items_title)).getText().toString());
		assertEquals(5, rows(store).getChildCount());
		assertTrue(button(store, StoreTest.DANCE).isEnabled());

		// From here WacPaymentActivity reports a completed payment; until this call it reports
		// none.
		WacPaymentActivity.setPaying(true);
		button(store, StoreTest.DANCE).performClick();
		assertEquals("Dance kit", ((TextView) store.findViewById(R.id.buying_item_title)).getText().toString());
		assertEquals("0.49EUR", ((TextView) store.findViewById(R.id.wac_price)).getText().toString());
		store.findViewById(R.id.wac_button).performClick();
		// A WAC purchase takes two screens, answered in order: first the reservation, then the
		// capture. Only after both is the kit written to NAPI_INFO.
		Phone.answer(store); // the reservation
		Phone.answer(store); // the capture
		assertTrue(NAPICacher.checkItem(app, NAPIActivity.NAPI_INFO, "drums.dance"));

		// Closing the buy screen shows the list again, with the bought kit's button disabled.
		store.findViewById(R.id.buying_cancel).performClick();
		assertFalse(button(store, StoreTest.DANCE).isEnabled());
	}

	@Test
	public void aRefusedStartShowsTheRefusalAndOkClosesTheStore() {
		// An empty application id is refused at once, and the message is shown in a dialog.
		Intent intent = wacStore(NAPIActivity.TRANSACTION_LIST_NORMAL).putExtra("mywac.appid", "");
		intent.removeExtra("wac.transaction-list-actions");
		NAPIActivity store = open(NAPIActivity.class, intent);
		assertEquals("Missing application id", dialog());
		StoreTest.pressOk();
		assertTrue(store.isFinishing());
	}

	@Test
	public void anItemTheServiceDoesNotSellShowsAnErrorAndOkClosesTheStore() throws Exception {
		// drums.rock takes the place of drums.electro, and the answer from the transaction list
		// leads to the general error.
		Intent intent = wacStore(NAPIActivity.TRANSACTION_LIST_NORMAL)
				.putExtra("wac.items", new String[] {"drums.dance", "drums.rock", "drums.funk", "drums.jazz", "drums.all"});
		NAPIActivity store = open(NAPIActivity.class, intent);
		Phone.answer(store); // the transaction list
		assertEquals(store.getString(R.string.general_error), dialog());
		StoreTest.pressOk();
		assertTrue(store.isFinishing());
	}

	@Test
	public void aRefusedPaymentShowsAnErrorButACancelledOneDoesNot() {
		NAPIActivity store = open(NAPIActivity.class, wacStore(NAPIActivity.TRANSACTION_LIST_NONE));
		Intent refused = new Intent().putExtra("wacapps.net.payment.result.fail.message", "Transaction cancelled");
		// Result code 2002 with the fail message "Transaction cancelled" shows nothing, while
		// "Service unavailable" shows the generic error.
		shadowOf(store).callOnActivityResult(0, 2002, refused);
		assertNull(dialog());

		refused.putExtra("wacapps.net.payment.result.fail.message", "Service unavailable");
		shadowOf(store).callOnActivityResult(0, 2002, refused);
		assertEquals(store.getString(R.string.error_generic), dialog());
		StoreTest.pressOk();
		assertTrue(store.isFinishing());
	}
}

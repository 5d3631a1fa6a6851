/*
 * Checks, under Robolectric, that ArxPayPal tells its callback "initialized" on each of the first
 * five initialize calls and reports the error "Maximum initialization attempts." on the sixth. The
 * callback records every initialized and error notice, in order, in one list, and the final
 * assertion compares that list whole.
 */
package com.lorlerex.paypal;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.lorlerex.Phone;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArxPayPalTest {

	@Test
	public void initializationStopsAfterFiveAttempts() {
		Phone.setUp(true);
		// This is final so the anonymous callback below can add to it. The assertion checks the
		// order of its entries as well as their content.
		final List<String> heard = new ArrayList<String>();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ArxPayPal payPal = new ArxPayPal(activity, "YOUR_PAYPAL_APP_ID", ArxPayPal.SERVER_DEBUG, new ArxPayPalCallBack() {
			public void initialized() {
				heard.add("initialized");
			}

			public void error(String errorMessage) {
				heard.add(errorMessage);
			}

			public void purchaseSuccess(String payKey) {
			}

			public void cancel() {
			}
		});
		// There are six rounds, one more than the five the assertion expects to succeed.
		// Phone.idle() is called after each initialize, before the next one starts.
		for (int attempt = 0; attempt < 6; attempt++) {
			payPal.initialize();
			Phone.idle();
		}
		assertEquals(Arrays.asList("initialized", "initialized", "initialized", "initialized", "initialized",
				"Maximum initialization attempts."), heard);
	}
}

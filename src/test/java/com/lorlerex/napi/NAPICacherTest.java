/*
 * Checks NAPICacher's purchase file. A write replaces the items unless asked to append, and checks
 * look items up. The file holds one serialized String array: the items followed by a single MD5
 * signature of the device id, so a file read under another device id counts as absent.
 */
package com.lorlerex.napi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.lorlerex.Phone;
import com.lorlerex.paypal.MD5;

import java.io.ObjectInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NAPICacherTest {

	private static final String FILE = "NAPI_INFO";

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void phone() {
		Phone.setUp(true);
	}

	@Test
	public void writesAppendsAndChecksItems() {
		assertFalse(NAPICacher.exists(app, FILE));
		assertTrue(NAPICacher.writeItems(app, FILE, "drums.jazz"));
		assertTrue(NAPICacher.exists(app, FILE));
		assertTrue(NAPICacher.checkItem(app, FILE, "drums.jazz"));
		assertFalse(NAPICacher.checkItem(app, FILE, "drums.funk"));

		// With true the new item is added to those already there; without it, as below, the file
		// is replaced.
		NAPICacher.writeItems(app, FILE, "drums.funk", true);
		assertTrue(NAPICacher.checkItem(app, FILE, "drums.jazz"));
		assertTrue(NAPICacher.checkItem(app, FILE, "drums.funk"));

		NAPICacher.writeItems(app, FILE, "drums.dance");
		assertFalse(NAPICacher.checkItem(app, FILE, "drums.jazz"));
		assertTrue(NAPICacher.checkItem(app, FILE, "drums.dance"));
	}

	@Test
	public void theFileHoldsTheItemsThenOneSignatureOfTheDevice() throws Exception {
		NAPICacher.writeItems(app, FILE, new String[] {"a", "b"});
		NAPICacher.writeItems(app, FILE, new String[] {"c", "d"}, true);
		// The signature is the MD5 of the device id joined with SIG_SECRET. After an append it
		// still appears only once, at the end.
		String signature = MD5.md5(Phone.DEVICE_ID + NAPICacher.SIG_SECRET);
		try (ObjectInputStream in = new ObjectInputStream(app.openFileInput(FILE))) {
			assertArrayEquals(new String[] {"a", "b", "c", "d", signature}, (String[]) in.readObject());
		}
	}

	@Test
	public void aFileSignedForAnotherDeviceCountsAsEmpty() {
		NAPICacher.writeItems(app, FILE, "drums.jazz");
		// A different device id no longer matches the stored signature, so the file reads as
		// absent and holds no items.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("490154203237518");
		assertFalse(NAPICacher.exists(app, FILE));
		assertFalse(NAPICacher.checkItem(app, FILE, "drums.jazz"));
	}
}

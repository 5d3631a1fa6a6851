/*
 * NAPIUtil.configure keeps its first configuration: a second call changes neither the key, the
 * application id nor the registered WAC service.
 */
package com.lorlerex.napi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import net.wacapps.napi.android.AndroidWacPaymentService;
import net.wacapps.napi.android.WacNapiContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NAPIUtilTest {

	@Test
	public void theFirstConfigurationWinsAndRegistersAWacService() {
		// No service is registered beforehand, so the first configure here must register one.
		WacNapiContext.getInstance().setPaymentService(null);
		NAPIUtil.configure("key", "app", "developer", "secret", "214", "01");
		AndroidWacPaymentService registered = WacNapiContext.getInstance().getPaymentService();
		assertNotNull(registered);

		NAPIUtil.configure("other key", "other app", "other developer", "other secret", "214", "07");
		assertEquals("key", NAPIUtil.getInstance().getApiKey());
		assertEquals("app", NAPIUtil.getInstance().getApplicationId());
		assertSame(registered, WacNapiContext.getInstance().getPaymentService());
	}
}

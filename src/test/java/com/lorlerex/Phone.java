package com.lorlerex;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import com.paypal.android.MEP.PayPalActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.wacapps.napi.android.WacNapiContext;
import net.wacapps.napi.android.WacPaymentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The host's part: the device state a phone has, and a screenshot of what it shows. */
public final class Phone {

	public static final String DEVICE_ID = "356938035643809";

	private Phone() {
	}

	/**
	 * A connected network (or none), a device id, and media info for the raw sounds; the process
	 * as a fresh start has it: no WAC service registered, the payment stand-ins unpaid.
	 */
	public static void setUp(boolean connected) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE_ID);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true,
				connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		// Background work runs inline; its result arrives when the main looper idles.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		WacNapiContext.getInstance().setPaymentService(null);
		WacPaymentActivity.setPaying(false);
		PayPalActivity.setPaying(false);
	}

	/**
	 * Runs the screen the caller started for a result and hands its result back, as Android
	 * would. Returns the screen, or null when none was started.
	 */
	public static Activity answer(Activity caller) throws ClassNotFoundException {
		ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
		if (started == null) {
			return null;
		}
		Class<? extends Activity> screenClass =
				Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity screen = Robolectric.buildActivity(screenClass, started.intent).setup().get();
		shadowOf(caller).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		idle();
		return screen;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What the view shows, drawn into a bitmap. */
	public static Bitmap render(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** Draws the content view into target/screens/NAME.png and returns the file. */
	public static File screenshot(View content, String name) throws IOException {
		Bitmap bitmap = render(content);
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}

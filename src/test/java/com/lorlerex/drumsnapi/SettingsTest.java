/*
 * Covers Settings on an 800x480 screen: which kits the purchase file marks as owned, and the theme
 * and animation choices saved under the "DrumsNAPI" preferences, which the game picks up on
 * restart. It also checks the preview and revert of a kit not owned, and when the trolley button
 * shows.
 */
package com.lorlerex.drumsnapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;

import com.lorlerex.Phone;
import com.lorlerex.napi.NAPICacher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class SettingsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void phone() {
		Phone.setUp(true);
	}

	private void own(String... kits) {
		// A write without the append flag replaces the file, so each call sets exactly the kits
		// owned.
		NAPICacher.writeItems(app, Settings.NAPI_DRUMS_FILE, kits);
	}

	private static ImageView view(Settings settings, int id) {
		return (ImageView) settings.findViewById(id);
	}

	@Test
	public void anOwnedKitIsSavedAndPlayedBackInTheGame() {
		own(app.getString(R.string.product_item_jazz));
		// The game is built and stopped first, so that its restart after Settings closes can be
		// checked for the new theme.
		ActivityController<Main> game = Robolectric.buildActivity(Main.class).setup();
		GameViewTest.idleFor(6000);
		game.pause().stop();
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		settings.findViewById(R.id.jazz).performClick();
		settings.findViewById(R.id.on).performClick();
		// Back saves both choices and finishes Settings.
		settings.findViewById(R.id.back).performClick();
		SharedPreferences saved = app.getSharedPreferences("DrumsNAPI", Context.MODE_PRIVATE);
		assertEquals(GameView.JAZZ, saved.getInt("selectedTheme", -1));
		assertTrue(saved.getBoolean("useAnimation", false));
		assertTrue(settings.isFinishing());

		// Restarting and resuming the same Main must bring in the jazz images, places and sounds.
		game.restart().resume();
		GameViewTest.idleFor(3000);
		GameView view = game.get().gameView;
		assertTrue(view.snare.getImage().sameAs(GameViewTest.image(R.drawable.jazz_snare1)));
		assertEquals(800 * GameView.FINAL_POSITION_FACTOR_X[GameView.SNARE][GameView.JAZZ_GROUP], view.snare.getX(), 0.5f);
		GameViewTest.tap(view, view.snare);
		assertTrue(shadowOf(GameView.sounds).wasResourcePlayed(R.raw.jazz_snare));
	}

	@Test
	public void aKitNotOwnedIsPreviewedThenRevertsAndPointsToTheTrolley() {
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		// Funk is not owned: the click previews it, animates the trolley and vibrates for 100 ms,
		// with no toast yet.
		settings.findViewById(R.id.funk).performClick();
		assertSame(settings.radios[3], ((BitmapDrawable) view(settings, R.id.radio_theme).getDrawable()).getBitmap());
		assertNotNull(settings.findViewById(R.id.market_button).getAnimation());
		assertEquals(100, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertNull(ShadowToast.getLatestToast());

		// Three seconds later the radio image returns to the first one, a toast points to the
		// trolley, and the saved theme is ROCK.
		GameViewTest.idleFor(3000);
		assertSame(settings.radios[0], ((BitmapDrawable) view(settings, R.id.radio_theme).getDrawable()).getBitmap());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("shopping trolley"));
		assertEquals(GameView.ROCK, app.getSharedPreferences("DrumsNAPI", Context.MODE_PRIVATE).getInt("selectedTheme", -1));
	}

	@Test
	public void theTrolleyHidesOnlyOnceAllFourKitsAreOwned() {
		// Jazz is the one kit missing here, so its button is dimmed to alpha 80 and the trolley
		// stays visible.
		own("drums.dance", "drums.electro", "drums.funk");
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		assertEquals(View.VISIBLE, settings.findViewById(R.id.market_button).getVisibility());
		assertEquals(80, view(settings, R.id.jazz).getImageAlpha());
		assertEquals(255, view(settings, R.id.funk).getImageAlpha());

		// Appending jazz makes all four kits owned, and a new Settings reads the file and hides
		// the trolley.
		NAPICacher.writeItems(app, Settings.NAPI_DRUMS_FILE, "drums.jazz", true);
		settings = Robolectric.buildActivity(Settings.class).setup().get();
		assertEquals(View.INVISIBLE, settings.findViewById(R.id.market_button).getVisibility());
	}
}

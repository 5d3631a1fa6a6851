/*
 * Starts Main on an 800x480 landscape screen, runs the looper's clock until the drums settle, then
 * drives GameView with touch events. Sounds are read from the shadow of the static GameView.sounds
 * pool and pictures from a rendered bitmap. Layout is compared with the screen size times each
 * drum's factor for the chosen image group. The static helpers are reused by SettingsTest and
 * StartTest.
 */
package com.lorlerex.drumsnapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.lorlerex.Phone;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GameViewTest {

	/** Starts Main as the launcher does and waits until the drums are in place. */
	static Main startKit(Intent intent) {
		// Device state and the inline background executor must be in place before Main is built
		// and resumed.
		Phone.setUp(true);
		Main main = Robolectric.buildActivity(Main.class, intent).setup().get();
		// Six seconds of looper time cover the splash and the slide-in, so the tests can read
		// final positions.
		idleFor(6000);
		return main;
	}

	static void idleFor(long millis) {
		// Advances the paused main looper's clock and runs each task that falls due, so timed
		// animations move without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static MotionEvent touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, action, x, y, 0);
	}

	/** Presses and releases the middle of a drum. */
	static void tap(GameView view, DrumObject drum) {
		// Adding half the size to the position gives the drum's middle, well inside its hit
		// circle.
		float x = drum.getX() + drum.getWidth() / 2, y = drum.getY() + drum.getHeight() / 2;
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x, y));
	}

	static Bitmap image(int id) {
		return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), id);
	}

	@Test
	public void touchingADrumShowsItsHitFrameAndPlaysItsSound() {
		GameView view = startKit(new Intent()).gameView;
		DrumObject[] drums = {view.snare, view.hiTom, view.midTom, view.lowTom, view.crash,
				view.rightCrash, view.hiHat, view.ride, view.pedal};
		int[] sounds = {R.raw.snare, R.raw.tom_hi, R.raw.tom_mid, R.raw.tom_low, R.raw.crash_1,
				R.raw.crash_2, R.raw.hihat, R.raw.ride, R.raw.bass};
		// The two arrays pair each drum with its raw sound by index, and one tap must play that
		// sound exactly once.
		for (int i = 0; i < drums.length; i++) {
			tap(view, drums[i]);
			assertEquals("drum " + i, 1, shadowOf(GameView.sounds).getResourcePlaybacks(sounds[i]).size());
		}

		// The hit frame is what the screen shows at the drum's middle.
		int x = (int) (view.snare.getX() + 100), y = (int) (view.snare.getY() + 100);
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
		// The count is 2 because the first tap's ACTION_UP released the snare, so this press plays
		// it again.
		assertEquals(2, shadowOf(GameView.sounds).getResourcePlaybacks(R.raw.snare).size()); // released in between
		assertEquals(image(R.drawable.snare2).getPixel(100, 100), Phone.render(view).getPixel(x, y));
	}

	@Test
	public void severalFingersPlaySeveralDrumsUntilReleased() {
		GameView view = startKit(new Intent()).gameView;
		MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
		DrumObject[] drums = {view.snare, view.ride};
		for (int i = 0; i < 2; i++) {
			fingers[i].id = i;
			at[i].x = drums[i].getX() + drums[i].getWidth() / 2;
			at[i].y = drums[i].getY() + drums[i].getHeight() / 2;
		}
		long now = SystemClock.uptimeMillis();
		// A pointer-down or pointer-up for the second finger, with pointer index 1 placed in the
		// action's index bits.
		int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		int secondUp = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		// Each event carries both fingers, one over the snare and one over the ride. The repeated
		// down plays nothing, and the assertions expect the pointer-up to release both so that the
		// last down plays each drum again.
		for (int action : new int[] {secondDown, secondDown, secondUp, secondDown}) {
			view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
		}
		// Held drums don't play again; once released, they do.
		assertEquals(2, shadowOf(GameView.sounds).getResourcePlaybacks(R.raw.snare).size());
		assertEquals(2, shadowOf(GameView.sounds).getResourcePlaybacks(R.raw.ride).size());
	}

	@Test
	public void settingsButtonSlidesTheDrumsOutThenOpensSettingsWithMainsExtras() {
		Phone.setUp(true);
		Main main = Robolectric.buildActivity(Main.class, new Intent().putExtra("source", "launcher")).setup().get();
		idleFor(4000); // the drums slide in to the intro's clip
		GameView view = main.gameView;
		assertTrue(view.drumsetSound.isPlaying());
		// A phone's player throws on a call its state does not allow.
		shadowOf(view.drumsetSound).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		// An ACTION_UP at (20, 470), near the bottom-left corner, is taken as a press of the
		// settings button.
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 20, 470));
		// Right after the press the intro keeps playing and nothing has been started, because
		// Settings opens only after the slide-out.
		assertTrue(view.drumsetSound.isPlaying());
		assertNull(shadowOf(main).getNextStartedActivity());

		idleFor(2000);
		// Two seconds later the snare has passed the left edge and the ride has passed the right
		// edge at x 800.
		assertTrue(view.snare.getX() + view.snare.getWidth() <= 0);
		assertTrue(view.ride.getX() >= 800);
		Intent settings = shadowOf(main).getNextStartedActivity();
		assertNotNull(settings);
		assertEquals(Settings.class.getName(), settings.getComponent().getClassName());
		assertEquals("launcher", settings.getStringExtra("source"));
	}

	@Test
	public void eachKitUsesItsImageGroupAndPlaces() {
		GameView view = startKit(new Intent()).gameView;
		int[][] kitToGroup = {{GameView.FUNK, GameView.ROCK_GROUP}, {GameView.JAZZ, GameView.JAZZ_GROUP},
				{GameView.DANCE, GameView.ELECTRO_GROUP}};
		for (int[] kit : kitToGroup) {
			view.selectedTheme = kit[0];
			view.resume();
			idleFor(3000);
			int group = kit[1];
			assertTrue(view.lowTom.getImage().sameAs(image(GameView.BITMAP_RESOURCES[GameView.LOW_TOM][group][0])));
			assertTrue(view.kick.sameAs(image(GameView.BITMAP_RESOURCES[10][group][0])));
			// Expected places are the screen size times the group's factor, for example 800 × the
			// mid tom's x factor.
			assertEquals(800 * GameView.FINAL_POSITION_FACTOR_X[GameView.MID_TOM][group], view.midTom.getX(), 0.5f);
			assertEquals(480 * GameView.FINAL_POSITION_FACTOR_Y[GameView.RIDE][group], view.ride.getY(), 0.5f);
			// The hi-hat hangs below the crash, and the pedal below the kick.
			assertEquals(view.crash.getY() + view.crash.getHeight() * GameView.FINAL_POSITION_FACTOR_Y[GameView.HI_HAT][group],
					view.hiHat.getY(), 0.5f);
			assertEquals(view.kick.getHeight(), view.pedal.getY(), 0.5f);
		}
	}
}

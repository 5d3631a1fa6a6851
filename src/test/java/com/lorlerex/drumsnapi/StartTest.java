package com.lorlerex.drumsnapi;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.lorlerex.Phone;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's start: Main on an 800x480 landscape phone. After the 3.5 s splash the kit shows and
 * the drums slide in; the screen is saved as target/screens/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class StartTest {

	@Test
	public void splashThenTheKitSlidesIn() throws Exception {
		Phone.setUp(true);
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		assertEquals(View.VISIBLE, main.findViewById(R.id.splash).getVisibility());
		assertEquals(View.GONE, main.gameView.getVisibility());

		GameViewTest.idleFor(3500);
		assertEquals(View.GONE, main.findViewById(R.id.splash).getVisibility());
		assertEquals(View.VISIBLE, main.gameView.getVisibility());
		float start = main.gameView.snare.getX();

		GameViewTest.idleFor(3000);
		assertEquals(800 * GameView.FINAL_POSITION_FACTOR_X[GameView.SNARE][GameView.ROCK_GROUP], main.gameView.snare.getX(), 0.5f);
		assertEquals(true, start < main.gameView.snare.getX());

		File png = Phone.screenshot(main.findViewById(android.R.id.content), "main");
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}
}

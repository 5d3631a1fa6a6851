/*
 * Checks DrumObject on its own: a press counts only inside the circle within its image, and only
 * once until released; the hit image stays for a set number of updates; and a slide ends exactly
 * on its target.
 */
package com.lorlerex.drumsnapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.SoundPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrumObjectTest {

	/**
	 * The images are 100x100 and the drum is moved to (10,10), so the circle tested has centre
	 * (60,60) and radius 50. That puts (60,10) on the rim, while (12,12) is about 68 from the
	 * centre.
	 */
	private final Bitmap up = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
	private final Bitmap hit = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);

	@Test
	public void hitTestIsTheCircleAndAPressPlaysOnce() {
		GameView.sounds = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		DrumObject drum = new DrumObject(new Paint(), up, hit, 3, 1);
		drum.moveTo(10, 10);
		assertFalse(drum.isTouched(12, 12, true)); // inside the square, outside the circle
		assertTrue(drum.isTouched(60, 10, true)); // on the rim
		assertSame(hit, drum.getImage());
		assertFalse(drum.isTouched(60, 60, true)); // still held
		assertFalse(drum.isTouched(200, 200, false)); // released elsewhere
		// After the release the next press inside the circle counts again, and repeating it
		// without a release does not.
		assertTrue(drum.isTouched(60, 60, false));
		assertFalse(drum.isTouched(60, 60, false));

		// The hit frame lasts the given number of updates.
		drum.update();
		drum.update();
		assertSame(hit, drum.getImage());
		drum.update();
		assertSame(up, drum.getImage());
	}

	@Test
	public void slideEndsExactlyOnTheTarget() {
		DrumObject drum = new DrumObject(new Paint(), up, hit);
		drum.setX(100);
		drum.setX0(0);
		drum.setY0(30);
		drum.startAnimation(3);
		// Speed is (target − start) / steps, here (0 − 100) / 3 per update.
		assertEquals(-100f / 3, drum.getSpeedX(), 0f);
		int moving = 0;
		while (drum.update()) {
			moving++;
		}
		assertEquals(2, moving);
		assertEquals(0f, drum.getX(), 0f);
		assertEquals(30f, drum.getY(), 0f);
		assertFalse(drum.update());
	}
}

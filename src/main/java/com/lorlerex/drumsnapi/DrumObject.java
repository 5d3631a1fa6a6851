/*
 * A two-frame drum sprite drawn at a position and hit-tested as a circle. A fresh touch inside the
 * circle switches to the second frame and plays the sound through the static GameView.sounds pool.
 * Each update call moves the sprite towards (x0, y0) and returns it to the first frame after
 * effectTimeCounterLimit calls.
 */
package com.lorlerex.drumsnapi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class DrumObject {
	protected float x = 0.0f, y = 0.0f;
	protected float x0 = 0.0f, y0 = 0.0f;
	protected float width = 0.0f, height = 0.0f;
	protected boolean visible = true;
	protected float speedX = 0.0f, speedY = 0.0f;
	protected Paint paint = null;
	protected Bitmap[] frames = null;
	private int frameIndex = 0;
	private boolean isTouchDown = false;
	private int effectTimeCounterLimit = 5;
	private int effectTimeCounter = 0;
	int sound;
	
	/**
	 * Width and height come from the first frame, so image1 must not be null.
	 */
	public DrumObject(Paint paint, Bitmap image1, Bitmap image2) {
		frames = new Bitmap[2];
		frames[0] = image1;
		frames[1] = image2;
		this.paint = paint;
		x = 0;
		y = 0;
		width = frames[0].getWidth();
		height= frames[0].getHeight();
	}
	
	public DrumObject(Paint paint, Bitmap[] images, float x, float y) {
		this.paint = paint;
		this.x = x;
		this.y = y;
		frames = images;
		width = frames[0].getWidth();
		height = frames[0].getHeight();
	}
	
	public DrumObject(Paint paint, Bitmap image1, Bitmap image2, int effectTimeCl, int sound) {
		this(paint, image1, image2);
		effectTimeCounterLimit = effectTimeCl;
		this.sound = sound;
	}

	public DrumObject(Paint paint, Bitmap[] images) {
		this(paint, images, 0, 0);
	}

	public void moveTo(float x, float y) {
		this.x = x;
		this.y = y;
	}
	
	/**
	 * Returns true only on a state change: a press while not already down, which shows frame two
	 * and plays the sound, or a release while down. With x = 0 and width 100, the centre x is 50,
	 * so a point at (120, 50) lies 70 away, outside the radius of 50.
	 */
	public boolean isTouched(float pX, float pY, boolean processTouch) {
		// Hit test against a circle centred on the image, with radius half its width
		if (Math.sqrt((pX - (x + width / 2)) * (pX - (x + width / 2)) + (pY - (y + height / 2)) * (pY - (y + height / 2))) <= width / 2) {
			if (processTouch) {
				if (!isTouchDown) {
					isTouchDown = true;
					setFrame2();
					playSound();
					return true;
				}
			} else {
				if (isTouchDown) {
					isTouchDown = false;
					return true;
				}
			}
		}
		return false;
	}
	
	public boolean isTouched(float pX, float pY) {
		return isTouched(pX, pY, false);
	}
	
	public void setFrame2() {
		frameIndex = 1;
		effectTimeCounter  = 0;
	}
	
	public void resetFrame() {
		frameIndex = 0;
		isTouchDown = false;
	}
	
	/**
	 * Splits the remaining distance into timesToDo equal steps; with x = 0, x0 = 100 and 4 steps,
	 * speedX is 25.
	 */
	public void startAnimation(int timesToDo) {
		speedX = (x0 - x) / timesToDo;
		speedY = (y0 - y) / timesToDo;
	}
		
	// Returns true while the object is still moving towards (x0, y0)
	public boolean update() {
		x += speedX;
		y += speedY;
		if (frameIndex != 0) {
			effectTimeCounter ++;
			// The counter is compared for equality, so a limit of zero or less is never reached
			// and frame two stays.
			if (effectTimeCounter == effectTimeCounterLimit) {
				resetFrame();
				effectTimeCounter = 0;
			}
		}
		
		// Only the x distance is tested. From x = 80 with speedX 25, x becomes 105, and |100 -
		// 105| = 5 < 25, so the sprite snaps to (x0, y0).
		if (Math.abs(x0 - x) < Math.abs(speedX) || speedX == 0) {
			x = x0;
			y = y0;
			speedX = 0;
			speedY = 0;
			return false;
		} else return true;
	}

	public void draw(Canvas canvas) {
		if (visible) {
			canvas.drawBitmap(frames[frameIndex], x, y, paint);
		}
	}
	
	public void playSound() {
		// Plays at full volume on both channels, priority 1, no loop, normal rate.
		GameView.sounds.play(sound, 1, 1, 1, 0, 1f);
	}
	
	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}
	
	public float getX0() {
		return x0;
	}

	public void setX0(float x0) {
		this.x0 = x0;
	}
	
	public float getY0() {
		return y0;
	}

	public void setY0(float y0) {
		// Unlike setX0, this also moves the current y.
		this.y = this.y0 = y0;
	}

	public void setY(float y) {
		this.y = y;
	}

	public float getHeight() {
		return height;
	}

	public float getWidth() {
		return width;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public Bitmap getImage() {
		return frames[frameIndex];
	}

	public float getSpeedX() {
		return speedX;
	}

	public void setSpeedX(float speedX) {
		this.speedX = speedX;
	}

	public float getSpeedY() {
		return speedY;
	}

	public void setSpeedY(float speedY) {
		this.speedY = speedY;
	}	
	
	public void setPaint(Paint paint) {
		this.paint = paint;
	}	
	
	public void setSound(int s) {
		sound = s;
	}
	
	/**
	 * Writes into the existing array, which needs at least two slots.
	 */
	public void setFrames(Bitmap b1, Bitmap b2) {
		frames[0] = b1;
		frames[1] = b2;
	}
}

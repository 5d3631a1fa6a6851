/*
 * Holds one named drum kit: nine drum objects, a kick bitmap, a sound pool, a drum array and one
 * integer per named drum.
 */
package com.lorlerex.drumsnapi;

import android.graphics.Bitmap;
import android.media.SoundPool;

public class DrumCollection {
	public DrumCollection(String name) {
		this.name = name;
	}
	
	String name;
	DrumObject crash, rightCrash, ride, hiHat, hiTom, lowTom, midTom, snare, pedal;
	Bitmap kick;
	public SoundPool sounds;
	DrumObject [] drumsCollection;
	int hiTomM, lowTomM, midTomM, snareM, rideM, hiHatM, crashM, rightCrashM, pedalM;
}

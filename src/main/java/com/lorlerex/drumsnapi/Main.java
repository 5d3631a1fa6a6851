/*
 * Hosts the drum kit view full screen: it shows a splash layout with music, then swaps in the game
 * view after 3.5 seconds. onResume loads preferences, sets the flag that lets GameView lay out its
 * kit, calls its resume and takes the wake lock. onPause reverses these steps, and onStop frees
 * the audio.
 */
package com.lorlerex.drumsnapi;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class Main extends Activity {
    public static final String TAG = "DrumsNAPI";
    GameView gameView;  
    PowerManager.WakeLock wl; 
    boolean resume = false; 
    MediaPlayer splashMusic;
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or the feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Volume keys then adjust the music stream that the sounds use.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.main);
        gameView = (GameView) findViewById(R.id.game_view);
        // Set before the first layout, which reads parentActivity.
        gameView.setParentActivity(this);
        
        splashMusic = MediaPlayer.create(this,  R.raw.splash);
        mHandler = new Handler();
        // After 3500 ms the splash is hidden and the game view is shown.
        mHandler.postDelayed(mUpdateTimeTask, 3500);
        
        splashMusic.start();    
        
        PowerManager pm = (PowerManager) this.getSystemService(POWER_SERVICE);
        // Acquired in onResume and released in onPause, keeping the screen bright while the
        // activity is in the foreground.
        wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "BrightScreen");
    } 
    
    @Override
    protected void onResume() {
       super.onResume();
       // Set first so that layout passes from here on run GameView.initialize. loadProfile
       // precedes gameView.resume so that the stored theme is used.
       resume = true;
   
       loadProfile();
       
	   gameView.resume();
	   wl.acquire();
	   Bundle b = getIntent().getExtras();
	   if(b!= null){
		   Log.d(TAG, "IP : "+b.get("debug.ip"));
	   }
	   
    }
    
    @Override
    protected void onPause() {
       super.onPause();
       resume = false;
       wl.release();
       gameView.halt();
    }
    
    @Override
    protected void onStop() {
       super.onStop();
       gameView.releaseSounds();
       splashMusic.release();
    }    
    
    /**
     * Load the preferences saved for the Game View
     */
    private void loadProfile(){
    	// Preferences file named by TAG in private mode; the defaults are theme 0 (ROCK) and no
    	// idle animation.
    	SharedPreferences settings = getSharedPreferences(TAG, 0);
		gameView.selectedTheme = settings.getInt("selectedTheme", 0);
		gameView.useAnimation = settings.getBoolean("useAnimation", false);
    }
	    
    Runnable mUpdateTimeTask = new Runnable() {
		   public void run() {
			 findViewById(R.id.splash).setVisibility(View.GONE);
			 findViewById(R.id.game_view).setVisibility(View.VISIBLE);
		   }
	};    
}

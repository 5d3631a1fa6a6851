/*
 * Runs an Android settings screen where the user picks a drum theme and turns animation on or off,
 * showing each choice by turning a knob image to a set angle. On resume the saved choices are read
 * from shared preferences, the knob is redrawn, and purchases recorded by NAPICacher decide which
 * themes are unlocked and which stay dimmed. Tapping a locked theme previews it on the knob,
 * bounces the shop button and vibrates; three seconds later fakeChecker restores the real choice
 * and shows a purchase hint. The shop button opens the purchase activity with the product arrays
 * built in onCreate.
 */
package com.lorlerex.drumsnapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorlerex.napi.NAPIActivityPayPal;
import com.lorlerex.napi.NAPICacher;

public class Settings extends Activity 
{	
	/**
	 * Cache file name that each NAPICacher.checkItem call searches for an owned product name.
	 */
	public final static String NAPI_DRUMS_FILE = "NAPI_INFO";
	
	/**
	 * Alpha out of 255 given to the images of themes the user does not own.
	 */
	private final static int TRANSPARENCY_ALPHA = 80;
	/**
	 * Means no preview is running; it lies outside the theme codes 0 to 4, so adjustButtons falls
	 * back to selectedTheme.
	 */
	private final static int NULL_SELECTED_THEME = 8000;
	
	String[] items;
	String[] itemsDescriptions;
	float[] itemsPrices;
	/**
	 * Knob images by index: 0 unrotated, 1 at 65 degrees, 2 at 115, 3 at 180, 4 at 270.
	 */
	Bitmap[] radios;
	/**
	 * Theme code set by myClickHandler: 0 rock, 1 jazz, 2 funk, 3 electro, 4 dance; it is the only
	 * theme value saved.
	 */
	int selectedTheme;
	int selectedFakeTheme;
	boolean useAnimation;
	
	/**
	 * These flags are only ever set to true, in checkDemo, so an unlocked theme stays unlocked
	 * while this activity instance lives.
	 */
	boolean themeDance;
	boolean themeElectro;
	boolean themeFunk;
	boolean themeJazz;
	
	Animation bounce = null;
	Handler handler = null;
	Toast toast = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView is called.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.settings);
		
		radios = new Bitmap[5];
		
		Bitmap bmp = getImage(R.drawable.radio);
		// The unrotated size gives the centre pivot for each rotation; with filtering on,
		// createBitmap may return a larger bitmap so rotated corners fit.
		int w = bmp.getWidth();    
		int h = bmp.getHeight();  
		
		radios[0] = getImage(R.drawable.radio);
		
		Matrix mtx = new Matrix();
		mtx.postRotate(65, w/2, h/2);            
		radios[1] = Bitmap.createBitmap(bmp, 0, 0, w, h, mtx, true);
		
		Matrix mtx1 = new Matrix();
		mtx1.postRotate(115, w/2, h/2);            
		radios[2] = Bitmap.createBitmap(bmp, 0, 0, w, h, mtx1, true);
		
		Matrix mtx2 = new Matrix();
		mtx2.postRotate(180, w/2, h/2);            
		radios[3] = Bitmap.createBitmap(bmp, 0, 0, w, h, mtx2, true);
		
		Matrix mtx3 = new Matrix();
		mtx3.postRotate(270, w/2, h/2);            
		radios[4] = Bitmap.createBitmap(bmp, 0, 0, w, h, mtx3, true);
		
		// Parallel arrays where index i of each describes one product; the last entry is the
		// bundle whose name is also passed as the all-items extra.
		items = new String[5];
		itemsDescriptions = new String[5];
		itemsPrices = new float[5];
		
		items[0] = getResources().getString(R.string.product_item_dance);
		items[1] = getResources().getString(R.string.product_item_electro);
		items[2] = getResources().getString(R.string.product_item_funk);
		items[3] = getResources().getString(R.string.product_item_jazz);
		items[4] = getResources().getString(R.string.product_item_all);
		
		itemsDescriptions[0] = "Dance drum set";
		itemsDescriptions[1] = "Electro drum set";
		itemsDescriptions[2] = "Funk drum set";
		itemsDescriptions[3] = "Jazz drum set";
		itemsDescriptions[4] = "All drum sets";
		
		itemsPrices[0] = 0.49f;
		itemsPrices[1] = 0.49f;
		itemsPrices[2] = 0.49f;
		itemsPrices[3] = 0.49f;
		itemsPrices[4] = 0.99f;
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
		
		// loadProfile must run first, because it resets the preview marker that adjustButtons
		// reads before drawing the knob.
		loadProfile();
		adjustButtons();
		checkDemo();
	}
	
	private void checkDemo(){
		
		// Owning the bundle unlocks all four themes without checking the single products.
		if(NAPICacher.checkItem(getApplicationContext(), NAPI_DRUMS_FILE, getResources().getString(R.string.product_item_all))){
			
			// The user owns all the products, so, enable the full version
			
			themeDance = true;
			themeElectro = true;
			themeFunk = true;
			themeJazz = true;
			
		} else {
			
			// The user has only some of the themes
			
			if(NAPICacher.checkItem(getApplicationContext(), NAPI_DRUMS_FILE, getResources().getString(R.string.product_item_dance))){
				
				// The user has the dance theme, so, enable it
				
				themeDance = true;
			}
			
			if(NAPICacher.checkItem(getApplicationContext(), NAPI_DRUMS_FILE, getResources().getString(R.string.product_item_electro))){
				
				// The user has the electro theme, so, enable it
				
				themeElectro = true;
			}
			
			if(NAPICacher.checkItem(getApplicationContext(), NAPI_DRUMS_FILE, getResources().getString(R.string.product_item_funk))){
				
				// The user has the funk theme, so, enable it
				
				themeFunk = true;
			}
			
			if(NAPICacher.checkItem(getApplicationContext(), NAPI_DRUMS_FILE, getResources().getString(R.string.product_item_jazz))){
				
				// The user has the jazz theme, so, enable it
				
				themeJazz = true;
			}
		}
		
		if(themeDance){
			
			ImageView imageView = (ImageView)findViewById(R.id.dance);
			imageView.setAlpha(255);
		} else {
			
			ImageView imageView = (ImageView)findViewById(R.id.dance);
			imageView.setAlpha(TRANSPARENCY_ALPHA);
		}
		
		if(themeElectro){
			
			ImageView imageView = (ImageView)findViewById(R.id.electro);
			imageView.setAlpha(255);
		} else {
			
			ImageView imageView = (ImageView)findViewById(R.id.electro);
			imageView.setAlpha(TRANSPARENCY_ALPHA);
		}
		
		if(themeFunk){
			
			ImageView imageView = (ImageView)findViewById(R.id.funk);
			imageView.setAlpha(255);
		} else {
			
			ImageView imageView = (ImageView)findViewById(R.id.funk);
			imageView.setAlpha(TRANSPARENCY_ALPHA);
		}
		
		if(themeJazz){
			
			ImageView imageView = (ImageView)findViewById(R.id.jazz);
			imageView.setAlpha(255);
			
		} else {
			
			ImageView imageView = (ImageView)findViewById(R.id.jazz);
			imageView.setAlpha(TRANSPARENCY_ALPHA);
		}
		
		// With every theme unlocked there is nothing left to buy, so the shop button is hidden.
		if(themeDance && themeElectro && themeFunk && themeJazz){
			
			findViewById(R.id.market_button).setVisibility(View.INVISIBLE);
		}
	}
	
	protected void onPause() {
		
		super.onPause();
		
		saveProfile();
		if(handler != null){
			
			// Dropping the pending fakeChecker keeps it from redrawing and showing a toast after
			// the screen is paused.
			handler.removeCallbacks(fakeChecker);
		}
		
		if(toast != null){
			
			toast.cancel();
		}
		
		// Clears any running preview so the next resume shows the real selection.
		selectedFakeTheme = NULL_SELECTED_THEME;
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
       
		if (keyCode == KeyEvent.KEYCODE_BACK) {
           
			finish();
        
        }
        // Returns false for every key, including Back after finish.
        return false;
    }
    
    // Handles onClick events for all clickable objects
	
	public void myClickHandler(View target) {
		switch (target.getId()) {
		
		case R.id.rock:
		{
			selectedTheme = 0;
			adjustButtons();
		}
		break;
		
		case R.id.jazz:
		{
			// A locked theme is only previewed; selectedTheme stays unchanged, so the saved choice
			// keeps the real theme.
			if(themeJazz){
				selectedTheme = 1;
			} else {
				selectedFakeTheme = 1;
				checkFakeTheme();
			}
			adjustButtons();
		}
		break;
		
		case R.id.funk:
		{
			if(themeFunk){
				selectedTheme = 2;
			} else {
				
				selectedFakeTheme = 2;
				checkFakeTheme();
			}
			
			adjustButtons();
		}
		break;
		
		case R.id.dance:
		{
			
			if(themeDance){
				selectedTheme = 4;
			} else {
				
				selectedFakeTheme = 4;
				checkFakeTheme();
			}
			adjustButtons();
		}
		break;
		
		case R.id.electro:
		{
			if(themeElectro){
				selectedTheme = 3;
			} else {
				
				selectedFakeTheme = 3;
				checkFakeTheme();
			}
			
			adjustButtons();
		}
		break;
		
		case R.id.on:
		{
			useAnimation = true;
			adjustButtons();
		}
		break;
		
		case R.id.off:
		{
			useAnimation = false;
			adjustButtons();
		}
		break;
		
		case R.id.market_button:
		{
			Intent napiIntent = new Intent(Settings.this, NAPIActivityPayPal.class);
			NAPIActivityPayPal.putExtras(napiIntent, getString(R.string.config_application_id), 
					getString(R.string.config_api_key), 
					getString(R.string.config_shared_secret), 
					getString(R.string.config_developer_name), 
					getString(R.string.config_redirect_uri), 
					items,
					itemsDescriptions,
					itemsPrices);
			NAPIActivityPayPal.putAllItemsExtra(napiIntent, getString(R.string.product_item_all));
			NAPIActivityPayPal.putCustomTitleExtra(napiIntent, getString(R.string.config_napi_title));
			// The same element order as in the three parallel arrays is expected by the purchase
			// screen.
			NAPIActivityPayPal.putTransctionListActionsExtra(napiIntent, 5003);
			NAPIActivityPayPal.putEndPointExtra(napiIntent, getString(R.string.config_endpoint));
			
			// Passes this activity's own launch extras on to the purchase screen.
			NAPIActivityPayPal.putIntentExtras(napiIntent, getIntent().getExtras());
			NAPIActivityPayPal.putPayPalId(napiIntent, getString(R.string.paypal_id));
			
			startActivity(napiIntent);
		}
		break;
		
		case R.id.radio_animation:
		{
			// Tapping the knob itself flips the animation setting, like the on and off buttons.
			useAnimation = !useAnimation;
			adjustButtons();
		}
		break;
		
		case R.id.back:
		{
			finish();
		}
		break;
		
		default:
			break;
		}
	}
	
	void adjustButtons()
	{
		ImageView theme = (ImageView)findViewById(R.id.radio_theme);
		ImageView animation = (ImageView)findViewById(R.id.radio_animation);
		
		int themeToShow = selectedTheme;
		
		// Example: with selectedTheme 0, tapping a locked jazz sets selectedFakeTheme to 1, so the
		// knob shows radios[4] until fakeChecker resets the marker.
		if(selectedFakeTheme != NULL_SELECTED_THEME){
			
			themeToShow = selectedFakeTheme;
		}
		
		// Theme codes map to knob angles: rock 0, dance 65, electro 115, funk 180, jazz 270
		// degrees; any other code leaves the image as it was.
		switch (themeToShow) 
		{
		case 0:
			theme.setImageBitmap(radios[0]);
			
			break;
			
		case 1:
			theme.setImageBitmap(radios[4]);
			break;
			
		case 2:
			theme.setImageBitmap(radios[3]);
			break;
			
		case 3:
			theme.setImageBitmap(radios[2]);
			break;
			
		case 4:
		{
			
			theme.setImageBitmap(radios[1]);
		}
		break;
		
		default:
			break;
		}
		
		// On shows the unrotated knob and off shows it turned 180 degrees.
		if (useAnimation) 
		{
			
			animation.setImageBitmap(radios[0]);
		} 
		else 
		{
			
			animation.setImageBitmap(radios[3]);
		}
		
		// Each redraw writes the preferences, and since only selectedTheme is stored a preview is
		// never saved.
		saveProfile();
	}
	
	private void saveProfile() 
	{
		// Uses the same private preference file and keys that loadProfile reads.
		SharedPreferences settings = getSharedPreferences("DrumsNAPI", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("useAnimation", useAnimation);
		editor.putInt("selectedTheme", selectedTheme);		
		editor.commit();
	}
	
	private void loadProfile()
	{
		SharedPreferences settings = getSharedPreferences("DrumsNAPI", MODE_PRIVATE);
		// With nothing saved, animation defaults to off and the theme to rock.
		useAnimation = settings.getBoolean("useAnimation", false);
		selectedTheme = settings.getInt("selectedTheme", 0);
		selectedFakeTheme = NULL_SELECTED_THEME;
	}
	
	public Bitmap getImage(int id) {
        return (BitmapFactory.decodeResource(getResources(),id));
    }
	
	// Restores the real theme selection and hints at the purchase screen
	Runnable fakeChecker = new Runnable() {
		
		@Override
		public void run() {
			
			// Ending the preview first makes the knob jump back to the real theme before the hint
			// appears.
			selectedFakeTheme = NULL_SELECTED_THEME;
			adjustButtons();
			toast = Toast.makeText(Settings.this, "Click on the \u2018shopping trolley\u2019 icon\n to purchase more drum kits ...", Toast.LENGTH_LONG);
			// Places the toast above the bottom edge by 3 percent of display height, e.g. 24
			// pixels on an 800 pixel tall display.
			toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, (int)(getWindow().getWindowManager().getDefaultDisplay().getHeight() * 0.03f));
			toast.show();
		}
	};
	
	private void checkFakeTheme(){
		
		// The Handler is made on first use, from a click, so it posts to the UI thread that made
		// it.
		if(handler == null){
			
			handler = new Handler();
		}
		
		// Removing first means repeated taps restart the three second wait instead of queuing
		// several restores.
		handler.removeCallbacks(fakeChecker);
		showBounceAnimation();
		handler.postDelayed(fakeChecker, 3000);
	}
	
	private void showBounceAnimation(){
		
		// The bounce animation is loaded once and reused on each later tap.
		if(bounce == null){
			
			bounce = AnimationUtils.loadAnimation(this, R.anim.bounce);
		}
		
		findViewById(R.id.market_button).startAnimation(bounce);
		
		// Hides a hint left from an earlier preview while the new preview runs.
		if(toast != null){
			
			toast.cancel();
		}
		
		Vibrator vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(100);
	}
}

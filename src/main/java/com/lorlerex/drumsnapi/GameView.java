/*
 * Draws a themed drum kit, animates its pieces sliding into place and passes touches to them,
 * using static tables indexed by drum, theme and image group. On resume, sounds are reloaded into
 * a shared SoundPool for the chosen theme and images are swapped for the theme's group. Target
 * positions are then computed as fractions of the view size, the drums are pushed past the edges,
 * and a Handler loop updates and redraws them every period milliseconds. Each tick calls update()
 * then invalidate(). The loop ends once no drum reports motion, and if the settings button was
 * released it then opens the Settings activity. Touches go to the drums from the highest index
 * down, stopping at the first one that accepts.
 */
package com.lorlerex.drumsnapi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * This class handles the game drawing
 * and the touches
 */
public class GameView extends LinearLayout{
    static final int FRAMES_PER_SEC = 25;
    /**
     * Tick interval in milliseconds: 1000 / 25 = 40, by integer division.
     */
    private long period = 1000 / FRAMES_PER_SEC;
    
    /**
     * Sound resource per drum and theme. The row is a drum index from the index map (SNARE 0 to
     * PEDAL 8) and the column is a theme constant (ROCK 0 to DANCE 4), so every row needs five
     * entries. initializeSounds reads column selectedTheme, so a stored theme outside 0 to 4
     * throws ArrayIndexOutOfBoundsException.
     */
    public static int[][] SOUND_RESOURCES = {
    	{R.raw.snare, 		R.raw.jazz_snare, 	R.raw.funk_snare, 		R.raw.electro_snare,  R.raw.dance_snare},
    	{R.raw.tom_hi,		R.raw.jazz_tom_hi,  R.raw.funk_tom_hi,		R.raw.electro_tom_hi, R.raw.dance_tom_hi},
    	{R.raw.tom_mid, 	R.raw.jazz_tom_low, R.raw.funk_tom_mid, 	R.raw.electro_tom_mid, R.raw.dance_tom_mid},
    	{R.raw.tom_low, 	R.raw.jazz_tom_low, R.raw.funk_tom_low, 	R.raw.electro_tom_low, R.raw.dance_tom_low},
    	{R.raw.crash_1, 	R.raw.jazz_crash_1, R.raw.funk_crash_1, 	R.raw.electro_crash_1, R.raw.dance_crash_2},
    	{R.raw.crash_2, 	R.raw.jazz_crash_1, R.raw.funk_crash_2, 	R.raw.electro_crash_1, R.raw.dance_crash_2},
    	{R.raw.hihat, 		R.raw.jazz_hihat, 	R.raw.funk_hihat, 		R.raw.electro_hihat,   R.raw.dance_hihat},
    	{R.raw.ride, 		R.raw.jazz_ride, 	R.raw.funk_ride, 		R.raw.electro_ride,    R.raw.dance_ride},
    	{R.raw.bass, 		R.raw.jazz_bass, 	R.raw.funk_bass, 		R.raw.electro_bass,    R.raw.dance_bass}
    };
    
    /**
     * Target X as a fraction of view width, with the row by drum index and the column by image
     * group (ROCK_GROUP, JAZZ_GROUP, ELECTRO_GROUP). Example: the rock snare on an 800 px wide
     * view gives 0.1125 * 800 = 90 px. A factor of 100 puts the drum a hundred view widths to the
     * right, outside the drawn area. placeDrums does not read the PEDAL row.
     */
    public static float[][] FINAL_POSITION_FACTOR_X = {
    	{0.1125f,		0.16f,	0.16125f},	//SNARE
    	{0.185f,		0.2f,	0.185f},  	//HI_TOM 
    	{0.5375f,		100f,	0.6375f}, 	//MID_TOM
    	{0.56875f,		0.6125f, 0.66875f}, //LOW_TOM
    	{-0.0575f,		-0.0575f, -0.0575f}, //CRASH
    	{0.675f,		100f, 100f},		//R_CRASH
    	{-0.04f,		-0.04f, -0.04f},	//HI_HAT
    	{0.75f,			0.625f, 0.75f},		//RIDE
    	{0.0f,			0.0f, 0.0f}			//PEDAL
    };
    
    /**
     * Target Y as a fraction of view height, indexed like the X table. The exception is HI_HAT:
     * placeDrums multiplies its factor by the crash's height and adds the crash's Y. Example: the
     * rock snare on a 480 px tall view gives 0.516 * 480 = 247.68 px.
     */
    public static float[][] FINAL_POSITION_FACTOR_Y = {
	    	{0.516f,		0.4f, 0.516f},		//SNARE
	    	{0.096f,		0.001f, 0.096f},	//HI_TOM
	    	{0.07292f,		100f, 0.07292f}, 	//MID_TOM
	    	{0.47917f,		0.3958f, 0.47917f}, //LOW_TOM
	    	{-0.225f,		-0.1458f, -0.225f}, //CRASH
	    	{-0.225f,		100f, 100f},		//R_CRASH
	    	{0.95f,			1.05f, 0.95f},		//HI_HAT
	    	{0.27917f,		-0.225f, -0.225f},	//RIDE
	    	{0.0f,			0.0f, 0.0f}			//PEDAL
    };

	/**
	 * Image resources as [piece][group][frame]. Pieces 0 to 8 follow the index map and hold two
	 * frames each. Piece 9 is the background and piece 10 the kick, one frame each, and setImages
	 * reads them only at frame 0.
	 */
	public static int[][][] BITMAP_RESOURCES = {																							
		{
		{R.drawable.snare1, 	R.drawable.snare2},
		{R.drawable.jazz_snare1,R.drawable.jazz_snare2},
		{R.drawable.electro_snare1,R.drawable.electro_snare2}},
		
		{
		{R.drawable.hi_tom1, 	R.drawable.hi_tom2},
		{R.drawable.jazz_hi_tom1,	R.drawable.jazz_hi_tom2},
		{R.drawable.electro_hi_tom1, R.drawable.electro_hi_tom2}},
		
		{
		{R.drawable.mid_tom1, 	R.drawable.mid_tom2},
		{R.drawable.mid_tom1, 	R.drawable.mid_tom2}, 
		{R.drawable.electro_mid_tom1, R.drawable.electro_mid_tom2}},
		
		{
		{R.drawable.low_tom1, 	R.drawable.low_tom2},
		{R.drawable.jazz_low_tom1, R.drawable.jazz_low_tom2},
		{R.drawable.electro_low_tom1, R.drawable.electro_low_tom2}},
		
		{
		{R.drawable.crash1, 	R.drawable.crash2},
		{R.drawable.jazz_crash1, R.drawable.jazz_crash2},
		{R.drawable.electro_crash1, R.drawable.electro_crash2}},
		
		{
		{R.drawable.crash1, 	R.drawable.crash2},
		{R.drawable.jazz_crash1, R.drawable.jazz_crash2},
		{R.drawable.electro_crash1, R.drawable.electro_crash2}},
		
		{
		{R.drawable.hi_hat1, 	R.drawable.hi_hat2},
		{R.drawable.jazz_hi_hat1, 	R.drawable.jazz_hi_hat2},
		{R.drawable.electro_hi_hat1, R.drawable.electro_hi_hat2}},
		
		{
		{R.drawable.ride1, 		R.drawable.ride2},
		{R.drawable.jazz_ride1, 	R.drawable.jazz_ride2},
		{R.drawable.electro_ride1, R.drawable.electro_ride2}},		
		
		{
		{R.drawable.pedal1, 	R.drawable.pedal2},
		{R.drawable.jazz_pedal1, 	R.drawable.jazz_pedal2},
		{R.drawable.electro_pedal1, R.drawable.electro_pedal2}},			
		
		{
		{R.drawable.bg},
		{R.drawable.jazz_bg},
		{R.drawable.electro_bg}},
		
		{
		{R.drawable.kick},
		{R.drawable.jazz_kick},
		{R.drawable.electro_kick}},
		
	};

	/**
	 * INDEX MAP
	 */
	public static final int SNARE = 0;
	/**
	 * These values are the rows of every table above and the slots of drumsCollection, which
	 * onDraw and onTouchEvent walk in this order.
	 */
	public static final int HI_TOM = 1;
	public static final int MID_TOM = 2;
	public static final int LOW_TOM = 3;
	public static final int CRASH = 4;
	public static final int R_CRASH = 5;
	public static final int HI_HAT = 6;
	public static final int RIDE = 7;
	public static final int PEDAL = 8;
		
	/**
	 * Named handles to the same objects stored in drumsCollection. Theme and position code uses
	 * these handles, while drawing and touch handling use the array.
	 */
	DrumObject crash, hiHat, hiTom,midTom, lowTom, rightCrash, ride, snare, pedal; 
	
	/**
	 * Drawn centred at the top; its height also sets the pedal's Y.
	 */
	Bitmap kick;
	Bitmap settingsBtn;
	
	/**
	 * Static, so one pool is shared by every GameView; initializeSounds replaces it and
	 * releaseSounds clears it.
	 */
	public static SoundPool sounds;
	
	/**
	 * Image groups, used as the column of BITMAP_RESOURCES and of the position tables. setImages
	 * and placeDrums map themes to these groups.
	 */
	public static final int ROCK_GROUP = 0;
	public static final int JAZZ_GROUP = 1;
	public static final int ELECTRO_GROUP = 2;
	/**
	 * Themes, used as the column of SOUND_RESOURCES and as the value of selectedTheme.
	 */
	public static final int ROCK = 0;
	public static final int JAZZ = 1;
	public static final int FUNK = 2;
	public static final int ELECTRO = 3;
	public static final int DANCE = 4;
	
	private static final int INVALID_POINTER_ID = -1;
	private int mActivePointerId = INVALID_POINTER_ID;
	
	/**
	 * Read by the update task to decide whether to reschedule itself; this class only ever assigns
	 * GAME or PAUSE.
	 */
	public volatile int state; //0 for run; 1 for stop;
	public static final int GAME = 0;
	public static final int PAUSE = 1;	
	public static final int END_GAME = 2;	
	public static final int END_GAME_FINAL = 3;	
	
    private Paint paint;
    private float mPosX;
    private float mPosY;

    private float mLastTouchX;
    private float mLastTouchY;
	
	/**
	 * Must be set before the first layout pass, since onLayout and startAnimation read it.
	 */
	private Main parentActivity;
	
	/**
	 * Clip started with each slide-in animation.
	 */
	public MediaPlayer drumsetSound;
	/**
	 * SoundPool sample IDs from initializeSounds; the constructor passes them to each DrumObject.
	 */
	int crashM, hiHatM, hiTomM, midTomM, lowTomM, rightCrashM, rideM, snareM, pedalM;
	
	/**
	 * Theme index 0 to 4, written by Main.loadProfile before resume().
	 */
	int selectedTheme = 0;
	/**
	 * When true, the update loop keeps ticking after the drums stop, unless settings are pending.
	 */
	boolean useAnimation = false;
	public static final int TAP_EFFECT_DURATION = 400;

	private Handler mHandler;
	
	DrumObject[] drumsCollection;

    /**
     * Runs on the thread that created mHandler. update() may call stopUpdateTimer, so state is
     * checked only after it; a PAUSE there ends the chain instead of posting another tick.
     */
    Runnable mUpdateTimeTask = new Runnable() {
	   public void run() {
		  update();
		  invalidate();
		  if(state==GAME)
			  mHandler.postDelayed(mUpdateTimeTask, period);// reschedule
		  else
			  mHandler.removeCallbacks(mUpdateTimeTask);
	   }
	};        

	/**
	 * Order matters. Sounds load first so the sample IDs exist when the drum objects are built.
	 * mContext and paint are set before initializeDrumsCollection because getImage and the
	 * DrumObject constructor use them.
	 */
	public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        initializeSounds(context);
        mHandler = new Handler();
        mContext = context;
        
        setWillNotDraw(false);

        paint = new Paint();

        // Load the drum images
        initializeDrumsCollection();
        kick = getImage(R.drawable.kick);
        settingsBtn = getImage(R.drawable.settings_button);
    }

	/**
	 * Initialize the sounds
	 * @param context
	 */
	private void initializeSounds(Context context){
        // In the constructor this field is still null, so a new player is created. On later calls
        // the old player is stopped if it is playing and released before a new one is made.
        if(drumsetSound == null){
        	drumsetSound = MediaPlayer.create(context, R.raw.drumset);
        }else{
        	if(drumsetSound.isPlaying()){
    			drumsetSound.stop();
    		}
        	drumsetSound.release();
        	drumsetSound = null;
        	drumsetSound = MediaPlayer.create(context, R.raw.drumset);
        }
       
        // The pool is rebuilt on every call, with at most 10 simultaneous streams on the music
        // stream; IDs returned by the old pool belong to that released pool.
        if(sounds == null){
			sounds = new SoundPool(10, AudioManager.STREAM_MUSIC, 0); 
		}else{
			sounds.release();
			sounds = null;
			sounds = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		}
        // Each load returns a sample ID for the selected theme's column. Loading is asynchronous,
        // so a play request made before it finishes may be silent.
        crashM = sounds.load(context, SOUND_RESOURCES[CRASH][selectedTheme], 1);
        rightCrashM = sounds.load(context, SOUND_RESOURCES[R_CRASH][selectedTheme], 1);
        hiHatM = sounds.load(context, SOUND_RESOURCES[HI_HAT][selectedTheme], 1);
        hiTomM = sounds.load(context, SOUND_RESOURCES[HI_TOM][selectedTheme], 1);
        midTomM = sounds.load(context, SOUND_RESOURCES[MID_TOM][selectedTheme], 1);
        lowTomM = sounds.load(context, SOUND_RESOURCES[LOW_TOM][selectedTheme], 1);
        pedalM = sounds.load(context, SOUND_RESOURCES[PEDAL][selectedTheme], 1);
        snareM = sounds.load(context, SOUND_RESOURCES[SNARE][selectedTheme], 1);
        rideM = sounds.load(context, SOUND_RESOURCES[RIDE][selectedTheme], 1);                
	}
	
	/**
	 * Initialize the drum collection with the default images
	 */
	private void initializeDrumsCollection(){
		// Always starts with the rock images, and setImages swaps frames for the other groups.
		// Slots are filled by index constant so the array lines up with the table rows.
		drumsCollection = new DrumObject[9];
		crash = new DrumObject(paint, getImage(R.drawable.crash1), getImage(R.drawable.crash2), 10,  crashM);
		rightCrash = new DrumObject(paint, getImage(R.drawable.crash1), getImage(R.drawable.crash2), 10,  rightCrashM);
		hiHat = new DrumObject(paint, getImage(R.drawable.hi_hat1), getImage(R.drawable.hi_hat2), 10,  hiHatM);
		hiTom = new DrumObject(paint, getImage(R.drawable.hi_tom1), getImage(R.drawable.hi_tom2), 10,  hiTomM);
		midTom = new DrumObject(paint, getImage(R.drawable.mid_tom1), getImage(R.drawable.mid_tom2), 10,  midTomM);
		lowTom = new DrumObject(paint, getImage(R.drawable.low_tom1), getImage(R.drawable.low_tom2), 10,  lowTomM);
		pedal = new DrumObject(paint, getImage(R.drawable.pedal1), getImage(R.drawable.pedal2), 3,  pedalM);
		snare = new DrumObject(paint, getImage(R.drawable.snare1), getImage(R.drawable.snare2), 10,  snareM);
		ride = new DrumObject(paint, getImage(R.drawable.ride1), getImage(R.drawable.ride2), 10,  rideM);
		
		drumsCollection[SNARE] = snare;
		drumsCollection[HI_TOM] = hiTom;
		drumsCollection[MID_TOM] = midTom;
		drumsCollection[LOW_TOM] = lowTom;
		drumsCollection[CRASH] = crash;
		drumsCollection[R_CRASH] = rightCrash;
		drumsCollection[HI_HAT] = hiHat;
		drumsCollection[PEDAL] = pedal;
		drumsCollection[RIDE] = ride;
	}
	
	/**
	 * Set the images for the drums
	 */
	void setImages(){
		// Maps the theme to an image group: ROCK and FUNK use the rock images, JAZZ its own, and
		// ELECTRO and DANCE the electro images. Any other value keeps ROCK_GROUP.
		int group = ROCK_GROUP;
		switch (selectedTheme) {
			case ROCK:
			case FUNK:
				group = ROCK_GROUP;
				break;
			case JAZZ:
				group = JAZZ_GROUP;
				break;			
			case ELECTRO:
			case DANCE:
				group = ELECTRO_GROUP;
				break;			
			default:
				break;
		}
		
		// Each call decodes two new bitmaps per drum, so every theme change reloads all nine
		// pieces.
		crash.setFrames(getImage(BITMAP_RESOURCES[CRASH][group][0]), getImage(BITMAP_RESOURCES[CRASH][group][1]));
		rightCrash.setFrames(getImage(BITMAP_RESOURCES[R_CRASH][group][0]), getImage(BITMAP_RESOURCES[R_CRASH][group][1]));
		hiHat.setFrames(getImage(BITMAP_RESOURCES[HI_HAT][group][0]), getImage(BITMAP_RESOURCES[HI_HAT][group][1]));
		hiTom.setFrames(getImage(BITMAP_RESOURCES[HI_TOM][group][0]), getImage(BITMAP_RESOURCES[HI_TOM][group][1]));
		midTom.setFrames(getImage(BITMAP_RESOURCES[MID_TOM][group][0]), getImage(BITMAP_RESOURCES[MID_TOM][group][1]));
		lowTom.setFrames(getImage(BITMAP_RESOURCES[LOW_TOM][group][0]), getImage(BITMAP_RESOURCES[LOW_TOM][group][1]));
		pedal.setFrames(getImage(BITMAP_RESOURCES[PEDAL][group][0]), getImage(BITMAP_RESOURCES[PEDAL][group][1]));
		snare.setFrames(getImage(BITMAP_RESOURCES[SNARE][group][0]), getImage(BITMAP_RESOURCES[SNARE][group][1]));
		ride.setFrames(getImage(BITMAP_RESOURCES[RIDE][group][0]), getImage(BITMAP_RESOURCES[RIDE][group][1]));
		// Rows 9 and 10 hold the background and the kick. The background becomes the view's
		// background drawable rather than being painted in onDraw.
		setBackgroundResource(BITMAP_RESOURCES[9][group][0]);				
		
		kick = getImage(BITMAP_RESOURCES[10][group][0]);
		
	}
	
	/**
	 * Places the drum on predefined points
	 */
	private void placeDrums(){
		// Same theme-to-group mapping as setImages.
		int group = ROCK_GROUP;
		
		switch (selectedTheme) {
			case ROCK:
			case FUNK:
				group = ROCK_GROUP;
				break;
			case JAZZ:
				group = JAZZ_GROUP;
				break;			
			case ELECTRO:
			case DANCE:
				group = ELECTRO_GROUP;
				break;			
			default:
				break;
		}
		
		// Targets scale with screenWidth and screenHeight. Before the first layout both are 0, so
		// every scaled target is 0 until initialize recomputes them.
		crash.setX0(screenWidth*FINAL_POSITION_FACTOR_X[CRASH][group]);
		crash.setY0(screenHeight*FINAL_POSITION_FACTOR_Y[CRASH][group]);
		rightCrash.setX0(screenWidth*FINAL_POSITION_FACTOR_X[R_CRASH][group]);
		rightCrash.setY0(screenHeight*FINAL_POSITION_FACTOR_Y[R_CRASH][group]);
		hiHat.setX0(screenWidth*FINAL_POSITION_FACTOR_X[HI_HAT][group]);
		// Hi-hat Y is relative to the crash's current Y. With the rock factor 0.95, a crash at Y
		// -108 that is 200 px tall puts the hi-hat at -108 + 190 = 82.
		hiHat.setY0(crash.getY() + crash.getHeight()*FINAL_POSITION_FACTOR_Y[HI_HAT][group]);
		ride.setX0(screenWidth*FINAL_POSITION_FACTOR_X[RIDE][group]);
		ride.setY0(screenHeight*FINAL_POSITION_FACTOR_Y[RIDE][group]);
		hiTom.setX0(screenWidth*FINAL_POSITION_FACTOR_X[HI_TOM][group]);
		hiTom.setY0(screenHeight*FINAL_POSITION_FACTOR_Y[HI_TOM][group]);
		snare.setX0(screenWidth*FINAL_POSITION_FACTOR_X[SNARE][group]);
		snare.setY0(screenHeight*FINAL_POSITION_FACTOR_Y[SNARE][group]);
		midTom.setX0(screenWidth*FINAL_POSITION_FACTOR_X[MID_TOM][group]);
		midTom.setY0(screenHeight*FINAL_POSITION_FACTOR_Y[MID_TOM][group]);		
		lowTom.setX0(screenWidth*FINAL_POSITION_FACTOR_X[LOW_TOM][group]);
		lowTom.setY0(screenHeight*FINAL_POSITION_FACTOR_Y[LOW_TOM][group]);		
		
		// The pedal is centred horizontally and placed just below the kick bitmap. Example: an 800
		// px view and a 120 px pedal give X = 340.
		pedal.setX0((screenWidth-pedal.getWidth())/2f);
		pedal.setY0(kick.getHeight()); 
	}
	
	/**
	 *Set the drums' target positions outside of the draw area
	 */
	private void removeDrums(){
		
		// Sends the X targets one width past the nearest edge: crash, hi-hat, hi tom and snare go
		// left, and the rest go right. Y targets and the pedal are left unchanged.
		crash.setX0(-1f*crash.getWidth());	
		rightCrash.setX0(screenWidth+1f*rightCrash.getWidth());
		hiHat.setX0(-1f*hiHat.getWidth());
		ride.setX0(screenWidth+1f*ride.getWidth());
		hiTom.setX0(-1f*hiTom.getWidth());
		snare.setX0(-1f*snare.getWidth());
		midTom.setX0(screenWidth+1f*midTom.getWidth());
		lowTom.setX0(screenWidth+1f*lowTom.getWidth());
		
	}
	
	/**
	 *Move the drums to the far left and right so they can return in view
	 */
	private void moveDrumsOut(){

		// Sets the current X one and a half widths past the edge, half a width beyond where
		// removeDrums aims, so each piece starts fully off screen on the side it leaves by.
		crash.setX(-1.5f*crash.getWidth());	
		rightCrash.setX(screenWidth+1.5f*rightCrash.getWidth());
		hiHat.setX(-1.5f*hiHat.getWidth());
		ride.setX(screenWidth+1.5f*ride.getWidth());
		hiTom.setX(-1.5f*hiTom.getWidth());
		snare.setX(-1.5f*snare.getWidth());
		midTom.setX(screenWidth+1.5f*midTom.getWidth());
		lowTom.setX(screenWidth+1.5f*lowTom.getWidth());	
	}
	
	/**
	 * Starts the drum animation
	 * @param factor
	 */
	private void startAnimation(float factor){
		try
        {
			// The drumset clip is skipped while the splash music plays. If the clip is already
			// playing, it is rewound so it restarts.
			if (parentActivity.splashMusic == null || !parentActivity.splashMusic.isPlaying()) {
				//check to see if the MediaPlayer object is playing
				if(drumsetSound.isPlaying()){
					drumsetSound.seekTo(0);											
				}
				drumsetSound.start();
			}						
        }
        catch (IllegalStateException e)
        {
        	// Reached when a MediaPlayer call above throws IllegalStateException, such as
        	// splashMusic.isPlaying after Main.onStop has released it. The clip then plays without
        	// the splash check.
        	if(drumsetSound.isPlaying()){
        		drumsetSound.seekTo(0);
			}
        	drumsetSound.start();      	
        }

	        	
        // Each drum gets a value scaled by factor and truncated. With 0.6 the values in call order
        // are 6, 12, 18, 24, 30, 36, 30, 30; with 0.4 they are 4, 8, 12, 16, 20, 24, 20, 20. The
        // pedal is not animated.
        hiTom.startAnimation((int)( 10*factor));
		midTom.startAnimation((int)( 20*factor));
		lowTom.startAnimation((int)( 30*factor));
		snare.startAnimation((int)( 40*factor));
		hiHat.startAnimation((int)( 50*factor));
		crash.startAnimation((int)( 60*factor));
    	ride.startAnimation((int)(50*factor));
    	rightCrash.startAnimation((int)( 50*factor));
    	
		// Restarts the tick loop so the movement is drawn.
		startUpdateTimer();
	}

	public void setParentActivity(Main parentActivity) {
		this.parentActivity = parentActivity;
	}
	
	private Context mContext;//to get resources
	/**
	 * Set from the view size in initialize; 0 until then.
	 */
	private int screenHeight = 0;
	private int screenWidth = 0;
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		
		super.onLayout(changed, l, t, r, b);
		// Lays out the kit only while Main is between onResume and onPause. Every such layout pass
		// re-runs initialize and so restarts the animation.
		if (parentActivity.resume) {
			initialize();
		} 
	}
	
	/**
	 * Decodes a new Bitmap on each call and needs mContext, which the constructor sets.
	 */
	public Bitmap getImage(int id) {		
		  return BitmapFactory.decodeResource(mContext.getResources(),id);
	}
	
	private void initialize() {
     // The size must be read here, after layout, because placeDrums scales its targets by it.
     screenWidth = this.getWidth();
     screenHeight = this.getHeight();

     placeDrums();
     moveDrumsOut();
     invalidate();
     startAnimation(0.6f);
	}

	/**
	 * Stops ticking and keeps the drum positions.
	 */
	public void halt(){
		stopUpdateTimer();
	}

	/**
	 * Set by a release on the settings button. update() opens Settings once the drums stop moving,
	 * and the next resume() clears the flag.
	 */
	boolean showSettings = false;
	public void resume(){
		showSettings = false;
		initializeSounds(mContext);
		setImages();
		moveDrumsOut();
		placeDrums();
		// startAnimation already starts the timer. This second call still leaves only one pending
		// tick, because startUpdateTimer removes any queued tick before posting.
		startAnimation(0.6f);		
		startUpdateTimer();
	}
	
	/**
	 * This function is called by the update timer task
	 */
	private void update(){
		//update positions
		boolean animation = false;
		
		// Every drum is updated each tick; the loop does not stop at the first moving one, so all
		// pieces advance together.
		for(DrumObject i : drumsCollection){
			if(i.update())
				animation = true;
		}

		
		// Stops when nothing moved and either animation is off or settings are pending. With
		// useAnimation on and no settings request, the loop keeps ticking after the drums settle.
		if((!animation && !useAnimation) || (!animation && showSettings)){
			stopUpdateTimer();
			if(drumsetSound.isPlaying()){
    			drumsetSound.stop();	
    			// A stopped MediaPlayer must be prepared again before start, so prepareAsync
    			// readies it for the next animation.
    			drumsetSound.prepareAsync();
    		}
			if(showSettings){
				showSettings();
			}				
		}
	}
	
	protected void onDraw(Canvas canvas) {
		// Draw order sets the layering: the kick first, then the drums by index so PEDAL is on
		// top, then the settings button. Kick X uses integer division, e.g. (801 - 100) / 2 = 350.
		canvas.drawBitmap(kick, (screenWidth - kick.getWidth())/2,
                0, paint);
				
		for(DrumObject i : drumsCollection ){
			i.draw(canvas);
		}		
		
		// The button sits 8% of its width from the left, and its bottom is 8% of its height above
		// the view bottom.
		canvas.drawBitmap(settingsBtn, (settingsBtn.getWidth()*0.08f),
		        screenHeight - settingsBtn.getHeight()*1.08f, paint);
	}
	
	
	public void playSound(int soundId){
		// The arguments are left and right volume 1, priority 1, loop 0 (play once) and rate 1.
		sounds.play(soundId, 1, 1, 1, 0, 1);
	}

	public void playSound(int soundId, boolean loop){
		// Loop -1 repeats until the stream is stopped.
		if(loop)
			sounds.play(soundId, 1, 1, 1, -1, 1);
		else 
			sounds.play(soundId, 1, 1, 1, 0, 1);
	}	
	
	/**
	 * Inclusive bounds check that also requires the drum to be visible.
	 */
	private boolean isClicked(DrumObject image, float x, float y){
		if(x >= image.getX() && x <= (image.getX()+image.getWidth()) && 
				y >= image.getY() && y <= (image.getY()+image.getHeight()) && image.isVisible()){
			return true;
		}
		return false;
	}
	
	/**
	 * Starts the update timer for the animation and updating
	 */
	protected void startUpdateTimer() {
		 // Removing first keeps a single tick chain. state must be GAME before posting so that the
		 // task reschedules.
		 mHandler.removeCallbacks(mUpdateTimeTask);
		 state = GAME;
		 mHandler.postDelayed(mUpdateTimeTask, period);
	}
	
	/**
	 * Stops the update timer for the animation and updating
	 */
	protected void stopUpdateTimer() {
		 // Setting PAUSE also stops a tick that is already running from posting another.
		 state = PAUSE;
		 mHandler.removeCallbacks(mUpdateTimeTask);
	}
	
	/**
	 * Returns true if the DrumObject was clicked at x, y
	 * @param object
	 * @param x
	 * @param y
	 * @return
	 */
	private boolean isObjectClicked(DrumObject object, float x, float y){
		// Same inclusive bounds as isClicked, but visibility is ignored.
		if((object.getX() <= x && (object.getX() + object.getWidth()) >= x) &&
				(object.getY() <= y && (object.getY() + object.getHeight()) >= y)){
			return true;
		}
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		
		// Masking drops the pointer index bits so that multi-touch actions match these cases.
		switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
            	// Searches from the highest index, which onDraw paints last and so on top. It
            	// stops at the first drum whose isTouched returns true; the true argument marks a
            	// press.
            	for(int i = drumsCollection.length-1; i >= 0; i--){
            		if(drumsCollection[i].isTouched(ev.getX(), ev.getY(), true)){
            			break;
            		}
            	}
            	break;
            }
            
            case MotionEvent.ACTION_UP: {      
            	
            	// The settings hit area is the button-sized rectangle in the bottom-left corner. A
            	// release there sends the drums off screen, runs a faster animation and flags
            	// settings, which update() opens once motion ends. Otherwise the release goes to
            	// the drums with false.
            	if(ev.getX()<settingsBtn.getWidth() &&  ev.getY()>screenHeight-settingsBtn.getHeight()){
        			removeDrums();
        			startAnimation(0.4f);	
        			showSettings = true;
        		}
            	else
            	for(int i = drumsCollection.length-1; i >= 0; i--){
            		if(drumsCollection[i].isTouched(ev.getX(), ev.getY(), false)){
            			break;
            		}
            	}
            	
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
            	// Every pointer still down is tested, not just the new one, so fingers held on a
            	// drum reach isTouched again.
            	final int pointerCount = ev.getPointerCount();

                for (int i = 0; i < pointerCount; i++) {
                    final int x1 = (int)ev.getX(i);
                    final int y1 = (int)ev.getY(i);
                    
                    for(int j = drumsCollection.length-1; j >= 0; j--){
                		if(drumsCollection[j].isTouched(x1,y1, true)){
                			break;
                		}
                	}
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {            	
            	// Also walks every pointer, including the one being lifted, each with false.
            	final int pointerCount = ev.getPointerCount();

                for (int i = 0; i < pointerCount; i++) {
                    final int x1 = (int)ev.getX(i);
                    final int y1 = (int)ev.getY(i);
                    
                    for(int j = drumsCollection.length-1; j >= 0; j--){
                		if(drumsCollection[j].isTouched(x1,y1, false)){
                			break;
                		}
                	}
                }
                break;
            }
		}	
		// Consuming every event keeps this view receiving the rest of each gesture.
		return true;
	}
	
	public void releaseSounds(){
		// The fields are nulled so the next initializeSounds builds new players.
		if(sounds != null){
			sounds.release();
			sounds = null;
		}
		if(drumsetSound != null){
	       	drumsetSound.release();
	       	drumsetSound = null;
		}
	}
	
	public void showSettings(){
		// Passes the launching intent's extras, if any, on to the Settings activity.
		Intent settingsIntent = new Intent(mContext, Settings.class);
		Bundle b = parentActivity.getIntent().getExtras();
		if(b!=null){
			settingsIntent.putExtras(b);
		}		
		parentActivity.startActivity(settingsIntent);
	}
	
}

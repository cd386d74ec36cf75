/*
 * Builds an animated landscape home screen entirely in code: a blinking princess, start and rate
 * buttons, glitter, lamps, falling snow and bursts of kisses. Every view is placed with
 * RelativeLayout margins scaled from an 800x480 design to the real display. onCreate measures the
 * screen, and then each builder adds its views and schedules its own java.util.Timer. Each timer
 * task hands its work to the UI thread with runOnUiThread, so the shared counters are only touched
 * on the main thread. Tapping the princess starts a kiss burst, while the start and rate buttons
 * spray 30 flakes and then open ChooseCake or the store page.
 */
package com.mellevia.princesscakeschristmasedition;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A single listener serves the touch area and both buttons, and onClick tells them apart by view
 * id.
 */
public class HomePage extends Activity implements View.OnClickListener {

	/**
	 * This class only reads the flag. While it is true the princess, glitter, lamp, snow and
	 * kiss-spawning tasks keep running, and once it is false each of them cancels itself on its
	 * next tick.
	 */
	public static boolean B_Global = true;

	private AdView adView;
	/**
	 * Holds 30 flakes, matching the wrap at 30 in snowFall and TimerSnow.
	 */
	private ImageView[] _image_snowflake = new ImageView[30]; // snowflake
	private ImageView[] _image_light = new ImageView[7]; // light
	/**
	 * The kiss views are reused for every burst and indexed by kiss_shown and kiss_removed, both
	 * of which count from 0 up to kiss_total.
	 */
	private ImageView[] _image_kiss = new ImageView[145]; // kiss
	private ImageView[] _glitter = new ImageView[3];
	private int[] int_light = new int[7];
	/**
	 * Each Timer runs its tasks on its own background thread. A cancelled TimerTask cannot be
	 * scheduled again, so every start method builds a new task object, and onDestroy cancels all
	 * of these timers.
	 */
	private Timer tim_glitter = new Timer();
	private Timer tim_stop = new Timer();
	private Timer tim_princes = new Timer();
	private Timer tim_light = new Timer();
	private Timer tim_snowflake = new Timer();
	private Timer tim_snow = new Timer();
	private Timer tim_kissCount = new Timer();
	private Timer tim_startanim = new Timer();
	private Timer tim_startRemoveStop = new Timer();
	private Timer tim_Rateanim = new Timer();
	private Timer tim_RateRemoveStop = new Timer();
	private ImageView _image_princes;
	private ImageButton _Button_start, _Button_rate;

	/**
	 * These are square sizes in pixels, scaled by screen height over 480.
	 */
	private int light_WidthHeigth, snowflakeBig_WidthHeigth,
			snowflakeSmoll_WidthHeigth;

	/**
	 * Filled once by screen_sizes and read by every builder, so they hold zero until it has run.
	 */
	private int _ImageStartX, _ImageStartY, _ImageRateX, _ImageRateY,
			_ImagePrincesWidth, _ImagePrincesHeight, _ImageStartWidth,
			_ImageStart_Heigth, _ImageRateWidth, _ImageRate_Heigth, Kiss_CordsX,
			Kiss_CordsY, SecreenWidth, SecreenHeigth;

	/**
	 * This is the princess animation state: 0 shows princess1, 1 shows princess2 (a blink), and 2
	 * holds the tapped princess3 face.
	 */
	private int princes_count = 0;

	private TimerTask mTimerTask_princes;
	private TimerTask mTimerTask_glitter;

	/**
	 * Each flake's start x is random, and its start y is minus the big flake size so that it
	 * begins above the top edge.
	 */
	private int[] _image_snowflakeX = new int[30], _image_snowflakeY = new int[30];
	// order in which the three glitter images flash
	private int[] gliter_order = { 0, 1, 2, 1, 0, 2, 1, 2, 0, 1 };
	/**
	 * This is an index into gliter_order that runs from 0 to 9 and then wraps.
	 */
	private int gliter_count = 0;

	private Random ran = new Random();
	private Random ran_light = new Random();
	private TimerTask mTimerTask_snowflake;
	private TimerTask mTimerTask_kissCount;
	private TimerTask mTimerTask_snow;
	private int snowflake_count = 1;
	/**
	 * This picks the lamp task's phase: false lights two random lamps on the next tick, and true
	 * lights one.
	 */
	private boolean b_light = true;
	/**
	 * These are the indices of the lit lamps. Their starting values of 2, 2 and 3 match lamp 2,
	 * which light() draws lit, so the first tick turns lamp 2 off before lighting a random lamp
	 * from 0 to 3.
	 */
	private int light_count1 = 2, light_count2 = 2, light_count3 = 3,
			kiss_total = 0;
	private TimerTask mTimerTask_light;
	int[] kiss_number = new int[20];
	/**
	 * This is the index of the next kiss view that kiss_stop removes.
	 */
	int kiss_removed = 0;
	/**
	 * This is the index of the next flake that TimerSnow removes.
	 */
	int snow_timercount = 0;
	private AnimationSet anim = new AnimationSet(true);
	/**
	 * This is the length in ms of each kiss animation and also the delay before kiss_stop begins.
	 * Kiss k is added at about 50k ms and removed at about 1300+50k ms, just as its animation
	 * ends.
	 */
	private int animduration = 1300;
	private TimerTask mTimerTask_stop;
	private int princes_ticks = 1, kiss_shown = 0;
	/**
	 * This sets the number of 5 ms ticks that state 2 lasts. It is set to 300 on a tap and back to
	 * 0 when a burst ends.
	 */
	private int kiss_pose_ticks = 0;
	private ViewGroup mainGroup;
	/**
	 * This is true from the end of one burst's removals until the spawning of the next burst
	 * finishes. kiss_func clears it when spawning ends, so taps during the removal phase are
	 * ignored.
	 */
	boolean b_stop = true;
	/**
	 * A flake falls for this many ms, which is also TimerSnow's start delay.
	 */
	long animation_duration = 5000;

	long duration_StartRate = 700;
	/**
	 * These are the index of the next spray flake to add for the start and rate buttons.
	 */
	int start_count = 0, Rate_count = 0;
	ImageView[] im_start = new ImageView[30];
	private TimerTask mTimerTask_startanim;
	int Remove_countStart = 0;
	/**
	 * Each start-spray flake fades and moves for this many ms, and removal begins after the same
	 * delay.
	 */
	long startanim_duration = 1000;
	private AnimationSet start_anim = new AnimationSet(true);
	/**
	 * This is where the start spray's flakes originate. On an 800x480 screen it works out as 648 +
	 * 69 - 20 = 697 across and 0.9*81 = 72 down.
	 */
	int im_startX;
	int im_startY;

	ImageView[] im_Rate = new ImageView[30];
	private TimerTask mTimerTask_startRemoveStop;
	private TimerTask mTimerTask_Rateanim;
	private TimerTask mTimerTask_RateRemoveStop;

	int Remove_countRate = 0;
	long Rateanim_duration = 1000;
	private AnimationSet Rate_anim = new AnimationSet(true);
	int im_RateX;
	int im_RateY;

	/**
	 * These stay false while a spray is running, so repeated taps on the same button cannot start
	 * a second one.
	 */
	boolean b_Rate = true;
	boolean b_start = true;
	private ImageView _touch_princes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature has to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.home_page);

		// find SecreenWidth & SecreenHeigth
		Display display = getWindowManager().getDefaultDisplay();
		SecreenHeigth = display.getHeight();
		SecreenWidth = display.getWidth();

		mainGroup = findViewById(R.id.gamepage);
		// The banner is added first, and princes_button then raises it above the princess image
		// added after it.
		adView = new AdView(this, AdSize.BANNER, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		mainGroup.addView(adView);
		adView.loadAd(new AdRequest());

		// screen_sizes must come first because every builder reads its sizes. The order of addView
		// also sets the stacking: the touch area is added last, so it sits on top and receives the
		// taps over the princess.
		screen_sizes();
		princes_button();
		glitter();
		SnowCreate();
		light();
		kiss_create();
		Start_create();
		Rate_create();

		// invisible touch area over the princess that triggers the kisses
		_touch_princes = new ImageView(HomePage.this);
		_touch_princes.setId(9137);
		// This is a 110x150 box on the 800x480 design. On a 1280x720 screen that becomes 176x225,
		// with a left margin of 1280/9 = 142.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				110 * SecreenWidth / 800, 150 * SecreenHeigth / 480);

		lp.setMargins(SecreenWidth / 9, 0, 0, 0);

		_touch_princes.setLayoutParams(lp);
		_touch_princes.setOnClickListener(HomePage.this);
		mainGroup.addView(_touch_princes);
	}

	/**
	 * Turns the display size into pixel geometry by scaling design values and screen fractions.
	 * For an 800x480 screen the princess is 254x480, start is 138x156 at (648,81), and rate is
	 * 105x124 at (664,285).
	 */
	void screen_sizes() {
		_ImagePrincesHeight = SecreenHeigth;
		_ImagePrincesWidth = 254 * SecreenWidth / 800;

		_ImageStartWidth = 138 * SecreenWidth / 800;
		_ImageStart_Heigth = 156 * SecreenHeigth / 480;
		_ImageStartX = (int) (0.81 * SecreenWidth);
		_ImageStartY = (int) (0.17 * SecreenHeigth);

		_ImageRateWidth = 105 * SecreenWidth / 800;
		_ImageRate_Heigth = 124 * SecreenHeigth / 480;
		// This centres the rate button under start, for example 648 + (138-105)/2 = 664.
		_ImageRateX = _ImageStartX
				+ (_ImageStartWidth - _ImageRateWidth)
				/ 2;
		// The rate button sits 10% of the screen height below the bottom of start, for example 81
		// + 156 + 48 = 285.
		_ImageRateY = (int) (_ImageStartY + _ImageStart_Heigth + 0.10 * SecreenHeigth);

		snowflakeBig_WidthHeigth = 40 * SecreenHeigth / 480;
		snowflakeSmoll_WidthHeigth = 30 * SecreenHeigth / 480;
		light_WidthHeigth = 51 * SecreenHeigth / 480;

		Kiss_CordsX = (int) (0.16 * SecreenWidth);
		Kiss_CordsY = (int) (0.27 * SecreenHeigth);

		im_startX = (int) (_ImageStartX + (_ImageStartWidth / 2F) - (snowflakeBig_WidthHeigth / 2F));
		im_startY = (int) (0.9 * _ImageStartY);

		im_RateX = (int) (_ImageRateX + (_ImageRateWidth / 2F) - (snowflakeBig_WidthHeigth / 2F));
		im_RateY = _ImageRateY;
	}

	/**
	 * Adds the princess and starts its blink timer. It then adds the start and rate buttons with
	 * ids 16 and 17, which are the ids onClick checks.
	 */
	void princes_button() {
		_image_princes = new ImageView(HomePage.this);
		_image_princes.setId(15);
		_image_princes.setBackgroundResource(R.drawable.princess1);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				_ImagePrincesWidth, _ImagePrincesHeight);
		lp.setMargins(0, 0, 0, 0);
		_image_princes.setLayoutParams(lp);
		_image_princes.setTag(this);
		mainGroup.addView(_image_princes);
		// The princess was added after the ad banner, so this puts the banner back on top.
		adView.bringToFront();

		princes();

		_Button_start = new ImageButton(HomePage.this);
		_Button_start.setId(16);
		_Button_start.setOnClickListener(HomePage.this);
		_Button_start.setTag(this);
		_Button_start.setBackgroundResource(R.drawable.start);
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				_ImageStartWidth, _ImageStart_Heigth);
		lp1.setMargins(_ImageStartX, _ImageStartY, 0, 0);
		_Button_start.setLayoutParams(lp1);
		mainGroup.addView(_Button_start);

		_Button_rate = new ImageButton(HomePage.this);
		_Button_rate.setId(17);
		_Button_rate.setOnClickListener(HomePage.this);
		_Button_rate.setTag(this);
		_Button_rate.setBackgroundResource(R.drawable.rate);
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
				_ImageRateWidth, _ImageRate_Heigth);
		lp2.setMargins(_ImageRateX, _ImageRateY, 0, 0);
		_Button_rate.setLayoutParams(lp2);
		mainGroup.addView(_Button_rate);

	}

	void princes() {
		mTimerTask_princes = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Once the flag turns false, only this princess task is cancelled and the
						// image keeps whatever face it last had.
						if (B_Global) {

							// State 0 shows princess1 until princes_ticks reaches 220 (about 1.1 s
							// at 5 ms ticks). State 1 shows princess2 for about 50 ticks (0.25 s).
							// State 2 is entered from a tap on the touch area.
							if (princes_count == 0) {
								if ((princes_ticks % 220) == 0) {
									princes_ticks = 1;
									_image_princes
											.setBackgroundResource(R.drawable.princess2);
									princes_count = 1;
								}

							} else if (princes_count == 1) {
								if ((princes_ticks % 50) == 0) {
									princes_ticks = 0;
									_image_princes
											.setBackgroundResource(R.drawable.princess1);
									princes_count = 0;

								}
							} else if (princes_count == 2) {
								// kiss_pose_ticks must be non-zero whenever princes_count is 2, or this
								// modulo throws. onClick sets it to 300 before entering state 2,
								// which at 5 ms per tick keeps the tapped face for about 1.5 s.
								if ((princes_ticks % kiss_pose_ticks) == 0) {
									Log.d("kiss_pose_ticks", Integer.toString(kiss_pose_ticks));
									princes_ticks = 1;
									_image_princes
											.setBackgroundResource(R.drawable.princess1);
									princes_count = 0;

								}
							}
							// The counter increments after the state check, so after a reset to 1
							// the next comparison is made at 2.
							princes_ticks++;
						}

						else {
							stopTask_princes();
						}
					}
				});

			}
		};
		// 5 ms period. Every princes_ticks threshold above is measured in these ticks.
		tim_princes.scheduleAtFixedRate(mTimerTask_princes, 0, 5);
	}

	/**
	 * Places three small glitter views near the top of the princess and starts a repeating fade on
	 * one of them at a time.
	 */
	void glitter() {
		for (int i = 0; i < 3; i++) {
			_glitter[i] = new ImageView(HomePage.this);
			_glitter[i].setId(i + 11111);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					(38 * SecreenWidth / 800), (45 * SecreenHeigth / 480));
			// These left offsets are 9%, 14% and 19% of the width, for example 72, 112 and 152 px
			// on an 800-wide screen.
			if (i == 0) {
				lp.setMargins(9 * SecreenWidth / 100,
						6 * SecreenHeigth / 100, 0, 0);
			} else if (i == 1) {
				lp.setMargins(14 * SecreenWidth / 100,
						3 * SecreenHeigth / 100, 0, 0);
			} else if (i == 2) {
				lp.setMargins(19 * SecreenWidth / 100,
						4 * SecreenHeigth / 100, 0, 0);
			}

			_glitter[i].setLayoutParams(lp);
			mainGroup.addView(_glitter[i]);
		}

		mTimerTask_glitter = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (B_Global) {
							// gliter_order picks which of the three glitter images fades next. Each
							// fade lasts 1500 ms, the same as the timer period.
							_glitter[gliter_order[gliter_count]]
									.setBackgroundResource(R.drawable.glitter);

							long animduration_gliter = 1500;
							AlphaAnimation alpha_anim = new AlphaAnimation(1.0f,
									0f);
							alpha_anim.setDuration(animduration_gliter);
							_glitter[gliter_order[gliter_count]]
									.setAnimation(alpha_anim);

							// Wraps after index 9, matching the 10 entries of gliter_order.
							if (gliter_count < 9) {
								gliter_count++;
							} else {
								gliter_count = 0;
							}
						} else {
							// Cancelling the task leaves its Timer thread alive until onDestroy
							// cancels the Timer itself.
							mTimerTask_glitter.cancel();
						}
					}
				});
			}
		};
		tim_glitter.schedule(mTimerTask_glitter, 0, 1500);
	}

	@Override
	 public void onClick(View v)
     {
    	 // The touch area is the only view whose id is read from the field, while the buttons are
    	 // matched against their fixed ids 16 and 17.
    	 if(v.getId() == _touch_princes.getId()) {
    		 	Log.d("es mta onclic0", Integer.toString(_image_princes.getId()));
     		if(b_stop){
     			// kiss_total is the size of the current burst. kiss_func and kiss_stop both read it
     			// on every tick, so raising it mid-burst lengthens both. This guard keeps it at
     			// most 71+18 = 89, inside the 145 kiss images.
     			if(kiss_total<72){
     			   Log.d("kisss ++ ", Integer.toString(kiss_total));

    	           // This gives state 2 its 300-tick hold, so the modulo in the princess task has
    	           // a non-zero divisor.
    	           if(kiss_pose_ticks<2400){
    	        	   kiss_pose_ticks=300;
    	           }
    	           // Here is a trace of one burst. The first tap leaves the total at 0, so the
    	           // branch below sets it to 18 and starts kiss_func. Each further accepted tap
    	           // adds 18, giving 36, 54 and then 72, after which the guard rejects more.
    	           if(kiss_total>=18)
    	           {
    	        	   kiss_total=kiss_total+18;
    	           }
    			  }
    			  // first tap starts a new burst of kisses
    			  if(kiss_total==0){
    				  Log.d("es mta onclic mej ", Integer.toString(1));
    	        		princes_ticks=1;
    				    princes_count=2;
    				   kiss_total=kiss_total+18;
    				 kiss_func();
    			  }
    			 // Every accepted tap shows princess3, and princes state 2 switches back to
    			 // princess1 once kiss_pose_ticks have passed.
    			 _image_princes.setBackgroundResource(R.drawable.princess3);
    			 Log.d("es mta onclic mej ", Integer.toString(2));
    		 } 
    		 
    		
    	 }
    	 else if (v.getId() == 16) {
    		 // The spray and its removal are started together. The removal task finishes by
    		 // calling intentstart and resetting b_start.
    		 if(b_start){
    			 b_start = false;
    		  Start_anim();
   		 	RemoveStart_ImageAnim();
    		 }
		
	} else if ((v.getId() == 17) && (b_Rate == true)) {
		b_Rate = false;
        Rate_anim();
		RemoveRate_ImageAnim();
 		
	}
  }

	/**
	 * Places seven lamps, with 0 to 2 around the start button and 3 to 6 around the rate button.
	 * It then flips them every second between two lit lamps and one lit lamp.
	 */
	void light() {
		for (int i = 0; i < 7; i++) {
			_image_light[i] = new ImageView(HomePage.this);
			_image_light[i].setId(i + 1744);
			_image_light[i].setBackgroundResource(R.drawable.light2);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					light_WidthHeigth, light_WidthHeigth);
			if (i == 0) {
				lp.setMargins(_ImageStartX - (light_WidthHeigth / 6),
						_ImageStartY - (light_WidthHeigth / 2), 0, 0);
			} else if (i == 1) {
				lp.setMargins(
						_ImageStartX
								+ (((_ImageStartWidth - (light_WidthHeigth * 13 / 10)) / 2)),
						_ImageStartY - (light_WidthHeigth * 4 / 3), 0, 0);
			} else if (i == 2) {
				lp.setMargins(_ImageStartX + (light_WidthHeigth * 8 / 5),
						_ImageStartY - (light_WidthHeigth / 2), 0, 0);
				// Lamp 2 starts lit, which matches the initial light_count1 and light_count2 of 2.
				_image_light[i].setBackgroundResource(R.drawable.light);
			} else if (i == 3) {
				lp.setMargins(_ImageRateX - (light_WidthHeigth / 4),
						_ImageRateY - (light_WidthHeigth * 7 / 20), 0, 0);
			} else if (i == 4) {
				lp.setMargins(SecreenWidth - (light_WidthHeigth * 11 / 10),
						_ImageRateY - (light_WidthHeigth * 4 / 5), 0, 0);
			} else if (i == 5) {
				lp.setMargins(_ImageRateX - (light_WidthHeigth),
						(_ImageRateY + ((_ImageRate_Heigth * 9 / 10))), 0, 0);
			} else if (i == 6) {
				lp.setMargins(_ImageRateX + (_ImageRateWidth * 7 / 10),
						(_ImageRateY + (_ImageRate_Heigth * 9 / 10)), 0, 0);
			}

			_image_light[i].setLayoutParams(lp);
			mainGroup.addView(_image_light[i]);
		}

			mTimerTask_light = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (B_Global) {
								// alternate between lighting two random lamps and one random lamp
								if (!b_light) {
									light_count1 = ran_light.nextInt(6);
									int t_count;
									for (t_count = light_count1; t_count < 7; t_count++) {
										int t = int_light[light_count1];
										int_light[light_count1] = int_light[light_count1 + 1];
										int_light[light_count1 + 1] = t;
									}

									light_count2 = ran_light.nextInt(5);
									for (t_count = light_count2; t_count < 6; t_count++) {
										int t = int_light[light_count2];
										int_light[light_count2] = int_light[light_count2 + 1];
										int_light[light_count2 + 1] = t;
									}
									_image_light[light_count3]
											.setBackgroundResource(R.drawable.light2);

									_image_light[light_count2]
											.setBackgroundResource(R.drawable.light);
									_image_light[light_count1]
											.setBackgroundResource(R.drawable.light);
									b_light = true;
									// Returning here keeps the one-lamp branch below from running
									// in the same tick, which would undo the lamps just lit.
									return;
								}

								if (b_light) {
									// The one-lamp phase turns off both lamps from the previous
									// phase and lights one lamp chosen from 0 to 3.
									light_count3 = ran_light.nextInt(4);

									_image_light[light_count1]
											.setBackgroundResource(R.drawable.light2);

									_image_light[light_count2]
											.setBackgroundResource(R.drawable.light2);

									_image_light[light_count3]
											.setBackgroundResource(R.drawable.light);

									b_light = false;
								}
							} else {
								mTimerTask_light.cancel();
							}
						}
					});

				}
			};
			tim_light.scheduleAtFixedRate(mTimerTask_light, 0, 1000);
	}

	/**
	 * Prepares 30 small flake views for the start spray, all positioned at im_startX and
	 * im_startY. They are only added to the screen by Start_anim.
	 */
	void Start_create() {

		for (int i = 0; i < 30; i++) {
			 im_start[i] = new ImageView(HomePage.this);
			 im_start[i].setId(2827+i);

			 RelativeLayout.LayoutParams lp = new
			 RelativeLayout.LayoutParams(snowflakeSmoll_WidthHeigth,
			 snowflakeSmoll_WidthHeigth);
			 lp.setMargins(im_startX, im_startY, 0, 0);
			 im_start[i].setLayoutParams(lp);
		}

	}

	/**
	 * Adds one flake every 50 ms, so all 30 are in place by about 1500 ms. Each flake moves and
	 * fades over startanim_duration, and on the 31st tick the task removes all 30 and resets
	 * start_count.
	 */
	void Start_anim() {
		mTimerTask_startanim = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					public void run() {

						if (start_count >= 30) {
							mTimerTask_startanim.cancel();
							for (int i = 0; i < 30; i++) {
								mainGroup.removeView(im_start[i]);
							}
							start_count = 0;
						} else {
							im_start[start_count]
									.setBackgroundResource(R.drawable.snowflake1);
							mainGroup.addView(im_start[start_count]);
							AlphaAnimation AlphaAnim_Start = new AlphaAnimation(
									1.0f, 0.2f);

							AlphaAnim_Start.setDuration(startanim_duration);

							// random horizontal spread around the button
							int x = (ran.nextInt((_ImageStartWidth * 5)) - ((_ImageStartWidth * 5) / 2));
							// The vertical target is the button top plus half its height, for
							// example 81 + 78 = 159.
							int y = (int) (_ImageStartY + (0.5 * _ImageStart_Heigth));
							int X = (int) (0.01F * SecreenWidth);
							int Y = (int) (0.01F * SecreenHeigth);
							TranslateAnimation TranslateAnim_Start = new TranslateAnimation(
									X, x, Y, y);
							TranslateAnim_Start.setDuration(startanim_duration);

							// A fresh AnimationSet is needed for every flake, because the previous
							// one is still attached to the last flake added.
							start_anim = new AnimationSet(true);
							start_anim.addAnimation(TranslateAnim_Start);
							start_anim.addAnimation(AlphaAnim_Start);
							im_start[start_count].setAnimation(start_anim);

							start_count++;
						}
					}

				});
			}

		};
		tim_startanim.schedule(mTimerTask_startanim, 0, 50);
	}

	/**
	 * Starts startanim_duration after the spray and removes one flake every 50 ms. Flake i is
	 * added at about 50i ms and removed at about 1000+50i ms, right as its 1000 ms animation ends.
	 * After 30 removals, at about 2500 ms, the task opens ChooseCake.
	 */
	void RemoveStart_ImageAnim() {
		mTimerTask_startRemoveStop = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (Remove_countStart < 30) {
							mainGroup.removeView(im_start[Remove_countStart]);
							Remove_countStart++;
						} else {
							mTimerTask_startRemoveStop.cancel();
							Remove_countStart = 0;
							b_start = true;
							intentstart();
						}
					}
				});
			}
		};
		tim_startRemoveStop.schedule(mTimerTask_startRemoveStop,
				startanim_duration, 50);

	}

	void intentstart(){
		Intent setIntent = new Intent(HomePage.this, ChooseCake.class);
         startActivity(setIntent);
	}

	/************************************************************************************************************/
	void Rate_create() {

		for (int i = 0; i < 30; i++) {
			 im_Rate[i] = new ImageView(HomePage.this);
			 im_Rate[i].setId(2861+i);

			 RelativeLayout.LayoutParams lp = new
			 RelativeLayout.LayoutParams(snowflakeSmoll_WidthHeigth,
			 snowflakeSmoll_WidthHeigth);
			 lp.setMargins(im_RateX, im_RateY, 0, 0);
			 im_Rate[i].setLayoutParams(lp);
		}

	}

	/**
	 * Works like Start_anim but uses the rate button's geometry, spreading flakes within plus or
	 * minus 2.5 rate-button widths.
	 */
	void Rate_anim() {

		mTimerTask_Rateanim = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (Rate_count >= 30) {
							mTimerTask_Rateanim.cancel();
							for (int i = 0; i < 30; i++) {
								mainGroup.removeView(im_Rate[i]);
							}
							Rate_count = 0;
						} else {
							im_Rate[Rate_count]
									.setBackgroundResource(R.drawable.snowflake1);
							mainGroup.addView(im_Rate[Rate_count]);

							AlphaAnimation AlphaAnim_Rate = new AlphaAnimation(
									1.0f, 0.2f);
							AlphaAnim_Rate.setDuration(Rateanim_duration);
							
							  int x = (ran.nextInt((_ImageRateWidth * 5)) -((_ImageRateWidth * 5) / 2));
							  int y =	(int) (_ImageRateY + (0.5 *_ImageRate_Heigth));
								  int X =	(int) (0.01F * SecreenWidth); 
								  int Y =(int) (0.01F* SecreenHeigth);
								 
							TranslateAnimation TranslateAnim_Rate = new TranslateAnimation(X, x, Y, y);
							TranslateAnim_Rate.setDuration(Rateanim_duration);
							Rate_anim = new AnimationSet(true);
							Rate_anim.addAnimation(TranslateAnim_Rate);
							Rate_anim.addAnimation(AlphaAnim_Rate);
							im_Rate[Rate_count].setAnimation(Rate_anim);
							
							Rate_count++;
						}

					}
				});
			}

		};
		tim_Rateanim.schedule(mTimerTask_Rateanim, 0, 50);

	}

	/**
	 * Opens the store page right away, then starts a task that clears the rate flakes one every 50
	 * ms, beginning Rateanim_duration later, and finally re-enables the rate button.
	 */
	void RemoveRate_ImageAnim() {
		// open the app's store page
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Builds a market scheme URI from this app's package name, lowercased with the English
		// locale, which a store app on the device handles.
		intent.setData(Uri.parse("market://details?id=" + getApplicationContext().getPackageName().toLowerCase(Locale.ENGLISH)));
		// A device without a store has nothing to open the link with.
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// If no store app is present the failure is only logged, and the flake cleanup below
			// still runs.
			e.printStackTrace();
		}
			mTimerTask_RateRemoveStop = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (Remove_countRate < 30) {
								mainGroup.removeView(im_Rate[Remove_countRate]);
								Remove_countRate++;
							} else {
								mTimerTask_RateRemoveStop.cancel();
								Remove_countRate = 0;
								b_Rate = true;
							}
						}
					});
				}
			};
			tim_RateRemoveStop.schedule(mTimerTask_RateRemoveStop, Rateanim_duration,
					50);
	}
	
	/*********************************************************************************************************/

	void kiss_create() {
		for (int i = 0; i < 145; i++) {

			_image_kiss[i] = new ImageView(HomePage.this);
			_image_kiss[i].setId(i + 1567);

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					(int) (0.056F * SecreenWidth),
					(int) (0.079F * SecreenHeigth));
			lp.setMargins(Kiss_CordsX, Kiss_CordsY, 0, 0);
			_image_kiss[i].setLayoutParams(lp);

		}
	}

	/**
	 * Adds the next kiss every 50 ms until kiss_shown reaches kiss_total. Each kiss grows from
	 * scale 0 to 4, fades from 0.9 to 0 and drifts to a random offset over 1300 ms.
	 */
	void kiss_func() {
		mTimerTask_kissCount = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (B_Global == true) {
							// kiss_total is re-read on every tick, so a tap that raises it while
							// this task runs makes the task spawn more.
							if (kiss_shown < kiss_total) {
								_image_kiss[kiss_shown]
										.setBackgroundResource(R.drawable.kiss);
								mainGroup.addView(_image_kiss[kiss_shown]);

								AlphaAnimation AlphaAnim_Kiss = new AlphaAnimation(
										0.9f, 0f);
								AlphaAnim_Kiss.setDuration(animduration);
								ScaleAnimation ScaleAnim_Kiss = new ScaleAnimation(
										0, 4, 0, 4);
								ScaleAnim_Kiss.setDuration(animduration);

								// For an 800x480 screen, nextInt(800) - 480 gives an offset from
								// -480 to 319 px on each axis.
								int x = (ran.nextInt(SecreenWidth) - SecreenHeigth);
								int y = (ran.nextInt(SecreenWidth) - SecreenHeigth);
								int X = (int) (0.01F * SecreenWidth);
								int Y = (int) (0.01F * SecreenHeigth);

								TranslateAnimation TranslateAnim_kiss = new TranslateAnimation(
										X, x, Y, y);
								TranslateAnim_kiss.setDuration(animduration);
								anim = new AnimationSet(true);
								anim.addAnimation(TranslateAnim_kiss);
								anim.addAnimation(ScaleAnim_Kiss);
								anim.addAnimation(AlphaAnim_Kiss);

								_image_kiss[kiss_shown].startAnimation(anim);
								kiss_shown++;
								// start removing kisses once the first one is shown
								if (kiss_shown == 1) {
									kiss_stop();
								}

							} else {
								mTimerTask_kissCount.cancel();
								// Spawning has ended, so later taps are ignored until kiss_stop
								// finishes and sets the flag back to true.
								b_stop = false;
							}
						} else {
							mTimerTask_kissCount.cancel();
						}

					}
				});
			}
		};
		tim_kissCount.scheduleAtFixedRate(mTimerTask_kissCount, 0, 50);
	}

	/**
	 * Removes one kiss every 50 ms, starting animduration after it is scheduled. Both this task
	 * and kiss_func tick every 50 ms and this one starts 1300 ms later, so each removal comes
	 * after the matching add.
	 */
	void kiss_stop() {
		mTimerTask_stop = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (kiss_removed < kiss_total) {
							mainGroup.removeView(_image_kiss[kiss_removed]);
							kiss_removed++;
							Log.d("kiss_removed", Integer.toString(kiss_removed));
						} else {
							Log.d("es durs eka rimovic", Integer.toString(0));
							mTimerTask_stop.cancel();
							// Resets all burst counters, so the next tap with kiss_total == 0 starts
							// a fresh burst.
							kiss_shown = 0;
							kiss_total = 0;
							Log.d("kiss_total", Integer.toString(kiss_total));
							kiss_removed = 0;
							Log.d("kiss_removed", Integer.toString(kiss_removed));
							kiss_pose_ticks = 0;
							b_stop = true;
						}
					}
				});
			}

		};
		tim_stop.schedule(mTimerTask_stop, animduration, 50);
	}

	/**
	 * Prepares 30 flakes at random x positions between 0 and the width minus the big flake size,
	 * alternating big and small drawables. It then starts the falling task and the removing task.
	 */
	void SnowCreate() {

		for (int i = 0; i < 30; i++) {
			_image_snowflake[i] = new ImageView(HomePage.this);
			// The id is i*88, giving 0, 88, 176 and so on, so each flake's id is distinct.
			_image_snowflake[i].setId((i * 87) + i);
			_image_snowflakeX[i] = ran.nextInt(SecreenWidth
					- snowflakeBig_WidthHeigth);
			_image_snowflakeY[i] = -snowflakeBig_WidthHeigth;

			if (i % 2 == 0) {
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						snowflakeBig_WidthHeigth, snowflakeBig_WidthHeigth);
				lp.setMargins(_image_snowflakeX[i], _image_snowflakeY[i], 0,
						0);
				_image_snowflake[i].setLayoutParams(lp);
				_image_snowflake[i].setBackgroundResource(R.drawable.snowflake1);
			} else {
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						snowflakeSmoll_WidthHeigth, snowflakeSmoll_WidthHeigth);
				lp.setMargins(_image_snowflakeX[i], _image_snowflakeY[i], 0,
						0);
				_image_snowflake[i].setLayoutParams(lp);
				_image_snowflake[i].setBackgroundResource(R.drawable.snowflake2);
			}

		}
		snowFall();
		TimerSnow();
	}

	/**
	 * Adds one flake every 200 ms and animates it for 5000 ms, cycling through the 30 flakes.
	 */
	void snowFall() {
		mTimerTask_snowflake = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (B_Global) {
							int y, x;
							// even flakes drift left, odd flakes drift right
							if (snowflake_count % 2 == 0) {
								// The target x is 70 px left or right of the stored start x, and
								// the target y is just past the bottom of the screen, for example
								// 480 + 40 = 520.
								x = _image_snowflakeX[snowflake_count] - 70;
								y = (SecreenHeigth + snowflakeBig_WidthHeigth);
							} else {
								x = _image_snowflakeX[snowflake_count] + 70;
								y = (SecreenHeigth + snowflakeBig_WidthHeigth);
							}

							mainGroup
									.addView(_image_snowflake[snowflake_count]);

							TranslateAnimation translateanim_snow = new TranslateAnimation(
									_image_snowflakeX[snowflake_count], x,
									_image_snowflakeY[snowflake_count], y);
							translateanim_snow.setDuration(animation_duration);
							_image_snowflake[snowflake_count]
									.startAnimation(translateanim_snow);
							snowflake_count++;
							if (snowflake_count == 30) {
								snowflake_count = 0;
							}
						} else {
							stopTask_snowflake();
						}
					}
				});
			}
		};
		tim_snowflake.scheduleAtFixedRate(mTimerTask_snowflake, 0, 200);
	}

	void TimerSnow() {
		mTimerTask_snow = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (B_Global) {
							mainGroup
									.removeView(_image_snowflake[snow_timercount]);
							snow_timercount++;
							if (snow_timercount == 30) {
								snow_timercount = 0;
							}
						} else {
							// When the flag turns false, every flake is removed at once instead of
							// waiting for its turn.
							stopTask_snow();
							for (int i = 0; i < 30; i++) {
								mainGroup.removeView(_image_snowflake[i]);
							}
						}
					}
				});
			}

		};
		// Flake k is added by snowFall about k*200 ms after start and removed here about
		// 5000+k*200 ms, right as its 5000 ms fall ends. Its next add comes a 30*200 = 6000 ms
		// cycle later, so removal always comes before re-adding. A view that still has a parent
		// cannot be added again, so this 5000 ms delay must stay below 6000.
		tim_snow.schedule(mTimerTask_snow, animation_duration, 200);

	}

	private void stopTask_princes() {
		mTimerTask_princes.cancel();
	}

	private void stopTask_snowflake() {
		mTimerTask_snowflake.cancel();
	}

	private void stopTask_snow() {
		mTimerTask_snow.cancel();
	}

	/**
	 * Sends the user to the home screen without calling super, so this activity is not finished
	 * and its timers keep running in the background.
	 */
	@Override
	public void onBackPressed() {
		Intent setIntent = new Intent(Intent.ACTION_MAIN);
		setIntent.addCategory(Intent.CATEGORY_HOME);
		setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(setIntent);
	}

	@Override
	public void onDestroy() {
		// Destroy the AdView.
		if (adView != null) {
			adView.destroy();
		}
		// Stops every animation timer, so none posts to this screen once it is gone.
		tim_glitter.cancel();
		tim_stop.cancel();
		tim_princes.cancel();
		tim_light.cancel();
		tim_snowflake.cancel();
		tim_snow.cancel();
		tim_kissCount.cancel();
		tim_startanim.cancel();
		tim_startRemoveStop.cancel();
		tim_Rateanim.cancel();
		tim_RateRemoveStop.cancel();
		super.onDestroy();
	}

}

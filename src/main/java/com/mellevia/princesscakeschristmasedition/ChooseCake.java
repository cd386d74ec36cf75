/*
 * Builds a full-screen landscape cake picker: a banner ad, a back button, three cake images and
 * three hidden pulsing clouds, all sized and placed as fractions of the display's pixel size, plus
 * a tappable princess down the left side. Tapping back or a cake starts that screen, sets its
 * public static flag to true and finishes this one. The princess blinks on a 5 ms timer. Tapping
 * her starts a round in which one timer adds kiss views from a fixed pool every 50 ms and a second
 * timer removes them in the same order 1300 ms later, then resets the round. The static C_Global
 * gates the blink and add tasks, and onDestroy cancels all three timers.
 */
package com.mellevia.princesscakeschristmasedition;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class ChooseCake extends Activity implements View.OnClickListener {

	ImageView princess;
	RelativeLayout MainLayout;
	RelativeLayout.LayoutParams RelativeLayoutParams;
	ImageView BackButton;
	ImageView Cake1;
	ImageView Cake2;
	ImageView Cake3;
	View.OnClickListener Listener;

	DisplayMetrics metrics = new DisplayMetrics();

	int ScreenHeight;
	int ScreenWidth;
	private AdView adView;

	/**
	 * Read on every tick of the blink and add tasks; when it is false, each task cancels itself on
	 * its next tick.
	 */
	public static boolean C_Global = true;
	/**
	 * Each of the blink, add and remove tasks gets its own Timer, so each runs on its own
	 * background thread and can be cancelled separately.
	 */
	private Timer tim_princes = new Timer();
	private Timer tim_kissCount = new Timer();
	private Timer tim_stop = new Timer();

	

	private TimerTask mTimerTask_princes;
	private TimerTask mTimerTask_kissCount;
	private TimerTask mTimerTask_stop;
	/**
	 * Blink state: 0 shows princess1, 1 shows princess2, 2 holds the kiss pose. The princes timer
	 * reads it, and onClick sets it to 2.
	 */
	private int princes_count = 0;
	/**
	 * For the current round, kiss_total is the number of kisses to show, kiss_shown is the next
	 * pool index to add and kiss_removed is the next pool index to remove.
	 */
	private int kiss_total = 0;
	private int kiss_removed = 0;
	private int princes_ticks = 0;
	private int kiss_pose_ticks = 0;
	private int kiss_shown = 0;
	/**
	 * True while a tap may start or extend a round. It goes false once every kiss has been shown
	 * and true again after the last one is removed.
	 */
	private boolean b_stop = true;
	ImageView _image_princes;
	/**
	 * Pool of kiss views reused every round; kiss_total, kiss_shown and kiss_removed must stay below 145 to
	 * index it.
	 */
	private ImageView[] _image_kiss = new ImageView[145];
	private Random ran = new Random();
	private AnimationSet anim = new AnimationSet(true);
	/**
	 * Used both as the kiss animation length and as the delay before removals begin, so each kiss
	 * is removed about when its animation ends.
	 */
	private int animduration = 1300;

	/**
	 * Clears the other screens' static flags before building views. Order matters: the ad view
	 * must exist before princes_button calls bringToFront on it.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title request has to come before setContentView, or the window feature cannot be
		// applied.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.choose_cake);
		HomePage.B_Global = false;
		CakeOne.T1_Global = false;
		CakeTwo.T2_Global = false;
		CakeThree.T3_Global = false;

		Listener = this;
		// Every size and margin below is derived from these two pixel counts, so they are read
		// before any view is built.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		ScreenHeight = metrics.heightPixels;
		ScreenWidth = metrics.widthPixels;

		MainLayout = findViewById(R.id.choosecake);

		// admob
		adView = new AdView(this, AdSize.BANNER,
				"ca-app-pub-0000000000000000/0000000000");
		MainLayout.addView(adView);
		adView.loadAd(new AdRequest());

		// On a 1280x720 display this gives buttons 108 px wide (1280*0.085=108.8) and 100 px high
		// (720*0.14=100.8).
		int buttonWidth = (int) (ScreenWidth * 0.085F);
		int buttonHeight = (int) (ScreenHeight * 0.14F);
		int refreshbuttonLeftMargin = (int) (CakeThree.GameScrollWidthGlobal
				- buttonWidth - ScreenHeight * 0.01F);
		int refreshbuttonTopMargin = (int) (ScreenHeight * 0.01F);
		RelativeLayoutParams = new RelativeLayout.LayoutParams(buttonWidth,
				buttonHeight);
		RelativeLayoutParams.setMargins(refreshbuttonLeftMargin,
				refreshbuttonTopMargin, 0, 0);

		BackButton = new ImageView(this);
		// Puts the back button at the right edge, inset by 5% of the width. On 1280 px that is
		// 1280-108-64 = 1108.
		int backbuttonLeftMargin = (int) (ScreenWidth - buttonWidth - ScreenWidth * 0.05);
		int backbuttonTopMargin = (int) (ScreenHeight * 0.01F);
		RelativeLayoutParams = new RelativeLayout.LayoutParams(buttonWidth,
				buttonHeight);
		RelativeLayoutParams.setMargins(backbuttonLeftMargin,
				backbuttonTopMargin, 0, 0);
		BackButton.setLayoutParams(RelativeLayoutParams);
		BackButton.setBackgroundResource(R.drawable.gamepage_backbutton);
		BackButton.setOnClickListener(Listener);
		BackButton.setTag("BACK");
		MainLayout.addView(BackButton);

		Cake1 = new ImageView(this);
		// Calculate width and height
		int cake1width = (int) (ScreenWidth * 0.2);
		// The cakes are 30%, 40% and 45% of the height tall, and each top margin is height minus
		// 5% minus the cake's own height, so all bottoms line up. On 720 px, cake1 is 216 tall
		// with its top at 720-36-216 = 468.
		int cake1height = (int) (ScreenHeight * 0.3);
		int cake1LeftMargin = (int) (ScreenWidth * 0.30F);
		int cake1TopMargin = (int) (ScreenHeight
				- ScreenHeight * 0.05F - cake1height);
		RelativeLayoutParams = new RelativeLayout.LayoutParams(cake1width,
				cake1height);
		RelativeLayoutParams.setMargins(cake1LeftMargin, cake1TopMargin, 0, 0);
		Cake1.setLayoutParams(RelativeLayoutParams);
		Cake1.setBackgroundResource(R.drawable.choosecake_cake1);
		Cake1.setOnClickListener(Listener);
		Cake1.setTag("CAKE1");
		MainLayout.addView(Cake1);

		Cake2 = new ImageView(this);
		// Calculate width and height
		int cake2width = (int) (ScreenWidth * 0.2);
		int cake2height = (int) (ScreenHeight * 0.4);
		// The gap between cakes is 5% of the screen height, not the width. On 1280x720, cake2
		// starts at 384+256+36 = 676.
		int cake2LeftMargin = (int) (cake1LeftMargin + cake1width + (ScreenHeight * 0.05F));
		int cake2TopMargin = (int) (ScreenHeight
				- ScreenHeight * 0.05F - cake2height);
		RelativeLayoutParams = new RelativeLayout.LayoutParams(cake2width,
				cake2height);
		RelativeLayoutParams.setMargins(cake2LeftMargin, cake2TopMargin, 0, 0);
		Cake2.setLayoutParams(RelativeLayoutParams);
		Cake2.setBackgroundResource(R.drawable.choosecake_cake2);
		Cake2.setOnClickListener(Listener);
		Cake2.setTag("CAKE2");
		MainLayout.addView(Cake2);

		Cake3 = new ImageView(this);
		// Calculate width and height
		int cake3width = (int) (ScreenWidth * 0.2);
		int cake3height = (int) (ScreenHeight * 0.45);
		int cake3LeftMargin = (int) (cake2LeftMargin + cake2width + (ScreenHeight * 0.05F));
		int cake3TopMargin = (int) (ScreenHeight
				- ScreenHeight * 0.05F - cake3height);
		RelativeLayoutParams = new RelativeLayout.LayoutParams(cake3width,
				cake3height);
		RelativeLayoutParams.setMargins(cake3LeftMargin, cake3TopMargin, 0, 0);
		Cake3.setLayoutParams(RelativeLayoutParams);
		Cake3.setBackgroundResource(R.drawable.choosecake_cake3);
		Cake3.setOnClickListener(Listener);
		Cake3.setTag("CAKE3");
		MainLayout.addView(Cake3);

		ImageView Cloud = new ImageView(this);
		// Calculate Width and Height
		int cloudWidth = (int) (ScreenWidth * 0.22);
		int cloudHeight = (int) (ScreenHeight * 0.26);
		int cloudLeftMargin = (int) (ScreenWidth * 0.45);
		int cloudTopMargin = (int) (ScreenHeight * 0.2);
		RelativeLayoutParams = new RelativeLayout.LayoutParams(cloudWidth,
				cloudHeight);
		RelativeLayoutParams.setMargins(cloudLeftMargin, cloudTopMargin, 0, 0);
		Cloud.setLayoutParams(RelativeLayoutParams);
		// INVISIBLE: the cloud keeps its space and runs its animation but is not drawn.
		Cloud.setVisibility(View.INVISIBLE);

		Cloud.setBackgroundResource(R.drawable.cloud3);
		MainLayout.addView(Cloud);

		// Grows to 110% about the view's centre in 500 ms, then reverses, forever.
		ScaleAnimation cloudscale = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		cloudscale.setRepeatMode(Animation.REVERSE);
		cloudscale.setRepeatCount(Animation.INFINITE);
		cloudscale.setDuration(500);
		Cloud.startAnimation(cloudscale);

		ImageView Cloud2 = new ImageView(this);

		// Calculate Width and Height
		cloudWidth = (int) (ScreenWidth * 0.067);
		cloudHeight = (int) (ScreenHeight * 0.083);
		cloudLeftMargin = (int) (ScreenWidth * 0.49);
		cloudTopMargin = (int) (ScreenHeight * 0.5);
		RelativeLayoutParams = new RelativeLayout.LayoutParams(cloudWidth,
				cloudHeight);
		RelativeLayoutParams.setMargins(cloudLeftMargin, cloudTopMargin, 0, 0);
		Cloud2.setLayoutParams(RelativeLayoutParams);
		Cloud2.setVisibility(View.INVISIBLE);

		Cloud2.setBackgroundResource(R.drawable.cloud2);
		MainLayout.addView(Cloud2);

		ImageView Cloud1 = new ImageView(this);
		// Calculate Width and Height
		cloudWidth = (int) (ScreenWidth * 0.03);
		cloudHeight = (int) (ScreenHeight * 0.05);
		cloudLeftMargin = (int) (ScreenWidth * 0.48);
		cloudTopMargin = (int) (ScreenHeight * 0.6);
		RelativeLayoutParams = new RelativeLayout.LayoutParams(cloudWidth,
				cloudHeight);
		RelativeLayoutParams.setMargins(cloudLeftMargin, cloudTopMargin, 0, 0);
		Cloud1.setLayoutParams(RelativeLayoutParams);
		Cloud1.setVisibility(View.INVISIBLE);

		Cloud1.setBackgroundResource(R.drawable.cloud1);
		MainLayout.addView(Cloud1);

		// The same animation object is started on all three clouds, so they pulse in step.
		Cloud1.startAnimation(cloudscale);
		Cloud2.startAnimation(cloudscale);

		// The princess is added after the cakes so she is drawn above them. The kiss pool is built
		// here, before any tap can use it.
		princes_button();
		kiss_create();

	}

	void princes_button() {
		_image_princes = new ImageView(this);
		// The fixed id 517 is how onClick recognises the princess, because her tag is not one of
		// the string tags.
		_image_princes.setId(517);
		_image_princes.setBackgroundResource(R.drawable.gamepage_princess1);
		// Takes 30% of the screen width and the full height, pinned to the top-left corner.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				(int) (ScreenWidth * 0.3),// width
				ScreenHeight// height
		);
		lp.setMargins(0,// left
				0,// top
				0, 0);

		_image_princes.setLayoutParams(lp);

		_image_princes.setOnClickListener(this);
		// The tag is the activity itself, so the string comparisons in onClick are false for the
		// princess.
		_image_princes.setTag(this);

		MainLayout.addView(_image_princes);

		// The ad view was added before the full-height princess, so it is raised here to stay
		// visible above her.
		adView.bringToFront();
		princes();
		Log.d("kisss", Integer.toString(kiss_total));

	}

	/**
	 * Blink cycle on a 5 ms tick. State 0 shows princess1 for about 220 ticks (~1.1 s), state 1
	 * shows princess2 for about 50 ticks (~0.25 s), and state 2 holds the kiss pose for kiss_pose_ticks
	 * ticks (300 gives ~1.5 s). The first tick switches to princess2 at once because princes_ticks
	 * starts at 0.
	 */
	void princes() {
		mTimerTask_princes = new TimerTask() {
			public void run() {
				runOnUiThread(new Runnable() {
					public void run() {
						if (C_Global == true) {

							if (princes_count == 0) {
								if (princes_ticks % 220 == 0) {
									princes_ticks = 1;
									_image_princes
											.setBackgroundResource(R.drawable.gamepage_princess2);
									princes_count = 1;
								}
							} else if (princes_count == 1) {
								if (princes_ticks % 50 == 0) {
									princes_ticks = 0;
									_image_princes
											.setBackgroundResource(R.drawable.gamepage_princess1);
									princes_count = 0;
								}
							} else if (princes_count == 2) {
								// kiss_pose_ticks must be nonzero when state 2 is reached. onClick
								// sets it to 300 in the same tap that moves to state 2.
								if (princes_ticks % kiss_pose_ticks == 0) {
									princes_ticks = 1;
									_image_princes
											.setBackgroundResource(R.drawable.gamepage_princess1);
									princes_count = 0;
								}
							}
							// Counting after the checks means a state's first tick sees
							// princes_ticks equal to 1, so a full period passes before the next
							// switch.
							princes_ticks++;
						} else {
							// Only this task is cancelled; the Timer's thread stays alive until
							// onDestroy.
							mTimerTask_princes.cancel();
						}
					}
				});
			}
		};
		// The task starts with no delay and runs every 5 ms. Each tick posts its work to the UI
		// thread, because views may only be changed there.
		tim_princes.scheduleAtFixedRate(mTimerTask_princes, 0, 5);
	}

	/**
	 * Back and the cakes each start the matching screen, set its static flag to true and finish
	 * this activity. The princess branch runs only while b_stop is true.
	 */
	public void onClick(View v) {

		if (v.getTag().equals("BACK")) {
			Intent setIntent = new Intent(ChooseCake.this, HomePage.class);
			startActivity(setIntent);
			HomePage.B_Global = true;
			finish();
		}
		if (v.getTag().equals("CAKE1")) {
			Intent setIntent = new Intent(ChooseCake.this, CakeOne.class);
			startActivity(setIntent);
			CakeOne.T1_Global = true;
			finish();
		}
		if (v.getTag().equals("CAKE2")) {
			Intent setIntent = new Intent(ChooseCake.this, CakeTwo.class);
			startActivity(setIntent);
			CakeTwo.T2_Global = true;
			finish();
		}
		if (v.getTag().equals("CAKE3")) {
			Intent setIntent = new Intent(ChooseCake.this, CakeThree.class);
			startActivity(setIntent);
			CakeThree.T3_Global = true;
			finish();
		}
		if (v.getId() == 517) {
			if (b_stop == true) {
				Log.d("b_true", Integer.toString(1));
				// The first tap of a round sets kiss_total to 18, and each later tap adds 18 while
				// it is below 72: 18, 36, 54, 72. The total therefore never goes above 72 and
				// stays within the 145-view pool.
				if (kiss_total < 72) {
					if (kiss_pose_ticks < 2400) {
						kiss_pose_ticks = 300;
					}

					// A tap during a round adds 18 more; the first tap of a round sets it to 18
					// below.
					if (kiss_total >= 18) {
						kiss_total = kiss_total + 18;
						Log.d("kissss ++", Integer.toString(kiss_total));
					}
				}

				// Only a round's first tap enters the pose state and starts the add task. Later
				// taps just raise kiss_total, which the running task picks up.
				if (kiss_total == 0) {
					princes_ticks = 1;
					princes_count = 2;
					kiss_total = kiss_total + 18;
					Log.d("ekaaaaaaaaa", Integer.toString(0));
					kiss_func();
				}
				// Every accepted tap shows princess3 straight away. The blink task replaces it at
				// its next state change.
				_image_princes
						.setBackgroundResource(R.drawable.gamepage_princess3);
			}
		}
	}

	/**
	 * Creates all 145 views up front with the same size and start position (10% from the left, 40%
	 * from the top), but does not add them to the layout. Their ids run from 1567 to 1711.
	 */
	void kiss_create() {
		for (int i = 0; i < 145; ++i) {
			_image_kiss[i] = new ImageView(this);
			_image_kiss[i].setId(i + 1567);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					(int) (ScreenWidth * 0.056F),// width
					(int) (ScreenHeight * 0.079F)// height
			);
			lp.setMargins((int) (ScreenWidth * 0.1F),// left
					(int) (ScreenHeight * 0.4F),// top
					0, 0);

			_image_kiss[i].setLayoutParams(lp);
		}
	}

	/**
	 * Adds one kiss every 50 ms until kiss_shown reaches kiss_total, so 18 kisses take about 0.9 s. Each
	 * one moves from 1% of the screen to a random offset while growing from 0 to 4x and fading out
	 * over 1300 ms.
	 */
	void kiss_func() {

		mTimerTask_kissCount = new TimerTask() {
			public void run() {
				runOnUiThread(new Runnable() {
					public void run() {
						if (C_Global == true) {

							// kiss_total is read on every tick, so taps that raise it mid-round
							// make this same task keep adding kisses.
							if (kiss_shown < kiss_total) {
								_image_kiss[kiss_shown]
										.setBackgroundResource(R.drawable.kiss);
								MainLayout.addView(_image_kiss[kiss_shown]);

								// //////////////////// KISS ANIMATION//////////////////////
								AlphaAnimation AlphaAnim_Kiss = new AlphaAnimation(
										0.9f, 0.0f);
								AlphaAnim_Kiss.setDuration(animduration);

								ScaleAnimation ScaleAnim_Kiss = new ScaleAnimation(
										0f, 4f, 0f, 4f);
								ScaleAnim_Kiss.setDuration(animduration);
								// Each end offset is a random int in [-ScreenHeight,
								// ScreenWidth-ScreenHeight). On 1280x720 that is -720 to 559 px.
								int x = ran.nextInt(ScreenWidth) - ScreenHeight;
								int y = ran.nextInt(ScreenWidth) - ScreenHeight;

								int X = (int) (ScreenWidth * 0.01F);
								int Y = (int) (ScreenHeight * 0.01F);

								TranslateAnimation TranslateAnim_kiss = new TranslateAnimation(
										X, x, Y, y);
								TranslateAnim_kiss.setDuration(animduration);

								// A fresh set is built for each kiss, so every kiss follows its
								// own random path.
								anim = new AnimationSet(true);
								anim.addAnimation(TranslateAnim_kiss);
								anim.addAnimation(ScaleAnim_Kiss);
								anim.addAnimation(AlphaAnim_Kiss);

								_image_kiss[kiss_shown].startAnimation(anim);
								kiss_shown++;
								// Removal is scheduled once per round, when the round's first kiss
								// appears.
								if (kiss_shown == 1) {
									kiss_stop();
								}
							} else {
								mTimerTask_kissCount.cancel();
								// Once every kiss is shown, further taps are ignored until
								// kiss_stop resets the round.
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
	 * Removes kisses in the order they were added, one every 50 ms, starting animduration after
	 * the first one appeared. When kiss_removed catches up with kiss_total, it zeroes the counters
	 * and the pose length and sets b_stop to true so a new round can start.
	 */
	void kiss_stop() {

		mTimerTask_stop = new TimerTask() {
			public void run() {
				runOnUiThread(new Runnable() {
					public void run() {

						if (kiss_removed < kiss_total) {
							MainLayout.removeView(_image_kiss[kiss_removed]);
							kiss_removed++;

						} else {
							mTimerTask_stop.cancel();
							kiss_shown = 0;
							kiss_total = 0;
							kiss_removed = 0;
							kiss_pose_ticks = 0;
							b_stop = true;
						}
					}
				});
			}
		};
		// Waits 1300 ms, then repeats with a 50 ms delay between runs.
		tim_stop.schedule(mTimerTask_stop, animduration, 50);
	}

	/**
	 * Cancelling the Timers ends their threads, so no task keeps touching this activity's views
	 * after it is destroyed.
	 */
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		tim_princes.cancel();
		tim_kissCount.cancel();
		tim_stop.cancel();
		super.onDestroy();
	}

	/**
	 * Back always opens a new HomePage and closes this screen.
	 */
	@Override
	public void onBackPressed() {
		Intent setIntent = new Intent(ChooseCake.this, HomePage.class);
		startActivity(setIntent);
		HomePage.B_Global = true;
		finish();
	}

}

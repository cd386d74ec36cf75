/*
 * Shows a full-screen landscape splash layout and starts a background thread that sleeps 4000 ms,
 * then opens HomePage and finishes this activity. Back presses are ignored during the wait.
 */
package com.mellevia.princesscakeschristmasedition;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import java.util.Timer;
import java.util.TimerTask;

public class Nako_Game extends Activity {
	AnimationDrawable frameAnimation;
	private TimerTask m_Nako;
	private Timer t_Nako = new Timer();
	private Thread thread;

	private int splashTime = 4000;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.nako__game);

		thread = new Thread(runable);
		thread.start();

	}

	public Runnable runable = new Runnable() {
		public void run() {
			try {
				Thread.sleep(splashTime);
			} catch (InterruptedException e) {

				e.printStackTrace();
			}
			// This runs on the background thread after the sleep. Any exception from starting
			// HomePage or finishing is caught and dropped.
			try {
				Nako_Game.this.startActivity(new Intent(Nako_Game.this,
						HomePage.class));
				Nako_Game.this.finish();
			} catch (Exception e) {
			}
		}

	};

	/**
	 * The empty body keeps Back from closing the splash; only the delayed thread leaves it.
	 */
	public void onBackPressed() {

	}
}

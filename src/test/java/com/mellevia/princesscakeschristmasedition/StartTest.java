/*
 * Starts the app as the launcher would: it resolves the launch intent of the packaged manifest,
 * checks that it names Nako_Game, builds that activity with the intent and checks its layout's
 * background. It then confirms the back key neither finishes the splash nor starts anything,
 * sleeps past the 4 s delay in real time and expects HomePage to be started and the splash to be
 * finishing.
 */
package com.mellevia.princesscakeschristmasedition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: the launcher activity of the packaged manifest, the splash, shows its layout
 * and after its 4 s hands on to HomePage and finishes. Job 1.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherSplashOpensHomePageAfterFourSeconds() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager()
				.getLaunchIntentForPackage(context.getPackageName());
		assertNotNull("the manifest names a launcher activity", launch);
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		assertEquals(Nako_Game.class, launcher);

		// setup runs create, start and resume, so the splash is running from here.
		Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
		ViewGroup content = splash.findViewById(android.R.id.content);
		// The first child of android.R.id.content is the root of the layout set with
		// setContentView.
		assertEquals("its layout", R.drawable.splashscreen_background,
				shadowOf(content.getChildAt(0).getBackground()).getCreatedFromResId());

		// the back key is ignored while the splash runs
		splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Idling runs whatever the key handling posted before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());

		// Real sleep with 0.5 s to spare over the 4 s delay, followed by an idle that runs what
		// the delay posted to the main looper.
		Thread.sleep(4500);
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertNotNull("HomePage opened", next);
		assertEquals(HomePage.class.getName(), next.getComponent().getClassName());
		assertTrue("the splash finished", splash.isFinishing());
		System.out.println("Started " + launcher.getSimpleName() + ", which opened "
				+ next.getComponent().getShortClassName() + " and finished");
	}
}

package com.mellevia.princesscakeschristmasedition;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Shared steps of the screen tests. The screens animate with java.util.Timer tasks on real time that
 * post to the main looper, so a test waits real time and idles the looper for them to act.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

	static final Class<?>[] CAKES = { CakeOne.class, CakeTwo.class, CakeThree.class };

	/** The static flags start true, as in a freshly started app. */
	@Before
	public void freshApp() {
		setFlags(true);
	}

	private static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

	/** Destroys this test's screens, which stops their timers, before the next test. */
	@After
	public void stopTimers() throws InterruptedException {
		setFlags(false);
		for (ActivityController<? extends Activity> screen : screens) {
			screen.pause().stop().destroy();
		}
		screens.clear();
		runFor(30);
	}

	private static void setFlags(boolean on) {
		HomePage.B_Global = on;
		ChooseCake.C_Global = on;
		CakeOne.T1_Global = on;
		CakeTwo.T2_Global = on;
		CakeThree.T3_Global = on;
	}

	static <T extends Activity> ActivityController<T> create(Class<T> screen, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		screens.add(controller);
		return controller;
	}

	static <T extends Activity> T start(Class<T> screen) {
		return create(screen, null).get();
	}

	/** Creates the screen that an intent names, as Android does when the intent is started. */
	static Activity start(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return create(screen, intent).get();
	}

	/**
	 * Taps the screen's princess, destroys the screen once her kisses fly and tells whether its
	 * timers still add views to the destroyed scene.
	 */
	static boolean runsOnWhenDestroyed(Class<? extends Activity> screen, int layout, int touchArea)
			throws InterruptedException {
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
		ViewGroup scene = controller.get().findViewById(layout);
		controller.get().findViewById(touchArea).performClick();
		waitUntil(600, () -> count(scene, R.drawable.kiss) > 0);
		controller.pause().stop().destroy();
		idle();
		int children = scene.getChildCount();
		runFor(300);
		return scene.getChildCount() != children;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits real time: the app's timers run on it, while Robolectric's clock stands still. */
	static void runFor(long millis) throws InterruptedException {
		for (long waited = 0; waited < millis; waited += 5) {
			Thread.sleep(5);
			idle();
		}
	}

	/** Runs the timers until the condition holds; false if it did not within the time given. */
	static boolean waitUntil(long millis, BooleanSupplier condition) throws InterruptedException {
		idle();
		for (long waited = 0; !condition.getAsBoolean(); waited += 5) {
			if (waited > millis) {
				return false;
			}
			Thread.sleep(5);
			idle();
		}
		return true;
	}

	static int background(View view) {
		return view.getBackground() == null ? 0
				: shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** How many children of the group show the drawable. */
	static int count(ViewGroup group, int drawable) {
		int n = 0;
		for (int i = 0; i < group.getChildCount(); i++) {
			if (background(group.getChildAt(i)) == drawable) {
				n++;
			}
		}
		return n;
	}

	static void pressBack(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	static Intent started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}

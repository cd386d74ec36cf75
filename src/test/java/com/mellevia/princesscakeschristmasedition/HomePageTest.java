/*
 * Checks the home screen: its scene and animations, the kiss burst rules, the snowflake burst of
 * view 16 before ChooseCake opens, the store intent of view 17 with and without a store, timers
 * after destruction and the back key. Views are found by the numeric ids the screen assigns, and
 * timed effects are awaited on real time through waitUntil and runFor. kissesAdded counts every
 * kiss ever added, so it also sees kisses that were removed again.
 */
package com.mellevia.princesscakeschristmasedition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.AdView;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs 2 to 6: the home screen. */
public class HomePageTest extends ScreenTest {

	/** Counts the kisses that a burst adds to the home scene. */
	static AtomicInteger kissesAdded(ViewGroup scene) {
		// The AtomicInteger is a mutable holder that both the listener and the test's lambdas can
		// reach; setting the listener replaces any listener the scene had.
		AtomicInteger added = new AtomicInteger();
		scene.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
			public void onChildViewAdded(View parent, View child) {
				// Only direct children of the scene reach this listener.
				if (background(child) == R.drawable.kiss) {
					added.incrementAndGet();
				}
			}

			public void onChildViewRemoved(View parent, View child) {
			}
		});
		return added;
	}

	@Test
	public void homeSceneHasBlinkingPrincessGlitterLampsSnowAndBanner() throws Exception {
		HomePage home = start(HomePage.class);
		ViewGroup scene = home.findViewById(R.id.gamepage);
		View princess = home.findViewById(15);

		boolean banner = false;
		for (int i = 0; i < scene.getChildCount(); i++) {
			// The banner may be any direct child that is an AdView.
			banner |= scene.getChildAt(i) instanceof AdView;
		}
		assertTrue("banner", banner);
		assertEquals(R.drawable.princess1, background(princess));
		assertTrue("glitter", waitUntil(500, () -> count(scene, R.drawable.glitter) > 0));
		// Seven lamps, each showing light or light2, with at least one showing light.
		assertEquals(7, count(scene, R.drawable.light) + count(scene, R.drawable.light2));
		assertTrue("a lamp is lit", count(scene, R.drawable.light) > 0);
		assertTrue("snow falls", waitUntil(1000, () -> count(scene, R.drawable.snowflake1)
				+ count(scene, R.drawable.snowflake2) >= 3));
		assertTrue("she blinks", waitUntil(2000, () -> background(princess) == R.drawable.princess2));
		assertTrue("and opens her eyes again",
				waitUntil(1000, () -> background(princess) == R.drawable.princess1));
	}

	@Test
	public void tapOnPrincessSendsKissesThatAreRemovedAgain() throws Exception {
		HomePage home = start(HomePage.class);
		ViewGroup scene = home.findViewById(R.id.gamepage);

		AtomicInteger added = kissesAdded(scene);

		home.findViewById(9137).performClick();
		assertEquals(R.drawable.princess3, background(home.findViewById(15)));
		assertTrue("kisses added", waitUntil(1000, () -> count(scene, R.drawable.kiss) > 0));
		home.findViewById(9137).performClick();
		// A second tap while the first burst is still running adds another 18, 36 in all; the last
		// check confirms no third burst follows.
		assertTrue("a tap during the burst adds 18", waitUntil(2500, () -> added.get() == 36));
		assertTrue("and removed", waitUntil(3000, () -> count(scene, R.drawable.kiss) == 0));
		assertEquals(36, added.get());
	}

	@Test
	public void kissBurstIsEighteenKissesAndANewOneStartsOnlyWhenAllAreGone() throws Exception {
		HomePage home = start(HomePage.class);
		ViewGroup scene = home.findViewById(R.id.gamepage);
		View touchArea = home.findViewById(9137);
		AtomicInteger added = kissesAdded(scene);

		touchArea.performClick();
		assertTrue(waitUntil(1500, () -> count(scene, R.drawable.kiss) == 18));
		// Gives the burst time to settle with all 18 out before the tap that must be ignored.
		runFor(100);
		// every kiss is out: a tap now is ignored
		touchArea.performClick();
		assertTrue(waitUntil(3000, () -> count(scene, R.drawable.kiss) == 0));
		runFor(100);
		// Still 18 after removal, so the tap made with all kisses out added nothing.
		assertEquals(18, added.get());
		// Once the kisses are gone the pose must leave princess3, and a new tap then starts a
		// second burst.
		assertTrue("the pose ends", waitUntil(500,
				() -> background(home.findViewById(15)) != R.drawable.princess3));

		touchArea.performClick();
		assertTrue("a new burst", waitUntil(1500, () -> added.get() == 36));
	}

	@Test
	public void startShowsSnowflakeBurstThenOpensChooseCakeOnceAndWorksAgain() throws Exception {
		HomePage home = start(HomePage.class);
		View startButton = home.findViewById(16);

		startButton.performClick();
		startButton.performClick();
		// A view with id 2827 + 3 appears during the burst, and no screen is started yet.
		assertTrue("burst", waitUntil(500, () -> home.findViewById(2827 + 3) != null));
		assertNull(started(home));
		// One-element array so the lambda can hand back the intent it found.
		Intent[] opened = new Intent[1];
		assertTrue("ChooseCake opens", waitUntil(3500, () -> (opened[0] = started(home)) != null));
		assertEquals(ChooseCake.class.getName(), opened[0].getComponent().getClassName());
		// When ChooseCake opens, no view with id 2827 remains and the second press has started
		// nothing.
		assertNull("every flake is gone", home.findViewById(2827));
		runFor(300);
		assertNull("the second press was ignored", started(home));

		startButton.performClick();
		assertTrue("the button works again", waitUntil(500, () -> home.findViewById(2827) != null));
	}

	@Test
	public void rateOpensThisAppsStorePageAndNeedsNoStore() throws Exception {
		HomePage home = start(HomePage.class);

		home.findViewById(17).performClick();
		Intent store = started(home);
		assertNotNull(store);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse("market://details?id=com.mellevia.princesscakeschristmasedition"),
				store.getData());

		// From here Robolectric makes starting an intent that no activity resolves fail, as
		// without a store; the press must still add view 2861 + 3.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		HomePage noStore = start(HomePage.class);
		noStore.findViewById(17).performClick();
		assertTrue("no store: the flakes still fall",
				waitUntil(500, () -> noStore.findViewById(2861 + 3) != null));
	}

	@Test
	public void timersStopWhenTheScreenIsDestroyed() throws Exception {
		assertFalse(runsOnWhenDestroyed(HomePage.class, R.id.gamepage, 9137));
	}

	@Test
	public void backKeyGoesToTheDeviceHomeScreen() {
		HomePage home = start(HomePage.class);

		pressBack(home);
		Intent next = started(home);
		assertNotNull(next);
		// The back key starts the device home screen with ACTION_MAIN and CATEGORY_HOME, and
		// HomePage itself is not finishing.
		assertEquals(Intent.ACTION_MAIN, next.getAction());
		assertTrue(next.hasCategory(Intent.CATEGORY_HOME));
		assertFalse(home.isFinishing());
	}
}

/*
 * Checks the cake choice screen: each CAKE tag starts its cake screen and finishes the chooser,
 * the BACK tag and the back key start HomePage, and the blinking and kiss bursts behave as on the
 * cake screens. A started screen is built from its recorded intent with start(Intent), and
 * sendsKisses proves the new screen's timers work by tapping its touch area and waiting for a kiss
 * view.
 */
package com.mellevia.princesscakeschristmasedition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

/** Jobs 7 to 9: the cake choice. */
public class ChooseCakeTest extends ScreenTest {

	/** Taps the screen's princess and tells whether she sends a kiss. */
	static boolean sendsKisses(Activity screen, int layout, int touchArea) throws Exception {
		// The scene is looked up before the tap so the lambda polls the layout of the screen just
		// tapped; 600 ms is the time allowed for the first kiss.
		ViewGroup scene = screen.findViewById(layout);
		screen.findViewById(touchArea).performClick();
		return waitUntil(600, () -> count(scene, R.drawable.kiss) > 0);
	}

	@Test
	public void eachCakeOpensItsScreenWhosePrincessWorks() throws Exception {
		for (int i = 0; i < CAKES.length; i++) {
			ChooseCake choose = start(ChooseCake.class);
			// Tags CAKE1 to CAKE3 correspond in order to the entries of CAKES.
			choose.findViewById(R.id.choosecake).findViewWithTag("CAKE" + (i + 1)).performClick();
			Intent opened = started(choose);
			assertEquals(CAKES[i].getName(), opened.getComponent().getClassName());
			assertTrue("it gives way", choose.isFinishing());
			assertTrue(CAKES[i].getSimpleName(), sendsKisses(start(opened), R.id.gamepage, 517));
		}
	}

	@Test
	public void backButtonAndBackKeyOpenAWorkingHomePage() throws Exception {
		ChooseCake choose = start(ChooseCake.class);
		choose.findViewById(R.id.choosecake).findViewWithTag("BACK").performClick();
		Intent opened = started(choose);
		assertEquals(HomePage.class.getName(), opened.getComponent().getClassName());
		assertTrue(choose.isFinishing());
		// On HomePage the touch area tapped is view 9137, not 517.
		assertTrue("button", sendsKisses(start(opened), R.id.gamepage, 9137));

		choose = start(ChooseCake.class);
		pressBack(choose);
		opened = started(choose);
		assertEquals(HomePage.class.getName(), opened.getComponent().getClassName());
		assertTrue(choose.isFinishing());
		assertTrue("key", sendsKisses(start(opened), R.id.gamepage, 9137));
	}

	@Test
	public void timersStopWhenTheScreenIsDestroyed() throws Exception {
		assertFalse(runsOnWhenDestroyed(ChooseCake.class, R.id.choosecake, 517));
	}

	@Test
	public void princessBlinksAndSendsKissesThatAreRemovedAgain() throws Exception {
		ChooseCake choose = start(ChooseCake.class);
		ViewGroup scene = choose.findViewById(R.id.choosecake);
		View princess = choose.findViewById(517);

		assertTrue("she blinks", waitUntil(500, () -> background(princess) == R.drawable.gamepage_princess2));
		assertTrue(waitUntil(1000, () -> background(princess) == R.drawable.gamepage_princess1));
		princess.performClick();
		assertEquals(R.drawable.gamepage_princess3, background(princess));
		assertTrue("kisses", waitUntil(1500, () -> count(scene, R.drawable.kiss) == 18));
		assertTrue("removed", waitUntil(2000, () -> count(scene, R.drawable.kiss) == 0));
	}

	@Test
	public void princessStillWorksAfterACakeScreensOnScreenBack() throws Exception {
		// For each cake, the BACK tag on its screen must lead to a chooser whose kisses still
		// appear.
		for (int i = 1; i <= 3; i++) {
			ChooseCake choose = start(ChooseCake.class);
			choose.findViewById(R.id.choosecake).findViewWithTag("CAKE" + i).performClick();
			Activity cake = start(started(choose));
			cake.findViewById(R.id.gamepage).findViewWithTag("BACK").performClick();
			Intent back = started(cake);
			assertEquals(ChooseCake.class.getName(), back.getComponent().getClassName());
			assertTrue("cake " + i, sendsKisses(start(back), R.id.choosecake, 517));
		}
	}
}

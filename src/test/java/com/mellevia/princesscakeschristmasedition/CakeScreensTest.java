/*
 * Drives CakeOne, CakeTwo and CakeThree through the menu strip, tier designs, decorations,
 * stickers, saving, sharing, navigation and timed animations, and each test loops over all three
 * screens in CAKES order. The static helpers find views in the gamepage layout by tag or by the
 * drawable resource a background was created from, so most checks compare resource ids rather than
 * pixels. A tap is a performClick followed by a main-looper idle, so work the screen posts runs
 * before the next check. Timed behaviour is polled on real time through waitUntil.
 */
package com.mellevia.princesscakeschristmasedition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 10 to 18 on each of the three decorating screens, CakeOne, CakeTwo and CakeThree. */
public class CakeScreensTest extends ScreenTest {

	/** What menu items 1 to 7 list: the first choice's tag and how many choices. */
	static final String[] FIRST_CHOICE = { "gamepage_threelayer1icon", "gamepage_topper25icon",
			"gamepage_single26icon", "gamepage_layer1icon", "gamepage_cupcake18icon",
			"gamepage_plate8icon", "gamepage_settings1icon" };
	/**
	 * Parallel to FIRST_CHOICE: entry i is how many choices menu item i + 1 lists, so item 2 lists
	 * 28.
	 */
	static final int[] CHOICES = { 7, 28, 28, 25, 20, 10, 3 };

	/**
	 * asSubclass throws ClassCastException for a non-Activity class, which lets the Class<?>
	 * entries of CAKES go to start.
	 */
	static Activity open(Class<?> cake) {
		return start(cake.asSubclass(Activity.class));
	}

	/**
	 * Every lookup below searches only this gamepage layout.
	 */
	static ViewGroup scene(Activity cake) {
		return cake.findViewById(R.id.gamepage);
	}

	/**
	 * findViewWithTag returns null when no view in the scene carries the tag.
	 */
	static View view(Activity cake, String tag) {
		return scene(cake).findViewWithTag(tag);
	}

	/**
	 * Throws NullPointerException if no view has the tag; the idle runs whatever the click posted
	 * before the caller asserts.
	 */
	static void tap(Activity cake, String tag) {
		view(cake, tag).performClick();
		idle();
	}

	/**
	 * Resolves names built at run time, such as a name plus "iconselected"; an unknown name gives
	 * 0, which matches views whose background is null.
	 */
	static int drawable(String name) {
		Context app = RuntimeEnvironment.getApplication();
		return app.getResources().getIdentifier(name, "drawable", app.getPackageName());
	}

	/** How many views of the scene show the drawable of that name. */
	static int shown(Activity cake, String name) {
		// Counts only direct children of the scene, so icons inside the strip's LinearLayout are
		// not counted, only views placed on the scene itself.
		return count(scene(cake), drawable(name));
	}

	/**
	 * Returns the last direct child with that background, or null, because the loop keeps
	 * overwriting found.
	 */
	static View find(Activity cake, int drawable) {
		ViewGroup scene = scene(cake);
		View found = null;
		for (int i = 0; i < scene.getChildCount(); i++) {
			if (background(scene.getChildAt(i)) == drawable) {
				found = scene.getChildAt(i);
			}
		}
		return found;
	}

	/**
	 * Returns the first direct child that is a HorizontalScrollView, or null; callers expect it to
	 * exist.
	 */
	static HorizontalScrollView strip(Activity cake) {
		ViewGroup scene = scene(cake);
		for (int i = 0; i < scene.getChildCount(); i++) {
			if (scene.getChildAt(i) instanceof HorizontalScrollView) {
				return (HorizontalScrollView) scene.getChildAt(i);
			}
		}
		return null;
	}

	@Test
	public void menuItemsOpenTheirChoicesOnceAndCloseButtonClosesTheStrip() {
		for (Class<?> screen : CAKES) {
			Activity cake = open(screen);
			HorizontalScrollView strip = strip(cake);
			LinearLayout choices = (LinearLayout) strip.getChildAt(0);
			assertEquals(View.GONE, strip.getVisibility());
			for (int n = 1; n <= 7; n++) {
				// On CakeTwo and CakeThree item 4 first shows a cloud instead of the strip, so it
				// is skipped here.
				if (n == 4 && screen != CakeOne.class) {
					continue; // the cloud until a tier is tapped: the decorations' test
				}
				tap(cake, "gamepage_menuicon" + n);
				String what = screen.getSimpleName() + " item " + n;
				assertEquals(what, View.VISIBLE, strip.getVisibility());
				// Choices are separated by line views, so n choices give 2n - 1 children: item 2
				// with 28 choices gives 55.
				assertEquals(what, CHOICES[n - 1] * 2 - 1, choices.getChildCount());
				assertEquals(what, FIRST_CHOICE[n - 1], choices.getChildAt(0).getTag());
				View separator = choices.getChildAt(1);
				assertEquals(R.drawable.gamepage_line, background(separator));
				tap(cake, "gamepage_menuicon" + n);
				// Tapping the open item again must leave the very same separator at index 1; a
				// refilled strip would hold a new view and fail assertSame.
				assertSame(what + " is not filled again", separator, choices.getChildAt(1));
			}
			View close = view(cake, "close");
			// Clicked without an idle, so the strip and the close button must be hidden within the
			// click itself.
			close.performClick();
			assertEquals(View.GONE, strip.getVisibility());
			assertEquals(View.GONE, close.getVisibility());
			// After closing, item 7 must bring back both the strip and the close button.
			tap(cake, "gamepage_menuicon7");
			assertEquals("opens again", View.VISIBLE, strip.getVisibility());
			assertEquals(View.VISIBLE, close.getVisibility());
		}
	}

	@Test
	public void cakeDesignSetsEveryTierAndHighlightsItsIcon() {
		String[] tierNames = { "gamepage_onelayer3", "gamepage_twolayer3", "gamepage_threelayer3" };
		for (int c = 0; c < CAKES.length; c++) {
			Activity cake = open(CAKES[c]);
			tap(cake, "gamepage_menuicon1");
			View first = view(cake, "gamepage_threelayer1icon");
			assertEquals(R.drawable.gamepage_threelayer1iconselected, background(first));
			View design = view(cake, "gamepage_threelayer3icon");
			// No idle follows, so the tier drawables must be set during the click.
			design.performClick();

			// Only LAYER1 to LAYER(c + 1) exist on the screen at index c; missing tags give null
			// and are skipped, so the count proves one, two and three tiers on the three screens.
			int tiers = 0;
			for (int k = 1; k <= 3; k++) {
				View tier = view(cake, "LAYER" + k);
				if (tier != null) {
					assertEquals(CAKES[c].getSimpleName() + " tier " + k, drawable(tierNames[k - 1]),
							background(tier));
					tiers++;
				}
			}
			assertEquals(c + 1, tiers);
			// Choosing a design moves the highlight: the chosen icon shows its selected drawable
			// and the first icon reverts to plain.
			assertEquals(R.drawable.gamepage_threelayer3iconselected, background(design));
			assertEquals(R.drawable.gamepage_threelayer1icon, background(first));
		}
	}

	@Test
	public void topperCupcakeAndTemplateSelectReplaceAndClearAndPlateStaysChosen() {
		// Each row is the menu tag to tap and two item names a and b; icon tags and drawables come
		// from appending "icon" or "iconselected".
		String[][] kinds = { { "gamepage_menuicon2", "gamepage_topper25", "gamepage_topper26" },
				{ "gamepage_menuicon5", "gamepage_cupcake18", "gamepage_cupcake19" },
				{ "gamepage_settings1icon", "gamepage_template9", "gamepage_template10" } };
		for (Class<?> screen : CAKES) {
			Activity cake = open(screen);
			for (String[] kind : kinds) {
				// Templates are listed under the settings menu, so item 7 is opened before tapping
				// the settings1 icon.
				if (kind[0].startsWith("gamepage_settings")) {
					tap(cake, "gamepage_menuicon7");
				}
				tap(cake, kind[0]);
				String what = screen.getSimpleName() + " " + kind[1];
				View a = view(cake, kind[1] + "icon");
				View b = view(cake, kind[2] + "icon");
				// a adds one view and is highlighted, b replaces it and takes the highlight, and
				// tapping the selected b again removes it and unhighlights it.
				a.performClick();
				assertEquals(what, 1, shown(cake, kind[1]));
				assertEquals(what, drawable(kind[1] + "iconselected"), background(a));
				b.performClick();
				assertEquals(what, 0, shown(cake, kind[1]));
				assertEquals(what, 1, shown(cake, kind[2]));
				assertEquals(what, drawable(kind[1] + "icon"), background(a));
				assertEquals(what, drawable(kind[2] + "iconselected"), background(b));
				b.performClick();
				assertEquals(what, 0, shown(cake, kind[2]));
				assertEquals(what, drawable(kind[2] + "icon"), background(b));
			}

			// plate1 is on the scene from the start; clicking plate8 twice must keep it, so a
			// plate can be swapped but never cleared.
			tap(cake, "gamepage_menuicon6");
			assertEquals(1, shown(cake, "gamepage_plate1"));
			View plate = view(cake, "gamepage_plate8icon");
			for (int i = 0; i < 2; i++) {
				plate.performClick();
				assertEquals(0, shown(cake, "gamepage_plate1"));
				assertEquals(1, shown(cake, "gamepage_plate8"));
				assertEquals(R.drawable.gamepage_plate8iconselected, background(plate));
				assertEquals(R.drawable.gamepage_plate1icon,
						background(view(cake, "gamepage_plate1icon")));
			}
		}
	}

	@Test
	public void tierDecorationsGoToTheTierInUse() {
		// Decoration groups whose icons must carry view ids 111, 222, 333 and 444 in this order.
		String[] groups = { "gamepage_layer1", "gamepage_layer18", "gamepage_layer20",
				"gamepage_layer8" };
		for (int c = 0; c < CAKES.length; c++) {
			Activity cake = open(CAKES[c]);
			String what = CAKES[c].getSimpleName();
			// Number of the highest tier, equal to the screen's tier count.
			int top = c + 1;
			// With more than one tier, item 4 shows the cloud and keeps the strip hidden until a
			// tier is tapped; tapping the top tier takes the cloud off the scene, so find returns
			// null.
			if (c > 0) {
				tap(cake, "gamepage_menuicon4");
				View cloud = find(cake, R.drawable.gamepage_cloud);
				assertEquals(what + " shows the cloud", View.VISIBLE, cloud.getVisibility());
				assertEquals(View.GONE, strip(cake).getVisibility());
				tap(cake, "LAYER" + top);
				assertNull(what + " the cloud goes", find(cake, R.drawable.gamepage_cloud));
			} else {
				tap(cake, "gamepage_menuicon4");
			}
			assertEquals(View.VISIBLE, strip(cake).getVisibility());
			View tier = view(cake, "LAYER" + top);
			int[] ids = { 111, 222, 333, 444 };
			for (int g = 0; g < groups.length; g++) {
				View icon = view(cake, groups[g] + "icon");
				assertEquals(ids[g], icon.getId());
				icon.performClick();
				// The extra idle lets posted placement work run before the tops are compared.
				idle();
				View place = find(cake, drawable(groups[g]));
				assertNotNull(what + " " + groups[g], place);
				// The placed decoration's top must be within 6 pixels of the tier's top, compared
				// as doubles with that delta.
				assertEquals(what + " " + groups[g] + " on tier " + top, tier.getTop(), place.getTop(), 6);
				assertEquals(drawable(groups[g] + "iconselected"), background(icon));
			}
			// Tapping a selected decoration again removes it from the scene and resets its icon.
			View cream = view(cake, "gamepage_layer18icon");
			cream.performClick();
			assertEquals("cleared", 0, shown(cake, "gamepage_layer18"));
			assertEquals(R.drawable.gamepage_layer18icon, background(cream));

			// Switching to tier 1 shows tier 1's own unselected choices, places its decoration on
			// tier 1 and leaves the top tier's layer8 decoration in place.
			if (top > 1) {
				tap(cake, "LAYER1");
				View balls = view(cake, "gamepage_layer15icon");
				assertEquals("tier one's own choices", R.drawable.gamepage_layer15icon, background(balls));
				balls.performClick();
				idle();
				assertEquals(view(cake, "LAYER1").getTop(),
						find(cake, R.drawable.gamepage_layer15).getTop(), 6);
				assertEquals("tier " + top + " keeps its balls", 1, shown(cake, "gamepage_layer8"));
			}
		}
	}

	static void touch(View view, int action, float x, float y) {
		// One event at (x, y) with down and event time 0 and no meta state; it goes through the
		// view's dispatch path, is recycled and the looper idles.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		idle();
	}

	@Test
	public void stickersAreAddedDraggedAndDeletedOnTheTrashCan() {
		for (Class<?> screen : CAKES) {
			Activity cake = open(screen);
			tap(cake, "gamepage_menuicon3");
			tap(cake, "gamepage_single27icon");
			tap(cake, "gamepage_single26icon");
			assertEquals(1, shown(cake, "gamepage_single27icon"));
			assertEquals(1, shown(cake, "gamepage_single26icon"));
			View kept = find(cake, R.drawable.gamepage_single27icon);
			View trash = find(cake, R.drawable.gamepage_trashcan);
			// The trash can is on the scene from the start but stays invisible until a sticker is
			// held.
			assertEquals(View.INVISIBLE, trash.getVisibility());
			int w = kept.getWidth();
			int h = kept.getHeight();
			// Read once and checked after every move, so the drag must update this same
			// LayoutParams object.
			ViewGroup.MarginLayoutParams at = (ViewGroup.MarginLayoutParams) kept.getLayoutParams();

			touch(kept, MotionEvent.ACTION_DOWN, 300, 300);
			assertEquals("held", View.VISIBLE, trash.getVisibility());
			touch(kept, MotionEvent.ACTION_MOVE, 400, 300);
			// A move centres the sticker on the finger horizontally and puts its bottom at the
			// finger: with w = 100 and h = 80, a move to (400, 300) gives leftMargin 350 and
			// topMargin 220.
			assertEquals(400 - w / 2, at.leftMargin);
			assertEquals(300 - h, at.topMargin);
			touch(kept, MotionEvent.ACTION_MOVE, 0, 0);
			// At x = 0 the margin is clamped so part of the sticker stays on screen: with w = 100,
			// 50 * 9 / 20 - 50 = 22 - 50 = -28 in integer division; y = 0 clamps topMargin to 0
			// instead of -h.
			assertEquals((w / 2) * 9 / 20 - w / 2, at.leftMargin);
			assertEquals(0, at.topMargin);
			int menuEdge = strip(cake).getLayoutParams().width;
			touch(kept, MotionEvent.ACTION_MOVE, 799, 300);
			// Far right, the sticker stops at the strip's layout width: with w = 100 and a width
			// of 600, leftMargin is 600 - 25 - 50 = 525.
			assertEquals(menuEdge - (w / 2) / 2 - w / 2, at.leftMargin);
			touch(kept, MotionEvent.ACTION_UP, 799, 300);
			assertSame("kept", scene(cake), kept.getParent());
			assertEquals(View.INVISIBLE, trash.getVisibility());

			View dropped = find(cake, R.drawable.gamepage_single26icon);
			touch(dropped, MotionEvent.ACTION_DOWN, 300, 300);
			// With leftMargin = x - w/2 and topMargin = y - h, this point puts the sticker's
			// centre on the trash can's centre.
			touch(dropped, MotionEvent.ACTION_MOVE, trash.getLeft() + trash.getWidth() / 2f,
					trash.getTop() + trash.getHeight() / 2f + h / 2f);
			// The up event lies far from the trash can, so deletion is expected from where the
			// last move left the sticker.
			touch(dropped, MotionEvent.ACTION_UP, 0, 0);
			assertNull(screen.getSimpleName() + " deleted", dropped.getParent());
			assertEquals(View.INVISIBLE, trash.getVisibility());
		}
	}

	/**
	 * Folder under the public Pictures directory in which saving and sharing are expected to
	 * write.
	 */
	static File album() {
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"Princess Cakes Christmas Edition");
	}

	static void assertJpeg(File file) throws Exception {
		byte[] bytes = Files.readAllBytes(file.toPath());
		// A JPEG file starts with the bytes FF D8; the masks compare them as unsigned values.
		assertTrue(file + " is a JPEG", bytes.length > 2 && (bytes[0] & 0xff) == 0xff
				&& (bytes[1] & 0xff) == 0xd8);
	}

	@Test
	public void saveWritesTheSceneAsJpegAndShowsSuccess() throws Exception {
		for (Class<?> screen : CAKES) {
			Activity cake = open(screen);
			// Empties the album so the one file found afterwards is this save; listFiles gives
			// null while the folder does not exist.
			File[] old = album().listFiles();
			for (int i = 0; old != null && i < old.length; i++) {
				old[i].delete();
			}
			tap(cake, "gamepage_menuicon7");
			tap(cake, "gamepage_settings2icon");

			File[] saved = album().listFiles();
			assertEquals(screen.getSimpleName(), 1, saved.length);
			assertJpeg(saved[0]);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(dialog.isShowing());
			assertEquals("Success", shadowOf(dialog).getTitle().toString());
			// isShown needs the view and every ancestor visible, so the menu must be back after
			// saving.
			assertTrue("the menu is back", view(cake, "gamepage_menuicon1").isShown());
		}
	}

	@Test
	public void shareSavesAndOffersTheJpeg() throws Exception {
		for (Class<?> screen : CAKES) {
			Activity cake = open(screen);
			tap(cake, "gamepage_menuicon7");
			tap(cake, "gamepage_settings3icon");

			// Sharing must start a chooser wrapping an ACTION_SEND intent whose stream is a JPEG
			// directly inside the album.
			Intent chooser = started(cake);
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertEquals("image/jpeg", send.getType());
			Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
			File file = new File(image.getPath());
			assertEquals(album(), file.getParentFile());
			assertJpeg(file);
		}
	}

	@Test
	public void refreshRestartsTheScreenAndBackOpensChooseCake() {
		for (Class<?> screen : CAKES) {
			Activity cake = open(screen);
			// Two quick taps must start only one new instance of the same screen; started drains
			// the recorded intent, so the second call gives null.
			tap(cake, "REFRESH");
			tap(cake, "REFRESH");
			assertEquals(screen.getName(), started(cake).getComponent().getClassName());
			assertNull("one tap, one start", started(cake));
			assertTrue("the old one gives way", cake.isFinishing());

			cake = open(screen);
			tap(cake, "BACK");
			tap(cake, "BACK");
			assertEquals(ChooseCake.class.getName(), started(cake).getComponent().getClassName());
			assertNull("one tap, one start", started(cake));
			assertTrue(cake.isFinishing());

			cake = open(screen);
			// The back key must act like the BACK tag: start ChooseCake and finish the cake
			// screen.
			pressBack(cake);
			assertEquals(ChooseCake.class.getName(), started(cake).getComponent().getClassName());
			assertTrue(cake.isFinishing());
		}
	}

	@Test
	public void timersStopWhenTheScreenIsDestroyed() throws Exception {
		for (Class<?> screen : CAKES) {
			// The view with id 517 is tapped so that timers add kiss views; a changed child count
			// after destroying means they ran on.
			assertFalse(screen.getSimpleName(),
					runsOnWhenDestroyed(screen.asSubclass(Activity.class), R.id.gamepage, 517));
		}
	}

	@Test
	public void princessBlinksAndSendsKisses() throws Exception {
		for (Class<?> screen : CAKES) {
			Activity cake = open(screen);
			ViewGroup scene = scene(cake);
			View princess = cake.findViewById(517);
			// Within 500 ms view 517 shows princess2, then within one more second princess1 again.
			assertTrue(waitUntil(500, () -> background(princess) == R.drawable.gamepage_princess2));
			assertTrue(waitUntil(1000, () -> background(princess) == R.drawable.gamepage_princess1));

			princess.performClick();
			// The click changes the pose at once; the burst then reaches 18 kiss views within 1.5
			// s and none remain within 2 s more.
			assertEquals(R.drawable.gamepage_princess3, background(princess));
			assertTrue(screen.getSimpleName(),
					waitUntil(1500, () -> count(scene, R.drawable.kiss) == 18));
			assertTrue(waitUntil(2000, () -> count(scene, R.drawable.kiss) == 0));
		}
	}
}

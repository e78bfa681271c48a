/*
 * Covers the caller screens: the wind picker's two rows, stepping through maneuvers with buttons
 * and swipes, notes saved per maneuver to files, the reset after a pause, and the menu shown after
 * the last maneuver. The helpers reach a CallerModeActivity through the sequence menu and the wind
 * picker and keep its ActivityController, so tests can pause it, resume it and feed it results as
 * Android would.
 */
package com.fenmetra.imacpro;

import static com.fenmetra.Screens.icons;
import static com.fenmetra.Screens.idle;
import static com.fenmetra.Screens.next;
import static com.fenmetra.Screens.started;
import static com.fenmetra.Screens.tapRow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewAnimator;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@RunWith(com.fenmetra.AppRunner.class)
@Config(shadows = CallerTest.RealViewAnimator.class)
public class CallerTest {

	/**
	 * Lets ViewAnimator run its own code: Robolectric's shadow of it keeps a displayed child of
	 * its own, which ViewSwitcher.getNextView never sees.
	 */
	@Implements(ViewAnimator.class)
	public static class RealViewAnimator extends ShadowViewGroup {
	}

	static WindActivity windPicker(String year) {
		SeqMenuActivity menu = SequenceTest.menu("Basic", year);
		tapRow(menu, "Caller");
		return next(menu);
	}

	/**
	 * Builds the caller straight from the wind picker's intent, rather than through Screens.start,
	 * so that the test keeps the controller for lifecycle calls.
	 */
	static ActivityController<CallerModeActivity> caller(String year, String side) {
		WindActivity wind = windPicker(year);
		tapRow(wind, side);
		return Robolectric.buildActivity(CallerModeActivity.class, started(wind)).setup();
	}

	static String title(CallerModeActivity caller) {
		// Reads the child the switcher currently shows, not the one it prepares next.
		TextSwitcher title = (TextSwitcher) caller.findViewById(R.id.TextSwitcher_ManeuverTitle);
		return ((TextView) title.getCurrentView()).getText().toString();
	}

	static int picture(CallerModeActivity caller) {
		ImageSwitcher image = (ImageSwitcher) caller.findViewById(R.id.ImageSwitcher_ManeuverImage);
		return shadowOf(((ImageView) image.getCurrentView()).getDrawable()).getCreatedFromResId();
	}

	static boolean backEnabled(CallerModeActivity caller) {
		return caller.findViewById(R.id.Button_Back).isEnabled();
	}

	static void tapNext(CallerModeActivity caller, int times) {
		// All clicks happen before a single idle, so the work they post runs together afterwards.
		for (int i = 0; i < times; i++) caller.findViewById(R.id.Button_Next).performClick();
		idle(0);
	}

	static void swipe(CallerModeActivity caller, float fromX, float toX) {
		long now = SystemClock.uptimeMillis();
		// A down, a midway move and an up, 40 ms apart on a level line at y 200. Going from 300 to
		// 20 moves left, which the tests expect to advance; going from 20 to 300 moves right,
		// which goes back.
		caller.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		caller.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
		caller.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, toX, 200, 0));
		idle(0);
	}

	static void typeNotes(CallerModeActivity caller, String notes) {
		EditText field = (EditText) caller.findViewById(R.id.editText_notes);
		field.setText(notes);
		// The tests expect the DONE editor action, not the text change, to save the notes.
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	static String notes(CallerModeActivity caller) {
		return ((EditText) caller.findViewById(R.id.editText_notes)).getText().toString();
	}

	@Test
	public void windPickerShowsArrowsAndEachSideOpensItsSequence() {
		WindActivity wind = windPicker("2012");
		// The Left row gets the left arrow and the Right row the right arrow, in that order.
		assertArrayEquals(new int[] {R.drawable.left_arrow, R.drawable.right_arrow}, icons(wind));

		CallerModeActivity left = caller("2012", "Left").get();
		assertEquals("Maneuver 1", title(left));
		assertEquals(R.drawable.y2012_basic_b1, picture(left));
		// Back starts disabled because no maneuver comes before the first.
		assertFalse(backEnabled(left));

		CallerModeActivity right = caller("2012", "Right").get();
		// Each wind side opens its own picture set.
		assertEquals(R.drawable.y2012_basic_c1, picture(right));
	}

	@Test
	public void nextBackAndSwipesStepThroughTheManeuvers() {
		CallerModeActivity caller = caller("2012", "Left").get();
		tapNext(caller, 1);
		assertEquals("Maneuver 2", title(caller));
		assertTrue(backEnabled(caller));
		swipe(caller, 300, 20);
		assertEquals("Maneuver 3", title(caller));
		assertEquals(R.drawable.y2012_basic_b3, picture(caller));
		caller.findViewById(R.id.Button_Back).performClick();
		assertEquals("Maneuver 2", title(caller));
		swipe(caller, 20, 300);
		assertEquals("Maneuver 1", title(caller));
		assertFalse(backEnabled(caller));
		// A back swipe on the first maneuver changes nothing, and Back stays disabled.
		swipe(caller, 20, 300);
		assertEquals("Maneuver 1", title(caller));
		assertFalse(backEnabled(caller));
		tapNext(caller, 1);
		assertEquals("Maneuver 2", title(caller));
	}

	@Test
	public void notesAreSavedPerManeuverAndYearAndReloaded() {
		CallerModeActivity caller = caller("2012", "Left").get();
		tapNext(caller, 1);
		typeNotes(caller, "full rudder");
		// Notes go to a file named after the sequence and side; the 2012 run has no year suffix,
		// while 2013 adds one.
		assertTrue(new File(caller.getFilesDir(), "BASIC_LEFT.dat").exists());

		CallerModeActivity again = caller("2012", "Left").get();
		// Notes belong to a maneuver: the new caller opens on maneuver 1, which has none, and
		// shows the saved text only on maneuver 2.
		assertEquals("", notes(again));
		tapNext(again, 1);
		assertEquals("full rudder", notes(again));

		CallerModeActivity y2013 = caller("2013", "Left").get();
		tapNext(y2013, 1);
		// The same maneuver in another year starts with no notes.
		assertEquals("", notes(y2013));
		typeNotes(y2013, "wind");
		assertTrue(new File(caller.getFilesDir(), "BASIC_LEFT_2013.dat").exists());
	}

	@Test
	public void aRestartMidSequenceStartsAgainAtManeuverOne() {
		ActivityController<CallerModeActivity> controller = caller("2012", "Left");
		CallerModeActivity caller = controller.get();
		tapNext(caller, 3);
		// Pausing and resuming mid-sequence sends the caller back to maneuver 1.
		controller.pause().resume();
		assertEquals("Maneuver 1", title(caller));
		typeNotes(caller, "first");
		tapNext(caller, 1);
		assertEquals("Maneuver 2", title(caller));
		assertEquals("", notes(caller));

		CallerModeActivity again = caller("2012", "Left").get();
		// Notes typed after the reset belong to maneuver 1 and carry over into a new caller.
		assertEquals("first", notes(again));
	}

	@Test
	public void afterTenTheEndMenuRetriesGoesBackOrHome() {
		ActivityController<CallerModeActivity> controller = caller("2012", "Left");
		CallerModeActivity caller = controller.get();
		// Ten Next taps stop on maneuver 10 and start the end menu for a result.
		tapNext(caller, 10);
		assertEquals("Maneuver 10", title(caller));
		Intent menuIntent = shadowOf(caller).getNextStartedActivityForResult().intent;
		CallerModeMenuActivity menu = com.fenmetra.Screens.start(menuIntent);
		assertArrayEquals(new int[] {R.drawable.retry_icon, R.drawable.back_icon, R.drawable.home_icon}, icons(menu));

		// The caller is paused while the menu is up, as Android does, and the result arrives
		// before it resumes.
		controller.pause();
		tapRow(menu, "Back");
		assertTrue(menu.isFinishing());
		// Result code 0 is RESULT_CANCELED; after it, the caller still shows maneuver 10.
		shadowOf(caller).receiveResult(menuIntent, 0, null);
		controller.resume();
		assertEquals("Maneuver 10", title(caller));

		// The same intent starts a fresh menu for each remaining choice.
		CallerModeMenuActivity retryMenu = com.fenmetra.Screens.start(menuIntent);
		tapRow(retryMenu, "Retry");
		assertEquals("Maneuver 1", title(next(retryMenu)));

		CallerModeMenuActivity homeMenu = com.fenmetra.Screens.start(menuIntent);
		tapRow(homeMenu, "Home");
		assertTrue(next(homeMenu) instanceof HomeScreenActivity);
	}
}

/*
 * Drives activities under Robolectric as a user would. launch resets app state and starts the
 * launcher activity; started and next read the intent an activity fired and start its target;
 * tapRow, tap and icons work on what is shown. Each action ends with idle, which runs the main
 * looper so that work posted by a click is done before the test checks anything.
 */
package com.fenmetra;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.fenmetra.imacpro.R;
import com.fenmetra.imacpro.util.Preferences;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test glue: starts an app from the launcher activity of its manifest and follows the screens it
 * opens, as Android would.
 */
public final class Screens {
	private Screens() { }

	/** Starts the launcher activity and lets the splash time run out; returns the splash. */
	public static Activity launch() {
		try {
			// The preferences singleton outlives a test here, as it never does across app starts.
			Field singleton = Preferences.class.getDeclaredField("_userPreferences");
			singleton.setAccessible(true);
			// The field is static, so set takes null as the instance; clearing it makes the next
			// access build fresh preferences for this test.
			singleton.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		Application app = RuntimeEnvironment.getApplication();
		// The intent comes from the package manager, so whichever activity the merged manifest
		// marks as launcher is the one started.
		Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		idle(1500);
		return splash;
	}

	/** Starts the activity that the intent names and brings it to the front. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T start(Intent intent) {
		try {
			// The cast is unchecked: if the caller's T differs from the named class, the
			// ClassCastException surfaces at the caller's assignment.
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			// setup takes the activity through create, start and resume and makes it visible.
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The intent of the last activity that the given one started. */
	public static Intent started(Activity from) {
		// Takes the intent off the shadow's queue, so a second call sees the intent started after
		// it, or fails when there is none.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing was started", intent);
		return intent;
	}

	/** Starts the screen that the given one asked for. */
	public static <T extends Activity> T next(Activity from) {
		return start(started(from));
	}

	/** Taps the row of the list that shows the label. */
	public static void tapRow(ListActivity list, String label) {
		ListAdapter adapter = list.getListAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Items are matched by equals against the label, so they must be the label strings;
			// the first matching row wins.
			if (label.equals(adapter.getItem(i))) {
				// No row view is passed, and the position doubles as the id.
				list.getListView().performItemClick(null, i, i);
				idle(0);
				return;
			}
		}
		throw new AssertionError("no row " + label);
	}

	/** The drawables of the icons of the list's rows, top to bottom. */
	public static int[] icons(ListActivity list) {
		int[] icons = new int[list.getListAdapter().getCount()];
		for (int i = 0; i < icons.length; i++) {
			// A null convertView makes the adapter build a fresh row for each position.
			View row = list.getListAdapter().getView(i, null, list.getListView());
			// getCreatedFromResId yields the drawable's resource id, which tests compare with
			// R.drawable values.
			icons[i] = shadowOf(((ImageView) row.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId();
		}
		return icons;
	}

	/** Taps the shown view whose text is the label, as a finger would. */
	public static void tap(Activity activity, String label) {
		View view = find(activity.getWindow().getDecorView(), label);
		if (view == null) throw new AssertionError("nothing shows " + label);
		view.performClick();
		idle(0);
	}

	private static View find(View view, String label) {
		// A view that is not VISIBLE hides its whole subtree, so nothing inside it can match.
		if (view.getVisibility() != View.VISIBLE) return null;
		// contentEquals compares characters, so styled text still matches; the search is depth
		// first and returns the first match.
		if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), label);
				if (found != null) return found;
			}
		}
		return null;
	}

	public static void idle(long millis) {
		// Runs every main-looper task due within the window; with 0 it runs only what is due now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}

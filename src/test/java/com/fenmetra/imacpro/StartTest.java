/*
 * Robolectric tests of the Pro build's first screens: the splash screen's name, number and logo,
 * the home buttons and the screens they start, and the info screen without the Lite views. The
 * text and image helpers are public and static because SequenceTest and ServerTest use text to
 * read screens.
 */
package com.fenmetra.imacpro;

import static com.fenmetra.Screens.launch;
import static com.fenmetra.Screens.next;
import static com.fenmetra.Screens.started;
import static com.fenmetra.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(com.fenmetra.AppRunner.class)
public class StartTest {

	/**
	 * Casts the found view to TextView, so the id of another kind of view fails with a
	 * ClassCastException.
	 */
	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static int image(Activity activity, int id) {
		// Robolectric's drawable shadow gives the resource id the drawable was made from, so tests
		// compare it with an R.drawable value.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void splashShowsProThenHomeButtonsOpenTheirScreens() {
		Activity splash = launch();
		assertTrue(splash instanceof SplashScreenActivity);
		assertEquals("IMAC Pro", text(splash, R.id.splash_vs_name));
		assertEquals(splash.getString(R.string.pro_vs_number), text(splash, R.id.splash_vs_num));
		assertEquals(R.drawable.imac_pro_logo, image(splash, R.id.splash_logo));
		// The splash screen has already called finish by the time launch returns it.
		assertTrue(splash.isFinishing());

		HomeScreenActivity home = next(splash);
		String[] buttons = {"Contest", "Sequence", "Links", "Info"};
		Class<?>[] screens = {ContestActivity.class, SequenceActivity.class, LinksActivity.class, InfoActivity.class};
		// buttons and screens are paired by index, so both arrays must list the four entries in
		// the same order; each tap is checked against the intent it started.
		for (int i = 0; i < buttons.length; i++) {
			tap(home, buttons[i]);
			assertEquals(screens[i].getName(), started(home).getComponent().getClassName());
		}
	}

	@Test
	public void infoShowsProTextsWithoutTheLiteOnes() {
		HomeScreenActivity home = next(launch());
		tap(home, "Info");
		InfoActivity info = next(home);
		assertEquals("IMAC Pro", text(info, R.id.vs_name));
		assertEquals(info.getString(R.string.pro_vs_number), text(info, R.id.vs_num));
		assertEquals(info.getString(R.string.development), text(info, R.id.developer_text));
		assertEquals(R.drawable.imac_pro_logo, image(info, R.id.splash_logo));
		// Both Lite views must be hidden as GONE in this build.
		assertEquals(View.GONE, info.findViewById(R.id.lite_vs_text).getVisibility());
		assertEquals(View.GONE, info.findViewById(R.id.get_pro_button).getVisibility());
	}
}

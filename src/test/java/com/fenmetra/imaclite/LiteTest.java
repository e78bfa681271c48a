/*
 * Checks that the Lite flavour shows its own splash and info text, and that features reserved for
 * Pro lead to GetProActivity, whose button opens the store address from the resources. Each test
 * launches the app afresh and walks to the screen under test by tapping labels.
 */
package com.fenmetra.imaclite;

import static com.fenmetra.Screens.launch;
import static com.fenmetra.Screens.next;
import static com.fenmetra.Screens.started;
import static com.fenmetra.Screens.tap;
import static com.fenmetra.Screens.tapRow;
import static com.fenmetra.imacpro.StartTest.image;
import static com.fenmetra.imacpro.StartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenmetra.imacpro.ContestActivity;
import com.fenmetra.imacpro.GetProActivity;
import com.fenmetra.imacpro.HomeScreenActivity;
import com.fenmetra.imacpro.InfoActivity;
import com.fenmetra.imacpro.R;
import com.fenmetra.imacpro.SeqMenuActivity;
import com.fenmetra.imacpro.SequenceActivity;
import com.fenmetra.imacpro.YearActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The runner picks the lite build because this class lives in com.fenmetra.imaclite.
 */
@RunWith(com.fenmetra.AppRunner.class)
public class LiteTest {

	@Test
	public void splashShowsLiteThenHome() {
		Activity splash = launch();
		assertTrue(splash instanceof ImacLiteActivity);
		// The package name confirms that the Lite manifest and resources were loaded rather than
		// the Pro ones.
		assertEquals("com.fenmetra.imaclite", splash.getPackageName());
		assertEquals("IMAC Lite", text(splash, R.id.splash_vs_name));
		assertEquals(splash.getString(R.string.lite_vs_number), text(splash, R.id.splash_vs_num));
		assertEquals(R.drawable.imac_lite_logo, image(splash, R.id.splash_logo));
		assertTrue(next(splash) instanceof HomeScreenActivity);
	}

	@Test
	public void infoShowsLiteTextAndGetProOpensTheStore() {
		HomeScreenActivity home = next(launch());
		tap(home, "Info");
		InfoActivity info = next(home);
		assertEquals("IMAC Lite", text(info, R.id.vs_name));
		assertEquals(info.getString(R.string.development_lite), text(info, R.id.developer_text));
		// The Lite-only text must be visible, not merely present in the layout.
		assertEquals(View.VISIBLE, info.findViewById(R.id.lite_vs_text).getVisibility());
		tap(info, info.getString(R.string.get_pro_version));
		Intent store = started(info);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(info.getString(R.string.pro_version_url), store.getDataString());
	}

	@Test
	public void mapCallerAndNewestYearOpenGetPro() {
		HomeScreenActivity home = next(launch());
		tap(home, "Contest");
		ContestActivity contests = next(home);
		tapRow(contests, "Locations");
		GetProActivity getPro = next(contests);
		tap(getPro, getPro.getString(R.string.get_pro_version));
		assertEquals(getPro.getString(R.string.pro_version_url), started(getPro).getDataString());

		// The home activity is still alive, so tapping its views again starts the next screen from
		// it.
		tap(home, "Sequence");
		SequenceActivity classes = next(home);
		tapRow(classes, "Basic");
		YearActivity years = next(classes);
		// The newest year is gated: it starts GetProActivity, which is checked by class name
		// without being started.
		tapRow(years, "2013");
		assertEquals(GetProActivity.class.getName(), started(years).getComponent().getClassName());

		// An older year stays open in Lite and leads to its menu, where the text works but the
		// caller is gated.
		tapRow(years, "2012");
		SeqMenuActivity menu = next(years);
		tapRow(menu, "Text");
		assertEquals("Basic sequence, 2012.", text(next(menu), R.id.text));
		tapRow(menu, "Caller");
		assertEquals(GetProActivity.class.getName(), started(menu).getComponent().getClassName());
	}
}

/*
 * Robolectric tests that walk the sequence screens from launch: home, then the class list, the
 * year list and the sequence menu. They check each menu's icons, its text screen, its video
 * intent, its PDF download and the coming-soon toasts. The static helpers do the walking: each
 * taps a row and takes the screen that tap opened with next, and every call starts again from
 * launch. The Served rule gives each test its own file server, which the PDF test fills with put
 * before tapping.
 */
package com.fenmetra.imacpro;

import static com.fenmetra.Screens.icons;
import static com.fenmetra.Screens.launch;
import static com.fenmetra.Screens.next;
import static com.fenmetra.Screens.started;
import static com.fenmetra.Screens.tap;
import static com.fenmetra.Screens.tapRow;
import static com.fenmetra.imacpro.StartTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmetra.Served;
import com.fenmetra.imacpro.util.Preferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(com.fenmetra.AppRunner.class)
public class SequenceTest {
	@Rule
	public Served server = new Served();

	/**
	 * Launch opens the splash screen, whose next screen is home; the Sequence button there opens
	 * the class list.
	 */
	static SequenceActivity classes() {
		HomeScreenActivity home = next(launch());
		tap(home, "Sequence");
		return next(home);
	}

	/** Class, then year: the sequence menu, or the screen that shows for it. */
	static <T extends Activity> T menu(String mvrClass, String year) {
		// The caller's assignment chooses T, because the year row can open different screens:
		// Basic 2012 opens a SeqMenuActivity and Advanced 2012 an AltSeqMenuActivity. A mismatch
		// shows up as a ClassCastException in the test.
		SequenceActivity classes = classes();
		tapRow(classes, mvrClass);
		YearActivity years = next(classes);
		tapRow(years, year);
		return next(years);
	}

	static String comingSoonToast() {
		// Reads the text from R.id.text inside the latest toast's own view; null means no toast
		// has been shown since the last reset.
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.text)).getText().toString();
	}

	static String shownText(ListActivity menu) {
		// Taps the Text row and reads R.id.text on the screen it opened; the test keeps using the
		// same menu object for taps afterwards.
		tapRow(menu, "Text");
		return text(next(menu), R.id.text);
	}

	@Test
	public void basic2012MenuShowsItsTextAndVideo() {
		SeqMenuActivity menu = menu("Basic", "2012");
		// The menu's icons must come in exactly this order: PDF, caller, video, text.
		assertArrayEquals(new int[] {R.drawable.pdf_icon, R.drawable.caller_icon, R.drawable.video_icon,
				R.drawable.text_icon}, icons(menu));
		assertEquals("Basic sequence, 2012.", shownText(menu));

		tapRow(menu, "Video");
		// The video row hands the URL from the y2012_basic_video_url string to an ACTION_VIEW
		// intent rather than playing it in the app.
		Intent video = started(menu);
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals(menu.getString(R.string.y2012_basic_video_url), video.getDataString());
	}

	@Test
	public void pdfDownloadsTheSequenceOfTheClassAndYear() throws Exception {
		// The served PDF's name joins the year and the class in capitals, 2012 and BASIC; opened
		// then gives the content of what the menu opened.
		server.put("2012_BASIC.pdf", "basic 2012", System.currentTimeMillis());
		SeqMenuActivity menu = menu("Basic", "2012");
		tapRow(menu, ".pdf");
		assertEquals("basic 2012", server.opened(menu));
	}

	@Test
	public void yearsAndVideosWithoutContentAreComingSoon() {
		SequenceActivity classes = classes();
		// Advanced has no 2013 content, so its year row shows the toast and starts no screen.
		tapRow(classes, "Advanced");
		YearActivity years = next(classes);
		tapRow(years, "2013");
		assertEquals("Coming soon", comingSoonToast());
		assertNull(shadowOf(years).getNextStartedActivity());

		SeqMenuActivity basic2013 = menu("Basic", "2013");
		// Clears the Advanced 2013 toast so that the next check sees only the one from the Video
		// row.
		ShadowToast.reset();
		tapRow(basic2013, "Video");
		assertEquals("Coming soon", comingSoonToast());
		assertNull(shadowOf(basic2013).getNextStartedActivity());
	}

	@Test
	public void alternateAdvanced2012ShowsTheAlternateText() {
		// Advanced 2012 first asks for standard or alternate; Alternate passes ALT_ADVANCED as
		// maneuver_class to the sequence menu.
		AltSeqMenuActivity standardOrAlternate = menu("Advanced", "2012");
		tapRow(standardOrAlternate, "Alternate");
		SeqMenuActivity menu = next(standardOrAlternate);
		assertEquals("ALT_ADVANCED", menu.getIntent().getStringExtra("maneuver_class"));
		assertEquals("Alternate Advanced sequence, 2012.", shownText(menu));
	}

	@Test
	public void withoutTheYearChoiceUnlimitedGoesStraightToTheNewestYear() {
		HomeScreenActivity home = next(launch());
		// The preference is written before Sequence is tapped, so the class list opened next reads
		// false and skips the year list.
		Preferences.getPreferences(home).putBoolean(Preferences.CHOICE_OF_YEARS, false);
		tap(home, "Sequence");
		SequenceActivity classes = next(home);
		tapRow(classes, "Unlimited");
		AltSeqMenuActivity standardOrAlternate = next(classes);
		tapRow(standardOrAlternate, "Standard");
		SeqMenuActivity menu = next(standardOrAlternate);
		// The default 0 makes a missing year extra fail the check instead of throwing.
		assertEquals(2013, menu.getIntent().getIntExtra("year", 0));
		assertEquals("Unlimited sequence, 2013.", shownText(menu));
	}
}

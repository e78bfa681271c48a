/*
 * Robolectric tests of what the app does with files fetched from the Served rule's server. A PDF
 * downloads once and then opens from the saved copy. A missing or cut-off file ends in the
 * download-failure toast with no screen opened. A served contest list replaces the bundled markers
 * only when it is more than an hour newer, and a served year file turns off the year choice. Each
 * test that checks a download's outcome calls server.runTasks() before asserting.
 */
package com.fenmetra.imacpro;

import static com.fenmetra.Screens.launch;
import static com.fenmetra.Screens.next;
import static com.fenmetra.Screens.started;
import static com.fenmetra.Screens.tap;
import static com.fenmetra.Screens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import com.fenmetra.Served;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(com.fenmetra.AppRunner.class)
public class ServerTest {
	@Rule
	public Served server = new Served();

	/** 2012-03-01 12:00:00 -0700, the "# Date:" of the bundled contests.txt. */
	static final long BUNDLED = 1330628400000L;
	/**
	 * Milliseconds in an hour; the contest tests serve BUNDLED + HOUR plus or minus 60 000 ms, one
	 * minute either side of the newer-by-an-hour threshold.
	 */
	static final long HOUR = 3600 * 1000;

	/**
	 * Two tab-separated contests: name, date, club, address, country, then latitude and longitude
	 * in microdegrees, so South Open sits at 20 and -100 degrees, the GeoPoint the map test taps.
	 * The bundled list draws three markers, so a count of two shows that this list was loaded.
	 */
	static final String SERVED_CONTESTS = "# Date: 2012-05-01 12:00:00 -0700 (served)\n"
			+ "North Open\t6/2/12\tNorth Club\t1 Strip Road\tCanada\t50000000\t-100000000\n"
			+ "South Open\t6/9/12\tSouth Club\t2 Strip Road\tMexico\t20000000\t-100000000\n";

	@Test
	public void rulesDownloadOnceThenOpenTheSavedFile() throws Exception {
		// put returns the served file, so the test can delete it and prove that the second tap no
		// longer reaches the server.
		File served = server.put("rules2011.pdf", "rules", System.currentTimeMillis());
		ContestActivity menu = ContestTest.contestMenu();
		tapRow(menu, "Rules");
		String opened = server.opened(menu);
		assertEquals("rules", opened);

		served.delete();
		tapRow(menu, "Rules");
		// The second tap opens the copy saved under the app's external files folder, which keeps
		// the served name.
		Uri saved = started(menu).getData();
		assertEquals("rules2011.pdf", saved.getLastPathSegment());
		assertTrue(saved.getPath().endsWith("/Android/data/com.fenmetra.imacpro/files/rules2011.pdf"));
	}

	@Test
	public void aFileMissingOnTheServerEndsInTheFailureToast() {
		ContestActivity menu = ContestTest.contestMenu();
		tapRow(menu, "Rules");
		// Nothing was put, so the server answers 404 for rules2011.pdf.
		server.runTasks();
		assertEquals(menu.getString(R.string.download_failure), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void aDownloadCutOffPartwayIsDroppedAndNotOpened() throws Exception {
		// As the test's name says, cutOff serves this text but breaks the body off partway; the
		// partial file must not be opened.
		server.cutOff("rules of the whole contest");
		ContestActivity menu = ContestTest.contestMenu();
		tapRow(menu, "Rules");
		server.runTasks();
		assertEquals(menu.getString(R.string.download_failure), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void contestGuidelinesDownload() throws Exception {
		server.put("contestGuide2011.pdf", "guide", System.currentTimeMillis());
		ContestActivity menu = ContestTest.contestMenu();
		tapRow(menu, "Guidelines");
		GuidelinesActivity guidelines = next(menu);
		tapRow(guidelines, "Contest Guidelines");
		assertEquals("guide", server.opened(guidelines));
	}

	@Test
	public void aContestListOverAnHourNewerReplacesTheMarkers() throws Exception {
		// One minute over the hour: the app shows the reloading toast and redraws from the served
		// list, two markers instead of three.
		server.put("data/contests.txt", SERVED_CONTESTS, BUNDLED + HOUR + 60 * 1000);
		MapsActivity map = ContestTest.map();
		server.runTasks();
		assertEquals(map.getString(R.string.reloading_contests), ShadowToast.getTextOfLatestToast());
		MapView view = (MapView) map.findViewById(R.id.mapview);
		assertEquals(2, ContestTest.markersDrawn(view));
		// Tapping South Open's own position must open its detail screen, whose title is read
		// through StartTest.text.
		ContestTest.tapAt(view, new GeoPoint(20000000, -100000000));
		assertEquals("South Open", StartTest.text(next(map), R.id.title));
	}

	@Test
	public void aContestListCutOffPartwayLeavesTheBundledOne() throws Exception {
		server.cutOff(SERVED_CONTESTS);
		ContestTest.map();
		server.runTasks();
		assertNull(ShadowToast.getLatestToast());
		// A map opened afresh still draws the three bundled markers, so the broken download
		// replaced nothing.
		assertEquals(3, ContestTest.markersDrawn((MapView) ContestTest.map().findViewById(R.id.mapview)));
	}

	/** On a German device, whose day and month names are not those of the HTTP date. */
	@Test
	@Config(qualifiers = "de")
	public void aContestListLessThanAnHourNewerIsLeftAlone() throws Exception {
		// One minute short of an hour newer leaves the bundled list in place and shows no toast.
		server.put("data/contests.txt", SERVED_CONTESTS, BUNDLED + HOUR - 60 * 1000);
		MapsActivity map = ContestTest.map();
		server.runTasks();
		assertNull(ShadowToast.getLatestToast());
		assertEquals(3, ContestTest.markersDrawn((MapView) map.findViewById(R.id.mapview)));
	}

	@Test
	public void aServedYearFileTurnsTheYearChoiceOff() throws Exception {
		// A served 2013.txt, fetched from the home screen during runTasks, makes Basic skip the
		// year list and open the menu for 2013.
		server.put("2013.txt", "2013", System.currentTimeMillis());
		HomeScreenActivity home = next(launch());
		server.runTasks();
		tap(home, "Sequence");
		SequenceActivity classes = next(home);
		tapRow(classes, "Basic");
		SeqMenuActivity menu = next(classes);
		assertEquals(2013, menu.getIntent().getIntExtra("year", 0));
	}

	@Test
	public void withoutTheYearFileTheYearChoiceStays() {
		// With no year file the server answers 404, and Basic still leads to the year list.
		HomeScreenActivity home = next(launch());
		server.runTasks();
		tap(home, "Sequence");
		SequenceActivity classes = next(home);
		tapRow(classes, "Basic");
		assertTrue(next(classes) instanceof YearActivity);
	}
}

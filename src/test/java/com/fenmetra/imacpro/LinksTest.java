/*
 * Tests the links screens: the icon rows, web pages opened by intent, and PDF downloads served by
 * the Served rule. Its paused executor lets a test see the progress dialog before the download
 * finishes and then run it. links walks from a fresh launch through the links menu into one
 * sub-list.
 */
package com.fenmetra.imacpro;

import static com.fenmetra.Screens.icons;
import static com.fenmetra.Screens.launch;
import static com.fenmetra.Screens.next;
import static com.fenmetra.Screens.started;
import static com.fenmetra.Screens.tap;
import static com.fenmetra.Screens.tapRow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;

import com.fenmetra.Served;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(com.fenmetra.AppRunner.class)
public class LinksTest {
	/**
	 * JUnit starts the server before each test and tears it down afterwards, so every test begins
	 * with an empty folder.
	 */
	@Rule
	public Served server = new Served();

	/**
	 * The return type is inferred from the caller's assignment, and the unchecked cast fails there
	 * if the row opens a different activity.
	 */
	static <T extends ListActivity> T links(String row) {
		HomeScreenActivity home = next(launch());
		tap(home, "Links");
		LinksActivity links = next(home);
		tapRow(links, row);
		return next(links);
	}

	@Test
	public void linksListsItsFourRowsWithIcons() {
		HomeScreenActivity home = next(launch());
		tap(home, "Links");
		LinksActivity links = next(home);
		assertArrayEquals(new int[] {R.drawable.tips_icon, R.drawable.links_icon, R.drawable.globe_icon,
				R.drawable.unknowns_icon}, icons(links));
	}

	@Test
	public void tipsOpenFinancingAndDownloadEachPdfWithItsOwnDialog() throws Exception {
		TipsActivity tips = links("Tips");
		tapRow(tips, "IMAC Financing");
		assertEquals(tips.getString(R.string.imac_financing_url), started(tips).getDataString());

		// Both files exist, modified now, before either row is tapped.
		server.put("arestiDictionary.pdf", "aresti", System.currentTimeMillis());
		server.put("trimChart.pdf", "trim", System.currentTimeMillis());
		tapRow(tips, "Aresti Dictionary");
		// The dialog is up while the download task still waits in the paused executor.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertEquals("aresti", server.opened(tips));
		tapRow(tips, "Trimming Chart");
		// The second download shows a dialog of its own.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("trim", server.opened(tips));
	}

	@Test
	public void webRowsOpenTheirOwnPages() {
		WebActivity web = links("Web");
		String[] rows = {"IMAC Website", "IMAC Lite Forums", "Flying Giants IMAC", "RC Universe IMAC", "Flying Giants (Regions)"};
		int[] urls = {R.string.imac_website_url, R.string.imac_lite_forum_url, R.string.flying_giants_imac_url,
				R.string.rcu_imac_url, R.string.flying_giants_regions_url};
		for (int i = 0; i < rows.length; i++) {
			tapRow(web, rows[i]);
			Intent page = started(web);
			assertEquals(Intent.ACTION_VIEW, page.getAction());
			assertEquals(web.getString(urls[i]), page.getDataString());
		}
	}

	@Test
	public void worldShowsTheFlagAndOpensTheCountryPage() {
		InternationalActivity world = links("World");
		// Fifteen countries; the fourth row carries the flag checked next.
		assertEquals(15, world.getListAdapter().getCount());
		assertEquals(R.drawable.flag_canada, icons(world)[3]);
		tapRow(world, "Canada");
		assertEquals("http://www.peneloperc.com/", started(world).getDataString());
	}

	@Test
	public void unknownsRowsHaveDayButtonsThatDownloadTheirDay() throws Exception {
		UnknownsMenuActivity classes = links("Unknowns");
		tapRow(classes, "Sportsman");
		UnknownsActivity unknowns = next(classes);
		ListAdapter rows = unknowns.getListAdapter();
		// The second row, at position 1, has no fourth-day button, so findViewById returns null.
		View row2012 = rows.getView(1, null, unknowns.getListView());
		assertNull(row2012.findViewById(R.id.button4));

		// That row's day 2 button downloads the file named for the class, year and day.
		server.put("SPORTSMAN_12_DAY2.pdf", "day 2", System.currentTimeMillis());
		row2012.findViewById(R.id.button2).performClick();
		assertEquals("day 2", server.opened(unknowns));

		tapRow(classes, "Invitational");
		UnknownsActivity invitational = next(classes);
		View row = invitational.getListAdapter().getView(0, null, invitational.getListView());
		// The first Invitational row shows a fifth-day button.
		assertEquals(View.VISIBLE, row.findViewById(R.id.button5).getVisibility());
	}
}

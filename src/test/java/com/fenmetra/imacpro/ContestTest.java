/*
 * Tests the contest menu, the map of contest markers and one contest's popup, including the
 * directions link it builds from the current or last known position. Markers are found by
 * projecting a contest's GeoPoint to pixels and tapping there, and counted by drawing the map into
 * a canvas that counts bitmap draws.
 */
package com.fenmetra.imacpro;

import static com.fenmetra.Screens.icons;
import static com.fenmetra.Screens.idle;
import static com.fenmetra.Screens.launch;
import static com.fenmetra.Screens.next;
import static com.fenmetra.Screens.started;
import static com.fenmetra.Screens.tap;
import static com.fenmetra.Screens.tapRow;
import static com.fenmetra.imacpro.StartTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(com.fenmetra.AppRunner.class)
public class ContestTest {

	static ContestActivity contestMenu() {
		HomeScreenActivity home = next(launch());
		tap(home, "Contest");
		return next(home);
	}

	static MapsActivity map() {
		ContestActivity menu = contestMenu();
		tapRow(menu, "Locations");
		return next(menu);
	}

	/** Taps the map just above the point, on the marker that stands there. */
	static void tapAt(MapView view, GeoPoint point) {
		// Projects microdegree coordinates to pixels in the map's current view; the tap lands 10
		// pixels higher.
		Point p = view.getProjection().toPixels(point, null);
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y - 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, p.x, p.y - 10, 0));
		idle(0);
	}

	/** How many markers the map draws: each is one bitmap, whichever way the canvas is asked. */
	static int markersDrawn(MapView view) {
		// A one-element array lets the anonymous canvas change the count.
		final int[] markers = {0};
		// The 100 by 100 bitmap only gives the canvas a target; the overrides count calls instead
		// of drawing.
		view.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
				markers[0]++;
			}

			@Override
			public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
				markers[0]++;
			}

			@Override
			public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
				markers[0]++;
			}
		});
		return markers[0];
	}

	static Location fix(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		// The fix carries the current time, as a real fix would.
		location.setTime(System.currentTimeMillis());
		return location;
	}

	@Test
	public void menuListsItsFourRowsWithIcons() {
		ContestActivity menu = contestMenu();
		String[] labels = {"Locations", "Rules", "Guidelines", "Checklist"};
		for (int i = 0; i < labels.length; i++) {
			assertEquals(labels[i], menu.getListAdapter().getItem(i));
		}
		// Each row has its own icon, in the same order as the labels.
		assertArrayEquals(new int[] {R.drawable.location_icon, R.drawable.rules_icon, R.drawable.text_icon,
				R.drawable.checklist_icon}, icons(menu));
	}

	@Test
	public void checklistAndIrpsGuidelinesOpenTheirPages() {
		ContestActivity menu = contestMenu();
		tapRow(menu, "Checklist");
		Intent checklist = started(menu);
		assertEquals(Intent.ACTION_VIEW, checklist.getAction());
		assertEquals(menu.getString(R.string.checklist_url), checklist.getDataString());

		tapRow(menu, "Guidelines");
		GuidelinesActivity guidelines = next(menu);
		tapRow(guidelines, "IRPS Guidelines");
		assertEquals(menu.getString(R.string.irps_guide_url), started(guidelines).getDataString());
	}

	@Test
	public void mapShowsAMarkerPerContestAndCentresOnTheFirstFix() {
		MapsActivity map = map();
		MapView view = (MapView) map.findViewById(R.id.mapview);
		// Before any position is known, the map draws three bitmaps.
		assertEquals(3, markersDrawn(view));

		LocationManager locations = (LocationManager) map.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).simulateLocation(fix(40.0, -100.0));
		idle(0);
		// GeoPoint takes microdegrees, so 40000000 is 40.0 degrees, and the fix must put that
		// point at the map's centre.
		Point centre = view.getProjection().toPixels(new GeoPoint(40000000, -100000000), null);
		assertEquals(new Point(view.getWidth() / 2, view.getHeight() / 2), centre);
	}

	@Test
	public void tappingAMarkerShowsItsContestAndDirectionsStartFromThePosition() {
		MapsActivity map = map();
		MapView view = (MapView) map.findViewById(R.id.mapview);
		LocationManager locations = (LocationManager) map.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).simulateLocation(fix(32.5, -111.0));
		idle(0);
		// The GeoPoint is 32.2217, -110.9265 degrees, which reappear with six decimals as the
		// destination of the directions.
		tapAt(view, new GeoPoint(32221700, -110926500));

		ContestPopupActivity popup = next(map);
		assertEquals("Spring Open", text(popup, R.id.title));
		assertEquals("Desert Flyers", text(popup, R.id.sponsor));
		// Dates follow the SHORT form of the default test locale, joined by a space.
		assertEquals("4/14/12 4/15/12", text(popup, R.id.date));
		assertEquals("100 Airfield Road, Tucson, AZ", text(popup, R.id.address));
		assertEquals("USA", text(popup, R.id.country));

		tap(popup, popup.getString(R.string.directions));
		Intent directions = started(popup);
		assertEquals(Intent.ACTION_VIEW, directions.getAction());
		// The start comes from the simulated fix and the end from the contest, both written with
		// six decimals.
		assertEquals("http://maps.google.com/maps?saddr=32.500000,-111.000000&daddr=32.221700,-110.926500",
				directions.getDataString());
	}

	@Test
	public void beforeAFixDirectionsStartFromTheLastKnownPosition() {
		MapsActivity map = map();
		LocationManager locations = (LocationManager) map.getSystemService(Context.LOCATION_SERVICE);
		Location known = fix(45.0, -80.0);
		known.setProvider(LocationManager.NETWORK_PROVIDER);
		// No fix is simulated, so the only position available is the network provider's last known
		// one.
		shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, known);
		tapAt((MapView) map.findViewById(R.id.mapview), new GeoPoint(44389000, -79690000));
		ContestPopupActivity popup = next(map);
		tap(popup, popup.getString(R.string.directions));
		assertEquals("http://maps.google.com/maps?saddr=45.000000,-80.000000&daddr=44.389000,-79.690000",
				started(popup).getDataString());
	}

	/**
	 * The de qualifier switches the locale, which turns the dates into day.month.year form.
	 */
	@Test
	@Config(qualifiers = "de")
	public void aGermanDeviceReadsTheListsDatesAndSendsCoordinatesWithPoints() {
		MapsActivity map = map();
		tapAt((MapView) map.findViewById(R.id.mapview), new GeoPoint(44389000, -79690000));
		ContestPopupActivity popup = next(map);
		assertEquals("21.07.12 22.07.12", text(popup, R.id.date));
		tap(popup, popup.getString(R.string.directions));
		// Coordinates keep points as separators, and with no position the link has only a
		// destination.
		assertEquals("http://maps.google.com/maps?daddr=44.389000,-79.690000", started(popup).getDataString());
	}

	@Test
	public void directionsWithoutAPositionShowOnlyTheContest() {
		MapsActivity map = map();
		tapAt((MapView) map.findViewById(R.id.mapview), new GeoPoint(44389000, -79690000));
		ContestPopupActivity popup = next(map);
		assertEquals("Summer Cup", text(popup, R.id.title));
		tap(popup, popup.getString(R.string.directions));
		// With no position at all, the popup shows a toast and still opens directions to the
		// contest alone.
		assertEquals(popup.getString(R.string.no_location), ShadowToast.getTextOfLatestToast());
		assertEquals("http://maps.google.com/maps?daddr=44.389000,-79.690000", started(popup).getDataString());
	}
}

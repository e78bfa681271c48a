/*
 * Replacement for the ManagedOverlayItem of the OverlayManager map-overlay library, which no
 * registry serves: one marker's position, title and snippet.
 */
package de.android1.overlaymanager;

import com.google.android.maps.GeoPoint;

public class ManagedOverlayItem {
	private final GeoPoint point;
	final String title;
	final String snippet;

	public ManagedOverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
		this.title = title;
		this.snippet = snippet;
	}

	public GeoPoint getPoint() { return point; }
}

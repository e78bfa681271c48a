/*
 * Stand-in for the Google Maps add-on's MapController, which a device supplies and no registry
 * serves: sets the zoom and the centre of its MapView.
 */
package com.google.android.maps;

public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public int setZoom(int zoomLevel) {
		mapView.zoom = zoomLevel;
		mapView.invalidate();
		return zoomLevel;
	}

	/** Recentres the map on the point. */
	public void animateTo(GeoPoint point) {
		// The add-on animates the pan; this stub recentres at once.
		mapView.center = point;
		mapView.invalidate();
	}
}

/*
 * Stand-in for the Google Maps add-on's Projection, which a device supplies and no registry serves:
 * converts between positions and the MapView's pixels.
 */
package com.google.android.maps;

import android.graphics.Point;

public interface Projection {
	Point toPixels(GeoPoint in, Point out);

	GeoPoint fromPixels(int x, int y);
}

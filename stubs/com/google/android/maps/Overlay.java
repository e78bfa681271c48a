/*
 * Stand-in for the Google Maps add-on's Overlay, which a device supplies and no registry serves:
 * a layer that a MapView draws and offers touches to.
 */
package com.google.android.maps;

import android.graphics.Canvas;
import android.view.MotionEvent;

public abstract class Overlay {
	public void draw(Canvas canvas, MapView mapView, boolean shadow) { }

	/** Returns true when this layer took the touch. */
	public boolean onTouchEvent(MotionEvent event, MapView mapView) { return false; }
}

/*
 * Replacement for the ManagedOverlayGestureDetector of the OverlayManager map-overlay library,
 * which no registry serves: the listener a ManagedOverlay reports gestures to. ManagedOverlay
 * reports single taps; no other gesture is detected here.
 */
package de.android1.overlaymanager;

import android.view.MotionEvent;

import com.google.android.maps.GeoPoint;

public class ManagedOverlayGestureDetector {
	public interface OnOverlayGestureListener {
		boolean onZoom(ZoomEvent zoom, ManagedOverlay overlay);

		boolean onDoubleTap(MotionEvent e, ManagedOverlay overlay, GeoPoint point, ManagedOverlayItem item);

		void onLongPress(MotionEvent e, ManagedOverlay overlay);

		void onLongPressFinished(MotionEvent e, ManagedOverlay overlay, GeoPoint point, ManagedOverlayItem item);

		boolean onScrolled(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY, ManagedOverlay overlay);

		/** item is the marker under the tap, or null when there is none. */
		boolean onSingleTap(MotionEvent e, ManagedOverlay overlay, GeoPoint point, ManagedOverlayItem item);
	}
}

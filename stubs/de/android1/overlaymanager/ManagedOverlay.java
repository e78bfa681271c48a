/*
 * Replacement for the ManagedOverlay of the OverlayManager map-overlay library, which no registry
 * serves: a map layer that draws its marker at each item's point and turns a single tap on the
 * map into onSingleTap on its listener, with the item under the tap or null.
 */
package de.android1.overlaymanager;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

import java.util.ArrayList;
import java.util.List;

public class ManagedOverlay extends Overlay {
	private final MapView mapView;
	private final Drawable marker;
	private final List<ManagedOverlayItem> items = new ArrayList<ManagedOverlayItem>();
	private final GestureDetector detector;
	private ManagedOverlayGestureDetector.OnOverlayGestureListener listener;

	ManagedOverlay(MapView mapView, Drawable marker) {
		this.mapView = mapView;
		this.marker = marker;
		detector = new GestureDetector(mapView.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return listener != null && listener.onSingleTap(e, ManagedOverlay.this,
						ManagedOverlay.this.mapView.getProjection().fromPixels((int) e.getX(), (int) e.getY()),
						itemAt((int) e.getX(), (int) e.getY()));
			}
		});
	}

	/** Puts the bottom centre of the marker on the item's point. */
	public static Drawable boundToCenterBottom(Drawable marker) {
		int width = marker.getIntrinsicWidth();
		int height = marker.getIntrinsicHeight();
		marker.setBounds(-width / 2, -height, width - width / 2, 0);
		return marker;
	}

	public void setOnOverlayGestureListener(ManagedOverlayGestureDetector.OnOverlayGestureListener listener) {
		this.listener = listener;
	}

	public void add(ManagedOverlayItem item) {
		items.add(item);
		mapView.invalidate();
	}

	/** The topmost item whose marker covers the pixel, or null. */
	private ManagedOverlayItem itemAt(int x, int y) {
		for (int i = items.size() - 1; i >= 0; i--) {
			Point p = mapView.getProjection().toPixels(items.get(i).getPoint(), null);
			Rect bounds = new Rect(marker.getBounds());
			bounds.offset(p.x, p.y);
			if (bounds.contains(x, y)) return items.get(i);
		}
		return null;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (shadow) return;
		for (ManagedOverlayItem item : items) {
			Point p = mapView.getProjection().toPixels(item.getPoint(), null);
			canvas.save();
			canvas.translate(p.x, p.y);
			marker.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event, MapView mapView) {
		return detector.onTouchEvent(event);
	}
}

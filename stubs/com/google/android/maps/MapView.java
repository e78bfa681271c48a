/*
 * Stand-in for the Google Maps add-on's MapView, which a device supplies and no registry serves.
 * It draws no map tiles: a plain view that keeps a centre and a zoom level, draws its overlays
 * over its background through a flat projection (256 pixels for 360 degrees at zoom 0), and
 * offers each touch to its overlays, topmost first.
 */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 1;
	private boolean builtInZoomControls;
	private boolean streetView;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() { return controller; }

	public List<Overlay> getOverlays() { return overlays; }

	/**
	 * Only stored: unlike the add-on's MapView, this stub shows no zoom controls.
	 */
	public void setBuiltInZoomControls(boolean on) { builtInZoomControls = on; }

	public void setStreetView(boolean on) { streetView = on; }

	private double pixelsPerDegree() {
		return (256 << zoom) / 360.0;
	}

	public Projection getProjection() {
		return new Projection() {
			public Point toPixels(GeoPoint in, Point out) {
				if (out == null) out = new Point();
				out.x = (int) Math.round(getWidth() / 2.0
						+ (in.getLongitudeE6() - center.getLongitudeE6()) / 1e6 * pixelsPerDegree());
				out.y = (int) Math.round(getHeight() / 2.0
						- (in.getLatitudeE6() - center.getLatitudeE6()) / 1e6 * pixelsPerDegree());
				return out;
			}

			public GeoPoint fromPixels(int x, int y) {
				return new GeoPoint(
						center.getLatitudeE6() + (int) ((getHeight() / 2.0 - y) / pixelsPerDegree() * 1e6),
						center.getLongitudeE6() + (int) ((x - getWidth() / 2.0) / pixelsPerDegree() * 1e6));
			}
		};
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			// The add-on calls each overlay's draw twice, with shadow true and then false; this
			// stub makes only the false pass.
			overlay.draw(canvas, this, false);
		}
	}

	/** The map keeps every touch, as a real map pans with it. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		for (int i = overlays.size() - 1; i >= 0; i--) {
			if (overlays.get(i).onTouchEvent(event, this)) break;
		}
		return true;
	}
}

/*
 * Replacement for the OverlayManager of the OverlayManager map-overlay library, which no registry
 * serves: creates named ManagedOverlays for a MapView and removes them from it by name. The caller
 * adds a created overlay to the map's overlays.
 */
package de.android1.overlaymanager;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.android.maps.MapView;

import java.util.HashMap;
import java.util.Map;

public class OverlayManager {
	private final MapView mapView;
	private final Map<String, ManagedOverlay> overlays = new HashMap<String, ManagedOverlay>();

	public OverlayManager(Context context, MapView mapView) {
		this.mapView = mapView;
	}

	public ManagedOverlay createOverlay(String name, Drawable marker) {
		ManagedOverlay overlay = new ManagedOverlay(mapView, marker);
		overlays.put(name, overlay);
		return overlay;
	}

	public void removeOverlay(String name) {
		ManagedOverlay overlay = overlays.remove(name);
		if (overlay != null) mapView.getOverlays().remove(overlay);
	}
}

/*
 * Shows a map that moves to the user's position, with one tappable marker per contest, and opens a
 * popup screen for a tapped contest along with the best known coordinates. onCreate sets up the
 * map, a my-location overlay that animates to the first fix, and the overlay manager, then builds
 * the marker layer. onResume and onPause switch location tracking on and off. The contest list
 * calls back through onContestsChanged, which rebuilds the whole marker layer from the current
 * list.
 */
package com.fenmetra.imacpro;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.Overlay;

import de.android1.overlaymanager.ManagedOverlay;
import de.android1.overlaymanager.ManagedOverlayGestureDetector;
import de.android1.overlaymanager.ManagedOverlayItem;
import de.android1.overlaymanager.OverlayManager;
import de.android1.overlaymanager.ZoomEvent;

import java.util.List;

public class MapsActivity  extends MapActivity implements ManagedOverlayGestureDetector.OnOverlayGestureListener, ContestListener{

	/**
	 * Used only as a fallback in onSingleTap when the my-location overlay has no fix yet.
	 */
	private LocationManager locationManager;

	private OverlayManager overlayManager;
	/**
	 * Current marker layer; kept so loadContestOverlays can remove it from the map and the manager
	 * before building a replacement.
	 */
	private ManagedOverlay contestLayer;
	/**
	 * Created on the first load and reused on every rebuild, so the change listener is registered
	 * only once.
	 */
	private ContestList contests;
	private MapView mapView;
	private MapController mapController;
	private MyLocationOverlay myLocation;	
	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maps);
        
        mapView = (MapView)findViewById(R.id.mapview);

        mapView.setBuiltInZoomControls(true);
        mapView.setStreetView(true);
        
        mapController = mapView.getController();
        mapController.setZoom(8);
        
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        myLocation = new MyLocationOverlay(this, mapView);
	    mapView.getOverlays().add(myLocation);
	    // Runs once when the first fix arrives, which needs the location updates switched on in
	    // onResume; until then the map is not moved.
	    myLocation.runOnFirstFix(new Runnable() {
	        public void run() {
	            mapController.animateTo(myLocation.getMyLocation());
	        }
	    });
        
	    overlayManager = new OverlayManager(this, mapView);
		
		loadContestOverlays();
    }
    
    private void startUpdatingLocation()
    {
    	myLocation.enableMyLocation();
    }

    private void stopUpdatingLocation()
    {
    	myLocation.disableMyLocation();
    }
	
    /**
     * Synchronized because it is reached both from onCreate and from the contest list's change
     * callback. The old layer is removed from the map's overlays and from the manager under the
     * same name before a new one is created, so repeated reloads do not stack duplicate marker
     * layers.
     */
    private synchronized void loadContestOverlays()
    {
    	List<Overlay> mapOverlays = mapView.getOverlays();
    	
    	if (contestLayer != null)
    	{
    		mapOverlays.remove(contestLayer);
    		overlayManager.removeOverlay("markers");
    	}

		Drawable contestMarker = getResources().getDrawable(R.drawable.contest_marker);
		contestLayer = overlayManager.createOverlay("markers", contestMarker);
		ManagedOverlay.boundToCenterBottom(contestMarker);
		contestLayer.setOnOverlayGestureListener(this);
		
		if (contests == null)
		{
			contests = new ContestList(this);
			contests.setContestListener(this);
		}
		
		// One marker per contest; an empty list leaves an empty layer on the map.
		for (Contest contest : contests) 
		{
			ContestOverlayItem overlay = new ContestOverlayItem(contest);
			contestLayer.add(overlay);
		}
		
		mapOverlays.add(contestLayer);    	
    }
    
	protected boolean isRouteDisplayed() 
	{
		return false;
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		startUpdatingLocation();
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
		stopUpdatingLocation();
	}

	@Override
	public boolean onDoubleTap(MotionEvent e1, ManagedOverlay overlay,
			GeoPoint geoPoint, ManagedOverlayItem item) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e, ManagedOverlay overlay) {
		
	}

	@Override
	public void onLongPressFinished(MotionEvent e, ManagedOverlay overlay,
			GeoPoint geoPoint, ManagedOverlayItem item) {
		
	}

	@Override
	public boolean onScrolled(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY, ManagedOverlay overlay) {
		return false;
	}

	@Override
	public boolean onSingleTap(MotionEvent e, ManagedOverlay overlay,
			GeoPoint geoPoint, ManagedOverlayItem overlayItem) {
		boolean result = false;
		
		// Only contest markers are handled; any other tap returns false.
		if(overlayItem instanceof ContestOverlayItem)
		{
		    ContestOverlayItem lastTouchedContest = (ContestOverlayItem) overlayItem;
		    Contest contest = lastTouchedContest.getContest();
		    Intent i = new Intent (this, ContestPopupActivity.class);
		    Bundle dataBundle = new Bundle();
		    dataBundle.putSerializable("contest", contest);
		    
		    // Check to see if we have a fix from user's GPS position
		    GeoPoint lastLocation = myLocation.getMyLocation();
		    
		    // If so send that, else fall back to the last known position or 0,0
		    if (lastLocation != null)
		    {
		    	// E6 values are microdegrees, so dividing by 1E6 gives degrees: 45123456 becomes
		    	// 45.123456. Latitude goes under the key "location" and longitude under
		    	// "longitude", and the popup screen must read the same keys.
		    	dataBundle.putDouble("location", lastLocation.getLatitudeE6() / 1E6);
			    dataBundle.putDouble("longitude", lastLocation.getLongitudeE6() / 1E6);
		    }
		    else
		    {
		    	// Try to get last known position from location manager
		    	Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		    	// GPS is tried before the network provider; if both return null, the coordinates
		    	// fall back to 0,0 below.
		    	if (lastKnownLocation == null)
		    	{
			    	lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		    	}

		    	if (lastKnownLocation != null)
			    {
			    	dataBundle.putDouble("location", lastKnownLocation.getLatitude());
				    dataBundle.putDouble("longitude", lastKnownLocation.getLongitude());
			    }
		    	else
		    	{
			    	// We have no fix so pass 0,0
			    	dataBundle.putDouble("location", 0.0);
			    	dataBundle.putDouble("longitude", 0.0);
		    	}
		    }
		    
		    // The contest and coordinates travel together in one bundle under "map_bundle";
		    // putSerializable needs Contest to be Serializable.
		    i.putExtra("map_bundle", dataBundle);
		    startActivity(i);
		    result = true;
		}
		
		return result;
	}

	@Override
	public boolean onZoom(ZoomEvent zoomEvent, ManagedOverlay overlay) 
	{
		// Allow zoom
		return false;
	}

	@Override
	public void onContestsChanged() 
	{
		Toast t = Toast.makeText(this, R.string.reloading_contests, Toast.LENGTH_SHORT);
		t.show();
		loadContestOverlays();
	}	
}

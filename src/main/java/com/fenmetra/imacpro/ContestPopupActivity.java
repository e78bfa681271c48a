/*
 * Shows one contest's details and opens map directions to it. onCreate reads a nested bundle from
 * the launching intent that holds the Contest and the user's current coordinates. It fills the
 * text views and keeps the coordinates for openGoogleMaps. A position of exactly 0,0 counts as
 * unknown, and then only the destination is given. Fade animations are applied when the screen
 * opens and when it pauses.
 */
package com.fenmetra.imacpro;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.Serializable;
import java.util.Locale;

public class ContestPopupActivity extends Activity {
	// Object References & Shared Variables
	private Contest contest;
	private double currentLatitude;
	private double currentLongitude;
	public static final String LATITUDE_KEY = "location";
	public static final String LONGITUDE_KEY = "longitude";
	public static final String CONTEST_KEY = "contest";
	/**
	 * Callers must put the contest and both coordinates inside a Bundle stored under this key, not
	 * directly in the intent extras.
	 */
	public static final String INTENT_BUNDLE_KEY = "map_bundle";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		setContentView(R.layout.contest_popup);
		// getExtras and getBundle are used without checks, so the launching intent must carry the
		// nested bundle.
		Serializable contestObject = getIntent().getExtras().getBundle(INTENT_BUNDLE_KEY).getSerializable(CONTEST_KEY);
		// The views are filled only when a Contest arrived. Otherwise they stay as the layout
		// defines them.
		if((contestObject != null) && (contestObject instanceof Contest)) { // type check
			contest = (Contest)contestObject;
			// populate Activity fields
			TextView title = (TextView)findViewById(R.id.title);
			title.setText(contest.getName());
			TextView sponsor = (TextView)findViewById(R.id.sponsor);
			sponsor.setText(contest.getSponsor());
			TextView date = (TextView)findViewById(R.id.date);
			date.setText(contest.getDates());
			TextView address = (TextView)findViewById(R.id.address);
			address.setText(contest.getAddress());
			TextView country = (TextView)findViewById(R.id.country);
			country.setText(contest.getCountry());
		}
		// Missing coordinates default to 0, which openGoogleMaps reads as an unknown location.
		currentLatitude = getIntent().getExtras().getBundle(INTENT_BUNDLE_KEY).getDouble(LATITUDE_KEY, 0);
		currentLongitude = getIntent().getExtras().getBundle(INTENT_BUNDLE_KEY).getDouble(LONGITUDE_KEY, 0);
	}
	
	protected void onPause(){
		super.onPause();
		// Applies the same fade pair when the activity pauses, for example when it closes.
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
	
	/**
	 * Fires the "Get Directions" intent via Google Maps in browser.
	 * If the current location isn't known, only the contest location is shown.
	 * 
	 * @param sender Source View
	 */
	public void getDirections(View sender){
		// Takes a View so its signature suits a layout click handler. The work is done in
		// openGoogleMaps.
		openGoogleMaps();
	}	
	
	private void openGoogleMaps(){
		String url;
		// Both values must be exactly 0 for the location to count as unknown, so a real position
		// at 0,0 gets the destination-only URL.
		if(currentLatitude == 0 && currentLongitude == 0) {
			Toast msg = Toast.makeText(this, R.string.no_location, Toast.LENGTH_LONG);
			msg.show();
			// open maps with only contest location
			url = String.format(Locale.US, "http://maps.google.com/maps?daddr=%f,%f",
				contest.getLatitude(), contest.getLongitude());
		} else {
			// open Google Maps with source and destination defined
			url = String.format(Locale.US, "http://maps.google.com/maps?saddr=%f,%f&daddr=%f,%f",
					 currentLatitude, currentLongitude, contest.getLatitude(), contest.getLongitude());
		}
		// The URL was formatted with Locale.US so that decimals use a dot (for example 48.500000)
		// on any device locale.
		Intent intent = new Intent(Intent.ACTION_VIEW, 
								   Uri.parse(url));
		startActivity(intent);	
	}
	
	public void register(View sender){
		// TODO Register for the contest!
	}
}

/*
 * Wraps a Contest as a map overlay item placed at its coordinates, and keeps the Contest for later
 * retrieval.
 */
package com.fenmetra.imacpro;

import com.google.android.maps.GeoPoint;

import de.android1.overlaymanager.ManagedOverlayItem;

/**
 * Map overlay item for a single contest.
 */
public class ContestOverlayItem extends ManagedOverlayItem {

	private Contest contest;
	
	public ContestOverlayItem(Contest contest){
		// GeoPoint takes integer microdegrees, so 51.5 degrees becomes 51500000 after truncation.
		super( new GeoPoint((int)(contest.getLatitude() * 1e6), (int)(contest.getLongitude() * 1e6)),
			  contest.getName() + " - " + contest.getDates(),
			  contest.getSponsor() + ", " + contest.getAddress() + " " + contest.getCountry() );
		this.contest = contest;
	}
	
	public Contest getContest(){ return contest; }
}

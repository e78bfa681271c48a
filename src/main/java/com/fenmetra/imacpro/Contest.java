/*
 * Collects one contest's text fields, its position and a list of dates through plain setters, and
 * hands them back through getters for display. Dates keep the order in which addDate receives them
 * and leave the object only as the single string built by getDates, so a caller must add every
 * date before the contest is shown.
 */
package com.fenmetra.imacpro;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One contest of the ContestList: its name, dates, sponsor and place. It travels to
 * ContestPopupActivity inside a Bundle, so it is Serializable.
 */
public class Contest implements Serializable {

	/**
	 * A fixed id means serialized instances do not depend on an id computed from the class's
	 * members.
	 */
	private static final long serialVersionUID = 1L;

	private String name;
	private String sponsor;
	private String address;
	private String country;
	// Degrees, as ContestList converts them from the microdegrees of contests.txt.
	private double latitude;
	private double longitude;
	/**
	 * Starts empty rather than null, so addDate needs no setup and getDates returns an empty
	 * string when no date was added.
	 */
	private List<Date> dates = new ArrayList<Date>();

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }

	public String getSponsor() { return sponsor; }
	public void setSponsor(String sponsor) { this.sponsor = sponsor; }

	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }

	public String getCountry() { return country; }
	public void setCountry(String country) { this.country = country; }

	public double getLatitude() { return latitude; }
	public void setLatitude(double latitude) { this.latitude = latitude; }

	public double getLongitude() { return longitude; }
	public void setLongitude(double longitude) { this.longitude = longitude; }

	public void addDate(Date date) { dates.add(date); }

	/**
	 * The dates in the device locale's DateFormat.SHORT form, separated by spaces.
	 */
	public String getDates() {
		// A new DateFormat on each call follows the current default locale and is never shared,
		// since DateFormat is not synchronized.
		DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT);
		StringBuilder text = new StringBuilder();
		for (Date date : dates) {
			// A space goes before every date but the first, so two dates give two SHORT strings
			// with one space between them and none at either end.
			if (text.length() > 0) text.append(' ');
			text.append(format.format(date));
		}
		return text.toString();
	}
}

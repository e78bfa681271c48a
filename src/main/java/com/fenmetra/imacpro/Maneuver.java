/*
 * Holds one maneuver's number, title, image URI string and notes as a Serializable record, so it
 * can be stored inside a serialized ManeuverBatch.
 */
package com.fenmetra.imacpro;

import java.io.Serializable;

public class Maneuver implements Serializable
{
	private static final long serialVersionUID = 5334743936947087450L;
	int mNumber;
	String mTitle;
	String mImageUri;
	String mNotes;
	
	public Maneuver(int maneuverNum, String maneuverTitle, String maneuverImageUri, String maneuverNotes)
	{
		mNumber = maneuverNum;
		mTitle = maneuverTitle;
		mImageUri = maneuverImageUri;
		mNotes = maneuverNotes;
	}
}

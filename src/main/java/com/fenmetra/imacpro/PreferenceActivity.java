package com.fenmetra.imacpro;

import android.app.Activity;

public class PreferenceActivity extends Activity
{
	// What version of the App are we using - Full or Lite?
	private static boolean mFullVersion = false;
	
	/**
	 * Held only in memory; it resets to false whenever the process restarts.
	 */
	public static void setFullVersion(boolean value)
	{
		mFullVersion = value;
	}
	
	public static boolean isFullVersion()
	{
		return mFullVersion;
	}
}

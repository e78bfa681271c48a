/*
 * Shows the text for one maneuver class and year, picked from string resources named "y" + year +
 * "_" + a per-class suffix. onCreate sets the layout, and each resume finds the text view in it
 * and reloads the text from the intent extras.
 */
package com.fenmetra.imacpro;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

public class TextActivity extends PreferenceActivity {
	
	public static final String DEBUG_TAG = "Text Activity Log";
	public static final String MANEUVER_CLASS_KEY = "maneuver_class";
	
	private int year = 0;
	
	@Override
    public void onResume() {
        super.onResume();
        TextView txtView = (TextView) findViewById(R.id.text);
        txtView.setText(getTextId());
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

	    setContentView(R.layout.text_view);
	}
	
	/**
	 * getIdentifier yields 0 when no string of that name exists.
	 */
	private int getResourceIdForName(String file) {
    	String fullResourceName = "y" + year + "_" + file;
    	return getResources()
    		.getIdentifier(fullResourceName, "string", getPackageName());
    }
    
    private int getTextId() {
    	int res = 0;
    	
    	// Get the arguments to this activity
		Bundle extras = getIntent().getExtras();
		CallerModeActivity.ManeuverClass mvrClass =
				CallerModeActivity.ManeuverClass.valueOf(extras
						.getString(MANEUVER_CLASS_KEY));
		// Must be set before the lookups below, because getResourceIdForName reads the field, not
		// a parameter.
		year = extras.getInt("year");
		
		// Unlike the video links, the alternate classes have their own text resources.
		switch (mvrClass) {
			case BASIC:
				res = getResourceIdForName("basic_text");
				break;
			case INTERMEDIATE:
				res = getResourceIdForName("intermediate_text");
				break;
			case SPORTSMAN:
				res = getResourceIdForName("sportsman_text");
				break;
			case ADVANCED:
				res = getResourceIdForName("advanced_text");
				break;
			case ALT_ADVANCED:
				res = getResourceIdForName("alt_advanced_text");
				break;
			case UNLIMITED:
				res = getResourceIdForName("unlimited_text");
				break;
			case ALT_UNLIMITED:
				res = getResourceIdForName("alt_unlimited_text");
				break;
			default:
				Log.d(DEBUG_TAG, "Unknown text class!");
		}
		
		return res;
    }
}

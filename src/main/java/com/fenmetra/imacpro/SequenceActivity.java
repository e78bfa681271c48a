package com.fenmetra.imacpro;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenmetra.imacpro.util.Preferences;

/**
 * Top-level list of maneuver classes. It routes either to year selection or straight to the latest
 * year's menu, depending on the "choice_of_years" preference.
 */
public class SequenceActivity extends ListActivity {
	
	/**
	 * Overwritten from preferences in onCreate, before any click can read it.
	 */
	private boolean choiceOfYears = true;
	private Vibrator vibrator;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.list_view);
	    
	    // Initialize list adapter
	    String[] values = getResources().getStringArray(R.array.sequence_array); 
	    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
	    		R.layout.plain_row_layout, R.id.label, values); 
	    setListAdapter(adapter);
	    
	    vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
	    
	    // Fetch whether user has chosen to view choice of years
		choiceOfYears = Preferences.getPreferences(getApplicationContext())
				.getBoolean("choice_of_years");
	}
    
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
    	vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
    	String item = (String) getListAdapter().getItem(position);
    	
    	if (choiceOfYears) {
    		// "Basic" and any unmatched item keep this default. No year is sent here, and the key
    		// string equals SeqMenuActivity.MANEUVER_CLASS_KEY.
    		CallerModeActivity.ManeuverClass mvrClass =
    				CallerModeActivity.ManeuverClass.BASIC;
	    	if (item.equals("Sportsman")) {
	    		mvrClass = CallerModeActivity.ManeuverClass.SPORTSMAN;
			} else if (item.equals("Intermediate")) {
				mvrClass = CallerModeActivity.ManeuverClass.INTERMEDIATE;
			} else if (item.equals("Advanced")) {
				mvrClass = CallerModeActivity.ManeuverClass.ADVANCED;
			} else if (item.equals("Unlimited")) {
				mvrClass = CallerModeActivity.ManeuverClass.UNLIMITED;
			}
	    	
	    	// Start the YearActivity
	    	Intent i = new Intent(this, YearActivity.class);
	    	
	    	// Pass along the maneuver class
	    	i.putExtra("maneuver_class", mvrClass.toString());
	    	
	    	startActivity(i);
    	} else {
	    	// Advanced and Unlimited go to AltSeqMenuActivity and the rest go to SeqMenuActivity.
	    	// All of them get the latest year.
	    	if (item.equals("Basic")) {
	    		// Start the SeqMenuActivity for Basic
	    		startSeqMenuActivity(CallerModeActivity.ManeuverClass.BASIC);
			} else if (item.equals("Sportsman")) {
				// Start the SeqMenuActivity for Sportsman
				startSeqMenuActivity(CallerModeActivity.ManeuverClass.SPORTSMAN);
			} else if (item.equals("Intermediate")) {
				// Start the SeqMenuActivity for Intermediate
				startSeqMenuActivity(CallerModeActivity.ManeuverClass.INTERMEDIATE);
			} else if (item.equals("Advanced")) {
				// Start the AltSeqMenuActivity for Advanced
				startAltSeqMenuActivity(CallerModeActivity.ManeuverClass.ADVANCED);
			} else if (item.equals("Unlimited")) {
				// Start the AltSeqMenuActivity for Unlimited
				startAltSeqMenuActivity(CallerModeActivity.ManeuverClass.UNLIMITED);
			}
    	}
    }
    
    /**
     * Largest entry of years_array, so {"11","13","12"} gives 13. Every entry must parse as an int
     * or Integer.valueOf throws NumberFormatException. An empty array yields 0.
     */
    private int getLatestYear() {
    	String[] years = getResources().getStringArray(R.array.years_array);
		int latestYear = 0;
		for (String year : years) {
			int y = Integer.valueOf(year);
			if (y > latestYear) {
				latestYear = y;
			}
		}
		return latestYear;
    }
    
    private void startSeqMenuActivity(CallerModeActivity.ManeuverClass mvrClass) {
    	// Start the Seq Menu Activity
    	Intent i = new Intent(this, SeqMenuActivity.class);
    	
    	// Pass along the maneuver class
    	i.putExtra(SeqMenuActivity.MANEUVER_CLASS_KEY, mvrClass.toString());
    	
    	// Pass along the latest year
    	i.putExtra("year", getLatestYear());
    	
    	startActivity(i);
    }
    
    private void startAltSeqMenuActivity(CallerModeActivity.ManeuverClass mvrClass) {
    	// Start the Alt Seq Menu Activity
    	Intent i = new Intent(this, AltSeqMenuActivity.class);
    	
    	// Pass along the maneuver class
    	i.putExtra(SeqMenuActivity.MANEUVER_CLASS_KEY, mvrClass.toString());
    	
    	// Pass along the latest year
    	i.putExtra("year", getLatestYear());
    	
    	startActivity(i);
    }
    
}

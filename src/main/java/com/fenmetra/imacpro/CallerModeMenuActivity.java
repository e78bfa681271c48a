/*
 * Shows the end-of-sequence menu for caller mode and acts on the picked row: Retry starts a fresh
 * CallerModeActivity with the same maneuver class, wind direction and year, Back closes the menu,
 * and Home opens HomeScreenActivity; each of these vibrates and finishes the menu. Rows are
 * matched by exact text from caller_menu_array, so any other row is ignored.
 */
package com.fenmetra.imacpro;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ListView;

import com.fenmetra.imacpro.util.MainArrayAdapter;

public class CallerModeMenuActivity extends ListActivity {
	private Vibrator vibrator;
	
	/**
	 * These keys hold the same strings as those in CallerModeActivity, so extras written with
	 * either constant are read back by the other.
	 */
	public static final String MANEUVER_CLASS_KEY = "maneuver_class";
	public static final String WIND_DIRECTION_KEY = "wind_direction";
	
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.caller_mode_menu);

	    String[] values = getResources().getStringArray(R.array.caller_menu_array);
	   
        setListAdapter(new MainArrayAdapter(this, values));
	    
	    vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		String item = (String) getListAdapter().getItem(position);
		 if(item.equals("Retry")) {
			 	vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
			 	
			 	// retrieve the extras for the current maneuver sequence
				Bundle extras = getIntent().getExtras();
				CallerModeActivity.ManeuverClass mvrClass =  CallerModeActivity.ManeuverClass.valueOf(
						extras.getString(CallerModeActivity.MANEUVER_CLASS_KEY));
				CallerModeActivity.WindDirection direction = CallerModeActivity.WindDirection.valueOf(
						extras.getString(CallerModeActivity.WIND_DIRECTION_KEY));
				
		    	Intent i = new Intent(this, CallerModeActivity.class);
		    	
	    		i.putExtra(MANEUVER_CLASS_KEY, mvrClass.toString());
	    		i.putExtra(WIND_DIRECTION_KEY, direction.toString());
	    		
	    		int year = extras.getInt("year");
	    		i.putExtra("year", year);
	    		
	    		// this will relaunch the sequence activity
	    		startActivity(i);
	    		
	    		// close the menu so it isn't left behind the relaunched sequence
	    		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	    		finish();		    		
		    	
		  }
		 else if (item.equals("Back"))
		 {
			vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
			// When CallerModeActivity opened this menu for a result, finishing returns there, and
			// its onActivityResult keeps the last maneuver on screen rather than restarting the
			// sequence.
			finish();
			overridePendingTransition(0, R.anim.slide_right_out);
		 }
		 else if(item.equals("Home")) {
			 vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
			
			 Intent i = new Intent(this, HomeScreenActivity.class);
			 startActivity(i);
			 overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				
			 finish();
		 }
	}
	
}

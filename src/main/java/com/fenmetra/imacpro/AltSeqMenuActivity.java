/*
 * Lets the user pick the standard or alternate sequence for the maneuver class passed in by the
 * launching intent, then opens SeqMenuActivity with the resulting class and the forwarded year.
 * Rows from alt_seq_array are told apart by their exact text, so that array must contain
 * "Standard" and "Alternate" verbatim.
 */
package com.fenmetra.imacpro;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class AltSeqMenuActivity extends ListActivity {
	public static final String MANEUVER_CLASS_KEY = "maneuver_class";
	private Vibrator vibrator;
	
	
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.alt_seq_menu);

	    String[] values = getResources().getStringArray(R.array.alt_seq_array);
	   
	    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
	                R.layout.alt_seq_row_layout, R.id.label, values);
	    setListAdapter(adapter);
	    
	    vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) 
	{
		Bundle extras = getIntent().getExtras();
		CallerModeActivity.ManeuverClass mvrClass =  CallerModeActivity.ManeuverClass.valueOf(
				extras.getString(CallerModeActivity.MANEUVER_CLASS_KEY));
		
		String item = (String) getListAdapter().getItem(position);
		if (item.equals("Standard"))     {
			startSeqMenuActivity(mvrClass);
	    }
	    else if(item.equals("Alternate")) {
	    		// Only ADVANCED maps to ALT_ADVANCED and UNLIMITED to ALT_UNLIMITED; for any other
	    		// class the Alternate row does nothing, not even a vibration, because the
	    		// vibration happens inside startSeqMenuActivity.
	    		switch (mvrClass )
	    		{
	    		case ADVANCED:
    				startSeqMenuActivity(CallerModeActivity.ManeuverClass.ALT_ADVANCED);
    				break;
    			case UNLIMITED:
    				startSeqMenuActivity(CallerModeActivity.ManeuverClass.ALT_UNLIMITED);
    				break;
    			default:
    				// no alternate sequence for other maneuver classes
    				break;
	    		}
	    }
	}
	
	private void startSeqMenuActivity(CallerModeActivity.ManeuverClass mvrClass) {
		vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
		
		Intent i = new Intent(this, SeqMenuActivity.class);
	    i.putExtra(MANEUVER_CLASS_KEY, mvrClass.toString());
	    
	    // pass year to the next activity
	    int year = getIntent().getExtras().getInt("year");
	    // A missing year extra reads as 0 from Bundle.getInt and is forwarded unchanged.
	    i.putExtra("year", year);
	    
	    startActivity(i);
	}
}

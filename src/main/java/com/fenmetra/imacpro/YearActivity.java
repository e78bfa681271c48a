/*
 * Lets the user pick a sequence year for the maneuver class received in the "maneuver_class"
 * extra, then routes the choice. The newest year leads to GetProActivity when the full version is
 * off; otherwise the choice opens one of two sequence menus or shows a "coming soon" toast.
 * onCreate finds the newest year once, and onListItemClick stores the tapped year before
 * isContentAvailable reads it.
 */
package com.fenmetra.imacpro;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

public class YearActivity extends ListActivity {
	
	public static final String SEQUENCE_YEAR_KEY = "year";
	private Vibrator vibrator;
	private int year;
	private int newYear;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.year);
		String[] values = getResources().getStringArray(R.array.years_array);
		   
		// Calculate what the highest year is. 
		newYear = 0;
		// Each entry must parse as an int, or Integer.parseInt throws NumberFormatException; for
		// {"2012","2013"}, newYear becomes 2013.
		for(String yr : values) {
			int y = Integer.parseInt(yr);
			if(y > newYear) {
				newYear = y;
			}
		}
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
		        R.layout.alt_seq_row_layout, R.id.label, values);
		    setListAdapter(adapter);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		   
	}
	
	/**
	 * Returns true for every class when the chosen year is 2012, and otherwise only for BASIC,
	 * SPORTSMAN and INTERMEDIATE; for example, ADVANCED in 2013 returns false and gets the toast.
	 */
	protected boolean isContentAvailable(String mvrClass) {
		if(year == 2012) {
			return true;
		} else if(mvrClass.equals("BASIC")) {
			return true;
		} else if(mvrClass.equals("SPORTSMAN")) {
			return true;
		} else if(mvrClass.equals("INTERMEDIATE")) {
			return true;
		}
		
		return false;
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id){	
		vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
		Intent i;
		String item = (String) getListAdapter().getItem(position);
		year = Integer.valueOf(item);
		
		// If this is the latest year and the full version is not active
		if((year == newYear) && (!PreferenceActivity.isFullVersion())) {
			i  = new Intent(this, GetProActivity.class);
			startActivity(i);
		} else {
			String mvrClass = getIntent().getExtras().getString("maneuver_class");
			
			// Open the sequence menu if content exists, otherwise show a "coming soon" toast.
			if(isContentAvailable(mvrClass)) {
				// A class that is available but in neither group, which can only happen for 2012,
				// opens nothing.
				if(mvrClass.equals("BASIC") || mvrClass.equals("SPORTSMAN") || mvrClass.equals("INTERMEDIATE")) {
					i = new Intent(this, SeqMenuActivity.class);
					startSequenceMenuActivity(i,mvrClass);
				} else if(mvrClass.equals("ADVANCED") || mvrClass.equals("UNLIMITED")) {
					i = new Intent(this, AltSeqMenuActivity.class);
					startSequenceMenuActivity(i,mvrClass);
				}
			} else {
				LayoutInflater inflater = getLayoutInflater();
				View layout = inflater.inflate(R.layout.toast_layout,
				  (ViewGroup) findViewById(R.id.toast_layout_root));
			
				TextView text = (TextView) layout.findViewById(R.id.text);
				text.setText(R.string.coming_soon);
			
				Toast toast = new Toast(getApplicationContext());
				// The toast is centered and shifted 15 pixels down.
				toast.setGravity(Gravity.CENTER, 0, 15);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(layout);
				toast.show();
			}
		}
	}
	
	private void startSequenceMenuActivity(Intent i, String mvrClass) {
		// The year is sent as an int, and the class as the same string that came in.
		i.putExtra("year", year);
		i.putExtra("maneuver_class", mvrClass);
		startActivity(i);
	}
}

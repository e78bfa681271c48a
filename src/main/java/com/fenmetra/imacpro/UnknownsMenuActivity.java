/*
 * Shows the unknowns list loaded from a string array resource. Tapping a row whose label is one of
 * five exact names vibrates briefly and opens UnknownsActivity, passing the matching maneuver
 * class as a "maneuver_class" string extra. The vibrator is fetched in onCreate, so it exists
 * before any tap reaches onListItemClick.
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

public class UnknownsMenuActivity extends ListActivity {
	
	private Vibrator vibrator;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_view);
		String[] values = getResources().getStringArray(R.array.unknowns_array);
		   
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
		        R.layout.plain_row_layout, R.id.label, values);
		    setListAdapter(adapter);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		   
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {	
		// Labels are compared as exact, case-sensitive strings, so a resource entry spelled any
		// other way starts nothing and gives no vibration.
		String item = (String) getListAdapter().getItem(position);
		if(item.equals("Sportsman")){
			startUnknownsActivity(CallerModeActivity.ManeuverClass.SPORTSMAN);
		} else if(item.equals("Intermediate")){
			startUnknownsActivity(CallerModeActivity.ManeuverClass.INTERMEDIATE);
		} else if(item.equals("Advanced")){
			startUnknownsActivity(CallerModeActivity.ManeuverClass.ADVANCED);
		} else if(item.equals("Unlimited")){
			startUnknownsActivity(CallerModeActivity.ManeuverClass.UNLIMITED);
		} else if(item.equals("Invitational")){
			startUnknownsActivity(CallerModeActivity.ManeuverClass.INVITE);
		}
	}
	
	private void startUnknownsActivity(CallerModeActivity.ManeuverClass mvrClass) {
        vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
        Intent i = new Intent(this, UnknownsActivity.class);
        // The class is sent as its toString() text under the key "maneuver_class", the same key
        // the year and wind screens read.
        i.putExtra("maneuver_class", mvrClass.toString());
        startActivity(i);
	}
}

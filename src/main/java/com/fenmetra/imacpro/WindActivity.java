/*
 * Asks for the wind direction with a two-row Left/Right list, then opens CallerModeActivity with
 * the chosen direction plus the maneuver class and year this screen received. The incoming extras
 * are read in onResume, which runs before any row can be tapped, so both fields are set by the
 * time onListItemClick uses them.
 */
package com.fenmetra.imacpro;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ListView;

import com.fenmetra.imacpro.util.WindArrayAdapter;

public class WindActivity extends ListActivity {
	
	private Vibrator vibrator;
	
	private CallerModeActivity.ManeuverClass mvrClass;
	private int year;
	
	@Override
	public void onResume() {
		super.onResume();
		Bundle extras = getIntent().getExtras();
		// valueOf throws IllegalArgumentException unless the extra is exactly an enum constant
		// name.
		mvrClass = CallerModeActivity.ManeuverClass.valueOf(extras.getString("maneuver_class"));
		year = extras.getInt("year");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wind);
		String[] values = {"Left","Right"};
		setListAdapter(new WindArrayAdapter(this,values));
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		   
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {	
		
		CallerModeActivity.WindDirection dir;
		
		vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
		Intent i  = new Intent(this, CallerModeActivity.class);
		String item = (String) getListAdapter().getItem(position);
		// Any label other than "Right" falls through to LEFT.
		if(item.equals("Right")) {
			dir = CallerModeActivity.WindDirection.RIGHT;
		} else {
			dir = CallerModeActivity.WindDirection.LEFT;
		}
		i.putExtra("maneuver_class", mvrClass.toString());
		i.putExtra("wind_direction", dir.toString());
		i.putExtra("year", year);
		startActivity(i);
	}
}

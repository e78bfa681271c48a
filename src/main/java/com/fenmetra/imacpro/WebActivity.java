/*
 * Lists web links from a string array resource. Tapping a row with a known label vibrates and
 * hands the matching URL string resource to the system as an ACTION_VIEW intent, so whichever app
 * handles that URI opens it. Rows with any other label are ignored without feedback.
 */
package com.fenmetra.imacpro;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class WebActivity extends ListActivity {
	
	private Vibrator vibrator;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_view);
		String[] values = getResources().getStringArray(R.array.weblinks_array);
		   
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
		        R.layout.weblink_row_layout, R.id.label, values);
		setListAdapter(adapter);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		   
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {	
		// Each of the five branches follows the same steps: vibrate, parse the URL resource, then
		// start a view intent. They differ only in the label matched and the string resource read,
		// so a new link needs an entry in weblinks_array and a branch here with exactly the same
		// text.
		String item = (String) getListAdapter().getItem(position);
		if(item.equals("IMAC Website")){
			vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
			Uri uri = Uri.parse(getResources().getString(R.string.imac_website_url));
			// No target class is named, so Android picks the handler from the URI itself.
			Intent i  = new Intent(Intent.ACTION_VIEW , uri);
			startActivity(i);
		} else if(item.equals("IMAC Lite Forums")){
			vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
			Uri uri = Uri.parse(getResources().getString(R.string.imac_lite_forum_url));
			Intent i  = new Intent(Intent.ACTION_VIEW , uri);
			startActivity(i);
		} else if(item.equals("Flying Giants IMAC")){
			vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
			Uri uri = Uri.parse(getResources().getString(R.string.flying_giants_imac_url));
			Intent i  = new Intent(Intent.ACTION_VIEW , uri);
			startActivity(i);
		} else if(item.equals("RC Universe IMAC")){
			vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
			Uri uri = Uri.parse(getResources().getString(R.string.rcu_imac_url));
			Intent i  = new Intent(Intent.ACTION_VIEW , uri);
			startActivity(i);
		} else if(item.equals("Flying Giants (Regions)")){
			vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
			Uri uri = Uri.parse(getResources().getString(R.string.flying_giants_regions_url));
			Intent i  = new Intent(Intent.ACTION_VIEW , uri);
			startActivity(i);
		}
	}
}

/*
 * Shows the contest menu as a list built from a string-array resource and acts on each tap by
 * matching the tapped text against four labels. A match vibrates for the configured time, then
 * opens one of four things: the map or upgrade screen (chosen by the static full-version check), a
 * PDF download, the guidelines list, or a link in a viewing app. The download helper is kept in a
 * field so that dialog requests from the activity reach the helper that is running.
 */
package com.fenmetra.imacpro;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ListView;

import com.fenmetra.imacpro.util.DownloadFileAsync;
import com.fenmetra.imacpro.util.MainArrayAdapter;

/**
 * Holds Contest Buttons:  Locations, Rules, Guidelines, Checklist
 * 
 */
public class ContestActivity extends ListActivity {
	
	/**
	 * Null until "Rules" is tapped. Each tap replaces it with a new helper, so onCreateDialog
	 * always asks the latest one.
	 */
	private DownloadFileAsync download;
    private Vibrator vibrator;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_view);
		String[] values = getResources().getStringArray(R.array.contest_array);
		setListAdapter(new MainArrayAdapter(this, values));
		vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
	}
	
	@Override
	protected Dialog onCreateDialog(int id){
		// Before any download has started there is no helper, so null is returned and no dialog is
		// built.
		return (download != null) ? download.onCreateDialog(id) : null;
	}
	
	/** 
	 * ListView onClick handler.
	 * 
	 * @param l ListView
	 * @param v View
	 * @param position item Position
	 * @param id item row id
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id){
		// The adapter holds the resource strings, so the match is on display text. Text equal to
		// none of the four labels falls through every branch and does nothing, not even a
		// vibration.
		String item = (String)getListAdapter().getItem(position);
		if(item.equals("Locations")){
			vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
			// open Google maps
			if (PreferenceActivity.isFullVersion() == true) {
				// Only the full version reaches the map screen. Otherwise the tap opens the
				// upgrade screen instead.
				Intent i = new Intent(this, MapsActivity.class);
				startActivity(i);
			}
			else {
				Intent i = new Intent(this, GetProActivity.class);
				startActivity(i);
			}
		}
		else if(item.equals("Rules")){
			vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
			// open Rules Document
			download = new DownloadFileAsync(this);
			// The helper needs a local file name and a source URL before loadFile is called.
			download.setFileName("rules2011.pdf");
			download.setFileUrl(getResources().getString(R.string.rules_pdf_url));
			download.loadFile();
		}
        else if(item.equals("Guidelines")){
            vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
            // open Guidelines
            Intent i = new Intent(this, GuidelinesActivity.class);
            startActivity(i);
        }
		else if(item.equals("Checklist")){
			vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
			// open Checklist link
			Uri uri = Uri.parse(getResources().getString(R.string.checklist_url));
			// ACTION_VIEW with a parsed URL lets the system pick the app that shows it.
			Intent i = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(i);		
		}		
	}
}

/*
 * Lists years of unknown sequences for one maneuver class, and gives each row day buttons that
 * download that year's PDF for that day. onCreate adds a header and footer, reads the class from
 * the intent, and fills the list with CustomArrayAdapter, which stores a download URL in each
 * button's tag. A button click reads that tag back and starts a DownloadFileAsync, which also
 * serves the activity's dialog requests.
 */
package com.fenmetra.imacpro;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmetra.imacpro.util.DownloadFileAsync;

public class UnknownsActivity extends ListActivity {
	
	public static final String DEBUG_TAG = "Caller Mode Activity Log";
	private static final String URL_ROOT =
			"https://files.example/";
	
	private DownloadFileAsync download;
	private Vibrator vibrator;

    @Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.unknown);
	    
	    LayoutInflater inflater = getLayoutInflater();
	    View header = inflater.inflate(R.layout.unknown_header, null, false);
	    View footer = inflater.inflate(R.layout.unknown_footer, null, false);
		
	    ListView listView = getListView();
	    // Header and footer are added before setListAdapter, which older ListView versions
	    // require.
	    listView.addHeaderView(header);
	    listView.addFooterView(footer);
	    
	    // Fetch maneuver class from parent activity
	    String mvrName = getIntent().getExtras()
				.getString("maneuver_class");
		CallerModeActivity.ManeuverClass mvrClass =
				CallerModeActivity.ManeuverClass.valueOf(mvrName);
	    
	    // Initialize custom array adapter
	    String[] values = getResources().getStringArray(R.array.unknown_array); 
	    CustomArrayAdapter adapter = new CustomArrayAdapter(this, mvrClass, values); 
	    setListAdapter(adapter);
	    
	    vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		return download != null ? download.onCreateDialog(id) : null;
	}
	
	/**
	 * Takes the URL from the tag getView stored on the pressed button; each click replaces the
	 * previous download, and onCreateDialog then delegates to the new one.
	 */
	public void onButtonClick(View sender) {
		vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
		String url = (String) sender.getTag();
		download = new DownloadFileAsync(this);
		download.setFileUrl(url);
		download.loadFile();
	}
	
	/**
	 * A four-character year keeps only its last two characters, e.g. "ABCD" becomes "CD", so day 1
	 * gives URL_ROOT + the class's toString + "_CD_DAY1.pdf". Years of other lengths pass through
	 * unchanged.
	 */
	private static String getUrl(String year, CallerModeActivity.ManeuverClass mvrClass, int day) {
		String yearCode = year;
		if (year.length() == 4) { // convert to 2 character year code
			yearCode = year.substring(2, 4);
		}
		return URL_ROOT + mvrClass.toString() + "_" + yearCode + "_DAY" + day + ".pdf";
	}
	
	private class CustomArrayAdapter extends ArrayAdapter<String> {
		private Context context;
		private String[] labels;
		private CallerModeActivity.ManeuverClass mvrClass;
		
		public CustomArrayAdapter(Context context, CallerModeActivity.ManeuverClass mvrClass, String[] values) {
			super(context, R.layout.unknown_row_layout, values);
			this.context = context;
			labels = values;
			this.mvrClass = mvrClass;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Fetch maneuver class from parent activity
		    String mvrName = getIntent().getExtras()
					.getString("maneuver_class");
			// INVITE rows use a layout with five day buttons; other classes get three. The class
			// name is read again from the extras for this check.
			boolean isInvite = mvrName.compareTo(CallerModeActivity.ManeuverClass.INVITE.toString()) == 0;
		    
			int rowResourceId = isInvite ? R.layout.unknown_invite_row_layout : R.layout.unknown_row_layout;
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(rowResourceId, parent, false);
			TextView textView = (TextView) rowView.findViewById(R.id.label);
			textView.setText(labels[position]);
			
			// Each label must start with its four-character year, which getUrl then shortens.
			String year = labels[position].substring(0, 4);
			
			Button button = (Button) rowView.findViewById(R.id.button1);
			button.setTag(getUrl(year, this.mvrClass, 1));
			button = (Button) rowView.findViewById(R.id.button2);
			button.setTag(getUrl(year, this.mvrClass, 2));
			button = (Button) rowView.findViewById(R.id.button3);
			button.setTag(getUrl(year, this.mvrClass, 3));
			
			// Days 4 and 5 are tagged only for invite rows, and button4 and button5 are looked up
			// only in that layout.
			if (isInvite) {
				button = (Button) rowView.findViewById(R.id.button4);
				button.setTag(getUrl(year, this.mvrClass, 4));
				button = (Button) rowView.findViewById(R.id.button5);
				button.setTag(getUrl(year, this.mvrClass, 5));
			}
		    
		    return rowView;
		}
	}
}

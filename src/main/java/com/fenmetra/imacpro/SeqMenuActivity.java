/*
 * Shows the sequence menu for one maneuver class and year, and turns each tapped row into an
 * action: a PDF download, the caller screen or its upgrade screen, a video link, or the text
 * screen. The class and year arrive as intent extras and are read into fields on every resume. The
 * click handler then uses them and forwards them to the next activity.
 */
package com.fenmetra.imacpro;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmetra.imacpro.util.DownloadFileAsync;
import com.fenmetra.imacpro.util.MainArrayAdapter;

public class SeqMenuActivity extends ListActivity {
	
	public static final String DEBUG_TAG = "Seq Menu Activity Log";
	public static final String MANEUVER_CLASS_KEY = "maneuver_class";
	
	/**
	 * Set in onResume from the intent extras, so clicks, which come after resume, see them;
	 * Enum.valueOf throws if the extra is not an exact constant name.
	 */
	private CallerModeActivity.ManeuverClass mvrClass;
	private int year;
	
	/**
	 * The download from the latest .pdf click; onCreateDialog hands dialog creation to it, and it
	 * stays null until the first such click.
	 */
	private DownloadFileAsync download;
	private Vibrator vibrator;
	
	public void onResume() {
		super.onResume();
		
		// Get the arguments to this activity
		String mvrName = getIntent().getExtras()
				.getString(MANEUVER_CLASS_KEY);
		
		mvrClass = CallerModeActivity.ManeuverClass.valueOf(mvrName);
		year = getIntent().getExtras().getInt("year");
	}

    @Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.list_view);
	    
	    // Initialize list adapter
	    String[] values = getResources().getStringArray(R.array.sequence_menu_array); 
	    MainArrayAdapter adapter = new MainArrayAdapter(this, values); 
	    setListAdapter(adapter);
	    
	    vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
	}
    
    @Override
	protected Dialog onCreateDialog(int id) {
		return download != null ? download.onCreateDialog(id) : null;
	}
    
    /**
     * Builds the name "y" + year + "_" + file, e.g. year 5 with "basic_video_url" gives
     * "y5_basic_video_url", and looks it up among this package's string resources. getIdentifier
     * returns 0 when no such name exists, which becomes null here.
     */
    private String getResourceString(String file) {
    	String fullResourceName = "y" + year + "_" + file;
    	int resId = getResources()
    		.getIdentifier(fullResourceName, "string", getPackageName());
    	return resId > 0 ? getResources().getString(resId) : null;
    }
    
    private String getVideoUri() {
    	String url = null;
    	
    	// ALT_ADVANCED and ALT_UNLIMITED reuse the advanced and unlimited links; any other class
    	// falls to default and returns null, which the Video click shows as a coming-soon toast.
    	switch (mvrClass) {
    		case BASIC:
    			url = getResourceString("basic_video_url");
    			break;
    		case INTERMEDIATE:
    			url = getResourceString("intermediate_video_url");
    			break;
    		case SPORTSMAN:
    			url = getResourceString("sportsman_video_url");
    			break;
    		case ADVANCED:
    			url = getResourceString("advanced_video_url");
    			break;
    		case ALT_ADVANCED:
    			url = getResourceString("advanced_video_url");
    			break;
    		case UNLIMITED:
    			url = getResourceString("unlimited_video_url");
    			break;
    		case ALT_UNLIMITED:
    			url = getResourceString("unlimited_video_url");
    			break;
    		default:
    			Log.d(DEBUG_TAG, "Unknown video class!");
    	}
    	
    	return url;
    }
    
    /**
     * Forwards the class by constant name and the year under the same keys this activity reads, so
     * the started screen can rebuild both.
     */
    private void putExtrasAndStart(Intent i) {
    	i.putExtra(MANEUVER_CLASS_KEY, mvrClass.toString());
		i.putExtra("year", year);
		startActivity(i);
    }
    
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
    	String item = (String) getListAdapter().getItem(position);
		// Rows are matched by exact label text from sequence_menu_array; a label that matches no
		// branch does nothing.
		if (item.equals(".pdf")) {
			vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
			download = new DownloadFileAsync(this);
			// The file name is the year and the class's toString joined by an underscore, followed
			// by .pdf.
			download.setFileUrl(
				"https://files.example/" +
				year + "_" + mvrClass + ".pdf");
			download.loadFile();
		} else if (item.equals("Caller")) {
			vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
			Intent i;
			// Only the full version reaches the caller screen; otherwise the same extras go to the
			// upgrade screen.
			if (PreferenceActivity.isFullVersion()) {
				i = new Intent(this, WindActivity.class);
			} else {
				i = new Intent(this, GetProActivity.class);
			}
			putExtrasAndStart(i);
		} else if (item.equals("Video")) {
			vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
			String uri = getVideoUri();
			if (uri != null) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
				startActivity(intent);
			} else {
				LayoutInflater inflater = getLayoutInflater();
				View layout = inflater.inflate(R.layout.toast_layout,
				                               (ViewGroup)findViewById(R.id.toast_layout_root));
				TextView text = (TextView) layout.findViewById(R.id.text);
				text.setText(R.string.coming_soon);
				
				Toast toast = new Toast(getApplicationContext());
				toast.setGravity(Gravity.CENTER, 0, -23);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(layout);
				toast.show();
			}
		} else if (item.equals("Text")) {
			vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
			Intent i = new Intent(this, TextActivity.class);
        	
        	// Pass along the maneuver class and year
        	putExtrasAndStart(i);
		}
    }
}

package com.fenmetra.imacpro;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;

/**
 * If a user maps to this activity, they need to be informed that some functionality
 * is unavailable in the current version.
 * 
 * @attention THIS CLASS DUPLICATES InfoActivity.onGetProButton()
 *
 */
public class GetProActivity extends PreferenceActivity {

	private Vibrator vibrator;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.get_pro);
        vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
	}
	
	/**
	 * Does the same as InfoActivity.onGetProButton; the two must be changed together.
	 */
	public void onGetProButton(View v){
		vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
		Uri uri = Uri.parse(getResources().getString(R.string.pro_version_url));
		Intent i = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(i);	
	}	
}

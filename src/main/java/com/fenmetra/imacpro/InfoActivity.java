/*
 * About screen whose content depends on the static full-version check. The check picks the logo,
 * the app name, the version number and the developer text. In the full version the lite notice and
 * the upgrade button are hidden. The upgrade button vibrates and opens the configured upgrade URL
 * in a viewing app. Pausing applies the fade pair, matching the fade the home screen uses to open
 * it.
 */
package com.fenmetra.imacpro;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Information + Credits = about
 * 
 */
public class InfoActivity extends PreferenceActivity {
	
	private Vibrator vibrator;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);
        vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
        // Set image resource on ImageView based on version:
        ImageView imgView = (ImageView)findViewById(R.id.splash_logo);
        // The check runs three times in onCreate. Each time it picks between the full and lite
        // resources for one group of views.
        if(PreferenceActivity.isFullVersion() == true)
        	imgView.setImageResource(R.drawable.imac_pro_logo);
        else
        	imgView.setImageResource(R.drawable.imac_lite_logo);
        
        // Adjust display text based on Pro ('full') vs. Lite version info
        TextView vs_name = (TextView)findViewById(R.id.vs_name);
        TextView vs_numb = (TextView)findViewById(R.id.vs_num);
        TextView developer_text = (TextView)findViewById(R.id.developer_text);
        
        // Adjust TextView properties:
        if(PreferenceActivity.isFullVersion() == true) {
        	vs_name.setText(R.string.app_name); // app name
        	vs_numb.setText(R.string.pro_vs_number);
        	developer_text.setText(R.string.development);
        } else {
			vs_name.setText(R.string.imac_lite);
			vs_numb.setText(R.string.lite_vs_number);
			developer_text.setText(R.string.development_lite);
        }
        
        // Any view elements unique to the LITE version:
        TextView lite_vs_text = (TextView)findViewById(R.id.lite_vs_text);
        // Remove these components in the PRO version:
        if(PreferenceActivity.isFullVersion() == true) {
        	// The lite-only views are hidden only in the full version. In the lite version they
        	// stay as the layout shows them.
        	lite_vs_text.setVisibility(View.GONE);
            Button get_pro_button = (Button)findViewById(R.id.get_pro_button);
            get_pro_button.setVisibility(View.GONE);
        }
	}
	
	public void onGetProButton(View v){
		vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
		// The upgrade URL comes from a string resource, and ACTION_VIEW lets the system choose the
		// app that opens it.
		Uri uri = Uri.parse(getResources().getString(R.string.pro_version_url));
		Intent i = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(i);	
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Matches the fade set when HomeScreenActivity starts this screen, so leaving it fades as
		// well.
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
}

/*
 * Shows a logo and version label for the full or lite build, then after SPLASH_DISPLAY_TIME
 * milliseconds opens the home screen with a fade and finishes itself. The constructor flags the
 * full version on the shared PreferenceActivity state before onCreate reads it. Each resume
 * initializes Preferences with the application context.
 */
package com.fenmetra.imacpro;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmetra.imacpro.util.Preferences;

/**
 * Splash screen activity
 *
 */
public class SplashScreenActivity extends PreferenceActivity {
	
	private static final int SPLASH_DISPLAY_TIME = 1500;
	
	public SplashScreenActivity() {
		PreferenceActivity.setFullVersion(true);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Preferences.initialize(getApplicationContext());
	}
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    setContentView(R.layout.splash);
	    
	    ImageView imgView = (ImageView) findViewById(R.id.splash_logo);
	    if (isFullVersion()) {
		    imgView.setImageResource(R.drawable.imac_pro_logo);
	    } else {
	    	imgView.setImageResource(R.drawable.imac_lite_logo);
	    }
	    
	    TextView vs_name = (TextView) findViewById(R.id.splash_vs_name);
	    TextView vs_num = (TextView) findViewById(R.id.splash_vs_num);
	    if (isFullVersion()) {
	    	vs_name.setText(R.string.app_name);
		    vs_num.setText(R.string.pro_vs_number);
	    } else {
	    	vs_name.setText(R.string.imac_lite);
	    	vs_num.setText(R.string.lite_vs_number);
	    }
	    
	    /* New Handler to start the main activity after a short delay */
		new Handler().postDelayed(new Runnable(){
			@Override
			public void run() {
				/* Create an Intent that will start HomeScreenActivity */
				Intent mainIntent = new Intent(SplashScreenActivity.this, HomeScreenActivity.class);
				SplashScreenActivity.this.startActivity(mainIntent);
				// Finishing takes the splash off the back stack, so Back from the home screen does
				// not return here.
				SplashScreenActivity.this.finish();
				// Called right after startActivity and finish so the fade replaces the default
				// transition.
				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			}
		}, SPLASH_DISPLAY_TIME);
	}
}

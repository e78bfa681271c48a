/*
 * Starts the lite edition through the shared splash screen, clearing the full-version flag at
 * construction, before any lifecycle callback runs.
 */
package com.fenmetra.imaclite;

import android.os.Bundle;

import com.fenmetra.imacpro.PreferenceActivity;
import com.fenmetra.imacpro.SplashScreenActivity;

public class ImacLiteActivity extends SplashScreenActivity {
    public ImacLiteActivity( ) {
    	// Set static flag so correct version gets loaded.
    	PreferenceActivity.setFullVersion(false);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
   
        // All startup work is inherited from the splash screen.
        super.onCreate(savedInstanceState);
    }
}

/*
 * Main menu. Each button handler, taking the View that a layout click needs, vibrates for the
 * configured time and starts one screen. The info button also sets a fade transition, and only
 * that screen gets one.
 */
package com.fenmetra.imacpro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;

/**
 * Home Screen/Main Screen
 * 
 */
public class HomeScreenActivity extends PreferenceActivity {
    private Vibrator vibrator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void onContestButton(View v){
        // The vibration length comes from an integer resource, shared with the other menu screens.
        vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
        Intent i = new Intent(this, ContestActivity.class);
        startActivity(i);
    }

    public void onSequenceButton(View v){
        vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
        Intent i = new Intent(this, SequenceActivity.class);
        startActivity(i);
    }

    public void onLinksButton(View v){
        vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
        Intent i = new Intent(this, LinksActivity.class);
        startActivity(i);
    }

    public void onInfoButton(View v){
        vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
        Intent i = new Intent(this, InfoActivity.class);
        startActivity(i);
        // The override has to come right after startActivity to change the transition of the
        // screen just started.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}

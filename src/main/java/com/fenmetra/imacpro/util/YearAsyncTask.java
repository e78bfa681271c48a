/*
 * Keeps the "choice_of_years" preference on until a fixed URL answers HTTP 200, then turns it off.
 * The constructor starts the check only while the flag is true, doInBackground turns the reply
 * into a boolean, and onPostExecute saves it on the UI thread, so after one 200 reply later
 * instances skip the check.
 */
package com.fenmetra.imacpro.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

public class YearAsyncTask extends AsyncTask<String, Void, Boolean>{
    private Context _context;
    private static final String DEBUG_LABEL = YearAsyncTask.class
            .getSimpleName();
    private static final String URL_TO_CHECK = "https://updates.example/2013.txt";

	public YearAsyncTask(Context context){
		super();
		_context = context;
		
        // only check the URL while the year choice is still enabled
        Preferences preferences = Preferences.getPreferences(context);
		if(preferences.getBoolean("choice_of_years")){
	        // Constructing the task is what runs it; AsyncTask allows execute once per instance,
	        // called from the UI thread.
	        execute(URL_TO_CHECK);
		}
    }

    @Override
    protected Boolean doInBackground(String... params) {
        boolean status = false;
        try {
            URL url = new URL(params[0]);
            HttpURLConnection urlc = (HttpURLConnection) url
                    .openConnection();
            urlc.connect();

            // anything but HTTP 200 keeps the year choice enabled
            status = (urlc.getResponseCode() != HttpURLConnection.HTTP_OK);
            urlc.disconnect();

        } catch (Exception e) {
            Log.d(DEBUG_LABEL, "Connection failure: " + e.getMessage());
            // Any failure, such as no network, is treated like a non-200 reply, so the choice
            // stays enabled.
            status = true;
        }
        return status;
    }

    @Override
    protected void onPostExecute(Boolean status) {
        super.onPostExecute(status);
        
        Preferences preferences = Preferences.getPreferences(_context);
        preferences.putBoolean("choice_of_years", status);
    }

}

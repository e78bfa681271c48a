/*
 * Shows the guideline entries from a string-array resource and acts on a tap by matching its text.
 * "Contest Guidelines" starts a PDF download through a helper kept in a field. "IRPS Guidelines"
 * opens a configured URL in a viewing app. Both vibrate first. onCreateDialog forwards dialog
 * requests to the current helper, so no dialog can be made before the first download tap.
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
 * Holds Guidelines Buttons:
 * Contest Guidelines, IRPS Guidelines
 * 
 */
public class GuidelinesActivity extends ListActivity {

    /**
     * Stays null until the PDF entry is tapped. Each tap replaces it, and only the newest helper
     * receives dialog requests.
     */
    private DownloadFileAsync download;
    private Vibrator vibrator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_view);
        String[] values = getResources().getStringArray(R.array.guidelines_array);
        setListAdapter(new MainArrayAdapter(this, values));
        vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    protected Dialog onCreateDialog(int id){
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
        String item = (String)getListAdapter().getItem(position);
        // Labels are compared as exact strings. Any other entry text produces no action.
        if(item.equals("Contest Guidelines")){
            vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
            // open Guidelines in PDF
            download = new DownloadFileAsync(this);
            // The file name and the resource URL must both be set before loadFile starts the
            // download.
            download.setFileName("contestGuide2011.pdf");
            download.setFileUrl(getResources().getString(R.string.contest_guide_pdf_url));
            download.loadFile();
        }
        else if(item.equals("IRPS Guidelines")){
            vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
            // open IRPS Guidelines link
            Uri uri = Uri.parse(getResources().getString(R.string.irps_guide_url));
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(i);
        }
    }
}

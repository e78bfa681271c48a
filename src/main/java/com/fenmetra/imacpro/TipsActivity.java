/*
 * Lists tip entries: two start PDF downloads and one opens a web link in a viewer. Each download
 * keeps its own DownloadFileAsync field and dialog id, so onCreateDialog can route a
 * progress-dialog request to the download that owns it.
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

public class TipsActivity extends ListActivity {
	
	/**
	 * Distinct ids keep the two downloads' progress dialogs apart; each id is passed to its
	 * DownloadFileAsync when it is created.
	 */
	private static final int TRIM_DOWNLOAD_PROGRESS = 10001;
	private static final int DICT_DOWNLOAD_PROGRESS = 10002;
	
	private DownloadFileAsync trimDownload;
	private DownloadFileAsync dictionaryDownload;
	private Vibrator vibrator;

    @Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.list_view);
	    
	    // Initialize list adapter
	    String[] values = getResources().getStringArray(R.array.tips_array); 
	    MainArrayAdapter adapter = new MainArrayAdapter(this, values); 
	    setListAdapter(adapter);
	    
	    vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog result = null;
		switch (id) {
			case TRIM_DOWNLOAD_PROGRESS:
				// The matching field is assigned when its item is clicked, before loadFile runs; a
				// screen recreated during a download has none, and restores no dialog.
				result = (this.trimDownload != null) ? this.trimDownload.onCreateDialog(id) : null;
				break;
			case DICT_DOWNLOAD_PROGRESS:
				result = (this.dictionaryDownload != null) ? this.dictionaryDownload.onCreateDialog(id) : null;
				break;
			// Ids not owned here get no dialog.
			default:
		}
		return result;
	}
    
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
    	String item = (String) getListAdapter().getItem(position);
		// Labels must match the tips_array text exactly; a row that matches no branch is ignored.
		if (item.equals("Trimming Chart")) {
			vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
			// A new download replaces the previous one for this item, so onCreateDialog for
			// TRIM_DOWNLOAD_PROGRESS then uses the newest.
			trimDownload = new DownloadFileAsync(this, TRIM_DOWNLOAD_PROGRESS);
			trimDownload.setFileName("trimChart.pdf");
			trimDownload.setFileUrl(
				getResources().getString(R.string.trim_chart_pdf_url));
			trimDownload.loadFile();
		} else if (item.equals("Aresti Dictionary")) {
			vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
			// Mirrors the trimming chart case with its own id, field and file name.
			dictionaryDownload = new DownloadFileAsync(this, DICT_DOWNLOAD_PROGRESS);
			dictionaryDownload.setFileName("arestiDictionary.pdf");
			dictionaryDownload.setFileUrl(
					getResources().getString(R.string.aresti_dictionary_pdf_url));
			dictionaryDownload.loadFile();
		} else if (item.equals("IMAC Financing")) {
			vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
			// The link comes from a string resource and is handed to any app that can view it.
			Uri uri = Uri.parse(getResources().getString(R.string.imac_financing_url));
			Intent i = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(i);
		}
    }
}

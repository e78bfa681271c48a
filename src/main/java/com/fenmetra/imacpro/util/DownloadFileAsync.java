package com.fenmetra.imacpro.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.fenmetra.imacpro.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads one file into the app's external files folder and shows a progress dialog through the
 * parent's dialog id. When it finishes, it opens the file as a PDF.
 */
public class DownloadFileAsync extends AsyncTask<String, Integer, Void>{
	
	private Activity mParent;
	private int mProgressDialogId = 0;
	private ProgressDialog mProgressDialog;
	private File mDownloadRootDir;
	private String mFileUrl;					// The url to get the file from.
	private String mFileName;					// The name to use when saving.
	
	private static final String DEBUG_LABEL = "ANDRO_ASYNC";

	public DownloadFileAsync(Activity parent) {
		mParent = parent;
		// Resolves to <external storage>/Android/data/<package>/files/. The folder is created here
		// if it does not exist, so later writes find it.
		mDownloadRootDir = new File(Environment.getExternalStorageDirectory(), "/Android/data/" + mParent.getPackageName() + "/files/");
		
		// Create the root directory if it doesn't exist yet.
		if(!mDownloadRootDir.isDirectory()) {
			mDownloadRootDir.mkdirs();
		}
	}
	
	public DownloadFileAsync(Activity parent, int progressDialogId) {
		this(parent);
		mProgressDialogId = progressDialogId;
	}
	
	public String getFileName() {
		return mFileName;
	}
	
	public void setFileName(String fileName) {
		mFileName = fileName;
	}
	
	public String getFileUrl() {
		return mFileUrl;
	}
	
	/**
	 * The name comes from the URL only when none was set, so call setFileName first to override
	 * it. For example, ".../docs/rules.pdf" gives "rules.pdf". A URL with no '/' keeps the whole
	 * string, since lastIndexOf returns -1 and -1+1 = 0.
	 */
	public void setFileUrl(String fileUrl) {
		mFileUrl = fileUrl;
		
		if(mFileName == null) {
			// Parse the filename from the url.
			mFileName = fileUrl.substring(fileUrl.lastIndexOf('/')+1);
		}
	}
	
	public void setProgressDialog(ProgressDialog dialog) {
		mProgressDialog = dialog;
	}
	
	/**
	 * Non-cancelable, so the user waits for the download. Any other id returns null.
	 */
	public Dialog onCreateDialog(int id) {
		if(id == mProgressDialogId) {
			mProgressDialog  = new ProgressDialog(mParent);
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
			return mProgressDialog;
		} else {
			return null;
		}
	}
		
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		// Show dialog to user asking him to wait while the file loads.
		mParent.showDialog(mProgressDialogId);
	}

	/**
	 * Only contentUrl[0] is used. The result is written to mDownloadRootDir/mFileName.
	 */
	@Override
	protected Void doInBackground(String... contentUrl) {
		
		int count;
		InputStream input = null;
		FileOutputStream output = null;
		
		try {
			URL url = new URL(contentUrl[0]);
			URLConnection connection = url.openConnection();
			connection.connect();
    		
	    	// Get the content length of the file so we can show progress
	    	int lengthOfFile = connection.getContentLength();
	    	Log.d(DEBUG_LABEL,"Length of file: " + lengthOfFile);
	    	
	    	// Stream to read in the media from url
	    	input = new BufferedInputStream(url.openStream());
	    	
	    	// Stream to write to disk.
	    	output = new FileOutputStream(new File(mDownloadRootDir,mFileName));
	    	
	    	byte data[] = new byte[1024];
	    	
	    	long total = 0;
	    	
	    	while((count = input.read(data)) != -1) {
	    		total += count;
	    		
	    		// publish the progress from background thread
	    		publishProgress((int) ((total*100)/lengthOfFile));
	    		
	    		// write data to file
	    		output.write(data,0,count);
	    	}
		} catch (Exception e) {
			// Errors are logged, and a partly written file is deleted. onPostExecute still runs and
			// calls loadFile, which then shows the failure toast.
			Log.d(DEBUG_LABEL,"Download failure: " + e.getMessage());
			new File(mDownloadRootDir, mFileName).delete();
		} finally {
			try {
				if(output != null) {
					output.flush();
					output.close();
				}
				
				if(input != null) {
					input.close();
				}
			} catch (IOException e) {}
		}
		
		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		Log.d(DEBUG_LABEL,progress[0].toString());
		
		// If the progress dialog has been set, then set the progress on it.
		if(mProgressDialog != null) {
			mProgressDialog.setProgress(progress[0]);
		}
	}

	@Override
	protected void onPostExecute(Void unused) {
		// Pop the progress dialog when complete
		mParent.removeDialog(mProgressDialogId);
		
		// Open in PDF viewer (if available)
		loadFile();
	}
	
	/**
	 * If the file exists, it opens in a PDF viewer. Otherwise the download starts once, because an
	 * AsyncTask can execute only once, hence the PENDING check. onPostExecute calls back here
	 * afterwards, and a second miss shows the failure toast.
	 */
	public void loadFile() {
		File f = new File(mDownloadRootDir, mFileName);
		if(f.exists()) {
        	Uri path = Uri.fromFile(f);
        	Intent pdfIntent = new Intent(Intent.ACTION_VIEW);    	    
    	    pdfIntent.setDataAndType(path, "application/pdf");
        	pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        	try {
        		mParent.startActivity(pdfIntent);
        	}
        	catch(ActivityNotFoundException e) {
        		Toast.makeText(mParent, "No Application Available to View PDF", Toast.LENGTH_SHORT).show();
        	}
		} else {
			if(this.getStatus() == AsyncTask.Status.PENDING) {
				// The file is not there yet and this task has not run, so download it now.
				this.execute(mFileUrl);
			} else {
				String msg = mParent.getResources().getString(R.string.download_failure);
				Toast t = Toast.makeText(mParent, msg, Toast.LENGTH_LONG);
				t.show();
			}
		}
	}
}

package com.fenmetra.imacpro;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import junit.framework.Assert;

/**
 * Downloads an up-to-date list of contests, and serves as an ArrayList
 * 
 */
public class ContestList extends ArrayList<Contest> {

	private static final long serialVersionUID = -1481832503815178444L;
	
	public static final String DEBUG_TAG = "Contest List Log";
	private static final String DATA_ROOT = "data/";
	private static final String DB_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss Z";
	private static final String HTTP_DATE_FORMAT = "EEE, dd MMM yyyy HH:mm:ss zzz";
	private static final String DATABASE_URL = "https://contests.example/data/contests.txt";
	/**
	 * Remote data counts as newer only if it is more than an hour past the local "Date:" comment:
	 * 10:00 local against 10:59 remote skips the download, 11:01 fetches it.
	 */
	private static final long TIME_DELTA_MSEC = 3600 * 1000;	// 1 hour
	// Object references
	private Context context;
	private ContestDownload download;
	public void setContestListener(ContestListener contestListener) {
		this.listener = contestListener;
	}

	private ContestListener listener;
	// Bookkeeping
	private Date lastModified = new Date(0);
	private boolean updatesReceived = false;
	
	private ContestList() { }
	
	public ContestList(Context parent){
		context = parent;
		// Local data is parsed before the constructor returns; the network check runs afterwards
		// in the background.
		initialize();
	}
	
	/**
	 * Shares the object lock with parseContests so a save and a parse never interleave. The stored
	 * file is overwritten even when zero bytes arrive, and then success stays false. A transfer that
	 * fails partway deletes the file, so the next parse reads the bundled list.
	 */
	private synchronized boolean saveDb(InputStream dbStream, String dbFilename){
		boolean success = false;
		OutputStream dbFile = null;
		
		try{
			
			dbFile = context.openFileOutput(dbFilename, Context.MODE_PRIVATE);
			int bytesSaved = copyStreams(dbStream, dbFile);
			
			// sanity checks
			if(bytesSaved > 0) success = true;
			else success = false;
			
			// cleanup:
			dbFile.close();
			dbStream.close();
			// Set after any save without an IOException, including an empty one.
			setUpdatesReceived(true);			
		}
		catch(IOException e){
			// @TODO Need real exception handling
			e.printStackTrace();
			if(dbFile != null){ try { dbFile.close(); } catch(IOException ioe) { } }
			context.deleteFile(dbFilename);
		}
		return success;
	}
	
	private synchronized boolean wereUpdatesReceived(){
		return updatesReceived;
	}
	
	private synchronized void setUpdatesReceived(boolean value){
		updatesReceived = value;
	}
	
	private void initialize(){	
		parseContests();
		checkForUpdates();
	}
	
	/**
	 * Opens the downloaded database if present, otherwise the bundled asset.
	 * 
	 * @param dbPathname The path of the contest database within "assets"
	 * @throws IOException
	 */
	protected InputStream openDb(String dbPathname) throws IOException {
		// Keeps only the last path segment: "data/contests.txt" is looked up as "contests.txt"
		// among private files, while the asset keeps its full path.
		String dbFilename = dbPathname.substring(dbPathname.lastIndexOf('/') + 1);
		InputStream result = null;
		try{
			result = context.openFileInput(dbFilename);
		}
		catch(FileNotFoundException e){
			// first run or user cleared
			
		}
		// The bundled asset is used only when no downloaded copy exists.
		if(result == null) result = context.getAssets().open(dbPathname, AssetManager.ACCESS_STREAMING);
		return result;	
	}
	
	private void parseComment(String line){
		// The text between the first ':' and the next '(' is parsed with DB_DATE_FORMAT. A "Date:"
		// line with no '(' after it leaves lastModified at its epoch start, so any remote date
		// triggers a download. A bad date makes Assert.fail throw an Error that the IOException
		// catch in parseContests does not handle.
		if(line.indexOf("Date:") >= 0){
			int dateStart = line.indexOf(":") + 1;
			int dateEnd = line.indexOf("(", dateStart);
			if(dateEnd > dateStart){
				try{
					lastModified = new SimpleDateFormat(DB_DATE_FORMAT).parse(line.substring(dateStart, dateEnd).trim());
				}
				catch(ParseException e){
					Assert.fail("Format error in contests.txt!");
				}
			}
		}
	}
	
	private synchronized void parseContests(){
		// The list is emptied before reading; parses run on the UI thread, which alone reads the
		// list, so readers never see it empty or partly filled.
		clear();
		InputStream contests = null;

		try{
			contests = openDb(DATA_ROOT + getDbFilename());

			BufferedReader reader = new BufferedReader(new InputStreamReader(contests));
			String line;
			// Matches the contest-separation pattern in 'contests.txt'
			Pattern separatorPattern = Pattern.compile("\t");
			while((line = reader.readLine()) != null){
				if(line.length() > 0){ // avoids empty lines in list
					String[] fields = separatorPattern.split(line);

					if(line.startsWith("#")){
						parseComment(line);
						continue;
					}
					
					// Information format is (TAB-separated):
					// Contest Name, Contest Dates, Sponsor, StreetAddr, Country, Latitude, Longitude
					Contest contest = new Contest();
					// A data line needs at least seven tab-separated fields and integer
					// coordinates; otherwise a runtime exception escapes this method.
					contest.setName(fields[0]);
					// Contest dates are a space-separated set, in DateFormat.SHORT format
					String[] dates = fields[1].split(" ");
					// Dates use the US SHORT format of the data file, whatever the device locale;
					// tokens that fail to parse are skipped, so a contest can end up with no dates.
					DateFormat parser = DateFormat.getDateInstance(DateFormat.SHORT, Locale.US);
					for(int d = 0; d < dates.length; d++){
						try{
							Date date = parser.parse(dates[d]);
							contest.addDate(date);
						}
						catch(java.text.ParseException e){
							continue;
						}
					} // for all dates of the contest
					contest.setSponsor(fields[2]);
					contest.setAddress(fields[3]);
					contest.setCountry(fields[4]);
					// Coordinates are in microdegrees:
					// format converts to decimal degrees
					int latE6 = Integer.parseInt(fields[5]);
					int lonE6 = Integer.parseInt(fields[6]);
					// Microdegrees to degrees: 40123456 becomes 40.123456.
					contest.setLatitude(latE6 / 1e6);
					contest.setLongitude(lonE6 / 1e6);
					add(contest);
				} // for not-empty line
			} // for all lines in the db
			
		}
		catch(IOException e){
			//@TODO Build some real exception handling
			Log.d(DEBUG_TAG, "Could not parse ContestList!", e);
		}
		finally{
			if(contests != null){ 
				try{ contests.close(); }
				catch(Exception e){ }
			}
		}
	}
	
	/**
	 * Copies the contents of one stream to another.
	 * 
	 * @param source Source [input] stream
	 * @param target Destination [output] stream
	 * @return Number of bytes copied
	 * @throws IOException
	 */
	private static int copyStreams(InputStream source, OutputStream target) throws IOException{
		int maxRead = 1024;
		byte[] buffer = new byte[maxRead];
		int bytesSaved = 0;
		int bytesRead;
		// Stops at end of stream (-1) and also on a read of 0 bytes.
		while((bytesRead = source.read(buffer)) > 0){
			target.write(buffer, 0, bytesRead);
			bytesSaved += bytesRead;
		}
		return bytesSaved;
	}
	
	private static String getDbFilename(){
		return DATABASE_URL.substring(DATABASE_URL.lastIndexOf('/') + 1);
	}
	
	public void checkForUpdates(){
		// An AsyncTask runs only once, so this works once per ContestList; a second call makes
		// execute throw IllegalStateException.
		if(download == null) download = new ContestDownload();
		download.execute(DATABASE_URL);
	}
	
	/**
	 * This async task will check for updated data from the server.
	 * If the database can be updated, a parse will occur after the
	 * database transfer completes.
	 * 
	 *
	 */
	private class ContestDownload extends AsyncTask<String, Integer, Void> {

		private static final int TIMEOUT_MSEC = 2 * 60 * 1000;	// 2 minutes
		// Set in the background when a new database was saved, for onPostExecute to parse it.
		private boolean saved = false;
		
		@Override
		protected Void doInBackground(String... params) {
			HttpURLConnection headConnection = null;
			URL url = null;
			
			try{
				url = new URL(params[0]);
				
				headConnection = (HttpURLConnection)url.openConnection();
				headConnection.setRequestMethod("HEAD");
				headConnection.setReadTimeout(TIMEOUT_MSEC);
				headConnection.connect();
				Map<String,List<String>> headers = headConnection.getHeaderFields();
				// Without a Last-Modified header, nothing is downloaded.
				if(headers.containsKey("last-modified")){
					String date = headers.get("last-modified").get(0);
					Date remoteLastModified = new SimpleDateFormat(HTTP_DATE_FORMAT, Locale.US).parse(date);
					// Within TIME_DELTA_MSEC ms apart? Don't try to download the db
					Date lastModPlusDelta = new Date(lastModified.getTime() + TIME_DELTA_MSEC);
					if(remoteLastModified.after(lastModPlusDelta)) { downloadDatabase(url); }
				} // found Last-Modified header
			}
			// unreadable remote date: download anyway
			catch(ParseException e) { downloadDatabase(url); }
			catch(ProtocolException e) { }
			catch(IOException e) { }
			finally {
				if(headConnection != null){
					headConnection.disconnect();
				}
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) { 
			super.onPostExecute(result);
			// Runs on the UI thread, so the saved database is parsed where the list is read.
			if(saved) parseContests();
			// The listener hears only about saves, and the flag is cleared so each save is
			// reported once.
			if((listener != null) && wereUpdatesReceived()){
				listener.onContestsChanged();
				setUpdatesReceived(false);
			}
		}
		
		private void downloadDatabase(URL url){
			HttpURLConnection connection = null;
			BufferedInputStream input = null;
			try{
				connection = (HttpURLConnection)url.openConnection();
				connection.setConnectTimeout(TIMEOUT_MSEC);
				connection.setReadTimeout(TIMEOUT_MSEC);
				connection.setDoInput(true);
				connection.setRequestMethod("GET");
				connection.connect();
				
				input = new BufferedInputStream(connection.getInputStream());
				// For error statuses getInputStream throws first, and the IOException catch ends
				// the download.
				int response = connection.getResponseCode();
				if(response == HttpURLConnection.HTTP_OK) {
					boolean success = saveDb(input, getDbFilename());
					// The re-parse runs in onPostExecute, on the UI thread, and refills this list in place.
					if(success){
						// Update screen
						saved = true;
					} 
				} // check the server response code is success
			}
			catch(ProtocolException e) { }
			catch(IOException e) { }
			finally {
				if(connection != null) { connection.disconnect(); }
				if(input != null){ try { input.close(); } catch(IOException ioe) { } }
			}
		}
	}
}

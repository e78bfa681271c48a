/*
 * Keeps a set of Maneuver records keyed by integer and persists the whole table as one serialized
 * object in an app-private file. load reads that file; if the file is absent, unreadable or holds
 * an unknown class, it returns a new empty batch instead of null. In every case load records the
 * filename, which save then reuses to overwrite the same file. A batch made directly with the
 * constructor has no filename until one comes from load.
 */
package com.fenmetra.imacpro;

import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;

public class ManeuverBatch extends Hashtable<Integer, Maneuver>
{
	public static final int MANEUVER_BATCH_SIZE = 10;
	private static final long serialVersionUID = 8836676687849543470L;
	
	private static final String DEBUG_TAG = "ManeuverBatch Log";
	
	private String mFilename;
	
	public ManeuverBatch()
	{
		super(MANEUVER_BATCH_SIZE);
	}
	
	public static ManeuverBatch load(Context context, String filename)
	{
		ManeuverBatch loaded = null;
		FileInputStream fis = null;
		ObjectInputStream ois = null;
    	
    	try
    	{
			fis = context.openFileInput(filename);
			ois = new ObjectInputStream(fis);
			loaded = (ManeuverBatch) ois.readObject();
			
		} catch (IOException e) {
			// No readable batch file; an empty batch is created below
		} catch (ClassNotFoundException e) {
			Log.e(DEBUG_TAG, "Loading Hashtable Failed", e);
		} finally {
			
			try{if (fis != null) {fis.close();}if (ois != null) {ois.close();}} catch (IOException e) {}
		}
    	
    	if (loaded == null)
    	{
    		loaded = new ManeuverBatch();
    	}
    	
    	// Set after reading, so any filename stored inside the serialized object is replaced by
    	// the one actually used to load it.
    	loaded.mFilename = filename;
    	
    	return loaded;
    }
	
	public void save(Context context)
	{
		FileOutputStream fos = null;
    	ObjectOutputStream oos = null;
    	
    	try
    	{
    		// MODE_PRIVATE replaces any existing file.
    		fos = context.openFileOutput(mFilename, Context.MODE_PRIVATE);
    		oos = new ObjectOutputStream(fos);
			oos.writeObject(this);
    	} catch (Exception e) {
    		Log.e(DEBUG_TAG, "Saving Hashtable Failed: ", e);
		} finally {
			
			// The object stream is closed first, so it flushes into the file before the file closes.
			try{if (oos != null) {oos.close();}if (fos != null){fos.flush(); fos.close();}} catch (IOException e) {}
		}
	}
	
}

package com.fenmetra.imacpro.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * A (singleton) class that handles saving and retrieving preferences.
 */
public class Preferences {
	/**
	 * Default-shared-preferences key. The constructor seeds it to true the first time the store
	 * lacks it.
	 */
	public final static String CHOICE_OF_YEARS = "choice_of_years";
	private static Context _context;
	private static Preferences _userPreferences;
	private SharedPreferences.Editor _editor;
	private SharedPreferences _prefs;

	/**
	 * Initializer for the preferences.
	 */
	public static void initialize(Context context) {
		_context = context;
		// On first use this is true because of the constructor's seed, so the task starts unless
		// the user has stored false.
		if (getPreferences(context).getBoolean(CHOICE_OF_YEARS)) {
			new YearAsyncTask(context);
		}
	}

	/**
	 * Returns the singleton object to use the preferences with
	 */
	public static Preferences getPreferences(Context parent) {
		// The first context creates the instance. Contexts passed later do not change which store
		// it reads.
		if (_userPreferences == null) {
			_context = parent;
			_userPreferences = new Preferences(_context);
		}
		return _userPreferences;
	}

	/**
	 * Constructor that can only be called internally.
	 * 
	 * @param parent
	 */
	private Preferences(Context parent) {
		_prefs = PreferenceManager.getDefaultSharedPreferences(parent);
		// Seeds only when the key is absent, so a stored false is never overwritten.
		if (!_prefs.contains(CHOICE_OF_YEARS)) {
			putBoolean(CHOICE_OF_YEARS, true);
		}
	}

	/**
	 * Register listeners for preference changes.
	 * 
	 * @param listener
	 */
	public void register(SharedPreferences.OnSharedPreferenceChangeListener listener) {
		_prefs.registerOnSharedPreferenceChangeListener(listener);
	}

	/**
	 * Unregister listeners for preference changes.
	 * 
	 * @param listener
	 */
	public void unregister(SharedPreferences.OnSharedPreferenceChangeListener listener) {
		_prefs.unregisterOnSharedPreferenceChangeListener(listener);
	}

	/**
	 * Retrieve the value of a boolean preference. If not set, default is false.
	 * 
	 * @param key
	 */
	public boolean getBoolean(String key) {
		return _prefs.getBoolean(key, false);
	}

	/**
	 * Sets the value of passed key to the value
	 * 
	 * @param key
	 */
	public void putBoolean(String key, boolean value) {
		// commit writes synchronously and blocks until saved. Each put commits on its own.
		_editor = _prefs.edit();
		_editor.putBoolean(key, value);
		_editor.commit();
	}

	/**
	 * Retrieve the value of an int preference with a default value of 0 if the
	 * key is not set.
	 * 
	 * @param key
	 */
	public int getInt(String key) {
		return getInt(key, 0);
	}

	/**
	 * Retrieve the value of an int prefernce with a default value if the key is
	 * not set.
	 * 
	 * @param key
	 * @param defaultValue
	 */
	public int getInt(String key, int defaultValue) {
		return _prefs.getInt(key, defaultValue);
	}

	/**
	 * Sets the value of passed key to the value
	 * 
	 * @param key
	 */
	public void putInt(String key, int value) {
		_editor = _prefs.edit();
		_editor.putInt(key, value);
		_editor.commit();
	}

	/**
	 * Retrieve the value of a float preference.
	 * 
	 * @param key
	 */
	public float getFloat(String key) {
		return _prefs.getFloat(key, 0f);
	}

	/**
	 * Sets the value of passed key to the value
	 * 
	 * @param key
	 */
	public void putFloat(String key, float value) {
		_editor = _prefs.edit();
		_editor.putFloat(key, value);
		_editor.commit();
	}

	/**
	 * Retrieve the value of a string preference.
	 * 
	 * @param key
	 */
	public String getString(String key) {
		// An unset key returns the empty string.
		return _prefs.getString(key, "");
	}

	/**
	 * Sets the value of passed key to the value
	 * 
	 * @param key
	 */
	public void putString(String key, String value) {
		_editor = _prefs.edit();
		_editor.putString(key, value);
		_editor.commit();
	}
}

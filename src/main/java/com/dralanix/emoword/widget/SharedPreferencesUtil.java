/*
 * Wraps one private preferences file named emoword. Every instance reads and writes the same file,
 * so a value set through one instance is seen by all of them.
 */
package com.dralanix.emoword.widget;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one preferences file.
 */
public class SharedPreferencesUtil {
	private static final String FILE_NAME = "emoword";
	private SharedPreferences mPreferences;

	public SharedPreferencesUtil(Context context) {
		mPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return mPreferences.getBoolean(key, defValue);
	}

	public void setBoolean(String key, boolean value) {
		// commit writes synchronously and blocks until the value is stored, so it is already saved
		// when the setter returns.
		mPreferences.edit().putBoolean(key, value).commit();
	}

	public int getInt(String key, int defValue) {
		return mPreferences.getInt(key, defValue);
	}

	public void setInt(String key, int value) {
		mPreferences.edit().putInt(key, value).commit();
	}
}

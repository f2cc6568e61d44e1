/*
 * Writes debug messages under the tag Emoword in debug builds; release builds log nothing.
 */
package com.dralanix.emoword.widget;

import android.util.Log;

import com.dralanix.emoword.BuildConfig;

public class LogUtil {
	private static final String TAG = "Emoword";

	public static void logYang(String msg) {
		if (BuildConfig.DEBUG) {
			Log.d(TAG, msg);
		}
	}
}

package com.dralanix.emoword;

import android.app.Application;

/**
 * Opens the database and the app's folders before any screen or service runs.
 */
public class EmoApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		AppInit.init(this);
	}
}

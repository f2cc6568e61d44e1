/*
 * Keeps one ongoing notification for exactly as long as the service lives. It is posted in
 * onCreate and cancelled in onDestroy, and tapping it opens S02_Transparent. The service is only
 * started, never bound, so onBind returns null.
 */
package com.dralanix.emoword.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.dralanix.emoword.R;
import com.dralanix.emoword.screen.S02_Transparent;

/**
 * Keeps an ongoing notification whose tap opens the quick picker.
 */
public class NotificationService extends Service {
	/**
	 * One id is shared by notify and cancel, so onDestroy removes the very notification onCreate
	 * posted.
	 */
	public static final int NOTIFICATION_ID = 1;

	@Override
	public void onCreate() {
		super.onCreate();
		Intent intent = new Intent(this, S02_Transparent.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// FLAG_IMMUTABLE stops whoever fires the PendingIntent from changing the intent; request
		// code 0 with this same intent gives back the same PendingIntent.
		PendingIntent pi = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new NotificationCompat.Builder(this)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(getString(R.string.app_name))
				.setContentText(getString(R.string.NotifyText))
				.setContentIntent(pi)
				.setOngoing(true)
				.getNotification();
		// Reposting with the same id replaces any existing notification rather than adding a
		// second one.
		getManager().notify(NOTIFICATION_ID, notification);
	}

	@Override
	public void onDestroy() {
		getManager().cancel(NOTIFICATION_ID);
		super.onDestroy();
	}

	private NotificationManager getManager() {
		return (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

package com.dralanix.emoword.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dralanix.emoword.widget.SharedPreferencesUtil;

/**
 * At boot, starts the notification and the bubble when the side menu asked for it.
 */
public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferencesUtil spu = new SharedPreferencesUtil(context);
		if (spu.getBoolean("startNotification", true)) {
			ServiceManager.startNotificationService(context);
		}
		if (spu.getBoolean("startQipao", true)) {
			ServiceManager.startBubbleService(context);
		}
	}
}

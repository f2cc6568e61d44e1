package com.dralanix.emoword.service;

import android.content.Context;
import android.content.Intent;

/**
 * Starts and stops the notification shortcut and the floating bubble.
 */
public class ServiceManager {

	public static void startNotificationService(Context context) {
		context.startService(new Intent(context, NotificationService.class));
	}

	public static void stopNotificationService(Context context) {
		context.stopService(new Intent(context, NotificationService.class));
	}

	public static void startBubbleService(Context context) {
		context.startService(new Intent(context, BubbleService.class));
	}

	public static void stopBubbleService(Context context) {
		context.stopService(new Intent(context, BubbleService.class));
	}
}

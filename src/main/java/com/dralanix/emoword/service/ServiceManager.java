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

	/** a running bubble is left as it is: a second start would add its view again */
	public static void startBubbleService(Context context) {
		if (!BubbleService.running) {
			context.startService(new Intent(context, BubbleService.class));
		}
	}

	public static void stopBubbleService(Context context) {
		context.stopService(new Intent(context, BubbleService.class));
	}
}

/*
 * Checks the two ways the quick picker is reached from outside the app: an ongoing notification
 * posted by NotificationService, and a floating bubble view that BubbleService adds to the window
 * manager. Each test builds a service with Robolectric, inspects what it placed in the shadowed
 * NotificationManager or WindowManager, and destroys it to check that the notification or view is
 * removed. Raw motion events are fed to the bubble, and a drag is told apart from a tap by whether
 * a picker activity gets started. The last test replays recorded service starts into
 * onStartCommand to check that the bubble stays a single view.
 */
package com.dralanix.emoword.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.dralanix.emoword.EmoTestBase;
import com.dralanix.emoword.screen.S01_Main;
import com.dralanix.emoword.screen.S02_Transparent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;
import java.util.List;

/** The notification shortcut and the floating bubble */
public class ServicesTest extends EmoTestBase {

	@Test
	public void notificationIsOngoingOpensThePickerAndGoesWithTheService() {
		ServiceController<NotificationService> c = Robolectric.buildService(NotificationService.class).create();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is looked up under the service's own NOTIFICATION_ID, and the same id
		// must be gone after destroy.
		Notification n = shadowOf(nm).getNotification(NotificationService.NOTIFICATION_ID);
		assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		assertEquals(S02_Transparent.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		c.destroy();
		assertNull(shadowOf(nm).getNotification(NotificationService.NOTIFICATION_ID));
	}

	/**
	 * Sends one motion event whose down time and event time are both the current uptime, at view
	 * coordinates x and y with meta state 0.
	 */
	private static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	@Test
	public void bubbleDragsOpensThePickerWhenTappedAndGoesWithTheService() {
		// Two start commands on one created service must still leave exactly one view in the
		// window manager.
		ServiceController<BubbleService> c = Robolectric.buildService(BubbleService.class).create().startCommand(0, 1).startCommand(0, 2);
		WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
		List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
		assertEquals(1, views.size());
		View bubble = views.get(0);

		touch(bubble, MotionEvent.ACTION_DOWN, 10, 10);
		// Moving from (10,10) to (200,300) is a drag, so the layout position must change and no
		// activity may be started.
		touch(bubble, MotionEvent.ACTION_MOVE, 200, 300);
		touch(bubble, MotionEvent.ACTION_UP, 200, 300);
		WindowManager.LayoutParams lp = (WindowManager.LayoutParams) bubble.getLayoutParams();
		assertNotEquals(0, lp.x);
		assertNotEquals(0, lp.y);
		assertNull(shadowOf(c.get()).getNextStartedActivity());

		touch(bubble, MotionEvent.ACTION_DOWN, 10, 10);
		// Down and up at the same point with no move in between count as a tap, which starts the
		// picker.
		touch(bubble, MotionEvent.ACTION_UP, 10, 10);
		assertEquals(S02_Transparent.class.getName(),
				shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());

		c.destroy();
		assertTrue(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().isEmpty());
	}

	@Test
	public void aRunningBubbleStaysOneWhenTheMainScreenIsBuiltAgain() {
		ServiceController<BubbleService> c = Robolectric.buildService(BubbleService.class).create().startCommand(0, 1);
		WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
		View bubble = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().get(0);
		// Clearing the recorded starts first means the loop below sees only the starts caused by
		// building the main screen and by the explicit startBubbleService call.
		shadowOf(app).clearStartedServices();
		Robolectric.buildActivity(S01_Main.class).setup();
		ServiceManager.startBubbleService(app);
		// the system hands each start of a running service to its onStartCommand
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			if (i.getComponent().getClassName().equals(BubbleService.class.getName())) {
				c.startCommand(0, 2);
			}
		}
		// The original bubble view must appear in the window manager's list exactly once after
		// those extra starts.
		assertEquals(1, Collections.frequency(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews(), bubble));
		c.destroy();
	}
}

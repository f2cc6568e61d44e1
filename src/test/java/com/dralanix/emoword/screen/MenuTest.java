/*
 * Tests the side menu of S01_Main. The home button toggles the menu, and its entries start the
 * search, about and feedback screens. Its checkboxes store preferences and start or stop the
 * notification and bubble services. The share dialog hands ShareSDK a title, text, image and link.
 * BootReceiver is checked against the boot preferences the boxes stored, and the about screen
 * shows the version and returns to the main screen.
 */
package com.dralanix.emoword.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dralanix.emoword.AppInit;
import com.dralanix.emoword.EmoTestBase;
import com.dralanix.emoword.R;
import com.dralanix.emoword.dialog.ShareDialog;
import com.dralanix.emoword.service.BootReceiver;
import com.dralanix.emoword.service.BubbleService;
import com.dralanix.emoword.service.NotificationService;
import com.dralanix.emoword.widget.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;

import cn.sharesdk.framework.ShareSDK;

/** The side menu, its settings, share and about */
public class MenuTest extends EmoTestBase {

	private S01_Main main() {
		return Robolectric.buildActivity(S01_Main.class).setup().get();
	}

	/**
	 * Reads and removes the next started activity, so each call sees only the screen started by
	 * the click just before it.
	 */
	private String nextScreen(S01_Main m) {
		return shadowOf(m).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void opensFromTheActionBarAndItsEntriesOpenTheirScreens() {
		S01_Main m = main();
		// The menu stays hidden until the home button is clicked, and a second click hides it
		// again.
		assertFalse(m.findViewById(R.id.menu_about).isShown());
		shadowOf(m).clickMenuItem(android.R.id.home);
		assertTrue(m.findViewById(R.id.menu_about).isShown());
		shadowOf(m).clickMenuItem(android.R.id.home);
		assertFalse(m.findViewById(R.id.menu_about).isShown());

		m.findViewById(R.id.search).performClick();
		assertEquals(S05_Search.class.getName(), nextScreen(m));
		m.findViewById(R.id.menu_about).performClick();
		assertEquals(S03_About.class.getName(), nextScreen(m));
		m.findViewById(R.id.menu_feedback).performClick();
		assertEquals(S04_FeedBack.class.getName(), nextScreen(m));
	}

	@Test
	public void checkboxesAreStoredAndStartOrStopTheServices() {
		SharedPreferencesUtil spu = new SharedPreferencesUtil(app);
		// With isQipao stored as false before start, the first started service is the notification
		// one and the bubble box starts unchecked.
		spu.setBoolean("isQipao", false);
		S01_Main m = main();
		ShadowApplication shadowApp = shadowOf(app);
		assertEquals(NotificationService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
		// copy_exit is expected to be checked when nothing was stored for it.
		assertTrue(((CheckBox) m.findViewById(R.id.copy_exit)).isChecked());
		assertFalse(((CheckBox) m.findViewById(R.id.isQipao)).isChecked());

		((CheckBox) m.findViewById(R.id.isQipao)).setChecked(true);
		// Checking the box stores the preference and starts BubbleService at once.
		assertTrue(spu.getBoolean("isQipao", false));
		assertEquals(BubbleService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
		((CheckBox) m.findViewById(R.id.isNotification)).setChecked(false);
		assertFalse(spu.getBoolean("isNotification", true));
		assertEquals(NotificationService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
		((CheckBox) m.findViewById(R.id.copy_exit)).setChecked(false);
		assertFalse(spu.getBoolean("copyExit", true));
		((CheckBox) m.findViewById(R.id.startQipao)).setChecked(false);
		((CheckBox) m.findViewById(R.id.startNotification)).setChecked(true);

		// The boot boxes were just set to bubble off and notification on. After the earlier starts
		// are cleared, the receiver should start the notification service and nothing else.
		shadowApp.clearStartedServices();
		new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals(NotificationService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
		assertEquals(null, shadowApp.getNextStartedService());
	}

	@Test
	public void sharesToWechatAndMoments() {
		S01_Main m = main();
		m.findViewById(R.id.menu_shard).performClick();
		ShareDialog d = latest(ShareDialog.class);
		d.findViewById(R.id.shard_weixin).performClick();
		// The test reads the last platform and share that ShareSDK recorded.
		assertEquals("Wechat", ShareSDK.lastPlatform);
		assertEquals("Emoword 颜文字", ShareSDK.lastShare.getTitle());
		assertEquals(m.getString(R.string.share_content), ShareSDK.lastShare.getText());
		assertEquals(AppInit.getStorageFolder() + "/share.png", ShareSDK.lastShare.getImagePath());
		// The share image must really have been written to the storage folder, not just named.
		assertTrue(new java.io.File(ShareSDK.lastShare.getImagePath()).length() > 0);
		assertEquals("http://203.0.113.10:8090/install.html", ShareSDK.lastShare.getUrl());

		d.findViewById(R.id.shard_pengyouquan).performClick();
		assertEquals("WechatMoments", ShareSDK.lastPlatform);
	}

	@Test
	public void aboutShowsTheVersionAndGoesBack() {
		S03_About a = Robolectric.buildActivity(S03_About.class).setup().get();
		// The version name is expected right after the fixed label.
		assertEquals("当前版本：1.2", ((TextView) a.findViewById(R.id.textView1)).getText().toString());
		a.findViewById(R.id.back).performClick();
		// Back starts the main screen and finishes the about screen.
		assertEquals(S01_Main.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}
}

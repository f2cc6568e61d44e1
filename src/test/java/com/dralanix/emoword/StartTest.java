/*
 * Checks where the splash screen leads. On a first run it leads to the S00ViewPager guide, and
 * from the guide to S01_Main, which stores isFirst as false. Once isFirst is false, the splash
 * goes straight to S01_Main.
 */
package com.dralanix.emoword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.dralanix.emoword.screen.S00ViewPager;
import com.dralanix.emoword.screen.S01_Main;
import com.dralanix.emoword.screen.Splash;
import com.dralanix.emoword.widget.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class StartTest extends EmoTestBase {

	/**
	 * Runs the splash and returns the intent it started within three seconds of virtual time, or
	 * null if it started none.
	 */
	private Intent splashThen() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void firstRunGoesThroughTheGuideToTheMainScreen() {
		Intent next = splashThen();
		assertEquals(S00ViewPager.class.getName(), next.getComponent().getClassName());

		S00ViewPager guide = Robolectric.buildActivity(S00ViewPager.class, next).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.s00_pager);
		// Page 2 is taken as the guide's last page, and its last child is the view whose click
		// leaves the guide.
		pager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		pager.getChildAt(pager.getChildCount() - 1).performClick();

		assertEquals(S01_Main.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertFalse(new SharedPreferencesUtil(guide).getBoolean("isFirst", true));
	}

	@Test
	public void laterRunGoesStraightToTheMainScreen() {
		// Marks the first run as done before the splash reads the flag.
		new SharedPreferencesUtil(app).setBoolean("isFirst", false);
		Intent next = splashThen();
		assertEquals(S01_Main.class.getName(), next.getComponent().getClassName());
		// This only checks that the main screen can be built without throwing.
		Robolectric.buildActivity(S01_Main.class, next).setup();
	}
}

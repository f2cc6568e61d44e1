/*
 * Starts the app from its splash screen under Robolectric, with the back end set up by
 * EmoTestBase, and prints what the main screen shows: tabs, groups, breadcrumb and words. main
 * runs the single test through JUnitCore so it can be launched as a program. start follows each
 * started activity in turn, paging through the guide when it appears, until a screen starts
 * nothing further. The main screen is the last one reached.
 */
package com.dralanix.emoword;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dralanix.emoword.model.Emogroup;
import com.dralanix.emoword.model.Emoword;
import com.dralanix.emoword.screen.S00ViewPager;
import com.dralanix.emoword.screen.Splash;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * Starts the app the way the launcher icon does, on Robolectric with the back end's stand-in,
 * and prints what its main screen shows. Run: see README.
 */
public class Launcher extends EmoTestBase {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Launcher.class);
		for (Failure f : result.getFailures()) {
			System.out.println(f.getTrace());
		}
		// The exit code is 0 only when the test passed, so a script can check it.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		System.out.println("back end stand-in at " + backEnd.getUrl());
		Activity screen = Robolectric.buildActivity(Splash.class).setup().get();
		System.out.println("screen: " + screen.getClass().getSimpleName());
		// Three seconds of virtual time let any delayed launch from the splash run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(screen).getNextStartedActivity();
		while (next != null) {
			// Builds the started screen from the intent's component class, passing the intent
			// itself so the screen receives its extras.
			screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup().get();
			System.out.println("screen: " + screen.getClass().getSimpleName());
			if (screen instanceof S00ViewPager) {
				ViewPager pager = (ViewPager) screen.findViewById(R.id.s00_pager);
				// Jumps to the guide's last page. Clicking that page's last child is what leads on
				// to the main screen, as StartTest also asserts.
				pager.setCurrentItem(pager.getAdapter().getCount() - 1);
				shadowOf(Looper.getMainLooper()).idle();
				pager.getChildAt(pager.getChildCount() - 1).performClick();
			}
			next = shadowOf(screen).getNextStartedActivity();
		}
		// An always-true condition still idles the main looper once, which delivers HTTP answers
		// that have already been posted.
		waitFor(() -> true);

		ViewGroup tabs = (ViewGroup) screen.findViewById(R.id.w01_tabs);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			System.out.println("tab: " + ((TextView) tabs.getChildAt(i)).getText());
		}
		ExpandableListView groups = (ExpandableListView) screen.findViewById(R.id.w02_group);
		for (int i = 0; i < groups.getExpandableListAdapter().getGroupCount(); i++) {
			Emogroup g = (Emogroup) groups.getExpandableListAdapter().getGroup(i);
			StringBuilder children = new StringBuilder();
			for (Emogroup c : g.getChildren()) {
				children.append(' ').append(c.getName());
			}
			// A group with children A and B prints as "group: name > A B", and a group with no
			// children prints its name alone.
			System.out.println("group: " + g.getName() + (children.length() > 0 ? " >" + children : ""));
		}
		View bread = screen.findViewById(R.id.w05_bread);
		System.out.println(((TextView) bread).getText());
		ListView words = (ListView) screen.findViewById(R.id.w02_word);
		for (int i = 0; i < words.getAdapter().getCount(); i++) {
			Emoword w = (Emoword) words.getAdapter().getItem(i);
			System.out.println("  " + w.getContent() + "  " + w.getName() + " (used " + w.getUseTime() + ")");
		}
	}
}

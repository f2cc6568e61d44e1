/*
 * Drives the library tab of a freshly built main screen. It clicks entries of the flattened group
 * list, checks the breadcrumb text and the word list, copies a word to the clipboard, and toggles
 * favourites by long press. Click positions count visible child rows as well as parents, so
 * position 2 is the second child of the first parent. The copyExit preference decides whether
 * copying closes the screen.
 */
package com.dralanix.emoword.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dralanix.emoword.EmoTestBase;
import com.dralanix.emoword.R;
import com.dralanix.emoword.dao.GetEmoword;
import com.dralanix.emoword.model.Emoword;
import com.dralanix.emoword.screen.S01_Main;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import pelnovex.system.ClipboardHelper;

/** The library tab of the main screen */
public class LibraryTest extends EmoTestBase {

	/**
	 * Builds, creates, starts and resumes a new main screen on every call, so each use reads the
	 * stored data again.
	 */
	private S01_Main main() {
		return Robolectric.buildActivity(S01_Main.class).setup().get();
	}

	/**
	 * Reads the breadcrumb, which shows the current parent and child joined by a dash, or only the
	 * parent when it has no children.
	 */
	private static String bread(S01_Main m) {
		return ((TextView) m.findViewById(R.id.w05_bread)).getText().toString();
	}

	@Test
	public void browsesGroupsMostUsedFirst() {
		S01_Main m = main();
		ExpandableListView groups = (ExpandableListView) m.findViewById(R.id.w02_group);
		ListView words = (ListView) m.findViewById(R.id.w02_word);
		assertEquals("当前：开心-微笑", bread(m));
		assertEquals(Arrays.asList("(*^_^*)", "(^_^)", "(^_-)"), contents(words));

		click(groups, 2); // 大笑
		assertEquals("当前：开心-大笑", bread(m));
		assertEquals(Arrays.asList("(≧▽≦)", "o(*￣▽￣*)o"), contents(words));

		click(groups, 4); // 动物, a parent without children
		assertEquals("当前：动物", bread(m));
		assertEquals(Arrays.asList("(=^･ω･^=)", "ʕ•ᴥ•ʔ", "U・ᴥ・U"), contents(words));

		click(groups, 3); // 难过 expands to its children
		// Row 3 is parent group 1, so the expanded check uses the group index, not the row
		// position.
		assertTrue(groups.isGroupExpanded(1));
	}

	@Test
	public void comingBackToTheTabShowsTheSameGroup() {
		S01_Main m = main();
		W01_FragmentContainer tabs = (W01_FragmentContainer) m.findViewById(R.id.s01_fragContainer);
		// Switching to tab 1 and back must not reset the chosen group, so the words of 微笑 are
		// still shown.
		tabs.showTab(1);
		tabs.showTab(0);
		assertEquals(Arrays.asList("(*^_^*)", "(^_^)", "(^_-)"), contents((ListView) m.findViewById(R.id.w02_word)));
	}

	@Test
	public void copiesCountsAndClosesWhenCopyExitIsOn() {
		S01_Main m = main();
		click((ListView) m.findViewById(R.id.w02_word), 0);
		assertEquals("(*^_^*)", ClipboardHelper.getText(m));
		// The copied word's use count in storage is expected to be 10 after the copy.
		assertEquals(10, GetEmoword.getAllInGroup(11).get(0).getUseTime());
		assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
		assertTrue(m.isFinishing());

		// With copyExit stored as false, a new screen copies the word without finishing.
		new SharedPreferencesUtil(app).setBoolean("copyExit", false);
		m = main();
		click((ListView) m.findViewById(R.id.w02_word), 1);
		assertEquals("(^_^)", ClipboardHelper.getText(m));
		assertFalse(m.isFinishing());
	}

	@Test
	public void longPressTogglesTheFavourite() {
		S01_Main m = main();
		ListView words = (ListView) m.findViewById(R.id.w02_word);
		// A long press on a word that is not a favourite marks it and makes the favourite mark
		// visible in its row, and a second long press clears it again.
		longClick(words, 1);
		Emoword smile = GetEmoword.getAllInGroup(11).get(1);
		assertTrue(smile.isFav());
		assertEquals("已加入收藏", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, words.getAdapter().getView(1, null, words).findViewById(R.id.w02_word_fav).getVisibility());

		longClick(words, 1);
		assertFalse(GetEmoword.getAllInGroup(11).get(1).isFav());
		assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
	}
}

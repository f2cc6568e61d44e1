/*
 * Exercises the favourites tab. Every word of group 11 is marked as a favourite, the main screen
 * is opened on tab 1, and the word list is driven through long-click menus and an edit dialog. One
 * test moves a favourite to the top, cancels another and saves an edited copy to the DIY group;
 * the other test adds, reorders, edits and deletes DIY words. The helpers click, longClick,
 * select, editAndOk and contents come from EmoTestBase, and the DIY order relies on the clock
 * being advanced between saves.
 */
package com.dralanix.emoword.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.dralanix.emoword.EmoTestBase;
import com.dralanix.emoword.R;
import com.dralanix.emoword.dao.GetEmoword;
import com.dralanix.emoword.dao.UpdateEmoword;
import com.dralanix.emoword.model.Emoword;
import com.dralanix.emoword.screen.S01_Main;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;

/** The favourites tab with its DIY group */
public class FavouritesTest extends EmoTestBase {
	private ExpandableListView groups;
	private ListView words;

	/**
	 * Stores each word of group 11 as a favourite before the activity is built, so the tab loads
	 * them. The lists are then taken from the second child of the tab content, which is the
	 * favourites page.
	 */
	private void openFavouritesTab(int... favIds) {
		for (Emoword w : GetEmoword.getAllInGroup(11)) {
			w.setFav(true);
			UpdateEmoword.setFav(w);
		}
		S01_Main m = Robolectric.buildActivity(S01_Main.class).setup().get();
		((W01_FragmentContainer) m.findViewById(R.id.s01_fragContainer)).showTab(1);
		View tab = ((ViewGroup) m.findViewById(R.id.w01_content)).getChildAt(1);
		groups = (ExpandableListView) tab.findViewById(R.id.w02_group);
		words = (ListView) tab.findViewById(R.id.w02_word);
	}

	/**
	 * Returns the first word of group 11 with exactly this content, read afresh from storage, or
	 * null when none matches.
	 */
	private static Emoword stored(String content) {
		for (Emoword w : GetEmoword.getAllInGroup(11)) {
			if (w.getContent().equals(content)) {
				return w;
			}
		}
		return null;
	}

	@Test
	public void favouritesToTopCancelAndSaveToDiy() {
		openFavouritesTab();
		assertEquals("微笑", ((com.dralanix.emoword.model.Emogroup) groups.getExpandableListAdapter().getChild(0, 0)).getName());
		assertEquals(Arrays.asList("(*^_^*)", "(^_^)", "(^_-)"), contents(words));

		longClick(words, 2);
		select(1); // to top
		assertEquals(Arrays.asList("(^_-)", "(*^_^*)", "(^_^)"), contents(words));

		longClick(words, 0);
		select(2); // cancel favourite
		assertEquals(Arrays.asList("(*^_^*)", "(^_^)"), contents(words));
		// Cancelling the favourite must also clear its top flag in storage.
		assertFalse(stored("(^_-)").isFav());
		assertFalse(stored("(^_-)").isTop());

		longClick(words, 0);
		select(0); // edit and save to DIY
		editAndOk("(*^_^*)~");
		// The edited text is stored as a DIY word, separate from the favourite it came from.
		assertEquals("(*^_^*)~", GetEmoword.getAllDiy().get(0).getContent());
	}

	@Test
	public void diyAddEditToTopAndDelete() {
		openFavouritesTab();
		click(groups, 2); // DIY, after the favourite group and its child
		assertEquals(Arrays.asList("+ 添加颜文字"), contents(words));

		click(words, 0);
		// An entry of only spaces is not added, so the list still holds just the add row.
		editAndOk("   ");
		assertEquals(1, words.getCount());

		click(words, 0);
		editAndOk("(^o^)/");
		// The clock moves a second between saves so the two words get distinct times. The newer
		// word, (>_<), is then listed first after the add row.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		click(words, 0);
		editAndOk("(>_<)");
		assertEquals(Arrays.asList("+ 添加颜文字", "(>_<)", "(^o^)/"), contents(words));

		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		longClick(words, 2);
		select(1); // to top
		// Moving the older word to the top puts it ahead of the newer one, while the add row stays
		// first.
		assertEquals(Arrays.asList("+ 添加颜文字", "(^o^)/", "(>_<)"), contents(words));

		longClick(words, 1);
		select(0); // edit
		editAndOk("(^o^)//");
		assertEquals(Arrays.asList("+ 添加颜文字", "(^o^)//", "(>_<)"), contents(words));

		longClick(words, 1);
		select(2); // delete
		assertEquals(Arrays.asList("+ 添加颜文字", "(>_<)"), contents(words));
		// The delete removes the word from storage as well as from the list.
		assertTrue(GetEmoword.getAllDiy().size() == 1);
	}
}

/*
 * Builds the transparent quick picker with Robolectric and checks that it shows exactly two tabs,
 * library then favourites, and three entries in the word list. It then pauses the activity and
 * expects it to be finishing, so leaving the picker closes it.
 */
package com.dralanix.emoword.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.dralanix.emoword.EmoTestBase;
import com.dralanix.emoword.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The transparent quick picker */
public class QuickPickerTest extends EmoTestBase {

	@Test
	public void showsLibraryAndFavouritesAndClosesWhenLeft() {
		ActivityController<S02_Transparent> c = Robolectric.buildActivity(S02_Transparent.class).setup();
		ViewGroup tabs = (ViewGroup) c.get().findViewById(R.id.w01_tabs);
		assertEquals(2, tabs.getChildCount());
		assertEquals("颜文字库", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("我的收藏", ((TextView) tabs.getChildAt(1)).getText().toString());
		assertEquals(3, ((android.widget.ListView) c.get().findViewById(R.id.w02_word)).getCount());

		// Pausing stands for the user leaving the screen, and the next assertion expects that
		// alone to finish the activity.
		c.pause();
		assertTrue(c.get().isFinishing());
	}
}

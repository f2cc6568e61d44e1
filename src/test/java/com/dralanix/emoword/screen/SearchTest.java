/*
 * Drives the search screen through its LazySearchEditText, where typed text runs a search only
 * after a pause in typing or on Enter. Results are read back from the group list and the word
 * list, and the overlay view is expected to be visible only when nothing matches. Between two
 * checks of the same search, the results fragment is hidden and shown again to confirm that the
 * word list keeps its contents.
 */
package com.dralanix.emoword.screen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.dralanix.emoword.EmoTestBase;
import com.dralanix.emoword.R;
import com.dralanix.emoword.model.Emogroup;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Arrays;

import pelnovex.widget.LazySearchEditText;

/** Search, fired by the box's pause or by Enter */
public class SearchTest extends EmoTestBase {

	@Test
	public void showsMatchingGroupsAndWordsOrTheOverlay() {
		S05_Search s = Robolectric.buildActivity(S05_Search.class).setup().get();
		LazySearchEditText box = (LazySearchEditText) s.findViewById(R.id.s05_search);
		ExpandableListView groups = (ExpandableListView) s.findViewById(R.id.w02_group);
		ListView words = (ListView) s.findViewById(R.id.w02_word);

		box.setText("cry");
		// After 500 ms the delayed search has not run yet, so the group list is still empty. A
		// further 600 ms, 1100 ms in all, passes the pause, and the matching groups then appear
		// with the overlay hidden.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(0, groups.getCount());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(View.INVISIBLE, s.findViewById(R.id.s05_overlay).getVisibility());
		Emogroup sad = (Emogroup) groups.getExpandableListAdapter().getGroup(0);
		assertEquals("难过", sad.getName());
		assertEquals("哭泣", sad.getChildren().get(0).getName());

		box.setText("i");
		// Enter runs the search at once with no clock advance, so the words can be checked right
		// away.
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals(Arrays.asList("(^_^)", "(^_-)"), contents(words));
		Fragment frag = s.getSupportFragmentManager().findFragmentById(R.id.s05_frag);
		// Hide and show are committed as two transactions and then executed together, and the word
		// list must still hold the same two words afterwards.
		s.getSupportFragmentManager().beginTransaction().hide(frag).commit();
		s.getSupportFragmentManager().beginTransaction().show(frag).commit();
		s.getSupportFragmentManager().executePendingTransactions();
		assertEquals(Arrays.asList("(^_^)", "(^_-)"), contents(words));

		box.setText("nothing-like-this");
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// A text with no match leaves the overlay visible.
		assertEquals(View.VISIBLE, s.findViewById(R.id.s05_overlay).getVisibility());
	}
}

/*
 * Tests the side menu's database update against the back end from EmoTestBase, on a fresh database
 * for each test. A full update from version 0 should reach version 2, add a fourth parent group
 * and new words, and a second run should change nothing. Starting from version 1 should add only
 * the newer words. Cancelling the loading dialog must keep every page from being applied.
 */
package com.dralanix.emoword.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ExpandableListView;

import com.dralanix.emoword.EmoTestBase;
import com.dralanix.emoword.R;
import com.dralanix.emoword.dialog.LoadingDialog;
import com.dralanix.emoword.model.Emogroup;
import com.dralanix.emoword.screen.S01_Main;
import com.dralanix.emoword.widget.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.Socket;
import java.net.URI;

/** The side menu's "updateDB" */
public class UpdateDatabaseTest extends EmoTestBase {

	/**
	 * Starts the main screen, presses the update entry and waits for the given toast. The loading
	 * dialog must show during the update and be gone afterwards. ShadowToast is reset first, so a
	 * toast from start-up cannot satisfy the wait.
	 */
	private S01_Main updateFromTheMenu(final String toast) throws Exception {
		S01_Main m = Robolectric.buildActivity(S01_Main.class).setup().get();
		ShadowToast.reset();
		m.findViewById(R.id.menu_updateDB).performClick();
		assertTrue(latest(LoadingDialog.class).isShowing());
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(latest(LoadingDialog.class).isShowing());
		return m;
	}

	@Test
	public void mergesNewGroupsAndWordsOnceThenSaysLatest() throws Exception {
		updateFromTheMenu("颜文字库已更新");
		// 0 is the fallback when the version key was never stored.
		assertEquals(2, new SharedPreferencesUtil(app).getInt(UpdateDatabase.KEY_DB_VERSION, 0));
		assertEquals(4, GetEmogroup.getAllParents().size());
		assertEquals(2, GetEmoword.getAllInGroup(41).size());
		assertEquals(4, GetEmoword.getAllInGroup(11).size());

		// A second run must report that it is up to date and must not add the same words to group
		// 11 again.
		S01_Main m = updateFromTheMenu("已经是最新版");
		assertEquals(4, GetEmoword.getAllInGroup(11).size());
		ExpandableListView groups = (ExpandableListView) m.findViewById(R.id.w02_group);
		// The new fourth parent is expected at position 3, together with its child group, which
		// shows the list was reloaded.
		Emogroup food = (Emogroup) groups.getExpandableListAdapter().getGroup(3);
		assertEquals("食物", food.getName());
		assertEquals("甜点", food.getChildren().get(0).getName());
	}

	@Test
	public void fromAVersionOnlyTheNewerWordsAreAdded() throws Exception {
		new SharedPreferencesUtil(app).setInt(UpdateDatabase.KEY_DB_VERSION, 1);
		updateFromTheMenu("颜文字库已更新");
		assertEquals(2, new SharedPreferencesUtil(app).getInt(UpdateDatabase.KEY_DB_VERSION, 0));
		// From version 0, group 41 gets 2 words, but here it gets none, so words at or below
		// version 1 were skipped.
		assertEquals(0, GetEmoword.getAllInGroup(41).size());
		assertEquals(4, GetEmoword.getAllInGroup(11).size());
	}

	@Test
	public void cancellingTheLoadingDialogCancelsTheRequests() throws Exception {
		S01_Main m = Robolectric.buildActivity(S01_Main.class).setup().get();
		// the stand-in answers one request at a time: one whose body never comes holds the
		// update's first page back until the cancel has been handled
		URI server = new URI(backEnd.getUrl());
		// The request line and headers are sent without any of the 9 announced body bytes, so the
		// server stays busy waiting for them.
		Socket hold = new Socket(server.getHost(), server.getPort());
		hold.getOutputStream().write("POST /index.php HTTP/1.1\r\nHost: x\r\nContent-Length: 9\r\n\r\n".getBytes());
		// This gives the server time to take this connection before the update's own request
		// queues behind it.
		Thread.sleep(200);
		ShadowToast.reset();
		m.findViewById(R.id.menu_updateDB).performClick();
		latest(LoadingDialog.class).cancel();
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(200);
		// Closing the socket frees the server, so any request the cancel had not stopped would now
		// get its answer.
		hold.close();
		// the looper keeps running as long as a whole update takes many times over: no page may come
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// No toast, still three parent groups and a stored version of 0 together show that nothing
		// from the update was applied.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(3, GetEmogroup.getAllParents().size());
		assertEquals(0, new SharedPreferencesUtil(app).getInt(UpdateDatabase.KEY_DB_VERSION, 0));
	}
}

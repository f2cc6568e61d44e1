/*
 * Tests the feedback screen. Text is sent to the back end, and the screen closes with a thanks
 * toast. Blank text is refused with a toast and nothing is sent. With no active network a toast is
 * shown and no request reaches the back end.
 */
package com.dralanix.emoword.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.dralanix.emoword.EmoTestBase;
import com.dralanix.emoword.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Feedback, and no request leaves without a network */
public class FeedBackTest extends EmoTestBase {

	/**
	 * Builds a fresh feedback screen, enters the text and presses send.
	 */
	private S04_FeedBack send(String text) {
		S04_FeedBack f = Robolectric.buildActivity(S04_FeedBack.class).setup().get();
		((EditText) f.findViewById(R.id.s04_content)).setText(text);
		f.findViewById(R.id.s04_send).performClick();
		return f;
	}

	@Test
	public void sendsTheTextAndRefusesABlankOne() throws Exception {
		final S04_FeedBack f = send("字体太少了");
		waitFor(() -> f.isFinishing());
		assertTrue(backEnd.getFeedback().contains("字体太少了"));
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());

		// Counts what the server holds, so a request from the blank text would show up as growth.
		int sent = backEnd.getFeedback().size();
		assertFalse(send("   ").isFinishing());
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		// The pause gives a request time to arrive in case one was sent anyway.
		Thread.sleep(200);
		assertEquals(sent, backEnd.getFeedback().size());
	}

	@Test
	public void withoutANetworkNothingIsSent() throws Exception {
		// A null active network is the state the screen is expected to treat as offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		send("离线反馈");
		assertEquals("没有网络连接", ShadowToast.getTextOfLatestToast());
		Thread.sleep(300);
		waitFor(() -> true);
		assertFalse(backEnd.getFeedback().contains("离线反馈"));
	}
}

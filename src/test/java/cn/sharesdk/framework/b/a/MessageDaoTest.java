/*
 * Exercises MessageDao in Robolectric's application context. A blank message is refused, and 101
 * stored messages come back as two batches of at most 100. Deleting each batch by its ids empties
 * the store.
 */
package cn.sharesdk.framework.b.a;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Messages stored, read back in batches of 100, deleted by ids */
@RunWith(RobolectricTestRunner.class)
public class MessageDaoTest {

	@Test
	public void storesBatchesAndDeletes() {
		Context ctx = RuntimeEnvironment.getApplication();
		// Whitespace-only text is expected to give -1 and add no row, so it is not among the 101
		// counted below.
		assertEquals(-1, MessageDao.insertMessage(ctx, "  ", 1));
		for (int i = 0; i < 101; i++) {
			MessageDao.insertMessage(ctx, "m" + i, i);
		}
		ArrayList<d> batches = MessageDao.getAllMessages(ctx);
		// 101 messages split as 100 and 1, so there are exactly two batches.
		assertEquals(2, batches.size());
		assertEquals(100, batches.get(0).b.size());
		List<String> first = new ArrayList<String>();
		for (int i = 0; i < 100; i++) {
			first.add("m" + i);
		}
		// The first batch is expected to join m0 to m99 with line breaks, in insertion order.
		assertEquals(String.join("\n", first), batches.get(0).a);
		assertEquals("m100", batches.get(1).a);

		// Deleting by the first batch's ids should report 100 rows, which leaves only m100.
		assertEquals(100, MessageDao.deleteMessages(ctx, batches.get(0).b));
		assertEquals(Collections.singletonList("m100"), List.of(MessageDao.getAllMessages(ctx).get(0).a));
		MessageDao.deleteMessages(ctx, batches.get(1).b);
		assertEquals(0, MessageDao.getAllMessages(ctx).size());
	}
}

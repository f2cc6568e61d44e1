package com.dralanix.emoword;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.dralanix.emoword.dialog.EditDialog;
import com.dralanix.emoword.model.Emoword;

import pelnovex.dialog.iosdialogs.IOS7_Selector;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.BackEnd;

/**
 * The back end's stand-in on loopback, and a fresh copy of the shipped database for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class EmoTestBase {
	protected static final BackEnd backEnd = startBackEnd();

	private static BackEnd startBackEnd() {
		try {
			BackEnd b = new BackEnd(new File("stubs/server/data"), 0);
			System.setProperty("emoword.server", b.getUrl());
			// "root" commands run through plain sh here: no test runs anything as root
			System.setProperty("pelnovex.su", "sh");
			return b;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	protected Application app;

	/** the Application opened the database of a previous test's folders: open this test's own */
	@Before
	public void openFreshDatabase() throws Exception {
		app = RuntimeEnvironment.getApplication();
		Field isInit = AppInit.class.getDeclaredField("isInit");
		isInit.setAccessible(true);
		isInit.set(null, false);
		AppInit.init(app);
	}

	protected static void click(AdapterView<?> list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position,
				list.getAdapter().getItemId(position));
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void longClick(AdapterView<?> list, int position) {
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** what a word list shows, in order */
	protected static List<String> contents(AdapterView<?> list) {
		List<String> res = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			res.add(((Emoword) list.getAdapter().getItem(i)).getContent());
		}
		return res;
	}

	/** types into the latest EditDialog and presses OK */
	protected static void editAndOk(String text) {
		Dialog d = latest(EditDialog.class);
		((EditText) d.findViewById(R.id.edit_text)).setText(text);
		d.findViewById(R.id.edit_buttonOk).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** picks an item of the latest IOS7_Selector */
	protected static void select(int position) {
		click((ListView) latest(IOS7_Selector.class).findViewById(david.lib.R.id.global_selector_list), position);
	}

	/** the last shown dialog of a kind (the version check at start may show one of its own) */
	protected static <T extends Dialog> T latest(Class<T> kind) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (kind.isInstance(shown.get(i))) {
				return kind.cast(shown.get(i));
			}
		}
		return null;
	}

	/** runs the main looper until the condition holds (HTTP answers arrive through it) */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		assertTrue("timed out", condition.call());
	}
}

package com.dralanix.emoword;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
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

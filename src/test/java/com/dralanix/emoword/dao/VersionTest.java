/*
 * Tests the app-version check of S01_Main against a back end that reports version 4 and forces
 * every version below 2. startAs rewrites the installed package's versionCode and signature before
 * the screen starts, so the automatic check compares against that version. download presses OK on
 * the update dialog and waits for the progress dialog to close. The downloaded APK's package info
 * is set through the package manager. This lets the tests check that an APK of the same package
 * and signer leads to an install intent, that one of another package is deleted, and that a failed
 * download is reported.
 */
package com.dralanix.emoword.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dralanix.emoword.AppInit;
import com.dralanix.emoword.EmoTestBase;
import com.dralanix.emoword.R;
import com.dralanix.emoword.dialog.ProgressBarDialog;
import com.dralanix.emoword.dialog.TextDialog;
import com.dralanix.emoword.model.Version_bean;
import com.dralanix.emoword.screen.S01_Main;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

/** The back end has version 4, and forces every version below 2 */
public class VersionTest extends EmoTestBase {
	/**
	 * One signature serves both the installed package and the downloaded APK, so only the package
	 * name varies between the tests.
	 */
	private static final Signature SIGNER = new Signature("0102030405");
	private S01_Main main;

	/** starts the main screen as the given version, and lets its quiet check answer */
	private void startAs(int versionCode) throws Exception {
		// The mutable package info lets the test set the version and signer that the app reads as
		// its own.
		PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
		installed.versionCode = versionCode;
		installed.signatures = new Signature[] { SIGNER };
		main = Robolectric.buildActivity(S01_Main.class).setup().get();
		// Below 4 the start-up check should show an update dialog, so the test waits for it. At 4
		// nothing appears that could be waited for.
		if (versionCode < 4) {
			waitFor(() -> latest(TextDialog.class) != null);
		}
	}

	private static String shownText() {
		TextDialog d = latest(TextDialog.class);
		return d == null ? null : ((TextView) d.findViewById(R.id.global_dialog_text)).getText().toString();
	}

	private File apk() {
		// This is where the download is expected to be saved, and the path under which the archive
		// info is registered.
		return new File(AppInit.getStorageFolder(), "eomword.apk");
	}

	/** presses OK on the update dialog and waits for the download's end */
	private void download() throws Exception {
		latest(TextDialog.class).findViewById(R.id.global_dialog_buttonNeg).performClick();
		waitFor(() -> !latest(ProgressBarDialog.class).isShowing());
		// A finished download leaves the progress bar at 100.
		assertEquals(100, ((ProgressBar) latest(ProgressBarDialog.class).findViewById(R.id.progress)).getProgress());
	}

	@Test
	public void quietWhenLatestAndSaysSoFromTheMenu() throws Exception {
		startAs(4);
		main.findViewById(R.id.menu_update).performClick();
		waitFor(() -> latest(TextDialog.class) != null);
		// The pause and the extra idle give the start-up check's answer time to arrive, so a
		// second dialog from it would raise the count below.
		Thread.sleep(300);
		waitFor(() -> true);
		// Exactly one dialog should appear, the menu's reply, with nothing from the start-up
		// check.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertEquals("已经是最新版", shownText());
	}

	@Test
	public void optionalUpdateInstallsAnApkOfTheSameAppAndSigner() throws Exception {
		startAs(3);
		TextDialog d = latest(TextDialog.class);
		// The second button is visible for this optional update, while the forced case below has
		// it gone.
		assertEquals(View.VISIBLE, d.findViewById(R.id.global_dialog_buttonPos).getVisibility());
		PackageInfo archive = new PackageInfo();
		archive.packageName = app.getPackageName();
		archive.signatures = new Signature[] { SIGNER };
		shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk().getAbsolutePath(), archive);

		download();
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The saved file must have the same length as the served APK.
		assertEquals(new File("stubs/server/data/files/emoword.apk").length(), apk().length());
	}

	@Test
	public void forcedUpdateCannotBeCancelledAndAForeignApkIsDeleted() throws Exception {
		startAs(1);
		TextDialog d = latest(TextDialog.class);
		assertEquals(View.GONE, d.findViewById(R.id.global_dialog_buttonPos).getVisibility());
		// Back must not dismiss a forced update.
		d.onBackPressed();
		assertTrue(d.isShowing());

		PackageInfo archive = new PackageInfo();
		archive.packageName = "com.example.other";
		archive.signatures = new Signature[] { SIGNER };
		shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk().getAbsolutePath(), archive);
		download();
		// An APK of another package gives no install intent, and its file is removed.
		assertNull(shadowOf(main).getNextStartedActivity());
		assertFalse(apk().exists());
	}

	@Test
	public void aReplyWithoutAForcedVersionOffersTheUpdateAndAFailedDownloadSaysSo() throws Exception {
		startAs(4);
		Version_bean v = new Version_bean();
		// Version 5 with force 0 and an empty lasted_version form a reply without a forced
		// version, and the link names a file expected to fail to download.
		v.setCurrent_version("5");
		v.setCurrent_force("0");
		v.setLasted_version("");
		v.setCurrent_download_link(backEnd.getUrl() + "/files/none.apk");
		UpdateVersion check = new UpdateVersion(main);
		// The bean is set through reflection so that compareVersion runs on it without sending a
		// request.
		Field bean = UpdateVersion.class.getDeclaredField("mVersion_bean");
		bean.setAccessible(true);
		bean.set(check, v);
		check.compareVersion();
		assertEquals(View.VISIBLE, latest(TextDialog.class).findViewById(R.id.global_dialog_buttonPos).getVisibility());

		latest(TextDialog.class).findViewById(R.id.global_dialog_buttonNeg).performClick();
		waitFor(() -> !latest(ProgressBarDialog.class).isShowing());
		// The failed download should close the progress dialog and show the failure toast.
		assertEquals("更新失败", ShadowToast.getTextOfLatestToast());
	}
}

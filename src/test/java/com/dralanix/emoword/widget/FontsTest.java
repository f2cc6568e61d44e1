/*
 * Tests the fonts tab of the main screen against the back end provided by EmoTestBase. The grid
 * lists a built-in system font ahead of the back end's fonts, and tapping one opens a
 * FontDetailDialog whose single button downloads, applies or restores. Fetching, downloading and
 * unpacking finish outside the test's own steps, so each check waits with waitFor until the view
 * or file reaches the expected state. Confirmations go through a TextDialog. The root test points
 * the pelnovex.su system property at a missing binary and sets it back to sh in finally, so later
 * tests are not affected.
 */
package com.dralanix.emoword.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.dralanix.emoword.AppInit;
import com.dralanix.emoword.EmoTestBase;
import com.dralanix.emoword.R;
import com.dralanix.emoword.dialog.FontDetailDialog;
import com.dralanix.emoword.dialog.TextDialog;
import com.dralanix.emoword.model.Emofont;
import com.dralanix.emoword.screen.S01_Main;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

/** The fonts tab and its detail dialog */
public class FontsTest extends EmoTestBase {
	private S01_Main main;
	private GridView grid;

	private void openFontsTab() throws Exception {
		main = Robolectric.buildActivity(S01_Main.class).setup().get();
		((W01_FragmentContainer) main.findViewById(R.id.s01_fragContainer)).showTab(2);
		grid = (GridView) main.findViewById(R.id.w04_grid);
		// The font list arrives asynchronously, so the grid has no adapter until the back end has
		// answered.
		waitFor(() -> grid.getAdapter() != null);
	}

	private FontDetailDialog open(int position) {
		click(grid, position);
		return latest(FontDetailDialog.class);
	}

	private static void ok() {
		// Presses the button with the negative id in the newest TextDialog, which these tests use
		// to confirm.
		latest(TextDialog.class).findViewById(R.id.global_dialog_buttonNeg).performClick();
	}

	@Test
	public void listsTheBackEndsFontsAfterTheSystemFont() throws Exception {
		openFontsTab();
		assertEquals(3, grid.getAdapter().getCount());
		Emofont system = (Emofont) grid.getAdapter().getItem(0);
		assertEquals("系统字体", system.getName());
		assertTrue(system.isSystem());
		// Position 0 is the system font, and its preview is a drawable address built from its
		// resource id.
		assertEquals("drawable://" + R.drawable.font_system, system.getPreview());
		assertEquals("drawable://2130837749", system.getPreview());
		assertEquals("萌萌体", ((Emofont) grid.getAdapter().getItem(1)).getName());
		// The font field holds the download URL, which is the back end's base URL plus the file
		// path.
		assertEquals(backEnd.getUrl() + "/files/hand.zip", ((Emofont) grid.getAdapter().getItem(2)).getFont());
	}

	@Test
	public void downloadsThenAppliesAFont() throws Exception {
		openFontsTab();
		FontDetailDialog d = open(1);
		assertEquals("147.5KB", ((TextView) d.findViewById(R.id.emodialog_detail_size)).getText().toString());
		assertEquals("Emoword", ((TextView) d.findViewById(R.id.emodialog_detail_uploader)).getText().toString());
		final Button btn = (Button) d.findViewById(R.id.emodialog_detail_btn);
		assertEquals("下载", btn.getText().toString());

		// The first click downloads the font, and the button text turns to apply once the zip is
		// in the font folder.
		btn.performClick();
		waitFor(() -> btn.getText().toString().equals("应用"));
		assertTrue(btn.isEnabled());
		assertTrue(new File(AppInit.getFontFolder(), "cute.zip").isFile());

		btn.performClick();
		// Applying asks for confirmation. After ok the button stays disabled while the font is
		// unpacked to _temp.ttf, and the wait ends when that file reaches the expected byte
		// length.
		ok();
		assertFalse(btn.isEnabled());
		final File unpacked = new File(AppInit.getFontFolder(), "_temp.ttf");
		waitFor(() -> unpacked.length() == 253448);

		// Reopening the dialog for the downloaded font shows apply rather than download.
		assertEquals("应用", ((Button) open(1).findViewById(R.id.emodialog_detail_btn)).getText().toString());
	}

	@Test
	public void leavingBeforeTheFontListArrivesIsQuiet() throws Exception {
		// A first main screen is torn down before its font request can finish. The test passes if
		// nothing fails when that late answer arrives and a second screen then loads its list.
		Robolectric.buildActivity(S01_Main.class).setup().pause().stop().destroy();
		openFontsTab();
	}

	@Test
	public void aFailedDownloadCanBeTriedAgain() throws Exception {
		openFontsTab();
		((Emofont) grid.getAdapter().getItem(1)).setFont(backEnd.getUrl() + "/files/none.zip");
		final Button btn = (Button) open(1).findViewById(R.id.emodialog_detail_btn);
		btn.performClick();
		waitFor(() -> btn.isEnabled());
		assertEquals("下载", btn.getText().toString());
		assertFalse(new File(AppInit.getFontFolder(), "none.zip").exists());
	}

	@Test
	public void systemFontOffersRestoreAndUnrootedPhonesAreSentToARootTool() throws Exception {
		openFontsTab();
		assertEquals("恢复", ((Button) open(0).findViewById(R.id.emodialog_detail_btn)).getText().toString());

		// A su path that does not exist makes the phone look unrooted. Applying a back-end font
		// then shows a not-rooted message and, after ok, starts a view intent to a rooting tool
		// page without downloading the zip.
		System.setProperty("pelnovex.su", "/nonexistent/su");
		try {
			open(2).findViewById(R.id.emodialog_detail_btn).performClick();
			TextView text = (TextView) latest(TextDialog.class).findViewById(R.id.global_dialog_text);
			assertTrue(text.getText().toString().contains("未Root"));
			ok();
			Intent root = shadowOf(main).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, root.getAction());
			assertEquals("http://sj.zol.com.cn/360root/", root.getDataString());
			assertFalse(new File(AppInit.getFontFolder(), "hand.zip").exists());
		} finally {
			System.setProperty("pelnovex.su", "sh");
		}
	}
}

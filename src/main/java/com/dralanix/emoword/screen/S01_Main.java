/*
 * Builds the main screen. The three tab fragments are handed to W01_FragmentContainer, and the
 * side menu is created and given the path of the share image. A version check through
 * UpdateVersion then starts. The action bar's home button toggles that menu.
 */
package com.dralanix.emoword.screen;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.dralanix.emoword.AppInit;
import com.dralanix.emoword.R;
import com.dralanix.emoword.dao.UpdateVersion;
import com.dralanix.emoword.widget.IEmowordFrag;
import com.dralanix.emoword.widget.SharedPreferencesUtil;
import com.dralanix.emoword.widget.W01_FragmentContainer;
import com.dralanix.emoword.widget.W02_WordFragment;
import com.dralanix.emoword.widget.W03_FavFragment;
import com.dralanix.emoword.widget.W04_FontFragment;

import pelnovex.image.BetterImageGetter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The main screen: library, favourites and fonts tabs, the side menu from the action bar.
 */
public class S01_Main extends SherlockFragmentActivity {
	private EmoSlidingMenu menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s01_main);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		W01_FragmentContainer fragHolder = (W01_FragmentContainer) findViewById(R.id.s01_fragContainer);
		IEmowordFrag[] frags = new IEmowordFrag[] { new W02_WordFragment(), new W03_FavFragment(),
				new W04_FontFragment() };
		fragHolder.setEmoFragment(getSupportFragmentManager(), frags);

		// The menu width is three quarters of the screen in integer arithmetic, so a
		// 1080-pixel-wide screen gives 810 and 1081 gives 810 as well.
		menu = new EmoSlidingMenu(this, getResources().getDisplayMetrics().widthPixels * 3 / 4,
				new SharedPreferencesUtil(this));
		// The icon is written synchronously on the main thread, but only while share.png is
		// missing, so later starts just return the path.
		menu.setImgPath(saveShareImage());

		new UpdateVersion(this).getVersion();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home is shown as Up by setDisplayHomeAsUpEnabled above, and here it opens or closes the
		// side menu instead of navigating.
		if (item.getItemId() == android.R.id.home) {
			menu.toggle();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/** the app's icon, written once to the storage folder for the share dialog */
	private String saveShareImage() {
		File file = new File(AppInit.getStorageFolder(), "share.png");
		if (!file.isFile()) {
			// mkdirs's result is not checked. If the folder cannot be made, the FileOutputStream
			// throws and the catch below handles it.
			file.getParentFile().mkdirs();
			try {
				FileOutputStream out = new FileOutputStream(file);
				// Writes a PNG at quality 100. For PNG the quality value is ignored because the
				// format is lossless.
				BetterImageGetter.getBitmap(this, R.drawable.ic_launcher).compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The path is returned whether or not the write succeeded.
		return file.getPath();
	}
}

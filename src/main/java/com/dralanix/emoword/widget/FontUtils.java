package com.dralanix.emoword.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dralanix.emoword.AppInit;
import com.dralanix.emoword.model.Emofont;

import pelnovex.font.fontchanger.FontChangeFactory;
import pelnovex.font.fontchanger.IFontChanger;
import pelnovex.system.ZipHelper;

import java.io.File;

/**
 * Downloaded fonts live in AppInit's font folder under the last part of their link.
 */
public class FontUtils {
	/** the name a font's zip is unpacked to */
	private static final String TEMP_FONT_NAME = "_temp.ttf";

	public interface ZipFinishListener {
		void onUnzipFinished();
	}

	public static File getDownloadPath(Emofont font) {
		String link = font.getFont();
		return new File(AppInit.getFontFolder(), link.substring(link.lastIndexOf("/") + 1));
	}

	public static boolean isFontFileExist(Emofont font) {
		return getDownloadPath(font).isFile();
	}

	/** unpacks the font's zip off the main thread, then tells the listener on it */
	public static void unzipFont(Context context, final Emofont font, final ZipFinishListener listener) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {

			@Override
			public void run() {
				final boolean done = ZipHelper.unZip(AppInit.getFontFolder() + "/",
						getDownloadPath(font).getName(), TEMP_FONT_NAME);
				handler.post(new Runnable() {

					@Override
					public void run() {
						if (done) {
							listener.onUnzipFinished();
						}
					}
				});
			}
		}).start();
	}

	/** the system font is used from its own path, a downloaded one from the font folder */
	public static boolean changeFont(Context context, Emofont font) {
		IFontChanger changer = FontChangeFactory.getChanger();
		if (changer == null) {
			return false;
		}
		File file = font.isSystem() ? new File(font.getFont()) : getDownloadPath(font);
		return changer.changeFontFromSD(context, file.getParent(), file.getName());
	}
}

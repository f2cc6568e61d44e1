/*
 * Performs one-time app startup. It loads database settings through DbConst, makes sure the font
 * and cache folders exist under external storage, and sets up the shared ImageLoader to use that
 * cache folder on disk. The static flag makes repeat calls to init return at once. The two getters
 * rebuild their paths from the external storage root on every call.
 */
package com.dralanix.emoword;

import android.content.Context;
import android.os.Environment;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.dralanix.emoword.dao.DbConst;

import java.io.File;

public class AppInit {

	private static final String APP_STORAGE_FOLDER = "/DRALANIX/Emoword";
	private static final String APP_FONT_FOLDER = "/DRALANIX/Emoword/Fonts";
	private static final String APP_CACHE_FOLDER = "/DRALANIX/Emoword/Cache";

	/**
	 * Set only at the end of init, so a call that throws partway leaves it false and a later call
	 * reruns every step.
	 */
	private static boolean isInit = false;
	
	public static void init(Context context) {
		
		if(isInit) {
			return;
		}
		System.out.println();
		
		// Init database information
		DbConst.init(context);
			
		// Create App font folder on external storage
		File font_folder = new File(Environment.getExternalStorageDirectory()
				+ APP_FONT_FOLDER);
		// mkdirs also creates missing parent folders, so the shared storage folder is made along
		// with the font folder.
		if (!(font_folder.exists() && font_folder.isDirectory())) {
			font_folder.mkdirs();
		}
		
		//Create App cache folder on external storage
		File cache_folder = new File(Environment.getExternalStorageDirectory()
				+ APP_CACHE_FOLDER);
		if (!(cache_folder.exists() && cache_folder.isDirectory())) {
			cache_folder.mkdirs();
		}
		
		// The memory cache is capped at 2 * 1024 * 1024 = 2,097,152 bytes, and LIFO serves the
		// most recently queued image first. The disk cache uses the folder created above, so that
		// folder must be prepared before this.
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
			.threadPriority(3)
	        .denyCacheImageMultipleSizesInMemory()
	        .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
	        .diskCache(new UnlimitedDiscCache(cache_folder))
	        .tasksProcessingOrder(QueueProcessingType.LIFO)
	        .build();
		
		ImageLoader.getInstance().init(configuration);
		
		isInit = true;
	}
	
	public static String getStorageFolder() {
		return Environment.getExternalStorageDirectory() + APP_STORAGE_FOLDER;
	}
	
	public static String getFontFolder() {
		return Environment.getExternalStorageDirectory() + APP_FONT_FOLDER;
	}
}

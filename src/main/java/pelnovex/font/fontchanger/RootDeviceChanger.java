/*
 * Replaces the system fallback font on a rooted device by running shell commands. The source file
 * is first copied into the app's private data directory. A separate batch then remounts /system
 * writable, overwrites the font, remounts it read-only and deletes the staged copy. Each step
 * counts as successful only when its errorMsg is empty.
 */
package pelnovex.font.fontchanger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import pelnovex.system.FileUtils;
import pelnovex.system.ShellUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("SdCardPath")
public class RootDeviceChanger implements IFontChanger{
	private static final String TARGET_NAME = "DroidSansFallback.ttf";
	/**
	 * Read only by backupCurrentFont, while changeFontFromSD always writes TARGET_NAME.
	 */
	private String targetName = TARGET_NAME;
	
	public boolean backupCurrentFont(Context context, String bakPath, String bakFileName) {
		boolean result = false;
		ShellUtils.CommandResult cr = ShellUtils.execCommand("cp -f " + shellQuote("/system/fonts/" + targetName)
				+ " " + shellQuote(bakPath + bakFileName), false);
		if (cr.errorMsg.length() == 0)
			result = true;
		else
			Log.w("RootDeviceChanger", cr.errorMsg);
		return result;
	}
	
	public boolean changeFontFromSD(Context context, String filePath, String fileName){
		boolean result = false;
		
		if (context == null) {
			Log.w("RootDeviceChanger", "Null context");
		}else{
			// ensure dir path ends with "/"
			String tmp = filePath + "";
			// "/sdcard/fonts" becomes "/sdcard/fonts/" and a trailing slash is kept. An empty path
			// stays empty, because lastIndexOf gives -1, which equals length - 1.
			if (tmp.lastIndexOf("/") != tmp.length() - 1)
				tmp += "/";
			
			if (!FileUtils.isFileExist(tmp, fileName)) {
				Log.w("RootDeviceChanger", "Source file not found");
				System.out.println(tmp+"----"+fileName);
			}else {
				// This copy runs with the flag false, unlike the batch in moveToSystemFont.
				ShellUtils.CommandResult cr = ShellUtils.execCommand("cp -f " + shellQuote(tmp + fileName)
						+ " " + shellQuote("/data/data/" + context.getPackageName() + "/" + TARGET_NAME), false);
				if (checkCommandResult(cr)){
					result = moveToSystemFont("/data/data/" + context.getPackageName()
							+ "/" + TARGET_NAME, TARGET_NAME);
				}
			}
		}
		
		return result;
	}
	
	public boolean changeFontFromAsset(Context context, String fileName) {
		// Always returns false.
		return false;
	}
	
	private boolean checkCommandResult(ShellUtils.CommandResult cr){
		boolean result = true;
		if (cr.errorMsg.length() > 0){
			result = false;
			Log.w("RootDeviceChanger", cr.errorMsg);
		}
		return result;
	}
	
	/** move from /data/data/** to system font file, result true if successful */
	private boolean moveToSystemFont(String srcFilePath, String targetFileName) {
		List<String> coms = new ArrayList<String>();
		// The writable remount must come before the write, and the read-only remount restores
		// /system afterwards.
		coms.add("mount -o remount,rw /system");
		coms.add("cat " + shellQuote(srcFilePath) + " >" + shellQuote("/system/fonts/" + targetFileName));
		coms.add("mount -o remount,ro /system");
		coms.add("rm -f " + shellQuote(srcFilePath));
		// One check covers the whole batch, so an error from any command fails the result.
		return checkCommandResult(ShellUtils.execCommand(coms, true));
	}
	
	/** wrap a value in single quotes so the shell treats it as one literal word */
	private static String shellQuote(String value) {
		// For example, a'b becomes 'a'\''b', and a null value becomes 'null'.
		return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
	}
}

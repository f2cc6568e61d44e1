package pelnovex.font.fontchanger;

import android.content.Context;

/**
 * Interface of font changer
 */
public interface IFontChanger {
	
	/**
	 * Backup current system font
	 * @param context
	 * @param bakPath parent dir, end with "/"
	 * @param bakFileName file name
	 * @return result
	 */
	public boolean backupCurrentFont(Context context, String bakPath, String bakFileName);

	/**
	 * Change the system font from file
	 * @param context
	 * @param filePath font file path, end with "/"
	 * @param fileName font file name
	 * @return result
	 */
	public boolean changeFontFromSD(Context context, String filePath, String fileName);
	
	/**
	 * Change the system font from assets file (NOT implemented now)
	 * @param context
	 * @param fileName font file name
	 * @return result
	 */
	public boolean changeFontFromAsset(Context context, String fileName);
}

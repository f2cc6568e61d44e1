/*
 * Copies plain text to the system clipboard and reads it back. Below SDK 11 it uses the older
 * text-only clipboard class; from SDK 11 on it uses the ClipData-based one.
 */
package pelnovex.system;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.text.ClipboardManager;

public class ClipboardHelper
{
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public static void setText(Context context, String text)
	{
		if (Build.VERSION.SDK_INT < 11)
	    {
	        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
	        clipboard.setText(text);
	    }
	    else
	    {
	        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
	        // The label only describes the clip; getText reads back the item text alone.
	        ClipData clip = ClipData.newPlainText("Copied Text", text);
	        clipboard.setPrimaryClip(clip);
	    }
	}
	
	/**
	 * Returns null when the clipboard holds nothing readable as text; from SDK 11 on, only the
	 * first item of a clip is read.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public static String getText(Context context)
	{
		String result = null;
		
		if (Build.VERSION.SDK_INT < 11)
	    {
	        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
	        CharSequence text = clipboard.getText();
	        // The old API may return null for an empty clipboard, which stays null rather than
	        // becoming a string.
	        result = text == null ? null : text.toString();
	    }
	    else
	    {
	        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
	        ClipData clip = clipboard.getPrimaryClip();
	        // empty, or not text: nothing to read
	        if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0).getText() != null)
	        {
	            result = clip.getItemAt(0).getText().toString();
	        }
	    }
		
		return result;
	}
}

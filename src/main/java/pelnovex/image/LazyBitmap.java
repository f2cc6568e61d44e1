package pelnovex.image;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Loads the bitmap for a resource id on first request and returns the cached instance afterwards,
 * retrying while the load returns null.
 */
public class LazyBitmap {
	private int resId;
	private Context c;
	private Bitmap bit;
	
	public LazyBitmap(Context c, int resId) {
		this.c = c;
		this.resId = resId;
	}
	
	public Bitmap bitmap(){
		if (bit == null)
			bit = BetterImageGetter.getBitmap(c, resId);
		return bit;
	}
}

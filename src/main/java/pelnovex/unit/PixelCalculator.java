/*
 * Converts dp, sp and pt sizes to whole pixel counts using the display metrics of the context's
 * resources.
 */
package pelnovex.unit;

import android.content.Context;
import android.util.TypedValue;

public class PixelCalculator {
	public static int dpToPixel(float dp, Context context) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, context.getResources().getDisplayMetrics());
	}

	public static int spToPixel(float sp, Context context) {
		float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		// Adding 0.5 before the cast rounds to nearest, e.g. 11sp at scaled density 1.5 gives 16.5
		// + 0.5 = 17, while the other two methods truncate.
		return (int) (sp * scaledDensity + 0.5f);
	}

	public static int ptToPixel(float pt, Context context) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, pt,
				context.getResources().getDisplayMetrics());
	}
}

/*
 * Stand-in for the ad network's banner view, which is not rebuilt here: a plain empty banner.
 */
package pelnovex.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

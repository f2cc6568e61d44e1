/*
 * Wraps a screen's view in an inflated layout that puts it in a content frame next to an AdView,
 * whose height comes from the given AdConfig.
 */
package pelnovex.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import david.lib.R;

import pelnovex.addonactivity.Addon;

public class AdAddon extends Addon {
	private AdConfig mConfig;

	public AdAddon(Addon childAddon, AdConfig config) {
		super(childAddon);
		mConfig = config;
	}

	@Override
	protected View drawAddon(Context context, View base) {
		LayoutInflater inf = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View ret = inf.inflate(R.layout.ad_addon_layout, null);
		FrameLayout content = (FrameLayout) ret.findViewById(R.id.ad_content);
		AdView ad = (AdView) ret.findViewById(R.id.ad_ad);
		// The ad is full width at the configured height, in pixels, since LayoutParams sizes are
		// pixels.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				mConfig.getAdHeight());
		ad.setLayoutParams(lp);
		content.addView(base);

		return ret;
	}
}

/*
 * Does the same setContentView wrapping as AddonActivity, but for activities that must extend
 * SherlockActivity.
 */
package pelnovex.addonactivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.actionbarsherlock.app.SherlockActivity;

public abstract class AddonSherlockActivity extends SherlockActivity {
	@Override
	public void setContentView(int layoutResID) {
		LayoutInflater inf = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inf.inflate(layoutResID, null);
		super.setContentView(addon(v));
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(addon(view));
	}

	private View addon(View base) {
		// setAddon runs again on every setContentView call, and returning null leaves the view
		// unwrapped.
		Addon layer = setAddon();
		if (layer != null) {
			return layer.draw(this, base);
		}
		return base;
	}

	protected abstract Addon setAddon();
}

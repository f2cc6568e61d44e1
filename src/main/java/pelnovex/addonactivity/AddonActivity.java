/*
 * Routes both setContentView overloads through an optional layer, so a subclass picks a wrapping
 * Addon by returning it from setAddon.
 */
package pelnovex.addonactivity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * ONLY setContentView version implemented.
 * 
 */
public abstract class AddonActivity extends Activity {
	@Override
	public void setContentView(int layoutResID) {
		LayoutInflater inf = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The view is inflated with no parent, so the XML root's layout_ attributes are not
		// applied.
		View v = inf.inflate(layoutResID, null);
		super.setContentView(addon(v));
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(addon(view));
	}

	private View addon(View base) {
		Addon layer = setAddon();
		// A null from setAddon leaves the view unwrapped.
		if (layer != null) {
			return layer.draw(this, base);
		}
		return base;
	}

	protected abstract Addon setAddon();
}

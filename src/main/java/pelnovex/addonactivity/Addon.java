/*
 * Chains view decorators: draw lets the child addon, if any, transform the base view first, then
 * passes that result to this addon's drawAddon, so an outer addon decorates its child's output.
 */
package pelnovex.addonactivity;

import android.content.Context;
import android.view.View;

public abstract class Addon {
	private Addon childAddon = null;

	public Addon(Addon childAddon) {
		setChildAddon(childAddon);
	}

	public void setChildAddon(Addon childAddon) {
		this.childAddon = childAddon;
	}

	public View draw(Context context, View base) {
		View v = base;
		if (childAddon != null) {
			v = childAddon.draw(context, base);
		}
		return drawAddon(context, v);
	}

	protected abstract View drawAddon(Context context, View base);
}

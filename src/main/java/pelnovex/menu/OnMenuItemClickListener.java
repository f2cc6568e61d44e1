package pelnovex.menu;

import android.view.View;

public interface OnMenuItemClickListener {
	/**
	 * a menu item was clicked
	 * @param item the clicked item view
	 * @param itemPosition position of the clicked item
	 */
	public abstract void onMenuItemClicked(View item, int itemPosition);
}

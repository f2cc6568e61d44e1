package pelnovex.menu;

import android.view.View;

/**
 * Supplies the number of menu items and a view for each index.
 */
public interface MenuAdapter {
	public int getItemCount();
	public View getItemView(int index);
}

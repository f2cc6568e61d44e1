/*
 * Checks how addon activities wrap their content. chain builds a MenuAddon whose BottomDrawerMenu
 * holds an AdAddon, and the AdAddon holds the activity's content next to an ad of fixed height.
 * Plain sets a TextView as its content and Sherlock sets a layout, and both return the chain from
 * setAddon. The test walks the resulting view tree, clicks a menu item, opens and closes the
 * drawer, and checks that a Sherlock activity gets the same ad arrangement.
 */
package pelnovex.addonactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import david.lib.R;
import pelnovex.ad.AdAddon;
import pelnovex.ad.AdConfig;
import pelnovex.menu.MenuAdapter;
import pelnovex.menu.MenuAddon;
import pelnovex.menu.OnMenuItemClickListener;
import pelnovex.menu.bottomdrawer.BottomDrawerMenu;

/** Addon screens chaining a bottom drawer menu over an ad banner */
@RunWith(RobolectricTestRunner.class)
public class AddonTest {
	/**
	 * Static so that the listener made in the static chain can record item positions for the test
	 * to read back.
	 */
	static final List<Integer> clicks = new ArrayList<Integer>();

	/** a bottom drawer of 7 items, 5 a page, around the content and an 80 px ad */
	static Addon chain(final android.content.Context c, BottomDrawerMenu[] made) {
		AdConfig config = new AdConfig();
		config.setAdHeight(80);
		BottomDrawerMenu menu = new BottomDrawerMenu(c);
		menu.setAdapter(new MenuAdapter() {
			public int getItemCount() { return 7; }
			public View getItemView(int index) {
				TextView tv = new TextView(c);
				tv.setText("item" + index);
				return tv;
			}
		});
		menu.setMenuListner(new OnMenuItemClickListener() {
			public void onMenuItemClicked(View item, int itemPosition) {
				clicks.add(itemPosition);
			}
		});
		// made is an out parameter: the one-slot array hands the menu back to the calling activity
		// so the test can reach it.
		made[0] = menu;
		// The ad addon is the inner one and the menu the outer one, so the ad screen ends up
		// inside the menu's drawer content.
		return new MenuAddon(new AdAddon(null, config), menu);
	}

	public static class Plain extends AddonActivity {
		BottomDrawerMenu[] menu = new BottomDrawerMenu[1];
		TextView content;

		@Override
		protected void onCreate(Bundle b) {
			super.onCreate(b);
			content = new TextView(this);
			setContentView(content);
		}

		protected Addon setAddon() {
			return chain(this, menu);
		}
	}

	public static class Sherlock extends AddonSherlockActivity {
		BottomDrawerMenu[] menu = new BottomDrawerMenu[1];

		@Override
		protected void onCreate(Bundle b) {
			super.onCreate(b);
			setContentView(R.layout.ios7_alertdialog_item);
		}

		protected Addon setAddon() {
			return chain(this, menu);
		}
	}

	@Test
	public void chainsTheMenuAroundTheAdAroundTheContent() {
		Plain p = Robolectric.buildActivity(Plain.class).setup().get();
		BottomDrawerMenu menu = p.menu[0];
		ViewGroup drawerContent = (ViewGroup) menu.findViewById(R.id.menu_BottomDrawer_content);
		View adScreen = drawerContent.getChildAt(0);
		View ad = adScreen.findViewById(R.id.ad_ad);
		assertEquals(80, ad.getLayoutParams().height);
		// The ad screen is laid out taller than the ad, and the content area gets the rest, so its
		// height is the screen height minus 80.
		assertTrue(adScreen.getHeight() > 80);
		assertEquals(adScreen.getHeight() - 80, adScreen.findViewById(R.id.ad_content).getHeight());
		// The activity's own TextView ends up as the first child of the ad's content area.
		assertSame(p.content, ((ViewGroup) drawerContent.findViewById(R.id.ad_content)).getChildAt(0));

		ViewGroup items = (ViewGroup) menu.findViewById(R.id.menu_BottomDrawer_menu);
		// Seven items at five a page leave five item views on the first page, and clicking the
		// fourth reports position 3.
		assertEquals(5, items.getChildCount());
		items.getChildAt(3).performClick();
		assertEquals(List.of(3), clicks);

		// The drawer button opens the menu, and toggle closes it again.
		menu.findViewById(R.id.menu_BottomDrawer_btn).performClick();
		assertTrue(menu.isMenuOpen());
		menu.toggle();
		assertFalse(menu.isMenuOpen());

		Sherlock s = Robolectric.buildActivity(Sherlock.class).setup().get();
		// The Sherlock activity's own layout is found, and there too the ad and the content area
		// share one parent.
		assertTrue(s.findViewById(R.id.global_selector_item) instanceof TextView);
		assertTrue(s.findViewById(R.id.ad_ad).getParent() == s.findViewById(R.id.ad_content).getParent());
	}
}

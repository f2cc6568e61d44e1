/*
 * Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib), which no registry
 * serves: only the members this app calls. The menu lies behind the activity's content at the
 * left; toggling slides the content aside to show it, and back.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int SLIDING_WINDOW = 0;
	public static final int SLIDING_CONTENT = 1;

	private View mMenu;
	private View mContent;
	private int mBehindWidth;
	private boolean mMenuShowing;

	public SlidingMenu(Context context) {
		super(context);
	}

	public void setMode(int mode) {
	}

	public void setTouchModeAbove(int mode) {
	}

	public void setFadeDegree(float degree) {
	}

	public void setBehindWidth(int width) {
		mBehindWidth = width;
	}

	public void setMenu(int layoutId) {
		mMenu = inflate(getContext(), layoutId, null);
		mMenu.setVisibility(GONE);
		addView(mMenu, 0, new LayoutParams(mBehindWidth, LayoutParams.MATCH_PARENT));
	}

	/** takes the window's (or the content's) view into this one, the menu behind it */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup parent = slideStyle == SLIDING_WINDOW ? (ViewGroup) activity.getWindow().getDecorView()
				: (ViewGroup) activity.findViewById(android.R.id.content);
		mContent = parent.getChildAt(0);
		parent.removeView(mContent);
		addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		parent.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public boolean isMenuShowing() {
		return mMenuShowing;
	}

	public void showMenu() {
		mMenuShowing = true;
		mMenu.setVisibility(VISIBLE);
		mContent.setTranslationX(mBehindWidth);
	}

	public void showContent() {
		mMenuShowing = false;
		mMenu.setVisibility(GONE);
		mContent.setTranslationX(0);
	}

	public void toggle() {
		if (mMenuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}
}

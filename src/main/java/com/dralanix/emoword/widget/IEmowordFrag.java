package com.dralanix.emoword.widget;

import android.content.Context;

import com.actionbarsherlock.app.SherlockFragment;

/**
 * A tab of W01_FragmentContainer.
 */
public interface IEmowordFrag {
	String getTitle(Context context);

	SherlockFragment getFragment();

	/** called when the tab is chosen */
	void refreshData();
}

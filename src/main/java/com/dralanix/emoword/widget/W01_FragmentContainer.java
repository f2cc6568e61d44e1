/*
 * setEmoFragment must run once before any tab is used. It makes one tab per fragment and adds
 * every fragment to the content frame in one transaction, hiding all but the first, then marks tab
 * 0 as current. showTab then swaps visibility between the current fragment and the chosen one, and
 * moves the tabs' selected state. Tab i always belongs to mFrags[i], since both follow the array
 * order.
 */
package com.dralanix.emoword.widget;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralanix.emoword.R;

/**
 * Tabs over a frame: a tab per fragment, titled by its getTitle. Choosing a tab hides the
 * shown fragment, shows the chosen one and asks it to refresh.
 */
public class W01_FragmentContainer extends LinearLayout {
	private LinearLayout tabs;
	private FragmentManager mManager;
	private IEmowordFrag[] mFrags;
	/**
	 * -1 until setEmoFragment runs; after that, the index of the tab being shown.
	 */
	private int current = -1;

	public W01_FragmentContainer(Context context) {
		this(context, null);
	}

	public W01_FragmentContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		inflate(context, R.layout.w01_main, this);
		tabs = (LinearLayout) findViewById(R.id.w01_tabs);
	}

	public void setEmoFragment(FragmentManager manager, IEmowordFrag[] frags) {
		mManager = manager;
		mFrags = frags;
		LayoutInflater inflater = LayoutInflater.from(getContext());
		FragmentTransaction ft = manager.beginTransaction();
		for (int i = 0; i < frags.length; i++) {
			TextView tab = (TextView) inflater.inflate(R.layout.w01_tab, tabs, false);
			tab.setText(frags[i].getTitle(getContext()));
			// The listener needs a final copy, because i keeps changing in the loop.
			final int index = i;
			tab.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					showTab(index);
				}
			});
			tabs.addView(tab);
			ft.add(R.id.w01_content, frags[i].getFragment());
			if (i > 0) {
				ft.hide(frags[i].getFragment());
			}
		}
		ft.commit();
		// Runs the committed transaction at once, so the fragments are attached before tab 0 is
		// marked.
		manager.executePendingTransactions();
		current = 0;
		// Needs at least one fragment; with an empty array there is no child 0 here.
		tabs.getChildAt(0).setSelected(true);
	}

	public void showTab(int index) {
		// Tapping the tab already shown does nothing, not even a refresh.
		if (index == current) {
			return;
		}
		mManager.beginTransaction().hide(mFrags[current].getFragment())
				.show(mFrags[index].getFragment()).commit();
		mManager.executePendingTransactions();
		tabs.getChildAt(current).setSelected(false);
		tabs.getChildAt(index).setSelected(true);
		current = index;
		// Refreshes only after the fragment is shown. The first tab is not refreshed by
		// setEmoFragment.
		mFrags[index].refreshData();
	}
}

/*
 * A compound view that inflates its own layout and shows one line of text naming the current group
 * path.
 */
package com.dralanix.emoword.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dralanix.emoword.R;

public class W05_Breadcrumb extends FrameLayout {
	private TextView tv;

	public W05_Breadcrumb(Context context) {
		this(context, null);
	}

	public W05_Breadcrumb(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public W05_Breadcrumb(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		inflate(context, R.layout.w05_main, this);
		
		tv = (TextView) findViewById(R.id.w05_bread);
	}

	/**
	 * Builds the text from the Current prefix followed by each part and a '-', so
	 * {"Faces","Happy"} gives the prefix plus "Faces-Happy-".
	 */
	public void setBreadcrumb(String[] parts){
		String item = getContext().getString(R.string.Current);
		for (String g : parts) {
			item += g + "-";
		}
		// Drops the trailing '-', leaving "Faces-Happy"; an empty array would instead drop the
		// prefix's last character.
		item = item.substring(0, item.length() - 1);
		tv.setText(item);
	}
}

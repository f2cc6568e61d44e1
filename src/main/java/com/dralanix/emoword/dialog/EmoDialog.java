/*
 * Base class for the app's dialogs. onCreate builds a title-less window with a transparent
 * background from a common layout, fills in an optional title, and then asks the subclass to
 * inflate its own content into the container view.
 */
package com.dralanix.emoword.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dralanix.emoword.R;

public abstract class EmoDialog extends Dialog{

	private String title;
	
	public EmoDialog(Context context) {
		super(context);
	}

	/**
	 * The title is only stored here and is applied in onCreate, so it must be set before the
	 * dialog is first shown.
	 */
	public void setTitle(String t){
		title = t;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// This must run before setContentView, because Android rejects window features requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.emodialog);
		
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		// A null or empty title leaves the layout's own title text unchanged.
		if(title != null && !title.equals("")){
			TextView tv = (TextView) findViewById(R.id.dialog_title);
			tv.setText(title);
		}
		
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setDialogView(inflater,(FrameLayout) findViewById(R.id.dialog_container));
		
	}
	
	abstract void setDialogView(LayoutInflater inflater, ViewGroup parent);

}

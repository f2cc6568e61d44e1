/*
 * Dialog that shows a single progress bar inflated into the EmoDialog container and updated
 * through setProgress.
 */
package com.dralanix.emoword.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.dralanix.emoword.R;

/**
 * 对话框
 */
public class ProgressBarDialog extends EmoDialog{

	private Context mContext;
	private ProgressBar bar;
	
	public ProgressBarDialog(Context context) {
		super(context);
		
		mContext = context;
	}

	/**
	 * bar is assigned only in setDialogView during onCreate, so call this after the dialog has
	 * been shown. ProgressBar clamps values to its range.
	 */
	public void setProgress(int progress){
		bar.setProgress(progress);
	}
	
	@Override
	void setDialogView(LayoutInflater inflater, ViewGroup parent) {
		View v = inflater.inflate(R.layout.emodialog_progressbar, parent,true);
		bar = (ProgressBar) v.findViewById(R.id.progress);
	}

}

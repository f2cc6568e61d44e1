/*
 * Dialog with four share targets. setDialogView inflates the layout into the EmoDialog container
 * and wires each of its four views to a matching abstract callback, which a subclass implements.
 */
package com.dralanix.emoword.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralanix.emoword.R;

/**
 * 对话框
 */
public abstract class ShareDialog extends EmoDialog{

	Context mContext;
	
	public ShareDialog(Context context) {
		super(context);
		
		mContext = context;
	}

	@Override
	void setDialogView(LayoutInflater inflater, ViewGroup parent) {
		View v = inflater.inflate(R.layout.emodialog_shard, parent,true);
		// Clicks only forward to the callbacks. The dialog does not close itself, so a subclass
		// must call dismiss() if it should close.
		v.findViewById(R.id.shard_weixin).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				weiXinClicked();
			}
		});
		v.findViewById(R.id.shard_pengyouquan).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pengClicked();
			}

		});
		v.findViewById(R.id.shard_qq).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				qqClicked();
			}
		});
		v.findViewById(R.id.shard_qzone).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				qzoneClicked();
			}
		});
	}
	
	/**
	 * Each callback is invoked on the UI thread from its click listener.
	 */
	public abstract void weiXinClicked();
	public abstract void pengClicked();
	public abstract void qqClicked();
	public abstract void qzoneClicked();

}

/*
 * Builds a dialog with a title, a message and one or two buttons, and leaves what a press does to
 * subclasses through onOkClicked and onCancleClicked. Each listener calls its hook first and then
 * dismisses, so the hook runs while the dialog is still showing.
 */
package com.dralanix.emoword.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralanix.emoword.R;

/**
 * 对话框
 */
public abstract class TextDialog extends EmoDialog{

	private Context mContext;
	private boolean singleButton;
	private String title;
	private String text;
	
	public TextDialog(Context context,String title,String text,boolean singleButton) {
		super(context);
		
		mContext = context;
		this.title = title;
		this.text = text;
		this.singleButton = singleButton;
	}

	@Override
	void setDialogView(LayoutInflater inflater, ViewGroup parent) {
		View v = inflater.inflate(R.layout.global_dialog, parent,true);
		
		// In single-button mode buttonPos is hidden and buttonNeg is the only button, calling
		// onOkClicked. onCancleClicked is then never called from this dialog.
		if(singleButton){
			v.findViewById(R.id.global_dialog_buttonPos).setVisibility(View.GONE);
		
			v.findViewById(R.id.global_dialog_buttonNeg).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onOkClicked();
					dismiss();
				}
			});
		}else{
			// With two buttons, buttonNeg maps to onOkClicked and buttonPos to onCancleClicked.
			v.findViewById(R.id.global_dialog_buttonNeg).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onOkClicked();
					dismiss();
				}
			});
			v.findViewById(R.id.global_dialog_buttonPos).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onCancleClicked();
					dismiss();
				}
			});
		}
		
		
		((TextView)v.findViewById(R.id.global_dialog_title)).setText(title);
		((TextView)v.findViewById(R.id.global_dialog_text)).setText(text);
	}
	
	public abstract void onOkClicked();
	public abstract void onCancleClicked();

}

/*
 * Text-input dialog that puts an edit field, pre-filled from the constructor, into the shared
 * EmoDialog container and passes the typed text to the subclass's onOkClicked when OK is pressed.
 */
package com.dralanix.emoword.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dralanix.emoword.R;

/**
 * 对话框
 */
public abstract class EditDialog extends EmoDialog{

	private EditText et;
	private String def;
	
	public EditDialog(Context context,String def) {
		super(context);
		
		this.def = def;
	}

	@Override
	void setDialogView(LayoutInflater inflater, ViewGroup parent) {
		View v = inflater.inflate(R.layout.emodialog_edit, parent,true);
		
		et = (EditText) v.findViewById(R.id.edit_text);
		// def is applied only here, when the dialog is first created, so changing it later has no
		// effect.
		et.setText(def);
		
		v.findViewById(R.id.edit_buttonOk).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The callback runs before dismiss, so it sees the text while the dialog is still
				// showing; Cancel closes the dialog without calling it.
				onOkClicked(et.getText().toString());
				dismiss();
			}
		});
		
		v.findViewById(R.id.edit_buttonCancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		
	}

	public abstract void onOkClicked(String input);
}

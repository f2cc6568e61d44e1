/*
 * Dialog with no content of its own that, when cancelled, passes its context to
 * EmoClient.cancelRequest.
 */
package com.dralanix.emoword.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dralanix.emoword.comm.EmoClient;

public class LoadingDialog extends EmoDialog{

	public LoadingDialog(Context context) {
		super(context);

		// This fires on a cancel, such as the back key, but not on a plain dismiss().
		setOnCancelListener(new OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface arg0) {
				EmoClient.cancelRequest(LoadingDialog.this.getContext());
			}
		});
	}

	@Override
	void setDialogView(LayoutInflater inflater, ViewGroup parent) {
	}

}

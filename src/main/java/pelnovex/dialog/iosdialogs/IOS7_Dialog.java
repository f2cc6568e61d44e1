/*
 * Shows a custom-layout dialog with a title, a body text and up to two buttons, configured through
 * the setters before the dialog is first shown. onCreate reads the stored fields once to fill the
 * layout, so setter calls made after creation are not reflected on screen. Each button dismisses
 * the dialog and then calls its listener.
 */
package pelnovex.dialog.iosdialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import david.lib.R;

public class IOS7_Dialog extends Dialog{
	/**
	 * Either listener may be null, and its button then only dismisses.
	 */
	private DialogInterface.OnClickListener yesListener;
	private DialogInterface.OnClickListener noListener;
	private String buttonNo;
	private String buttonYes;
	private String title;
	private String text;

	public IOS7_Dialog(Context context) {
		super(context);
	}

	public void setTitle(String title){
		this.title = title;
	}

	public void setText(String text){
		this.text = text;
	}

	public void setButtonPositive(String caption, DialogInterface.OnClickListener listener){
		buttonYes = caption;
		yesListener = listener;
	}

	public void setButtonNegative(String caption, DialogInterface.OnClickListener listener){
		buttonNo = caption;
		noListener = listener;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ios7_dialog);
		// Replaces the default window background with a transparent one, so only what the layout
		// draws is visible.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// set title
		if (title != null && !title.equals("")){
			// Set only for a non-empty title, otherwise the layout's own title text stays.
			TextView tv = (TextView) findViewById(R.id.global_dialog_title);
			tv.setText(title);
		}

		// set text
		TextView tv = (TextView) findViewById(R.id.global_dialog_text);
		tv.setText(text);

		// set negative caption
		if (buttonNo != null && !buttonNo.equals("")){
			Button b = (Button) findViewById(R.id.global_dialog_buttonNeg);
			b.setVisibility(View.VISIBLE);
			b.setText(buttonNo);

			b.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The dialog is dismissed before the listener runs, so the listener sees a
					// dialog that is already closing.
					dismiss();
					if (noListener != null)
						noListener.onClick(IOS7_Dialog.this, DialogInterface.BUTTON_NEGATIVE);
				}
			});
		}else{
			// A missing caption hides the shared divider as well, so it disappears when either
			// button is absent.
			findViewById(R.id.global_dialog_buttonNeg).setVisibility(View.GONE);
			findViewById(R.id.global_dialog_buttonDivider).setVisibility(View.GONE);
		}

		// set positive caption
		if (buttonYes != null && !buttonYes.equals("")){
			Button b = (Button) findViewById(R.id.global_dialog_buttonPos);
			b.setVisibility(View.VISIBLE);
			b.setText(buttonYes);

			b.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
					if (yesListener != null)
						yesListener.onClick(IOS7_Dialog.this, DialogInterface.BUTTON_POSITIVE);
				}
			});
		}else{
			findViewById(R.id.global_dialog_buttonPos).setVisibility(View.GONE);
			findViewById(R.id.global_dialog_buttonDivider).setVisibility(View.GONE);
		}
	}
}

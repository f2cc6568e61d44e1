/*
 * Lets the user type feedback and posts it through FeedbackHandler. Blank input is refused with a
 * toast before any request. Success shows a toast and closes the screen, while failure shows a
 * toast and keeps the text for another try.
 */
package com.dralanix.emoword.screen;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.dralanix.emoword.R;
import com.dralanix.emoword.comm.EmoClient;
import com.dralanix.emoword.comm.FeedbackHandler;

import org.apache.http.Header;

/**
 * Sends the user's text to the back end.
 */
public class S04_FeedBack extends SherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s04_feedback);
		final EditText content = (EditText) findViewById(R.id.s04_content);
		findViewById(R.id.s04_send).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimmed, so input of only spaces or newlines counts as empty and is never sent.
				// The trimmed text is what gets posted.
				String text = content.getText().toString().trim();
				if (text.length() == 0) {
					Toast.makeText(S04_FeedBack.this, R.string.FeedbackEmpty, Toast.LENGTH_SHORT).show();
					return;
				}
				EmoClient.post(S04_FeedBack.this, new FeedbackHandler(text) {

					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
						Toast.makeText(S04_FeedBack.this, R.string.FeedbackSent, Toast.LENGTH_SHORT).show();
						// The screen closes only on success, so after a failure the typed text
						// stays in the field.
						finish();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString,
							Throwable throwable) {
						Toast.makeText(S04_FeedBack.this, R.string.SendFailed, Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}
}

/*
 * A text field that waits for a pause in typing before handing the trimmed text to a listener.
 * Each edit posts a delayed handler message, and search() runs when it fires or when Enter or Home
 * is pressed. search() reports only non-empty text that differs from the last report. The watcher
 * and search() share the start timestamp, which search() resets after each report.
 */
package pelnovex.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

/**
 * EditText with automatic search mechanism.
 *
 */
public class LazySearchEditText extends EditText {
	private static final int DEFAULT_THRESHOLD = 1000;

	private int threshold = DEFAULT_THRESHOLD;
	private long start = -1;
	private String lastSearch = "";
	private OnTextChangeListener mListener;

	public LazySearchEditText(Context context) {
		super(context);
		init();
	}

	public LazySearchEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LazySearchEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void search() {
		final String s = getText().toString().trim();
		if (!s.equals(lastSearch) && s.length() > 0) {
			if (mListener != null) {
				mListener.onTextChanged(s);
			}
			lastSearch = s;
			// The next edit then opens a new timing window; after an empty or repeated search,
			// start keeps its old value.
			start = -1;
		}
	}

	private void init() {
		setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (start < 0) {
					start = System.currentTimeMillis();
				}

				// Pending searches are cancelled only within threshold ms of start; later edits
				// queue another message. E.g. with threshold 1000 and edits at 0, 500 and 1100,
				// the 500 edit cancels, the 1100 edit doesn't, so search runs at 1500.
				if (System.currentTimeMillis() - start < threshold) {
					mHandler.removeMessages(0);
				}

				mHandler.sendEmptyMessageDelayed(0, threshold);
			}
		});

		setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_HOME
						|| (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
					mHandler.removeMessages(0);
					search();
					return true;
				}

				return false;

			}
		});
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			search();
		}
	};

	public void setThreshold(final int delay) {
		// Zero or negative delays leave the previous threshold unchanged.
		if (delay > 0) {
			threshold = delay;
		}
	}

	public void setOnTextChangeListener(final OnTextChangeListener listener) {
		mListener = listener;
	}

	public void stopAutoSearch() {
		mHandler.removeMessages(0);
	}

	public interface OnTextChangeListener {
		public void onTextChanged(final String text);
	}
}

/*
 * Supplies OverlayView with the bubble's size, view and tap action. The static running flag lets
 * ServiceManager skip a second start. A tap opens S02_Transparent in a new task.
 */
package com.dralanix.emoword.service;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dralanix.emoword.R;
import com.dralanix.emoword.screen.S02_Transparent;

import pelnovex.image.BetterImageGetter;
import pelnovex.service.overlaywindow.OverlayView;
import pelnovex.unit.PixelCalculator;

/**
 * A floating bubble that can be dragged around and opens the quick picker when tapped.
 */
public class BubbleService extends OverlayView {
	/** between the system's onCreate and onDestroy of the bubble */
	static boolean running;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set on create and cleared on destroy. ServiceManager reads it to avoid starting the
		// bubble twice.
		running = true;
	}

	@Override
	public void onDestroy() {
		// Cleared before super.onDestroy, so the flag is already false while the overlay is being
		// torn down.
		running = false;
		super.onDestroy();
	}

	@Override
	protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams params) {
		// Width and height are both set from one value, so the bubble is always a square of 48 dp
		// converted to pixels.
		params.width = params.height = PixelCalculator.dpToPixel(48.0f, this);
		return params;
	}

	@Override
	protected View.OnClickListener getOnClickListener() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BubbleService.this, S02_Transparent.class);
				// A service has no activity task of its own, so Android requires NEW_TASK to start
				// an activity from it.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		};
	}

	@Override
	protected View getOverlayView() {
		TextView bubble = new TextView(this);
		bubble.setBackgroundDrawable(new BitmapDrawable(getResources(), BetterImageGetter.getBitmap(this, R.drawable.bubble)));
		bubble.setGravity(Gravity.CENTER);
		bubble.setTextColor(Color.BLACK);
		bubble.setText("颜");
		return bubble;
	}
}

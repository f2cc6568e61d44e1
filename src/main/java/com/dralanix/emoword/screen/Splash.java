/*
 * Shows a splash image for three seconds and then opens S00ViewPager on a first run or S01_Main
 * otherwise, finishing itself afterwards.
 */
package com.dralanix.emoword.screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;

import com.dralanix.emoword.R;
import com.dralanix.emoword.widget.SharedPreferencesUtil;

import pelnovex.image.BetterImageGetter;

public class Splash extends Activity {

	private boolean isFirst;
	private SharedPreferencesUtil mPreferencesUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		((ImageView) findViewById(R.id.splash_img)).setImageBitmap(BetterImageGetter.getBitmap(this, R.drawable.splash6));
		mPreferencesUtil = new SharedPreferencesUtil(this);
		// Read once here, so the delayed task uses this value even if the preference changes
		// during the wait.
		isFirst = mPreferencesUtil.getBoolean("isFirst", true);
		
		findViewById(R.id.splash_blocker).setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes every touch on the blocker so nothing beneath it reacts
				// while the splash is showing.
				return true;
			}
		});
		
		// The Handler is bound to the main thread's looper, so the Runnable runs on the UI thread
		// after 3000 ms.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (isFinishing()) {
					// left with back during the wait
					return;
				}
				if (isFirst) {
					startActivity(new Intent(Splash.this,
							S00ViewPager.class));
				} else {
					startActivity(new Intent(Splash.this, S01_Main.class));
				}
				// Finishing here keeps back from the next screen from returning to the splash.
				finish();
			}
		}, 3000);
	}
}

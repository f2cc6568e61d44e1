/*
 * Shows the first-run guide as a swipeable pager of three full-screen images, built on demand by
 * an inline PagerAdapter. Only the last page reacts to a tap. That tap stores isFirst as false,
 * opens S01_Main and closes the guide.
 */
package com.dralanix.emoword.screen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dralanix.emoword.R;
import com.dralanix.emoword.widget.SharedPreferencesUtil;

import pelnovex.image.BetterImageGetter;

/**
 * The guide shown on first run; tapping its last page ends it for good and opens the main screen.
 */
public class S00ViewPager extends FragmentActivity {
	private static final int[] PAGES = { R.drawable.guide1, R.drawable.guide2, R.drawable.guide3 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s00_viewpager);
		((ViewPager) findViewById(R.id.s00_pager)).setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return PAGES.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the ImageView itself as the page key, so an identity
				// comparison is enough.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView page = new ImageView(S00ViewPager.this);
				page.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// Each time a page is created its bitmap is decoded anew, so a page the pager
				// destroyed and rebuilds costs another decode.
				page.setImageBitmap(BetterImageGetter.getBitmap(S00ViewPager.this, PAGES[position]));
				// With three pages only position 2 gets a click listener; the earlier pages can
				// only be swiped.
				if (position == PAGES.length - 1) {
					page.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							finishGuide();
						}
					});
				}
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// The pager destroys pages that are far from the current one. Removing the view
				// here keeps the container from holding them.
				container.removeView((View) object);
			}
		});
	}

	private void finishGuide() {
		new SharedPreferencesUtil(this).setBoolean("isFirst", false);
		startActivity(new Intent(this, S01_Main.class));
		// Closing the guide takes it off the back stack, so Back from the main screen does not
		// return to it.
		finish();
	}
}

/*
 * Search screen whose action bar overlays the content and shows a custom title layout. Each text
 * change from the LazySearchEditText goes to the W06_Search fragment, whose boolean result hides
 * the overlay view on true and shows it on false. The back view starts S01_Main and finishes this
 * screen.
 */
package com.dralanix.emoword.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Window;
import com.dralanix.emoword.R;
import com.dralanix.emoword.widget.W06_Search;

import pelnovex.widget.LazySearchEditText;
import pelnovex.widget.LazySearchEditText.OnTextChangeListener;

public class S05_Search extends SherlockFragmentActivity {
	private W06_Search searchFrag;
	private View overlay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		getSupportActionBar().setBackgroundDrawable(
				getResources().getDrawable(R.drawable.s01_abs_bg));
		setContentView(R.layout.s05_search);
		addTitle();
		findViewById(R.id.s05_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Starting S01_Main and then finishing keeps the search screen off the back stack.
				startActivity(new Intent(S05_Search.this, S01_Main.class));
				finish();
			}
		});
		LazySearchEditText searchEt = (LazySearchEditText) findViewById(R.id.s05_search);
		searchEt.setOnTextChangeListener(new OnTextChangeListener() {

			@Override
			public void onTextChanged(String text) {
				// searchFrag and overlay are assigned only at the end of onCreate, so this relies
				// on no text change arriving before then.
				if (searchFrag.search(text)) {
					overlay.setVisibility(View.INVISIBLE);
				} else {
					overlay.setVisibility(View.VISIBLE);
				}
			}
		});
		searchFrag = (W06_Search) getSupportFragmentManager()
				.findFragmentById(R.id.s05_frag);
		overlay = findViewById(R.id.s05_overlay);
	}

	public void addTitle() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// setDisplayOptions(int) replaces the whole flag set, leaving only the custom view shown.
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.s05_search_title);
	}
}

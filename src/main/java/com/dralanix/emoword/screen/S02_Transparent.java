/*
 * Shows a layout holding a W01_FragmentContainer, gives it one W02_WordFragment and one
 * W03_FavFragment through the support fragment manager, and closes the screen as soon as it is
 * paused.
 */
package com.dralanix.emoword.screen;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.dralanix.emoword.R;
import com.dralanix.emoword.widget.IEmowordFrag;
import com.dralanix.emoword.widget.W01_FragmentContainer;
import com.dralanix.emoword.widget.W02_WordFragment;
import com.dralanix.emoword.widget.W03_FavFragment;

public class S02_Transparent extends SherlockFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s02_main);
		W01_FragmentContainer fragHolder = (W01_FragmentContainer) findViewById(R.id.s02_fragContainer);
		IEmowordFrag[] frags = new IEmowordFrag[] { new W02_WordFragment(),
				new W03_FavFragment() };
		fragHolder.setEmoFragment(getSupportFragmentManager(), frags);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Finishing on pause means the screen never survives being covered or left; coming back
		// needs a fresh launch.
		finish();
	}

}

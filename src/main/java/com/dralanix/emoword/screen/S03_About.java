/*
 * Shows the About screen with a custom action-bar title and the installed app's version name.
 * onCreate requests the overlay action bar feature, sets the layout, then addTitle replaces the
 * bar's content with a custom title view. The back control returns to S01_Main.
 */
package com.dralanix.emoword.screen;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Window;
import com.dralanix.emoword.R;

public class S03_About extends SherlockActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which comes two steps later.
		requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		getSupportActionBar().setBackgroundDrawable(
				getResources().getDrawable(R.drawable.s01_abs_bg));
		setContentView(R.layout.s03_about);
		addTitle();
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This starts S01_Main explicitly and then finishes, so the About screen is not
				// left on the back stack.
				startActivity(new Intent(S03_About.this, S01_Main.class));
				finish();
			}
		});
		
	    //设置版本号
	    TextView tv = (TextView)findViewById(R.id.textView1);
	    // If the package lookup fails, getVersionName returns null and string concatenation shows
	    // the label followed by the text null.
	    tv.setText("当前版本：" + getVersionName(this));
	}
	
	public void addTitle(){
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Passing DISPLAY_SHOW_CUSTOM as the whole option set replaces the flags set above, so
		// only the custom view is displayed.
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.s03_title);
		// s03_title_tv can only be found after setCustomView has put s03_title into the action
		// bar.
		final TextView tv = (TextView)findViewById(R.id.s03_title_tv);
		tv.setText("关于");
	}
	
	public String getVersionName(Context context) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packInfo = null;
		String versionName = null;
		try {
			// Flag 0 requests the basic package info, which is enough to read versionName.
			packInfo = packageManager.getPackageInfo(context.getPackageName(),0);
			versionName = packInfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
	
}

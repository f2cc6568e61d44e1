/*
 * Shows a list of string choices in a title-less dialog with a separate button that closes it. A
 * tap on a row reports the row position to the listener and then closes the dialog, while the row
 * coloring comes from IOS7_SelectorAdapter.
 */
package pelnovex.dialog.iosdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import david.lib.R;

public class IOS7_Selector extends AlertDialog{
	/**
	 * Receives null as the dialog argument and the tapped row position as the which value.
	 */
	private DialogInterface.OnClickListener mListner;
	private IOS7_SelectorAdapter mAdapter;
	
	public IOS7_Selector(Context context, String[] items, DialogInterface.OnClickListener listener) {
		super(context);
		mAdapter = new IOS7_SelectorAdapter(context, items);
		mListner = listener;
		// Called in the constructor so that it runs before onCreate sets the content view.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
	public void setLastOneRed(boolean isLastOneRed) {
		mAdapter.setLastOneRed(isLastOneRed);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ios7_alertdialog);
	    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
	    ListView lv = (ListView) findViewById(R.id.global_selector_list);
	    lv.setAdapter(mAdapter);
	    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mListner != null)
					mListner.onClick(null, position);
				dismiss();
			}
		});
	    
	    // Closes the dialog without calling the listener, so a cancel is not reported.
	    findViewById(R.id.global_selector_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}

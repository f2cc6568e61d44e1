/*
 * Turns a string array into one text row per entry, with the last row optionally colored
 * differently from the rest. The row's TextView is stored as the view tag, so recycled rows skip
 * findViewById.
 */
package pelnovex.dialog.iosdialogs;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import david.lib.R;

public class IOS7_SelectorAdapter extends BaseAdapter{
	private Context mContext;
	private String[] items;
	private boolean isLastOneRed;
	
	public IOS7_SelectorAdapter(Context context, String[] items) {
		mContext = context;
		this.items = items;
	}

	public void setLastOneRed(boolean isLastOneRed) {
		this.isLastOneRed = isLastOneRed;
	}

	public int getCount() {
		return items.length;
	}

	public Object getItem(int position) {
		return items[position];
	}

	public long getItemId(int position) {
		// Every row gets id 0, so callers must use the position rather than the id.
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv;
		if (convertView == null){
			LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = li.inflate(R.layout.ios7_alertdialog_item,null);
			
			tv = (TextView) convertView.findViewById(R.id.global_selector_item);
			convertView.setTag(tv);
		}else{
			tv = (TextView) convertView.getTag();
		}

		tv.setText(items[position]);
		// Both branches set a color because recycled rows keep whatever color they had before. For
		// example, with 3 items and the flag on, only position 2 takes the first color.
		if (isLastOneRed && position==items.length-1)
			tv.setTextColor(Color.parseColor("#cf4b3e"));
		else
			tv.setTextColor(Color.parseColor("#2470d0"));
		
		return convertView;
	}
}

/*
 * Shows a list of words, one row each, with a favourite icon when the adapter allows it and the
 * word is marked favourite. The caller passes the list with setData before the view is drawn.
 * getView reuses rows through a holder kept in each row's tag, and deleteItemIn removes entries
 * from that same list.
 */
package com.dralanix.emoword.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralanix.emoword.R;
import com.dralanix.emoword.model.Emoword;

import pelnovex.image.BetterImageGetter;

import java.util.List;

public class WordListAdapter extends BaseAdapter {
	/**
	 * This is the list object the caller passed to setData, not a copy. It is null until setData
	 * runs, so getCount fails if called first.
	 */
	private List<Emoword> mWords;
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * When false, the icon stays hidden even for favourite words.
	 */
	private boolean showFavIcon;

	public WordListAdapter(Context context, boolean showFavIcon) {
		mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.showFavIcon = showFavIcon;
	}

	public void setData(List<Emoword> words) {
		mWords = words;
	}

	/**
	 * Out-of-range positions are ignored. Removal changes the caller's list, and no change
	 * notification is sent here.
	 */
	public void deleteItemIn(int position) {
		if (position < 0) {
			return;
		}
		if (position >= mWords.size()) {
			return;
		}
		mWords.remove(position);
	}

	@Override
	public int getCount() {
		return mWords.size();
	}

	@Override
	public Object getItem(int position) {
		return mWords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.w02_word, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView
					.findViewById(R.id.w02_word_name);
			holder.fav = (ImageView) convertView
					.findViewById(R.id.w02_word_fav);
			// The bitmap is loaded only when a row is first inflated, and recycled rows keep it.
			holder.fav.setImageBitmap(BetterImageGetter.getBitmap(mContext,
					R.drawable.w02_word_fav));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(mWords.get(position).getContent());
		if (showFavIcon && mWords.get(position).isFav()) {
			holder.fav.setVisibility(ImageView.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the icon's space in the row.
			holder.fav.setVisibility(ImageView.INVISIBLE);
		}
		return convertView;
	}

	private class ViewHolder {
		TextView name;
		ImageView fav;
	}
}

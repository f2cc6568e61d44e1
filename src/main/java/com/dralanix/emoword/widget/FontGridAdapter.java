/*
 * Fills the fonts grid from a list set by setData. Until then it reports zero items. Each cell is
 * inflated once and reused, its name is set directly and its preview is loaded by the shared
 * ImageLoader.
 */
package com.dralanix.emoword.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dralanix.emoword.R;
import com.dralanix.emoword.model.Emofont;

import java.util.List;

/**
 * The fonts tab's grid: each font's preview image and name.
 */
public class FontGridAdapter extends BaseAdapter {
	private List<Emofont> mFonts;
	private LayoutInflater mInflater;

	public FontGridAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void setData(List<Emofont> fonts) {
		// Only stores the list. Nothing here tells the grid to redraw.
		mFonts = fonts;
	}

	@Override
	public int getCount() {
		// Gives 0 while no list has been set, so the grid is empty rather than failing.
		return mFonts == null ? 0 : mFonts.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getView have no null check; they are only reached once getCount is above 0,
		// which needs a list.
		return mFonts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids follow list order, not fonts.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.w04_font, parent, false);
		}
		Emofont font = mFonts.get(position);
		((TextView) convertView.findViewById(R.id.w04_font_name)).setText(font.getName());
		// Called on every bind, so a reused cell is given the preview link of its new font.
		ImageLoader.getInstance().displayImage(font.getPreview(),
				(ImageView) convertView.findViewById(R.id.w04_font_img));
		return convertView;
	}
}

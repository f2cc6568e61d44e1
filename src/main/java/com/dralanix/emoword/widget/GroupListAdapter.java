/*
 * Shows a two-level list of Emogroup in an expandable list: the top rows are parent groups and
 * getChildren gives each one's child rows. One selection is kept as a group position plus a child
 * position, where a child position below 0 means the parent row itself. Both row kinds go through
 * bind, which reuses or inflates a TextView and paints the selected row in COLOR_SELECTED and
 * every other row transparent.
 */
package com.dralanix.emoword.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dralanix.emoword.model.Emogroup;

import java.util.List;

/**
 * Parent groups with their child groups; the chosen one is highlighted.
 */
public class GroupListAdapter extends BaseExpandableListAdapter {
	private static final int COLOR_SELECTED = Color.parseColor("#ffe0b2");
	private List<Emogroup> mGroups;
	private LayoutInflater mInflater;
	/**
	 * Until setSelected is called, group 0 with child 0 is selected, so the first child of the
	 * first parent is highlighted.
	 */
	private int selectedGroup = 0;
	private int selectedChild = 0;

	public GroupListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void setData(List<Emogroup> groups) {
		mGroups = groups;
	}

	/** childPosition -1 selects the parent itself */
	public void setSelected(int groupPosition, int childPosition) {
		selectedGroup = groupPosition;
		selectedChild = childPosition;
	}

	@Override
	public int getGroupCount() {
		// setData must come before the list asks for rows; unlike the fonts grid there is no null
		// check here.
		return mGroups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mGroups.get(groupPosition).getChildren().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mGroups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mGroups.get(groupPosition).getChildren().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// The ids are the groups' own ids, which hasStableIds reports as stable.
		return mGroups.get(groupPosition).getId();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return ((Emogroup) getChild(groupPosition, childPosition)).getId();
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A parent row is highlighted only when the child position is negative: setSelected(2, -1)
		// marks the third parent, while setSelected(2, 0) marks its first child and not the
		// parent.
		return bind(convertView, parent, android.R.layout.simple_expandable_list_item_1,
				(Emogroup) getGroup(groupPosition), groupPosition == selectedGroup && selectedChild < 0);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		return bind(convertView, parent, android.R.layout.simple_list_item_1,
				(Emogroup) getChild(groupPosition, childPosition),
				groupPosition == selectedGroup && childPosition == selectedChild);
	}

	private View bind(View convertView, ViewGroup parent, int layout, Emogroup group, boolean selected) {
		// Both layouts have a TextView as their root, so the cast holds for inflated and reused
		// views alike.
		TextView tv = (TextView) (convertView != null ? convertView : mInflater.inflate(layout, parent, false));
		tv.setText(group.getName());
		// The background is always set, including transparent, because a reused row may still
		// carry the highlight of its previous group.
		tv.setBackgroundColor(selected ? COLOR_SELECTED : Color.TRANSPARENT);
		return tv;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}

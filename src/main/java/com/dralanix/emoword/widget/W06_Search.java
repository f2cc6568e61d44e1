/*
 * Shows a two-level group list beside a list of words. Picking a group or sub-group, or running
 * search, fills the word list and sets the breadcrumb to the chosen path. lastGroupId and
 * lastQuery record which of the two last filled the list, so onHiddenChanged can rebuild it when
 * the fragment is shown again. Tapping a word raises its use count, copies its content to the
 * clipboard and may close the activity, while a long press toggles its favourite flag; both save
 * the change through the DAO before redrawing.
 */
package com.dralanix.emoword.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.dralanix.emoword.R;
import com.dralanix.emoword.dao.GetEmogroup;
import com.dralanix.emoword.dao.GetEmoword;
import com.dralanix.emoword.dao.UpdateEmoword;
import com.dralanix.emoword.model.Emogroup;
import com.dralanix.emoword.model.Emoword;

import pelnovex.system.ClipboardHelper;

import java.util.ArrayList;
import java.util.List;

public class W06_Search extends SherlockFragment implements ExpandableListView.OnChildClickListener,
		ExpandableListView.OnGroupClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private ExpandableListView groupList;
	private GroupListAdapter groupAdapter;
	private ListView wordList;
	private WordListAdapter wordAdapter;
	private W05_Breadcrumb bread;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Both adapters start with empty lists; they are filled only by a group click or a search.
		View ret = inflater.inflate(R.layout.w02_main, container, false);
		groupList = (ExpandableListView) ret.findViewById(R.id.w02_group);
		groupAdapter = new GroupListAdapter(getSherlockActivity());
		groupAdapter.setData(new ArrayList<Emogroup>());
		groupList.setAdapter(groupAdapter);
		groupList.setOnChildClickListener(this);
		groupList.setOnGroupClickListener(this);
		bread = (W05_Breadcrumb) ret.findViewById(R.id.w02_bread);
		wordList = (ListView) ret.findViewById(R.id.w02_word);
		wordAdapter = new WordListAdapter(getSherlockActivity(), true);
		wordAdapter.setData(new ArrayList<Emoword>());
		wordList.setOnItemClickListener(this);
		wordList.setOnItemLongClickListener(this);
		wordList.setAdapter(wordAdapter);
		return ret;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Selection is recorded before notifyDataSetChanged so the highlighted child redraws;
		// returning true consumes the click.
		groupAdapter.setSelected(groupPosition, childPosition);
		groupAdapter.notifyDataSetChanged();
		Emogroup g = (Emogroup) groupAdapter.getGroup(groupPosition);
		Emogroup c = (Emogroup) groupAdapter.getChild(groupPosition,
				childPosition);
		bread.setBreadcrumb(new String[] { g.getName(), c.getName() });
		switchGroup(c.getId());
		return true;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		Emogroup g = (Emogroup) groupAdapter.getGroup(groupPosition);
		// A group with children returns false so the list handles the click itself by expanding or
		// collapsing it; only childless groups load words directly, with child index -1 meaning
		// the group itself is selected.
		if (g.getChildren().size() > 0) {
			return false;
		}
		groupAdapter.setSelected(groupPosition, -1);
		groupAdapter.notifyDataSetChanged();
		bread.setBreadcrumb(new String[] { g.getName() });
		switchGroup(g.getId());
		return true;
	}

	/**
	 * Id of the group whose words were last loaded; it stays 0 until a group is chosen, so an
	 * unhide before any choice reloads group 0.
	 */
	private int lastGroupId;
	/** the last search shown, until a group is chosen */
	private String lastQuery;

	private void switchGroup(int gid) {
		// Replaces the word list with the group's words and clears lastQuery, so a later unhide
		// reloads this group rather than the old search; selecting row 0 starts the new list at
		// the top.
		wordAdapter.setData(GetEmoword.getAllInGroup(gid));
		lastGroupId = gid;
		lastQuery = null;
		wordAdapter.notifyDataSetChanged();
		wordList.setSelection(0);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// refresh the list when shown again
		if (!hidden) {
			if (lastQuery != null) {
				search(lastQuery);
			} else {
				switchGroup(lastGroupId);
			}
		}
	};

	/**
	 * Mark word to Fav
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The flag is flipped on the object itself, saved, then the list redrawn; the toast
		// reflects the new state, so a word that was already a favourite shows the cancel message.
		Emoword w = (Emoword) wordAdapter.getItem(position);
		w.setFav(!w.isFav());
		UpdateEmoword.setFav(w);
		wordAdapter.notifyDataSetChanged();

		if (w.isFav()) {
			Toast.makeText(getSherlockActivity(), R.string.AlreadyAddToFav,
			 Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(
					getSherlockActivity(),
					R.string.AlreadyCancelFav,
					Toast.LENGTH_SHORT).show();
		}
		return true;
	}

	/**
	 * Copy word to clipboard.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Emoword w = (Emoword) wordAdapter.getItem(position);
		// update useTime
		w.setUseTime(w.getUseTime() + 1);
		UpdateEmoword.setUseTime(w);

		// send to clip board
		ClipboardHelper.setText(getSherlockActivity(), w.getContent());		
		Toast.makeText(
				getSherlockActivity(),
				R.string.CopyToClipboard,
				Toast.LENGTH_SHORT).show();
		
		SharedPreferencesUtil shared=new SharedPreferencesUtil(getActivity());		
		// Closing after a copy is on unless the copyExit preference is set to false.
		boolean copyExit=shared.getBoolean("copyExit", true);//退出设置		
			
		if(copyExit){
			System.out.println("copyExit--" +copyExit);
			getSherlockActivity().finish();	
		}		
	}

	public boolean search(String query) {
		// When no parent group matches, returns false and leaves both lists, the breadcrumb and
		// lastQuery as they were.
		List<Emogroup> parents = GetEmogroup.searchForParentsContains(query);
		if (parents.size() > 0) {
			lastQuery = query;
			groupAdapter.setData(parents);
			groupAdapter.notifyDataSetChanged();
			// Only the first matching parent is expanded; its first child, or the parent itself
			// when it has none, is the group searched for words, and the breadcrumb names that
			// path. lastGroupId is left unchanged.
			groupList.expandGroup(0);
			Emogroup p = parents.get(0);
			if (p.getChildren().size() > 0) {
				bread.setBreadcrumb(new String[] { p.getName(),
						p.getChildren().get(0).getName() });
				wordAdapter.setData(GetEmoword.searchInGroup(query, p
						.getChildren().get(0).getId()));
			} else {
				bread.setBreadcrumb(new String[] { p.getName() });
				wordAdapter.setData(GetEmoword.searchInGroup(query, p.getId()));
			}
			wordAdapter.notifyDataSetChanged();
			return true;
		} else {
			return false;
		}
	}
}

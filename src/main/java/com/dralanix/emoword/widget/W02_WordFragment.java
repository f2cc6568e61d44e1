/*
 * Pairs an expandable list of parent groups and their subgroups with a list of the words in the
 * chosen group, plus a breadcrumb naming that choice. onCreateView loads all parent groups,
 * expands the first and shows its first subgroup, or the parent itself if it has none. Clicks on a
 * child or on a childless group go through switchGroup, which reloads the words and records
 * lastGroupId. Tapping a word counts a use, copies its content to the clipboard and may close the
 * activity. Long-pressing a word toggles its favourite flag, and both changes are written back
 * through UpdateEmoword.
 */
package com.dralanix.emoword.widget;

import android.content.Context;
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

import java.util.List;

public class W02_WordFragment extends SherlockFragment implements IEmowordFrag, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private ExpandableListView groupList;
    private GroupListAdapter groupAdapter;
    private ListView wordList;
    private WordListAdapter wordAdapter;
    private W05_Breadcrumb bread;

    /**
     * Id of the group whose words are shown; set in onCreateView and switchGroup, and used to
     * reload the list when the fragment becomes visible again.
     */
    private int lastGroupId;

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.EmotionLib);
    }

    @Override
    public SherlockFragment getFragment() {
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.w02_main, container, false);
        groupList = (ExpandableListView) v.findViewById(R.id.w02_group);
        groupAdapter = new GroupListAdapter(getSherlockActivity());
        List<Emogroup> groupData = GetEmogroup.getAllParents();
        groupAdapter.setData(groupData);
        groupList.setAdapter(groupAdapter);
        groupList.setOnChildClickListener(this);
        groupList.setOnGroupClickListener(this);
        bread = (W05_Breadcrumb) v.findViewById(R.id.w02_bread);

        wordList = (ListView) v.findViewById(R.id.w02_word);

        wordAdapter = new WordListAdapter(getSherlockActivity(), true);
        wordList.setOnItemClickListener(this);
        wordList.setOnItemLongClickListener(this);
        // Expects getAllParents to return at least one group, since index 0 is expanded and read
        // here without a check.
        groupList.expandGroup(0);
        Emogroup pa = groupData.get(0);
        // With subgroups, the first one is chosen: a parent P with children C1 and C2 gives the
        // breadcrumb P-C1 and loads C1's words; otherwise P's own words are loaded.
        if (pa.getChildren().size() > 0) {
            bread.setBreadcrumb(new String[] { pa.getName(), pa.getChildren().get(0).getName() });
            lastGroupId = pa.getChildren().get(0).getId();
            wordAdapter.setData(GetEmoword.getAllInGroup(pa.getChildren().get(0).getId()));
        } else {
            bread.setBreadcrumb(new String[] { pa.getName() });
            lastGroupId = pa.getId();
            wordAdapter.setData(GetEmoword.getAllInGroup(pa.getId()));
        }
        wordList.setAdapter(wordAdapter);
        return v;
    }

    @Override
    public void refreshData() {
        // do nothing
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        groupAdapter.setSelected(groupPosition, childPosition);
        groupAdapter.notifyDataSetChanged();

        Emogroup pa = (Emogroup) groupAdapter.getGroup(groupPosition);
        Emogroup ch = (Emogroup) groupAdapter.getChild(groupPosition, childPosition);

        bread.setBreadcrumb(new String[] { pa.getName(), ch.getName() });

        switchGroup(ch.getId());
        return true;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Only a childless group is handled here; returning true consumes the click so no default
        // expand/collapse runs, while a group with children returns false and keeps that default.
        boolean rt = false;
        Emogroup pa = (Emogroup) groupAdapter.getGroup(groupPosition);
        if (pa.getChildren().size() <= 0) {
            groupAdapter.setSelected(groupPosition, -1);
            groupAdapter.notifyDataSetChanged();

            bread.setBreadcrumb(new String[] { pa.getName() });

            switchGroup(pa.getId());
            rt = true;
        }
        return rt;
    }

    /**
     * Replaces the adapter's words with a fresh query and notifies the list; both click handlers
     * and onHiddenChanged use it.
     */
    private void switchGroup(int groupId) {
        wordAdapter.setData(GetEmoword.getAllInGroup(groupId));
        lastGroupId = groupId;
        wordAdapter.notifyDataSetChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloading on becoming visible makes the list show the group's words as currently stored,
        // not as they were when it was hidden.
        if (!hidden) {
            switchGroup(lastGroupId);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Emoword word = (Emoword) wordAdapter.getItem(position);
        // Flips the flag in memory, persists it, then redraws, and the toast reports the new
        // state.
        word.setFav(!word.isFav());
        UpdateEmoword.setFav(word);
        wordAdapter.notifyDataSetChanged();

        if (word.isFav()) {
            Toast.makeText(getSherlockActivity(), R.string.AlreadyAddToFav, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getSherlockActivity(), R.string.AlreadyCancelFav, Toast.LENGTH_SHORT).show();
        }
        // True consumes the long press, so onItemClick does not also fire for it.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Emoword word = (Emoword) wordAdapter.getItem(position);
        // The use count goes up by one per tap, so 3 becomes 4, before it is saved.
        word.setUseTime(word.getUseTime() + 1);
        UpdateEmoword.setUseTime(word);
        ClipboardHelper.setText(getSherlockActivity(), word.getContent());
        Toast.makeText(getSherlockActivity(), R.string.CopyToClipboard, Toast.LENGTH_SHORT).show();
		// The copyExit preference defaults to true, so unless it is turned off the activity closes
		// right after copying.
		boolean copyExit = new SharedPreferencesUtil(getActivity()).getBoolean("copyExit", true);
		if (copyExit) {
			System.out.println("copyExit--" + copyExit);
			getSherlockActivity().finish();
		}
    }
}

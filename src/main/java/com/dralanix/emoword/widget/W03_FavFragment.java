/*
 * Shows the user's saved emoticon words in two lists: an expandable group list with a Favourite
 * group, whose children are favourite subgroups, and a DIY group; and a word list with the entries
 * of the chosen group. Group and child clicks set the breadcrumb and go through switchGroup, which
 * loads the words and records lastGroupId. That id is the shared state that later reloads,
 * long-press menus and dialog actions read to decide whether they act on DIY or favourite entries.
 * A tap copies a word to the clipboard. A long press opens a three-option menu whose choice comes
 * back through onClick, and each change is written through the DAO classes before the list is
 * reloaded.
 */
package com.dralanix.emoword.widget;

import android.content.Context;
import android.content.DialogInterface;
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
import com.dralanix.emoword.dao.DeleteEmoword;
import com.dralanix.emoword.dao.GetEmogroup;
import com.dralanix.emoword.dao.GetEmoword;
import com.dralanix.emoword.dao.InsertEmoword;
import com.dralanix.emoword.dao.UpdateEmoword;
import com.dralanix.emoword.dialog.EditDialog;
import com.dralanix.emoword.model.Emogroup;
import com.dralanix.emoword.model.Emoword;

import pelnovex.dialog.iosdialogs.IOS7_Selector;
import pelnovex.system.ClipboardHelper;

import java.util.ArrayList;
import java.util.List;

public class W03_FavFragment extends SherlockFragment implements IEmowordFrag, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        DialogInterface.OnClickListener {
    /**
     * Synthetic ids for the two top-level groups built in onCreateView. onGroupClick and
     * switchGroup compare against them to tell the Favourite and DIY groups apart from each other
     * and from the subgroup ids they pass on.
     */
    private static final int GROUP_FAV_ID = -1;
    private static final int GROUP_DIY_ID = -2;
    /**
     * Id of the placeholder entry that switchGroup puts at the top of the DIY list. Tapping it
     * opens the add dialog and long presses on it are ignored. It equals GROUP_FAV_ID but is only
     * compared with word ids.
     */
    private static final int WORD_ADD_ID = -1;
    private ExpandableListView groupList;
    private GroupListAdapter groupAdapter;
    private ListView wordList;
    private WordListAdapter wordAdapter;
    private W05_Breadcrumb bread;

    /**
     * Group whose words are shown. It stays MIN_VALUE until a favourite subgroup or DIY has been
     * loaded, because initGroupData leaves it unchanged when the Favourite group has no subgroups.
     */
    private int lastGroupId = Integer.MIN_VALUE;
    /**
     * Position of the last long-pressed word, read by onClick once the menu choice comes back, so
     * it must be set before the selector is shown.
     */
    private int lastSelectPosition;

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.MyFavourite);
    }

    @Override
    public SherlockFragment getFragment() {
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.w02_main, container, false);
        groupList = (ExpandableListView) v.findViewById(R.id.w02_group);
        groupList.setOnChildClickListener(this);
        groupList.setOnGroupClickListener(this);
        groupAdapter = new GroupListAdapter(getSherlockActivity());
        bread = (W05_Breadcrumb) v.findViewById(R.id.w02_bread);

        wordList = (ListView) v.findViewById(R.id.w02_word);
        wordList.setOnItemClickListener(this);
        wordList.setOnItemLongClickListener(this);
        wordAdapter = new WordListAdapter(getSherlockActivity(), false);
        wordAdapter.setData(new ArrayList<Emoword>());
        wordList.setAdapter(wordAdapter);

        // Only the Favourite group gets children here, its subgroups from storage; clicking DIY
        // goes through onGroupClick's last branch and loads its list directly.
        List<Emogroup> groupData = new ArrayList<Emogroup>();
        Emogroup groupFav = new Emogroup(GROUP_FAV_ID, getString(R.string.Favourite), -1);
        Emogroup groupDiy = new Emogroup(GROUP_DIY_ID, getString(R.string.DIY), -1);
        groupFav.setChildren(GetEmogroup.getFavGroups());
        groupData.add(groupFav);
        groupData.add(groupDiy);

        groupAdapter.setData(groupData);
        groupList.setAdapter(groupAdapter);
        // Expands the Favourite group and shows its first subgroup so the word list is filled on
        // first display.
        groupList.expandGroup(0);

        Emogroup pa = groupData.get(0);
        initGroupData(pa);
        return v;
    }

    /**
     * Shows the first child of the given group, with the breadcrumb set to parent then child and
     * that child's favourites in the word list. With no children the breadcrumb holds only the
     * parent name, the list is emptied, and lastGroupId is not touched.
     */
    private void initGroupData(Emogroup pa) {
        if (pa.getChildren().size() > 0) {
            bread.setBreadcrumb(new String[] { pa.getName(), pa.getChildren().get(0).getName() });
            wordAdapter.setData(GetEmoword.getFavInGroup(pa.getChildren().get(0).getId()));
            lastGroupId = pa.getChildren().get(0).getId();
        } else {
            bread.setBreadcrumb(new String[] { pa.getName() });
            wordAdapter.setData(new ArrayList<Emoword>());
        }
        wordAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Highlights the tapped subgroup before loading it; returning true consumes the click.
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
        boolean rt = false;
        Emogroup pa = (Emogroup) groupAdapter.getGroup(groupPosition);
        // Three cases. A Favourite group with subgroups returns false so the list expands or
        // collapses it. An empty Favourite group clears the words and consumes the click. Any
        // other group, here DIY, is highlighted with child -1 and loaded.
        if (pa.getId() == GROUP_FAV_ID && pa.getChildren().size() > 0) {
            // let the list expand or collapse the favourite group
        } else if (pa.getId() == GROUP_FAV_ID && pa.getChildren().size() == 0) {
            bread.setBreadcrumb(new String[] { pa.getName() });
            wordAdapter.setData(new ArrayList<Emoword>());
            wordAdapter.notifyDataSetChanged();

            rt = true;
        } else {
            groupAdapter.setSelected(groupPosition, -1);
            groupAdapter.notifyDataSetChanged();

            bread.setBreadcrumb(new String[] { pa.getName() });

            switchGroup(pa.getId());
            rt = true;
        }
        return rt;
    }

    /**
     * DIY reads all DIY entries and prepends the add placeholder, so its list always has at least
     * one item and never takes the fallback. A favourite subgroup with no entries, such as after
     * its last word is unfavourited, falls back to the first favourite subgroup through
     * initGroupData. Only a non-empty result stores groupId in lastGroupId, and outside the
     * fallback the breadcrumb is left to callers.
     */
    private void switchGroup(int groupId) {
        List<Emoword> favInGroupData;
        if (groupId == GROUP_DIY_ID) {
            favInGroupData = GetEmoword.getAllDiy();
            Emoword ew = new Emoword();
            ew.setId(WORD_ADD_ID);
            ew.setContent(getString(R.string.AddDiyEmoword));
            favInGroupData.add(0, ew);
        } else {
            favInGroupData = GetEmoword.getFavInGroup(groupId);
        }
        if (favInGroupData.size() == 0) {
            initGroupData((Emogroup) groupAdapter.getGroup(0));
        } else {
            wordAdapter.setData(favInGroupData);
            lastGroupId = groupId;
            wordAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads the current group when the fragment is shown again, so changes made while it was
        // hidden appear.
        if (!hidden) {
            switchGroup(lastGroupId);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        boolean rt = false;
        // The DIY add placeholder gets no menu, and returning false leaves that long press
        // unhandled. Otherwise the position is saved for onClick and the options depend on whether
        // DIY or a favourite subgroup is shown. Their order must match onClick's cases for which.
        if (lastGroupId != GROUP_DIY_ID || ((Emoword) wordAdapter.getItem(position)).getId() != WORD_ADD_ID) {
            lastSelectPosition = position;

            String[] data;
            if (lastGroupId == GROUP_DIY_ID) {
                data = new String[] { getString(R.string.Edit), getString(R.string.ToTop), getString(R.string.Delete) };
            } else {
                data = new String[] { getString(R.string.EditAndSaveToDiy), getString(R.string.ToTop), getString(R.string.CancelFav) };
            }

            // This fragment is the selector's listener, so the chosen index arrives in onClick;
            // setLastOneRed marks the last option, Delete or CancelFav.
            IOS7_Selector s = new IOS7_Selector(getSherlockActivity(), data, this);
            s.setLastOneRed(true);
            s.show();
            rt = true;
        }
        return rt;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Emoword word = (Emoword) wordAdapter.getItem(position);
        // The placeholder opens an edit dialog prefilled with its own label text. A trimmed,
        // non-empty result is inserted as a new DIY entry and the DIY list is reloaded, while
        // blank input is ignored. Any other entry is copied to the clipboard.
        if (word.getId() == WORD_ADD_ID) {
            EditDialog ed = new EditDialog(getSherlockActivity(), word.getContent()) {

                @Override
                public void onOkClicked(String word) {
                    word = word.trim();
                    if (word.length() > 0) {
                        Emoword w = new Emoword(0, 0, "", "", false, word, System.currentTimeMillis(), false);
                        w.setContent(word);
                        InsertEmoword.insertIntoDiy(w);
                        switchGroup(GROUP_DIY_ID);
                    }
                }

            };
            ed.setTitle(getString(R.string.PleaseEditDiyEmo));
            ed.show();
        } else {
            ClipboardHelper.setText(getSherlockActivity(), word.getContent());
            Toast.makeText(getSherlockActivity(), R.string.CopyToClipboard, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Reads the entry at the saved long-press position from the list as now shown; lastGroupId
        // decides which menu the index belongs to.
        final Emoword word = (Emoword) wordAdapter.getItem(lastSelectPosition);
        if (lastGroupId == GROUP_DIY_ID) {
            // Diy
            switch (which) {
            case 0:
                // edit
                EditDialog ed = new EditDialog(getSherlockActivity(), word.getContent()) {

                    @Override
                    public void onOkClicked(String word) {
                        word = word.trim();
                        if (word.length() > 0) {
                            // The entry is read again at OK time instead of using the captured
                            // word, changed in place, saved, and the DIY list reloaded.
                            Emoword w = (Emoword) wordAdapter.getItem(lastSelectPosition);
                            w.setContent(word);
                            UpdateEmoword.updateDiy(w);
                            switchGroup(lastGroupId);
                        }
                    }

                };
                ed.setTitle(getString(R.string.PleaseEditDiyEmo));
                ed.show();
                break;
            case 1:
                // to top
                UpdateEmoword.updateDiy(word);
                break;

            case 2:
                // delete
                DeleteEmoword.deleteInDiy(word);
                break;
            }
        } else {
            // Fav
            switch (which) {
            case 0:
                // copy to diy
                EditDialog ed = new EditDialog(getSherlockActivity(), word.getContent()) {

                    @Override
                    public void onOkClicked(String word) {
                        word = word.trim();
                        if (word.length() > 0) {
                            // A new DIY entry is built from the edited text, and the favourite it
                            // came from is left as it is.
                            Emoword w = new Emoword(0, 0, "", "", false, word, System.currentTimeMillis(), false);
                            InsertEmoword.insertIntoDiy(w);
                        }
                    }

                };
                ed.setTitle(getString(R.string.PleaseEditDiyEmo));
                ed.show();
                break;
            case 1:
                // to top
                word.setTop(true);
                UpdateEmoword.setTop(word);
                break;
            // Cancelling clears the top flag and then the favourite flag, each saved by its own
            // call. If the reload below finds this subgroup empty, switchGroup falls back to the
            // first subgroup.
            case 2:
                // cancel fav
                word.setTop(false);
                UpdateEmoword.setTop(word);
                word.setFav(false);
                UpdateEmoword.setFav(word);
                break;
            }
        }
        // Runs for every choice, including the edit cases, where it reloads at once while the
        // dialog is still open; the DIY edit reloads again after OK.
        switchGroup(lastGroupId);
    }

    @Override
    public void refreshData() {
        // A null adapter means the view has not been created yet, so there is nothing to refresh.
        // Otherwise the Favourite group's subgroups are read again from storage before the current
        // group's words are reloaded.
        if (groupAdapter != null) {
            ((Emogroup) groupAdapter.getGroup(0)).setChildren(GetEmogroup.getFavGroups());
            groupAdapter.notifyDataSetChanged();
            switchGroup(lastGroupId);
        }
    }
}

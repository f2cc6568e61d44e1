/*
 * Refreshes the local library under one loading dialog, in two chained posts: groups first, then
 * words. Each success calls deleteAllInUpdate, then the insert into update, then insertFromUpdate,
 * in that order. Only the word success stores the new version, so any failure leaves
 * KEY_DB_VERSION at the last version reached. Every ending goes through finish, which closes the
 * dialog and shows a toast.
 */
package com.dralanix.emoword.dao;

import android.content.Context;
import android.widget.Toast;

import com.dralanix.emoword.R;
import com.dralanix.emoword.comm.EmoClient;
import com.dralanix.emoword.comm.GroupListHandler;
import com.dralanix.emoword.comm.WordListHandler;
import com.dralanix.emoword.dialog.LoadingDialog;
import com.dralanix.emoword.model.Emogroup;
import com.dralanix.emoword.model.Emoword;
import com.dralanix.emoword.widget.SharedPreferencesUtil;

import java.util.List;

/**
 * Fetches the back end's groups and the words newer than the version reached, page by page,
 * and merges them into the library through class_update and word_update.
 */
public class UpdateDatabase {
  /** the word version the library has reached */
  public static final String KEY_DB_VERSION = "dbVersion";

  private Context mContext;
  private SharedPreferencesUtil mShUtil;
  private LoadingDialog mDialog;

  public UpdateDatabase(Context context) {
    mContext = context;
    mShUtil = new SharedPreferencesUtil(context);
  }

  public void update() {
    mDialog = new LoadingDialog(mContext);
    mDialog.show();
    // under the dialog's context, which its cancel cancels
    EmoClient.post(mDialog.getContext(), new GroupListHandler(mDialog.getContext()) {

      @Override
      public void onParseSuccess(List<Emogroup> groupList) {
        DeleteEmogroup.deleteAllInUpdate();
        InsertEmogroup.insertGroupsIntoUpdate(groupList);
        InsertEmogroup.insertFromUpdate();
        // The word request is sent only after the groups have merged, so a failed group request
        // ends the update without asking for words.
        updateWords();
      }

      @Override
      public void onParseError() {
        finish(R.string.UpdateFailed);
      }
    });
  }

  private void updateWords() {
    // The stored version is sent with the request. It is 0 when nothing has been saved yet, which
    // asks for every word.
    EmoClient.post(mDialog.getContext(), new WordListHandler(mDialog.getContext(), mShUtil.getInt(KEY_DB_VERSION, 0)) {

      @Override
      public void onParseSuccess(List<Emoword> wordList, int version) {
        DeleteEmoword.deleteAllInUpdate();
        InsertEmoword.insertAllIntoUpdate(wordList);
        InsertEmoword.insertFromUpdate();
        // The version is stored only after insertFromUpdate has returned, so if the merge throws,
        // the next update asks again from the old version.
        mShUtil.setInt(KEY_DB_VERSION, version);
        finish(R.string.DbUpdated);
      }

      @Override
      public void onLatestVersion() {
        finish(R.string.AlreadyLatest);
      }

      @Override
      public void onParseError() {
        finish(R.string.UpdateFailed);
      }
    });
  }

  /**
   * Every outcome (updated, already latest or failed) ends here, so the dialog is always dismissed
   * before the toast appears.
   */
  private void finish(int msg) {
    mDialog.dismiss();
    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
  }
}

/*
 * Writes single changed fields of a word back by id: top, fav and use time go into word, and
 * content with a fresh use time goes into diy.
 */
package com.dralanix.emoword.dao;

import android.content.ContentValues;

import com.dralanix.emoword.model.Emoword;

import pelnovex.db.sqlite.SqliteDbHelper;

public class UpdateEmoword {
  public static void setTop(Emoword word) {
    ContentValues cv = new ContentValues();
    // Pinning stores the current time in milliseconds instead of 1, so a word pinned later gets a
    // larger value than one pinned earlier; unpinning writes 0.
    cv.put(DbConst.WORD_TOP_BOOL, word.isTop() ? System.currentTimeMillis() : 0);
    exec(DbConst.TABLE_WORD, cv, word.getId());
  }
  
  public static void setFav(Emoword word) {
    ContentValues cv = new ContentValues();
    cv.put(DbConst.WORD_FAV_BOOL, word.isFav() ? 1 : 0);
    exec(DbConst.TABLE_WORD, cv, word.getId());
  }
  
  public static void setUseTime(Emoword word) {
    ContentValues cv = new ContentValues();
    cv.put(DbConst.WORD_USETIME_INT, word.getUseTime());
    exec(DbConst.TABLE_WORD, cv, word.getId());
  }
  
  public static void updateDiy(Emoword word) {
    ContentValues cv = new ContentValues();
    cv.put(DbConst.WORD_CONTENT_TEXT, word.getContent());
    cv.put(DbConst.WORD_USETIME_INT, System.currentTimeMillis());
    exec(DbConst.TABLE_DIY, cv, word.getId());
  }

  /**
   * Matches rows on the id column of whichever table is passed, with the int id bound as a string.
   */
  private static void exec(String table, ContentValues cv, int id) {
    SqliteDbHelper.getDbHelper().update(table, cv,
        DbConst.WORD_ID_INT + "=?", new String[] { id + "" });
  }
}

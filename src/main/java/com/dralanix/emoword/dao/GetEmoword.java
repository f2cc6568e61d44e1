/*
 * Reads emoji words from the word table, or the diy table, into Emoword objects, most recently
 * used first. Each public method builds one SQL string and hands it to exec, which maps each
 * cursor row and turns the integer fav and top columns into booleans.
 */
package com.dralanix.emoword.dao;

import android.database.Cursor;

import com.dralanix.emoword.model.Emoword;

import pelnovex.db.sqlite.SqliteDbHelper;

import java.util.ArrayList;
import java.util.List;

public class GetEmoword {
  private static final String SQL_START = "select * from word";
  private static final String SQL_END_NORMAL = " order by " + DbConst.WORD_USETIME_INT + " desc";
  /**
   * Pinned words come first, then each block is sorted by use time. For example, a top=1 word used
   * long ago still comes before a top=0 word used just now.
   */
  private static final String SQL_END_FAV = " order by " + DbConst.WORD_TOP_BOOL + " desc, "
      + DbConst.WORD_USETIME_INT + " desc";

  public static List<Emoword> getAllInGroup(int classId) {
    return exec(SQL_START + " where " + DbConst.WORD_CLASSID_INT + " = " + classId + SQL_END_NORMAL);
  }

  public static List<Emoword> getAllDiy() {
    // The diy table is read with the same column mapping, so it needs every word column, including
    // classid, fav and top.
    return exec("select * from diy" + SQL_END_NORMAL);
  }

  public static List<Emoword> getFavInGroup(int classId) {
    return exec(SQL_START + " where " + DbConst.WORD_FAV_BOOL + " = 1" + " and "
        + DbConst.WORD_CLASSID_INT + " = " + classId + SQL_END_FAV);
  }

  public static List<Emoword> searchInGroup(String keyword, int classId) {
    // single quotes are doubled so the keyword stays inside its SQL string literal
    if (keyword != null) {
      keyword = keyword.replace("'", "''");
    }
    // The brackets make the name/tag OR bind before the AND on classid, so tag matches from other
    // groups are kept out.
    return exec(SQL_START + " where (" + DbConst.WORD_NAME_TEXT + " like '%" + keyword
        + "%' or " + DbConst.WORD_TAG_TEXT + " like '%" + keyword + "%')" + " and "
        + DbConst.WORD_CLASSID_INT + " =" + classId + SQL_END_NORMAL);
  }

  /**
   * Moves from the current row through each next one; the cursor must come back already on a row,
   * and null gives an empty list.
   */
  private static List<Emoword> exec(String sql) {
    List<Emoword> res = new ArrayList<Emoword>();
    Cursor cursor = SqliteDbHelper.getDbHelper().rawQuery(sql);
    if (cursor != null) {
      do {
        Emoword word = new Emoword(
            cursor.getInt(cursor.getColumnIndex(DbConst.WORD_ID_INT)), 
            cursor.getInt(cursor.getColumnIndex(DbConst.WORD_CLASSID_INT)),
            cursor.getString(cursor.getColumnIndex(DbConst.WORD_NAME_TEXT)), 
            cursor.getString(cursor.getColumnIndex(DbConst.WORD_TAG_TEXT)), 
            cursor.getInt(cursor.getColumnIndex(DbConst.WORD_FAV_BOOL)) != 0,
            cursor.getString(cursor.getColumnIndex(DbConst.WORD_CONTENT_TEXT)),
            cursor.getLong(cursor.getColumnIndex(DbConst.WORD_USETIME_INT)), 
            cursor.getInt(cursor.getColumnIndex(DbConst.WORD_TOP_BOOL)) != 0);
        res.add(word);
      } while (cursor.moveToNext());
      cursor.close();
    }
    return res;
  }

}

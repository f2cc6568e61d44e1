/*
 * Loads emoji groups from the class table into Emogroup objects, always sorted by id ascending. A
 * group whose parent column is -1 is top-level, and getAllParents and searchForParentsContains
 * fill each such parent's children with one more query per parent. A keyword search matches word
 * names and tags, and for parents also child group names. Each search first doubles single quotes
 * in the keyword before placing it in the SQL. Every query goes through exec, which turns each
 * cursor row into an Emogroup and closes the cursor.
 */
package com.dralanix.emoword.dao;

import android.database.Cursor;

import com.dralanix.emoword.model.Emogroup;

import pelnovex.db.sqlite.SqliteDbHelper;

import java.util.ArrayList;
import java.util.List;

public class GetEmogroup {
  private static final String SQL_START = "select * from class";
  private static final String SQL_END = " order by id asc";

  public static List<Emogroup> getFavGroups() {
    // Returns only groups that hold at least one word marked fav = 1. Each such group appears
    // once.
    return exec(SQL_START + " where id in ( select distinct classid from word where fav = 1)"
        + SQL_END);
  }

  public static List<Emogroup> getAllParents() {
    List<Emogroup> res = exec(SQL_START + " where " + DbConst.CLASS_PARENT_INT + " = -1"
        + SQL_END);
    for (Emogroup group : res) {
      group.setChildren(getFromParent(group.getId()));
    }
    return res;
  }

  public static List<Emogroup> searchForParentsContains(String s) {
    // The inner search yields ids of groups that hold a matching word, plus child groups whose own
    // name matches. The outer query keeps their parents. For example, if "cat" matches a word in
    // group 7 under parent 2, parent 2 is returned and its children are narrowed to matches under
    // 2.
    List<Emogroup> res = exec(SQL_START + " where id in (select distinct "
        + DbConst.CLASS_PARENT_INT + " from class where id in (" + getSqlSearch(s, true)
        + "))" + SQL_END);
    for (Emogroup group : res) {
      group.setChildren(searchForGroupsContains(s, group.getId()));
    }
    return res;
  }

  public static List<Emogroup> searchForGroupsContains(String s, int parentId) {
    // Group names are not searched here (false flag), so a child is listed only when it directly
    // holds a matching word or tag.
    return exec(SQL_START + " where id in (" + getSqlSearch(s, false) + ")"
        + " and " + DbConst.CLASS_PARENT_INT + " =" + parentId + " " + SQL_END);
  }

  private static String getSqlSearch(String s, boolean isForSearchGroupByParent) {
    s = escapeSql(s);
    String temp = "select " + DbConst.WORD_CLASSID_INT + " from " + DbConst.TABLE_WORD + " where "
        + DbConst.WORD_NAME_TEXT + " like '%" + s + "%' or " + DbConst.WORD_TAG_TEXT + " like '%"
        + s + "%'";
    if(isForSearchGroupByParent) {
      // Adds child groups whose own name matches, and leaves top-level rows (-1) out.
      temp += " union select id from class where name like '%" + s + "%' and " + DbConst.CLASS_PARENT_INT + " <>-1";
    }
    return temp;
  }

  /** Doubles single quotes so the keyword stays inside its SQL string literal. */
  private static String escapeSql(String s) {
    return s == null ? null : s.replace("'", "''");
  }

  public static List<Emogroup> getFromParent(int classId) {
    return exec(SQL_START + " where " + DbConst.CLASS_PARENT_INT + " = " + classId + SQL_END);
  }

  /**
   * Reads the row the cursor is at before the first moveToNext, so the cursor must come back
   * already on a row. A null cursor gives an empty list.
   */
  private static List<Emogroup> exec(String sql) {
    List<Emogroup> res = new ArrayList<Emogroup>();
    Cursor cursor = SqliteDbHelper.getDbHelper().rawQuery(sql);
    if (cursor != null) {
      do {
        Emogroup group = new Emogroup(cursor.getInt(cursor.getColumnIndex(DbConst.CLASS_ID_INT)),
            cursor.getString(cursor.getColumnIndex(DbConst.CLASS_NAME_TEXT)), cursor.getInt(cursor
                .getColumnIndex(DbConst.CLASS_PARENT_INT)));
        res.add(group);
      } while (cursor.moveToNext());
      cursor.close();
    }
    return res;
  }
}

/*
 * Inserts words into word, diy or the word_update staging table, and copies staged rows into word.
 * Each insert passes null for the first column and binds the other seven values from the Emoword.
 */
package com.dralanix.emoword.dao;

import com.dralanix.emoword.model.Emoword;

import pelnovex.db.sqlite.SqliteDbHelper;

import java.util.List;

public class InsertEmoword {
  /**
   * The leading null fills the id column, so the word's own id is never written.
   */
  private static final String SQL_WORD = "insert into word values(null,?,?,?,?,?,?,?)";
  private static final String SQL_DIY = "insert into diy values(null,?,?,?,?,?,?,?)";
  private static final String SQL_WORD_UPDATE = "insert into word_update values(null,?,?,?,?,?,?,?)";
  /**
   * Unlike the group copy, this has no id filter and leaves id out of the column list, so each run
   * appends every staged row again.
   */
  private static final String SQL_INSERT = "INSERT into word (classid, name, tag, fav, content, usetime, top) select classid,name, tag, fav, content, usetime, top from word_update";
  
  public static void insertIntoDiy(Emoword word) {
    exec(SQL_DIY, word);
  }

  public static void insertAll(List<Emoword> words) {
    for (Emoword word : words) {
      exec(SQL_WORD, word);
    }
  }
  
  public static void insertAllIntoUpdate(List<Emoword> words) {
    for (Emoword word : words) {
      exec(SQL_WORD_UPDATE, word);
    }
  }
  
  public static void insertFromUpdate() {
    SqliteDbHelper.getDbHelper().rawQuery(SQL_INSERT);
  }

  /**
   * Booleans are stored as 1 or 0, and the bind order groupId, name, tag, fav, content, usetime,
   * top must match the table's columns after id.
   */
  private static void exec(String sql, Emoword word) {
    SqliteDbHelper
        .getDbHelper()
        .execSQL(
            sql,
            new Object[] { word.getGroupId(), word.getName(),
                word.getTag(), word.isFav() ? 1 : 0, word.getContent(),
                word.getUseTime(), word.isTop() ? 1 : 0 });
  }
}

/*
 * Holds the database file name, schema version and the table and column names shared by the DAO
 * classes in this package, and sets up the shared SqliteDbHelper singleton that those classes
 * reach through SqliteDbHelper.getDbHelper().
 */
package com.dralanix.emoword.dao;

import android.content.Context;

import pelnovex.db.DbSource;
import pelnovex.db.sqlite.SqliteDbHelper;

public abstract class DbConst {
  private static final String DB_NAME = "emoword.db";
  /**
   * Passed with DB_NAME to the helper in init.
   */
  private static final int DB_VERSION = 1;
  /**
   * The two *_update tables are staging tables: rows are written there first and later copied into
   * class and word by the insertFromUpdate methods.
   */
  protected static final String TABLE_CLASS = "class";
  protected static final String TABLE_WORD = "word";
  protected static final String TABLE_DIY = "diy";
  protected static final String TABLE_TAG = "tag";
  protected static final String TABLE_TAGMAP = "tagmap";
  protected static final String TABLE_CLASS_UPDATE = "class_update";
  protected static final String TABLE_WORD_UPDATE = "word_update";

  /**
   * Several tables use the same "id" key column, so UpdateEmoword also uses WORD_ID_INT as the key
   * for the diy table.
   */
  protected static final String CLASS_ID_INT = "id";
  protected static final String CLASS_NAME_TEXT = "name";
  protected static final String CLASS_PARENT_INT = "parent";

  protected static final String WORD_ID_INT = "id";
  protected static final String WORD_CLASSID_INT = "classid";
  protected static final String WORD_TAG_TEXT = "tag";
  protected static final String WORD_NAME_TEXT = "name";
  protected static final String WORD_CONTENT_TEXT = "content";
  /**
   * Written as 1 or 0, while the top column, despite its name, receives a millisecond timestamp
   * from UpdateEmoword.setTop.
   */
  protected static final String WORD_FAV_BOOL = "fav";
  protected static final String WORD_USETIME_INT = "usetime";
  protected static final String WORD_TOP_BOOL = "top";

  protected static final String TAGMAP_ID_INT = "id";
  protected static final String TAGMAP_TAGID_INT = "tagid";
  protected static final String TAGMAP_WORDID_INT = "wordid";
  
  protected static final String TAG_ID_INT = "id";
  protected static final String TAG_NAME_TEXT = "name";

  /**
   * Takes a Context and passes DbSource.FROM_ASSET, DB_NAME and DB_VERSION to the shared helper.
   */
  public static void init(Context context) {
    SqliteDbHelper.getDbHelper().init(context, DbSource.FROM_ASSET,
        DB_NAME, DB_VERSION);
  }
}

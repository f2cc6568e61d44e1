/*
 * Empties either the class table or its class_update staging copy by passing a fixed DELETE
 * statement to the shared helper.
 */
package com.dralanix.emoword.dao;

import pelnovex.db.sqlite.SqliteDbHelper;

public class DeleteEmogroup {
  public static void deleteAll() {
    exec("delete from class");
  }
  
  public static void deleteAllInUpdate() {
    exec("delete from class_update");
  }

  private static void exec(String sql) {
    SqliteDbHelper.getDbHelper().rawQuery(sql);
  }
}

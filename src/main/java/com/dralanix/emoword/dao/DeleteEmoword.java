/*
 * Removes one word row from the diy table by its id, or clears the whole word_update staging
 * table.
 */
package com.dralanix.emoword.dao;

import com.dralanix.emoword.model.Emoword;

import pelnovex.db.sqlite.SqliteDbHelper;

public class DeleteEmoword {
  public static void deleteInDiy(Emoword word) {
    exec("diy", word.getId());
  }
  
  public static void deleteAllInUpdate() {
    SqliteDbHelper.getDbHelper().rawQuery("delete from word_update");
  }

  private static void exec(String table, int id) {
    // The int id is turned into a string to bind the single ? placeholder.
    SqliteDbHelper.getDbHelper().delete(table, "id =?", new String[] { id + "" });
  }
}

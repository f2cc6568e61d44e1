/*
 * Writes group rows as id, name and parent id, either straight into class or into the class_update
 * staging table, and can later copy staged rows into class.
 */
package com.dralanix.emoword.dao;

import com.dralanix.emoword.model.Emogroup;

import pelnovex.db.sqlite.SqliteDbHelper;

import java.util.List;

public class InsertEmogroup {
  private static final String SQL = "insert into class values(?,?,?)";
  private static final String SQL_UPDATE = "insert into class_update values(?,?,?)";
  /**
   * Copies only staged rows whose id is not already in class, so existing rows are kept; for
   * example, staged ids 1, 2 and 3 with class already holding 2 add only 1 and 3.
   */
  private static final String SQL_INSERT = 
      "INSERT into class SELECT * from class_update where id not in (select id from class)" ;
  public static void insertGroup(Emogroup group) {
    exec(SQL, group);
  }
  
  public static void insertGroups(List<Emogroup> groups) {
    for(Emogroup group : groups) {
      exec(SQL, group);
    }
  }
  
  public static void insertGroupsIntoUpdate(List<Emogroup> groups) {
    for(Emogroup group : groups) {
      exec(SQL_UPDATE, group);
    }
  }
  
  public static void insertFromUpdate() {
    SqliteDbHelper.getDbHelper().rawQuery(SQL_INSERT);
  }

  /**
   * Values bind positionally, so the table's columns must be in the order id, name, parent.
   */
  private static void exec(String sql, Emogroup group) {
    SqliteDbHelper.getDbHelper().execSQL(
        sql,
        new Object[] { group.getId(), group.getName(),
            group.getParentId() });
  }
}

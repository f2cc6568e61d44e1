/*
 * Carries an update request: table, new column values, WHERE clause and its arguments.
 */
package pelnovex.db;

import android.content.ContentValues;

public interface ISqlReqUpdate {
    String getTable();
    ContentValues getContentValues();
    String getSql();
    String[] getArgs();
}

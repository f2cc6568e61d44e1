/*
 * Lists the database calls DbHelper sends: rawQuery and query return an ISqlAdapter over their
 * rows, while execSQL, delete and update return nothing.
 */
package pelnovex.db;

import android.content.ContentValues;

/**
 * a database that DbHelper sends its requests to
 */
public interface IDbDriver {
    ISqlAdapter rawQuery(String sql);

    void execSQL(String sql, Object[] param);

    void delete(String table, String sql, String[] args);

    void update(String table, ContentValues cv, String sql, String[] args);

    ISqlAdapter query(boolean distinct, String table, String[] columns, String selection,
            String[] selectionArgs, String groupBy, String having, String orderBy, String limit);
}

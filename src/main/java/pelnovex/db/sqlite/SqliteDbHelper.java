/*
 * Owns one SQLiteDatabase for the process and runs raw SQL, writes and queries on it. init opens
 * it either from a bundled asset through SQLiteAssetHelper or with Context.openOrCreateDatabase.
 * init must run before any other instance method, because they all use mDb. The query methods
 * return cursors already moved to their first row, or null when there are no rows.
 */
package pelnovex.db.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import pelnovex.db.DbHelper;
import pelnovex.db.DbSource;

public class SqliteDbHelper {
    private static volatile SqliteDbHelper mHelper;
    private SQLiteDatabase mDb;
    private boolean isAsset;

    private SqliteDbHelper(){}

    public static SqliteDbHelper getDbHelper() {
        if(mHelper == null) {
            // Locks on the DbHelper class object, so this creation shares a lock with DbHelper's
            // singleton creation.
            synchronized (DbHelper.class) {
                if(mHelper == null) {
                    mHelper = new SqliteDbHelper();
                }
            }
        }

        return mHelper;
    }

    public void init(Context c, DbSource src, String fileName, int dbVersion) {
        isAsset = src == DbSource.FROM_ASSET;

        if(isAsset) {
            AssetDbGetter getter = new AssetDbGetter(c, fileName, dbVersion);
            mDb = getter.getWritableDatabase();
        } else {
            mDb = c.openOrCreateDatabase(fileName, Context.MODE_PRIVATE, null);
        }

        // A failed open is only logged; init returns normally and leaves mDb null.
        if(mDb == null) {
            Log.e(SqliteDbHelper.class.toString(), "Database open failed.");
        }
    }

    /** the cursor at its first row; one with no rows is closed and gives null */
    static Cursor atFirstRow(Cursor c) {
        // An empty cursor is closed here, so callers never receive one with no rows to read. A
        // null cursor passes through as null.
        if (c != null && !c.moveToFirst()) {
            c.close();
            return null;
        }
        return c;
    }

    /**
     * Each database method is synchronized on this helper, so calls from different threads run one
     * at a time.
     */
    public synchronized Cursor rawQuery(String sql) {
        return atFirstRow(mDb.rawQuery(sql, null));
    }

    public synchronized void execSQL(String sql, Object[] param) {
        mDb.execSQL(sql, param);
    }

    public synchronized void delete(String table, String sql, String[] args) {
        mDb.delete(table, sql, args);
    }

    public synchronized void update(String table, ContentValues cv, String sql, String[] args) {
        mDb.update(table, cv, sql, args);
    }

    public synchronized Cursor query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return atFirstRow(mDb.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit));
    }

    private class AssetDbGetter extends SQLiteAssetHelper {
        public AssetDbGetter(Context c, String dbName, int version) {
            super(c, dbName, null, version);
        }
    }
}

/*
 * Opens an Android SQLite database and forwards query, exec, delete and update calls to it. The
 * database comes either from SQLiteAssetHelper, for one shipped in assets, or from a private app
 * file. Every public operation is synchronized on the driver, so calls from several threads run
 * one at a time. Both query methods pass their new cursor to the same SqliteDbAdapter instance
 * through init and return that instance, so every query reuses one adapter object.
 */
package pelnovex.db.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import pelnovex.db.DbSource;
import pelnovex.db.IDbDriver;
import pelnovex.db.ISqlAdapter;

public class SqliteDbDriver implements IDbDriver {
    private SQLiteDatabase mDb;
    private boolean isAsset;
    private SqliteDbAdapter mAdapter;

    public SqliteDbDriver(Context c, DbSource src, String fileName, int dbVersion) throws Exception {
        isAsset = src == DbSource.FROM_ASSET;

        if(isAsset) {
            AssetDbGetter getter = new AssetDbGetter(c, fileName, dbVersion);
            mDb = getter.getWritableDatabase();
        } else {
            mDb = c.openOrCreateDatabase(fileName, Context.MODE_PRIVATE, null);
        }

        // A null result from either branch becomes a checked exception, so a constructed driver
        // never holds a null mDb.
        if(mDb == null) {
            throw new Exception("Database open failed.");
        }

        mAdapter = new SqliteDbAdapter();
    }

    @Override
    public synchronized ISqlAdapter rawQuery(String sql) {
        return mAdapter.init(mDb.rawQuery(sql, null));
    }

    @Override
    public synchronized void execSQL(String sql, Object[] param) {
        mDb.execSQL(sql, param);
    }

    @Override
    public synchronized void delete(String table, String sql, String[] args) {
        mDb.delete(table, sql, args);
    }

    @Override
    public synchronized void update(String table, ContentValues cv, String sql, String[] args) {
        mDb.update(table, cv, sql, args);
    }

    @Override
    public synchronized ISqlAdapter query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return mAdapter.init(mDb.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit));
    }

    /**
     * Passes a null cursor factory to SQLiteAssetHelper, so it uses its default cursors.
     */
    private class AssetDbGetter extends SQLiteAssetHelper {
        public AssetDbGetter(Context c, String dbName, int version) {
            super(c, dbName, null, version);
        }
    }
}

/*
 * Stand-in for ShareSDK's database helper (as MessageDao calls it): one SQLite database
 * holding the "message" table.
 */
package cn.sharesdk.framework.b.a;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class b extends SQLiteOpenHelper {
	private static b instance;

	private b(Context context) {
		super(context, "sharesdk.db", null, 1);
	}

	public static synchronized b a(Context context) {
		if (instance == null) {
			instance = new b(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table message (_id integer primary key autoincrement, post_time integer, message_data text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** inserts a row, gives its id */
	public long a(String table, ContentValues values) {
		return getWritableDatabase().insert(table, null, values);
	}

	/** deletes the rows that match, gives their count */
	public int a(String table, String whereClause, String[] whereArgs) {
		return getWritableDatabase().delete(table, whereClause, whereArgs);
	}

	/** the table's row count */
	public int a(String table) {
		return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), table);
	}

	public Cursor a(String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {
		return getReadableDatabase().query(table, columns, selection, selectionArgs, null, null, orderBy);
	}
}

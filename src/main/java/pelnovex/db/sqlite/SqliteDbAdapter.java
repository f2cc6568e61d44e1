/*
 * Exposes an Android Cursor through the ISqlAdapter interface, holding one cursor at a time.
 */
package pelnovex.db.sqlite;

import android.database.Cursor;

import pelnovex.db.ISqlAdapter;

public class SqliteDbAdapter implements ISqlAdapter {
    private Cursor mCursor;

    /** takes the cursor of a new query; the last query's cursor is done with and closed */
    public SqliteDbAdapter init(Cursor c) {
        if (mCursor != null) {
            mCursor.close();
        }
        // The new cursor is already on its first row, so a caller reads that row before calling
        // next. A null or empty cursor makes init return null.
        mCursor = SqliteDbHelper.atFirstRow(c);
        return mCursor == null ? null : this;
    }

    @Override
    public boolean next() throws Exception {
        return mCursor.moveToNext();
    }

    @Override
    public int getIndex(String colName) throws Exception {
        return mCursor.getColumnIndex(colName);
    }

    @Override
    public long columeLong(int index) throws Exception {
        return mCursor.getLong(index);
    }

    @Override
    public String columeString(int index) throws Exception {
        return mCursor.getString(index);
    }

    @Override
    public double columeDouble(int index) throws Exception {
        return mCursor.getDouble(index);
    }

    @Override
    public boolean columeBoolean(int index) throws Exception {
        // Booleans are read as integers, where any non-zero value counts as true.
        int i = (int)columeLong(index);
        return i != 0;
    }
}

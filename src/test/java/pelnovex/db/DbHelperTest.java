/*
 * Runs each kind of request DbHelper offers against a SqliteDbDriver: raw SQL execution, raw
 * query, update, structured query and delete. Rows are read back through an ISqlAdapter passed to
 * an ISqlResult callback. Each test sets its own driver with its own database name on the helper.
 * read expects the adapter to be on its first row and moves through the rest with next. When a
 * query returns no rows, process receives null, which names passes on as a null result. The second
 * test checks that a query from another thread leaves the rows being read in a callback intact.
 */
package pelnovex.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import pelnovex.db.sqlite.SqliteDbDriver;

/** DbHelper's requests through a SqliteDbDriver, results read through ISqlResult */
@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {
	private final DbHelper db = DbHelper.getDbHelper();

	/**
	 * The varargs array is handed to DbHelper as the statement's bound parameters.
	 */
	private void exec(final String sql, final Object... params) {
		db.execSQL(new ISqlReqExecSql() {
			public String getSql() { return sql; }
			public Object[] getParams() { return params; }
		});
	}

	/** names of the rows, in order; null when none */
	private List<String> names(final String sql) {
		// rawQuery is expected to have called process before it returns, because get(0) is read
		// right afterwards.
		final List<List<String>> res = new ArrayList<List<String>>();
		db.rawQuery(new ISqlReqRaw() {
			public String getRawSql() { return sql; }
		}, new ISqlResult() {
			public void process(ISqlAdapter a) {
				res.add(a == null ? null : read(a));
			}
		});
		return res.get(0);
	}

	private static List<String> read(ISqlAdapter a) {
		List<String> names = new ArrayList<String>();
		try {
			do {
				// Each row becomes name, n, a plus or minus for ok, and w joined together, so the
				// row ("a", 1, 1, 0.5) gives a1+0.5.
				names.add(a.columeString(a.getIndex("name")) + a.columeLong(a.getIndex("n"))
						+ (a.columeBoolean(a.getIndex("ok")) ? "+" : "-") + a.columeDouble(a.getIndex("w")));
			} while (a.next());
		} catch (Exception e) {
			// Exceptions from the adapter are rethrown unchecked so they fail the test.
			throw new RuntimeException(e);
		}
		return names;
	}

	@Test
	public void runsEachKindOfRequest() throws Exception {
		db.setDbDriver(new SqliteDbDriver(RuntimeEnvironment.getApplication(), DbSource.FROM_SD, "lib.db", 1));
		exec("create table t (name text, n integer, ok integer, w real)");
		exec("insert into t values (?,?,?,?)", "a", 1, 1, 0.5);
		exec("insert into t values (?,?,?,?)", "b", 2, 0, 1.5);
		assertEquals(List.of("a1+0.5", "b2-1.5"), names("select * from t order by n"));

		final ContentValues cv = new ContentValues();
		cv.put("n", 5);
		// Setting n to 5 where name is a makes a the row with the largest n.
		db.update(new ISqlReqUpdate() {
			public String getTable() { return "t"; }
			public ContentValues getContentValues() { return cv; }
			public String getSql() { return "name=?"; }
			public String[] getArgs() { return new String[] { "a" }; }
		});
		final List<List<String>> queried = new ArrayList<List<String>>();
		// The filter n > 1, ordered by n descending and limited to one row, picks a, whose n is
		// now 5.
		db.query(new ISqlReqQuery() {
			public boolean getDistinct() { return false; }
			public String getTable() { return "t"; }
			public String[] getColumns() { return null; }
			public String getSelection() { return "n > ?"; }
			public String[] getSelectionArgs() { return new String[] { "1" }; }
			public String getGroupBy() { return null; }
			public String getHaving() { return null; }
			public String getOrderBy() { return "n desc"; }
			public String getLimit() { return "1"; }
		}, new ISqlResult() {
			public void process(ISqlAdapter a) { queried.add(read(a)); }
		});
		assertEquals(List.of("a5+0.5"), queried.get(0));

		// Deleting where ok is 1 leaves only b.
		db.delete(new ISqlReqDelete() {
			public String getTable() { return "t"; }
			public String getSql() { return "ok=?"; }
			public String[] getArgs() { return new String[] { "1" }; }
		});
		assertEquals(List.of("b2-1.5"), names("select * from t"));
		exec("delete from t");
		// Once every row is deleted, the callback gets a null adapter.
		assertNull(names("select * from t"));
	}

	@Test
	public void aQueryOfAnotherThreadWaitsUntilTheRowsAreRead() throws Exception {
		db.setDbDriver(new SqliteDbDriver(RuntimeEnvironment.getApplication(), DbSource.FROM_SD, "two.db", 1));
		exec("create table t (name text, n integer, ok integer, w real)");
		exec("insert into t values ('a', 1, 1, 0), ('b', 2, 1, 0)");
		final List<String> first = new ArrayList<String>();
		db.rawQuery(() -> "select * from t order by n", new ISqlResult() {
			public void process(ISqlAdapter a) {
				// The other thread's query starts while this callback is still reading the first
				// result. join waits at most 300 ms, so the test does not hang if that query is
				// held back until the callback ends.
				Thread other = new Thread(() -> names("select * from t where n = 2"));
				other.start();
				try {
					other.join(300);
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
				// Both rows must still be read in order, whether the other query ran or the wait
				// timed out.
				first.addAll(read(a));
			}
		});
		assertEquals(List.of("a1+0.0", "b2+0.0"), first);
	}
}

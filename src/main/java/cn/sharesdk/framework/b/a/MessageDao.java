/*
 * Stores and reads rows of a "message" table through the object returned by b.a(context).
 * insertMessage writes one post_time/message_data row, deleteMessages removes rows by _id, and
 * getAllMessages returns every row packed into d objects whose b list holds the ids and whose a
 * string holds the joined message data. All public methods are static synchronized on the same
 * class lock, so calls from different threads run one at a time.
 */
package cn.sharesdk.framework.b.a;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

public class MessageDao {
    public static int TYPE_A = 0;
    public static int TYPE_B = 1;
    public static int TYPE_C = 2;

    public static synchronized long insertMessage(Context context, String data, long times) {
        // Stays -1 when data is null or only whitespace, and in that case nothing is passed to the
        // helper.
        long returnValue = -1;
        if (data != null && data.trim().length() > 0) {
            b dbHelper = b.a(context);
            ContentValues values = new ContentValues();
            values.put("post_time", times);
            values.put("message_data", data);
            returnValue = dbHelper.a("message", values);
        }
        return returnValue;
    }

    public static synchronized long deleteMessages(Context context, ArrayList<String> items) {

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            builder.append("'")
                    .append(items.get(i))
                    .append("'")
                    .append(",");
        }
        String columnValues = builder.toString();
        // Drops the trailing comma, so ids "3" and "7" give "'3','7'"; an empty list makes this
        // substring(0, -1), which throws StringIndexOutOfBoundsException.
        columnValues = columnValues.substring(0, builder.length() - 1);
        b dd = b.a(context);
        return dd.a("message", "_id in ( " + columnValues + " )", null);
    }

    public static synchronized ArrayList<d> getAllMessages(Context context) {
        b dbHelper = b.a(context);
        // The query runs only when the helper reports a value above zero for the table; otherwise
        // an empty list is returned.
        boolean isExistingData = dbHelper.a("message") > 0;
        if (isExistingData) {
            return queryMessages(context, null, null);
        } else {
            return new ArrayList<d>();
        }
    }

    // Groups the stored messages into batches of 100, with the message data joined by newlines.
    private static synchronized ArrayList<d> queryMessages(Context context, String querySelection, String[] queryValues) {
        ArrayList<d> list = new ArrayList<d>();
        String[] columns = {"_id", "post_time", "message_data"};
        d messages = new d();
        StringBuilder builder = new StringBuilder();
        b dbHelper = b.a(context);
        Cursor cursor = dbHelper.a("message", columns, querySelection, queryValues, null);
        while (cursor != null && cursor.moveToNext()) {
            messages.b.add(cursor.getString(0));
            // The 100th row's data is appended without a newline, so a full batch needs no
            // trimming.
            if (messages.b.size() == 100) {
                messages.a = builder.append(cursor.getString(2)).toString();
                list.add(messages);
                messages = new d();
                builder = new StringBuilder();
            } else {
                builder.append(cursor.getString(2) + "\n");
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        // A leftover partial batch keeps a trailing newline, which is cut here. With 250 rows this
        // gives batches of 100, 100 and 50, while exactly 200 rows leave nothing extra to add.
        if (messages.b.size() != 0) {
            messages.a = builder.toString().substring(0,
                     builder.length() - 1);
            list.add(messages);
        }

        return list;
    }
}

/*
 * Looks up the stored row for one event id and turns the first match into an EventRecord. The task
 * holds the EventConfigManager that owns the database. call only delegates to query, so the task
 * can go to an executor and its result can be read from the Future. A null result means no row
 * matched or the lookup failed.
 */
package com.xiaomi.onetrack.cloudconfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger;

import java.util.concurrent.Callable;

import mimo_1011.xor.XorCipher;

import org.json.JSONObject;

public class EventQueryTask implements Callable {
    /**
     * Bound as the only selection argument of the where clause.
     */
    public final String eventId;
    public final EventConfigManager dbHelper;

    public EventQueryTask(EventConfigManager configManager, String eventId) {
        this.dbHelper = configManager;
        this.eventId = eventId;
    }

    public EventRecord query() throws Exception {
        String whereClause = XorCipher.decrypt(new byte[]{},"");
        String table = XorCipher.decrypt(new byte[]{},"");
        Cursor cursor = null;
        try {
            // Opened through the manager's helper via the static accessor, so this task works on
            // the manager's database.
            SQLiteDatabase db = EventConfigManager.getDbHelper(dbHelper).getWritableDatabase();
            cursor = db.query(table, null, whereClause, new String[]{eventId}, null, null, null);
            // Column indices are resolved once before the loop; getColumnIndex returns -1 for a
            // column the result lacks.
            int indexForName = cursor.getColumnIndex(XorCipher.decrypt(new byte[]{},""));
            int indexForExtra = cursor.getColumnIndex(XorCipher.decrypt(new byte[]{},""));
            int indexForPayload = cursor.getColumnIndex(XorCipher.decrypt(new byte[]{},""));
            int indexForTime = cursor.getColumnIndex(XorCipher.decrypt(new byte[]{},""));
            while (cursor.moveToNext()) {
                EventRecord record = new EventRecord();
                record.eventName = cursor.getString(indexForName);
                String s = cursor.getString(indexForExtra);
                // A null or empty extras column leaves extras null, not an empty JSONObject.
                if (!TextUtils.isEmpty(s))
                    record.extras = new JSONObject(s);
                // Derived from the parsed extras after parsing, so getPercent receives null when
                // the row had no extras.
                record.checksum = EventConfigManager.getPercent(record.extras);
                record.payload = cursor.getString(indexForPayload);
                record.createTime = cursor.getLong(indexForTime);
                // Only the first row is used; returning here still runs the finally block, which
                // closes the cursor.
                return record;
            }
        } catch (Exception exception) {
            String message = exception.getMessage();
            Logger.log(XorCipher.decrypt(new byte[]{},""), message);
        } finally {
            if (null != cursor) {
                try {
                    cursor.close();
                } catch (Exception exception) {
                    Logger.log(XorCipher.decrypt(new byte[]{},""), XorCipher.decrypt(new byte[]{},""));
                }
            }
        }
        return null;
    }

    @Override
    public Object call() throws Exception {
        return query();
    }
}

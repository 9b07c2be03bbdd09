/*
 * Deletes event-store rows that match a time selection against a cutoff set to midnight seven days
 * ago, run as a Runnable. It locks the EventStore's database helper for the whole pass, so other
 * blocks synchronized on that helper wait. It queries first and deletes only if the query returns
 * rows. It then logs the deleted count and, in debug mode, the row count from EventStore. Any
 * exception is logged as a warning instead of being thrown.
 */
package com.xiaomi.onetrack.cleanup;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xiaomi.onetrack.util.Logger;

import java.util.Calendar;

import static mimo_1011.xor.XorCipher.decrypt;

public class ExpiredRecordCleaner implements Runnable {
    public final EventStore worker;

    public ExpiredRecordCleaner(EventStore eventStore) {
        this.worker = eventStore;
    }

    @Override
    public void run() {
        // Returning early here matters because synchronizing on a null helper would throw
        // NullPointerException.
        if (EventStore.getDbHelper(worker) == null) {
            return;
        }
        synchronized (EventStore.getDbHelper(worker)) {
            SQLiteDatabase database = null;
            Cursor cursor = null;
            try {
                database = EventStore.getDbHelper(worker).getWritableDatabase();
                // Cutoff: midnight seven days ago
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Calendar is lenient by default, so a negative day rolls into the previous year;
                // day 3 minus 7 gives -4, which resolves to late December.
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - 7);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                long timeInMillis = calendar.getTimeInMillis();
                String timeField = decrypt(new byte[]{}, "");
                // The query and the delete bind the same single argument, so both see the
                // identical cutoff.
                final String[] args = {Long.toString(timeInMillis)};

                final String[] projection = {decrypt(new byte[]{}, "")};
                cursor = database.query(decrypt(new byte[]{}, ""), projection, timeField,
                        args, null, null, decrypt(new byte[]{}, ""));

                // The delete runs only when at least one row matched.
                if (cursor.getCount() != 0) {
                    int count = database.delete(decrypt(new byte[]{}, ""),
                            timeField, args);
                    Logger.debug(decrypt(new byte[]{}, ""), decrypt(new byte[]{}, "") + count);
                }

                if (Logger.debugEnabled) {
                    Logger.debug(decrypt(new byte[]{}, ""), decrypt(new byte[]{}, "") + worker.getRowCount());
                }

            } catch (Exception e) {
                Logger.warn(decrypt(new byte[]{}, ""), decrypt(new byte[]{}, "") + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}

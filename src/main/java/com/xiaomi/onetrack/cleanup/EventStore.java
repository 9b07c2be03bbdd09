/*
 * Stores event records in a local SQLite table and hands them back in batches once they are due,
 * with a retry delay that depends on each record's level. One shared instance, created by init or
 * on first use by getInstance, opens the database through DbHelper2 and posts a cleanup task to
 * BackgroundWorker one second later. enqueue passes an InsertTask to the worker, and insertRecord,
 * also reachable through the static insert, writes one row. loadEvents reads due rows, while
 * deleteByIds, deleteIdsInTransaction and trimExpired remove rows. loadEvents, trimExpired,
 * insertRecord and both delete methods lock on the shared dbHelper object, so they run one at a
 * time.
 */
package com.xiaomi.onetrack.cleanup;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.cleanup.event.EventRecord;
import com.xiaomi.onetrack.scheduler.EventQueryResult;
import com.xiaomi.onetrack.worker.BackgroundWorker;
import com.xiaomi.onetrack.cloudconfig.OneTrackConfig;
import com.xiaomi.onetrack.core.ContextHolder;
import com.xiaomi.onetrack.event.EventInfo;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;

import mimo_1011.xor.XorCipher;

public class EventStore {

    private static final String TAG = XorCipher.decrypt(new byte[]{}, "");
    // maximum number of events returned by a single load
    private static final int BATCH_SIZE = 100;
    // events at this retry level or above are no longer sent
    private static final int MAX_LEVEL = 4;
    private static final int TRIM_INTERVAL_SECONDS = 300;
    private static final int KEEP_DAYS = 7;
    private static final int MAX_DB_BYTES = 200 * 1024;

    private static final String ORDER_BY = XorCipher.decrypt(new byte[]{}, "");

    private static EventStore instance;
    /**
     * Shared helper that is also the monitor for every locked method; clearTable and getRowCount
     * take no lock of their own, so they are serialized only when called from inside one of those
     * methods.
     */
    private final DbHelper2 dbHelper;

    /**
     * Opens the database at version 1 and runs CREATE_TABLE_SQL when the database file is first
     * created; onUpgrade leaves the schema as it is.
     */
    public static class DbHelper2 extends SQLiteOpenHelper {
        // database version
        private static final int DB_VERSION = 1;
        public static final String COL_ID = XorCipher.decrypt(new byte[]{}, "");
        public static final String COL_TIMESTAMP = XorCipher.decrypt(new byte[]{}, "");
        public static final String COL_TYPE = XorCipher.decrypt(new byte[]{}, "");
        public static final String COL_LEVEL = XorCipher.decrypt(new byte[]{}, "");
        public static final String COL_CONTENT = XorCipher.decrypt(new byte[]{}, "");
        public static final String COL_PRIORITY = XorCipher.decrypt(new byte[]{}, "");
        public static final String COL_SIZE = XorCipher.decrypt(new byte[]{}, "");
        public static final String COL_EXTRA = XorCipher.decrypt(new byte[]{}, "");
        public static final String COL_FLAG = XorCipher.decrypt(new byte[]{}, "");

        private static final String CREATE_TABLE_SQL = XorCipher.decrypt(new byte[]{}, "");

        public DbHelper2(Context ctx) {
            super(ctx, XorCipher.decrypt(new byte[]{}, ""), null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_TABLE_SQL);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Private, so instances come only from init; the Context is read from ContextHolder, and
     * building the store at once schedules the cleanup task.
     */
    private EventStore() {
        Context context = ContextHolder.getContext();
        dbHelper = new DbHelper2(context);
        scheduleCleanup();
    }

    /**
     * Static entry to the private insertRecord; returns the new row id, or -1 when the record is
     * rejected or the insert fails.
     */
    public static long insert(EventStore ev, EventRecord eventRecord) {
        return ev.insertRecord(eventRecord);
    }

    /**
     * Deletes every row, since no where clause is given; any exception is printed and swallowed,
     * so callers never see a failure.
     */
    private void clearTable() {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete(XorCipher.decrypt(new byte[]{}, ""), null, null);
            Logger.debug(TAG, XorCipher.decrypt(new byte[]{}, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public EventQueryResult loadEvents() {
        synchronized (dbHelper) {
            Cursor cursor = null;
            try {
                // Reads all rows in ORDER_BY order; rows that are not yet due are skipped in the
                // loop below rather than filtered in SQL, so they are still scanned on each call.
                cursor = dbHelper.getReadableDatabase().query(XorCipher.decrypt(new byte[]{}, ""), null, null, null, null, null, ORDER_BY);

                int indexChannel = cursor.getColumnIndex(XorCipher.decrypt(new byte[]{}, ""));
                cursor.getColumnIndex(XorCipher.decrypt(new byte[]{}, ""));
                cursor.getColumnIndex(XorCipher.decrypt(new byte[]{}, ""));
                cursor.getColumnIndex(XorCipher.decrypt(new byte[]{}, ""));
                int indexTimestamp = cursor.getColumnIndex(XorCipher.decrypt(new byte[]{}, ""));
                int indexExtra = cursor.getColumnIndex(XorCipher.decrypt(new byte[]{}, ""));
                int indexLevel = cursor.getColumnIndex(XorCipher.decrypt(new byte[]{}, ""));

                ArrayList<EventRecord> eventList = new ArrayList<>();

                long currentTime = System.currentTimeMillis();

                // only events that are due count towards the batch limit
                int rowCount = 0;
                while (cursor.moveToNext()) {
                    int level = cursor.getInt(indexLevel);
                    long timestamp = cursor.getLong(indexTimestamp);
                    if (isTimeToSend(currentTime, timestamp, level)) {
                        int channel = cursor.getInt(indexChannel);
                        String extra = cursor.getString(indexExtra);
                        EventRecord event = new EventRecord();
                        event.setExtra(extra);
                        event.setChannel(channel);
                        event.setTimestamp(timestamp);
                        event.setLevel(level);
                        eventList.add(event);
                        rowCount++;
                        // Breaking here leaves the cursor on the last collected row instead of
                        // past the end, which the isAfterLast check below depends on.
                        if (rowCount >= BATCH_SIZE) {
                            break;
                        }
                    }
                }

                // noMoreEvent stays true when no row was due or the scan ran past the last row; it
                // turns false only when the loop stopped at BATCH_SIZE first, e.g. with 250 due
                // rows the first call returns 100 and false.
                boolean noMoreEvent = true;
                if (eventList.size() > 0) {
                    Logger.debug(TAG, XorCipher.decrypt(new byte[]{}, "") + eventList.size());
                    if (cursor.isAfterLast()) {
                        Logger.debug(TAG, XorCipher.decrypt(new byte[]{}, ""));
                    } else {
                        noMoreEvent = false;
                    }
                }
                // rowCount equals eventList.size() here, because both grow together in the loop.
                EventQueryResult record = new EventQueryResult(rowCount, eventList, noMoreEvent);
                return record;
            } catch (SQLiteBlobTooBigException e) {
                Logger.errorWithCause(TAG, XorCipher.decrypt(new byte[]{}, ""), e);
                clearTable();
            } catch (Exception e) {
                Logger.debugWithCause(TAG, "", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Callers must handle null as a failed load, which differs from a result with an empty
            // list.
            return null;
        }
    }

    public void scheduleCleanup() {
        // Runs ExpiredRecordCleaner on the background worker after a 1000 ms delay; the
        // constructor calls this once.
        BackgroundWorker.postDelayed(new ExpiredRecordCleaner(this), 1000);
    }


    public void trimExpired() {
        synchronized (dbHelper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                String wc = XorCipher.decrypt(new byte[]{}, "");
                // The selection gets a single argument, MAX_LEVEL as the text "4", and the same
                // clause and argument are reused by the delete below.
                String[] wcArgs = new String[]{Long.toString(MAX_LEVEL)};
                String[] cols = new String[]{XorCipher.decrypt(new byte[]{}, "")};
                cursor = db.query(XorCipher.decrypt(new byte[]{}, ""), cols, wc, wcArgs, null, null, ORDER_BY);
                // The query only checks whether any row matches; its data is never read, and the
                // delete runs only when the count is not zero.
                if (cursor.getCount() != 0) {
                    int cnt = db.delete(XorCipher.decrypt(new byte[]{}, ""), wc, wcArgs);
                    Logger.debug(TAG, XorCipher.decrypt(new byte[]{}, "") + cnt);
                }
                if (Logger.debugEnabled) {
                    Logger.debug(TAG, XorCipher.decrypt(new byte[]{}, "") + getRowCount());
                }
            } catch (Exception e) {
                // Failures are logged at info level and otherwise ignored.
                Logger.info(TAG, XorCipher.decrypt(new byte[]{}, "") + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }


    /**
     * Counts rows with DatabaseUtils.queryNumEntries; returns 0 both for an empty table and when
     * the query throws, so callers cannot tell the two apart.
     */
    public long getRowCount() {
        long number = 0;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            number = DatabaseUtils.queryNumEntries(db, XorCipher.decrypt(new byte[]{}, ""));
        } catch (Exception e) {
            String errMsg = XorCipher.decrypt(new byte[]{}, "") + e.getMessage();
            Logger.error(TAG, errMsg);
        }
        return number;
    }

    /**
     * Exposes the helper, which is also the lock object, so outside code that locks on it runs one
     * at a time with this class's database methods.
     */
    public static DbHelper2 getDbHelper(EventStore store) {
        return store.dbHelper;
    }

    //singleton pattern
    public static EventStore getInstance() {
        // init repeats this null check under the class lock, so concurrent first calls create one
        // instance.
        if (instance == null) {
            init(ContextHolder.getContext());
        }
        return instance;
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (EventStore.class) {
                if (instance == null) {
                    instance = new EventStore();
                }
            }
        }
    }

    /**
     * The write happens later on the background worker; if posting throws, the event is dropped
     * and only a debug line is logged.
     */
    public void enqueue(EventInfo eventInfo) {
        try {
            BackgroundWorker.post(new InsertTask(this, eventInfo));
        } catch (Throwable e) {
            String failure = XorCipher.decrypt(new byte[]{}, "") + e.getMessage();
            Logger.debug(TAG, failure);
        }
    }

    private long insertRecord(EventRecord eventRecord) {
        // -1 stays for an invalid record or a thrown error, the same value SQLiteDatabase.insert
        // returns on failure.
        long rowId = -1;
        synchronized (dbHelper) {
            try {
                // Invalid records are not written; the warning includes their extra value.
                if (eventRecord.isValid()) {
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    ContentValues v = new ContentValues();
                    v.put(XorCipher.decrypt(new byte[]{}, ""), eventRecord.getLevel());
                    v.put(XorCipher.decrypt(new byte[]{}, ""), eventRecord.getContent());
                    v.put(XorCipher.decrypt(new byte[]{}, ""), eventRecord.getExtra());
                    v.put(XorCipher.decrypt(new byte[]{}, ""), eventRecord.getTimestamp());
                    v.put(XorCipher.decrypt(new byte[]{}, ""), eventRecord.getChannel());
                    rowId = db.insert(XorCipher.decrypt(new byte[]{}, ""), null, v);
                    Logger.debug(TAG, XorCipher.decrypt(new byte[]{}, "") + rowId);

                    if (Logger.debugEnabled) {
                        Logger.debug(TAG, XorCipher.decrypt(new byte[]{}, "") + getRowCount());
                    }
                } else {
                    Logger.warn(TAG, XorCipher.decrypt(new byte[]{}, "") + eventRecord.getExtra());
                }
            } catch (Throwable t) {
                Logger.debug(TAG, XorCipher.decrypt(new byte[]{}, "") + t.getMessage());
            }
            return rowId;
        }
    }


    public int deleteByIds(ArrayList<Integer> idList) {
        synchronized (dbHelper) {
            if (idList != null && idList.size() != 0) {
                try {
                    SQLiteDatabase db = dbHelper.getWritableDatabase();

                    // Capacity hint: the first id's digit count plus one separator, times the id
                    // count, plus 16; e.g. ids 12, 345, 7 give (2 + 1) * 3 + 16 = 25, and longer
                    // later ids just make the builder grow.
                    int columnLen = (Long.toString(idList.get(0)).length() + 1) * idList.size() + 16;
                    StringBuilder whereClause = new StringBuilder(columnLen);
                    whereClause.append(XorCipher.decrypt(new byte[]{}, ""));
                    whereClause.append(XorCipher.decrypt(new byte[]{}, ""));
                    whereClause.append(idList.get(0));

                    // Each later id is appended after a separator, in list order; the ids go
                    // straight into the SQL text and no selection arguments are passed.
                    for (int i = 1, size = idList.size(); i < size; i++) {
                        whereClause.append(XorCipher.decrypt(new byte[]{}, ""));
                        whereClause.append(idList.get(i));
                    }
                    whereClause.append(XorCipher.decrypt(new byte[]{}, ""));
                    int cnt = db.delete(XorCipher.decrypt(new byte[]{}, ""), whereClause.toString(), null);
                    Logger.debug(TAG, XorCipher.decrypt(new byte[]{}, "") + cnt);

                    if (Logger.debugEnabled) {
                        Logger.debug(TAG, XorCipher.decrypt(new byte[]{}, "") + getRowCount());
                    }
                    // Returns the row count the delete reported; null or empty input and errors
                    // all give 0.
                    return cnt;
                } catch (Exception e) {
                    Logger.error(TAG, XorCipher.decrypt(new byte[]{}, "") + e);
                    return 0;
                }
            }
        }
        return 0;
    }

    public void deleteIdsInTransaction(ArrayList<Integer> idList) {
        synchronized (dbHelper) {
            if (idList == null || idList.size() <= 0) {
                return;
            }
            try {
                SQLiteDatabase db = null;
                try {
                    db = dbHelper.getWritableDatabase();
                    // All per-id statements share one transaction: setTransactionSuccessful is
                    // reached only if every execSQL succeeds, so an exception for any id makes
                    // endTransaction roll back the whole batch.
                    db.beginTransaction();
                    for (int id : idList) {
                        String sql = XorCipher.decrypt(new byte[]{}, "");
                        // The template is formatted with four strings and then the current id,
                        // once per id.
                        db.execSQL(String.format(sql, XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), id));
                    }
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    Logger.error(TAG, XorCipher.decrypt(new byte[]{}, "") + e.getMessage());
                } finally {
                    try {
                        if (db != null) {
                            db.endTransaction();
                            // The database is closed after each call, so the next
                            // getWritableDatabase or getReadableDatabase call must open it again.
                            db.close();
                        }
                    } catch (Exception e) {
                        Logger.error(TAG, XorCipher.decrypt(new byte[]{}, "") + e.getMessage());
                    }
                }
            } catch (Throwable t) {
                Logger.debug(TAG, XorCipher.decrypt(new byte[]{}, "") + t.getMessage());
            }
        }
    }

    // levels below MAX_LEVEL are resent once the retry interval of the previous level has passed
    public boolean isTimeToSend(long currentTime, long timestamp, int level) {
        // A level of zero or below is always due, whatever its timestamp.
        if (level <= 0) {
            return true;
        } else if (level < MAX_LEVEL) {
            // Level n waits for the retry interval at index n - 1; e.g. level 2 reads index 1, and
            // if that is 60000 ms, an event stamped 30000 ms ago is not yet due.
            int intervalMs = OneTrackConfig.getRetryInterval(level - 1);
            // Math.abs means a timestamp ahead of the current time is judged by its distance from
            // now as well.
            long timeElapsed = Math.abs(currentTime - timestamp);
            return timeElapsed >= intervalMs;
        } else {
            // Level MAX_LEVEL or higher is never due, so loadEvents never returns such rows.
            return false;
        }

    }

}

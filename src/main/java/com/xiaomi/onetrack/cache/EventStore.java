/*
 * Stores analytics events in a local SQLite table with each payload encrypted, and reads them back
 * in ordered, size-capped batches for sending. One lazily created EventStore owns the
 * DatabaseHelper; building it posts a delayed expired-cache clean task and registers a broadcast
 * receiver. enqueueEvent only posts an EventSendTask to a handler thread, while insertEvent,
 * reached from outside through insertEventFor, writes the row. queryEvents returns the decrypted
 * JSON together with the row ids, and deleteEvents later removes those ids. insertEvent and
 * deleteEvents both lock on the helper object, and both update the config's running flag.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.cloudconfig.OneTrackConfig;
import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.event.EventInfo;
import com.xiaomi.onetrack.security.AesCipher;
import com.xiaomi.onetrack.security.ByteCodec;
import com.xiaomi.onetrack.security.DigestUtils;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.PrefsUtil;

import java.util.ArrayList;

import mimo_1011.xor.XorCipher;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventStore {
    private static final String TAG = XorCipher.decrypt(new byte[]{}, "");
    private static final int MAX_CACHED_EVENTS = 300;
    private static final int MAX_AGE_DAYS = 7;
    /**
     * Cap on the total decrypted JSON characters gathered by one queryEvents call (300 * 1024).
     */
    private static final int MAX_BATCH_BYTES = 307200;
    /**
     * Upper limit for one stored payload, measured on the encrypted bytes, not on the JSON text
     * (200 * 1024).
     */
    private static final int MAX_BLOB_SIZE = 204800;
    private static final String ORDER_BY_CLAUSE = XorCipher.decrypt(new byte[]{}, "");
    private static final boolean DEBUG = false;
    /**
     * Set only inside initialize, under the class lock, so the constructor runs at most once.
     */
    private static EventStore instance;
    private DatabaseHelper dbHelper;
    /**
     * Static, so the one receiver instance is what registerReceiver passes to the context.
     */
    private static BroadcastReceiver receiver = new StorageActionReceiver();

    /**
     * dbHelper is assigned before the clean task is posted, so the store handed to that task
     * already has its helper. The constructor reads its context from AppContext, not from the
     * argument given to initialize.
     */
    private EventStore() {
        Context appContext = AppContext.getContext();
        dbHelper = new DatabaseHelper(appContext);
        scheduleFlush();
        registerReceiver(appContext);
    }

    /**
     * Static accessor that exposes a given store's helper to code outside this class.
     */
    public static DatabaseHelper getDatabaseHelper(EventStore store) {
        return store.dbHelper;
    }

    /**
     * Registers the shared receiver for two actions; it is reached only from the constructor, so
     * this happens once per process.
     */
    private static void registerReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(XorCipher.decrypt(new byte[]{}, ""));
        intentFilter.addAction(XorCipher.decrypt(new byte[]{}, ""));
        context.registerReceiver(receiver, intentFilter);
    }

    /**
     * A null where clause makes SQLiteDatabase.delete remove every row. Any error is printed and
     * swallowed. queryEvents calls this when a row is too large to read.
     */
    private void clearEvents() {
        try {
            SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
            String tableName = XorCipher.decrypt(new byte[]{}, "");
            String whereClause = null;
            String[] whereArgs = null;
            writableDatabase.delete(tableName, whereClause, whereArgs);

            Logger.d(TAG, XorCipher.decrypt(new byte[]{}, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the row count of the event table. Any failure is logged and yields 0, so
     * deleteEvents treats an unreadable table as empty.
     */
    public long countEvents() {
        try {
            SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
            String tableName = XorCipher.decrypt(new byte[]{}, "");
            return DatabaseUtils.queryNumEntries(readableDatabase, tableName);
        } catch (Exception coutEx) {
            String str = XorCipher.decrypt(new byte[]{}, "") + coutEx.getMessage();
            Logger.e(TAG, str);
            return 0;
        }
    }

    public static void insertEventFor(EventStore aThis, EventInfo eventInfo) {
        aThis.insertEvent(eventInfo);
    }

    /**
     * Creates the store with the application context on first use; later calls return the same
     * instance.
     */
    public static EventStore getInstance() {
        if (instance == null) {
            initialize(AppContext.getApplicationContext());
        }
        return instance;
    }

    /**
     * Runs under the dbHelper lock, the same lock deleteEvents takes, so an insert and a delete
     * never overlap. Invalid events are logged with their key and dropped.
     */
    private void insertEvent(EventInfo eventInfo) {
        synchronized (dbHelper) {
            if (!eventInfo.isValid()) {
                String str = XorCipher.decrypt(new byte[]{}, "") + eventInfo.getKey();
                Logger.w(TAG, str);
                return;
            }
            SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            String colEventName = XorCipher.decrypt(new byte[]{}, "");
            String eventName = eventInfo.getEventName();
            contentValues.put(colEventName, eventName);
            contentValues.put(XorCipher.decrypt(new byte[]{}, ""), eventInfo.getCategory());
            contentValues.put(XorCipher.decrypt(new byte[]{}, ""), eventInfo.getKey());
            contentValues.put(XorCipher.decrypt(new byte[]{}, ""), eventInfo.getPriority());
            // Insert time in epoch milliseconds, not the time the event was created.
            contentValues.put(XorCipher.decrypt(new byte[]{}, ""), Long.valueOf(System.currentTimeMillis()));
            String payload = eventInfo.getPayload().toString();
            byte[] encryptData = encrypt(payload);
            int length = encryptData.length;
            // An oversized payload is logged and dropped, and nothing is written to the table.
            if (length > MAX_BLOB_SIZE) {
                Logger.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
                return;
            }
            contentValues.put(XorCipher.decrypt(new byte[]{}, ""), encryptData);
            long insert = writableDatabase.insert(XorCipher.decrypt(new byte[]{}, ""), null, contentValues);
            String str = XorCipher.decrypt(new byte[]{}, "") + insert;
            Logger.d(TAG, str);
            // SQLiteDatabase.insert returns -1 on failure; in that case neither the saved time nor
            // the running flag is touched.
            if (insert != -1) {
                // countEvents runs a query, so it is called only when debug logging is on.
                if (Logger.debugEnabled) {
                    String str2 = XorCipher.decrypt(new byte[]{}, "") + countEvents();
                    Logger.d(TAG, str2);
                }
                long currentTime = System.currentTimeMillis();
                if (XorCipher.decrypt(new byte[]{}, "").equals(eventInfo.getKey()))
                    PrefsUtil.saveLastEventTime(currentTime);
                // Each stored event clears the running flag; deleteEvents sets it again only when
                // the table becomes empty.
                OneTrackConfig.setRunning(false);
            }
        }
    }

    /**
     * Double-checked locking on the class, so concurrent first callers still build a single store.
     * The context parameter is not read.
     */
    public static void initialize(Context context) {
        if (instance == null) {
            synchronized (EventStore.class) {
                if (instance == null) {
                    instance = new EventStore();
                }
            }
        }
    }

    /**
     * Returns as soon as the task is posted; the row is written later on the handler thread.
     */
    synchronized public void enqueueEvent(EventInfo event) {
        HandlerThreadPoster.post(new EventSendTask(this, event));
    }

    /**
     * Only the first row's sequence is compared with boundary. If it is larger, null is returned
     * with nothing collected. Otherwise rows are added until the character cap is reached.
     */
    public EventBatch queryEvents(int boundary) {
        Cursor cursor = null;
        try {
            SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
            String tableName = XorCipher.decrypt(new byte[]{}, "");
            // The scan order comes entirely from ORDER_BY_CLAUSE, and the boundary and size checks
            // depend on it.
            cursor = readableDatabase.query(tableName, null, null, null, null, null, ORDER_BY_CLAUSE);
            int indexOfId = cursor.getColumnIndex(XorCipher.decrypt(new byte[]{}, ""));
            int indexOfCategory = cursor.getColumnIndex(XorCipher.decrypt(new byte[]{}, ""));
            cursor.getColumnIndex(XorCipher.decrypt(new byte[]{}, ""));
            cursor.getColumnIndex(XorCipher.decrypt(new byte[]{}, ""));
            int indexOfSeq = cursor.getColumnIndex(XorCipher.decrypt(new byte[]{}, ""));
            int indexOfData = cursor.getColumnIndex(XorCipher.decrypt(new byte[]{}, ""));
            int indexOfTimestamp = cursor.getColumnIndex(XorCipher.decrypt(new byte[]{}, ""));

            JSONArray jsonEvents = new JSONArray();
            ArrayList<Long> batchIds = new ArrayList<>();
            boolean firstEvent = true;
            int i = 0;
            int dataLength = 0;
            int headSeq = 0;

            while (cursor.moveToNext()) {
                long id = cursor.getLong(indexOfId);
                cursor.getLong(indexOfTimestamp);
                cursor.getString(indexOfCategory);
                byte[] encryptedData = cursor.getBlob(indexOfData);
                String jsonEvent = null;
                if (encryptedData != null) {
                    jsonEvent = decrypt(encryptedData);
                }
                if (firstEvent) {
                    headSeq = cursor.getInt(indexOfSeq);
                    if (headSeq > boundary) {
                        String str = XorCipher.decrypt(new byte[]{}, "") + boundary + XorCipher.decrypt(new byte[]{}, "") + headSeq;
                        Logger.d(TAG, str);
                        return null;
                    } else {
                        firstEvent = false;
                    }
                }
                // Malformed JSON throws outside the inner try; the outer catch then logs it and
                // returns null, so the rows gathered so far are not returned.
                JSONObject eventObject = new JSONObject(jsonEvent);
                try {
                    jsonEvents.put(eventObject);
                    // The id is added only after its JSON is added, so batchIds matches jsonEvents
                    // entry for entry and i equals batchIds.size().
                    batchIds.add(Long.valueOf(id));
                    i++;
                } catch (Exception jsonEx) {
                    Logger.e(TAG, XorCipher.decrypt(new byte[]{}, ""), jsonEx);
                }
                // The limit is checked after the row is added, so the row that crosses it is kept.
                // For example, 300,000 characters plus a 10,000-character row gives 310,000, which
                // is at least 307,200, so the loop stops with that row included.
                dataLength += jsonEvent.length();
                if (dataLength >= MAX_BATCH_BYTES) {
                    String str2 = XorCipher.decrypt(new byte[]{}, "") + dataLength;
                    Logger.d(TAG, str2);
                    break;
                }
            }
            // isAllScan is true when the cursor is exhausted or the current row's sequence exceeds
            // boundary. After a break, the cursor still sits on the last row added, so that is the
            // row whose sequence is compared.
            if (batchIds.size() > 0) {
                boolean isAllScan = false;
                int sizeRet = i;
                if (cursor.isAfterLast()) {
                    Logger.d(TAG, XorCipher.decrypt(new byte[]{}, ""));
                    isAllScan = true;
                } else if (cursor.getInt(indexOfSeq) > boundary) {
                    isAllScan = true;
                }
                return new EventBatch(jsonEvents, sizeRet, batchIds, isAllScan);
            }
        } catch (SQLiteBlobTooBigException sizeEx) {
            Logger.e(TAG, XorCipher.decrypt(new byte[]{}, ""), sizeEx);
            clearEvents();
        } catch (Exception ex) {
            Logger.d(TAG, "", ex);
        } finally {
            // Runs on every exit, including the early null return for a first row past boundary.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Each call posts another clean task with a delay of 1000.
     */
    public void scheduleFlush() {
        ExpiredCacheCleanTask cleanTask = new ExpiredCacheCleanTask(this);
        HandlerThreadPoster.postDelayed(cleanTask, 1000);
    }

    /**
     * Deletes the rows whose ids are listed; a null or empty list returns 0 without opening the
     * database. After the delete it counts the remaining rows through the singleton and sets the
     * running flag only when 0 remain. Errors are logged and return 0.
     */
    public int deleteEvents(ArrayList<Long> batchIds) {
        synchronized (dbHelper) {
            if (batchIds != null && batchIds.size() != 0) {
                try {
                    SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
                    // Only sizes the builder up front, sized from the first id's digit count. For
                    // ids 101, 102 and 103 it gives (3 + 1) * 3 + 16 = 28; longer clauses just
                    // make the builder grow.
                    int capacity = (Long.toString(batchIds.get(0)).length() + 1) * batchIds.size() + 16;
                    StringBuilder whereBuilder = new StringBuilder(capacity);
                    whereBuilder.append(XorCipher.decrypt(new byte[]{}, ""));
                    whereBuilder.append(XorCipher.decrypt(new byte[]{}, ""));
                    whereBuilder.append(batchIds.get(0));
                    int batchSize = batchIds.size();
                    // The ids are appended as numbers between fixed fragments, and no query
                    // arguments are bound.
                    for (int index = 1; index < batchSize; index++) {
                        whereBuilder.append(XorCipher.decrypt(new byte[]{}, ""));
                        whereBuilder.append(batchIds.get(index));
                    }
                    whereBuilder.append(XorCipher.decrypt(new byte[]{}, ""));

                    String tableName = XorCipher.decrypt(new byte[]{}, "");
                    String whereClause = whereBuilder.toString();
                    String[] whereArgs = null;
                    int deleteRowNum = writableDatabase.delete(tableName, whereClause, whereArgs);
                    String str = XorCipher.decrypt(new byte[]{}, "") + deleteRowNum;
                    Logger.d(TAG, str);
                    long remainNum = EventStore.getInstance().countEvents();
                    OneTrackConfig.setRunning(0 == remainNum);
                    String str2 = XorCipher.decrypt(new byte[]{}, "") + remainNum;
                    Logger.d(TAG, str2);
                    return deleteRowNum;
                } catch (Exception delEx) {
                    String str = XorCipher.decrypt(new byte[]{}, "") + delEx;
                    Logger.e(TAG, str);
                    return 0;
                }
            }
            return 0;
        }
    }

    /**
     * Derives the key on every call: the bytes from ByteCodec are hex-encoded, and that hex
     * string's bytes become the AES key. decrypt must derive the same key, or stored rows can no
     * longer be read.
     */
    public static byte[] encrypt(String data) {
        byte[] raw = ByteCodec.getBytes();
        String keySeed = DigestUtils.toHexString(raw, true);
        byte[] key = keySeed.getBytes();
        return AesCipher.encrypt(data.getBytes(), key);
    }

    /**
     * Mirror of encrypt; the result is decoded with the platform default charset, as encrypt
     * encoded it.
     */
    public static String decrypt(byte[] data) {
        byte[] raw = ByteCodec.getBytes();
        String keySeed = DigestUtils.toHexString(raw, true);
        byte[] key = keySeed.getBytes();
        byte[] decrypted = AesCipher.decrypt(data, key);
        return new String(decrypted);
    }

    /**
     * Schema holder for the single event table. The column names are public so that other classes
     * can refer to them.
     */
    static public class DatabaseHelper extends SQLiteOpenHelper {
        private static final int DATABASE_VERSION = 1;

        public static final String TABLE_NAME = XorCipher.decrypt(new byte[]{}, "");
        public static final String _ID = XorCipher.decrypt(new byte[]{}, "");
        public static final String COLUMN_DATA = XorCipher.decrypt(new byte[]{}, "");
        public static final String COLUMN_TYPE = XorCipher.decrypt(new byte[]{}, "");
        public static final String COLUMN_EVENT = XorCipher.decrypt(new byte[]{}, "");
        public static final String COLUMN_PRIORITY = XorCipher.decrypt(new byte[]{}, "");
        public static final String COLUMN_TIMESTAMP = XorCipher.decrypt(new byte[]{}, "");
        public static final String COLUMN_SEQUENCE = XorCipher.decrypt(new byte[]{}, "");
        public static final String COLUMN_SIZE = XorCipher.decrypt(new byte[]{}, "");
        private static final String CREATE_TABLE_SQL = XorCipher.decrypt(new byte[]{}, "");

        /**
         * A null cursor factory makes SQLiteOpenHelper use its default cursors.
         */
        public DatabaseHelper(Context context) {
            // 在子类的构造器中,构造出能完成对数据库连接操作的对象
            super(context, XorCipher.decrypt(new byte[]{}, ""), null, DATABASE_VERSION);
        }

        /**
         * Called only when the database file is first created.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_TABLE_SQL);
        }

        /**
         * It is empty, so raising DATABASE_VERSION leaves the existing table as it is.
         */
        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        }
    }
}

/*
 * Keeps per-event configuration records in a SQLite table, with an in-memory ConcurrentHashMap in
 * front of it keyed by event name. Reads go through getEntry or findItem, and these call loadEntry
 * when a name is not cached or has been marked dirty; loadEntry runs an EventQueryTask on
 * HandlerThreadPoster and waits for the result. saveEntriesAsync queues a ConfigSaveTask with a
 * copy of the batch. saveEntries upserts a batch in one transaction and marks each name dirty, so
 * the next read reloads it. The rule getters pick a rule object out of the record's extras by id
 * and turn every miss or parse error into the caller's default.
 */
package com.xiaomi.onetrack.cloudconfig;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.cache.HandlerThreadPoster;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import mimo_1011.xor.XorCipher;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventConfigManager {
    private static final String TAG = XorCipher.xor(new byte[]{}, "");
    /**
     * Serves both as the fallback sample rate and as the highest accepted rate.
     */
    private static final int DEFAULT_PERCENT = 100;

    // 云控配置采样率默认100，最大100，最小0
    public static int getPercent(JSONObject percentConfig) {
        int percent = DEFAULT_PERCENT;
        try {
            percent = percentConfig.optInt(XorCipher.xor(new byte[]{}, ""), DEFAULT_PERCENT);
            // Out-of-range values are replaced by 100, not clamped, so 150 and -5 both give 100. A
            // null config throws inside the try and also gives 100.
            if (percent < 0 || percent > DEFAULT_PERCENT) {
                percent = DEFAULT_PERCENT;
            }
        } catch (Exception e) {
            Logger.d(TAG, XorCipher.xor(new byte[]{}, "") + e.getMessage());
        }
        return percent;
    }

    /**
     * Maps an event name to the record last loaded from the database.
     */
    private ConcurrentHashMap<String, EventRecord> configCache;
    /**
     * True from a save of that name until the next successful load resets it to false.
     */
    private ConcurrentHashMap<String, Boolean> dirtyKeys;
    private DatabaseHelper dbHelper;

    /**
     * Runs on the first getInstance call and takes its context from AppContext at that moment.
     */
    private EventConfigManager(){
        configCache = new ConcurrentHashMap<>();
        dirtyKeys = new ConcurrentHashMap<>();
        Context context = AppContext.getContext();
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * Static bridges that let code outside the instance reach the private helper and saveEntries
     * by passing the owner.
     */
    public static DatabaseHelper getDbHelper(EventConfigManager owner) {
        return owner.dbHelper;
    }

    public static void saveEntries(EventConfigManager owner, ArrayList datas) {
        owner.saveEntries(datas);
    }

    public static EventConfigManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The JVM creates INSTANCE once, on first use of this holder class, so getInstance needs no
     * locking.
     */
    public static class InstanceHolder {
        private static final EventConfigManager INSTANCE = new EventConfigManager();

        private InstanceHolder() {}

        public static EventConfigManager getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }

    public void saveEntriesAsync(List<EventRecord> datas) {
        // The list is copied before it is queued, so later changes by the caller do not reach the
        // save. The call returns at once.
        Runnable runnable = new ConfigSaveTask(this, new ArrayList<>(datas));
        HandlerThreadPoster.post(runnable);
    }

    /**
     * Upserts each record by event name inside one transaction. Any exception skips
     * setTransactionSuccessful, so endTransaction rolls back the whole batch, not just the failing
     * record.
     */
    private void saveEntries(ArrayList<EventRecord> datas) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            String whereClause = XorCipher.xor(new byte[]{}, "");
            long affectedRows;
            for (EventRecord record : datas) {
                ContentValues values = new ContentValues();
                values.put(XorCipher.xor(new byte[]{}, ""), record.eventName);
                values.put(XorCipher.xor(new byte[]{}, ""), record.createTime);
                // Null extras or payload leave that column out of the values, so an update keeps
                // the stored value for it.
                if (record.extras != null) {
                    values.put(XorCipher.xor(new byte[]{}, ""), record.extras.toString());
                }
                if (record.payload != null) {
                    values.put(XorCipher.xor(new byte[]{}, ""), record.payload);
                }

                // Counts rows for the event name first: one or more rows means update, none means
                // insert.
                long count = DatabaseUtils.queryNumEntries(db, XorCipher.xor(new byte[]{}, ""), whereClause,
                        new String[]{record.eventName});
                if (count > 0) {
                    affectedRows = db.update(XorCipher.xor(new byte[]{}, ""), values, whereClause,
                            new String[]{record.eventName});
                    Logger.d(TAG, XorCipher.xor(new byte[]{}, "") + affectedRows);
                } else {
                    long rowId = db.insert(XorCipher.xor(new byte[]{}, ""), null, values);
                    Logger.d(TAG, XorCipher.xor(new byte[]{}, "") + rowId);
                }
                // The name is marked dirty before the commit, so even a rolled-back batch causes
                // its names to be reloaded on the next read.
                dirtyKeys.put(record.eventName, true);
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.e(TAG, XorCipher.xor(new byte[]{}, ""), e);
        } finally {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    Logger.e(TAG, XorCipher.xor(new byte[]{}, "") + e);
                }
            }
        }
    }

    /**
     * get Object for eventCode
     *
     * @param eventCode
     * @return specified object or null if not found
     */
    public EventRecord getEntry(String eventCode) {
        // Empty names return null at once. A missing or dirty entry is reloaded first; if the
        // reload fails or times out, the previously cached record (possibly stale) or null is
        // returned.
        Logger.d(TAG, XorCipher.xor(new byte[]{}, "") + eventCode);
        if (TextUtils.isEmpty(eventCode)) {
            return null;
        }

        try {
            // reload the config context if it is dirty
            if (configCache.get(eventCode) == null || (dirtyKeys.containsKey(eventCode) && dirtyKeys.get(eventCode))) {
                loadEntry(eventCode);
            }
        } catch (Exception e) {
            Logger.e(TAG, XorCipher.xor(new byte[]{}, "") + e.getMessage());
        }
        return configCache.get(eventCode);
    }

    /**
     * rule.getString throws when the key is missing, and the catch then keeps def. A rule without
     * that key therefore returns def, as does an unknown eventCode or ruleId.
     */
    public String getString(String eventCode, String ruleId, String key, String def) {
        String result = def;
        try {
            JSONObject rule = findItem(eventCode, ruleId);
            if (rule == null) {
                Logger.d(TAG, XorCipher.xor(new byte[]{}, ""));
            } else {
                result = rule.getString(key);
            }
        } catch (Exception e) {
            Logger.e(TAG, XorCipher.xor(new byte[]{}, "") + e.toString());
        }
        return result;
    }

    /**
     * Returns "" when there is no record, no extras, or no such field in the extras.
     */
    public String getExtraString(String eventCode) {
        String result = "";
        EventRecord eventRecord = getEntry(eventCode);
        if (eventRecord != null && eventRecord.extras != null) {
           result = eventRecord.extras.optString(XorCipher.xor(new byte[]{}, ""));
        }
        return result;
    }

    /**
     * Returns "" only when no record exists; a record without a payload yields its null payload.
     */
    public String getString(String eventCode) {
        String result = "";
        EventRecord eventRecord = getEntry(eventCode);
        if (eventRecord != null) {
           result = eventRecord.payload;
        }
        return result;
    }

    public int getInt(String eventCode, String ruleId, String key, int def) {
        int result = def;
        try {
            JSONObject rule = findItem(eventCode, ruleId);
            if (rule == null) {
                Logger.d(TAG, XorCipher.xor(new byte[]{}, ""));
            } else {
                result = rule.getInt(key);
            }
        } catch (Exception e) {
            Logger.e(TAG, XorCipher.xor(new byte[]{}, "") +e.toString());
        }
        return result;
    }

    public long getLong(String eventCode, String ruleId, String key, long def) {
        long result = def;
        try {
            JSONObject rule = findItem(eventCode, ruleId);
            if (rule == null) {
                Logger.d(TAG, XorCipher.xor(new byte[]{}, ""));
            } else {
                result = rule.getLong(key);
            }
        } catch (Exception e) {
            Logger.e(TAG, XorCipher.xor(new byte[]{}, "") +e.toString());
        }
        return result;
    }

    /**
     * Returns 0 when the record, its extras or the field is missing.
     */
    public int getInt(String eventCode) {
        int result = 0;
        EventRecord eventRecord = getEntry(eventCode);
        if (eventRecord != null && eventRecord.extras != null) {
           result = eventRecord.extras.optInt(XorCipher.xor(new byte[]{}, ""));
        }
        return result;
    }

    public double getDouble(String eventCode, String ruleId, String key, double def) {
        double result = def;
        try {
            JSONObject rule = findItem(eventCode, ruleId);
            if (rule == null) {
                Logger.d(TAG, XorCipher.xor(new byte[]{}, ""));
            } else {
                result = rule.getDouble(key);
            }
        } catch (Exception e) {
            Logger.e(TAG, XorCipher.xor(new byte[]{}, "") +e.toString());
        }
        return result;
    }

    public boolean getBoolean(String eventCode, String ruleName, String key, boolean def) {
        boolean result = def;
        try {
            JSONObject rule = findItem(eventCode, ruleName);
            if (rule == null) {
                Logger.d(TAG, XorCipher.xor(new byte[]{}, ""));
            } else {
                result = rule.getBoolean(key);
            }
        } catch (Exception e) {
            Logger.e(TAG, XorCipher.xor(new byte[]{}, "") + e.toString());
        }
        return result;
    }

    /**
     * Returns false unless the extras hold key; a value that is present is read through
     * optBoolean.
     */
    public boolean getFlag(String eventCode, String key) {
        boolean result = false;
        try {
            EventRecord eventRecord = getEntry(eventCode);
            if (eventRecord != null && eventRecord.extras != null && eventRecord.extras.has(key)) {
               result = eventRecord.extras.optBoolean(key);
            }
        } catch (Exception e) {
            Logger.e(TAG, XorCipher.xor(new byte[]{}, "") + e.toString());
        }
        return result;
    }

    /**
     * Looks up the rule whose id is key and reads one of its fields, using -1 to mark that the
     * field is absent. If the rule holds 30 the result is 30. If there is no such rule or field,
     * the result falls back to the record's checksum. An empty name, a missing record or an
     * exception gives 100.
     */
    public long getSampleRate(String eventCode, String key) {
        long RATE_DEFAULT = EventConfigManager.DEFAULT_PERCENT;
        if (TextUtils.isEmpty(eventCode)) {
            return RATE_DEFAULT;
        }
        try {
            // Only a missing entry is loaded here; a dirty entry is reloaded inside getInt through
            // findItem.
            if (configCache.get(eventCode) == null) {
                loadEntry(eventCode);
            }
            if (configCache.get(eventCode) != null) {
                int percent = getInt(eventCode, key, XorCipher.xor(new byte[]{}, ""), -1);
                if (percent == -1) {
                    EventRecord eventRecord = configCache.get(eventCode);
                    if (eventRecord != null) {
                        Logger.d(TAG, XorCipher.xor(new byte[]{}, "") + eventRecord.checksum);
                        return eventRecord.checksum;
                    }
                }
                Logger.d(TAG, XorCipher.xor(new byte[]{}, "") + percent);
                return percent;
            }
        } catch (Exception e) {
            Logger.e(TAG, XorCipher.xor(new byte[]{}, "") + e.toString());
        }
        Logger.d(TAG, XorCipher.xor(new byte[]{}, ""));
        return RATE_DEFAULT;
    }

    /**
     * Returns null for empty arguments, for a record without the rules array in its extras, or
     * when no rule's id field equals ruleId; otherwise it returns the first match in array order.
     * A non-object element throws, is logged, and also gives null.
     */
    private JSONObject findItem(String eventCode, String ruleId) {

        if (TextUtils.isEmpty(eventCode) || TextUtils.isEmpty(ruleId)) {
            return null;
        }
        try {
            // reload the config context if it is dirty
            if (configCache.get(eventCode) == null || (dirtyKeys.containsKey(eventCode) && dirtyKeys.get(eventCode))) {
                loadEntry(eventCode);
            }

            EventRecord eventRecord = configCache.get(eventCode);
            JSONArray rules = null;
            if (eventRecord != null) {
                if (eventRecord.extras != null) {
                    rules = eventRecord.extras.optJSONArray(XorCipher.xor(new byte[]{}, ""));
                }
            }
            if (rules == null) {
                return null;
            }
            JSONObject rule = null;
            for (int i = 0; i < rules.length(); i++) {
                rule = rules.getJSONObject(i);
                if (TextUtils.equals(ruleId, rule.optString(XorCipher.xor(new byte[]{}, "")))) {
                    if (Logger.DEBUG) {
                        Logger.d(TAG, XorCipher.xor(new byte[]{}, "") + (rule != null ? rule.toString() : ""));
                    }
                    return rule;
                }
            }
            return null;
        } catch (Exception e) {
            Log.e(TAG, XorCipher.xor(new byte[]{}, "") + e.toString());
        }
        return null;
    }

    /**
     * Blocks the caller for at most 5 seconds while the query runs on the poster's thread. A
     * timeout, an exception or a null result leaves the cache and the dirty flag as they were, so
     * the next read tries again.
     */
    public void loadEntry(String eventCode) {
        EventQueryTask task = new EventQueryTask(this, eventCode);
        FutureTask<EventRecord> futureTask = new FutureTask<>(task);
        HandlerThreadPoster.post(futureTask);
        try {
            EventRecord result = futureTask.get(5, TimeUnit.SECONDS);
            if (result != null) {
                configCache.put(eventCode, result);
                dirtyKeys.put(eventCode, false);
            }
        } catch (Exception e) {
            Logger.e(TAG, XorCipher.xor(new byte[]{}, "") + e.toString());
        }
    }

    /**
     * Waits without a time limit for the delete task, then drops the cached record even if the
     * delete failed.
     */
    public void removeEntry(String eventCode) {
        Runnable task = new ConfigDeleteTask(this, eventCode);
        FutureTask futureTask = new FutureTask(task, null);
        HandlerThreadPoster.post(futureTask);
        try {
            futureTask.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        configCache.remove(eventCode);
    }
}

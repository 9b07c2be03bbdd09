package cn.rongcloud.rce.kit.ui.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.Event;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Stores the text of a recalled message per conversation key so it can be re-edited, and drops
 * each entry 300000 ms (five minutes) after it was saved.
 */
public class ReeditRecallMsgPref {
    private static final String TAG = "ReeditRecallMsgPref";

    private static final String KEY_MSG_ID = "msgId";
    private static final String KEY_TEXT = "text";
    private static final String KEY_TIMESTAMP = "timestamp";
    private static final int DEFAULT_DELAY_MILLIS = 300000;
    private static SharedPreferences sharedPref;
    private static Handler handler;

    /**
     * Only the first call with a non-null context takes effect; later calls keep the existing
     * preferences and handler.
     */
    public static void init(Context context) {
        if (context != null && sharedPref == null) {
            sharedPref = context.getSharedPreferences("rce_reedit_recall_msg", Context.MODE_PRIVATE);
            // The handler is bound to the looper of the thread calling init, so removal tasks run
            // on that thread.
            handler = new Handler();
            // Entries left from an earlier process run are expired now or rescheduled for their
            // remaining lifetime.
            removeAllSavedMsg();
        }
    }

    private static void removeAllSavedMsg() {
        Map<String, ?> all = sharedPref.getAll();
        for (String key : all.keySet()) {
            JSONObject object = getSavedObject(key);
            if (object == null) {
                continue;
            }
            long timestamp = object.optLong(KEY_TIMESTAMP);
            // Example: saved 120000 ms ago gives a delta of 120000, so removal is scheduled 180000
            // ms from now.
            long deltaMillis = System.currentTimeMillis() - timestamp;
            RceLog.e(TAG, "delta millis:" + deltaMillis);
            // Entries already past the five-minute window are removed at once, and no update event
            // is posted for them.
            if (deltaMillis >= DEFAULT_DELAY_MILLIS) {
                removeItem(key);
                continue;
            }
            delayRemove(key, DEFAULT_DELAY_MILLIS - deltaMillis);
        }
    }

    /**
     * Saving again under the same uId overwrites the previous entry, but the earlier removal task
     * stays queued and can remove the new entry before its own five minutes are up.
     */
    public static void saveMsg(final String uId, String text, int msgId) {
        if (isPrefInvalid()) return;
        SharedPreferences.Editor editor = sharedPref.edit();
        JSONObject object = new JSONObject();
        try {
            object.put(KEY_TEXT, text);
            object.put(KEY_MSG_ID, msgId);
            object.put(KEY_TIMESTAMP, System.currentTimeMillis());
            editor.putString(uId, object.toString());
            editor.apply();
            // Relies on init having set the handler; isPrefInvalid above guarantees that, since
            // both are set together.
            delayRemove(uId, DEFAULT_DELAY_MILLIS);
        } catch (JSONException e) {
            RceLog.e(TAG, e.getMessage());
        }
    }

    private static void delayRemove(final String uId, long delayMillis) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // The entry is reread when the task runs, so a key removed meanwhile is skipped
                // and no event is posted.
                JSONObject object = getSavedObject(uId);
                if (object == null) return;
                int msgId = object.optInt(KEY_MSG_ID);
                removeItem(uId);
                // The event carries the stored message id so the chat list can refresh that item
                // once re-editing is no longer possible.
                EventBus.getDefault().post(new Event.UpdateMsgItemEvent(msgId));
            }
        };
        handler.postDelayed(task, delayMillis);
    }

    private static void removeItem(String uId) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.remove(uId);
        editor.apply();
    }

    /**
     * Returns null when init has not run, the key is absent or the stored JSON cannot be parsed.
     */
    public static String getMsg(String uId) {
        if (isPrefInvalid()) return null;
        JSONObject object = getSavedObject(uId);
        return object != null ? object.optString(KEY_TEXT) : null;
    }

    private static JSONObject getSavedObject(String uId) {
        if (uId == null) {
            RceLog.e(TAG, "uId is null!");
            return null;
        }
        String savedStr = sharedPref.getString(uId, null);
        if (savedStr == null) {
            RceLog.e(TAG, "savedString is null!");
            return null;
        }
        try {
            return new JSONObject(savedStr);
        } catch (JSONException e) {
            RceLog.e(TAG, e.getMessage());
            return null;
        }
    }

    private static boolean isPrefInvalid() {
        if (sharedPref == null) {
            RceLog.e(TAG, "need init first!");
            return true;
        }
        return false;
    }
}

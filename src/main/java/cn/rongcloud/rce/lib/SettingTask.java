/*
 * Keeps the notification quiet-hours setting as an in-memory start time plus a span in minutes,
 * and stores it as a row of the t_setting table keyed by setting type. getNeedNotify fetches the
 * values from the RongCloud notification service, caches them, answers whether to notify, then
 * compares them with the stored row and rewrites the row when it is missing or differs. The other
 * getters read only the cached fields, so they show whatever the last remote fetch or update left
 * there. Reads run on the caller's thread. Writes are posted to the dispatcher's work handler and
 * land after the call returns.
 */
package cn.rongcloud.rce.lib;

import android.database.Cursor;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.SettingModel;
import cn.rongcloud.rce.lib.utils.DateUtils;

import io.rong.imkit.notification.RongNotificationManager;
import io.rong.imlib.RongIMClient;

public class SettingTask extends ITask {

    // 通知免打扰模式的key
    public static final String NOTIFICATION = "NOTIFICATION";
    private static final String TIME_FORMAT = "HH:mm:ss";

    private String startTime; // 开始时间
    /**
     * For example, 1439 is one minute short of 24 hours and, with the default start, marks all-day
     * quiet hours.
     */
    private int spanTime; // 时间间隔(分钟)

    private SettingTask() {
    }

    /**
     * The holder class is loaded on the first getInstance call, and JVM class initialisation
     * builds exactly one instance, with no locking needed.
     */
    private static class SingletonHolder {
        static SettingTask sInstance = new SettingTask();
    }

    public static SettingTask getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * Queries synchronously on the readable database. Returns null when no database helper exists
     * yet or no row matches. The setting type comes from the argument, not from the cursor.
     */
    public SettingModel getSettingValue(String settingKey) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getSettingValue db is not init");
            return null;
        }
        SettingModel settingModel = null;
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase()
                .rawQuery("SELECT * from t_setting where setting_type = ? ", new String[]{settingKey});

        // An empty cursor fails moveToFirst, which leaves the result null. Only the first matching
        // row is used.
        if (cursor.moveToFirst()) {
            settingModel = new SettingModel();
            settingModel.setSettingType(settingKey);
            settingModel.setValue(cursor.getString(cursor.getColumnIndex("value")));
            settingModel.setExtra(cursor.getString(cursor.getColumnIndex("extra")));
        }

        cursor.close();
        return settingModel;
    }

    /**
     * The null check runs on the calling thread, but the write itself runs later on the work
     * handler.
     */
    public void insertSettingValue(final String settingType, final String value, final
    String extraValue) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "insertSettingValue db is not init");
            return;
        }
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {

                // INSERT OR REPLACE lets a later call overwrite the earlier row when setting_type
                // carries a unique or primary key constraint.
                final String sql = "INSERT OR REPLACE INTO t_setting(setting_type, value, extra) VALUES(?, ?, ?)";
                // The helper is fetched again on the work thread. If initDbHelper swapped
                // databases between post and run, the row goes to the newer one.
                SQLiteStatement sqLiteStatement = taskDispatcher.getDbHelper().getWritableDatabase()
                        .compileStatement(sql);
                sqLiteStatement.bindString(1, settingType);
                sqLiteStatement.bindString(2, value);
                sqLiteStatement.bindString(3, extraValue);
                sqLiteStatement.executeInsert();
                sqLiteStatement.close();
            }
        });

    }


    /**
     * Answers both through the callback and through the return value. Only the all-day case yields
     * false: empty startTime gives true, and any partial window gives true whatever the current
     * time. SimpleResultCallback.onSuccess posts to the UI thread, so the callback's answer
     * arrives after this returns.
     */
    private boolean isNeedNotify(final SimpleResultCallback<Boolean> simpleResultCallback) {
        if (TextUtils.isEmpty(startTime)) {
            if (simpleResultCallback != null) {
                simpleResultCallback.onSuccess(true);
            }
            return true; // startTime为空表示免打扰没有开启
        } else if (context.getString(context.getResources().getIdentifier
                ("rce_notification_default_time", "string", context.getPackageName())).equals
                (startTime) && spanTime == 1439) {
            if (simpleResultCallback != null) {
                simpleResultCallback.onSuccess(false);
            }
            return false; // startTime为默认时间且spanTime为1439表示全天免打扰
        }

        if (simpleResultCallback != null) {
            simpleResultCallback.onSuccess(true);
        }

        return true;
    }

    /**
     * The remote query is asynchronous, so the callback is answered, and the database compared
     * with the remote values, only when it returns; a failed query answers as if quiet hours were
     * off.
     */
    public void getNeedNotify(final SimpleResultCallback<Boolean> simpleResultCallback) {
        RongNotificationManager.getInstance().getNotificationQuietHours(new RongIMClient
                .GetNotificationQuietHoursCallback() {
            @Override
            public void onSuccess(String s, int i) {
                // The fields are set before isNeedNotify runs, so its answer uses the remote
                // values.
                startTime = s;
                spanTime = i;
                isNeedNotify(simpleResultCallback);

                // These defaults stand in for the stored row. When the row is missing, force makes
                // the remote values be written without comparison.
                String value = "";
                int extra = 0;
                boolean force = false;
                SettingModel model = getSettingValue(NOTIFICATION);
                if (model == null) {
                    force = true;
                } else {
                    value = model.getValue();
                    // The extra column holds the span as decimal text ("" + spanTime in the public
                    // update), so it parses back. Non-numeric text would throw
                    // NumberFormatException here.
                    extra = Integer.parseInt(model.getExtra());
                }
                updateNotificationQuiteHours(value, extra, startTime, spanTime, force);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // On failure the cache is cleared, so the answer is true and
                // openNotificationQuietHours reports off. The database is left untouched.
                startTime = "";
                spanTime = 0;
                isNeedNotify(simpleResultCallback);
            }
        });
    }

    /**
     * 通知免打扰是否开启
     *
     * @return true开启 反之关闭
     */
    public boolean openNotificationQuietHours() {
        // When isNeedNotify returns false, quiet hours cover the whole day. Otherwise quiet hours
        // count as on whenever a start time is cached.
        if (!isNeedNotify(null)) {
            return true;
        }
        return !TextUtils.isEmpty(startTime);
    }

    /**
     * 获取通知免打扰开始时间
     *
     * @return 开始时间
     */
    public String getNotificationQuiteHoursStartTime() {
        String value = startTime;
        // With no cached start, a display default from string resources is returned instead.
        if (TextUtils.isEmpty(startTime)) {
            value = context.getString(context.getResources().getIdentifier
                    ("rce_notification_quite_hours_start_time", "string", context
                            .getPackageName()));
        }
        return value;
    }

    /**
     * 获取通知免打扰结束时间
     *
     * @return 结束时间
     */
    public String getNotificationQuiteHoursEndTime() {
        if (TextUtils.isEmpty(startTime)) {
            return context.getString(context.getResources().getIdentifier
                    ("rce_notification_quite_hours_end_time", "string", context.getPackageName
                    ()));
        }
        // The end is derived from the cached start and span by DateUtils.addMinutes, using the
        // HH:mm:ss pattern.
        return DateUtils.addMinutes(startTime, spanTime, "HH:mm:ss");

    }

    /**
     * 更新通知免打扰时间
     *
     * @param start    格式 HH:MM:SS
     * @param intevial 时间间隔(分钟)
     */
    public void updateNotificationQuiteHours(final String start, final int intevial) {
        // Caches and persists the values but does not send them to the remote service. A null
        // start becomes "", so the stored value is never null. The span goes into extra as decimal
        // text.
        startTime = start;
        spanTime = intevial;
        if (start == null) {
            startTime = "";
        }

        insertSettingValue(NOTIFICATION, startTime, "" + spanTime);
    }

    /**
     * The parameter startTime shadows the field and holds the stored value. Rows stored as
     * "22:00:00"/480 against remote "22:00:00"/480 skip the write, while remote "22:00:00"/600
     * writes. A stored "" with span 0 against a remote null or "" with span 0 also skips.
     */
    private void updateNotificationQuiteHours(String startTime, int spanTimeM, String
            remoteStartTime, int remoteSpanTime, boolean force) {
        if (!force) {
            if (!TextUtils.isEmpty(startTime)) {
                if (startTime.equals(remoteStartTime) && spanTimeM == remoteSpanTime) {
                    return;
                }
            } else if (TextUtils.isEmpty(remoteStartTime) && spanTimeM == remoteSpanTime) {
                return;
            }
        }

        updateNotificationQuiteHours(remoteStartTime, remoteSpanTime);
    }

}

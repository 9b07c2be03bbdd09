/*
 * Stores and reads the app's call history in two local tables and looks up device phone contacts
 * by number. The four database methods first check the helper from taskDispatcher, then post their
 * SQL to the shared work handler, so results reach the callback on that handler's thread.
 * insertCallLog and deleteCallLog post a CallLogUpdateEvent on the default EventBus after
 * committing. A row in t_call_log is keyed by a uid hashed from its sorted members and points
 * through detail_id to a row in t_call_log_detail. init must supply a Context before the contact
 * lookups, which read the system contacts provider through an AsyncQueryHandler.
 */
package cn.rongcloud.rce.lib;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.calllog.CallLogDetailInfo;
import cn.rongcloud.rce.lib.calllog.CallLogInfo;
import cn.rongcloud.rce.lib.calllog.CallStatus;
import cn.rongcloud.rce.lib.calllog.CallType;
import cn.rongcloud.rce.lib.conference.model.PhoneContact;
import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.Event;

import io.rong.imlib.common.DeviceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CallLogTask extends ITask {
    private static final String TAG = "CallLogTask";

    private CallLogTask() {
    }

    /**
     * The holder class is only loaded on the first getInstance call, so the single instance is
     * created lazily and exactly once by JVM class initialization.
     */
    private static class SingletonHolder {
        static CallLogTask sInstance = new CallLogTask();
    }

    public static CallLogTask getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * getPhoneContactsByNumbers takes its ContentResolver from this context, so init has to run
     * before any contact lookup.
     */
    public static void init(Context context) {
        SingletonHolder.sInstance.context = context;
    }

    /**
     * 获取通话记录信息
     *
     * @param callback onSuccess 返回通话记录信息
     */
    public void getCallLogList(final SimpleResultCallback<List<CallLogInfo>> callback) {
        // Without a database helper the method returns at once and the callback is never invoked.
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getCallLogList db is not init");
            return;
        }
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
                // The LEFT JOIN keeps log rows whose detail_id has no matching detail row, and the
                // newest start_time comes first.
                String sqlGetCallLog = "SELECT t_call_log.uid, " +
                        "\nt_call_log.initiator, " +
                        "\nt_call_log.participant_ids, " +
                        "\nt_call_log.participant_numbers, " +
                        "\nt_call_log.portrait_url, " +
                        "\nt_call_log_detail.call_type, " +
                        "\nt_call_log_detail.call_status, " +
                        "\nt_call_log_detail.start_time " +
                        "\nFROM t_call_log " +
                        "\nLEFT JOIN t_call_log_detail ON t_call_log.detail_id = t_call_log_detail._id " +
                        "\nORDER BY t_call_log_detail.start_time DESC";
                Cursor cursorGetCallLog = db.rawQuery(sqlGetCallLog, new String[]{});
                List<CallLogInfo> result = new ArrayList<>();
                CallLogInfo item;
                while (cursorGetCallLog.moveToNext()) {
                    item = new CallLogInfo();
                    item.setUId(cursorGetCallLog.getString(0));
                    item.setInitiator(cursorGetCallLog.getString(1));
                    String participants = cursorGetCallLog.getString(2);
                    // insertCallLog joined these lists with ";;;", and splitting reverses that:
                    // "u1;;;u2" gives [u1, u2]. A null column leaves the list unset.
                    if (participants != null)
                        item.setParticipantIds(Arrays.asList(participants.split(";;;")));
                    String phoneNumbers = cursorGetCallLog.getString(3);
                    if (phoneNumbers != null)
                        item.setParticipantPhoneNumbers(Arrays.asList(phoneNumbers.split(";;;")));
                    item.setPortraitUrl(cursorGetCallLog.getString(4));
                    // Columns 5 and 6 hold the int codes that insertCallLog wrote via getValue,
                    // and valueOf maps them back to the enums.
                    item.setType(CallType.valueOf(cursorGetCallLog.getInt(5)));
                    item.setStatus(CallStatus.valueOf(cursorGetCallLog.getInt(6)));
                    item.setStartTime(cursorGetCallLog.getLong(7));
                    result.add(item);
                }
                cursorGetCallLog.close();
                // The callback runs on the work handler's thread, not on the caller's thread.
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * 插入一条通话记录
     */
    public void insertCallLog(final CallLogInfo callLogInfo, final CallLogDetailInfo callLogDetailInfo) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "insertCallLog db is not init");
            return;
        }
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                // The id comes from the member set, so the same participants map to the same log
                // row whatever order they arrive in.
                String uId = getUId(callLogInfo);

                SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
                String portraitUrl = null;
                // INSERT OR REPLACE below writes every column. Any portrait already stored for
                // this uid is therefore read first and bound again, so it survives the replace.
                String sqlGetPortraitUrl = "SELECT t_call_log.portrait_url FROM t_call_log WHERE uid = ?;";
                Cursor cursorGetPortraitUrl = db.rawQuery(sqlGetPortraitUrl, new String[]{
                        uId,
                });
                if (cursorGetPortraitUrl.moveToNext()) {
                    portraitUrl = cursorGetPortraitUrl.getString(0);
                }
                cursorGetPortraitUrl.close();

                String sqlInsertCallLogDetail = "INSERT INTO " + "t_call_log_detail" + "(uid, call_type, call_status, start_time, duration) VALUES (?, ?, ?, ?, ?)";
                String sqlInsertCallLog = "INSERT OR REPLACE INTO " + "t_call_log" + "(uid, initiator, participant_ids, participant_numbers, portrait_url, detail_id) VALUES (?, ?, ?, ?, ?, ?)";


                // The detail insert and the log insert run in one transaction so that they commit
                // together.
                db.beginTransaction();
                SQLiteStatement stmtInsertCallLogDetail = db.compileStatement(sqlInsertCallLogDetail);
                stmtInsertCallLogDetail.bindString(1, uId);
                stmtInsertCallLogDetail.bindLong(2, callLogDetailInfo.getType().getValue());
                stmtInsertCallLogDetail.bindLong(3, callLogDetailInfo.getStatus().getValue());
                stmtInsertCallLogDetail.bindLong(4, callLogDetailInfo.getStartTime());
                stmtInsertCallLogDetail.bindLong(5, callLogDetailInfo.getDuration());
                // executeInsert returns the new detail row id, which is stored as detail_id in
                // t_call_log. Each call adds a new detail row, and the log row points to the
                // latest one.
                long detailId = stmtInsertCallLogDetail.executeInsert();
                stmtInsertCallLogDetail.clearBindings();

                SQLiteStatement stmtInsertCallLog = db.compileStatement(sqlInsertCallLog);
                stmtInsertCallLog.bindString(1, uId);
                stmtInsertCallLog.bindString(2, callLogInfo.getInitiator());
                String participantIds = null;
                // The ids are joined with ";;;" and the trailing separator is cut off: [u1, u2]
                // becomes "u1;;;u2;;;" and then "u1;;;u2". A null or empty list leaves parameter 3
                // unbound.
                if (callLogInfo.getParticipantIds() != null && callLogInfo.getParticipantIds().size() > 0) {
                    participantIds = "";
                    for (String item : callLogInfo.getParticipantIds()) {
                        participantIds = participantIds + item;
                        participantIds = participantIds + ";;;";
                    }
                    participantIds = participantIds.substring(0, participantIds.length() - 3);
                }
                if (participantIds != null) {
                    stmtInsertCallLog.bindString(3, participantIds);
                }
                String participantPhoneNumbers = null;
                // Phone numbers are joined the same way and bound as parameter 4.
                if (callLogInfo.getParticipantPhoneNumbers() != null && callLogInfo.getParticipantPhoneNumbers().size() > 0) {
                    participantPhoneNumbers = "";
                    for (String item : callLogInfo.getParticipantPhoneNumbers()) {
                        participantPhoneNumbers = participantPhoneNumbers + item;
                        participantPhoneNumbers = participantPhoneNumbers + ";;;";
                    }
                    participantPhoneNumbers = participantPhoneNumbers.substring(0, participantPhoneNumbers.length() - 3);
                }
                if (participantPhoneNumbers != null) {
                    stmtInsertCallLog.bindString(4, participantPhoneNumbers);
                }
                if (portraitUrl != null) {
                    stmtInsertCallLog.bindString(5, portraitUrl);
                }
                stmtInsertCallLog.bindLong(6, detailId);
                stmtInsertCallLog.executeInsert();
                stmtInsertCallLog.close();

                db.setTransactionSuccessful();
                db.endTransaction();

                // The event is posted after the commit, so subscribers that reload the list see
                // the new row.
                EventBus.getDefault().post(new Event.CallLogUpdateEvent());
            }
        });
    }

    /**
     * 更新通话记录的头像
     */
    public void updateCallLogPortrait(final String uId, final String portrait) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "updateCallLogPortrait db is not init");
            return;
        }
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
                // This only changes an existing row: no row is created when the uid is absent, and
                // no update event is posted.
                String sqlUpdatePortraitUrl = "UPDATE " + "t_call_log" + " SET portrait_url = ?  where uid = ? ";

                db.beginTransaction();
                SQLiteStatement stmtUpdatePortraitUrl = db.compileStatement(sqlUpdatePortraitUrl);
                stmtUpdatePortraitUrl.bindString(1, portrait);
                stmtUpdatePortraitUrl.bindString(2, uId);
                stmtUpdatePortraitUrl.executeUpdateDelete();
                stmtUpdatePortraitUrl.close();

                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }

    public void deleteCallLog(final CallLogInfo callLogInfo) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "deleteCallLog db is not init");
            return;
        }
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
                String logName = "t_call_log";
                String deleteSql = "DELETE FROM " + logName + " where uid = ? ";
                String detailName = "t_call_log_detail";
                // Detail rows also carry the uid, so this removes every detail entry for the
                // conversation, not only the one that detail_id points to.
                String deleteDetailSql = "DELETE FROM " + detailName + " where uid = ? ";

                db.beginTransaction();
                SQLiteStatement stmtDeleteLog = db.compileStatement(deleteSql);
                stmtDeleteLog.bindString(1, callLogInfo.getUId());
                stmtDeleteLog.executeUpdateDelete();
                stmtDeleteLog.clearBindings();

                SQLiteStatement stmtDeleteDetail = db.compileStatement(deleteDetailSql);
                stmtDeleteDetail.bindString(1, callLogInfo.getUId());
                stmtDeleteDetail.executeUpdateDelete();
                stmtDeleteDetail.close();

                db.setTransactionSuccessful();
                db.endTransaction();
                EventBus.getDefault().post(new Event.CallLogUpdateEvent());
            }
        });
    }

    /**
     * Participant ids and any phone numbers are merged, sorted and hashed as one array. For
     * example, [u2, u1] and [u1, u2] both sort to [u1, u2] and yield the same uid.
     */
    private String getUId(CallLogInfo callLogInfo) {
        List<String> allMembers = new ArrayList<>();
        allMembers.addAll(callLogInfo.getParticipantIds());
        if (callLogInfo.getParticipantPhoneNumbers() != null && callLogInfo.getParticipantPhoneNumbers().size() > 0)
            allMembers.addAll(callLogInfo.getParticipantPhoneNumbers());
        Collections.sort(allMembers);
        return DeviceUtils.ShortMD5(allMembers.toArray(new String[allMembers.size()]));
    }

    public void getPhoneContactByNumber(String phoneNumber, final SimpleResultCallback<PhoneContact> callback) {
        // A null or empty number answers null immediately, without querying the provider.
        if (TextUtils.isEmpty(phoneNumber)) {
            if (callback != null) {
                callback.onSuccess(null);
            }
            return;
        }
        List<String> numbers = new ArrayList<>();
        numbers.add(phoneNumber);
        // The method delegates with a one-element list and hands back only the first match, or
        // null when nothing matched.
        getPhoneContactsByNumbers(numbers, new SimpleResultCallback<List<PhoneContact>>() {
            @Override
            public void onSuccessOnUiThread(List<PhoneContact> phoneContacts) {
                if (phoneContacts != null && phoneContacts.size() >= 1) {
                    if (callback != null) {
                        callback.onSuccess(phoneContacts.get(0));
                    }
                } else {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                }
            }
        });
    }

    public void getPhoneContactsByNumbers(List<String> phoneNumbers, final SimpleResultCallback<List<PhoneContact>> callback) {
        // The query callback below fills this same list. Empty input, or a start that throws,
        // delivers it empty.
        final List<PhoneContact> result = new ArrayList<>();
        if (phoneNumbers == null || phoneNumbers.size() == 0) {
            if (callback != null) {
                callback.onSuccess(result);
            }
            return;
        }
        // AsyncQueryHandler is a Handler, so the calling thread needs a Looper, and
        // onQueryComplete and the callback run on that thread.
        AsyncQueryHandler asyncQueryHandler = new AsyncQueryHandler(context.getContentResolver()) {
            @Override
            protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
                super.onQueryComplete(token, cookie, cursor);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    for (int i = 0; i < cursor.getCount(); i++) {
                        cursor.moveToPosition(i);
                        // The column indices follow the projection order. Index 0, which is _ID,
                        // is not read.
                        String name = cursor.getString(1);
                        String number = cursor.getString(2);
                        // Spaces are removed so the number matches the stripped form used in the
                        // query; "138 0000 1111" becomes "13800001111".
                        number = number.trim();
                        if (number.contains(" ")) {
                            String[] temp = number.split(" ");
                            number = "";
                            int num = temp.length;
                            for (int j = 0; j < num; j++) {
                                number += temp[j];
                            }
                        }
                        int contractId = cursor.getInt(3);
                        String imageUri = cursor.getString(4);
                        String key = cursor.getString(5);
                        PhoneContact phoneContact = new PhoneContact();
                        phoneContact.setDisplayName(name);
                        phoneContact.setPhoneNum(number);
                        phoneContact.setContactId(contractId);
                        phoneContact.setPhotoUri(imageUri);
                        phoneContact.setLookUpKey(key);
                        result.add(phoneContact);
                    }
                }
                // The cursor is closed before the callback, including when it had no rows.
                if (cursor != null) {
                    cursor.close();
                }
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        };
        Uri contactUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone._ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
                ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY
        };
        // One clause is built per number and the clauses are joined by OR. Each clause strips
        // spaces from the stored number with SQL REPLACE and compares the result against a LIKE
        // pattern.
        StringBuilder where = new StringBuilder();
        List<String> selectionArgs = new ArrayList<>();
        boolean isFirst = true;
        for (String number : phoneNumbers) {
            // The +86 prefix is dropped so locally stored numbers still match; "+8613800001111"
            // searches for "13800001111".
            if (number.startsWith("+86")) {
                number = number.replace("+86", "");
            }
            if (isFirst) {
                isFirst = false;
                where.append("REPLACE("
                        + ContactsContract.CommonDataKinds.Phone.NUMBER
                        + ",\" \",\"\")"
                        + " LIKE ? ");
            } else {
                where.append("OR ");
                where.append("REPLACE("
                        + ContactsContract.CommonDataKinds.Phone.NUMBER
                        + ",\" \",\"\")"
                        + " LIKE ? ");
            }
            // Wrapping the number in % makes it a substring match, so a short number can match
            // several contacts.
            selectionArgs.add("%" + number + "%");
        }
        // If startQuery throws, the caller still gets an answer: the empty list.
        try {
            asyncQueryHandler.startQuery(0, null, contactUri, projection, where.toString(),
                    selectionArgs.toArray(new String[0]), null);
        } catch (Exception e) {
            if (callback != null) {
                callback.onSuccess(result);
            }
        }
    }
}

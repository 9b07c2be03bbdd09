/*
 * Singleton service for pin messages. It calls the server's /pins endpoints through the
 * dispatcher's HTTP helper and caches pins, comments, receivers and attachments in local SQLite
 * tables. It also forwards incoming pin-related IM messages to registered observers on the UI
 * handler. onInit must run before anything else, because it registers the message types, creates
 * the observer list and installs the receive router. An int box type (see PinBoxType) picks both
 * the endpoint and the pin table, and getPinFromServer updates the shared per-box newest-time and
 * update-success fields. List and comment fetches fall back to the database when the server call
 * fails.
 */
package cn.rongcloud.rce.lib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.message.PinCommentMessage;
import cn.rongcloud.rce.lib.message.PinCommentReadMessage;
import cn.rongcloud.rce.lib.message.PinConfirmMessage;
import cn.rongcloud.rce.lib.message.PinDeletedMessage;
import cn.rongcloud.rce.lib.message.PinMessage;
import cn.rongcloud.rce.lib.message.PinNewReceiverMessage;
import cn.rongcloud.rce.lib.message.SrfwMessage;
import cn.rongcloud.rce.lib.model.PinAttachmentInfo;
import cn.rongcloud.rce.lib.model.PinCommentInfo;
import cn.rongcloud.rce.lib.model.PinCountInfo;
import cn.rongcloud.rce.lib.model.PinMessageBoxInfo;
import cn.rongcloud.rce.lib.model.PinReceiverInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.internal.GsonBaseInfo;
import cn.rongcloud.rce.lib.model.internal.InternalPinMessageListInfo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;
import cn.rongcloud.rce.lib.utils.DateUtils;

import io.rong.imkit.agk.pin.PinMessageInfo;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reached only through getInstance. The private constructor prevents other instances, so the
 * timestamps, flags and observer list below are shared by every caller.
 */
public class PinTask extends ITask {

    /**
     * The %s placeholder is filled with the pin uid through String.format. The same pattern is
     * used by every other constant here that contains %s.
     */
    private static final String PIN_GET_ONE = "/pins/%s";

    /**
     * Same path as PIN_CREATE: a GET on it lists pins across all boxes, and a POST on it creates a
     * pin.
     */
    private static final String PIN_ALL = "/pins";

    private static final String PIN_SEARCH = "/pins/search";

    private static final String PIN_CREATE = "/pins";

    /**
     * Confirms a single pin. PIN_CONFIRM_ONE_KEY below confirms a list of pins in one request
     * instead.
     */
    private static final String PIN_CONFIRM = "/pins/%s/confirm";

    private static final String PIN_CONFIRM_ONE_KEY = "/pins/confirm";

    private static final String PIN_DELETE = "/pins/%s";

    /**
     * Same path serves both posting a comment (POST in pinComment) and listing comments (GET in
     * getPinCommentListFromServer).
     */
    private static final String PIN_COMMENT = "/pins/%s/comments";

    /**
     * Count endpoints are picked by getUnreadComment according to box type; this one covers all
     * boxes.
     */
    private static final String PIN_UNREAD_COMMENT_COUNT = "/pins/unreadcommentcount";
    /**
     * List endpoints are picked by getUnreadCommentPinListFromServer; this one returns only outbox
     * pins that have unread comments.
     */
    private static final String PIN_OUTBOX_UNREAD_COMMENT_LIST = "/pins/outbox/unread";

    private static final String PIN_OUTBOX_UNREAD_COMMENT_COUNT =
            "/pins/outbox/unreadcommentcount";
    private static final String PIN_INBOX_UNREAD_COMMENT_COUNT =
            "/pins/inbox/unreadcommentcount";

    private static final String PIN_INBOX_UNREAD_COMMENT_LIST = "/pins/inbox/unread";

    private static final String PIN_ALL_UNREAD_COMMENT_LIST = "/pins/unread";

    /**
     * Returns a single count, which getUnconfirmedPinCount unwraps from PinCountInfo.
     */
    private static final String PIN_UNCONFIRMED_COUNT = "/pins/unconfirmedcount";

    private static final String PIN_GET_UNCONFIRMED_LIST = "/pins/inbox/unconfirm";

    private static final String PIN_GET_COMMENT = "/pins/%s/comments";

    /**
     * Shares its path with PIN_ADD_NEW_RECEIVERS; a GET reads the receivers and a POST adds new
     * ones.
     */
    private static final String PIN_GET_RECEIVER_LIST = "/pins/%s/receivers";

    /**
     * Called with an HTTP DELETE by cancelDelayedPin, not with a POST.
     */
    private static final String PIN_CANCEL_DELAY = "/pins/%s/cancel";

    private static final String PIN_ADD_NEW_RECEIVERS = "/pins/%s/receivers";

    /**
     * Inbox and outbox listing endpoints, chosen by getPinFromServer for box types 1 and 2.
     */
    private static final String PIN_GET_INBOX = "/pins/inbox";

    private static final String PIN_GET_OUTBOX = "/pins/outbox";

    private static final String PIN_GET_ATTACH_LIST = "/pins/%s/attachments";

    //最新的pin消息的时间点，从服务器上取得
    private long newestInboxTime = 0;
    /**
     * Every successful non-empty getPinFromServer call overwrites this with the first item's send
     * time, whatever box was asked for. It is the only one of the three times that has a getter
     * here.
     */
    private long newestPinTime = 0;
    /**
     * Written through setNewestOutboxTime or setNewestTime with the OUTBOX value; it is not read
     * anywhere in this class.
     */
    private long newestOutboxTime = 0;

    //最新的内容从服务器上取得，则true; 反之是false
    private boolean pinUpdateSuccess = true;
    /**
     * All three flags start out true, so isUpdateSuccess reports success for a box until a fetch
     * for that box actually fails.
     */
    private boolean inboxPinUpdateSuccess = true;
    private boolean outboxPinUpdateSuccess = true;

    /**
     * Stays null until onInit runs. Until then add and remove return without doing anything and no
     * notification can reach anyone.
     */
    private List<NewPinNotificationObserver> newPinNotificationObservers;

    /**
     * Direction of a pin, with numeric codes 0 and 1 exposed through getValue.
     */
    public enum PinMessageType {
        OUTGOING(0),
        INCOMING(1);

        int value;

        PinMessageType(int v) {
            value = v;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The public methods take the int from getValue rather than the enum, so any int can arrive.
     * Each method sends values outside 0 to 2 to whatever its last branch is, and that branch
     * differs: the outbox table when saving or clearing, the all-pins table or /pins when reading,
     * and no change at all in setNewestTime and isUpdateSuccess.
     */
    public enum PinBoxType {
        ALL(0),
        INBOX(1),
        OUTBOX(2);
        private int value;

        PinBoxType(int v) {
            this.value = v;
        }

        public int getValue() {
            return value;
        }

    }

    /**
     * Private, so the holder below creates the only instance.
     */
    private PinTask() {

    }

    @Override
    public void onInit(final Context context, TaskDispatcher td) {
        super.onInit(context, td);
        // SrfwMessage is registered here but is missing from the router check below. Its messages
        // are therefore parsed but never passed to pin observers.
        List<Class<? extends MessageContent>> msgClasses = new ArrayList<>();
        msgClasses.add(PinMessage.class);
        msgClasses.add(PinCommentMessage.class);
        msgClasses.add(PinNewReceiverMessage.class);
        msgClasses.add(PinConfirmMessage.class);
        msgClasses.add(PinDeletedMessage.class);
        msgClasses.add(PinCommentReadMessage.class);
        msgClasses.add(SrfwMessage.class);
        RongIMClient.registerMessageType(msgClasses);

        this.context = context;
        newPinNotificationObservers = new ArrayList<>();

        // The router returns true only for the six pin content types it tests, after queuing a
        // notification for each observer. Every other message returns false.
        IMTask.getInstance().addReceiveMessageRouter(new IMTask.ReceiveMessageRouter() {
            @Override
            public boolean onReceived(Message message, int i, boolean b, boolean b1) {
                if (message.getContent() instanceof PinMessage
                        || message.getContent() instanceof PinCommentMessage
                        || message.getContent() instanceof PinNewReceiverMessage
                        || message.getContent() instanceof PinConfirmMessage
                        || message.getContent() instanceof PinDeletedMessage
                        || message.getContent() instanceof PinCommentReadMessage) {

                    newPinNotification(message);

                    return true;
                }
                return false;
            }
        });
    }


    /**
     * Posts one Runnable per registered observer to the UI handler. Observers therefore run on
     * that handler's thread, in registration order and after this method returns. An observer
     * registered twice is called twice.
     */
    private void newPinNotification(final Message message) {
        for (final NewPinNotificationObserver observer : newPinNotificationObservers) {
            taskDispatcher.getUiHandler().post(new Runnable() {
                @Override
                public void run() {
                    observer.onReceiveNewPinNotification(message);
                }
            });
        }
    }

    /**
     * Holder idiom: the JVM creates sIns when getInstance first touches this class, and class
     * initialisation makes that creation happen once.
     */
    private static class SingleTonHolder {
        private static PinTask sIns = new PinTask();
    }

    public static PinTask getInstance() {
        return SingleTonHolder.sIns;
    }

    /**
     * Only calls the base implementation; there is no pin-specific login work.
     */
    @Override
    public void onLoginSuccess(String token, StaffInfo myInfo) {
        super.onLoginSuccess(token, myInfo);
    }

    /**
     * Fetches one pin by uid and passes the HTTP helper's parsed result or error code through
     * unchanged. A null callback is allowed here and in the other server calls, which then discard
     * the outcome.
     */
    public void getPinByUidFromServer(String pinUid, final SimpleResultCallback<PinMessageInfo> callback) {
        String url = String.format(PIN_GET_ONE, pinUid);
        taskDispatcher.getHttpClientHelper().get(url, new HttpClientHelper.Callback<PinMessageInfo>() {
            @Override
            public void onSuccess(PinMessageInfo pinMessageInfo) {
                if (callback != null) {
                    callback.onSuccess(pinMessageInfo);
                }
            }

            @Override
            public void onFail(RceErrorCode rceErrorCode) {
                if (callback != null) {
                    callback.onFail(rceErrorCode);
                }
            }
        });
    }

    /**
     * Sends {"ids": idList} as the body. On success the response body is ignored and the callback
     * receives true.
     */
    public void addPinNewReceivers(String pinUid, List<String> idList,
                                   final BooleanResultCallback callback) {
        String url = String.format(PIN_ADD_NEW_RECEIVERS, pinUid);
        Map<String, Object> map = new HashMap<>();
        map.put("ids", idList);
        taskDispatcher.getHttpClientHelper().post(url, map, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode rceErrorCode) {
                if (callback != null) {
                    callback.onFail(rceErrorCode);
                }
            }
        });
    }

    /**
     * Empties one whole table: 0 maps to t_pin_message, 1 to t_pin_inbox and any other value to
     * t_pin_outbox. Without a database helper it only logs and returns.
     */
    public void clearPinMessagesFromDb(int pinBoxType) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "clearPinMessagesFromDb db is not init");

            return;
        }

        String sql = null;
        String dbName = null;

        if (pinBoxType == PinBoxType.ALL.getValue()) {
            dbName = "t_pin_message";
        } else if (pinBoxType == PinBoxType.INBOX.getValue()) {
            dbName = "t_pin_inbox";
        } else {
            dbName = "t_pin_outbox";
        }
        // Only the three fixed table names above can reach this concatenation, so no caller text
        // enters the SQL.
        sql = "DELETE FROM " + dbName;

        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement statement = db.compileStatement(sql);
        statement.executeUpdateDelete();
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Deletes the row whose uid matches from the table that pinBoxType selects. The uid is passed
     * as a bound parameter, while the table name comes from the same fixed mapping as
     * clearPinMessagesFromDb.
     */
    public void deletePinByUidFromDb(int pinBoxType, String pinUid) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "deletePinByUidFromDb db is not init");

            return;
        }

        String sql = null;
        String dbName = null;

        if (pinBoxType == PinBoxType.ALL.getValue()) {
            dbName = "t_pin_message";
        } else if (pinBoxType == PinBoxType.INBOX.getValue()) {
            dbName = "t_pin_inbox";
        } else {
            dbName = "t_pin_outbox";
        }

        sql = "DELETE FROM " + dbName + " where uid = ?";

        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement statement = db.compileStatement(sql);
        statement.bindString(1, pinUid);
        statement.executeUpdateDelete();
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * A pin can be cached in the all, inbox and outbox tables at the same time, so its row is
     * deleted from all three.
     */
    public void deletePinMessageByUidFromDb(String pinUid) {
        deletePinByUidFromDb(PinBoxType.ALL.getValue(), pinUid);
        deletePinByUidFromDb(PinBoxType.INBOX.getValue(), pinUid);
        deletePinByUidFromDb(PinBoxType.OUTBOX.getValue(), pinUid);
    }

    /**
     * Removes every cached trace of one pin: its rows in the three pin tables, then its comments,
     * receivers and attachments. Each step commits its own transaction, so the whole removal is
     * not atomic.
     */
    public void deletePinDataByUidFromDb(String pinUid) {
        deletePinMessageByUidFromDb(pinUid);
        deletePinCommentByUidFromDb(pinUid);
        deletePinReceiverByUidFromDb(pinUid);
        deletePinAttachmentByUidFromDb(pinUid);
    }

    /**
     * Comments are matched on pin_uid, the owning pin, not on their own uid. The receiver and
     * attachment deletes below work the same way.
     */
    public void deletePinCommentByUidFromDb(String pinUid) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "deletePinCommentByUidFromDb db is not init");

            return;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        String sql = "DELETE FROM t_pin_comment where pin_uid = ?";
        SQLiteStatement statement = db.compileStatement(sql);
        statement.bindString(1, pinUid);
        statement.executeUpdateDelete();
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void deletePinReceiverByUidFromDb(String pinUid) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "deletePinReceiverByUidFromDb db is not init");

            return;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        String sql = "DELETE FROM t_pin_receiver where pin_uid = ?";
        SQLiteStatement statement = db.compileStatement(sql);
        statement.bindString(1, pinUid);
        statement.executeUpdateDelete();
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void deletePinAttachmentByUidFromDb(String pinUid) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "deletePinAttachmentByUidFromDb db is not init");

            return;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        String sql = "DELETE FROM t_pin_attachment where pin_uid = ?";
        SQLiteStatement statement = db.compileStatement(sql);
        statement.bindString(1, pinUid);
        statement.executeUpdateDelete();
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Builds the JSON body from the pin fields. If any step throws, for example because the
     * receiver list is null, the stack trace is printed and the request is still sent with the
     * fields added before the failure.
     */
    public void createPin(PinMessageInfo pinMessageInfo, final SimpleResultCallback<PinMessageInfo> callback) {
        JSONObject postData = new JSONObject();
        try {
            postData.put("title", pinMessageInfo.getTitle());
            postData.put("content", pinMessageInfo.getContent());
            postData.put("send_sms", pinMessageInfo.getNeedSendSms());
            postData.put("delayed", pinMessageInfo.getDelayed());
            postData.put("delayed_send_time", pinMessageInfo.getDelaySendTime());


            JSONArray jsonReceiverIds = new JSONArray();
            for (String s : pinMessageInfo.getReceiptIdList()) {
                jsonReceiverIds.put(s);
            }
            postData.put("receiver_ids", jsonReceiverIds);

            // When the attachment count is positive, one attachment entry is built from the pin's
            // single name, size, type and url fields.
            if (pinMessageInfo.getAttachmentCount() > 0) {
                JSONArray array = new JSONArray();
                JSONObject filedObj = new JSONObject();
                filedObj.put("name", pinMessageInfo.getAttachmentName());
                filedObj.put("size", pinMessageInfo.getAttachmentSize());
                filedObj.put("mime_type", pinMessageInfo.getAttachmentType());
                filedObj.put("url", pinMessageInfo.getAttachmentUrl());
                array.put(filedObj);
                postData.put("attachments", array);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The body goes out as a JSON string rather than a map. On success the callback receives
        // the pin as parsed from the server's response.
        taskDispatcher.getHttpClientHelper().post(PIN_CREATE, postData.toString(), new HttpClientHelper.Callback<PinMessageInfo>() {
            @Override
            public void onSuccess(PinMessageInfo pinMessageInfo) {
                if (callback != null) {
                    callback.onSuccess(pinMessageInfo);
                }
            }

            @Override
            public void onFail(RceErrorCode rceErrorCode) {
                if (callback != null) {
                    callback.onFail(rceErrorCode);
                }
            }
        });
    }

    /**
     * Convenience overload that always asks for the first page (offset 0) and caches the results.
     */
    public void getPinFromServer(int pinBoxType, long startTime,
                                 long endTime, int count,
                                 SimpleResultCallback<PinMessageBoxInfo> callback) {

        getPinFromServer(pinBoxType, startTime, endTime, count, 0, true, callback);
    }

    /**
     * Sends limit and offset as query strings, for example count 20 and offset 40 gives limit=20
     * and offset=40. On success it records the newest time and the success flag for the box and,
     * when saveToDb is set, queues caching of the page. On failure it marks the box as failed and
     * answers from the cached table.
     */
    public void getPinFromServer(final int pinBoxType, final long startTime,
                                 final long endTime, int count, int offset,
                                 final boolean saveToDb,
                                 final SimpleResultCallback<PinMessageBoxInfo> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("limit", "" + count);
        map.put("offset", offset + "");

        String url = null;
        // Box 1 selects /pins/inbox, box 2 selects /pins/outbox, and anything else selects /pins.
        if (pinBoxType == PinBoxType.INBOX.getValue()) {
            url = PIN_GET_INBOX;
        } else if (pinBoxType == PinBoxType.OUTBOX.getValue()) {
            url = PIN_GET_OUTBOX;
        } else {
            url = PIN_ALL;
        }

        taskDispatcher.getHttpClientHelper().get(url, map, new HttpClientHelper.Callback<InternalPinMessageListInfo>() {
            @Override
            public void onSuccess(InternalPinMessageListInfo pinMessageInfoList) {
                // Only a non-empty page changes the newest times, and the first element's send
                // time is taken as the newest. An empty or null page leaves every stored time as
                // it was.
                List<PinMessageInfo> souList = pinMessageInfoList.getData();
                if (souList != null && souList.size() > 0) {
                    newestPinTime = souList.get(0).getSendTime();
                    setNewestTime(pinBoxType, newestPinTime);

                    // savePinMessageListToDb posts to the work handler, so the callback below can
                    // run before the rows are written.
                    if (saveToDb) {
                        savePinMessageListToDb(pinBoxType, souList);
                    }
                }

                // The box is built even for an empty or null page. count, totalCount and offset
                // are copied from the server response so the caller can page further.
                PinMessageBoxInfo box = new PinMessageBoxInfo();
                box.setPinMessageInfos(souList);
                box.setCount(pinMessageInfoList.getCount());
                box.setTotalCount(pinMessageInfoList.getTotalCount());
                box.setOffset(pinMessageInfoList.getOffset());
                box.setFromServer(true);

                // The flag of the requested box is set, with unknown values counted as ALL.
                if (pinBoxType == PinBoxType.INBOX.getValue()) {
                    setInboxPinUpdateSuccess(true);
                } else if (pinBoxType == PinBoxType.OUTBOX.getValue()) {
                    setOutboxPinUpdateSuccess(true);
                } else {
                    setPinUpdateSuccess(true);
                }

                if (callback != null) {
                    callback.onSuccess(box);
                }
            }

            @Override
            public void onFail(RceErrorCode error) {
                // Marks the requested box as stale, so isUpdateSuccess reports false for it until
                // a later fetch succeeds.
                if (pinBoxType == PinBoxType.INBOX.getValue()) {
                    setInboxPinUpdateSuccess(false);
                } else if (pinBoxType == PinBoxType.OUTBOX.getValue()) {
                    setOutboxPinUpdateSuccess(false);
                } else {
                    setPinUpdateSuccess(false);
                }

                // The cached rows are read synchronously on the thread that delivers the HTTP
                // failure. They are wrapped with fromServer false, which lets the caller tell
                // cached data from fresh data.
                List<PinMessageInfo> souList = getPinMessagesFromDb(pinBoxType);
                if (callback != null) {
                    if (souList != null) {

                        PinMessageBoxInfo box = new PinMessageBoxInfo();
                        box.setPinMessageInfos(souList);
                        box.setFromServer(false);

                        callback.onSuccess(box);
                    } else {
                        if (callback != null) {
                            callback.onFail(RceErrorCode.PIN_GET_LIST_FROM_DB_ERROR);
                        }
                    }
                }

                if (callback != null) {
                    callback.onFail(error);
                }
            }
        });
    }

    /**
     * Confirms many pins at once by posting {"ids": pinUidList}. Success carries no data beyond
     * true.
     */
    public void pinConfirmOneKey(List<String> pinUidList, final BooleanResultCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("ids", pinUidList);
        taskDispatcher.getHttpClientHelper().post(PIN_CONFIRM_ONE_KEY, map, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode rceErrorCode) {
                if (callback != null) {
                    callback.onFail(rceErrorCode);
                }
            }
        });
    }

    /**
     * A POST with no body; the pin uid in the path is all the server receives.
     */
    public void pinConfirm(String pinUid, final BooleanResultCallback callback) {
        String url = String.format(PIN_CONFIRM, pinUid);
        taskDispatcher.getHttpClientHelper().post(url, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode rceErrorCode) {
                if (callback != null) {
                    callback.onFail(rceErrorCode);
                }
            }
        });
    }

    /**
     * Deletes the pin on the server only. The cached rows stay until deletePinDataByUidFromDb or a
     * related delete method removes them.
     */
    public void deletePin(final String pinUid, final BooleanResultCallback callback) {
        String url = String.format(PIN_DELETE, pinUid);
        taskDispatcher.getHttpClientHelper().delete(url, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode rceErrorCode) {
                if (callback != null) {
                    callback.onFail(rceErrorCode);
                }
            }
        });
    }

    /**
     * Posts {"comment": content} and hands the comment created by the server to the callback.
     * Nothing is written to the local comment table here.
     */
    public void pinComment(String pinUid, String content,
                           final SimpleResultCallback<PinCommentInfo> callback) {
        String url = String.format(PIN_COMMENT, pinUid);

        Map<String, Object> map = new HashMap<>();
        map.put("comment", content);

        taskDispatcher.getHttpClientHelper().post(url, map, new HttpClientHelper.Callback<PinCommentInfo>() {
            @Override
            public void onSuccess(PinCommentInfo gsonPinCommentInfo) {
                if (callback != null) {
                    callback.onSuccess(gsonPinCommentInfo);
                }
            }

            @Override
            public void onFail(RceErrorCode rceErrorCode) {
                if (callback != null) {
                    callback.onFail(rceErrorCode);
                }
            }
        });
    }

    /**
     * Unwraps the integer count from the PinCountInfo response before calling back.
     */
    public void getUnconfirmedPinCount(final SimpleResultCallback<Integer> callback) {
        taskDispatcher.getHttpClientHelper().get(PIN_UNCONFIRMED_COUNT, new HttpClientHelper.Callback<PinCountInfo>() {
            @Override
            public void onSuccess(PinCountInfo gsonPinCountInfo) {
                if (callback != null) {
                    callback.onSuccess(gsonPinCountInfo.getCount());
                }
            }

            @Override
            public void onFail(RceErrorCode rceErrorCode) {
                if (callback != null) {
                    callback.onFail(rceErrorCode);
                }
            }
        });
    }

    /**
     * 0 selects the overall unread-comment count, 1 the inbox count and 2 the outbox count.
     */
    public void getUnreadComment(int pinBoxType, final SimpleResultCallback<Integer> callback) {
        String url = null;
        if (pinBoxType == PinBoxType.ALL.getValue()) {
            url = PIN_UNREAD_COMMENT_COUNT;
        } else if (pinBoxType == PinBoxType.INBOX.getValue()) {
            url = PIN_INBOX_UNREAD_COMMENT_COUNT;
        } else if (pinBoxType == PinBoxType.OUTBOX.getValue()) {
            url = PIN_OUTBOX_UNREAD_COMMENT_COUNT;
        } else {
            url = "";
        }
        // Passes null as the query map, so no parameters are added to the request.
        taskDispatcher.getHttpClientHelper().get(url, null, new HttpClientHelper.Callback<PinCountInfo>() {
            @Override
            public void onSuccess(PinCountInfo gsonPinCountInfo) {
                if (callback != null) {
                    callback.onSuccess(gsonPinCountInfo.getCount());
                }
            }

            @Override
            public void onFail(final RceErrorCode rceErrorCode) {
                if (callback != null) {
                    callback.onFail(rceErrorCode);
                }
            }
        });
    }

    /**
     * Moves the request onto the work handler, then fetches comments from the server with a begin
     * time of 0. On failure that fetch falls back to the local cache.
     */
    public void getPinCommentList(final String pinUid, final SimpleResultCallback<List<PinCommentInfo>> callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                getPinCommentListFromServer(pinUid, 0, System.currentTimeMillis() + 10 * 1000, callback);
            }
        });
    }

    /**
     * Box 1 selects the inbox list, 2 the outbox list, and anything else /pins/unread. The list is
     * converted to an array and is not cached.
     */
    public void getUnreadCommentPinListFromServer(final int pinBoxType,
                                                  final SimpleResultCallback<PinMessageInfo[]> callback) {
        String url = null;
        if (pinBoxType == PinBoxType.INBOX.getValue()) {
            url = PIN_INBOX_UNREAD_COMMENT_LIST;
        } else if (pinBoxType == PinBoxType.OUTBOX.getValue()) {
            url = PIN_OUTBOX_UNREAD_COMMENT_LIST;
        } else {
            url = PIN_ALL_UNREAD_COMMENT_LIST;
        }

        taskDispatcher.getHttpClientHelper().get(url, new HttpClientHelper.Callback<List<PinMessageInfo>>() {
            @Override
            public void onSuccess(List<PinMessageInfo> souList) {
                if (callback != null) {
                    callback.onSuccess(souList.toArray(new PinMessageInfo[0]));
                }
            }

            @Override
            public void onFail(final RceErrorCode error) {
                if (callback != null) {
                    callback.onFail(error);
                }
            }
        });
    }

    /**
     * Fetches the inbox pins that are still unconfirmed and returns them as an array without
     * caching them.
     */
    public void getUnconfirmedPinsFromServer(final SimpleResultCallback<PinMessageInfo[]> callback) {
        taskDispatcher.getHttpClientHelper().get(PIN_GET_UNCONFIRMED_LIST, new HttpClientHelper.Callback<List<PinMessageInfo>>() {
            @Override
            public void onSuccess(List<PinMessageInfo> souList) {
                if (callback != null) {
                    callback.onSuccess(souList.toArray(new PinMessageInfo[0]));
                }
            }

            @Override
            public void onFail(RceErrorCode rceErrorCode) {
                if (callback != null) {
                    callback.onFail(rceErrorCode);
                }
            }
        });
    }

    /**
     * The attachments are cached before the callback runs, so a later getPinAttachListFromDb for
     * this pin finds them.
     */
    public void getPinAttachListFromServer(String pinUid, final SimpleResultCallback<PinAttachmentInfo[]> callback) {
        String url = String.format(PIN_GET_ATTACH_LIST, pinUid);
        taskDispatcher.getHttpClientHelper().get(url, new HttpClientHelper.Callback<List<PinAttachmentInfo>>() {
            @Override
            public void onSuccess(List<PinAttachmentInfo> pinAttachmentInfoList) {
                savePinAttachmentListToDb(pinAttachmentInfoList.toArray(new PinAttachmentInfo[0]));
                if (callback != null) {
                    callback.onSuccess(pinAttachmentInfoList.toArray(new PinAttachmentInfo[0]));
                }
            }

            @Override
            public void onFail(RceErrorCode rceErrorCode) {
                if (callback != null) {
                    callback.onFail(rceErrorCode);
                }
            }
        });
    }

    /**
     * Cache-first lookup on the work handler. A non-empty cached list is returned straight away.
     * Otherwise the server is asked, and the server path stores the result before converting the
     * array back into a list.
     */
    public void getPinAttachList(final String pinUid, final SimpleResultCallback<List<PinAttachmentInfo>> callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                List<PinAttachmentInfo> souList = getPinAttachListFromDb(pinUid);
                if (souList != null && souList.size() > 0) {
                    callback.onSuccess(souList);
                } else {
                    getPinAttachListFromServer(pinUid, new SimpleResultCallback<PinAttachmentInfo[]>() {
                        @Override
                        public void onSuccessOnUiThread(PinAttachmentInfo[] result) {
                            if (result != null && result.length > 0) {
                                List<PinAttachmentInfo> list = new ArrayList<>();
                                for (PinAttachmentInfo item : result) {
                                    list.add(item);
                                }
                                callback.onSuccess(list);
                            }
                        }

                        @Override
                        public void onFailOnUiThread(RceErrorCode rceErrorCode) {
                            callback.onFail(rceErrorCode);

                            super.onFailOnUiThread(rceErrorCode);
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns attachments newest first by create_dt. It returns an empty list, never null, both
     * when the database helper is missing and when there are no rows.
     */
    public List<PinAttachmentInfo> getPinAttachListFromDb(String pinUid) {
        List<PinAttachmentInfo> list = new ArrayList<>();

        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getPinAttachListFromDb db is not init");

            return list;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        String selectSql = "select uid,pin_uid,name,saved_name,mime_type,size,url,create_dt"
                + " from t_pin_attachment"
                + " where pin_uid = ?"
                + " order by create_dt"
                + " desc";
        // pinUid is bound as a query argument rather than concatenated into the SQL text.
        Cursor cursor = db.rawQuery(selectSql, new String[]{String.valueOf(pinUid)});

        // Columns are looked up by name, so their order in the select list does not matter to the
        // mapping.
        while (cursor.moveToNext()) {
            PinAttachmentInfo attachmentInfo = new PinAttachmentInfo();
            attachmentInfo.setUid(cursor.getString(cursor.getColumnIndex("uid")));
            attachmentInfo.setPinUid(cursor.getString(cursor.getColumnIndex("pin_uid")));
            attachmentInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
            attachmentInfo.setSavedName(cursor.getString(cursor.getColumnIndex("saved_name")));
            attachmentInfo.setMimeType(cursor.getString(cursor.getColumnIndex("mime_type")));
            attachmentInfo.setSize(cursor.getLong(cursor.getColumnIndex("size")));
            attachmentInfo.setAttachUrl(cursor.getString(cursor.getColumnIndex("url")));
            attachmentInfo.setCreateTime(cursor.getLong(cursor.getColumnIndex("create_dt")));
            list.add(attachmentInfo);
        }
        cursor.close();

        return list;
    }

    /**
     * On success the comments are cached and copied into a fresh list for the caller. On failure
     * the cached comments are used. The server's error reaches the callback only when the cache
     * lookup returns null, which happens when there are no rows or no database helper.
     */
    public void getPinCommentListFromServer(final String pinUid, long beginTime, long endTime,
                                            final SimpleResultCallback<List<PinCommentInfo>> callback) {
        String url = String.format(PIN_COMMENT, pinUid);

        HashMap<String, String> map = new HashMap<>();

        taskDispatcher.getHttpClientHelper().get(url, map, new HttpClientHelper.Callback<List<PinCommentInfo>>() {
            @Override
            public void onSuccess(List<PinCommentInfo> souList) {
                savePinCommentListToDb(souList.toArray(new PinCommentInfo[0]));
                List<PinCommentInfo> list = new ArrayList<>();
                for (PinCommentInfo item : souList) {
                    list.add(item);
                }
                if (callback != null) {
                    callback.onSuccess(list);
                }
            }

            @Override
            public void onFail(RceErrorCode rceErrorCode) {
                List<PinCommentInfo> souList = getPinCommentsfromDatabase(pinUid);
                if (callback != null) {
                    if (souList != null) {
                        callback.onSuccess(souList);
                    } else if (callback != null) {
                        callback.onFail(rceErrorCode);
                    }
                }
            }
        });
    }

    /**
     * The receivers are stored in one batch transaction before the same data is handed to the
     * callback as an array.
     */
    public void getPinReceiverListFromServer(String pinUid, final SimpleResultCallback<PinReceiverInfo[]> callback) {
        String url = String.format(PIN_GET_RECEIVER_LIST, pinUid);
        taskDispatcher.getHttpClientHelper().get(url, new HttpClientHelper.Callback<List<PinReceiverInfo>>() {
            @Override
            public void onSuccess(List<PinReceiverInfo> souList) {
                savePinReceiverListToDb(souList.toArray(new PinReceiverInfo[0]));
                if (callback != null) {
                    callback.onSuccess(souList.toArray(new PinReceiverInfo[0]));
                }
            }

            @Override
            public void onFail(RceErrorCode rceErrorCode) {
                if (callback != null) {
                    callback.onFail(rceErrorCode);
                }
            }
        });
    }

    /**
     * Uses DELETE on /pins/{uid}/cancel. Success reports true.
     */
    public void cancelDelayedPin(String pinUid, final BooleanResultCallback callback) {
        String url = String.format(PIN_CANCEL_DELAY, pinUid);
        taskDispatcher.getHttpClientHelper().delete(url, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode rceErrorCode) {
                if (callback != null) {
                    callback.onFail(rceErrorCode);
                }
            }
        });
    }

    /**
     * A null or empty array returns at once. Otherwise each comment is written in its own
     * transaction, one after another.
     */
    public void savePinCommentListToDb(PinCommentInfo[] pinCommentInfos) {
        if (pinCommentInfos == null || pinCommentInfos.length <= 0) {
            return;
        }

        for (PinCommentInfo item : pinCommentInfos) {
            savePinCommentToDB(item);
        }
    }

    /**
     * INSERT OR REPLACE, so saving a comment whose uniqueness constraint already matches a stored
     * row replaces that row instead of failing.
     */
    private void savePinCommentToDB(PinCommentInfo pinCommentInfo) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "savePinCommentToDB db is not init");

            return;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        String sql = "INSERT OR REPLACE INTO t_pin_comment"
                + "(uid, pin_uid, user_id, parent_comment_id, content, create_dt)"
                + " VALUES (?, ?, ?, ?, ?, ?)";
        SQLiteStatement statement = db.compileStatement(sql);
        statement.bindString(1, pinCommentInfo.getUid());
        statement.bindString(2, pinCommentInfo.getPinUid());
        statement.bindString(3, pinCommentInfo.getPublisherUid());
        if (pinCommentInfo.getParentUid() != null) {
            statement.bindString(4, pinCommentInfo.getParentUid());
        }
        // A null content is stored as an empty string. A null parent id is left unbound and stored
        // as NULL. The other string fields are bound as they are.
        statement.bindString(5, pinCommentInfo.getContent() != null ? pinCommentInfo.getContent() : "");
        statement.bindLong(6, pinCommentInfo.getCommentTime());

        // Only rows that reach executeInsert are committed. Without a database helper nothing is
        // written and only a log line is produced.
        statement.executeInsert();
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * A null or empty array returns at once. Otherwise each attachment is saved in its own
     * transaction.
     */
    public void savePinAttachmentListToDb(PinAttachmentInfo[] pinAttachmentInfos) {
        if (pinAttachmentInfos == null || pinAttachmentInfos.length <= 0) {
            return;
        }

        for (PinAttachmentInfo item : pinAttachmentInfos) {
            savePinAttachmentToDB(item);
        }
    }

    /**
     * Writes every column except saved_name. Because this is INSERT OR REPLACE, re-saving an
     * attachment whose constraint matches a stored row replaces that whole row, which drops a
     * saved_name that updatePinAttachmentToDB had stored earlier.
     */
    private void savePinAttachmentToDB(PinAttachmentInfo pinAttachmentInfo) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "savePinAttachmentToDB db is not init");

            return;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        String sql = "INSERT OR REPLACE INTO t_pin_attachment"
                + "(uid, pin_uid, name, mime_type, size, url, create_dt)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?)";

        SQLiteStatement statement = db.compileStatement(sql);
        statement.bindString(1, pinAttachmentInfo.getUid());
        statement.bindString(2, pinAttachmentInfo.getPinUid());
        statement.bindString(3, pinAttachmentInfo.getName());
        statement.bindString(4, pinAttachmentInfo.getMimeType());
        statement.bindLong(5, pinAttachmentInfo.getSize());
        statement.bindString(6, pinAttachmentInfo.getAttachUrl());
        statement.bindLong(7, pinAttachmentInfo.getCreateTime());
        statement.executeInsert();
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Builds a local file name by adding a formatted timestamp to fileName, then starts the
     * download. The download starts from the finally block, so it begins even when building the
     * name throws. A file-name change reported during the download is saved against the attachment
     * uid.
     */
    public void downloadPinAttachFile(final String uid, String mediaUrl,
                                      String fileName, String path, String pinUid,
                                      final IRongCallback.IDownloadMediaFileCallback callback) {

        String newFileName = "";
        // The pattern starts with a space, so the stamp is separated from whatever text comes
        // before it in the new name.
        String time = DateUtils.formatTimeSimple(System.currentTimeMillis(), " yyyyMMdd-HHmmss");
        try {
            // insert the timestamp before the last extension, or prefix it when there is none
            if (fileName.contains(".")) {
                // Scans backwards for the last dot. For "a.b.pdf" it stops at index 3 and gives
                // "a.b", then the stamp, then ".pdf", so only the final extension stays at the
                // end.
                for (int i = fileName.length() - 1; i >= 0; i--) {
                    if (String.valueOf(fileName.charAt(i)).equals(".")) {
                        String fileName1 = fileName.substring(i);
                        newFileName = fileName.substring(0, i) + time + fileName1;
                        break;
                    }
                }
            } else {
                newFileName = time + fileName;

            }

        } catch (Exception e) {
            e.printStackTrace();
            // If anything above throws, for example because fileName is null, the name falls back
            // to the stamp followed by fileName.
            newFileName = time + fileName;
        } finally {
            // Wraps the caller's callback. Progress, success, error and cancel are forwarded as
            // they are, while a changed file name is first written to the attachment's saved_name.
            IMTask.IMKitApi.downloadMediaFile(uid, mediaUrl, newFileName, path, new IRongCallback.IDownloadMediaFileCallback() {
                @Override
                public void onFileNameChanged(String s) {
                    updatePinAttachmentToDB(uid, s);
                    if (callback != null) {
                        callback.onFileNameChanged(s);
                    }
                }

                @Override
                public void onSuccess() {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onProgress(int i) {
                    if (callback != null) {
                        callback.onProgress(i);
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    if (callback != null) {
                        callback.onError(errorCode);
                    }
                }

                @Override
                public void onCanceled() {
                    if (callback != null) {
                        callback.onCanceled();
                    }
                }
            });
        }
    }

    /**
     * Updates only saved_name for the attachment whose uid matches. No transaction is used, and an
     * empty uid or name makes the update a no-op.
     */
    private void updatePinAttachmentToDB(String uid, String savedName) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "updatePinAttachmentToDB db is not init");

            return;
        }

        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(savedName)) {
            return;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("saved_name", savedName);
        db.update("t_pin_attachment", values,
                "uid = ?",
                new String[]{uid});
    }

    /**
     * A null or empty array returns at once. Otherwise the whole array is written as one batch.
     */
    public void savePinReceiverListToDb(PinReceiverInfo[] pinReceiverInfos) {
        if (pinReceiverInfos == null || pinReceiverInfos.length <= 0) {
            return;
        }

        savePinReceiversToDB(pinReceiverInfos);
    }

    /**
     * One compiled statement is reused for every row, and clearBindings resets it before each row
     * so no values carry over. All rows commit together in one transaction.
     */
    private void savePinReceiversToDB(PinReceiverInfo[] pinReceiverInfos) {
        if (pinReceiverInfos == null || pinReceiverInfos.length == 0) {
            return;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        String sql = "INSERT OR REPLACE INTO t_pin_receiver"
                + "(user_id, pin_uid, confirmed, confirm_dt)"
                + " VALUES (?, ?, ?, ?)";

        SQLiteStatement statement = db.compileStatement(sql);
        db.beginTransaction();
        for (PinReceiverInfo item : pinReceiverInfos) {
            statement.clearBindings();
            statement.bindString(1, item.getReceiverUid());
            statement.bindString(2, item.getPinUid());
            statement.bindLong(3, item.getConfirmed() ? 1 : 0);
            statement.bindLong(4, item.getConfirmTime());

            statement.executeInsert();
        }
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Single-row variant of the receiver write, using its own transaction. Without a database
     * helper it logs and writes nothing.
     */
    private void savePinReceiverToDB(PinReceiverInfo pinReceiverInfo) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "savePinReceiverToDB db is not init");

            return;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        String sql = "INSERT OR REPLACE INTO t_pin_receiver"
                + "(user_id, pin_uid, confirmed, confirm_dt)"
                + " VALUES (?, ?, ?, ?)";

        SQLiteStatement statement = db.compileStatement(sql);
        statement.bindString(1, pinReceiverInfo.getReceiverUid());
        statement.bindString(2, pinReceiverInfo.getPinUid());
        statement.bindLong(3, pinReceiverInfo.getConfirmed() ? 1 : 0);
        statement.bindLong(4, pinReceiverInfo.getConfirmTime());

        statement.executeInsert();
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Returns null rather than an empty list when there are no rows or no database helper.
     * getPinCommentListFromServer relies on that null to decide whether to report the server
     * error.
     */
    private List<PinCommentInfo> getPinCommentsfromDatabase(String pinUd) {

        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "savePinReceiverToDB db is not init");

            return null;
        }

        // SELECT * is safe to map because every field below is read by column name, and rows come
        // back newest first by create_dt.
        String selectSql = "SELECT * "
                + "\nFROM t_pin_comment"
                + "\nWHERE pin_uid = ?"
                + "\nORDER BY create_dt desc";

        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        Cursor cursor = db.rawQuery(selectSql, new String[]{pinUd});
        List<PinCommentInfo> ret = null;
        boolean sq = cursor.moveToFirst();
        if (sq) {
            ret = new ArrayList<>();
            do {
                PinCommentInfo info = new PinCommentInfo();
                info.setUid(cursor.getString(cursor.getColumnIndex("uid")));
                info.setPinUid(cursor.getString(cursor.getColumnIndex("pin_uid")));
                info.setPublisherUid(cursor.getString(cursor.getColumnIndex("user_id")));
                info.setParentUid(cursor.getString(cursor.getColumnIndex("parent_comment_id")));
                info.setContent(cursor.getString(cursor.getColumnIndex("content")));
                info.setCommentTime(cursor.getLong(cursor.getColumnIndex("create_dt")));
                ret.add(info);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return ret;
    }

    /**
     * Queues the write on the work handler, so it completes after this method returns. 0 maps to
     * t_pin_message, 1 to t_pin_inbox and any other value to t_pin_outbox.
     */
    public void savePinMessageToDb(final int pinBoxType, final PinMessageInfo pinMessageInfo) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                String dbName = null;

                if (pinBoxType == PinBoxType.ALL.getValue()) {
                    dbName = "t_pin_message";
                } else if (pinBoxType == PinBoxType.INBOX.getValue()) {
                    dbName = "t_pin_inbox";
                } else {
                    dbName = "t_pin_outbox";
                }
                savePinMessageToDb(dbName, pinMessageInfo);
            }
        });
    }

    /**
     * Queued on the work handler like the single-pin version. Each pin in the list is written in
     * its own transaction, and a null or empty list writes nothing.
     */
    public void savePinMessageListToDb(final int pinBoxType, final List<PinMessageInfo> pinMessageInfoList) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                String dbName = null;

                if (pinBoxType == PinBoxType.ALL.getValue()) {
                    dbName = "t_pin_message";
                } else if (pinBoxType == PinBoxType.INBOX.getValue()) {
                    dbName = "t_pin_inbox";
                } else {
                    dbName = "t_pin_outbox";
                }

                if (pinMessageInfoList != null && pinMessageInfoList.size() > 0) {
                    for (PinMessageInfo item : pinMessageInfoList) {
                        savePinMessageToDb(dbName, item);
                    }
                }
            }
        });
    }

    /**
     * dbName is concatenated into the SQL, so it must be one of the three pin tables, each of
     * which has the sixteen columns listed. Existing rows that conflict are replaced.
     */
    public void savePinMessageToDb(String dbName, PinMessageInfo pinMessageInfo) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "savePinMessageToDb db is not init");

            return;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        String sql = "INSERT OR REPLACE INTO " + dbName
                + "(uid, creator_uid, title, type, content, create_dt, send_dt, confirm_dt, delayed, confirmed,"
                + " delayed_send_dt, send_sms, un_read_comment_count, comment_count, attachment_count, un_confirm_count)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

        db.beginTransaction();
        SQLiteStatement statement = db.compileStatement(sql);
        statement.bindString(1, pinMessageInfo.getUid());
        statement.bindString(2, pinMessageInfo.getCreatorId());
        // A null title or content is stored as an empty string. The string uid and creator id are
        // bound as they are.
        statement.bindString(3, pinMessageInfo.getTitle() != null ? pinMessageInfo.getTitle() : "");
        statement.bindLong(4, pinMessageInfo.getType());
        statement.bindString(5, pinMessageInfo.getContent() != null ? pinMessageInfo.getContent() : "");
        statement.bindLong(6, pinMessageInfo.getCreateTime());
        statement.bindLong(7, pinMessageInfo.getSendTime());
        statement.bindLong(8, pinMessageInfo.getConfirmTime());
        // Booleans are stored as 1 or 0 and decoded with == 1 in getPinMessagesFromDb, so any
        // other stored value reads back as false.
        statement.bindLong(9, pinMessageInfo.getDelayed() ? 1 : 0);
        statement.bindLong(10, pinMessageInfo.getConfirmed() ? 1 : 0);
        statement.bindLong(11, pinMessageInfo.getDelaySendTime());
        statement.bindLong(12, pinMessageInfo.getNeedSendSms() ? 1 : 0);
        statement.bindLong(13, pinMessageInfo.getUnreadCommentCount());
        statement.bindLong(14, pinMessageInfo.getCommentCount());
        statement.bindLong(15, pinMessageInfo.getAttachmentCount());
        statement.bindLong(16, pinMessageInfo.getUnconfirmCount());

        statement.executeInsert();
        statement.close();

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Moves the fetch onto the work handler, then requests the first page with offset 0, caching
     * on and both time bounds set to 0.
     */
    public void getPinMessageList(final int pinBoxType,
                                  final int count,
                                  final SimpleResultCallback<PinMessageBoxInfo> callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                getPinFromServer(pinBoxType, 0, 0, count, callback);
            }
        });
    }

    /**
     * Unlike the save and clear paths, an unknown box type here reads t_pin_message, not
     * t_pin_outbox. The query has no ORDER BY, so rows come back in the order SQLite returns them.
     */
    public List<PinMessageInfo> getPinMessagesFromDb(int pinBoxType) {
        List<PinMessageInfo> souList = new ArrayList<PinMessageInfo>();

        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getPinMessagesFromDb db is not init");

            return souList;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        String sql = null;

        String tableName = null;
        if (pinBoxType == PinBoxType.INBOX.getValue()) {
            tableName = "t_pin_inbox";
        } else if (pinBoxType == PinBoxType.OUTBOX.getValue()) {
            tableName = "t_pin_outbox";
        } else {
            tableName = "t_pin_message";
        }
        sql = "SELECT * FROM " + tableName;

        // No placeholders are used, so an empty argument array is passed.
        Cursor cursor = db.rawQuery(sql, new String[]{});
        boolean sq = cursor.moveToFirst();
        if (sq) {
            do {
                PinMessageInfo info = new PinMessageInfo();
                info.setUid(cursor.getString(cursor.getColumnIndex("uid")));
                info.setCreatorId(cursor.getString(cursor.getColumnIndex("creator_uid")));
                info.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                info.setType(cursor.getInt(cursor.getColumnIndex("type")));
                info.setContent(cursor.getString(cursor.getColumnIndex("content")));
                info.setCreateTime(cursor.getLong(cursor.getColumnIndex("create_dt")));
                info.setSendTime(cursor.getLong(cursor.getColumnIndex("send_dt")));
                info.setConfirmTime(cursor.getLong(cursor.getColumnIndex("confirm_dt")));
                info.setDelayed(cursor.getLong(cursor.getColumnIndex("delayed")) == 1);
                info.setConfirmed(cursor.getLong(cursor.getColumnIndex("confirmed")) == 1);
                info.setDelaySendTime(cursor.getLong(cursor.getColumnIndex("delayed_send_dt")));
                info.setNeedSendSms(cursor.getLong(cursor.getColumnIndex("send_sms")) == 1);
                info.setUnreadCommentCount(cursor.getInt(cursor.getColumnIndex("un_read_comment_count")));
                info.setCommentCount(cursor.getInt(cursor.getColumnIndex("comment_count")));
                info.setAttachmentCount(cursor.getInt(cursor.getColumnIndex("attachment_count")));
                info.setUnconfirmCount(cursor.getInt(cursor.getColumnIndex("un_confirm_count")));
                souList.add(info);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return souList;
    }

    /**
     * Stores the inbox newest time, which is not read anywhere in this class.
     */
    public void setNewestInboxTime(long time) {
        newestInboxTime = time;
    }

    public long getNewestPinTime() {
        return newestPinTime;
    }

    public void setNewestPinTime(long time) {
        newestPinTime = time;
    }

    /**
     * Takes a different timestamp for each box: sort time for ALL, send time for INBOX and create
     * time for OUTBOX. Any other box type changes nothing.
     */
    public void setNewestTime(int pinBoxType, PinMessageInfo pinMessageInfo) {
        if (pinBoxType == PinBoxType.ALL.getValue()) {
            setNewestPinTime(pinMessageInfo.getSortTime());
        } else if (pinBoxType == PinBoxType.INBOX.getValue()) {
            setNewestInboxTime(pinMessageInfo.getSendTime());
        } else if (pinBoxType == PinBoxType.OUTBOX.getValue()) {
            setNewestOutboxTime(pinMessageInfo.getCreateTime());
        }
    }

    /**
     * Same per-box routing as the overload above, but with a time the caller has already chosen.
     */
    public void setNewestTime(int pinBoxType, long newestTime) {
        if (pinBoxType == PinBoxType.ALL.getValue()) {
            setNewestPinTime(newestTime);
        } else if (pinBoxType == PinBoxType.INBOX.getValue()) {
            setNewestInboxTime(newestTime);
        } else if (pinBoxType == PinBoxType.OUTBOX.getValue()) {
            setNewestOutboxTime(newestTime);
        }
    }

    /**
     * Reports the stored flag for 0, 1 or 2 and false for any other value.
     */
    public boolean isUpdateSuccess(int pinBoxType) {
        boolean retVal = false;

        if (pinBoxType == PinBoxType.INBOX.getValue()) {
            retVal = isInboxPinUpdateSuccess();
        } else if (pinBoxType == PinBoxType.OUTBOX.getValue()) {
            retVal = isOutboxPinUpdateSuccess();
        } else if (pinBoxType == PinBoxType.ALL.getValue()) {
            retVal = isPinUpdateSuccess();
        }

        return retVal;
    }

    /**
     * Appends without a duplicate check, so an observer added twice is notified twice per message.
     */
    public void addNewPinNotificationObserver(NewPinNotificationObserver observer) {
        if (newPinNotificationObservers == null) {
            return;
        }

        newPinNotificationObservers.add(observer);
    }

    /**
     * ArrayList.remove drops only the first matching entry, so an observer added twice must be
     * removed twice.
     */
    public void removeNewPinNotificationObserver(NewPinNotificationObserver observer) {
        if (newPinNotificationObservers == null) {
            return;
        }

        newPinNotificationObservers.remove(observer);
    }

    public boolean isPinUpdateSuccess() {
        return pinUpdateSuccess;
    }

    public void setPinUpdateSuccess(boolean pinUpdateSuccess) {
        this.pinUpdateSuccess = pinUpdateSuccess;
    }

    public void setInboxPinUpdateSuccess(boolean pinUpdateSuccess) {
        this.inboxPinUpdateSuccess = pinUpdateSuccess;
    }

    public void setOutboxPinUpdateSuccess(boolean pinUpdateSuccess) {
        this.outboxPinUpdateSuccess = pinUpdateSuccess;
    }

    public boolean isInboxPinUpdateSuccess() {
        return inboxPinUpdateSuccess;
    }

    public boolean isOutboxPinUpdateSuccess() {
        return outboxPinUpdateSuccess;
    }

    public void setNewestOutboxTime(long outboxTime) {
        newestOutboxTime = outboxTime;
    }

    /**
     * Implementations receive each matching pin message on the UI handler's thread.
     */
    public interface NewPinNotificationObserver extends ITaskObserver {
        void onReceiveNewPinNotification(Message message);
    }

}

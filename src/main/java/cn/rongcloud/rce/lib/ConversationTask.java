/*
 * Keeps per-conversation settings (pinned to top, do-not-disturb, background image) in step across
 * a server REST endpoint, the local SQLite table t_conversation and an in-memory map keyed by
 * target id. On init it registers custom message types with the RongIM client and installs a
 * receive router; when a conversation-settings UpdateStatusMessage arrives as the last of a batch,
 * the router refetches the whole list from the server, rewrites the cache and table, and hands the
 * list to observers on the UI thread. Each setter sends a PUT first and touches local storage only
 * from the success callback. Reads are posted to the dispatcher's work handler and answered from
 * the table, while isTop builds the map lazily from the table. Logout or going inactive drops the
 * map so the next isTop reloads it.
 */
package cn.rongcloud.rce.lib;

import android.content.Context;
import android.database.Cursor;

import cn.rongcloud.common.manager.ThreadManager;
import cn.rongcloud.rce.lib.db.DbHelper;
import cn.rongcloud.rce.lib.db.VersionHelper;
import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.message.FileHelperChatMessage;
import cn.rongcloud.rce.lib.message.GkBillingInformationChatMessage;
import cn.rongcloud.rce.lib.message.GkCardChangeMessage;
import cn.rongcloud.rce.lib.message.GkFabulousMessage;
import cn.rongcloud.rce.lib.message.GkLawyerNoteMessage;
import cn.rongcloud.rce.lib.message.GkLiveNtyMessage;
import cn.rongcloud.rce.lib.message.GkLiveRoomMessage;
import cn.rongcloud.rce.lib.message.GkMallMessage;
import cn.rongcloud.rce.lib.message.GkMeetingNtyMessage;
import cn.rongcloud.rce.lib.message.GkPrisonAuthMessage;
import cn.rongcloud.rce.lib.message.GkPrisonQqdhAuthMessage;
import cn.rongcloud.rce.lib.message.GkRiskNtyMessage;
import cn.rongcloud.rce.lib.message.GkSrlsLawyerMessInfoChatMessage;
import cn.rongcloud.rce.lib.message.GkUserPersonalCenterInfoChatMessage;
import cn.rongcloud.rce.lib.message.GkWebsiteMessage;
import cn.rongcloud.rce.lib.message.GkWorksChatMessage;
import cn.rongcloud.rce.lib.message.GkWorksServiceMessage;
import cn.rongcloud.rce.lib.message.GkYFCardChatMessage;
import cn.rongcloud.rce.lib.message.GkYqqItemMessage;
import cn.rongcloud.rce.lib.message.GkmgChatMessage;
import cn.rongcloud.rce.lib.message.GkmgOfficialAccountsMessage;
import cn.rongcloud.rce.lib.message.GksqChatMessage;
import cn.rongcloud.rce.lib.message.GksqOfficialAccountsMessage;
import cn.rongcloud.rce.lib.message.GkyfChatMessage;
import cn.rongcloud.rce.lib.message.GkyfOfficialAccountsMessage;
import cn.rongcloud.rce.lib.message.GkywChatMessage;
import cn.rongcloud.rce.lib.message.GkywOfficialAccountsMessage;
import cn.rongcloud.rce.lib.message.UpdateStatusMessage;
import cn.rongcloud.rce.lib.message.XmglOfficialAccountsMessage;
import cn.rongcloud.rce.lib.model.ConversationInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.rce.lib.model.internal.GsonBaseInfo;
import cn.rongcloud.rce.lib.model.internal.InternalConversationInfo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConversationTask extends ITask {

    /**
     * Paths are handed to the dispatcher's HttpClientHelper; a GET on CONVERSATION alone returns
     * the full settings list, and each setter PUTs to one of the sub-paths below it.
     */
    private static final String CONVERSATION = "/conversation";
    private static final String CONVERSATION_TOP = CONVERSATION + "/top";
    private static final String CONVERSATION_BACKGROUD = CONVERSATION + "/background";
    private static final String CONVERSATION_NOT_DISTURB = CONVERSATION + "/notdisturb";

    /**
     * Loaded from VersionHelper in onPrepareSyncData. getConversationInfo treats the value -1 as
     * meaning the settings were never synced, and fetches from the server before it reads the
     * table.
     */
    private long conversationStateVersion;
    /**
     * Created in onInit, so observers can be added or removed only after init has run; the
     * router's refetch callback iterates it on the UI thread.
     */
    private List<ConversationStateChangedObserver> observerList;
    /**
     * Keyed by target id alone, so the conversation type is stored in each value and checked
     * separately by isTop. Null means "not loaded". isTop fills it from the table, a server sync
     * merges into it, setConversationTop edits single entries, and unInit sets it back to null.
     */
    private Map<String, ConversationInfo> conversationMap;

    /**
     * Must run before any message of the listed types is received, or the IM client cannot decode
     * it into the matching MessageContent subclass. The router claims every UpdateStatusMessage by
     * returning true, even ones it ignores, and returns false for all other content so other
     * routers still see those messages.
     */
    @Override
    public void onInit(Context context, TaskDispatcher dispatcher) {
        super.onInit(context, dispatcher);
        this.context = context;
        observerList = new ArrayList<>();

        // Custom message content classes handed to the IM client in one registerMessageType call;
        // adding a new custom message type means adding its class here.
        List<Class<? extends MessageContent>> classes = new ArrayList<>();
        classes.add(GkywOfficialAccountsMessage.class);
        classes.add(GkyfOfficialAccountsMessage.class);
        classes.add(GkywChatMessage.class);
        classes.add(GkyfChatMessage.class);
        classes.add(GksqOfficialAccountsMessage.class);
        classes.add(GksqChatMessage.class);
        classes.add(GkmgOfficialAccountsMessage.class);
        classes.add(GkmgChatMessage.class);
        classes.add(GkLiveRoomMessage.class);
        classes.add(GkLiveNtyMessage.class);
        classes.add(GkRiskNtyMessage.class);

        classes.add(FileHelperChatMessage.class);
        classes.add(GkBillingInformationChatMessage.class);

        classes.add(GkUserPersonalCenterInfoChatMessage.class);

        classes.add(GkWorksChatMessage.class);
        classes.add(GkWorksServiceMessage.class);
        classes.add(GkYFCardChatMessage.class);

        classes.add(GkPrisonAuthMessage.class);
        classes.add(GkPrisonQqdhAuthMessage.class);

        classes.add(GkLawyerNoteMessage.class);
        classes.add(GkYqqItemMessage.class);
        classes.add(GkFabulousMessage.class);
        classes.add(GkSrlsLawyerMessInfoChatMessage.class);
        classes.add(GkMallMessage.class);
        classes.add(GkMeetingNtyMessage.class);
        classes.add(GkCardChangeMessage.class);
        classes.add(XmglOfficialAccountsMessage.class);
        classes.add(GkWebsiteMessage.class);
        
        RongIMClient.registerMessageType(classes);

        IMTask.getInstance().addReceiveMessageRouter(new IMTask.ReceiveMessageRouter() {
            @Override
            public boolean onReceived(Message message, int left, boolean hasPackage, boolean offline) {

                if (message.getContent() instanceof UpdateStatusMessage) {

                    // left counts the messages still to be delivered in the current batch, so a
                    // burst of setting updates causes one refetch when left reaches 0. Other
                    // UpdateStatusMessage command types are swallowed without action.
                    if (left == 0 && ((UpdateStatusMessage) message.getContent()).getCommandType() == UpdateStatusMessage.CommandType.Conversation_Setting_Updated) {
                        // The refetch rewrites both the map and t_conversation before
                        // onSuccessOnUiThread runs, so observers that read local state see the new
                        // settings.
                        getConversationInfoListFromServer(conversationStateVersion, new SimpleResultCallback<List<ConversationInfo>>() {
                            @Override
                            public void onSuccessOnUiThread(List<ConversationInfo> conversationInfos) {
                                for (ConversationStateChangedObserver observer : observerList) {
                                    observer.onChanged(conversationInfos);
                                }
                            }
                        });
                    }

                    // Returning true marks the message as handled by this router.
                    return true;
                }

                return false;
            }
        });
    }

    /**
     * This task adds nothing to the sync progress count.
     */
    @Override
    public int onSyncDataCount(UserType userType) {
        return 0;
    }

    /**
     * Runs in the sync preparation phase. Without a database it reports RceErrorCode.UNKNOWN
     * through handleSyncResult and leaves conversationStateVersion unchanged. Otherwise it only
     * records the stored version that getConversationInfo later tests for -1.
     */
    @Override
    public void onPrepareSyncData(UserType userType, final SyncDataResultCallback callback) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getZeroMemberCompanySet db is not init");
            taskDispatcher.handleSyncResult(callback, this, 0, RceErrorCode.UNKNOWN);
            return;
        }
        conversationStateVersion = VersionHelper.getVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.CONVERSATION);
    }

    /**
     * Private so that getInstance is the only way to obtain the task.
     */
    private ConversationTask() {}

    public static ConversationTask getInstance() {
        return SingleTonHolder.sIns;
    }

    /**
     * Holder idiom: the JVM creates sIns when the holder class is first loaded, which gives lazy,
     * thread-safe construction without locking.
     */
    private static class SingleTonHolder {
        private static ConversationTask sIns = new ConversationTask();
    }

    /**
     * Writes every entry in one transaction, reusing one compiled statement. clearBindings resets
     * it between rows so no value leaks from the previous entry. INSERT OR REPLACE replaces a row
     * that collides on a unique constraint of the table. A null background is stored as "", and
     * top and mute are stored as 1 or 0.
     */
    private void updateConversationInfoToDB(List<ConversationInfo> conversationInfos) {

        if(taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "updateConversationInfoToDB db is not init");
            return;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        SQLiteStatement stmt = db.compileStatement("INSERT OR REPLACE INTO t_conversation (cid, type, top, dnd, bg)  VALUES(?, ?, ?, ?, ?)");

        db.beginTransaction();
        for(ConversationInfo info : conversationInfos) {
            stmt.clearBindings();
            stmt.bindString(1, info.getTargetId());
            stmt.bindLong(2, info.getConversationType());
            stmt.bindLong(3, info.isTop() ? 1 : 0);
            stmt.bindLong(4, info.isMute() ? 1 : 0);
            stmt.bindString(5, info.getBackground() == null ? "" : info.getBackground());
            stmt.executeInsert();
        }
        // The statement is closed before the commit; the transaction is still open until
        // endTransaction.
        stmt.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Deletes every row of t_conversation in its own transaction.
     */
    private void clearConversationInfosFromDB() {
        if(taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "clearConversationInfosFromDB db is not init");
            return;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement statement = db.compileStatement("DELETE FROM t_conversation");
        statement.executeUpdateDelete();
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Full replacement: the order matters, because updating without the prior delete would keep
     * rows the server no longer returns. The delete and the insert run as two separate
     * transactions.
     */
    private void syncConversationInfoToDB(List<ConversationInfo> syncInfoList) {
        clearConversationInfosFromDB();
        updateConversationInfoToDB(syncInfoList);
    }

    /**
     * Returns null when the database is missing or no row matches, and reads only the first
     * matching row. Target id and type come from the arguments, not the cursor. The int type is
     * concatenated into the SQL, while the target id is bound as a parameter.
     */
    private ConversationInfo getConversationInfoFromDb(int conversationType, String targetId) {
        if(taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getConversationInfoFromDb db is not init");
            return null;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        String sql = "SELECT * from t_conversation WHERE cid = ? and type = " + conversationType;

        Cursor cursor = db.rawQuery(sql, new String[]{targetId});

        ConversationInfo conversationInfo = null;
        if(cursor.moveToFirst()) {
            conversationInfo = new ConversationInfo();
            conversationInfo.setTargetId(targetId);
            conversationInfo.setConversationType(conversationType);
            conversationInfo.setBackground(cursor.getString(cursor.getColumnIndex("bg")));
            // Any stored value other than 1 reads as false, so a null column read by getInt as 0
            // means not top.
            conversationInfo.setTop(cursor.getInt(cursor.getColumnIndex("top")) == 1);
            conversationInfo.setMute(cursor.getInt(cursor.getColumnIndex("dnd")) == 1);
        }
        cursor.close();

        return conversationInfo;
    }

    /**
     * Posts the blocking overload below to the work handler and calls callback.onSuccess from that
     * worker thread. The list passed on is null when the database is not initialised, and empty
     * when the table has no rows.
     */
    public void getConversationInfoListFromDb(final SimpleResultCallback<ArrayList<ConversationInfo>> callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                ArrayList<ConversationInfo> list = ConversationTask.this.getConversationInfoListFromDb();
                if(callback != null) {
                    callback.onSuccess(list);
                }
            }
        });
    }

    /**
     * Blocking read of the whole table, so it should be called off the UI thread. Columns are
     * looked up by name, so column order in the schema does not matter.
     */
    public ArrayList<ConversationInfo> getConversationInfoListFromDb() {
        if(taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getConversationInfoListFromDb db is not init");
            return null;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        String sql = "SELECT * from t_conversation";

        Cursor cursor = db.rawQuery(sql, new String[]{});

        ArrayList<ConversationInfo> conversationInfos = new ArrayList<>();
        while (cursor.moveToNext()) {
            ConversationInfo conversationInfo = new ConversationInfo();
            conversationInfo.setTargetId(cursor.getString(cursor.getColumnIndex("cid")));
            conversationInfo.setConversationType(cursor.getInt(cursor.getColumnIndex("type")));
            conversationInfo.setTop(cursor.getInt(cursor.getColumnIndex("top")) == 1);
            conversationInfo.setBackground(cursor.getString(cursor.getColumnIndex("bg")));
            conversationInfo.setMute(cursor.getInt(cursor.getColumnIndex("dnd")) == 1);
            conversationInfos.add(conversationInfo);
        }
        cursor.close();

        return conversationInfos;
    }

    /**
     * Deletes the one row matching both type and target id, in its own transaction. Other types
     * sharing the same target id are left alone.
     */
    public void removeConversationInfoFromDb(int conversationType, String targetId) {
        if(taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "removeConversationInfoFromDb db is not init");
            return;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement statement = db.compileStatement("DELETE FROM t_conversation where type = ? and cid = ?");
        statement.bindLong(1, conversationType);
        statement.bindString(2, targetId);
        statement.executeUpdateDelete();
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * GETs the complete list with no query parameters. On a non-null response it merges the list
     * into the map, replaces the table, and only then posts callback.onSuccess to the UI thread,
     * so a callback that reads the table (as getConversationInfo does) sees fresh rows. Failures
     * are forwarded unchanged. Without a database it returns before any request, and the callback
     * is never called.
     */
    public void getConversationInfoListFromServer(Long version, final Callback<List<ConversationInfo>> callback) {
        if(taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getConversationInfoListFromServer db is not init");
            return;
        }

        HashMap<String, String> param = new HashMap<>();
        taskDispatcher.getHttpClientHelper().get(CONVERSATION, param,
                new HttpClientHelper.Callback<InternalConversationInfo>() {
                    @Override
                    public void onSuccess(final InternalConversationInfo conversationInfo) {

                        // A null response body is reported as success with a null list, called
                        // directly on the HTTP callback's thread rather than posted to the UI
                        // thread.
                        if(conversationInfo == null) {
                            callback.onSuccess(null);
                            return;
                        }

                        List<ConversationInfo> syncInfoList = conversationInfo.getData();
                        syncConversationInfoToCache(syncInfoList);
                        syncConversationInfoToDB(syncInfoList);

                        if (callback != null) {
                            ThreadManager.getInstance().runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(conversationInfo.getData());
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {
                        if (callback != null) {
                            callback.onFail(errorCode);
                        }
                    }
                });
    }

    /**
     * Two entries count as equal when top, mute, target id and type all match; the background is
     * not compared. Either argument being null gives false.
     */
    private boolean conversationDataIsSame(ConversationInfo oldInfo, ConversationInfo newInfo) {
        if (oldInfo == null || newInfo == null) {
            return false;
        }

        if (oldInfo.isTop() == newInfo.isTop()
                && oldInfo.isMute() == newInfo.isMute()
                && oldInfo.getTargetId().equals(newInfo.getTargetId())
                && oldInfo.getConversationType() == newInfo.getConversationType()) {
            return true;
        }

        return false;
    }

    /**
     * Returns the first entry whose target id equals targetId, ignoring conversation type. A null
     * or empty list, or a null targetId, gives null.
     */
    private ConversationInfo getTargetData(List<ConversationInfo> conversationInfos, String targetId) {
        if (conversationInfos == null || conversationInfos.size () <= 0 || targetId == null) {
            return null;
        }

        for (ConversationInfo data : conversationInfos) {
            if (data.getTargetId() != null && data.getTargetId().equals(targetId)) {
                return data;
            }
        }
        return null;
    }

    /**
     * Same match rule as getTargetData, but only reports whether such an entry exists. A null or
     * empty list, a null newInfo, or a newInfo with a null target id gives false.
     */
    private boolean isContainTargetData(List<ConversationInfo> conversationInfos, ConversationInfo newInfo) {
        if (conversationInfos == null || conversationInfos.size () <= 0 || newInfo == null || newInfo.getTargetId() == null) {
            return false;
        }

        for (ConversationInfo data : conversationInfos) {
            if (data.getTargetId() != null && data.getTargetId().equals(newInfo.getTargetId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resets an entry in place to its default settings: not muted, not top, and an empty
     * background. A null background is left null, because only a non-empty one is overwritten with
     * "".
     */
    private void setConversationDataToInit(ConversationInfo conversationInfo) {
        if (conversationInfo.isMute()) {
            conversationInfo.setMute(false);
        }

        if (conversationInfo.isTop()) {
            conversationInfo.setTop(false);
        }

        if (conversationInfo.getBackground() != null && !conversationInfo.getBackground().isEmpty()) {
            conversationInfo.setBackground("");
        } 
    }
    
    /**
     * Returns without calling the callback when the dispatcher is not set. The lookup runs on the
     * work handler, and the result is null when no row exists for the pair.
     */
    public void getConversationInfo (final Conversation.ConversationType conversationType, final String targetId, final SimpleResultCallback<ConversationInfo> callback) {
        if (taskDispatcher == null) {
            return;
        }
        
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {

                // -1 means the settings were never synced. The server list is then fetched first,
                // and the row is read only after that fetch has rewritten the table.
                if (conversationStateVersion == -1) {

                    getConversationInfoListFromServer(conversationStateVersion, new SimpleResultCallback<List<ConversationInfo>>() {
                        @Override
                        public void onSuccessOnUiThread(List<ConversationInfo> data) {

                            ConversationInfo info = getConversationInfoFromDb(conversationType.getValue(), targetId);
                            callback.onSuccess(info);
                        }

                        @Override
                        public void onFailOnUiThread(RceErrorCode e) {
                            // A failed fetch is passed on as a failure, without falling back to
                            // whatever the table holds.
                            callback.onFailOnUiThread(e);
                        }
                    });
                } else {

                    ConversationInfo info = getConversationInfoFromDb(conversationType.getValue(), targetId);
                    callback.onSuccess(info);
                }
            }
        });
    }

    /**
     * A null targetId is rejected before any request is made, and the exception is thrown to the
     * caller's thread. The server receives top as 1 or 0.
     */
    public void setConversationTop(final Conversation.ConversationType conversationType, final String targetId, final boolean enable, final BooleanResultCallback callback) {

        if (targetId == null) {
            throw new IllegalArgumentException("targetId : " + targetId);
        }

        Map<String, Object> params = new HashMap<>();
        params.put("conversation_type", conversationType.getValue());
        params.put("target_id", targetId);
        params.put("top", enable ? 1 : 0);

        taskDispatcher.getHttpClientHelper().put(CONVERSATION_TOP, params, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo gsonBaseInfo) {

                // The top state is written to t_conversation, so that a map reloaded after the
                // next login sees it, and to the in-memory map. Turning top on puts a top entry
                // for targetId, replacing one that is, for example, muted but not top.
                insertOrUpdateTopState(conversationType.getValue(), targetId, enable ? 1 : 0);
                // Turning top off removes the whole entry rather than clearing its flag, and isTop
                // then finds nothing and answers false. A null map is left null, so the next isTop
                // rebuilds it from the table, which already holds the new state.
                if (conversationMap != null && enable) {
                    ConversationInfo conversationInfo = new ConversationInfo();
                    conversationInfo.setTargetId(targetId);
                    conversationInfo.setConversationType(conversationType.getValue());
                    conversationInfo.setTop(enable);
                    conversationMap.put(targetId, conversationInfo);
                } else if (conversationMap != null && !enable && conversationMap.containsKey(targetId)) {
                    conversationMap.remove(targetId);
                }

                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Checks for an existing row, then either updates it or inserts one, all in one transaction.
     * Updating only the top column keeps an existing row's dnd and bg values. A full five-column
     * INSERT OR REPLACE, as in updateConversationInfoToDB, would overwrite them. A new row sets
     * only cid, type and top.
     */
    private void insertOrUpdateTopState(int conversationType, String targetId, int top) {

        if(taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "insertOrUpdateTopState db is not init");
            return;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();

        // The int type is concatenated into the SQL, while the target id is bound, as in
        // getConversationInfoFromDb.
        String sql = "select * from t_conversation where type = " + conversationType + " and cid = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{targetId});

        if (cursor.moveToFirst()) {
            SQLiteStatement statement = db.compileStatement("update t_conversation set top = ? where type = ? and cid = ?");
            statement.bindLong(1, top);
            statement.bindLong(2, conversationType);
            statement.bindString(3, targetId);
            statement.executeUpdateDelete();
            statement.close();
        } else {
            SQLiteStatement statement = db.compileStatement("INSERT OR REPLACE INTO t_conversation (cid, type, top)  VALUES(?, ?, ?)");
            statement.bindString(1, targetId);
            statement.bindLong(2 , conversationType);
            statement.bindLong(3, top);
            statement.executeInsert();
            statement.close();
        }

        // The cursor is only tested with moveToFirst. Closing it after the write is enough, as
        // long as it happens before endTransaction.
        cursor.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Works in two stages: the local file at imageUrl is uploaded through ThemeTask, then the
     * returned URL is PUT to the server. The table changes only after both succeed. The callback
     * is called without a null check on every path, so it must not be null.
     */
    public void setConversationBackground(final Conversation.ConversationType conversationType, final String targetId, String imageUrl, final BooleanResultCallback callback) {
        ThemeTask.getInstance().uploadFile(new File(imageUrl), new SimpleResultCallback<String>() {
            @Override
            public void onSuccessOnUiThread(final String uploadedUrl) {
                RceLog.d(TAG, "uploaded : " + uploadedUrl);

                Map<String, Object> params = new HashMap<>();
                params.put("conversation_type", conversationType.getValue());
                params.put("target_id", targetId);
                params.put("background_url", uploadedUrl);
                taskDispatcher.getHttpClientHelper().put(CONVERSATION_BACKGROUD, params, new HttpClientHelper.Callback<GsonBaseInfo>() {
                    @Override
                    public void onSuccess(GsonBaseInfo gsonBaseInfo) {

                        // The row stores the uploaded URL, not the local file path that was passed
                        // in.
                        insertOrUpdateBackground(conversationType.getValue(), targetId, uploadedUrl);
                        callback.onSuccess(true);
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {
                        callback.onFail(errorCode);
                    }
                });
            }

            @Override
            public void onFailOnUiThread(RceErrorCode err) {
                callback.onFail(err);
            }
        });
    }

    /**
     * Same check-then-update-or-insert pattern as insertOrUpdateTopState, here touching only the
     * bg column. An existing row keeps its top and dnd values.
     */
    private void insertOrUpdateBackground(int conversationType, String targetId, String imageUrl) {

        if(taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "insertOrUpdateBackground db is not init");
            return;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();

        String sql = "select * from t_conversation where type = " + conversationType + " and cid = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{targetId});

        if (cursor.moveToFirst()) {
            SQLiteStatement statement = db.compileStatement("update t_conversation set bg = ? where type = ? and cid = ?");
            statement.bindString(1, imageUrl);
            statement.bindLong(2, conversationType);
            statement.bindString(3, targetId);
            statement.executeUpdateDelete();
            statement.close();
        } else {
            SQLiteStatement statement = db.compileStatement("INSERT OR REPLACE INTO t_conversation (cid, type, bg)  VALUES(?, ?, ?)");
            statement.bindString(1 , targetId);
            statement.bindLong(2 , conversationType);
            statement.bindString(3 , imageUrl);
            statement.executeInsert();
            statement.close();
        }

        cursor.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * The server receives not_disturb as 1 or 0. On success only the table is updated. The
     * in-memory map keeps its previous mute value until a server sync replaces the entry, or a
     * reload rebuilds the map.
     */
    public void setConversationMuteStatus(final Conversation.ConversationType conversationType, final String targetId, final boolean isMute, final BooleanResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("conversation_type", conversationType.getValue());
        params.put("target_id", targetId);
        params.put("not_disturb", isMute ? 1 : 0);

        taskDispatcher.getHttpClientHelper().put(CONVERSATION_NOT_DISTURB, params, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo gsonBaseInfo) {

                insertOrUpdateDisturbState(conversationType.getValue(), targetId, isMute ? 1 : 0);
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Same check-then-update-or-insert pattern as insertOrUpdateTopState, here touching only the
     * dnd column, so top and bg survive on an existing row.
     */
    private void insertOrUpdateDisturbState(int conversationType, String targetId, int disturb) {

        if(taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "insertOrUpdateDisturbState db is not init");
            return;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();

        String sql = "select * from t_conversation where type = " + conversationType + " and cid = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{targetId});

        if (cursor.moveToFirst()) {
            SQLiteStatement statement = db.compileStatement("update t_conversation set dnd = ? where type = ? and cid = ?");
            statement.bindLong(1, disturb);
            statement.bindLong(2, conversationType);
            statement.bindString(3, targetId);
            statement.executeUpdateDelete();
            statement.close();
        } else {
            SQLiteStatement statement = db.compileStatement("INSERT OR REPLACE INTO t_conversation (cid, type, dnd)  VALUES(?, ?, ?)");
            statement.bindString(1 , targetId);
            statement.bindLong(2 , conversationType);
            statement.bindLong(3 , disturb);
            statement.executeInsert();
            statement.close();
        }

        cursor.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * The observer is added with no duplicate check, so adding it twice means it is notified twice
     * per refetch.
     */
    public void addConversationStateChangedObserver(ConversationStateChangedObserver observer) {
        observerList.add(observer);
    }

    public void removeConversationStateChangedObserver(ConversationStateChangedObserver observer) {
        observerList.remove(observer);
    }

    /**
     * Creates the map if it is null, then puts each entry under its target id. Entries sharing a
     * target id overwrite each other, so the last one wins. For example, u1 with type 1 followed
     * by u1 with type 3 leaves only the type 3 entry. A null list still leaves an empty, non-null
     * map. Because the map is then non-null, isTop will no longer load it from the table.
     */
    private void syncConversationInfoToCache(List<ConversationInfo> conversationInfoList) {

        if (conversationMap == null) {
            conversationMap = new HashMap<>();
        }

        if (conversationInfoList != null) {
            for (int i = 0; i < conversationInfoList.size(); i++) {
                conversationMap.put(conversationInfoList.get(i).getTargetId(), conversationInfoList.get(i));
            }
        }
    }

    /**
     * Runs the blocking isTop on the work handler and delivers the answer through
     * callback.onSuccess from that worker thread.
     */
    public void isTop(final String targetId, final Conversation.ConversationType conversationType, final SimpleResultCallback<Boolean> calback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                boolean isTop = isTop(targetId, conversationType);
                if (calback != null) {
                    calback.onSuccess(isTop);
                }
            }
        });
    }

    /**
     * Answers from the map, first loading every row of t_conversation into it when it is null,
     * which is the case after construction or after unInit. Without a database the answer is
     * false.
     */
    public boolean isTop(String targetId, Conversation.ConversationType conversationType) {

        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "isTop db is not init");
            return false;
        }

        if (conversationMap == null) {
            conversationMap = new HashMap<>();

            SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
            String sql = "SELECT * from t_conversation";

            Cursor cursor = db.rawQuery(sql, null);

            while (cursor.moveToNext()) {
                ConversationInfo conversationInfo = new ConversationInfo();
                conversationInfo.setTargetId(cursor.getString(cursor.getColumnIndex("cid")));
                conversationInfo.setConversationType(cursor.getInt(cursor.getColumnIndex("type")));
                conversationInfo.setTop(cursor.getInt(cursor.getColumnIndex("top")) == 1);
                conversationInfo.setMute(cursor.getInt(cursor.getColumnIndex("dnd")) == 1);
                conversationInfo.setBackground(cursor.getString(cursor.getColumnIndex("bg")));
                // Rows are keyed by cid alone, so when two rows share a cid with different types,
                // the one read last stays in the map.
                conversationMap.put(cursor.getString(cursor.getColumnIndex("cid")), conversationInfo);
            }
            cursor.close();
        }

        // An entry counts only if its top flag is set and both its key and its stored type match.
        // For example, with the map {"u1": type 1, top}, isTop("u1", a type whose value is 3)
        // gives false, and with value 1 it gives true.
        Set set = conversationMap.entrySet();
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ConversationInfo> entry = (Map.Entry<String, ConversationInfo>)iterator.next();
            if (entry.getValue().isTop()) {
                if (targetId.equals(entry.getKey()) && conversationType.getValue() == entry.getValue().getConversationType()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Drops the cached map before the base class handles inactivity.
     */
    @Override
    protected void onInactive() {
        unInit();
        super.onInactive();
    }

    /**
     * Drops the cached map on logout, so a later isTop for the next user reloads it from that
     * user's table.
     */
    @Override
    protected void onLogout() {
        unInit();
        super.onLogout();
    }

    /**
     * Sets the map to null rather than leaving it empty. Null is the state that makes isTop reload
     * from the table, while an empty map would answer false for every target.
     */
    private synchronized void unInit() {
        if(conversationMap != null) {
            conversationMap.clear();
            conversationMap = null;
        }
    }

    /**
     * onChanged receives the full list fetched from the server after a settings-update message,
     * and it is called on the UI thread.
     */
    public interface ConversationStateChangedObserver extends ITaskObserver {
        void onChanged(List<ConversationInfo> conversationInfos);
    }
}

/*
 * Keeps a local SQLite table, t_favorites, in step with the favorites endpoints on the server. Add
 * and delete calls go to HTTP first, and only a successful response is copied into the table.
 * Pushed UpdateStatusMessage commands from the IM router start the same local add (by fetching
 * full records by id) or local delete. A version-based sync fetches changes since the stored
 * favorites version, saves them, moves the version forward and reports to the task dispatcher.
 * Reads by type, by page and by keyword run on the dispatcher's work handler, map rows back into
 * FavoritesInfo and FavoritesContentInfo, and return newest update first. Two nested enums map
 * message type names and source type values to codes.
 */
package cn.rongcloud.rce.lib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.db.DbHelper;
import cn.rongcloud.rce.lib.db.VersionHelper;
import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;
import cn.rongcloud.rce.lib.message.UpdateStatusMessage;
import cn.rongcloud.rce.lib.model.FavoritesContentInfo;
import cn.rongcloud.rce.lib.model.FavoritesInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.rce.lib.model.internal.GsonBaseInfo;
import cn.rongcloud.rce.lib.model.internal.InternalFavoritesListInfo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;

import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton task: all network and database work goes through the inherited taskDispatcher, and
 * onInit also hooks this task into IMTask's message routing.
 */
public class FavoritesTask extends ITask {
    // 单个收藏消息
    private static final String FAVORITES_CREATE_SINGLE = "/fav";
    // 批量收藏消息
    private static final String FAVORITES_CREATE_BATCH = "/fav/batch";
    // 删除单个消息
    private static final String FAVORITES_DELETE_SINGLE = "/fav/%s";
    // 批量删除收藏消息
    private static final String FAVORITES_DELETE_BATCH = "/fav";
    // 按版本获取全部收藏消息
    private static final String FAVORITES_GET_ALL = "/fav/all";
    // 按照id获取收藏消息
    private static final String FAVORITES_GET_BY_UID = "/fav/ids";
    // 搜索收藏消息
    private static final String FAVORITES_SEARCH = "/fav/search";
    /**
     * Application context saved by onInit.
     */
    private Context context;
    /**
     * Private so the only instance is the one SingleTonHolder creates.
     */
    private FavoritesTask() {

    }

    /**
     * The holder class is loaded on first access, so the instance is created lazily, and the JVM's
     * class initialization makes that creation happen once even when several threads call this.
     */
    public static FavoritesTask getInstance() {
        return SingleTonHolder.sIns;
    }

    /**
     * Must run before the push-driven sync below can work, because it registers the receive
     * router.
     */
    @Override
    protected void onInit(Context context, TaskDispatcher taskDispatcher) {
        super.onInit(context, taskDispatcher);
        this.context = context;
        // The router returns true for every UpdateStatusMessage, even command types it ignores,
        // and false for all other message content.
        IMTask.getInstance().addReceiveMessageRouter(new IMTask.ReceiveMessageRouter() {
            @Override
            public boolean onReceived(Message message, int left, boolean hasPackage, boolean offline) {
                if (message.getContent() instanceof UpdateStatusMessage) {
                    UpdateStatusMessage updateStatusMessage = (UpdateStatusMessage) message.getContent();
                    switch (updateStatusMessage.getCommandType()) {
                        // Only the favorites command type is acted on; other command types fall to
                        // the default branch and do nothing here.
                        case Fav_Content:{
                            if (UpdateStatusMessage.OperationType.FAVORITES_ADD.equals(updateStatusMessage.getOperationType())) {
                                // An add push carries only ids, so the full records are fetched
                                // from the server and then saved locally.
                                addFavoriteListByUidList(updateStatusMessage.getIdList());
                            } else if (UpdateStatusMessage.OperationType.FAVORITES_DELETE.equals(updateStatusMessage.getOperationType())) {
                                // A delete push is applied straight to the local table by id, with
                                // no server request.
                                deleteFavoritesByUidFromDb(updateStatusMessage.getIdList());
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    // The message is reported as handled even when its operation type is neither
                    // add nor delete.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 增加一条收藏信息
     * @param favoritesInfo
     * @param resultCallback
     */
    public void addSingleFavorite(final FavoritesInfo favoritesInfo, final SimpleResultCallback<InternalFavoritesListInfo> resultCallback) {
        // If building the JSON throws, the error is only logged and whatever was built so far is
        // still posted.
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("scope", favoritesInfo.getScope());
            requestObject.put("type", favoritesInfo.getType());
            requestObject.put("search_content", favoritesInfo.getSearchContent());
            // Request shape: {"scope", "type", "search_content", "fav_content": {"sender_id",
            // "source_type", "target_id", "content_id", "url", "content"}}.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sender_id", favoritesInfo.getFavoritesContentInfo().getSenderId());
            jsonObject.put("source_type", favoritesInfo.getFavoritesContentInfo().getSourceType());
            jsonObject.put("target_id", favoritesInfo.getFavoritesContentInfo().getTargetId());
            jsonObject.put("content_id", favoritesInfo.getFavoritesContentInfo().getContentId());
            jsonObject.put("url", favoritesInfo.getFavoritesContentInfo().getUrl());
            jsonObject.put("content", favoritesInfo.getFavoritesContentInfo().getContent());
            requestObject.put("fav_content", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The local table changes only inside onSuccess, so a failed request leaves the local data
        // untouched.
        taskDispatcher.getHttpClientHelper().post(FAVORITES_CREATE_SINGLE, requestObject.toString(), new HttpClientHelper.Callback<InternalFavoritesListInfo>() {
            @Override
            public void onSuccess(InternalFavoritesListInfo favoritesListInfo) {
                // Only the first entry of the response is read, and it supplies the uid and update
                // time. All other saved fields, including the create date, come from the caller's
                // own object.
                favoritesInfo.setUid(favoritesListInfo.getFavoritesList().get(0).getUid());
                favoritesInfo.setUpdateDate(favoritesListInfo.getFavoritesList().get(0).getUpdateDate());
                List<FavoritesInfo> list = new ArrayList<FavoritesInfo>();
                list.add(favoritesInfo);
                // The caller's object, now carrying the server uid, is wrapped in a one-item list
                // because the save method takes a list.
                saveFavoriteListToDb(list);
                if (resultCallback != null) {
                    resultCallback.onSuccess(favoritesListInfo);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (resultCallback != null) {
                    resultCallback.onFail(errorCode);
                }
            }
        });
    }


    /**
     * 删除一条收藏信息
     * @param favoritesUid
     * @param resultCallback
     */
    public void deleteSingleFavorite(final String favoritesUid, final BooleanResultCallback resultCallback) {
        // For example, uid "abc" gives the path "/fav/abc".
        String deleteFav = String.format(FAVORITES_DELETE_SINGLE, favoritesUid);
        taskDispatcher.getHttpClientHelper().delete(deleteFav, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                if (resultCallback != null) {
                    // The local row is removed only after the server confirms the delete.
                    List<String> list = new ArrayList<>();
                    list.add(favoritesUid);
                    deleteFavoritesByUidFromDb(list);
                    resultCallback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (resultCallback != null) {
                    resultCallback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * 将UID集合添加到本地信息库
     * @param uidList
     */
    public void addFavoriteListByUidList(List<String> uidList) {
        // A null or empty list returns at once, with no request.
        if (uidList == null || uidList.size() == 0) {
            return;
        }
        // Request body is {"ids": [uid1, uid2, ...]}, in the order of the list.
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < uidList.size(); i++) {
                jsonArray.put(uidList.get(i));
            }
            jsonObject.put("ids", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Failure is ignored: there is no callback and the local table stays as it was.
        taskDispatcher.getHttpClientHelper().post(FAVORITES_GET_BY_UID, jsonObject.toString(), new HttpClientHelper.Callback<InternalFavoritesListInfo>() {
            @Override
            public void onSuccess(InternalFavoritesListInfo internalFavoritesListInfo) {
                // The server's full records are written with INSERT OR REPLACE, so entries already
                // stored are overwritten rather than duplicated.
                saveFavoriteListToDb(internalFavoritesListInfo.getFavoritesList());
            }

            @Override
            public void onFail(RceErrorCode errorCode) {

            }
        });
    }

    /**
     * 批量添加收藏内容
     * @param list
     * @param resultCallback
     */
    public void addBatchFavorite(final List<FavoritesInfo> list, final  SimpleResultCallback<InternalFavoritesListInfo> resultCallback) {
        // A null or empty list returns at once, with no request and no callback.
        if (list == null || list.size() == 0) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            // Each item is encoded the same way as in addSingleFavorite, and the items are
            // gathered under "fav_contents".
            for (int i =0 ; i < list.size(); i++){
                FavoritesInfo info = list.get(i);
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("scope", info.getScope());
                jsonObj.put("type", info.getType());
                jsonObj.put("search_content", info.getSearchContent());
                JSONObject content = new JSONObject();
                content.put("sender_id", info.getFavoritesContentInfo().getSenderId());
                content.put("source_type", info.getFavoritesContentInfo().getSourceType());
                content.put("target_id", info.getFavoritesContentInfo().getTargetId());
                content.put("content_id", info.getFavoritesContentInfo().getContentId());
                content.put("url", info.getFavoritesContentInfo().getUrl());
                content.put("content", info.getFavoritesContentInfo().getContent());
                jsonObj.put("fav_content", content );
                array.put(jsonObj);
            }
            jsonObject.put("fav_contents",array);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On success the server's uids are copied back onto the caller's objects before anything
        // is saved.
        taskDispatcher.getHttpClientHelper().post(FAVORITES_CREATE_BATCH, jsonObject.toString(), new HttpClientHelper.Callback<InternalFavoritesListInfo>() {
            @Override
            public void onSuccess(InternalFavoritesListInfo favoritesListInfo) {
                // The callback below sits inside this null check, so a response without a list
                // reaches neither the save nor the caller.
                List<FavoritesInfo> favoritesList = favoritesListInfo.getFavoritesList();
                if(favoritesList != null){
                    for (int i = 0; i < favoritesList.size(); i++){
                        for(int j = 0; j< list.size(); j++){
                            // Response entries are matched to inputs by content id, checking every
                            // pair. An input with no matching content id keeps its earlier uid and
                            // date, and inputs that share a content id all get the same uid.
                            if(favoritesList.get(i).getContentId().equals(list.get(j).getFavoritesContentInfo().getContentId())){
                                list.get(j).setUid(favoritesList.get(i).getUid());
                                list.get(j).setUpdateDate(favoritesList.get(i).getUpdateDate());
                            }
                        }
                    }
                    // The caller's list, not the server's list, is what gets stored.
                    saveFavoriteListToDb(list);

                    if (resultCallback != null) {
                        resultCallback.onSuccess(favoritesListInfo);
                    }
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (resultCallback != null) {
                    resultCallback.onFail(errorCode);
                }
            }
        });

    }

    /**
     * 批量删除收藏内容
     * @param list
     * @param resultCallback
     */
    public void deleteBatchFavorite(final List<String> list, final BooleanResultCallback resultCallback) {
        // The uid list is placed under the key "ids" and handed to the delete call as its
        // parameters.
        HashMap map = new HashMap();
        map.put("ids",list);
        taskDispatcher.getHttpClientHelper().delete(FAVORITES_DELETE_BATCH,map, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                if (resultCallback != null) {
                    // The same uid list is then removed from the local table.
                    deleteFavoritesByUidFromDb(list);
                    resultCallback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (resultCallback != null) {
                    resultCallback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * 请求服务器前首先获取本地数据库收藏信息版本
     * @param type
     * @param resultCallback
     */
    @Override
    protected void onPrepareSyncData(UserType type, SyncDataResultCallback resultCallback) {
        // The stored version is read before the request is made. The same value is sent to the
        // server and passed to handleSyncResult on both success and failure.
        super.onPrepareSyncData(type, resultCallback);
        final long serviceVersion = VersionHelper.getVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.FAVORITES);
        final SyncDataResultCallback callback = resultCallback;
        // Saving the rows and storing the new version happen inside
        // syncDataFavoriteListFromServer, so this callback only reports the outcome.
        syncDataFavoriteListFromServer(serviceVersion, new Callback<List<FavoritesInfo>>() {
            @Override
            public void onSuccess(List<FavoritesInfo> publicServiceInfoList) {
                // The fetched list is not used here; success is reported as RceErrorCode.SUCCESS.
                taskDispatcher.handleSyncResult(callback, FavoritesTask.this, serviceVersion, RceErrorCode.SUCCESS);
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                taskDispatcher.handleSyncResult(callback, FavoritesTask.this, serviceVersion, errorCode);
            }
        });
    }

    /**
     * 按类型获取本地收藏信息
     * @param type
     * @param resultCallback
     */
    public void getFavoriteListByType(final List<String> type, final SimpleResultCallback<List<FavoritesInfo>> resultCallback) {
        // A null or empty type list fails with ARGUMENT_ERROR on the calling thread, before any
        // work is posted.
        if ((type == null || type.size() == 0) && resultCallback != null) {
            resultCallback.onFail(RceErrorCode.ARGUMENT_ERROR);
            return;
        }
        // The database query runs in a Runnable on the work handler, and the result callback is
        // invoked from that Runnable.
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (resultCallback != null) {
                    // With no callback the query is skipped entirely.
                    List<FavoritesInfo> list = getFavoriteListByTypeFromDb(type);
                    resultCallback.onSuccess(list);
                }
            }
        });
    }

    /**
     * 本地数据库搜索收藏信息
     * @param keyword
     * @param type
     * @return
     */
    private List<FavoritesInfo> searchFavoriteFromDbByType(String keyword, List<String> type) {
        // The method returns a new list in every case; it is empty when the keyword or its escaped
        // form is empty.
        List<FavoritesInfo> favoritesInfoList = new ArrayList<FavoritesInfo>();
        if (TextUtils.isEmpty(keyword)) {
            return favoritesInfoList;
        }
        // The escaped keyword, not the raw one, is placed between the LIKE wildcards.
        String escapeKeyword = DbHelper.sqliteEscape(keyword);
        if (TextUtils.isEmpty(escapeKeyword)) {
            return favoritesInfoList;
        }

        // The type list must be non-null here, because its size is read to build the filter.
        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        // Builds the type filter by string concatenation. For example, ["1", "a'b"] gives "AND
        // t_favorites.type IN ('1','a''b')".
        String typeLists = "AND t_favorites.type IN (";
        for (int i =0 ; i<type.size() ; i++) {
            typeLists += "'";
            // 转义单引号，避免拼接出的SQL被篡改
            typeLists += String.valueOf(type.get(i)).replace("'", "''");
            typeLists += "'";
            // A comma is added after every value except the last one.
            if (i != type.size() -1) {
                typeLists +=",";
            }

        }
        typeLists += ")";
        // Four SELECTs are joined by UNION: one matches the search text, one the sender's staff
        // name, one the group name and one the public service name, the last two matched through
        // target_id. UNION drops rows found by more than one branch, the same type filter ends
        // each branch, and ORDER BY sorts the whole union.
        String sql = "SELECT t_favorites.uid, t_favorites.publish_id, t_favorites.target_id, t_favorites.content_id, t_favorites.content, t_favorites.search_content, t_favorites.scope, t_favorites.type, t_favorites.source_type, t_favorites.create_dt, t_favorites.update_dt \n FROM t_favorites WHERE t_favorites.search_content LIKE ? "   + typeLists + " UNION \n" +
                "SELECT t_favorites.uid, t_favorites.publish_id, t_favorites.target_id, t_favorites.content_id, t_favorites.content, t_favorites.search_content, t_favorites.scope, t_favorites.type, t_favorites.source_type, t_favorites.create_dt, t_favorites.update_dt \n" +
                " FROM t_favorites INNER JOIN t_staff ON t_staff.name LIKE ? WHERE t_favorites.publish_id = t_staff.uid "+ typeLists + " UNION \n" +
                "SELECT t_favorites.uid, t_favorites.publish_id, t_favorites.target_id, t_favorites.content_id, t_favorites.content, t_favorites.search_content, t_favorites.scope, t_favorites.type, t_favorites.source_type, t_favorites.create_dt, t_favorites.update_dt \n" +
                " FROM t_favorites INNER JOIN t_group ON t_group.name LIKE ? WHERE t_favorites.target_id = t_group.uid "+ typeLists + " UNION \n" +
                "SELECT t_favorites.uid, t_favorites.publish_id, t_favorites.target_id, t_favorites.content_id, t_favorites.content, t_favorites.search_content, t_favorites.scope, t_favorites.type, t_favorites.source_type, t_favorites.create_dt, t_favorites.update_dt \n" +
                " FROM t_favorites INNER JOIN t_public_service ON t_public_service.name LIKE ? WHERE t_favorites.target_id = t_public_service.uid  "+ typeLists + " \n" +
                " ORDER BY t_favorites.update_dt DESC";

        // For example, the keyword "ab" becomes "%ab%", and that value is bound once for each of
        // the four placeholders.
        String likePattern = "%" + escapeKeyword + "%";
        String[] selectionArgs = { likePattern, likePattern, likePattern, likePattern };
        Cursor cursor = db.rawQuery(sql, selectionArgs);
        // An empty result skips the loop, and the empty list is returned.
        if (cursor.moveToFirst()) {
            do {
                FavoritesInfo favoritesInfo = new FavoritesInfo();
                FavoritesContentInfo favoritesContentInfo = new FavoritesContentInfo();
                // Columns are read by position, 0 (uid) through 10 (update_dt), in the order of
                // the SELECT list above, so reordering that list would move values into the wrong
                // fields.
                favoritesInfo.setUid(cursor.getString(0));
                favoritesContentInfo.setSenderId(cursor.getString(1));
                favoritesContentInfo.setTargetId(cursor.getString(2));
                favoritesContentInfo.setContentId(cursor.getString(3));
                favoritesContentInfo.setContent(cursor.getString(4));
                favoritesInfo.setFavoritesContentInfo(favoritesContentInfo);
                favoritesInfo.setSearchContent(cursor.getString(5));
                favoritesInfo.setScope(cursor.getString(6));
                favoritesInfo.setType(cursor.getString(7));
                // source_type is read as an int, matching the int sourceType that the save method
                // writes with bindLong.
                favoritesContentInfo.setSourceType(cursor.getInt(8));
                favoritesInfo.setCreateDate(cursor.getLong(9));
                favoritesInfo.setUpdateDate(cursor.getLong(10));
                favoritesInfoList.add(favoritesInfo);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return favoritesInfoList;
    }

    /**
     * 搜索收藏信息的异步方法
     * @param keyword
     * @param type
     * @param resultCallback
     */
    public void searchFavoriteByType(final String keyword, final List<String> type, final  SimpleResultCallback<List<FavoritesInfo>> resultCallback) {
        // An empty keyword with a callback fails at once with ARGUMENT_ERROR; the type list is not
        // checked here.
        if (TextUtils.isEmpty(keyword) && resultCallback != null) {
            resultCallback.onFail(RceErrorCode.ARGUMENT_ERROR);
            return;
        }
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (resultCallback != null) {
                    // The search runs only when a callback exists to receive the result.
                    List<FavoritesInfo> list = searchFavoriteFromDbByType(keyword, type);
                    resultCallback.onSuccess(list);
                }
            }
        });
    }

    /**
     * 获取本地具体内容的收藏信息
     * @param type
     * @return
     */
    private List<FavoritesInfo> getFavoriteListByTypeFromDb(List<String> type) {
        // Only reads through the writable handle; nothing is changed.
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        // Quotes each type the same way the search does, for example ["a", "b"] gives "('a','b')".
        String typeLists = "(";
        for (int i =0 ; i<type.size() ; i++) {
            if (i > 0) {
                typeLists +=",";
            }
            typeLists += "'";
            // 转义单引号，避免拼接出的SQL被篡改
            typeLists += String.valueOf(type.get(i)).replace("'", "''");
            typeLists += "'";
        }
        typeLists += ")";
        String sql = "SELECT * FROM t_favorites WHERE t_favorites.type IN " + typeLists;

        // Rows come back newest update first.
        Cursor cursor = db.rawQuery(sql + " ORDER BY t_favorites.update_dt DESC", null);
        List<FavoritesInfo> favoritesInfoList = new ArrayList<FavoritesInfo>();
        while (cursor.moveToNext()) {
            FavoritesInfo favoritesInfo = new FavoritesInfo();
            FavoritesContentInfo favoritesContentInfo = new FavoritesContentInfo();
            // Columns are looked up by name, so the column order of SELECT * does not matter here.
            favoritesInfo.setUid(cursor.getString(cursor.getColumnIndex("uid")));
            favoritesContentInfo.setSenderId(cursor.getString(cursor.getColumnIndex("publish_id")));
            favoritesContentInfo.setTargetId(cursor.getString(cursor.getColumnIndex("target_id")));
            favoritesContentInfo.setContentId(cursor.getString(cursor.getColumnIndex("content_id")));
            favoritesContentInfo.setContent(cursor.getString(cursor.getColumnIndex("content")));
            favoritesContentInfo.setSourceType(cursor.getInt(cursor.getColumnIndex("source_type")));
            favoritesInfo.setFavoritesContentInfo(favoritesContentInfo);
            favoritesInfo.setSearchContent(cursor.getString(cursor.getColumnIndex("search_content")));
            favoritesInfo.setScope(cursor.getString(cursor.getColumnIndex("scope")));
            favoritesInfo.setType(cursor.getString(cursor.getColumnIndex("type")));
            favoritesInfo.setCreateDate(cursor.getLong(cursor.getColumnIndex("create_dt")));
            favoritesInfo.setUpdateDate(cursor.getLong(cursor.getColumnIndex("update_dt")));
            favoritesInfoList.add(favoritesInfo);
        }
        cursor.close();
        return favoritesInfoList;
    }

    /**
     * 按本地版本号向服务端获取收藏信息并存储到本地
     * @param serviceVersion
     * @param callback
     */
    private void syncDataFavoriteListFromServer(long serviceVersion, final Callback<List<FavoritesInfo>> callback) {
        // Request body is {"version": n}, where n is the version stored by the last successful
        // sync.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("version", serviceVersion);
        } catch (Exception e) {
            e.printStackTrace();
        }

        taskDispatcher.getHttpClientHelper().post(FAVORITES_GET_ALL, jsonObject.toString(), new HttpClientHelper.Callback<InternalFavoritesListInfo>() {
            @Override
            public void onSuccess(final InternalFavoritesListInfo internalFavoritesListInfo) {
                if (internalFavoritesListInfo != null) {
                    // The version returned by the server is stored first, so the next
                    // onPrepareSyncData sends it. Then the returned rows are saved.
                    VersionHelper.setVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.FAVORITES, internalFavoritesListInfo.getVersion());
                    saveFavoriteListToDb(internalFavoritesListInfo.getFavoritesList());
                }

                if (callback != null) {
                    // A null response reaches the callback as a null list; the database is left
                    // unchanged.
                    callback.onSuccess(internalFavoritesListInfo != null ? internalFavoritesListInfo.getFavoritesList() : null);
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
     * 分页查询本地收藏信息
     * @param limit 条目数
     * @param offset 偏移量
     * @param callback
     */
    public void getFavoriteListByPage(final int limit, final int offset, final SimpleResultCallback<List<FavoritesInfo>> callback) {
        // For example, limit 20 and offset 40 returns the 41st to 60th favorites, newest update
        // first. The query runs even when there is no callback.
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                List<FavoritesInfo> list = getFavoritesByPage(limit, offset);
                if (callback != null) {
                    callback.onSuccess(list);
                }
            }
        });
    }

    private List<FavoritesInfo> getFavoritesByPage(int limit, int offset) {
        final SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        // Limit and offset are bound as parameters rather than joined into the SQL text.
        String sql = "SELECT * FROM t_favorites ORDER BY update_dt DESC LIMIT ? OFFSET ?";
        String[] selectionArgs = { String.valueOf(limit), String.valueOf(offset)};

        Cursor cursor = db.rawQuery(sql, selectionArgs);
        List<FavoritesInfo> favoritesInfoList = new ArrayList<FavoritesInfo>();
        while (cursor.moveToNext()) {
            FavoritesInfo favoritesInfo = new FavoritesInfo();
            FavoritesContentInfo favoritesContentInfo = new FavoritesContentInfo();
            favoritesInfo.setUid(cursor.getString(cursor.getColumnIndex("uid")));
            favoritesContentInfo.setSenderId(cursor.getString(cursor.getColumnIndex("publish_id")));
            favoritesContentInfo.setTargetId(cursor.getString(cursor.getColumnIndex("target_id")));
            favoritesContentInfo.setContentId(cursor.getString(cursor.getColumnIndex("content_id")));
            favoritesContentInfo.setContent(cursor.getString(cursor.getColumnIndex("content")));
            favoritesContentInfo.setSourceType(cursor.getInt(cursor.getColumnIndex("source_type")));
            favoritesInfo.setFavoritesContentInfo(favoritesContentInfo);
            favoritesInfo.setSearchContent(cursor.getString(cursor.getColumnIndex("search_content")));
            favoritesInfo.setScope(cursor.getString(cursor.getColumnIndex("scope")));
            favoritesInfo.setType(cursor.getString(cursor.getColumnIndex("type")));
            favoritesInfo.setCreateDate(cursor.getLong(cursor.getColumnIndex("create_dt")));
            favoritesInfo.setUpdateDate(cursor.getLong(cursor.getColumnIndex("update_dt")));
            favoritesInfoList.add(favoritesInfo);
        }
        cursor.close();
        return favoritesInfoList;
    }

    /**
     * 存储收藏信息到本地
     * @param favoritesList
     */
    private void saveFavoriteListToDb(List<FavoritesInfo> favoritesList) {
        // A null list does nothing; an empty list opens and commits an empty transaction.
        if (favoritesList != null) {
            final SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
            db.beginTransaction();
            // INSERT OR REPLACE overwrites a row that clashes on a unique key instead of failing,
            // which lets the same record be saved again by a later sync or push.
            SQLiteStatement insertStatement = db.compileStatement("INSERT OR REPLACE INTO t_favorites(uid, publish_id, target_id, content_id, content, search_content, scope, type, source_type, create_dt, update_dt) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
            try {
            for (FavoritesInfo favoritesInfo : favoritesList) {
                // Clears the previous row's bindings before the next row's values are bound.
                insertStatement.clearBindings();
                insertStatement.bindString(1, favoritesInfo.getUid());
                insertStatement.bindString(2, favoritesInfo.getFavoritesContentInfo().getSenderId());
                insertStatement.bindString(3, favoritesInfo.getFavoritesContentInfo().getTargetId());
                insertStatement.bindString(4, favoritesInfo.getFavoritesContentInfo().getContentId());
                insertStatement.bindString(5, favoritesInfo.getFavoritesContentInfo().getContent());
                insertStatement.bindString(6, favoritesInfo.getSearchContent());
                insertStatement.bindString(7, favoritesInfo.getScope());
                insertStatement.bindString(8, favoritesInfo.getType());
                // The int source type is widened to long for binding.
                insertStatement.bindLong(9, favoritesInfo.getFavoritesContentInfo().getSourceType());
                insertStatement.bindLong(10, favoritesInfo.getCreateDate());
                insertStatement.bindLong(11, favoritesInfo.getUpdateDate());
                insertStatement.executeInsert();
            }
            // Reached only if every row was inserted. If an exception happens first, the finally
            // block ends the transaction without this mark, so the whole batch is rolled back.
            db.setTransactionSuccessful();
            } finally {
                // The statement is closed and the transaction ended even when an insert throws.
                insertStatement.close();
                db.endTransaction();
            }
        }
    }

    /**
     * 异步更改本地内容
     * @param uid
     * @param content
     */
    public void updateContentAsync(final String uid, final String content) {
        // Fire-and-forget: the update runs on the work handler and no result is reported.
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                updateContent(uid, content);
            }
        });
    }

    /**
     * 依据ID更改本地内容
     * @param uid
     * @param content
     */
    private void updateContent(String uid, String content) {
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("content", content);
        String whereClause = "uid=?";
        String[] whereArgs = { uid };
        // Changes only the content column of the row with the given uid; an unknown uid updates
        // nothing.
        db.update("t_favorites", contentValues, whereClause, whereArgs);
    }

    /**
     * 清除本地收藏信息
     */
    public void clearFavoritesFromDb(){
        // Runs on the caller's thread and removes every row. The stored favorites version is left
        // unchanged.
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        String sql = "DELETE FROM t_favorites";
        SQLiteStatement statement = db.compileStatement(sql);
        statement.executeUpdateDelete();
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * 本地数据库依据UID删除
     * @param uidList
     */
    private void deleteFavoritesByUidFromDb(List<String> uidList) {
        // A null or empty list returns without touching the database.
        if(uidList == null || uidList.size() == 0){
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        // Builds a quoted IN list, for example ["u1", "u'2"] gives "('u1','u''2')".
        String uidLists ="(";
        for (int i =0 ; i< uidList.size(); i++){
            uidLists += "'";
            // 转义单引号，避免拼接出的SQL被篡改
            uidLists += String.valueOf(uidList.get(i)).replace("'", "''");
            uidLists += "'";
            if(i != uidList.size()-1){
                uidLists += ",";
            }
        }
        uidLists +=")";
        String deleteFavorites = "DELETE FROM t_favorites WHERE uid IN " + uidLists;
        // The delete runs inside a transaction that is marked successful and then ended.
        db.beginTransaction();
        db.execSQL(deleteFavorites);
        SQLiteStatement statement = db.compileStatement(deleteFavorites);
        statement.executeUpdateDelete();
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Holds the single instance; it is created when getInstance first touches this class.
     */
    private static class SingleTonHolder {
        private static FavoritesTask sIns = new FavoritesTask();
    }

    /**
     * Pairs each message type name with a numeric code. setValue and isDefined look a type up by
     * its name.
     */
    public enum FavoritesMessageType {
        /**
         * 文本消息
         */
        MESSAGE_TYPE_TEXT(0,"RC:TxtMsg"),
        /**
         * 语音消息
         */
        MESSAGE_TYPE_VOICE (1,"RC:VcMsg"),
        /**
         * 位置消息
         */
        MESSAGE_TYPE_LOCATION(2,"RC:LBSMsg"),
        /**
         * 图片消息
         */
        MESSAGE_TYPE_IMAGE(3,"RC:ImgMsg"),
        /**
         * 视频消息
         */
        MESSAGE_TYPE_SIGHT(4,"RC:SightMsg"),
        /**
         * 文件消息
         */
        MESSAGE_TYPE_FILE(5,"RC:FileMsg"),
        /**
         * 图文消息
         */
        MESSAGE_TYPE_RICH_CONTENT(6,"RC:ImgTextMsg"),
        /**
         * HQ语音消息
         */
        MESSAGE_TYPE_HQ_VOICE(6,"RC:HQVCMsg"),
        /**
         * GIF消息
         */
        MESSAGE_TYPE_GIF_IMAGE(7, "RC:GIFMsg");
        /**
         * 消息id值
         */
        private int value = 1;
        /**
         * 消息名称
         */
        private String name = "";

        /**
         * 构造方法
         *
         * @param value 消息id值
         * @param name  消息名称
         */
        private FavoritesMessageType(int value, String name) {
            // Stores the code and the name given by each constant's declaration.
            this.value = value;
            this.name = name;
        }

        /**
         * 获取属性值
         *
         * @return 消息id值
         */
        public int getValue() {
            return value;
        }

        /**
         * 获取属性名称
         *
         * @return 消息名称
         */
        public String getName() {
            return name;
        }

        /**
         * 根据消息名称获取消息类型，未定义时返回文本消息
         *
         * @param name
         * @return
         */
        public static FavoritesMessageType setValue(String name) {
            // Scans the constants in declaration order and returns the first whose name equals the
            // argument. The name must be non-null because equals is called on it. An unknown name
            // gives MESSAGE_TYPE_TEXT.
            for (FavoritesMessageType type : FavoritesMessageType.values()) {
                if (name.equals(type.getName())) {
                    return type;
                }
            }
            // Returning text for unknown names means this result cannot tell a real text message
            // from an unknown type; isDefined makes that distinction.
            return MESSAGE_TYPE_TEXT;
        }
        /**
         * 判断消息是否定义
         * @param name
         * @return
         */
        public static boolean isDefined(String name){
            // Uses the same name scan as setValue but returns whether any constant matched. The
            // name must be non-null.
            FavoritesMessageType types[] = FavoritesMessageType.values();
            for(FavoritesMessageType type : types){
                if(name.equals(type.getName())){
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Pairs each favorites source with an int code and a name; lookups go by the int code.
     */
    public enum FavoritesSourceType {
        /**
         * 个人消息
         */
        SOURCE_TYPE_PRIVATE(0, "private"),
        /**
         * 群组消息
         */
        SOURCE_TYPE_GROUP(1, "group"),
        /**
         * 朋友圈
         */
        SOURCE_TYPE_MOMENT(2, "moment"),
        /**
         * 服务号
         */
        SOURCE_TYPE_PUBLIC_SERVICE(3,"app_public_service");
        /**
         * 消息id值
         */
        private int value = 1;
        /**
         * 消息来源
         */
        private String name = "";

        /**
         * 构造方法
         *
         * @param value 消息id值
         * @param name  消息名称
         */
        private FavoritesSourceType(int value, String name) {
            this.value = value;
            this.name = name;
        }

        /**
         * 获取属性值
         *
         * @return 消息id值
         */
        public int getValue() {
            return value;
        }

        /**
         * 获取属性名称
         *
         * @return 消息名称
         */
        public String getName() {
            return name;
        }

        /**
         * 根据值获取来源类型，未定义时返回个人消息
         * @param value
         * @return
         */
        public static FavoritesSourceType setValue(int value) {
            // Matches by int code only, for example 1 gives SOURCE_TYPE_GROUP and 3 gives
            // SOURCE_TYPE_PUBLIC_SERVICE.
            for (FavoritesSourceType type : FavoritesSourceType.values()) {
                if (value == type.getValue()) {
                    return type;
                }
            }
            // Any code not listed, such as 9 or -1, falls back to SOURCE_TYPE_PRIVATE.
            return SOURCE_TYPE_PRIVATE;
        }
    }
}

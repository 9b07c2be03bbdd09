package cn.rongcloud.rce.lib;
import android.database.Cursor;
import android.os.Looper;
import android.text.TextUtils;
import cn.rongcloud.common.manager.ThreadManager;
import cn.rongcloud.rce.lib.db.VersionHelper;
import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.FavGroupInfo;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;
import cn.rongcloud.rce.lib.model.internal.GsonBaseInfo;
import cn.rongcloud.rce.lib.model.internal.InternalFavGroupListInfo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;
import io.rong.imkit.userinfo.model.GroupUserInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群业务
 */

public class GroupTask extends ITask {
    public enum GroupMemberMuteStatus {
        NORMAL(0),
        MUTE_BLACKLIST(1),
        MUTE_WHITELIST(2);

        private int value;

        private GroupMemberMuteStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * This overload maps a stored int to a status. Any value other than 0, 1 or 2 falls back
         * to NORMAL instead of throwing.
         */
        public static GroupMemberMuteStatus valueOf(int value) {
            for (GroupMemberMuteStatus status : values()) {
                if (value == status.getValue()) {
                    return status;
                }
            }

            return NORMAL;
        }
    }

    /**
     * 从本地数据库获取群成员列表
     *
     * @param groupId            群ID
     * @param simpleResultCallback 结果回调
     */
    public void getGroupMembersFromDb(final String groupId, final SimpleResultCallback<List<GroupMemberInfo>> simpleResultCallback) {
        // Callers on the main thread get the database read moved to a work thread, and the
        // callback then runs on that work thread. Callers already off the main thread get the
        // query and the callback run synchronously on their own thread.
        if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
            ThreadManager.getInstance().runOnWorkThread(new Runnable() {
                public void run() {
                    List<GroupMemberInfo> groupMemberInfoList = getGroupMembersFromDb(groupId);
                    if (simpleResultCallback != null) {
                        simpleResultCallback.onSuccess(groupMemberInfoList);
                    }
                }
            });
        } else {
            List<GroupMemberInfo> groupMemberInfoList = getGroupMembersFromDb(groupId);
            if (simpleResultCallback != null) {
                simpleResultCallback.onSuccess(groupMemberInfoList);
            }
        }
    }

    /**
     * 从本地数据库获取群成员列表
     *
     * @param groupId 群ID
     */
    public List<GroupMemberInfo> getGroupMembersFromDb(String groupId) {
        // This returns null both when the database is not initialised and when the group has no
        // rows, so callers must null-check rather than expect an empty list.
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getGroupMembersFromDb db is not init");
            return null;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        String sql = "SELECT staff_id,\n" +
                "       gorder,\n" +
                "       galias,\n" +
                "       mute_status,\n" +
                "       t_staff.portrait_url AS portrait_url,\n" +
                "       t_staff.name AS name,\n" +
                "       t_staff.alias AS salias,\n" +
                "       t_depart.depart_path,\n" +
                "       t_depart.name as dname,\n" +
                "       t_staff.executive_level as executive_level\n" +
                "FROM t_group_member\n" +
                "LEFT JOIN t_staff ON t_staff.uid = t_group_member.staff_id\n" +
                "LEFT JOIN t_depart ON t_staff.depart_id = t_depart.uid\n" +
                "WHERE t_group_member.group_id = ?\n" +
                "ORDER BY t_group_member.create_dt DESC, t_group_member._id ASC";
        String sqlArgs[] = {groupId};
        Cursor cursor = db.rawQuery(sql, sqlArgs);
        List<GroupMemberInfo> groupMemberInfoList = null;
        if (cursor.moveToFirst()) {
            groupMemberInfoList = new ArrayList<>();
            do {
                GroupMemberInfo groupMemberInfo = new GroupMemberInfo();
                groupMemberInfo.setId(cursor.getString(cursor.getColumnIndex("staff_id")));
                groupMemberInfo.setPortraitUrl(cursor.getString(cursor.getColumnIndex("portrait_url")));
                groupMemberInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                //若群内数据中的用户名字与缓存中不一致时,重新缓存
                if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("salias"))) &&
                        !cursor.getString(cursor.getColumnIndex("salias")).equals(groupMemberInfo.getAlias())) {
                    GroupUserInfo groupUserInfo = new GroupUserInfo(groupId, cursor.getString(cursor.getColumnIndex("staff_id")), cursor.getString(cursor.getColumnIndex("salias")));
                    IMTask.IMKitApi.refreshGroupUserInfoCache(groupUserInfo);
                }
                groupMemberInfo.setAlias(cursor.getString(cursor.getColumnIndex("salias")));
                groupMemberInfo.setNickName(cursor.getString(cursor.getColumnIndex("galias")));
                // The group nickname (galias) is pushed to the cache only when the staff alias is
                // empty. A staff alias, when present, takes priority over the group nickname.
                if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("galias"))) && TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("salias")))) {
                    GroupUserInfo groupUserInfo = new GroupUserInfo(groupId, cursor.getString(cursor.getColumnIndex("staff_id")), cursor.getString(cursor.getColumnIndex("galias")));
                    IMTask.IMKitApi.refreshGroupUserInfoCache(groupUserInfo);
                }
                groupMemberInfo.setGroupMemberStatus(GroupMemberMuteStatus.valueOf(cursor.getInt(cursor.getColumnIndex("mute_status"))));
                groupMemberInfo.setOrder(cursor.getInt(cursor.getColumnIndex("gorder")));
                groupMemberInfo.setDepartPath(cursor.getString(cursor.getColumnIndex("depart_path")));
                groupMemberInfo.setDepartName(cursor.getString(cursor.getColumnIndex("dname")));
                // Only an executive_level of exactly 1 counts as executive. Every other value is
                // treated as not executive.
                groupMemberInfo.setExecutive(cursor.getInt(cursor.getColumnIndex("executive_level")) == 1);

                groupMemberInfoList.add(groupMemberInfo);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return groupMemberInfoList;
    }

    /**
     * 从本地数据库获取群成员列表(升序)
     *
     * @param groupId 群ID
     */
    public List<GroupMemberInfo> getAscSortGroupMembersFromDb(String groupId) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getGroupMembersFromDb db is not init");
            return null;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        String sql = "SELECT staff_id,\n" +
                "       gorder,\n" +
                "       galias,\n" +
                "       mute_status,\n" +
                "       t_staff.portrait_url AS portrait_url,\n" +
                "       t_staff.name AS name,\n" +
                "       t_staff.alias AS salias,\n" +
                "       t_depart.depart_path,\n" +
                "       t_depart.name as dname,\n" +
                "       t_staff.executive_level as executive_level\n" +
                "FROM t_group_member\n" +
                "LEFT JOIN t_staff ON t_staff.uid = t_group_member.staff_id\n" +
                "LEFT JOIN t_depart ON t_staff.depart_id = t_depart.uid\n" +
                "WHERE t_group_member.group_id = ?\n" +
                "ORDER BY t_group_member.create_dt ASC, t_group_member._id ASC";
        String sqlArgs[] = {groupId};
        Cursor cursor = db.rawQuery(sql, sqlArgs);
        List<GroupMemberInfo> groupMemberInfoList = null;
        if (cursor.moveToFirst()) {
            groupMemberInfoList = new ArrayList<>();
            do {
                GroupMemberInfo groupMemberInfo = new GroupMemberInfo();
                groupMemberInfo.setId(cursor.getString(cursor.getColumnIndex("staff_id")));
                groupMemberInfo.setPortraitUrl(cursor.getString(cursor.getColumnIndex("portrait_url")));
                groupMemberInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                //若群内数据中的用户名字与缓存中不一致时,重新缓存
                if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("salias"))) &&
                        !cursor.getString(cursor.getColumnIndex("salias")).equals(groupMemberInfo.getAlias())) {
                    GroupUserInfo groupUserInfo = new GroupUserInfo(groupId, cursor.getString(cursor.getColumnIndex("staff_id")), cursor.getString(cursor.getColumnIndex("salias")));
                    IMTask.IMKitApi.refreshGroupUserInfoCache(groupUserInfo);
                }
                groupMemberInfo.setAlias(cursor.getString(cursor.getColumnIndex("salias")));
                groupMemberInfo.setNickName(cursor.getString(cursor.getColumnIndex("galias")));
                if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("galias"))) && TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("salias")))) {
                    GroupUserInfo groupUserInfo = new GroupUserInfo(groupId, cursor.getString(cursor.getColumnIndex("staff_id")), cursor.getString(cursor.getColumnIndex("galias")));
                    IMTask.IMKitApi.refreshGroupUserInfoCache(groupUserInfo);
                }
                groupMemberInfo.setGroupMemberStatus(GroupMemberMuteStatus.valueOf(cursor.getInt(cursor.getColumnIndex("mute_status"))));
                groupMemberInfo.setOrder(cursor.getInt(cursor.getColumnIndex("gorder")));
                groupMemberInfo.setDepartPath(cursor.getString(cursor.getColumnIndex("depart_path")));
                groupMemberInfo.setDepartName(cursor.getString(cursor.getColumnIndex("dname")));
                groupMemberInfo.setExecutive(cursor.getInt(cursor.getColumnIndex("executive_level")) == 1);

                groupMemberInfoList.add(groupMemberInfo);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return groupMemberInfoList;
    }

    /**
     * This never returns null. If the database is missing or the member is not found, it returns a
     * GroupMemberInfo with no fields set. Unlike the list queries, it does not select
     * executive_level and does not refresh the IM kit cache.
     */
    public GroupMemberInfo getGroupMemberFromDb(String groupId, String memberId) {
        GroupMemberInfo groupMemberInfo = new GroupMemberInfo();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getGroupMemberFromDb db is not init");
            return groupMemberInfo;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        String sql = "SELECT staff_id,\n" +
                "       gorder,\n" +
                "       galias,\n" +
                "       mute_status,\n" +
                "       t_staff.portrait_url AS portrait_url,\n" +
                "       t_staff.name AS name,\n" +
                "       t_staff.alias AS salias,\n" +
                "       t_depart.depart_path,\n" +
                "       t_depart.name as dname\n" +
                "FROM t_group_member\n" +
                "LEFT JOIN t_staff ON t_staff.uid = t_group_member.staff_id\n" +
                "LEFT JOIN t_depart ON t_staff.depart_id = t_depart.uid\n" +
                "WHERE t_group_member.group_id = ? AND t_group_member.staff_id = ?\n" +
                "ORDER BY t_group_member.create_dt DESC, t_group_member._id ASC";
        String sqlArgs[] = {groupId, memberId};
        Cursor cursor = db.rawQuery(sql, sqlArgs);
        if (cursor.moveToFirst()) {
            groupMemberInfo.setId(cursor.getString(cursor.getColumnIndex("staff_id")));
            groupMemberInfo.setPortraitUrl(cursor.getString(cursor.getColumnIndex("portrait_url")));
            groupMemberInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
            groupMemberInfo.setAlias(cursor.getString(cursor.getColumnIndex("salias")));
            groupMemberInfo.setNickName(cursor.getString(cursor.getColumnIndex("galias")));
            groupMemberInfo.setGroupMemberStatus(GroupMemberMuteStatus.valueOf(cursor.getInt(cursor.getColumnIndex("mute_status"))));
            groupMemberInfo.setOrder(cursor.getInt(cursor.getColumnIndex("gorder")));
            groupMemberInfo.setDepartPath(cursor.getString(cursor.getColumnIndex("depart_path")));
            groupMemberInfo.setDepartName(cursor.getString(cursor.getColumnIndex("dname")));
        }

        cursor.close();
        return groupMemberInfo;
    }

    /**
     * 查询是否是收藏的群
     *
     * @param favGroupId 收藏的群ID
     */
    public void isFavGroup(final String favGroupId, final SimpleResultCallback<Boolean> simpleResultCallback) {
        // Passing a null version sends no version parameter. As a side effect, the server result
        // is also saved to the local favourites table. The group counts as a favourite only if its
        // id is in the returned list. A null list is reported as false.
        getFavGroupsFromServer(null, new SimpleResultCallback<List<FavGroupInfo>>() {
            public void onSuccessOnUiThread(List<FavGroupInfo> favGroupInfoList) {
                boolean isFavGroup = false;
                if (favGroupInfoList != null) {
                    for (FavGroupInfo favGroupInfo : favGroupInfoList) {
                        if (favGroupInfo.getId().equals(favGroupId)) {
                            isFavGroup = true;
                            break;
                        }
                    }
                }
                if (simpleResultCallback != null) {
                    simpleResultCallback.onSuccessOnUiThread(isFavGroup);
                }
            }

            // Server failures are forwarded unchanged rather than mapped to false.
            public void onFailOnUiThread(RceErrorCode rceErrorCode) {
                if (simpleResultCallback != null) {
                    simpleResultCallback.onFailOnUiThread(rceErrorCode);
                }
            }
        });
    }

    /**
     * 获取收藏列表
     *
     * @param simpleResultCallback 结果回调
     */
    public void getFavGroupList(final SimpleResultCallback<List<FavGroupInfo>> simpleResultCallback) {
        // This reads only the local table and does not contact the server. The callback runs on
        // the work handler's thread, and the list it receives is never null.
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                List<FavGroupInfo> favGroupInfoList = getFavGroupListFromDb();
                if (simpleResultCallback != null) {
                    simpleResultCallback.onSuccess(favGroupInfoList);
                }
            }
        });
    }

    /**
     * 从服务器获取收藏群列表
     * @param version 收藏群列表版本号
     */
    public void getFavGroupsFromServer(Long version, final Callback<List<FavGroupInfo>> callback) {
        // When the database is not initialised, this returns without calling either callback
        // method.
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getFavGroupsFromServer db is not init");
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (version != null) {
            // The version is sent as its decimal string, for example 42 becomes "42".
            params.put("version", version + "");
        }
        taskDispatcher.getHttpClientHelper().get("/favgroups", params, new HttpClientHelper.Callback<InternalFavGroupListInfo>() {
            public void onSuccess(InternalFavGroupListInfo internalFavGroupListInfo) {
                if (internalFavGroupListInfo != null) {
                    if (internalFavGroupListInfo.getData() != null) {
                        // The list is saved before the stored FAV_GROUP version is updated. The
                        // version only advances when the response carries data, so a response with
                        // null data leaves the old version in place.
                        saveFavGroupToDb(internalFavGroupListInfo.getData());
                        VersionHelper.setVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.FAV_GROUP, internalFavGroupListInfo.getVersion());
                    }
                    if (callback != null) {
                        // Callers receive the server data even if it is null. A null response body
                        // is reported as success with null, not as a failure.
                        callback.onSuccess(internalFavGroupListInfo.getData());
                    }
                } else {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                }
            }

            public void onFail(RceErrorCode rceErrorCode) {
                if (callback != null) {
                    callback.onFail(rceErrorCode);
                }
            }
        });
    }

    /**
     * This returns an empty list, never null, when the database is missing or holds no favourites.
     */
    private List<FavGroupInfo> getFavGroupListFromDb() {
        List<FavGroupInfo> favGroupInfoList = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getFavGroupListFromDb db is not init");
            return favGroupInfoList;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        String sql = "SELECT t_fav_group.group_id,\n" +
                "       t_group.portrait_url,\n" +
                "       t_group.name,\n" +
                "       t_group.member_count,\n" +
                "       t_group.type,\n" +
                "       t_group.version\n" +
                "FROM t_fav_group\n" +
                "LEFT JOIN t_group ON t_group.uid = t_fav_group.group_id\n" +
                "GROUP BY t_group.uid\n" +
                "ORDER BY type DESC,create_dt DESC";
        String sqlArgs[] = {};
        Cursor cursor = db.rawQuery(sql, sqlArgs);
        while (cursor.moveToNext()) {
            FavGroupInfo favGroupInfo = new FavGroupInfo();
            favGroupInfo.setId(cursor.getString(cursor.getColumnIndex("group_id")));
            favGroupInfo.setPortraitUrl(cursor.getString(cursor.getColumnIndex("portrait_url")));
            favGroupInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
            favGroupInfo.setCount(cursor.getInt(cursor.getColumnIndex("member_count")));
            favGroupInfo.setType(cursor.getInt(cursor.getColumnIndex("type")));
            favGroupInfo.setVersion(cursor.getInt(cursor.getColumnIndex("version")));
            favGroupInfoList.add(favGroupInfo);
        }

        cursor.close();
        return favGroupInfoList;
    }

    private void saveFavGroupToDb(List<FavGroupInfo> favGroupInfoList) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "saveFavGroupToDb db is not init");
            return;
        }
        SQLiteDatabase writableDatabase = taskDispatcher.getDbHelper().getWritableDatabase();
        // INSERT OR REPLACE overwrites existing rows for the same key. Favourites that are missing
        // from the server list are not deleted by this method.
        SQLiteStatement sqLiteStatement = writableDatabase.compileStatement("INSERT OR REPLACE INTO t_fav_group(group_id, create_dt, update_dt) VALUES(?,?,?)");
        // Wrapping all inserts in one transaction makes them commit together and avoids a separate
        // commit per row.
        writableDatabase.beginTransaction();
        for (FavGroupInfo favGroupInfo : favGroupInfoList) {
            sqLiteStatement.clearBindings();
            sqLiteStatement.bindString(1, favGroupInfo.getId());
            sqLiteStatement.bindLong(2, favGroupInfo.getCreateDt());
            sqLiteStatement.bindLong(3, favGroupInfo.getUpdateDt());
            sqLiteStatement.executeInsert();
        }
        sqLiteStatement.close();
        writableDatabase.setTransactionSuccessful();
        writableDatabase.endTransaction();
    }

    private void addFavGroupToDb(List<String> favGroupIdList) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "addFavGroupToDb db is not init");
            return;
        }
        SQLiteDatabase writableDatabase = taskDispatcher.getDbHelper().getWritableDatabase();
        // Only group_id is written here, so create_dt and update_dt take whatever defaults the
        // table defines.
        SQLiteStatement sqLiteStatement = writableDatabase.compileStatement("INSERT OR REPLACE INTO t_fav_group(group_id) VALUES(?)");
        writableDatabase.beginTransaction();
        for (String favGroupId : favGroupIdList) {
            sqLiteStatement.clearBindings();
            sqLiteStatement.bindString(1, favGroupId);
            sqLiteStatement.executeInsert();
        }
        sqLiteStatement.close();
        writableDatabase.setTransactionSuccessful();
        writableDatabase.endTransaction();
    }

    private void removeFavGroupFromDb(String favGroupId) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "removeFavGroupFromDb db is not init");
            return;
        }
        SQLiteDatabase writableDatabase = taskDispatcher.getDbHelper().getWritableDatabase();
        writableDatabase.beginTransaction();
        SQLiteStatement sqLiteStatement = writableDatabase.compileStatement("DELETE FROM t_fav_group where group_id = ?");
        sqLiteStatement.bindString(1, favGroupId);
        sqLiteStatement.executeUpdateDelete();
        sqLiteStatement.close();
        writableDatabase.setTransactionSuccessful();
        writableDatabase.endTransaction();
    }

    /**
     * 添加收藏群
     *
     * @param favGroupIdList     群ID
     * @param booleanResultCallback 结果回调
     */
    public void addFavGroup(final List<String> favGroupIdList, final BooleanResultCallback booleanResultCallback) {
        Map<String, Object> params = new HashMap<>();
        // The whole id list goes to the server in a single request under the key "ids". Local rows
        // are written only after the server accepts it.
        params.put("ids", favGroupIdList);
        taskDispatcher.getHttpClientHelper().post("/favgroups", params, new HttpClientHelper.Callback<GsonBaseInfo>() {
            public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                addFavGroupToDb(favGroupIdList);
                if (booleanResultCallback != null) {
                    booleanResultCallback.onSuccess(true);
                }
            }

            public void onFail(RceErrorCode rceErrorCode) {
                if (booleanResultCallback != null) {
                    booleanResultCallback.onFail(rceErrorCode);
                }
            }
        });
    }

    /**
     * 删除收藏群
     *
     * @param favGroupId            收藏群ID
     * @param booleanResultCallback 结果回调
     */
    public void deleteFavGroup(final String favGroupId, final BooleanResultCallback booleanResultCallback) {
        // The group id is appended to the path as given, for example "g1" becomes "/favgroups/g1".
        final String realUrl = "/favgroups" + "/" + favGroupId;
        taskDispatcher.getHttpClientHelper().delete(realUrl, new HttpClientHelper.Callback<GsonBaseInfo>() {
            public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                // The caller is notified before the local row is removed, so a read made directly
                // from the callback may still see the group as a favourite.
                if (booleanResultCallback != null) {
                    booleanResultCallback.onSuccess(true);
                }

                removeFavGroupFromDb(favGroupId);
            }

            public void onFail(RceErrorCode rceErrorCode) {
                // When the server reports that the group has been deleted, the local favourite is
                // removed as well. The caller still receives the failure code.
                if (rceErrorCode.getValue() == RceErrorCode.GROUP_HAS_DELETED.getValue()) {
                    removeFavGroupFromDb(favGroupId);
                }
                if (booleanResultCallback != null) {
                    booleanResultCallback.onFail(rceErrorCode);
                }
            }
        });
    }

}

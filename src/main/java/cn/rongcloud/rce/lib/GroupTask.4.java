package cn.rongcloud.rce.lib;
import android.database.Cursor;
import android.text.TextUtils;
import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;
import cn.rongcloud.rce.lib.model.internal.GsonBaseInfo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;
import cn.rongcloud.rce.lib.utils.SearchUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GroupTask extends ITask {
    private List<String> removedGroupIdArray = new ArrayList<>();
    private Map<String, Integer> groupTypeMap = new HashMap<>(); // 会话ID会话类型映射

    /**
     * Codes stored in is_verify; valueOf maps any unknown code to VERIFY_OFF.
     */
    public enum GroupJoinVerify {
        VERIFY_OFF(0), VERIFY_ON(1);
        private int value;

        GroupJoinVerify(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static GroupJoinVerify valueOf(int typeValue) {
            for (GroupJoinVerify type : GroupJoinVerify.values()) {
                if (typeValue == type.getValue()) {
                    return type;
                }
            }
            return GroupJoinVerify.VERIFY_OFF;
        }
    }

    /**
     * Codes stored in is_mute; valueOf maps any unknown code to MUTE_OFF.
     */
    public enum GroupMuteStatus {
        MUTE_OFF(0), MUTE_ON(1);
        private int value;

        GroupMuteStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static GroupMuteStatus valueOf(int status) {
            for (GroupMuteStatus muteStatus : GroupMuteStatus.values()) {
                if (status == muteStatus.getValue()) {
                    return muteStatus;
                }
            }
            return GroupMuteStatus.MUTE_OFF;
        }
    }

    /**
     * Codes stored in group_status; there is no code 1, and valueOf maps any unrecognized code,
     * including 1, to NORMAL.
     */
    public enum GroupStatus {
        /**
         * Normal
         */
        NORMAL(0),
        DISMISS(2);

        private int value;

        GroupStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static GroupStatus valueOf(int status) {
            for (GroupStatus groupStatus : GroupStatus.values()) {
                if (status == groupStatus.getValue()) {
                    return groupStatus;
                }
            }
            return GroupStatus.NORMAL;
        }
    }

    /**
     * Convenience overload that always fetches members as well.
     */
    public void getGroupInfoFromServer(final String groupId, Map<String, String> args, final Callback<GroupInfo> callback) {
        getGroupInfoFromServer(groupId, args, true, callback);
    }

    public void getGroupInfoFromServer(final String groupId, Map<String, String> args, final boolean isRequestMembers, final Callback<GroupInfo> callback) {
        // groupId is formatted into the path unescaped; gzip=1 is always sent.
        String url = String.format("/groups/%s?gzip=1", groupId);
        taskDispatcher.getHttpClientHelper().get(url, args, new HttpClientHelper.Callback<GroupInfo>() {
            @Override
            public void onSuccess(final GroupInfo data) {
                RceLog.i(TAG, "groupInfoProvider: getGroupInfoFromServer:" + groupId + ", data:" + data.toString());

                // 判断群id是否在已删除群聊列表里，若在则会话不存储到数据库
                if (!removedGroupIdArray.contains(data.getId()))
                    saveGroupInfoToDb(data);

                if (isRequestMembers) {
                    // The caller's callback fires only after members arrive, so a member-fetch
                    // failure reports onFail even though the group row was already saved.
                    getGroupMembersFromServer(groupId, new Callback<List<GroupMemberInfo>>() {
                        @Override
                        public void onSuccess(List<GroupMemberInfo> groupMemberInfoList) {
                            data.setMembers(groupMemberInfoList);
                            if (callback != null) {
                                callback.onSuccess(data);
                            }
                        }

                        @Override
                        public void onFail(RceErrorCode errorCode) {
                            if (callback != null) {
                                callback.onFail(errorCode);
                            }
                            // 如果被踢出群聊，通知界面更新
                            if (errorCode.getValue() == 10655) {
                                GroupInfo groupInfo = new GroupInfo();
                                groupInfo.setId("be_kicked_from_group");
                                EventBus.getDefault().post(new Event.GroupInfoUpdateEvent(groupInfo));
                            }
                        }
                    });
                } else {
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                }
                // 初始化群组会话ID会话类型映射
                initGroupTypeMap();
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                RceLog.i(TAG, "groupInfoProvider: getGroupInfoFromServer onFail:" + groupId + ", error:" + errorCode);
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Runs the lookup on the work handler and delivers the result there; with a null callback
     * nothing is queried at all.
     */
    public void getGroupInfosFromDb(final List<String> groupIds, final Callback<List<GroupInfo>> callback) {
        if (callback != null) {
            taskDispatcher.getWorkHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(getGroupInfosFromDb(groupIds, true));
                }
            });
        }
    }

    /**
     * Same as getGroupInfosFromDb but skips member loading.
     */
    public void getGroupBaseInfosFromDb(final List<String> groupIds, final Callback<List<GroupInfo>> callback) {
        if (callback != null) {
            taskDispatcher.getWorkHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(getGroupInfosFromDb(groupIds, false));
                }
            });
        }
    }

    /**
     * Re-requests every locally stored group, sending its stored version so the server can
     * compare; each response is saved and remaps group types through getGroupInfoFromServer.
     */
    private void syncLocalGroupInfo() {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "syncLocalGroupInfo db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase(); // 获取可读数据库
        // The cursor is fully drained into a map and closed before any network call starts.
        Cursor groupInfoCursor = db.rawQuery("select uid, version from t_group", null);
        Map<String, Integer> groupUserIdVersionMap = new HashMap<>();
        while (groupInfoCursor.moveToNext()) {
            groupUserIdVersionMap.put(groupInfoCursor.getString(groupInfoCursor.getColumnIndex("uid")), groupInfoCursor.getInt(groupInfoCursor.getColumnIndex("version")));
        }
        groupInfoCursor.close();

        List<String> groupUserIdList = new ArrayList<>(groupUserIdVersionMap.keySet());
        for (String groupId : groupUserIdList) {
            Map<String, String> args = new HashMap<String, String>();
            // The version is sent as decimal text, e.g. a stored 7 becomes "7".
            String version = "" + groupUserIdVersionMap.get(groupId);
            args.put("version", version);
            RceLog.d(TAG, "syncLocalGroupInfo : " + groupId + ", " + version);
            // No callback: results only update the database and groupTypeMap.
            getGroupInfoFromServer(groupId, args, null);
        }
    }

    // 初始化群组会话ID会话类型映射
    public void initGroupTypeMap() {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "syncLocalGroupInfo db is not init");
            return;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        String sql = "SELECT * FROM t_group";
        Cursor cursor = db.rawQuery(sql, null);

        // A uid seen twice keeps the type of the last row read.
        while (cursor.moveToNext()) {
            String uid = cursor.getString(cursor.getColumnIndex("uid"));
            int type = cursor.getInt(cursor.getColumnIndex("type"));
            groupTypeMap.put(uid, type);
        }
        cursor.close();
    }

    // 根据群组id获取群version
    public int getGroupVersion(String gid) {
        // 0 doubles as the answer for a missing database and for a group with no row.
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getGroupVersion db is not init");
            return 0;
        }
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery("select version from t_group where uid = ?", new String[]{gid});
        int version = 0;
        // Only the first matching row is read; uid is looked up by equality.
        if (cursor.moveToFirst()) {
            version = cursor.getInt(cursor.getColumnIndex("version"));
        }
        cursor.close();
        return version;
    }

    /**
     * Returns null when the id has no row; members are always loaded.
     */
    public GroupInfo getGroupInfoFromDb(String groupId) {
        List<String> groupIdArray = new ArrayList<>();
        groupIdArray.add(groupId);
        List<GroupInfo> groupInfoList = getGroupInfosFromDb(groupIdArray, true);
        return (groupInfoList != null && !groupInfoList.isEmpty()) ? groupInfoList.get(0) : null;
    }

    /**
     * Empty or null id lists return an empty list without touching the database, which also avoids
     * building an invalid "in ()" clause.
     */
    private List<GroupInfo> getGroupInfosFromDb(List<String> groupIdArray, boolean isRequestMembers) {
        List<GroupInfo> groupInfoList = new ArrayList<>();
        if (groupIdArray != null && !groupIdArray.isEmpty()) {
            if (taskDispatcher.getDbHelper() == null) {
                RceLog.e(TAG, "getGroupInfosFromDb db is not init");
                return groupInfoList;
            }

            SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
            // Builds one placeholder per id, e.g. three ids give "(?,?,?)", so ids are bound and
            // never spliced into the SQL.
            String whereClause = "(";
            String[] selectionArgs = new String[groupIdArray.size()];
            for (int i = 0; i < groupIdArray.size(); i++) {
                if (i > 0) {
                    whereClause += ",";
                }
                whereClause += "?";
                selectionArgs[i] = String.valueOf(groupIdArray.get(i));
            }
            whereClause += ")";
            StringBuilder sql = new StringBuilder("SELECT `uid`, `name`, `portrait_url`, `type`, `depart_id`, `manager_id`, `creator_id`,")
                    .append("`company_id`, `notice`, `member_count`, `max_count`, `is_mute`, `is_verify`, `group_status`, ")
                    .append("`permission_invite_member`, `permission_publish_notice` FROM t_group WHERE `uid` in ")
                    .append(whereClause);
            Cursor cursor = db.rawQuery(sql.toString(), selectionArgs);
            // Rows come back in database order, not in the order of groupIdArray, and ids with no
            // row are simply absent.
            while (cursor.moveToNext()) {
                GroupInfo groupInfo = new GroupInfo();
                groupInfo.setId(cursor.getString(cursor.getColumnIndex("uid")));
                groupInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                groupInfo.setPortraitUrl(cursor.getString(cursor.getColumnIndex("portrait_url")));
                groupInfo.setType(cursor.getInt(cursor.getColumnIndex("type")));
                groupInfo.setDepartId(cursor.getString(cursor.getColumnIndex("depart_id")));
                groupInfo.setManagerId(cursor.getString(cursor.getColumnIndex("manager_id")));
                groupInfo.setCreatorId(cursor.getString(cursor.getColumnIndex("creator_id")));
                groupInfo.setOrganizationId(cursor.getString(cursor.getColumnIndex("company_id")));
                groupInfo.setNotice(cursor.getString(cursor.getColumnIndex("notice")));
                groupInfo.setMemberCnt(cursor.getInt(cursor.getColumnIndex("member_count")));
                groupInfo.setMaxCnt(cursor.getInt(cursor.getColumnIndex("max_count")));
                // Unknown stored codes fall back to MUTE_OFF, VERIFY_OFF and NORMAL via each
                // enum's valueOf.
                groupInfo.setGroupMuteStatus(GroupMuteStatus.valueOf(cursor.getInt(cursor.getColumnIndex("is_mute"))));
                groupInfo.setJoinVerify(GroupJoinVerify.valueOf(cursor.getInt(cursor.getColumnIndex("is_verify"))));
                groupInfo.setGroupStatus(GroupStatus.valueOf(cursor.getInt(cursor.getColumnIndex("group_status"))));
                groupInfo.setPermissionLevelForInviteMember(cursor.getInt(cursor.getColumnIndex("permission_invite_member")));
                groupInfo.setPermissionLevelForPublishNotice(cursor.getInt(cursor.getColumnIndex("permission_publish_notice")));
                // Each group costs one extra member query when members are requested.
                if (isRequestMembers) {
                    groupInfo.setMembers(getGroupMembersFromDb(groupInfo.getId()));
                }
                groupInfoList.add(groupInfo);
            }
            cursor.close();
        }
        return groupInfoList;
    }

    private void saveGroupInfoToDb(GroupInfo groupInfo) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "saveGroupInfoToDb db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase(); // 获取可写数据库
        db.beginTransaction();
        // INSERT OR REPLACE overwrites the whole row for the uid, so any column not bound here
        // would be reset.
        SQLiteStatement statement = db.compileStatement("INSERT OR REPLACE INTO t_group(uid, name, portrait_url, type, depart_id, " +
                "manager_id, creator_id, notice, notice_update_dt, member_count, max_count, company_id, version, " +
                "pinyin_initial, pinyin_full, is_mute, is_verify, group_status, permission_invite_member, permission_publish_notice) " +
                "VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? ,? , ?, ?, ?)");
        statement.bindString(1, groupInfo.getId());
        statement.bindString(2, groupInfo.getName());
        statement.bindString(3, groupInfo.getPortraitUrl());
        statement.bindLong(4, groupInfo.getType());
        statement.bindString(5, groupInfo.getDepartId());
        statement.bindString(6, groupInfo.getManagerId());
        statement.bindString(7, groupInfo.getCreatorId());
        statement.bindString(8, groupInfo.getNotice());
        statement.bindLong(9, groupInfo.getNoticeUpdateDt());
        statement.bindLong(10, groupInfo.getMemberCnt());
        statement.bindLong(11, groupInfo.getMaxCnt());
        statement.bindString(12, groupInfo.getOrganizationId());
        statement.bindLong(13, groupInfo.getVersion());
        // Pinyin initials and full spelling are stored beside the name for search; they are
        // recomputed on every save but not by updateGroupName.
        statement.bindString(14, SearchUtils.initialSearchableString(groupInfo.getName()));
        statement.bindString(15, SearchUtils.fullSearchableString(groupInfo.getName()));
        statement.bindLong(16, groupInfo.getGroupMuteStatus().getValue());
        statement.bindLong(17, groupInfo.getJoinVerify().getValue());
        statement.bindLong(18, groupInfo.getGroupStatus().getValue());
        statement.bindLong(19, groupInfo.getPermissionLevelForInviteMember());
        statement.bindLong(20, groupInfo.getPermissionLevelForPublishNotice());
        // The statement is closed and the transaction committed only if binding and insert finish;
        // an exception skips endTransaction.
        statement.executeInsert();
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    private void updateGroupPortrait(String groupId, String portraitUrl, int version) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "updateGroupPortrait db is not init");
            return;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        // Portrait and version change together so a later sync sends the version matching this
        // portrait.
        SQLiteStatement statement = db.compileStatement("UPDATE t_group SET portrait_url = ?, version = ?  where uid = ? ");
        statement.bindString(1, portraitUrl);
        statement.bindLong(2, version);
        statement.bindString(3, groupId);
        statement.executeUpdateDelete();
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    private void updateGroupName(String groupId, String name) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "updateGroupName db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase(); // 获取可写数据库
        db.beginTransaction();
        // Only name changes; pinyin_initial and pinyin_full keep the old name's values.
        SQLiteStatement statement = db.compileStatement("UPDATE t_group SET name = ?  where uid = ? ");
        statement.bindString(1, name);
        statement.bindString(2, groupId);
        statement.executeUpdateDelete();
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();

    }

    public void updateGroupMuteStatus(String groupId, GroupMuteStatus muteStatus) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "updateGroupMuteStatus db is not init");
            return;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase(); // 获取可写数据库
        db.beginTransaction();
        SQLiteStatement statement = db.compileStatement("UPDATE t_group SET is_mute = ?  where uid = ? ");
        statement.bindLong(1, muteStatus.getValue());
        statement.bindString(2, groupId);
        statement.executeUpdateDelete();
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    private void updateGroupAlias(String galias, String groupId, String staffId) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "updateGroupAlias db is not init");
            return;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase(); // 获取可写数据库
        db.beginTransaction();
        // Targets t_group_member, keyed by both group and staff id.
        SQLiteStatement statement = db.compileStatement("UPDATE t_group_member SET galias = ?  where group_id = ? and staff_id = ?");
        statement.bindString(1, galias);
        statement.bindString(2, groupId);
        statement.bindString(3, staffId);
        statement.executeUpdateDelete();
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    private void updateGroupJoinValidation(String groupId, GroupJoinVerify verify) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "updateGroupJoinValidation db is not init");
            return;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase(); // 获取可写数据库
        db.beginTransaction();
        SQLiteStatement statement = db.compileStatement("UPDATE t_group SET is_verify = ?  where uid = ? ");
        statement.bindLong(1, verify.getValue());
        statement.bindString(2, groupId);
        statement.executeUpdateDelete();
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();

    }

    private void updateGroupManagerToDb(String groupId, String groupManagerId) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "updateGroupManagerToDb db is not init");
            return;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement statement = db.compileStatement("UPDATE t_group SET manager_id = ?  where uid = ? ");
        statement.bindString(1, groupManagerId);
        statement.bindString(2, groupId);
        statement.executeUpdateDelete();
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    private void removeGroupFromDb(String groupId) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "removeGroupFromDb db is not init");
            return;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        // Removes only the t_group row; member rows and groupTypeMap entries are left as they are.
        SQLiteStatement statement = db.compileStatement("DELETE FROM t_group where uid = ?");
        statement.bindString(1, groupId);
        statement.executeUpdateDelete();
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void updateGroupName(final String groupId, final String groupName, final BooleanResultCallback callback) {
        String url = String.format("/groups/%s/name", groupId);
        Map<String, String> arg = new HashMap<>();
        arg.put("name", groupName);
        taskDispatcher.getHttpClientHelper().put(url, arg, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo data) {

                // The caller hears success before the local name is written, so an immediate read
                // may still return the old name.
                if (callback != null) {
                    callback.onSuccess(true);
                }
                updateGroupName(groupId, groupName);
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    public void updateLocalGroupPortrait(String groupId, String portraitUrl){

        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "updateLocalGroupPortrait db is not init");
            return;
        }

        // An empty or null URL is ignored, leaving the stored portrait unchanged.
        if (TextUtils.isEmpty(portraitUrl)) {
            RceLog.w(TAG, "updateLocalGroupPortrait null");
            return;
        }

        SQLiteDatabase database = taskDispatcher.getDbHelper().getWritableDatabase();
        database.beginTransaction();
        // Unlike updateGroupPortrait, the version column is left untouched.
        SQLiteStatement statement = database.compileStatement("UPDATE t_group SET portrait_url = ? where uid = ? ");
        statement.bindString(1, portraitUrl);
        statement.bindString(2, groupId);
        statement.executeUpdateDelete();
        statement.close();
        database.setTransactionSuccessful();
        database.endTransaction();
    }
}

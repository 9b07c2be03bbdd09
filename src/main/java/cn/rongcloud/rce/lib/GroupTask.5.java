package cn.rongcloud.rce.lib;
import android.text.TextUtils;
import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupInviteInfo;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;
import cn.rongcloud.rce.lib.model.GroupSingleMemberInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.rce.lib.model.internal.GsonBaseInfo;
import cn.rongcloud.rce.lib.model.internal.InternalGroupInviteInfo;
import cn.rongcloud.rce.lib.model.internal.InternalGroupMemberListInfo;
import cn.rongcloud.rce.lib.model.internal.InternalUpdateResultInfo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;
import cn.rongcloud.rce.lib.utils.SearchUtils;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupTask extends ITask {
    private UserType curUserType;

    public boolean isGroupPortraitExist(String groupPortraitUrl) {
        // Null, empty, and whitespace-only values all count as no portrait.
        if (TextUtils.isEmpty(groupPortraitUrl) || TextUtils.isEmpty(groupPortraitUrl.trim())) {
            return false;
        }

        if (groupPortraitUrl.toLowerCase().startsWith("file://")) {
            String localPath = groupPortraitUrl.substring(7);
            File localImage = new File(localPath);

            return localImage.exists();
        } else if (groupPortraitUrl.toLowerCase().startsWith("http") || groupPortraitUrl
                .toLowerCase().startsWith("https")) {
            return true;
        }
        return false;
    }

    public void updateGroupPortrait(final String groupId, final String portraitUrl, final
    BooleanResultCallback callback) {
        // The groupId is inserted into the path as is, with no encoding.
        String requestUrl = String.format("/groups/%s/portrait", groupId);
        Map<String, String> parms = new HashMap<>();
        parms.put("portrait_url", portraitUrl);
        taskDispatcher.getHttpClientHelper().put(requestUrl, parms, new HttpClientHelper
                .Callback<InternalUpdateResultInfo>() {
            @Override
            public void onSuccess(InternalUpdateResultInfo updateResultInfo) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
                // The caller is told of success first. The local copy is then updated with the
                // version number the server returned.
                updateGroupPortrait(groupId, portraitUrl, updateResultInfo.getVersion());
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    public void addMemberToGroup(final String groupId, final List<String> memberIds, final
    SimpleResultCallback<GroupInviteInfo> callback) {
        String requestUrl = String.format("/groups/%s/invite", groupId);
        Map<String, List<String>> parms = new HashMap<>();
        parms.put("ids", memberIds);
        RceLog.d(TAG, "addMemberToGroup groupId = " + groupId);
        taskDispatcher.getHttpClientHelper().post(requestUrl, parms, new HttpClientHelper
                .Callback<InternalGroupInviteInfo>() {
            @Override
            public void onSuccess(final InternalGroupInviteInfo gsonGroupInviteInfo) {
                RceLog.d(TAG, "addMemberToGroup onSuccess  memberIds =" + memberIds.toString());

                //为了拿到更新的群人数等来更新DB中的群数据
                getGroupInfoFromServer(groupId, null, new Callback<GroupInfo>() {
                    @Override
                    public void onSuccess(GroupInfo groupInfo) {
                        GroupInviteInfo groupInviteInfo = new GroupInviteInfo();
                        // Any nonzero value from the server means a join permit is needed.
                        groupInviteInfo.setNeedJoinPermit(gsonGroupInviteInfo.getNeedJoniPermit()
                                != 0);

                        if (callback != null) {
                            callback.onSuccess(groupInviteInfo);
                        }

                        if (groupInfo.getMembers() != null) {
                            int memberCount = groupInfo.getMembers().size();
                            // The group info is re-saved and posted only when the group is below 9
                            // members both now and before this change. Example: 7 members now with
                            // 2 just added gives 7 < 9 and 5 < 9, so it updates. 10 members now
                            // with 2 added gives 10, so it does not.
                            if (memberCount < 9 && memberCount - memberIds.size() < 9) {
                                updateAndPostGroupInfo(groupId, groupInfo);
                            }
                        }
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {
                        RceLog.d(TAG, "addMemberToGroup onFail. errorCode:" +
                                errorCode);
                        if (callback != null) {
                            callback.onFail(errorCode);
                        }
                    }
                });
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                RceLog.d(TAG, "addMemberToGroup fail  memberIds =" + memberIds.toString() + " " +
                        "errorCode = " + errorCode);
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    public void joinGroup(final String groupId, String joinInfo, final BooleanResultCallback
            callback) {

        String requestUrl = String.format("/groups/%s/join", groupId);
        Map<String, String> parms = new HashMap<>();
        parms.put("join_info", joinInfo);
        taskDispatcher.getHttpClientHelper().post(requestUrl, parms,
                new HttpClientHelper.Callback<GsonBaseInfo>() {
                    @Override
                    public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                        RceLog.d(TAG, "join success");
                        if (callback != null) {
                            callback.onSuccess(true);
                        }

                        // The group is refetched after a join with no callback, so any failure of
                        // that refetch is silently dropped.
                        getGroupInfoFromServer(groupId, null, null);
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {
                        RceLog.d(TAG, "join fail errorCode :" + errorCode + "---" + errorCode
                                .getMessage());
                        if (callback != null) {
                            callback.onFail(errorCode);
                        }
                    }
                });
    }

    /**
     * The delete runs in a single transaction. It returns quietly if the DB helper is not set up.
     */
    private void removeGroupMemberFromDb(String groupId, List<String> memberIds) {
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "removeGroupMemberFromDb db is not init");
            return;
        }
        SQLiteDatabase sqLiteDatabase = taskDispatcher.getDbHelper().getWritableDatabase();

        sqLiteDatabase.beginTransaction();
        {
            int flag = 0;
            // one placeholder per member id, bound below
            StringBuilder staffIds = new StringBuilder("(");
            do {
                staffIds.append("?");
                // The loop builds one "?" per member id with commas between, so three ids give
                // "(?,?,?)". The loop runs at least once, so the list always yields at least one
                // placeholder.
                if (++flag < memberIds.size()) {
                    staffIds.append(",");
                }
            }
            while (flag < memberIds.size());

            staffIds.append(")");
            SQLiteStatement sqLiteStatement = sqLiteDatabase.compileStatement
                    ("DELETE FROM t_group_member where group_id = ? and staff_id in " + staffIds
                            .toString());
            sqLiteStatement.bindString(1, groupId);
            for (int i = 0; i < memberIds.size(); i++) {
                // Index 1 is taken by group_id, so member ids bind from 2 upward. With three ids
                // they bind to 2, 3 and 4, matching the placeholders built above.
                sqLiteStatement.bindString(i + 2, String.valueOf(memberIds.get(i)));
            }

            sqLiteStatement.executeUpdateDelete();
            sqLiteStatement.close();
        }
        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }

    /**
     * This deletes every member row of the group in one statement and its own transaction.
     */
    private void clearGroupMemberFromDb(String groupId) {
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "clearGroupMemberFromDb db is not init");
            return;
        }
        SQLiteDatabase sqLiteDatabase = taskDispatcher.getDbHelper().getWritableDatabase();

        sqLiteDatabase.beginTransaction();
        {
            SQLiteStatement sqLiteStatement = sqLiteDatabase.compileStatement("DELETE FROM " +
                    "t_group_member where group_id = ?");
            sqLiteStatement.bindString(1, groupId);

            sqLiteStatement.executeUpdateDelete();
            sqLiteStatement.close();
        }
        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }

    public void removeMemberFromGroup(final String groupId, final List<String> memberIds, final
    BooleanResultCallback callback) {
        Map<String, List<String>> parms = new HashMap<>();
        parms.put("ids", memberIds);

        String requestUrl = String.format("/groups/%s/remove", groupId);
        taskDispatcher.getHttpClientHelper().post(requestUrl, parms,
                new HttpClientHelper.Callback<GsonBaseInfo>() {
                    @Override
                    public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                        if (callback != null) {
                            callback.onSuccess(true);
                        }

                        // This is computed before the group is refetched and before the member
                        // rows are deleted. It therefore reflects the state from before the
                        // removal.
                        final boolean isContains = containsIn9GroupMemberIds(groupId, memberIds);
                        //为了拿到更新的群人数等来更新DB中的群数据
                        getGroupInfoFromServer(groupId, null, new Callback<GroupInfo>() {

                            @Override
                            public void onSuccess(GroupInfo groupInfo) {
                                if (isContains && groupInfo.getMembers() != null) {
                                    int memberCount = groupInfo.getMembers().size();
                                    if (memberCount < 9 && memberCount - memberIds.size() < 9) {
                                        updateAndPostGroupInfo(groupId, groupInfo);
                                    }
                                }
                                // The member rows are removed only after the refetch succeeds, and
                                // whatever the size check above decides. If the refetch fails, the
                                // rows stay, and the caller has already been told the call
                                // succeeded.
                                removeGroupMemberFromDb(groupId, memberIds);
                            }

                            @Override
                            public void onFail(RceErrorCode errorCode) {
                            }
                        });
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {
                        if (callback != null) {
                            callback.onFail(errorCode);
                        }
                    }
                });
    }

    public void getGroupMembersFromServer(final String groupId, final Callback<List<GroupMemberInfo>> callback) {
        // gzip=1 is part of the request path for the member list only.
        String requestUrl = String.format("/groups/%s/members?gzip=1", groupId);
        taskDispatcher.getHttpClientHelper().get(requestUrl,
                new HttpClientHelper.Callback<InternalGroupMemberListInfo>() {
                    @Override
                    public void onSuccess(InternalGroupMemberListInfo groupMemberListInfo) {
                      if (groupMemberListInfo.getData()!=null){
                          // The server list is reversed in place before it is saved. The DB writes
                          // and the callback therefore both see the reversed order.
                          Collections.reverse(groupMemberListInfo.getData());
                          // Staff rows are written before the group membership rows, with INSERT
                          // OR REPLACE. This overwrites any staff data already stored for these
                          // ids.
                          saveMemberListToDb(groupMemberListInfo.getData());
                          saveGroupMemberListToDb(groupId, groupMemberListInfo.getData());
                      }


                        // Visitors have the staff list written a second time after the save above.
                        if (groupMemberListInfo.getData() != null && UserType.VISITOR.equals(curUserType)) {
                            saveMemberListToDb(groupMemberListInfo.getData());
                        }

                        if (callback != null) {
                            callback.onSuccess(groupMemberListInfo.getData());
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

    public void getGroupMemberFromServer(final String groupId, final String memberId, final SimpleResultCallback<GroupSingleMemberInfo>
            callback) {
        internalGetGroupMemberFromServer(groupId, memberId, new Callback<GroupSingleMemberInfo>() {
            @Override
            public void onSuccess(GroupSingleMemberInfo gsonGroupMemberInfo) {
                if (gsonGroupMemberInfo != null) {
                    saveGroupMemberToDb(groupId, gsonGroupMemberInfo);
                }

                if (gsonGroupMemberInfo != null && UserType.VISITOR.equals(curUserType)) {
                    // The staff row is keyed by id, so the id is copied from mid before saving.
                    gsonGroupMemberInfo.setId(gsonGroupMemberInfo.getMid());
                    // This uses INSERT OR IGNORE, so an existing staff row is kept unchanged. Only
                    // unknown members are added.
                    saveMemberToDb(gsonGroupMemberInfo);
                }

                if (callback != null) {
                    callback.onSuccess(gsonGroupMemberInfo);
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

    private void internalGetGroupMemberFromServer(final String groupId, final String memberId,
                                                  final Callback<GroupSingleMemberInfo> callback) {

        final String requestUrl = String.format("/groups/%s/members/%s", groupId, memberId);
        taskDispatcher.getHttpClientHelper().get(requestUrl,
                new HttpClientHelper.Callback<GroupSingleMemberInfo>() {
                    @Override
                    public void onSuccess(GroupSingleMemberInfo gsonGroupMemberInfo) {
                        if (callback != null) {
                            callback.onSuccess(gsonGroupMemberInfo);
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

    public void getGroupMemberNickNameFromServer(final String groupId, final String memberId, final SimpleResultCallback<GroupSingleMemberInfo> callback) {
        internalGetGroupMemberFromServer(groupId, memberId, new Callback<GroupSingleMemberInfo>() {
            @Override
            public void onSuccess(GroupSingleMemberInfo gsonGroupMemberInfo) {
                // A member without a nickname is not written. The caller then gets onSuccess(null)
                // rather than a failure.
                if (gsonGroupMemberInfo != null && !TextUtils.isEmpty(gsonGroupMemberInfo.getNickName())) {
                    // Only the galias column of an existing row is changed. If there is no
                    // matching group_id and staff_id, nothing is inserted.
                    saveGroupMemberNickName2DB(groupId, memberId, gsonGroupMemberInfo.getNickName());
                    if (callback != null) {
                        callback.onSuccess(gsonGroupMemberInfo);
                    }
                    // The callback has already run by now, so the staff row for a visitor may be
                    // written after the caller sees the result.
                    if (UserType.VISITOR.equals(curUserType)) {
                        gsonGroupMemberInfo.setId(gsonGroupMemberInfo.getMid());
                        saveMemberToDb(gsonGroupMemberInfo);
                    }
                } else {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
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
     * It returns without writing when the DB helper is not set up.
     */
    public void saveGroupMemberNickName2DB(final String groupId, final String memberId, final String nickName) {
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "saveGroupMemberNickName2DB db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement stmt = db.compileStatement("UPDATE t_group_member SET galias = ? " +
                " where group_id = ? AND staff_id = ? ");
        stmt.bindString(1, nickName);
        stmt.bindString(2, groupId);
        stmt.bindString(3, memberId);
        stmt.executeUpdateDelete();
        stmt.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * The whole list is written in one transaction, so rows are committed together when the loop
     * completes.
     */
    private void saveMemberListToDb(List<GroupMemberInfo> gsonGroupMemberInfos) {
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "saveMemberListToDb db is not init");
            return;
        }
        SQLiteDatabase sqLiteDatabase = taskDispatcher.getDbHelper().getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        {
            // Rows with an existing uid are replaced in full, with every column taken from the
            // server list.
            SQLiteStatement sqLiteStatement = sqLiteDatabase.compileStatement("INSERT OR REPLACE " +
                    "INTO t_staff(uid, name, mobile, portrait_url, name_pinyin_initial, " +
                    "name_pinyin_full, user_type,gkh) VALUES (?, ?, ?, ?, ?, ?, ?, ?)");
            for (GroupMemberInfo gsonGroupMemberInfo : gsonGroupMemberInfos) {
                sqLiteStatement.bindString(1, gsonGroupMemberInfo.getMemberId());
                sqLiteStatement.bindString(2, gsonGroupMemberInfo.getName());
                // A null mobile is stored as an empty string rather than bound as null.
                sqLiteStatement.bindString(3, gsonGroupMemberInfo.getMobile() == null ? "" :
                        gsonGroupMemberInfo.getMobile());
                sqLiteStatement.bindString(4, gsonGroupMemberInfo.getPortraitUrl());
                sqLiteStatement.bindString(5, SearchUtils.initialSearchableString(gsonGroupMemberInfo.getName()));
                sqLiteStatement.bindString(6, SearchUtils.fullSearchableString(gsonGroupMemberInfo.getName()));
                sqLiteStatement.bindLong(7, gsonGroupMemberInfo.getUserType().getValue());
                // A null gkh is stored as an empty string, the same as mobile.
                sqLiteStatement.bindString(8, gsonGroupMemberInfo.getGkh() == null ? "" : gsonGroupMemberInfo.getGkh());
                sqLiteStatement.executeInsert();
            }
            sqLiteStatement.close();
        }

        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }


    private void saveMemberToDb(GroupMemberInfo gsonGroupMemberInfo) {
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "saveMemberToDb db is not init");
            return;
        }
        SQLiteDatabase sqLiteDatabase = taskDispatcher.getDbHelper().getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        {
            // This uses OR IGNORE, unlike the list version, which uses OR REPLACE. A single member
            // fetch never overwrites stored staff data.
            SQLiteStatement sqLiteStatement = sqLiteDatabase.compileStatement("INSERT OR IGNORE" +
                    " INTO t_staff(uid, name, mobile, portrait_url, name_pinyin_initial, " +
                    "name_pinyin_full, user_type, gkh) VALUES (?, ?, ?, ?, ?, ?, ?, ?)");
            sqLiteStatement.bindString(1, gsonGroupMemberInfo.getMemberId());
            sqLiteStatement.bindString(2, gsonGroupMemberInfo.getName());
            sqLiteStatement.bindString(3, gsonGroupMemberInfo.getMobile() == null ? "" :
                    gsonGroupMemberInfo.getMobile());
            sqLiteStatement.bindString(4, gsonGroupMemberInfo.getPortraitUrl());
            sqLiteStatement.bindString(5, SearchUtils.initialSearchableString(gsonGroupMemberInfo.getName()));
            sqLiteStatement.bindString(6, SearchUtils.fullSearchableString(gsonGroupMemberInfo.getName()));
            sqLiteStatement.bindLong(7, gsonGroupMemberInfo.getUserType().getValue());
            sqLiteStatement.bindString(8, gsonGroupMemberInfo.getGkh() == null ? "" : gsonGroupMemberInfo.getGkh());
            sqLiteStatement.executeInsert();
            sqLiteStatement.close();
        }
        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }

    public void getGroupMemberList(final String groupId, final SimpleResultCallback<List<GroupMemberInfo>> callback) {
        // The fetch is posted to the work handler rather than run on the calling thread. When the
        // callback is null, nothing is fetched at all.
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    getGroupMembersFromServer(groupId, callback);
                }
            }
        });
    }

    /**
     * A null list returns before the clear, so existing rows are kept. An empty list still clears
     * the group.
     */
    private void saveGroupMemberListToDb(String groupId, List<GroupMemberInfo> gsonGroupMemberInfos) {
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "saveGroupMemberListToDb db is not init");
            return;
        }

        if (null == gsonGroupMemberInfos) {
            return;
        }

        SQLiteDatabase sqLiteDatabase = taskDispatcher.getDbHelper().getWritableDatabase();
        // The old rows are cleared in their own transaction, which commits before the insert
        // transaction below begins. If the inserts then fail, the group is left with no member
        // rows in the DB.
        clearGroupMemberFromDb(groupId);

        // The statement is compiled before the transaction begins and is reused for every member
        // row.
        SQLiteStatement sqLiteStatement = sqLiteDatabase.compileStatement(("INSERT OR REPLACE " +
                "INTO t_group_member(group_id, staff_id, gorder, galias, create_dt, update_dt, " +
                "mute_status) VALUES(?, ?, ?, ?, ?, ?, ?)"));

        sqLiteDatabase.beginTransaction();
        {
            for (GroupMemberInfo gsonGroupMemberInfo : gsonGroupMemberInfos) {
                // Clear the values from the previous row so none carry over, because the statement
                // is reused for every member.
                sqLiteStatement.clearBindings();
                sqLiteStatement.bindString(1, groupId);
                sqLiteStatement.bindString(2, gsonGroupMemberInfo.getMemberId());

                // The server-supplied order is stored as gorder.
                sqLiteStatement.bindLong(3, gsonGroupMemberInfo.getOrder());

                sqLiteStatement.bindString(4, gsonGroupMemberInfo.getNickName());
                sqLiteStatement.bindLong(5, gsonGroupMemberInfo.getCreateDt());
                sqLiteStatement.bindLong(6, gsonGroupMemberInfo.getUpdateDt());
                sqLiteStatement.bindLong(7, gsonGroupMemberInfo.getMemberMuteStatus().getValue());
                sqLiteStatement.executeInsert();

            }
            sqLiteStatement.close();
        }
        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }

    /**
     * This inserts or replaces one membership row, keyed by group and mid.
     */
    private void saveGroupMemberToDb(String groupId, GroupSingleMemberInfo gsonGroupMemberInfo) {
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "saveGroupMemberToDb db is not init");
            return;
        }
        SQLiteDatabase sqLiteDatabase = taskDispatcher.getDbHelper().getWritableDatabase();

        SQLiteStatement sqLiteStatement = sqLiteDatabase.compileStatement(("INSERT OR REPLACE " +
                "INTO t_group_member(group_id, staff_id, gorder, galias, create_dt, update_dt, " +
                "mute_status) VALUES(?, ?, ?, ?, ?, ?, ?)"));

        sqLiteDatabase.beginTransaction();
        {
            sqLiteStatement.clearBindings();
            sqLiteStatement.bindString(1, groupId);
            // The membership row is keyed by mid, not by the member id.
            sqLiteStatement.bindString(2, gsonGroupMemberInfo.getMid());
            sqLiteStatement.bindLong(3, gsonGroupMemberInfo.getOrder());
            sqLiteStatement.bindString(4, gsonGroupMemberInfo.getNickName());
            sqLiteStatement.bindLong(5, gsonGroupMemberInfo.getCreateDt());
            sqLiteStatement.bindLong(6, gsonGroupMemberInfo.getUpdateDt());
            sqLiteStatement.bindLong(7, gsonGroupMemberInfo.getMemberMuteStatus().getValue());
            sqLiteStatement.executeInsert();

            sqLiteStatement.close();
        }
        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }
}

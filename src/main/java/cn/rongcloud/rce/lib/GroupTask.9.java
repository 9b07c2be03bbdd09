package cn.rongcloud.rce.lib;
import android.database.Cursor;
import android.text.TextUtils;

import cn.rongcloud.common.agk.GkTyUitls;
import cn.rongcloud.rce.lib.db.DbHelper;
import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.message.GroupNotifyMessage;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;
import cn.rongcloud.rce.lib.model.GroupSingleMemberInfo;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserBasicInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.rce.lib.utils.SearchUtils;

import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallSession;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.userinfo.model.GroupUserInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupTask extends ITask {

    private long connectedTime = 0;

    public enum MemberMuteStatusType {
        WHITE(0), BLACK(1);

        int value;

        MemberMuteStatusType(int v) {
            this.value = v;
        }

        public int getValue() {
            return value;
        }
    }

    private Map<String, Integer> groupTypeMap = new HashMap<>();
    private Map<Integer, String> groupLabelMap = new HashMap<>();


    private static class SingleTonHolder {
        private static GroupTask sIns = new GroupTask();
    }

    @Override
    public int onSyncDataCount(UserType userType) {
        return 1;
    }

    public enum GroupStatus {
        NORMAL(0), DISMISS(2);

        private int value;

        GroupStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Any unknown code maps to NORMAL instead of throwing. Note that 1 is not a defined
         * status.
         */
        public static GroupStatus valueOf(int value) {
            for (GroupStatus item : GroupStatus.values()) {
                if (value == item.getValue()) {
                    return item;
                }
            }

            return NORMAL;
        }
    }

    public enum GroupApproveOperation {
        PASS(1), REMOVE(5);

        private int value;

        GroupApproveOperation(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Unknown codes map to PASS. Only 1 and 5 are defined.
         */
        public static GroupApproveOperation valueOf(int value) {
            for (GroupApproveOperation item : GroupApproveOperation.values()) {
                if (value == item.getValue()) {
                    return item;
                }
            }

            return PASS;
        }
    }

    public enum GroupJoinVerify {
        VERIFY_OFF(0), VERIFY_ON(1);

        private int value;

        GroupJoinVerify(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Unknown codes map to VERIFY_OFF.
         */
        public static GroupJoinVerify valueOf(int value) {
            for (GroupJoinVerify item : GroupJoinVerify.values()) {
                if (value == item.getValue()) {
                    return item;
                }
            }

            return VERIFY_OFF;
        }
    }

    public enum GroupMuteStatus {
        MUTE_OFF(0), MUTE_ON(1);
        private int value;

        GroupMuteStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }


        /**
         * Unknown codes map to MUTE_OFF.
         */
        public static GroupMuteStatus valueOf(int value) {
            for (GroupMuteStatus item : GroupMuteStatus.values()) {
                if (value == item.getValue()) {
                    return item;
                }
            }

            return MUTE_OFF;
        }
    }

    public enum GroupMemberMuteStatus {
        NORMAL(0), MUTE_BLACKLIST(1), MUTE_WHITELIST(2);
        private int value;

        GroupMemberMuteStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }


        /**
         * Unknown codes map to NORMAL. 1 is the blacklist and 2 the whitelist.
         */
        public static GroupMemberMuteStatus valueOf(int value) {
            for (GroupMemberMuteStatus item : GroupMemberMuteStatus.values()) {
                if (value == item.getValue()) {
                    return item;
                }
            }

            return NORMAL;
        }
    }

    /**
     * Returns an empty list if the database is not initialised. Each row also loads its members
     * with a separate query, so the cost grows with the number of groups.
     */
    public List<GroupInfo> getAllGroupInfosFromDb() {
        List<GroupInfo> models = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getAllGroupInfosFromDb db is not init");
            return models;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        String sql = "SELECT * FROM t_group";
        Cursor cursor = db.rawQuery(sql, null);

        GroupInfo model = null;
        while (cursor.moveToNext()) {
            model = new GroupInfo();
            model.setId(cursor.getString(cursor.getColumnIndex("uid")));
            model.setName(cursor.getString(cursor.getColumnIndex("name")));
            model.setPortraitUrl(cursor.getString(cursor.getColumnIndex("portrait_url")));
            model.setType(cursor.getInt(cursor.getColumnIndex("type")));
            model.setDepartId(cursor.getString(cursor.getColumnIndex("depart_id")));
            model.setManagerId(cursor.getString(cursor.getColumnIndex("manager_id")));
            model.setCreatorId(cursor.getString(cursor.getColumnIndex("creator_id")));
            model.setOrganizationId(cursor.getString(cursor.getColumnIndex("company_id")));
            model.setNotice(cursor.getString(cursor.getColumnIndex("notice")));
            model.setMemberCnt(cursor.getInt(cursor.getColumnIndex("member_count")));
            model.setMaxCnt(cursor.getInt(cursor.getColumnIndex("max_count")));
            // Unknown stored codes fall back to each enum's default through its valueOf.
            model.setGroupMuteStatus(GroupMuteStatus.valueOf(cursor.getInt(cursor.getColumnIndex("is_mute"))));
            model.setJoinVerify(GroupJoinVerify.valueOf(cursor.getInt(cursor.getColumnIndex("is_verify"))));
            model.setGroupStatus(GroupStatus.valueOf(cursor.getInt(cursor.getColumnIndex("group_status"))));
            model.setPermissionLevelForInviteMember(cursor.getInt(cursor.getColumnIndex("permission_invite_member")));
            model.setPermissionLevelForPublishNotice(cursor.getInt(cursor.getColumnIndex("permission_publish_notice")));
            model.setMembers(getGroupMembersFromDb(model.getId()));

            models.add(model);
        }
        cursor.close();
        return models;
    }

    @Override
    public void onConnectSuccess(String userId) {
        // Records the moment of connection in wall-clock milliseconds.
        connectedTime = System.currentTimeMillis();
    }

    private static class GroupPermissionParams {

        public static class Builder {
            private static final String PARAM_INVITE_MEMBER = "invite_member";
            private static final String PARAM_NEED_JOIN_PERMIT = "need_join_permit";
            private static final String PARAM_PUBLISH_NOTICE = "publish_group_notice";

            private Map<String, Object> params;

            public Builder() {
                params = new HashMap<>();
            }

            public Builder setInviteMemberPermission(int permission) {
                params.put(PARAM_INVITE_MEMBER, permission);
                return this;
            }

            public Builder setPublishNoticePermission(int permission) {
                params.put(PARAM_PUBLISH_NOTICE, permission);
                return this;
            }

            /**
             * Stores the enum's integer value under need_join_permit, not the enum itself.
             */
            public Builder setJoinGroupValidationPermission(GroupJoinVerify permission) {
                params.put(PARAM_NEED_JOIN_PERMIT, permission.getValue());
                return this;
            }

            /**
             * The built instance shares this builder's map, so later setter calls on the builder
             * also change params that were already built.
             */
            public GroupPermissionParams build() {
                GroupPermissionParams instance = new GroupPermissionParams();
                instance.params = params;
                return instance;
            }
        }


        private Map<String, Object> params;

        public Map<String, Object> getPermissionParams() {
            return params;
        }
    }

    /**
     * Ends the current call, if any, by its call id. Nothing happens when no call session exists.
     */
    private void hangUpWhenQuitGroup() {
        RongCallSession session = RongCallClient.getInstance().getCallSession();
        if(session != null) {
            RongCallClient.getInstance().hangUpCall(session.getCallId());
        }

    }

    /**
     * Returns null, not MUTE_OFF, when the group is not in the local database.
     */
    public GroupMuteStatus getGroupMuteStatus(String groupId) {
        GroupInfo groupInfo = getGroupInfoFromDb(groupId);
        if (groupInfo != null) {
            return groupInfo.getGroupMuteStatus();
        }
        return null;
    }


    public String getGroupManagerId(String groupId) {
        GroupInfo groupInfo = getGroupInfoFromDb(groupId);
        if (groupInfo != null) {
            return groupInfo.getManagerId();
        }
        return null;
    }

    /**
     * Returns null when the group is not in the local database.
     */
    public GroupJoinVerify getGroupJoinVerify(final String groupId) {
        GroupInfo groupInfo = getGroupInfoFromDb(groupId);
        if (null != groupInfo) {
            return groupInfo.getJoinVerify();
        }
        return null;
    }

    public String getStaffDisplayNameInGroupFromCache(final String groupId, final String staffId, final String staffName) {
        GroupUserInfo groupUserInfo = RongUserInfoManager.getInstance().getGroupUserInfo(groupId, staffId);
        if (groupUserInfo != null && !TextUtils.isEmpty(groupUserInfo.getNickname())) {
            return groupUserInfo.getNickname();
        } else {
            return staffName;
        }
    }

    /**
     * A personal alias takes priority over the group nickname. If neither is set, or a
     * NullPointerException is thrown along the way, the given fallback message is returned.
     */
    private String getStaffDisplayNameInGroupFromDb(String groupId, String staffId, String message) {
        try {
            StaffInfo staffInfo = UserTask.getInstance().getStaffInfoFromDB(staffId);
            if (staffInfo != null && !TextUtils.isEmpty(staffInfo.getAlias())) {
                return staffInfo.getAlias();
            }

            GroupMemberInfo member = getInstance().getGroupMemberFromDb(groupId, staffId);
            if (member != null && !TextUtils.isEmpty(member.getNickName())) {
                return member.getNickName();
            }
        } catch (NullPointerException e) {

        }

        return message;
    }

    /**
     * Returns "" straight away when either id is empty. When no alias or nickname is found, it
     * also returns "" and asks UserTask for the basic info. The result is delivered later through
     * callback.onSuccess, so in that case the callback must not be null.
     */
    public String getStaffDisplayNameInGroupFromDb(String groupId, String staffId, final SimpleResultCallback<UserBasicInfo> callback) {
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(staffId)) {
            return "";
        }

        String result = getStaffDisplayNameInGroupFromDb(groupId, staffId, "");
        if(TextUtils.isEmpty(result)){
            UserTask.getInstance().getUserBaseInfo(staffId, new SimpleResultCallback<UserBasicInfo>() {
                @Override
                public void onSuccessOnUiThread(UserBasicInfo userBasicInfo) {
                    callback.onSuccess(userBasicInfo);
                }
            });
        }
        return result;
    }


    /**
     * Returns null when the user has set an alias for this person, so the alias wins over the
     * group nickname. It also returns null when there is no nickname.
     */
    public GroupUserInfo getGroupUserInfo(StaffInfo staffInfo, GroupSingleMemberInfo groupMemberInfo) {
        if (staffInfo != null && !TextUtils.isEmpty(staffInfo.getAlias())) {
            // alias
            // 用户自己对其他人设置的备注，优先级更高
            return null;
        }

        if (groupMemberInfo != null && !TextUtils.isEmpty(groupMemberInfo.getNickName())) {
            return new GroupUserInfo(groupMemberInfo.getGroupId(), groupMemberInfo.getMemberId(), groupMemberInfo.getNickName());
        }
        return null;
    }

    /**
     * Same priority as getGroupUserInfo: an alias suppresses the group nickname, and null means no
     * nickname should be shown.
     */
    public String getGroupMemberNickName(StaffInfo staffInfo, GroupSingleMemberInfo groupMemberInfo) {

        if (staffInfo != null && !TextUtils.isEmpty(staffInfo.getAlias())) {
            // alias
            // 用户自己对其他人设置的备注，优先级更高
            return null;
        }

        if (groupMemberInfo != null && !TextUtils.isEmpty(groupMemberInfo.getNickName())) {
            return groupMemberInfo.getNickName();
        }
        return null;
    }

    /**
     * True only when both the invite and the notice-publishing permission levels are 1. The
     * groupInfo passed in must not be null.
     */
    public boolean checkIfManagerOnlyEnabled(GroupInfo groupInfo) {
        if (groupInfo.getPermissionLevelForInviteMember() == 1
                && groupInfo.getPermissionLevelForPublishNotice() == 1) {
            return true;
        }
        return false;
    }

    /**
     * Empty group id or keyword fails at once with ARGUMENT_ERROR. Otherwise the search runs on
     * the work handler, and onSuccess is called from that thread. With a null callback, nothing is
     * queried.
     */
    public void searchMuteListStaffFromGroup(final String keyword, final String groupId, final GroupMemberMuteStatus muteStatus, final SimpleResultCallback<List<SearchStaffInfo>> callback) {
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(keyword)) {
            if (null != callback) {
                callback.onFail(RceErrorCode.ARGUMENT_ERROR);
            }
            return;
        }

        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (null != callback) {
                    List<SearchStaffInfo> searchStaffInfos = searchMuteListStaffFromDb(keyword, groupId, muteStatus);
                    callback.onSuccess(searchStaffInfos);
                }
            }
        });
    }

    private List<SearchStaffInfo> searchMuteListStaffFromDb(final String key, final String groupId, GroupMemberMuteStatus muteStatus) {
        List<SearchStaffInfo> staffInfoList = new ArrayList<>();

        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "searchMuteListStaffFromDb db is not init");
            return staffInfoList;
        }

        if (TextUtils.isEmpty(key)) {
            return staffInfoList;
        }

        // Escaping can leave nothing to search for, and then the query is skipped and an empty
        // list is returned.
        String keyword = DbHelper.sqliteEscape(key);
        if (TextUtils.isEmpty(keyword)) {
            return staffInfoList;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        // Each LIKE uses ESCAPE '/' to match the escaping done by DbHelper.sqliteEscape on the
        // keyword. The full pinyin columns are matched with a '$' directly before the keyword, so
        // there the keyword only matches right after a '$' in the stored value.
        String sql = "SELECT t_staff.uid, t_staff.name, t_staff.alias, t_depart.name, t_staff.portrait_url , t_staff.executive_level FROM t_staff " +
                "LEFT JOIN t_depart ON depart_id = t_depart.uid WHERE " +
                "( t_staff.name LIKE '%' || ? || '%' ESCAPE '/' OR " +
                "t_staff.name_pinyin_initial LIKE '%' || ? || '%' ESCAPE '/' OR " +
                "t_staff.name_pinyin_full LIKE '%$' || ? || '%' ESCAPE '/' OR " +
                "t_staff.alias LIKE '%' || ? || '%' ESCAPE '/' OR " +
                "t_staff.alias_pinyin_initial LIKE '%' || ? || '%' ESCAPE '/' OR " +
                "t_staff.alias_pinyin_full LIKE '%$' || ? || '%' ESCAPE '/') ";

        // When a group id is given, the query is replaced with one that keeps only members of that
        // group whose mute_status equals the requested enum's integer value. That value comes from
        // the enum, not from user text, so it is concatenated into the SQL directly. The group id
        // is bound as the seventh argument.
        if (!TextUtils.isEmpty(groupId)) {
            // the id is bound as a query argument
            sql = "SELECT t_staff.uid, t_staff.name, t_staff.alias, t_depart.name, t_staff.portrait_url , t_staff.executive_level FROM t_staff " +
                    "LEFT JOIN t_depart ON depart_id = t_depart.uid WHERE " +
                    "( t_staff.name LIKE '%' || ? || '%' ESCAPE '/' OR " +
                    "t_staff.name_pinyin_initial LIKE '%' || ? || '%' ESCAPE '/' OR " +
                    "t_staff.name_pinyin_full LIKE '%$' || ? || '%' ESCAPE '/' OR " +
                    "t_staff.alias LIKE '%' || ? || '%' ESCAPE '/' OR " +
                    "t_staff.alias_pinyin_initial LIKE '%' || ? || '%' ESCAPE '/' OR " +
                    "t_staff.alias_pinyin_full LIKE '%$' || ? || '%' ESCAPE '/') " +
                    "AND t_staff.uid IN (" +
                    "SELECT staff_id FROM t_group_member WHERE group_id = ? AND mute_status = " + muteStatus.getValue() + ")";
        }

        // Without a group id, the results are narrowed by the caller's user type. Visitors see
        // only their friends. Other users see staff with user_type 0 or 2, plus user_type 1 staff
        // who are friends. If the caller's own staff info is not cached, no filter and no ordering
        // are added.
        if (TextUtils.isEmpty(groupId)) {
            StaffInfo myStaffInfo = CacheTask.getInstance().getMyStaffInfo();
            if (myStaffInfo != null) {
                if (!UserType.VISITOR.equals(myStaffInfo.getUserType())) {
                    sql += "AND ((t_staff.user_type = 0 OR t_staff.user_type = 2) OR (t_staff.user_type = 1  AND t_staff.uid IN (SELECT uid FROM t_friends))) ";
                    sql += "ORDER BY t_staff.name_pinyin_full";
                } else {
                    sql += "AND t_staff.uid IN (SELECT uid FROM t_friends) ";
                    sql += "ORDER BY t_staff.name_pinyin_full";
                }
            }
        }

        List<String> args = new ArrayList<>();
        // Exactly six copies of the escaped keyword are bound, one for each LIKE placeholder, in
        // the order they appear in the query. Adding or removing a LIKE clause means changing this
        // count, or the bound arguments shift.
        for (int i = 0; i < 6; i++) {
            args.add(keyword);
        }
        // The group id must come after the six keywords, because its placeholder is the last one
        // in the query. It is added only when the group query was chosen, so the argument count
        // matches the placeholders in both queries.
        if (!TextUtils.isEmpty(groupId)) {
            args.add(groupId);
        }

        Cursor cursor = db.rawQuery(sql, args.toArray(new String[0]));

        SearchStaffInfo item;
        while (cursor.moveToNext()) {
            item = new SearchStaffInfo();
            // Cursor indexes 0 to 5 follow the SELECT column order: uid, name, alias, depart name,
            // portrait, executive_level. Reordering the SELECT changes what each index reads.
            item.setId(cursor.getString(0));
            String name = cursor.getString(1);
            item.setName(name);
            if (null != name) {
                // Highlight ranges are computed against the raw key, not the escaped keyword. The
                // +1 turns the inclusive end from SearchUtils into an exclusive end. For example,
                // a match at positions 2..3 is stored as start 2, end 4.
                SearchUtils.Range nameRange = SearchUtils.rangeOfKeyword(name, key);
                if (nameRange != null) {
                    item.setNameMatchStart(nameRange.getStart());
                    item.setNameMatchEnd(nameRange.getEnd() + 1);
                }
            }

            String alias = cursor.getString(2);
            if (null != alias) {
                item.setAlias(alias);
                SearchUtils.Range aliasRange = SearchUtils.rangeOfKeyword(alias, key);
                if (aliasRange != null) {
                    item.setAliasMatchStart(aliasRange.getStart());
                    item.setAliasMatchEnd(aliasRange.getEnd() + 1);
                }
            }

            item.setDepartName(cursor.getString(3));
            item.setPortraitUrl(cursor.getString(4));
            // Only executive_level 1 counts as executive. Any other value, including NULL read as
            // 0, does not.
            item.setExecutive(cursor.getInt(5) == 1);

            staffInfoList.add(item);
        }

        cursor.close();
        return staffInfoList;
    }

    /**
     * Priority order is the caller's alias, then the group nickname, then the staff name, then the
     * name passed in. A NullPointerException keeps whatever value had been chosen so far.
     */
    public String getDisplayName(String groupId, String uid, String name) {
        String displayName = name;

        try {
            StaffInfo staffInfo = UserTask.getInstance().getStaffInfoFromDB(uid);
            GroupMemberInfo member = getInstance().getGroupMemberFromDb(groupId, uid);
            if (staffInfo != null && !TextUtils.isEmpty(staffInfo.getAlias())) {
                displayName = staffInfo.getAlias();
            } else if (member != null && !TextUtils.isEmpty(member.getNickName())) {
                displayName = member.getNickName();
            } else if (staffInfo != null && !TextUtils.isEmpty(staffInfo.getName())) {
                displayName = staffInfo.getName();
            }
        } catch (NullPointerException e) {

        }
        return displayName;
    }

    /**
     * Returns null for groups whose type has not been recorded in the map.
     */
    public Integer getGroupType(String targetId) {
        return groupTypeMap.get(targetId);
    }

    /**
     * Only a cached value of "-1" is returned directly. Any other entry, including a missing one,
     * is looked up again through GkTyUitls and stored, so the map is overwritten on every call
     * that is not "-1".
     */
    public String getGroupLabel(int type) {

        String result = groupLabelMap.get(type);
        if ("-1".equals(result)) {
            return result;
        } else {
            // 存入使用
            result = GkTyUitls.getGroupLabel(type);
            groupLabelMap.put(type, result);
            return result;
        }
    }


    public class GroupMuteEvent {
        private GroupNotifyMessage groupNotifyMessage;
        private long sentTime;
        private String groupId;

        public GroupMuteEvent(String groupId, GroupNotifyMessage groupNotifyMessage, long sentTime) {
            this.groupNotifyMessage = groupNotifyMessage;
            this.sentTime = sentTime;
            this.groupId = groupId;
        }

        public GroupNotifyMessage getGroupNotifyMessage() {
            return groupNotifyMessage;
        }

        public long getSentTime() {
            return sentTime;
        }

        public String getGroupId() {
            return groupId;
        }
    }

    public String getBeKickedGroupId() {
        return "be_kicked_from_group";
    }

    public interface GroupActionObserver {
        public void onDismissed(GroupNotifyMessage msg);
    }
}

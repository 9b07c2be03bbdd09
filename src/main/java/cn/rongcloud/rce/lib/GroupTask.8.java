package cn.rongcloud.rce.lib;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.message.GroupNotifyMessage;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupJoinApprovalInfo;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;
import cn.rongcloud.rce.lib.model.GroupMemberMuteInfo;
import cn.rongcloud.rce.lib.model.internal.GsonBaseInfo;
import cn.rongcloud.rce.lib.model.internal.InternalGroupUnreadCountInfo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;
import cn.rongcloud.rce.lib.utils.PortraitUtils;
import cn.rongcloud.rce.lib.utils.Utils;
import io.rong.imkit.RongIM;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupTask extends ITask {

    private List<GroupActionObserver> observerList;

    public void isMemberInGroup(final String groupId, final String memberId, final BooleanResultCallback callback) {
        // Without a database helper nothing is queued and the callback is never called, so callers
        // must not wait on it in that state.
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "isMemberInGroup db is not init");
            return;
        }
        // An empty member id is answered with false right away, without queuing a query.
        if (TextUtils.isEmpty(memberId)) {
            if (callback != null) {
                callback.onSuccess(false);
            }
            return;
        }
        // The query runs on the work handler, so the callback is delivered on that thread, not the
        // caller's.
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                Cursor c = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(
                        "select * from t_group_member where group_id = ? and staff_id = ?", new String[]{groupId, memberId});
                // Only whether a row exists matters; moveToFirst is true for any match, and the
                // cursor is closed before the callback runs.
                boolean result = c.moveToFirst();
                c.close();
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    public void membersCountInGroup(final String groupId, final List<String> members, final SimpleResultCallback<Integer> callback) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "membersCountInGroup db is not init");
            return;
        }
        // An empty member list reports zero at once without touching the database, which also
        // keeps the loop below from building "()" and reading members.get(0).
        if (members.size() == 0) {
            if (callback != null) {
                callback.onSuccess(members.size());
            }
            return;
        }
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                String condition = "(";
                // first argument is the group id, the rest are the member ids
                String[] args = new String[members.size() + 1];
                args[0] = groupId;

                int i = 0;
                // A do-while is used because the early return above guarantees at least one
                // member; with three members the condition becomes "(?,?,?)" and args holds the
                // group id followed by the three ids, so placeholders and arguments always line up
                // one to one.
                do {
                    condition = condition + "?";
                    args[i + 1] = members.get(i);
                    i++;
                    if (i < members.size()) {
                        condition = condition + ",";
                    }
                } while (i < members.size());
                condition = condition + ")";
                String sql = "select * from t_group_member where group_id = ? and staff_id in " + condition;
                Cursor c = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(sql, args);

                int count = 0;
                if (c != null) {
                    count = c.getCount();
                }

                c.close();

                if (callback != null) {
                    callback.onSuccess(count);
                }
            }
        });
    }

    public void generateAndRefreshGroupPortrait(final GroupInfo groupInfo, final SimpleResultCallback<Uri> callback) {
        RceLog.i(TAG, "generateAndRefreshGroupPortrait :" + groupInfo.getId());
        // With no members there is nothing to assemble, so the callback gets
        // GROUP_MEMBER_NOT_FOUND and no cache file is written.
        if (groupInfo.getMembers() == null || groupInfo.getMembers().size() == 0) {
            if (callback != null) {
                callback.onFail(RceErrorCode.GROUP_MEMBER_NOT_FOUND);
            }
            RceLog.e(TAG, "group member empty : " + groupInfo.getId());
            return;
        }

        final List<UserInfo> userInfos = new ArrayList<>();
        int count = 0;
        List<String> avatarStrings = new ArrayList<>();
        avatarStrings.add(groupInfo.getId());

        // The member list is reversed in place, so the caller's GroupInfo keeps the reversed order
        // afterwards, and calling this twice on the same object flips it back; the nine avatars
        // used are the last nine members of the list as it was passed in.
        Collections.reverse(groupInfo.getMembers());
        for (GroupMemberInfo memberInfo : groupInfo.getMembers()) {
            // An empty portrait URL and a null one both end up as "", which keeps Uri.parse from
            // being handed null and keeps the cache key stable for members with no avatar.
            String avatarUrl = TextUtils.isEmpty(memberInfo.getPortraitUrl()) ? null : memberInfo.getPortraitUrl();
            if (avatarUrl == null) {
                avatarUrl = "";
            }
            UserInfo userInfo = new UserInfo(memberInfo.getMemberId(), memberInfo.getName(), Uri.parse(avatarUrl));
            userInfos.add(userInfo);
            count++;
            avatarStrings.add(userInfo.getUserId() + "&" + avatarUrl);
            // the group portrait is assembled from at most nine member avatars
            if (count >= 9) {
                break;
            }
        }

        // The cache file name is a short MD5 over the group id followed by one "userId&avatarUrl"
        // entry per chosen member, so any change to the group, the members picked, their order or
        // their avatar URLs yields a different file; for example a group "g1" with two members
        // gives the three strings "g1", "u2&urlB", "u1&urlA" in that order.
        String cacheFileName = Utils.shortMD5(avatarStrings);
        // The assembled portrait is 75dp wide, converted to pixels for the current screen density.
        PortraitUtils.getInstance().assembleAvatar(cacheFileName, PortraitUtils.dip2px(context, 75), new PortraitUtils.CreatePortraitCallback() {
            @Override
            public void onCreated(Bitmap combineBitmap, final File file) {
                Uri uri = Uri.fromFile(file);
                // The local record is updated before the callback and the IM group cache are
                // refreshed, so anything the callback reads locally already sees the new portrait
                // URI.
                updateLocalGroupPortrait(groupInfo.getId(), uri.toString());
                if (callback != null) {
                    callback.onSuccess(uri);
                }
                Group group = new Group(groupInfo.getId(), groupInfo.getName(), uri);
                RongUserInfoManager.getInstance().refreshGroupInfoCache(group);
                RceLog.d(TAG, "assembleAvatar : " + file);
            }

            @Override
            public void onError() {
                RceLog.e(TAG, "assembleAvatar error");
                if (callback != null) {
                    // Any failure to assemble the avatar is reported as a network error.
                    callback.onFail(RceErrorCode.NETWORK_ERROR);
                }
            }
        }, userInfos);
    }

    public void generateAndRefreshGroupPortrait(final String groupId, final SimpleResultCallback<Uri> callback) {
        getGroupInfo(groupId, new Callback<GroupInfo>() {
            @Override
            public void onSuccess(GroupInfo groupInfo) {
                // A new portrait is generated only when the stored one is missing; otherwise the
                // stored URL is handed back and pushed to the IM group cache unchanged.
                if (!isGroupPortraitExist(groupInfo.getPortraitUrl())) {
                    generateAndRefreshGroupPortrait(groupInfo, callback);
                } else {
                    if (callback != null) {
                        callback.onSuccess(Uri.parse(groupInfo.getPortraitUrl()));
                    }
                    Group group = new Group(groupInfo.getId(), groupInfo.getName(), Uri.parse(groupInfo.getPortraitUrl()));
                    RongUserInfoManager.getInstance().refreshGroupInfoCache(group);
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

    public interface GroupActionObserver {
        void onDismissed(GroupNotifyMessage msg);
    }

    public void addGroupActionObserver(GroupActionObserver observer) {
        observerList.add(observer);
    }

    public void removeGroupActionObserver(GroupActionObserver observer) {
        observerList.remove(observer);
    }

    /**
     * Returns the member whose id equals administratorId, or null when the id is empty or no
     * member matches; the member list must not be null.
     */
    private GroupMemberInfo getGroupAdministrator(String administratorId, List<GroupMemberInfo> members) {
        if (TextUtils.isEmpty(administratorId)) {
            return null;
        }
        for (GroupMemberInfo memberInfo : members) {
            if (administratorId.equals(memberInfo.getMemberId())) {
                return memberInfo;
            }
        }
        return null;
    }

    public void updateGroupAliasToServer(final String alias, final String groupId, final BooleanResultCallback callback) {
        String url = String.format("/groups/%s/members/%s/alias", groupId, IMTask.IMKitApi.getCurrentUserId());
        Map<String, Object> params = new HashMap<>();
        params.put("alias", alias);
        taskDispatcher.getHttpClientHelper().put(url, params, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo result) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
                // The local alias is changed only after the server accepts it, and after the
                // callback has already been told of success.
                updateGroupAlias(alias, groupId, IMTask.IMKitApi.getCurrentUserId());
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    public void clearGroupAlias(final String groupId, final BooleanResultCallback callback) {
        String url = String.format("/groups/%s/members/%s/alias", groupId, IMTask.IMKitApi.getCurrentUserId());
        taskDispatcher.getHttpClientHelper().delete(url, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo result) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
                // Clearing on the server is mirrored locally by storing an empty alias for the
                // current user.
                updateGroupAlias("", groupId, IMTask.IMKitApi.getCurrentUserId());
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    public void setAllMembersMuteStatus(final String groupId, final GroupMuteStatus muteStatus, final BooleanResultCallback callback) {
        String url = String.format("/groups/%s/gag/set_all_mute", groupId, RongIM.getInstance().getCurrentUserId());
        Map<String, Object> params = new HashMap<>();
        params.put("mute_status", muteStatus.getValue());
        taskDispatcher.getHttpClientHelper().post(url, params, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo result) {
                // The local mute status is written before the callback, so a caller reading it
                // from the callback sees the new value.
                updateGroupMuteStatus(groupId, muteStatus);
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

    public void setMembersMuteStatus(final String groupId, ArrayList<GroupMemberMuteInfo> muteList, final BooleanResultCallback callback) {
        String url = String.format("/groups/%s/gag/set_member_mute", groupId);
        JSONArray array = new JSONArray();
        JSONObject params = new JSONObject();
        try {
            // A null or empty list sends a body with no "data" key; each entry otherwise becomes
            // an object holding member_id and mute_status.
            if (muteList != null && muteList.size() > 0) {
                for (int i = 0; i < muteList.size(); i++) {
                    JSONObject param = new JSONObject();
                    param.put("member_id", muteList.get(i).getMemberId());
                    param.put("mute_status", muteList.get(i).getMemberMuteStatus().getValue());
                    array.put(param);
                }
                params.put("data", array);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        taskDispatcher.getHttpClientHelper().post(url, params.toString(), new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo result) {
                // After the server accepts the change the group is fetched again, and success is
                // reported only once that fetch succeeds, so the local copy holds the new
                // per-member mute states first; a failed fetch is reported as failure even though
                // the change was applied.
                getGroupInfoFromServer(groupId, null, new SimpleResultCallback<GroupInfo>() {
                    @Override
                    public void onSuccessOnUiThread(GroupInfo result) {
                        if (callback != null) {
                            callback.onSuccess(true);
                        }
                    }

                    @Override
                    public void onFailOnUiThread(RceErrorCode errorCode) {
                        super.onFailOnUiThread(errorCode);
                        if (callback != null) {
                            callback.onFail(errorCode);
                        }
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

    /**
     * Holds only the permission keys that were set on the builder, so a request changes just those
     * settings on the server.
     */
    private static class GroupPermissionParams {
        private Map<String, Object> params;

        public Map<String, Object> getPermissionParams() {
            return params;
        }

        public static class Builder {
            private static final String PARAM_INVITE_MEMBER = "invite_member";
            private static final String PARAM_PUBLISH_NOTICE = "publish_group_notice";
            private static final String PARAM_NEED_JOIN_PERMIT = "need_join_permit";
            private Map<String, Object> params = new HashMap<>();

            public Builder setInviteMemberPermission(int permission) {
                params.put(PARAM_INVITE_MEMBER, permission);
                return this;
            }

            public Builder setPublishNoticePermission(int permission) {
                params.put(PARAM_PUBLISH_NOTICE, permission);
                return this;
            }

            public Builder setJoinGroupValidationPermission(GroupJoinVerify verify) {
                params.put(PARAM_NEED_JOIN_PERMIT, verify.getValue());
                return this;
            }

            /**
             * The built object shares the builder's map, so setting more values on the same
             * builder after build also changes what was built.
             */
            public GroupPermissionParams build() {
                GroupPermissionParams permissionParams = new GroupPermissionParams();
                permissionParams.params = params;
                return permissionParams;
            }
        }

    }

    public enum GroupJoinVerify {
        VERIFY_OFF(0),
        VERIFY_ON(1);

        private int value;

        GroupJoinVerify(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Any value other than 0 or 1 falls back to VERIFY_OFF instead of throwing.
         */
        public static GroupJoinVerify valueOf(int value) {
            for (GroupJoinVerify verify : GroupJoinVerify.values()) {
                if (value == verify.getValue()) {
                    return verify;
                }
            }
            return VERIFY_OFF;
        }
    }

    public void setOperationGroupOwnerOnly(String groupId, boolean ownerOnly, final BooleanResultCallback callback) {
        // Owner-only sets both the invite and notice permissions to 1, otherwise both to 7; the
        // two are always sent together.
        int inviteMemberPermission = ownerOnly ? 1 : 7;
        int publishNoticePermission = ownerOnly ? 1 : 7;
        GroupPermissionParams.Builder builder = new GroupPermissionParams.Builder();
        setGroupPermission(groupId, builder
                .setInviteMemberPermission(inviteMemberPermission)
                .setPublishNoticePermission(publishNoticePermission)
                .build(), callback);
    }

    public void updateGroupPermission(final String groupId, final GroupJoinVerify verify, final BooleanResultCallback callback) {
        GroupPermissionParams.Builder builder = new GroupPermissionParams.Builder();
        setGroupPermission(groupId, builder
                .setJoinGroupValidationPermission(verify)
                .build(), callback);
    }

    /**
     * Unlike the other methods here the callback is used without a null check, so a callback must
     * always be passed.
     */
    private void setGroupPermission(String groupId, GroupPermissionParams permissionParams, final BooleanResultCallback callback) {
        String url = String.format("/groups/%s/permission", groupId);
        taskDispatcher.getHttpClientHelper().put(url, permissionParams.getPermissionParams(), new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo result) {
                callback.onTrueOnUiThread();
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                callback.onFalseOnUiThread(errorCode);
            }
        });
    }

    public void getJoinReceiverUnreadCount(final SimpleResultCallback<Integer> callback) {
        String url = "/groups/receiver_unread";
        taskDispatcher.getHttpClientHelper().get(url, new HttpClientHelper.Callback<InternalGroupUnreadCountInfo>() {
            @Override
            public void onSuccess(InternalGroupUnreadCountInfo result) {
                if (callback != null) {
                    // Forwards only the unread count field of the server reply.
                    callback.onSuccess(result.getUnreadCount());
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

    public void getGroupJoinApprovalList(final SimpleResultCallback<List<GroupJoinApprovalInfo>> callback) {
        String url = "/groups/receivers";
        taskDispatcher.getHttpClientHelper().get(url, new HttpClientHelper.Callback<List<GroupJoinApprovalInfo>>() {
            @Override
            public void onSuccess(List<GroupJoinApprovalInfo> result) {
                if (callback != null) {
                    callback.onSuccess(result);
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

    public enum GroupApproveOperation {
        PASS(1), REMOVE(5);

        private int value;

        GroupApproveOperation(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Unknown values fall back to PASS instead of throwing.
         */
        public static GroupApproveOperation valueOf(int value) {
            for (GroupApproveOperation operation : GroupApproveOperation.values()) {
                if (value == operation.getValue()) {
                    return operation;
                }
            }
            return PASS;
        }
    }

    public void groupJoinApproveOperation(String groupId, String userId, GroupApproveOperation groupApproveOperation, final BooleanResultCallback callback) {
        String url = String.format("/groups/%s/approve_receiver/%s", groupId, userId);
        Map<String, Object> params = new HashMap<>();
        // The approve status is sent as a string, for example "1" for PASS and "5" for REMOVE.
        params.put("approve_status", "" + groupApproveOperation.getValue());
        taskDispatcher.getHttpClientHelper().post(url, params, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo result) {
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

    public void clearApprovalUnreadCount(final BooleanResultCallback callback) {
        String url = "/groups/clear_receiver_unread";
        taskDispatcher.getHttpClientHelper().post(url, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo result) {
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

    public void clearAllApprovalList(final BooleanResultCallback callback) {
        String url = "/groups/clear_receiver";
        taskDispatcher.getHttpClientHelper().post(url, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo result) {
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

    public enum GroupMuteStatus {
        MUTE_OFF(0),
        MUTE_ON(1);

        private int value;

        GroupMuteStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Unknown values fall back to MUTE_OFF instead of throwing.
         */
        public static GroupMuteStatus valueOf(int value) {
            for (GroupMuteStatus muteStatus : GroupMuteStatus.values()) {
                if (value == muteStatus.getValue()) {
                    return muteStatus;
                }
            }
            return MUTE_OFF;
        }
    }
}

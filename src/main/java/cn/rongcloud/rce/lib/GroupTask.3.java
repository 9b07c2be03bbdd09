package cn.rongcloud.rce.lib;
import android.database.Cursor;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.Log;
import cn.rongcloud.common.manager.ThreadManager;
import cn.rongcloud.rce.lib.db.DbHelper;
import cn.rongcloud.rce.lib.db.VersionHelper;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.CreateGroupResultInfo;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.FavGroupInfo;
import cn.rongcloud.rce.lib.model.GkMeetingGroupStatusInfo;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupJoinStatusInfo;
import cn.rongcloud.rce.lib.model.GroupNoticeInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.rce.lib.model.internal.GsonBaseInfo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;
import cn.rongcloud.rce.lib.utils.PortraitUtils;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.cache.RongCache;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GroupTask extends ITask {

    private UserType curUserType;
    private long favGroupVersion;

    private RongCache<String,String> groupRequestCache = new RongCache<>(20);

    private void setItemNotificationStatus(final Conversation.ConversationType type, final String targetId, final Conversation.ConversationNotificationStatus value) {
        // The 100 ms timer delays the call to setConversationNotificationStatus, and the call runs
        // from onFinish. onTick is left empty because only the delay matters.
        new CountDownTimer(100,100) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                Log.e(TAG, "setNotificationStatus onFinish,value:"+String.valueOf(value)+",targetId:"+targetId);
                RongIM.getInstance().setConversationNotificationStatus(type, targetId, value, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                            @Override
                            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                                Log.e(TAG, "setNotificationStatus onSuccess,value:"+String.valueOf(value)+",targetId:"+targetId);
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode e) {
                                Log.e(TAG, "setNotificationStatus onError: " + e + ",targetId:"+targetId);
                                // 同步失败时重试
                                if(e == RongIMClient.ErrorCode.RC_SETTING_SYNC_FAILED){
                                    setItemNotificationStatus(type, targetId, value);
                                }
                        }
                });
            }
        }.start();
    }
    private void setItemTopStatus(final Conversation.ConversationType type, final String targetId, final boolean value,final boolean create) {
        // Same pattern as the notification setter, but with a 200 ms delay. The create flag is
        // passed unchanged to every retry.
        new CountDownTimer(200, 200) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                Log.e(TAG, "setTop onFinish,value:"+value+",targetId:"+targetId);
                RongIM.getInstance().setConversationToTop(type, targetId, value,
                        create, new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                Log.e(TAG, "setTop onSuccess,value:"+value+",targetId:"+targetId);
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                Log.e(TAG, "setTop onError: " + errorCode + ",targetId:"+targetId);
                                // Retries only on RC_SETTING_SYNC_FAILED, with no attempt cap.
                                if (errorCode == RongIMClient.ErrorCode.RC_SETTING_SYNC_FAILED) {
                                    setItemTopStatus(type, targetId, value, create);
                                }
                            }
                        });
            }
        }.start();
    }

    /**
     * Synchronized so two callbacks cannot interleave the cache check and the
     * delete-then-regenerate of the same group's portrait. The cache key is
     * "generateGroupPortrait" plus the group id. Only the first call for an id records its
     * version; later calls keep that first value and do not overwrite it. The cache holds at most
     * 20 entries.
     */
    private synchronized void replaceGroupPortrait(final GroupInfo groupInfo){
        String v = groupRequestCache.get("generateGroupPortrait" + groupInfo.getId());
        RceLog.d(TAG, "replaceGroupPortrait :"+groupInfo.getId()+", v = " + v+", groupVersion = "+groupInfo.getVersion());
        if (v == null) {
            groupRequestCache.put("generateGroupPortrait" + groupInfo.getId(), groupInfo.getVersion() + "");
        }
        // The stored portrait is deleted before a new one is generated, so the later cache refresh
        // cannot pick up the old image.
        PortraitUtils.deleteGroupPortrait(groupInfo.getId());
        generateAndRefreshGroupPortrait(groupInfo, new SimpleResultCallback<Uri>() {
            @Override
            public void onSuccessOnUiThread(Uri result) {
                // Only this in-memory GroupInfo gets the new URL. The copy in the database is not
                // written here.
                groupInfo.setPortraitUrl(result.toString());
            }

            @Override
            public void onFailOnUiThread(RceErrorCode rceErrorCode) {
                super.onFailOnUiThread(rceErrorCode);
            }
        });
    }

    private void updateAndPostGroupName(String groupId, String name) {
        // The row is read before updateGroupName runs, so `original` still holds the old name. Its
        // portrait URL decides the branch below.
        GroupInfo original = getGroupInfoFromDb(groupId);
        updateGroupName(groupId, name);
        // If the portrait exists, only the IM cache is refreshed, using the new name. Otherwise
        // the new name is copied onto `original` so the regenerated data carries it. When there is
        // no database row, `original` is null, and updateAndPostGroupInfo then fetches from the
        // server.
        if(original != null && isGroupPortraitExist(original.getPortraitUrl())){
            Group group = new Group(groupId, name, Uri.parse(original.getPortraitUrl()));
            IMTask.IMKitApi.refreshGroupInfoCache(group);
        }else {
            if(original != null) {
                original.setName(name);
            }
            updateAndPostGroupInfo(groupId, original);
        }
        RceLog.i(TAG, "GroupTask-updateAndPostGroupName-postNameChangeEvent:"+name);
        // The name-change event is posted on every path, including when the group has no database
        // row.
        EventBus.getDefault().post(new Event.GroupUpdateNameEvent(name));
    }

    public void updateAndPostGroupPortrait(final String groupId) {
        RceLog.d(" updateAndPostGroupPortrait ", "group value:" + groupId);
        getGroupInfoFromServer(groupId, null, new Callback<GroupInfo>() {
            @Override
            public void onSuccess(GroupInfo entity) {
                // Assumes the server returned a portrait URL. Uri.parse is given
                // entity.getPortraitUrl() directly.
                Group group = new Group(groupId, entity.getName(), Uri.parse(entity.getPortraitUrl()));
                IMTask.IMKitApi.refreshGroupInfoCache(group);
                RceLog.d(" updateAndPostGroupPortrait success", "group value:" + entity.toString());
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                RceLog.e(TAG, "updateGroupPortrait " + errorCode);
                RceLog.d(" updateAndPostGroupPortrait failed", "value:" + errorCode);
            }
        });

    }

    private void getGroupManagerFromServer(String groupId) {
        getGroupInfoFromServer(groupId, null, new ITask.Callback<GroupInfo>() {
            @Override
            public void onSuccess(GroupInfo data) {
                // The database keeps only the manager id from the fetched info. The full GroupInfo
                // travels on the event, whose second argument is true.
                GroupTask.this.updateGroupManagerToDb(data.getId(), data.getManagerId());
                EventBus.getDefault().post(new Event.GroupInfoUpdateEvent(data, true));
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                RceLog.e(TAG, "getGroupManagerFromServer " + errorCode);
            }
        });
    }

    /**
     * 群头像不存在时重新生成，否则刷新群信息缓存
     *
     * @param groupId  群组
     * @param isNotify 从服务端获取群信息时是否请求群成员
     */
    private void updateAndPostGroupInfo(String groupId, boolean isNotify, GroupInfo groupInfo) {
        updateAndPostGroupInfoBase(groupId, null, isNotify, groupInfo);
    }

    /**
     * 群头像不存在时重新生成，否则刷新群信息缓存
     *
     * @param groupId  群组
     */
    private void updateAndPostGroupInfo(String groupId, GroupInfo groupInfo) {
        updateAndPostGroupInfoBase(groupId, null, true, groupInfo);
    }

    /**
     * params, message and v1 are not read in this method. If groupInfo is null, the version query
     * is "-1". Example: a group at version 7 would send "version=7", but that query is only sent
     * when groupInfo is null, so in practice the value sent is always "-1".
     */
    private void updateAndPostGroupInfoBase(final String groupId, final Message message, boolean isNotify, final GroupInfo groupInfo) {
        Map<String, String> params = new HashMap<String, String>();
        int groupVersion = -1;
        if(groupInfo != null){
            groupVersion = groupInfo.getVersion();
        }
        Integer v1 = null;
        int v2 = groupVersion;

        Map<String, String> queries = new HashMap<>();
        queries.put("version", v2 + "");
        RceLog.i(TAG, "updateAndPostGroupInfo : groupId = " + groupId + ", groupInfo = "+groupInfo+", v1 = "+v1+", v2 = " + v2);
        // With no local info, the group is fetched from the server and its portrait is either
        // pushed to the cache or regenerated. Server failures are ignored. With local info, only a
        // missing portrait triggers regeneration, and an existing one is left alone.
        if(groupInfo == null) {
            getGroupInfoFromServer(groupId, queries, isNotify, new ITask.Callback<GroupInfo>() {
                @Override
                public void onSuccess(GroupInfo oriGroupInfo) {
                    if(isGroupPortraitExist(oriGroupInfo.getPortraitUrl())){
                        Group group = new Group(groupId, oriGroupInfo.getName(), Uri.parse(oriGroupInfo.getPortraitUrl()));
                        IMTask.IMKitApi.refreshGroupInfoCache(group);
                    }else {
                        replaceGroupPortrait(oriGroupInfo);
                    }
                }

                @Override
                public void onFail(RceErrorCode errorCode) {

                }
            });
        }else if(!isGroupPortraitExist(groupInfo.getPortraitUrl())){
            replaceGroupPortrait(groupInfo);
        }

    }

    @Override
    public void onPrepareSyncData(UserType userType, final SyncDataResultCallback callback) {
        // Sync cannot continue without the database. It reports UNKNOWN with version 0 and returns
        // before curUserType or favGroupVersion are assigned.
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "onPrepareSyncData db is not init");
            taskDispatcher.handleSyncResult(callback, this, 0, RceErrorCode.UNKNOWN);
            return;
        }
        curUserType = userType;
        // The stored favourite-group version is sent to the server. The same value is reported
        // back on both success and failure; it is not taken from the response.
        favGroupVersion = VersionHelper.getVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.FAV_GROUP);
        getFavGroupsFromServer(favGroupVersion, new Callback<List<FavGroupInfo>>() {
            @Override
            public void onSuccess(List<FavGroupInfo> data) {
                if (data != null) {
                    RceLog.d(TAG, "getFavGroups : favGroupSize = "+data.size());
                    for (FavGroupInfo info : data) {
                        // Each favourite group is fetched separately with no callback. Success is
                        // reported right after these requests are started, without waiting for
                        // them to finish.
                        getGroupInfoFromServer(info.getId(),null, null);
                    }
                }
                taskDispatcher.handleSyncResult(callback, GroupTask.this, favGroupVersion, RceErrorCode.SUCCESS);
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                RceLog.w(TAG, "FavGroups : " + errorCode);
                taskDispatcher.handleSyncResult(callback, GroupTask.this, favGroupVersion, errorCode);
            }
        });
        // Runs right after the favourites request is sent, not after it completes, so the two
        // syncs overlap.
        syncLocalGroupInfo();
    }

    public void createGroup(final String name, final String group_portrait_url, final List<String> memberIds, final SimpleResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("portrait_url", group_portrait_url);
        params.put("member_ids", memberIds);
        // Type 0 is always sent. createGroup offers no other group type.
        params.put("type", 0);
        taskDispatcher.getHttpClientHelper().post("/groups", params, new HttpClientHelper.Callback<CreateGroupResultInfo>() {
            @Override
            public void onSuccess(CreateGroupResultInfo createGroupResultInfo) {
                String groupId = createGroupResultInfo.getId();
                // The fetch is started with no callback. The caller gets the new id straight away,
                // possibly before the group info is stored.
                getGroupInfoFromServer(groupId,null, null);
                if (callback != null) {
                    callback.onSuccess(groupId);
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

    public void deleteGroup(final String groupId, final BooleanResultCallback callback) {
        String path = String.format("/groups/%s", groupId);
        taskDispatcher.getHttpClientHelper().delete(path, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                // The callback fires before the database rows are removed. A caller that reads the
                // database right away may still see the group.
                if (callback != null) {
                    callback.onSuccess(true);
                }
                removeFavGroupFromDb(groupId);
                removeGroupFromDb(groupId);
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    public void quitGroup(final String groupId, final BooleanResultCallback callback) {
        String path = String.format("/groups/%s/quit", groupId);
        taskDispatcher.getHttpClientHelper().post(path, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                // Same order as deleteGroup: the caller is told first, then the favourite and
                // group rows are dropped.
                if (callback != null) {
                    callback.onSuccess(true);
                }
                removeFavGroupFromDb(groupId);
                removeGroupFromDb(groupId);
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    public void getGroupInfo(final String groupId, final Callback<GroupInfo> callback){
        taskDispatcher.getWorkHandler().post(new Runnable(){
            public void run() {
                //判断groupInfo数据是否是不完整的数据
                GroupInfo data = getGroupInfoFromDb(groupId);
                RceLog.i(TAG, "groupInfoProvider: getGroupInfo:" + groupId +", dbIsNull "+ (data == null));
                // A row with a null member list is treated as incomplete. A list of exactly one
                // member is treated as holding only the creator. Both cases, and a missing row, go
                // to the server, which calls back through the caller's callback.
                boolean isIncompleteGroupInfo =(data != null && data.getMembers() == null) ;
                boolean isOnlyCreatorInfo =(data != null && data.getMembers() != null && data.getMembers().size()== 1) ;
                if (data == null || isIncompleteGroupInfo||isOnlyCreatorInfo) {
                    getGroupInfoFromServer(groupId,null, callback);
                    } else if(callback != null) {
                    callback.onSuccess(data);
                        RceLog.i(TAG, "groupInfoProvider: getGroupInfo:" + groupId +", data:"+data.toString());
                }
            }
       });
    }

    public void getGroupInfoFromServerOrDb(final String groupId, final Callback<GroupInfo> callback) {
        ThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                getGroupInfoFromServer(groupId,null, new Callback<GroupInfo>() {
                    @Override
                    public void onSuccess(GroupInfo entity) {
                        if (callback != null) {
                            callback.onSuccess(entity);
                        }
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {
                        // On a server error the database copy is returned through onSuccess, not
                        // onFail. It may be null when there is no row, so callers must handle a
                        // null GroupInfo.
                        GroupInfo groupInfo = getGroupInfoFromDb(groupId);
                        if (callback != null) {
                            callback.onSuccess(groupInfo);
                        }
                    }
                });
            }
        });

    }

    private int getGroupMemberCount(final String groupId) {
        final DbHelper dbHelper = taskDispatcher.getDbHelper();
        if (dbHelper == null) {
            RceLog.e(TAG, "getGroupMemberCount db is not init");
            return 0;
        }
        int count = 0;
        // Returns 0 when the query yields no row. The cursor is closed only if no exception is
        // thrown before close.
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery("select count(*) as m_count from t_group_member where group_id = ?", new String[]{groupId});
        if (cursor.moveToFirst()) {
            count = cursor.getInt(cursor.getColumnIndex("m_count"));
        }
        cursor.close();
        return count;
    }

    private boolean containsIn9GroupMemberIds(final String groupId, List<String> memberIds) {
        final DbHelper dbHelper = taskDispatcher.getDbHelper();
        if (dbHelper == null) {
            RceLog.e(TAG, "containsIn9GroupMemberIds db is not init");
            return false;
        }
        boolean flag = false;
        // Only the 9 most recently inserted members (highest _id) are checked. Returns true if any
        // of them is in memberIds, and false for an empty list or an unknown group.
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery("select staff_id from t_group_member where group_id = ? order by _id desc limit 9", new String[]{groupId});
        List<String> ids = new ArrayList<>();

        while (cursor.moveToNext()) {
            ids.add(cursor.getString(cursor.getColumnIndex("staff_id")));
        }
        for (String id : ids) {
            if (memberIds.contains(id)) {
                flag = true;
                break;
            }
        }
        cursor.close();
        return flag;
    }
    /**
     * 群成员接纳会话状态查询接口
     * @param  groupId 群组
     */
    public void getGroupJoinStatus(final String groupId, final Callback<List<GroupJoinStatusInfo>> callback) {
        String path = String.format("/groups/%s/receiver", groupId);
        taskDispatcher.getHttpClientHelper().get(path, new HttpClientHelper.Callback<List<GroupJoinStatusInfo>>() {
            @Override
            public void onSuccess(List<GroupJoinStatusInfo> data) {
                if(callback != null) {
                    callback.onSuccess(data);
                }
            }
            @Override
            public void onFail(RceErrorCode errorCode) {
                if(callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * 获取会议群组的通知列表
     */

    public void getGkMeetingNotification(final String groupId ,
                                         final SimpleResultCallback<List<GroupNoticeInfo>> callback){

        String path = String.format("/groups/%s/notice/list", groupId);
        taskDispatcher.getHttpClientHelper().get(path, new HttpClientHelper.Callback<List<GroupNoticeInfo>>() {
            @Override
            public void onSuccess(final List<GroupNoticeInfo> groupNoticeInfoList) {
                if(callback != null) {
                    callback.onSuccess(groupNoticeInfoList);
                }
            }
            @Override
            public void onFail(RceErrorCode errorCode) {
                if(callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }
    /**
     * 获取会议群组状态
     * @param  groupId 群组
     */
    public void getGkMeetingGroupStatus(final String groupId , final Callback<GkMeetingGroupStatusInfo> callback) {
        String path = String.format("/conventionInfo/getConventionStatus/%s", groupId);
        taskDispatcher.getHttpClientHelper().get(path, new HttpClientHelper.Callback<GkMeetingGroupStatusInfo>() {
            @Override
            public void onSuccess(GkMeetingGroupStatusInfo groupStatusInfo) {
                if(callback != null) {
                    callback.onSuccess(groupStatusInfo);
                }
            }
            @Override
            public void onFail(RceErrorCode errorCode) {
                if(callback != null) {
                    callback.onFail(errorCode);
                }
            }
        }, "BaseUrl", "gkfwtc_meeting");
    }
}

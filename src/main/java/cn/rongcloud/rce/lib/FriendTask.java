/*
 * Keeps the signed-in user's friend list and friend-request list in the local database in step
 * with the server and with friend notification messages pushed over IM. On init it registers two
 * message types and a receive router; the router updates the tables, the in-memory friend id list
 * and the both-friend cache, and posts EventBus events. During sync, onPrepareSyncData fetches
 * both lists starting from their stored versions and reports one result per list to the
 * dispatcher. Public calls search friends locally or on the server, invite, accept and delete
 * friends, and read friend data: local reads run on a worker thread and answer through callbacks,
 * and server calls answer from their HTTP callbacks. Server search results and friend data are
 * also written into t_staff, which the local searches and the friend list read back through joins
 * on uid, and re-login, going inactive and logout drop the in-memory caches so they are reloaded
 * lazily.
 */
package cn.rongcloud.rce.lib;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import cn.rongcloud.common.manager.ThreadManager;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.db.VersionHelper;
import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.message.FriendNotificationMessage;
import cn.rongcloud.rce.lib.message.FriendNtfyMataMessage;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.FriendInfo;
import cn.rongcloud.rce.lib.model.FriendRelationship;
import cn.rongcloud.rce.lib.model.FriendRequestInfo;
import cn.rongcloud.rce.lib.model.FriendStatus;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserBasicInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.rce.lib.model.internal.GsonBaseInfo;
import cn.rongcloud.rce.lib.model.internal.InternalFriendRequestInfo;
import cn.rongcloud.rce.lib.model.internal.InternalFriendsInfo;
import cn.rongcloud.rce.lib.model.response.SearchStaffByAccountRepo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;
import cn.rongcloud.rce.lib.utils.SearchUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.InformationNotificationMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Singleton task registered with the TaskDispatcher; every database method checks
 * taskDispatcher.getDbHelper() first and logs and bails out when it is null, so each one can be
 * called before the database is ready without throwing.
 */
public class FriendTask extends ITask {

    /**
     * The %s is filled with the friend-list version stored by VersionHelper, and the version in
     * the response is stored back after a successful fetch.
     */
    private static final String FRIENDS = "/friends?version=%s";
    private static final String FRIENDS_REQUEST_LIST = "/friends/request_list?version=%s";
    /**
     * FRIEND_INFO and FRIEND_DELETE are the same path; only the HTTP method (GET for info, DELETE
     * for removal) tells them apart.
     */
    private static final String FRIEND_INFO = "/friends/%s";
    /**
     * Takes a requestId, not a user id; it is used only after the local row for that request has
     * been deleted.
     */
    private static final String FRIEND_REQUEST_DELETE = "/friends/request_list/%s";
    private static final String FRIEND_SEARCH = "/user/search/mobile";
    private static final String FRIEND_INVITE = "/friends/invite";
    /**
     * Also keyed by requestId, which is why acceptRequest has to look the user id up in
     * t_friend_request afterwards.
     */
    private static final String FRIEND_ACCEPT = "/friends/accept/%s";
    private static final String FRIEND_DELETE = "/friends/%s";
    private static final String FRIEND_SEARCH_BY_USERNAME = "/user/search/username";
    private static final String FRIEND_SEARCH_GKH = "/user/search/gkh";
    private static final String FRIEND_KEYWORD_SEARCH = "/staffs/search";
    private static final String FRIEND_CLEAR_UNREAD = "/friends/clear_unread";

    private static final String TAG = "FriendTask";

    /**
     * Lazily loaded copy of t_friends.uid. Null means "not loaded yet": getFriendIdList fills it
     * from the database, the receive router only edits it when it is already loaded, and unInit
     * sets it back to null.
     */
    private List<String> friendIdList;

    /**
     * Last known count of unread friend requests; refreshed from t_friend_request after each
     * request-list fetch and set to 0 by clearFriendRequestUnreadCount.
     */
    private int requestUnReadCount;

    /**
     * Set at the start of each sync; the save-into-staff methods and doDeleteStarVisitor branch on
     * whether it is VISITOR. It stays null until the first sync.
     */
    private UserType curUserType;

    /**
     * 是否互为好友缓存
     */
    private Map<String, Boolean> bothFriendCache = new HashMap<>();

    /**
     * The value must match the number of handleSyncResult calls each sync makes: onPrepareSyncData
     * reports once for the friend list and once for the request list, whether each request
     * succeeds or fails.
     */
    @Override
    public int onSyncDataCount(UserType userType) {
        return 2; // 同步好友列表和请求列表
    }

    /**
     * Registration has to happen on init so that friend notifications arriving later are parsed
     * into the two custom message classes and reach the router below.
     */
    @Override
    public void onInit(final Context context, final TaskDispatcher dispatcher) {
        super.onInit(context, dispatcher);
        RongIMClient.registerMessageType(FriendNotificationMessage.class);
        RongIMClient.registerMessageType(FriendNtfyMataMessage.class);
        // The router consumes both friend message types (returns true) and leaves every other
        // message to other routers (returns false).
        IMTask.getInstance().addReceiveMessageRouter(new IMTask.ReceiveMessageRouter() {
            @Override
            public boolean onReceived(Message message, int left, boolean hasPackage, boolean offline) {
                if (message.getContent() instanceof FriendNotificationMessage) {
                    final FriendNotificationMessage friendNotificationMessage = (FriendNotificationMessage) message.getContent();
                    String operatorUserId = friendNotificationMessage.getOperatorUserId();
                    String targetUserId = friendNotificationMessage.getTargetUserId();
                    // The current user's id comes from the cached staff info when it has a
                    // non-empty id, and from CacheTask's stored user id otherwise; every branch
                    // below compares it with the operator id.
                    StaffInfo staffInfo = CacheTask.getInstance().getMyStaffInfo();
                    String userId;
                    if (staffInfo != null && staffInfo.getUserId() != null && !staffInfo.getUserId().isEmpty()) {
                        userId = staffInfo.getUserId();
                    } else {
                        userId = CacheTask.getInstance().getUserId();
                    }
                    RceLog.d(TAG, "onReceived friendNotificationMessage :" + friendNotificationMessage.getActionType());
                    switch (friendNotificationMessage.getActionType()) {
                        // A new incoming request only changes the request list, so it is
                        // refetched; the fetch rewrites t_friend_request and posts the new unread
                        // count.
                        case ACTION_ADD:
                            getFriendsRequestList(0, null);
                            break;
                        case ACTION_ACCEPT:
                            if (!operatorUserId.equals(userId)) {
                                targetUserId = operatorUserId;
                            }
                            // When the list is still null there is nothing to patch; the next
                            // getFriendIdList call reloads it from t_friends, which by then holds
                            // the row written by getFriendInfoFromServer.
                            if (friendIdList != null) {
                                if (!friendIdList.contains(targetUserId)) {
                                    friendIdList.add(targetUserId);
                                    UserTask.getInstance().refreshExecutiveIds(targetUserId);
                                }
                            }
                            // Fetches and stores the new friend's data (getFriendInfoFromServer
                            // saves it through saveFriends), then caches the both-friend flag and
                            // tells the UI the friend's data changed.
                            getFriendInfoFromServer(targetUserId, new SimpleResultCallback<FriendInfo>() {
                                @Override
                                public void onSuccessOnUiThread(FriendInfo friendInfo) {
                                    bothFriendCache.put(friendInfo.getId(), friendInfo.isBothFriend());
                                    EventBus.getDefault().post(new Event.FriendInfoEvent(friendInfo));
                                }
                            });
                            // Refetched so the accepted request's state in t_friend_request
                            // matches the server.
                            getFriendsRequestList(0, null);
                            String msg;
                            if (operatorUserId.equals(userId)) {
                                msg = String.format(context.getResources().getString(context.getResources().getIdentifier("rce_add_friends_agreed_by_you", "string", context.getPackageName())), friendNotificationMessage.getTargetUserName());
                            } else {
                                msg = String.format(context.getResources().getString(context.getResources().getIdentifier("rce_add_friends_agreed", "string", context.getPackageName())), friendNotificationMessage.getOperatorUerName());
                            }
                            InformationNotificationMessage informationNotificationMessage = InformationNotificationMessage.obtain(msg);
                            // A local tip is inserted into the private conversation with the other
                            // party, marked SENT and stamped with the notification's sent time so
                            // it sorts where the notification arrived.
                            IMTask.IMKitApi.insertOutgoingMessage(Conversation.ConversationType.PRIVATE, targetUserId, Message.SentStatus.SENT, informationNotificationMessage, message.getSentTime(), null);
                            break;
                        case ACTION_DELETE:
                            // Only the branch where the current user is the operator removes local
                            // data; when the other side deletes, the friend row stays and only its
                            // both-friend flag is refreshed. Action types not listed here fall out
                            // of the switch and are still consumed.
                            if (operatorUserId.equals(userId)) {
                                // 我删的Ta
                                deleteFriendFromDb(targetUserId);
                                if (friendIdList != null) {
                                    friendIdList.remove(targetUserId);
                                }
                                if (bothFriendCache != null) {
                                    bothFriendCache.remove(targetUserId);
                                }
                                // The private conversation with the removed friend is deleted as
                                // well.
                                IMTask.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, targetUserId, null);
                            } else {
                                // Ta删的我
                                getFriendInfoFromServer(operatorUserId, new SimpleResultCallback<FriendInfo>() {
                                    @Override
                                    public void onSuccessOnUiThread(FriendInfo friendInfo) {
                                        bothFriendCache.put(friendInfo.getId(), friendInfo.isBothFriend());
                                    }
                                });
                            }
                    }
                    return true;
                } else if (message.getContent() instanceof FriendNtfyMataMessage) {
                    final FriendNtfyMataMessage friendNotificationSilentMessage = (FriendNtfyMataMessage) message.getContent();
                    RceLog.d(TAG, "onReceived friendNotificationSilentMessage :" + friendNotificationSilentMessage.getActionType());
                    switch (friendNotificationSilentMessage.getActionType()) {
                        // Action type 4 removes only the t_friends row; unlike ACTION_DELETE it
                        // does not touch star contacts, friend requests or the conversation.
                        case 4:
                            String targetUid = friendNotificationSilentMessage.getTargetUserId();
                            onlyDeleteFriendFromDb(targetUid);
                            if (friendIdList != null) {
                                friendIdList.remove(targetUid);
                            }
                            if (bothFriendCache != null) {
                                bothFriendCache.remove(targetUid);
                            }
                            break;
                        // Action type 5 carries the friend's data as JSON; when parsing yields
                        // null, nothing is stored, cached or posted.
                        case 5:
                            FriendInfo friendInfo = FriendNtfyMataMessage.parseJsonToFriendBean(friendNotificationSilentMessage.getData());
                            if (friendInfo != null) {
                                // addMataFriendToDb saves through the UI handler, so the row may
                                // not be written yet when the event below is posted.
                                addMataFriendToDb(friendInfo);
                                String newUid = friendInfo.getId();
                                if (friendIdList != null) {
                                    if (!friendIdList.contains(newUid)) {
                                        friendIdList.add(newUid);
                                        UserTask.getInstance().refreshExecutiveIds(newUid);
                                    }
                                }
                                bothFriendCache.put(friendInfo.getId(), friendInfo.isBothFriend());
                                EventBus.getDefault().post(new Event.FriendInfoEvent(friendInfo));
                            }
                            break;
                        default:
                            break;
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Both fetches start at once and finish in any order; each reports to the dispatcher
     * separately, which is what onSyncDataCount's value of 2 counts on.
     */
    @Override
    public void onPrepareSyncData(UserType userType, final SyncDataResultCallback callback) {
        // Without a database only one UNKNOWN result is reported and neither fetch is started.
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "onPrepareSyncData db is not init");
            taskDispatcher.handleSyncResult(callback, FriendTask.this, 0, RceErrorCode.UNKNOWN);
            return;
        }
        // Stored before the fetches because their save paths filter t_staff writes on the user
        // type.
        this.curUserType = userType;

        // Both versions are read before the requests go out; the same values are passed to
        // handleSyncResult, not the new versions the responses carry.
        final long friendVersion = VersionHelper.getVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.FRIEND);
        final long requestListVersion = VersionHelper.getVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.FRIEND_REQUEST);
        getFriendsList(friendVersion, new Callback<List<FriendInfo>>() {
            @Override
            public void onSuccess(List<FriendInfo> friendInfoList) {
                RceLog.i(TAG, "getFriendsList : " + friendInfoList);
                // The sync result is reported before fullUpdateFriends runs, so the dispatcher may
                // see success while t_friends is still being rebuilt.
                taskDispatcher.handleSyncResult(callback, FriendTask.this, friendVersion, RceErrorCode.SUCCESS);
                // getFriendsList has already upserted every returned friend through saveFriends;
                // fullUpdateFriends then deletes t_friends and reinserts exactly the returned set,
                // which drops friends missing from the response. An empty or null list leaves
                // t_friends as it was.
                if (friendInfoList != null && !friendInfoList.isEmpty()) {
                    fullUpdateFriends(friendInfoList);
                }

            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                taskDispatcher.handleSyncResult(callback, FriendTask.this, friendVersion, errorCode);
            }
        });

        getFriendsRequestList(requestListVersion, new Callback<List<FriendRequestInfo>>() {
            @Override
            public void onSuccess(List<FriendRequestInfo> friendRequestInfoList) {
                RceLog.i(TAG, "getFriendsRequestList : " + friendRequestInfoList);
                taskDispatcher.handleSyncResult(callback, FriendTask.this, requestListVersion, RceErrorCode.SUCCESS);
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                taskDispatcher.handleSyncResult(callback, FriendTask.this, requestListVersion, errorCode);
            }
        });
    }

    /**
     * Each lifecycle exit clears this task's caches before handing on to the base class.
     */
    @Override
    public void onReLogin(ReLoginType reLoginType) {
        unInit();
        super.onReLogin(reLoginType);
    }

    @Override
    public void onInactive() {
        unInit();
        super.onInactive();
    }

    @Override
    public void onLogout() {
        unInit();
        super.onLogout();
    }

    /**
     * friendIdList is cleared before it is set to null because getFriendIdList hands out the list
     * object itself, so any caller still holding it also sees it empty.
     */
    private void unInit() {
        if (friendIdList != null) {
            friendIdList.clear();
            friendIdList = null;
        }
        bothFriendCache.clear();
    }

    /**
     * search local friends with condition
     *
     * @param keywords key words used for searching
     * @param callback result callback
     */
    public void searchFriendsWithName(final String keywords, final SimpleResultCallback<List<SearchStaffInfo>>
            callback) {
        // With empty or null keywords and a callback, ARGUMENT_ERROR is reported at once on the
        // caller's thread; with no callback the work is still posted but does nothing.
        if (TextUtils.isEmpty(keywords) && callback != null) {
            callback.onFail(RceErrorCode.ARGUMENT_ERROR);
            return;
        }

        // The database query runs on the dispatcher's work handler, and the callback is called
        // from that thread.
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    List<SearchStaffInfo> data = searchFriendsFromDb(keywords);
                    callback.onSuccess(data);
                }
            }
        });
    }

    /**
     * Searches every t_staff row, not only friends, by name, alias and their pinyin forms, capped
     * at limit rows. Empty keywords, a missing database or an empty escaped keyword return without
     * calling the callback.
     */
    public void searchStaffFromDbByAlias(final String keywords, long limit, final SimpleResultCallback<List<SearchStaffInfo>> callback) {
        ThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                String word = keywords;
                List<SearchStaffInfo> staffInfos = new ArrayList<>();
                if (taskDispatcher.getDbHelper() == null) {
                    RceLog.e(TAG, "searchFriendsFromDb db is not init");
                    return;
                }
                if (TextUtils.isEmpty(keywords)) {
                    return;
                }
                String escapedKeywords = escapeLikePattern(word);
                if (TextUtils.isEmpty(escapedKeywords)) {
                    return;
                }
                SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
                // The limit is appended to the SQL as a number rather than bound. Rows whose
                // user_type is 2 are excluded, and '/' is the LIKE escape character, matching
                // escapeLikePattern.
                String sql = "SELECT t_staff.uid, t_staff.name, t_staff.alias, t_staff.portrait_url FROM t_staff WHERE (t_staff.name LIKE ? ESCAPE '/' " +
                        "OR t_staff.name_pinyin_initial LIKE ? ESCAPE '/' " +
                        "OR t_staff.name_pinyin_full LIKE ? ESCAPE '/' " +
                        "OR t_staff.alias LIKE ? ESCAPE '/' " +
                        "OR t_staff.alias_pinyin_initial LIKE ? ESCAPE '/' " +
                        "OR t_staff.alias_pinyin_full LIKE ? ESCAPE '/') " +
                        "AND t_staff.user_type <> 2 " +
                        "ORDER BY t_staff.name_pinyin_full limit " + limit;
                // Example: keyword "li" gives "%li%" for plain fields and "%$li%" for full-pinyin
                // fields, where the keyword has to follow a '$' character in the stored value.
                String containsPattern = "%" + escapedKeywords + "%";
                String fullPinyinPattern = "%$" + escapedKeywords + "%";

                // Six parameters in WHERE order: name, name initials, name full pinyin, alias,
                // alias initials, alias full pinyin.
                Cursor cursor = db.rawQuery(sql, new String[]{containsPattern, containsPattern, fullPinyinPattern,
                        containsPattern, containsPattern, fullPinyinPattern});
                while (cursor.moveToNext()) {
                    SearchStaffInfo staffInfo = new SearchStaffInfo();
                    staffInfo.setId(cursor.getString(0));

                    String name = cursor.getString(1);
                    staffInfo.setName(name);
                    if (name != null) {
                        // Highlight ranges are computed on the raw keywords, not the escaped ones,
                        // against the display name; a null range leaves the match fields unset.
                        SearchUtils.Range nameRange = SearchUtils.rangeOfKeyword(name, keywords);
                        if (nameRange != null) {
                            staffInfo.setNameMatchStart(nameRange.getStart());
                            // The stored end is one past the end index reported by rangeOfKeyword.
                            staffInfo.setNameMatchEnd(nameRange.getEnd() + 1);
                        }
                    }
                    String alias = cursor.getString(2);
                    if (alias != null) {
                        staffInfo.setAlias(alias);
                        SearchUtils.Range aliasRange = SearchUtils.rangeOfKeyword(alias, keywords);
                        if (aliasRange != null) {
                            staffInfo.setAliasMatchStart(aliasRange.getStart());
                            staffInfo.setAliasMatchEnd(aliasRange.getEnd() + 1);
                        }
                    }
                    staffInfo.setPortraitUrl(cursor.getString(3));
                    staffInfos.add(staffInfo);
                }
                // The callback gets the list on the worker thread; an empty list means no match.
                cursor.close();
                if (callback != null) {
                    callback.onSuccess(staffInfos);
                }
            }
        });
    }

    /**
     * Runs synchronously on the caller's thread and always returns a list, empty when the database
     * is missing, the keywords are empty or nothing matches. Only uids present in t_friends whose
     * int_p1 is '0' are searched.
     */
    private List<SearchStaffInfo> searchFriendsFromDb(String keywords) {
        List<SearchStaffInfo> staffInfos = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "searchFriendsFromDb db is not init");
            return staffInfos;
        }
        if (TextUtils.isEmpty(keywords)) {
            return staffInfos;
        }
        String escapedKeywords = escapeLikePattern(keywords);
        if (TextUtils.isEmpty(escapedKeywords)) {
            return staffInfos;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        // Besides name and alias forms, the query also matches mobile, tel and email; results are
        // ordered by full pinyin of the name.
        String sql = "SELECT t_staff.uid, t_staff.name, t_staff.alias, t_staff.portrait_url FROM t_staff WHERE t_staff.uid IN " +
                "(SELECT uid FROM t_friends) " +
                "AND (t_staff.int_p1  == '0') " +
                "AND (t_staff.name LIKE ? ESCAPE '/' " +
                "OR t_staff.name_pinyin_initial LIKE ? ESCAPE '/' " +
                "OR t_staff.name_pinyin_full LIKE ? ESCAPE '/' " +
                "OR t_staff.alias LIKE ? ESCAPE '/' " +
                "OR t_staff.alias_pinyin_initial LIKE ? ESCAPE '/' " +
                "OR t_staff.alias_pinyin_full LIKE ? ESCAPE '/' " +
                "OR t_staff.mobile LIKE ? ESCAPE '/' " +
                "OR t_staff.tel LIKE ? ESCAPE '/' " +
                "OR t_staff.email LIKE ? ESCAPE '/') " +
                "ORDER BY t_staff.name_pinyin_full";
        // Example for keyword "138": containsPattern "%138%" and phonePattern "%%%138%%" match the
        // same values, since consecutive % act as one, while emailPattern "%138" matches only
        // emails ending in "138".
        String containsPattern = "%" + escapedKeywords + "%";
        String fullPinyinPattern = "%$" + escapedKeywords + "%";
        String phonePattern = "%%%" + escapedKeywords + "%%";
        String emailPattern = "%" + escapedKeywords;

        // Nine parameters in WHERE order: six name/alias patterns as in the alias search, then
        // mobile, tel and email.
        Cursor cursor = db.rawQuery(sql, new String[]{containsPattern, containsPattern, fullPinyinPattern,
                containsPattern, containsPattern, fullPinyinPattern,
                phonePattern, phonePattern, emailPattern});
        while (cursor.moveToNext()) {
            SearchStaffInfo staffInfo = new SearchStaffInfo();
            staffInfo.setId(cursor.getString(0));

            String name = cursor.getString(1);
            staffInfo.setName(name);
            if (name != null) {
                SearchUtils.Range nameRange = SearchUtils.rangeOfKeyword(name, keywords);
                if (nameRange != null) {
                    staffInfo.setNameMatchStart(nameRange.getStart());
                    staffInfo.setNameMatchEnd(nameRange.getEnd() + 1);
                }
            }
            String alias = cursor.getString(2);
            if (alias != null) {
                staffInfo.setAlias(alias);
                SearchUtils.Range aliasRange = SearchUtils.rangeOfKeyword(alias, keywords);
                if (aliasRange != null) {
                    staffInfo.setAliasMatchStart(aliasRange.getStart());
                    staffInfo.setAliasMatchEnd(aliasRange.getEnd() + 1);
                }
            }
            staffInfo.setPortraitUrl(cursor.getString(3));
            staffInfos.add(staffInfo);
        }
        cursor.close();
        return staffInfos;
    }

    /**
     * Prefixes each '/', '%' and '_' with '/', the ESCAPE character the queries declare, so they
     * match literally. Example: "50%_a/b" becomes "50/%/_a//b". Callers check for empty input
     * first; an empty string returns empty.
     */
    private static String escapeLikePattern(String keywords) {
        StringBuilder builder = new StringBuilder(keywords.length());
        for (char c : keywords.toCharArray()) {
            if (c == '/' || c == '%' || c == '_') {
                builder.append('/');
            }
            builder.append(c);
        }
        return builder.toString();
    }

    /**
     * search friends with mobile
     *
     * @param mobile   mobile of friend
     * @param callback result callback
     */
    public void searchFriendsWithMobile(String mobile, final SimpleResultCallback<FriendInfo> callback) {
        // The server expects arrays for user_type and keywords; user types 0 and 1 are both
        // searched.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user_type", new int[]{0, 1});
        map.put("keywords", new String[]{mobile});
        taskDispatcher.getHttpClientHelper().post(FRIEND_SEARCH, map, new HttpClientHelper.Callback<List<FriendInfo>>() {
            @Override
            public void onSuccess(List<FriendInfo> friendInfos) {
                // 把搜索到的staff信息保存至本地staff表
                saveSearchInfoIntoStaff(friendInfos);
                // Only the first hit is returned; an empty or null result is reported as success
                // with null, not as a failure.
                if (friendInfos != null && friendInfos.size() > 0) {
                    callback.onSuccess(friendInfos.get(0));
                } else {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                callback.onFail(errorCode);
            }
        });
    }

    /**
     * search friends with gkh
     *
     * @param gkh      gkh of friend
     * @param callback result callback
     */
    public void searchFriendsWithGkh(String gkh, final SimpleResultCallback<FriendInfo> callback) {
        // Same request shape and result handling as the mobile search, against the gkh search
        // endpoint.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user_type", new int[]{0, 1});
        map.put("keywords", new String[]{gkh});
        taskDispatcher.getHttpClientHelper().post(FRIEND_SEARCH_GKH, map, new HttpClientHelper.Callback<List<FriendInfo>>() {
            @Override
            public void onSuccess(List<FriendInfo> friendInfos) {
                // 把搜索到的staff信息保存至本地staff表
                saveSearchInfoIntoStaff(friendInfos);
                if (friendInfos != null && friendInfos.size() > 0) {
                    callback.onSuccess(friendInfos.get(0));
                } else {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                callback.onFail(errorCode);
            }
        });
    }

    /**
     * search friends with j account
     *
     * @param jAccount j account of friend
     * @param callback result callback
     */
    public void searchFriendsJWithAccount(String jAccount, final SimpleResultCallback<FriendInfo> callback) {
        // This endpoint takes a single username string and a scalar user_type of 1, unlike the
        // array fields of the other searches.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("username", jAccount);
        map.put("user_type", 1);
        taskDispatcher.getHttpClientHelper().post(FRIEND_SEARCH_BY_USERNAME, map, new HttpClientHelper.Callback<List<SearchStaffByAccountRepo>>() {
            @Override
            public void onSuccess(List<SearchStaffByAccountRepo> staffInfos) {
                // An empty result is reported as USER_NOT_FOUND, whereas the other searches report
                // success with null.
                if (staffInfos == null || staffInfos.isEmpty()) {
                    callback.onFail(RceErrorCode.USER_NOT_FOUND);
                } else {
                    // The repos are converted first so the same t_staff save and first-hit rule as
                    // the other searches apply.
                    List<FriendInfo> friendInfos = convertFriendInfoList(staffInfos);
                    saveSearchInfoIntoStaff(friendInfos);
                    if (friendInfos != null && friendInfos.size() > 0) {
                        callback.onSuccess(friendInfos.get(0));
                    } else {
                        callback.onSuccess(null);
                    }
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                callback.onFail(errorCode);
            }
        });
    }

    // 把后台返回的list<SearchStaffByAccountRepo>类型统一为list<FriendInfo>
    private List<FriendInfo> convertFriendInfoList(List<SearchStaffByAccountRepo> repoList) {
        // Maps each repo field by field into a new FriendInfo, keeping list order; the repo's
        // mobile goes into tel and its int user type is turned into UserType.
        List<FriendInfo> result = new LinkedList<>();
        for (SearchStaffByAccountRepo repo : repoList) {
            FriendInfo friendInfo = new FriendInfo();
            friendInfo.setId(repo.getId());
            friendInfo.setName(repo.getName());
            // Both create_dt and update_dt are taken from the repo's update time.
            friendInfo.setCreate_dt(repo.getUpdateDt());
            friendInfo.setPortraitUrl(repo.getPortraitUrl());
            friendInfo.setTel(repo.getMobile());
            friendInfo.setGkh(repo.getGkh());
            friendInfo.setUpdate_dt(repo.getUpdateDt());
            friendInfo.setUserType(UserType.valueOf(repo.getUserType()));
            result.add(friendInfo);
        }
        return result;
    }

    /**
     * search friends with staff no.
     *
     * @param staffNo  staff no.  of friend
     * @param callback result callback
     */
    public void searchFriendsWithStaffNo(String staffNo, final SimpleResultCallback<FriendInfo> callback) {
        // Searches staff by keyword with type 1 and with_orgs "0"; results are saved and reduced
        // to the first hit like the other searches.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("keywords", new String[]{staffNo});
        map.put("with_orgs", "0");
        map.put("type", 1);
        taskDispatcher.getHttpClientHelper().post(FRIEND_KEYWORD_SEARCH, map, new HttpClientHelper.Callback<List<FriendInfo>>() {
            @Override
            public void onSuccess(List<FriendInfo> friendInfos) {
                saveSearchInfoIntoStaff(friendInfos);
                if (friendInfos != null && friendInfos.size() > 0) {
                    callback.onSuccess(friendInfos.get(0));
                } else {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                callback.onFail(errorCode);
            }
        });
    }

    /**
     * Sends the invitation; success means only that the server accepted it, with no local table
     * changed.
     */
    public void inviteFriend(final String uid, String content, final BooleanResultCallback callback) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", uid);
        map.put("content", content);
        taskDispatcher.getHttpClientHelper().post(FRIEND_INVITE, map, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo baseInfo) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                // An "already friends" failure still fetches that user's friend data so t_friends
                // and t_staff get the row, but the caller is told about the failure.
                if (errorCode.getValue() == RceErrorCode.FRIEND_ALREADY_CREATED.getValue()) {
                    getFriendInfoFromServer(uid, null);
                }
                callback.onFail(errorCode);
            }
        });
    }

    /**
     * Accepts by requestId, then updates local data. The caller's success is reported right away,
     * without waiting for the friend-data fetch.
     */
    public void acceptRequest(String requestId, final BooleanResultCallback callback) {
        String api = String.format(FRIEND_ACCEPT, requestId);
        final String finalId = requestId;
        taskDispatcher.getHttpClientHelper().post(api, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo baseInfo) {
                // 去拉好友最新信息
                final String uid = getUidByRequestId(finalId);
                getFriendInfoFromServer(uid, new SimpleResultCallback<FriendInfo>() {
                    @Override
                    public void onSuccessOnUiThread(FriendInfo friendInfo) {
                        // 通知好友信息更新
                        EventBus.getDefault().post(new Event.FriendInfoEvent(friendInfo));
                        // 通知同意好友请求
                        EventBus.getDefault().post(new Event.FriendAcceptRequestEvent(uid));
                    }
                });

                // Marks the local request ACCEPT so getFriendRequestList shows it as accepted
                // without a refetch.
                updateFriendRequestStatus(finalId, FriendStatus.ACCEPT);

                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                // A timed-out request is marked TIME_OUT locally so the list stops offering it for
                // acceptance; the error still goes to the caller.
                if (errorCode.equals(RceErrorCode.FRIEND_REQUEST_TIMEOUT)) {
                    updateFriendRequestStatus(finalId, FriendStatus.TIME_OUT);
                }
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Only asks the server to delete; local tables, caches and the conversation are cleaned up
     * solely in the receive router's ACTION_DELETE branch, through deleteFriendFromDb.
     */
    public void deleteFriend(final String uid, final BooleanResultCallback callback) {
        String api = String.format(FRIEND_DELETE, uid);
        taskDispatcher.getHttpClientHelper().delete(api, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo baseInfo) {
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
     * Order on the work handler: remove a visitor star contact, delete the t_friends row, then
     * delete the friend request locally and on the server.
     */
    private void deleteFriendFromDb(final String uid) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                doDeleteStarVisitor(uid);
                doDeleteFriend(uid);
                deleteFriendRequestByUid(uid);
            }
        });
    }

    /**
     * Removes only the t_friends row, on the work handler.
     */
    private void onlyDeleteFriendFromDb(final String uid) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                doDeleteFriend(uid);
            }
        });
    }

    /**
     * Wraps the single friend in a list and saves it through saveFriends, which also writes
     * t_staff; the save is posted to the UI handler, not the work handler.
     */
    private void addMataFriendToDb(FriendInfo data) {
        final FriendInfo friendInfo = data;
        taskDispatcher.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                List<FriendInfo> dataList = new ArrayList<>();
                dataList.add(friendInfo);
                saveFriends(dataList);
            }
        });
    }

    /**
     * 获取文件助手的基本信息
     *
     * @param callback 回调通知函数
     */
    public void getFileTransferHelperInfo(final Callback<UserBasicInfo> callback) {
        // The robot id comes from feature config; without one USER_NOT_FOUND is reported at once.
        String robotId = FeatureConfigManager.getInstance().getFileTransferRobotId();
        if (TextUtils.isEmpty(robotId)) {
            callback.onFail(RceErrorCode.USER_NOT_FOUND);
            return;
        }
        // A robot already in the database answers synchronously on the caller's thread; otherwise
        // it is fetched and reported on the UI thread.
        UserBasicInfo userBasicInfo = UserTask.getInstance().getRobotUserInfoFromDb(robotId);
        if (userBasicInfo != null && callback != null) {
            callback.onSuccess(userBasicInfo);
            return;
        }
        UserTask.getInstance().getRobotUserInfo(robotId, new SimpleResultCallback<UserBasicInfo>() {
            @Override
            public void onSuccessOnUiThread(UserBasicInfo userBasicInfo) {
                if (callback != null) {
                    callback.onSuccess(userBasicInfo);
                }
            }
        });
    }

    /**
     * Without a database it returns without calling the callback. On success friends are upserted
     * before the callback runs, and the new version is stored only after it.
     */
    private void getFriendsList(final long version, final Callback<List<FriendInfo>> callback) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getFriendsList db is not init");
            return;
        }
        String api = String.format(FRIENDS, version);
        taskDispatcher.getHttpClientHelper().get(api, new HttpClientHelper.Callback<InternalFriendsInfo>() {
            @Override
            public void onSuccess(InternalFriendsInfo friendsInfo) {
                List<FriendInfo> friendInfoList = friendsInfo.getFriendInfoList();
                if (friendInfoList != null && friendInfoList.size() > 0) {
                    // An empty or null list writes nothing; the callback still gets it, possibly
                    // null.
                    saveFriends(friendInfoList);
                }
                if (callback != null) {
                    callback.onSuccess(friendInfoList);
                }
                // Storing the version last means a failure before this point leaves the old
                // version, so the next sync asks again from there.
                VersionHelper.setVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.FRIEND, friendsInfo.getVersion());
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
     * The request list is replaced as a whole: a non-empty response clears t_friend_request and
     * saves the new rows, while an empty one leaves the old rows. The unread count is recomputed
     * from the table and broadcast either way.
     */
    private void getFriendsRequestList(long version, final Callback<List<FriendRequestInfo>> callback) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getFriendsRequestList db is not init");
            return;
        }
        String api = String.format(FRIENDS_REQUEST_LIST, version);
        taskDispatcher.getHttpClientHelper().get(api, new HttpClientHelper.Callback<InternalFriendRequestInfo>() {
            @Override
            public void onSuccess(InternalFriendRequestInfo friendRequestInfo) {
                List<FriendRequestInfo> friendRequestInfoList = friendRequestInfo.getFriendRequestInfoList();
                if (friendRequestInfoList != null && friendRequestInfoList.size() > 0) {
                    clearFriendRequest();
                    saveFriendRequest(friendRequestInfoList);
                }
                requestUnReadCount = getFriendRequestUnreadCount();
                friendRequestUnreadCountChanged(requestUnReadCount);

                if (callback != null) {
                    callback.onSuccess(friendRequestInfoList);
                }
                VersionHelper.setVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.FRIEND_REQUEST, friendRequestInfo.getVersion());
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                // On failure the count is read from whatever is in the table, but no
                // FriendRequestEvent is posted.
                requestUnReadCount = getFriendRequestUnreadCount();
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Deletes every friend-request row in one transaction; the caller saves the new list right
     * after.
     */
    private void clearFriendRequest() {
        if (taskDispatcher.getDbHelper() != null) {
            SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
            db.beginTransaction();
            SQLiteStatement stmt = db.compileStatement("DELETE FROM t_friend_request");
            stmt.executeUpdateDelete();
            stmt.close();
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    /**
     * 请求列表
     *
     * @param friendRequestInfoList 好友请求列表
     */
    private void saveFriendRequest(List<FriendRequestInfo> friendRequestInfoList) {
        // Writes the request rows in one transaction, then stores each requester's name, portrait
        // and gkh in t_staff so the request list can join them.
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "saveFriendRequest db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement stmt = db.compileStatement("INSERT OR REPLACE INTO t_friend_request" +
                "(uid, requestId, content, state, read_state, create_dt, update_dt) " +
                "VALUES (?, ?, ?, ?, ?, ?, ?)");
        for (FriendRequestInfo friendRequestInfo : friendRequestInfoList) {
            // 排除已邀请、已接受两类数据
            if (friendRequestInfo.getState() == FriendStatus.INVITE || friendRequestInfo.getState() == FriendStatus.ACCEPTED) {
                continue;
            }
            // Bindings are cleared per row so a request without create_dt or update_dt stores NULL
            // rather than the previous row's value.
            stmt.clearBindings();
            stmt.bindString(1, friendRequestInfo.getUid());
            stmt.bindString(2, friendRequestInfo.getRequestId());
            stmt.bindString(3, TextUtils.isEmpty(friendRequestInfo.getContent()) ? "" : friendRequestInfo.getContent());
            // State and read state are stored as numbers; getFriendRequestListFromDb filters on
            // the state numbers.
            stmt.bindLong(4, friendRequestInfo.getState().getValue());
            stmt.bindLong(5, friendRequestInfo.getRead_state());
            if (friendRequestInfo.getCreate_dt() != null) {
                stmt.bindLong(6, friendRequestInfo.getCreate_dt());
            }
            if (friendRequestInfo.getUpdate_dt() != null) {
                stmt.bindLong(7, friendRequestInfo.getUpdate_dt());
            }
            stmt.executeInsert();
        }
        stmt.close();
        db.setTransactionSuccessful();
        db.endTransaction();
        // The staff save gets the full list, including requests skipped above by state.
        saveFriendRequestInfoIntoStaff(friendRequestInfoList);
    }

    /**
     * Rebuilds t_friends to exactly the given list inside one transaction: the DELETE and the
     * inserts commit together, and an exception before setTransactionSuccessful rolls both back.
     * t_staff is not written here.
     */
    private void fullUpdateFriends(List<FriendInfo> friendInfoList) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "saveFriends db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();

        db.execSQL("DELETE FROM t_friends");

        SQLiteStatement stmt = db.compileStatement("INSERT OR REPLACE INTO t_friends(uid, create_dt, " +
                "update_dt, is_both_friend) VALUES (?,?,?,?)");
        for (FriendInfo friendInfo : friendInfoList) {
            // Cleared per row so missing timestamps are stored as NULL.
            stmt.clearBindings();

            stmt.bindString(1, friendInfo.getId());
            if (friendInfo.getCreate_dt() != null) {
                stmt.bindLong(2, friendInfo.getCreate_dt());
            }
            if (friendInfo.getUpdate_dt() != null) {
                stmt.bindLong(3, friendInfo.getUpdate_dt());
            }
            // is_both_friend is stored as 1 or 0; isFriendUnidirectional reads it back by
            // comparing with 1.
            stmt.bindLong(4, friendInfo.isBothFriend() ? 1 : 0);

            stmt.executeInsert();
        }
        stmt.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Upserts the given friends into t_friends without deleting others, then writes their staff
     * data. Used for single friends fetched from the server and for the version-based sync.
     */
    private void saveFriends(List<FriendInfo> friendInfoList) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "saveFriends db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement stmt = db.compileStatement("INSERT OR REPLACE INTO t_friends(uid, create_dt, " +
                "update_dt, is_both_friend) VALUES (?,?,?,?)");
        for (FriendInfo friendInfo : friendInfoList) {
            // Cleared per row so missing timestamps are stored as NULL.
            stmt.clearBindings();

            stmt.bindString(1, friendInfo.getId());
            if (friendInfo.getCreate_dt() != null) {
                stmt.bindLong(2, friendInfo.getCreate_dt());
            }
            if (friendInfo.getUpdate_dt() != null) {
                stmt.bindLong(3, friendInfo.getUpdate_dt());
            }
            stmt.bindLong(4, friendInfo.isBothFriend() ? 1 : 0);

            stmt.executeInsert();
        }
        stmt.close();
        db.setTransactionSuccessful();
        db.endTransaction();
        saveFriendsInfoIntoStaff(friendInfoList);

    }

    /**
     * Stores full staff data for friends, including alias and its pinyin forms, so the local
     * searches and friend list can find them. INSERT OR REPLACE overwrites a conflicting row.
     */
    private void saveFriendsInfoIntoStaff(List<FriendInfo> friendInfoList) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "saveFriendsInfoIntoStaff db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement stmt = db.compileStatement("INSERT OR REPLACE INTO t_staff(uid, " +
                "name, " +
                "mobile, " +
                "portrait_url, " +
                "name_pinyin_initial, " +
                "name_pinyin_full," +
                "user_type," +
                "gkh, " +
                "alias, " +
                "alias_pinyin_initial, " +
                "alias_pinyin_full, " +
                "int_p1) VALUES " +
                "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
        for (FriendInfo info : friendInfoList) {
            // A row is written only when the current user or the friend is a VISITOR; when neither
            // is, the friend is skipped.
            if (!UserType.VISITOR.equals(curUserType) && !UserType.VISITOR.equals(info.getUserType())) {
                continue;
            }
            stmt.clearBindings();
            stmt.bindString(1, info.getId());
            stmt.bindString(2, info.getName());
            if (info.getTel() != null) {
                stmt.bindString(3, info.getTel());
            }
            if (info.getPortraitUrl() != null) {
                stmt.bindString(4, info.getPortraitUrl());
            }
            stmt.bindString(5, SearchUtils.initialSearchableString(info.getName()));
            stmt.bindString(6, SearchUtils.fullSearchableString(info.getName()));
            stmt.bindLong(7, info.getUserType().getValue());
            stmt.bindString(8, info.getGkh());
            stmt.bindString(9, info.getAlias());
            stmt.bindString(10, SearchUtils.initialSearchableString(info.getAlias()));
            stmt.bindString(11, SearchUtils.fullSearchableString(info.getAlias()));
            // int_p1 is taken from the friend's extra1 field; the local friend list and friend
            // search return only rows where it is 0.
            stmt.bindLong(12, info.getExtra1());

            stmt.executeInsert();
        }
        stmt.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * INSERT OR IGNORE keeps a conflicting row, so search results add staff the app did not know
     * but never overwrite existing data. Same VISITOR filter as saveFriendsInfoIntoStaff.
     */
    private void saveSearchInfoIntoStaff(List<FriendInfo> friendInfoList) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "saveSearchInfoIntoStaff db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement stmt = db.compileStatement("INSERT OR IGNORE INTO t_staff(uid, " +
                "name, " +
                "mobile, " +
                "portrait_url, " +
                "name_pinyin_initial, " +
                "name_pinyin_full," +
                "user_type," +
                "gkh) VALUES " +
                "(?, ?, ?, ?, ?, ?, ?, ?)");
        for (FriendInfo info : friendInfoList) {
            if (!UserType.VISITOR.equals(curUserType) && !UserType.VISITOR.equals(info.getUserType())) {
                continue;
            }
            stmt.clearBindings();
            stmt.bindString(1, info.getId());
            stmt.bindString(2, info.getName());
            if (info.getTel() != null) {
                stmt.bindString(3, info.getTel());
            }
            if (info.getPortraitUrl() != null) {
                stmt.bindString(4, info.getPortraitUrl());
            }
            stmt.bindString(5, SearchUtils.initialSearchableString(info.getName()));
            stmt.bindString(6, SearchUtils.fullSearchableString(info.getName()));
            stmt.bindLong(7, info.getUserType().getValue());
            stmt.bindString(8, info.getGkh());

            stmt.executeInsert();
        }
        stmt.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Stores the requester's name, portrait, name pinyin and gkh with INSERT OR IGNORE, leaving
     * existing staff rows alone; same VISITOR filter as the other staff saves.
     */
    private void saveFriendRequestInfoIntoStaff(List<FriendRequestInfo> friendRequestInfoList) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "saveFriendRequestInfoIntoStaff db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement stmt = db.compileStatement("INSERT OR IGNORE INTO t_staff(uid, " +
                "name, " +
                "portrait_url, " +
                "name_pinyin_initial, " +
                "name_pinyin_full, " +
                "user_type, " +
                "gkh) VALUES " +
                "(?, ?, ?, ?, ?, ?, ?)");
        for (FriendRequestInfo info : friendRequestInfoList) {
            if (!UserType.VISITOR.equals(curUserType) && !UserType.VISITOR.equals(info.getUserType())) {
                continue;
            }
            stmt.clearBindings();
            stmt.bindString(1, info.getUid());
            stmt.bindString(2, info.getName());
            if (info.getPortraitUrl() != null) {
                stmt.bindString(3, info.getPortraitUrl());
            }
            stmt.bindString(4, SearchUtils.initialSearchableString(info.getName()));
            stmt.bindString(5, SearchUtils.fullSearchableString(info.getName()));
            stmt.bindLong(6, info.getUserType().getValue());
            stmt.bindString(7, info.getGkh());

            stmt.executeInsert();
        }
        stmt.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * The condition groups as (staff found and is VISITOR) or (current user is VISITOR); in either
     * case the star contact is removed, and listeners are told on the UI thread once that
     * succeeds.
     */
    private void doDeleteStarVisitor(final String uid) {
        StaffInfo staffInfo = UserTask.getInstance().getStaffInfoFromDB(uid);
        if (staffInfo != null && UserType.VISITOR.equals(staffInfo.getUserType()) || UserType.VISITOR.equals(curUserType)) {
            UserTask.getInstance().deleteStarContact(uid, new BooleanResultCallback() {
                @Override
                public void onTrueOnUiThread() {
                    UserTask.getInstance().onStarContactChanged();
                }
            });
        }
    }

    /**
     * Deletes one friend row by uid in its own transaction; no match changes nothing.
     */
    private void doDeleteFriend(String uid) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "doDeleteFriend db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement stmt = db.compileStatement("DELETE FROM t_friends WHERE uid = ?;");
        stmt.bindString(1, uid);
        stmt.executeUpdateDelete();
        stmt.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    private void updateFriendRequestByUid(String uid, FriendStatus status) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "updateFriendRequestByUid db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();

        SQLiteStatement stmt = db.compileStatement("UPDATE t_friend_request " +
                "SET state = ? WHERE uid = ?;");
        stmt.bindLong(1, status.getValue());
        stmt.bindString(2, uid);
        stmt.executeUpdateDelete();
        stmt.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Does nothing when no local request exists for the uid. Otherwise the local row goes first,
     * then the server copy by requestId, whose result is ignored.
     */
    private void deleteFriendRequestByUid(String uid) {
        String requestId = getRequestIdByUid(uid);
        if (requestId != null) {
            deleteFriendRequestFromDb(uid);
            deleteFriendRequestFromServer(requestId);
        }
    }

    /**
     * Fire-and-forget: both callbacks are empty, so a failed server delete leaves the server
     * request in place while the local row is already gone.
     */
    private void deleteFriendRequestFromServer(final String requestId) {
        String api = String.format(FRIEND_REQUEST_DELETE, requestId);
        taskDispatcher.getHttpClientHelper().delete(api, null, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo baseInfo) {

            }

            @Override
            public void onFail(RceErrorCode errorCode) {
            }
        });
    }

    /**
     * Deletes every request row for the uid in one transaction.
     */
    private void deleteFriendRequestFromDb(String uid) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "deleteFriendRequestFromDb db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement stmt = db.compileStatement("DELETE FROM t_friend_request WHERE uid = ?;");
        stmt.bindString(1, uid);
        stmt.executeUpdateDelete();
        stmt.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Reads the count straight from the table, not from requestUnReadCount.
     */
    public int getRequestUnReadCountFromDb() {
        return getFriendRequestUnreadCount();
    }

    /**
     * 根据用户ID获取用户信息
     *
     * @param id       用户ID
     * @param callback 回调
     */
    public void getFriendInfo(final String id, final SimpleResultCallback<StaffInfo> callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                // 优先使用本地缓存
                StaffInfo staffInfo = UserTask.getInstance().getStaffInfoFromDB(id);
                // A cached staff row counts only if it has a non-empty name; that path calls
                // onSuccess directly from the work handler.
                if (staffInfo != null && !TextUtils.isEmpty(staffInfo.getName()) && callback != null) {
                    callback.onSuccess(staffInfo);
                    return;
                }

                // The server path stores the friend through saveFriends, then converts it; a
                // missing friend or an empty name becomes FRIEND_NOT_FOUND. A failed request goes
                // to the callback's own onFail, not through this override.
                getFriendInfoFromServer(id, new SimpleResultCallback<FriendInfo>() {
                    @Override
                    public void onSuccessOnUiThread(FriendInfo friendInfo) {
                        if (friendInfo != null && !TextUtils.isEmpty(friendInfo.getName()) && callback != null) {
                            // 好友信息已在获取时保存,这里不需要再额外保存
                            StaffInfo convertStaffInfo = convertFriendInfoToStaffInfo(friendInfo);
                            callback.onSuccess(convertStaffInfo);
                        } else {
                            RceLog.e(TAG, "'" + id + "' Friend_NOT_FOUND");
                            if (callback != null) {
                                callback.onFail(RceErrorCode.FRIEND_NOT_FOUND);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns friends as staff records, joined with their department name; only t_friends uids
     * whose staff row has int_p1 = '0' are included, so a friend with no t_staff row is missing
     * from the list.
     */
    private List<StaffInfo> getFriendListFromDB() {
        List<StaffInfo> staffInfos = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getFriendListFromDB db is not init");
            return staffInfos;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        String sql = "SELECT t_staff.uid,\n" +
                "       t_staff.name,\n" +
                "       t_staff.mobile,\n" +
                "       t_staff.portrait_url,\n" +
                "       t_staff.user_type,\n" +
                "       t_staff.alias,\n" +
                "       t_depart.name\n" +
                "FROM t_staff\n" +
                " left join t_depart on t_staff.depart_id = t_depart.uid " +
                "WHERE (t_staff.int_p1 = ?) AND t_staff.uid IN\n" +
                "    ( SELECT t_friends.uid FROM t_friends)";

        Cursor cursor = db.rawQuery(sql, new String[]{"0"});
        while (cursor.moveToNext()) {
            StaffInfo staffInfo = new StaffInfo();
            staffInfo.setId(cursor.getString(0));
            staffInfo.setName(cursor.getString(1));
            staffInfo.setTel(cursor.getString(2));
            staffInfo.setPortraitUrl(cursor.getString(3));
            // The stored number is turned back into UserType; the department name is null when the
            // left join finds no department.
            staffInfo.setUserType(UserType.valueOf(cursor.getInt(4)));
            staffInfo.setAlias(cursor.getString(5));
            staffInfo.setDepartmentName(cursor.getString(6));
            staffInfos.add(staffInfo);
        }
        cursor.close();
        return staffInfos;
    }

    /**
     * Fetches one user's friend data, saves it into t_friends and t_staff, then reports it. A null
     * body is neither saved nor reported, so the callback gets neither onSuccess nor onFail in
     * that case.
     */
    private void getFriendInfoFromServer(String id, final SimpleResultCallback<FriendInfo> callback) {
        String api = String.format(FRIEND_INFO, id);
        taskDispatcher.getHttpClientHelper().get(api, new HttpClientHelper.Callback<FriendInfo>() {
            @Override
            public void onSuccess(FriendInfo friendInfo) {
                if (friendInfo != null) {
                    List<FriendInfo> dataList = new ArrayList<>();
                    dataList.add(friendInfo);
                    saveFriends(dataList);
                    if (callback != null) {
                        callback.onSuccess(friendInfo);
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
     * Copies only id, name, gkh, mobile (from tel), portrait and user type; returns null for null
     * input.
     */
    private StaffInfo convertFriendInfoToStaffInfo(FriendInfo friendInfo) {
        StaffInfo staffInfo = null;
        if (friendInfo != null) {
            staffInfo = new StaffInfo();
            staffInfo.setId(friendInfo.getId());
            staffInfo.setName(friendInfo.getName());
            staffInfo.setGkh(friendInfo.getGkh());
            staffInfo.setMobile(friendInfo.getTel());
            staffInfo.setPortraitUrl(friendInfo.getPortraitUrl());
            staffInfo.setUserType(friendInfo.getUserType());
        }
        return staffInfo;
    }

    /**
     * Reads through the writable database handle; when several rows share the uid the last one
     * read wins, and null means no request.
     */
    private String getRequestIdByUid(String uid) {
        String requestId = null;
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getRequestIdByUid db is not init");
            return null;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT requestId FROM t_friend_request WHERE uid = ?;", new String[]{uid});
        while (cursor.moveToNext()) {
            requestId = cursor.getString(cursor.getColumnIndex("requestId"));
        }
        cursor.close();
        return requestId;
    }

    /**
     * Reverse lookup of getRequestIdByUid; returns null when the request row was never synced.
     */
    private String getUidByRequestId(String requestId) {
        String uid = null;
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getUidByRequestId db is not init");
            return null;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT uid FROM t_friend_request WHERE requestId = ?;", new String[]{requestId});
        while (cursor.moveToNext()) {
            uid = cursor.getString(cursor.getColumnIndex("uid"));
        }
        cursor.close();
        return uid;
    }

    /**
     * 获取联系人列表
     */
    public void getFriendList(final SimpleResultCallback<List<StaffInfo>> callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(getFriendListFromDB());
                }
            }
        });
    }

    /**
     * 获取请求列表
     */
    public void getFriendRequestList(final SimpleResultCallback<List<FriendRequestInfo>> callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(getFriendRequestListFromDb());
                }
            }
        });
    }

    /**
     * Returns only requests in the INVITED, ACCEPT or TIME_OUT state. Name and portrait come from
     * t_staff through a left join, so they are null when the staff row is missing.
     */
    private List<FriendRequestInfo> getFriendRequestListFromDb() {
        List<FriendRequestInfo> friendRequestInfos = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getFriendRequestListFromDb db is not init");
            return friendRequestInfos;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        String sql = "SELECT t_friend_request.uid,\n" +
                "       t_staff.name,\n" +
                "       t_staff.portrait_url,\n" +
                "       t_friend_request.requestId,\n" +
                "       t_friend_request.content,\n" +
                "       t_friend_request.state,\n" +
                "       t_friend_request.read_state FROM t_friend_request LEFT JOIN t_staff ON t_staff.uid = t_friend_request.uid\n" +
                "WHERE t_friend_request.state = ? OR t_friend_request.state = ? OR t_friend_request.state = ?";
        // The three states are bound as decimal strings of their numeric values.
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(FriendStatus.INVITED.getValue()),
                String.valueOf(FriendStatus.ACCEPT.getValue()),
                String.valueOf(FriendStatus.TIME_OUT.getValue())});
        while (cursor.moveToNext()) {
            FriendRequestInfo friendRequestInfo = new FriendRequestInfo();
            friendRequestInfo.setUid(cursor.getString(0));
            friendRequestInfo.setName(cursor.getString(1));
            friendRequestInfo.setPortraitUrl(cursor.getString(2));
            friendRequestInfo.setRequestId(cursor.getString(3));
            friendRequestInfo.setContent(cursor.getString(4));
            friendRequestInfo.setState(FriendStatus.getFriendStatus(cursor.getInt(5)));
            friendRequestInfo.setRead_state(cursor.getInt(6));
            friendRequestInfos.add(friendRequestInfo);
        }
        cursor.close();
        return friendRequestInfos;
    }

    /**
     * Looks up one uid's request in the INVITED, ACCEPT or TIME_OUT state and returns the first
     * row read, or null when none is found.
     */
    private FriendRequestInfo getFriendRequestInfo(String uid) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getFriendRequestInfo db is not init");
            return null;
        }
        FriendRequestInfo friendRequestInfo = null;
        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        String sql = "SELECT t_friend_request.uid,\n" +
                "       t_staff.name,\n" +
                "       t_staff.portrait_url,\n" +
                "       t_friend_request.requestId,\n" +
                "       t_friend_request.content,\n" +
                "       t_friend_request.state\n" +
                "FROM t_friend_request LEFT JOIN t_staff ON t_friend_request.uid = t_friend_request.uid\n" +
                "WHERE (t_friend_request.state = ? OR t_friend_request.state = ? OR t_friend_request.state = ?) AND t_friend_request.uid = ? ";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(FriendStatus.INVITED.getValue()),
                String.valueOf(FriendStatus.ACCEPT.getValue()),
                String.valueOf(FriendStatus.TIME_OUT.getValue()), uid});
        if (cursor.moveToNext()) {
            friendRequestInfo = new FriendRequestInfo();
            friendRequestInfo.setUid(cursor.getString(0));
            friendRequestInfo.setName(cursor.getString(1));
            friendRequestInfo.setPortraitUrl(cursor.getString(2));
            friendRequestInfo.setRequestId(cursor.getString(3));
            friendRequestInfo.setContent(cursor.getString(4));
            friendRequestInfo.setState(FriendStatus.getFriendStatus(cursor.getInt(5)));
        }
        cursor.close();
        return friendRequestInfo;
    }

    /**
     * 获取未读的通讯录好友的请求个数
     */
    public int getFriendRequestUnreadCount() {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getFriendRequestUnreadCount db is not init");
            return 0;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        String sql = "SELECT read_state\n" +
                "FROM t_friend_request \n" +
                "where read_state = 0";
        Cursor cursor = db.rawQuery(sql, new String[]{});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Clears locally before asking the server: the in-memory count becomes 0, the zero is
     * broadcast, and every stored request is marked read. A server failure reaches the callback
     * but does not restore the local unread state.
     */
    public void clearFriendRequestUnreadCount(final BooleanResultCallback callback) {
        requestUnReadCount = 0;
        friendRequestUnreadCountChanged(requestUnReadCount);
        updateFriendRequestUnreadCount();

        Map<String, Object> map = new HashMap<String, Object>();
        // The PUT carries an empty body; the endpoint alone says what to clear.
        taskDispatcher.getHttpClientHelper().put(FRIEND_CLEAR_UNREAD, map, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo baseInfo) {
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
     * Marks every unread request (read_state 0) as read (read_state 1) in one transaction.
     */
    private void updateFriendRequestUnreadCount() {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "updateFriendRequestUnreadCount db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        db.beginTransaction();
        SQLiteStatement stmt = db.compileStatement("UPDATE t_friend_request SET read_state = 1  \nwhere read_state = 0");
        stmt.executeUpdateDelete();
        stmt.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Updates the state of the request with that requestId; an unknown id changes nothing.
     */
    public void updateFriendRequestStatus(String requestId, FriendStatus status) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "updateFriendRequestStatus db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement stmt = db.compileStatement("UPDATE t_friend_request SET state = ? WHERE requestId = ?");
        stmt.bindLong(1, status.getValue());
        stmt.bindString(2, requestId);
        stmt.executeUpdateDelete();
        stmt.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * 好友请求未读数通知
     */
    public void friendRequestUnreadCountChanged(final int count) {
        TaskManager.getInstance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new Event.FriendRequestEvent(count));
            }
        });
    }

    /**
     * Asynchronous check against t_friends on the work handler; unlike isFriend(String), it does
     * not use or fill friendIdList.
     */
    public void isFriend(final String id, final SimpleResultCallback<Boolean> callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(isFiendRelationShip(id));
                }
            }
        });
    }

    /**
     * True when at least one t_friends row has this uid; false without a database.
     */
    private boolean isFiendRelationShip(String uid) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "isFiendRelationShip db is not init");
            return false;
        }
        boolean isFriend = false;
        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM t_friends WHERE uid = ?;", new String[]{uid});
        if (cursor.getCount() > 0) {
            isFriend = true;
        }
        cursor.close();
        return isFriend;
    }

    /**
     * Synchronous check against the cached id list, which is loaded from t_friends on first use.
     */
    public boolean isFriend(String uid) {
        return getFriendIdList().contains(uid);
    }

    /**
     * Loads the list once from t_friends and then returns the same object; later changes come from
     * the receive router or after unInit resets it. Returns null while there is no database and
     * nothing is loaded.
     */
    public List<String> getFriendIdList() {
        if (friendIdList == null) {
            if (taskDispatcher.getDbHelper() != null) {
                friendIdList = new ArrayList<>();
                SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
                Cursor cursor = db.rawQuery("SELECT uid FROM t_friends", null);
                while (cursor.moveToNext()) {
                    friendIdList.add(cursor.getString(0));
                }
                cursor.close();
            }
        }
        return friendIdList;
    }

    /**
     * True only for a friend whose both-friend flag is false. The flag is read from the cache, or
     * loaded from t_friends on a miss; when no row is found the key stays absent, get returns null
     * and the method returns false.
     */
    public boolean isFriendUnidirectional(String uid) {
        if (isFriend(uid)) {
            if (!bothFriendCache.containsKey(uid)) {
                Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery("SELECT is_both_friend FROM t_friends WHERE uid = ?;", new String[]{uid});
                while (cursor.moveToNext()) {
                    bothFriendCache.put(uid, cursor.getInt(0) == 1);
                }
                cursor.close();
            }
            return Boolean.FALSE.equals(bothFriendCache.get(uid));
        }
        return false;
    }

    /**
     * 获取自己和某个用户的好友关系
     */
    public void getFriendRelationShip(final String uid, final SimpleResultCallback<FriendRelationship> callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {

                    boolean isFriend = isFiendRelationShip(uid);
                    FriendRelationship friendRelationship = new FriendRelationship(isFriend);
                    StaffInfo staffInfo = UserTask.getInstance().getStaffInfoFromDB(uid);
                    friendRelationship.setStaffInfo(staffInfo);

                    if (isFriend) {
                        callback.onSuccess(friendRelationship);
                    } else {

                        // Only requests in the INVITED, ACCEPT or TIME_OUT state are found, so
                        // other states leave the relationship without status.
                        FriendRequestInfo requestInfo = getFriendRequestInfo(uid);
                        if (requestInfo != null) {
                            friendRelationship.setStatus(requestInfo.getState());
                            friendRelationship.setContent(requestInfo.getContent());
                            friendRelationship.setRequestId(requestInfo.getRequestId());
                        }
                        callback.onSuccess(friendRelationship);
                    }
                }
            }
        });
    }

    /**
     * Private so the only instance is the one held by SingleTonHolder.
     */
    private FriendTask() {
    }

    /**
     * The holder class is loaded, and the instance created, the first time this is called.
     */
    public static FriendTask getInstance() {
        return SingleTonHolder.sIns;
    }

    private static class SingleTonHolder {
        private static FriendTask sIns = new FriendTask();
    }
}

/*
 * Keeps the local staff directory in SQLite in step with the server, and answers staff,
 * star-contact, alias, robot and search queries from it. Server fetches write into t_staff,
 * t_deleted_user, t_fav_contact and t_robot; these are single staff, batch, diff, alias list and
 * star contacts. Reads map rows back to StaffInfo or SearchStaffInfo, with portrait URLs rewritten
 * by transferPortrait. Many reads are posted to the dispatcher's work handler and answered through
 * callbacks, while pushed update messages schedule a delayed diff sync that replaces any pending
 * one. Shared state is the star-contact version, the pending diff runnable, a lazily built
 * executive-id set and a per-user type memo; onInit must run before the observer lists exist.
 */
package cn.rongcloud.rce.lib;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import cn.rongcloud.common.manager.GlideLoadInfo;
import cn.rongcloud.common.manager.GlideManager;
import cn.rongcloud.common.manager.ThreadManager;
import cn.rongcloud.common.util.ReUtil;
import cn.rongcloud.rce.lib.db.DbHelper;
import cn.rongcloud.rce.lib.db.VersionHelper;
import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;
import cn.rongcloud.rce.lib.glide.GlideLoadUrlProvider;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.message.ApprovalMessage;
import cn.rongcloud.rce.lib.message.UpdateStatusMessage;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.FavContactInfo;
import cn.rongcloud.rce.lib.model.OrganizationPathInfo;
import cn.rongcloud.rce.lib.model.SearchPositionInfo;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.rce.lib.model.StaffAliasInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserBasicInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.rce.lib.model.internal.GsonBaseInfo;
import cn.rongcloud.rce.lib.model.internal.InternalAliasInfo;
import cn.rongcloud.rce.lib.model.internal.InternalFavContactListInfo;
import cn.rongcloud.rce.lib.model.internal.InternalStaffList;
import cn.rongcloud.rce.lib.model.internal.InternalUpdateResultInfo;
import cn.rongcloud.rce.lib.model.request.SearchKeywordBody;
import cn.rongcloud.rce.lib.model.response.SearchPositionRepo;
import cn.rongcloud.rce.lib.model.response.SearchStaffByPositionRepo;
import cn.rongcloud.rce.lib.model.response.SearchStaffKeywordRepo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;
import cn.rongcloud.rce.lib.utils.NetIsolationUtil;
import cn.rongcloud.rce.lib.utils.SearchUtils;
import com.google.gson.Gson;
import io.rong.common.RLog;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.greenrobot.eventbus.EventBus;




/**
 * Single instance reached through getInstance. The ITask hooks drive its life cycle: onInit,
 * onLoginSuccess, onPrepareSyncData, and relogin, inactivity and logout. taskDispatcher supplies
 * the database helper, the work handler and the HTTP client that nearly every method uses.
 */
public class UserTask extends ITask {

    private final String SUPER_ADMIN_ID = "fGpg5fuCsF2PWCD4uZ8Dzh";

    private static final String STAFF_EMAIL_SEARCH = "/staffs/search/email";
    private static final String STAFF_MOBILE_SEARCH = "/staffs/search/mobile";
    private static final String POSITION_SEARCH = "/misc/duty/search";
    public static final String STAFF_SEARCH = "/staffs/search";
    private static final String STAFF_SEARCH_BY_POSITION = "/staffs";

    private static final String STAFF_BATCH = "/staffs/batch";

    private static final String STAFF_UPDATE_ALIAS = "/userrelation/alias/%s";

    private static final String STAFF_UPDATE_PORTRAIT = "/staffs/%s/portrait";
    private static final String STAFF_INFO = "/staffs/%s";
    private static final String STAFF_DIFF = "/staffs/diff/%s";
    private static final String GET_STAR_CONTACT_LIST = "/userrelation/starcontacts";
    private static final String DELETE_STAR_CONTACT = "/userrelation/starcontacts/%s";
    private static final String GET_ALIAS_LIST = "/userrelation/alias";
    private static final String ADD_STAR_CONTACT = "/userrelation/starcontacts";
    private static final String USER_COMPLAIN = "/complaints";

    private static final String VISITOR_MODIFY_NAME = "/visitors/%s/name";
    private static final String USER_INFO = "/user/%s";

    /**
     * Last known star-contact version. onPrepareSyncData loads it from VersionHelper, each
     * successful star-contact fetch replaces it with the server's value, and a Fav_Contact_Updated
     * message sends it as the version parameter of the refetch.
     */
    private long starContactVersion;
    /**
     * The one diff sync waiting on the work handler. Every update message that finds the local
     * staff version older removes this runnable before posting a replacement, so messages arriving
     * during the wait replace the pending diff instead of adding a second one.
     */
    private Runnable userRunnable;
    /**
     * Cache of executive staff ids that are not friends; null means not built yet.
     * getAllExecutiveIdsFromDb fills it, refreshExecutiveIds removes single ids from it, and
     * clearExecutiveIds resets it to null so the next read rebuilds it.
     */
    private TreeSet<String> executiveIdSet;
    /**
     * Memo of the int_p1 column per user id, filled by getUserType; a user with no t_staff row is
     * stored as 0. It is emptied together with the executive cache.
     */
    private Map<String, Integer> userTypeMap;

    /**
     * Holder idiom: sIns is created when SingleTonHolder is first initialised, which happens on
     * the first getInstance call, and the JVM runs class initialisation once even when several
     * threads race.
     */
    private static class SingleTonHolder {
        private static UserTask sIns = new UserTask();
    }

    /**
     * Only userTypeMap is created here; both observer lists stay null until onInit.
     */
    private UserTask() {
        userTypeMap = new HashMap<>();
    }

    public static UserTask getInstance() {
        return SingleTonHolder.sIns;
    }

    /**
     * Receives the freshly fetched StaffInfo after a Staff_Updated message has caused that staff
     * to be refetched from the server and saved.
     */
    public interface StaffChangedObserver extends ITaskObserver {
        void onChanged(StaffInfo staffInfo);
    }

    private List<StaffChangedObserver> staffChangedObservers;

    /**
     * Called with no data after a Fav_Contact_Updated refetch answers true, or whenever
     * onStarContactChanged is invoked; listeners reread the list themselves, for example through
     * getStarContactList.
     */
    public interface StarContactChangedObserver extends ITaskObserver {
        void onStarContactChanged();
    }

    private List<StarContactChangedObserver> starContactChangedObservers;

    @Override
    public void onInit(Context ctx, final TaskDispatcher dispatcher) {
        super.onInit(ctx, dispatcher);
        starContactChangedObservers = new ArrayList<>();
        staffChangedObservers = new ArrayList<>();
        // Returning true consumes the message. Status-update commands and approval messages are
        // handled here; any other content returns false untouched.
        IMTask.getInstance().addReceiveMessageRouter(new IMTask.ReceiveMessageRouter() {
            @Override
            public boolean onReceived(final Message message, int left, boolean hasPackage, boolean offline) {
                if (message.getContent() instanceof UpdateStatusMessage) {
                    UpdateStatusMessage statusMessage = (UpdateStatusMessage) message.getContent();
                    // The three handled commands share one pattern: read the stored STAFF version
                    // and, if it is older than the message's sent time, schedule a delayed diff
                    // followed by an alias refresh. Staff_Updated also refetches the named staff
                    // first, and Fav_Contact_Updated also refetches the star-contact list.
                    switch (statusMessage.getCommandType()) {
                        case Staff_Updated:
                            // Refetches the changed staff, which also saves it locally with its
                            // alias. The fresh record then goes to
                            // taskDispatcher.updateCurrentUserInfo and to every registered staff
                            // observer.
                            getStaffInfoFromServer(statusMessage.getId(), new SimpleResultCallback<StaffInfo>() {
                                @Override
                                public void onSuccessOnUiThread(StaffInfo staffInfo) {
                                    taskDispatcher.updateCurrentUserInfo(staffInfo);
                                    for (StaffChangedObserver observer : staffChangedObservers) {
                                        observer.onChanged(staffInfo);
                                    }
                                }
                            });
                            // The stored STAFF version is read on the work handler and delivered
                            // through onSuccessOnUiThread, where the decision to sync is made.
                            VersionHelper.getVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.STAFF, taskDispatcher.getWorkHandler(), new SimpleResultCallback<Long>() {
                                @Override
                                public void onSuccessOnUiThread(Long aLong) {
                                    final long dbVersion = aLong.longValue();
                                    // A sync is scheduled only when the stored version is older
                                    // than the push, so a message already covered by the last diff
                                    // does nothing. Example: stored 1000 and sentTime 1500
                                    // schedules a diff from 1000; stored 1500 or more skips it.
                                    if (dbVersion < message.getSentTime()) {
                                        // nextInt(300) yields 0 to 299. Multiplied by 1000 when
                                        // posted, this becomes a wait of 0 to 299000 ms, just
                                        // under five minutes.
                                        int msec = new Random().nextInt(300);
                                        // The previous runnable is removed before the field is
                                        // overwritten. Without this, each message would queue its
                                        // own diff and the same changes would be requested several
                                        // times.
                                        if (userRunnable != null) {
                                            taskDispatcher.getWorkHandler().removeCallbacks(userRunnable);
                                        }
                                        userRunnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                // The diff starts from the version read above. On
                                                // success the alias list is refreshed from its own
                                                // STAFF_ALIAS version. The empty onSuccess needs no
                                                // body, because getStaffAliasListFromServer itself
                                                // writes the aliases to t_staff and to the IM user
                                                // cache.
                                                diffStaff(dbVersion, new Callback<List<StaffInfo>>() {
                                                    @Override
                                                    public void onSuccess(List<StaffInfo> staffInfos) {
                                                        VersionHelper.getVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.STAFF_ALIAS, taskDispatcher.getWorkHandler(), new SimpleResultCallback<Long>() {
                                                            @Override
                                                            public void onSuccessOnUiThread(Long aLong) {
                                                                long aliasVersion = aLong.longValue();
                                                                getStaffAliasListFromServer(aliasVersion, new Callback<List<StaffAliasInfo>>() {
                                                                    @Override
                                                                    public void onSuccess(List<StaffAliasInfo> staffAliasInfos) {

                                                                    }

                                                                    @Override
                                                                    public void onFail(RceErrorCode errorCode) {
                                                                        RceLog.e(TAG, "get staff alias failed errorCode : " + errorCode.getValue());
                                                                    }
                                                                });
                                                            }
                                                        });
                                                    }

                                                    @Override
                                                    public void onFail(RceErrorCode errorCode) {
                                                        RceLog.e(TAG, "diffStaff failed errorCode : " + errorCode.getValue());
                                                    }
                                                });
                                            }
                                        };
                                        // msec holds whole seconds here; the factor 1000 turns
                                        // them into the milliseconds postDelayed expects.
                                        taskDispatcher.getWorkHandler().postDelayed(userRunnable, msec * 1000);
                                    }
                                }
                            });
                            break;
                        // Same delayed diff as Staff_Updated, without a single-staff refetch. When
                        // the database helper is missing, the message is still consumed but
                        // nothing is done.
                        case Depart_Member_Updated:
                            if (taskDispatcher.getDbHelper() == null) {
                                RceLog.e(TAG, "Depart_Member_Updated db is not init");
                                //数据库还没有初始化好 不处理
                                return true;
                            }
                            VersionHelper.getVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.STAFF, taskDispatcher.getWorkHandler(), new SimpleResultCallback<Long>() {
                                @Override
                                public void onSuccessOnUiThread(Long aLong) {
                                    final long dbVersion = aLong.longValue();
                                    if (dbVersion < message.getSentTime()) {
                                        int msec = new Random().nextInt(300);
                                        if (userRunnable != null) {
                                            taskDispatcher.getWorkHandler().removeCallbacks(userRunnable);
                                        }
                                        userRunnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                diffStaff(dbVersion, new Callback<List<StaffInfo>>() {
                                                    @Override
                                                    public void onSuccess(List<StaffInfo> staffInfos) {
                                                        VersionHelper.getVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.STAFF_ALIAS, taskDispatcher.getWorkHandler(), new SimpleResultCallback<Long>() {
                                                            @Override
                                                            public void onSuccessOnUiThread(Long aLong) {
                                                                long aliasVersion = aLong.longValue();
                                                                getStaffAliasListFromServer(aliasVersion, new Callback<List<StaffAliasInfo>>() {
                                                                    @Override
                                                                    public void onSuccess(List<StaffAliasInfo> staffAliasInfos) {

                                                                    }

                                                                    @Override
                                                                    public void onFail(RceErrorCode errorCode) {
                                                                        RceLog.e(TAG, "get staff alias failed errorCode : " + errorCode.getValue());
                                                                    }
                                                                });
                                                            }
                                                        });
                                                    }

                                                    @Override
                                                    public void onFail(RceErrorCode errorCode) {
                                                        RceLog.e(TAG, "diffStaff failed errorCode : " + errorCode.getValue());
                                                    }
                                                });
                                            }
                                        };
                                        taskDispatcher.getWorkHandler().postDelayed(userRunnable, msec * 1000);
                                    }
                                }
                            });
                            break;
                        // Refetches star contacts from starContactVersion, notifies the
                        // star-contact observers when that fetch answers true, and then schedules
                        // the same staff diff as the other two cases.
                        case Fav_Contact_Updated:
                            getStarContactListFromServer(starContactVersion, new BooleanResultCallback() {
                                @Override
                                public void onTrueOnUiThread() {
                                    for (StarContactChangedObserver observer : starContactChangedObservers) {
                                        observer.onStarContactChanged();
                                    }
                                }
                            });
                            VersionHelper.getVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.STAFF, taskDispatcher.getWorkHandler(), new SimpleResultCallback<Long>() {
                                @Override
                                public void onSuccessOnUiThread(Long aLong) {
                                    final long dbVersion = aLong.longValue();
                                    if (dbVersion < message.getSentTime()) {
                                        int msec = new Random().nextInt(300);
                                        if (userRunnable != null) {
                                            taskDispatcher.getWorkHandler().removeCallbacks(userRunnable);
                                        }
                                        userRunnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                diffStaff(dbVersion, new Callback<List<StaffInfo>>() {
                                                    @Override
                                                    public void onSuccess(List<StaffInfo> staffInfos) {
                                                        VersionHelper.getVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.STAFF_ALIAS, taskDispatcher.getWorkHandler(), new SimpleResultCallback<Long>() {
                                                            @Override
                                                            public void onSuccessOnUiThread(Long aLong) {
                                                                long aliasVersion = aLong.longValue();
                                                                getStaffAliasListFromServer(aliasVersion, new Callback<List<StaffAliasInfo>>() {
                                                                    @Override
                                                                    public void onSuccess(List<StaffAliasInfo> staffAliasInfos) {

                                                                    }

                                                                    @Override
                                                                    public void onFail(RceErrorCode errorCode) {
                                                                        RceLog.e(TAG, "get staff alias failed errorCode : " + errorCode.getValue());
                                                                    }
                                                                });
                                                            }
                                                        });
                                                    }

                                                    @Override
                                                    public void onFail(RceErrorCode errorCode) {
                                                        RceLog.e(TAG, "diffStaff failed errorCode : " + errorCode.getValue());
                                                    }
                                                });
                                            }
                                        };
                                        taskDispatcher.getWorkHandler().postDelayed(userRunnable, msec * 1000);
                                    }
                                }
                            });
                            break;
                        default:
                            break;
                    }
                    // The message is consumed even for command types the switch leaves to its
                    // default branch.
                    return true;
                }
                // An approval message only makes sure the sender's profile is cached. A t_robot
                // miss starts a server fetch whose result is saved; the null callback is allowed
                // there.
                if (message.getContent() instanceof ApprovalMessage) {
                    if (getRobotUserInfoFromDb(message.getSenderUserId()) == null) {
                        getRobotUserInfoFromServer(message.getSenderUserId(), null);
                    }
                    return true;
                }
                return false;
            }
        });
        // Finds a portrait for a user id in the IM user cache. A usable cached URI is returned at
        // once. Otherwise a server fetch is started on a worker thread and null is returned; that
        // fetch refreshes the cache, so a later load of the same id can succeed.
        RceGlideManager.getInstance().setGlideLoadUrlProvider(new GlideLoadUrlProvider() {
            @Override
            public GlideLoadInfo getPortraitUrl(Context context, final ImageView imageView, final String id) {
                RceLog.e(TAG, "call getPortraitUrl,id:" + id);
                // Empty ids and the literal text "null" are rejected before any cache lookup.
                if (TextUtils.isEmpty(id) || "null".equals(id)) {
                    return null;
                }
                final UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(id);
                if (userInfo != null && userInfo.getPortraitUri() != null && !TextUtils.isEmpty(userInfo.getPortraitUri().toString())) {
                    String localPath = userInfo.getPortraitUri().toString();
                    // A cached URI counts only if it is a URL. A file URL must also exist on disk,
                    // while any other URL is used as it is. A file that no longer exists falls
                    // through to the server fetch below.
                    if (GlideManager.getInstance().isUrl(localPath)) {
                        if (GlideManager.getInstance().isFile(localPath)) {
                            if (GlideManager.getInstance().fileIsExists(localPath)) {
                                return new GlideLoadInfo(localPath);
                            }
                        } else {
                            return new GlideLoadInfo(userInfo.getPortraitUri().toString());
                        }
                    }
                }
                // 本地没有可用头像时，从服务器拉取员工信息并刷新缓存
                ThreadManager.getInstance().runOnWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        getStaffInfoFromServer(id, new SimpleResultCallback<StaffInfo>() {
                            @Override
                            public void onSuccessOnUiThread(final StaffInfo staffInfo) {
                                // When the server has no portrait URL, a default avatar is
                                // generated from name and id, and its local path becomes the
                                // portrait; otherwise the server URL is used. In both branches an
                                // existing cache entry only has its portrait replaced, while a
                                // missing entry is created with name and alias.
                                if (staffInfo != null) {
                                    if (TextUtils.isEmpty(staffInfo.getPortraitUrl())) {
                                        DefaultPortraitGenerate.generateDefaultAvatarAsync(staffInfo.getName(), staffInfo.getUserId(), new DefaultPortraitGenerate.PortraitResultCallback() {
                                            @Override
                                            public void onPortraitUriOnUiThread(String localPortraitPath) {
                                                UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(staffInfo.getUserId());
                                                if(userInfo == null){
                                                    userInfo = new UserInfo(staffInfo.getUserId(), staffInfo.getName(), Uri.parse(localPortraitPath));
                                                    userInfo.setAlias(staffInfo.getAlias() == null ? "" : staffInfo.getAlias());
                                                }else{
                                                    userInfo.setPortraitUri(Uri.parse(localPortraitPath));
                                                }
                                                RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
                                            }
                                        });
                                    } else {
                                        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(staffInfo.getUserId());
                                        if(userInfo == null){
                                            userInfo = new UserInfo(staffInfo.getUserId(), staffInfo.getName(), Uri.parse(staffInfo.getPortraitUrl()));
                                            userInfo.setAlias(staffInfo.getAlias() == null ? "" : staffInfo.getAlias());
                                        }else{
                                            userInfo.setPortraitUri(Uri.parse(staffInfo.getPortraitUrl()));
                                        }
                                        RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
                                    }
                                }
                            }
                        });
                    }
                });
                return null;
            }
        });

        // Rewrites a URL passed to this router by the same isolation rule that
        // transferPortraitBase applies to stored portrait URLs, so both kinds of URL are treated
        // alike.
        RceGlideManager.getInstance().setOnRceLoadingRouter(new RceGlideManager.OnRceLoadingRouter() {
            @Override
            public String onRceLoadingBefore(String url) {
                // 先判断是否是一个网络地址，如果不是则不处理
                if (!GlideManager.getInstance().isHttpStart(url)) {
                    return url;
                }
                // 检测是否是 IM 的网络地址
                NetIsolationUtil.IsolationResult isIMIsolationResult = NetIsolationUtil.isIMIsolationDetection(url);
                if (!isIMIsolationResult.isIntercept()) {
                    // 返回可供 Glide 直接加载的网络地址
                    return isIMIsolationResult.getUrl();
                }
                // 若地址不属于上述情况，则按原来的 url 进行加载
                return url;
            }
        });
    }

    @Override
    public void onLoginSuccess(final String token, final StaffInfo myInfo) {
        if (myInfo != null) {
            updateOrInsertStaff(myInfo);
        }
    }

    @Override
    public void onPrepareSyncData(final UserType curUserType, final SyncDataResultCallback callback) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "onPrepareSyncData db is not init");
            EventBus.getDefault().post(new Event.SyncCompleteEvent(Event.SyncCompleteEvent.DataType.DATA_STAFF, false));
            taskDispatcher.handleSyncResult(callback, this, 0L, RceErrorCode.UNKNOWN);
            return;
        }
        VersionHelper.getVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.STAR_STAFF, taskDispatcher.getWorkHandler(), new SimpleResultCallback<Long>() {
            @Override
            public void onSuccessOnUiThread(Long aLong) {
                // Kept in the field. On success, getStarContactListFromServer overwrites it with
                // the server's version before calling back, so the version reported to
                // handleSyncResult is the new one.
                starContactVersion = aLong.longValue();
                getStarContactListFromServer(starContactVersion, new Callback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        taskDispatcher.handleSyncResult(callback, UserTask.this, starContactVersion, RceErrorCode.SUCCESS);
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {
                        taskDispatcher.handleSyncResult(callback, UserTask.this, starContactVersion, errorCode);
                    }
                });
            }
        });
    }

    @Override
    protected void onReLogin(ReLoginType reLoginType) {
        clearExecutiveIds();
        super.onReLogin(reLoginType);
    }

    @Override
    protected void onInactive() {
        clearExecutiveIds();
        super.onInactive();
    }

    @Override
    protected void onLogout() {
        clearExecutiveIds();
        super.onLogout();
    }

    /**
     * Deletes each listed staff through deleteStaffById, one transaction per staff; null or empty
     * input does nothing.
     */
    private void deleteStaffs(List<StaffInfo> staffInfos) {
        if (staffInfos == null || staffInfos.size() == 0) {
            return;
        }
        for (StaffInfo staff : staffInfos) {
            deleteStaffById(staff.getUserId());
        }
    }

    /**
     * Removes every local trace of one staff: the t_staff row, its star-contact mark, group
     * memberships, the conversation whose cid equals the id, and organisation memberships. All
     * five statements bind the same id and are marked successful together at the end.
     */
    private void deleteStaffById(String staffId) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "deleteStaff db is not init");
            return;
        }
        if (TextUtils.isEmpty(staffId)) {
            return;
        }
        String[] sqls = new String[]{
                "DELETE FROM t_staff WHERE uid = ?"
                , "DELETE FROM t_fav_contact WHERE contact_id = ?"
                , "DELETE FROM t_group_member WHERE staff_id = ?"
                , "DELETE FROM t_conversation WHERE cid = ?"
                , "DELETE FROM t_organization_member WHERE member_id = ?"
        };
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        for (String sql : sqls) {
            SQLiteStatement statement = db.compileStatement(sql);
            statement.bindString(1, staffId);
            statement.executeUpdateDelete();
            statement.close();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Asynchronous form: the id is checked on the caller's thread, and deleteStaffById then runs
     * on the work handler.
     */
    private void deleteStaff(final String staffId) {
        if (TextUtils.isEmpty(staffId)) {
            return;
        }
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                deleteStaffById(staffId);
            }
        });
    }

    /**
     * Predicate for star-contact reads; returning true keeps the staff in the result.
     */
    public interface Filter {
        boolean filter(StaffInfo staffInfo);
}
//userId, userType

    /**
     * 获取通讯录星标人列表
     */
    public void getStarContactListFromServer(long version, final Callback<Boolean> callback) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getStarContactListFromServer db is not init");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("version", version + "");
        taskDispatcher.getHttpClientHelper().get("/userrelation/starcontacts", params, new HttpClientHelper.Callback<InternalFavContactListInfo>() {
            @Override
            public void onSuccess(InternalFavContactListInfo internalFavContactListInfo) {
                if (internalFavContactListInfo != null) {
                    starContactVersion = internalFavContactListInfo.getVersion();
                    if (internalFavContactListInfo.getData() != null) {
                        saveStarContactListToDB(internalFavContactListInfo.getData());
                    }
                    VersionHelper.setVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.STAR_STAFF, starContactVersion);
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
     * 从数据库获取星标联系人列表
     */
    public void getStarContactList(final SimpleResultCallback<List<StaffInfo>> callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                List<StaffInfo> staffInfoList = getStarContactListFromDB(null);
                if (callback != null) {
                    callback.onSuccess(transferPortraits(staffInfoList));
                }
            }
        });
    }

    /**
     * Rewrites both portrait URLs of the given object in place and returns that same object; null
     * in, null out. A null or empty URL becomes an empty string.
     */
    private StaffInfo transferPortrait(StaffInfo staffInfo) {
        if (staffInfo == null) return null;
        String portrait = staffInfo.getPortraitUrl();
        String portraitBig = staffInfo.getPortraitBigUrl();
        portrait = transferPortraitBase(portrait);
        portraitBig = transferPortraitBase(portraitBig);
        staffInfo.setPortraitUrl(portrait);
        staffInfo.setPortraitBigUrl(portraitBig);
        return staffInfo;
    }

    /**
     * Applies transferPortrait to each non-null element in place and returns the same list, or
     * null for null input.
     */
    private List<StaffInfo> transferPortraits(List<StaffInfo> staffInfoList) {
        if (staffInfoList != null && !staffInfoList.isEmpty()) {
            for (int i = 0; i < staffInfoList.size(); i++) {
                StaffInfo data = staffInfoList.get(i);
                if (data != null) {
                    transferPortrait(data);
                }
            }
        }
        return staffInfoList;
    }

    /**
     * Passes a portrait URL through the IM isolation check. When the check does not intercept, its
     * returned URL replaces the input; when it does intercept, the input is kept. Null or empty
     * input gives an empty string.
     */
    private String transferPortraitBase(String portrait) {
        if (portrait == null || portrait.isEmpty()) return "";

        NetIsolationUtil.IsolationResult result = NetIsolationUtil.isIMIsolationDetection(portrait);
        boolean isIntercept = result.isIntercept();
        if (!isIntercept) portrait = result.getUrl();
        return portrait;
    }

    /**
     * 查询星标联系人列表 支持过滤
     */
    public void getStarContactList(final SimpleResultCallback<List<StaffInfo>> callback, final Filter filter) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                List<StaffInfo> staffInfoList = getStarContactListFromDB(filter);
                if (callback != null) {
                    callback.onSuccess(transferPortraits(staffInfoList));
                }
            }
        });
    }

    /**
     * 是否为星标联系人
     */
    public void isStarContact(final String uid, final BooleanResultCallback callback) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "isStarContact db is not init");
            return;
        }
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
                boolean isStarContact;
                Cursor cursor = db.rawQuery("SELECT * FROM t_fav_contact WHERE contact_id = ?;", new String[]{uid});
                isStarContact = cursor.getCount() > 0;
                cursor.close();
                if (callback != null) {
                    callback.onSuccess(isStarContact);
                }
            }
        });
    }

    /**
     * An empty id throws IllegalArgumentException at once, on the caller's thread. Otherwise the
     * row is read on the work handler, and the callback may receive null when uid is not starred
     * or has no t_staff row.
     */
    public void getStarContact(final String contactId, final SimpleResultCallback<StaffInfo> callback) {
        if (TextUtils.isEmpty(contactId)) {
            throw new IllegalArgumentException("contact : " + contactId);
        }

        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                StaffInfo staffInfo = getStarContactFromDB(contactId);
                if (callback != null) {
                    transferPortrait(staffInfo);
                    callback.onSuccess(staffInfo);
                }
            }
        });
    }

    /**
     * 发起请求获取好友别名列表
     */
    public void getStaffAliasListFromServer(Long version, final Callback<List<StaffAliasInfo>> callback) {
        if (taskDispatcher == null || taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getStaffAliasListFromServer db is not init");
            if (callback != null) {
                callback.onFail(RceErrorCode.UNKNOWN);
            }
            return;
        }

        Map<String, String> params = new HashMap<>();
        if (version != null) {
            params.put("version", version + "");
        }
        taskDispatcher.getHttpClientHelper().get("/userrelation/alias", params, new HttpClientHelper.Callback<InternalAliasInfo>() {
            @Override
            public void onSuccess(InternalAliasInfo internalAliasInfo) {
                if (internalAliasInfo != null) {
                    List<StaffAliasInfo> staffAliasInfoList = internalAliasInfo.getStaffAliasInfoList();
                    updateStaffAliasToDB(staffAliasInfoList);
                    updateStaffAliasToChatsList(staffAliasInfoList);
                    VersionHelper.setVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.STAFF_ALIAS, internalAliasInfo.getVersion());
                    if (callback != null) {
                        callback.onSuccess(staffAliasInfoList);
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

    // 更新会话列表中的别名信息
    private void updateStaffAliasToChatsList(List<StaffAliasInfo> staffAliasInfoList) {
        // Each alias triggers getStaffInfo, which answers from t_staff when the stored row has a
        // name and asks the server otherwise. The refreshed IM entry takes its portrait from
        // DefaultPortraitGenerate.generateDefaultAvatar(staffInfo), passed through
        // transferPortraitBase.
        if (staffAliasInfoList != null && staffAliasInfoList.size() != 0) {
            for (StaffAliasInfo aliasInfo : staffAliasInfoList) {
                UserTask.getInstance().getStaffInfo(aliasInfo.getId(), new SimpleResultCallback<StaffInfo>() {
                    @Override
                    public void onSuccessOnUiThread(StaffInfo staffInfo) {
                        Uri defaultPortraitUri = Uri.parse(DefaultPortraitGenerate.generateDefaultAvatar(staffInfo));
                        UserInfo userInfo = new UserInfo(staffInfo.getUserId(), staffInfo.getName(), Uri.parse(transferPortraitBase(defaultPortraitUri.toString())));
                        userInfo.setAlias(staffInfo.getAlias() == null ? "" : staffInfo.getAlias());
                        IMTask.IMKitApi.refreshUserInfoCache(userInfo);
                    }
                });
            }
        }
    }

    /**
     * Updates the alias text and its two search keys on existing t_staff rows, all in one
     * transaction. Ids without a row change nothing, entries with a null id are skipped, and a
     * null or empty list returns before the transaction opens.
     */
    private void updateStaffAliasToDB(List<StaffAliasInfo> staffAliasInfoList) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "updateStaffAliasToDB db is not init");
            return;
        }
        if (staffAliasInfoList == null || staffAliasInfoList.size() == 0) return;
        SQLiteDatabase database = taskDispatcher.getDbHelper().getWritableDatabase();
        database.beginTransaction();
        SQLiteStatement st = database.compileStatement("UPDATE t_staff SET alias = ?, alias_pinyin_initial = ?, alias_pinyin_full = ?  where uid = ? ");
        for (StaffAliasInfo staffAliasInfo : staffAliasInfoList) {
            if (staffAliasInfo.getId() == null) continue;
            st.clearBindings();
            st.bindString(1, staffAliasInfo.getAlias());
            // 兼容服务器没有返回Keyword字段的情况，使用Alias生成对应Keyword
            st.bindString(2, TextUtils.isEmpty(staffAliasInfo.getAlias_keyword_initial()) ? SearchUtils.initialSearchableString(staffAliasInfo.getAlias()) : staffAliasInfo.getAlias_keyword_initial());
            st.bindString(3, TextUtils.isEmpty(staffAliasInfo.getAlias_keyword_full()) ? SearchUtils.fullSearchableString(staffAliasInfo.getAlias()) : staffAliasInfo.getAlias_keyword_full());
            st.bindString(4, staffAliasInfo.getId());
            st.executeUpdateDelete();
        }
        st.close();
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Reads one starred staff with its department name. The WHERE on t_fav_contact makes the left
     * join act as a match, so a staff who is not starred gives null.
     */
    private StaffInfo getStarContactFromDB(String uid) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getStarContactFromDB db is not init");
            return null;
        }
        String sql = "SELECT t_staff.uid,\n" +
                "       t_staff.email,\n" +
                "       t_staff.name,\n" +
                "       t_staff.mobile,\n" +
                "       t_staff.tel,\n" +
                "       t_staff.portrait_url,\n" +
                "       t_staff.depart_id,\n" +
                "       t_staff.duty,\n" +
                "       t_depart.name,\n" +
                "       t_staff.alias\n" +
                "FROM t_staff\n" +
                "LEFT JOIN t_depart ON t_staff.depart_id = t_depart.uid\n" +
                "LEFT JOIN t_fav_contact ON t_staff.uid = t_fav_contact.contact_id\n" +
                "WHERE t_fav_contact.contact_id = ? ";
        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[] {uid});
        StaffInfo staffInfo = null;
        if (cursor.moveToFirst()) {
            staffInfo = new StaffInfo();
            staffInfo.setId(cursor.getString(0));
            staffInfo.setEmail(cursor.getString(1));
            staffInfo.setName(cursor.getString(2));
            staffInfo.setMobile(cursor.getString(3));
            staffInfo.setTel(cursor.getString(4));
            staffInfo.setPortraitUrl(cursor.getString(5));
            staffInfo.setDepartmentId(cursor.getString(6));
            staffInfo.setDuty(cursor.getString(7));
            staffInfo.setDepartmentName(cursor.getString(8));
            staffInfo.setAlias(cursor.getString(9));
        }
        cursor.close();
        transferPortrait(staffInfo);
        return staffInfo;
    }

    /**
     * Lists every starred staff who has a t_staff row, most recent update_dt first, with
     * department name and path. Column positions follow the SELECT order: index 11 is
     * executive_level and index 12 is user_type.
     */
    private List<StaffInfo> getStarContactListFromDB(Filter filter) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getStarContactListFromDB db is not init");
            return null;
        }
        String sql = "SELECT t_staff.uid,\n" +
                "       t_staff.email,\n" +
                "       t_staff.name,\n" +
                "       t_staff.mobile,\n" +
                "       t_staff.tel,\n" +
                "       t_staff.portrait_url,\n" +
                "       t_staff.depart_id,\n" +
                "       t_staff.duty,\n" +
                "       t_depart.name,\n" +
                "       t_depart.depart_path, \n" +
                "       t_staff.alias,\n" +
                "       t_staff.executive_level,\n" +
                "       t_staff.user_type\n" +
                "FROM t_staff\n" +
                "LEFT JOIN t_depart ON t_staff.depart_id = t_depart.uid\n" +
                "LEFT JOIN t_fav_contact ON t_staff.uid = t_fav_contact.contact_id\n" +
                "WHERE t_staff.uid IN\n" +
                "    ( SELECT t_fav_contact.contact_id FROM t_fav_contact )\n" +
                "ORDER BY t_fav_contact.update_dt DESC";
        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[0]);
        List<StaffInfo> staffInfoList = new ArrayList<>();
        while (cursor.moveToNext()) {
            StaffInfo staffInfo = new StaffInfo();
            staffInfo.setId(cursor.getString(0));
            staffInfo.setEmail(cursor.getString(1));
            staffInfo.setName(cursor.getString(2));
            staffInfo.setMobile(cursor.getString(3));
            staffInfo.setTel(cursor.getString(4));
            staffInfo.setPortraitUrl(cursor.getString(5));
            staffInfo.setDepartmentId(cursor.getString(6));
            staffInfo.setDuty(cursor.getString(7));
            staffInfo.setDepartmentName(cursor.getString(8));
            staffInfo.setDepartPath(cursor.getString(9));
            staffInfo.setAlias(cursor.getString(10));
            staffInfo.setExecutive(cursor.getInt(11) == 1); //是否为高管
            staffInfo.setUserType(UserType.valueOf(cursor.getInt(12)));
            if (filter == null || (filter != null && filter.filter(staffInfo))) {
                staffInfoList.add(staffInfo);
            }
        }
        cursor.close();
        transferPortraits(staffInfoList);
        return staffInfoList;
    }

    /**
     * Makes t_fav_contact match the given list. Each entry is inserted or replaced with its create
     * and update times, then every contact not in the list is deleted in a second transaction. An
     * empty list deletes all rows. Example: stored {a, b, c} and list [a, d] end as stored {a, d}.
     */
    private void saveStarContactListToDB(List<FavContactInfo> favContactInfoList) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "saveStarContactListToDB db is not init");
            return;
        }
        List<String> contactIdList = new ArrayList<>();
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        String sql = "INSERT OR REPLACE INTO t_fav_contact (contact_id, create_dt, update_dt) VALUES (?, ?, ?)";
        SQLiteStatement st = db.compileStatement(sql);
        for (FavContactInfo info : favContactInfoList) {
            contactIdList.add(info.getId());
            st.clearBindings();
            st.bindString(1, info.getId());
            st.bindLong(2, info.getCreate_dt());
            st.bindLong(3, info.getUpdate_dt());
            st.executeInsert();
        }
        st.close();
        db.setTransactionSuccessful();
        db.endTransaction();

        String deleteSql;
        if (contactIdList.size() > 0) {
            // For ids a and b this builds DELETE FROM t_fav_contact WHERE contact_id NOT IN ('a',
            // 'b').
            deleteSql = "DELETE FROM t_fav_contact WHERE contact_id NOT IN (";
            for (int i = 0; i < contactIdList.size(); i++) {
                // 转义单引号，避免拼接 SQL 出错
                String contactId = String.valueOf(contactIdList.get(i)).replace("'", "''");
                if (i == contactIdList.size() - 1) {
                    deleteSql = deleteSql + "'" + contactId + "')";
                } else {
                    deleteSql = deleteSql + "'" + contactId + "', ";
                }
            }
        } else {
            deleteSql = "DELETE FROM t_fav_contact";
        }

        db.beginTransaction();
        db.execSQL(deleteSql);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * 获取全体高管ID集合
     */
    public void getAllExecutiveIds(final SimpleResultCallback<TreeSet<String>> callback) {
        if (executiveIdSet == null) {
            taskDispatcher.getWorkHandler().post(new Runnable() {
                @Override
                public void run() {
                    getAllExecutiveIdsFromDb();
                    callback.onSuccess(executiveIdSet);
                }
            });
        } else {
            callback.onSuccess(executiveIdSet);
        }
    }

    /**
     * Builds the cache once: every t_staff uid with executive_level 1, minus the current friend
     * ids. Later calls return the same set until clearExecutiveIds. The set is assigned before the
     * database check, so a missing database caches an empty set. A query error is logged and keeps
     * whatever ids were already added.
     */
    public TreeSet<String> getAllExecutiveIdsFromDb() {
        if (executiveIdSet == null) {
            executiveIdSet = new TreeSet<>();
            if (taskDispatcher.getDbHelper() == null) {
                RceLog.e(TAG, "getAllExecutiveIdsFromDb db is not init");
                return executiveIdSet;
            }
            try {
                SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
                Cursor cursor = db.rawQuery("SELECT uid FROM t_staff WHERE executive_level = 1", null);
                List<String> friendIdList = FriendTask.getInstance().getFriendIdList();
                String id;
                while (cursor.moveToNext()) {
                    id = cursor.getString(0);
                    if (friendIdList != null && friendIdList.contains(id)) {
                        continue;
                    }
                    executiveIdSet.add(id);
                }
            } catch (Exception e) {
                RceLog.e(TAG, "getAllExecutiveIdsFromDb : " + e.getMessage());
            }
        }
        return executiveIdSet;
    }

    /**
     * 根据好友请求更新高管ID列表
     */
    public boolean refreshExecutiveIds(String friendId) {
        if (executiveIdSet != null) {
            return executiveIdSet.remove(friendId);
        }
        return false;
    }

    /**
     * Resetting to null, not just emptying, is what makes the next getAllExecutiveIdsFromDb
     * rebuild from the database.
     */
    private void clearExecutiveIds() {
        if (executiveIdSet != null) {
            executiveIdSet.clear();
            executiveIdSet = null;
        }
        userTypeMap.clear();
    }

	/**
	 * Writes the new company id and the server version into the existing t_staff row; if no row
	 * exists, nothing changes.
	 */
	private void updateStaffCompanyId(final String userId,
			final String companyId, final int version) {
		if (taskDispatcher.getDbHelper() == null) {
			RceLog.e(TAG, "updateStaffCompanyId db is not init");
			return;
		}

		SQLiteDatabase database = taskDispatcher.getDbHelper()
				.getWritableDatabase();
		database.beginTransaction();
		SQLiteStatement stmt = database.compileStatement("UPDATE "
				+ "t_staff"
				+ " SET company_id = ?, version = ?  where uid = ? ");
		stmt.bindString(1, companyId);
		stmt.bindLong(2, version);
		stmt.bindString(3, userId);
		stmt.executeUpdateDelete();
		stmt.close();
		database.setTransactionSuccessful();
		database.endTransaction();
	}

	/**
	 * Writes both portrait URLs and the server version for one staff row in its own transaction.
	 */
	public void updateStaffPortraitToLocal(final String userId,
			final String portraitUrl, final String portraitBigUrl,
			Long version) {
		if (taskDispatcher.getDbHelper() == null) {
			RceLog.e(TAG, "updateStaffPortrait db is not init");
			return;
		}
		SQLiteDatabase database = taskDispatcher.getDbHelper()
				.getWritableDatabase();
		database.beginTransaction();
		SQLiteStatement stmt = database.compileStatement("UPDATE "
				+ "t_staff"
				+ " SET portrait_url = ?, portrait_big_url = ?, version = ?  where uid = ? ");
		stmt.bindString(1, portraitUrl);
		stmt.bindString(2, portraitBigUrl);
		stmt.bindLong(3, version);
		stmt.bindString(4, userId);
		stmt.executeUpdateDelete();
		stmt.close();
		database.setTransactionSuccessful();
		database.endTransaction();
	}

	/**
	 * Inserts or replaces the full t_staff row of one staff. Optional text fields are bound only
	 * when non-null, and an empty department id is stored as "0". Missing search keys are derived
	 * from name, alias or duty by SearchUtils. Any exception is logged. setTransactionSuccessful
	 * runs only after executeInsert, so a failed write is not committed.
	 */
	private void saveStaffInfoToDb(final StaffInfo staffinfo) {
		if (taskDispatcher.getDbHelper() == null) {
			RceLog.e(TAG, "saveStaffInfoToDb db is not init");
			return;
		}

		SQLiteDatabase database = taskDispatcher.getDbHelper()
				.getWritableDatabase();
		database.beginTransaction();
		SQLiteStatement stmt = database
				.compileStatement("INSERT OR REPLACE INTO "
						+ "t_staff"
						+ "(uid, email, name, mobile, tel, portrait_url, portrait_big_url, depart_id, company_id, duty, version, name_pinyin_initial, name_pinyin_full, alias_pinyin_initial, alias_pinyin_full,supervisor_id,user_type, supervisor_name, state, executive_level,duty_pinyin_initial,duty_pinyin_full, int_p2, vchar_p3, staff_no,gkh, alias) "
						+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?,?,?,?,?,?,?)");
		try {
			stmt.bindString(1, staffinfo.getUserId());
			if (staffinfo.getEmail() != null) {
				stmt.bindString(2, staffinfo.getEmail());
			}

			if (staffinfo.getName() != null) {
				stmt.bindString(3, staffinfo.getName());
			}
			if (staffinfo.getMobile() != null) {
				stmt.bindString(4, staffinfo.getMobile());
			}
			if (staffinfo.getTel() != null) {
				stmt.bindString(5, staffinfo.getTel());
			}
			if (staffinfo.getPortraitUrl() != null) {
				stmt.bindString(6, staffinfo.getPortraitUrl());
			}
			if (staffinfo.getPortraitBigUrl() != null) {
				stmt.bindString(7, staffinfo.getPortraitBigUrl());
			}
			stmt.bindString(8,
					TextUtils.isEmpty(staffinfo.getDepartmentId()) ? "0"
							: staffinfo.getDepartmentId());
			if (staffinfo.getCompanyId() != null) {
				stmt.bindString(9, staffinfo.getCompanyId());
			}

			if (staffinfo.getDuty() != null) {
				stmt.bindString(10, staffinfo.getDuty());
			}

			stmt.bindLong(11, staffinfo.getVersion());

			String nameKeyFull = staffinfo.getName_keyword_full();
			String nameKeyInitial = staffinfo.getName_keyword_initial();
			stmt.bindString(
					12,
					TextUtils.isEmpty(nameKeyInitial) ? SearchUtils
							.initialSearchableString(staffinfo.getName())
							: nameKeyInitial);
			stmt.bindString(
					13,
					TextUtils.isEmpty(nameKeyFull) ? SearchUtils
							.fullSearchableString(staffinfo.getName())
							: nameKeyFull);

			String aliasKeyFull = staffinfo.getAlias_keyword_full();
			String aliasKeyInitial = staffinfo.getAlias_keyword_initial();
			stmt.bindString(
					14,
					TextUtils.isEmpty(aliasKeyInitial) ? SearchUtils
							.initialSearchableString(staffinfo.getAlias())
							: aliasKeyInitial);
			stmt.bindString(
					15,
					TextUtils.isEmpty(aliasKeyFull) ? SearchUtils
							.fullSearchableString(staffinfo.getAlias())
							: aliasKeyFull);

			stmt.bindString(
					16,
					TextUtils.isEmpty(staffinfo.getSupervisorId()) ? ""
							: staffinfo.getSupervisorId());
			// user_type and state are stored as their numeric getValue codes, and executive_level
			// as 1 or 0.
			stmt.bindLong(17, staffinfo.getUserType().getValue());
			stmt.bindString(
					18,
					TextUtils.isEmpty(staffinfo.getSupervisorName()) ? ""
							: staffinfo.getSupervisorName());

			stmt.bindLong(19, staffinfo.getState().getValue());
			stmt.bindLong(20, staffinfo.isExecutive() ? 1 : 0);

			String dutyKeyFull = staffinfo.getDuty_keyword_full();
			String dutyKeyInitial = staffinfo.getDuty_keyword_initial();
			stmt.bindString(
					21,
					TextUtils.isEmpty(dutyKeyInitial) ? SearchUtils
							.initialSearchableString(staffinfo.getDuty())
							: dutyKeyInitial);
			stmt.bindString(
					22,
					TextUtils.isEmpty(dutyKeyFull) ? SearchUtils
							.fullSearchableString(staffinfo.getDuty())
							: dutyKeyFull);
			stmt.bindLong(23, staffinfo.getExtra2());
			stmt.bindString(24, staffinfo.getExtra3());
			if (!TextUtils.isEmpty(staffinfo.getStaffNo())) {
				stmt.bindString(25, staffinfo.getStaffNo());
			}
			stmt.bindString(26, staffinfo.getGkh());
			stmt.bindString(27, staffinfo.getAlias());
			stmt.executeInsert();
			database.setTransactionSuccessful();
		} catch (Exception e) {
			RceLog.e(TAG, e.toString());
		} finally {
			stmt.close();
			database.endTransaction();
		}
	}

	/**
	 * Looks the user up in t_staff, then in t_deleted_user, where the record comes back marked
	 * DELETED; null when neither holds it. updateOrInsertStaff relies on this result to choose
	 * between insert and update.
	 */
	public StaffInfo getStaffInfoFromDB(final String userId) {
		List<String> inCheckList = new ArrayList<>(1);
		inCheckList.add(userId);
		List<StaffInfo> infoList = getStaffInfoList(inCheckList);
		if (infoList == null || infoList.isEmpty()) {
			StaffInfo staffInfo = getDeletedStaffInfoFromDb(userId);
			if (staffInfo != null) {
				infoList = new ArrayList<>();
				infoList.add(staffInfo);
			}
		}

		if (infoList == null || infoList.isEmpty()) {
			return null;
		} else {
			return transferPortrait(infoList.get(0));
		}
	}

	/**
	 * Answers a list of staff for ids. Empty or null ids get an empty list at once, on the
	 * caller's thread. Otherwise the stored rows are read on the work handler, and only ids
	 * missing locally are fetched from the batch endpoint.
	 */
	public void getStaffInfoList(final List<String> ids,
			final Callback<List<StaffInfo>> callback) {
		if (ids == null || ids.size() == 0) {
			if (callback != null) {
				callback.onSuccess(new ArrayList<StaffInfo>());
			}
			return;
		}
		taskDispatcher.getWorkHandler().post(new Runnable() {
			@Override
			public void run() {
				final List<StaffInfo> staffInfos = getStaffInfoList(ids);
				// Missing ids are found by removing the local hits from ids itself, so the
				// caller's list is changed. Example: ids [a, b, c] with a and c stored leaves [b],
				// which is fetched; the answer is [a, c, b].
				if (staffInfos.size() < ids.size()) {
					for (StaffInfo info : staffInfos) {
						String id = info.getUserId();
						ids.remove(id);
					}
					getBatchStaffInfoFromServer(ids,
							new Callback<List<StaffInfo>>() {
								@Override
								public void onSuccess(
										List<StaffInfo> getedStaffInfos) {
									// Server rows are appended after the local ones. The caller is
									// answered before each fetched row goes through
									// updateOrInsertStaff.
									staffInfos.addAll(getedStaffInfos);
									if (callback != null) {
										callback.onSuccess(transferPortraits(staffInfos));
									}
									for (StaffInfo info : getedStaffInfos) {
										if (info == null) {
											continue;
										}
										updateOrInsertStaff(info);
									}
								}

								@Override
								public void onFail(RceErrorCode errorCode) {
									if (callback != null) {
										callback.onFail(errorCode);
									}
								}
							});
				} else {
					if (callback != null) {
						callback.onSuccess(transferPortraits(staffInfos));
					}
				}
			}
		});
	}

	/**
	 * Forces a server refresh: with a null callback, getStaffInfo skips its local shortcut, and
	 * the fetched record is saved.
	 */
	public void updateStaffInfo(final String staffId) {
		getStaffInfo(staffId, null);

	}
	/**
	 * Always asks the server. A null record, or one with an empty name, is reported as
	 * STAFF_NOT_FOUND. Failures go to callback.onFailOnUiThread and then to the base handling.
	 */
	public void getStaffInfoFromSer(final String id,
									final SimpleResultCallback<StaffInfo> callback) {
		getStaffInfoFromServer(id, new SimpleResultCallback<StaffInfo>() {
			@Override
			public void onSuccessOnUiThread(StaffInfo staffInfo) {
				if (staffInfo == null
						|| TextUtils.isEmpty(staffInfo.getName())) {
					RceLog.e(TAG, "'" + id + "' STAFF_NOT_FOUND");
					if (callback != null) {
						callback.onFail(RceErrorCode.STAFF_NOT_FOUND);
					}
				} else {
					if (callback != null) {
						callback.onSuccess(transferPortrait(staffInfo));
					}
				}
			}

			@Override
			public void onFailOnUiThread(RceErrorCode errorCode) {
				if (callback != null) {
					callback.onFailOnUiThread(errorCode);
				}
				super.onFailOnUiThread(errorCode);

			}
		});
	}

	/**
	 * Cache first: the stored row (live or deleted) is read on the calling thread and returned
	 * when it has a name. Otherwise, or whenever callback is null, the server is asked and its
	 * answer saved, and an empty name there counts as STAFF_NOT_FOUND.
	 */
	public void getStaffInfo(final String id,
			final SimpleResultCallback<StaffInfo> callback) {
		StaffInfo localInfo = getStaffInfoFromDB(id);
		if (localInfo != null && !TextUtils.isEmpty(localInfo.getName())
				&& callback != null) {
			callback.onSuccess(transferPortrait(localInfo));
			return;
		}
		getStaffInfoFromServer(id, new SimpleResultCallback<StaffInfo>() {
			@Override
			public void onSuccessOnUiThread(StaffInfo staffInfo) {
				if (staffInfo == null
						|| TextUtils.isEmpty(staffInfo.getName())) {
					RceLog.e(TAG, "'" + id + "' STAFF_NOT_FOUND");
					if (callback != null) {
						callback.onFail(RceErrorCode.STAFF_NOT_FOUND);
					}
				} else {
					if (callback != null) {
						callback.onSuccess(transferPortrait(staffInfo));
					}
				}
			}

			@Override
			public void onFailOnUiThread(RceErrorCode errorCode) {
				if (callback != null) {
					callback.onFailOnUiThread(errorCode);
				}
				super.onFailOnUiThread(errorCode);
			}
		});
	}

	/**
	 * On the work handler: answers with the t_robot row if present, else with a server fetch that
	 * is stored in t_robot before the answer.
	 */
	public void getRobotUserInfo(final String id,
			final SimpleResultCallback<UserBasicInfo> callback) {
		taskDispatcher.getWorkHandler().post(new Runnable() {
			@Override
			public void run() {
				UserBasicInfo localInfo = getRobotUserInfoFromDb(id);
				if (localInfo != null) {
					if (callback != null) {
						callback.onSuccess(localInfo);
					}
					return;
				}
				getRobotUserInfoFromServer(id,
						new SimpleResultCallback<UserBasicInfo>() {
							@Override
							public void onSuccessOnUiThread(UserBasicInfo userInfo) {
								if (callback != null) {
									callback.onSuccess(userInfo);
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
		});
	}

	/**
	 * Fetches a user's basic info, stores a non-null result in t_robot, then answers. callback may
	 * be null, as the approval-message path passes.
	 */
	public void getRobotUserInfoFromServer(String id,
			final SimpleResultCallback<UserBasicInfo> callback) {
		getUserBaseInfo(id, new SimpleResultCallback<UserBasicInfo>() {
			@Override
			public void onSuccessOnUiThread(UserBasicInfo userBasicInfo) {
				if (userBasicInfo != null) {
					saveRobotInfoToDB(userBasicInfo);
				}
				if (callback != null) {
					callback.onSuccess(userBasicInfo);
				}
			}

			@Override
			public void onFailOnUiThread(RceErrorCode errorCode) {
				if (callback != null) {
					callback.onFail(errorCode);
				}
			}
		});
	}

	/**
	 * Plain GET of /user/{id}, with no caching and no local write.
	 */
	public void getUserBaseInfo(String id,
			final SimpleResultCallback<UserBasicInfo> callback) {
		String path = String.format("/user/%s", id);
		taskDispatcher.getHttpClientHelper().get(path,
				new HttpClientHelper.Callback<UserBasicInfo>() {
					@Override
					public void onSuccess(UserBasicInfo userBasicInfo) {
						if (callback != null) {
							callback.onSuccess(userBasicInfo);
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
	 * Synchronous t_robot lookup on the caller's thread; null without a database or without a row.
	 */
	public UserBasicInfo getRobotUserInfoFromDb(String robotId) {
		DbHelper dbHelper = taskDispatcher.getDbHelper();
		UserBasicInfo info = null;
		if (dbHelper == null) {
			RceLog.e(TAG, "getRobotUserInfoFromDb db is not init");
			return null;
		}
		Cursor cursor = taskDispatcher.getDbHelper().getWritableDatabase()
				.rawQuery("SELECT * FROM t_robot WHERE uid = ?",
						new String[] { robotId });
		if (cursor.moveToFirst()) {
			info = new UserBasicInfo();
			info.setId(cursor.getString(cursor.getColumnIndex("uid")));
			info.setPortraitUrl(cursor.getString(cursor
					.getColumnIndex("portrait_url")));
			info.setName(cursor.getString(cursor.getColumnIndex("name")));
			info.setUserType(UserType.valueOf(cursor.getInt(cursor
					.getColumnIndex("user_type"))));
		}
		cursor.close();
		return info;
	}

	/**
	 * Answers with the first staff whose mobile or tel equals the number, read on the work
	 * handler.
	 */
	public void getStaffInfoByPhoneNumber(final String phoneNumber,
			final SimpleResultCallback<StaffInfo> callback) {
		taskDispatcher.getWorkHandler().post(new Runnable() {
			@Override
			public void run() {
				List<String> phoneList = new ArrayList<>();
				phoneList.add(phoneNumber);
				List<StaffInfo> infoList = getStaffInfoListByPhoneNumber(phoneList);
				if (infoList != null && infoList.size() > 0) {
					if (callback != null) {
						callback.onSuccess(transferPortrait(infoList.get(0)));
					}
				}
			}
		});
	}

	/**
	 * Work-handler form of the number lookup for several numbers; the list passed on may be empty.
	 */
	public void getStaffInfoListByPhoneNumber(
			final List<String> phoneNumberList,
			final SimpleResultCallback<List<StaffInfo>> callback) {
		taskDispatcher.getWorkHandler().post(new Runnable() {
			@Override
			public void run() {
				List<StaffInfo> infoList = getStaffInfoListByPhoneNumber(phoneNumberList);
				if (callback != null) {
					callback.onSuccess(transferPortraits(infoList));
				}
			}
		});
	}

	/**
	 * Matches every number against both mobile and tel, so a number stored in either column finds
	 * the staff. Null or empty input returns an empty list without touching the database.
	 */
	private List<StaffInfo> getStaffInfoListByPhoneNumber(
			final List<String> phoneNumberList) {
		List<StaffInfo> resultList = new ArrayList<>();
		if (phoneNumberList == null || phoneNumberList.isEmpty()) {
			return transferPortraits(resultList);
		}
		// phone numbers are embedded as SQL literals, so single quotes are doubled
		String mobileIn = "(";
		for (int i = 0; i < phoneNumberList.size(); i++) {
			if (i > 0) {
				mobileIn += ",";
			}
			mobileIn += "'" + phoneNumberList.get(i).replace("'", "''") + "'";
		}
		mobileIn += ")";
		String sql = "SELECT t_staff.uid,\n       t_staff.email,\n       t_staff.name,\n       t_staff.mobile,\n       t_staff.tel,\n       t_staff.portrait_url,\n       t_staff.portrait_big_url,\n       t_staff.depart_id,\n       t_staff.duty,\n       t_staff.version,\n       t_staff.user_type,\n       t_depart.depart_path,\n       t_depart.manager_id, \n       t_depart.name AS depart_name,\n       t_staff.alias,\n       t_staff.supervisor_id,\n       t_staff.supervisor_name,\n       t_staff.executive_level\nFROM t_staff\nLEFT JOIN t_depart ON t_staff.depart_id = t_depart.uid\nLEFT JOIN t_fav_contact ON t_staff.uid = t_fav_contact.contact_id \nWHERE t_staff.mobile IN "
				+ mobileIn;
		sql += " OR t_staff.tel IN ";
		String telIn = "(";
		for (int i = 0; i < phoneNumberList.size(); i++) {
			if (i > 0) {
				telIn += ",";
			}
			telIn += "'" + phoneNumberList.get(i).replace("'", "''") + "'";
		}
		telIn += ")";
		sql += telIn;
		String orderBy = " ORDER BY CASE t_staff.uid \n";
		int i = 0;
		while (i < phoneNumberList.size()) {
			String phone = phoneNumberList.get(i).replace("'", "''");
			i++;
			orderBy += "WHEN '" + phone + "' THEN " + i + "\n";
		}
		orderBy += "END";
		sql += orderBy;

		Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase()
				.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			StaffInfo staffInfo = new StaffInfo();
			staffInfo.setId(cursor.getString(cursor.getColumnIndex("uid")));
			staffInfo.setEmail(cursor.getString(cursor.getColumnIndex("email")));
			staffInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
			staffInfo.setMobile(cursor.getString(cursor
					.getColumnIndex("mobile")));
			staffInfo.setTel(cursor.getString(cursor.getColumnIndex("tel")));
			staffInfo.setPortraitUrl(cursor.getString(cursor
					.getColumnIndex("portrait_url")));
			staffInfo.setPortraitBigUrl(cursor.getString(cursor
					.getColumnIndex("portrait_big_url")));
			staffInfo.setDepartmentId(cursor.getString(cursor
					.getColumnIndex("depart_id")));
			staffInfo.setManagerId(cursor.getString(cursor
					.getColumnIndex("manager_id")));
			staffInfo.setDepartmentName(cursor.getString(cursor
					.getColumnIndex("depart_name")));
			staffInfo.setDuty(cursor.getString(cursor.getColumnIndex("duty")));
			staffInfo.setVersion(cursor.getInt(cursor
					.getColumnIndex("version")));
			staffInfo.setUserType(UserType.valueOf(cursor.getInt(cursor
					.getColumnIndex("user_type"))));
			staffInfo.setDepartPath(cursor.getString(cursor
					.getColumnIndex("depart_path")));
			staffInfo.setAlias(cursor.getString(cursor.getColumnIndex("alias")));
			staffInfo.setSupervisorId(cursor.getString(cursor
					.getColumnIndex("supervisor_id")));
			staffInfo.setSupervisorName(cursor.getString(cursor
					.getColumnIndex("supervisor_name")));
			int executiveLevel = cursor.getInt(cursor
					.getColumnIndex("executive_level"));
			staffInfo.setExecutive(executiveLevel == 1);
			resultList.add(staffInfo);
		}
		cursor.close();
		return transferPortraits(resultList);
	}

	/**
	 * Looks up a staff the server reported missing. A t_deleted_user row answers at once, marked
	 * DELETED. Otherwise /staffs/batch is asked for the one id; a matching entry is saved to
	 * t_deleted_user and returned, and an answer without it is STAFF_NOT_FOUND.
	 */
	private void getDeletedStaffInfo(final String staffId, final Callback<StaffInfo> callback) {
		if (taskDispatcher.getDbHelper() == null){
			RceLog.e(TAG, "getDeletedStaffInfo db is not init");
			return;
		}
		Cursor cursor = taskDispatcher.getDbHelper().getWritableDatabase()
				.rawQuery("SELECT * FROM t_deleted_user where uid = ? ", new String[] { staffId });
		StaffInfo staffInfo = new StaffInfo();
		if (cursor.moveToFirst()) {
			staffInfo.setId(staffId);
			staffInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
			staffInfo.setPortraitUrl(cursor.getString(cursor.getColumnIndex("portrait_url")));
			staffInfo.setPortraitBigUrl(cursor.getString(cursor.getColumnIndex("portrait_big_url")));
			staffInfo.setAlias(cursor.getString(cursor.getColumnIndex("alias")));
			staffInfo.setState(StaffInfo.StaffState.DELETED);
			callback.onSuccess(staffInfo);
		} else {
			Map<String, Object> params = new HashMap<>();
			List<String> idList = new ArrayList<>();
			idList.add(staffId);
			params.put("ids", idList);
			taskDispatcher.getHttpClientHelper().post("/staffs/batch", params, new HttpClientHelper.Callback<InternalStaffList>() {
				@Override
				public void onSuccess(InternalStaffList list) {
					if (list != null && list.getStaffInfoList() != null) {
						for (StaffInfo deletedStaff : list.getStaffInfoList()) {
							if (deletedStaff != null && staffId.equals(deletedStaff.getUserId())) {
								saveDeletedStaff(deletedStaff);
								if (callback != null){
									callback.onSuccess(transferPortrait(deletedStaff));
								}
								return;
							}
						}
						if (callback != null){
							callback.onFail(RceErrorCode.STAFF_NOT_FOUND);
						}
					}
				}

				@Override
				public void onFail(RceErrorCode errorCode) {
					if (callback != null){
						callback.onFail(errorCode);
					}
				}
			});
		}
		cursor.close();
	}

	/**
	 * Local-only lookup: builds a DELETED StaffInfo from t_deleted_user, or returns null for a
	 * null id, a missing row or a missing database.
	 */
	private StaffInfo getDeletedStaffInfoFromDb(final String staffId) {
		if (taskDispatcher.getDbHelper() == null){
			RceLog.e(TAG, "getDeletedStaffInfoFromDb db is not init");
			return null;
		}

		if (staffId == null){
			return null;
		}

		Cursor cursor = taskDispatcher.getDbHelper().getWritableDatabase()
				.rawQuery("SELECT * FROM t_deleted_user where uid = ? ", new String[] { staffId });
		StaffInfo staffInfo = null;
		if (cursor.moveToFirst()) {
			staffInfo = new StaffInfo();
			staffInfo.setId(staffId);
			staffInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
			staffInfo.setPortraitUrl(cursor.getString(cursor.getColumnIndex("portrait_url")));
			staffInfo.setPortraitBigUrl(cursor.getString(cursor.getColumnIndex("portrait_big_url")));
			staffInfo.setAlias(cursor.getString(cursor.getColumnIndex("alias")));
			staffInfo.setState(StaffInfo.StaffState.DELETED);
		}
		cursor.close();
		return transferPortrait(staffInfo);
	}

	/**
	 * Raw GET of one staff record, with no saving and no alias merge. An empty id returns at once.
	 */
	public void getStaffInfoExistStateFromServer(
			final String userId,
			final SimpleResultCallback<StaffInfo> callback) {
		if (TextUtils.isEmpty(userId)){
			return;
		}

		String methodName = String.format("/staffs/%s", userId);
		taskDispatcher.getHttpClientHelper().get(methodName, new HttpClientHelper.Callback<StaffInfo>() {
			@Override
			public void onSuccess(StaffInfo staffInfo) {
				if (staffInfo != null){
					if (callback != null){
						callback.onSuccess(staffInfo);
					}
				}
			}
			@Override
			public void onFail(RceErrorCode errorCode) {
				if (callback != null){
					callback.onFail(errorCode);
				}
			}
		});
	}

	/**
	 * Public entry; delegates to the private form with no version map.
	 */
	public void getStaffInfoFromServer(
			final String staffId,
			final SimpleResultCallback<StaffInfo> callback){
		getStaffInfoFromServer(staffId,null,callback);
	}

	/**
	 * GETs one staff. On success the full alias list is fetched, which also saves the aliases, and
	 * this staff's alias is filled from it; the record is then saved and returned. STAFF_NOT_FOUND
	 * falls back to getDeletedStaffInfo, and NOT_PERMITTED to getStaffInfoAsRestricted. Any other
	 * error goes to the callback.
	 */
	private void getStaffInfoFromServer(
			final String userId,
			Map<String, String> staffIdVersions,
			final SimpleResultCallback<StaffInfo> callback) {
		if (TextUtils.isEmpty(userId)){
			return;
		}

		String methodName = String.format("/staffs/%s",userId);
		taskDispatcher.getHttpClientHelper().get(methodName, new HttpClientHelper.Callback<StaffInfo>() {
			@Override
			public void onSuccess(final StaffInfo staffInfo) {
				if (staffInfo != null){
					getStaffAliasListFromServer(null, new Callback<List<StaffAliasInfo>>() {
						@Override
						public void onSuccess(List<StaffAliasInfo> staffAliasInfos) {
							if (staffAliasInfos != null && staffAliasInfos.size() > 0){
								if (!TextUtils.isEmpty(staffInfo.getUserId())){
									for (StaffAliasInfo staffAliasInfo : staffAliasInfos) {
										if (staffAliasInfo != null && !TextUtils.isEmpty(staffAliasInfo.getId()) && staffAliasInfo.getId().equals(staffInfo.getUserId())){
											staffInfo.setAlias(staffAliasInfo.getAlias());
											break;
										}
									}
								}
							}
							updateStaffInfoForRequestInfo(staffInfo,callback);
						}

						@Override
						public void onFail(RceErrorCode errorCode) {
							RLog.e(TAG,"request userInfo from server,request staff alias list error:" + errorCode);
							// If the alias fetch fails, the record is still saved and returned,
							// keeping whatever alias the server gave it.
							updateStaffInfoForRequestInfo(staffInfo,callback);
						}
					});

				}
			}

			@Override
			public void onFail(RceErrorCode errorCode) {
				if (errorCode.equals(RceErrorCode.STAFF_NOT_FOUND)) {
					getDeletedStaffInfo(userId, callback);
				} else if (errorCode.equals(RceErrorCode.NOT_PERMITTED)) {
					getStaffInfoAsRestricted(userId, callback);
				} else {
					if (callback != null) {
						callback.onFail(errorCode);
					}
				}
			}
		});
	}

	/**
	 * Saves a non-null record, then answers with its portraits rewritten.
	 */
	private void updateStaffInfoForRequestInfo(StaffInfo staffInfo, SimpleResultCallback<StaffInfo> callback) {
		if (staffInfo != null){
			updateOrInsertStaff(staffInfo);
		}
		if (callback != null){
			callback.onSuccess(transferPortrait(staffInfo));
		}
	}

	/**
	 * Inserts when getStaffInfoFromDB finds nothing and updates otherwise. staffInfo must not be
	 * null.
	 */
	public void updateOrInsertStaff(StaffInfo staffInfo) {
		if(getStaffInfoFromDB(staffInfo.getUserId()) == null ) {
			saveStaffInfoToDb(staffInfo);
		} else {
			updateStaffInfo(staffInfo);
		}
	}

	/**
	 * Two-step answer. localDataCallback gets the stored record, or the deleted-user record, which
	 * may itself come from the server. serverDataCallback later gets a fresh server fetch that is
	 * also saved. When the deleted lookup fails, only localDataCallback hears of it and no server
	 * fetch starts.
	 */
	public void getStaffInfo(
			final String userId,
			final SimpleResultCallback<StaffInfo> localDataCallback,
			final SimpleResultCallback<StaffInfo> serverDataCallback) {
		taskDispatcher.getWorkHandler().post(new Runnable() {
			@Override
			public void run() {
				StaffInfo staffInfo = getStaffInfoFromDB(userId);
				if (staffInfo == null){
					getDeletedStaffInfo(userId, new Callback<StaffInfo>() {
						@Override
						public void onSuccess(StaffInfo deletedStaff) {
							if (localDataCallback != null){
								localDataCallback.onSuccess(transferPortrait(deletedStaff));
							}
							Map<String,String> versionMap = new HashMap<>();
							versionMap.put("version", "" + deletedStaff.getVersion());
							getStaffInfoFromServer(userId,versionMap,serverDataCallback);
						}
						@Override
						public void onFail(RceErrorCode errorCode) {
							if (localDataCallback != null){
								localDataCallback.onFail(errorCode);
							}
						}
					});
				}else {
					Map<String,String> versionMap = new HashMap<>();
					versionMap.put("version", "" + staffInfo.getVersion());
					getStaffInfoFromServer(userId, versionMap, serverDataCallback);
					if (localDataCallback != null){
						localDataCallback.onSuccess(transferPortrait(staffInfo));
					}
				}
			}
		});
	}

	/**
	 * Database-only read on the work handler; the value passed on may be null.
	 */
	public void getLocalStaffApi(final String userId,final SimpleResultCallback<StaffInfo> localDataCallback){
		taskDispatcher.getWorkHandler().post(new Runnable() {
			@Override
			public void run() {
				StaffInfo staffInfo = getStaffInfoFromDB(userId);
				if (localDataCallback != null){
					localDataCallback.onSuccess(staffInfo);
				}
			}
		});
	}

	/**
	 * Synchronous batch read from t_staff that returns rows in the order of userIds, with
	 * department path, manager and name joined in. Ids not stored are simply absent. Null or empty
	 * input, or a missing database, gives an empty list.
	 */
	public  List<StaffInfo> getStaffInfoList(List<String> userIds){
		List<StaffInfo> result = new ArrayList<>();
		if(taskDispatcher==null || taskDispatcher.getDbHelper() == null){
			RceLog.e(TAG, "getStaffInfoList db is not init");
			return result;
		}

		if(userIds==null ){
			return result;
		}
		if(userIds.isEmpty()){
			return result;
		}

		// 每个 id 在 'IN' 与 'WHEN' 中各绑定一次
		String[] args = new String[userIds.size() * 2];
		String ids = "(";
		// args holds the ids twice. Positions 0 to n-1 fill the IN list and n to 2n-1 fill the
		// WHEN clauses, in the same order. Example: [a, b] gives IN (?,?) bound to a, b, then WHEN
		// ? THEN 1 WHEN ? THEN 2, again bound to a, b.
		for (int i = 0, len = userIds.size(); i < len; i++) {
			if (i > 0) {
				ids += ",";
			}
			ids += "?";
			args[i] = userIds.get(i);
			args[i + len] = userIds.get(i);
		}
		ids += ")";
		// SQLite 语法中 'IN' 没有顺序概念，用 'WHEN' 按传入的顺序排序
		String sql = "SELECT t_staff.uid,\n" +
				"       t_staff.email,\n" +
				"       t_staff.name,\n" +
				"       t_staff.mobile,\n" +
				"       t_staff.gkh,\n" +
				"       t_staff.tel,\n" +
				"       t_staff.portrait_url,\n" +
				"       t_staff.portrait_big_url,\n" +
				"       t_staff.depart_id,\n" +
				"       t_staff.company_id,\n" +
				"       t_staff.duty,\n" +
				"       t_staff.version,\n" +
				"       t_staff.user_type,\n" +
				"       t_depart.depart_path,\n" +
				"       t_depart.manager_id, \n" +
				"       t_depart.name AS depart_name,\n" +
				"       t_staff.alias,\n" +
				"       t_staff.supervisor_id,\n" +
				"       t_staff.supervisor_name,\n" +
				"       t_staff.int_p1,\n" +
				"       t_staff.int_p2,\n" +
				"       t_staff.vchar_p3,\n" +
				"       t_staff.executive_level,\n" +
				"       t_staff.extra,\n" +
				"       t_staff.staff_no\n" +
				"FROM t_staff\n" +
				"LEFT JOIN t_depart ON t_staff.depart_id = t_depart.uid\n" +
				"LEFT JOIN t_fav_contact ON t_staff.uid = t_fav_contact.contact_id \n" +
				"WHERE t_staff.uid IN " + ids;
		// 增加 'WHEN' 根据用户的排序信息返回
		sql += " ORDER BY CASE t_staff.uid \n";
		for (int i = 0; i < userIds.size(); i++) {
			sql += "WHEN ? THEN " + (i + 1) + "\n";
		}
		sql += "END";
		Cursor c = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(sql, args);
		while (c.moveToNext()) {
			StaffInfo info = new StaffInfo();
			info.setId(c.getString(c.getColumnIndex("uid")));
			info.setEmail(c.getString(c.getColumnIndex("email")));
			info.setName(c.getString(c.getColumnIndex("name")));
			info.setMobile(c.getString(c.getColumnIndex("mobile")));
			info.setGkh(c.getString(c.getColumnIndex("gkh")));
			info.setTel(c.getString(c.getColumnIndex("tel")));
			info.setPortraitUrl(c.getString(c.getColumnIndex("portrait_url")));
			info.setPortraitBigUrl(c.getString(c.getColumnIndex("portrait_big_url")));
			info.setDepartmentId(c.getString(c.getColumnIndex("depart_id")));
			info.setCompanyId(c.getString(c.getColumnIndex("company_id")));
			info.setManagerId(c.getString(c.getColumnIndex("manager_id")));
			info.setDepartmentName(c.getString(c.getColumnIndex("depart_name")));
			info.setDuty(c.getString(c.getColumnIndex("duty")));
			info.setVersion(c.getInt(c.getColumnIndex("version")));
			info.setUserType(UserType.valueOf(c.getInt(c.getColumnIndex("user_type"))));
			info.setDepartPath(c.getString(c.getColumnIndex("depart_path")));
			info.setAlias(c.getString(c.getColumnIndex("alias")));
			info.setSupervisorId(c.getString(c.getColumnIndex("supervisor_id")));
			info.setSupervisorName(c.getString(c.getColumnIndex("supervisor_name")));
			info.setExtra1(c.getInt(c.getColumnIndex("int_p1")));
			info.setExtra2(c.getInt(c.getColumnIndex("int_p2")));
			info.setExtra3(c.getString(c.getColumnIndex("vchar_p3")));
			info.setExecutive(c.getInt(c.getColumnIndex("executive_level")) == 1);
			info.setExtra(c.getString(c.getColumnIndex("extra")));
			info.setStaffNo(c.getString(c.getColumnIndex("staff_no")));
			result.add(info);
		}
		c.close();
		return transferPortraits(result);
	}


	/**
	 * POSTs the id. On success the caller is answered, and then the id is inserted into
	 * t_fav_contact; INSERT OR IGNORE leaves an existing row untouched.
	 */
	public void addStarContact(final String contactId, final BooleanResultCallback callback) {
		String methodName = "/userrelation/starcontacts";
		Map<String, Object> params = new HashMap<>();
		params.put("ids", contactId);
		taskDispatcher.getHttpClientHelper().post(methodName, params, new HttpClientHelper.Callback<GsonBaseInfo>() {
			@Override
			public void onSuccess(GsonBaseInfo base) {
				if (callback != null) {
					callback.onSuccess(true);
				}
				addStarContactToDB(contactId);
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
	 * Renames the current user in memory and calls generateDefaultAvatar with the renamed record.
	 * The record then goes to the dispatcher, and its t_staff row is updated if one exists. No
	 * server call is made here.
	 */
	public void updateCurrentVisitorName(String name){
		StaffInfo currentUser = taskDispatcher.getCurrentUserInfo();
		currentUser.setName(name);
		DefaultPortraitGenerate.generateDefaultAvatar(currentUser);
		taskDispatcher.updateCurrentUserInfo(currentUser);
		updateStaffInfo(currentUser);
	}

	/**
	 * Writes only contact_id, outside any explicit transaction.
	 */
	private void addStarContactToDB(String contactId) {
		if (taskDispatcher.getDbHelper() == null){
			RceLog.e(TAG, "addStarContactToDB db is not init");
			return;
		}

		String sql = "INSERT OR IGNORE INTO t_fav_contact (contact_id) VALUES (?)";
		SQLiteStatement statement = taskDispatcher.getDbHelper().getWritableDatabase().compileStatement(sql);
		statement.bindString(1, contactId);
		statement.executeInsert();
		statement.close();
	}

	private void removeStarContactFromDb(String contactId) {
		if (taskDispatcher.getDbHelper() == null){
			RceLog.e(TAG, "removeStarContactFromDb db is not init");
			return;
		}

		String sql = "DELETE FROM t_fav_contact where contact_id = ?";
		SQLiteStatement statement = taskDispatcher.getDbHelper().getWritableDatabase().compileStatement(sql);
		statement.bindString(1, contactId);
		statement.executeUpdateDelete();
		statement.close();
	}

	/**
	 * DELETE on the server. Only on success is the local row removed, after the caller has been
	 * answered.
	 */
	public void deleteStarContact(final String contactId,final BooleanResultCallback callback) {
		String methodName = String.format("/userrelation/starcontacts/%s", contactId);
		taskDispatcher.getHttpClientHelper().delete(methodName, new HttpClientHelper.Callback<GsonBaseInfo>() {
			@Override
			public void onSuccess(GsonBaseInfo base) {
				if (callback != null) {
					callback.onSuccess(true);
				}
				removeStarContactFromDb(contactId);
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
	 * PUTs the new alias. On success it is written to t_staff as a one-entry alias list whose
	 * search keys are computed locally from the alias text.
	 */
	public void updateStaffAlias(final String id, final String alias, final BooleanResultCallback callback) {
		String methodName = String.format("/userrelation/alias/%s", id);
		Map<String, Object> params = new HashMap<>();
		params.put("alias", alias);
		taskDispatcher.getHttpClientHelper().put(methodName, params, new HttpClientHelper.Callback<GsonBaseInfo>() {
			@Override
			public void onSuccess(GsonBaseInfo base) {
				if (callback != null) {
					callback.onSuccess(true);
				}
				List<StaffAliasInfo> list = new ArrayList<>();
				StaffAliasInfo aliasInfo = new StaffAliasInfo();
				aliasInfo.setId(id);
				aliasInfo.setAlias(alias);
				aliasInfo.setAlias_keyword_initial(SearchUtils.initialSearchableString(alias));
				aliasInfo.setAlias_keyword_full(SearchUtils.fullSearchableString(alias));
				list.add(aliasInfo);
				updateStaffAliasToDB(list);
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
	 * PUTs both portrait URLs and, on success, stores them locally with the version the server
	 * returns.
	 */
	public void updateStaffPortrait(
			final String staffId,
			final String portraitUrl,
			final String portraitBigUrl,
			final BooleanResultCallback callback) {
		String methodName = String.format("/staffs/%s/portrait", staffId);
		Map<String, Object> params = new HashMap<>();
		params.put("portrait_url", portraitUrl);
		params.put("portrait_big_url", portraitBigUrl);
		taskDispatcher.getHttpClientHelper().put(methodName, params, new HttpClientHelper.Callback<InternalUpdateResultInfo>() {
			@Override
			public void onSuccess(InternalUpdateResultInfo base) {
				if (callback != null) {
					callback.onSuccess(true);
				}

				updateStaffPortraitToLocal(staffId, portraitUrl, portraitBigUrl, (long) base.getVersion());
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
     * PUT on the staff record. On success t_staff gets the returned version, the cached own
     * StaffInfo from CacheTask is patched and handed to the dispatcher, and a
     * StaffCompanyUpdateEvent is posted.
     */
    public void updateStaffCompanyId(final String staffId, final String companyId, final BooleanResultCallback callback) {
        String urlPath = String.format("/staffs/%s", staffId);
        Map<String, String> param = new HashMap<>();
        param.put("company_id", companyId);
        taskDispatcher.getHttpClientHelper().put(urlPath, param, new HttpClientHelper.Callback<InternalUpdateResultInfo>() {
            @Override
            public void onSuccess(InternalUpdateResultInfo data) {
                if (callback != null) {
                    callback.onSuccess(true);
                }

                updateStaffCompanyId(staffId, companyId, data.getVersion());

                StaffInfo staffInfo = CacheTask.getInstance().getMyStaffInfo();
                staffInfo.setCompanyId(companyId);
                taskDispatcher.updateCurrentUserInfo(staffInfo);
                EventBus.getDefault().post(new Event.StaffCompanyUpdateEvent());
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
     * Counts local matches on the work handler and passes the count as an Integer to
     * callback.onSuccess; callback must not be null.
     */
    public void searchALLStaff(final String keyword, final Callback callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                int count = searchAllStaffFromDb(keyword, null, null, null, null);
                callback.onSuccess(count);
            }
        });
    }

    /**
     * Count-only counterpart of the list search: same match columns and scope filters, no paging.
     * Returns 0 without a database, or for a keyword that is empty before or after escaping.
     */
    private int searchAllStaffFromDb(String keyword, final String departId, final String groupId, final List<String> ids, final SearchFilter filter) {
        // execute SQL
        List<SearchStaffInfo> list = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "searchStaffFromDb db is not init");
            return 0;
        }

        if (TextUtils.isEmpty(keyword)) {
            return 0;
        }

        String escapeKeyword = DbHelper.sqliteEscape(keyword);
        if (TextUtils.isEmpty(escapeKeyword)) {
            return 0;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();

        String sql;
        List<String> args = new ArrayList<>();
        // Pinyin-full columns are matched with a $ in front of the keyword, other text columns
        // without it. Example: zhang gives %$zhang% for the pinyin-full tests and %zhang% for the
        // rest.
        String likeKeyword = "%" + escapeKeyword + "%";
        String likePinyinKeyword = "%$" + escapeKeyword + "%";
        String sqlMatch = "";
        // Mobile and tel are searched only for escaped keywords of 4 or more characters. The email
        // test always applies and binds the bare keyword, so it matches a whole address only,
        // ignoring ASCII case as LIKE does.
        if (escapeKeyword.length() >= 4) {
            sqlMatch += " OR t_staff.mobile LIKE ? ESCAPE '/' OR t_staff.tel LIKE ? ESCAPE '/'";
        }
        sqlMatch += " OR t_staff.email LIKE ? ESCAPE '/'";

        if (TextUtils.isEmpty(groupId)) {
            sql = "SELECT count(*) FROM t_staff "
                    + "LEFT JOIN t_depart ON depart_id = t_depart.uid "
                    + "WHERE ( t_staff.name LIKE ? ESCAPE '/' "
                    + "OR t_staff.name_pinyin_initial LIKE ? ESCAPE '/' "
                    + "OR t_staff.name_pinyin_full LIKE ? ESCAPE '/' "
                    + "OR t_staff.alias LIKE ? ESCAPE '/' "
                    + "OR t_staff.alias_pinyin_initial LIKE ? ESCAPE '/' "
                    + "OR t_staff.alias_pinyin_full LIKE ? ESCAPE '/' "
                    + "OR t_staff.staff_no = ?"
                    + sqlMatch + ") ";
            // Argument order must follow the placeholders: six name and alias patterns, the exact
            // staff_no value, then mobile and tel when present, then email. Example: with no
            // group, keyword abc gives 8 arguments and abcd gives 10.
            args.add(likeKeyword);
            args.add(likeKeyword);
            args.add(likePinyinKeyword);
            args.add(likeKeyword);
            args.add(likeKeyword);
            args.add(likePinyinKeyword);
            args.add(escapeKeyword);
        } else {
            sql = "SELECT  count(*) FROM t_staff "
                    + "LEFT JOIN t_depart ON t_staff.depart_id = t_depart.uid "
                    + "LEFT JOIN t_group_member ON t_staff.uid = t_group_member.staff_id "
                    + "WHERE ( t_staff.name LIKE ? ESCAPE '/' "
                    + "OR t_staff.name_pinyin_initial LIKE ? ESCAPE '/' "
                    + "OR t_staff.name_pinyin_full LIKE ? ESCAPE '/' "
                    + "OR t_staff.alias LIKE ? ESCAPE '/' "
                    + "OR t_staff.alias_pinyin_initial LIKE ? ESCAPE '/' "
                    + "OR t_staff.alias_pinyin_full LIKE ? ESCAPE '/' "
                    + "OR t_group_member.galias LIKE ? ESCAPE '/' "
                    + "OR t_staff.staff_no = ?"
                    + sqlMatch + ") ";
            args.add(likeKeyword);
            args.add(likeKeyword);
            args.add(likePinyinKeyword);
            args.add(likeKeyword);
            args.add(likeKeyword);
            args.add(likePinyinKeyword);
            args.add(likeKeyword);
            args.add(escapeKeyword);
        }
        if (escapeKeyword.length() >= 4) {
            args.add(likeKeyword);
            args.add(likeKeyword);
        }
        args.add(escapeKeyword);

        // Department scope keeps staff whose department's depart_path contains departId anywhere.
        if (!TextUtils.isEmpty(departId)) {
            sql += "AND t_staff.depart_id IN (SELECT uid FROM t_depart WHERE depart_path like ? )";
            args.add("%" + departId + "%");
        }

        if (!TextUtils.isEmpty(groupId)) {
            sql += "AND t_group_member.group_id = ?";
            args.add(groupId);
        }

        if (ids != null && ids.size() > 0) {
            String userIds = " AND t_staff.uid IN (";
            for (int i = 0; i < ids.size(); i++) {
                String uid = ids.get(i);
                if (i != ids.size() - 1) {
                    userIds += "?, ";
                } else {
                    userIds += "? ";
                }
                args.add(uid);
            }
            userIds += " )";

            sql += userIds;
        }

        // With no department, group or id scope, the current user limits the search: non-visitors
        // see user_type 0 plus user_type 1 friends, and visitors see friends only. With no cached
        // own record, no limit is added.
        if (TextUtils.isEmpty(departId) && TextUtils.isEmpty(groupId) && (ids == null || ids.size() == 0)) {
            StaffInfo staffInfo = CacheTask.getInstance().getMyStaffInfo();
            if (staffInfo != null) {
                if (!UserType.VISITOR.equals(staffInfo.getUserType())) {
                    sql += "AND (t_staff.user_type = 0 OR (t_staff.user_type = 1  AND t_staff.uid IN (SELECT uid FROM t_friends)))";
                } else {
                    sql += "AND t_staff.uid IN (SELECT uid FROM t_friends)";
                }
            }
        }

        Cursor cursor = db.rawQuery(sql, args.toArray(new String[0]));
        cursor.moveToPosition(0);


        int result = (int) cursor.getLong(0);

        cursor.close();

        return result;
    }

    /**
     * Paged global search; pageSize and pageOffset go into LIMIT and OFFSET.
     */
    public void searchStaff(final String keyword, final int pageSize, final int pageOffset, final SimpleResultCallback<List<SearchStaffInfo>> callback) {
        searchStaffFromDb(keyword, null, null, null, callback, null, pageSize, pageOffset);
    }

    public void searchStaff(final String keyword, final int pageSize, final int pageOffset, final SimpleResultCallback<List<SearchStaffInfo>> callback, SearchFilter filter) {
        searchStaffFromDb(keyword, null, null, null, callback, filter, pageSize, pageOffset);
    }

    /**
     * Search limited to the given ids; an empty list is an ARGUMENT_ERROR, and paging is off (-1).
     */
    public void searchStaffInList(final String keyword, List<String> ids, final SimpleResultCallback<List<SearchStaffInfo>> callback) {
        if (ids == null || ids.size() == 0) {
            if (callback != null) {
                callback.onFail(RceErrorCode.ARGUMENT_ERROR);
            }
            return;
        }
        searchStaffFromDb(keyword, null, null, ids, callback, null, -1, -1);
    }

    /**
     * Search inside one department's path; an empty department id is an ARGUMENT_ERROR.
     */
    public void searchStaffFromDepartment(final String keyword, final String departId, final SimpleResultCallback<List<SearchStaffInfo>> callback) {
        if (TextUtils.isEmpty(departId)) {
            if (callback != null) {
                callback.onFail(RceErrorCode.ARGUMENT_ERROR);
            }
            return;
        }
        searchStaffFromDb(keyword, departId, null, null, callback, null, -1, -1);
    }

    public void searchStaffFromDepartmentAndInList(final String keyword, final String departId, List<String> ids, final SimpleResultCallback<List<SearchStaffInfo>> callback) {
        if (TextUtils.isEmpty(departId)) {
            if (callback != null) {
                callback.onFail(RceErrorCode.ARGUMENT_ERROR);
            }
            return;
        }

        if (ids == null || ids.size() == 0) {
            if (callback != null) {
                callback.onFail(RceErrorCode.ARGUMENT_ERROR);
            }
            return;
        }

        searchStaffFromDb(keyword, departId, null, ids, callback, null, -1, -1);
    }

    /**
     * Group search needs both a group id and a keyword, otherwise ARGUMENT_ERROR; group aliases
     * also match.
     */
    public void searchStaffFromGroup(String keyword, String groupId, SimpleResultCallback<List<SearchStaffInfo>> callback) {
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(keyword)) {
            if (callback != null) {
                callback.onFail(RceErrorCode.ARGUMENT_ERROR);
            }
            return;
        }
        searchStaffFromDb(keyword, null, groupId, null, callback, null, -1, -1);
    }

    /**
     * Checks the keyword on the caller's thread, then queries on the work handler. With a null
     * callback, nothing is queried.
     */
    private void searchStaffFromDb(final String keyword, final String departId, final String groupId, final List<String> ids, final SimpleResultCallback<List<SearchStaffInfo>> callback, final SearchFilter filter, final int pageSize, final int pageOffset) {
        if (TextUtils.isEmpty(keyword)) {
            if (callback != null) {
                callback.onFail(RceErrorCode.ARGUMENT_ERROR);
            }
            return;
        }

        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    List<SearchStaffInfo> result = searchStaffFromDb(keyword, departId, groupId, ids, filter, pageSize, pageOffset);
                    callback.onSuccess(result);
                }
            }
        });
    }



    /**
     * Async position search that answers one SearchStaffInfo per distinct matching duty.
     */
    public void searchPosition(final String keyword, final int pageSize, final int pageOffset, final SimpleResultCallback<List<SearchStaffInfo>> callback) {
        if (TextUtils.isEmpty(keyword)) {
            if (callback != null) {
                callback.onFail(RceErrorCode.ARGUMENT_ERROR);
            }
            return;
        }

        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    List<SearchStaffInfo> result = searchPositionFromDb(keyword, pageSize, pageOffset);
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * POSTs a SearchKeywordBody holding the one keyword, serialised with Gson. An empty or null
     * answer becomes an empty list.
     */
    public void searchPositionFromServer(final String keyword, final int pageSize, final int pageOffset, final SimpleResultCallback<List<SearchStaffInfo>> callback) {
        if (TextUtils.isEmpty(keyword)) {
            if (callback != null) {
                callback.onFail(RceErrorCode.ARGUMENT_ERROR);
            }
            return;
        }

        SearchKeywordBody body = new SearchKeywordBody();

        List<String> keywords = new ArrayList<>();
        keywords.add(keyword);

        body.setKeywords(keywords);

        Gson gson = new Gson();
        String jsonStr = gson.toJson(body);

        taskDispatcher.getHttpClientHelper().post("/misc/duty/search", jsonStr, new HttpClientHelper.ResultCallback<List<SearchPositionRepo>>() {

            @Override
            public void onSuccess(List<SearchPositionRepo> searchKeywordRepos) {
                List<SearchStaffInfo> searchPositionInfos;
                if (searchKeywordRepos == null || searchKeywordRepos.isEmpty()) {
                    searchPositionInfos = new ArrayList<>();
                } else {
                    searchPositionInfos = convertSearchPositionInfoFromSearchKeywordRepo(searchKeywordRepos);
                }

                if (callback != null) {
                    callback.onSuccess(searchPositionInfos);
                }
            }

            // Failure is logged and handed to the caller, so a search waiting on it can end.
            @Override
            public void onFail(RceErrorCode errorCode, List<SearchPositionRepo> data) {
                RLog.d(TAG, "errorCode = " + errorCode);
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Converts each server duty into a SearchStaffInfo with name and count. The stored highlight
     * end is the range end plus one; for example, a range of 2 to 3 is stored as start 2, end 4.
     */
    private List<SearchStaffInfo> convertSearchPositionInfoFromSearchKeywordRepo(List<SearchPositionRepo> searchKeywordRepos) {
        List<SearchStaffInfo> searchPositionInfos = new ArrayList<>();
        for (SearchPositionRepo searchKeywordRepo : searchKeywordRepos) {
            SearchStaffInfo searchPositionInfo = new SearchStaffInfo();
            searchPositionInfo.setName(searchKeywordRepo.getName());
            searchPositionInfo.setCount(searchKeywordRepo.getCount());

            SearchUtils.Range range = SearchUtils.rangeOfKeyword(searchKeywordRepo.getName(), searchKeywordRepo.getKeyword());
            if (range != null) {
                searchPositionInfo.setNameMatchStart(range.getStart());
                searchPositionInfo.setNameMatchEnd(range.getEnd() + 1);
            }
            searchPositionInfos.add(searchPositionInfo);
        }
        return searchPositionInfos;
    }

    /**
     * Counts distinct matching duties on the work handler and passes the count as an Integer;
     * callback must not be null.
     */
    public void searchPositionTotalCount(final String keyword, final Callback callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                int count = searchTotalPositionFromDb(keyword);
                callback.onSuccess(count);
            }
        });
    }

    /**
     * Async grouped position search returning SearchPositionInfo entries.
     */
    public void searchPositionInfosFromDb(final String keyword, final int pageSize, final int pageOffset, final SimpleResultCallback<List<SearchPositionInfo>> callback) {
        if (TextUtils.isEmpty(keyword)) {
            if (callback != null) {
                callback.onFail(RceErrorCode.ARGUMENT_ERROR);
            }
            return;
        }

        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    List<SearchPositionInfo> result = searchPositionInfosFromDb(keyword, pageSize, pageOffset);
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * GETs staff holding a duty, with the duty placed in the query string as given. A null answer
     * becomes an empty list.
     */
    public void searchStaffByPositionFromServer(final String duty, final SimpleResultCallback<List<SearchStaffInfo>> callback) {
        taskDispatcher.getHttpClientHelper().get("/staffs?duty_name=" + duty, new HttpClientHelper.Callback<SearchStaffByPositionRepo>() {
            @Override
            public void onSuccess(SearchStaffByPositionRepo searchStaffByPositionRepos) {
                List<SearchStaffInfo> searchStaffInfos;

                if (searchStaffByPositionRepos == null) {
                    searchStaffInfos = new ArrayList<>();
                } else {
                    searchStaffInfos = convertSearchStaffByPositionRepos(searchStaffByPositionRepos);
                }

                callback.onSuccess(searchStaffInfos);
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                RLog.i(TAG, "errorCode = " + errorCode);
            }
        });
    }

    /**
     * Builds one SearchPositionInfo per entry, using its name as the position and its count as the
     * staff count, and keeps the entry as the single staff inside. The highlight is located
     * against originKeyword.
     */
    public List<SearchPositionInfo> convertSearchPositionInfoByStaffInfoList(final String originKeyword, List<SearchStaffInfo> searchStaffInfoList) {
       List<SearchPositionInfo> searchPositionInfoList = new ArrayList<>();
        for(SearchStaffInfo searchStaffInfo: searchStaffInfoList){
            SearchPositionInfo searchPositionInfo = new SearchPositionInfo();
            searchPositionInfo.setStaffCount(searchStaffInfo.getCount());
            searchPositionInfo.setPosition(searchStaffInfo.getName());
            searchPositionInfo.addSearchStaffInfos(searchStaffInfo);
            SearchUtils.Range range = SearchUtils.rangeOfKeyword(searchStaffInfo.getName(), originKeyword);
            if (range != null) {
                searchPositionInfo.setPositionMatchStart(range.getStart());
                searchPositionInfo.setPositionMatchEnd(range.getEnd() + 1);
            }
            searchPositionInfoList.add(searchPositionInfo);
        }
        return searchPositionInfoList;
    }

    /**
     * Maps the server's staff list with its org paths; executive is true only for the value 1. The
     * answer's data list must be non-null, since it is iterated directly.
     */
    private List<SearchStaffInfo> convertSearchStaffByPositionRepos(SearchStaffByPositionRepo searchStaffByPositionRepos) {
        List<SearchStaffInfo> searchStaffInfos = new ArrayList<>();
        List<SearchStaffByPositionRepo.DataBean> dataBeans = searchStaffByPositionRepos.getData();
        for (SearchStaffByPositionRepo.DataBean dataBean : dataBeans) {
            SearchStaffInfo searchStaffInfo = new SearchStaffInfo();
            searchStaffInfo.setId(dataBean.getId());
            searchStaffInfo.setName(dataBean.getName());
            searchStaffInfo.setPortraitUrl(dataBean.getPortraitUrl());
            searchStaffInfo.setExecutive(dataBean.getExecutive() == 1 ? true : false);

            List<SearchStaffByPositionRepo.DataBean.OrgPathBean> orgPathBeans = dataBean.getOrgPath();
            List<OrganizationPathInfo> organizationPathInfos = new ArrayList<>();
            if (orgPathBeans != null && !orgPathBeans.isEmpty()) {
                for (SearchStaffByPositionRepo.DataBean.OrgPathBean orgPathBean : orgPathBeans) {
                    OrganizationPathInfo organizationPathInfo = new OrganizationPathInfo();
                    organizationPathInfo.setId(orgPathBean.getId());
                    organizationPathInfo.setName(orgPathBean.getName());
                    organizationPathInfos.add(organizationPathInfo);
                }
            }
            searchStaffInfo.setOrganizationPathInfoList(organizationPathInfos);
            searchStaffInfos.add(searchStaffInfo);
        }
        return searchStaffInfos;
    }

    /**
     * Lists, on the work handler, the staff whose duty equals duty exactly.
     */
    public void searchStaffInDuty(final String duty, final SimpleResultCallback<List<SearchStaffInfo>> callback) {
        if (TextUtils.isEmpty(duty)) {
            if (callback != null) {
                callback.onFail(RceErrorCode.ARGUMENT_ERROR);
            }
            return;
        }

        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    List<SearchStaffInfo> result = searchStaffInPositionFromDb(duty);
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Counts distinct duties: the inner query groups matching rows by duty, and the outer count(*)
     * counts the groups. Example: matching rows with duties Engineer, Engineer and Lead give 2.
     */
    private int searchTotalPositionFromDb(String keyword) {
        // execute SQL
        List<SearchStaffInfo> searchPositionInfos = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "searchTotalPositionFromDb db is not init");
            return 0;
        }

        if (TextUtils.isEmpty(keyword)) {
            return 0;
        }

        String escapeKeyword = DbHelper.sqliteEscape(keyword);
        if (TextUtils.isEmpty(escapeKeyword)) {
            return 0;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        String likeKeyword = "%" + escapeKeyword + "%";
        Cursor cursor = db.rawQuery("SELECT count(*) From (SELECT *  FROM t_staff "
                + "WHERE (t_staff.duty LIKE ? ESCAPE '/' "
                + "OR t_staff.duty_pinyin_initial LIKE ? ESCAPE '/' "
                + "OR t_staff.duty_pinyin_full LIKE ? ESCAPE '/') "
                + "GROUP BY t_staff.duty )",
                new String[]{likeKeyword, likeKeyword, "%$" + escapeKeyword + "%"});
        cursor.moveToPosition(0);

        int result = (int) cursor.getLong(0);

        cursor.close();

        return result;
    }

    /**
     * Returns one row per matching duty, ordered by duty pinyin with | removed and then by uid.
     * count(t_staff.uid) is the number of staff in that duty, while uid, name and the other plain
     * columns come from one row of the group, as SQLite allows. A pageSize of -1 makes SQLite
     * apply no limit.
     */
    private List<SearchStaffInfo> searchPositionFromDb(String keyword, final int pageSize, final int pageOffset) {
        // execute SQL
        List<SearchStaffInfo> searchPositionInfos = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "searchPositionFromDb db is not init");
            return searchPositionInfos;
        }

        if (TextUtils.isEmpty(keyword)) {
            return searchPositionInfos;
        }

        String escapeKeyword = DbHelper.sqliteEscape(keyword);
        if (TextUtils.isEmpty(escapeKeyword)) {
            return searchPositionInfos;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        String likeKeyword = "%" + escapeKeyword + "%";
        Cursor cursor = db.rawQuery("SELECT t_staff.uid, t_staff.name, t_staff.alias, t_staff.portrait_url, t_staff.duty, count(t_staff.uid),  t_staff.executive_level, REPLACE(t_staff.duty_pinyin_full,'|','') as full, t_staff.mobile "
                        + "FROM t_staff WHERE (t_staff.duty LIKE ? ESCAPE '/' "
                        + "OR t_staff.duty_pinyin_initial LIKE ? ESCAPE '/' "
                        + "OR t_staff.duty_pinyin_full LIKE ? ESCAPE '/') "
                        + "GROUP BY t_staff.duty ORDER BY full ASC, t_staff.uid ASC "
                        + "Limit " + pageSize + " Offset " + pageOffset,
                new String[]{likeKeyword, likeKeyword, "%$" + escapeKeyword + "%"});

        while (cursor.moveToNext()) {
            SearchStaffInfo searchPositionInfo = new SearchStaffInfo();
            searchPositionInfo.setId(cursor.getString(0));
            searchPositionInfo.setName(cursor.getString(1));
            searchPositionInfo.setAlias(cursor.getString(2));
            searchPositionInfo.setPortraitUrl(cursor.getString(3));

            String position = cursor.getString(4);
            searchPositionInfo.setPosition(position);

            int count = cursor.getInt(5);
            searchPositionInfo.setCount(count);

            searchPositionInfo.setExecutive(cursor.getInt(6) == 1 ? true : false);
            searchPositionInfo.setPhoneNumber(cursor.getString(8));

            // Name and alias highlights are zeroed, so only the duty is highlighted.
            searchPositionInfo.setNameMatchStart(0);
            searchPositionInfo.setNameMatchEnd(0);

            searchPositionInfo.setAliasMatchStart(0);
            searchPositionInfo.setAliasMatchEnd(0);

            if (position != null) {
                SearchUtils.Range range = SearchUtils.rangeOfKeyword(position, keyword);
                if (range != null) {
                    searchPositionInfo.setPositionMatchStart(range.getStart());
                    searchPositionInfo.setPositionMatchEnd(range.getEnd() + 1);
                }
            }

            searchPositionInfos.add(searchPositionInfo);
        }

        cursor.close();

        return searchPositionInfos;
    }



    /**
     * Keeps a search hit when it returns true. It is applied after LIMIT and OFFSET in Java, so a
     * page can hold fewer hits than pageSize.
     */
    public interface SearchFilter {
        boolean filter(SearchStaffInfo searchUserInfo);
}

    /**
     * Same grouped query as searchPositionFromDb, wrapped as SearchPositionInfo objects that each
     * carry staff entries and the group's count.
     */
    private List<SearchPositionInfo> searchPositionInfosFromDb(String keyword, final int pageSize, final int pageOffset) {
        List<SearchPositionInfo> positionInfos = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "searchPositionInfosFromDb db is not init");
            return positionInfos;
        }

        if (TextUtils.isEmpty(keyword)) return positionInfos;

        String key = DbHelper.sqliteEscape(keyword);
        if (TextUtils.isEmpty(key)) return positionInfos;

        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        // The LIKE patterns come from escapeLikePattern; the sqliteEscape result above serves only
        // the emptiness check.
        String escaped = escapeLikePattern(keyword);
        String like = "%" + escaped + "%";
        String fullLike = "%$" + escaped + "%";
        String sql = "SELECT t_staff.uid, t_staff.name, t_staff.alias, t_staff.portrait_url, t_staff.duty, count(t_staff.uid), " +
                " t_staff.executive_level, REPLACE(t_staff.duty_pinyin_full,'|','') as full, t_staff.mobile" +
                " FROM t_staff WHERE (t_staff.duty LIKE ? ESCAPE '/' OR t_staff.duty_pinyin_initial LIKE ? ESCAPE '/' OR t_staff.duty_pinyin_full LIKE ? ESCAPE '/')";
        sql += " GROUP BY t_staff.duty";
        sql += " ORDER BY full ASC, t_staff.uid ASC";
        sql += " Limit "+ pageSize + " Offset " + pageOffset;
        Cursor result = db.rawQuery(sql, new String[]{like, like, fullLike});

        SearchPositionInfo searchPositionInfo = null;
        String oldPosition = "";
        while (result.moveToNext()) {
            String position = result.getString(4);
            // A new SearchPositionInfo starts on the first row and whenever the duty differs from
            // the previous row's. Each row's staff is then attached to the current one, and the
            // staff count is taken from count(uid).
            if (searchPositionInfo == null || !oldPosition.equals(position)) {
                searchPositionInfo = new SearchPositionInfo();
                searchPositionInfo.setPosition(position);

                if (position != null) {
                    SearchUtils.Range range = SearchUtils.rangeOfKeyword(position, keyword);
                    if (range != null) {
                        searchPositionInfo.setPositionMatchStart(range.getStart());
                        searchPositionInfo.setPositionMatchEnd(range.getEnd() + 1);
                    }
                }
                positionInfos.add(searchPositionInfo);
                oldPosition = position;
            }

            SearchStaffInfo searchStaffInfo = new SearchStaffInfo();
            searchStaffInfo.setId(result.getString(0));
            searchStaffInfo.setName(result.getString(1));
            searchStaffInfo.setAlias(result.getString(2));
            searchStaffInfo.setPortraitUrl(result.getString(3));
            searchStaffInfo.setPosition(position);
            searchStaffInfo.setExecutive(result.getInt(6) == 1);
            searchStaffInfo.setPhoneNumber(result.getString(8));

            searchStaffInfo.setNameMatchStart(0);
            searchStaffInfo.setNameMatchEnd(0);
            searchStaffInfo.setAliasMatchStart(0);
            searchStaffInfo.setAliasMatchEnd(0);

            searchPositionInfo.addSearchStaffInfos(searchStaffInfo);
            searchPositionInfo.setStaffCount(result.getInt(5));
        }

        result.close();
        return positionInfos;
    }

    /**
     * Exact duty match ordered by name pinyin, bound to the raw position. The highlight compares
     * each duty with the searched position itself, so it covers the whole text when found.
     */
    private List<SearchStaffInfo> searchStaffInPositionFromDb(String position) {
        List<SearchStaffInfo> searchStaffInfos = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "searchStaffInPositionFromDb db is not init");
            return searchStaffInfos;
        }

        if (TextUtils.isEmpty(position)) return searchStaffInfos;

        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();

        String key = DbHelper.sqliteEscape(position);
        if (TextUtils.isEmpty(key)) return searchStaffInfos;

        String sql = "SELECT t_staff.uid, t_staff.name, t_staff.alias, t_staff.portrait_url, t_staff.duty, " +
                " t_staff.executive_level, REPLACE(t_staff.duty_pinyin_full,'|','') as full, t_staff.mobile" +
                " FROM t_staff WHERE t_staff.duty = ? ";
        sql += " ORDER BY t_staff.name_pinyin_full ASC";
        Cursor result = db.rawQuery(sql, new String[]{position});

        while (result.moveToNext()) {
            SearchStaffInfo searchStaffInfo = new SearchStaffInfo();
            searchStaffInfo.setId(result.getString(0));
            searchStaffInfo.setName(result.getString(1));
            searchStaffInfo.setAlias(result.getString(2));
            searchStaffInfo.setPortraitUrl(result.getString(3));

            String mPosition = result.getString(4);
            searchStaffInfo.setPosition(mPosition);
            searchStaffInfo.setExecutive(result.getInt(5) == 1);
            searchStaffInfo.setPhoneNumber(result.getString(7));

            searchStaffInfo.setNameMatchStart(0);
            searchStaffInfo.setNameMatchEnd(0);
            searchStaffInfo.setAliasMatchStart(0);
            searchStaffInfo.setAliasMatchEnd(0);

            if (mPosition != null) {
                SearchUtils.Range range = SearchUtils.rangeOfKeyword(mPosition, position);
                if (range != null) {
                    searchStaffInfo.setPositionMatchStart(range.getStart());
                    searchStaffInfo.setPositionMatchEnd(range.getEnd() + 1);
                }
            }

            searchStaffInfos.add(searchStaffInfo);
        }

        result.close();
        return searchStaffInfos;
    }

    /**
     * Synchronous searches without paging. Empty scope arguments give an empty list instead of an
     * error.
     */
    List<SearchStaffInfo> searchStaff(String keyword) {
        return searchStaffFromDb(keyword, null, null);
    }

    List<SearchStaffInfo> searchStaffFromDepartment(String keyword, String departmentId) {
        if(TextUtils.isEmpty(departmentId)){
            return new ArrayList<>();
        }
        return searchStaffFromDb(keyword, departmentId, null);
    }

    /**
     * Argument order here is group id first, then keyword, the reverse of the async overload.
     */
    List<SearchStaffInfo> searchStaffFromGroup(String groupId, String keyword) {
        return searchStaffFromDb(keyword, null, groupId, null, null, -1, -1);
    }

    public List<SearchStaffInfo> searchStaffInList(String keyword, List<String> userIds) {
        if(userIds == null || userIds.size() == 0){
            return new ArrayList<>();
        }
        return searchStaffFromDb(keyword, null, userIds);
    }

    List<SearchStaffInfo> searchStaffFromDepartmentAndInList(String keyword, String departmentId, List<String> userIds) {
        if(TextUtils.isEmpty(departmentId)){
            return new ArrayList<>();
        }
        if(userIds == null || userIds.size() == 0){
            return new ArrayList<>();
        }
        return searchStaffFromDb(keyword, departmentId, userIds);
    }

    private List<SearchStaffInfo> searchStaffFromDb(String keyword, String departmentId, List<String> userIds) {
        return searchStaffFromDb(keyword, departmentId, null, userIds, null, -1, -1);
    }

    /**
     * Builds one query from the keyword and an optional department, group and id list, then maps
     * each row to a SearchStaffInfo with highlight ranges and applies the filter. Without a group
     * it searches t_staff; with a group it joins t_group_member, so group aliases match too. A
     * pageSize of -1 adds no LIMIT clause.
     */
    private List<SearchStaffInfo> searchStaffFromDb(String keyword, String departmentId, String groupId, List<String> userIds, SearchFilter filter, final int pageSize, final int pageOffset) {
        List<SearchStaffInfo> searchStaffInfos = new ArrayList<>();

        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "searchStaffFromDb db is not init");
            return searchStaffInfos;
        }

        if (TextUtils.isEmpty(keyword)) return searchStaffInfos;

        String key = DbHelper.sqliteEscape(keyword);
        if (TextUtils.isEmpty(key)) return searchStaffInfos;
        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        String sql;
        // key provides the length test for mobile and tel; the LIKE patterns use escapeLikePattern
        // instead.
        String escaped = escapeLikePattern(keyword);
        String like = "%" + escaped + "%";
        String fullLike = "%$" + escaped + "%";
        // Arguments are queued in placeholder order: six name and alias patterns, galias for group
        // searches, the raw keyword for the exact staff_no test, mobile and tel patterns for keys
        // of 4 or more characters, then the email value. Scope values are appended below, in the
        // same order their clauses are added.
        List<String> args = new ArrayList<>();
        args.add(like);
        args.add(like);
        args.add(fullLike);
        args.add(like);
        args.add(like);
        args.add(fullLike);
        if (!TextUtils.isEmpty(groupId)) {
            args.add(like);
        }
        args.add(keyword);
        String orByPhoneAndTel = "";
        if(key.length() >= 4){
            orByPhoneAndTel = " OR t_staff.mobile LIKE ? ESCAPE '/' OR t_staff.tel LIKE ? ESCAPE '/'";
            args.add(like);
            args.add(like);
        }
        String orByEmail = " OR t_staff.email LIKE ? ESCAPE '/'";
        // The email value carries no % signs, so only a whole address matches.
        args.add(escaped);
        if(TextUtils.isEmpty(groupId)) {//从员工表中搜索
            sql = "SELECT t_staff.uid, t_staff.name, t_staff.alias, t_depart.name, t_staff.portrait_url , " +
                    "t_staff.executive_level, REPLACE(t_staff.name_pinyin_full,'|','') as full, t_staff.mobile, t_staff.email" +
                    " FROM t_staff LEFT JOIN t_depart ON depart_id = t_depart.uid " +
                    "WHERE ( t_staff.name LIKE ? ESCAPE '/' OR " +
                    "t_staff.name_pinyin_initial LIKE ? ESCAPE '/' OR " +
                    "t_staff.name_pinyin_full LIKE ? ESCAPE '/' OR " +
                    "t_staff.alias LIKE ? ESCAPE '/' OR " +
                    "t_staff.alias_pinyin_initial LIKE ? ESCAPE '/' OR " +
                    "t_staff.alias_pinyin_full LIKE ? ESCAPE '/' OR " +
                    "t_staff.staff_no = ?" + orByPhoneAndTel +
                    orByEmail + ") ";
        }else{//从群成员中搜索
            sql = "SELECT t_staff.uid, t_staff.name, t_staff.alias, t_depart.name, t_staff.portrait_url , " +
                    "t_staff.executive_level, REPLACE(t_staff.name_pinyin_full,'|','') as full, t_group_member.galias, t_staff.mobile, t_staff.email" +
                    " FROM t_staff LEFT JOIN t_depart ON t_staff.depart_id = t_depart.uid " +
                    "LEFT JOIN t_group_member ON t_staff.uid = t_group_member.staff_id " +
                    "WHERE ( t_staff.name LIKE ? ESCAPE '/' OR " +
                    "t_staff.name_pinyin_initial LIKE ? ESCAPE '/' OR " +
                    "t_staff.name_pinyin_full LIKE ? ESCAPE '/' OR " +
                    "t_staff.alias LIKE ? ESCAPE '/' OR " +
                    "t_staff.alias_pinyin_initial LIKE ? ESCAPE '/' OR " +
                    "t_staff.alias_pinyin_full LIKE ? ESCAPE '/' OR " +
                    "t_group_member.galias LIKE ? ESCAPE '/' OR " +
                    "t_staff.staff_no = ?" + orByPhoneAndTel +
                    orByEmail + ") ";
        }

        //搜索具体部门下的员工
        if (!TextUtils.isEmpty(departmentId)) {
            sql += "AND t_staff.depart_id IN " + "(SELECT uid FROM t_depart WHERE depart_path like ? )";
            args.add("%" + departmentId + "%");
        }

        if (!TextUtils.isEmpty(groupId)) {
            sql += "AND t_group_member.group_id = ?";
            args.add(groupId);
        }

        //只查询userIds所包含用户
        if(userIds != null && userIds.size() >0){
            String filterSQL = " AND t_staff.uid IN (";
            for (int i = 0; i < userIds.size(); i++) {
                args.add(String.valueOf(userIds.get(i)));
                if (i != userIds.size() - 1) {
                    filterSQL += "?, ";
                } else {
                    filterSQL += "? ";
                }
            }
            filterSQL += " )";
            sql += filterSQL;
        }

        //当departmentId、groupId、userIds为空时，表示全局搜索
        if(TextUtils.isEmpty(departmentId) && TextUtils.isEmpty(groupId) && (userIds == null || userIds.size() == 0)){
            StaffInfo myStaffInfo = CacheTask.getInstance().getMyStaffInfo();
            if(myStaffInfo != null) {
                if (!UserType.VISITOR.equals(myStaffInfo.getUserType())) {
                    //非访客：查询 user_type 为 0 的员工和已加好友的 user_type 为 1 的成员
                    sql += "AND (t_staff.user_type = 0 OR (t_staff.user_type = 1  AND t_staff.uid IN (SELECT uid FROM t_friends)))";
                } else {
                    //访客：只查询好友
                    sql += "AND t_staff.uid IN (SELECT uid FROM t_friends)";
                }
            }
        }
        sql += " ORDER BY full asc, t_staff.uid asc";
        if(pageSize != -1){
            sql += " Limit "+ pageSize + " Offset " + pageOffset;
        }
        Cursor result = db.rawQuery(sql, args.toArray(new String[0]));
        while (result.moveToNext()) {
            SearchStaffInfo searchStaffInfo = new SearchStaffInfo();
            searchStaffInfo.setId(result.getString(0));
            String name = result.getString(1);
            searchStaffInfo.setName(name);
            if(name != null) {
                SearchUtils.Range range = SearchUtils.rangeOfKeyword(name, keyword);
                if (range != null) {
                    searchStaffInfo.setNameMatchStart(range.getStart());
                    searchStaffInfo.setNameMatchEnd(range.getEnd() + 1);
                }
            }

            String alias = result.getString(2);
            String groupAlias = null;
            // galias exists only in the group query; for the plain query getColumnIndex returns -1
            // and the group alias stays null.
            int groupAliasIndex = result.getColumnIndex("galias");
            if(groupAliasIndex != -1){
                groupAlias = result.getString(groupAliasIndex);
            }
            // The personal alias wins; the group alias is shown only when no personal alias
            // exists.
            if(!TextUtils.isEmpty(alias)){
                searchStaffInfo.setAlias(alias);
                SearchUtils.Range range = SearchUtils.rangeOfKeyword(alias, keyword);
                if (range != null) {
                    searchStaffInfo.setAliasMatchStart(range.getStart());
                    searchStaffInfo.setAliasMatchEnd(range.getEnd() + 1);
                }
            }else if(!TextUtils.isEmpty(groupAlias)){
                searchStaffInfo.setAlias(groupAlias);
                SearchUtils.Range range = SearchUtils.rangeOfKeyword(groupAlias, keyword);
                if (range != null) {
                    searchStaffInfo.setAliasMatchStart(range.getStart());
                    searchStaffInfo.setAliasMatchEnd(range.getEnd() + 1);
                }
            }

            // A match start still at -1 after the range checks is stored as -2.
            if(searchStaffInfo.getNameMatchStart() == -1){
                searchStaffInfo.setNameMatchStart(-2);
            }
            if(searchStaffInfo.getAliasMatchStart() == -1){
                searchStaffInfo.setAliasMatchStart(-2);
            }

            searchStaffInfo.setDepartName(result.getString(3));
            searchStaffInfo.setPortraitUrl(result.getString(4));
            searchStaffInfo.setExecutive(result.getInt(5) == 1);
            if(filter != null ){
                if(filter.filter(searchStaffInfo)){
                    searchStaffInfos.add(searchStaffInfo);
                }
            }else{
                searchStaffInfos.add(searchStaffInfo);
            }
        }
        result.close();
        return searchStaffInfos;
    }

    /**
     * Escapes LIKE wildcards with /, the ESCAPE character every query here declares. Slashes are
     * doubled first, so the slashes added next are not doubled again: 5%_a/b becomes 5/%/_a//b.
     */
    private static String escapeLikePattern(String value) {
        return value.replace("/", "//").replace("%", "/%").replace("_", "/_");
    }

    /**
     * Async paged search over staff plus the robot with id fileRobotId; callback must not be null.
     */
    public void searchStaffAndFileRobotFromDb(final String keyword,
                                              final String fileRobotId,
                                              final int pageSize,
                                              final int pageOffset,
                                              final SimpleResultCallback<List<SearchStaffInfo>> callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                List<SearchStaffInfo> searchStaffInfos = searchStaffAndFileRobotFromDb(
                        keyword,
                        fileRobotId,
                        pageSize,
                        pageOffset
                );
                callback.onSuccess(searchStaffInfos);
            }
        });
    }

    /**
     * Picks a server search from the keyword's shape, on a worker thread. Examples: 123 (3 digits)
     * and 123456789012 (12 digits) go to name search, 13800 goes to mobile search, and a string
     * ReUtil accepts as an email goes to email search.
     */
    public void searchStaffByKeywordFromServer(final String keyWord,
                                               final String fileRobotId,
                                               final int pageLimit,
                                               final int pageOffset,
                                               final SimpleResultCallback<List<SearchStaffInfo>> callback) {
        //将请求放到工作线程
        ThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                if (ReUtil.isContainChinese(keyWord)) {
                    //1. 含中文：按姓名搜索
                    searchStaffFromServerByName(keyWord, callback);
                } else if (ReUtil.isNumber(keyWord)) {
                    //2. 纯数字：长度为4到11位时按手机号搜索
                    if (keyWord.length() <= 3 || keyWord.length() > 11) {
                        //否则按姓名搜索
                        UserTask.this.searchStaffFromServerByName(keyWord, callback);
                        return;
                    }
                    UserTask.this.searchStaffFromServerByMobile(keyWord, callback);
                } else if (ReUtil.isEmail(keyWord)) {
                    //3. 邮箱：按邮箱完整匹配搜索
                    UserTask.this.searchStaffFromServerByEmail(keyWord, callback);
                } else if (ReUtil.isContainEnglishEtc(keyWord)) {
                    //4. 含英文等字符：按姓名搜索
                    UserTask.this.searchStaffFromServerByName(keyWord, callback);
                }
            }
        });
    }

    /**
     * 在服务端按姓名搜索员工
     * @param name 搜索关键字
     */
    public void searchStaffFromServerByName(String name, final SimpleResultCallback<List<SearchStaffInfo>> callback) {
        SearchKeywordBody info = new SearchKeywordBody();
        List<String> keywords = new ArrayList<>();
        keywords.add(name);
        info.setKeywords(keywords);
        // 作为输入提示词请求，先取消之前未完成的同类请求
        String requestUrl = "/staffs/search";
        Gson gson = new Gson();
        String keywordInfo = gson.toJson(info);
        taskDispatcher.getHttpClientHelper().cancelRequest(requestUrl);
        taskDispatcher.getHttpClientHelper().postByTag(requestUrl, keywordInfo, new HttpClientHelper.ResultCallback<List<SearchStaffKeywordRepo>>() {
            @Override
            public void onSuccess(List<SearchStaffKeywordRepo> repoList) {
                List<SearchStaffInfo> searchStaffInfos;
                if (repoList != null && !repoList.isEmpty()) {
                    searchStaffInfos = convertSearchStaffInfoFromSearchKeywordRepo(repoList);
                } else {
                    searchStaffInfos = new ArrayList<>();
                }
                callback.onSuccess(searchStaffInfos);
            }

            // On failure the result is logged and handed to the callback, in this method
            // and in the mobile and email ones.
            @Override
            public void onFail(RceErrorCode errorCode, List<SearchStaffKeywordRepo> searchStaffKeywordRepos) {
                RLog.i(TAG, "errorCode = " + errorCode);
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }

        });
    }

    /**
     * 在服务端按手机号部分匹配搜索员工，无结果时改按姓名搜索
     * @param mobile 手机号关键字
     */
    private void searchStaffFromServerByMobile(final String mobile, final SimpleResultCallback<List<SearchStaffInfo>> callback) {
        SearchKeywordBody info = new SearchKeywordBody();
        List<String> keywords = new ArrayList<>();
        keywords.add(mobile);
        info.setKeywords(keywords);
        info.setPartialMatch(true);
        Gson gson = new Gson();
        String keywordInfo = gson.toJson(info);
        taskDispatcher.getHttpClientHelper().post("/staffs/search/mobile", keywordInfo, new HttpClientHelper.ResultCallback<List<SearchStaffKeywordRepo>>() {
            @Override
            public void onSuccess(List<SearchStaffKeywordRepo> repoList) {
                // The fallback passes the same callback, so the caller gets its answer from the
                // name search when the mobile search finds nothing.
                if (repoList == null || repoList.isEmpty()) {
                    searchStaffFromServerByName(mobile, callback);
                    return;
                }
                List<SearchStaffInfo> searchStaffInfos = convertSearchStaffInfoFromSearchKeywordRepo(repoList);
                callback.onSuccess(searchStaffInfos);
            }

            @Override
            public void onFail(RceErrorCode errorCode, List<SearchStaffKeywordRepo> searchStaffKeywordRepos) {
                RLog.i(TAG, "errorCode = " + errorCode);
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }

        });
    }

    /**
     * 在服务端按邮箱完整匹配搜索员工
     * @param email 邮箱关键字
     */
    private void searchStaffFromServerByEmail(String email, final SimpleResultCallback<List<SearchStaffInfo>> callback) {
        SearchKeywordBody info = new SearchKeywordBody();
        List<String> keywords = new ArrayList<>();
        keywords.add(email);
        info.setKeywords(keywords);
        info.setPartialMatch(false);
        Gson gson = new Gson();
        String keywordInfo = gson.toJson(info);
        taskDispatcher.getHttpClientHelper().post("/staffs/search/email", keywordInfo, new HttpClientHelper.ResultCallback<List<SearchStaffKeywordRepo>>() {
            @Override
            public void onSuccess(List<SearchStaffKeywordRepo> repoList) {
                List<SearchStaffInfo> searchStaffInfos;
                if (repoList != null && !repoList.isEmpty()) {
                    searchStaffInfos = convertSearchStaffInfoFromSearchKeywordRepo(repoList);
                } else {
                    searchStaffInfos = new ArrayList<>();
                }
                callback.onSuccess(searchStaffInfos);
            }

            @Override
            public void onFail(RceErrorCode errorCode, List<SearchStaffKeywordRepo> searchStaffKeywordRepos) {
                RLog.i(TAG, "errorCode = " + errorCode);
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }

        });
    }

    /**
     * 后台返回的关键字搜索员工信息对象转换成界面显示列表对象
     *
     * @param searchStaffKeywordRepos 关键字搜索员工信息
     */
    private List<SearchStaffInfo> convertSearchStaffInfoFromSearchKeywordRepo(List<SearchStaffKeywordRepo> searchStaffKeywordRepos) {
        List<SearchStaffInfo> searchStaffInfos = new ArrayList<>();
        for (SearchStaffKeywordRepo repo : searchStaffKeywordRepos) {
            SearchStaffInfo searchStaffInfo = new SearchStaffInfo();
            searchStaffInfo.setId(repo.getId());
            searchStaffInfo.setName(repo.getName());
            searchStaffInfo.setPortraitUrl(repo.getPortraitUrl());
            SearchUtils.Range range = SearchUtils.rangeOfKeyword(repo.getName(), repo.getKeyword());
            if (range != null) {
                searchStaffInfo.setNameMatchStart(range.getStart());
                searchStaffInfo.setNameMatchEnd(range.getEnd() + 1);
            }
            searchStaffInfo.setExecutive(repo.getIsExecutive() == 1);
            List<SearchStaffKeywordRepo.OrgPathBean> pathList = repo.getOrgPathBeanList();
            List<OrganizationPathInfo> organizationPathInfoList = new ArrayList<>();
            if (pathList != null && !pathList.isEmpty()) {
                for (SearchStaffKeywordRepo.OrgPathBean bean : pathList) {
                    OrganizationPathInfo info = new OrganizationPathInfo();
                    info.setId(bean.getId());
                    info.setName(bean.getName());
                    organizationPathInfoList.add(info);
                }
            }
            searchStaffInfo.setOrganizationPathInfoList(organizationPathInfoList);
            searchStaffInfos.add(searchStaffInfo);
        }
        return searchStaffInfos;
    }

    /**
     * Counts staff and robot matches on the work handler and passes the sum as an Integer;
     * callback must not be null.
     */
    public void searchALLStaffAndFileRobotFromDb(final String keyword, final String fileRobotId, final Callback callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                final int searchCount = searchStaffAndFileCount(keyword, fileRobotId);
                callback.onSuccess(searchCount);
            }
        });
    }

    /**
     * Counts staff matches plus the robot's match through a UNION of two count(*) queries, adding
     * up whatever rows the union returns.
     */
    private int searchStaffAndFileCount(String keyword, String rebotId) {
        DbHelper dbHelper = taskDispatcher.getDbHelper();
        if (dbHelper == null) {
            RceLog.e(TAG, "searchStaffAndFileRobotFromDb db is not init");
            return 0;
        }
        if (TextUtils.isEmpty(keyword)) {
            return 0;
        }
        String finalKeyword = DbHelper.sqliteEscape(keyword);
        if (TextUtils.isEmpty(finalKeyword)) {
            return 0;
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String staffSearchSql = getAllStaffCountSearchSql(finalKeyword, rebotId);
        // 用转义后的关键字绑定 SQL 中的占位符
        List<String> args = new ArrayList<>();
        // bindSearchArgs replaces each quoted marker with ? and queues its value: '%?%' gets %kw%,
        // '%$?%' gets %$kw%, '?' gets kw, and a bare ? gets the robot id. String.valueOf turns a
        // null robot id into the text "null".
        staffSearchSql = bindSearchArgs(staffSearchSql, finalKeyword, String.valueOf(rebotId), args);
        Cursor cursor = db.rawQuery(staffSearchSql, args.toArray(new String[0]));
        int count = 0;
        while (cursor.moveToNext()) {
            count += cursor.getLong(0);
        }
        cursor.close();
        return count;
    }

    /**
     * Same template as the count, returning uid, name, portrait, alias, executive_level and
     * department name; robot rows fill alias, executive and department with null. LIMIT and OFFSET
     * are appended before binding, which is harmless because numbers contain no ? marker. Rows
     * with an empty id are skipped.
     */
    private List<SearchStaffInfo> searchStaffAndFileRobotFromDb(String keyword, String rebotId, int limit, int offset) {
        List<SearchStaffInfo> staffInfos = new ArrayList<>();
        DbHelper dbHelper = taskDispatcher.getDbHelper();
        if (dbHelper == null) {
            return staffInfos;
        }
        if (TextUtils.isEmpty(keyword)) {
            return staffInfos;
        }
        String finalKeyword = DbHelper.sqliteEscape(keyword);
        if (TextUtils.isEmpty(finalKeyword)) {
            return staffInfos;
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String staffSearchSql = getStaffSearchSql(finalKeyword, rebotId);
        staffSearchSql = staffSearchSql + " Limit " + limit + " Offset " + offset;
        List<String> args = new ArrayList<>();
        staffSearchSql = bindSearchArgs(staffSearchSql, finalKeyword, String.valueOf(rebotId), args);
        Cursor cursor = db.rawQuery(staffSearchSql, args.toArray(new String[0]));
        while (cursor.moveToNext()) {
            SearchStaffInfo staffInfo = new SearchStaffInfo();
            staffInfo.setId(cursor.getString(0));
            String name = cursor.getString(1);
            staffInfo.setName(name);
            if (null != name) {
                SearchUtils.Range nameRange = SearchUtils.rangeOfKeyword(name, keyword);
                if (null != nameRange) {
                    staffInfo.setNameMatchStart(nameRange.getStart());
                    staffInfo.setNameMatchEnd(nameRange.getEnd() + 1);
                }
            }
            staffInfo.setPortraitUrl(cursor.getString(2));
            String alias = cursor.getString(3);
            if (!TextUtils.isEmpty(alias)) {
                staffInfo.setAlias(alias);
                SearchUtils.Range aliasRange = SearchUtils.rangeOfKeyword(alias, keyword);
                if (null != aliasRange) {
                    staffInfo.setAliasMatchStart(aliasRange.getStart());
                    staffInfo.setAliasMatchEnd(aliasRange.getEnd() + 1);
                }
            }
            if (staffInfo.getNameMatchStart() == -1) {
                staffInfo.setNameMatchStart(-2);
            }
            if (staffInfo.getAliasMatchStart() == -1) {
                staffInfo.setAliasMatchStart(-2);
            }
            staffInfo.setExecutive(cursor.getInt(4) == 1);
            staffInfo.setDepartName(cursor.getString(5));
            if (!TextUtils.isEmpty(staffInfo.getId())) {
                staffInfos.add(staffInfo);
            }
        }
        cursor.close();
        return staffInfos;
    }

    /**
     * A template whose quoted ? markers are meant for bindSearchArgs, not real placeholders. It
     * counts staff matching name, alias, pinyin, staff_no, email, and mobile and tel for keywords
     * of 4 or more characters, under the scope clause. That count is united with a count of the
     * robot row whose uid is the bare ?. Example: keyword li gives 12 markers, abcd gives 14.
     */
    private String getAllStaffCountSearchSql(String keyword, String rebotId) {
        String staffSearchSql = "SELECT count(*)"
                + " FROM t_staff LEFT JOIN t_depart ON depart_id = t_depart.uid"
                + " WHERE (t_staff.name LIKE '%?%' ESCAPE '/' OR t_staff.name_pinyin_initial LIKE '%?%' ESCAPE '/'"
                + " OR t_staff.name_pinyin_full LIKE '%$?%' ESCAPE '/'"
                + " OR t_staff.alias LIKE '%?%' ESCAPE '/' OR t_staff.alias_pinyin_initial LIKE '%?%' ESCAPE '/'"
                + " OR t_staff.alias_pinyin_full LIKE '%$?%' ESCAPE '/' OR t_staff.staff_no = '?'";
        if (keyword.length() >= 4) {
            staffSearchSql += " OR t_staff.mobile LIKE '%?%' ESCAPE '/' OR t_staff.tel LIKE '%?%' ESCAPE '/'";
        }
        staffSearchSql += " OR t_staff.email LIKE '?' ESCAPE '/') ";

        StaffInfo staffInfo = CacheTask.getInstance().getMyStaffInfo();
        if (staffInfo != null) {
            if (!UserType.VISITOR.equals(staffInfo.getUserType())) {
                staffSearchSql += "AND (t_staff.user_type = 0 OR (t_staff.user_type = 1  AND t_staff.uid IN (SELECT uid FROM t_friends)))";
            } else {
                staffSearchSql += "AND t_staff.uid IN (SELECT uid FROM t_friends)";
            }
        }
        staffSearchSql += " union SELECT count(*) FROM t_robot WHERE"
                + " (name LIKE '%?%' ESCAPE '/' OR name_pinyin_initial LIKE '%?%' ESCAPE '/'"
                + " OR name_pinyin_full LIKE '%?%' ESCAPE '/')"
                + " AND uid = ?";
        return staffSearchSql;
    }

    /**
     * Scans sql left to right, so values land in args in marker order. The alternation tries the
     * quoted forms before the bare ?, which stops '%?%' from being read as a lone ?. Example: name
     * LIKE '%?%' OR uid = ? with keyword li and id r1 becomes name LIKE ? OR uid = ?, with args
     * [%li%, r1].
     */
    private String bindSearchArgs(String sql, String keyword, String rebotId, List<String> args) {
        Matcher matcher = Pattern.compile("'%\\?%'|'%\\$\\?%'|'\\?'|\\?").matcher(sql);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String token = matcher.group();
            if ("'%?%'".equals(token)) {
                args.add("%" + keyword + "%");
            } else if ("'%$?%'".equals(token)) {
                args.add("%$" + keyword + "%");
            } else if ("'?'".equals(token)) {
                args.add(keyword);
            } else {
                args.add(rebotId);
            }
            matcher.appendReplacement(sb, "?");
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * Row form of the count template. Robot rows supply null for alias, executive_level and
     * department, and ORDER BY full sorts the united rows by pinyin with | removed. The robot's
     * pinyin-full test uses '%?%', not '%$?%'.
     */
    private String getStaffSearchSql(String keyword, String rebotId) {
        String staffSearchSql = "SELECT t_staff.uid, t_staff.name, t_staff.portrait_url, t_staff.alias, t_staff.executive_level, t_depart.name,REPLACE(t_staff.name_pinyin_full,'|','') as full"
                + " FROM t_staff LEFT JOIN t_depart ON depart_id = t_depart.uid"
                + " WHERE (t_staff.name LIKE '%?%' ESCAPE '/' OR t_staff.name_pinyin_initial LIKE '%?%' ESCAPE '/'"
                + " OR t_staff.name_pinyin_full LIKE '%$?%' ESCAPE '/'"
                + " OR t_staff.alias LIKE '%?%' ESCAPE '/' OR t_staff.alias_pinyin_initial LIKE '%?%' ESCAPE '/'"
                + " OR t_staff.alias_pinyin_full LIKE '%$?%' ESCAPE '/' OR t_staff.staff_no = '?'";
        if (keyword.length() >= 4) {
            staffSearchSql += " OR t_staff.mobile LIKE '%?%' ESCAPE '/' OR t_staff.tel LIKE '%?%' ESCAPE '/'";
        }
        staffSearchSql += " OR t_staff.email LIKE '?' ESCAPE '/') ";

        StaffInfo staffInfo = CacheTask.getInstance().getMyStaffInfo();
        if (staffInfo != null) {
            if (!UserType.VISITOR.equals(staffInfo.getUserType())) {
                staffSearchSql += "AND (t_staff.user_type = 0 OR (t_staff.user_type = 1  AND t_staff.uid IN (SELECT uid FROM t_friends)))";
            } else {
                staffSearchSql += "AND t_staff.uid IN (SELECT uid FROM t_friends)";
            }
        }
        staffSearchSql += " union SELECT uid, name, portrait_url, null, null, null,REPLACE(name_pinyin_full,'|','') as full FROM t_robot WHERE"
                + " (name LIKE '%?%' ESCAPE '/' OR name_pinyin_initial LIKE '%?%' ESCAPE '/'"
                + " OR name_pinyin_full LIKE '%?%' ESCAPE '/')"
                + " AND uid = ?";
        staffSearchSql += " ORDER BY full asc";
        return staffSearchSql;
    }

    /**
     * Calls made from the main looper's thread are moved to a worker; any other call runs inline
     * and answers on the calling thread.
     */
    public void searchRobotFromDB(final String keyword, final SimpleResultCallback<List<UserBasicInfo>> callback) {
        if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
            ThreadManager.getInstance().runOnWorkThread(new Runnable() {
                @Override
                public void run() {
                    searchRobotFromDBByKeyword(keyword, callback);
                }
            });

        } else {
            searchRobotFromDBByKeyword(keyword, callback);
        }
    }

    /**
     * Searches t_robot by name or name pinyin, and every early exit still answers with an empty
     * list. The template holds only '%?%' markers, so the null robot id is never bound. Highlights
     * are located with the escaped keyword.
     */
    private void searchRobotFromDBByKeyword(String keyword, Callback<List<UserBasicInfo>> callback) {
        DbHelper dbHelper = taskDispatcher.getDbHelper();
        ArrayList<UserBasicInfo> userList = new ArrayList<>();
        if (dbHelper == null) {
            RceLog.e(TAG, "searchRobotFromDB db is not init");
            if (callback != null) {
                callback.onSuccess(userList);
            }
            return;
        }
        if (TextUtils.isEmpty(keyword)) {
            if (callback != null) {
                callback.onSuccess(userList);
            }
            return;
        }
        String finalKeyword = DbHelper.sqliteEscape(keyword);
        if (TextUtils.isEmpty(finalKeyword)) {
            if (callback != null) {
                callback.onSuccess(userList);
            }
            return;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "select uid, name, portrait_url, user_type from t_robot where "
                + " name like '%?%' ESCAPE '/'"
                + " or name_pinyin_initial like '%?%' ESCAPE '/'"
                + " or name_pinyin_full like '%?%' ESCAPE '/' ";
        List<String> args = new ArrayList<>();
        sql = bindSearchArgs(sql, finalKeyword, null, args);
        Cursor cursor = db.rawQuery(sql, args.toArray(new String[0]));
        while (cursor.moveToNext()) {
            UserBasicInfo robot = new UserBasicInfo();
            robot.setId(cursor.getString(0));
            String userName = cursor.getString(1);
            robot.setName(userName);
            robot.setPortraitUrl(cursor.getString(2));
            robot.setUserType(UserType.valueOf(cursor.getInt(3)));
            SearchUtils.Range nameRange = SearchUtils.rangeOfKeyword(userName, finalKeyword);
            if (null != nameRange) {
                robot.setMatchStart(nameRange.getStart());
                robot.setMatchEnd(nameRange.getEnd() + 1);
            }
            userList.add(robot);
        }
        cursor.close();
        if (callback != null) {
            callback.onSuccess(userList);
        }
    }

    /**
     * GETs staff changes since staffVersion and saves them. Unless staffVersion is -1, it
     * refreshes the IM user cache for each changed staff. It then answers the callback, and only
     * after that stores the response timestamp as the new STAFF version.
     */
    private void diffStaff(final long staffVersion, final Callback<List<StaffInfo>> callback) {
        DbHelper dbHelper = taskDispatcher.getDbHelper();
        if (dbHelper == null) {
            RceLog.e(TAG, "diffStaff db is not init");
            return;
        }
        String url = String.format("/staffs/diff/%s", staffVersion);
        RceLog.i(TAG, "Load testing - STAFF_DIFF - initial:" + url);
        taskDispatcher.getHttpClientHelper().get(url, new HttpClientHelper.Callback<InternalStaffList>() {
            @Override
            public void onSuccess(InternalStaffList result) {
                RceLog.i(TAG, "Load testing - STAFF_DIFF - response - onSuccess.");
                List<StaffInfo> staffInfoList = result.getStaffInfoList();
                if (staffInfoList != null && staffInfoList.size() > 0) {//首先将数据更新储存到DB
                    saveDiffStaff(staffInfoList);
                    RceLog.i(TAG, "Load testing - STAFF_DIFF - storage - onFinish.");
                }
                if (staffVersion != -1) {//差分同步时需要刷新用户信息
                    if (staffInfoList != null && staffInfoList.size() > 0) {
                        for (StaffInfo staffInfo : staffInfoList) {
                            // An empty portrait becomes Uri.parse(""), and a null alias becomes an
                            // empty string.
                            UserInfo refreshUserInfo = new UserInfo(staffInfo.getUserId(), staffInfo.getName(), Uri.parse(TextUtils.isEmpty(staffInfo.getPortraitUrl()) ? "" : staffInfo.getPortraitUrl()));
                            refreshUserInfo.setAlias(staffInfo.getAlias() == null ? "" : staffInfo.getAlias());
                            IMTask.IMKitApi.refreshUserInfoCache(refreshUserInfo);
                        }
                    }
                }
                if (callback != null) {
                    List<StaffInfo> fixedOssUrlList = transferPortraits(staffInfoList);
                    callback.onSuccess(fixedOssUrlList);
                }
                VersionHelper.setVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.STAFF, result.getTimestamp());
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                RceLog.i(TAG, "Load testing - STAFF_DIFF - response - onFail.");
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Inserts or replaces the t_deleted_user row that getDeletedStaffInfo and getStaffInfoFromDB
     * read back as a DELETED staff.
     */
    private void saveDeletedStaff(StaffInfo staffInfo) {
        DbHelper dbHelper = taskDispatcher.getDbHelper();
        if (dbHelper == null) {
            RceLog.e(TAG, "saveDeletedStaff db is not init");
            return;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement insertDeletedStaffStatement = db.compileStatement("INSERT OR REPLACE INTO t_deleted_user(uid, name, portrait_url, portrait_big_url, alias) VALUES(?, ?, ?, ?, ?)");
        insertDeletedStaffStatement.clearBindings();
        insertDeletedStaffStatement.bindString(1, staffInfo.getUserId());
        insertDeletedStaffStatement.bindString(2, staffInfo.getName());
        insertDeletedStaffStatement.bindString(3, staffInfo.getPortraitUrl());
        insertDeletedStaffStatement.bindString(4, staffInfo.getPortraitBigUrl());
        insertDeletedStaffStatement.bindString(5, staffInfo.getAlias());
        insertDeletedStaffStatement.executeInsert();
        insertDeletedStaffStatement.close();

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Applies a server list in one transaction. Deleted entries move to t_deleted_user and lose
     * their t_staff and star-contact rows; other entries replace their whole t_staff row. Each
     * stored int_p1 is copied onto the incoming object before the transaction opens, since the
     * replace writes int_p1 from the object.
     */
    private void saveDiffStaff(List<StaffInfo> staffInfoList) {
        DbHelper dbHelper = taskDispatcher.getDbHelper();
        if (dbHelper == null) {
            RceLog.e(TAG, "saveDiffStaff db is not init");
            return;
        }
        //差分更新列表时需要和数据库数据做match
        for (StaffInfo staffInfo : staffInfoList) {
            if (staffInfo.isDeleted()) {
                continue;
            }
            StaffInfo staffInfoFromDb = getStaffInfoFromDB(staffInfo.getUserId());
            if (staffInfoFromDb != null) {
                staffInfo.setExtra1(staffInfoFromDb.getExtra1());//保留数据库中已有的 extra1
            }
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        // The four statements are compiled once, reused per entry after clearBindings, and closed
        // before the commit.
        SQLiteStatement insertStaffStatement = db.compileStatement("INSERT OR REPLACE INTO t_staff(uid, email, name, mobile, tel, portrait_url, portrait_big_url, depart_id, company_id, duty, version, name_pinyin_initial, name_pinyin_full, alias_pinyin_initial, alias_pinyin_full,supervisor_id,user_type, supervisor_name,state, executive_level, int_p1, int_p2, vchar_p3, duty_pinyin_initial, duty_pinyin_full, extra, staff_no, gkh, alias) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
        SQLiteStatement insertDeletedStaffStatement = db.compileStatement("INSERT OR REPLACE INTO t_deleted_user(uid, name, portrait_url, portrait_big_url, alias) VALUES(?, ?, ?, ?, ?)");
        SQLiteStatement deleteStaffStatement = db.compileStatement("DELETE FROM t_staff WHERE uid = ?");
        SQLiteStatement deleteFavContactStatement = db.compileStatement("DELETE FROM t_fav_contact WHERE contact_id = ?");

        for (StaffInfo staffInfo : staffInfoList) {
            if (staffInfo.isDeleted()) {
                insertDeletedStaffStatement.clearBindings();
                insertDeletedStaffStatement.bindString(1, staffInfo.getUserId());
                insertDeletedStaffStatement.bindString(2, staffInfo.getName());
                insertDeletedStaffStatement.bindString(3, staffInfo.getPortraitUrl());
                insertDeletedStaffStatement.bindString(4, staffInfo.getPortraitBigUrl());
                insertDeletedStaffStatement.bindString(5, staffInfo.getAlias());
                insertDeletedStaffStatement.executeInsert();

                deleteStaffStatement.clearBindings();
                deleteStaffStatement.bindString(1, staffInfo.getUserId());
                deleteStaffStatement.executeUpdateDelete();

                deleteFavContactStatement.clearBindings();
                deleteFavContactStatement.bindString(1, staffInfo.getUserId());
                deleteFavContactStatement.executeUpdateDelete();

            } else {
                insertStaffStatement.clearBindings();
                insertStaffStatement.bindString(1, staffInfo.getUserId());
                insertStaffStatement.bindString(2, staffInfo.getEmail());
                insertStaffStatement.bindString(3, staffInfo.getName());
                insertStaffStatement.bindString(4, staffInfo.getMobile());
                insertStaffStatement.bindString(5, staffInfo.getTel());
                insertStaffStatement.bindString(6, staffInfo.getPortraitUrl());
                insertStaffStatement.bindString(7, staffInfo.getPortraitBigUrl());
                // Same rules as saveStaffInfoToDb: an empty department id is stored as "0",
                // missing search keys are derived locally, and user_type and state are stored as
                // codes.
                insertStaffStatement.bindString(8, TextUtils.isEmpty(staffInfo.getDepartmentId()) ? "0" : staffInfo.getDepartmentId());
                insertStaffStatement.bindString(9, staffInfo.getCompanyId());
                insertStaffStatement.bindString(10, staffInfo.getDuty());
                insertStaffStatement.bindLong(11, staffInfo.getVersion());
                insertStaffStatement.bindString(12, TextUtils.isEmpty(staffInfo.getName_keyword_initial()) ? SearchUtils.initialSearchableString(staffInfo.getName()) : staffInfo.getName_keyword_initial());
                insertStaffStatement.bindString(13, TextUtils.isEmpty(staffInfo.getName_keyword_full()) ? SearchUtils.fullSearchableString(staffInfo.getName()) : staffInfo.getName_keyword_full());
                insertStaffStatement.bindString(14, TextUtils.isEmpty(staffInfo.getAlias_keyword_initial()) ? SearchUtils.initialSearchableString(staffInfo.getAlias()) : staffInfo.getAlias_keyword_initial());
                insertStaffStatement.bindString(15, TextUtils.isEmpty(staffInfo.getAlias_keyword_full()) ? SearchUtils.fullSearchableString(staffInfo.getAlias()) : staffInfo.getAlias_keyword_full());
                insertStaffStatement.bindString(16, TextUtils.isEmpty(staffInfo.getSupervisorId()) ? "" : staffInfo.getSupervisorId());
                insertStaffStatement.bindLong(17, staffInfo.getUserType().getValue());
                insertStaffStatement.bindString(18, TextUtils.isEmpty(staffInfo.getSupervisorName()) ? "" : staffInfo.getSupervisorName());
                insertStaffStatement.bindLong(19, staffInfo.getState().getValue());
                insertStaffStatement.bindLong(20, staffInfo.isExecutive() ? 1 : 0);
                insertStaffStatement.bindLong(21, staffInfo.getExtra1());
                insertStaffStatement.bindLong(22, staffInfo.getExtra2());
                insertStaffStatement.bindString(23, staffInfo.getExtra3());
                insertStaffStatement.bindString(24, TextUtils.isEmpty(staffInfo.getDuty_keyword_initial()) ? SearchUtils.initialSearchableString(staffInfo.getDuty()) : staffInfo.getDuty_keyword_initial());
                insertStaffStatement.bindString(25, TextUtils.isEmpty(staffInfo.getDuty_keyword_full()) ? SearchUtils.fullSearchableString(staffInfo.getDuty()) : staffInfo.getDuty_keyword_full());
                insertStaffStatement.bindString(26, staffInfo.getExtra());
                insertStaffStatement.bindString(27, staffInfo.getStaffNo());
                insertStaffStatement.bindString(28, staffInfo.getGkh());
                insertStaffStatement.bindString(29, staffInfo.getAlias());
                insertStaffStatement.executeInsert();
            }
        }
        deleteStaffStatement.close();
        insertDeletedStaffStatement.close();
        deleteFavContactStatement.close();
        insertStaffStatement.close();

        db.setTransactionSuccessful();
        db.endTransaction();
    }

	/**
	 * Updates an existing row field by field and does nothing when getStaffInfoFromDB finds no
	 * record. int_p1 and extra are not in the SET list, so they keep their stored values. An empty
	 * alias leaves the alias columns alone and shifts later parameters: staff_no, gkh and uid bind
	 * at 22, 23 and 24 instead of 24, 25 and 27.
	 */
	private void updateStaffInfo(final StaffInfo staffInfo) {
		if (taskDispatcher.getDbHelper() == null) {
			RceLog.e(TAG, "updateStaffInfo db is not init");
			return;
		}
		StaffInfo localStaffInfo = getStaffInfoFromDB(staffInfo.getUserId());
		if (localStaffInfo == null) {
			return;
		}

		SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
		String sql = "UPDATE t_staff "
				+ "SET email = ?, "
				+ "name = ?, "
				+ "mobile = ?, "
				+ "tel = ?, "
				+ "portrait_url = ?, "
				+ "portrait_big_url = ?, "
				+ "depart_id = ?, "
				+ "company_id = ?, "
				+ "duty = ?, "
				+ "version = ?, "
				+ "name_pinyin_initial = ?, "
				+ "name_pinyin_full = ?, "
				+ "supervisor_id = ?, "
				+ "user_type = ?, "
				+ "supervisor_name = ?, "
				+ "state = ?, "
				+ "executive_level = ?, "
				+ "int_p2 = ?, "
				+ "vchar_p3 = ?, "
				+ "duty_pinyin_initial = ?, "
				+ "duty_pinyin_full = ?, ";
		if (TextUtils.isEmpty(staffInfo.getAlias())) {
			sql += "staff_no = ?, " + "gkh = ? "
					+ "where uid = ? ";
		} else {
			sql += "alias_pinyin_initial = ?, "
					+ "alias_pinyin_full = ?, "
					+ "staff_no = ?, " + "gkh = ?, " 
					+ "alias = ? where uid = ? ";
		}
		
		db.beginTransaction();
		SQLiteStatement stmt = db.compileStatement(sql);

		stmt.clearBindings();
		stmt.bindString(1, staffInfo.getEmail());
		stmt.bindString(2, staffInfo.getName());
		stmt.bindString(3, staffInfo.getMobile());
		stmt.bindString(4, staffInfo.getTel());
		stmt.bindString(5, staffInfo.getPortraitUrl());
		stmt.bindString(6, staffInfo.getPortraitBigUrl());
		String departid = TextUtils.isEmpty(staffInfo.getDepartmentId()) ? "0"
				: staffInfo.getDepartmentId();
		stmt.bindString(7, departid);
		stmt.bindString(8, staffInfo.getCompanyId());
		stmt.bindString(9, staffInfo.getDuty());
		stmt.bindLong(10, staffInfo.getVersion());
		
		String name_keyword_initial = TextUtils.isEmpty(staffInfo
				.getName_keyword_initial()) ? 
				SearchUtils.initialSearchableString(staffInfo.getName())
				: staffInfo.getName_keyword_initial();
		String name_keyword_full = TextUtils.isEmpty(staffInfo
				.getName_keyword_full()) ?
				SearchUtils.fullSearchableString(staffInfo.getName())
				: staffInfo.getName_keyword_full();
		stmt.bindString(11, name_keyword_initial);
		stmt.bindString(12, name_keyword_full);
		stmt.bindString(13, TextUtils.isEmpty(staffInfo.getSupervisorId()) ? ""
				: staffInfo.getSupervisorId());
		stmt.bindLong(14, staffInfo.getUserType().getValue());
		stmt.bindString(15,
				TextUtils.isEmpty(staffInfo.getSupervisorName()) ? ""
						: staffInfo.getSupervisorName());
		stmt.bindLong(16, staffInfo.getState().getValue());
		stmt.bindLong(17, staffInfo.isExecutive() ? 1 : 0);
		stmt.bindLong(18, staffInfo.getExtra2());
		stmt.bindString(19, staffInfo.getExtra3());
		
		String duty_keyword_initial = TextUtils.isEmpty(staffInfo
				.getDuty_keyword_initial()) ? SearchUtils
				.initialSearchableString(staffInfo.getDuty()) : staffInfo
				.getDuty_keyword_initial();
		String duty_keyword_full = TextUtils.isEmpty(staffInfo
				.getDuty_keyword_full()) ? SearchUtils
				.fullSearchableString(staffInfo.getDuty()) : staffInfo
				.getDuty_keyword_full();
		stmt.bindString(20, duty_keyword_initial);
		stmt.bindString(21, duty_keyword_full);

		if (!TextUtils.isEmpty(staffInfo.getAlias())) {
			String alias_keyword_initial = TextUtils.isEmpty(staffInfo
					.getAlias_keyword_initial()) ? SearchUtils
					.initialSearchableString(staffInfo.getAlias()) : staffInfo
					.getAlias_keyword_initial();
			String alias_keyword_full = TextUtils.isEmpty(staffInfo
					.getAlias_keyword_full()) ? SearchUtils
					.fullSearchableString(staffInfo.getAlias()) : staffInfo
					.getAlias_keyword_full();
			stmt.bindString(22, alias_keyword_initial);
			stmt.bindString(23, alias_keyword_full);
			stmt.bindString(24, staffInfo.getStaffNo());
			stmt.bindString(25, staffInfo.getGkh());
			stmt.bindString(26, staffInfo.getAlias());
			stmt.bindString(27, staffInfo.getUserId());
		} else {
			stmt.bindString(22, staffInfo.getStaffNo());
			stmt.bindString(23, staffInfo.getGkh());
			stmt.bindString(24, staffInfo.getUserId());
		}

		try {
			stmt.executeUpdateDelete();
		} catch (Exception e) {
			Log.e("updateStaffInfo", "exception", e);
		} finally {
			stmt.close();
			db.setTransactionSuccessful();
			db.endTransaction();
		}
	}
	
	/**
	 * Inserts or replaces a robot or basic user, with pinyin keys always computed locally from its
	 * name.
	 */
	private void saveRobotInfoToDB(UserBasicInfo staffInfo) {

		if (taskDispatcher.getDbHelper() == null) {
			RceLog.e(TAG, "saveRobotInfoToDB db is not init");
			return;
		}

		SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
		db.beginTransaction();
		String sql = "INSERT OR REPLACE INTO t_robot(uid, name, portrait_url, user_type,"
				+ "name_pinyin_initial," + "name_pinyin_full)"
				+ " VALUES(?, ?, ?, ?, ?, ?)";
		SQLiteStatement stmt = db.compileStatement(sql);

		stmt.bindString(1, staffInfo.getId());
		stmt.bindString(2, staffInfo.getName());
		stmt.bindString(3, staffInfo.getPortraitUrl());
		stmt.bindLong(4, staffInfo.getUserType().getValue());
		String name_keyword = SearchUtils.initialSearchableString(staffInfo
				.getName());
		stmt.bindString(5, name_keyword);
		String name_keyword2 = SearchUtils.fullSearchableString(staffInfo
				.getName());
		stmt.bindString(6, name_keyword2);
		stmt.executeInsert();
		stmt.close();
		db.setTransactionSuccessful();
		db.endTransaction();
	}
	
	/**
	 * POSTs the ids to /staffs/batch. A non-empty answer is merged with the full alias list, saved
	 * through saveDiffStaff and returned; if the alias fetch fails, the answer is saved and
	 * returned without the merge. An empty or null staff list is answered as an empty list.
	 */
	public void getBatchStaffInfoFromServer(final List<String> ids,
			final Callback<List<StaffInfo>> callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("ids", ids);
		taskDispatcher.getHttpClientHelper().post("/staffs/batch",
				params,	new HttpClientHelper.Callback<InternalStaffList>() {
					@Override
					public void onSuccess(final InternalStaffList internalStaffList) {
						if (internalStaffList != null
								&& internalStaffList.getStaffInfoList() != null
								&& internalStaffList.getStaffInfoList().size() > 0) {
							getStaffAliasListFromServer(null,
									new SimpleResultCallback<List<StaffAliasInfo>>() {
										@Override
										public void onSuccessOnUiThread(
												List<StaffAliasInfo> aliasList) {
											List<StaffAliasInfo> tempList = aliasList;
											if (tempList != null && tempList.size() > 0) {
												for (StaffAliasInfo aliasInfo : tempList) {
													if (aliasInfo == null) {
														continue;
													}
													for (StaffInfo staffInfo : internalStaffList.getStaffInfoList()) {
														if (staffInfo == null) {
															continue;
														}
														String staffId = staffInfo.getUserId();
														if (staffId.equals(aliasInfo.getId())) {
															staffInfo.setAlias(aliasInfo.getAlias());
															break;
														}
													}
												}
											}
											// The alias list is applied again after saveDiffStaff,
											// because that replace rewrites every alias column
											// from the staff objects.
											saveDiffStaff(internalStaffList.getStaffInfoList());
											updateStaffAliasToDB(tempList);
											if (callback != null) {
												callback.onSuccess(transferPortraits(internalStaffList.getStaffInfoList()));
											}
										}
										
										@Override
										public void onFailOnUiThread(RceErrorCode code){
											super.onFailOnUiThread(code);
											saveDiffStaff(internalStaffList.getStaffInfoList());
											if (callback != null) {
												callback.onSuccess(transferPortraits(internalStaffList.getStaffInfoList()));
											}
										}
									});
						} else if (callback != null) {
							// An empty or null staff list is handed back as an empty list, so
							// callers waiting on the answer (a progress dialog) are released.
							callback.onSuccess(new ArrayList<StaffInfo>());
						}
					}
					
					@Override
					public void onFail(RceErrorCode code) {
						if (callback != null) {
							callback.onFail(code);
						}
					}
				});
	}

	/**
	 * Fallback for NOT_PERMITTED: the batch endpoint is asked for the one id, which also saves the
	 * record, and the first entry returned answers the caller.
	 */
	private void getStaffInfoAsRestricted(String id,
			final SimpleResultCallback<StaffInfo> callback) {
		List<String> idList = new ArrayList<>();
		idList.add(id);
		getBatchStaffInfoFromServer(idList, new SimpleResultCallback<List<StaffInfo>>() {
					@Override
					public void onSuccessOnUiThread(List<StaffInfo> objList) {
						if (objList != null && objList.size() > 0) {
							if (callback != null) {
								StaffInfo restrictedStaff = transferPortrait(objList.get(0));
								callback.onSuccess(restrictedStaff);
							}
						}
					}
					
					@Override
					public void onFailOnUiThread(RceErrorCode code) {
						if (callback != null) {
							callback.onFail(code);
						}
					}
				});
	}

	/**
	 * Exact match on vchar_p3, run on the work handler.
	 */
	public void searchStaffInfoByExtra3(final String extra3,
			final SimpleResultCallback<List<StaffInfo>> callback) {
		if (TextUtils.isEmpty(extra3)) {
			callback.onFail(RceErrorCode.ARGUMENT_ERROR);
			return;
		}
		taskDispatcher.getWorkHandler().post(new Runnable() {
			@Override
			public void run() {
				List<StaffInfo> contactsByExtra3FromDB = getContactsByExtra3FromDB(extra3);
				if (callback != null) {
					callback.onSuccess(transferPortraits(contactsByExtra3FromDB));
				}
			}
		});
	}
	
	/**
	 * Reads full staff rows whose vchar_p3 equals key; the value goes through
	 * DbHelper.sqliteEscape and is placed inside quotes in the SQL text.
	 */
	private List<StaffInfo> getContactsByExtra3FromDB(String key) {
		List<StaffInfo> staffList = new ArrayList<>();
		if (taskDispatcher.getDbHelper() == null) {
			RceLog.e(TAG, "getContactsByExtra3FromDB db is not init");
			return staffList;
		}
		if (TextUtils.isEmpty(key)) {
			return staffList;
		}

		String sql = "SELECT "
				+ "t_staff.uid,\n"
				+ "       t_staff.email,\n"
				+ "       t_staff.name,\n"
				+ "       t_staff.mobile,\n"
				+ "       t_staff.tel,\n"
				+ "       t_staff.portrait_url,\n"
				+ "       t_staff.portrait_big_url,\n"
				+ "       t_staff.depart_id,\n"
				+ "       t_staff.company_id,\n"
				+ "       t_staff.duty,\n"
				+ "       t_staff.version,\n"
				+ "       t_staff.user_type,\n"
				+ "       t_depart.depart_path,\n"
				+ "       t_depart.manager_id, \n"
				+ "       t_depart.name AS depart_name,\n"
				+ "       t_staff.alias,\n"
				+ "       t_staff.supervisor_id,\n"
				+ "       t_staff.supervisor_name,\n"
				+ "       t_staff.int_p1,\n"
				+ "       t_staff.int_p2,\n"
				+ "       t_staff.vchar_p3,\n"
				+ "       t_staff.executive_level,\n"
				+ "       t_staff.extra\n"
				+ "FROM t_staff\n"
				+ "LEFT JOIN t_depart ON t_staff.depart_id = t_depart.uid\n"
				+ "LEFT JOIN t_fav_contact ON t_staff.uid = t_fav_contact.contact_id \n"
				+ "WHERE t_staff.vchar_p3 = '"
				+ DbHelper.sqliteEscape(key)
				+ "'";

		SQLiteDatabase db = taskDispatcher.getDbHelper()
				.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);

		while (cursor.moveToNext()) {
			StaffInfo staffInfo = new StaffInfo();
			staffInfo.setId(cursor.getString(cursor.getColumnIndex("uid")));
			staffInfo.setEmail(cursor.getString(cursor.getColumnIndex("email")));
			staffInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
			staffInfo.setMobile(cursor.getString(cursor
					.getColumnIndex("mobile")));
			staffInfo.setTel(cursor.getString(cursor.getColumnIndex("tel")));
			staffInfo.setPortraitUrl(cursor.getString(cursor
					.getColumnIndex("portrait_url")));
			staffInfo.setPortraitBigUrl(cursor.getString(cursor
					.getColumnIndex("portrait_big_url")));
			staffInfo.setDepartmentId(cursor.getString(cursor
					.getColumnIndex("depart_id")));
			staffInfo.setCompanyId(cursor.getString(cursor
					.getColumnIndex("company_id")));
			staffInfo.setManagerId(cursor.getString(cursor
					.getColumnIndex("manager_id")));
			staffInfo.setDepartmentName(cursor.getString(cursor
					.getColumnIndex("depart_name")));
			staffInfo.setDuty(cursor.getString(cursor.getColumnIndex("duty")));
			staffInfo.setVersion(cursor.getInt(cursor.getColumnIndex("version")));
			staffInfo.setUserType(UserType.valueOf(cursor.getInt(cursor
					.getColumnIndex("user_type"))));
			staffInfo.setDepartPath(cursor.getString(cursor.getColumnIndex("depart_path")));
			staffInfo.setAlias(cursor.getString(cursor.getColumnIndex("alias")));
			staffInfo.setSupervisorId(cursor.getString(cursor.getColumnIndex("supervisor_id")));
			staffInfo.setSupervisorName(cursor.getString(cursor.getColumnIndex("supervisor_name")));
			staffInfo.setExtra1(cursor.getInt(cursor.getColumnIndex("int_p1")));
			staffInfo.setExtra2(cursor.getInt(cursor.getColumnIndex("int_p2")));
			staffInfo.setExtra3(cursor.getString(cursor.getColumnIndex("vchar_p3")));
			staffInfo.setExecutive(cursor.getInt(cursor
					.getColumnIndex("executive_level")) == 1);
			staffInfo.setExtra(cursor.getString(cursor.getColumnIndex("extra")));
			staffList.add(staffInfo);
		}
		cursor.close();

		return transferPortraits(staffList);
	}

	/**
	 * Sends params to /complaints as a JSON body; both result paths use callback directly, so it
	 * must not be null.
	 */
	public void complainUserByTargetId(Map<String, Object> params,
			final SimpleResultCallback<Object> callback) {
		Gson gson = new Gson();
		String content = gson.toJson(params);

		taskDispatcher.getHttpClientHelper().post("/complaints", content,
				new HttpClientHelper.ResultCallback<Object>() {
					@Override
					public void onSuccess(Object obj) {
						callback.onSuccess(obj);
					}

					@Override
					public void onFail(RceErrorCode code, Object obj) {
						callback.onFail(code);
					}
				});
	}

	/**
	 * One sync unit is reported for every user type; syncType is not consulted.
	 */
	@Override
	public int onSyncDataCount(UserType syncType) {
		return 1;
	}

	/**
	 * Sends the same notification the Fav_Contact_Updated refetch sends, to every registered
	 * observer.
	 */
	public void onStarContactChanged() {
		for (StarContactChangedObserver observer : starContactChangedObservers) {
			observer.onStarContactChanged();
		}
	}

	/**
	 * Ignored until onInit has created the list.
	 */
	public void addStarContactChangedObserver(
			StarContactChangedObserver observer) {
		if (starContactChangedObservers == null) {
			return;
		}
		starContactChangedObservers.add(observer);
	}

	public void removeStarContactChangedObserver(
			StarContactChangedObserver observer) {
		starContactChangedObservers.remove(observer);
	}
	
	public void addStaffChangedObserverObserver(
			StaffChangedObserver observer) {
		staffChangedObservers.add(observer);
	}

	public void removeStaffChangedObserver(StaffChangedObserver observer) {
		staffChangedObservers.remove(observer);
	}
	
	public void updateCurrentUserInfo(StaffInfo info) {
		taskDispatcher.updateCurrentUserInfo(info);
	}

	/**
	 * Returns the stored int_p1 for a user, memoised in userTypeMap. A user without a t_staff row
	 * counts as 0, and that 0 is memoised too, until clearExecutiveIds. Example: the first call
	 * for u1 with int_p1 2 reads the database and stores 2; later calls return 2 from the map.
	 */
	public int getUserType(String id) {
		Integer userType = userTypeMap.get(id);
		if (userType == null) {
			StaffInfo staffInfo = getStaffTypeClearFromDB(id);
			if (staffInfo != null) {
				userTypeMap.put(id, staffInfo.getExtra1());
				return staffInfo.getExtra1();
			} else {
				userTypeMap.put(id, 0);
				return 0;
			}
		} else {
			return userType;
		}
	}

	private StaffInfo getStaffTypeClearFromDB(String id) {
		List<StaffInfo> list = getStaffTypeClearList(id);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Reads only int_p1 for one uid; the other StaffInfo fields stay unset. An empty id or a
	 * missing database gives an empty list.
	 */
	private List<StaffInfo> getStaffTypeClearList(String userId) {
		List<StaffInfo> staffList = new ArrayList<>();
		if (taskDispatcher == null || taskDispatcher.getDbHelper() == null) {
			RceLog.e(TAG, "getStaffInfoList db is not init");
			return staffList;
		}

		if (TextUtils.isEmpty(userId)) {
			return staffList;
		}

		String sql = "SELECT "
				+ "t_staff.int_p1\n"
				+ "FROM t_staff\n"
				+ "WHERE t_staff.uid = ?";

		SQLiteDatabase db = taskDispatcher.getDbHelper()
				.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, new String[] { userId });

		while (cursor.moveToNext()) {
			StaffInfo staffInfo = new StaffInfo();
			staffInfo.setExtra1(cursor.getInt(cursor.getColumnIndex("int_p1")));
			staffList.add(staffInfo);
		}
		cursor.close();

		return staffList;
	}
}

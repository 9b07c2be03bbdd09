package cn.rongcloud.rce.lib;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.rongcloud.common.manager.GlideLoadInfo;
import cn.rongcloud.common.manager.GlideManager;
import cn.rongcloud.common.manager.ThreadManager;
import cn.rongcloud.rce.lib.db.VersionHelper;
import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;
import cn.rongcloud.rce.lib.glide.GlideLoadUrlProvider;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.message.ApprovalMessage;
import cn.rongcloud.rce.lib.message.UpdateStatusMessage;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.StaffAliasInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;
import cn.rongcloud.rce.lib.utils.NetIsolationUtil;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;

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

    private long starContactVersion;
    private Runnable userRunnable;
    private TreeSet<String> executiveIdSet;
    private Map<String, Integer> userTypeMap;

    /**
     * Holder class so the single instance is built on first call to getInstance.
     */
    private static class SingleTonHolder {
        private static UserTask sIns = new UserTask();
    }

    /**
     * Observer lists are created in onInit, so adding observers before then has no list to use.
     */
    private UserTask() {
        userTypeMap = new HashMap<>();
    }

    public static UserTask getInstance() {
        return SingleTonHolder.sIns;
    }

    public interface StaffChangedObserver extends ITaskObserver {
        void onChanged(StaffInfo staffInfo);
    }

    private List<StaffChangedObserver> staffChangedObservers;

    public interface StarContactChangedObserver extends ITaskObserver {
        void onStarContactChanged();
    }

    private List<StarContactChangedObserver> starContactChangedObservers;

    @Override
    public void onInit(Context ctx, final TaskDispatcher dispatcher) {
        super.onInit(ctx, dispatcher);
        starContactChangedObservers = new ArrayList<>();
        staffChangedObservers = new ArrayList<>();
        // Routes status commands and approval messages to this task; other messages are left to
        // the other routers.
        IMTask.getInstance().addReceiveMessageRouter(new IMTask.ReceiveMessageRouter() {
            @Override
            public boolean onReceived(final Message message, int left, boolean hasPackage, boolean offline) {
                if (message.getContent() instanceof UpdateStatusMessage) {
                    UpdateStatusMessage statusMessage = (UpdateStatusMessage) message.getContent();
                    switch (statusMessage.getCommandType()) {
                        case Staff_Updated:
                            // The changed staff is fetched at once and pushed to the dispatcher
                            // and every registered observer on the UI thread, while the full diff
                            // below waits for its random delay.
                            getStaffInfoFromServer(statusMessage.getId(), new SimpleResultCallback<StaffInfo>() {
                                @Override
                                public void onSuccessOnUiThread(StaffInfo staffInfo) {
                                    taskDispatcher.updateCurrentUserInfo(staffInfo);
                                    for (StaffChangedObserver observer : staffChangedObservers) {
                                        observer.onChanged(staffInfo);
                                    }
                                }
                            });
                            VersionHelper.getVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.STAFF, taskDispatcher.getWorkHandler(), new SimpleResultCallback<Long>() {
                                @Override
                                public void onSuccessOnUiThread(Long aLong) {
                                    final long dbVersion = aLong.longValue();
                                    // A diff is scheduled only when the local staff version is
                                    // older than the notice's send time; a store already at or
                                    // past that time needs no fetch.
                                    if (dbVersion < message.getSentTime()) {
                                        int msec = new Random().nextInt(300);
                                        // Only one pending diff is kept: a newer notice cancels
                                        // the diff still waiting on the work handler, so a burst
                                        // of notices ends in a single diff.
                                        if (userRunnable != null) {
                                            taskDispatcher.getWorkHandler().removeCallbacks(userRunnable);
                                        }
                                        userRunnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                // The diff starts from the version read before the
                                                // delay, not from one read when the runnable runs.
                                                diffStaff(dbVersion, new Callback<List<StaffInfo>>() {
                                                    @Override
                                                    public void onSuccess(List<StaffInfo> staffInfos) {
                                                        // The alias version is read only after the staff
                                                        // diff succeeds, so aliases are fetched against the
                                                        // refreshed staff data; if the diff fails, aliases
                                                        // are not fetched.
                                                        VersionHelper.getVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.STAFF_ALIAS, taskDispatcher.getWorkHandler(), new SimpleResultCallback<Long>() {
                                                            @Override
                                                            public void onSuccessOnUiThread(Long aLong) {
                                                                long aliasVersion = aLong.longValue();
                                                                // The alias list is stored by the fetch itself;
                                                                // nothing else is done with the returned list here.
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
                                        // The delay is msec * 1000 milliseconds, so with msec from
                                        // 0 to 299 the diff starts between 0 and 299 seconds
                                        // later, which spreads the server load when many clients
                                        // get the same notice.
                                        taskDispatcher.getWorkHandler().postDelayed(userRunnable, msec * 1000);
                                    }
                                }
                            });
                            break;
                        case Depart_Member_Updated:
                            // Without a database the version cannot be read, so the notice is
                            // consumed and dropped instead of being handled later.
                            if (taskDispatcher.getDbHelper() == null) {
                                RceLog.e(TAG, "Depart_Member_Updated db is not init");
                                //数据库还没有初始化好 不处理
                                return true;
                            }
                            // Same versioned, delayed and de-duplicated diff as for a single staff
                            // update.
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
                        case Fav_Contact_Updated:
                            // Star contacts are fetched from the last synced version; observers
                            // are told only when the callback reports true.
                            getStarContactListFromServer(starContactVersion, new BooleanResultCallback() {
                                @Override
                                public void onTrueOnUiThread() {
                                    for (StarContactChangedObserver observer : starContactChangedObservers) {
                                        observer.onStarContactChanged();
                                    }
                                }
                            });
                            // A star contact change also triggers the same delayed staff diff as
                            // the cases above.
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
                    // Every status command, known or not, is reported as handled so no other
                    // router receives it.
                    return true;
                }
                if (message.getContent() instanceof ApprovalMessage) {
                    // The robot sender is fetched from the server only when it is missing from the
                    // local store; no callback is given.
                    if (getRobotUserInfoFromDb(message.getSenderUserId()) == null) {
                        getRobotUserInfoFromServer(message.getSenderUserId(), null);
                    }
                    return true;
                }
                // False passes any other message on to the other routers.
                return false;
            }
        });
        // Supplies portrait sources to Glide by user id, taking the cached user info first.
        RceGlideManager.getInstance().setGlideLoadUrlProvider(new GlideLoadUrlProvider() {
            @Override
            public GlideLoadInfo getPortraitUrl(Context context, final ImageView imageView, final String id) {
                RceLog.e(TAG, "call getPortraitUrl,id:" + id);
                // The literal "null" is rejected as well as an empty id, since a null id turned
                // into a string would otherwise cause a lookup.
                if (TextUtils.isEmpty(id) || "null".equals(id)) {
                    return null;
                }
                final UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(id);
                if (userInfo != null && userInfo.getPortraitUri() != null && !TextUtils.isEmpty(userInfo.getPortraitUri().toString())) {
                    String localPath = userInfo.getPortraitUri().toString();
                    // A cached portrait is used only when it is a url; a file url counts only
                    // while the file still exists, while any other url is returned as it is.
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
                                if (staffInfo != null) {
                                    // A staff with no portrait url gets a generated default
                                    // avatar, stored as a local path.
                                    if (TextUtils.isEmpty(staffInfo.getPortraitUrl())) {
                                        DefaultPortraitGenerate.generateDefaultAvatarAsync(staffInfo.getName(), staffInfo.getUserId(), new DefaultPortraitGenerate.PortraitResultCallback() {
                                            @Override
                                            public void onPortraitUriOnUiThread(String localPortraitPath) {
                                                UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(staffInfo.getUserId());
                                                // A new cache entry gets an empty alias instead of
                                                // null; an existing entry keeps its name and alias
                                                // and has only its portrait replaced.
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

        // Rewrites a url before Glide loads it; only http urls are checked.
        RceGlideManager.getInstance().setOnRceLoadingRouter(new RceGlideManager.OnRceLoadingRouter() {
            @Override
            public String onRceLoadingBefore(String url) {
                // 先判断是否是一个网络地址，如果不是则不处理
                if (!GlideManager.getInstance().isHttpStart(url)) {
                    return url;
                }
                // 检测是否是 IM 的网络地址
                NetIsolationUtil.IsolationResult isIMIsolationResult = NetIsolationUtil.isIMIsolationDetection(url);
                // A url the IM check does not intercept is replaced by the url the check returns.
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
        // Stores the logged-in user's own record so it is available locally right after login.
        if (myInfo != null) {
            updateOrInsertStaff(myInfo);
        }
    }

    @Override
    public void onPrepareSyncData(final UserType curUserType, final SyncDataResultCallback callback) {
        // Without a database the staff sync is reported as failed on the event bus and to the
        // dispatcher with version 0, so the sync does not wait on this task.
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "onPrepareSyncData db is not init");
            EventBus.getDefault().post(new Event.SyncCompleteEvent(Event.SyncCompleteEvent.DataType.DATA_STAFF, false));
            taskDispatcher.handleSyncResult(callback, this, 0L, RceErrorCode.UNKNOWN);
            return;
        }
        // The star contact version is kept in a field so later star contact notices fetch from the
        // same point.
        VersionHelper.getVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.STAR_STAFF, taskDispatcher.getWorkHandler(), new SimpleResultCallback<Long>() {
            @Override
            public void onSuccessOnUiThread(Long aLong) {
                starContactVersion = aLong.longValue();
                getStarContactListFromServer(starContactVersion, new Callback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        // The sync result always carries the version read before the fetch,
                        // whether the fetch succeeded or failed.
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
        // Executive ids are cleared before the base class handles re-login, inactivity or logout,
        // so none carry over to the next session.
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
     * A null or empty list does nothing; each staff is removed with its own transaction.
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
     * Runs on the calling thread; does nothing without a database or with an empty id.
     */
    private void deleteStaffById(String staffId) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "deleteStaff db is not init");
            return;
        }
        if (TextUtils.isEmpty(staffId)) {
            return;
        }
        // All five deletes run in one transaction, so the staff, its star contact, group
        // membership, conversation and organization membership go together.
        String[] sqls = new String[]{
                "DELETE FROM t_staff WHERE uid = ?"
                , "DELETE FROM t_fav_contact WHERE contact_id = ?"
                , "DELETE FROM t_group_member WHERE staff_id = ?"
                , "DELETE FROM t_conversation WHERE cid = ?"
                , "DELETE FROM t_organization_member WHERE member_id = ?"
        };
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        // Each statement is compiled, bound to the single id parameter and closed in turn.
        for (String sql : sqls) {
            SQLiteStatement statement = db.compileStatement(sql);
            statement.bindString(1, staffId);
            statement.executeUpdateDelete();
            statement.close();
        }
        // The transaction is marked successful only after every delete has run; an exception
        // before this point leaves it unmarked.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Moves the delete onto the work handler so the database is not touched on the calling thread;
     * an empty id is dropped before posting.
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
}

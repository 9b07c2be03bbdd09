/*
 * Holds the registered tasks, the current user, the per-user database helper and a coarse
 * INIT/LOGIN/LOGOUT state. It fans each lifecycle event out to every task: init, login, relogin,
 * connect, logout, kicked offline and config refresh. On login, loginSuccess opens the user's
 * database and records how many sync results each task must report. handleSyncResult counts those
 * reports down, and once every counted task has finished, the tasks receive onLoginSuccess. The
 * HTTP helper and the handlers come from the constructor and are handed out to tasks through
 * getters.
 */
package cn.rongcloud.rce.lib;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.config.ConfigInfo;
import cn.rongcloud.rce.lib.db.DbHelper;
import cn.rongcloud.rce.lib.db.DbHelperCallback;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.LoginInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;

import io.rong.imlib.RongIMClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 任务分发管理类  所有任务初始化都在此类处理 只做任务管理派发具体任务执行并不实现
 */
public class TaskDispatcher {
    private static final String TAG = "TaskDispatcher";

    private StaffInfo curUser;
    /**
     * This stays null until the first init call. reLogin and connectSuccess call equals on it, so
     * init must run before them.
     */
    private TaskState curTaskState;
    /**
     * Being a HashSet, it keeps one entry for a task registered twice, and fan-outs do not follow
     * registration order.
     */
    private Set<ITask> taskList;
    /**
     * Rebuilt on each loginSuccess and null before the first login. It maps each task to its
     * outstanding sync reports and leaves out tasks that reported a count of 0.
     */
    private Map<ITask, Integer> syncDataRecord;
    private HttpClientHelper httpClientHelper;
    private Context context;
    private Handler workHandler;
    private Handler uiHandler;

    private DbHelper dbHelper;
    private DbHelperCallback dbHelperCallback;

    TaskDispatcher(Context context, HttpClientHelper httpClientHelper, Handler workHandler,
            Handler uiHandler, DbHelperCallback dbHelperCallback) {
        taskList = new HashSet<>();
        this.context = context;
        this.httpClientHelper = httpClientHelper;
        this.workHandler = workHandler;
        this.uiHandler = uiHandler;
        this.dbHelperCallback = dbHelperCallback;
    }

    /**
     * Every registration resets the state to INIT, even after login. A repeated task still gets
     * onInit again.
     */
    public void init(ITask task) {
        curTaskState = TaskState.INIT;
        taskList.add(task);
        task.onInit(context, this);
    }

    /**
     * 获取当前用户的信息
     */
    StaffInfo getCurrentUserInfo() {
        return curUser;
    }

    /**
     * 更新当前用户的信息
     */
    void updateCurrentUserInfo(StaffInfo curUser) {
        this.curUser = curUser;
    }

    /**
     * 执行数据库的初始化操作  初始化完成后就产生了当前用户的信息
     */
    synchronized boolean initDB(String userId) {
        RceLog.d(TAG, "initDB : " + userId + ", curUser = " + curUser);
        if (TextUtils.isEmpty(userId)) {
            return false;
        }

        if (curUser == null || !curUser.getUserId().equals(userId)) {
            initDbHelper(context, userId, dbHelperCallback);
            curUser = UserTask.getInstance().getStaffInfoFromDB(userId);
        }

        return curUser != null;
    }

    /**
     * 执行数库的初始化操作
     */
    synchronized void initDBIfNeed(String userId) {
        RceLog.d(TAG, "initDBIfNeed : " + userId + ", curUser = " + curUser);
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (curUser == null) {
            initDbHelper(context, userId, dbHelperCallback);
            curUser = UserTask.getInstance().getStaffInfoFromDB(userId);
        }
    }

    /**
     * 创建数据库的实例
     */
    private synchronized void initDbHelper(Context context, String userId, DbHelperCallback
            dbHelperCallback) {
        RceLog.d(TAG, "initDbHelper: userId=" + userId + ", dbHelper=" + dbHelper);
        // The old helper is closed first, so the dispatcher keeps only one helper open at a time.
        if (dbHelper != null) {
            dbHelper.close();
        }
        dbHelper = new DbHelper(context, userId, dbHelperCallback);
    }

    /**
     * 处理同步的结果 taskList中的任务需要保证数据同步完成后通知分发才算同步完成
     */
    synchronized void handleSyncResult(ITask.SyncDataResultCallback callback, ITask task, long
            updateVersion, RceErrorCode errorCode) {
        Integer integer = syncDataRecord.get(task);
        int syncCount = integer == null ? 0 : integer;
        RceLog.i(TAG, task.TAG + " syncResult : offset = " + syncCount + ", version = " + updateVersion +
                ", errorCode = " + errorCode);
        if (syncCount == 0) return;
        // The auth errors are checked first, so they fail even when updateVersion is positive.
        if (errorCode.equals(RceErrorCode.USER_NO_LOGIN) ||
                errorCode.equals(RceErrorCode.USER_UNAUTHORIZED)) {
            callback.onSyncDataFail(task, errorCode);
        } else if (errorCode.equals(RceErrorCode.SUCCESS) ||
                updateVersion > 0 ||
                errorCode.equals(RceErrorCode.NOT_MODIFIED)) {
            syncCount--;
            if (syncCount == 0) {
                callback.onSyncDataSuccess(task);
            } else {
                syncDataRecord.put(task, syncCount);
            }
        } else {
            callback.onSyncDataFail(task, errorCode);
        }
    }

    /**
     * 登录成功处理
     */
    void loginSuccess(final String imToken, StaffInfo myInfo, final boolean cacheLogin) {
        RceLog.d(TAG, "loginSuccess : " + myInfo + ", cacheLogin = " + cacheLogin);
        initDbHelper(context, myInfo.getUserId(), dbHelperCallback);
        this.curUser = myInfo;
        curTaskState = TaskState.LOGIN;
        syncDataRecord = new HashMap<>(taskList.size());
        for (ITask task : taskList) {
            int syncDataCount = task.onSyncDataCount(myInfo.getUserType());
            if (syncDataCount != 0) {
                syncDataRecord.put(task, syncDataCount);
                RceLog.i(TAG, task.TAG + " will sync data, syncDataCount=" + syncDataCount);
            }
        }
        for (final ITask task : taskList) {
            if (cacheLogin) {
                task.onLoginSuccess(imToken, curUser);
            }
            task.onPrepareSyncData(myInfo.getUserType(), new ITask.SyncDataResultCallback() {
                @Override
                void onSyncDataSuccess(ITask syncTask) {
                    if (syncDataRecord.size() != 0) {
                        // The task that finished is removed. When the last one goes, on a fresh
                        // login, every task hears onLoginSuccess once; the emptied map then stops
                        // any later success from repeating it.
                        syncDataRecord.remove(syncTask);
                        if (syncDataRecord.size() == 0 && !cacheLogin) {
                            for (ITask task : taskList) {
                                task.onLoginSuccess(imToken, curUser);
                            }
                        }
                    }
                }

                @Override
                void onSyncDataFail(ITask syncTask, RceErrorCode errorCode) {
                    RceLog.e(TAG, syncTask.TAG + " sync " + errorCode);
                    // Each failing report on a fresh login starts its own loginFail round to all
                    // tasks.
                    if (!cacheLogin) {
                        loginFail(errorCode, null);
                    }
                }
            });
        }
    }

    /**
     * 登录失败处理
     */
    void loginFail(RceErrorCode errorCode, LoginInfo loginInfo) {
        RceLog.d(TAG, "loginFail : " + errorCode);
        for (ITask task : taskList) {
            task.onLoginFail(errorCode, loginInfo);
        }
    }

    synchronized void reLogin(ITask.ReLoginType reLoginType) {
        RceLog.d(TAG, "reLogin : curState = " + curTaskState);
        // 登录状态才做重新相关重新登录操作
        if (curTaskState.equals(TaskState.LOGIN)) {
            for (ITask task : taskList) {
                task.onReLogin(reLoginType);
            }
        }
        curTaskState = TaskState.LOGOUT;
        httpClientHelper.clearAllCookie();
        httpClientHelper.cancelAllRequest();
    }

    /**
     * 登录融云连接成功
     */
    void connectSuccess(String userId) {
        RceLog.d(TAG, "connectSuccess : " + userId);
        // Connection success reaches tasks only while logged in, whereas connectFail always
        // reaches them.
        if (curTaskState.equals(TaskState.LOGIN)) {
            for (ITask task : taskList) {
                task.onConnectSuccess(userId);
            }
        }
    }

    /**
     * 登录融云连接失败
     */
    void connectFail(RongIMClient.ConnectionErrorCode errorCode) {
        RceLog.d(TAG, "connectFail : " + errorCode);
        for (ITask task : taskList) {
            task.onConnectFail(errorCode);
        }
    }

    /**
     * 主动登出
     */
    void logout() {
        RceLog.d(TAG, "logout: curTaskState = " + curTaskState);
        curTaskState = TaskState.LOGOUT;
        // Clearing the counts makes handleSyncResult ignore sync reports that arrive late.
        if (syncDataRecord != null) {
            syncDataRecord.clear();
        }
        for (ITask task : taskList) {
            task.onLogout();
        }
        // curUser is cleared only after onLogout, so tasks can still read it there.
        curUser = null;
    }

    /**
     * 被踢下线
     */
    void inactive() {
        RceLog.d(TAG, "inactive: curTaskState = " + curTaskState);
        // This runs once until the next login, and unlike logout it keeps curUser.
        if (curTaskState != TaskState.LOGOUT) {
            curTaskState = TaskState.LOGOUT;
            if (syncDataRecord != null) {
                syncDataRecord.clear();
            }
            for (ITask task : taskList) {
                task.onInactive();
            }
        }
    }

    public void refreshFeatureConfig(ConfigInfo configInfo) {
        for (ITask task : taskList) {
            task.onRefreshFeatureConfig(configInfo);
        }
    }

    public HttpClientHelper getHttpClientHelper() {
        return httpClientHelper;
    }

    public DbHelper getDbHelper() {
        return dbHelper;
    }

    public Handler getWorkHandler() {
        return workHandler;
    }

    public Handler getUiHandler() {
        return uiHandler;
    }

    /**
     * 标记一下当前的状态  只有登录状态下才会做相关操作
     */
    private enum TaskState {
        INIT, LOGIN, LOGOUT,
    }
}

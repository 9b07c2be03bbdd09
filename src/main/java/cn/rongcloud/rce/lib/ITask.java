package cn.rongcloud.rce.lib;

import android.content.Context;

import cn.rongcloud.rce.lib.config.ConfigInfo;
import cn.rongcloud.rce.lib.model.LoginInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserType;

import io.rong.imlib.RongIMClient;

/**
 * 用户登录态感知
 */
public abstract class ITask {
    /**
     * Subclass simple name, so each task logs under its own tag.
     */
    protected final String TAG = this.getClass().getSimpleName();
    /**
     * Null until onInit runs, which is why subclasses check it before every request.
     */
    protected TaskDispatcher taskDispatcher;
    protected Context context;

    protected void onInit(Context context, TaskDispatcher taskDispatcher) {
        this.context = context;
        this.taskDispatcher = taskDispatcher;
    }
    /**
     * 融云连接成功
     * @param userId 本地用户id
     */
    protected void onConnectSuccess(String userId) {}
    /**
     * 融云连接失败
     * @param errorCode 错误码
     */
    protected void onConnectFail(RongIMClient.ConnectionErrorCode errorCode) {}
    /**
     * 准备做数据同步
     * @param type 当前用户的类型
     * @param callback 回传结果给父类
     */
    protected void onPrepareSyncData(UserType type, SyncDataResultCallback callback) {}
    /**
     * 本地用户可同步的数据量
     */
    protected int onSyncDataCount(UserType type) { return 0;}
    /**
     * 重新登录，自行处理相关清理业务
     * @param reLoginType 重登录类型
     */
    protected void onReLogin(ReLoginType reLoginType) {}
    /**
     * 退出登录
     */
    protected void onLogout() {}
    /**
     * 登录失败
     * @param errorCode 错误码
     * @param info 登录信息
     */
    protected void onLoginFail(RceErrorCode errorCode, LoginInfo info) {}
    /**
     * 登录成功
     * @param str 登录 token
     * @param info 当前登录用户的信息
     */
    protected void onLoginSuccess(String str, StaffInfo info) {}
    /**
     * 应用进入非激活状态
     */
    protected void onInactive() {}
    /**
     * 更新功能配置信息
     * @param info 功能配置信息
     */
    protected void onRefreshFeatureConfig(ConfigInfo info) {}

    /**
     * Reasons passed to onReLogin so a task can decide what state to clear.
     */
    public enum ReLoginType {
        TYPE_PASSWORD_CHANGED,
        TYPE_LOGIN_EXPIRED,
        TYPE_NOT_LOGIN,
        TYPE_ACCOUNT_DISABLE,
    }

    /**
     * 同步数据结果回传
     */
    abstract static class SyncDataResultCallback {
        /**
         * 同步数据成功
         */
         abstract void onSyncDataSuccess(ITask iTask);
        /**
         * 同步数据失败
         * @param errorCode 同步失败错误码
         */
        abstract void onSyncDataFail(ITask iTask, RceErrorCode errorCode);
    }
}

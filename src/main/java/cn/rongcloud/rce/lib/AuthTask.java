/*
 * Runs the account lifecycle for the app: sign-in, cached re-login, logout, password and
 * verification-code requests, registration and unregistration, all against REST paths sent through
 * the dispatcher's HttpClientHelper. For the password-bearing requests and unregistration, the
 * plain path is used when FeatureConfigManager has an empty public key, and the security path is
 * used otherwise. Login results are written into CacheTask and CacheManager before the dispatcher
 * is told, and the dispatcher's callbacks come back here to be posted to the UI handler and fanned
 * out to every registered LoginStateObserver. The context is assigned only in onInit and the
 * request builders read it, so onInit has to run before any login call. The reLoginType field
 * holds the latest reason a new login is needed; login attempts and a successful login reset it to
 * null.
 */
package cn.rongcloud.rce.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.rongcloud.common.manager.CacheManager;
import cn.rongcloud.rce.lib.agk.util.LoginStateUtils;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.event.Event;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.message.InactiveCommandMessage;
import cn.rongcloud.rce.lib.message.LoginLockMessage;
import cn.rongcloud.rce.lib.message.PresenceNotificationMessage;
import cn.rongcloud.rce.lib.message.UpdateStatusMessage;
import cn.rongcloud.rce.lib.model.LoginInfo;
import cn.rongcloud.rce.lib.model.LoginStatus;
import cn.rongcloud.rce.lib.model.RefreshTokenInfo;
import cn.rongcloud.rce.lib.model.RegisterInfo;
import cn.rongcloud.rce.lib.model.ServerInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.VerificationCodeInfo;
import cn.rongcloud.rce.lib.model.VerifyCodeInfo;
import cn.rongcloud.rce.lib.model.internal.GsonBaseInfo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;
import cn.rongcloud.rce.lib.utils.DeviceInfoUtils;
import cn.rongcloud.rce.lib.utils.RSAUtils;

import io.rong.imkit.utils.language.LangUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.common.DeviceUtils;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * Single shared instance that both issues auth requests and receives the login-state callbacks the
 * dispatcher invokes on every ITask.
 */
public class AuthTask extends ITask {
    /**
     * Paths are relative to whatever base the HttpClientHelper uses; each %s is filled by
     * String.format with the caller's argument, in the order the placeholders appear.
     */
    private static final String USER_LOGIN_REFRESH = "/user/login_refresh";
    private static final String USER_LOGIN_AND_REGISTER = "/user/loginAndRegister";
    private static final String USER_SECURITY_LOGIN_AND_REGISTER = "/user/security_loginAndRegister";
    private static final String USER_LOGIN = "/user/login";
    private static final String USER_SECURITY_LOGIN = "/user/security_login";
    private static final String USER_LOGOUT = "/user/logout";
    /**
     * Filled with the user id and sent as a DELETE; the security twin below is picked when a
     * public key is configured.
     */
    private static final String USER_UNREGISTER = "/user/unregister/%s";
    private static final String USER_SECURITY_UNREGISTER = "/user/security_unregister/%s";
    private static final String USER_REQUEST_CODE = "/user/resetpwd/send_code/%s";
    /**
     * The first placeholder takes the phone number and the second takes the code, matching the
     * argument order in verifyCode.
     */
    private static final String USER_VERIFY_CODE = "/user/verify_code/%s/%s";
    private static final String USER_RESET_PWD = "/user/reset_password";
    private static final String USER_SECURITY_RESET_PWD = "/user/security_reset_password";
    private static final String USER_CHANGE_PWD = "/user/change_password";
    private static final String USER_SECURITY_CHANGE_PWD = "/user/security_change_password";
    private static final String USER_VERIFY_PASSWORD = "/user/verify_password";
    private static final String USER_SECURITY_VERIFY_PASSWORD = "/user/security_verify_password";
    private static final String USER_REGISTER_GET_VERIFY_CODE = "/user/register/send_code/%s";
    private static final String USER_REGISTER = "/user/register";
    private static final String USER_SECURITY_REGISTER = "/user/security_register";
    private static final String USER_REFRESH_TOKEN = "/user/refresh_token";
    private static final String USER_REFRESH_3RD_AUTH = "/user/refresh_third_auth";

    // 获取服务器信息
    private static final String SERVER_INFO = "/misc/version";

    // 登录状态列表
    private List<LoginInfo.LoginStatusEntity> loginStatuses;

    // app 当前的 context
    private Context context;

    // 当前的重新登录类型
    private ReLoginType reLoginType;

    /**
     * Every callback reaches observers through a Runnable posted to the dispatcher's UI handler,
     * and observers are called in the order they were added.
     */
    public interface LoginStateObserver extends ITaskObserver {
        /**
         * 登录成功的回调
         */
        void onLoginSuccess();

        /**
         * 登录失败的回调
         */
        void onLoginFailure(RceErrorCode errorCode, LoginInfo loginInfo);

        /**
         * LoginType 重新登录时被调用
         */
        void onReLogin(ITask.ReLoginType type);

        /**
         * 连接成功
         */
        void onConnectSuccess();

        /**
         * 账号失效
         */
        void onInactive();
    }

    /**
     * Plain list with no duplicate check: an observer added twice is called twice, and remove
     * drops only its first occurrence.
     */
    private List<LoginStateObserver> loginStateObservers = new ArrayList<>();

    /**
     * Private so that getInstance is the only way to obtain the instance.
     */
    private AuthTask() {
    }

    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and JVM class
     * initialisation runs that exactly once.
     */
    private static class SingleTonHolder {
        private static AuthTask sIns = new AuthTask();
    }

    /**
     * Always returns the same object; it stays inert until onInit supplies the context and
     * dispatcher.
     */
    public static AuthTask getInstance() {
        return SingleTonHolder.sIns;
    }

    /**
     * Null means no re-login is pending; onReLogin stores the requested type and onInactive stores
     * TYPE_ACCOUNT_DISABLE.
     */
    public ReLoginType getReLoginType() {
        return reLoginType;
    }

    /**
     * Lets a caller drop a pending reason once it has been handled, without waiting for a new
     * login.
     */
    public void clearReloginType() {
        reLoginType = null;
    }

    /**
     * Stores the context for the request builders, registers the custom inactive message with the
     * IM client and installs a router for the three auth-related message types.
     */
    @Override
    public void onInit(final Context context, TaskDispatcher dispatcher) {
        // The superclass runs first so that taskDispatcher is set before the router below can call
        // it.
        super.onInit(context, dispatcher);
        this.context = context;

        // 自定义消息类型
        RongIMClient.registerMessageType(InactiveCommandMessage.class);

        // 增加消息路由策略
        IMTask.getInstance().addReceiveMessageRouter(new IMTask.ReceiveMessageRouter() {
            // Returns true only for InactiveCommandMessage and UpdateStatusMessage;
            // LoginLockMessage still reaches the final false, like any other content type.
            @Override
            public boolean onReceived(Message message, int left, boolean hasPackage, boolean offline) {
                // 用户使用失效
                if (message.getContent() instanceof InactiveCommandMessage) {
                    // The event is posted before the dispatcher is told, so subscribers learn of
                    // the inactive account before the dispatcher's handling and onInactive begin.
                    EventBus.getDefault().post(new Event.ReceiveInactiveEvent());

                    // Through the dispatcher this leads back to onInactive here, which clears the
                    // cache and notifies observers.
                    taskDispatcher.inactive();
                    return true;
                }

                // 密码已经更新
                if (message.getContent() instanceof UpdateStatusMessage) {
                    UpdateStatusMessage msg = (UpdateStatusMessage) message.getContent();
                    // Only the Password_Updated command is acted on; any other UpdateStatusMessage
                    // command is still consumed, because the return below is outside this check.
                    if (msg.getCommandType() == UpdateStatusMessage.CommandType.Password_Updated) {
                        // Both stored values have defaults, so without a stored isFirstResetPwd
                        // flag the check never fires. For example, version 200 against
                        // lastLoginTime 100 with the flag true triggers a re-login, while version
                        // 90 is ignored.
                        SharedPreferences sp = context.getSharedPreferences("RceSp", Context.MODE_PRIVATE);
                        long lastLoginTime = sp.getLong("lastLoginTime", 0);
                        boolean isFirstResetPwd = sp.getBoolean("isFirstResetPwd", false);
                        // 需要重新登录
                        if (msg.getVersion() > lastLoginTime && isFirstResetPwd) {
                            // Goes to the dispatcher, which is expected to call onReLogin with
                            // this type.
                            taskDispatcher.reLogin(ITask.ReLoginType.TYPE_PASSWORD_CHANGED);
                        }
                    }
                    return true;
                }

                // 多端登录
                if (message.getContent() instanceof LoginLockMessage) {
                    // 发送异地登录事件
                    LoginLockMessage msg = (LoginLockMessage) message.getContent();
                    // Compares against the device id cached at login, which is the value that
                    // login passed to cacheLoginInfo.
                    String deviceId = CacheTask.getInstance().getDeviceId();
                    // Same device means the Android platform and an equal device id.
                    // Objects.equals treats two nulls as equal, so a missing id on both sides also
                    // counts as the same device.
                    boolean isSameDevice = Objects.equals("Android", msg.getPlatform()) && Objects.equals(msg.getDeviceId(), deviceId);
                    // A lock from this same device posts nothing, so only a login elsewhere raises
                    // OutLoginEvent.
                    if (!isSameDevice) {
                        EventBus.getDefault().post(new Event.OutLoginEvent());
                    }
                }

                return false;
            }
        });
    }

    /**
     * Observers run later on the UI handler, while reLoginType is cleared right away on the
     * calling thread.
     */
    @Override
    public void onLoginSuccess(String token, StaffInfo userInfo) {
        // The post happens before the observer list is read, so changes to the list made before
        // the Runnable runs decide who is notified.
        taskDispatcher.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                for (LoginStateObserver observer : loginStateObservers) {
                    observer.onLoginSuccess();
                }
            }
        });
        // A successful login ends any pending re-login reason.
        reLoginType = null;
    }

    /**
     * Forwards the error and any LoginInfo the server returned; reLoginType is left untouched, so
     * a pending reason survives a failed attempt.
     */
    @Override
    public void onLoginFail(final RceErrorCode errorCode, final LoginInfo loginInfo) {
        taskDispatcher.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                for (LoginStateObserver observer : loginStateObservers) {
                    observer.onLoginFailure(errorCode, loginInfo);
                }
            }
        });
    }

    /**
     * Only the event itself reaches observers; the userId argument is not passed on.
     */
    @Override
    public void onConnectSuccess(String userId) {
        taskDispatcher.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                for (LoginStateObserver observer : loginStateObservers) {
                    observer.onConnectSuccess();
                }
            }
        });
    }

    /**
     * The type is stored after the post is queued, so getReLoginType reports it to anyone polling,
     * independent of when observers run.
     */
    @Override
    public void onReLogin(final ReLoginType type) {
        taskDispatcher.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                for (LoginStateObserver observer : loginStateObservers) {
                    observer.onReLogin(type);
                }
            }
        });
        // Stays set until a login attempt, a successful login or clearReloginType resets it.
        reLoginType = type;
    }

    /**
     * Cached credentials are wiped before observers hear of it, so an observer that reads
     * CacheTask sees the cleared state.
     */
    @Override
    public void onInactive() {
        CacheTask.getInstance().clearAllCache();
        taskDispatcher.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                for (LoginStateObserver observer : loginStateObservers) {
                    observer.onInactive();
                }
            }
        });
        // Marks the account as disabled so a later getReLoginType call reports why the session
        // ended.
        reLoginType = ITask.ReLoginType.TYPE_ACCOUNT_DISABLE;
    }

    /**
     * 刷新会话中的 token
     */
    public void refreshToken(final SimpleResultCallback<String> callback) {
        // Identifies the device by platform and cached device id only. On success the callback
        // receives just the token string, and a null callback is allowed in both branches.
        Map<String, String> parameters = new HashMap<>();
        parameters.put("platform", "Android");
        parameters.put("device_id", CacheTask.getInstance().getDeviceId());
        taskDispatcher.getHttpClientHelper().post(USER_REFRESH_TOKEN, parameters, new HttpClientHelper.Callback<RefreshTokenInfo>() {
            @Override
            public void onSuccess(RefreshTokenInfo refreshTokenInfo) {
                if (callback != null) {
                    callback.onSuccess(refreshTokenInfo.getToken());
                }
            }

            @Override
            public void onFail(RceErrorCode rceErrorCode) {
                if (callback != null) {
                    callback.onFail(rceErrorCode);
                }
            }
        });
    }

    /**
     * 使用缓存数据登录
     */
    public void loginWithCache() {
        // Convenience form with no callback; results then surface only through events and the
        // dispatcher.
        loginWithCache(null);
    }

    /**
     * 使用缓存数据登录
     */
    public void loginWithCache(final BooleanResultCallback callback) {
        // Account, token and device id all come from the previous login's cache; no password is
        // sent on this path.
        RceLog.i(TAG, "loginWithCache");
        final String account = CacheTask.getInstance().getAccount();
        final String token = CacheTask.getInstance().getToken();
        String deviceId = CacheTask.getInstance().getDeviceId();

        // Opens the database for the cached user id before the current-user lookup, whose null
        // result the warning below attributes to the database.
        taskDispatcher.initDBIfNeed(CacheTask.getInstance().getUserId());

        // Captured here as final because the async success handler reads it after this method
        // returns.
        final StaffInfo myStaff = taskDispatcher.getCurrentUserInfo();
        // Reset before the request, so a pending reason does not linger while the refresh is in
        // flight.
        reLoginType = null;

        // Cached login is attempted only when a local staff record exists; otherwise the user is
        // sent to a full login.
        if (myStaff != null) {
            // 本地有存储对应的用户，直接使用缓存信息登录
            internalRefreshLogin(account, deviceId, LoginStatus.LOGIN_STATUS.online, new LoginCallback() {
                @Override
                public void onSuccess(LoginInfo loginInfo) {
                    // 设置登录状态
                    LoginStateUtils.updateLoginState(true);
                    // Replaces the in-memory status list with the server's, and the
                    // LoginStatusEvent posted next carries the same list.
                    loginStatuses = loginInfo.getLoginStatus();
                    // 发送启动登录完成事件
                    EventBus.getDefault().post(new cn.rongcloud.rce.lib.model.Event.LoginStatusEvent(loginStatuses));

                    // 缓存刷新的时间
                    CacheTask.getInstance().cacheRefreshTime();

                    // 设置是否有手机端接入
                    CacheTask.getInstance().setMobileAccess(loginInfo.getMobileAccess());

                    RceLog.i(TAG, "internalRefreshLogin : " + loginStatuses);
                    // 缓存用户信息
                    CacheManager.getInstance().cacheUserId(myStaff.getUserId());
                    CacheManager.getInstance().cacheUserName(myStaff.getName());
                    CacheManager.getInstance().cacheUserPortrait(myStaff.getPortraitUrl());
                    CacheManager.getInstance().cacheToken(loginInfo.getToken());
                    CacheManager.getInstance().cacheIsLogin(true);
                    CacheManager.getInstance().cachePhone(myStaff.getMobile());
                    // 登录事件
                    taskDispatcher.loginSuccess(token, myStaff, true);
                    // 发送启动数据同步事件
                    EventBus.getDefault().post(new cn.rongcloud.rce.lib.model.Event.SyncStartEvent());
                    // The callback is invoked after loginSuccess and the sync event, so callers
                    // see a fully started session.
                    if (callback != null) {
                        callback.onSuccess(true);
                    }
                }

                @Override
                public void onFail(RceErrorCode errorCode, LoginInfo loginInfo) {
                    // Failure only logs and forwards the error; no re-login is requested and the
                    // caches are left as they were.
                    RceLog.e(TAG, "internalRefreshLogin : " + errorCode);
                    if (callback != null) {
                        callback.onFail(errorCode);
                    }
                }
            });
        } else {
            // Missing local staff forces TYPE_NOT_LOGIN, and the callback gets UNKNOWN because
            // there was no server error to report.
            RceLog.w(TAG, "can not get myStaff from db, db upgrade maybe. need relogin");
            taskDispatcher.reLogin(ITask.ReLoginType.TYPE_NOT_LOGIN);
            if (callback != null) {
                callback.onFail(RceErrorCode.UNKNOWN);
            }
        }
    }

    /**
     * 内部刷新登录方法
     */
    private void internalRefreshLogin(String account,
                                      String deviceId,
                                      LoginStatus.LOGIN_STATUS loginStatus,
                                      final LoginCallback callback) {

        // 登录信息封装
        Map<String, Object> parameters = new HashMap<>();
        // The refresh body holds the username, the agent (platform and device id), the status enum
        // name and a device_info map.
        parameters.put("username", account);
        Map<Object, Object> agentMap = new HashMap<>();
        agentMap.put("platform", "Android");
        agentMap.put("device_id", deviceId);
        parameters.put("agent", agentMap);
        parameters.put("status", loginStatus.name());
        Map<Object, Object> deviceInfo = new HashMap<>();
        deviceInfo.put("app_version", DeviceInfoUtils.getVersionName(context));
        deviceInfo.put("app_version_code", DeviceInfoUtils.getVersionCode(context));
        // Only the LOCALE_CHINA language maps to zh-CN; every other current language is reported
        // as en-US.
        deviceInfo.put("app_language", LangUtils.getCurrentLanguage(context).value().equals(LangUtils.RCLocale.LOCALE_CHINA.value()) ? "zh-CN" : "en-US");
        deviceInfo.put("os_version", DeviceInfoUtils.getBuildVersion());
        deviceInfo.put("device_name", DeviceInfoUtils.getPhoneBrand());
        deviceInfo.put("device_model", DeviceInfoUtils.getPhoneModel());
        deviceInfo.put("network", DeviceInfoUtils.getCurrentNetType(context));
        deviceInfo.put("timezone", DeviceInfoUtils.getCurrentTimeZone());
        deviceInfo.put("operator", DeviceInfoUtils.getProvidersName(context));
        // The imei key is filled from the IM library's device id.
        deviceInfo.put("imei", DeviceUtils.getDeviceId(context));
        deviceInfo.put("package_name", context.getPackageName());
        parameters.put("device_info", deviceInfo);

        // Always posts to the refresh path; unlike the password requests, this path has no
        // security variant.
        taskDispatcher.getHttpClientHelper().post(USER_LOGIN_REFRESH, parameters, new HttpClientHelper.ResultCallback<LoginInfo>() {

            @Override
            public void onSuccess(LoginInfo t) {
                if (callback != null) {
                    callback.onSuccess(t);
                }
            }

            @Override
            public void onFail(final RceErrorCode errorCode, final LoginInfo t) {
                if (callback != null) {
                    callback.onFail(errorCode, t);
                }
            }
        });
    }

    /**
     * 内部登录并注册方法
     */
    private void internalLoginAndRegister(final String account,
                                          final String pwd,
                                          final String mobileSecret,
                                          final String gkh,
                                          final String gkId,
                                          final String avatar,
                                          final String tel,
                                          final String name,
                                          LoginStatus.LOGIN_STATUS loginStatus,
                                          String deviceId,
                                          final LoginCallback callback) {
        //登录信息封装
        Map<String, Object> parameters = new HashMap<>();
        // Same body as the refresh request plus identity fields, with the password and
        // mobileSecret each run through RSAUtils.encrypt.
        parameters.put("username", account);
        parameters.put("gkh", gkh);
        parameters.put("gkId", gkId);
        parameters.put("avatar", avatar);
        parameters.put("tel", tel);
        parameters.put("name", name);
        parameters.put("password", RSAUtils.encrypt(pwd));
        parameters.put("mobileSecret", RSAUtils.encrypt(mobileSecret));
        Map<Object, Object> agentMap = new HashMap<>();
        agentMap.put("platform", "Android");
        agentMap.put("device_id", deviceId);
        parameters.put("agent", agentMap);
        parameters.put("status", loginStatus.name());
        Map<Object, Object> deviceInfo = new HashMap<>();
        deviceInfo.put("app_version", DeviceInfoUtils.getVersionName(context));
        deviceInfo.put("app_version_code", DeviceInfoUtils.getVersionCode(context));
        deviceInfo.put("app_language", LangUtils.getCurrentLanguage(context).value().equals(LangUtils.RCLocale.LOCALE_CHINA.value()) ? "zh-CN" : "en-US");
        deviceInfo.put("os_version", DeviceInfoUtils.getBuildVersion());
        deviceInfo.put("device_name", DeviceInfoUtils.getPhoneBrand());
        deviceInfo.put("device_model", DeviceInfoUtils.getPhoneModel());
        deviceInfo.put("network", DeviceInfoUtils.getCurrentNetType(context));
        deviceInfo.put("timezone", DeviceInfoUtils.getCurrentTimeZone());
        deviceInfo.put("operator", DeviceInfoUtils.getProvidersName(context));
        deviceInfo.put("imei", DeviceUtils.getDeviceId(context));
        deviceInfo.put("package_name", context.getPackageName());
        parameters.put("device_info", deviceInfo);

        // An empty public key selects the plain path, and any non-empty key selects the security
        // path.
        taskDispatcher.getHttpClientHelper().post(TextUtils.isEmpty(FeatureConfigManager.getInstance().getPublicKey()) ? USER_LOGIN_AND_REGISTER : USER_SECURITY_LOGIN_AND_REGISTER, parameters, new HttpClientHelper.ResultCallback<LoginInfo>() {

            @Override
            public void onSuccess(LoginInfo t) {
                if (callback != null) {
                    callback.onSuccess(t);
                }
            }

            @Override
            public void onFail(final RceErrorCode errorCode, final LoginInfo t) {
                if (callback != null) {
                    callback.onFail(errorCode, t);
                }
            }
        });
    }

    /**
     * 登录并注册方法
     */
    public void loginAndRegister(final String account,
                                 final String pwd,
                                 final String mobileSecret,
                                 final String gkh,
                                 final String gkId,
                                 final String avatar,
                                 final String tel,
                                 final String name,
                                 LoginStatus.LOGIN_STATUS loginStatus) {
        // Delegates straight to login with identical arguments.
        login(account, pwd, mobileSecret, gkh,gkId, avatar, tel, name, loginStatus);
    }

    public void login(final String account,
                      final String pwd,
                      final String mobileSecret,
                      final String gkh,
                      final String gkId,
                      final String avatar,
                      final String tel,
                      final String name,
                      LoginStatus.LOGIN_STATUS loginStatus) {
        // The device id is read fresh from DeviceUtils, then cached through cacheLoginInfo; that
        // cached value is what loginWithCache and refreshToken later send.
        final String deviceId = DeviceUtils.getDeviceId(context);
        // Cleared before the request, as in loginWithCache.
        reLoginType = null;
        internalLoginAndRegister(account, pwd, mobileSecret, gkh, gkId, avatar, tel, name, loginStatus, deviceId, new LoginCallback() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                // 设置登录状态
                LoginStateUtils.updateLoginState(true);

                // The user type from the top-level response is copied onto the staff record before
                // it is cached and written to the local database.
                StaffInfo staffInfo = loginInfo.getStaffInfo();
                staffInfo.setUserType(loginInfo.getUserType());
                // The staff code is cached first, before the refresh time, app key and login info
                // that follow.
                CacheTask.getInstance().cacheCode(staffInfo.getCode());

                // 缓存刷新时间
                CacheTask.getInstance().cacheRefreshTime();

                // 缓存APPKEY
                CacheTask.getInstance().cacheAppKey(FeatureConfigManager.getInstance().getRongIMInfo().getAppKey());

                // 缓存登录信息
                CacheTask.getInstance().cacheLoginInfo(loginInfo.getStaffInfo().getUserId(), account,
                        loginInfo.getToken(), deviceId, loginInfo.getPwdSecurity(), loginInfo.getMobileAccess());

                // 缓存第三方系统的身份验证信息
                CacheTask.getInstance().cache3rdAuthInfo(loginInfo.getOtherPartyAuthInfo());

                // 缓存鉴权信息
                CacheTask.getInstance().cacheAuthWord(RSAUtils.encrypt(pwd));

                // 将用户信息插入/更新到本地DB
                UserTask.getInstance().updateOrInsertStaff(staffInfo);

                // Replaces any statuses collected earlier, including entries added by
                // updateLoginStatuses.
                loginStatuses = loginInfo.getLoginStatus();
                // 发送启动登录完成事件
                EventBus.getDefault().post(new cn.rongcloud.rce.lib.model.Event.LoginStatusEvent(loginStatuses));

                // Mirrors the user fields into CacheManager alongside the CacheTask entries
                // written above.
                CacheManager.getInstance().cacheUserId(staffInfo.getUserId());
                CacheManager.getInstance().cacheUserName(staffInfo.getName());
                CacheManager.getInstance().cacheUserPortrait(staffInfo.getPortraitUrl());
                CacheManager.getInstance().cacheToken(loginInfo.getToken());
                CacheManager.getInstance().cacheIsLogin(true);
                CacheManager.getInstance().cachePhone(staffInfo.getMobile());

                // Read back from CacheTask right after cacheLoginInfo stored
                // loginInfo.getPwdSecurity(), so it reflects this response.
                int pwdSecurity = CacheTask.getInstance().getPwdSecurity();
                int passwordSecurityLevel = FeatureConfigManager.getInstance().getPasswordSecurityLevel();
                // 仅当密码安全标记或密码安全等级不为 0 时才继续完成登录
                if (!(pwdSecurity == 0 && passwordSecurityLevel == 0)) {
                    taskDispatcher.loginSuccess(loginInfo.getToken(), staffInfo, false);
                    // 发送启动数据同步事件
                    EventBus.getDefault().post(new cn.rongcloud.rce.lib.model.Event.SyncStartEvent());
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode, LoginInfo loginInfo) {
                // No cache is written on failure; the dispatcher receives the error and any
                // LoginInfo that came back.
                taskDispatcher.loginFail(errorCode, loginInfo);
            }
        });
    }

    /**
     * 验证当前用户密码是否正确
     */
    public void verifyPwd(String newPwd, final Callback<Boolean> callback) {
        // On success the callback receives null rather than the server's Boolean, so callers learn
        // the outcome only from which method is called.
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("password", RSAUtils.encrypt(newPwd));
        taskDispatcher.getHttpClientHelper().post(TextUtils.isEmpty(FeatureConfigManager.getInstance().getPublicKey()) ? USER_VERIFY_PASSWORD : USER_SECURITY_VERIFY_PASSWORD, parameters, new HttpClientHelper.Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFail(final RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * 登出操作
     */
    public void logout(final BooleanResultCallback callback) {
        // Both branches run logoutImpl, so local state is always torn down whatever the server
        // replies.
        RceLog.i(TAG, "logout");
        taskDispatcher.getHttpClientHelper().post(USER_LOGOUT, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                logoutImpl(callback);
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                logoutImpl(callback);
            }
        });
    }

    /**
     * The cache is cleared before the dispatcher logs out, and only then is the caller told,
     * through onTrueOnUiThread.
     */
    private void logoutImpl(BooleanResultCallback callback) {
        CacheTask.getInstance().clearAllCache();
        taskDispatcher.logout();
        if (callback != null) {
            callback.onTrueOnUiThread();
        }
    }

    /**
     * 清除所有的登录状态监听
     */
    public void clearLoginStateObserver() {
        // Drops every observer at once, including ones registered by other components.
        loginStateObservers.clear();
    }

    /**
     * 添加登录状态监听
     */
    public void addLoginStateObserver(LoginStateObserver observer) {
        // No null check is made: a null entry would be called in the loops above.
        loginStateObservers.add(observer);
    }

    /**
     * 移除登录状态监听
     */
    public void removeLoginStateObserver(LoginStateObserver observer) {
        // A no-op when the observer was never added.
        loginStateObservers.remove(observer);
    }

    /**
     * 忘记密码获取验证码
     *
     * @param phone 用户手机号
     */
    public void requestCode(String phone, final SimpleResultCallback<String> callback) {
        // The phone number goes into the URL path rather than the body, and success hands back
        // only the code from VerifyCodeInfo.
        String path = String.format(USER_REQUEST_CODE, phone);
        taskDispatcher.getHttpClientHelper().post(path, new HttpClientHelper.Callback<VerifyCodeInfo>() {
            @Override
            public void onSuccess(VerifyCodeInfo verifyCodeInfo) {
                if (callback != null) {
                    callback.onSuccess(verifyCodeInfo.getCode());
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
     * 忘记密码验证码验证
     *
     * @param phone 用户手机号
     * @param code  短信验证码
     */
    public void verifyCode(String phone, String code, final SimpleResultCallback<String> callback) {
        // Both values are formatted into the path; the callback receives the code field of the
        // response.
        String path = String.format(USER_VERIFY_CODE, phone, code);
        taskDispatcher.getHttpClientHelper().post(path, new HttpClientHelper.Callback<VerificationCodeInfo>() {
            @Override
            public void onSuccess(VerificationCodeInfo verificationCodeInfo) {
                if (callback != null) {
                    callback.onSuccess(verificationCodeInfo.getCode());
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
     * 重置密码
     */
    public void resetPassword(String userName, String newPwd, String verifyToken, final BooleanResultCallback callback) {
        // The new password is RSA-encrypted, while the verify token and user name are sent as
        // given.
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("verify_token", verifyToken);
        parameters.put("new_password", RSAUtils.encrypt(newPwd));
        parameters.put("user_name", userName);
        taskDispatcher.getHttpClientHelper().post(TextUtils.isEmpty(FeatureConfigManager.getInstance().getPublicKey()) ? USER_RESET_PWD : USER_SECURITY_RESET_PWD, parameters, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(final RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * 修改密码
     */
    public void changePassword(String newPwd, String oldPwd, final BooleanResultCallback callback) {
        // Both the new and the old password are encrypted, and the path follows the same
        // public-key rule.
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("new_password", RSAUtils.encrypt(newPwd));
        parameters.put("old_password", RSAUtils.encrypt(oldPwd));
        taskDispatcher.getHttpClientHelper().post(TextUtils.isEmpty(FeatureConfigManager.getInstance().getPublicKey()) ? USER_CHANGE_PWD : USER_SECURITY_CHANGE_PWD, parameters, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(final RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * 注册获取验证码
     *
     * @param phone 手机号
     */
    public void registerRequestCode(String phone, final SimpleResultCallback<String> callback) {
        // Uses the registration code path, whose only placeholder is the phone number.
        final String path = String.format(USER_REGISTER_GET_VERIFY_CODE, phone);
        taskDispatcher.getHttpClientHelper().post(path, new HttpClientHelper.Callback<VerifyCodeInfo>() {
            @Override
            public void onSuccess(VerifyCodeInfo verifyCodeInfo) {
                if (callback != null) {
                    callback.onSuccess(verifyCodeInfo.getCode());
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
     * 游客注册
     */
    public void visitorRegister(String userName, String zip, String phoneNum, String verifyToken, String password, final SimpleResultCallback<RegisterInfo> callback) {
        // The callback is invoked without a null check, so callers must pass one.
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("name", userName);
        parameters.put("zip", zip);
        parameters.put("tel", phoneNum);
        parameters.put("verify_token", verifyToken);
        parameters.put("password", RSAUtils.encrypt(password));
        taskDispatcher.getHttpClientHelper().post(TextUtils.isEmpty(FeatureConfigManager.getInstance().getPublicKey()) ? USER_REGISTER : USER_SECURITY_REGISTER, parameters, new HttpClientHelper.Callback<RegisterInfo>() {
            @Override
            public void onSuccess(RegisterInfo registerInfo) {
                callback.onSuccess(registerInfo);
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                callback.onFail(errorCode);
            }
        });
    }

    /**
     * 用户注销(用户撤销账号)
     *
     * @param uid 用户 id
     */
    public void visitorUnRegister(String uid, final SimpleResultCallback<Object> callback) {
        // The path is chosen by the public-key rule and then formatted with uid; the raw response
        // object is passed through unchanged.
        taskDispatcher.getHttpClientHelper().delete(String.format(TextUtils.isEmpty(FeatureConfigManager.getInstance().getPublicKey()) ? USER_UNREGISTER : USER_SECURITY_UNREGISTER, uid), new HttpClientHelper.Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                if (callback != null) {
                    callback.onSuccess(o);
                }
            }

            @Override
            public void onFail(final RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * 游客注册
     */
    public void visitorRegister(String userName, String zip, String phoneNum, String gkh, String password, final Callback<RegisterInfo> callback) {
        // This overload sends gkh and an empty verify_token where the other overload sends the
        // caller's token; Java picks the overload by the callback's type.
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("name", userName);
        parameters.put("zip", zip);
        parameters.put("tel", phoneNum);
        parameters.put("gkh", gkh);
        parameters.put("verify_token", "");
        parameters.put("password", RSAUtils.encrypt(password));
        taskDispatcher.getHttpClientHelper().post(TextUtils.isEmpty(FeatureConfigManager.getInstance().getPublicKey()) ? USER_REGISTER : USER_SECURITY_REGISTER, parameters, new HttpClientHelper.Callback<RegisterInfo>() {
            @Override
            public void onSuccess(RegisterInfo registerInfo) {
                callback.onSuccess(registerInfo);
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                callback.onFail(errorCode);
            }
        });
    }

    /**
     * 获取服务器信息
     */
    public void getServerInfo(final SimpleResultCallback<ServerInfo> callback) {
        // A plain GET with no parameters; the callback must be non-null because it is called
        // directly.
        taskDispatcher.getHttpClientHelper().get(SERVER_INFO, new HttpClientHelper.Callback<ServerInfo>() {
            @Override
            public void onSuccess(ServerInfo serverInfo) {
                callback.onSuccess(serverInfo);
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                callback.onFail(errorCode);
            }
        });
    }

    /**
     * Returns the live list, not a copy, so later login responses and presence updates change what
     * a holder sees.
     */
    public List<LoginInfo.LoginStatusEntity> getLoginStatuses() {
        return loginStatuses;
    }

    /**
     * 根据PresenceNotificationMessage 更新登录信息
     *
     * @param message PresenceNotificationMessage消息体
     */
    void updateLoginStatuses(PresenceNotificationMessage message) {
        // Entries are matched by title. For example, with [title A value 1], a message titled A
        // with value 2 updates that entry in place, while one titled B is appended.
        LoginInfo.LoginStatusEntity loginStatusEntity = new LoginInfo.LoginStatusEntity(message.getType(), message.getTargetId(),
                message.getTitle(), message.getValue(), message.getUpdateDt());
        // Before any login response the list is null, so the first presence update creates it with
        // a single entry.
        if (loginStatuses != null) {
            boolean isExsit = false;
            for (LoginInfo.LoginStatusEntity entity : loginStatuses) {
                if (entity.getTitle().equals(loginStatusEntity.getTitle())) {
                    entity.setValue(loginStatusEntity.getValue());
                    entity.setUpdateDt(loginStatusEntity.getUpdateDt());
                    isExsit = true;
                    break;
                }
            }
            if (!isExsit) {
                loginStatuses.add(loginStatusEntity);
            }
        } else {
            loginStatuses = new ArrayList<>();
            loginStatuses.add(loginStatusEntity);
        }
    }

    /**
     * Internal result contract for the two login requests; onFail also carries any LoginInfo the
     * server returned with the error.
     */
    public interface LoginCallback {
        void onSuccess(LoginInfo loginInfo);

        void onFail(RceErrorCode errorCode, LoginInfo loginInfo);
    }
}

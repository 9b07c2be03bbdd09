/*
 * Keeps one login session in the private preferences file named by RCE_SP and answers whether that
 * session can be reused to log in again without prompting. onInit or init must run first to load
 * the preferences; the guarded accessors return defaults before that, while the others read the
 * field directly. The validity checks compare the stored token and app key with the app key from
 * FeatureConfigManager, then open the per-user database through the dispatcher and look for the
 * current user and a synced staff version. Search history is kept in the t_search_record table,
 * and every user id that has logged in is kept as a Gson-encoded JSON list under "loginlist".
 */
package cn.rongcloud.rce.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import cn.rongcloud.common.util.SPUtil;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.db.DbHelper;
import cn.rongcloud.rce.lib.db.VersionHelper;
import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserType;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Process-wide singleton reached only through getInstance, since the constructor is private.
 */
public class CacheTask extends ITask {

    /**
     * In-memory copy of the stored "userId", set by init, onInit, cacheLoginInfo and
     * getMyStaffInfo; the login-record methods compare against this field, while getUserId reads
     * the preferences instead.
     */
    private String userId;
    /**
     * Held in memory only, with no preference key, so it starts as false again in a new process.
     */
    private boolean isLoadDataInActivity = false;

    public static CacheTask getInstance() {
        return SingleTonHolder.sIns;
    }

    /**
     * The holder class is initialised on the first getInstance call, so the single instance is
     * built lazily, and class initialisation ensures that only one is built.
     */
    private static class SingleTonHolder {
        private static CacheTask sIns = new CacheTask();
    }

    private CacheTask() {
    }

    /**
     * These keys go to SPUtil with the inherited context rather than into
     * securitySharedPreference, so clearAllCache does not remove them.
     */
    private static final String USER_3RD_AUTH_INFO = "user_third_auth_info";
    private static final String USER_3RD_AUTH_EXTRA = "user_third_auth_extra";
    private static final String USER_AUTH_WORD = "user_auth_word";

    /**
     * Stays null until onInit or init runs; the null checks in most methods turn that case into a
     * default value or a no-op.
     */
    private SharedPreferences securitySharedPreference = null;

    public static final String RCE_SP = "RceSp";
    private static final String SEARCH_DELAY = "search_delay";

    @Override
    public void onInit(Context context, TaskDispatcher dispatcher) {
        super.onInit(context, dispatcher);
        // Mode 0 is Context.MODE_PRIVATE, so the file is readable only by this app.
        securitySharedPreference = context.getSharedPreferences(RCE_SP, 0);
        userId = securitySharedPreference.getString("userId", null);
    }

    /**
     * Loads the same preferences as onInit but skips super.onInit, so it does not run the ITask
     * setup that onInit runs through super.
     */
    public void init(Context context) {
        securitySharedPreference = context.getSharedPreferences(RCE_SP, 0);
        userId = securitySharedPreference.getString("userId", null);
    }

    /**
     * 登陆成功后缓存token appkey 等信息，用于下次直接登陆
     *
     * @param userId
     * @param account
     * @param token
     * @param deviceId
     * @param pwdSecurity
     * @param isMobileAllow
     */
    public void cacheLoginInfo(String userId, String account, String token, String deviceId, int pwdSecurity, boolean isMobileAllow) {
        if (securitySharedPreference == null) {
            return;
        }
        this.userId = userId;
        SharedPreferences.Editor editor = securitySharedPreference.edit();
        editor.putString("userId", userId);
        editor.putString("account", account);
        editor.putString("token", token);
        editor.putString("deviceId", deviceId);
        editor.putInt("pwdSecurity", pwdSecurity);
        editor.putBoolean("mobileAccess",isMobileAllow);
        // This timestamp is what getLoginLastTime returns.
        editor.putLong("lastLoginTime", System.currentTimeMillis());
        editor.commit();
    }

    /**
     * 缓存token
     *
     * @param token
     */
    public void cacheToken(final String token) {
        if (securitySharedPreference == null) {
            return;
        }
        SharedPreferences.Editor editor = securitySharedPreference.edit();
        editor.putString("token", token);
        editor.commit();
    }

    public void cacheAppKey(String appkey) {
        if (securitySharedPreference == null) {
            return;
        }
        SharedPreferences.Editor editor = securitySharedPreference.edit();
        editor.putString("appkey", appkey);
        editor.commit();
    }

    /**
     * Returns "" when preferences are not loaded but null when the key is unset, unlike getAppKey,
     * which returns null in both cases.
     */
    public String getCacheAppkey() {
        if (securitySharedPreference == null) {
            return "";
        }
        return securitySharedPreference.getString("appkey", null);
    }

    public long getLoginLastTime(){
        // Reads the field without a null check, so init must have run; it returns 0 when no login
        // was ever cached.
        return securitySharedPreference.getLong("lastLoginTime", 0);
    }

    /**
     * 缓存开启 debug 日志
     *
     * @param debugMode true 开启 debug 日志
     */
    public void cacheDebugMode(boolean debugMode) {
        if (securitySharedPreference == null) {
            return;
        }
        SharedPreferences.Editor editor = securitySharedPreference.edit();
        editor.putBoolean("debugMode", debugMode);
        editor.commit();
    }

    /**
     * 缓存开启或关闭音视频通话功能
     *
     * @param isOpenAudioAndVideo 开启或关闭音视频通话功能，默认：关闭
     */
    public void cacheOpenAudioAndVideo(boolean isOpenAudioAndVideo) {
        if (securitySharedPreference == null) {
            return;
        }
        SharedPreferences.Editor editor = securitySharedPreference.edit();
        editor.putBoolean("isOpenAudioAndVideo", isOpenAudioAndVideo);
        editor.commit();
    }

    /**
     * 缓存开启或关闭阅后即焚功能
     *
     * @param isOpenRceTraceless true 开启阅后即焚功能，false 关闭阅后即焚功能，默认：关闭
     */
    public void cacheOpenRceTraceless(boolean isOpenRceTraceless) {
        if (securitySharedPreference == null) {
            return;
        }
        SharedPreferences.Editor editor = securitySharedPreference.edit();
        editor.putBoolean("isOpenRceTraceless", isOpenRceTraceless);
        editor.commit();
    }

    public String getUserId() {
        if (securitySharedPreference != null) {
            return securitySharedPreference.getString("userId", "");
        }
        return "";
    }

    public String getCookie() {
        // Passes the request straight to the dispatcher's HTTP helper, so taskDispatcher must be
        // set.
        return taskDispatcher.getHttpClientHelper().getCookie();
    }

    public void cacheCode(String code) {
        if (securitySharedPreference == null) return;
        SharedPreferences.Editor editor = securitySharedPreference.edit();
        editor.putString("code", code);
        editor.commit();
    }

    public void cacheFileAssistant() {
        if (securitySharedPreference == null) return;
        SharedPreferences.Editor editor = securitySharedPreference.edit();
        // Always stores false; because getFileAssistant defaults to true, the flag reads true
        // until this has been called once.
        editor.putBoolean("fileAssistant", false);
        editor.commit();
    }

    public void cacheSearchDelay(int milliSeconds) {
        if (securitySharedPreference == null) return;
        SharedPreferences.Editor editor = securitySharedPreference.edit();
        editor.putInt(SEARCH_DELAY, milliSeconds);
        editor.commit();
    }

    public int getSearchDelay() {
        // Falls back to 300 milliseconds when cacheSearchDelay was never called. Like
        // getLoginLastTime, it needs init to have run first.
        return securitySharedPreference.getInt(SEARCH_DELAY, 300);
    }

    public boolean getFileAssistant() {
        if (securitySharedPreference == null) return true;
        return securitySharedPreference.getBoolean("fileAssistant", true);
    }

    public String getCode() {
        if (securitySharedPreference == null) return null;
        return securitySharedPreference.getString("code", null);
    }

    public String getToken() {
        if (securitySharedPreference == null) {
            return null;
        }
        return securitySharedPreference.getString("token", null);
    }

    public String getAppKey() {
        if (securitySharedPreference == null) {
            return null;
        }
        return securitySharedPreference.getString("appkey", null);
    }

    /**
     * 1. 检查token和appkey是否有效
     * 2. 检查当前用户是否存在
     * 3. 非访客用户检查通讯录数据是否已保存至数据库
     *
     * @return
     */
    public boolean isCacheValid() {
        if (securitySharedPreference == null) {
            return false;
        }
        boolean hasValidAppKeyToken;
        boolean isTableDataExist = false;
        String appKey = securitySharedPreference.getString("appkey", null);
        // The short-circuit && means equals is reached only after isEmpty has ruled out a null
        // appKey.
        hasValidAppKeyToken = !TextUtils.isEmpty(getToken()) && !TextUtils.isEmpty(appKey) && appKey.equals(FeatureConfigManager.getInstance().getRongIMInfo().getAppKey());
        String userId = securitySharedPreference.getString("userId", null);

        boolean hasValidUser = false;
        if (taskDispatcher.initDB(userId)) {
            isTableDataExist = true;
            hasValidUser = taskDispatcher.getCurrentUserInfo() != null;

            if (hasValidUser) {
                if (!UserType.VISITOR.equals(taskDispatcher.getCurrentUserInfo().getUserType())) {
                    isTableDataExist = isSyncDataEffective();
                }
            }
            RceLog.d(TAG, "isSyncDataEffective()=" + isTableDataExist);
        }
        return hasValidAppKeyToken && isTableDataExist && hasValidUser;
    }

    /**
     * 在工作线程中检查缓存是否有效，结果在 UI 线程回调
     *
     * @param callback
     */
    public synchronized void isCacheValid(final SimpleResultCallback<Boolean> callback) {
        if (securitySharedPreference == null || taskDispatcher == null) {
            callback.onSuccessOnUiThread(false);
            return;
        }
        String userId = securitySharedPreference.getString("userId", null);
        if (taskDispatcher.initDB(userId)) {
            taskDispatcher.getWorkHandler().post(new Runnable() {
                @Override
                public synchronized void run() {
                    boolean isValidUser = false;
                    isValidUser = taskDispatcher.getCurrentUserInfo() != null;
                    RceLog.d("CacheValid", "validUser=" + isValidUser);
                    boolean isValidAppKeyToken;
                    String cacheAppkey = securitySharedPreference.getString("appkey", null);
                    RceLog.d("CacheValid", "cacheAppkey=" + cacheAppkey);
                    isValidAppKeyToken = !TextUtils.isEmpty(getToken()) && !TextUtils.isEmpty(cacheAppkey) && cacheAppkey.equals(FeatureConfigManager.getInstance().getRongIMInfo().getAppKey());
                    RceLog.d("CacheValid", "isSyncDataEffective()=" + isSyncDataEffective());
                    RceLog.d("CacheValid", "validToken=" + isValidAppKeyToken);
                    RceLog.d("CacheValid", "validUser=" + isValidUser);
                    // Unlike the synchronous overload, the result needs only a valid app key, a
                    // token and an existing user. isSyncDataEffective is evaluated here only for
                    // logging.
                    boolean ret = isValidAppKeyToken && isValidUser;
                    RceLog.d("CacheValid", "ret=" + ret);
                    RceLog.d("CacheValid", "isSyncDataEffective=" + isSyncDataEffective());
                    RceLog.d("CacheValid", "ret=" + ret);
                    callback.onSuccessOnUiThread(ret);
                }
            });
        } else {
            callback.onSuccessOnUiThread(false);
        }
    }

    public String getDeviceId() {
        if (securitySharedPreference == null) {
            return null;
        }
        return securitySharedPreference.getString("deviceId", null);
    }

    /**
     * When no user is loaded yet, this opens the database for the stored user id first. It can
     * still return null if no current user is loaded after initDBIfNeed.
     */
    public StaffInfo getMyStaffInfo() {
        if (taskDispatcher.getCurrentUserInfo() == null) {
            userId = getUserId();
            taskDispatcher.initDBIfNeed(userId);
        }
        return taskDispatcher.getCurrentUserInfo();
    }

    public String getAccount() {
        if (securitySharedPreference == null) return "";
        return securitySharedPreference.getString("account", "");
    }

    public boolean isDebugMode() {
        if (securitySharedPreference == null) return false;
        return securitySharedPreference.getBoolean("debugMode", false);
    }

    /**
     * 获取是否开启音视频通话功能的配置
     *
     * @return true 开启音视频功能，false 关闭音视频功能
     */
    public boolean isOpenAudioAndVideo() {
        if (securitySharedPreference == null) return false;
        return securitySharedPreference.getBoolean("isOpenAudioAndVideo", false);
    }

    /**
     * 获取是否开启阅后即焚功能的配置
     *
     * @return true 开启阅后即焚功能，false 关闭阅后即焚功能
     */
    public boolean isOpenRceTraceless() {
        if (securitySharedPreference == null) return false;
        return securitySharedPreference.getBoolean("isOpenRceTraceless", false);
    }

    /**
     * -1 is returned both when preferences are not loaded and when no login has stored a value.
     */
    public int getPwdSecurity() {
        if (securitySharedPreference == null) {
            return -1;
        }
        return securitySharedPreference.getInt("pwdSecurity", -1);
    }

    /**
     * Defaults to true when nothing is stored, the same default that cacheLoginInfo and
     * setMobileAccess overwrite.
     */
    public boolean getMobileAccess() {
        if (securitySharedPreference == null) {
            return true;
        }
        return securitySharedPreference.getBoolean("mobileAccess", true);
    }

    public void setFirstResetPwdSuccess(boolean isHaveReset) {
        // Instead of a null check, the NullPointerException from edit() on unloaded preferences is
        // caught and logged. apply writes asynchronously, unlike the commit used elsewhere.
        try {
            SharedPreferences.Editor editor = securitySharedPreference.edit();
            editor.putBoolean("isFirstResetPwd", isHaveReset);
            editor.apply();
        } catch (NullPointerException e) {
            Log.e("setFirstResetPwdSuccess", "NullPointerException", e);
        }
    }

    public void setMobileAccess(boolean isAllow) {
        if (securitySharedPreference == null) {
            return;
        }
        SharedPreferences.Editor editor = securitySharedPreference.edit();
        editor.putBoolean("mobileAccess", isAllow);
        editor.commit();
    }

    public void clearCookie() {
        // Skips quietly when the dispatcher or its HTTP helper is not available yet.
        if (taskDispatcher == null || taskDispatcher.getHttpClientHelper() == null) {
            return;
        }
        taskDispatcher.getHttpClientHelper().clearAllCookie();
    }

    // 清空缓存数据
    public void clearAllCache() {
        RceLog.d(TAG, "clearAllCache");
        if (securitySharedPreference != null) {
            securitySharedPreference.edit().remove("userId").remove("token").remove("appkey").remove("deviceId")
                    .remove("debugMode").remove("pwdSecurity").remove("isFirstResetPwd")
                    .remove("mobileAccess").apply();
        }
        if (taskDispatcher != null && taskDispatcher.getHttpClientHelper()!=null) {
            taskDispatcher.getHttpClientHelper().clearAllCookie();
            taskDispatcher.getHttpClientHelper().cancelAllRequest();
        }
    }

    public void clearAccountCache() {
        if (securitySharedPreference == null) {
            return;
        }
        // Kept separate from clearAllCache so that callers decide whether the account name
        // survives logout.
        securitySharedPreference.edit().remove("account").apply();
    }

    /**
     * 保存搜索记录到数据库
     *
     * @param searchKey 搜索字段
     */
    public void saveToSearchHistoryDb(String searchKey) {
        // Does nothing when no database is open. Each search is stored with the current time,
        // which getSearchHistoryFromDb then orders by.
        if (taskDispatcher.getDbHelper() != null) {
            SQLiteDatabase sqLiteDatabase = taskDispatcher.getDbHelper().getWritableDatabase();
            // The statement is closed and the transaction is marked successful before
            // endTransaction, so the insert is committed rather than rolled back.
            sqLiteDatabase.beginTransaction();
            SQLiteStatement sqLiteStatement = sqLiteDatabase.compileStatement("INSERT OR REPLACE INTO t_search_record (key_word, create_time) values(?, ?)");
            sqLiteStatement.bindString(1, searchKey);
            sqLiteStatement.bindLong(2, System.currentTimeMillis());
            sqLiteStatement.executeInsert();
            sqLiteStatement.close();
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
        }
    }

    /**
     * 获取搜索历史记录
     *
     * @param limit    最多返回的记录条数
     * @param callback
     */
    public void getSearchHistory(final int limit, final SimpleResultCallback<List<String>> callback) {
        // Runs the query on the work handler and calls onSuccess, not onSuccessOnUiThread, so the
        // callback runs on that worker thread. With a null callback the query is skipped entirely.
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    List<String> list = getSearchHistoryFromDb(limit);
                    callback.onSuccess(list);
                }
            }
        });
    }

    /**
     * 获取数据库中最近limit条搜索记录
     *
     * @param limit 搜索条数
     * @return 搜索记录集合
     */
    private List<String> getSearchHistoryFromDb(int limit) {
        // Returns an empty list, never null, when no database is open.
        List<String> list = new ArrayList<>();
        if (taskDispatcher.getDbHelper() != null) {
            // The cursor is read to the end and then closed.
            SQLiteDatabase readableDatabase = taskDispatcher.getDbHelper().getWritableDatabase();
            // The int limit is concatenated into the SQL, so limit 10 gives "... limit 10". In
            // SQLite a negative limit means no upper bound, so every stored key word is returned.
            Cursor cursor = readableDatabase.rawQuery("select distinct key_word from t_search_record order by create_time desc limit " + limit, null);
            try {
                while (cursor.moveToNext()) {
                    list.add(cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 缓存更新时间戳
     */
    public void cacheRefreshTime() {
        if (securitySharedPreference == null) {
            return;
        }
        SharedPreferences.Editor editor = securitySharedPreference.edit();
        // Written with apply, so the new value is visible to getRefreshTime right away even before
        // it reaches disk.
        editor.putLong("refresh_time", System.currentTimeMillis());
        editor.apply();
    }

    /**
     * 获取更新时间戳，未缓存时为0
     */
    public Long getRefreshTime() {
        if (securitySharedPreference == null) {
            return 0L;
        }
        return securitySharedPreference.getLong("refresh_time", 0L);
    }

    /**
     * 判断数据库中联系人数据是否存在
     *
     * @return true 存在 , false 不存在
     */
    public boolean isSyncDataEffective() {
        // A STAFF version of -1 from VersionHelper means the full contact sync was never saved.
        // The version is read twice, once for the log line and once for the result.
        if (taskDispatcher.getDbHelper() != null) {
            RceLog.d("CacheValid", "全量数据是否成功保存至数据库:" + (VersionHelper.getVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.STAFF) != -1));
            return VersionHelper.getVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.STAFF) != -1;
        }
        return false;
    }

    /**
     * 记录登录过的账号
     */
    public void saveLoginRecord() {
        // Reads the JSON list, appends the in-memory userId if absent, and writes the list back.
        // For example, stored ["a"] with userId "b" becomes ["a","b"], and a second call leaves it
        // unchanged. This needs init, and ideally cacheLoginInfo, to have set userId first.
        List<String> loginList = new ArrayList<>();
        String userIds = securitySharedPreference.getString("loginlist", null);
        SharedPreferences.Editor editor = securitySharedPreference.edit();
        Gson gson = new Gson();
        if (userIds != null) {
            loginList = gson.fromJson(userIds, new TypeToken<List<String>>() {
            }.getType());
        }
        if (!loginList.contains(userId)) {
            loginList.add(userId);
        }
        editor.putString("loginlist", gson.toJson(loginList));
        editor.apply();
    }

    /**
     * 是否登录过当前人员
     *
     * @return
     */
    public boolean isLoginRecord() {
        List<String> loginList = new ArrayList<>();
        String userIds = securitySharedPreference.getString("loginlist", null);
        Gson gson = new Gson();
        if (userIds != null) {
            loginList = gson.fromJson(userIds, new TypeToken<List<String>>() {
            }.getType());
        }
        // Checks membership of the in-memory userId rather than the stored one. With no stored
        // list, the empty default gives false.
        for (String userId : loginList) {
            if (userId.equals(this.userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 清除当前登录人的记录
     */
    public void cleanCurrentLoginRecord(){
        List<String> loginList = new ArrayList<>();
        String userIds = securitySharedPreference.getString("loginlist", null);
        SharedPreferences.Editor editor = securitySharedPreference.edit();
        Gson gson = new Gson();
        if (userIds != null) {
            loginList = gson.fromJson(userIds, new TypeToken<List<String>>() {
            }.getType());
        }
        // The iterator's remove avoids ConcurrentModificationException and deletes every
        // occurrence of the current id, not only the first.
        Iterator<String> ite = loginList.iterator();
        while (ite.hasNext()) {
            String userId = ite.next();
            if (userId.equals(this.userId)) {
                ite.remove();
            }
        }
        editor.putString("loginlist", gson.toJson(loginList));
        editor.apply();
    }

    public void cache3rdAuthInfo(String info) {
        // context is the field inherited from ITask, so onInit must have run for SPUtil to have a
        // context.
        SPUtil.put(context, USER_3RD_AUTH_INFO, info);
    }

    public void cacheAuthWord(String authWord) {
        SPUtil.put(context, USER_AUTH_WORD, authWord);
    }

    /**
     * Returns whatever SPUtil stored for cacheAuthWord; its value when nothing was stored depends
     * on SPUtil.
     */
    public String getAuthWord() {
        return SPUtil.get(context, USER_AUTH_WORD);
    }

    /**
     * Lets callers share one flag that says whether data loading is being driven from an activity.
     */
    public boolean isLoadingInActivity() {
        return isLoadDataInActivity;
    }

    public void setLoadingInActivity(boolean isLoadDataInActivity) {
        this.isLoadDataInActivity = isLoadDataInActivity;
    }

}

/*
 * Keeps the logged-in user as a Gson JSON string in the default SharedPreferences, behind a lazily
 * created singleton. It also offers static helpers that read and write MMKV values. The
 * singleton's constructor builds the Gson and the preferences before any getter can run, and
 * whether a user is present is judged from the stored token. The per-user MMKV helpers build their
 * keys from the phone number stored under gkfwtc/user_phone_number, while the Fzb settings use
 * fixed keys with defaults.
 */
package com.pridalio.android.gyxx.app.ui.manager;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.pridalio.android.gyxx.app.data.entity.LoginUser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dorvarex.lib.config.platform.utils.MmkvUtil;
import com.dorvarex.lib.sdk.base.app.BaseApplication;

public class LoginUserManager implements SharedPreferences.OnSharedPreferenceChangeListener {

    private static final String KEY_USER_INFO = "user_info";

    /**
     * volatile, so the double-checked lock in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile LoginUserManager sInstance = null;

    private SharedPreferences sp;

    private Gson gson;

    private LoginUserManager() {
        loadData();
    }

    public static LoginUserManager getInstance() {
        if (sInstance == null) {
            synchronized (LoginUserManager.class) {
                if (sInstance == null) {
                    sInstance = new LoginUserManager();
                }
            }
        }
        return sInstance;
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

    }

    /**
     * Valid only when a stored user parses and carries a non-empty token; a missing entry yields
     * false.
     */
    public boolean isUserValid() {
        LoginUser userInfo = getLoginUserInfo();
        return userInfo != null && !TextUtils.isEmpty(userInfo.getToken());
    }

    public LoginUser getLoginUserInfo() {
        // Returns null both when nothing is stored and when an empty string was stored.
        String strJson = sp.getString(KEY_USER_INFO, null);
        if (!TextUtils.isEmpty(strJson)) {
            return gson.fromJson(strJson, LoginUser.class);
        }
        return null;
    }

    /**
     * Unlike getLoginUserInfo, this returns an empty string rather than null when no user is
     * stored.
     */
    public String getLoginUserJson() {
        return sp.getString(KEY_USER_INFO, "");
    }

    public void saveLoginUserInfo(LoginUser loginUser) {
        if (loginUser == null) return;
        try {
            String strJson = gson.toJson(loginUser);
            if (TextUtils.isEmpty(strJson)) return;
            // commit writes synchronously, so a following getLoginUserInfo reads the new value.
            // Null users and empty JSON are ignored, and serialisation errors are only printed.
            sp.edit().putString(KEY_USER_INFO, strJson).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeLoginUserInfo() {
        sp.edit().remove(KEY_USER_INFO).commit();
    }

    /**
     * @see #getInstance()
     */
    private void loadData() {
        gson = new GsonBuilder().create();

        sp = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getContext());
    }

    ///查分更新用户最新的确认时间
    public static void updateStuExamConfirmTime() {
        long currts = System.currentTimeMillis();
        // The key is the stored phone number plus a fixed suffix, so each phone keeps its own
        // timestamp. With no phone stored, the key is the bare suffix.
        String userphone = MmkvUtil.getString("gkfwtc", "user_phone_number", "");
        MmkvUtil.putLong("/gkfwtc/app_store", userphone + "userGyxxExamT", currts);
    }

    public static long getStuExamConfirmTime() {
        String userphone = MmkvUtil.getString("gkfwtc", "user_phone_number", "");
        // Returns 0 when this phone has never confirmed.
        return MmkvUtil.getLong("/gkfwtc/app_store", userphone + "userGyxxExamT", 0L);
    }

    ///游戏闯关
    public static void updateGameGrade(int newgrade) {
        String userphone = MmkvUtil.getString("gkfwtc", "user_phone_number", "");
        MmkvUtil.putInt("/gkfwtc/app_store", userphone + "userGyxxGame", newgrade);
    }

    public static int getGameGrade() {
        String userphone = MmkvUtil.getString("gkfwtc", "user_phone_number", "");
        // The grade starts at 1 for a phone with no stored value.
        return MmkvUtil.getInt("/gkfwtc/app_store", userphone + "userGyxxGame", 1);
    }

    ///全局参数
    public static int getFzbDuring() {
        return MmkvUtil.getInt("/gkfwtc/app_store", "gyxxFzbDuring", 10);
    }

    public static void updateFzbDuring(int val) {
        // Non-positive durations are replaced by the default 10, so 0 or -3 store 10, while 15
        // stores 15.
        MmkvUtil.putInt("/gkfwtc/app_store", "gyxxFzbDuring", val <= 0 ? 10 : val);
    }

    public static String getFzbCText() {
        // Falls back to the built-in prompt text when no value has been stored; getFzbWText does
        // the same with its own default.
        return MmkvUtil.getString("/gkfwtc/app_store", "gyxxFzbCTxt", "学习计时中，请不要走开哦。点击“我在”继续学习，否则您离开的这段时间我们将不计入学时。");
    }

    public static void updateFzbCText(String cTxt) {
        MmkvUtil.putString("/gkfwtc/app_store", "gyxxFzbCTxt", cTxt);
    }

    public static String getFzbWText() {
        return MmkvUtil.getString("/gkfwtc/app_store", "gyxxFzbWTxt", "\u0626\u06c6\u06af\u0649\u0646\u0649\u0634 \u06cb\u0627\u0642\u0649\u062a\u0649 \u06be\u06d0\u0633\u0627\u0628\u0644\u0649\u0646\u0649\u06cb\u0627\u062a\u0649\u062f\u06c7\u060c \u0626\u06c6\u06af\u0649\u0646\u0649\u0634 \u062c\u06d5\u0631\u064a\u0627\u0646\u0649\u062f\u0627\u060c\u0686\u0649\u0642\u0649\u067e \u0643\u06d5\u062a\u0645\u06d5\u06ad. '\u0645\u06d5\u0646 \u0628\u0627\u0631' \u062f\u06d0\u06af\u06d5\u0646 \u0633\u06c6\u0632\u0646\u0649 \u0686\u06d0\u0643\u0649\u067e \u062f\u0627\u06cb\u0627\u0645\u0644\u0649\u0642 \u0626\u06c6\u06af\u0649\u0646\u0649\u06ad\u060c \u0628\u0648\u0644\u0645\u0649\u0633\u0627 \u0633\u0649\u0632 \u0626\u0627\u064a\u0631\u0649\u0644\u063a\u0627\u0646 \u0628\u06c7 \u0645\u06d5\u0632\u06af\u0649\u0644\u062f\u06d5 \u0626\u06c6\u06af\u0649\u0646\u0649\u0634 \u06cb\u0627\u0642\u062a\u0649 \u06be\u06d0\u0633\u0627\u0628\u0644\u0627\u0646\u0645\u0627\u064a\u062f\u06c7.");
    }

    public static void updateFzbWText(String wTxt) {
        MmkvUtil.putString("/gkfwtc/app_store", "gyxxFzbWTxt", wTxt);
    }
}

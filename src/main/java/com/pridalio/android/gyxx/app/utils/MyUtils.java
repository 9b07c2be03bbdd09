package com.pridalio.android.gyxx.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pridalio.android.gyxx.app.data.entity.LoginUser;
import com.pridalio.android.gyxx.app.data.entity.UserEntity;
import com.pridalio.android.gyxx.app.ui.manager.LoginUserManager;

/**
 * User helpers of the module.
 */
public class MyUtils {

    private static final String PREFS = "gyxx_user";
    private static final String KEY_USER_NAME = "user_name";

    /**
     * Role of the logged-in user: 1 student, 2 teacher (manager), 3 both; -1 with no user or any
     * other flag pair.
     */
    public static int getUserType() {
        LoginUser loginUser = LoginUserManager.getInstance().getLoginUserInfo();
        if (loginUser != null) {
            // Flags are compared exactly with 0 and 1, so two zeros or any other values give -1.
            if (loginUser.getIsStu() == 1 && loginUser.getIsTea() == 0) {
                return 1;
            } else if (loginUser.getIsStu() == 0 && loginUser.getIsTea() == 1) {
                return 2;
            } else if (loginUser.getIsStu() == 1 && loginUser.getIsTea() == 1) {
                return 3;
            }
        }
        return -1;
    }

    private static SharedPreferences prefs() {
        Context context = SharedPreferencesContext.getContext();
        // This is null until SharedPreferencesContext.init has run. Callers then store nothing and
        // read null.
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Stores the local user (the name the user logged in with). */
    public static void inserUserInfo(UserEntity userEntity) {
        SharedPreferences sp = prefs();
        if (sp != null && userEntity != null) {
            // Only the name is kept. A null name removes the key, and apply writes to disk in the
            // background.
            sp.edit().putString(KEY_USER_NAME, userEntity.getUserName()).apply();
        }
    }

    /** The stored local user, or null when nobody has logged in. */
    public static UserEntity getUserInfo() {
        SharedPreferences sp = prefs();
        if (sp == null) {
            return null;
        }
        String name = sp.getString(KEY_USER_NAME, null);
        // An empty stored name counts as no user.
        return TextUtils.isEmpty(name) ? null : new UserEntity(name);
    }

    /** True for null or empty text (spaces count as text). */
    public static boolean isEmpty(String str) {
        // This differs from StringUtil.isBlank, which also treats spaces as empty.
        return str == null || str.length() == 0;
    }
}

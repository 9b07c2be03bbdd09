/*
 * Keeps the signed-in user's session and per-account switches in MMKV key-value stores, and tears
 * them down on logout. Profile, token and flag values go to the "gkfwtc" store. Most feature
 * switches live in "/gkfwtc/app_store" under keys prefixed with the stored phone number, so each
 * account on the device keeps its own values. Most getters return a fixed fallback unless
 * isAppLogin sees both login flags set. loginOut drives teardown: it either logs out through
 * AuthTask or clears caches, resets notifications, blanks token, user and institution records
 * through cleanData, wipes three stores, then resets the relogin type, prison caches, lock state
 * and main index.
 */
package cn.rongcloud.rce.kit.agk.util;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import cn.rongcloud.rce.kit.agk.bean.GkfwtcUserBean;
import cn.rongcloud.rce.kit.agk.bean.OauthTokenBean;
import cn.rongcloud.rce.kit.config.NotificationModule;
import cn.rongcloud.rce.kit.lock.manager.LockManager;
import cn.rongcloud.rce.lib.AuthTask;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.agk.util.LoginStateUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NotificationUtils;
import com.dorvarex.lib.config.event.LoginStateEvent;
import com.dorvarex.lib.config.platform.provider.PrisonMangerService;
import com.dorvarex.lib.config.platform.utils.MmkvUtil;
import com.dorvarex.lib.config.platform.utils.MyEventUtils;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;
import com.dorvarex.lib.sdk.base.app.BaseApplication;
import com.dorvarex.lib.sdk.utils.RSAEncrypt;

import java.util.Arrays;

import javax.annotation.Nullable;

import kotlin.text.Charsets;

/**
 * Every member is static and no fields exist; all state sits in MMKV, so values outlive the
 * process and every caller sees the same data.
 */
public class GkLoginUtils {

    /**
     * 获取当前用户是否登录的状况
     */
    public static boolean isAppLogin() {
        boolean isLogin = MmkvUtil.getBoolean("gkfwtc", "isLogin", false);
        boolean isRceLogin = MmkvUtil.getBoolean("gkfwtc", "isRceLogin", false);
        // Both flags must be true. If either is false, as after cleanData resets the login state,
        // every getter gated on this method returns its fallback.
        return isLogin && isRceLogin;
    }

    /**
     * cleanData calls this with false just before it posts the LoginStateEvent.
     */
    public static void updateLoginState(boolean login) {
        LoginStateUtils.updateLoginState(login);
    }

    /**
     * Loads a class by its fully qualified name and finishes that activity through ActivityUtils.
     * An unknown name only prints the stack trace and finishes nothing.
     */
    public static void text(String fullName) {
        try {
            Class<?> cls = Class.forName(fullName);
            ActivityUtils.finishActivity((Class<? extends Activity>) cls);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * No bundle is passed, so when isUnRegisterIm is false the login screen opens without extras.
     */
    public static void loginOut(boolean isUnRegisterIm) {
        loginOut(isUnRegisterIm, null);
    }

    /**
     * 用户退出登录
     */
    public static void loginOut(boolean isUnRegisterIm, Bundle bundle) {
        // When false, AuthTask performs a full logout and the user is later routed to login. When
        // true, only local caches are cleared and no navigation follows.
        if (!isUnRegisterIm) {
            AuthTask.getInstance().logout(null);
        } else {
            CacheTask.getInstance().clearAllCache();
        }
        //清除角标
        NotificationModule.removeCount(BaseApplication.getContext());
        // Cancels every posted notification after the badge count is reset.
        NotificationUtils.cancelAll();

        cleanData();

        AuthTask.getInstance().clearReloginType();

        //清除狱务数据缓存
        PrisonMangerService prisonMangerService = (PrisonMangerService) ARouter.getInstance().build("/nim/main").navigation();
        // Expects the "/nim/main" route to resolve to a PrisonMangerService provider and clears
        // its cached prison data.
        prisonMangerService.clearCacheInfo();
        if (!isUnRegisterIm) {
            try {
                // Leaves only the login activity open before routing there. If that class cannot
                // be loaded, the stack trace is printed and routing still happens.
                ActivityUtils.finishOtherActivities((Class<? extends Activity>) Class.forName("com.dorvarex.lib.config.gkfwtc.ui.input.LoginGkfwtcActivity"), true);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            // The bundle, which is null when the one-argument overload is used, is forwarded to
            // the login route.
            RouterUtils.skipToLoginWithBundle(bundle);
        }
        // Runs in both branches, after any navigation: the lock state is set to 1 and the main
        // index is reset to its default.
        LockManager.getInstance().setLockState(1);
        GkMainHelper.updateMainIndexDefault();
    }

    /**
     * 清理全局状态值
     */
    public static void cleanData() {
        // Passing null or false makes each updater write empty strings, zeros and false rather
        // than remove keys. Later reads then get those written values, not their getter defaults;
        // for example, user_user_identity reads 0, so getIdentityState returns false.
        updateAuthToken(null);
        updateUserInfo(null);
        updateInstitutionInfo(null);
        updateAccountMulti(false);
        CacheTask.getInstance().cacheDebugMode(false);
        //清除狱务数据
        MmkvUtil.clear("gkfwtc_prison");
        //清除一些初始化加载的开关和状态记录
        MmkvUtil.clear("/gkfwtc/app_store");
        //清除一些关于我的版本更新的数据
        MmkvUtil.clear("gkfwtc_gkyw");
        // 清除登录状态
        updateLoginState(false);
        // Posted only after the stores are cleared. Clearing gkfwtc_prison also drops
        // key_login_user_version, so checkVersionIsChange returns true on its next call. Clearing
        // /gkfwtc/app_store drops every phone-keyed feature switch and all three simple-mode
        // values.
        MyEventUtils.postSticky(new LoginStateEvent("LoginStateEvent", false));
    }

    /*注册鉴权操作*/
    public static void updateAuthToken(OauthTokenBean oauthTokenBean) {
        // Null writes empty values to the same nine keys that the non-null branch fills.
        if (oauthTokenBean == null) {
            MmkvUtil.putString("gkfwtc", "auth_access_token", "");
            MmkvUtil.putString("gkfwtc", "auth_refresh_token", "");
            MmkvUtil.putString("gkfwtc", "auth_token_type", "");
            MmkvUtil.putInt("gkfwtc", "auth_expires_in", 0);
            MmkvUtil.putString("gkfwtc", "auth_scope", "");
            MmkvUtil.putString("gkfwtc", "auth_group", "");
            MmkvUtil.putString("gkfwtc", "auth_tenant", "");
            MmkvUtil.putString("gkfwtc", "auth_jti", "");
            MmkvUtil.putString("gkfwtc", "auth_e_mall_token", "");
        } else {
            MmkvUtil.putString("gkfwtc", "auth_access_token", oauthTokenBean.getAccess_token());
            MmkvUtil.putString("gkfwtc", "auth_refresh_token", oauthTokenBean.getRefresh_token());
            MmkvUtil.putString("gkfwtc", "auth_token_type", oauthTokenBean.getToken_type());
            MmkvUtil.putInt("gkfwtc", "auth_expires_in", oauthTokenBean.getExpires_in());
            MmkvUtil.putString("gkfwtc", "auth_scope", oauthTokenBean.getScope());
            MmkvUtil.putString("gkfwtc", "auth_group", oauthTokenBean.getGroup());
            MmkvUtil.putString("gkfwtc", "auth_tenant", oauthTokenBean.getTenant());
            MmkvUtil.putString("gkfwtc", "auth_jti", oauthTokenBean.getJti());

            // The e-mall token is the whole bean serialized by Gson and then Base64-encoded. With
            // Base64.DEFAULT the text carries line breaks, including a trailing newline.
            MmkvUtil.putString("gkfwtc", "auth_e_mall_token", getEmallToken(GsonUtils.toJson(oauthTokenBean)));
        }
    }

    /*存储获取的用户相关信息*/
    public static void updateUserInfo(GkfwtcUserBean gkUserInfo) {
        // Null blanks the profile keys but never touches last_user_name, which only the non-null
        // branch writes, so the last account name survives logout.
        if (gkUserInfo == null) {
            MmkvUtil.putString("gkfwtc", "user_id", "");
            MmkvUtil.putString("gkfwtc", "user_user_name", "");
            MmkvUtil.putString("gkfwtc", "user_nick_name", "");
            MmkvUtil.putString("gkfwtc", "user_avatar", "");
            MmkvUtil.putString("gkfwtc", "user_phone_number", "");
            MmkvUtil.putString("gkfwtc", "user_gkh_number", "");
            MmkvUtil.putString("gkfwtc", "user_tenant_id", "");
            MmkvUtil.putString("gkfwtc", "user_tenant_code", "");
            MmkvUtil.putString("gkfwtc", "user_tenant_name", "");
            MmkvUtil.putString("gkfwtc", "user_created_time", "");
            MmkvUtil.putString("gkfwtc", "user_last_updated_time", "");
            MmkvUtil.putInt("gkfwtc", "user_user_source", 0);
            MmkvUtil.putInt("gkfwtc", "user_user_identity", 0);
            MmkvUtil.putString("gkfwtc", "user_password_status", "");
            MmkvUtil.putBoolean("gkfwtc", "user_user_study", false);
            MmkvUtil.putBoolean("gkfwtc", "user_user_lawyer", false);
            MmkvUtil.putBoolean("gkfwtc", "user_user_lawFirm", false);
            MmkvUtil.putInt("gkfwtc", "user_user_sex", 0);
            // jail_id
            updateUserJailId("");
        } else {
            MmkvUtil.putString("gkfwtc", "user_id", gkUserInfo.getId());
            MmkvUtil.putString("gkfwtc", "user_user_name", gkUserInfo.getUsername());
            MmkvUtil.putString("gkfwtc", "last_user_name", gkUserInfo.getUsername());// 保存最后一次登录的用户账号
            MmkvUtil.putString("gkfwtc", "user_nick_name", gkUserInfo.getNickname());
            MmkvUtil.putString("gkfwtc", "user_avatar", gkUserInfo.getAvatar());
            MmkvUtil.putString("gkfwtc", "user_phone_number", gkUserInfo.getPhoneNumber());
            MmkvUtil.putString("gkfwtc", "user_gkh_number", gkUserInfo.getGkNumber());
            MmkvUtil.putString("gkfwtc", "user_tenant_id", gkUserInfo.getTenantId());
            MmkvUtil.putString("gkfwtc", "user_tenant_code", gkUserInfo.getTenantCode());
            MmkvUtil.putString("gkfwtc", "user_tenant_name", gkUserInfo.getTenantName());
            MmkvUtil.putString("gkfwtc", "user_created_time", gkUserInfo.getCreatedTime());
            MmkvUtil.putString("gkfwtc", "user_last_updated_time", gkUserInfo.getLastUpdatedTime());

            MmkvUtil.putInt("gkfwtc", "user_user_source", gkUserInfo.getSource());
            MmkvUtil.putInt("gkfwtc", "user_user_identity", gkUserInfo.getIdentity());
            MmkvUtil.putString("gkfwtc", "user_password_status", gkUserInfo.getPassWordStatus());
            MmkvUtil.putBoolean("gkfwtc", "user_user_study", gkUserInfo.getStudyUser());
            MmkvUtil.putBoolean("gkfwtc", "user_user_lawyer", gkUserInfo.getLawyer());
            // user_user_sex is not written in this branch. It changes only through upDateUserSex
            // or the null branch's reset to 0, so a new login keeps the previous sex value until
            // it is set.
            MmkvUtil.putBoolean("gkfwtc", "user_user_lawFirm", gkUserInfo.getLawFirm());
            // jail_id
            updateUserJailId(gkUserInfo.getJailId());
        }
    }

    /* 保存机构信息 */
    public static void updateInstitutionInfo(GkfwtcUserBean gkUserInfo) {
        // Institution data reuses GkfwtcUserBean getters under user_ins_ keys. Null blanks all
        // seven of them.
        if (gkUserInfo == null) {
            MmkvUtil.putString("gkfwtc", "user_ins_user_name", "");
            MmkvUtil.putBoolean("gkfwtc", "user_ins_admin", false);
            MmkvUtil.putString("gkfwtc", "user_ins_nick_name", "");
            MmkvUtil.putString("gkfwtc", "user_ins_avatar", "");
            MmkvUtil.putString("gkfwtc", "user_ins_phone_number", "");
            MmkvUtil.putString("gkfwtc", "user_ins_gkh_number", "");
            MmkvUtil.putString("gkfwtc", "user_ins_type", "");
        } else {
            MmkvUtil.putString("gkfwtc", "user_ins_user_name", gkUserInfo.getUsername());
            MmkvUtil.putBoolean("gkfwtc", "user_ins_admin", gkUserInfo.getInstitutionAdmin());
            MmkvUtil.putString("gkfwtc", "user_ins_nick_name", gkUserInfo.getNickname());
            MmkvUtil.putString("gkfwtc", "user_ins_avatar", gkUserInfo.getAvatar());
            MmkvUtil.putString("gkfwtc", "user_ins_phone_number", gkUserInfo.getPhoneNumber());
            MmkvUtil.putString("gkfwtc", "user_ins_gkh_number", gkUserInfo.getGkNumber());
            MmkvUtil.putString("gkfwtc", "user_ins_type", gkUserInfo.getInstitutionType());
        }
    }

    /**
     * Null or empty stores an empty string. A comma list keeps only its first entry, e.g. "12,34"
     * stores "12". ",34" stores "" because split keeps the leading empty field. A lone "," splits
     * to an empty array, which the length check turns into "".
     */
    public static void updateUserJailId(@Nullable String jailId) {
        if (TextUtils.isEmpty(jailId)) {
            MmkvUtil.putString("gkfwtc", "user_jail_id", "");
            return;
        }
        // 多个jailId值时，取第一位
        if (jailId.contains(",")) {
            String[] idArray = jailId.split(",");
            String user_jail_id = "";
            if (idArray != null && idArray.length > 0) {
                user_jail_id = idArray[0];
            }
            MmkvUtil.putString("gkfwtc", "user_jail_id", user_jail_id);
        } else {
            MmkvUtil.putString("gkfwtc", "user_jail_id", jailId);
        }
    }

    /**
     * getAccountMulti reads this flag back with a default of false. cleanData resets it to false.
     */
    public static void updateAccountMulti(boolean isMultiWorkLogin) {
        MmkvUtil.putBoolean("gkfwtc", "user_multi_flag", isMultiWorkLogin);
    }

    /**
     * 获取当前用户的身份状态
     *
     * @return 是否已实名
     */
    public static boolean getIdentityState(boolean isToAuth) {
        // Only the value 1 counts as verified. 0, which is also the reset value, or any other
        // number returns false, and when isToAuth is true the user is first routed to
        // /mine/authMain.
        int identity = MmkvUtil.getInt("gkfwtc", "user_user_identity", 0);
        boolean isIdentity = identity == 1;
        if (!isIdentity && isToAuth) {
            SkipRouterUtil.skipGreen("/mine/authMain");
        }
        return isIdentity;
    }

    /**
     * Base64-encodes the UTF-8 bytes of json. A null json throws a NullPointerException before the
     * try block is reached. The catch would return the byte array's bracketed list form.
     */
    public static String getEmallToken(String json) {
        byte[] encode = Base64.encode(json.getBytes(Charsets.UTF_8), Base64.DEFAULT);
        String s;
        try {
            s = new String(encode, Charsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            s = Arrays.toString(encode);
        }
        return s;
    }

    /**
     * Returns true once per stored marker. With nothing stored, -1 differs from 395, so 395 is
     * written and true is returned. Later calls read 395 and return false until cleanData clears
     * gkfwtc_prison.
     */
    public static boolean checkVersionIsChange() {
        // 395: 当前记录的登录用户版本号
        int loginKey = MmkvUtil.getInt("gkfwtc_prison", "key_login_user_version", -1);
        if (loginKey == 395) {
            return false;
        }
        MmkvUtil.putInt("gkfwtc_prison", "key_login_user_version", 395);
        return true;
    }

    /**
     * 用户IM 是否展示xj的逻辑
     **/
    public static void upDateAddressOutXjState(String updateInfo) {
        // Stores true when updateInfo is null, empty, or lacks the literal, so null gives true.
        // The two getters below read this same key with the same default of true, so they always
        // return opposite values.
        MmkvUtil.putBoolean("gkfwtc", "imOpenState", TextUtils.isEmpty(updateInfo) || !updateInfo.contains("新疆"));
    }

    /**
     * 用户是否在新疆的外部
     *
     * @return true:在外部  false:不在外部
     */

    public static boolean getAddressOutXjState() {
        return MmkvUtil.getBoolean("gkfwtc", "imOpenState", true);
    }

    public static boolean getAddressInXj() {
        // Exact negation of getAddressOutXjState, default included: with nothing stored, this
        // returns false.
        return !MmkvUtil.getBoolean("gkfwtc", "imOpenState", true);
    }


    /**
     * 用户是否展示公有信息
     */
    public static void upDateUserGyxxState(boolean openState) {
        // Writes user_user_study, the key updateUserInfo fills from getStudyUser. A later
        // updateUserInfo overwrites this value, and the null reset sets it to false.
        MmkvUtil.putBoolean("gkfwtc", "user_user_study", openState);
    }

    /**
     * 获取展示公有信息
     */
    public static boolean getUserGyxxState() {
        // Logged-out users get false whatever value is stored.
        if (isAppLogin()) {
            return MmkvUtil.getBoolean("gkfwtc", "user_user_study", false);
        }
        return false;
    }

    /**
     * 获取是否律师
     */
    public static boolean getUserSrlsState() {
        // Reads the key shared with upDateUserSrlsState and with updateUserInfo's getLawyer value.
        if (isAppLogin()) {
            return MmkvUtil.getBoolean("gkfwtc", "user_user_lawyer", false);
        }
        return false;
    }

    /**
     * 获取用户是否为女性
     */
    public static boolean getUserIsWomen() {
        //		2=女
        if (isAppLogin() && 2 == MmkvUtil.getInt("gkfwtc", "user_user_sex", 0)) {
            return true;
        }
        return false;
    }

    /**
     * 保存用户性别
     */
    public static void upDateUserSex(int type) {
        // Any int is accepted. Only 2 makes getUserIsWomen return true, and only while isAppLogin
        // holds.
        MmkvUtil.putInt("gkfwtc", "user_user_sex", type);
    }

    /**
     * 用户是否展示律师事务获取
     */
    public static void upDateUserSrlsState(boolean openState) {
        MmkvUtil.putBoolean("gkfwtc", "user_user_lawyer", openState);
    }

    /**
     * 广告推荐状态
     */
    public static void upDateAdRecommend(boolean stateOn) {
        // The key is the stored phone number plus a suffix, e.g. phone "123" gives
        // "123userAdRecommend". With no phone stored, as after logout, the key is the bare suffix,
        // shared by every logged-out write.
        MmkvUtil.putBoolean("/gkfwtc/app_store", MmkvUtil.getString("gkfwtc", "user_phone_number", "") + "userAdRecommend", stateOn);
    }

    public static boolean getAdRecommend() {
        // Defaults to true both when logged out and when nothing is stored, unlike most switches
        // here, which fall back to false.
        if (isAppLogin()) {
            return MmkvUtil.getBoolean("/gkfwtc/app_store", MmkvUtil.getString("gkfwtc", "user_phone_number", "") + "userAdRecommend", true);
        }
        return true;
    }

    /**
     * 儿童模式
     */
    public static void upDateChildMode(boolean stateOn) {
        MmkvUtil.putBoolean("/gkfwtc/app_store", MmkvUtil.getString("gkfwtc", "user_phone_number", "") + "userChildMode", stateOn);
    }

    public static boolean getChildMode() {
        if (isAppLogin()) {
            // Child mode is off by default and always off when logged out.
            return MmkvUtil.getBoolean("/gkfwtc/app_store", MmkvUtil.getString("gkfwtc", "user_phone_number", "") + "userChildMode", false);
        }
        return false;
    }

    /**
     * 是否展示会议功能
     */
    public static void upDateGkhyOpenState(boolean openState) {
        // The meeting switch follows the same phone-prefixed pattern. cleanData wipes it along
        // with the rest of /gkfwtc/app_store.
        MmkvUtil.putBoolean("/gkfwtc/app_store", MmkvUtil.getString("gkfwtc", "user_phone_number", "") + "gkhyopen", openState);
    }

    public static boolean getGkhyOpenState() {
        if (isAppLogin()) {
            return MmkvUtil.getBoolean("/gkfwtc/app_store", MmkvUtil.getString("gkfwtc", "user_phone_number", "") + "gkhyopen", false);
        }
        return false;
    }

    /**
     * 是否展示律师
     */
    public static void upDateSrlsOpenState(boolean openState) {
        // Uses its own "srlsopen" key, separate from user_user_lawyer, which getUserSrlsState
        // reads.
        MmkvUtil.putBoolean("/gkfwtc/app_store", MmkvUtil.getString("gkfwtc", "user_phone_number", "") + "srlsopen", openState);
    }

    public static boolean getSrlsOpenState() {
        if (isAppLogin()) {
            return MmkvUtil.getBoolean("/gkfwtc/app_store", MmkvUtil.getString("gkfwtc", "user_phone_number", "") + "srlsopen", false);
        }
        return false;
    }

    /**
     * 律师是否第一次创建订单
     */
    public static void upDateSrlsFirstCreateOrder(boolean firstCreate) {
        MmkvUtil.putBoolean("/gkfwtc/app_store", MmkvUtil.getString("gkfwtc", "user_phone_number", "") + "srls_create_order", firstCreate);
    }

    /**
     * While logged in, the default is true, meaning no first order has been created yet.
     * Logged-out users get false, not the default.
     */
    public static boolean getSrlsFirstCreateOrder() {
        if (isAppLogin()) {
            return MmkvUtil.getBoolean("/gkfwtc/app_store", MmkvUtil.getString("gkfwtc", "user_phone_number", "") + "srls_create_order", true);
        }
        return false;
    }

    /**
     * 个人是否第一次创建技能
     */
    public static void upDatePersonalFirstCreateWork(boolean firstCreate) {
        // Stored in "gkfwtc" rather than /gkfwtc/app_store. None of cleanData's clears or resets
        // touches it, so it survives logout.
        MmkvUtil.putBoolean("gkfwtc", MmkvUtil.getString("gkfwtc", "user_phone_number", "") + "personalwork", firstCreate);
    }

    public static boolean getPersonalFirstCreateWork() {
        if (isAppLogin()) {
            return MmkvUtil.getBoolean("gkfwtc", MmkvUtil.getString("gkfwtc", "user_phone_number", "") + "personalwork", true);
        }
        return false;
    }

    /**
     * 共体代是否第一次创建投诉
     */
    public static void upDateGktyFirstCreateComplaints(boolean firstCreate) {
        // Like the personal-work flag, this lives in "gkfwtc" under a phone-prefixed key and
        // survives cleanData.
        MmkvUtil.putBoolean("gkfwtc", MmkvUtil.getString("gkfwtc", "user_phone_number", "") + "GktyComplaints", firstCreate);
    }

    public static boolean getGktyFirstCreateComplaints() {
        if (isAppLogin()) {
            return MmkvUtil.getBoolean("gkfwtc", MmkvUtil.getString("gkfwtc", "user_phone_number", "") + "GktyComplaints", true);
        }
        return false;
    }

    /**
     * 是否展示伤残鉴定
     */
    public static void upDateSrysOpenState(boolean openState) {
        // Same phone-prefixed boolean pattern in /gkfwtc/app_store, default false.
        MmkvUtil.putBoolean("/gkfwtc/app_store", MmkvUtil.getString("gkfwtc", "user_phone_number", "") + "srysopen", openState);
    }

    public static boolean getSrysOpenState() {
        if (isAppLogin()) {
            return MmkvUtil.getBoolean("/gkfwtc/app_store", MmkvUtil.getString("gkfwtc", "user_phone_number", "") + "srysopen", false);
        }
        return false;
    }

    /**
     * 是否展示聊天功能
     */
    public static void upDateChatOpenState(boolean openState) {
        // Chat visibility follows the same pattern. Its getter returns false when logged out or
        // unset.
        MmkvUtil.putBoolean("/gkfwtc/app_store", MmkvUtil.getString("gkfwtc", "user_phone_number", "") + "chatopen", openState);
    }

    public static boolean getChatOpenState() {
        if (isAppLogin()) {
            return MmkvUtil.getBoolean("/gkfwtc/app_store", MmkvUtil.getString("gkfwtc", "user_phone_number", "") + "chatopen", false);
        }
        return false;
    }

    /**
     * 是否展示省府政务
     */
    public static void upDateSFZWOpenState(boolean openState) {
        // Same pattern, stored under the "sfzwopen" suffix.
        MmkvUtil.putBoolean("/gkfwtc/app_store", MmkvUtil.getString("gkfwtc", "user_phone_number", "") + "sfzwopen", openState);
    }

    public static boolean getSFZWOpenState() {
        if (isAppLogin()) {
            return MmkvUtil.getBoolean("/gkfwtc/app_store", MmkvUtil.getString("gkfwtc", "user_phone_number", "") + "sfzwopen", false);
        }
        return false;
    }

    /**
     * 公开会议直播是否操作
     */
    public static boolean getGkhwLiveOpenState() {
        // No method in this class writes "gkhwliveopen"; this getter returns whatever is stored,
        // or false.
        if (isAppLogin()) {
            return MmkvUtil.getBoolean("/gkfwtc/app_store", MmkvUtil.getString("gkfwtc", "user_phone_number", "") + "gkhwliveopen", false);
        }
        return false;
    }

    /**
     * 是否展示直播
     */
    public static void upDateLiveOpenState(boolean openState) {
        // General live switch, kept separate from the personal live switch below.
        MmkvUtil.putBoolean("/gkfwtc/app_store", MmkvUtil.getString("gkfwtc", "user_phone_number", "") + "liveopen", openState);
    }

    public static boolean getLiveOpenState() {
        if (isAppLogin()) {
            return MmkvUtil.getBoolean("/gkfwtc/app_store", MmkvUtil.getString("gkfwtc", "user_phone_number", "") + "liveopen", false);
        }
        return false;
    }

    /**
     * 是否展示个人直播
     */
    public static void upDatePersonalLiveOpenState(boolean openState) {
        // Personal live switch, stored under its own suffix and default false.
        MmkvUtil.putBoolean("/gkfwtc/app_store", MmkvUtil.getString("gkfwtc", "user_phone_number", "") + "personalliveopen", openState);
    }

    public static boolean getPersonalLiveOpenState() {
        if (isAppLogin()) {
            return MmkvUtil.getBoolean("/gkfwtc/app_store", MmkvUtil.getString("gkfwtc", "user_phone_number", "") + "personalliveopen", false);
        }
        return false;
    }

    /**
     * 用户简易模式彩蛋
     */
    public static void upDateSimpleModeEasterEggState(int stateOn) {
        // These keys are not phone-prefixed, so all three simple-mode values are shared by every
        // account on the device until cleanData clears /gkfwtc/app_store.
        MmkvUtil.putInt("/gkfwtc/app_store", "simplemodeeasteregg", stateOn);
    }

    public static int getSimpleModeEasterEggState() {
        return MmkvUtil.getInt("/gkfwtc/app_store", "simplemodeeasteregg", 0);
    }

    /**
     * 用户简易模式默认人员判定
     */
    public static void upDateSimpleModeDefaultState(int stateOn) {
        MmkvUtil.putInt("/gkfwtc/app_store", "simplemodedefault", stateOn);
    }

    public static int getSimpleModeDefaultState() {
        return MmkvUtil.getInt("/gkfwtc/app_store", "simplemodedefault", 1); //0:普通模式 1:简易模式
    }

    /**
     * 用户简易模式手动设置
     */
    public static void upDateSimpleModeHandleState(int stateOn) {
        MmkvUtil.putInt("/gkfwtc/app_store", "simplemodehandle", stateOn);
    }

    public static int getSimpleModeHandleState() {
        return MmkvUtil.getInt("/gkfwtc/app_store", "simplemodehandle", 0); //0:未手动设置 1:设置简易模式 2:设置普通模式
    }

    /**
     * 获取用户当前首页显示模式
     *
     * @return false:普通模式 true:简易模式
     */
    public static boolean getHomeSimpleMode() {
        //没有登录的人员默认都是简易模式
        if (isAppLogin()) {
            //有家属绑定的用户
            if (getFamilyAuthState()) {
                //所有的有家属绑定的用户 都是根据彩蛋的提示开关显示简易模式 除非彩蛋开关被关闭了
                return 2 != getSimpleModeEasterEggState();
            } else {
                //无家属用户，根据手动设置开关的值或默认值来进行普通模式还是简易模式展示
                return getSimpleModeOther();
            }
        }
        // Reached only when isAppLogin is false, so logged-out users always get simple mode.
        // Logged-in users with family auth get simple mode unless the Easter-egg state is exactly
        // 2; for example, 0 or 1 gives true.
        return true;
    }

    /**
     * 当前用户是否存在家属认证
     */
    public static boolean getFamilyAuthState() {
        //服刑人员首页用户认证成功状态
        boolean prisonerAuthState = MmkvUtil.getBoolean("gkfwtc_prison", "prisoner_user", false);
        //家属认证成功标记
        boolean prisonerFamilyAuthState = MmkvUtil.getBoolean("gkfwtc_prison", "prisoner_family_auth_user", false);
        //只要是家属或者成功家属认证 则首页以及肯定是展示简易版本的
        return prisonerAuthState || prisonerFamilyAuthState;
    }

    /**
     * 获取默认的人员上的首页模式
     */
    private static boolean getSimpleModeOther() {
        // The manual choice wins: 1 gives simple mode and 2 gives normal mode. Any other value,
        // including the default 0, falls through to the default switch.
        int wedgetState = GkLoginUtils.getSimpleModeHandleState();
        if (1 == wedgetState) {
            //手动设置成简易模式
            return true;
        } else if (2 == wedgetState) {
            //手动设置成普通模式
            return false;
        } else {
            //未手动设置时 按默认模式判定
            int userVersion = GkLoginUtils.getSimpleModeDefaultState();
            // Only 0 means normal mode. The stored default of 1 and any other number mean simple,
            // so with nothing stored the result is 1, which gives true.
            return userVersion != 0;
        }
    }

    /**
     * 更新用户获取的IP地址
     */
    public static void updateIpAddress(@Nullable String ipAddress) {
        // Null, empty and the literal "unknown" are all replaced by the same fallback text that
        // getIpAddress returns when nothing is stored, so readers see one placeholder.
        MmkvUtil.putString("gkfwtc", "gk_ip_address", TextUtils.isEmpty(ipAddress) || "unknown".equals(ipAddress) ? "未知" : ipAddress);
    }

    public static String getIpAddress() {
        return MmkvUtil.getString("gkfwtc", "gk_ip_address", "未知");
    }

    /**
     * 更新用户uid（伤残鉴定服务返回的用户uid，人脸采集上传时使用）
     */
    public static void upDateUserUid(@Nullable String uid) {
        // Null is stored as an empty string, matching getUserUid's default.
        MmkvUtil.putString("gkfwtc", "user_uid", uid == null ? "" : uid);
    }

    public static String getUserUid() {
        return MmkvUtil.getString("gkfwtc", "user_uid", "");
    }

    public static String getUserNameInCenter() {
        //只针对个人中心 显示用户的时候做此判定
        String username = GkLoginUtils.getInstitutionUName();
        // The institution account name takes priority. When it is empty, the personal
        // user_user_name is shown instead.
        if (TextUtils.isEmpty(username)) {
            username = MmkvUtil.getString("gkfwtc", "user_user_name", "");
        }
        return username;
    }

    //获取当前用户快速登录时 是不是多个机构登录
    public static boolean getAccountMulti() {
        return MmkvUtil.getBoolean("gkfwtc", "user_multi_flag", false);
    }

    /**
     * 获取当前app用户机构账号
     */
    public static String getInstitutionUName() {
        // getUserNameInCenter and getCheckPersonUser both branch on whether this value is empty.
        return LoginStateUtils.getInstitutionUName();
    }

    /**
     * 个人用户是否可以做涉 刑 的操作
     */
    public static boolean getCheckPersonUser() {
        //机构账号为空时 表示的是个人用户
        return TextUtils.isEmpty(GkLoginUtils.getInstitutionUName());
    }

    /**
     * 密码加密方式获取
     */
    public static String getPwRsaResult(String src) {
        // A constant key string handed to RSAEncrypt with the input. Changing it changes every
        // result this method produces.
        String forData = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCAmXKvdTfej/RK4WyLk3xE2VxeRo74nEmnH4e8+Swy/mgQ7kK1raIMdcfL0AH7CnbqH29PMGgu2gnvnROe13vNI4oUlXOGyx1lJeFpPdgiw9yrwf7QxJ14Me+84VVLNSpkETINKyePILXAxzc2TbE6G1Ii4zJk43rufbILHWR7BQIDAQAB";
        String encodeRSA = RSAEncrypt.encrypt(src, forData);
        return encodeRSA;
    }

}

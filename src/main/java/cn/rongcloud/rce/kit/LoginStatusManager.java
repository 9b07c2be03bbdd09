/*
 * Reacts to login state changes by updating GkLoginUtils and showing a modal re-login prompt. init
 * must be called once with a Context. It registers an AuthTask observer and an activity-create
 * callback, and both send their cases to reLogin. reLogin maps the re-login type to a message
 * string, clears caches for some types, and drops certain cases before reLoginDialog shows the
 * prompt on the current or previous activity. Confirming the prompt logs the user out and passes
 * the RE_LOGIN flag.
 */
package cn.rongcloud.rce.kit;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.AuthTask;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.DevicesManagerTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.ITask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.manager.ActivityLifecycleManager;
import cn.rongcloud.rce.lib.model.LoginInfo;
import cn.rongcloud.widget.PromptDialog;

public class LoginStatusManager {
    private static final String TAG = "LoginStatusManager";
    /**
     * Static and public, so it is shared across instances and set from outside. In the code shown
     * it is read only in the account-disabled case of reLogin.
     */
    public static boolean mIsLoginOff; //手动退出登录

    /**
     * The captured Context is only passed on to reLogin, which does not use it. The prompt is
     * built from an activity taken from ActivityLifecycleManager.
     */
    public void init(Context mContext) {
        AuthTask.getInstance().addLoginStateObserver(new AuthTask.LoginStateObserver() {
            @Override
            public void onLoginSuccess() {
                RceLog.i(TAG, "onLoginSuccess");
                GkLoginUtils.updateLoginState(true);
            }

            @Override
            public void onLoginFailure(RceErrorCode errorCode, LoginInfo loginInfo) {
                RceLog.e(TAG, "onLoginFailure: " + errorCode);
                GkLoginUtils.updateLoginState(false);
            }

            @Override
            public void onInactive() {
                RceLog.e(TAG, "onInactive");
            }

            @Override
            public void onConnectSuccess() {
            }

            @Override
            public void onReLogin(ITask.ReLoginType reLoginType) {
                RceLog.e(TAG, "onReLogin: " + reLoginType);
                reLogin(mContext, reLoginType);
            }
        });
        // Each newly created activity checks for a pending re-login type, then for a blocked
        // account. The prompt can therefore appear again on every new activity while either
        // condition still holds.
        ActivityLifecycleManager.getInstance().registerActivityCreateCallback(new ActivityLifecycleManager.IActivityCreateCallback() {
            @Override
            public void onActivityCreate(Activity activity) {
                if(AuthTask.getInstance().getReLoginType() != null){
                    reLogin(mContext, AuthTask.getInstance().getReLoginType());
                } else if(IMTask.getInstance().isAccountBlocked()){
                    reLogin(mContext, ITask.ReLoginType.TYPE_ACCOUNT_DISABLE);
                }
            }
        });
    }

    private void reLogin(Context mContext, ITask.ReLoginType reLoginType) {
        // 0 stays as the "no message" value for any type without a case below. Such types are
        // dropped at the resId check.
        int resId = 0;
        switch (reLoginType) {
            case TYPE_NOT_LOGIN:
                resId = R.string.rce_not_login;
                break;
            case TYPE_PASSWORD_CHANGED:
                resId = R.string.rce_password_reset;
                // The cache is cleared as soon as this case is chosen, before any of the later
                // checks that may still skip the dialog.
                CacheTask.getInstance().clearAllCache();
                break;
            case TYPE_LOGIN_EXPIRED:
                resId = R.string.rce_login_expired;
                break;
            case TYPE_ACCOUNT_DISABLE:
                resId = R.string.rce_user_disabled;
                CacheTask.getInstance().clearAllCache();
                // For a disabled account the cache is already cleared, but no dialog is shown when
                // mIsLoginOff is set.
                if (mIsLoginOff)
                    return;
                break;
        }
        if (reLoginType == ITask.ReLoginType.TYPE_LOGIN_EXPIRED) {
            // ignore an expiry that arrives right after a user type change
            long diff = System.currentTimeMillis() - DevicesManagerTask.receiveUserTypeTime;
            // Example: if receiveUserTypeTime is 10,000 and now is 11,500, diff is 1,500, which is
            // under 2,000, so nothing is shown.
            if (diff < 2000)
                return;
        }
        if (resId == 0)
            return;
        reLoginDialog(resId, reLoginType);
    }

    private void reLoginDialog(int resId, ITask.ReLoginType reLoginType) {
        // If there is no current activity, the method does nothing, and it does not log.
        Activity activity = ActivityLifecycleManager.getInstance().getCurrentActivity();
        if (activity != null) {
            if (activity.isFinishing()) {
                // A finishing activity cannot host the dialog, so the previous activity is tried
                // instead.
                activity = ActivityLifecycleManager.getInstance().getPreviousActivity();
            }
            if (activity != null) {
                PromptDialog promptDialog = PromptDialog.newInstance(activity, activity.getResources().getString(resId));
                promptDialog.setPromptButtonClickedListener(new PromptDialog.OnPromptButtonClickedListener() {
                    @Override
                    public void onPositiveButtonClicked() {
                        Bundle bd = new Bundle();
                        bd.putBoolean(Const.RE_LOGIN, true);
                        // Logs out with a Bundle holding RE_LOGIN = true, so the receiver can tell
                        // that this logout was forced by the prompt.
                        GkLoginUtils.loginOut(false, bd);
                    }

                    @Override
                    public void onNegativeButtonClicked() {

                    }
                });
                // Together with setCancelable(false), this keeps back-press and outside taps from
                // closing the prompt, so it is closed only through its buttons.
                promptDialog.disableCancel();
                promptDialog.setCancelable(false);
                promptDialog.show();
            } else {
                // Reached only when the current activity was finishing and no previous activity
                // exists.
                RceLog.e(TAG, "No activity is found: " + reLoginType);
            }
        }

    }
}

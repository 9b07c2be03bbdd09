/*
 * Static helpers that pick a user's effective login status out of per-platform entries and turn it
 * into a localised title. filterLoginState chooses the status, and getDisplayTitle builds the text
 * from it. showDisplayTitle builds the same text and also colours a TextView.
 */
package cn.rongcloud.rce.kit.ui.chat;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.model.LoginStatus;

import java.util.HashMap;

public class ChatHelper {

    /**
     * Keeps the non-offline entry with the greatest update time; map keys are ignored. Example: pc
     * online at 100, mobile busy at 200 and web offline at 300 give mobile busy. On equal times
     * the first one found stays, because the comparison is strict. An empty map, or one where
     * every entry is offline, yields a new offline status with an empty platform and time 0.
     */
    public static LoginStatus filterLoginState(HashMap<String, LoginStatus> loginStatusHashMap) {
        LoginStatus state = null;
        for (LoginStatus loginStatus : loginStatusHashMap.values()) {
            if (!LoginStatus.LOGIN_STATUS.offline.equals(loginStatus.getStatus())) {
                if (state == null || state.getUpdateDt() < loginStatus.getUpdateDt()) {
                    state = loginStatus;
                }
            }
        }
        return state == null ? new LoginStatus("", LoginStatus.LOGIN_STATUS.offline, 0L) : state;
    }

    public static String getDisplayTitle(Context context, LoginStatus loginStatus) {
        if (context == null) {
            return "";
        } else {
            Resources resources = context.getResources();
            String title = "";
            // The mobile prefix is added only when the platform equals this exact string; any
            // other platform gets no prefix.
            if ("Login_Status_Mobile".equals(loginStatus.getPlatform())) {
                title = resources.getString(R.string.rce_login_platform_mobile);
            }

            LoginStatus.LOGIN_STATUS status = loginStatus.getStatus();
            // With no status, the result is only the prefix, which may be empty.
            if (status == null) {
                return title;
            } else {
                switch(status) {
                case online:
                    title = title + resources.getString(R.string.rce_login_status_online);
                    break;
                case busy:
                    title = title + resources.getString(R.string.rce_login_status_busy);
                    break;
                case left:
                    title = title + resources.getString(R.string.rce_login_status_left);
                    break;
                case offline:
                    title = title + resources.getString(R.string.rce_login_status_offline);
                    break;
                default:
                    break;
                }

                return title;
            }
        }
    }

    /**
     * Builds the same text as getDisplayTitle and writes it into textView. The text is gray by
     * default and green only for online. A null context clears the text. A null status sets the
     * text without touching the colour.
     */
    public static void showDisplayTitle(Context context, TextView textView, LoginStatus loginStatus) {
        if (context == null) {
            textView.setText("");
            return;
        }

        Resources resources = context.getResources();
        int color = resources.getColor(R.color.color_gray_text);
        String title = "";
        if ("Login_Status_Mobile".equals(loginStatus.getPlatform())) {
            title = resources.getString(R.string.rce_login_platform_mobile);
        }

        LoginStatus.LOGIN_STATUS status = loginStatus.getStatus();
        if (status == null) {
            textView.setText(title);
            return;
        }
        switch (status) {
        case online:
            color = resources.getColor(R.color.color_2EB245);
            title = title + resources.getString(R.string.rce_login_status_online);
            break;
        case busy:
            title = title + resources.getString(R.string.rce_login_status_busy);
            break;
        case left:
            title = title + resources.getString(R.string.rce_login_status_left);
            break;
        case offline:
            title = title + resources.getString(R.string.rce_login_status_offline);
            break;
        default:
            break;
        }
        textView.setTextColor(color);
        textView.setText(title);
    }
}

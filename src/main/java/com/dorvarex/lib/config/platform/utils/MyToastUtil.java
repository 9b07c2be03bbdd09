/*
 * Shows centered toasts through ToastUtils and skips empty input. For request failures it picks
 * between a fixed network-error text, the given message and a fallback. Every toast gets a freshly
 * styled ToastUtils from getToastUtils.
 */
package com.dorvarex.lib.config.platform.utils;

import android.text.TextUtils;
import android.view.Gravity;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.dorvarex.lib.config.platform.R;

public class MyToastUtil {
    public static void show(int msgId) {
        // Zero is never a valid resource ID, so it is ignored.
        if (msgId == 0) {
            return;
        }

        ToastUtils toastUtils = getToastUtils();
        toastUtils.show(msgId);
    }

    public static void show(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        ToastUtils toastUtils = getToastUtils();
        toastUtils.show(msg);
    }

    /**
     * 描述: 网络异常toast
     */
    public static void showNetWorkMsg(String msg, boolean isNetWork) {
        // A null msg shows nothing here, even when isNetWork is true; otherwise the empty fallback
        // means an empty msg shows nothing.
        if (msg != null) {
            showNetWorkMsg(msg, "", isNetWork);
        }
    }

    public static void showNetWorkDefaultMsg(String msg, boolean isNetWork) {
        showNetWorkMsg(msg, "正在加急处理中，请稍后重试", isNetWork);
    }

    public static void showNetWorkMsg(String msg, String defaultMsg, boolean isNetWork) {
        // A network failure always shows the fixed text, whatever msg and defaultMsg hold.
        if (isNetWork) {
            getToastUtils().show("网络异常，请稍后重试！");
            return;
        }

        // For example msg "" with the fallback from showNetWorkDefaultMsg shows that fallback;
        // with both empty no toast appears.
        String showMsg = TextUtils.isEmpty(msg) ? defaultMsg : msg;
        if(TextUtils.isEmpty(showMsg)){
            return;
        }

        getToastUtils().show(showMsg);
    }

    private static ToastUtils getToastUtils() {
        // A new instance per call, so style settings never carry over between toasts.
        ToastUtils toastUtils = ToastUtils.make();
        toastUtils.setTextColor(Utils.getApp().getResources().getColor(R.color.common_color_FFFFFFFF));
        toastUtils.setTextSize(16);
        toastUtils.setBgColor(Utils.getApp().getResources().getColor(R.color.common_color_99000000));
        toastUtils.setGravity(Gravity.CENTER, 0, 0);
        return toastUtils;
    }

}

/*
 * Sends incoming links and share intents to the right place. For a URI, the query string decides:
 * a QR payload is handled at once when logged in, or goes through the login intercept route with
 * the query kept in a bundle. Otherwise the query is split into key/value pairs and sent on by its
 * page value. Share extras open the shared screen, or the login route when logged out. All
 * exceptions in both distribute methods are caught and only logged.
 */
package com.dorvarex.lib.config.gkfwtc.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils;
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeResultManager;
import cn.rongcloud.rce.kit.share.SharedActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.dorvarex.lib.config.gkfwtc.config.LoginNavigationGkfwtcCallbackImpl;
import com.dorvarex.lib.config.gkfwtc.ui.activity.MainGkRecActivity;
import com.dorvarex.lib.config.platform.utils.BundleUtil;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description:外部链接分发处理
 */
public class ChainLinkUtils {

    // 办件列表
    private static final String PAGE_TYPE_10 = "10";

    // 办件审核
    private static final String PAGE_TYPE_11 = "11";


    public static void distribute(final Activity activity, Uri uri) {
        if (uri == null) {
            return;
        }
        try {
            // Only the query part of the URI is read; a URI with no query does nothing.
            String handelStr = uri.getQuery();
            LogUtils.d("ChainLinkUtils", "query="+handelStr);
            if(TextUtils.isEmpty(handelStr)){
                return;
            }
            // 二维码扫描
            if(handelStr.contains("gkqr=")){
                // A query containing "gkqr=" counts as a QR scan, and parsing stops here whether
                // or not the user is logged in.
                if (GkLoginUtils.isAppLogin()) {
                    handleQrResult(activity,handelStr);
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putString("handelStr",handelStr);
                    // The whole query is stored under "handelStr" so it survives the login step;
                    // the main route and the intercept route are passed as the bundle's skip
                    // targets.
                    SkipRouterUtil.skip("/gkfwtc/login_intercept"
                            , BundleUtil.getSkipBundle("/gkfwtc/main/rce","/gkfwtc/login_intercept",bundle)
                            , activity, new LoginNavigationGkfwtcCallbackImpl());
                }
                return;
            }
            Map<String,String> datas = new HashMap<>();
            if(! TextUtils.isEmpty(handelStr)){
                // "page=10&id=5" becomes {page=10, id=5}; "a=b=c" splits into three parts and
                // "flag" into one, so both are dropped, and a repeated key keeps its last value.
                String[] handleStrArr = handelStr.split("&");
                for(int i=0;handleStrArr!=null && i<handleStrArr.length;i++){
                    String[] strArr = handleStrArr[i].split("=");
                    if(strArr!=null && strArr.length==2){
                        datas.put(strArr[0],strArr[1]);
                    }
                }
            }
            // Links without a page key are ignored without any message.
            if(datas.containsKey("page")){
                dispatchLinkToApp(activity,datas);
            }
        } catch (Exception e) {
            LogUtils.d("ChainLinkUtils","error="+e.getMessage());
        }
    }

    /**
     * 第3,4方分享进来的信息
     * @param activity
     * @param extras
     */
    public static void distribute(final Activity activity, final Bundle extras) {
        if (extras == null) {
            return;
        }
        try {

            // Either a stream or a text extra counts as a share; the whole extras bundle is passed
            // to SharedActivity under "extras" so it can read the content itself.
            if(extras.containsKey(Intent.EXTRA_STREAM) || extras.containsKey(Intent.EXTRA_TEXT)){// 文件或文本分享消息
                if (GkLoginUtils.isAppLogin()) {
                    Intent intent = new Intent(activity, SharedActivity.class);
                    intent.putExtra("extras",extras);
                    activity.startActivity(intent);
                }else {
                    SkipRouterUtil.skipGreen("/gkfwtc/login");
                }

            }else {
                LogUtils.d("ChainLinkUtils","type no matcher");
            }
        } catch (Exception e) {
            LogUtils.d("ChainLinkUtils","error="+e.getMessage());
        }
    }

    /**
     * 处理二维码
     * @param activity
     * @param str
     */
    public static void handleQrResult(final Activity activity, String str){
        if (!GkLoginUtils.isAppLogin()) {
            return;
        }
        if(TextUtils.isEmpty(str)){
            return;
        }
        QRCodeResultManager.handleQrCode(activity,str,false);
    }

    /**
     * 根据不同的page类型相应处理
     * @param datas
     */
    private static void dispatchLinkToApp(final Activity activity, Map<String,String> datas){

        final String pageType = datas.get("page");
        if(TextUtils.isEmpty(pageType)){
            return;
        }
        // Only page values "10" and "11" lead anywhere; any other value falls through the switch
        // and nothing happens.
        switch (pageType){
            case PAGE_TYPE_10: // 办件列表
                ChainRouteUtilKt.handlePage10(datas);
                break;
            case PAGE_TYPE_11: //办件审核
                ChainRouteUtilKt.handlePage11(datas);
                break;
        }
    }

    /**
     * 校验登录主页存在情况
     *
     * @param context
     * @return
     */
    public static boolean isExistMainActivity(Context context) {
        Intent intent = new Intent(context, MainGkRecActivity.class);
        // First checks that the main activity can be resolved at all; if it cannot, the result
        // stays false without querying running tasks.
        ComponentName cmpName = intent.resolveActivity(context.getPackageManager());
        boolean flag = false;
        if (cmpName != null) { // 说明系统中存在这个activity
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the ten most recent tasks are checked, and a task matches only when the main
            // activity is its base activity, not merely somewhere in its stack.
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10); // 获取最近的10个任务的信息
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                if (taskInfo.baseActivity.equals(cmpName)) { // 说明它已经启动了
                    flag = true;
                    break;
                }
            }
        }

        return flag;
    }

    /**
     * 清除个人登录页
     */
    public static void clearLoginPage(){
        try {
            // The login activity is looked up by class name at runtime; if that class is not
            // present, the stack trace is printed and nothing is finished.
            ActivityUtils.finishActivity((Class<? extends Activity>)Class.forName("com.dorvarex.lib.config.gkfwtc.ui.input.LoginGkfwtcActivity"), true);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}

package cn.rongcloud.rce.kit.config;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.ITask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.log.RceLog;

import io.rong.imlib.IMLibExtensionModuleManager;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class MomentModule {

    private static final String TAG = "MomentModule";
    /**
     * Referenced only as a string and handed to the IM extension manager in registerMessage.
     */
    private static final String MOMENT_EXTENSION_MODULE = "io.rongcloud.moment.lib.RongMomentExtensionModule";
    private static final String MomentTask = "cn.rongcloud.rce.MomentTask";

    /**
     * Logs and returns null when the class is missing or cannot be built with a public no-argument
     * constructor.
     */
    public static ITask getTask(){
        ITask task = null;
        try {
            Class<?> cls = Class.forName(MomentTask);
            Constructor constructor = cls.getConstructor();
            task = (ITask)constructor.newInstance();
        } catch (Exception e) {
            RceLog.e(TAG,"No module.");
        }
        return task;
    }

    /**
     * True exactly when the moment task class can be loaded; a lookup failure is swallowed and
     * leaves false.
     */
    public static boolean isMounted() {
        boolean result = false;
        try {
            Class<?> cls = Class.forName(MomentTask);
            if (cls != null) {
                result = true;
            }
        } catch (Exception e) {}
        return result;
    }

    public static void startPublicMomentActivity(View v, SimpleResultCallback<Boolean> callback) {
        Uri.Builder builder = new Uri.Builder()
            .scheme("rong")
            .authority(v.getContext().getPackageName()+".rongcloud.moment")
            .appendPath("moment")
            .appendPath("public")
            .appendQueryParameter("is_moment_open_water_mark", String.valueOf(FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE)))
            .appendQueryParameter("user_mobile_phone_num", !TextUtils.isEmpty(CacheTask.getInstance().getMyStaffInfo().getMobile()) ? CacheTask.getInstance().getMyStaffInfo().getMobile() : CacheTask.getInstance().getMyStaffInfo().getStaffNo());

        String url = builder.build()
            .toString();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Restricting the intent to the app's own package keeps other apps' matching filters out,
        // and resolveActivity is checked first so startActivity is never called without a target,
        // which would throw ActivityNotFoundException.
        intent.setPackage(v.getContext().getPackageName());
        if (intent.resolveActivity(v.getContext().getPackageManager()) != null) {
            v.getContext().startActivity(intent);
            if (callback != null) {
                callback.onSuccess(true);
            }
        } else {
            if (callback != null) {
                callback.onSuccess(false);
            }
            RceLog.d(TAG,"Intent Url, " + url + ", cannot be resolved.");
        }
    }

    public static void startPrivateMomentActivity(View view,String targetId, SimpleResultCallback<Boolean> callback){
        // Same link shape as startPublicMomentActivity but on the private path, with targetId
        // added under Const.USER_ID before the watermark and phone parameters.
        Uri.Builder builder = new Uri.Builder()
            .scheme("rong")
            .authority(view.getContext().getPackageName()+".rongcloud.moment")
            .appendPath("moment")
            .appendPath("private")
            .appendQueryParameter(Const.USER_ID, targetId)
            .appendQueryParameter("is_moment_open_water_mark", String.valueOf(FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE)))
            .appendQueryParameter("user_mobile_phone_num", !TextUtils.isEmpty(CacheTask.getInstance().getMyStaffInfo().getMobile()) ? CacheTask.getInstance().getMyStaffInfo().getMobile() : CacheTask.getInstance().getMyStaffInfo().getStaffNo());

        final String url = builder.build()
            .toString();
        RceLog.d(TAG,"Intent Url is " + url);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(view.getContext().getPackageName());
        if (intent.resolveActivity(view.getContext().getPackageManager()) != null) {
            view.getContext().startActivity(intent);
            if (callback != null) {
                callback.onSuccess(true);
            }
        } else {
            if (callback != null) {
                callback.onSuccess(false);
            }
            RceLog.d(TAG,"Intent Url, " + url + ", cannot be resolved.");
        }
    }

    public static boolean isEnabled(){
        // The feature switch is tested first, and && skips the class lookup when it is off.
        return FeatureConfigManager.getInstance().momentEnable()&&isMounted();
    }

    public static void registerMessage() {
        // Passes the moment extension module's class name as a one-element list to the IM
        // library's module manager.
        List<String> moduleName = new ArrayList<>();
        moduleName.add(MOMENT_EXTENSION_MODULE);
        IMLibExtensionModuleManager.getInstance().registerModulesByName(moduleName);
    }

}

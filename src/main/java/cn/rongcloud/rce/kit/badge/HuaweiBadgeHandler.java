package cn.rongcloud.rce.kit.badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import io.rong.common.RLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sets the badge through the Huawei launcher's content provider. Calls run on one background
 * thread, so they apply in submission order.
 */
public class HuaweiBadgeHandler implements IBadgeHandler {
    private static final String TAG = HuaweiBadgeHandler.class.getSimpleName();
    private String packageName;
    private String launchClassName;
    private Context context;
    private ExecutorService executorService;
    private boolean isSupportedBade = false;

    HuaweiBadgeHandler(Context context) {
        executorService = Executors.newSingleThreadExecutor();
        this.context = context;
        // Any failure here, such as a missing launch intent, leaves launchClassName null, which
        // keeps badges off.
        try {
            packageName = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
            ComponentName componentName = launchIntent.getComponent();
            launchClassName = componentName.getClassName();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateBadgeCount(int count) {
        // Checked on every update. After the supported check succeeds once, the flag stays true
        // for this instance.
        checkIsSupportedByVersion();
        if (isSupportedBade) {
            ChangeBadgeRunnable runnable = new ChangeBadgeRunnable(count);
            executorService.submit(runnable);
        }
    }

    private class ChangeBadgeRunnable implements Runnable {
        private int count;

        ChangeBadgeRunnable(int count) {
            this.count = count;
        }

        @Override
        public void run() {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("package", packageName);
                bundle.putString("class", launchClassName);
                bundle.putInt("badgenumber", count);
                // Sends the package, the launch class and "badgenumber" as extras of a
                // "change_badge" call. On an exception the call is logged and the badge stays as
                // it was.
                context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                        "change_badge", null, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 华为桌面 versionCode >= 63025 时才支持角标
     */
    private void checkIsSupportedByVersion() {
        if (launchClassName == null) {
            isSupportedBade = false;
            return;
        }
        try {
            String packageName = "com.huawei.android.launcher";
            PackageInfo huaweiLauncherInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            if (huaweiLauncherInfo.versionCode >= 63025) {
                isSupportedBade = true;
            }
            RLog.d(TAG, "checkIsSupportedByVersion versionCode " + huaweiLauncherInfo.versionCode + " isSupportedBade: " + isSupportedBade);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Opens an activity whose only job is to host an express interstitial ad. startActivity launches
 * it with a uuid extra. onCreate uses that uuid to look up the ad callback in InteractionAdHolder,
 * registers a close listener that finishes the activity, and asks the callback to show the ad on
 * this activity. The activity finishes at once when the uuid is empty, when no callback is
 * registered for it, or when showing reports failure.
 */
package com.norrinix.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.norrinix.InteractionAdHolder;
import com.norrinix.ReaperLog;
import com.norrinix.loader.R;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.norrinix.loader.listener.InteractionShowWithSelfAdCallBack;

/**
 * 全屏插屏广告：透明的Activity，用于拉起模版插屏广告<br>
 */
public class ReaperTranslucentInteractionActivity extends Activity {
    public static final String TAG = "ReaperTranslucentInteractionActivity";

    /**
     * 启动本Activity，调用方式类似startActivity()系统方法，使用Context的方式启动。
     *
     * @param context 用于启动本Activity的Context
     * @param uuid    用于查找对应插屏广告回调的key
     */
    public static void startActivity(Context context, String uuid) {
        ReaperLog.debugLogTagged(TAG, "startActivity uuid: " + uuid);
        Intent intent =
                new Intent(context, ReaperTranslucentInteractionActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the launch work from a context that is not an activity, such
        // as an application or service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The key "uuid" must match the one read in onCreate.
        intent.putExtra("uuid", uuid);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reaper_layout_translucent_interaction_activity);

        // Portrait is requested on every API level except 26 (Android O).
        if (android.os.Build.VERSION.SDK_INT != android.os.Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Intent intent = getIntent();
        // A missing extra yields null, which the isEmpty check below handles the same way as an
        // empty id.
        String uuid = intent.getStringExtra("uuid");
        ReaperLog.debugLogTagged(TAG, "onCreate uuid: " + uuid);
        if (!TextUtils.isEmpty(uuid)) {
            InteractionExpressAdCallBack interactionAdCallBack = InteractionAdHolder.getAdCallBack(uuid);
            if (interactionAdCallBack != null) {
                // The close listener is registered before showing, so a close that happens at any
                // point after show still finishes this activity.
                interactionAdCallBack.setCloseListener(new InteractionShowWithSelfAdCallBack.CloseListener() {
                    @Override
                    public void onAdClosed() {
                        ReaperLog.debugLogTagged(TAG, "onCreate setCloseListener#onAdClosed, finish");
                        finish();
                    }
                });
                // 调用显示出来。
                boolean showSuccess = interactionAdCallBack.showInteractionExpressAd(this);
                ReaperLog.debugLogTagged(TAG, "onCreate showSuccess: " + showSuccess);
                if (!showSuccess) {
                    ReaperLog.debugLogTagged(TAG, "onCreate showInteractionExpressAd failed, finish");
                    finish();
                }
            } else {
                ReaperLog.debugLogTagged(TAG, "onCreate interactionAdCallBack is null, finish");
                finish();
            }
        } else {
            ReaperLog.debugLogTagged(TAG, "onCreate uuid is empty, finish");
            finish();
        }
    }

}

package com.gk.app.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;
import com.gk.app.live.R;

import cn.rongcloud.rce.lib.LiveSettingBean;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The streamer's personal live screen, opened by the "/live/push_stream" route with the live's settings (as the
 * preview screen and EnterLiveRoom pass them): it shows the live's title, starts the camera preview on its surface
 * and, three seconds in, pushes to the live's address. Without a camera or media server (the Alivc pusher) the
 * preview ends in an SDK error dialog and the push in a "连接失败" notice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class PersonalLivePushActivityTest {

    /**
     * Goes the "/live/push_stream" route as the callers do. The settings go under "data" and the
     * camera id under "cameraId".
     */
    private static PersonalLivePushActivity open() {
        Application app = RouterTestSupport.currentApplication();
        LiveSettingBean bean = new LiveSettingBean();
        bean.setId("41");
        bean.setRoomid("room-41");
        bean.setTitle("书法入门");
        bean.setPushStreamPath("rtmp://push.example/live/41");
        bean.setLiveWay(1);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", bean);
        bundle.putInt("cameraId", 1);
        SkipRouterUtil.INSTANCE.skipGreen("/live/push_stream", bundle);
        Intent intent = RouterTestSupport.nextStarted(app);
        // If the route started some other screen, the test stops here rather than build this
        // activity from that screen's intent.
        assertEquals(PersonalLivePushActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PersonalLivePushActivity.class, intent).setup().get();
    }

    @Test
    public void thePreviewEndsInTheCameraErrorAndThePushInAConnectionFailure() {
        PersonalLivePushActivity screen = open();
        assertEquals("书法入门", ((TextView) screen.findViewById(R.id.live_head_name)).getText().toString());

        SurfaceView preview = screen.findViewById(R.id.live_push_sfv);
        // Robolectric's SurfaceView never creates a surface itself. Firing surfaceCreated on every
        // registered callback is what starts the camera preview.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        // Runs what is waiting on the main looper, so the preview's SDK error dialog is up before
        // it is looked for.
        ShadowLooper.idleMainLooper();
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        String message = ((TextView) error.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.startsWith("SDK错误："));

        // The push begins three seconds in. Advancing the main looper's clock by 3 s runs it, and
        // with no media server it ends in the "连接失败" toast.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("连接失败", RouterTestSupport.latestToast());
    }
}

package cn.rongcloud.rce.kit.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.dorvarex.lib.config.platform.utils.RouterTestSupport;

import java.util.concurrent.TimeUnit;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;
import io.rong.imlib.RongIMClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The loading screen that a first sign-in shows while the chat data syncs: it waits for the IM connection, says the
 * data is loaded and goes on to the main screen (it stays up for at least two seconds from its start).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class LoadingDataActivityTest {
    /**
     * A new server for each test; the test starts it itself, and tearDown always shuts it down.
     */
    private final RceTestServer server = new RceTestServer();
    private ActivityController<LoadingDataActivity> controller;

    @After
    public void tearDown() {
        // The screen listens to the sign-in state until it is destroyed (the sign-in task outlives the test).
        if (controller != null) controller.destroy();
        // The IM session is ended as well, so a later test does not begin with this one's
        // connection.
        RongIMClient.getInstance().logout();
        server.shutdown();
    }

    @Test
    public void onceConnectedItSaysLoadedAndGoesOnToTheMainScreen() throws InterruptedException {
        server.start();
        Application app = RouterTestSupport.currentApplication();
        // As the sign-in screen starts it when no earlier sign-in is recorded, before the sign-in completes.
        controller = Robolectric.buildActivity(LoadingDataActivity.class, new Intent(app, LoadingDataActivity.class)).setup();
        LoadingDataActivity loading = controller.get();
        // The sign-in happens only once the screen is up, so the screen must notice the connection
        // as it is made rather than find it already there.
        server.signIn("u1", "张三", "13800000001");
        // Polls until the prompt shows the loaded text. The prompt's text is the only sign the
        // connection has been seen.
        RceTestServer.await(() -> loading.getString(R.string.rce_loaded_data).equals(
                ((TextView) loading.findViewById(R.id.rce_loading_prompt_view)).getText().toString()));
        // Shown for at least two seconds from its start (the sign-in itself may have taken that long).
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Finishing is checked on the main looper at once. The route's start is awaited apart from
        // it.
        assertTrue(loading.isFinishing());
        // The route goes through ARouter's interceptors, which answer from ARouter's own thread.
        Intent main = RouterTestSupport.awaitStarted(app);
        assertEquals("com.dorvarex.lib.config.gkfwtc.ui.activity.MainGkRecActivity", main.getComponent().getClassName());
    }
}

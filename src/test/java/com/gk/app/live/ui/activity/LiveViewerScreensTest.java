package com.gk.app.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.gk.app.live.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import cn.rongcloud.rce.lib.EnterLiveRoomKt;
import cn.rongcloud.rce.lib.model.GkRTCLiveDetailProject;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;

/**
 * A signed-in viewer entering a running live (the rooms enter the user into their chat room): skipPrivateLive
 * opens the phone live or the meeting live by the room's way, and the screen shows the room it was handed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class LiveViewerScreensTest {

    private final RceTestServer server = new RceTestServer();

    @Before
    public void signIn() {
        server.start();
        server.signIn("u1", "张三", "13800000001");
    }

    @After
    public void signOut() {
        server.shutdown();
    }

    private static GkRTCLiveDetailProject room(int way) {
        GkRTCLiveDetailProject.GkzbLiveDetail detail = new GkRTCLiveDetailProject.GkzbLiveDetail();
        detail.setId("501");
        detail.setRoomid("room-501");
        detail.setTitle("春季普法直播");
        detail.setLiveStatus(1);
        detail.setLiveWay(way);
        detail.setOnlineNum(12);
        detail.setPullStreamPath("rtmp://pull.example/live/501");
        GkRTCLiveDetailProject project = new GkRTCLiveDetailProject();
        project.setGkzbLiveDetail(detail);
        project.setLikeNum(34);
        return project;
    }

    private static <T extends Activity> T opened(Application app, Class<T> type) throws InterruptedException {
        Intent intent = RouterTestSupport.awaitStarted(app);
        assertNotNull("nothing was opened", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    @Test
    public void aViewerOfARunningPhoneLiveSeesTheRoomsTitleAndCounts() throws InterruptedException {
        Application app = RouterTestSupport.currentApplication();
        EnterLiveRoomKt.skipPrivateLive(app, room(1), null);
        LivePersonalActivity screen = opened(app, LivePersonalActivity.class);
        assertEquals("春季普法直播", text(screen, R.id.live_head_name));
        assertEquals("在线12", text(screen, R.id.live_head_onlinecount));
        assertEquals("点赞34", text(screen, R.id.live_head_favorcount));
    }

    @Test
    public void aViewerOfAMeetingLiveGetsNoStreamerControls() throws InterruptedException {
        Application app = RouterTestSupport.currentApplication();
        EnterLiveRoomKt.skipPrivateLive(app, room(2), null);
        LiveMeetingActivity screen = opened(app, LiveMeetingActivity.class);
        assertEquals(View.GONE, screen.findViewById(R.id.live__meeting_bottom_more).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.live__meeting_bottom_data).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.live__meeting_bottom_favor).getVisibility());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}

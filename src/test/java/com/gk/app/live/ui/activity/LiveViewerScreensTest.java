package com.gk.app.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;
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
 * A signed-in user creating a live; a signed-in viewer entering a running live (the rooms enter the user into their chat room): skipPrivateLive
 * opens the phone live or the meeting live by the room's way, and the screen shows the room it was handed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class LiveViewerScreensTest {

    /**
     * JUnit makes a new test-class instance for each test, so every test gets its own server,
     * started in signIn and stopped in signOut.
     */
    private final RceTestServer server = new RceTestServer();

    @Before
    public void signIn() {
        // The server is started before the sign-in call so that every test runs as that signed-in
        // user.
        server.start();
        server.signIn("u1", "张三", "13800000001");
    }

    @After
    public void signOut() {
        // An @After method runs even when the test fails, so no server outlives its test.
        server.shutdown();
    }

    /**
     * Builds a live with status 1, a fixed id, room id, title, online count 12 and like count 34;
     * only the way changes, and the tests pass 1 for a phone live and 2 for a meeting live.
     */
    private static GkRTCLiveDetailProject room(int way) {
        GkRTCLiveDetailProject.GkzbLiveDetail detail = new GkRTCLiveDetailProject.GkzbLiveDetail();
        detail.setId("501");
        detail.setRoomid("room-501");
        detail.setTitle("春季普法直播");
        detail.setLiveStatus(1);
        detail.setLiveWay(way);
        detail.setOnlineNum(12);
        detail.setPullStreamPath("rtmp://pull.example/live/501");
        // The follow test later expects this username and the room id in the fans request body.
        detail.setUsername("zhubo1");
        GkRTCLiveDetailProject project = new GkRTCLiveDetailProject();
        project.setGkzbLiveDetail(detail);
        // The like count is set on the project, not on the detail, yet the phone screen's header
        // shows it.
        project.setLikeNum(34);
        return project;
    }

    /**
     * Waits for the router to start an activity, fails with "nothing was opened" if none was
     * started, and checks that the target class is type. It then builds that activity from the
     * same intent, so the screen reads the extras the router packed.
     */
    private static <T extends Activity> T opened(Application app, Class<T> type) throws InterruptedException {
        Intent intent = RouterTestSupport.awaitStarted(app);
        assertNotNull("nothing was opened", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the work the screen posted to the main looper while starting, so the views the
        // assertions read are already filled.
        ShadowLooper.idleMainLooper();
        return screen;
    }

    @Test
    public void aViewerOfARunningPhoneLiveSeesTheRoomsTitleAndCounts() throws InterruptedException {
        Application app = RouterTestSupport.currentApplication();
        EnterLiveRoomKt.skipPrivateLive(app, room(1), null);
        LivePersonalActivity screen = opened(app, LivePersonalActivity.class);
        assertEquals("春季普法直播", text(screen, R.id.live_head_name));
        // The online count 12 and the like count 34 each follow a fixed prefix, and the checks
        // compare the whole text, not a substring.
        assertEquals("在线12", text(screen, R.id.live_head_onlinecount));
        assertEquals("点赞34", text(screen, R.id.live_head_favorcount));
    }

    @Test
    public void aViewerOfAMeetingLiveGetsNoStreamerControls() throws InterruptedException {
        Application app = RouterTestSupport.currentApplication();
        EnterLiveRoomKt.skipPrivateLive(app, room(2), null);
        LiveMeetingActivity screen = opened(app, LiveMeetingActivity.class);
        // A viewer of a meeting live has the more button gone, while the data and favor buttons
        // stay visible.
        assertEquals(View.GONE, screen.findViewById(R.id.live__meeting_bottom_more).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.live__meeting_bottom_data).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.live__meeting_bottom_favor).getVisibility());
    }

    @Test
    public void aViewerEntersTheRoomOnTheServerAndFollowsTheStreamer() throws Throwable {
        testing.StandInServer stand = new testing.StandInServer();
        stand.apply(new org.junit.runners.model.Statement() {
            @Override
            public void evaluate() throws Throwable {
                // ok is the shared reply prefix with code 200; each reply appends its data value
                // and the closing brace, so ok + "\"0\"}" yields
                // {"code":200,"msg":"ok","data":"0"}.
                String ok = "{\"code\":200,\"msg\":\"ok\",\"data\":";
                stand.put("gkzb-api.backend.example", "/gkzbLive/enterLive", ok + "{\"gkzbAudience\":{\"id\":\"a9\"}}}");
                stand.put("gkzb-api.backend.example", "/gkzbRoom/addOrCancelFans", ok + "\"0\"}");
                Application app = RouterTestSupport.currentApplication();
                EnterLiveRoomKt.skipPrivateLive(app, room(1), null);
                LivePersonalActivity screen = opened(app, LivePersonalActivity.class);
                // The enter request goes out in the background, so the test waits until one is
                // recorded on that path; its body must carry the live id 501.
                RceTestServer.await(() -> stand.last("/gkzbLive/enterLive") != null);
                assertTrue(stand.last("/gkzbLive/enterLive").body.contains("501"));
                screen.findViewById(R.id.live_head_followstate).performClick();
                android.widget.ImageView follow = screen.findViewById(R.id.live_head_followstate);
                // After the tap, the test waits until the icon's drawable was created from
                // live_room_followed, then checks that the fans request named room-501 and the
                // streamer's username.
                RceTestServer.await(() -> org.robolectric.Shadows.shadowOf(follow.getDrawable()).getCreatedFromResId() == R.drawable.live_room_followed);
                String body = stand.last("/gkzbRoom/addOrCancelFans").body;
                // The body is passed as the failure message, so a failed check prints what was
                // actually sent.
                assertTrue(body, body.contains("room-501") && body.contains("zhubo1"));
            }
        }, org.junit.runner.Description.EMPTY).evaluate();
    }

    @Test
    public void aNewLiveIsSentWithItsTitleTimeAndCoverAndThePreviewOpens() throws Throwable {
        testing.StandInServer stand = new testing.StandInServer();
        stand.apply(new org.junit.runners.model.Statement() {
            @Override
            public void evaluate() throws Throwable {
        // The create reply carries the new live's id, room id and push path.
        stand.put("gkzb-api.backend.example", "/gkzbLive/create", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"id\":\"601\",\"roomid\":\"room-601\","
                + "\"pushStreamPath\":\"rtmp://push.example/601\"}}");
        Application app = RouterTestSupport.currentApplication();
        Bundle bundle = new Bundle();
        bundle.putInt(LiveSetActivity.LIVE_SET_SOURCE, 3); // as the live home creates one
        // The form is opened through the "/live/set" route with the bundle rather than built
        // directly, so it finds the source value in its intent extras.
        SkipRouterUtil.skip("/live/set", bundle);
        LiveSetActivity form = Robolectric.buildActivity(LiveSetActivity.class, RouterTestSupport.awaitStarted(app)).setup().get();
        // Grants camera, audio, phone-state, storage and Bluetooth permissions on the application,
        // so any permission check the form makes passes.
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.BLUETOOTH,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.BLUETOOTH_CONNECT);
        ((TextView) form.findViewById(R.id.editTitle)).setText("春季普法直播");
        // as the time picker and the cover upload fill them
        ((TextView) form.findViewById(R.id.tvTime)).setText("2026-12-20 10:00");
        // startTime and coverUrl are private fields set by reflection because no picker or upload
        // runs here; setField throws if a field of that name does not exist.
        org.robolectric.util.ReflectionHelpers.setField(form, "startTime", "2026-12-20 10:00");
        org.robolectric.util.ReflectionHelpers.setField(form, "coverUrl", "https://img.example/cover.png");
        Thread.sleep(1100); // the form takes one tap a second (across screens)
        form.findViewById(R.id.tvNext).performClick();
        RceTestServer.await(() -> stand.last("/gkzbLive/create") != null);
        String body = stand.last("/gkzbLive/create").body;
        // The create request must carry the title, the start time and the cover's file name.
        assertTrue(body, body.contains("春季普法直播") && body.contains("2026-12-20 10:00") && body.contains("cover.png"));
        // Once the create succeeds, the router starts the preview screen and the form itself
        // finishes.
        android.content.Intent preview = RouterTestSupport.awaitStarted(app);
        assertEquals(LivePreviewSetAcitivty.class.getName(), preview.getComponent().getClassName());
        assertTrue(form.isFinishing());
            }
        }, org.junit.runner.Description.EMPTY).evaluate();
    }

    /**
     * Casts the found view to TextView, so an id that is not a text view fails with a
     * ClassCastException.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}

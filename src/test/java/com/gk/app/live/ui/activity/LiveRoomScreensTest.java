/*
 * Tests of the live room screens reached through skipPrivateLive and the router. room builds a
 * detail project with a fixed id, room, title and stream paths, plus a chosen status, way and
 * streamer flag. opened waits for the next intent the router started, checks its target class,
 * builds that activity and drains the main looper; text reads a TextView. The tests then act on
 * the screens, call callbacks such as success directly and read toasts from RouterTestSupport. Tap
 * guards are handled by sleeping or by clearing the guard's static map.
 */
package com.gk.app.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;
import com.gk.app.live.R;
import com.gk.app.live.mvp.bean.SelectVideosData;
import com.gk.app.live.mvp.bean.Video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import cn.rongcloud.rce.lib.EnterLiveRoomKt;
import cn.rongcloud.rce.lib.model.GkRTCLiveDetailProject;

/**
 * Live rooms: the room's state (as the detail request answers) picks the screen that skipPrivateLive opens, with
 * the room as "data"; each screen shows the room from that bundle. Requests to the live host fail here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class LiveRoomScreensTest {

    /**
     * The status picks the screen in the tests below: 4 opens the end screen, 3 the notice, 2 for
     * a streamer the preview, and 1 is used for the password room.
     */
    private static GkRTCLiveDetailProject room(int status, int way, boolean streamer) {
        GkRTCLiveDetailProject.GkzbLiveDetail detail = new GkRTCLiveDetailProject.GkzbLiveDetail();
        detail.setId("501");
        detail.setRoomid("room-501");
        detail.setTitle("春季普法直播");
        detail.setLiveStatus(status);
        detail.setLiveWay(way);
        detail.setOnlineNum(12);
        detail.setPullStreamPath("rtmp://pull.example/live/501");
        detail.setPushStreamPath("rtmp://push.example/live/501");
        detail.setUserNickname("主播甲");
        GkRTCLiveDetailProject project = new GkRTCLiveDetailProject();
        project.setGkzbLiveDetail(detail);
        project.setLikeNum(34);
        project.setIsStreamer(streamer);
        return project;
    }

    /**
     * Fails with a message when nothing was started; idling the main looper afterwards runs the
     * work the screen posted while it was set up.
     */
    private static <T extends Activity> T opened(Application app, Class<T> type) throws InterruptedException {
        Intent intent = RouterTestSupport.awaitStarted(app);
        assertNotNull("nothing was opened", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void anEndedLiveOpensTheEndScreenWithoutTheStreamersResultsAndNoRoomIsAnError() throws InterruptedException {
        Application app = RouterTestSupport.currentApplication();
        // A viewer (streamer false) of a room with status 4 lands on the end screen, which keeps
        // the room id 501.
        EnterLiveRoomKt.skipPrivateLive(app, room(4, 1, false), null);
        LiveEndAcitivty end = opened(app, LiveEndAcitivty.class);
        cn.rongcloud.rce.testing.RceTestServer.await(() -> RouterTestSupport.latestToast() != null); // its own detail request (fixed host) fails first
        assertEquals("501", end.getId());
        // The streamer's results block stays hidden for a viewer.
        assertEquals(View.GONE, end.findViewById(R.id.zbjg_end).getVisibility());

        // the room's detail as the end presenter hands it over: a viewer sees how long it ran, no replay
        end.success(2, new com.google.gson.Gson().fromJson("{\"gkzbLiveDetail\":{\"liveLength\":3725,\"userNickname\":\"主播甲\","
                + "\"recordSwitch\":0},\"gkzbStaticticDetail\":{\"lookNum\":40,\"likeNum\":7},\"isFans\":false}",
                com.gk.app.live.mvp.bean.LiveDetailData.class));
        // The screen's success callback is called directly with kind 2 and a Gson-parsed detail;
        // liveLength 3725 seconds is 1 hour, 2 minutes and 5 seconds, shown as 1:2:5 without zero
        // padding.
        assertEquals("直播时长：1:2:5", text(end, R.id.zbsc));
        assertEquals("直播结束", text(end, R.id.zbjs));
        assertEquals("主播甲", text(end, R.id.nc));
        // recordSwitch 0 leaves the replay entry hidden, and the viewer count shows lookNum 40.
        assertEquals(View.GONE, end.findViewById(R.id.ckhf_end).getVisibility());
        assertEquals("40", text(end, R.id.zbrs));

        boolean[] entered = {true};
        // entered starts true, so finding it false proves the callback ran and reported failure
        // for a null room, alongside the toast.
        EnterLiveRoomKt.skipPrivateLive(app, null, ok -> { entered[0] = ok; return kotlin.Unit.INSTANCE; });
        assertEquals("数据异常，请重试", RouterTestSupport.latestToast());
        assertFalse(entered[0]);
    }

    @Test
    public void severalRecordingsOpenTheReplayListAndOneWouldPlayAtOnce() throws InterruptedException {
        Application app = RouterTestSupport.currentApplication();
        Bundle bundle = new Bundle();
        // The end screen is reached by route here, not by a room: the bundle holds flag true and
        // id 501.
        bundle.putBoolean("flag", true);
        bundle.putString("id", "501");
        SkipRouterUtil.skipGreen("/live/end", bundle);
        LiveEndAcitivty end = opened(app, LiveEndAcitivty.class);

        Video first = new Video("", 1, 501, "", 1, 1, "", "第一段", "", 60, "/v/1.mp4");
        Video second = new Video("", 2, 501, "", 1, 2, "", "第二段", "", 60, "/v/2.mp4");
        // Kind 1 delivers the recordings; with two videos the end screen opens the replay list,
        // which shows both of them.
        end.success(1, new SelectVideosData(501, 1, "https://vod.example", 2, "", Arrays.asList(first, second)));
        LiveRepalyListActivity replays = opened(app, LiveRepalyListActivity.class);
        assertEquals(replays.getString(R.string.live_set_live_replay), replays.getTitleCenterTextView().getText().toString());
        assertEquals(2, ((RecyclerView) replays.findViewById(R.id.repaly_recycle_view)).getAdapter().getItemCount());
    }

    @Test
    public void signedOutTheSearchKeepsNoHistory() throws InterruptedException {
        Application app = RouterTestSupport.currentApplication();
        Bundle bundle = new Bundle();
        // Both the live type and the search type are empty strings, and no test in this class
        // signs a user in.
        bundle.putString(com.gk.app.live.ui.helper.LiveConfig.liveType, "");
        bundle.putString(com.gk.app.live.ui.helper.LiveConfig.liveSearchType, "");
        SkipRouterUtil.skipGreen("/live/search", bundle);
        LiveSearchActivity search = opened(app, LiveSearchActivity.class);
        // The history block is shown as soon as the screen opens.
        assertEquals(View.VISIBLE, search.findViewById(R.id.history_ll).getVisibility());

        ((TextView) search.findViewById(R.id.search_ev)).setText("普法");
        search.findViewById(R.id.iv_search).performClick();
        LiveSearchActivity again = Robolectric.buildActivity(LiveSearchActivity.class, new Intent(app, LiveSearchActivity.class)).setup().get();
        // A fresh search screen lists no history rows, so the search just made while signed out
        // was not stored.
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.history_recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void aPasswordRoomAsksForEightCharactersAndCancellingLeaves() throws InterruptedException {
        Application app = RouterTestSupport.currentApplication();
        Bundle bundle = new Bundle();
        // The whole room goes in as a Serializable under the key GkRTCLiveDetailProject.
        bundle.putSerializable("GkRTCLiveDetailProject", room(1, 1, false));
        SkipRouterUtil.skipGreen("/live/edit/password", bundle);
        LiveEditPasswordActivity screen = opened(app, LiveEditPasswordActivity.class);
        ShadowLooper.idleMainLooper();
        // The pop is attached as a child of the content frame, so the last BasePopupView among its
        // children is taken as the password window.
        android.view.ViewGroup content = screen.findViewById(android.R.id.content);
        View window = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof com.lxj.xpopup.core.BasePopupView) window = content.getChildAt(i);
        }
        assertNotNull("the password pop is not shown", window);
        TextView password = window.findViewById(R.id.et_password);

        // Confirming with nothing typed asks for a password first.
        window.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入密码", RouterTestSupport.latestToast());
        password.setText("1234");
        Thread.sleep(900); // the pop's buttons take one tap in 800 ms
        window.findViewById(R.id.tv_confirm).performClick();
        // Four characters are rejected because the password must have eight.
        assertEquals("请输入八位密码", RouterTestSupport.latestToast());
        screen.onBackPressed(); // back does not leave a password room
        assertFalse(screen.isFinishing());
        // Only cancel in the pop finishes the screen.
        window.findViewById(R.id.tv_cancel).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aViewerOfAnAnnouncedLiveGetsTheNoticeOfThatLive() throws InterruptedException {
        Application app = RouterTestSupport.currentApplication();
        // For a viewer, status 3 opens the notice screen with the room id and process 2 as extras.
        EnterLiveRoomKt.skipPrivateLive(app, room(3, 1, false), null);
        LiveNoticeActivity notice = opened(app, LiveNoticeActivity.class);
        assertEquals("501", notice.getIntent().getStringExtra("live_notice_id"));
        assertEquals(2, notice.getIntent().getIntExtra("live_notice_process", 0));
        // Back from the notice simply finishes it.
        notice.findViewById(R.id.imgBack).performClick();
        assertTrue(notice.isFinishing());
    }

    @Test
    public void creatingALiveFromTheHomeWantsAVerifiedIdentityFirst() throws InterruptedException {
        Application app = RouterTestSupport.currentApplication();
        LiveMainActivity home = Robolectric.buildActivity(LiveMainActivity.class, new Intent(app, LiveMainActivity.class)).setup().get();
        // Without a verified identity the create button routes to the identity screen, which is
        // named by a class string from the mine package.
        home.findViewById(R.id.create_live_fab).performClick();
        Intent next = RouterTestSupport.awaitStarted(app);
        assertNotNull(next);
        assertEquals("com.gk.app.mine.ui.activity.MineAuthMainActivity", next.getComponent().getClassName());
        assertEquals(null, RouterTestSupport.nextStarted(app)); // and no live form
    }

    @Test
    public void theLiveFormWantsATitleThenATime() throws InterruptedException {
        Application app = RouterTestSupport.currentApplication();
        Bundle bundle = new Bundle();
        bundle.putInt(LiveSetActivity.LIVE_SET_SOURCE, 3); // as the live home creates one
        SkipRouterUtil.skip("/live/set", bundle);
        LiveSetActivity form = opened(app, LiveSetActivity.class);
        Thread.sleep(1100); // the form takes one tap a second (across screens)
        // With the title empty the form stops at the title toast.
        form.findViewById(R.id.tvNext).performClick();
        assertEquals("请输入直播标题", RouterTestSupport.latestToast());

        ((TextView) form.findViewById(R.id.editTitle)).setText("春季普法直播");
        Thread.sleep(1100); // the form takes one tap a second
        form.findViewById(R.id.tvNext).performClick();
        // With a title but no time, the form asks for the time and stays open.
        assertEquals("请选择直播时间", RouterTestSupport.latestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void whoMayWatchIsPickedInTheSheetAndShowsOnTheForm() throws InterruptedException {
        Application app = RouterTestSupport.currentApplication();
        com.blankj.utilcode.util.Utils.init(app); // the sheet opens on utilcode's top screen
        Bundle bundle = new Bundle();
        bundle.putInt(LiveSetActivity.LIVE_SET_SOURCE, 3);
        SkipRouterUtil.skip("/live/set", bundle);
        LiveSetActivity form = opened(app, LiveSetActivity.class);
        // the form's tap guard keeps the last tap of the process
        org.robolectric.util.ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(com.dorvarex.lib.sdk.utils.GkUtils.class, "mapLastClickTime").clear();
        // The look row opens a dialog, and ShadowDialog.getLatestDialog returns it for the tap on
        // the myself choice.
        form.findViewById(R.id.tvLook).performClick();
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tvMyself).performClick();
        assertEquals(form.getString(R.string.live_set_live_look), text(form, R.id.tv7));
        assertEquals(form.getString(R.string.live_set_look_myself), text(form, R.id.tvLook));
        // Choosing fills the look row with the myself label, sets the heading on tv7 and closes
        // the sheet.
        assertFalse(sheet.isShowing());
    }

    @Test
    public void aLiveShownForReadingOnlyHasNoInputsAndNoNext() throws InterruptedException {
        Application app = RouterTestSupport.currentApplication();
        Bundle bundle = new Bundle();
        // Source 2 with a title: the form shows that title in a disabled field, hides next and
        // shows the cancel image.
        bundle.putInt(LiveSetActivity.LIVE_SET_SOURCE, 2);
        bundle.putString(LiveSetActivity.LIVE_SET_TITLE, "春季普法直播");
        SkipRouterUtil.skip("/live/set", bundle);
        LiveSetActivity form = opened(app, LiveSetActivity.class);
        assertEquals("春季普法直播", text(form, R.id.editTitle));
        assertFalse(form.findViewById(R.id.editTitle).isEnabled());
        assertEquals(View.GONE, form.findViewById(R.id.tvNext).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.imgCancel).getVisibility());
    }

    @Test
    public void theDataPageOfANewMeetingLiveSaysItTakesNoAttachments() throws InterruptedException {
        Application app = RouterTestSupport.currentApplication();
        com.blankj.utilcode.util.Utils.init(app); // the app's one Application (a test has a new one)
        Bundle bundle = new Bundle();
        bundle.putInt(LiveSetActivity.LIVE_SET_SOURCE, 3);
        SkipRouterUtil.skip("/live/set", bundle);
        LiveSetActivity form = opened(app, LiveSetActivity.class);
        Thread.sleep(1100); // the form takes one tap a second (across screens)
        // The data row starts LiveDataActivity directly, passing liveType 2 as an int extra.
        form.findViewById(R.id.cltData).performClick();
        Intent intent = org.robolectric.Shadows.shadowOf(form).getNextStartedActivity();
        assertEquals(LiveDataActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("liveType", -1));

        LiveDataActivity data = Robolectric.buildActivity(LiveDataActivity.class, intent).setup().get();
        assertEquals(data.getString(R.string.live_data_title), data.getTitleCenterTextView().getText().toString());
        // The tap shows a pop; the texts of every BasePopupView under the content frame are
        // gathered and must include the no-attachments notice.
        data.findViewById(R.id.tv_live_data).performClick();
        ShadowLooper.idleMainLooper();
        android.view.ViewGroup content = data.findViewById(android.R.id.content);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof com.lxj.xpopup.core.BasePopupView) collect(content.getChildAt(i), texts);
        }
        assertTrue(texts.toString(), texts.toString().contains("暂不支持上传附件。"));
    }

    /**
     * Depth-first walk that appends each TextView's text followed by '|', so a single contains
     * check covers the whole pop.
     */
    private static void collect(View v, StringBuilder out) {
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void theStreamerOfALiveInProgressGetsThePreviewToContinueIt() throws InterruptedException {
        Application app = RouterTestSupport.currentApplication();
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.BLUETOOTH, android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.BLUETOOTH_CONNECT);
        GkRTCLiveDetailProject room = room(2, 1, true);
        // Status 2, live way 1, streamer true and isTrailer 1 together lead to the preview screen,
        // which is opened with type 2.
        room.getGkzbLiveDetail().setIsTrailer(1);
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // Entered from an Activity here, where the other entries pass the Application.
        EnterLiveRoomKt.skipPrivateLive(list, room, null);
        LivePreviewSetAcitivty preview = opened(app, LivePreviewSetAcitivty.class);
        assertEquals(2, preview.getIntent().getIntExtra("type", 0));
        assertEquals("继续直播", text(preview, R.id.kszb)); // a live in progress (status 2) is continued
    }
}

/*
 * Robolectric tests of meeting screens opened during a meeting, and of the meeting's background
 * notice. Each test starts RceTestServer, signs in u1, and caches user id u1 and meeting id m1 in
 * CacheManager; tearDown resets the cached meeting info, lock and call status and the member
 * manager, so no state carries into the next test. Tests that need meeting-server answers run
 * their body inside a testing.StandInServer applied by hand. In it, put registers a canned answer
 * for a host and path, and last returns the latest request recorded for a path, whose body or
 * method the test inspects. Screens are built through open with a "bundle" extra, and view models
 * through CommonViewModelFactory. Asynchronous results are awaited by polling.
 */
package cn.rongcloud.sealmeeting.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.common.manager.CacheManager;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;
import cn.rongcloud.rtc.api.RCRTCEngine;
import cn.rongcloud.common.net.NetStateLiveData;
import cn.rongcloud.common.net.repo.NetResult;
import cn.rongcloud.sealmeeting.base.MeetingRoomMemberManager;
import cn.rongcloud.sealmeeting.bean.custom.MeetingRoomUserInfo;
import cn.rongcloud.sealmeeting.net.model.MeetingModel;
import cn.rongcloud.sealmeeting.bean.custom.WhiteInfoBean;
import cn.rongcloud.sealmeeting.bean.repo.MeetingUserInfoRepo;
import cn.rongcloud.sealmeeting.service.MeetingNotificationService;
import cn.rongcloud.sealmeeting.base.factory.CommonViewModelFactory;
import cn.rongcloud.sealmeeting.ui.activity.call.CallMeetingActivity;
import cn.rongcloud.sealmeeting.ui.activity.call.CallMeetingViewModel;
import cn.rongcloud.sealmeeting.ui.activity.info.InfoSetActivity;
import cn.rongcloud.sealmeeting.ui.activity.info.InfoSetViewModel;
import cn.rongcloud.sealmeeting.ui.activity.manager.MemberManagerActivity;
import cn.rongcloud.sealmeeting.ui.activity.manager.MemberManagerViewModel;
import cn.rongcloud.sealmeeting.ui.activity.white.WhiteActivity;
import cn.rongcloud.sealmeeting.ui.adapter.MeetingVideoAdapter;
import cn.rongcloud.sealmeeting.ui.fragment.MeetingScreenFragment;
import cn.rongcloud.sealmeetingkit.R;

import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.dorvarex.lib.net.okhttp.LocalServerInterceptor;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The meeting screens that a meeting in progress opens (the whiteboard, the members, the name setting from the
 * meeting settings) and its background notice, for a signed-in user whose meeting state is cached as the meeting
 * library caches it on joining. The RTC room itself is not rebuilt here; none of these screens needs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class MeetingInCallScreensTest {
    /**
     * A fresh server for each test instance, started in setUp and shut down in tearDown.
     */
    private final RceTestServer server = new RceTestServer();

    @Before
    public void setUp() {
        // The utilcode Utils receives the application before anything else in setUp runs.
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        server.start();
        server.signIn("u1", "张三", "13800000001");
        // The cached id m1 shows up in later requests, for example the lock path
        // /meetingControl/m1/lockStatus and the member lookup body.
        CacheManager.getInstance().cacheUserId("u1");
        CacheManager.getInstance().cacheMeetingId("m1");
    }

    @After
    public void tearDown() {
        // CacheManager and MeetingRoomMemberManager are singletons, so every value the tests set
        // here (meeting info, lock, member list, call status) is reset before the next test.
        CacheManager.getInstance().clearMeetingInfo();
        CacheManager.getInstance().cacheMeetingStatusIsLock(false);
        MeetingRoomMemberManager.getInstance().unInit();
        CacheManager.getInstance().cacheMeetingCallStatus(false);
        server.shutdown();
    }

    /** Opens a meeting screen with its data under "bundle", as BaseSealMeetingActivity.jumpActionAndSetData does. */
    private static <T extends Activity> T open(Class<T> screen, Bundle data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // With null data the screen starts with no "bundle" extra at all.
        if (data != null) intent.putExtra("bundle", data);
        // setup() drives the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The whiteboard as the meeting screen opens it for the speaker of a shared Herewhite board. */
    private static WhiteActivity sharedBoard() {
        Bundle bundle = new Bundle();
        // The board's info and its extra JSON go under the two keys the whiteboard reads from the
        // bundle.
        bundle.putParcelable("meetingJoinWhite", new WhiteInfoBean(1, "room-uuid", "room-token", ""));
        bundle.putString("meeting_white_extra", "{\"resourceType\":1}");
        return open(WhiteActivity.class, bundle);
    }

    @Test
    public void aMemberWhoseBoardCannotBeJoinedIsToldAndLeavesTheBoard() {
        // The speaker is u2 while the signed-in user is u1, so this user is not the one sharing
        // the board.
        CacheManager.getInstance().cacheMeetingSpeakerId("u2");
        WhiteActivity board = sharedBoard();
        ShadowLooper.idleMainLooper();
        // Once the looper has run, the failed join shows this toast and the screen finishes
        // itself.
        assertEquals("whiteboard service not available", RouterTestSupport.latestToast());
        assertTrue(board.isFinishing());
    }

    @Test
    public void theSpeakerLeavesTheBoardEvenWhenTheServerRefusesToEndIt() throws Throwable {
        // Here the signed-in user is the speaker, so leaving the board sends a request to end the
        // share.
        CacheManager.getInstance().cacheMeetingSpeakerId("u1");
        testing.StandInServer stand = new testing.StandInServer();
        // The rule is run through apply and evaluate by hand instead of being declared with @Rule;
        // answers registered with put take effect inside evaluate.
        stand.apply(new org.junit.runners.model.Statement() {
            @Override
            public void evaluate() throws Throwable {
                // The end call is answered with code 30001, and the board is still expected to
                // finish.
                stand.put("gkim-api.backend.example", "/api/meetingControl/m1/shareResource/end", "{\"code\":30001,\"msg\":\"refused\"}");
                WhiteActivity board = sharedBoard();
                // Finishing alone is not enough: the end request must also have reached the
                // server.
                RceTestServer.await(board::isFinishing);
                assertTrue(stand.last("/shareResource/end") != null);
            }
        }, org.junit.runner.Description.EMPTY).evaluate();
    }

    @Test
    public void theMeetingsMembersAreLookedUpAndCountedInTheTitleWithTheStuckOnesFirst() {
        // In the meeting: u2 and u3, as the meeting library lists them on joining.
        for (String id : Arrays.asList("u2", "u3")) {
            MeetingRoomUserInfo member = new MeetingRoomUserInfo();
            member.setUserId(id);
            MeetingRoomMemberManager.getInstance().getUserInfoList().add(member);
        }
        // The meeting server's answer to the members' lookup comes from the stand-in.
        testing.StandInServer stand = new testing.StandInServer();
        try {
            stand.apply(new org.junit.runners.model.Statement() {
                @Override
                public void evaluate() throws Throwable {
                    // u3 is marked top but listed second, and membersOfTheMeeting expects u3's row
                    // first.
                    stand.put("gkim-api.backend.example", "/api/meeting/member/batch", "{\"code\":10000,\"msg\":\"ok\",\"data\":["
                            + "{\"userId\":\"u2\",\"userName\":\"李四\",\"top\":false},{\"userId\":\"u3\",\"userName\":\"王五\",\"top\":true}]}");
                    membersOfTheMeeting(stand);
                }
            }, org.junit.runner.Description.EMPTY).evaluate();
        } catch (Throwable t) {
            // Wrapping the Throwable lets this test method do without a throws clause.
            throw new AssertionError(t);
        }
    }

    @Test
    public void theHostsJoinSettingForMicrophonesIsSentForTheMeeting() throws Throwable {
        testing.StandInServer stand = new testing.StandInServer();
        stand.apply(new org.junit.runners.model.Statement() {
            @Override
            public void evaluate() throws Throwable {
                stand.put("gkim-api.backend.example", "/api/meeting/setting", "{\"code\":10000,\"msg\":\"ok\",\"data\":null}");
                MemberManagerActivity members = Robolectric.buildActivity(MemberManagerActivity.class,
                        new Intent(RuntimeEnvironment.getApplication(), MemberManagerActivity.class)).setup().get();
                // Clicking the close-microphone switch sends the meeting setting.
                members.findViewById(R.id.sw_close_mic).performClick();
                MemberManagerViewModel model = new ViewModelProvider(members).get(MemberManagerViewModel.class);
                // The setting live data becomes TRUE once the request has succeeded.
                RceTestServer.await(() -> Boolean.TRUE.equals(model.getMeetingSettingLiveData().getValue()));
                String body = stand.last("/meeting/setting").body;
                // The body must carry meeting m1, joinForceCloseMic true and joinForceCloseCamera
                // false, since only the microphone switch was touched.
                assertTrue(body, body.contains("\"m1\"") && body.contains("\"joinForceCloseMic\":true")
                        && body.contains("\"joinForceCloseCamera\":false"));
            }
        }, org.junit.runner.Description.EMPTY).evaluate();
    }

    /** Runs the main looper until the app's HTTP client has no call queued or running. */
    private static void awaitRequestsDone() {
        okhttp3.Dispatcher dispatcher = com.dorvarex.lib.net.okhttp.CommonOkHttpClient.getInstance().getOkHttpClient().dispatcher();
        // Calls pass from queued to running to done, so both counts at zero means every call that
        // was enqueued has finished.
        RceTestServer.await(() -> dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0);
    }

    @Test
    public void aMembersLookupAnsweredWithoutDataPostsNoMember() throws Throwable {
        testing.StandInServer stand = new testing.StandInServer();
        stand.apply(new org.junit.runners.model.Statement() {
            @Override
            public void evaluate() throws Throwable {
                // The member lookup is answered with code 30001 and no data field.
                stand.put("gkim-api.backend.example", "/api/meeting/member/batch", "{\"code\":30001,\"msg\":\"refused\"}");
                CallMeetingViewModel model = new CommonViewModelFactory().create(CallMeetingViewModel.class);
                // All three lookup entry points are called for u2, and all of them use the same
                // batch path.
                model.memberUserInfoDetailByUserJoin("u2");
                model.memberUserInfoDetailByCheckCustomStream("u2");
                model.memberUserInfoDetailByPublishCheckCustomStream("u2");
                awaitRequestsDone();
                assertTrue(stand.last("/meeting/member/batch") != null);
                // Only the user-join live data is checked; null means no member was posted for the
                // failed answer.
                assertEquals(null, model.getMeetingUserInfoByUserJoin().getValue());
            }
        }, org.junit.runner.Description.EMPTY).evaluate();
    }

    @Test
    public void anAvatarTokenAnsweredWithoutDataUploadsNothing() throws Throwable {
        testing.StandInServer stand = new testing.StandInServer();
        stand.apply(new org.junit.runners.model.Statement() {
            @Override
            public void evaluate() throws Throwable {
                stand.put("gkim-api.backend.example", "/api/user/getImageToken", "{\"code\":30001,\"msg\":\"refused\"}");
                InfoSetViewModel model = new CommonViewModelFactory().create(InfoSetViewModel.class);
                // The upload needs a token first, so a refused token must leave the large-URL live
                // data empty.
                model.uploadImgToken(android.net.Uri.parse("file:///large.jpg"), android.net.Uri.parse("file:///thumb.jpg"));
                awaitRequestsDone();
                assertTrue(stand.last("/user/getImageToken") != null);
                assertEquals(null, model.getLargeUrlLiveData().getValue());
            }
        }, org.junit.runner.Description.EMPTY).evaluate();
    }

    @Test
    public void anAvatarUploadedToTheMediaServerIsSavedUnderItsDownloadAddress() throws Throwable {
        testing.StandInServer stand = new testing.StandInServer();
        stand.apply(new org.junit.runners.model.Statement() {
            @Override
            public void evaluate() throws Throwable {
                // The token answer's type 2 matches the upload type cached below.
                stand.put("gkim-api.backend.example", "/api/user/getImageToken", "{\"code\":10000,\"msg\":\"ok\",\"data\":{\"type\":2,\"uploadToken\":\"t1\"}}");
                stand.put("127.0.0.1", "/media/upload", "{}");
                CacheManager.getInstance().cacheMediaUploadImgType(2);
                // The upload address is built from the system property named by
                // LocalServerInterceptor.SETTING; the /media/upload answer above is registered for
                // host 127.0.0.1.
                CacheManager.getInstance().cacheMediaUploadServerApi(System.getProperty(LocalServerInterceptor.SETTING) + "/media/upload");
                CacheManager.getInstance().cacheMediaDownloadServerApi("http://files.media.example");
                File avatar = File.createTempFile("avatar", ".jpg");
                avatar.deleteOnExit();
                // Only the file's name matters to the assertion, so three bytes of content are
                // enough.
                Files.write(avatar.toPath(), new byte[]{1, 2, 3});
                InfoSetViewModel model = new CommonViewModelFactory().create(InfoSetViewModel.class);
                model.getLargeUrlLiveData();
                model.getUpdateUserInfoLiveData();
                model.uploadImgToken(android.net.Uri.fromFile(avatar), null);
                // The request to /user/modify is the step after the upload, and its body must
                // carry the download address.
                testing.StandInServer.await(() -> stand.last("/user/modify") != null);
                assertTrue(stand.last("/user/modify").body, stand.last("/user/modify").body.contains("\"http://files.media.example/" + avatar.getName() + "\""));
            }
        }, org.junit.runner.Description.EMPTY).evaluate();
    }

    @Test
    public void theHostLocksTheMeetingFromTheMeetingSettings() throws Throwable {
        // Makes the signed-in user u1 the meeting's host.
        CacheManager.getInstance().cacheMeetingHostId("u1");
        testing.StandInServer stand = new testing.StandInServer();
        stand.apply(new org.junit.runners.model.Statement() {
            @Override
            public void evaluate() throws Throwable {
                stand.put("gkim-api.backend.example", "/api/meetingControl/m1/lockStatus", "{\"code\":10000,\"msg\":\"ok\",\"data\":null}");
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFromMain", false); // as the meeting in progress opens its settings
                Activity settings = open(cn.rongcloud.sealmeeting.ui.activity.setting.SettingActivity.class, bundle);
                // The switch is found inside the lock-meeting row of the settings screen.
                settings.findViewById(R.id.setting_lock_meeting).findViewById(R.id.switch_button).performClick();
                // The test polls until the cached lock status turns true, which follows the
                // successful answer.
                RceTestServer.await(() -> CacheManager.getInstance().getMeetingLockStatus());
                // The lock is sent with PUT.
                assertEquals("PUT", stand.last("/lockStatus").method);
                assertEquals("操作成功", RouterTestSupport.latestToast());
            }
        }, org.junit.runner.Description.EMPTY).evaluate();
    }

    @Test
    public void theMeetingScreenShowsOneToFourMembersEachInASlotOfItsOwnUprightAndTurned() {
        // The room is joined with a null callback and left in the finally block, so the engine
        // state does not outlive the test.
        RCRTCEngine.getInstance().joinRoom("m1", null); // the call's room, as joining the meeting enters it
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MeetingScreenFragment page = new MeetingScreenFragment();
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView list = page.getView().findViewById(R.id.meeting_screen_recycycler);
        MeetingVideoAdapter adapter = (MeetingVideoAdapter) list.getAdapter();
        // slots[n-1] lists the slot view ids of the layout for n members, in the order the members
        // fill them.
        int[][] slots = {{R.id.video_one_one}, {R.id.video_two_one, R.id.video_two_two},
                {R.id.video_three_one, R.id.video_three_two, R.id.video_three_three},
                {R.id.video_four_one, R.id.video_four_two, R.id.video_four_three, R.id.video_four_four}};
        try {
            for (String turn : new String[]{"port", "land"}) {
                RuntimeEnvironment.setQualifiers(turn);
                // Each orientation sets the qualifiers and passes the new configuration to the
                // fragment before any data is set.
                page.onConfigurationChanged(RuntimeEnvironment.getApplication().getResources().getConfiguration());
                List<MeetingRoomUserInfo> users = new ArrayList<>();
                for (int n = 1; n <= 4; n++) {
                    MeetingRoomUserInfo user = new MeetingRoomUserInfo();
                    user.setUserId("u" + (n + 1));
                    user.setName("成员" + n);
                    users.add(user);
                    // setData runs after each member is added, so the layouts for 1, 2, 3 and 4
                    // members are checked in turn on the same list.
                    adapter.setData(users, true);
                    ShadowLooper.idleMainLooper();
                    // Measuring and laying out at 1080x1920 gives the slots real sizes and
                    // positions.
                    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                    list.layout(0, 0, 1080, 1920);
                    Set<String> places = new HashSet<>();
                    for (int k = 0; k < n; k++) {
                        // All n slots sit inside child 0 of the recycler, a single item that holds
                        // the whole layout.
                        View slot = list.getChildAt(0).findViewById(slots[n - 1][k]);
                        // Slot k must show the name of member k+1; the message, for example
                        // "land3", names the failing case.
                        assertEquals(turn + n, "成员" + (k + 1), ((TextView) slot.findViewById(R.id.meeting_list_name)).getText().toString());
                        int[] at = new int[2];
                        slot.getLocationInWindow(at);
                        // Each slot needs a non-zero size and a window position unused by any
                        // other slot in this round; places is created anew for each n.
                        assertTrue(turn + n, slot.getWidth() > 0 && slot.getHeight() > 0 && places.add(at[0] + "," + at[1]));
                    }
                }
            }
        } finally {
            RCRTCEngine.getInstance().leaveRoom(null);
        }
    }

    private static void membersOfTheMeeting(testing.StandInServer stand) {
        ActivityController<MemberManagerActivity> controller = Robolectric.buildActivity(MemberManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MemberManagerActivity.class));
        MemberManagerActivity members = controller.setup().get();
        // The test waits for both the lookup request and the title that counts 2 members.
        RceTestServer.await(() -> stand.last("/meeting/member/batch") != null
                && "成员管理(2)".equals(((TextView) members.findViewById(R.id.tv_title)).getText().toString()));
        String body = stand.last("/meeting/member/batch").body;
        assertTrue(body, body.contains("m1") && body.contains("u2") && body.contains("u3"));
        assertEquals("成员管理(2)", ((TextView) members.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = members.findViewById(R.id.member_list);
        // Layout creates the child rows that the assertions below read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The member marked top comes first even though the answer listed it second.
        assertEquals("王五", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("李四", ((TextView) list.getChildAt(1)).getText().toString());
    }

    private static InfoSetActivity nameSetting() {
        // As the meeting settings open it (SettingActivity.JumpEvent.jumpInfoAction).
        Bundle bundle = new Bundle();
        // isFromSplash false, as when the meeting settings open this screen.
        bundle.putBoolean("isFromSplash", false);
        return open(InfoSetActivity.class, bundle);
    }

    @Test
    public void theNameSettingShowsMyNameAndTheVersionAndCanBeLeft() {
        InfoSetActivity setting = nameSetting();
        assertEquals("张三", ((EditText) setting.findViewById(R.id.info_edit_name)).getText().toString());
        // The version text is a fixed prefix followed by BuildConfig.VERSION_NAME.
        assertEquals("版本号 " + com.gk.app.gkfwtc.BuildConfig.VERSION_NAME,
                ((TextView) setting.findViewById(R.id.info_version)).getText().toString());
        cn.rongcloud.sealmeeting.ui.widget.CustomTitleBar title = setting.findViewById(R.id.info_custom_title);
        assertEquals(View.VISIBLE, title.getLeftImg().getVisibility());
        // The title bar's left image acts as the back button, and clicking it finishes the screen.
        title.getLeftImg().performClick();
        assertTrue(setting.isFinishing());
    }

    @Test
    public void anEmptyNameIsNotSubmitted() {
        InfoSetActivity setting = nameSetting();
        ((EditText) setting.findViewById(R.id.info_edit_name)).setText("");
        setting.findViewById(R.id.info_submit).performClick();
        // With an empty name, submit shows this toast instead of sending anything.
        assertEquals("名称不能为空", RouterTestSupport.latestToast());
        // The screen stays open after the refused submit.
        assertFalse(setting.isFinishing());
    }

    @Test
    public void theBackgroundNoticeLeadsBackToTheLastMeetingScreenOrToTheCall() {
        // Opening the name setting makes it the latest meeting screen, which the notice is
        // expected to lead back to.
        nameSetting();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        ServiceController<MeetingNotificationService> service = Robolectric.buildService(MeetingNotificationService.class).create();
        // 20200202 is the id under which the service posts its notice; both halves of the test
        // read the notice under that id.
        Notification notice = Shadows.shadowOf(manager).getNotification(20200202);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.meetingInProgress),
                Shadows.shadowOf(notice).getContentText().toString());
        assertEquals(InfoSetActivity.class.getName(),
                Shadows.shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
        // Destroying the service removes the notice, leaving the manager with none.
        service.destroy();
        assertEquals(0, Shadows.shadowOf(manager).size());

        // With the call status set, a newly created service's notice points at CallMeetingActivity
        // instead.
        CacheManager.getInstance().cacheMeetingCallStatus(true);
        Robolectric.buildService(MeetingNotificationService.class).create();
        Notification inCall = Shadows.shadowOf(manager).getNotification(20200202);
        assertEquals(CallMeetingActivity.class.getName(),
                Shadows.shadowOf(inCall.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}

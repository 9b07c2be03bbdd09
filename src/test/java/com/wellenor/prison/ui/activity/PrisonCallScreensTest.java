/*
 * Follows an incoming call from the jail through PrisonResponseMeetingActivity into the meeting
 * rooms. RceTestServer signs a user in before each test and is shut down after it, so the room
 * screens find a chat connection; the prison module is then started by hand over the router's
 * current application. ring builds the answer screen from the intent its companion launch records.
 * The tests then call goMeetingRoom or goVideoFace, or press refuse, and read the next started
 * intent, rebuilding the screen it names to check what that screen shows.
 */
package com.wellenor.prison.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.wellenor.prison.R;
import com.wellenor.prison.base.PrisonReleaseApplication;
import com.wellenor.prison.ui.activity.rong.PrisonAudioMeetingActivity;
import com.wellenor.prison.ui.activity.rong.PrisonMeetingActivity;
import com.wellenor.prison.ui.activity.rong.PrisonResponseMeetingActivity;

import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;
import io.rong.imlib.RongIMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A call from the jail (可视电话来电) to a signed-in user (the meeting rooms need the chat connection): answering
 * opens the meeting room of its kind, refusing closes the call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class PrisonCallScreensTest {

    /**
     * One server per test instance: started and signed into in signIn, shut down in signOut.
     */
    private final RceTestServer server = new RceTestServer();
    private Activity host;

    @Before
    public void signIn() {
        server.start();
        server.signIn("u1", "张三", "13800000001");
        PrisonReleaseApplication prison = new PrisonReleaseApplication();
        prison.setApplication(RouterTestSupport.currentApplication());
        prison.onCreate();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void signOut() {
        server.shutdown();
    }

    /** As RongManager starts it when the jail's call message arrives. */
    private PrisonResponseMeetingActivity ring(int isAudio) {
        // isAudio chooses the kind of call. As the tests assert, 1 gives the voice prompt and
        // voice room and 0 gives the video prompt and video room. Room id R100 and the jail name
        // travel in the intent.
        PrisonResponseMeetingActivity.Companion.launch(host, "R100", isAudio, "第一监狱", 0);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(PrisonResponseMeetingActivity.class, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aVoiceCallOpensTheVoiceRoomWithTheJailsName() {
        PrisonResponseMeetingActivity call = ring(1);
        assertEquals("第一监狱", text(call, R.id.tv_response_jail_name));
        assertEquals("邀请您进行语音会见", text(call, R.id.tv_response_tip));

        // The answer screen finishes once it has started the room.
        call.goMeetingRoom(false); // the jail wants no face check
        assertTrue(call.isFinishing());
        Intent room = shadowOf(call).getNextStartedActivity();
        assertEquals(PrisonAudioMeetingActivity.class.getName(), room.getComponent().getClassName());
        // The room id the call carried is handed on under the roomId extra.
        assertEquals("R100", room.getStringExtra("roomId"));
        PrisonAudioMeetingActivity audio = Robolectric.buildActivity(PrisonAudioMeetingActivity.class, room).setup().get();
        // The voice room shows the jail name in its user-name field, so the name travels from the
        // call intent to the room.
        assertEquals("第一监狱", text(audio, R.id.rc_voip_user_name));
        assertNotNull(audio.findViewById(R.id.rc_voip_call_mute_btn));
    }

    /** With the chat connection lost before the voice room opens, the room closes at once, and cleanly. */
    @Test
    public void aVoiceRoomWithoutTheChatConnectionClosesCleanly() {
        PrisonResponseMeetingActivity call = ring(1);
        call.goMeetingRoom(false);
        Intent room = shadowOf(call).getNextStartedActivity();
        // The connection is dropped after the room intent exists but before the room is built, so
        // the room's setup sees no connection.
        RongIMClient.getInstance().disconnect();
        ActivityController<PrisonAudioMeetingActivity> audio = Robolectric.buildActivity(PrisonAudioMeetingActivity.class, room).setup();
        // The room finishes itself during setup; destroy then runs the rest of its lifecycle,
        // which must not throw.
        assertTrue(audio.get().isFinishing());
        audio.destroy();
    }

    @Test
    public void aVideoCallOpensTheVideoRoom() {
        PrisonResponseMeetingActivity call = ring(0);
        assertEquals("邀请您进行视频会见", text(call, R.id.tv_response_tip));
        // true asks for the face check, which reaches the video room as a true checkFace extra.
        call.goMeetingRoom(true);
        Intent room = shadowOf(call).getNextStartedActivity();
        assertEquals(PrisonMeetingActivity.class.getName(), room.getComponent().getClassName());
        assertTrue(room.getBooleanExtra("checkFace", false));
        PrisonMeetingActivity video = Robolectric.buildActivity(PrisonMeetingActivity.class, room).setup().get();
        assertNotNull(video.findViewById(R.id.rc_voip_call_mute_btn));
    }

    @Test
    public void refusingClosesTheCall() {
        PrisonResponseMeetingActivity call = ring(0);
        call.findViewById(R.id.iv_response_refuse).performClick();
        assertTrue(call.isFinishing());
        // Refusing finishes the call and starts nothing.
        assertEquals(null, shadowOf(call).getNextStartedActivity());
    }
    /** The jail wants the face checked: the check opens for result and sets out to check the signed-in user. */
    @Test
    public void theFaceCheckBeforeTheVideoRoomChecksTheUser() {
        PrisonResponseMeetingActivity call = ring(0);
        call.goVideoFace();
        // goVideoFace starts the check for a result, so its intent is taken from the for-result
        // record.
        Intent intent = shadowOf(call).getNextStartedActivityForResult().intent;
        assertEquals(FaceRetrievalActivity.class.getName(), intent.getComponent().getClassName());
        FaceRetrievalActivity face = Robolectric.buildActivity(FaceRetrievalActivity.class, intent).setup().get();
        // The face screen opens with the meeting face-verify title and its detecting status text.
        assertEquals(face.getString(R.string.meeting_face_verify), text(face, R.id.tv_main_title));
        assertEquals("人脸检测中", text(face, R.id.verify_name_tv));
    }
}

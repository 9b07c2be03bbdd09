/*
 * Tests the chat kit's pre-call screens on Robolectric against a local fake backend: the call
 * opening grid, the contact pickers that feed it, the picked list, a group chat's call plugins,
 * the conference start, the call log and the meeting invitation screen. Each test builds the
 * screen under test with Robolectric, lays out its window so list rows exist, and drives it by
 * clicks. When one screen starts another, the test takes the captured intent and builds the next
 * screen from it. Results go back either with receiveResult or with a reflective onActivityResult
 * call. The test waits with RceTestServer.await for answers that arrive off the main thread.
 */
package cn.rongcloud.rce.kit.ui.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.kit.ui.call.conference.CallContactPickActivity;
import cn.rongcloud.rce.kit.ui.call.conference.CallContactPickAppendActivity;
import cn.rongcloud.rce.kit.ui.call.conference.ConferenceCallActivity;
import cn.rongcloud.rce.kit.ui.call.conference.ConferenceCallSelectMemberActivity;
import cn.rongcloud.rce.kit.ui.call.conference.PickedParticipantListActivity;
import cn.rongcloud.rce.kit.ui.rtc.RTCMainActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.CallLogTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.calllog.CallLogDetailInfo;
import cn.rongcloud.rce.lib.calllog.CallLogInfo;
import cn.rongcloud.rce.lib.calllog.CallStatus;
import cn.rongcloud.rce.lib.calllog.CallType;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;
import cn.rongcloud.rtc.call.RtcMeetingAddMemberSelectActivity;
import cn.rongcloud.widget.ClearWriteEditText;

import io.rong.callkit.RongCallCustomerHandlerListener;
import io.rong.callkit.RongCallKit;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The chat kit's call screens before a call runs (the call opening with its members, the contact pickers that
 * start or add to it, the picked list, a group chat's call plugins with their member picker, the conference screen)
 * and the RTC meeting's invitation screen with its member picker, for a visitor whose contacts are two friends
 * with their numbers, with voice and video calls and conference calls switched on in the feature configuration.
 * The calls themselves (RTC, telephony) can't run here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class CallScreensTest {
    /**
     * An instance field, so JUnit's new instance per test gives every test its own fake backend;
     * setUp fills it and tearDown shuts it down.
     */
    private final RceTestServer server = new RceTestServer();

    @Before
    public void setUp() {
        // Turns voice, video and call features on by text replacement of the shared configuration.
        // If the default configuration ever stops containing these exact substrings, replace does
        // nothing and the features stay off, so the visibility assertions below fail.
        server.answer("/configuration/all", RceTestServer.CONFIG
                .replace("\"voip\":{\"enable\":false,\"audio_enable\":false,\"video_enable\":false}",
                        "\"voip\":{\"enable\":true,\"audio_enable\":true,\"video_enable\":true}")
                .replace("\"call\":{\"staff_enable\":false,\"visitor_enable\":false}",
                        "\"call\":{\"staff_enable\":true,\"visitor_enable\":true}"));
        server.start();
        // The two friends the pickers list. Their numbers are the ones the phone-book tab locks,
        // checked for the second friend in the phone-book test.
        server.answer("/friends", "{\"version\":2,\"friendInfoList\":["
                + "{\"id\":\"u3\",\"name\":\"王五\",\"tel\":\"13800000003\",\"user_type\":0},"
                + "{\"id\":\"u2\",\"name\":\"李四\",\"tel\":\"13800000002\",\"user_type\":0}]}");
        // Staff records for both friends, keyed by id. They serve pickers that look up a ticked
        // contact before they answer.
        server.answer("/staffs/u2", "{\"id\":\"u2\",\"name\":\"李四\",\"mobile\":\"13800000002\",\"user_type\":0,\"version\":1}");
        server.answer("/staffs/u3", "{\"id\":\"u3\",\"name\":\"王五\",\"mobile\":\"13800000003\",\"user_type\":0,\"version\":1}");
        // Signs in as v1. The display name given here is the one the meeting theme is built from
        // in the invitation test.
        server.signIn("v1", "访客", "13800000009", 1);
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * Measures and lays out at an exact 1080x1920. ListView, GridView and RecyclerView create
     * their row views only during layout, so without this getChildAt finds no rows and the row
     * searches below return null.
     */
    private static View layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    /**
     * Depth-first search for the row holding a visible TextView with the given text. It returns
     * the item view itself, so a click lands on the row's own handler and not on an inner label.
     * It returns null until the list's data has loaded, which is what the await loops poll for.
     */
    private static View rowWithText(View view, String text) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // A match counts only when the parent is a list, so a matching label found
                // elsewhere in the tree is descended into instead of being returned as a row.
                if (hasText(child, text) && (group instanceof androidx.recyclerview.widget.RecyclerView || group instanceof android.widget.AbsListView)) {
                    return child;
                }
                View found = rowWithText(child, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Only the TextView's own visibility is checked, and a non-TextView group is searched through
     * its children. contentEquals compares the text as characters, so a styled CharSequence still
     * matches a plain String.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Unlike hasText, this ignores visibility and returns the matching TextView itself, the first
     * one in depth-first order. The picked-list test uses it to find an action-bar item by its
     * label.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Lays out the whole window again on each call, so rows added by an adapter update since the
     * last poll become findable.
     */
    private static View picked(Activity picker, String name) {
        return rowWithText(layout(picker.getWindow().getDecorView()), name);
    }

    /**
     * Finds a member row by the id stored as its checkbox's tag, not by its shown name. Only rows
     * created by layout are searched, which covers a short list at this height.
     */
    private static View memberRow(Activity picker, String memberId) {
        android.widget.ListView list = (android.widget.ListView) layout(picker.findViewById(R.id.rce_list_view_select_member));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (memberId.equals(list.getChildAt(i).findViewById(R.id.rce_checkbox).getTag())) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Takes the first Button in depth-first order of the window. The picker tests rely on the
     * confirm button being that first Button.
     */
    private static android.widget.Button confirm(Activity activity) {
        return find(activity.getWindow().getDecorView(), android.widget.Button.class);
    }

    /**
     * Generic depth-first search returning the first view of the given type, the view itself
     * included, or null if there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The call opening as a contact's call button builds it (UserDetailActivity.onCallButtonClick). */
    private static CallOpeningActivity callOpening(String... members) {
        // The explicit class set on the intent decides which activity Robolectric builds; the
        // action is still carried on the intent for the activity to read.
        Intent intent = new Intent();
        intent.setAction("cn.rongcloud.rce.kit.ui.call.CallOpeningActivity");
        intent.putExtra(Const.FROM_WHERE, Const.FROM_CONVERSATION);
        ArrayList<String> list = new ArrayList<>();
        Collections.addAll(list, members);
        intent.putStringArrayListExtra(Const.ADD_MEMBERS, list);
        intent.setClass(RuntimeEnvironment.getApplication(), CallOpeningActivity.class);
        // setup() runs the activity through create, start, resume and becoming visible, so views
        // and adapters are in place when the test reads them.
        return Robolectric.buildActivity(CallOpeningActivity.class, intent).setup().get();
    }

    @Test
    public void callingOneContactOffersAVoiceAndAVideoCallAndListsUsBoth() {
        CallOpeningActivity opening = callOpening("u2");
        assertEquals(View.VISIBLE, opening.findViewById(R.id.ll_voip_audio).getVisibility());
        assertEquals(View.VISIBLE, opening.findViewById(R.id.ll_voip_video).getVisibility());
        // With only one contact, the group voice option stays hidden while the one-to-one options
        // show.
        assertEquals(View.GONE, opening.findViewById(R.id.ll_conference_voip_audio).getVisibility());
        assertEquals(View.VISIBLE, opening.findViewById(R.id.ll_conference_call).getVisibility());
        // The add tile, the delete tile, me and the contact.
        assertEquals(4, ((GridView) opening.findViewById(R.id.gv_conference_opening)).getAdapter().getCount());
    }

    @Test
    public void theAddTileOpensTheContactPickerForTheRestOfTheSixteen() {
        CallOpeningActivity opening = callOpening("u2");
        GridView grid = opening.findViewById(R.id.gv_conference_opening);
        layout(opening.getWindow().getDecorView());
        // Position 0 is the add tile. The grid is laid out first so child 0 exists to pass as the
        // clicked view.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent pick = Shadows.shadowOf(opening).getNextStartedActivity();
        assertEquals(CallContactPickAppendActivity.class.getName(), pick.getComponent().getClassName());
        // Sixteen at most, less the contact already in the call, who can't be unticked there.
        assertEquals(15, pick.getIntExtra("limit", 0));
        assertEquals(Collections.singletonList("u2"), pick.getStringArrayListExtra("uncheckableIds"));
        CallContactPickAppendActivity picker = Robolectric.buildActivity(CallContactPickAppendActivity.class, pick).setup().get();
        // Waits for the friends list to load from the fake backend into the picker before ticking
        // the other friend.
        RceTestServer.await(() -> picked(picker, "王五") != null);
        picked(picker, "王五").performClick();
        RceTestServer.await(() -> confirm(picker).isEnabled());
        confirm(picker).performClick();
        // The picker looks the contact up and only then answers and closes.
        assertFalse(picker.isFinishing());
        RceTestServer.await(picker::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(picker).getResultCode());
        // Hands the picker's result back to the opening's onActivityResult, as the framework would
        // on return.
        Shadows.shadowOf(opening).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(picker).getResultIntent());
        // Two contacts now: a group call.
        assertEquals(View.VISIBLE, opening.findViewById(R.id.ll_conference_voip_audio).getVisibility());
        // Five tiles: add, delete, me and the two contacts.
        assertEquals(5, grid.getAdapter().getCount());
    }

    @Test
    public void theContactAlreadyInTheCallCannotBeTickedFromThePhoneBookEither() {
        CallOpeningActivity opening = callOpening("u2");
        GridView grid = opening.findViewById(R.id.gv_conference_opening);
        layout(opening.getWindow().getDecorView());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        CallContactPickAppendActivity picker = Robolectric.buildActivity(CallContactPickAppendActivity.class,
                Shadows.shadowOf(opening).getNextStartedActivity()).setup().get();
        RceTestServer.await(() -> picked(picker, "王五") != null);
        // u2's number is locked in the phone-book tab as u2 is in the staff tabs.
        RceTestServer.await(() -> !cn.rongcloud.picker.PickManager.getInstance().getUncheckablePhoneContacts().isEmpty());
        // The locked entry is matched by the first friend's number from the friends answer,
        // 13800000002.
        assertEquals("13800000002", cn.rongcloud.picker.PickManager.getInstance().getUncheckablePhoneContacts().get(0).getPhoneNum());
    }

    @Test
    public void twoContactsMakeItAGroupCall() {
        CallOpeningActivity opening = callOpening("u2", "u3");
        assertEquals(View.GONE, opening.findViewById(R.id.ll_voip_audio).getVisibility());
        assertEquals(View.VISIBLE, opening.findViewById(R.id.ll_conference_voip_audio).getVisibility());
        assertEquals(View.VISIBLE, opening.findViewById(R.id.ll_conference_voip_video).getVisibility());
        // Two contacts give five tiles: add, delete, me and both contacts.
        assertEquals(5, ((GridView) opening.findViewById(R.id.gv_conference_opening)).getAdapter().getCount());
    }

    @Test
    public void theRtcMeetingPickerHandsBackTheTickedContact() {
        // A bare activity serves only as the starter, so the picker intent it launches can be
        // captured.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Request 101 with no preselection, the picker's own maximum count and the route constant
        // identifying this caller.
        cn.rongcloud.picker.BasePickActivity.startPickActivityForResult(host, RtcMeetingAddMemberSelectActivity.class, 101, null, null,
                RtcMeetingAddMemberSelectActivity.getMaxSelectCount(), 0, cn.rongcloud.common.router.From.PIN_ADD_MEMBER_SELECT.getFrom());
        RtcMeetingAddMemberSelectActivity picker = Robolectric.buildActivity(RtcMeetingAddMemberSelectActivity.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        RceTestServer.await(() -> picked(picker, "李四") != null);
        picked(picker, "李四").performClick();
        RceTestServer.await(() -> confirm(picker).isEnabled());
        confirm(picker).performClick();
        // The picker hands back the contact's details once it has them.
        RceTestServer.await(() -> Shadows.shadowOf(picker).getResultCode() == Activity.RESULT_OK);
        ArrayList<StaffInfo> staffs = Shadows.shadowOf(picker).getResultIntent().getParcelableArrayListExtra("selectedContacts");
        assertEquals(1, staffs.size());
        assertEquals("u2", staffs.get(0).getUserId());
    }

    private static RTCMainActivity rtcMain() {
        return Robolectric.buildActivity(RTCMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RTCMainActivity.class)).setup().get();
    }

    /** The member picker's answer (request 101, as RTCMainActivity starts its pickers). */
    private static void pickerAnswers(RTCMainActivity main) {
        // onActivityResult is not public, so it is invoked by reflection with request 101,
        // RESULT_OK and the same extra the meeting picker returns.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(main, "onActivityResult",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, 101),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, pickedContacts()));
    }

    /**
     * Builds the picker's answer: a one-item list holding the first friend under the key the
     * meeting picker uses, "selectedContacts".
     */
    private static Intent pickedContacts() {
        StaffInfo li = new StaffInfo();
        li.setId("u2");
        li.setName("李四");
        Intent data = new Intent();
        data.putParcelableArrayListExtra("selectedContacts", new ArrayList<>(Collections.singletonList(li)));
        return data;
    }

    @Test
    public void theMeetingInvitationIsNamedAfterMeAndNeedsMyRoomNumberAndAnInvitee() {
        // Clears the stored value that the next test fills with a room number, so the screen opens
        // without one.
        com.dorvarex.lib.config.platform.utils.MmkvUtil.putString("gkfwtc", "user_gkh_number", "");
        RTCMainActivity main = rtcMain();
        // The default theme is the signed-in name from setUp followed by a fixed suffix.
        assertEquals("访客的会议", ((ClearWriteEditText) main.findViewById(R.id.edit_rtc_theme)).getText());
        TextView invite = main.findViewById(R.id.tv_send_invite_message);
        assertFalse(invite.isEnabled());
        // Without a room number of mine, picking an invitee does not let the invitation go.
        pickerAnswers(main);
        assertFalse(invite.isEnabled());
    }

    @Test
    public void withMyRoomNumberAnInviteeLetsTheInvitationGoAndThePasswordRowFollowsItsSwitch() {
        // Stores a room number before the screen is created, so the screen reads it in its setup.
        com.dorvarex.lib.config.platform.utils.MmkvUtil.putString("gkfwtc", "user_gkh_number", "8801234");
        RTCMainActivity main = rtcMain();
        // The room field shows exactly the stored number.
        assertEquals("8801234", ((ClearWriteEditText) main.findViewById(R.id.edit_rtc_room_id)).getText());
        TextView invite = main.findViewById(R.id.tv_send_invite_message);
        pickerAnswers(main);
        assertTrue(invite.isEnabled());

        View passwordRow = main.findViewById(R.id.rl_meeting_password_number);
        ((android.widget.CompoundButton) main.findViewById(R.id.switch_button_meeting_password)).setChecked(true);
        assertEquals(View.VISIBLE, passwordRow.getVisibility());
        ((android.widget.CompoundButton) main.findViewById(R.id.switch_button_meeting_password)).setChecked(false);
        assertEquals(View.GONE, passwordRow.getVisibility());
        // Puts the stored value back to empty so later tests reading this key start from the same
        // empty value.
        com.dorvarex.lib.config.platform.utils.MmkvUtil.putString("gkfwtc", "user_gkh_number", "");
    }

    /**
     * A three-member group managed by us (v1). The member count matches the three entries in
     * MEMBERS.
     */
    private static final String GROUP = "{\"id\":\"g1\",\"name\":\"项目组\",\"type\":0,\"member_count\":3,\"max_count\":500,\"manager_id\":\"v1\",\"group_status\":0}";
    /**
     * The group members: us and the two friends, so the member picker has rows for both friends.
     */
    private static final String MEMBERS = "{\"data\":[{\"id\":\"v1\",\"name\":\"访客\"},{\"id\":\"u2\",\"name\":\"李四\"},{\"id\":\"u3\",\"name\":\"王五\"}]}";

    @Test
    public void aGroupChatsCallPluginsPickMembersAndTheCallGoesToTheCallKit() {
        // An empty answer for batch staff lookups the group chat makes when it opens.
        server.answer("/staffs/batch", "{\"staffInfoList\":[]}");
        cn.rongcloud.rce.lib.CacheTask.getInstance().cacheOpenAudioAndVideo(true);
        cn.rongcloud.rce.kit.ui.chat.ChatActivity chat = server.openGroupChat("g1", GROUP, MEMBERS);
        // Runtime permissions are granted before any plugin is clicked.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.CAMERA);
        io.rong.imkit.conversation.extension.RongExtension extension = chat.findViewById(R.id.rc_extension);
        // The plugin's onClick takes the conversation fragment; the chat's first fragment is
        // passed as that fragment.
        androidx.fragment.app.Fragment fragment = chat.getSupportFragmentManager().getFragments().get(0);
        // Counts the audio and video plugins actually exercised; the final check of two fails if
        // either plugin is missing from the group's plugin list.
        int calls = 0;
        for (io.rong.imkit.conversation.extension.component.plugin.IPluginModule plugin : io.rong.imkit.conversation.extension.RongExtensionManager
                .getInstance().getExtensionConfig().getPluginModules(Conversation.ConversationType.GROUP, "g1")) {
            if (!(plugin instanceof cn.rongcloud.rce.kit.ui.plugin.RceAudioPlugin || plugin instanceof cn.rongcloud.rce.kit.ui.plugin.RceVideoPlugin)) continue;
            // Clicking the plugin is expected to start the member picker, which the next line
            // builds from the chat's captured intent.
            plugin.onClick(fragment, extension, 0);
            ConferenceCallSelectMemberActivity picker = Robolectric.buildActivity(ConferenceCallSelectMemberActivity.class,
                    Shadows.shadowOf(chat).getNextStartedActivity()).setup().get();
            // the row is found by its member id: an alias that an earlier test gave u2 stays in the user cache
            RceTestServer.await(() -> memberRow(picker, "u2") != null);
            android.widget.ListView list = picker.findViewById(R.id.rce_list_view_select_member);
            View li = memberRow(picker, "u2");
            // Ticks the member through the list's item click at the row's adapter position, the
            // path a tap takes.
            list.performItemClick(li, list.getPositionForView(li), 0);
            picker.findViewById(R.id.rce_btn_ok).performClick();
            Intent opening = Shadows.shadowOf(picker).getNextStartedActivity();
            // The opening is given only the ticked member, u2; v1, the signed-in user, is not part
            // of the list.
            assertEquals(Collections.singletonList("u2"), opening.getStringArrayListExtra(Const.ADD_MEMBERS));
            // The opening starts the group's call at once; the call kit's stand-in refuses it, and the opening closes.
            CallOpeningActivity call = Robolectric.buildActivity(CallOpeningActivity.class, opening).setup().get();
            assertTrue(call.isFinishing());
            assertEquals("当前版本不支持音视频通话", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            calls++;
        }
        // Exactly two plugins must have run the whole pick-and-open path.
        assertEquals(2, calls);
    }

    /**
     * Starts the call contact picker with request 100, a limit of 16 and 1, then ticks the first
     * friend and waits until confirm is enabled. Both picker tests start from this state.
     */
    private static CallContactPickActivity callPicker() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CallContactPickActivity.startCallContactPickActivityForResult(host,
                CallContactPickActivity.class, 100, null, null, null, 16, 1,
                cn.rongcloud.common.router.From.CALL_CONTACT_PICK.getFrom());
        CallContactPickActivity picker = Robolectric.buildActivity(
                CallContactPickActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        RceTestServer.await(() -> picked(picker, "李四") != null);
        picked(picker, "李四").performClick();
        RceTestServer.await(() -> confirm(picker).isEnabled());
        return picker;
    }

    @Test
    public void theCallPickerOpensTheCallWithTheTickedContact() {
        CallContactPickActivity picker = callPicker();
        confirm(picker).performClick();
        // This picker finishes at once on confirm, unlike the append picker, which waits for its
        // lookup first.
        assertTrue(picker.isFinishing());
        Intent opening = Shadows.shadowOf(picker).getNextStartedActivity();
        assertEquals(Collections.singletonList("u2"), opening.getStringArrayListExtra(Const.ADD_MEMBERS));
        CallOpeningActivity call = Robolectric.buildActivity(CallOpeningActivity.class, opening).setup().get();
        // One contact, no one from the phone book: a voice or a video call with the contact.
        assertEquals(View.VISIBLE, call.findViewById(R.id.ll_voip_audio).getVisibility());
        assertTrue(call.findViewById(R.id.iv_voip_audio).isEnabled());
        // Four tiles again: add, delete, me and the one ticked contact.
        assertEquals(4, ((GridView) call.findViewById(R.id.gv_conference_opening)).getAdapter().getCount());
    }

    @Test
    public void thePickedCountOpensThePickedListWhoseConfirmConfirmsThePick() {
        CallContactPickActivity picker = callPicker();
        // The count beside the confirm button.
        ((ViewGroup) confirm(picker).getParent()).getChildAt(0).performClick();
        // Takes the started-for-result record so the same intent can be used when replaying the
        // list's result to the picker.
        Intent listIntent = Shadows.shadowOf(picker).getNextStartedActivityForResult().intent;
        PickedParticipantListActivity list = Robolectric.buildActivity(
                PickedParticipantListActivity.class, listIntent).setup().get();
        RceTestServer.await(() -> picked(list, "李四") != null);
        // Its confirm in the action bar confirms the pick, which opens the call.
        withText(list.getWindow().getDecorView(), list.getString(R.string.rce_confirm)).performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(list).getResultCode());
        // The result is replayed with null data; the picker still goes on to open the call from
        // its own ticked state.
        Shadows.shadowOf(picker).receiveResult(listIntent, Activity.RESULT_OK, null);
        assertEquals(CallOpeningActivity.class.getName(), Shadows.shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aConferenceCallOpenedByCallContextEndsWhenTheServerCannotStartIt() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // startSingleConferenceCall reports true, meaning it started the conference screen on the
        // host.
        assertTrue(CallContext.startSingleConferenceCall(host, "u2"));
        ConferenceCallActivity conference = Robolectric.buildActivity(
                ConferenceCallActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        // setUp registers no conference answer, and the screen closes itself after showing the
        // create-failed message checked next.
        RceTestServer.await(conference::isFinishing);
        assertEquals(conference.getString(R.string.rce_conference_error_create_failed), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callLogOpensOnItsFirstTabAndItsCreateTabOpensTheContactPicker() {
        CallActivity calls = Robolectric.buildActivity(CallActivity.class).setup().get();
        ViewGroup tabs = calls.findViewById(R.id.ll_tab_indicator);
        // The first tab indicator is selected on open.
        assertTrue(tabs.getChildAt(0).isSelected());
        View create = layout(calls.getWindow().getDecorView()).findViewById(R.id.tiiv_call_create);
        // A positive height after layout shows the create item is actually shown, not collapsed or
        // gone.
        assertTrue(create.getHeight() > 0);
        create.performClick();
        assertEquals(CallContactPickActivity.class.getName(),
                Shadows.shadowOf(calls).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGroupCallWeMadeThatNobodyAnsweredIsLoggedWithUsAndBothInviteesAsAConference() {
        // Drives the call kit's customer listener the way a call would: two invitations, then a
        // disconnect with no response.
        RongCallCustomerHandlerListener kit = RongCallKit.getCustomerHandlerListener();
        kit.onRemoteUserInvited("u2", RongCallCommon.CallMediaType.AUDIO);
        kit.onRemoteUserInvited("u3", RongCallCommon.CallMediaType.AUDIO);
        // Only the four getters the logging reads are overridden. Caller and self are both v1,
        // which makes this an outgoing call; the target is the group g1.
        kit.onCallDisconnected(new RongCallSession() {
            @Override public String getCallerUserId() { return "v1"; }
            @Override public String getSelfUserId() { return "v1"; }
            @Override public String getTargetId() { return "g1"; }
            @Override public Conversation.ConversationType getConversationType() {
                return Conversation.ConversationType.GROUP;
            }
        }, RongCallCommon.CallDisconnectedReason.NO_RESPONSE);

        AtomicReference<CallLogInfo> logged = new AtomicReference<>();
        // Each poll runs a fresh query. The callback fires on the UI thread and stores the match
        // in an AtomicReference, which the lambda can write and the poll can read.
        RceTestServer.await(() -> {
            CallLogTask.getInstance().getCallLogList(new SimpleResultCallback<List<CallLogInfo>>() {
                @Override
                public void onSuccessOnUiThread(List<CallLogInfo> logs) {
                    // Picks the log that includes the second invitee, which tells it apart from
                    // logs holding only the first friend.
                    for (CallLogInfo log : logs) if (log.getParticipantIds() != null && log.getParticipantIds().contains("u3")) logged.set(log);
                }
            });
            return logged.get() != null;
        });
        // Compared as sets since the stored order of participants is not fixed; the caller v1 is
        // logged alongside both invitees.
        assertEquals(new HashSet<>(Arrays.asList("v1", "u2", "u3")), new HashSet<>(logged.get().getParticipantIds()));
        // A group call is logged as a conference voice call although each invitee was invited
        // separately.
        assertEquals(CallType.CONFERENCE_AUDIO, logged.get().getType());
    }

    @Test
    public void deletingTheCallLogsEmptiesTheCallLogList() {
        // Builds one outgoing voice call from us to the first friend, starting now, so the list
        // has something to delete.
        CallLogInfo log = new CallLogInfo();
        log.setInitiator("v1");
        log.setParticipantIds(new ArrayList<>(Collections.singletonList("u2")));
        CallLogDetailInfo detail = new CallLogDetailInfo();
        detail.setType(CallType.AUDIO);
        detail.setStatus(CallStatus.OUTGOING);
        detail.setStartTime(System.currentTimeMillis());
        CallLogTask.getInstance().insertCallLog(log, detail);
        CallActivity calls = Robolectric.buildActivity(CallActivity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView list = calls.findViewById(R.id.callLog_recyclerview);
        // Waits for the stored log to reach the list's adapter before deleting it.
        RceTestServer.await(() -> list.getAdapter().getItemCount() > 0);

        CallLogTask.getInstance().getCallLogList(new SimpleResultCallback<List<CallLogInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<CallLogInfo> logs) {
                // Deletes every stored log through the task; the screen must pick up the change
                // without being reopened.
                for (CallLogInfo shown : logs) CallLogTask.getInstance().deleteCallLog(shown);
            }
        });
        // The empty placeholder shows only once the list has no logs; the adapter count is then
        // checked as zero.
        RceTestServer.await(() -> calls.findViewById(R.id.callLog_empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void leavingTheSearchOfAGroupWhoseMembersDidNotLoadKeepsTheMemberPickerOpen() {
        // No group answer is registered for this id, so the member list never fills.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConferenceCallSelectMemberActivity.class);
        intent.putExtra(Const.GROUP_ID, "g-unknown");
        intent.putExtra(Const.FROM_WHERE, Const.FROM_PLUGIN_AUDIO);
        ConferenceCallSelectMemberActivity picker = Robolectric.buildActivity(ConferenceCallSelectMemberActivity.class, intent).setup().get();
        // Runs the work posted to the main looper during setup, including the failed member load.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // With the members not loaded, back is expected to leave the search state and not close
        // the picker, and the list stays empty.
        picker.findViewById(R.id.iv_back).performClick();
        assertFalse(picker.isFinishing());
        assertEquals(0, ((android.widget.ListView) layout(picker.findViewById(R.id.rce_list_view_select_member))).getCount());
    }
}

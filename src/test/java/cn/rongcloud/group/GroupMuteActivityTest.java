/*
 * Tests a group's mute settings screen and the member picker and review screens it opens, all
 * against canned server answers. setUp makes u1 the signed-in user and the group's manager. It
 * lists u2 as muted (mute_status 1) and u3 as not muted, and sets is_all_mute to 0. open() starts
 * the screen with the group id and waits until the black list container holds its three children.
 * openPicker taps one of that container's buttons and builds the activity it started from the
 * recorded intent. request pulls a recorded call by path, so tests can check the JSON the screens
 * sent. Results travel back between screens through result intents, which the tests pass on by
 * hand with receiveResult.
 */
package cn.rongcloud.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.common.Const;
import cn.rongcloud.contact.R;
import cn.rongcloud.group.search.activities.GroupMemberListMuteActivity;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;
import cn.rongcloud.widget.ListItemSwitchButton;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A group's mute settings, opened from its management page (GroupManagementActivity puts the group id). */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class GroupMuteActivityTest {
    /**
     * A new instance per test method, started in setUp and shut down in tearDown.
     */
    private final RceTestServer server = new RceTestServer();

    @Before
    public void setUp() {
        server.start();
        // u1 is also the manager_id in the group answer below and, as the add test shows, is left
        // out of the add picker.
        server.signIn("u1", "张三", "13800000001");
        // u2 is on the black list, u3 speaks freely.
        server.answer("/groups/g1/members", "{\"data\":[{\"id\":\"u1\",\"name\":\"张三\"},"
                + "{\"id\":\"u2\",\"name\":\"李四\",\"mute_status\":1},{\"id\":\"u3\",\"name\":\"王五\"}]}");
        // is_all_mute 0 means the all-mute switch starts off and the black list is visible, which
        // the first test checks.
        server.answer("/groups/g1", "{\"id\":\"g1\",\"name\":\"项目组\",\"type\":0,\"member_count\":3,\"max_count\":500,"
                + "\"manager_id\":\"u1\",\"group_status\":0,\"is_all_mute\":0}");
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * Members arrive from the server after setup, so this returns only once the black list has
     * filled to three children; every test therefore starts from a loaded screen.
     */
    private GroupMuteActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupMuteActivity.class);
        intent.putExtra(Const.GROUP_ID, "g1");
        GroupMuteActivity activity = Robolectric.buildActivity(GroupMuteActivity.class, intent).setup().get();
        LinearLayout black = activity.findViewById(R.id.blackListContainer);
        // The add and remove buttons, then u2's portrait in front of them.
        RceTestServer.await(() -> black.getChildCount() == 3);
        return activity;
    }

    /**
     * Matches the encoded path exactly, so "/groups/g1" does not pick up "/groups/g1/members". It
     * returns the first such request, or null when none was made.
     */
    private RecordedRequest request(String path) {
        return server.requests.stream().filter(r -> r.getRequestUrl().encodedPath().equals(path)).findFirst().orElse(null);
    }

    @Test
    public void withoutAllMuteTheBlackListShowsItsMemberAndTheWhiteListIsDisabled() {
        GroupMuteActivity activity = open();
        assertFalse(((ListItemSwitchButton) activity.findViewById(R.id.groupAllMute)).isChecked());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutBlackList).getVisibility());
        LinearLayout black = activity.findViewById(R.id.blackListContainer);
        // Child 2 is the remove button, as openPicker's index shows.
        assertEquals(View.VISIBLE, black.getChildAt(2).getVisibility());
        // Only the (disabled) add button stands in the white list.
        LinearLayout white = activity.findViewById(R.id.whiteListContainer);
        // The white list holds a single child, its add button, and it is not clickable while
        // all-mute is off.
        assertEquals(1, white.getChildCount());
        assertFalse(white.getChildAt(0).isClickable());
    }

    @Test
    public void tappingTheBlackListTitleListsItsMembersForViewing() {
        GroupMuteActivity activity = open();
        activity.findViewById(R.id.blackListTitle).performClick();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupMemberListMuteActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("g1", started.getStringExtra(Const.TARGET_ID));
        // The default of true makes a missing IS_SELECT extra fail the check. Likewise, -1 below
        // fails when GROUP_MUTE_TYPE is missing; the black list is type 1.
        assertFalse(started.getBooleanExtra(Const.IS_SELECT, true));
        assertEquals(1, started.getIntExtra(Const.GROUP_MUTE_TYPE, -1));
    }

    @Test
    public void turningAllMuteOnHidesTheBlackList() throws Exception {
        // A body of "null" is the success answer the all-mute call gets here.
        server.answer("/groups/g1/gag/set_all_mute", "null");
        GroupMuteActivity activity = open();
        ListItemSwitchButton allMute = activity.findViewById(R.id.groupAllMute);
        // The click goes to the inner switch button, not the list item around it.
        allMute.getSwitchButton().performClick();
        RceTestServer.await(() -> activity.findViewById(R.id.layoutBlackList).getVisibility() == View.GONE);
        // Checked only after the black list hides, so the switch state is read after the server's
        // answer.
        assertTrue(allMute.isChecked());
        String body = request("/groups/g1/gag/set_all_mute").getBody().readUtf8();
        // The first argument is the failure message, so a failed check prints the whole body.
        assertTrue(body, body.contains("\"mute_status\":1"));
    }

    @Test
    public void aRefusedAllMuteTurnsTheSwitchBackAndSaysSo() {
        // Error code 10001 makes the all-mute call fail.
        server.fail("/groups/g1/gag/set_all_mute", 10001, "error");
        GroupMuteActivity activity = open();
        ListItemSwitchButton allMute = activity.findViewById(R.id.groupAllMute);
        allMute.getSwitchButton().performClick();
        // A refusal with an error code still shows the network-timeout string.
        RceTestServer.await(() -> activity.getString(R.string.rce_group_mute_network_timout).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(allMute.isChecked());
        // After the refusal, the switch is off again and the black list stays visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutBlackList).getVisibility());
    }

    /** Opens the member picker the way a tap on the black list's button at {@code index} does (1 add, 2 remove). */
    private GroupMemberListMuteActivity openPicker(int index) {
        GroupMuteActivity activity = open();
        ((LinearLayout) activity.findViewById(R.id.blackListContainer)).getChildAt(index).performClick();
        // A one-element array, because the lambda can only capture an effectively final local.
        // getNextStartedActivity consumes the intent, so the poll that finds it must keep it.
        Intent[] started = new Intent[1];
        RceTestServer.await(() -> (started[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null);
        // Built from the captured intent as the system would launch it, so the extras the tapped
        // button set are what the picker reads.
        GroupMemberListMuteActivity picker = Robolectric.buildActivity(GroupMemberListMuteActivity.class, started[0]).setup().get();
        // Polls until the picker's list exists and has rows, since its members come from the
        // server.
        RceTestServer.await(() -> {
            RecyclerView list = picker.findViewById(R.id.list_group_member);
            return list != null && list.getAdapter().getItemCount() > 0;
        });
        return picker;
    }

    /**
     * Lays the list out at 1080x1920 so that rows have view holders. This works only while every
     * row fits on that height, because findViewHolderForAdapterPosition returns null for rows not
     * laid out. It returns null when no title matches.
     */
    private static View row(GroupMemberListMuteActivity picker, String name) {
        RecyclerView list = picker.findViewById(R.id.list_group_member);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            if (name.contentEquals(((TextView) item.findViewById(R.id.rce_title)).getText())) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void addingToTheBlackListSendsTheCheckedMemberAndHandsThemBack() throws Exception {
        server.answer("/groups/g1/gag/set_member_mute", "null");
        GroupMemberListMuteActivity picker = openPicker(1);
        // Everyone but me; u2 is already on the list and can't be ticked again.
        assertEquals(2, ((RecyclerView) picker.findViewById(R.id.list_group_member)).getAdapter().getItemCount());
        // u2 is already muted, so ticking that row leaves confirm disabled.
        row(picker, "李四").performClick();
        assertFalse(picker.findViewById(R.id.confirmButton).isEnabled());
        row(picker, "王五").performClick();
        assertTrue(picker.findViewById(R.id.confirmButton).isEnabled());
        picker.findViewById(R.id.confirmButton).performClick();
        // Confirm sends the mute request first; the picker finishes only once the answer arrives.
        RceTestServer.await(picker::isFinishing);
        assertEquals(android.app.Activity.RESULT_OK, Shadows.shadowOf(picker).getResultCode());
        assertEquals(java.util.Collections.singletonList("u3"),
                Shadows.shadowOf(picker).getResultIntent().getStringArrayListExtra("selectedContacts"));
        String body = request("/groups/g1/gag/set_member_mute").getBody().readUtf8();
        // The body must match exactly: only u3, with mute_status 1.
        assertEquals("{\"data\":[{\"member_id\":\"u3\",\"mute_status\":1}]}", body);
    }

    @Test
    public void removingFromTheBlackListListsOnlyItsMembersAndSetsThemBackToNormal() throws Exception {
        // The request is made to fail, so the remove path's error handling is tested while its
        // body is still recorded.
        server.fail("/groups/g1/gag/set_member_mute", 10001, "error");
        GroupMemberListMuteActivity picker = openPicker(2);
        // Index 2 is the remove button, and its picker lists only muted members, here u2 alone.
        assertEquals(1, ((RecyclerView) picker.findViewById(R.id.list_group_member)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.membersSelectAll).getVisibility());
        picker.findViewById(R.id.tv_select_all).performClick();
        // Select-all ticks u2, which brings up the container of ticked tags with its delete
        // action.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.tag_relative_layout_container).getVisibility());
        picker.findViewById(R.id.tag_delete_container).performClick();
        RceTestServer.await(() -> picker.getString(R.string.rce_group_mute_request_failed).equals(ShadowToast.getTextOfLatestToast()));
        // On failure the picker shows a toast and stays open instead of finishing with a result.
        assertFalse(picker.isFinishing());
        String body = request("/groups/g1/gag/set_member_mute").getBody().readUtf8();
        // Removal sets u2 back to mute_status 0.
        assertEquals("{\"data\":[{\"member_id\":\"u2\",\"mute_status\":0}]}", body);
    }

    @Test
    public void theTickedMembersCanBeReviewedAndOneTakenOffAgain() {
        GroupMemberListMuteActivity picker = openPicker(1);
        row(picker, "王五").performClick();
        picker.findViewById(R.id.selectedCountTextView).performClick();
        Intent review = Shadows.shadowOf(picker).getNextStartedActivity();
        assertEquals(cn.rongcloud.group.search.activities.GroupMemberSelectedRemovedActivity.class.getName(), review.getComponent().getClassName());
        // The review screen receives the ticked ids under the same "selectedContacts" key that the
        // picker returns.
        assertEquals(java.util.Collections.singletonList("u3"), review.getStringArrayListExtra("selectedContacts"));

        cn.rongcloud.group.search.activities.GroupMemberSelectedRemovedActivity selected =
                Robolectric.buildActivity(cn.rongcloud.group.search.activities.GroupMemberSelectedRemovedActivity.class, review).setup().get();
        RecyclerView list = selected.findViewById(R.id.list_group_member);
        // Waits for the review list to load its one member before laying it out by hand.
        RceTestServer.await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("王五", ((TextView) list.getChildAt(0).findViewById(R.id.rce_title)).getText().toString());
        list.getChildAt(0).findViewById(R.id.rce_delete).performClick();
        selected.findViewById(R.id.iv_back).performClick();
        assertTrue(selected.isFinishing());
        // Deleting a row and going back returns the removed ids under Const.REMOVE.
        assertEquals(java.util.Collections.singletonList("u3"), Shadows.shadowOf(selected).getResultIntent().getStringArrayListExtra(Const.REMOVE));

        // Back in the picker, the member is no longer ticked.
        Shadows.shadowOf(picker).receiveResult(review, android.app.Activity.RESULT_OK, Shadows.shadowOf(selected).getResultIntent());
        // With u3 removed nothing is ticked, so confirm is disabled again.
        assertFalse(picker.findViewById(R.id.confirmButton).isEnabled());
    }

    @Test
    public void leavingTheReviewBeforeItsMembersArriveKeepsTheTicks() {
        GroupMemberListMuteActivity picker = openPicker(1);
        row(picker, "王五").performClick();
        picker.findViewById(R.id.selectedCountTextView).performClick();
        Intent review = Shadows.shadowOf(picker).getNextStartedActivity();
        // On a device the review gets its own copy of the ticked ids (the intent is parcelled).
        review.putStringArrayListExtra("selectedContacts", new java.util.ArrayList<>(review.getStringArrayListExtra("selectedContacts")));
        // The member lookup fails from here on, so the review screen never gets its members.
        server.fail("/groups/g1/members", 10001, "error");
        // Only requests after this count are checked, so the members call from the earlier open
        // does not satisfy the wait.
        int before = server.requests.size();
        cn.rongcloud.group.search.activities.GroupMemberSelectedRemovedActivity selected =
                Robolectric.buildActivity(cn.rongcloud.group.search.activities.GroupMemberSelectedRemovedActivity.class, review).setup().get();
        RceTestServer.await(() -> server.requests.stream().skip(before).anyMatch(r -> r.getPath().startsWith("/groups/g1/members")));
        // The condition holds at once; it is called again after the failed lookup.
        RceTestServer.await(() -> true);
        selected.findViewById(R.id.iv_back).performClick();
        // With no members loaded nothing was deleted, so REMOVE is empty, not the ticked list.
        assertEquals(java.util.Collections.emptyList(), Shadows.shadowOf(selected).getResultIntent().getStringArrayListExtra(Const.REMOVE));
        Shadows.shadowOf(picker).receiveResult(review, android.app.Activity.RESULT_OK, Shadows.shadowOf(selected).getResultIntent());
        // u3 stays ticked in the picker, so confirm is still enabled.
        assertTrue(picker.findViewById(R.id.confirmButton).isEnabled());
    }
}

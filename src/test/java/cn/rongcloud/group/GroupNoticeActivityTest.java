/*
 * Covers the group notice page and its editor through Robolectric, with RceTestServer stubbing
 * group, member, staff and notice endpoints and recording requests. group() sets who manages g1
 * and whether notices are manager-only. open() then starts the page and waits for the notice load
 * and both group loads, plus half a second for the buttons to settle. Tests tap the action bar's
 * right text and the buttons of the confirmation dialogs it raises. They then check what the page
 * shows, which toast appears and what reached the server. The editor tests start
 * GroupNoticeEditActivity from the intent the page fires, or from one built by hand, and read its
 * result code.
 */
package cn.rongcloud.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.rongcloud.common.Const;
import cn.rongcloud.contact.R;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A group's notice, opened from the group chat's details (GroupChatDetailActivity puts the group id), and the
 * editor it opens to publish one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class GroupNoticeActivityTest {
    /**
     * createTime is in epoch milliseconds, and creatorId u1 is the signed-in user.
     */
    private static final String NOTICE = "{\"content\":\"周五下午开会\",\"creatorId\":\"u1\",\"createTime\":1700000000000}";
    private final RceTestServer server = new RceTestServer();

    @Before
    public void setUp() {
        server.start();
        server.signIn("u1", "张三", "13800000001");
        server.answer("/groups/g1/members", "{\"data\":[{\"id\":\"u1\",\"name\":\"张三\"},{\"id\":\"u2\",\"name\":\"李四\"}]}");
        // u1's staff record supplies the notice author's name that the first test waits for.
        server.answer("/staffs/u1", "{\"id\":\"u1\",\"name\":\"张三\",\"mobile\":\"13800000001\",\"user_type\":0,\"version\":1}");
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * managerOnly goes into both invite_member and publish_group_notice; for example, group("u2",
     * 1) makes someone other than the signed-in u1 the manager of a group whose notices only the
     * manager may post.
     */
    private void group(String managerId, int managerOnly) {
        server.answer("/groups/g1", "{\"id\":\"g1\",\"name\":\"项目组\",\"type\":0,\"member_count\":2,\"max_count\":500,"
                + "\"manager_id\":\"" + managerId + "\",\"group_status\":0,\"invite_member\":" + managerOnly
                + ",\"publish_group_notice\":" + managerOnly + "}");
    }

    private GroupNoticeActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupNoticeActivity.class);
        intent.putExtra(Const.GROUP_ID, "g1");
        GroupNoticeActivity activity = Robolectric.buildActivity(GroupNoticeActivity.class, intent).setup().get();
        // Waiting for the notice request keeps the checks from running before the page has asked
        // for the notice.
        RceTestServer.await(() -> request("/groups/g1/notice") != null);
        // The group is asked for twice (cached copy, then the server's) and the buttons follow each answer:
        // let both land while signed in.
        RceTestServer.await(() -> server.requests.stream().filter(r -> r.getRequestUrl().encodedPath().equals("/groups/g1")).count() >= 2);
        // Waits half a second of wall-clock time after the second group request, so the later
        // answer's button state is in place before tests read it.
        long settle = System.currentTimeMillis() + 500;
        RceTestServer.await(() -> System.currentTimeMillis() > settle);
        return activity;
    }

    private RecordedRequest request(String path) {
        return server.requests.stream().filter(r -> r.getRequestUrl().encodedPath().equals(path)).findFirst().orElse(null);
    }

    private static TextView rightText(android.app.Activity activity) {
        // The action bar's right text serves as the clear, create or publish button, depending on
        // the page and its state.
        return activity.findViewById(R.id.tv_right_text);
    }

    /** Taps the button of the dialog now showing whose text is {@code text}. */
    static void tapDialogButton(String text) {
        // Precondition: a dialog must be showing and hold a view whose text equals text exactly;
        // findText returns null otherwise.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View button = findText(dialog.getWindow().getDecorView(), text);
        button.performClick();
    }

    private static View findText(View view, String text) {
        // contentEquals compares the text against the CharSequence as displayed, so spans don't
        // affect the match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theServersNoticeIsShownAndTheActionBarOffersToClearIt() {
        group("u1", 0);
        server.answer("/groups/g1/notice", NOTICE);
        GroupNoticeActivity activity = open();
        // The container's visibility is awaited because open() only waits for the notice request,
        // not for its answer.
        RceTestServer.await(() -> activity.findViewById(R.id.rce_group_notice_container).getVisibility() == View.VISIBLE);
        assertEquals("周五下午开会", ((TextView) activity.findViewById(R.id.rce_group_notice_content)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.linear_group_notice_empty).getVisibility());
        // With a notice present, the right text offers to clear it.
        assertEquals(activity.getString(R.string.rce_group_notice_clear), rightText(activity).getText().toString());
        // The author name fills in separately from the notice content, so it gets its own wait.
        RceTestServer.await(() -> "张三".contentEquals(((TextView) activity.findViewById(R.id.rce_group_notice_name)).getText()));
    }

    @Test
    public void aNoticeNotFoundShowsTheEmptyStateWithCreate() {
        group("u1", 0);
        // Code 10639 with a not-found message is shown as "no notice" rather than as an error.
        server.fail("/groups/g1/notice", 10639, "group notice not found");
        GroupNoticeActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_group_notice_empty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rce_group_notice_container).getVisibility());
        // With no notice, the right text offers to create one.
        assertEquals(activity.getString(R.string.rce_group_notice_create), rightText(activity).getText().toString());
    }

    @Test
    public void aMemberOfAManagerOnlyGroupGetsNoEditOrClearButtons() {
        // u2 manages the group and notices are manager-only, so the signed-in u1 is a plain
        // member.
        group("u2", 1);
        server.answer("/groups/g1/notice", NOTICE);
        GroupNoticeActivity activity = open();
        // Awaited because the buttons follow each group answer as it lands.
        RceTestServer.await(() -> rightText(activity).getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.findViewById(R.id.btn_group_notice_reedit).getVisibility());
    }

    @Test
    public void clearingAfterConfirmingEmptiesTheNoticeOnTheServer() {
        group("u1", 0);
        server.answer("/groups/g1/notice", NOTICE);
        server.answer("/groups/g1/notice/delete", "null");
        GroupNoticeActivity activity = open();
        RceTestServer.await(() -> activity.findViewById(R.id.rce_group_notice_container).getVisibility() == View.VISIBLE);
        rightText(activity).performClick();
        // Clearing is confirmed through the dialog's OK button before the delete request goes out.
        tapDialogButton(activity.getString(android.R.string.ok));
        RceTestServer.await(() -> activity.findViewById(R.id.linear_group_notice_empty).getVisibility() == View.VISIBLE);
        // The delete is sent as a POST to the notice/delete path.
        assertEquals("POST", request("/groups/g1/notice/delete").getMethod());
        assertEquals(activity.getString(R.string.rce_group_notice_clear_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aClearRefusedAsManagerOnlyKeepsTheNoticeAndSaysWhy() {
        group("u1", 0);
        server.answer("/groups/g1/notice", NOTICE);
        // Code 10626 with a manager-only message refuses the delete.
        server.fail("/groups/g1/notice/delete", 10626, "group operation manager only");
        GroupNoticeActivity activity = open();
        RceTestServer.await(() -> activity.findViewById(R.id.rce_group_notice_container).getVisibility() == View.VISIBLE);
        rightText(activity).performClick();
        tapDialogButton(activity.getString(android.R.string.ok));
        RceTestServer.await(() -> request("/groups/g1/notice/delete") != null);
        // The toast names the manager-only rule, and the notice container stays visible.
        RceTestServer.await(() -> activity.getString(R.string.rce_group_manager_only_operate_notice).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rce_group_notice_container).getVisibility());
    }

    @Test
    public void theEditorPublishesTheTypedNoticeAndHandsBackOk() throws Exception {
        group("u1", 0);
        server.fail("/groups/g1/notice", 10639, "group notice not found");
        server.answer("/groups/g1/notice/publish", "null");
        GroupNoticeActivity notice = open();
        // With no notice, tapping the right text starts the editor instead of clearing anything.
        rightText(notice).performClick();
        Intent started = Shadows.shadowOf(notice).getNextStartedActivity();
        // The started intent's component names the editor, and the same intent is then used to
        // launch it.
        assertEquals(GroupNoticeEditActivity.class.getName(), started.getComponent().getClassName());

        GroupNoticeEditActivity editor = Robolectric.buildActivity(GroupNoticeEditActivity.class, started).setup().get();
        TextView publish = rightText(editor);
        // Publish starts disabled for empty text, stays disabled for whitespace only, and turns on
        // once there is real content.
        assertFalse(publish.isEnabled());
        ((EditText) editor.findViewById(R.id.editText_notice)).setText("   ");
        assertFalse(publish.isEnabled());
        ((EditText) editor.findViewById(R.id.editText_notice)).setText("明天放假");
        assertTrue(publish.isEnabled());
        publish.performClick();
        // Publishing needs a second confirmation, whose button text is the publish string.
        tapDialogButton(editor.getString(R.string.rce_group_notice_publish));
        // The editor finishing shows that the publish call has completed.
        RceTestServer.await(editor::isFinishing);
        // The editor hands back RESULT_OK after a successful publish.
        assertEquals(android.app.Activity.RESULT_OK, Shadows.shadowOf(editor).getResultCode());
        String body = request("/groups/g1/notice/publish").getBody().readUtf8();
        assertTrue(body, body.contains("content") && body.contains("明天放假"));
    }

    @Test
    public void aPublishRefusedAsManagerOnlyClosesTheEditorWithoutOk() {
        // Only the publish path is stubbed, since the editor is started directly rather than from
        // the notice page.
        server.fail("/groups/g1/notice/publish", 10626, "group operation manager only");
        // As the notice page's edit button opens it, with the notice to edit.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupNoticeEditActivity.class);
        intent.putExtra(Const.GROUP_ID, "g1");
        // GROUP_NOTICE carries the existing text, which prefills the editor, as the next assertion
        // checks.
        intent.putExtra(Const.GROUP_NOTICE, "周五下午开会");
        GroupNoticeEditActivity editor = Robolectric.buildActivity(GroupNoticeEditActivity.class, intent).setup().get();
        assertEquals("周五下午开会", ((EditText) editor.findViewById(R.id.editText_notice)).getText().toString());
        ((EditText) editor.findViewById(R.id.editText_notice)).setText("周五下午三点开会");
        rightText(editor).performClick();
        tapDialogButton(editor.getString(R.string.rce_group_notice_publish));
        // The editor closes on this refusal too; the toast and a result other than RESULT_OK mark
        // the failure.
        RceTestServer.await(editor::isFinishing);
        assertEquals(editor.getString(R.string.rce_group_manager_only_operate_notice), ShadowToast.getTextOfLatestToast());
        assertTrue(Shadows.shadowOf(editor).getResultCode() != android.app.Activity.RESULT_OK);
    }
}

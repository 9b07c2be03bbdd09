/*
 * Tests GroupChatDetailActivity under Robolectric against RceTestServer, which serves canned
 * bodies by request path and records the requests it gets. Each test signs in as u1 and opens a
 * group chat built from its own group JSON and the shared three-member list. It presses the chat's
 * option button to reach the detail page, then checks what that group's type and permissions show,
 * or follows a row to the join code, alias or meeting notice screen. The page's intent is taken
 * from the chat, and each later screen's intent is taken from the screen before it.
 */
package cn.rongcloud.rce.kit.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.kit.qrcode.QRCodeGenerateActivity;
import cn.rongcloud.rce.kit.ui.group.UpdateGroupAliasActivity;
import cn.rongcloud.widget.ClearWriteEditText;
import cn.rongcloud.widget.ListItemTextView;
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A group chat's detail page, opened from the chat's option button, and the group's join code it leads to. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class GroupChatDetailActivityTest {
    /**
     * A new server per test, since JUnit makes a fresh instance of this class for every test
     * method.
     */
    private final RceTestServer server = new RceTestServer();

    @Before
    public void setUp() {
        // Serves the default configuration with a share_url added to the qrcode block, so the join
        // code screen has a URL to build its code from. String.replace changes nothing if CONFIG
        // lacks that exact substring, and the configuration would then go out without it.
        server.answer("/configuration/all", RceTestServer.CONFIG.replace("\"qrcode\":{\"login_enable\":false}",
                "\"qrcode\":{\"login_enable\":false,\"share_url\":\"https://rce.example/qr/\"}"));
        server.start();
        // u1 is in MEMBERS but never the manager (u2) of the groups below, so every page is seen
        // as a plain member would see it.
        server.signIn("u1", "张三", "13800000001");
    }

    @After
    public void tearDown() {
        // Leave no chats behind in the in-process IM client for later tests.
        RongIMClient.getInstance().clearConversations(null, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP,
                Conversation.ConversationType.APP_PUBLIC_SERVICE, Conversation.ConversationType.PUBLIC_SERVICE);
        RongIMClient.getInstance().logout();
        server.shutdown();
    }

    /**
     * Three members, matching member_count 3 in every group JSON; it also supplies the user ids
     * the pages look up.
     */
    private static final String MEMBERS = "{\"data\":[{\"id\":\"u1\",\"name\":\"张三\"},{\"id\":\"u2\",\"name\":\"李四\"},{\"id\":\"u3\",\"name\":\"王五\"}]}";

    /** Opens the group's chat as the chat list does, then its detail page through the option button. */
    private GroupChatDetailActivity openDetail(String groupId, String groupJson) {
        // Opens the chat as the chat list would, so the detail page gets the same extras the chat
        // passes on.
        ChatActivity chat = server.openGroupChat(groupId, groupJson, MEMBERS);
        chat.findViewById(R.id.imgbtn_chat_option).performClick();
        // getNextStartedActivity pops the recorded intent, and the detail activity is built from
        // that exact intent.
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals(GroupChatDetailActivity.class.getName(), intent.getComponent().getClassName());
        GroupChatDetailActivity detail = Robolectric.buildActivity(GroupChatDetailActivity.class, intent).setup().get();
        // Waits until the department tag is settled either way: it has text, or it is hidden, as
        // for a custom group.
        RceTestServer.await(() -> ((TextView) detail.findViewById(R.id.departmentType)).getText().length() > 0 || detail.findViewById(R.id.departmentType).getVisibility() == View.GONE); // the group's facts come on the work thread
        return detail;
    }

    @Test
    public void aCustomGroupsDetailLeadsToItsJoinCodeWithNameAndMemberCount() throws Exception {
        // Type 0 with manager u2 is a custom group seen by a plain member, so the page expects no
        // tag and a visible quit button.
        GroupChatDetailActivity detail = openDetail("g1", "{\"id\":\"g1\",\"name\":\"项目组\",\"type\":0,\"member_count\":3,"
                + "\"max_count\":500,\"manager_id\":\"u2\",\"group_status\":0}");
        assertEquals("项目组", ((TextView) detail.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.departmentType).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnQuitGroup).getVisibility());

        detail.findViewById(R.id.groupQrcode).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // The join code screen finds the group through TARGET_ID.
        assertEquals("g1", intent.getStringExtra(Const.TARGET_ID));
        QRCodeGenerateActivity code = Robolectric.buildActivity(QRCodeGenerateActivity.class, intent).setup().get();
        assertEquals("项目组", ((TextView) code.findViewById(R.id.rce_qr_name)).getText().toString());
        // The count label is the member count joined to a resource suffix, e.g. member_count 3
        // gives "3" followed by that suffix.
        assertEquals("3" + code.getString(R.string.rce_person_count), ((TextView) code.findViewById(R.id.rce_qr_number)).getText().toString());
        // Reads the rendered bitmap back into text, so the test checks what the code says, not
        // just that an image is shown.
        String text = decode(((BitmapDrawable) ((ImageView) code.findViewById(R.id.rce_qr_code)).getDrawable()).getBitmap());
        // The decoded text must be a group-join action whose target id is the opened group.
        assertTrue(QRCodeManager.isQRTargetAction(text, QRCodeManager.PREFIX_QRCODE_TYPE_GROUP_JOIN));
        assertEquals("g1", QRCodeManager.getQRScanResultTargetIdString(text));
    }

    @Test
    public void leavingAChatForTheConversationListClosesTheDetailPage() {
        GroupChatDetailActivity detail = openDetail("g1", "{\"id\":\"g1\",\"name\":\"项目组\",\"type\":0,\"member_count\":3,"
                + "\"max_count\":500,\"manager_id\":\"u2\",\"group_status\":0}");
        // What a chat opened above this page posts when the user goes back from it.
        EventBus.getDefault().post(new Event.BackToConversationListEvent());
        // Checked right after post with no wait, so the page must start finishing during the post
        // call itself.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aDepartmentGroupIsTaggedAndCannotBeLeft() {
        // Type 1 is a department group, which gets the department tag and loses the quit button.
        GroupChatDetailActivity detail = openDetail("g2", "{\"id\":\"g2\",\"name\":\"研发部\",\"type\":1,\"member_count\":3,"
                + "\"max_count\":500,\"manager_id\":\"u2\",\"group_status\":0}");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.departmentType).getVisibility());
        assertEquals(detail.getString(R.string.rce_group_tag_department), ((TextView) detail.findViewById(R.id.departmentType)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.btnQuitGroup).getVisibility());
    }

    @Test
    public void whenOnlyTheManagerMayInviteAPlainMemberSeesNoJoinCode() {
        // invite_member 1 with u1 not the manager removes the join code row for this member.
        GroupChatDetailActivity detail = openDetail("g3", "{\"id\":\"g3\",\"name\":\"小组\",\"type\":0,\"member_count\":3,"
                + "\"max_count\":500,\"manager_id\":\"u2\",\"group_status\":0,\"invite_member\":1,\"publish_group_notice\":1}");
        // Hiding the row follows the page's later load of the group, so the test waits for it
        // before asserting.
        RceTestServer.await(() -> detail.findViewById(R.id.groupQrcode).getVisibility() == View.GONE);
        assertEquals(View.GONE, detail.findViewById(R.id.groupQrcode).getVisibility());
    }

    @Test
    public void aNicknameSavedOnTheAliasScreenShowsOnTheDetailPage() {
        // Empty success body for the alias update, so saving on the alias screen can complete.
        server.answer("/groups/g4/members/u1/alias", "{}");
        GroupChatDetailActivity detail = openDetail("g4", "{\"id\":\"g4\",\"name\":\"项目组\",\"type\":0,\"member_count\":3,"
                + "\"max_count\":500,\"manager_id\":\"u2\",\"group_status\":0}");
        detail.findViewById(R.id.myGroupAlias).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // No alias has been set, so the page passes an empty one to the editor.
        assertEquals("", intent.getStringExtra(Const.GROUP_ALIAS));
        UpdateGroupAliasActivity alias = Robolectric.buildActivity(UpdateGroupAliasActivity.class, intent).setup().get();
        ((ClearWriteEditText) alias.findViewById(R.id.updateGroupAlias)).setText("小张");
        alias.findViewById(R.id.tv_custom_nav_option).performClick();
        // The alias screen finishes only after its save completes, so the request list below
        // already holds the PUT.
        RceTestServer.await(alias::isFinishing);
        assertTrue(server.requests.stream().anyMatch(r -> r.getMethod().equals("PUT") && r.getPath().equals("/groups/g4/members/u1/alias")));

        // Hands the alias screen's result to the detail page as its activity result. The two were
        // built separately, so Robolectric would not deliver it on its own.
        shadowOf(detail).receiveResult(intent, Activity.RESULT_OK, shadowOf(alias).getResultIntent());
        assertEquals("小张", ((ListItemTextView) detail.findViewById(R.id.myGroupAlias)).getDetail());
    }

    @Test
    public void aMeetingGroupsNoticeRowListsTheMeetingNotices() {
        // One notice written by u2, the manager, returned for the meeting group's notice list.
        server.answer("/groups/g6/notice/list", "[{\"content\":\"明早九点会场签到\",\"creatorId\":\"u2\",\"createTime\":1700000000000}]");
        // Type 5 is a meeting group, which gets its own tag, a meeting management row and a
        // separate notice screen.
        GroupChatDetailActivity detail = openDetail("g6", "{\"id\":\"g6\",\"name\":\"年会\",\"type\":5,\"member_count\":3,"
                + "\"max_count\":500,\"manager_id\":\"u2\",\"group_status\":0}");
        assertEquals(detail.getString(R.string.rce_group_tag_gkhw), ((TextView) detail.findViewById(R.id.departmentType)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layoutGKMeetingManagement).getVisibility()); // it opens the meeting
        // The row's label is its first child view.
        assertEquals("会议管理", ((TextView) ((ViewGroup) detail.findViewById(R.id.gkMeetingManagement)).getChildAt(0)).getText().toString());
        detail.findViewById(R.id.itv_group_announcement).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // For a meeting group, the announcement row opens the meeting notice screen instead of the
        // ordinary notice page.
        assertEquals(GkMeetingGroupNotificationActivity.class.getName(), intent.getComponent().getClassName());

        GkMeetingGroupNotificationActivity notices = Robolectric.buildActivity(GkMeetingGroupNotificationActivity.class, intent).setup().get();
        RecyclerView list = notices.findViewById(R.id.recycleView);
        // The notices load after the screen is set up, so the test waits until the adapter has
        // items.
        RceTestServer.await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, notices.findViewById(R.id.linear_group_notice_empty).getVisibility());
        // Only the group's manager may write notices.
        assertEquals(View.GONE, notices.findViewById(R.id.tv_right_text).getVisibility());
    }

    /**
     * Copies the pixels as ARGB ints with a row stride of w, binarizes them and runs QRCodeReader.
     * zxing throws if no QR code can be found or read.
     */
    private static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }
}

/*
 * Tests ReadReceiptDetailActivity's read and unread counts for a group message sent by u1. Each
 * test builds the message with a ReadReceiptInfo whose respondent map holds reader ids and times,
 * and passes it as Const.MESSAGE. It then waits for the read title to show the expected count.
 * Setup signs in u1 and loads group g1 with three members and u1 as manager, and the unread count
 * is worked out from that member list.
 */
package cn.rongcloud.rce.kit.ui.chat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.ReadReceiptInfo;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Who has read a group message: the read-receipt state of a sent group message opens it (ProviderConfig's
 * onReadReceiptStateClick passes the message as Const.MESSAGE).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class ReadReceiptDetailActivityTest {
    private final RceTestServer server = new RceTestServer();

    @Before
    public void setUp() {
        server.start();
        server.signIn("u1", "张三", "13800000001");
        // Supplies the member list from which unread readers are counted.
        server.loadGroup("g1", "{\"id\":\"g1\",\"name\":\"项目组\",\"type\":0,\"member_count\":3,\"max_count\":500,\"manager_id\":\"u1\",\"group_status\":0}",
                "{\"data\":[{\"id\":\"u1\",\"name\":\"张三\"},{\"id\":\"u2\",\"name\":\"李四\"},{\"id\":\"u3\",\"name\":\"王五\"}]}");
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void readersAreCountedFromTheReceiptAndTheOtherMembersAsUnread() {
        // u1 is both the signed-in user and the sender, so the page leaves u1 out of both counts.
        Message sent = Message.obtain("g1", Conversation.ConversationType.GROUP, TextMessage.obtain("明天开会"));
        sent.setSenderUserId("u1");
        ReadReceiptInfo receipt = new ReadReceiptInfo();
        receipt.setIsReadReceiptMessage(true);
        HashMap<String, Long> readers = new HashMap<>();
        readers.put("u2", 1700000000000L);
        // Someone who has left the group since still counts as a reader.
        readers.put("u9", 1700000001000L);
        // Readers are u2 and u9, so the read count is 2 even though u9 is not in the member list.
        receipt.setRespondUserIdList(readers);
        sent.setReadReceiptInfo(receipt);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadReceiptDetailActivity.class);
        intent.putExtra(Const.MESSAGE, sent);
        ReadReceiptDetailActivity detail = Robolectric.buildActivity(ReadReceiptDetailActivity.class, intent).setup().get();
        TextView read = detail.findViewById(R.id.tv_title_read);
        TextView unread = detail.findViewById(R.id.tv_title_unread);
        // The expected title is the resource format filled with the count, here 2.
        String twoRead = String.format(detail.getString(R.string.rce_read_receipt_read_number), 2);
        // The counts are filled in after setup, so the test polls until the read title matches.
        RceTestServer.await(() -> twoRead.equals(read.getText().toString()));
        // The sender is neither: only 王五 has not read it.
        assertEquals(String.format(detail.getString(R.string.rce_read_receipt_unread_number), 1), unread.getText().toString());
    }

    @Test
    public void aReaderOutsideTheGroupKnownWithoutAPortraitIsCounted() {
        // A former member whose cached user info has a name but no portrait.
        RongUserInfoManager.getInstance().refreshUserInfoCache(new UserInfo("u8", "赵六", null));
        Message sent = Message.obtain("g1", Conversation.ConversationType.GROUP, TextMessage.obtain("明天开会"));
        sent.setSenderUserId("u1");
        ReadReceiptInfo receipt = new ReadReceiptInfo();
        receipt.setIsReadReceiptMessage(true);
        HashMap<String, Long> readers = new HashMap<>();
        // The only reader is u8, giving a read count of 1.
        readers.put("u8", 1700000001000L);
        receipt.setRespondUserIdList(readers);
        sent.setReadReceiptInfo(receipt);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadReceiptDetailActivity.class);
        intent.putExtra(Const.MESSAGE, sent);
        ReadReceiptDetailActivity detail = Robolectric.buildActivity(ReadReceiptDetailActivity.class, intent).setup().get();
        TextView read = detail.findViewById(R.id.tv_title_read);
        String oneRead = String.format(detail.getString(R.string.rce_read_receipt_read_number), 1);
        RceTestServer.await(() -> oneRead.equals(read.getText().toString()));
    }
}

/*
 * Decodes group notification messages from the JSON bytes they are constructed from, each built by
 * json around a shared operator and target group. The tests check three cases: absent target users
 * give empty lists, a group notice survives an encode and decode round trip, and an explicit null
 * lastReceiver decodes as null.
 */
package cn.rongcloud.rce.lib.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The group notifications the chat receives from the app server, as the IM client decodes them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupNotifyMessagesTest {

    private static final String GROUP = "\"operatorUser\":{\"id\":\"u2\",\"name\":\"李四\"},"
            + "\"targetGroup\":{\"id\":\"g1\",\"name\":\"项目组\"}";

    /**
     * Wraps body and the shared fields into one UTF-8 object; body must be comma-separated members
     * without braces, so "action":4 becomes {GROUP,"action":4}.
     */
    private static byte[] json(String body) {
        return ("{" + GROUP + "," + body + "}").getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void aRenameNoticeWithoutTargetUsersHasNoTargets() {
        GroupNotifyMessage message = new GroupNotifyMessage(json("\"action\":4,\"data\":\"新项目组\""));
        assertEquals(GroupNotifyMessage.GroupActionType.ACTION_RENAME, message.getActionType());
        // With no targetUsers key at all, the lists are empty, not null.
        assertTrue(message.getTargetUserIds().isEmpty());
        assertTrue(message.getTargetUserNames().isEmpty());
    }

    @Test
    public void aPublishedGroupNoticeStillReadsAsPublishedOnceEncodedAgain() {
        GroupNoticeMessage received = new GroupNoticeMessage(json("\"action\":1,\"content\":\"明天九点开会\""));
        // Decoding the received message's own encode() output must give back the same action and
        // content.
        GroupNoticeMessage stored = new GroupNoticeMessage(received.encode());
        assertEquals(GroupNoticeMessage.GroupNoticeActionType.ACTION_PUBLISH, stored.getActionType());
        assertEquals("明天九点开会", stored.getContent());
    }

    @Test
    public void aJoinRequestNoticeWhoseLastReceiverIsNullDecodesWithoutOne() {
        GroupJoinVerifyNotifyMessage message = new GroupJoinVerifyNotifyMessage(
                json("\"action\":1,\"targetUsers\":[{\"id\":\"u3\",\"name\":\"王五\"}],\"lastReceiver\":null"));
        assertNull(message.getLastReceiverInfo());
        assertEquals("u3", message.getTargetUserIds().get(0));
    }
}

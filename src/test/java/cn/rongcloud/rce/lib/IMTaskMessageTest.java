package cn.rongcloud.rce.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.rongcloud.rce.lib.config.EABConfig;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** The app's IM task: messages go out through IMTask.IMKitApi and its send interceptor, and come in through its receive routers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IMTaskMessageTest {
    private final List<Message> routed = new ArrayList<>();
    private final List<Message> sent = new ArrayList<>();
    /**
     * The router lists every message handed to it. Counting them shows whether each incoming
     * message arrives once.
     */
    private final IMTask.ReceiveMessageRouter router = (message, left, hasPackage, offline) -> {
        routed.add(message);
        return false;
    };

    private static boolean taskStarted; // lives as long as the IMTask singleton (the test sandbox)

    @Before
    public void setUp() {
        if (!taskStarted) {
            // The task is a singleton: set it up once, as the app does at start (a kit screen opened by another test
            // may have set IMTask.IMKitApi without starting the task).
            taskStarted = true;
            // Another test's sign-in may have started the task already: its listener stays on the in-process IM
            // client (a sandbox singleton) and would hand each message to the task once more.
            dropImTaskListeners();
            TaskManager.init(RuntimeEnvironment.getApplication(), new EABConfig.Builder().setAppServer("http://127.0.0.1:9/").build());
            // The dispatcher is set up with the task once, together with TaskManager.
            TaskManager.getInstance().getDispatcher().init(IMTask.getInstance());
        }
        // Each test adds the router and tearDown removes it, so routers do not pile up across
        // tests.
        IMTask.getInstance().addReceiveMessageRouter(router);
        RongIMClient.connect("me", null);
        idle();
    }

    @After
    public void tearDown() {
        IMTask.getInstance().removeReceiveMessageRouter(router);
        // Logging out after each test keeps one test's connection and conversations out of the
        // next.
        RongIMClient.getInstance().logout();
    }

    @Test
    public void sentMessageIsListedAndTheReplyReachesTheReceiveRouters() {
        Message out = Message.obtain("g1", Conversation.ConversationType.GROUP, TextMessage.obtain("大家好"));
        IMTask.IMKitApi.sendMessage(out, null, null, callback());
        idle();

        // Exactly one success callback arrives for the one message.
        assertEquals(1, sent.size());
        assertEquals(Message.SentStatus.SENT, sent.get(0).getSentStatus());
        // The interceptor gives every message that passes it a push config keyed by its target.
        assertNotNull(sent.get(0).getMessagePushConfig());
        Conversation listed = conversation(Conversation.ConversationType.GROUP, "g1");
        assertEquals("大家好", ((TextMessage) listed.getLatestMessage()).getContent());

        Message reply = Message.obtain("g1", Conversation.ConversationType.GROUP, TextMessage.obtain("收到"));
        reply.setSenderUserId("u2");
        RongIMClient.getInstance().deliverIncomingMessage(reply);
        idle();

        // One routed message, not two. A listener left by an earlier start of the task would hand
        // it over a second time.
        assertEquals(1, routed.size());
        assertEquals("收到", ((TextMessage) routed.get(0).getContent()).getContent());
        listed = conversation(Conversation.ConversationType.GROUP, "g1");
        assertEquals("u2", listed.getSenderUserId());
        // Only the reply is unread; the message sent from here does not count.
        assertEquals(1, listed.getUnreadMessageCount());
    }

    @Test
    public void sendRouterReturningNullBlocksTheMessage() {
        IMTask.SendMessageRouter blocker = new IMTask.SendMessageRouter() {
            @Override
            public Message onSend(Message message) { return null; }

            @Override
            public boolean onSent(Message message) { return false; }
        };
        IMTask.getInstance().addSendMessageRouter(blocker);
        try {
            IMTask.IMKitApi.sendMessage(Message.obtain("g2", Conversation.ConversationType.GROUP, TextMessage.obtain("x")), null, null, callback());
            idle();
        } finally {
            // The blocker is removed even when sending throws, so later tests are not blocked.
            IMTask.getInstance().removeSendMessageRouter(blocker);
        }
        // No success callback arrived. An error callback would have thrown inside idle() and
        // failed the test.
        assertTrue(sent.isEmpty());
        assertNull(conversation(Conversation.ConversationType.GROUP, "g2"));
    }

    private IRongCallback.ISendMessageCallback callback() {
        return new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {}

            @Override
            public void onSuccess(Message message) { sent.add(message); }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                // Any send error fails the test right away, instead of leaving sent empty.
                throw new AssertionError("send failed: " + errorCode);
            }
        };
    }

    /**
     * This returns null when no conversation of that type has the target.
     */
    private static Conversation conversation(Conversation.ConversationType type, String targetId) {
        for (Conversation c : RongIMClient.getInstance().getConversationList(type)) {
            if (targetId.equals(c.getTargetId())) return c;
        }
        return null;
    }

    /** Drops the message listeners that earlier starts of the task left on the kit's IM centre. */
    private static void dropImTaskListeners() {
        try {
            // The field is looked up by its private name. If it is renamed, this throws
            // IllegalStateException.
            java.lang.reflect.Field f = io.rong.imkit.IMCenter.class.getDeclaredField("receiveListeners");
            f.setAccessible(true);
            ((List<?>) f.get(io.rong.imkit.IMCenter.getInstance())).removeIf(l -> l.getClass().getName().startsWith(IMTask.class.getName() + "$"));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void idle() {
        // This runs the tasks already queued on the main looper, where the send and receive
        // callbacks are posted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

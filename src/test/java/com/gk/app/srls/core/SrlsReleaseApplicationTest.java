/*
 * Starts the lawyer sub-app on Robolectric's application and pushes messages through
 * RongIMClient.deliverIncomingMessage to check how it routes them. Command messages carry an
 * SrlsSystemMessage as JSON, and their code picks the outcome: 1002 becomes a broadcast, while
 * 1000 starts the answer screen with the caller's name. An SrfwMessage arriving while no screen is
 * open becomes a notification. startSubApp must run first in each test so that the sub-app is
 * created on that test's application before any message arrives.
 */
package com.gk.app.srls.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.gk.app.srls.R;
import com.gk.app.srls.bean.SrlsSystemMessage;
import com.gk.app.srls.constant.Constants;
import com.gk.app.srls.mvp.base.SrlsRcMessageCode;
import com.gk.app.srls.ui.activity.SrlsAnswerMeetingActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import cn.rongcloud.rce.lib.message.SrfwMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.CommandMessage;

/**
 * The lawyer sub-app listens for the call commands of the private-lawyer consultation: "online" (1002) is passed on
 * as a broadcast to the waiting caller, an incoming call (1000) rings on the answer screen, which hangs up on a tap.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SrlsReleaseApplicationTest {

    /**
     * Builds a private command under the video-call name, from "lawyer-1", with channel type 1;
     * only the code and the lawyer name vary between calls.
     */
    private static void receive(int code, String lawyerName) {
        SrlsSystemMessage command = new SrlsSystemMessage();
        command.setSrls_messageTypeCode(code);
        command.setSrls_ChannelType(1);
        command.setSrls_lawyerName(lawyerName);
        Message message = Message.obtain("lawyer-1", Conversation.ConversationType.PRIVATE,
                CommandMessage.obtain(SrlsRcMessageCode.INSTANCE.getVIDEO_CALL_NAME(), new Gson().toJson(command)));
        RongIMClient.getInstance().deliverIncomingMessage(message);
    }

    /** Starts the lawyer sub-app on this test's Application. */
    private static Application startSubApp() throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        // the chat manager is one a process: drop the one an earlier test's Application made (it holds that context)
        java.lang.reflect.Field instance = com.gk.app.srls.mvp.base.SrlsRongManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        SrlsReleaseApplication subApp = new SrlsReleaseApplication();
        // The application must be set before onCreate, which does its setup on it.
        subApp.setApplication(app);
        subApp.onCreate();
        return app;
    }

    @Test
    public void callCommandsReachTheWaitingCallerAndTheAnswerScreen() throws ReflectiveOperationException {
        Application app = startSubApp();

        receive(1002, "王律师");
        // Only the last broadcast is checked, so earlier broadcasts sent during startup do not
        // matter.
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        assertEquals(Constants.INSTANCE.getSRLS_CONSULT_USERS_ONLINE_SUCCESS_ACTION(),
                broadcasts.get(broadcasts.size() - 1).getAction());

        receive(1000, "王律师");
        // The answer screen is started on the application, so its intent is read from the
        // application's shadow.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SrlsAnswerMeetingActivity.class.getName(), started.getComponent().getClassName());
        SrlsAnswerMeetingActivity screen = Robolectric.buildActivity(SrlsAnswerMeetingActivity.class, started).setup().get();
        assertEquals("王律师", ((TextView) screen.findViewById(R.id.tv_caller_name)).getText().toString());
        // Hanging up from the ringing screen finishes it.
        screen.findViewById(R.id.iv_hang_up).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aNewOrderWhileNoScreenIsOpenIsPostedAsANotification() throws ReflectiveOperationException {
        Application app = startSubApp();

        RongIMClient.getInstance().deliverIncomingMessage(Message.obtain("system", Conversation.ConversationType.PRIVATE,
                SrfwMessage.obtain("有用户发布新的咨询订单了")));
        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notice is looked up by its id, 100002, so a notification posted under another id
        // would fail this test.
        assertNotNull(shadowOf(notices).getNotification(100002));
    }
}

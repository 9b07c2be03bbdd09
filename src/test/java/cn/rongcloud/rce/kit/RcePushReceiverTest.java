/*
 * Simulates tapping a push notification: it broadcasts the push library's clicked action with a
 * message of a given object name, then captures the activity the app's receiver starts. Each test
 * signs u1 in first and checks the started activity's intent. A pin push should produce a deep
 * link into the chat list. A multi-client push should produce an explicit main-screen component
 * when the settings answer says the other client is not locked.
 */
package cn.rongcloud.rce.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicReference;

import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;

import com.dorvarex.lib.config.platform.utils.RouterTestSupport;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Push notifications the kit's receiver handles when they are tapped (the manifest's push receiver). */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class RcePushReceiverTest {
    private final RceTestServer server = new RceTestServer();
    private Application app;

    @Before
    public void setUp() {
        server.start();
        server.signIn("u1", "张三", "13800000001");
        // The running Application, whose shadow records started activities.
        app = RouterTestSupport.currentApplication();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    private Intent clicked(String objectName) {
        PushNotificationMessage push = new PushNotificationMessage();
        push.setObjectName(objectName);
        // setPackage keeps the broadcast inside this app, so only its own receiver gets the click.
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_CLICKED).setPackage(app.getPackageName()).putExtra("message", push));
        AtomicReference<Intent> started = new AtomicReference<>();
        // getNextStartedActivity removes the intent it returns, so updateAndGet keeps the first
        // one found instead of polling again and losing it.
        RceTestServer.await(() -> started.updateAndGet(i -> i != null ? i : shadowOf(app).getNextStartedActivity()) != null);
        return started.get();
    }

    @Test
    public void aTappedPinPushOpensTheChatListAsAPush() {
        Intent intent = clicked("RCE:Pin");
        // The pin push opens through a rong-scheme URI with path /conversationlist, which resolves
        // to the main screen activity.
        assertEquals("rong", intent.getData().getScheme());
        assertEquals("/conversationlist", intent.getData().getPath());
        assertEquals("com.dorvarex.lib.config.gkfwtc.ui.activity.MainGkRecActivity",
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        assertEquals("true", intent.getData().getQueryParameter("isFromPush"));
        // isFromPush=true in the query and tab index 0 mark the chat list as opened from a push;
        // NEW_TASK is needed because the start comes from a receiver, not an activity.
        assertEquals(0, intent.getIntExtra("initialTabIndex", -1));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void aTappedPushOfTheOtherClientThatIsNotLockedOpensTheMainScreen() {
        // pc_lock_screen set to false in the multiclient settings is the not-locked case.
        server.answer("/usetting/multiclient/", "{\"scope\":\"multiclient\",\"data\":[{\"name\":\"pc_lock_screen\",\"value\":\"false\"}]}");
        Intent intent = clicked("RCE:MultiClient");
        // Here the intent names its component directly instead of going through a URI.
        assertEquals("com.dorvarex.lib.config.gkfwtc.ui.activity.MainGkRecActivity", intent.getComponent().getClassName());
    }
}

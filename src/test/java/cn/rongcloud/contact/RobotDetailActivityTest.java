/*
 * Opens RobotDetailActivity for a robot that the server configuration names as the file transfer
 * robot. It checks the page's title and description, and that sending opens a chat with that
 * robot. The server answers are registered before start, and then a user is signed in.
 */
package cn.rongcloud.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.rongcloud.common.Const;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The file transfer robot's page, opened from the contacts (ContactFragment puts the robot's id), with the robot configured. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class RobotDetailActivityTest {
    private final RceTestServer server = new RceTestServer();

    @Before
    public void setUp() {
        // Inserts a file feature that names robot1 as robot_id at the start of the features object
        // of the stock configuration.
        server.answer("/configuration/all", RceTestServer.CONFIG.replace("\"features\":{", "\"features\":{\"file\":{\"robot_id\":\"robot1\"},"));
        // The robot's profile, as the user endpoint returns it for robot1.
        server.answer("/user/robot1", "{\"id\":\"robot1\",\"name\":\"文件传输助手\",\"user_type\":2}");
        server.start();
        server.signIn("u1", "张三", "13800000001");
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void theFileTransferRobotIsNamedAndDescribedAndSendOpensItsChat() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RobotDetailActivity.class);
        intent.putExtra(Const.USER_ID, "robot1");
        RobotDetailActivity activity = Robolectric.buildActivity(RobotDetailActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_name);
        // Waits until the name view shows the rce_file_transfer string, since setup alone does not
        // guarantee it is there yet.
        RceTestServer.await(() -> activity.getString(R.string.rce_file_transfer).contentEquals(name.getText()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_detail).getVisibility());

        // Sending both finishes this page and starts the chat.
        activity.findViewById(R.id.btn_send).performClick();
        assertTrue(activity.isFinishing());
        // The started intent may be recorded on the activity or, when launched through the
        // application context, on the application's shadow, so both are checked.
        Intent chat = Shadows.shadowOf(activity).getNextStartedActivity();
        if (chat == null) {
            chat = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // The intent's URI form is only checked to contain the robot id, not to name a particular
        // screen.
        assertTrue(chat.toUri(0), chat.toUri(0).contains("robot1"));
    }
}

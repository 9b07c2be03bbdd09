package cn.rongcloud.rce.kit.ui.preview;

import android.content.Intent;
import android.net.Uri;

import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The full-size viewer of a chat's pictures. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class ConversationPicturesPagerActivityTest {
    private final RceTestServer server = new RceTestServer();

    @Before
    public void setUp() {
        server.start();
        server.signIn("u1", "张三", "13800000001");
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void theViewerClosedBeforeTheChatsHistoryAnswersStaysClosedQuietly() {
        Message opened = Message.obtain("u9", Conversation.ConversationType.PRIVATE,
                ImageMessage.obtain(Uri.parse("file:///sdcard/t.jpg"), Uri.parse("file:///sdcard/p.jpg")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationPicturesPagerActivity.class)
                .putExtra(Const.MESSAGE, opened);
        ActivityController<ConversationPicturesPagerActivity> viewer =
                Robolectric.buildActivity(ConversationPicturesPagerActivity.class, intent).create();
        viewer.destroy();
        // The pictures before and after the opened one arrive now.
        ShadowLooper.idleMainLooper();
    }
}

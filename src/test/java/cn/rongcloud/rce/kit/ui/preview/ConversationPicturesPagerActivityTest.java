/*
 * Robolectric tests of ConversationPicturesPagerActivity opened with an image message under
 * Const.MESSAGE, with an RceTestServer started and user u1 signed in around each test. The first
 * test creates the viewer and destroys it at once, then drains the main looper so any work queued
 * at creation runs after destruction; the test fails only if something throws. The second test
 * writes a real 40x40 PNG so the picture can be decoded, and long-presses the photo view tagged
 * 5000. It then waits for a dialog to be showing, and after that for no live thread to have a
 * frame in any nested class of the activity.
 */
package cn.rongcloud.rce.kit.ui.preview;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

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
import org.robolectric.shadows.ShadowDialog;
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
        // A message from u9 in a private chat, carrying a thumbnail URI and a full-image URI.
        Message opened = Message.obtain("u9", Conversation.ConversationType.PRIVATE,
                ImageMessage.obtain(Uri.parse("file:///sdcard/t.jpg"), Uri.parse("file:///sdcard/p.jpg")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationPicturesPagerActivity.class)
                .putExtra(Const.MESSAGE, opened);
        ActivityController<ConversationPicturesPagerActivity> viewer =
                Robolectric.buildActivity(ConversationPicturesPagerActivity.class, intent).create();
        // The viewer is destroyed straight after create, before start or resume, so anything it
        // queued during onCreate completes on a destroyed activity.
        viewer.destroy();
        // The pictures before and after the opened one arrive now.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aLongPressOnAPictureWithoutACodeOffersItsMenuAndLeavesNoThreadBehind() throws Exception {
        java.io.File thumb = java.io.File.createTempFile("thumb", ".png");
        thumb.deleteOnExit();
        // The PNG is written with java.awt and ImageIO on the plain JVM, filled white across all
        // 40x40 pixels.
        java.awt.image.BufferedImage white = new java.awt.image.BufferedImage(40, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
        white.getGraphics().fillRect(0, 0, 40, 40);
        javax.imageio.ImageIO.write(white, "png", thumb);
        Message opened = Message.obtain("u9", Conversation.ConversationType.PRIVATE,
                ImageMessage.obtain(Uri.fromFile(thumb), Uri.fromFile(thumb)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationPicturesPagerActivity.class)
                .putExtra(Const.MESSAGE, opened);
        ConversationPicturesPagerActivity viewer = Robolectric.buildActivity(ConversationPicturesPagerActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // Searches the whole decor view for the photo view whose tag is position 5000, the page
        // the test expects to be shown.
        View picture = photoViewOf(viewer.getWindow().getDecorView(), 5000);
        picture.performLongClick();
        RceTestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Matches any frame whose class name starts with the activity's name plus "$", which
        // covers inner and anonymous classes. await keeps polling until no live thread has such a
        // frame.
        RceTestServer.await(() -> Thread.getAllStackTraces().entrySet().stream().noneMatch(e -> e.getKey().isAlive()
                && java.util.Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().startsWith(ConversationPicturesPagerActivity.class.getName() + "$"))));
    }

    /**
     * Depth-first search that returns the first view with id rc_photoView whose tag equals the
     * boxed position, or null. A null tag fails the equals check and does not throw.
     */
    private static View photoViewOf(View view, int position) {
        if (view.getId() == cn.rongcloud.rce.kit.R.id.rc_photoView && Integer.valueOf(position).equals(view.getTag())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = photoViewOf(((ViewGroup) view).getChildAt(i), position);
                if (found != null) return found;
            }
        }
        return null;
    }
}

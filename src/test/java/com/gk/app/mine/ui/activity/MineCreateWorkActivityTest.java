/*
 * Tests the work-publishing screen under Robolectric, opened through the same route that the
 * personal page's publish button uses. open() fires the route, checks that the started intent
 * names MineCreateWorkActivity and builds the activity from it. Tests then type into tv_ms and tap
 * tv_fb to publish or tv_qx to leave, and read the saveWorks body the server received. Answers
 * must be put before open() when the screen asks for them on creation.
 */
package com.gk.app.mine.ui.activity;

import static testing.StandInServer.await;

import static com.gk.app.mine.ui.activity.MineWalletScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;
import com.gk.app.mine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Publishing a work, opened as the personal page's publish button opens it: the text counter and leaving an empty work. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class MineCreateWorkActivityTest {

    /**
     * A new server for each test instance, so answers never carry over between tests.
     */
    @org.junit.Rule
    public testing.StandInServer server = new testing.StandInServer();

    private static MineCreateWorkActivity open() throws InterruptedException {
        // Robolectric gives each test a new application, so the utility library is bound to that
        // application before the route runs.
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        SkipRouterUtil.INSTANCE.skip("/mine/sczp", new Bundle(), null, null);
        Intent intent = RouterTestSupport.awaitStarted(RouterTestSupport.currentApplication());
        // Fails early if the route resolved to another screen.
        assertEquals(MineCreateWorkActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MineCreateWorkActivity.class, intent).setup().get();
    }

    @Test
    public void aTextWorkIsPublishedAndThePageCloses() throws Exception {
        server.put("gkzp-api.backend.example", "/works/saveWorks", "{\"code\":200,\"data\":\"w1\"}");
        MineCreateWorkActivity screen = open();
        ((TextView) screen.findViewById(R.id.tv_ms)).setText("今天天气好");
        screen.findViewById(R.id.tv_fb).performClick();
        // The page closes only after the publish succeeds, so the wait polls until it is
        // finishing.
        await(screen::isFinishing);
        String body = server.last("/works/saveWorks").body;
        assertTrue(body, body.contains("\"content\":\"今天天气好\""));
    }

    @Test
    public void aTopicEndsAtTheLineBreak() throws Exception {
        server.put("gkzp-api.backend.example", "/works/saveWorks", "{\"code\":200,\"data\":\"w1\"}");
        MineCreateWorkActivity screen = open();
        ((TextView) screen.findViewById(R.id.tv_ms)).setText("#春天\n今天天气好");
        screen.findViewById(R.id.tv_fb).performClick();
        await(screen::isFinishing);
        String body = server.last("/works/saveWorks").body;
        assertTrue(body, body.contains("\"topicName\":\"春天\""));
    }

    @Test
    public void theNinthImageTakesTheAddTilesPlace() throws Exception {
        MineCreateWorkActivity screen = open();
        for (int i = 1; i <= 9; i++) {
            // Each call adds one image with a local path and an uploaded address, the way a
            // finished upload reports it.
            screen.imgSuccess("/sdcard/p" + i + ".jpg", "https://img.example/p" + i + ".jpg");
        }
        androidx.recyclerview.widget.RecyclerView photos = screen.findViewById(R.id.rv_photo);
        // Nine images give nine items: at nine, the add tile is no longer counted.
        assertEquals(9, photos.getAdapter().getItemCount());
    }

    @Test
    public void offersTheServersTopics() throws Exception {
        server.put("gkzp-api.backend.example", "/topic/queryBeforeTopic", "{\"code\":200,\"data\":[{\"id\":\"t1\",\"topicName\":\"春天\"},"
                + "{\"id\":\"t2\",\"topicName\":\"读书\"}]}");
        MineCreateWorkActivity screen = open();
        androidx.recyclerview.widget.RecyclerView topics = screen.findViewById(R.id.rv_ht);
        await(() -> topics.getAdapter().getItemCount() >= 2);
        assertTrue(topics.getAdapter().getItemCount() + " rows", MineServerJobsTest.rowsShow(topics, topics.getAdapter().getItemCount(), "#春天")); // a row across: the first shows
    }

    @Test
    public void countsTheTextAndLeavesWhenNothingIsWritten() throws InterruptedException {
        MineCreateWorkActivity screen = open();

        ((TextView) screen.findViewById(R.id.tv_ms)).setText("今天天气好");
        // The counter shows the text length over a 5000 limit. 今天天气好 is five characters, so it
        // reads "5/5000".
        assertEquals("5/5000", text(screen, R.id.tv_limit));
        ((TextView) screen.findViewById(R.id.tv_ms)).setText("  ");
        // Whitespace-only text counts as nothing written, so cancel is expected to close the page
        // at once.
        screen.findViewById(R.id.tv_qx).performClick();
        assertTrue(screen.isFinishing());
    }
}

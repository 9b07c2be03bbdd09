/*
 * Tests replying to a post through the small reply panel and the full editor it expands into. The
 * reply route is started from a bare host for a result. Sending is checked through toasts, and
 * through the body the StandInServer rule records for the comment endpoint. toasted matches a
 * message either inside a custom toast's views or as the latest toast's plain text. An empty reply
 * is refused in both editors. A filled reply is posted with its post and parent uids, and then the
 * panel closes. A route without a post uid is refused with a data error.
 */
package com.gk.app.gkty.ui.activity;

import static com.gk.app.testing.AppScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.gk.app.gkty.R;
import com.gk.app.gkty.testing.ServerWait;
import com.gk.app.gkty.ui.utils.GktyRouteUtilsKt;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import testing.StandInServer;

/** Replying to a post: the small reply panel and the full editor it expands into. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class) // the app's base chain: MMKV and the router
public class GktyQuestReplyScreensTest {

    /**
     * Serves the comment endpoint; the reply panel's request goes to it.
     */
    @Rule
    public StandInServer server = new StandInServer();

    private Activity host;

    @Before
    public void setUp() {
        // Makes sure the router has its application before any route is taken.
        RouterTestSupport.currentApplication();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Shown toasts build up over the test, so any earlier toast with the same text also counts.
     * The last line covers toasts that carry plain text and no custom view.
     */
    private static boolean toasted(String expected) {
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (contains(toast.getView(), expected)) return true;
        }
        return expected.equals(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Requires an exact text match, so a longer message that contains the expected words does not
     * count.
     */
    private static boolean contains(View v, String expected) {
        if (v instanceof TextView) return expected.equals(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (contains(((ViewGroup) v).getChildAt(i), expected)) return true;
        }
        return false;
    }

    @Test
    public void anEmptyReplyIsNotSentAndExpandingCarriesTheReplyToTheFullEditor() {
        GktyRouteUtilsKt.skipToOpeReply(host, "p-1", 2, "rq-1", "pa-1", "pb-1", 2);
        GktyQuestSmallReplyActivity small = open(GktyQuestSmallReplyActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent);
        small.findViewById(R.id.tv_send).performClick();
        assertTrue(toasted("内容为空，无法发布"));

        small.findViewById(R.id.iv_go_big_reply).performClick();
        // Expanding finishes the small panel and hands the post and parent uids to the full
        // editor.
        assertTrue(small.isFinishing());
        Intent expand = shadowOf(small).getNextStartedActivity();
        assertEquals("rq-1", expand.getStringExtra("quesUid"));
        assertEquals("pa-1", expand.getStringExtra("parentUid"));
        GktyQuestBigReplyActivity big = open(GktyQuestBigReplyActivity.class, expand);
        assertEquals("发送", big.getTitleRightTextView().getText().toString());
        // The full editor refuses an empty send with the same message as the panel.
        big.getTitleRightTextView().performClick();
        assertTrue(toasted("内容为空，无法发布"));
    }

    @Test
    public void aWrittenReplyIsPostedForItsPostAndParentAndTheBoxCloses() throws Exception {
        server.put("gkyf-api.backend.example", "/op/comment/add", "{\"code\":10000,\"result\":{}}");
        GktyRouteUtilsKt.skipToOpeReply(host, "p-1", 2, "rq-1", "pa-1", "pb-1", 2);
        GktyQuestSmallReplyActivity small = open(GktyQuestSmallReplyActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent);
        // firstEdit finds the edit field nested inside the rich layout, since the panel's input is
        // not a direct view id.
        ServerWait.firstEdit(small.findViewById(R.id.rich_layout)).setText("我也遇到了");
        small.findViewById(R.id.tv_send).performClick();

        // The panel finishes only after the comment request completes, so waiting on it also waits
        // for the request.
        ServerWait.until(small::isFinishing);
        assertTrue(toasted("评论成功"));
        String sent = server.last("/op/comment/add").body;
        // The body is JSON, so uids are matched as quoted key-value pairs and the reply text as a
        // plain substring.
        assertTrue(sent, sent.contains("\"requestUid\":\"rq-1\"") && sent.contains("\"parentUid\":\"pa-1\"") && sent.contains("我也遇到了"));
    }

    @Test
    public void aReplyWithoutThePostItAnswersIsRefused() {
        // The post, parent and third uid are null while the text is also empty. The data error is
        // shown rather than the empty-content one, so the missing post is checked first.
        GktyRouteUtilsKt.skipToOpeReply(host, "p-1", 2, null, null, null, 1);
        GktyQuestSmallReplyActivity small = open(GktyQuestSmallReplyActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent);
        small.findViewById(R.id.tv_send).performClick();
        assertTrue(toasted("数据异常，请重试"));
    }
}

/*
 * Opens the service-order and complaint-order progress screens the way chat messages or callers
 * do. It waits for node lists built from canned details answers, then checks the count text, the
 * request body, the more button and the result given back to the caller. Reply boxes are checked
 * on their refusal paths. There, toasted() looks for the expected message in every shown toast's
 * view tree and, failing that, in the latest toast's text.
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

import cn.rongcloud.rce.kit.agk.util.GkRceUtilsKt;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import testing.StandInServer;

/** The work-order progress screens (service and complaint orders): progress lists, progress details and replies. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class) // the app's base chain: MMKV and the router
public class GktyServiceProgressScreensTest {

    /**
     * A new server per test instance, so each test has only the answers it registers.
     */
    @Rule
    public StandInServer server = new StandInServer();

    private Application app;

    @Before
    public void setUp() {
        app = RouterTestSupport.currentApplication();
    }

    /**
     * Casts the view to TextView, so the id must name a TextView on that screen or the cast fails.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Toasts built with a custom view give ShadowToast no text, so each shown toast's views are
     * searched. The final check covers plain-text toasts, but only the latest one.
     */
    private static boolean toasted(String expected) {
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (contains(toast.getView(), expected)) return true;
        }
        return expected.equals(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Depth-first search that requires an exact match of a TextView's whole text; a null view
     * fails both instanceof checks and returns false.
     */
    private static boolean contains(View v, String expected) {
        if (v instanceof TextView) return expected.equals(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (contains(((ViewGroup) v).getChildAt(i), expected)) return true;
        }
        return false;
    }

    @Test
    public void aServiceOrdersProgressListShowsTheServersNodesToWhoMayBrowseItAndOffersMoreToWhoMayDelete() throws Exception {
        // canDelete 1 and channelAuths [1] give a user who may browse and delete; two nodes in
        // nodeList.
        server.put("gkyf-api.backend.example", "/op/upkeep/details", "{\"code\":10000,\"msg\":\"\",\"result\":{\"canDelete\":1,\"channelAuths\":[1],"
                + "\"nodeList\":[{\"progressUid\":\"pg-1\",\"userName\":\"张三\",\"type\":1,\"state\":2},"
                + "{\"progressUid\":\"pg-2\",\"userName\":\"李四\",\"type\":3,\"state\":1}]}}");
        GkRceUtilsKt.skipToUkNodeL(2, "o-1"); // as a service-order message in the chat opens it
        GktyNodeListActivity list = open(GktyNodeListActivity.class, RouterTestSupport.awaitStarted(app));
        // The count text follows the number of nodeList entries: two nodes give 共 2 条服务进度.
        ServerWait.until(() -> "共 2 条服务进度".equals(text(list, R.id.node_count_tv)));
        // The order uid passed to the helper is sent in the JSON body, not the query.
        assertTrue(server.last("/op/upkeep/details").body.contains("\"orderUid\":\"o-1\""));
        // Two nodes yield more than two rows, so the list adds rows beyond one per node.
        assertTrue(ServerWait.rows(list, R.id.gkfwtc_recyclerview) > 2);
        // With canDelete 1 the more button in the title bar is shown.
        assertEquals(View.VISIBLE, list.findViewById(R.id.iv_right).getVisibility());
    }

    @Test
    public void aComplaintOrdersProgressListCountsTheServersNodesAndOffersMoreToWhoMayAppeal() throws Exception {
        // The same shape as the service answer, but canAppeal 1 is what opens the more button
        // here.
        server.put("gkyf-api.backend.example", "/op/complaint/details", "{\"code\":10000,\"msg\":\"\",\"result\":{\"canAppeal\":1,\"channelAuths\":[1],"
                + "\"nodeList\":[{\"progressUid\":\"pg-1\",\"userName\":\"张三\",\"type\":1,\"state\":2},"
                + "{\"progressUid\":\"pg-2\",\"userName\":\"李四\",\"type\":3,\"state\":1}]}}");
        GkRceUtilsKt.skipToCtNodeL(2, "o-2"); // as a complaint-order message in the chat opens it
        GktyCtNodeListActivity list = open(GktyCtNodeListActivity.class, RouterTestSupport.awaitStarted(app));
        ServerWait.until(() -> "共 2 条投诉进度".equals(text(list, R.id.node_count_tv)));
        assertTrue(server.last("/op/complaint/details").body.contains("\"orderUid\":\"o-2\""));
        assertTrue(ServerWait.rows(list, R.id.gkfwtc_recyclerview) > 2);
        assertEquals(View.VISIBLE, list.findViewById(R.id.iv_right).getVisibility());
    }

    @Test
    public void aComplaintOrderDeletedAfterAnEarlierChangeTellsTheCallerItIsDeleted() throws Exception {
        // No details answer is registered; the test calls handleSuccess directly rather than going
        // through the server.
        GkRceUtilsKt.skipToCtNodeL(2, "o-2");
        GktyCtNodeListActivity list = open(GktyCtNodeListActivity.class, RouterTestSupport.awaitStarted(app));
        // The order matters: a reload with false first must not stop a later true from marking the
        // order deleted.
        list.handleSuccess(false); // an operation done: the list reloads
        list.handleSuccess(true);  // then the order is deleted from the more menu
        // The caller learns of the deletion through the eDelete extra in the result intent.
        assertTrue(shadowOf(list).getResultIntent().getBooleanExtra("eDelete", false));
    }

    @Test
    public void aServiceProgressOpenedToReplyOpensTheReplyBoxWhichRefusesAnEmptyReply() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The detail screen starts the reply box for a result on its own when opened this way, so
        // no click is needed before reading it below.
        GktyNodeDetailActivity.Companion.navigator(host, 2, "o-1", "pg-1", 1, 7);
        GktyNodeDetailActivity detail = open(GktyNodeDetailActivity.class, shadowOf(host).getNextStartedActivityForResult().intent);

        ShadowActivity.IntentForResult reply = shadowOf(detail).getNextStartedActivityForResult();
        // The reply box is given the progress it answers under "progressUid".
        assertEquals("pg-1", reply.intent.getStringExtra("progressUid"));
        GktySmallReplyActivity box = open(GktySmallReplyActivity.class, reply.intent);
        // Sending with no text shows the length hint and keeps the box open.
        box.findViewById(R.id.tv_send).performClick();
        assertTrue(toasted("请输入不多于100字的问题描述~"));
        assertEquals(false, box.isFinishing());
    }

    @Test
    public void aComplaintProgressOpenedToReplyOpensItsReplyBoxWhichNeedsTheProgressItAnswers() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GktyCtNodeDetailActivity.Companion.navigator(host, 2, "o-2", "pg-2", 1, 7);
        GktyCtNodeDetailActivity detail = open(GktyCtNodeDetailActivity.class, shadowOf(host).getNextStartedActivityForResult().intent);
        ShadowActivity.IntentForResult reply = shadowOf(detail).getNextStartedActivityForResult();
        // The complaint detail opens the complaint reply box, not the service one.
        assertEquals(GktyComplaintsSmallReplyActivity.class.getName(), reply.intent.getComponent().getClassName());

        // The same box opened without the progress it answers refuses to send.
        GktyComplaintsSmallReplyActivity.Companion.launch(host, "o-2", null, 8);
        // Opened with a null progress uid, so even with text typed the send is refused with
        // 数据异常，请重试~.
        GktyComplaintsSmallReplyActivity box = open(GktyComplaintsSmallReplyActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent);
        ((TextView) box.findViewById(R.id.edit_view)).setText("已处理");
        box.findViewById(R.id.tv_send).performClick();
        assertTrue(toasted("数据异常，请重试~"));
    }
}

/*
 * Robolectric tests that open PersonalChangeActivity on a canned `/circle/getPage` answer from the
 * StandInServer rule and check what its recycler view draws. circleOf registers the page, starts
 * the screen and keeps its controller in `circle`, so closeCircle can tear it down after every
 * test. laidOutRow forces a measure and layout pass so that view holders exist to inspect. The
 * follow test also runs an RceTestServer with a signed-in user for its whole body, because the
 * follow request draws on the chat kit's staff info.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter;

import static cn.rongcloud.rce.testing.RceTestServer.await;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.lib.config.gkfwtc.R;
import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.gkfwtc.ui.activity.PersonalChangeActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import testing.StandInServer;

/** The works circle's video tab (PersonalWorksDetailAdapter) on the stand-in's page: each row type the answer gives is drawn. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class WorksCircleRowsTest {

    /**
     * Serves the registered answers by host and path and records each request, so a test can read
     * back the last body or query sent to a path.
     */
    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Stays null when a test fails before circleOf runs; closeCircle checks for that.
     */
    private ActivityController<PersonalChangeActivity> circle;

    @After
    public void closeCircle() {
        // Runs the lifecycle down in order (pause, stop, destroy) so the screen's subscriptions
        // end before the next test starts.
        if (circle != null) circle.pause().stop().destroy();
    }

    /**
     * The cast assumes the id names a TextView; any other view type throws ClassCastException and
     * fails the test.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens the circle's video tab (the extras PersonalChangeActivity.launch puts, no tapped work) on the stand-in's page of records. */
    private RecyclerView circleOf(String records) throws Exception {
        // The records string is spliced into the JSON array as it stands, so callers pass
        // comma-joined objects; an empty string gives a page with no rows.
        server.put("gkzp-api.backend.example", "/circle/getPage", "{\"code\":200,\"data\":{\"type\":0,\"page\":{\"records\":[" + records + "]}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalChangeActivity.class)
                .putExtra("tag", 0).putExtra("timeString", 0L).putExtra("isRecommendTimeString", 0L);
        // setup() takes the activity through create, start and resume, so the page request has
        // already been sent when this returns.
        circle = Robolectric.buildActivity(PersonalChangeActivity.class, intent).setup();
        return circle.get().findViewById(R.id.recyclerview);
    }

    private static View laidOutRow(RecyclerView rows, int i) {
        // Robolectric does not lay out views by itself; without this fixed 720×1280 pass no row is
        // bound and the lookup below always gives null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 1280);
        // Gives null when position i is not bound, for example when it lies below the 1280-pixel
        // viewport; callers scroll to the position first.
        RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(i);
        return row == null ? null : row.itemView;
    }

    /**
     * Swaps the application for the chat kit's app and shadows its database helper, so the kit's
     * staff info can be read during the test.
     */
    @Test // the follow names the signed-in user (the chat kit's own staff info)
    @Config(application = cn.rongcloud.rce.kit.RceApp.class, shadows = cn.rongcloud.rce.testing.ShadowDbHelper.class,
            instrumentedPackages = "cn.rongcloud.rce.lib.db")
    public void anEndedLivesHostIsFollowedFromItsRow() throws Exception {
        cn.rongcloud.rce.testing.RceTestServer chat = new cn.rongcloud.rce.testing.RceTestServer();
        chat.start();
        // The finally block shuts the chat server down even when an assertion fails, so a later
        // test never finds it still running.
        try {
            chat.signIn("u1", "张三", "13800000001");
            followTheEndedLivesHost();
        } finally {
            chat.shutdown();
        }
    }

    private void followTheEndedLivesHost() throws Exception {
        // The follow endpoint answers success; the row is expected to switch its button text only
        // after this answer arrives.
        server.put("gkzb-api.backend.example", "/gkzbRoom/addOrCancelFans", "{\"code\":200,\"data\":\"0\"}");
        RecyclerView rows = circleOf("{\"type\":\"2\",\"liveStatus\":\"4\",\"userNickname\":\"赵六\",\"liveLength\":\"30分钟\","
                + "\"userRceUid\":\"r6\",\"userGkh\":\"100006\",\"roomid\":\"room6\",\"username\":\"u6\"}");
        StandInServer.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // The button is found on a freshly laid-out row because the row must be bound before it
        // can be tapped.
        laidOutRow(rows, 0).findViewById(R.id.gz).performClick();
        // The row is laid out again on every poll, because the new text is only drawn once the
        // answer has come back.
        StandInServer.await(() -> "已关注".equals(text(laidOutRow(rows, 0), R.id.gz)));
        String sent = server.last("/gkzbRoom/addOrCancelFans").body;
        // The body must carry the record's roomid, username and userGkh under the names roomid,
        // upUsername and fansGkh; the body is the failure message, so a miss shows what was sent.
        assertTrue(sent, sent.contains("\"roomid\":\"room6\"") && sent.contains("\"upUsername\":\"u6\"") && sent.contains("\"fansGkh\":\"100006\""));
    }

    @Test
    public void eachRowTypeOfThePageShows() throws Exception {
        // Five records cover the row types: a type 1 work, three type 2 lives with liveStatus 3, 4
        // and 2, and a type 3 ad.
        RecyclerView rows = circleOf("{\"type\":\"1\",\"fileType\":0,\"contentId\":\"w1\",\"content\":\"今天天气很好\",\"nickname\":\"李四\",\"ip\":\"上海\",\"likeNum\":3},"
                + "{\"type\":\"2\",\"liveStatus\":\"3\",\"userNickname\":\"王五\",\"title\":\"普法直播\",\"trailerTime\":\"明天 10:00\"},"
                + "{\"type\":\"2\",\"liveStatus\":\"4\",\"userNickname\":\"赵六\",\"liveLength\":\"30分钟\"},"
                + "{\"type\":\"2\",\"liveStatus\":\"2\",\"userNickname\":\"钱七\",\"liveLength\":\"5分钟\"},"
                + "{\"type\":\"3\",\"fileType\":5,\"nickname\":\"广告\"}");
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 5);
        // expected and ids run in parallel by row and by column; the ad row has empty arrays, so
        // for that row the test checks only that it is drawn.
        String[][] expected = {{"今天天气很好", "李四", "3"}, {"普法直播"}, {"直播时长：30分钟"}, {"直播时长：5分钟"}, {}};
        int[][] ids = {{R.id.textView, R.id.zp_username, R.id.like_tv}, {R.id.tvLiveName}, {R.id.live_time}, {R.id.live_time}, {}};
        for (int i = 0; i < 5; i++) {
            // Scrolling first binds row i inside the viewport, so the lookup in laidOutRow does
            // not give null for the lower rows.
            rows.scrollToPosition(i);
            View row = laidOutRow(rows, i);
            assertTrue("row " + i + " is drawn", row != null);
            for (int k = 0; k < ids[i].length; k++) {
                // contains rather than equals, because the live rows show liveLength after a
                // label, e.g. "30分钟" is shown as "直播时长：30分钟".
                assertTrue(text(row, ids[i][k]), text(row, ids[i][k]).contains(expected[i][k]));
            }
        }
    }
}

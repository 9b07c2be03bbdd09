/*
 * Runs the moments screens against an OkHttp MockWebServer. Each test fills the answers map with
 * method-and-path keys, and the dispatcher records every request in sent, answering from the map
 * or with a 404. setUp starts that server and points the feature configuration's moments address
 * at it. It then signs in through RceTestServer and waits until the moments authorization is
 * stored for u1. Tests then open pages, pump the main looper with await, and check both what the
 * screens show and what was sent, using request to wait for a given call.
 */
package io.rongcloud.moment.kit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.kit.config.MomentModule;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;
import io.rongcloud.moment.R;
import io.rongcloud.moment.lib.RongMomentClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The moments screens against a moments server on this machine: the feature configuration switches
 * moments on with this server's address (as FeatureConfigManager caches it for MomentNetClient),
 * the sign-in signs in to the moments server, and the screens talk to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class MomentServerTest {
    /**
     * The RceTestServer serves the app's own configuration and sign-in, while moments serves only
     * the moments API.
     */
    private final RceTestServer server = new RceTestServer();
    private final MockWebServer moments = new MockWebServer();
    /** "METHOD /path" -> whole answer body (HTTP 200). */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * The dispatcher adds requests on MockWebServer's threads while the test thread iterates the
     * list, hence a copy-on-write list.
     */
    private final List<RecordedRequest> sent = new CopyOnWriteArrayList<>();

    /**
     * Wraps a result in the success envelope with code 20000. Tests that want a refusal put a bare
     * envelope with another code and no result instead.
     */
    private static String ok(String result) {
        return "{\"code\":20000,\"message\":\"success\",\"result\":" + result + "}";
    }

    /**
     * The feed's content is itself a JSON string holding the text, hence the escaped quotes. The
     * text is inserted unescaped, so it must hold no quote or backslash, and create_dt is the
     * current time.
     */
    private static String feed(String id, String userId, String text) {
        return "{\"feed_id\":\"" + id + "\",\"user_id\":\"" + userId + "\",\"type\":0,\"create_dt\":" + System.currentTimeMillis()
                + ",\"content\":\"{\\\"text\\\":\\\"" + text + "\\\"}\",\"comments\":[],\"likes\":[]}";
    }

    @Before
    public void setUp() throws IOException {
        // Answers are looked up by method plus the encoded path only, so a query is ignored: "GET
        // /moments/timeline?size=20" is looked up as "GET /moments/timeline". A missing key gives
        // a 404, which the screens treat as a failed call.
        moments.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                sent.add(request);
                String body = answers.get(request.getMethod() + " " + request.getRequestUrl().encodedPath());
                return body == null ? new MockResponse().setResponseCode(404)
                        : new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
            }
        });
        // Started before the configuration is built, so that moments.url gives this server's
        // address.
        moments.start();
        // Both answers are put before sign-in, so the moments calls made while signing in already
        // find them.
        answers.put("POST /moments/user/auth", ok("{\"authorization\":\"moment-auth-u1\",\"expire\":0}"));
        answers.put("GET /moments/message/unread_count", ok("{\"count\":0}"));
        // The address ends in /moments, so every moments path the screens request begins with
        // /moments, matching the answer keys.
        server.answer("/configuration/all", RceTestServer.CONFIG.replace("\"moments\":{\"enable\":false}",
                "\"moments\":{\"enable\":true,\"server_address\":\"" + moments.url("/moments") + "\"}"));
        server.start();
        server.signIn("u1", "张三", "13800000001");
        // Signing in signs in to the moments server too; its authorization is kept for the user.
        await(() -> "moment-auth-u1".equals(RongMomentClient.getInstance().getAuthorizationFromLocal("u1")));
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
        moments.shutdown();
    }

    /** Runs the main looper until the condition holds; the moments screens' first start is slow on a busy machine. */
    private static void await(java.util.function.BooleanSupplier condition) {
        // Gives up after 30 seconds with an AssertionError.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the moments server's answer");
            }
            // Each round runs the main looper's pending tasks, then sleeps 10 ms so that network
            // threads can deliver answers. An interrupt ends the wait early and keeps the
            // interrupt flag set.
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        // One last idle runs any work queued while the condition was becoming true.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /**
     * Waits until a matching request has been recorded, then returns the first match in the order
     * it was sent.
     */
    private RecordedRequest request(String methodAndPath) {
        await(() -> find(methodAndPath) != null);
        return find(methodAndPath);
    }

    private RecordedRequest find(String methodAndPath) {
        for (RecordedRequest r : sent) {
            if (methodAndPath.equals(r.getMethod() + " " + r.getRequestUrl().encodedPath())) return r;
        }
        return null;
    }

    /** The public moments page as the app's entry opens it (MomentModule's deep link). */
    private PublicMomentListActivity openPublicMoments() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MomentModule.startPublicMomentActivity(new View(host), null);
        Intent link = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(PublicMomentListActivity.class, link).setup().get();
    }

    /**
     * The timeline gives two ids with end set, and the batch answers both feeds in the same order,
     * with f1 by u2 and f2 by u1.
     */
    private void answerTimeline() {
        answers.put("GET /moments/timeline", ok("{\"feed_ids\":[\"f1\",\"f2\"],\"end\":true}"));
        answers.put("POST /moments/feed/batch", ok("[" + feed("f1", "u2", "周末一起去爬山") + "," + feed("f2", "u1", "新办公室") + "]"));
    }

    private static <T extends View> List<T> all(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) out.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all(((ViewGroup) view).getChildAt(i), type, out);
        }
        return out;
    }

    /**
     * The layout height of 4000 lets the RecyclerView bind more rows than a phone screen would.
     * Each poll measures and lays out again, because a view holder for a position exists only
     * after a layout pass.
     */
    private static View row(PublicMomentListActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.moment_list_recycler_view);
        View root = activity.getWindow().getDecorView();
        await(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 4000);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theTimelineLoadsItsFeedsFromTheMomentsServerSignedInWithItsAuthorization() {
        answerTimeline();
        PublicMomentListActivity activity = openPublicMoments();
        RecyclerView list = activity.findViewById(R.id.moment_list_recycler_view);
        // The header, one row per feed of the answer, then the end-of-list row (fewer feeds than a page).
        await(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("周末一起去爬山", ((TextView) row(activity, 1).findViewById(R.id.tv_describe)).getText().toString());
        assertEquals("新办公室", ((TextView) row(activity, 2).findViewById(R.id.tv_describe)).getText().toString());

        RecordedRequest timeline = request("GET /moments/timeline");
        // The timeline is asked for a page of 20, which is why two feeds make the list end at
        // once.
        assertEquals("20", timeline.getRequestUrl().queryParameter("size"));
        // The authorization stored at sign-in goes in the authorization header of moments
        // requests.
        assertEquals("moment-auth-u1", timeline.getHeader("authorization"));
        // The feeds are asked for by the ids the timeline gave.
        assertTrue(request("POST /moments/feed/batch").getBody().readUtf8().contains("\"f1\""));
    }

    @Test
    public void aFeedsDetailPageShowsItsTextAndCommentFromTheMomentsServer() {
        // The comment is added by replacing the empty comments array that feed produces.
        answers.put("GET /moments/feed/f1", ok(feed("f1", "u2", "周末一起去爬山").replace("\"comments\":[]",
                "\"comments\":[{\"feed_id\":\"f1\",\"user_id\":\"u1\",\"comment_id\":\"c1\",\"content\":\"算我一个\",\"create_dt\":1}]")));
        // Moments entered through the app's entry, then a feed opened as my moments page opens it.
        openPublicMoments();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailMomentActivity.class).putExtra("feed_id", "f1");
        DetailMomentActivity activity = Robolectric.buildActivity(DetailMomentActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        await(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            texts.clear();
            for (TextView t : all(root, TextView.class, new ArrayList<>())) texts.add(t.getText().toString());
            // The comment is matched with contains rather than equals, so extra text around it in
            // its TextView does not matter.
            return texts.contains("周末一起去爬山") && texts.stream().anyMatch(t -> t.contains("算我一个"));
        });
    }

    @Test
    public void aFeedsDetailPageShowsThePortraitOfWhoLikedIt() {
        answers.put("GET /moments/feed/f1", ok(feed("f1", "u2", "周末一起去爬山").replace("\"likes\":[]",
                "\"likes\":[{\"like_id\":\"l1\",\"user_id\":\"u1\",\"feed_id\":\"f1\",\"create_dt\":1}]")));
        openPublicMoments();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailMomentActivity.class).putExtra("feed_id", "f1");
        DetailMomentActivity activity = Robolectric.buildActivity(DetailMomentActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        await(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            // The liker's portrait is found by its tag, the liker's user id.
            return root.findViewWithTag("u1") != null;
        });
        View portrait = root.findViewWithTag("u1");
        // A portrait with zero size would be laid out but not visible.
        assertTrue(portrait.getWidth() > 0 && portrait.getHeight() > 0);
    }

    @Test
    public void aFeedsDetailPageStaysOpenWhenTheServerAnswersWithoutTheFeed() {
        // The envelope reports success but its result is null, so no feed comes back.
        answers.put("GET /moments/feed/f1", ok("null"));
        openPublicMoments();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailMomentActivity.class).putExtra("feed_id", "f1");
        DetailMomentActivity activity = Robolectric.buildActivity(DetailMomentActivity.class, intent).setup().get();
        request("GET /moments/feed/f1");
        // After the request arrives, the main looper is pumped for a further second so that any
        // finish or list change would already have happened.
        long end = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > end);
        assertFalse(activity.isFinishing());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rcv_feed)).getAdapter().getItemCount());
    }

    @Test
    public void aNewMomentIsPostedAndTheEditorClosesWhenTheServerTakesIt() {
        // The server takes the post and returns the new feed's id.
        answers.put("POST /moments/feed", ok("{\"feed_id\":\"f9\",\"create_dt\":1}"));
        PublicMomentListActivity list = openPublicMoments();
        list.findViewById(R.id.image_view_action).performClick();
        Intent editor = Shadows.shadowOf(list).getNextStartedActivity();
        CreateNewFeedActivity activity = Robolectric.buildActivity(CreateNewFeedActivity.class, editor).setup().get();
        all(activity.getWindow().getDecorView(), EditText.class, new ArrayList<>()).get(0).setText("今天天气不错");
        // The first Button in the editor's tree is the publish button.
        all(activity.getWindow().getDecorView(), Button.class, new ArrayList<>()).get(0).performClick();

        // The editor finishes only once the server has taken the post, with RESULT_OK for its
        // caller.
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        String body = request("POST /moments/feed").getBody().readUtf8();
        assertTrue(body, body.contains("今天天气不错"));
    }

    @Test
    public void aRefusedMomentKeepsTheEditorOpenToTryAgain() {
        // A non-success code with no result, so the editor shows its failure toast.
        answers.put("POST /moments/feed", "{\"code\":10105,\"message\":\"Up to 2000 chars for content\"}");
        CreateNewFeedActivity activity = Robolectric.buildActivity(CreateNewFeedActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateNewFeedActivity.class)).setup().get();
        all(activity.getWindow().getDecorView(), EditText.class, new ArrayList<>()).get(0).setText("今天天气不错");
        Button publish = all(activity.getWindow().getDecorView(), Button.class, new ArrayList<>()).get(0);
        publish.performClick();
        await(() -> "发表失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        // The publish button is enabled again after the refusal, so the user can retry.
        assertTrue(publish.isEnabled());
        assertFalse(activity.isFinishing());
    }

    /** Opens the like/comment popup of a feed row and returns it. */
    private static View popup(View row) {
        // Tapping the row's like/comment icon shows a PopupWindow, which is read back from the
        // application's shadow as the latest popup.
        row.findViewById(R.id.img_praise_comment).performClick();
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView();
    }

    @Test
    public void aLikeSentFromAFeedsMenuShowsUnderTheFeed() {
        answerTimeline();
        answers.put("POST /moments/like", ok("{\"like_id\":\"l1\",\"user_id\":\"u1\",\"feed_id\":\"f1\",\"create_dt\":1}"));
        PublicMomentListActivity activity = openPublicMoments();
        RecyclerView list = activity.findViewById(R.id.moment_list_recycler_view);
        await(() -> list.getAdapter().getItemCount() == 4);
        View row = row(activity, 1);
        // With no likes in the answer, the like area is GONE before the tap.
        assertEquals(View.GONE, row.findViewById(R.id.ll_praise).getVisibility());

        popup(row).findViewById(R.id.rl_praise).performClick();
        // The row is fetched again on every poll, since a rebound position may have a new view
        // holder.
        await(() -> row(activity, 1).findViewById(R.id.ll_praise).getVisibility() == View.VISIBLE);
        // The like request names the feed by its id.
        assertTrue(request("POST /moments/like").getBody().readUtf8().contains("\"feed_id\":\"f1\""));
    }

    /** The texts the row shows. */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        for (TextView t : all(view, TextView.class, new ArrayList<>())) if (t.isShown()) out.append(t.getText()).append('|');
        return out.toString();
    }

    @Test
    public void aCommentOnADeletedFeedIsTakenBackWithTheServersReason() {
        answerTimeline();
        // The server refuses the comment with code 10104 and a reason, which the screen shows as
        // its feed-deleted string.
        answers.put("POST /moments/comment", "{\"code\":10104,\"message\":\"feed has been deleted\"}");
        PublicMomentListActivity activity = openPublicMoments();
        RecyclerView list = activity.findViewById(R.id.moment_list_recycler_view);
        await(() -> list.getAdapter().getItemCount() == 4);

        View feedRow = row(activity, 1);
        popup(feedRow).findViewById(R.id.rl_comment).performClick();
        View input = activity.findViewById(R.id.comment_input);
        // Choosing comment in the popup shows the page's comment input, which is laid out outside
        // the row.
        assertEquals(View.VISIBLE, input.getVisibility());
        all(input, EditText.class, new ArrayList<>()).get(0).setText("我也去");
        all(input, Button.class, new ArrayList<>()).get(0).performClick();
        // Shown at once under the feed, then taken back when the server refuses it.
        assertTrue(texts(feedRow), texts(feedRow).contains("我也去"));
        await(() -> activity.getString(R.string.rc_moment_feed_deleted).equals(ShadowToast.getTextOfLatestToast()));
        // The row is fetched again, because removing the comment rebinds it.
        assertFalse(texts(row(activity, 1)), texts(row(activity, 1)).contains("我也去"));
        String body = request("POST /moments/comment").getBody().readUtf8();
        assertTrue(body, body.contains("\"feed_id\":\"f1\"") && body.contains("我也去"));
    }

    @Test
    public void theMessageHistoryTreatsAFeedThatIsGoneOrDeletedAsDeleted() {
        // Two history messages, the newest first, about feeds f2 and f1.
        answers.put("GET /moments/message/history", ok("[{\"message_id\":\"m2\",\"feed_id\":\"f2\",\"user_id\":\"u2\",\"type\":1,\"create_dt\":2},"
                + "{\"message_id\":\"m1\",\"feed_id\":\"f1\",\"user_id\":\"u2\",\"type\":1,\"create_dt\":1}]"));
        // f2 is no longer on the server, so the batch answers with f1 only.
        answers.put("POST /moments/feed/batch", ok("[" + feed("f1", "u1", "新办公室").replace("\"type\":0", "\"type\":0,\"status\":0") + "]"));
        // The history page is opened with no extras at all.
        MomentHistoryMsgActivity activity = Robolectric.buildActivity(MomentHistoryMsgActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MomentHistoryMsgActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.history_msg_recycler_view);
        View root = activity.getWindow().getDecorView();
        await(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            // Position 1 needs a holder, so both history rows have been laid out before the event
            // is posted.
            return list.findViewHolderForAdapterPosition(1) != null;
        });

        // As the detail page announces a feed it deleted.
        io.rongcloud.moment.lib.Event.DeleteFeedEvent deleted = new io.rongcloud.moment.lib.Event.DeleteFeedEvent();
        deleted.feedId = "f1";
        // Posting on the default EventBus reaches the history page, which then counts f1 as
        // deleted as well.
        org.greenrobot.eventbus.EventBus.getDefault().post(deleted);
        // Neither row opens a detail page: both feeds are gone.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Tapping either row starts no activity, so both feeds are treated as deleted.
        assertEquals(null, Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void myCommentComesBackUnderTheFeedWhenTheServerFailsToDeleteIt() {
        answers.put("GET /moments/timeline", ok("{\"feed_ids\":[\"f1\"],\"end\":true}"));
        answers.put("POST /moments/feed/batch", ok("[" + feed("f1", "u2", "周末一起去爬山").replace("\"comments\":[]",
                "\"comments\":[{\"feed_id\":\"f1\",\"user_id\":\"u1\",\"comment_id\":\"c1\",\"content\":\"算我一个\",\"create_dt\":1}]") + "]"));
        // No answer is set for the delete, so the server refuses it.
        PublicMomentListActivity activity = openPublicMoments();
        RecyclerView list = activity.findViewById(R.id.moment_list_recycler_view);
        // One feed gives three items: the header, the feed row and the end-of-list row.
        await(() -> list.getAdapter().getItemCount() == 3);
        View feedRow = row(activity, 1);
        TextView comment = null;
        // Keeps the last TextView whose text contains the comment; if none matches, comment stays
        // null and the click throws.
        for (TextView t : all(feedRow, TextView.class, new ArrayList<>())) if (t.getText().toString().contains("算我一个")) comment = t;
        comment.performClick();
        // Runs the tap's pending work so that the comment's dialog is showing before its first
        // item is chosen.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The comment is removed from the row at once, before the server has answered.
        assertFalse(texts(feedRow), texts(feedRow).contains("算我一个"));

        // The delete is sent as DELETE with the feed id and the comment id in the path. It has no
        // answer, so it gets a 404, and the comment must then be put back.
        request("DELETE /moments/comment/f1/c1");
        await(() -> texts(row(activity, 1)).contains("算我一个"));
    }

    /**
     * Returns the first broadcast sent with the favorites receiver's action, or null if none was
     * sent yet.
     */
    private static Intent favorite(android.app.Application app) {
        for (Intent intent : Shadows.shadowOf(app).getBroadcastIntents()) {
            if ("cn.rongcloud.rce.favorites.MomentBroadcastReceiver".equals(intent.getAction())) return intent;
        }
        return null;
    }

    @Test
    public void aFeedsTextKeptAsFavoriteGoesToTheFavoritesReceiverAsTheAuthorsMessage() {
        // MomentTask's favorites hook (nothing in the moments screens calls it yet): it asks for the feed, then
        // broadcasts the text as a message of its author to the favorites receiver.
        answers.put("POST /moments/feed/batch", ok("[" + feed("f1", "u2", "周末一起去爬山") + "]"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The hook takes the text and the feed id; the feed itself is fetched through the batch
        // call answered above.
        io.rongcloud.moment.kit.RongMomentKit.getInstance().getOnMomentClick().onFavoritesTextClick(new View(host), "周末一起去爬山", "f1");
        android.app.Application app = RuntimeEnvironment.getApplication();
        await(() -> favorite(app) != null);
        Intent broadcast = favorite(app);
        // The broadcast is limited to this app's own package.
        assertEquals(app.getPackageName(), broadcast.getPackage());
        io.rong.imlib.model.Message message = broadcast.getParcelableExtra("moment_message");
        // The message's UId is the feed id and its sender is the feed's author, not the signed-in
        // user.
        assertEquals("f1", message.getUId());
        assertEquals("u2", message.getSenderUserId());
        assertEquals("周末一起去爬山", ((io.rong.message.TextMessage) message.getContent()).getContent());

        // The manifest's MomentFavoritesReceiver takes it and hands it to FavoritesService's queue.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        android.app.job.JobScheduler jobs = (android.app.job.JobScheduler) app.getSystemService(android.content.Context.JOB_SCHEDULER_SERVICE);
        // The pending job under this id must name FavoritesService as its service.
        assertEquals(cn.rongcloud.rce.kit.ui.favorites.service.FavoritesService.class.getName(),
                jobs.getPendingJob(20180801).getService().getClassName());
    }
}

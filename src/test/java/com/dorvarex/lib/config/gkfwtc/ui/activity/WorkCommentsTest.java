/*
 * Robolectric tests of the comment popup of a work, reached through the works pager. Each test
 * opens the pager with WorksPagerTest.firstRow on a built picture work and taps the row's comment
 * icon. It then waits until the popup's count label shows the total the works server gave. After
 * that it acts on the popup or its list and checks two things: the request the works rule
 * recorded, and what the rebound views show. setUp registers the paging, posting and comment-list
 * answers before any pager opens. A test registers the comment list again with a new total before
 * the action whose refresh should fetch it. tearDown closes the pager and clears the user info so
 * that static state does not reach the next test.
 */
package com.dorvarex.lib.config.gkfwtc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;

import com.dorvarex.lib.config.gkfwtc.R;
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord;
import com.dorvarex.lib.config.platform.utils.MmkvUtil;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;


import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testing.StandInServer;

/**
 * A work's comments (GkfwtcCommentsPopup), opened by the comment icon of a row of the works pager. The works server
 * (gkzp-api) is the stand-in: it lists one comment and takes a posted one (its total then is 2).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class WorkCommentsTest {
    /**
     * Host under which every answer in this class is registered; the works rule matches answers by
     * host and path.
     */
    private static final String WORKS = "gkzp-api.backend.example";
    /**
     * As a JUnit rule, the works server is applied around each test, including setUp and tearDown,
     * so the answers registered in setUp are in place when the test body runs.
     */
    @Rule
    public StandInServer works = new StandInServer();
    /**
     * Started and shut down by hand in setUp and tearDown, not by a rule, so the sign-in can
     * follow the start.
     */
    private final RceTestServer server = new RceTestServer();

    /** The work's comment list as the works server gives it: one comment, out of total. */
    private void comments(int total) throws IOException {
        // Only commentTotalNum varies: the list always holds the single comment c1 by u3 with
        // likeNum 2 and likeStatus 0. A test therefore sees the count label move while the list
        // keeps one entry. For example, comments(2) gives "commentTotalNum":2, which the popup
        // shows as "共2条评价".
        works.put(WORKS, "/works/queryCommentsListByWorkId", "{\"code\":200,\"data\":{\"commentTotalNum\":" + total
                + ",\"worksCommentPage\":{\"list\":[{\"id\":\"c1\",\"username\":\"u3\",\"nickname\":\"王五\","
                + "\"content\":\"拍得真好\",\"likeNum\":2,\"likeStatus\":0}]}}}");
    }

    /**
     * Every answer is registered here before a test opens the pager, because opening it fetches
     * the following works at once.
     */
    @Before
    public void setUp() throws Exception {
        // The server must be running before signIn, which goes through it.
        server.start();
        server.signIn("u1", "张三", "13800000001");
        // the pager asks for the works after the ones it shows: there are none
        works.put(WORKS, "/works/queryWorksPageByType", "{\"code\":200,\"data\":{\"page\":{\"records\":[]}}}");
        // The posting answer is registered once here, so the posting test only has to change the
        // list's total.
        works.put(WORKS, "/works/commentWorks", "{\"code\":200,\"message\":\"评论成功\"}");
        // The starting total is 1. This is the count the posting test checks before it posts, and
        // the count a circle row takes when its comments open.
        comments(1);
        // the user has passed the real-name check (as MineAuthFacePresenter records it): only such users comment
        MmkvUtil.putInt("gkfwtc", "user_user_identity", 1);
    }

    /**
     * Runs in this order: close the activities, clear the user, then stop the server.
     */
    @After
    public void tearDown() throws Exception {
        // The pager was opened through WorksPagerTest, which keeps its controller in a static
        // field, so it is closed from there. This also resets the shared tap-guard time.
        WorksPagerTest.closePager();
        GkLoginUtils.updateUserInfo(null);
        server.shutdown();
    }

    /** Taps the row's comment icon; returns the popup's content once it shows the server's count ("共N条评价"). */
    private static View openComments(View row) {
        // The tap opens the popup over the pager activity.
        row.findViewById(R.id.evaluate_img).performClick();
        // The popup's views are found through the activity window, and the parent of tvComment is
        // taken as the popup content. All later lookups in the popup go through this view.
        View popup = (View) ((android.app.Activity) row.getContext()).findViewById(R.id.tvComment).getParent();
        // Waits only for the suffix, so the helper serves any total; the label is filled once the
        // list answer has arrived.
        RceTestServer.await(() -> count(popup).endsWith("条评价"));
        return popup;
    }

    private static String count(View popup) {
        return ((TextView) popup.findViewById(R.id.tvCommentSize)).getText().toString();
    }

    /**
     * Measures and lays out the view at a fixed 1080 by 1920. Without a layout pass a RecyclerView
     * has no child views, and getChildAt returns null. The same view is returned so a call can be
     * chained.
     */
    private static View laidOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    @Test
    public void aPostedCommentIsSentAndTheRowTakesTheNewTotal() throws Exception {
        View row = WorksPagerTest.firstRow(WorksPagerTest.pictureWork(""));
        View popup = openComments(row);
        assertEquals("共1条评价", count(popup));
        RecyclerView comments = (RecyclerView) laidOut(popup.findViewById(R.id.rlv));
        // Child 1 is the first comment: child 0 of this list shows the work's own text, as the
        // topic test reads it.
        assertEquals("拍得真好", ((TextView) comments.getChildAt(1).findViewById(R.id.tvContent)).getText().toString());

        // The first send is made with the field still empty, so the toast checked next comes
        // before any comment request.
        popup.findViewById(R.id.tvComment).performClick();
        View screen = popup.getRootView();
        screen.findViewById(R.id.send_tv).performClick();
        assertEquals("回复内容不能为空", RouterTestSupport.latestToast());
        ((EditText) screen.findViewById(R.id.content_et)).setText("我也来评论");
        comments(2); // the server's total once the comment is in
        // The list answer now has total 2, so the refresh that follows the post can only show
        // "共2条评价" if it fetched the list again.
        screen.findViewById(R.id.send_tv).performClick();
        // the comment is sent, then the list is asked again
        RceTestServer.await(() -> count(popup).equals("共2条评价"));
        // The body is form-encoded. Decoding it and splitting on & lets the test check each field
        // regardless of order, for example content=我也来评论 and workId=w1.
        List<String> fields = Arrays.asList(URLDecoder.decode(works.last("/works/commentWorks").body, "UTF-8").split("&"));
        assertTrue(fields.toString(), fields.contains("content=我也来评论") && fields.contains("workId=w1"));
        // The pager's own list, laid out again so its first row shows the rebound comment count
        // taken from the new total.
        RecyclerView rows = (RecyclerView) laidOut(screen.findViewById(R.id.recyclerView));
        assertEquals("2", ((TextView) rows.getChildAt(0).findViewById(R.id.evaluate_tv)).getText().toString());
    }

    /**
     * Lays the list out on every poll, because the adapter rebinds the comment row after each
     * answer.
     */
    private static String likes(RecyclerView comments) {
        laidOut(comments);
        return ((TextView) comments.getChildAt(1).findViewById(R.id.tvLike)).getText().toString();
    }

    @Test
    public void aCommentIsLikedAndTheLikeTakenBack() throws Exception {
        // Both answers are in place before the popup opens, so each tap gets a reply.
        works.put(WORKS, "/works/likeComment", "{\"code\":200}");
        works.put(WORKS, "/works/cancelLikeComment", "{\"code\":200}");
        View popup = openComments(WorksPagerTest.firstRow(WorksPagerTest.pictureWork("")));
        RecyclerView comments = (RecyclerView) laidOut(popup.findViewById(R.id.rlv));
        // The like count starts at 2 from the list answer: a like shows 3, and taking it back
        // shows 2.
        comments.getChildAt(1).findViewById(R.id.imgLike).performClick();
        StandInServer.await(() -> likes(comments).equals("3"));
        comments.getChildAt(1).findViewById(R.id.imgLike).performClick();
        StandInServer.await(() -> likes(comments).equals("2"));
        // Liking and taking back each send only the comment id as the body.
        assertEquals("commentId=c1", works.last("/works/likeComment").body);
        assertEquals("commentId=c1", works.last("/works/cancelLikeComment").body);
    }

    @Test
    public void theUsersOwnCommentIsDeletedFromItsMenu() throws Exception {
        works.put(WORKS, "/works/delete-comment", "{\"code\":200}");
        // Makes the signed-in user u3, the writer of c1, so c1 counts as the user's own comment.
        MmkvUtil.putString("gkfwtc", "user_user_name", "u3"); // the comment's writer
        View row = WorksPagerTest.firstRow(WorksPagerTest.pictureWork(""));
        View popup = openComments(row);
        ((RecyclerView) laidOut(popup.findViewById(R.id.rlv))).getChildAt(1).findViewById(R.id.imgMore).performClick();
        // The total is set to 0 before the delete, so the refresh after it shows "共0条评价" only if
        // the list was fetched again.
        comments(0); // the server's total once the comment is gone
        // Sets the tap guard's last time to long ago. Half of Long.MIN_VALUE leaves room for a
        // current time minus it to stay within long range, where Long.MIN_VALUE itself would wrap
        // to a negative number.
        org.robolectric.util.ReflectionHelpers.setStaticField(Class.forName("com.dorvarex.lib.sdk.utils.ActionDebounceUtilKt"), "lastActionTime", Long.MIN_VALUE / 2);
        ((android.app.Activity) row.getContext()).findViewById(R.id.mine_pj_list_delete).performClick();
        StandInServer.await(() -> count(popup).equals("共0条评价"));
        assertEquals("id=c1", works.last("/works/delete-comment").body);
    }

    @Test
    public void aTopicWithBracketsIsColouredInTheWorksText() {
        PersonalFxDataRecord work = WorksPagerTest.pictureWork("");
        // The work's text starts with the topic, written with its brackets and a hash sign.
        work.setContent("#读书(上) 打卡");
        // The brackets are the case under test: the single span has to run from the # through the
        // closing bracket.
        work.setTopicName("读书(上)");
        View popup = openComments(WorksPagerTest.firstRow(work));
        RecyclerView comments = (RecyclerView) laidOut(popup.findViewById(R.id.rlv));
        // Child 0 of the comment list shows the work's text as a Spanned, with the topic coloured.
        Spanned text = (Spanned) ((TextView) comments.getChildAt(0).findViewById(R.id.tvContent)).getText();
        ForegroundColorSpan[] topics = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, topics.length);
        assertEquals("#读书(上)", text.subSequence(text.getSpanStart(topics[0]), text.getSpanEnd(topics[0])).toString());
    }

    @Test
    public void theAuthorsTakenDownWorkTakesNoComment() {
        // u2 is the author pictureWork sets, so the signed-in user owns this work.
        MmkvUtil.putString("gkfwtc", "user_user_name", "u2"); // the work's author
        View popup = openComments(WorksPagerTest.firstRow(WorksPagerTest.pictureWork("3")));
        popup.findViewById(R.id.tvComment).performClick();
        assertEquals("作品已被举报下架", RouterTestSupport.latestToast());
        // A null lookup shows that the input field was never added to the window.
        assertNull(popup.getRootView().findViewById(R.id.content_et));
    }

    @Test
    public void aCircleRowTakesTheServersTotalWhenItsCommentsOpen() {
        // the works circle opened on the tapped work (PersonalChangeActivity.launch's extras), its count out of date
        PersonalFxDataRecord work = WorksPagerTest.pictureWork("");
        // The work arrives with 3 comments while the server lists a total of 1, so the row's count
        // is out of date.
        work.setCommentNum(3);
        Intent intent = new Intent(RouterTestSupport.currentApplication(), PersonalChangeActivity.class)
                .putExtra("bean", work).putExtra("tag", 0);
        org.robolectric.android.controller.ActivityController<PersonalChangeActivity> opened =
                Robolectric.buildActivity(PersonalChangeActivity.class, intent).setup();
        RecyclerView rows = (RecyclerView) laidOut(opened.get().findViewById(R.id.recyclerview));
        // Opening the comments fetches the list, and the circle row takes its total of 1.
        openComments(rows.getChildAt(0));
        // Laid out again so that child 0 is the rebound row.
        laidOut(rows);
        assertEquals("1", ((TextView) rows.getChildAt(0).findViewById(R.id.evaluate_tv)).getText().toString());
        opened.pause().stop().destroy(); // its works page's Timer thread and bus subscriptions end with it
    }
}

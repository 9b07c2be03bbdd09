/*
 * Exercises the chat list's combined search against RceTestServer, with one signed-in user whose
 * group is loaded into the database in setUp. Each test types a keyword into the search bar and
 * advances the looper past the typing delay. It then polls the shown text gathered by texts()
 * until the expected row or the no-result message appears. The server's group, staff and position
 * searches are scripted per test: answered with a result, answered empty, or left unanswered so
 * that they fail.
 */
package cn.rongcloud.searchx;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rongcloud.contact.R;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;
import cn.rongcloud.search.SearchBarView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The search the chat list's search box opens (ChatsFragment starts SearchCenterActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class SearchCenterActivityTest {
    private final RceTestServer server = new RceTestServer();

    @Before
    public void setUp() {
        server.start();
        // loadGroup puts the group into the user's database, with two members and the user as
        // manager. A keyword can then match the group even when the server's group search finds
        // nothing.
        server.signIn("u1", "张三", "13800000001");
        server.loadGroup("g1", "{\"id\":\"g1\",\"name\":\"项目组\",\"type\":0,\"member_count\":2,\"max_count\":500,\"manager_id\":\"u1\",\"group_status\":0}",
                "{\"data\":[{\"id\":\"u1\",\"name\":\"张三\"},{\"id\":\"u2\",\"name\":\"李四\"}]}");
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * Measures and lays out the whole window at 1080 by 1920 before walking it. This gives the
     * lists a size to place their rows in, so only rows actually laid out are collected.
     */
    private static List<String> texts(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /**
     * A depth-first walk that keeps the text of each TextView for which isShown is true, meaning
     * the view and all its ancestors are visible. Hidden tips and rows are therefore left out,
     * even though the walk still descends into hidden ViewGroups.
     */
    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void aKeywordFindsMyGroupByName() {
        SearchCenterActivity search = Robolectric.buildActivity(SearchCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchCenterActivity.class)).setup().get();
        ((SearchBarView) search.findViewById(R.id.search_bar)).getEditText().setText("项目");
        // One second of looper time covers the timer tick that starts a search after typing.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // A row starts with the group's name and may have more text after it, so the check uses
        // startsWith rather than equals.
        RceTestServer.await(() -> texts(search).stream().anyMatch(t -> t.startsWith("项目组")));
    }

    @Test
    public void aGroupOnlyTheServerFindsIsListedToo() {
        // answer and answerGroup chain on the same server. The search returns a group that the
        // user's database lacks, and answerGroup supplies that group's details and members for
        // when the app fetches them.
        server.answer("/groups/search", "[{\"id\":\"g7\",\"name\":\"项目二组\",\"keyword\":\"项目\"}]")
                .answerGroup("g7", "{\"id\":\"g7\",\"name\":\"项目二组\",\"type\":0,\"member_count\":1,\"max_count\":500,\"manager_id\":\"u2\",\"group_status\":0}",
                        "{\"data\":[{\"id\":\"u2\",\"name\":\"李四\"}]}");
        SearchCenterActivity search = Robolectric.buildActivity(SearchCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchCenterActivity.class)).setup().get();
        ((SearchBarView) search.findViewById(R.id.search_bar)).getEditText().setText("项目");
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        RceTestServer.await(() -> texts(search).stream().anyMatch(t -> t.startsWith("项目二组")));
    }

    @Test
    public void myGroupIsListedWhenTheServersSearchFindsNone() {
        // An empty server answer must not hide the group already known from the database.
        server.answer("/groups/search", "[]");
        SearchCenterActivity search = Robolectric.buildActivity(SearchCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchCenterActivity.class)).setup().get();
        ((SearchBarView) search.findViewById(R.id.search_bar)).getEditText().setText("项目");
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        RceTestServer.await(() -> texts(search).stream().anyMatch(t -> t.startsWith("项目组")));
    }

    @Test
    public void aKeywordNothingMatchesSaysSo() {
        // The staff and position searches of the app server find nobody either.
        server.answer("/misc/duty/search", "[]").answer("/staffs/search", "[]");
        SearchCenterActivity search = Robolectric.buildActivity(SearchCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchCenterActivity.class)).setup().get();
        ((SearchBarView) search.findViewById(R.id.search_bar)).getEditText().setText("无此人");
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // The expected message is built from the same string resource and the same keyword, so it
        // matches whatever the resource's wording is.
        String noResult = search.getString(R.string.rce_search_no_result_previous_empty, "无此人");
        RceTestServer.await(() -> texts(search).contains(noResult));
    }

    @Test
    public void whenTheServersSearchesFailTheSearchStillEndsSayingNoResult() {
        // No answer for the staff and position searches: the app server fails them.
        SearchCenterActivity search = Robolectric.buildActivity(SearchCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchCenterActivity.class)).setup().get();
        ((SearchBarView) search.findViewById(R.id.search_bar)).getEditText().setText("无此人");
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // The same message as when the searches answer empty: a failed server search ends the
        // search instead of leaving it running.
        String noResult = search.getString(R.string.rce_search_no_result_previous_empty, "无此人");
        RceTestServer.await(() -> texts(search).contains(noResult));
    }

    @Test
    public void aKeyTypedWhileASearchRunsIsSearchedWhenThatSearchEnds() {
        SearchCenterActivity search = Robolectric.buildActivity(SearchCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchCenterActivity.class)).setup().get();
        // Calls the fragment's search directly, skipping the text watcher and its timer, so the
        // test controls exactly when each search begins.
        search.fragment.search("张");
        ShadowLooper.idleMainLooper();
        // The first search is still running, so this key waits; the looper's clock stands, so no
        // 300 ms timer tick comes in between.
        search.fragment.search("项目");
        // Only the queued second keyword can produce the group row. Its appearance shows that the
        // queued key was searched once the first search ended.
        RceTestServer.await(() -> texts(search).stream().anyMatch(t -> t.startsWith("项目组")));
    }
}

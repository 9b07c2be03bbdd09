/*
 * Runs the add-friend search from start to finish against RceTestServer. Each test signs a user in
 * and scripts the server's answer for each search path, then calls search(), which types the
 * keyword, presses search and taps the prompt. Results arrive asynchronously, so the tests poll
 * with RceTestServer.await until a name or a visibility matches. The cases are a match by mobile
 * number that opens a detail page, a visitor's masked view, an empty name, and the case where
 * every path is empty.
 */
package cn.rongcloud.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.rongcloud.common.Const;
import cn.rongcloud.contact.R;
import cn.rongcloud.contact.UserDetailActivity;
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
import org.robolectric.shadows.ShadowLooper;

/** "Add friend" search, opened from the chat list's menu (ChatsFragment starts SearchFriendActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class SearchFriendActivityTest {
    /**
     * A one-user search answer with user_type 0. Both the mobile search test and the gkh search
     * test reuse it.
     */
    private static final String LISI = "[{\"id\":\"u2\",\"name\":\"李四\",\"portrait_url\":\"http://img/u2.png\",\"user_type\":0}]";
    /**
     * One server per test instance, started before each test and shut down after it, so scripted
     * answers and recorded requests never carry over between tests.
     */
    private final RceTestServer server = new RceTestServer();

    @Before
    public void setUp() {
        server.start();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /** Types the keyword, presses the keyboard's search key, then taps the "search for ..." prompt. */
    private SearchFriendActivity search(String keyword) {
        SearchFriendActivity activity = Robolectric.buildActivity(SearchFriendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchFriendActivity.class)).setup().get();
        SearchBarView bar = activity.findViewById(R.id.search_bar);
        bar.getEditText().setText(keyword);
        bar.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Two seconds of looper time let the delayed work after the search key run, so the prompt
        // row already shows the keyword when it is tapped.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_search).getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.tv_search)).getText().toString().endsWith(keyword));
        // The prompt ignores a tap within 0.8 s of the app's last guarded tap (Utils.isFastDoubleClick).
        try {
            // This is a real sleep, not looper time. At 850 ms it passes the 0.8 s window with 50
            // ms to spare.
            Thread.sleep(850);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the runner can still see that the thread was
            // interrupted.
            Thread.currentThread().interrupt();
        }
        activity.findViewById(R.id.rl_search).performClick();
        return activity;
    }

    private static String name(SearchFriendActivity activity) {
        return ((TextView) activity.findViewById(R.id.rce_search_name)).getText().toString();
    }

    @Test
    public void aColleagueFoundByMobileIsShownAndOpensTheirPage() {
        server.signIn("u1", "张三", "13800000001");
        server.answer("/user/search/mobile", LISI);
        SearchFriendActivity activity = search("13800000002");
        // Polls because the result is filled in only after the server answers off the main thread.
        RceTestServer.await(() -> "李四".equals(name(activity)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rce_search_result).getVisibility());
        activity.findViewById(R.id.rce_search_result).performClick();
        // Returns the intent that the result tap passed to startActivity; Robolectric records it
        // without launching the activity.
        Intent detail = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("u2", detail.getStringExtra(Const.USER_ID));
    }

    @Test
    public void aVisitorSeesAStaffMembersNameMaskedUntilTheyAreFriends() {
        // The extra type argument signs in the visitor named in the test, and the masking follows
        // from that sign-in.
        server.signIn("v1", "访客", "13800000009", 1);
        // Not a mobile number: the search goes on to the prison number.
        server.answer("/user/search/mobile", "[]");
        server.answer("/user/search/gkh", LISI);
        SearchFriendActivity activity = search("GK0002");
        // A two-character name is shown as its first character followed by an asterisk.
        RceTestServer.await(() -> "李*".equals(name(activity)));
    }

    @Test
    public void aColleagueWithAnEmptyNameIsShownWithoutOne() {
        server.signIn("u1", "张三", "13800000001");
        server.answer("/user/search/mobile", "[{\"id\":\"u3\",\"name\":\"\",\"portrait_url\":\"http://img/u3.png\",\"user_type\":0}]");
        SearchFriendActivity activity = search("13800000003");
        RceTestServer.await(() -> activity.findViewById(R.id.rce_search_result).getVisibility() == View.VISIBLE);
        // The name is set once the friend check has come back from its worker thread.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
        }
        assertEquals("", name(activity));
    }

    @Test
    public void nothingFoundAnywhereShowsTheNoResultTip() {
        server.signIn("u1", "张三", "13800000001");
        server.answer("/user/search/mobile", "[]");
        server.answer("/user/search/username", "[]");
        SearchFriendActivity activity = search("nobody");
        RceTestServer.await(() -> activity.findViewById(R.id.rce_tip_search_no_result).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.rce_search_result).getVisibility());
        // The gkh search is asked as well, even though no answer was scripted for it, and the
        // no-result tip still shows.
        assertTrue(server.requests.stream().anyMatch(r -> r.getPath().equals("/user/search/gkh")));
    }
}

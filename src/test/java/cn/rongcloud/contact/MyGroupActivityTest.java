package cn.rongcloud.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import cn.rongcloud.rce.kit.RceApp;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;
import io.rong.imlib.RongIMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** "My groups" (the saved groups), opened from the contacts tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class MyGroupActivityTest {
    private final RceTestServer server = new RceTestServer();

    @Before
    public void setUp() {
        server.start();
        server.signIn("u1", "张三", "13800000001");
    }

    @After
    public void tearDown() {
        // Signs the client out, so the next test's sign-in starts from no session.
        RongIMClient.getInstance().logout();
        server.shutdown();
    }

    private MyGroupActivity open() {
        // Only requests made after this point count, so the second open in a test waits for its
        // own /favgroups call.
        int before = server.requests.size();
        // As ContactFragment opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyGroupActivity.class);
        MyGroupActivity activity = Robolectric.buildActivity(MyGroupActivity.class, intent).setup().get();
        RceTestServer.await(() -> server.requests.stream().skip(before) // a snapshot: the server thread adds to the list
                .anyMatch(r -> r.getPath().startsWith("/favgroups")));
        RceTestServer.await(() -> true);
        return activity;
    }

    @Test
    public void savedGroupsFromTheServerAreListedAndStayListedWhenTheServerFails() {
        // A single saved group, which should give exactly one row.
        server.answer("/favgroups", "{\"version\":1,\"data\":[{\"id\":\"g1\",\"name\":\"项目组\",\"member_count\":3}]}");
        MyGroupActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        RceTestServer.await(() -> list.getAdapter().getItemCount() == 1); // the request is out, its answer on its way
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());

        // The same test opens the screen again, this time against a failing server, to check that
        // the list kept from the first load is still shown.
        server.fail("/favgroups", 10500, "error");
        activity = open();
        RecyclerView fallback = activity.findViewById(R.id.recyclerView);
        // The stored list comes from the database on the work thread after the failure.
        RceTestServer.await(() -> fallback.getAdapter().getItemCount() == 1);
        // The empty state stays hidden while the stored list is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.empty_result).getVisibility());
    }

    @Test
    public void noSavedGroupsShowsTheEmptyState() {
        // An empty list from the server must switch to the empty state, not an empty list.
        server.answer("/favgroups", "{\"version\":1,\"data\":[]}");
        MyGroupActivity activity = open();
        RceTestServer.await(() -> activity.findViewById(R.id.recyclerView).getVisibility() == View.GONE); // both views show in the layout
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_result).getVisibility());
        // The empty text is the groups message, not a general one.
        assertEquals(activity.getString(R.string.rce_tips_no_groups), ((TextView) activity.findViewById(R.id.text_empty)).getText().toString());
    }
}

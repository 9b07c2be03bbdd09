/*
 * Signs in with two visitor friends served by /friends, opens FriendActivity, and checks that both
 * names reach the list. It also checks that the list is shown and the empty layout is not. Text is
 * read by forcing a 1080x1920 measure and layout, then walking the view tree for visible
 * TextViews.
 */
package cn.rongcloud.contactx.portal;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.rongcloud.contact.R;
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
import org.robolectric.annotation.Config;

/** "My friends": FriendActivity shows FriendListFragment, the friends synced at sign-in in its list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class FriendActivityTest {
    private final RceTestServer server = new RceTestServer();

    @Before
    public void setUp() {
        server.start();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void theFriendsSyncedAtSignInAreListed() {
        // Friends from outside the organisation (visitors): the sync writes them into the user's database.
        server.answer("/friends", "{\"version\":2,\"friendInfoList\":["
                + "{\"id\":\"v2\",\"name\":\"李四\",\"user_type\":1},"
                + "{\"id\":\"v3\",\"name\":\"王五\",\"user_type\":1}]}");
        // The answer is registered before sign-in, since sign-in is when the sync reads /friends.
        server.signIn("u1", "张三", "13800000001");

        FriendActivity activity = Robolectric.buildActivity(FriendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FriendActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Each texts call lays out the list again, so the wait sees items bound after earlier
        // checks.
        RceTestServer.await(() -> texts(list).contains("李四") && texts(list).contains("王五"));
        // Visibilities are checked only after both names have arrived, by which point the screen
        // has chosen between the list and the empty state.
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.emptyLayout).getVisibility());
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Laying out makes the RecyclerView create and bind the item views that fit within 1920
        // pixels; two rows fit easily.
        view.layout(0, 0, 1080, 1920);
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}

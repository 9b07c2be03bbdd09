/*
 * Exercises the favourites list screen under Robolectric against canned app-server answers. Each
 * test starts an RceTestServer and signs in, so the user's database opens and every sync runs
 * against those answers. It then builds FavoritesListActivity with a bare intent and lets
 * RceTestServer.await poll the main looper until the screen shows the result. texts and collect
 * flatten the laid-out window into its visible strings, so the assertions do not depend on how the
 * rows are built.
 */
package cn.rongcloud.rce.kit.ui.favorites.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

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

/** "My favourites", opened from the Me tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class FavoritesListActivityTest {
    /**
     * JUnit makes a new instance for each test, so answers registered in one test never reach
     * another.
     */
    private final RceTestServer server = new RceTestServer();

    @Before
    public void setUp() {
        // Must come before any activity is built: start blocks until the data layer's
        // configuration sync has finished.
        server.start();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    private FavoritesListActivity open() {
        // As MeFragment opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FavoritesListActivity.class);
        // setup() takes the activity through create, start and resume, so it has already asked for
        // its data; the answer can still arrive later, which is why callers await.
        return Robolectric.buildActivity(FavoritesListActivity.class, intent).setup().get();
    }

    @Test
    public void aTextSavedFromAGroupChatIsListedAfterSignIn() {
        // Synced into the user's database at sign-in.
        server.answer("/fav/all", "{\"version\":3,\"fav_contents\":[{\"uid\":\"f1\",\"type\":\"RC:TxtMsg\",\"scope\":\"group\","
                + "\"create_dt\":1700000000000,\"update_dt\":1700000000000,\"search_content\":\"周五交周报\",\"content_id\":\"m1\","
                + "\"fav_content\":{\"sender_id\":\"u2\",\"source_type\":1,\"target_id\":\"g1\",\"content_id\":\"m1\","
                + "\"content\":\"{\\\"content\\\":\\\"周五交周报\\\"}\"}}]}");
        // The /fav/all answer has to be in place before signIn, because the favourites sync runs
        // during sign-in; it replaces the constructor's empty default.
        server.signIn("u1", "张三", "13800000001");

        FavoritesListActivity activity = open();
        // texts lays the window out again on every poll, so rows bound after an earlier poll are
        // still seen.
        RceTestServer.await(() -> texts(activity).contains("周五交周报"));
        assertEquals(View.GONE, activity.findViewById(cn.rongcloud.rce.kit.R.id.favorites_empty_view).getVisibility());
    }

    @Test
    public void withNothingSavedTheEmptyStateShows() {
        server.signIn("u1", "张三", "13800000001");
        FavoritesListActivity activity = open();
        // Waiting for the list to go GONE, rather than for the empty view, shows that the empty
        // result has actually been applied.
        RceTestServer.await(() -> activity.findViewById(cn.rongcloud.rce.kit.R.id.recycler_view_favorites_list).getVisibility() == View.GONE); // both show in the layout
        assertEquals(View.VISIBLE, activity.findViewById(cn.rongcloud.rce.kit.R.id.favorites_empty_view).getVisibility());
    }

    @Test
    public void afterTheScreenTurnsTheListIsShownOnce() {
        server.signIn("u1", "张三", "13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FavoritesListActivity.class);
        // recreate() destroys and rebuilds the activity as a rotation does, while the fragment
        // manager restores its saved fragments; counting FavoritesListFragment instances catches a
        // second copy added on re-creation.
        FavoritesListActivity activity = Robolectric.buildActivity(FavoritesListActivity.class, intent).setup().recreate().get();
        int lists = 0;
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof cn.rongcloud.rce.kit.ui.favorites.fragment.FavoritesListFragment) lists++;
        }
        assertEquals(1, lists);
    }

    private static List<String> texts(android.app.Activity activity) {
        View root = activity.getWindow().getDecorView();
        // An exact 1080x1920 measure and layout of the whole window is needed because RecyclerView
        // creates and binds rows only during layout; without it the list has no children to read.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // isShown() is false for a view that is hidden itself or sits under a hidden ancestor, so
        // the text of the hidden empty view is left out.
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}

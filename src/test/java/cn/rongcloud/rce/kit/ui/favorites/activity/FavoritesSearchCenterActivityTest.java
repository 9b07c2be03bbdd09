/*
 * Checks two behaviours of the favourites search screen for a signed-in user against the canned
 * app server. The first is that touching the focused search field leaves it focused. The second is
 * that search results reported after the screen is destroyed are dropped without reaching the
 * destroyed activity. The fragment is found by the tag the activity adds it under and is kept past
 * destroy, so its callbacks can be called directly.
 */
package cn.rongcloud.rce.kit.ui.favorites.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.kit.ui.favorites.fragment.FavoritesBaseSearchCenterFragment;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;
import cn.rongcloud.search.SearchBarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The favourites search, opened from the search box of "My favourites". */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class FavoritesSearchCenterActivityTest {
    private final RceTestServer server = new RceTestServer();

    @Before
    public void setUp() {
        server.start();
        // Both tests need a signed-in user, so sign-in happens once here, after start has brought
        // the data layer up.
        server.signIn("u1", "张三", "13800000001");
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void tappingTheSearchBarWhileTypingKeepsItsFocus() {
        FavoritesSearchCenterActivity screen = Robolectric.buildActivity(FavoritesSearchCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FavoritesSearchCenterActivity.class)).setup().get();
        View root = screen.getWindow().getDecorView();
        // Layout gives the field a size and a window position; before it, its width, height and
        // location are all zero.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        EditText field = ((SearchBarView) screen.findViewById(cn.rongcloud.rce.kit.R.id.search_bar)).getEditText();
        // The assertion also proves the field can take focus, so the later check measures the tap
        // alone.
        assertTrue(field.requestFocus());
        int[] at = new int[2];
        field.getLocationInWindow(at);

        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at the field's centre, in window coordinates, which is the frame
        // that the activity's dispatchTouchEvent takes; no ACTION_UP follows.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                at[0] + field.getWidth() / 2f, at[1] + field.getHeight() / 2f, 0));
        assertTrue(field.isFocused());
    }

    @Test
    public void aSearchThatFinishesAfterTheUserLeftIsDropped() {
        // As FavoritesListActivity opens it.
        ActivityController<FavoritesSearchCenterActivity> controller = Robolectric.buildActivity(FavoritesSearchCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FavoritesSearchCenterActivity.class)).setup();
        FavoritesBaseSearchCenterFragment search = (FavoritesBaseSearchCenterFragment) controller.get()
                .getSupportFragmentManager().findFragmentByTag("favoritesSearchFragment");
        // The activity is driven to destroyed while the test keeps its reference to the fragment,
        // which is now detached.
        controller.pause().stop().destroy();

        // The search manager reports the end of a search started before the user left.
        search.onSearchComplete("周报");
        search.onAllModulesSearchComplete("周报");
        // Runs anything the callbacks posted; the test passes only if neither the calls nor the
        // posted work throw, and the fragment stays detached.
        ShadowLooper.idleMainLooper();
        assertNull(search.getActivity());
    }
}

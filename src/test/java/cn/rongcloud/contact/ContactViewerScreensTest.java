/*
 * Opens the user portrait viewer and the photo-notes viewer against a local RceTestServer with a
 * signed-in user. Each activity is built from an intent shaped as its callers build it.
 * RceTestServer.await then waits for the image or the page label, which are set after setup
 * returns.
 */
package cn.rongcloud.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.common.Const;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The viewers a user's page opens: the big portrait and the photo notes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class ContactViewerScreensTest {
    /**
     * A new server for each test: it is started and signed in before each test and shut down after
     * it.
     */
    private final RceTestServer server = new RceTestServer();

    @Before
    public void setUp() {
        server.start();
        server.signIn("u1", "张三", "13800000001");
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void aPortraitThatCannotBeLoadedShowsTheDefaultPortrait() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserBigPortraitActivity.class);
        // A file address with no file behind it, so the image load fails and the default portrait
        // resource is expected.
        intent.putExtra(Const.PORTRAIT, "file:///nowhere/u2-big.png");
        UserBigPortraitActivity activity = Robolectric.buildActivity(UserBigPortraitActivity.class, intent).setup().get();
        ImageView portrait = activity.findViewById(R.id.user_portrait);
        // Waits until some drawable is set, since the fallback arrives only after setup has
        // returned.
        RceTestServer.await(() -> portrait.getDrawable() != null);
        // Compares the resource id the shadow drawable was created from, not its pixels.
        assertEquals(R.drawable.rce_default_portrait, Shadows.shadowOf(portrait.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void photoNotesOpenAtTheTappedPhotoAndCountThePages() {
        // As a visitor's page opens them (VisitorDetailFragment): the user, the tapped position, the photos.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserNotesDetailActivity.class);
        intent.putExtra("targetId", "u2");
        // Position counts from zero: 1 is the second of three photos, so the page label reads 2/3.
        intent.putExtra("position", 1);
        intent.putStringArrayListExtra("urls", new ArrayList<>(Arrays.asList("http://img/1.png", "http://img/2.png", "http://img/3.png")));
        UserNotesDetailActivity activity = Robolectric.buildActivity(UserNotesDetailActivity.class, intent).setup().get();
        RceTestServer.await(() -> "2/3".contentEquals(((TextView) activity.findViewById(R.id.tv_page)).getText()));
        // Back without a change hands nothing back.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // RESULT_CANCELED is also Android's default result code, so this holds whenever no result
        // was set.
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(activity).getResultCode());
    }
}

/*
 * Shows the contacts tab in a bare FragmentActivity for a visitor. It checks that friends served
 * by /friends at sign-in appear in the list, ordered by the pinyin of their names. Visible text is
 * gathered by measuring and laying out the list at a fixed size and walking its views.
 */
package cn.rongcloud.contactx.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The contacts tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class ContactFragmentTest {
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
    public void aVisitorsContactsAreTheFriendsSyncedAtSignInSortedByTheirNamesPinyin() {
        // Synced into the user's database at sign-in.
        server.answer("/friends", "{\"version\":2,\"friendInfoList\":["
                + "{\"id\":\"u3\",\"name\":\"王五\",\"user_type\":0},"
                + "{\"id\":\"u2\",\"name\":\"李四\",\"user_type\":0}]}");
        // The friends answer is registered before this call because the sync runs during sign-in.
        server.signIn("v1", "访客", "13800000009", 1);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ContactFragment fragment = ContactFragment.newInstance(true);
        // commitNow attaches the fragment synchronously, so getView is non-null on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        // Waits for one of the served names to show, since the list fills after the fragment is
        // attached.
        RceTestServer.await(() -> texts(list).contains("王五"));

        List<String> texts = texts(list);
        assertTrue(texts.indexOf("李四") >= 0);
        // The server sends 王五 first and then 李四, so showing them in reverse order proves the list
        // sorts by pinyin: L before W.
        assertTrue("L (李四) before W (王五): " + texts, texts.indexOf("李四") < texts.indexOf("王五"));
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A RecyclerView creates its item views only when it is measured and laid out, so a
        // 1080x1920 pass is forced before collecting.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Only visible TextViews count, so hidden labels inside the items are left out.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}

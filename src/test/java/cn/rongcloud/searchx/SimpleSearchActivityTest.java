/*
 * Opens the simple search the way the app does, through startSearchActivity with
 * FavGroupSearchModule, and checks that a keyword lists only saved groups. setUp scripts the
 * saved-groups answer before signing in, then loads three groups into the user's database. Because
 * of that, the search has to tell a saved group from one that is merely known. A second test
 * repeats the search after recreate, checking that the module is still in use after the rebuild.
 */
package cn.rongcloud.searchx;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.rongcloud.contact.R;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;
import cn.rongcloud.search.SearchBarView;
import cn.rongcloud.searchx.modules.FavGroupSearchModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Searching the saved groups, as "My groups" opens the search. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class SimpleSearchActivityTest {
    private final RceTestServer server = new RceTestServer();

    @Before
    public void setUp() {
        server.start();
        // Saved at sign-in: 项目组 and 设计组; 项目二组 is a group of mine that is not saved.
        server.answer("/favgroups", "{\"version\":1,\"data\":[{\"id\":\"g1\",\"name\":\"项目组\"},{\"id\":\"g2\",\"name\":\"设计组\"}]}");
        server.signIn("u1", "张三", "13800000001");
        String[][] groups = {{"g1", "项目组"}, {"g2", "设计组"}, {"g3", "项目二组"}};
        for (String[] g : groups) {
            // As a group chat loads its group: from the server into the user's database.
            server.loadGroup(g[0], "{\"id\":\"" + g[0] + "\",\"name\":\"" + g[1] + "\",\"member_count\":2,\"max_count\":500,\"group_status\":0}",
                    "{\"data\":[{\"id\":\"u1\",\"name\":\"张三\"}]}");
        }
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void aKeywordFindsTheSavedGroupsWhoseNameHasItAndNoOthers() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // startSearchActivity only starts an intent from the host, which Robolectric records. The
        // next line launches the search from that recorded intent, so the module class arrives
        // exactly as the caller sends it.
        SimpleSearchActivity.startSearchActivity(host, FavGroupSearchModule.class);
        SimpleSearchActivity search = Robolectric.buildActivity(SimpleSearchActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        ((SearchBarView) search.findViewById(R.id.search_bar)).getEditText().setText("项目");
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // The exact row text confirms that the saved group matched the keyword and that its count
        // was formatted.
        RceTestServer.await(() -> texts(search).contains("项目组(2)"));

        // A row is the group's name with its member count.
        List<String> texts = texts(search);
        // The failure message lists every collected text. The unsaved group shares the keyword, so
        // its absence shows that the search is limited to saved groups.
        assertFalse(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("设计组") || t.startsWith("项目二组")));
    }

    @Test
    public void afterTheScreenIsRecreatedAKeywordStillFindsTheSavedGroups() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SimpleSearchActivity.startSearchActivity(host, FavGroupSearchModule.class);
        ActivityController<SimpleSearchActivity> controller =
                Robolectric.buildActivity(SimpleSearchActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        // recreate destroys the activity and builds it again; the search must still find saved
        // groups afterwards.
        controller.recreate();
        SimpleSearchActivity search = controller.get();

        ((SearchBarView) search.findViewById(R.id.search_bar)).getEditText().setText("项目");
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        RceTestServer.await(() -> texts(search).contains("项目组(2)"));
    }

    /**
     * Lays the window out at 1080 by 1920 so the list rows are placed, then gathers the texts of
     * the shown TextViews.
     */
    private static List<String> texts(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A TextView counts only if isShown is true, so views under a hidden parent are skipped.
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}

/*
 * Robolectric tests cover two institution pickers: one scoped to a project, which lists the upkeep
 * institutions for a projectUid, and one across all institutions, which pages with from, size and
 * keyword. Each screen is started for result from a bare host activity through its
 * Companion.launch, then rebuilt from the intent the host's shadow recorded. Tests either wait on
 * server responses and toasts or call the screen's placeSuccess and presenter directly. These
 * calls check paging, retry after failure, the empty view and the result handed back.
 */
package com.gk.app.gkty.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import com.gk.app.gkty.R;
import com.gk.app.gkty.testing.ServerWait;
import com.gk.app.gkty.mvp.bean.GktyInstitutionSearchData;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import testing.StandInServer;

/** Picking a handling institution: for one project (complaint/repair editors) and among all (adding a plot). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GktyInstitutionSearchScreensTest {

    /**
     * Each test gets its own rule instance, so registered responses and recorded requests start
     * empty.
     */
    @Rule
    public StandInServer server = new StandInServer();

    private Activity host;

    @Before
    public void setUp() {
        // MMKV must be initialized here because the plain Application configured above does not do
        // it, and the screens read from MMKV.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Takes the next activity the host started for result and checks it is the expected class, so
     * a wrong launch target fails here rather than later.
     */
    private <T extends Activity> T openStarted(Class<T> type) {
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Builds count entries with ids ending in their index, for example c-0 to c-9 for ten, so
     * page-size cases need no server.
     */
    private static ArrayList<GktyInstitutionSearchData> institutions(int count) {
        ArrayList<GktyInstitutionSearchData> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(new GktyInstitutionSearchData("", "c-" + i, "物业" + i, "机构" + i, "u-" + i, false));
        }
        return list;
    }

    /**
     * Prints the view tree depth-first, one line per view, with visibility, size, any text, and a
     * RecyclerView's adapter item count; it is called only when the wait at the second test fails.
     */
    static void dump(android.view.View v, String ind) {
        System.out.println("DBG " + ind + v.getClass().getSimpleName() + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "") + (v instanceof androidx.recyclerview.widget.RecyclerView && ((androidx.recyclerview.widget.RecyclerView) v).getAdapter()!=null ? " items=" + ((androidx.recyclerview.widget.RecyclerView) v).getAdapter().getItemCount() : ""));
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
    }

    @Test
    public void aProjectsInstitutionsFromTheServerShowWithTheInviteRow() throws Exception {
        server.put("gkyf-api.backend.example", "/op/user/upkeep/list", "{\"code\":10000,\"result\":["
                + "{\"communityId\":\"c-1\",\"communityName\":\"物业一\",\"nickname\":\"机构一\",\"username\":\"u-1\"},"
                + "{\"communityId\":\"c-2\",\"communityName\":\"物业二\",\"nickname\":\"机构二\",\"username\":\"u-2\"}]}");
        GktyInstitutionSearchActivity.Companion.launch(host, "p-1", 3);
        GktyInstitutionSearchActivity search = openStarted(GktyInstitutionSearchActivity.class);

        // The invite row stays visible alongside the two listed institutions.
        ServerWait.until(() -> ServerWait.rows(search, R.id.rv_list) == 2);
        assertEquals(View.VISIBLE, search.findViewById(R.id.invite_user_rl).getVisibility());
        // The query must begin with the project's uid, so only that project's institutions are
        // asked for.
        assertEquals(true, server.last("/op/user/upkeep/list").query.startsWith("projectUid=p-1&"));
    }

    @Test
    public void anInstitutionPickedAmongAllTheServersInstitutionsGoesBackToTheNewPlot() throws Exception {
        // This endpoint wraps rows in data with a total_count, unlike the project list, which
        // returns a bare array.
        server.put("gkyf-api.backend.example", "/op/user/org", "{\"code\":10000,\"result\":{\"total_count\":2,\"data\":["
                + "{\"communityId\":\"c-1\",\"communityName\":\"物业一\",\"nickname\":\"机构一\",\"username\":\"u-1\"},"
                + "{\"communityId\":\"c-2\",\"communityName\":\"物业二\",\"nickname\":\"机构二\",\"username\":\"u-2\"}]}}");
        GktyAllInstitutionSearchActivity.Companion.launch(host, 10002); // as adding a plot opens it
        GktyAllInstitutionSearchActivity search = openStarted(GktyAllInstitutionSearchActivity.class);
        RecyclerView rows = search.findViewById(R.id.rv_list);
        // Waits for both the adapter count and laid-out children, since clicking needs real child
        // views; on failure the view tree is printed and the error rethrown.
        try { ServerWait.until(() -> ServerWait.rows(search, R.id.rv_list) == 2 && rows.getChildCount() == 2); } catch (Throwable t) { dump(search.getWindow().getDecorView(), ""); throw t; }
        rows.getChildAt(1).findViewById(R.id.institution_rl).performClick();
        search.findViewById(R.id.select_check_ok).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // The picked second row's institution comes back serialized under "bean", so its username
        // is u-2.
        assertEquals("u-2", ((GktyInstitutionSearchData) shadowOf(search).getResultIntent().getSerializableExtra("bean")).getUsername());
        // The first page starts at from=0 with size 10 and an empty keyword.
        assertEquals("from=0&size=10&keyword=", server.last("/op/user/org").query);
    }

    @Test
    public void aNextPageOfAllInstitutionsThatFailedIsAskedForAgain() throws Exception {
        GktyAllInstitutionSearchActivity.Companion.launch(host, 10002);
        GktyAllInstitutionSearchActivity search = openStarted(GktyAllInstitutionSearchActivity.class);
        // each failure is handled once its toast shows: the first page's (unanswered here), then the next page's
        ServerWait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size() == 1);
        // Unanswered requests surface as a toast, so each count step marks one handled failure.
        search.mPresenter.getList(false, ""); // pulled up: the next page, unanswered here
        ServerWait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size() == 2);

        search.mPresenter.getList(false, ""); // pulled up again
        // Three requests: the first page, the failed next page, and its retry.
        ServerWait.until(() -> server.requests().size() == 3);
        // The retry still carries from=1, so a failed page does not advance the page index.
        assertEquals("from=1&size=10&keyword=", server.last("/op/user/org").query);
    }

    @Test
    public void allInstitutionsOfferTheNextPageOnlyAfterAFullPage() {
        GktyAllInstitutionSearchActivity.Companion.launch(host, 10002);
        GktyAllInstitutionSearchActivity search = openStarted(GktyAllInstitutionSearchActivity.class);
        SmartRefreshLayout refresh = search.findViewById(R.id.smartRefreshLayout);

        // A full page of 10, matching size=10, enables load-more; mEnableLoadMore is private to
        // SmartRefreshLayout and is read by reflection.
        search.placeSuccess(institutions(10), true);
        assertEquals(true, (boolean) ReflectionHelpers.getField(refresh, "mEnableLoadMore"));
        // A short page of 7 means no further page, so load-more is turned off.
        search.placeSuccess(institutions(7), true);
        assertEquals(false, (boolean) ReflectionHelpers.getField(refresh, "mEnableLoadMore"));
        // An empty result shows rl_empty and hides the list.
        search.placeSuccess(institutions(0), true);
        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_empty).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.rv_list).getVisibility());
    }
}

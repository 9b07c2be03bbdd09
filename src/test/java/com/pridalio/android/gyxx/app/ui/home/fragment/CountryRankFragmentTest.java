package com.pridalio.android.gyxx.app.ui.home.fragment;

import static com.pridalio.android.gyxx.app.testing.GyxxTestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.testing.GyxxTestServer;
import com.pridalio.android.gyxx.app.ui.home.activity.RankActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The national ranking tab of the ranking screen (an LRecyclerView list): opening it refreshes page 0 from the
 * server and lists its rows under the user's own row; once the rows held reach the server's total, reaching the end
 * of the list asks for nothing more and the footer says the list is complete; an empty first page shows the empty
 * view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class CountryRankFragmentTest {

    private static final String THREE_ROWS = "{\"code\":0,\"data\":{\"total\":3,\"guoyu\":\"国\",\"weiyu\":\"维\","
            + "\"country\":{\"averageScore\":88,\"departName\":\"三监区\",\"weiName\":\"w3\",\"sort\":5},"
            + "\"data\":[{\"averageScore\":95,\"departName\":\"一监区\",\"sort\":1},"
            + "{\"averageScore\":90,\"departName\":\"二监区\",\"sort\":2},"
            + "{\"averageScore\":88,\"departName\":\"三监区\",\"sort\":3}]}}";

    private static final String COUNTRY_SORT = "app/examine/country_sort";

    private final GyxxTestServer server = new GyxxTestServer();
    /** The request bodies of the national ranking's pages, as the server received them. */
    private final List<String> countryPages = server.bodiesOf(COUNTRY_SORT);

    @After
    public void stop() {
        server.shutdown();
    }

    /** Student 7 signs in through the module's own login; then the server answers the rankings. */
    private View openCountryTab(String countryAnswer) throws Exception {
        server.answer(COUNTRY_SORT, countryAnswer);
        server.signIn("13800000003", "{\"id\":\"7\",\"token\":\"tk\",\"isStu\":1,\"isTea\":0}");

        android.app.Activity home = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        RankActivity.runActivity(home);
        Intent intent = shadowOf(home).getNextStartedActivity();
        RankActivity screen = Robolectric.buildActivity(RankActivity.class, intent).setup().get();
        ((android.widget.RadioGroup) screen.findViewById(R.id.fragment_ranking_radio_group)).check(R.id.fragment_ranking_radio_item2);
        await(() -> !countryPages.isEmpty());
        ShadowLooper.idleMainLooper();
        for (androidx.fragment.app.Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (page instanceof CountryRankFragment) {
                return page.getView();
            }
        }
        throw new AssertionError("no national ranking page");
    }

    /** The user scrolls to the end of the list (laid out tall enough to show every row) and stops there. */
    private static void reachTheEnd(LRecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aCompleteFirstPageIsListedAndTheEndAsksForNothingMore() throws Exception {
        View screen = openCountryTab(THREE_ROWS);
        assertTrue(countryPages.get(0), countryPages.get(0).contains("pageIndex=0"));

        LRecyclerView list = screen.findViewById(R.id.fragment_person_learn_recycle_view);
        // The request is recorded before its answer is parsed: wait for the rows.
        await(() -> ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount() == 3);
        assertEquals("三监区", ((TextView) screen.findViewById(R.id.fragment_person_ranking_name)).getText().toString());
        assertEquals("5", ((TextView) screen.findViewById(R.id.fragment_person_ranking_title_position)).getText().toString());

        reachTheEnd(list);

        assertTrue(showsText(list, "我是有底线的"));
        Thread.sleep(100);
        assertEquals(1, countryPages.size());
    }

    @Test
    public void anEmptyFirstPageShowsTheEmptyView() throws Exception {
        View screen = openCountryTab("{\"code\":0,\"data\":{\"total\":0,\"data\":[]}}");

        LRecyclerView list = screen.findViewById(R.id.fragment_person_learn_recycle_view);
        // The request is recorded before its answer is parsed: wait for the empty view.
        await(() -> screen.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(0, ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount());
    }

    @Test
    public void aPageThatFailedIsAskedForAgainByTheNextLoadMore() throws Exception {
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 10; i++) {
            rows.append(i == 1 ? "" : ",").append("{\"averageScore\":").append(100 - i)
                    .append(",\"departName\":\"").append(i).append("监区\",\"sort\":").append(i).append('}');
        }
        View screen = openCountryTab("{\"code\":0,\"data\":{\"total\":20,\"data\":[" + rows + "]}}");
        LRecyclerView list = screen.findViewById(R.id.fragment_person_learn_recycle_view);
        await(() -> ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount() == 10);

        // Page 1 fails (the network), and so does the retry: only the page asked for matters here.
        server.fail(COUNTRY_SORT, 500);
        reachTheEnd(list);
        await(() -> countryPages.size() == 2);
        assertTrue(countryPages.get(1), countryPages.get(1).contains("pageIndex=1"));
        await(() -> {
            reachTheEnd(list);
            return countryPages.size() >= 3;
        });
        assertTrue(countryPages.get(2), countryPages.get(2).contains("pageIndex=1"));
    }

    /** Reaching the end of a first page short of the total asks for page 1 and lists its rows after page 0's. */
    @Test
    public void theNextPageIsAddedWhenTheEndIsReached() throws Exception {
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 10; i++) {
            rows.append(i == 1 ? "" : ",").append("{\"averageScore\":").append(100 - i)
                    .append(",\"departName\":\"").append(i).append("监区\",\"sort\":").append(i).append('}');
        }
        View screen = openCountryTab("{\"code\":0,\"data\":{\"total\":11,\"data\":[" + rows + "]}}");
        LRecyclerView list = screen.findViewById(R.id.fragment_person_learn_recycle_view);
        await(() -> ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount() == 10);

        server.answer(COUNTRY_SORT, "{\"code\":0,\"data\":{\"total\":11,\"data\":[{\"averageScore\":80,"
                + "\"departName\":\"11监区\",\"sort\":11}]}}");
        reachTheEnd(list);
        await(() -> countryPages.size() == 2);
        assertTrue(countryPages.get(1), countryPages.get(1).contains("pageIndex=1"));
        await(() -> ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount() == 11);
    }
}

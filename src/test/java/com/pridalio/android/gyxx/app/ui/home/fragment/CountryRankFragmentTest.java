package com.pridalio.android.gyxx.app.ui.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.MmkvUtil;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.core.LearnChineseReleaseApplication;
import com.pridalio.android.gyxx.app.data.entity.LoginUser;
import com.pridalio.android.gyxx.app.ui.home.activity.RankActivity;
import com.pridalio.android.gyxx.app.ui.login.LoginNavigator;
import com.pridalio.android.gyxx.app.ui.login.LoginViewModel;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

    private final MockWebServer server = new MockWebServer();
    private final List<String> countryPages = new CopyOnWriteArrayList<>();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /** Student 7 signs in through the module's own login; then the server answers the rankings. */
    private View openCountryTab(String countryAnswer) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LearnChineseReleaseApplication gyxx = new LearnChineseReleaseApplication();
        gyxx.setApplication(app);
        gyxx.onCreate();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.contains("country_sort")) {
                    countryPages.add(request.getBody().readUtf8());
                    return new MockResponse().setBody(countryAnswer);
                }
                if (path.contains("login")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"id\":\"7\",\"token\":\"tk\",\"isStu\":1,\"isTea\":0}}");
                }
                return new MockResponse().setBody("{\"code\":0,\"data\":{\"total\":0}}");
            }
        });
        server.start();
        EasyHttp.getInstance().setBaseUrl(server.url("/").toString()).setRetryCount(0);
        MmkvUtil.putString("gkfwtc", "user_phone_number", "13800000003");
        LoginUser[] user = {null};
        LoginNavigator navigator = new LoginNavigator() {
            @Override
            public void handleError(ApiException exc) {
            }

            @Override
            public void openMainActivity(LoginUser account) {
                user[0] = account;
            }
        };
        LoginViewModel login = new LoginViewModel(app);
        login.setNavigator(navigator);
        login.login();
        await(() -> user[0] != null);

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

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("no answer in time", done.getAsBoolean());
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

        // The user scrolls to the end of the list (laid out tall enough to show every row) and stops there.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);

        assertTrue(showsText(list, "我是有底线的"));
        Thread.sleep(100);
        assertEquals(1, countryPages.size());
    }

    @Test
    public void anEmptyFirstPageShowsTheEmptyView() throws Exception {
        View screen = openCountryTab("{\"code\":0,\"data\":{\"total\":0,\"data\":[]}}");

        LRecyclerView list = screen.findViewById(R.id.fragment_person_learn_recycle_view);
        assertEquals(0, ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_view).getVisibility());
    }
}

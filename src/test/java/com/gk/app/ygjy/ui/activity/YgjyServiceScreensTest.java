/*
 * Drives the laws service end to end under Robolectric. ServiceMainActivity is started through its
 * companion launcher, and the recorded intent is built into a real activity whose title and six
 * matter rows are checked. Clicking the first row yields an intent for ServiceDetailActivity,
 * which is built the same way. Its article request is answered by the server rule with a
 * two-article JSON page. The test polls the main looper until both rows arrive, then checks the
 * second row's title and the query type that was sent.
 */
package com.gk.app.ygjy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gk.app.testing.AppScreens;
import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.gk.app.ygjy.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import testing.StandInServer;

/**
 * Prison-affairs services (ygjy): the laws-and-rules service lists its six matters; a matter opens its article
 * list under its name, as the prison host answers it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class YgjyServiceScreensTest {

    /**
     * The rule's registered answers and recorded requests are used later in the test through put
     * and last.
     */
    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void theLawsServiceListsItsMattersAndAMatterListsItsArticles() throws Exception {
        Application app = AppScreens.app();
        // A plain Activity serves only as the launching host: its shadow records the started
        // intent, which is then built into an activity by hand.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The title given here is expected back as the screen's title text, and 7L as the "jailId"
        // extra of the detail intent.
        ServiceMainActivity.Companion.launch(home, "法律法规", "service_flfg", 7L);
        ServiceMainActivity service = Robolectric.buildActivity(ServiceMainActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("法律法规", ((TextView) service.findViewById(R.id.common_title_center_text)).getText().toString());
        RecyclerView matters = service.findViewById(R.id.gkfwtc_recyclerview);
        assertEquals(6, matters.getAdapter().getItemCount());

        // Nothing lays the list out in this test, so it is measured and laid out at 1080x1920 by
        // hand; without that, findViewByPosition(0) returns null because no child views exist.
        matters.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        matters.layout(0, 0, 1080, 1920);
        matters.getLayoutManager().findViewByPosition(0).findViewById(R.id.service_layout).performClick();
        Intent intent = shadowOf(service).getNextStartedActivity();
        assertEquals(ServiceDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The first matter maps to the "punishment" api type, which the article query must also
        // carry.
        assertEquals("punishment", intent.getStringExtra("apiType"));
        assertEquals(7L, intent.getLongExtra("jailId", 0));

        // Registered before the detail activity is built, so the answer is already in place
        // whenever setup triggers the request.
        server.put("ygjy-api.backend.example", "/sunjail/v1/api/contents/findPageByType", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"list\":["
                + "{\"id\":\"a-1\",\"headline\":\"减刑的条件\",\"content\":\"确有悔改表现\"},{\"id\":\"a-2\",\"headline\":\"假释的条件\",\"content\":\"没有再犯罪的危险\"}]}}");
        ServiceDetailActivity detail = Robolectric.buildActivity(ServiceDetailActivity.class, intent).setup().get();
        assertEquals(service.getString(R.string.ygjy_service_xfzx),
                ((TextView) detail.findViewById(R.id.common_title_center_text)).getText().toString());
        RecyclerView articles = detail.findViewById(R.id.gkfwtc_recyclerview);
        // Polls for up to 15 seconds, idling the main looper every 20 ms so posted work such as
        // delivering the answer can run; it stops early once the adapter holds two items, and a
        // timeout shows up as the child-count assertion failing.
        long end = System.currentTimeMillis() + 15_000;
        while (articles.getAdapter().getItemCount() < 2 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        articles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        articles.layout(0, 0, 1080, 1920);
        // Both rows fit in 1920 pixels, so the child count equals the adapter count, and child 1
        // holds the second article of the JSON list.
        assertEquals(2, articles.getChildCount());
        assertEquals("假释的条件", ((TextView) articles.getChildAt(1).findViewById(R.id.article_title)).getText().toString());
        // The greedy leading ".*" keeps the last "type=" plus lowercase letters, so
        // "page=1&type=punishment&size=10" becomes "type=punishment". With no match, replaceAll
        // leaves the whole query unchanged and the assertion fails.
        assertEquals("type=punishment", server.last("/contents/findPageByType").query.replaceAll(".*(type=[a-z]+).*", "$1"));
    }
}

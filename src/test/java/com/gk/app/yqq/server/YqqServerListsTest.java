/*
 * Two Robolectric tests of the family SMS screens against registered host answers. Each test puts
 * JSON pages on the server rule, opens a screen, and waits on the main looper until a list shows
 * the expected rows. It then lays the list out by hand and checks both the visible texts and the
 * query last sent to the page endpoint. texts flattens a view tree into one string, laid gives a
 * RecyclerView bound children, and await is the shared polling loop. The second test reaches its
 * screen through the router instead of a direct intent.
 */
package com.gk.app.yqq.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.lib.config.platform.utils.RouterTestSupport;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.gk.app.testing.AppScreens;
import com.gk.app.yqq.R;
import com.gk.app.yqq.ui.activity.YqqModuleMainActivity;
import com.gk.app.yqq.ui.activity.YqqSmsMainActivity;
import com.gk.app.yqq.ui.util.YqqRouteUtilsKt;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.Supplier;

import testing.StandInServer;

/** The family SMS module (yqq): its lists as the host (ksdh) answers them through the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class YqqServerListsTest {

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Walks the tree depth first and returns the text of every visible TextView, each followed by
     * a space. Views that are neither TextView nor ViewGroup add nothing. For example, a row
     * holding a visible "中秋家书" and a gone subtitle yields "中秋家书 ".
     */
    private static String texts(View v) {
        // Visibility is checked first, so a GONE or INVISIBLE group drops its whole subtree, even
        // children that are themselves visible.
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        StringBuilder out = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    @Test
    public void theReceivedTabListsTheFamilysMessages() throws Exception {
        // Both rows share sendStatus 1 and createdAt; the assertions below look only for their
        // titles.
        server.put("ksdh-api.backend.example", "/ywgk-app/api/cloud/family/page", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"resultList\":["
                + "{\"id\":1,\"title\":\"中秋家书\",\"subject\":\"节日问候\",\"createdAt\":1700000000000,\"sendStatus\":1,\"senderName\":\"李四\"},"
                + "{\"id\":2,\"title\":\"生日祝福\",\"subject\":\"生日\",\"createdAt\":1700000000000,\"sendStatus\":1,\"senderName\":\"王五\"}]}}");
        Application app = AppScreens.app();
        // the screen of the route "/yqq/main", opened on its first tab (received)
        YqqSmsMainActivity sms = AppScreens.open(YqqSmsMainActivity.class, new Intent(app, YqqSmsMainActivity.class));
        RecyclerView rows = sms.findViewById(R.id.gkfwtc_recyclerview);
        long end = System.currentTimeMillis() + 15_000;
        // The adapter can still be null until the screen attaches one, so the null check must come
        // before getItemCount; the loop ends at two rows or after 15 seconds.
        while ((rows.getAdapter() == null || rows.getAdapter().getItemCount() < 2) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // A 720x1280 pass is tall enough for both rows to be bound as children.
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 1280);
        assertEquals(2, rows.getChildCount());
        String shown = texts(rows);
        assertTrue(shown, shown.contains("中秋家书") && shown.contains("生日祝福"));
        String query = server.last("/cloud/family/page").query;
        // The received tab must ask for type=1 and page 1; contains leaves parameter order and any
        // other parameters free.
        assertTrue(query, query.contains("type=1") && query.contains("page=1"));
    }

    @Test
    public void theTemplateScreenTabsTheSubjectsAndListsTheTemplates() throws Exception {
        String host = "ksdh-api.backend.example";
        // The two subjects answered here, plus a leading "全部" tab, make up the three tabs asserted
        // below.
        server.put(host, "/ywgk-app/api/messagetemplate/getActiveSubjectList",
                "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"id\":3,\"title\":\"节日\"},{\"id\":4,\"title\":\"生日\"}]}");
        server.put(host, "/ywgk-app/api/cloud/family/page", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"resultList\":["
                + "{\"id\":11,\"title\":\"中秋问候\",\"subject\":\"节日\",\"templateId\":11},{\"id\":12,\"title\":\"生日快乐\",\"subject\":\"生日\",\"templateId\":12}]}}");
        Application app = AppScreens.app();
        // -1 requests the module screen with no template id; the intent the router starts is
        // handed to AppScreens.open to build the activity.
        YqqRouteUtilsKt.skipToModuleMain(-1);
        YqqModuleMainActivity templates = AppScreens.open(YqqModuleMainActivity.class, RouterTestSupport.awaitStarted(app));
        RecyclerView tabs = templates.findViewById(R.id.yqq_main_tab_layout);
        // The template list lives inside one of the activity's fragments, so each fragment's view
        // is searched for a RecyclerView with exactly two items. Fragments without a view are
        // skipped, and the supplier returns null until one matches.
        RecyclerView rows = await(templates, () -> {
            for (Fragment f : templates.getSupportFragmentManager().getFragments()) {
                RecyclerView list = f.getView() == null ? null : f.getView().findViewById(R.id.gkfwtc_recyclerview);
                if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2) return list;
            }
            return null;
        });
        assertEquals(3, tabs.getAdapter().getItemCount());
        String shown = texts(laid(tabs)) + texts(laid(rows));
        assertTrue(shown, shown.contains("全部") && shown.contains("生日") && shown.contains("中秋问候") && shown.contains("生日快乐"));
        String query = server.last("/cloud/family/page").query;
        // With the "全部" tab selected, the page request must use type=0 and carry no subjectId.
        assertTrue(query, query.contains("type=0") && !query.contains("subjectId"));
    }

    /**
     * Measures and lays out the list at 720x1280 so its adapter binds child views, then returns
     * the same list so it can be passed straight to texts.
     */
    private static RecyclerView laid(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    /**
     * Calls the supplier, idling the main looper and sleeping 20 ms between tries, until it
     * returns non-null or 15 seconds pass. A null at the deadline fails with the message below.
     */
    private static <T> T await(Activity screen, Supplier<T> found) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        T it;
        while ((it = found.get()) == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull("the screen did not show the answer", it);
        return it;
    }
}

/*
 * Runs the major-company flow against the test server. setUp answers the sync so u1 belongs to c1
 * and c2, answers the company lookups with c2 and the staff update with an empty object, then
 * signs in. The test opens settings and waits for the major-company row to become clickable. It
 * then opens MainCompanyActivity from the started intent, checks that c2 is listed first as major,
 * and chooses c1 and confirms. Success is read from four places: the cached staff info, the
 * server's PUT log, the reordered list and the RESULT_OK the screen sets.
 */
package cn.rongcloud.rce.kit.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;

import com.dorvarex.lib.config.platform.utils.RouterTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The major company of a staff member of two companies: the settings row opens the list of his companies, and
 * one set as major goes to the server and to the top of the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class MainCompanyActivityTest {
    private final RceTestServer server = new RceTestServer();

    @Before
    public void setUp() {
        server.start();
        // Synced at sign-in: 张三 is a member of both companies.
        server.answer("/companies/diff/-1", "{\"timestamp\":2,\"data\":["
                + "{\"id\":\"c1\",\"name\":\"总公司\",\"full_name\":\"总公司\",\"member_count\":10,\"state\":0},"
                + "{\"id\":\"c2\",\"name\":\"分公司\",\"full_name\":\"分公司\",\"member_count\":5,\"state\":0}]}");
        // Each membership's parent is a company id from the sync above, one in c1 and one in c2,
        // so u1 belongs to both companies with no department.
        server.answer("/organization/diff/-1", "{\"timestamp\":2,\"deptMemberList\":["
                + "{\"parent_uid\":\"c1\",\"parent_type\":2,\"member_uid\":\"u1\",\"member_type\":0,\"order\":1,"
                + "\"path\":[{\"id\":\"c1\",\"name\":\"总公司\",\"type\":2}],\"member_state\":0},"
                + "{\"parent_uid\":\"c2\",\"parent_type\":2,\"member_uid\":\"u1\",\"member_type\":0,\"order\":1,"
                + "\"path\":[{\"id\":\"c2\",\"name\":\"分公司\",\"type\":2}],\"member_state\":0}]}");
        // The settings ask the server for the user's company (his cached one is still empty): 分公司.
        String branch = "{\"id\":\"c2\",\"name\":\"分公司\",\"full_name\":\"分公司\",\"member_count\":5,\"state\":0}";
        // The bare companies path and c2's path both return the branch, so whichever lookup the
        // settings make yields c2.
        server.answer("/companies/", branch).answer("/companies/c2", branch);
        // It takes a change of his major company (PUT /staffs/u1).
        server.answer("/staffs/u1", "{}");
        server.signIn("u1", "张三", "13800000001");
        RouterTestSupport.currentApplication();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * Lays out the whole window at 1080x1920 before reading the child at position, so rows exist
     * and show the adapter's latest data. The id selects which TextView of that row is returned.
     */
    private static TextView row(RecyclerView list, int position, int id) {
        View root = list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return list.getChildAt(position).findViewById(id);
    }

    /**
     * Depth-first search for the first TextView whose text equals text. contentEquals compares
     * against the CharSequence as it is, without converting it to a String first. Returns null if
     * nothing matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theCompaniesAreListedMajorFirstAndAnotherSetAsMajorGoesToTheServerAndToTheTop() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View mainCompany = settings.findViewById(R.id.liv_setting_main_company);
        // Clicking earlier could hit a row with no listener, so the wait needs both visibility and
        // a click listener.
        RceTestServer.await(() -> mainCompany.getVisibility() == View.VISIBLE && mainCompany.hasOnClickListeners());
        mainCompany.performClick();
        // The settings start the company screen for a result. Building it from that intent lets
        // the result code be read from its shadow at the end.
        Intent intent = shadowOf(settings).getNextStartedActivityForResult().intent;
        MainCompanyActivity screen = Robolectric.buildActivity(MainCompanyActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycle_view);
        // Two items are expected, one per synced membership. c2 comes first with the major label,
        // the company the lookups answered.
        RceTestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("分公司", row(list, 0, R.id.company_name_tv).getText().toString());
        assertEquals(screen.getString(R.string.rce_major_company), row(list, 0, R.id.setting_tv).getText().toString());
        assertEquals("总公司", row(list, 1, R.id.company_name_tv).getText().toString());

        // Tapping c1's setting label opens a confirmation. OK, found by its text, must send PUT
        // /staffs/u1; the cached staff's company id then becomes c1 and the list shows c1 first.
        row(list, 1, R.id.setting_tv).performClick();
        android.app.Dialog prompt = ShadowDialog.getLatestDialog();
        withText(prompt.getWindow().getDecorView(), screen.getString(android.R.string.ok)).performClick();
        RceTestServer.await(() -> "c1".equals(CacheTask.getInstance().getMyStaffInfo().getCompanyId()));
        assertTrue(server.requests.stream().anyMatch(r -> r.getMethod().equals("PUT") && r.getPath().equals("/staffs/u1")));
        assertEquals("总公司", row(list, 0, R.id.company_name_tv).getText().toString());
        // The result code is read after finish, where the shadow reports the code the screen set.
        screen.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}

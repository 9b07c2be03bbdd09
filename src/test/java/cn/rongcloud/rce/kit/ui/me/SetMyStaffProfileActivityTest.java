/*
 * Syncs two companies, one department under c2 and two memberships for u1: one directly in c1, one
 * in d1 of c2. It then signs in and opens the staff member's own profile. The test waits for the
 * ViewPager's adapter to hold two pages and lays out the window so both pages exist as children.
 * It reads each page's name, phone and department detail. Tapping the crumb view's second tab must
 * move the pager to page 1, so tabs and pages stay in step.
 */
package cn.rongcloud.rce.kit.ui.me;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;
import cn.rongcloud.widget.ListItemTextView;
import cn.rongcloud.widget.TabCrumbView;

import com.dorvarex.lib.config.platform.utils.RouterTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A staff member's own profile (what the kit's Me tab opens for staff; that tab is not on the main screen): one
 * page for each of his companies, with his department there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class SetMyStaffProfileActivityTest {
    private final RceTestServer server = new RceTestServer();

    @Before
    public void setUp() {
        server.start();
        // Synced at sign-in: 张三 is in 总公司 itself and in 分公司's 研发部.
        server.answer("/companies/diff/-1", "{\"timestamp\":2,\"data\":["
                + "{\"id\":\"c1\",\"name\":\"总公司\",\"full_name\":\"总公司\",\"member_count\":10,\"state\":0},"
                + "{\"id\":\"c2\",\"name\":\"分公司\",\"full_name\":\"分公司\",\"member_count\":5,\"state\":0}]}");
        // d1's parent and company are both c2, so the department belongs to the second company.
        server.answer("/departments/diff/-1", "{\"timestamp\":2,\"data\":[{\"id\":\"d1\",\"name\":\"研发部\",\"parent_id\":\"c2\","
                + "\"company_id\":\"c2\",\"member_count\":3,\"state\":0}]}");
        // The first membership's parent is c1 itself; the second's is d1, with path c2 then d1.
        // The department field therefore shows the company name on the first page and the
        // department name on the second.
        server.answer("/organization/diff/-1", "{\"timestamp\":2,\"deptMemberList\":["
                + "{\"parent_uid\":\"c1\",\"parent_type\":2,\"member_uid\":\"u1\",\"member_type\":0,\"order\":1,"
                + "\"path\":[{\"id\":\"c1\",\"name\":\"总公司\",\"type\":2}],\"member_state\":0},"
                + "{\"parent_uid\":\"d1\",\"parent_type\":1,\"member_uid\":\"u1\",\"member_type\":0,\"order\":1,"
                + "\"path\":[{\"id\":\"c2\",\"name\":\"分公司\",\"type\":2},{\"id\":\"d1\",\"name\":\"研发部\",\"type\":1}],\"member_state\":0}]}");
        server.signIn("u1", "张三", "13800000001");
        RouterTestSupport.currentApplication();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * Reads the detail TextView inside one page's department info row.
     */
    private static String department(View page) {
        return ((TextView) page.findViewById(R.id.layout_department_Info).findViewById(R.id.detail)).getText().toString();
    }

    @Test
    public void eachCompanyOfTheStaffHasAPageWithHisDepartmentThere() {
        SetMyStaffProfileActivity profile = Robolectric.buildActivity(SetMyStaffProfileActivity.class).setup().get();
        ViewPager pager = profile.findViewById(R.id.multipleDetailInfo);
        // A count of 2 matches the two memberships. Waiting on it ensures the synced data has
        // reached the adapter before the tabs are checked.
        RceTestServer.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        TabCrumbView tabs = profile.findViewById(R.id.tab_crumb_view);
        assertEquals(View.VISIBLE, tabs.getVisibility());

        View root = profile.getWindow().getDecorView();
        // Layout makes the pager create its page views, so children 0 and 1 can be read below.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // The major company's page first: 张三 has none set, so the companies keep their order.
        View first = pager.getChildAt(0);
        View second = pager.getChildAt(1);
        assertEquals("张三", ((ListItemTextView) first.findViewById(R.id.liv_name)).getDetail());
        assertEquals("13800000001", ((ListItemTextView) first.findViewById(R.id.liv_cellphone)).getDetail());
        assertEquals("总公司", department(first));
        assertEquals("研发部", department(second));

        // Tab 1 is the second company, and the pager's current item must follow it to 1.
        tabs.getPieceView(1).performClick();
        assertEquals(1, pager.getCurrentItem());
    }
}

/*
 * Robolectric tests of the other-companies list and the company member pages. They run against an
 * RceTestServer that answers the sync requests with two companies, one department and one
 * colleague. setUp registers every answer before signing in, because the sync follows sign-in, and
 * then polls until the department is in the local database. Each test builds an activity, waits
 * for the asynchronous load with RceTestServer.await, and reads the screen through texts, which
 * lays out the window and gathers visible text, and through row, which finds a list row to click.
 * Started activities are checked through the intents Robolectric records instead of being
 * launched.
 */
package cn.rongcloud.contactx.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rongcloud.contactx.organization.OrganizationMemberActivity;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The companies of the contacts: "other companies" and a company's member page (ContactFragment opens both). */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class CompanyScreensTest {
    /**
     * A fresh server for each test: it is started in setUp and shut down in tearDown.
     */
    private final RceTestServer server = new RceTestServer();

    @Before
    public void setUp() {
        server.start();
        // Synced at sign-in: two companies at the top of the organization.
        server.answer("/companies/diff/-1", "{\"timestamp\":2,\"data\":["
                + "{\"id\":\"c1\",\"name\":\"总公司\",\"full_name\":\"总公司\",\"member_count\":10,\"state\":0},"
                + "{\"id\":\"c2\",\"name\":\"分公司\",\"full_name\":\"分公司\",\"member_count\":5,\"state\":0}]}");
        // 分公司 holds the department 研发部 and, directly, the colleague 李四.
        String path = "[{\"id\":\"c2\",\"name\":\"分公司\",\"type\":2}]";
        // The c2 entry has an empty parent_uid, which puts 分公司 at the root. d1 (member_type 1) and
        // u2 (member_type 0) sit under it with the same one-step path.
        server.answer("/organization/diff/-1", "{\"timestamp\":2,\"deptMemberList\":["
                + "{\"parent_uid\":\"\",\"parent_type\":2,\"member_uid\":\"c2\",\"member_type\":2,\"order\":2,\"path\":[],\"member_state\":0},"
                + "{\"parent_uid\":\"c2\",\"parent_type\":2,\"member_uid\":\"d1\",\"member_type\":1,\"order\":1,\"path\":" + path + ",\"member_state\":0},"
                + "{\"parent_uid\":\"c2\",\"parent_type\":2,\"member_uid\":\"u2\",\"member_type\":0,\"order\":2,\"path\":" + path + ",\"member_state\":0}]}");
        server.answer("/departments/diff/-1", "{\"timestamp\":2,\"data\":[{\"id\":\"d1\",\"name\":\"研发部\",\"parent_id\":\"c2\",\"company_id\":\"c2\",\"member_count\":3,\"state\":0}]}");
        String staff = "{\"id\":\"u2\",\"name\":\"李四\",\"user_type\":0,\"version\":1}";
        // answer returns the server so calls can chain. The batch lookup and the single lookup of
        // u2 return the same staff record.
        server.answer("/staffs/batch", "{\"staffInfoList\":[" + staff + "]}").answer("/staffs/u2", staff);
        server.signIn("u1", "张三", "13800000001");
        // The organization is synced after the sign-in answer: the contacts show once it is in the user's database.
        RceTestServer.await(() -> {
            // Polled because the organization sync finishes after signIn returns.
            cn.rongcloud.rce.lib.model.OrganizationMemberInfo department = cn.rongcloud.rce.lib.OrganizationTask.getInstance().getOrganizationInfo("d1");
            return department != null && "研发部".equals(department.getName());
        });
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * Measures and lays out the whole window at exactly 1080 by 1920 so lists create their rows.
     * The texts come back in depth-first view order, which the index comparisons rely on.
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
        // isShown skips hidden or detached views, so only text a user could see is gathered.
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The row (a direct child of a list) holding the n-th view that shows {@code text}. */
    private static View row(View view, String text, int[] n) {
        // n is a one-element counter shared by the whole search and decremented on each matching
        // list row. A row is returned when the counter was 0 before that decrement, so with {1}
        // the first match sets it to 0 and the second match is returned.
        if (view.getParent() instanceof androidx.recyclerview.widget.RecyclerView && hasText(view, text) && n[0]-- == 0) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text, n);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        // contentEquals compares against the CharSequence a TextView may hold, such as styled
        // text.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void otherCompaniesListsTheCompaniesAndOpensACompanysOrganization() {
        // setup takes the activity through create, start and resume and makes it visible.
        OtherCompanyActivity activity = Robolectric.buildActivity(OtherCompanyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OtherCompanyActivity.class)).setup().get();
        RceTestServer.await(() -> texts(activity).contains("分公司"));
        List<String> texts = texts(activity);
        // The header must show and 总公司 must come before 分公司; when the check fails, the message
        // lists all texts.
        assertTrue(texts.toString(), texts.contains("其他公司") && texts.indexOf("总公司") < texts.indexOf("分公司"));
        // Each company offers its organization: the second one is 分公司's.
        row(activity.getWindow().getDecorView(), "组织架构", new int[]{1}).performClick();
        // Robolectric records the started intent instead of launching it, so its target and extras
        // can be checked.
        Intent started = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(OrganizationMemberActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("c2", started.getStringExtra("organizationId"));
    }

    @Test
    public void otherCompaniesShownAgainListEachCompanyOnce() {
        OtherCompanyActivity activity = Robolectric.buildActivity(OtherCompanyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OtherCompanyActivity.class)).setup().get();
        RceTestServer.await(() -> texts(activity).contains("分公司"));
        // Counted as a baseline rather than assumed to be one.
        int shown = java.util.Collections.frequency(texts(activity), "分公司");
        // The list's view is rebuilt while the fragment stays (as when it comes back from the back stack).
        androidx.fragment.app.FragmentManager manager = activity.getSupportFragmentManager();
        androidx.fragment.app.Fragment list = manager.findFragmentByTag("otherCompanyFragment");
        // Detach destroys the fragment's view and attach recreates it, while the fragment instance
        // is kept; commitNow applies each step at once.
        manager.beginTransaction().detach(list).commitNow();
        manager.beginTransaction().attach(list).commitNow();
        // A read queued now on the same worker answers after any reload the list asked for.
        boolean[] read = {false};
        cn.rongcloud.rce.lib.CompanyTask.getInstance().getAllRootCompaniesFromDb(
                new cn.rongcloud.rce.lib.SimpleResultCallback<List<cn.rongcloud.rce.lib.model.CompanyInfo>>() {
                    @Override
                    public void onSuccessOnUiThread(List<cn.rongcloud.rce.lib.model.CompanyInfo> companies) {
                        read[0] = true;
                    }
                });
        // read is set on the UI thread, and await polls until the callback has run.
        RceTestServer.await(() -> read[0]);
        assertEquals(shown, java.util.Collections.frequency(texts(activity), "分公司"));
    }

    @Test
    public void aCompanysOrganizationPageIsTitledWithItAndListsItsColleague() {
        // As 分公司's organization entry opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrganizationMemberActivity.class);
        // This is the same extra that the click in the first test carries.
        intent.putExtra("organizationId", "c2");
        OrganizationMemberActivity activity = Robolectric.buildActivity(OrganizationMemberActivity.class, intent).setup().get();
        RceTestServer.await(() -> texts(activity).contains("李四"));
        // The title also loads asynchronously, so it is awaited too.
        RceTestServer.await(() -> "分公司".contentEquals(((TextView) activity.findViewById(cn.rongcloud.rce.kit.R.id.tv_nav_title)).getText()));
    }

    @Test
    public void anOrganizationOpenedFromSearchListsItsColleague() {
        // Nothing in the app starts it yet; its own start method.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        cn.rongcloud.contactx.organization.SearchedOrganizationMemberActivity.start(host, "c2");
        // Built from the intent that start recorded, so the page gets exactly the extras start
        // puts in.
        Activity page = Robolectric.buildActivity(cn.rongcloud.contactx.organization.SearchedOrganizationMemberActivity.class,
                org.robolectric.Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        RceTestServer.await(() -> texts(page).contains("李四"));
    }
}

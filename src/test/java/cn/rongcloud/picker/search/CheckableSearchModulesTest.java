/*
 * Tests CheckableOrganizationSearchModule and CheckablePositionSearchModule by hosting each one
 * alone in a SearchCenterFragment subclass added to a SimpleContactMultiPickActivity. setUp
 * scripts the server's company, organization, department and staff answers so that, after sign-in,
 * company c2 holds department d1 and staff member u2, and it waits until d1 can be read locally.
 * searchIn opens the picker, stores the module in a static field that ModuleSearch reads, and
 * commits the fragment into the picker's container. The picker controller is kept so tearDown can
 * destroy it before the server stops. Rows are found by a visible text prefix among RecyclerView
 * children, and ticks are checked through PickManager's checked staff ids.
 */
package cn.rongcloud.picker.search;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rongcloud.common.router.From;
import cn.rongcloud.contact.R;
import cn.rongcloud.picker.PickManager;
import cn.rongcloud.picker.portal.SimpleContactMultiPickActivity;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;
import cn.rongcloud.searchx.SearchCenterFragment;
import cn.rongcloud.searchx.SearchableModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The picker's checkable organization and position searches. No picker of the app lists these modules in its
 * search yet, so they run in a search center on the multi picker, as a picker's search fragment is added.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class CheckableSearchModulesTest {
    /**
     * Started in setUp and shut down in tearDown, after the picker is destroyed.
     */
    private final RceTestServer server = new RceTestServer();
    /**
     * Set by searchIn, which every test here calls; tearDown runs its lifecycle on it and would
     * throw if it were still null.
     */
    private org.robolectric.android.controller.ActivityController<SimpleContactMultiPickActivity> picker;

    /** A search center searching only the module the test gives it. */
    public static class ModuleSearch extends SearchCenterFragment {
        /**
         * Static because the fragment is built through its no-argument constructor; searchIn sets
         * it before the fragment is committed, and each test overwrites it.
         */
        static SearchableModule module;

        @Override
        protected List<SearchableModule> onResolveSearchableModules() {
            // Wraps the single module in a new mutable list on each call.
            return new ArrayList<>(Collections.singletonList(module));
        }
    }

    @Before
    public void setUp() {
        server.start();
        // As in the contacts' company tests: 分公司 holds the department 研发部 and the colleague 李四.
        server.answer("/companies/diff/-1", "{\"timestamp\":2,\"data\":["
                + "{\"id\":\"c2\",\"name\":\"分公司\",\"full_name\":\"分公司\",\"member_count\":5,\"state\":0}]}");
        // The same path is used for both of c2's children, d1 and u2.
        String path = "[{\"id\":\"c2\",\"name\":\"分公司\",\"type\":2}]";
        server.answer("/organization/diff/-1", "{\"timestamp\":2,\"deptMemberList\":["
                + "{\"parent_uid\":\"\",\"parent_type\":2,\"member_uid\":\"c2\",\"member_type\":2,\"order\":2,\"path\":[],\"member_state\":0},"
                + "{\"parent_uid\":\"c2\",\"parent_type\":2,\"member_uid\":\"d1\",\"member_type\":1,\"order\":1,\"path\":" + path + ",\"member_state\":0},"
                + "{\"parent_uid\":\"c2\",\"parent_type\":2,\"member_uid\":\"u2\",\"member_type\":0,\"order\":2,\"path\":" + path + ",\"member_state\":0}]}");
        server.answer("/departments/diff/-1", "{\"timestamp\":2,\"data\":[{\"id\":\"d1\",\"name\":\"研发部\",\"parent_id\":\"c2\",\"company_id\":\"c2\",\"member_count\":3,\"state\":0}]}");
        String staff = "{\"id\":\"u2\",\"name\":\"李四\",\"user_type\":0,\"version\":1}";
        // answer returns the server, so the batch and single staff answers are chained.
        server.answer("/staffs/batch", "{\"staffInfoList\":[" + staff + "]}").answer("/staffs/u2", staff);
        server.signIn("u1", "张三", "13800000001");
        // Sign-in syncs the organization; the wait ends only once d1 can be read with its name, so
        // no test searches before the data is in.
        RceTestServer.await(() -> {
            cn.rongcloud.rce.lib.model.OrganizationMemberInfo department = cn.rongcloud.rce.lib.OrganizationTask.getInstance().getOrganizationInfo("d1");
            return department != null && "研发部".equals(department.getName());
        });
    }

    @After
    public void tearDown() {
        // Closed before the sign-out, so its lists are not redrawn for nobody.
        picker.pause().stop().destroy();
        server.shutdown();
    }

    /** A multi picker opened as a private chat's details open it, searching with {@code module}. */
    private ModuleSearch searchIn(SearchableModule module) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A limit of 100, an empty prompt and no already-in members.
        SimpleContactMultiPickActivity.startPickForResult(host, 22, null, null, 100, 0, "", From.SIMPLE_CONTACT_MULTIPICK.getFrom());
        picker = Robolectric.buildActivity(SimpleContactMultiPickActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup();
        // Must be set before commitNow, because the modules are resolved while the fragment
        // starts.
        ModuleSearch.module = module;
        ModuleSearch search = new ModuleSearch();
        // commitNow adds the fragment synchronously, so its view exists as soon as searchIn
        // returns.
        picker.get().getSupportFragmentManager().beginTransaction().add(R.id.container, search, "searchFragment").commitNow();
        return search;
    }

    private static View layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    /** The shown view with the id {@code id} in the row that shows a text starting with {@code text}, or null. */
    private static View inRow(View view, String text, int id) {
        // A row is a direct RecyclerView child that is shown and holds text starting with text. It
        // returns the row if it has the id, otherwise its descendant with that id; a matching row
        // without one gives null and the search moves on to the next sibling.
        if (view.getParent() instanceof androidx.recyclerview.widget.RecyclerView && view.isShown() && hasText(view, text)) {
            return view.getId() == id ? view : view.findViewById(id);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = inRow(((ViewGroup) view).getChildAt(i), text, id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        // A prefix match, counted only when isShown reports the view and all its ancestors as
        // visible.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().startsWith(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void aFoundCompanyOpensItsMembersAndATickedColleagueIsPicked() {
        ModuleSearch search = searchIn(new CheckableOrganizationSearchModule());
        search.search("分公司");
        // The view is laid out before every lookup so rows that arrived since the last one are
        // bound.
        RceTestServer.await(() -> inRow(layout(search.requireView()), "分公司", R.id.nextLevelTextView) != null);
        inRow(layout(search.requireView()), "分公司", R.id.nextLevelTextView).performClick();
        // The company's page lists its department and, once its details are in, the colleague.
        RceTestServer.await(() -> inRow(layout(search.requireView()), "李四", R.id.check_iv) != null
                && inRow(search.requireView(), "研发部", R.id.check_iv) != null);
        inRow(layout(search.requireView()), "李四", R.id.check_iv).performClick();
        RceTestServer.await(() -> PickManager.getInstance().getCheckedStaffIds().contains("u2"));
    }

    @Test
    public void aCompanyPageShownAgainTicksTheTickedColleague() {
        ModuleSearch search = searchIn(new CheckableOrganizationSearchModule());
        search.search("分公司");
        RceTestServer.await(() -> inRow(layout(search.requireView()), "分公司", R.id.nextLevelTextView) != null);
        inRow(layout(search.requireView()), "分公司", R.id.nextLevelTextView).performClick();
        RceTestServer.await(() -> inRow(layout(search.requireView()), "李四", R.id.check_iv) != null);
        // The company page's view is rebuilt while the fragment stays (as when it comes back from the back stack).
        androidx.fragment.app.FragmentManager manager = search.getChildFragmentManager();
        // The company page is the child fragment tagged org in the search fragment's own manager.
        androidx.fragment.app.Fragment page = manager.findFragmentByTag("org");
        // Detach and attach destroy and rebuild the page's view while keeping the same fragment
        // instance.
        manager.beginTransaction().detach(page).commitNow();
        manager.beginTransaction().attach(page).commitNow();
        RceTestServer.await(() -> inRow(layout(search.requireView()), "李四", R.id.check_iv) != null);
        inRow(layout(search.requireView()), "李四", R.id.check_iv).performClick();
        RceTestServer.await(() -> PickManager.getInstance().getCheckedStaffIds().contains("u2"));
        android.widget.ImageView tick = (android.widget.ImageView) inRow(layout(search.requireView()), "李四", R.id.check_iv);
        // The tick must have been created from the full-checkbox drawable after the rebuild.
        org.junit.Assert.assertEquals(R.drawable.rce_ic_checkbox_full, Shadows.shadowOf(tick.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void whenThePositionSearchFailsTheSearchEndsSayingNoResult() {
        // No answer for the position search: the app server fails it.
        ModuleSearch search = searchIn(new CheckablePositionSearchModule(org.robolectric.RuntimeEnvironment.getApplication()));
        search.search("经理");
        // The expected text is the no-result format filled with the query.
        String noResult = search.getString(R.string.rce_search_no_result_previous_empty, "经理");
        RceTestServer.await(() -> hasText(layout(search.requireView()), noResult));
    }
}

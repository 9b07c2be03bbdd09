/*
 * Tests the search inside the single contact picker, as the contact-card plugin starts it. setUp
 * answers the organization sync so that company c2 holds colleague u2, signs in, and waits until
 * c2 is in the local database. The tests open search from the search icon, type into the search
 * bar, and find rows by their leading text inside the fragment tagged "searchFragment". The flow
 * runs from a company row to its member rows, and a tapped member finishes the picker with that
 * user as the result. Other tests cover the contact tab's narrower search and recreating the
 * picker while search is open.
 */
package cn.rongcloud.picker.portal;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rongcloud.common.Const;
import cn.rongcloud.contact.ContactCardSinglePickActivity;
import cn.rongcloud.contact.R;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;
import cn.rongcloud.search.SearchBarView;
import io.rong.imlib.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The single picker's search: a found company opens its members, and a tapped colleague is the pick. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class SinglePickSearchTest {
    /**
     * A new instance per test method, started in setUp and shut down in tearDown.
     */
    private final RceTestServer server = new RceTestServer();

    @Before
    public void setUp() {
        server.start();
        // As in the checkable search modules' tests: the company 分公司 holds the colleague 李四.
        server.answer("/companies/diff/-1", "{\"timestamp\":2,\"data\":["
                + "{\"id\":\"c2\",\"name\":\"分公司\",\"full_name\":\"分公司\",\"member_count\":5,\"state\":0}]}");
        // The member's path lists c2 with type 2, matching the member_type of the company entry
        // above.
        String path = "[{\"id\":\"c2\",\"name\":\"分公司\",\"type\":2}]";
        // The tree has two entries: c2 at the top with an empty parent, and u2 under it with
        // member_type 0.
        server.answer("/organization/diff/-1", "{\"timestamp\":2,\"deptMemberList\":["
                + "{\"parent_uid\":\"\",\"parent_type\":2,\"member_uid\":\"c2\",\"member_type\":2,\"order\":2,\"path\":[],\"member_state\":0},"
                + "{\"parent_uid\":\"c2\",\"parent_type\":2,\"member_uid\":\"u2\",\"member_type\":0,\"order\":2,\"path\":" + path + ",\"member_state\":0}]}");
        server.answer("/departments/diff/-1", "{\"timestamp\":2,\"data\":[]}");
        String staff = "{\"id\":\"u2\",\"name\":\"李四\",\"portrait_url\":\"http://img/u2.png\",\"user_type\":0,\"version\":1}";
        // answer returns the server, so the calls chain. The server's staff search answers an
        // empty list.
        server.answer("/staffs/batch", "{\"staffInfoList\":[" + staff + "]}").answer("/staffs/u2", staff).answer("/staffs/search", "[]");
        // All answers are registered before signIn, so whatever the sign-in fetches already finds
        // them.
        server.signIn("u1", "张三", "13800000001");
        // Tests start only once company c2 has reached the local database, so a search for it has
        // data to find.
        RceTestServer.await(() -> cn.rongcloud.rce.lib.CompanyTask.getInstance().getCompanyInfoFromDb("c2") != null);
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /** The shown row of a list whose text starts with {@code text}, or null. */
    private static View rowStartingWith(View view, String text) {
        // A view counts as a row when its parent is a RecyclerView, it is shown, and some shown
        // TextView inside it starts with the text. The first match in depth-first order wins.
        if (view.getParent() instanceof androidx.recyclerview.widget.RecyclerView && view.isShown() && hasText(view, text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowStartingWith(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        // Matches on the start of the text, so a row reading "李四" plus more still counts.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().startsWith(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The row in the picker's search that starts with {@code text}, or null. */
    private static View row(Activity activity, String text) {
        // requireView throws if the search fragment has no view yet, so callers open search and
        // idle the looper first. The row is sought in the view that
        // ContactPickActivitiesTest.layout returns.
        View search = ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("searchFragment").requireView();
        return rowStartingWith(ContactPickActivitiesTest.layout(search), text);
    }

    @Test
    public void aColleaguePickedInAFoundCompanyIsHandedBackAsTheCard() {
        // As the chat's contact-card plugin starts it.
        ContactCardSinglePickActivity picker = Robolectric.buildActivity(ContactCardSinglePickActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactCardSinglePickActivity.class)).setup().get();
        picker.findViewById(R.id.searchImageView).performClick();
        // Idling runs the posted work from the icon tap, so the search fragment is in place before
        // typing.
        ShadowLooper.idleMainLooper();
        ((SearchBarView) picker.findViewById(R.id.search_bar)).getEditText().setText("分公司");
        // Moves the clock one second ahead so search work posted with a delay after the text
        // change runs.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        RceTestServer.await(() -> row(picker, "分公司") != null);
        // Tapping a found company opens its members in the search list; the picker does not
        // finish.
        row(picker, "分公司").performClick();
        RceTestServer.await(() -> row(picker, "李四") != null);
        // Tapping a colleague is the pick and finishes the picker.
        row(picker, "李四").performClick();
        RceTestServer.await(picker::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(picker).getResultCode());
        // The pick comes back as a UserInfo parcelable under Const.CONTACT.
        UserInfo card = Shadows.shadowOf(picker).getResultIntent().getParcelableExtra(Const.CONTACT);
        assertEquals("u2", card.getUserId());
    }

    @Test
    public void theContactTabOfThePickersSearchNarrowsTheSearchToColleagues() {
        ContactCardSinglePickActivity picker = Robolectric.buildActivity(ContactCardSinglePickActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactCardSinglePickActivity.class)).setup().get();
        picker.findViewById(R.id.searchImageView).performClick();
        ShadowLooper.idleMainLooper();
        androidx.fragment.app.Fragment search = picker.getSupportFragmentManager().findFragmentByTag("searchFragment");
        // utv_contact is the contact tab inside the search fragment's view.
        search.requireView().findViewById(R.id.utv_contact).performClick();
        ((SearchBarView) picker.findViewById(R.id.search_bar)).getEditText().setText("李四");
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // The tab's results show in a child fragment of the search fragment, tagged
        // "moduleSearchResultFragment".
        RceTestServer.await(() -> search.getChildFragmentManager().findFragmentByTag("moduleSearchResultFragment") != null);
    }

    @Test
    public void aPickerRecreatedDuringASearchComesBackToItsListWithTheSearchIcon() {
        ActivityController<ContactCardSinglePickActivity> controller = Robolectric.buildActivity(ContactCardSinglePickActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactCardSinglePickActivity.class)).setup();
        controller.get().findViewById(R.id.searchImageView).performClick();
        ShadowLooper.idleMainLooper();
        // Recreation happens while search is open, so the rebuilt activity must not be left stuck
        // in it.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        ContactCardSinglePickActivity picker = controller.get();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.searchImageView).getVisibility());
        // An empty back stack shows that no search fragment came back with the new activity.
        assertEquals(0, picker.getSupportFragmentManager().getBackStackEntryCount());
    }
}

/*
 * Robolectric tests of UserDetailActivity, opened through openUser, which waits until a fragment
 * has been added. setUp scripts u2's staff record on both the batch and single lookup paths; each
 * test signs in as staff or as a visitor and checks which fragment fills R.id.detail_content and
 * what it shows. The last two tests cover refreshes: a second opening after u2 is stored must not
 * stack a second page, and an update event about another user must not change the open page.
 */
package cn.rongcloud.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.common.Const;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;

import cn.rongcloud.widget.ListItemTextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A user's detail page, opened as a name in a message or a search result opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class UserDetailActivityTest {
    private final RceTestServer server = new RceTestServer();

    @Before
    public void setUp() {
        server.start();
        // The staff record the server has for u2 (looked up by id, then refreshed).
        String staff = "{\"id\":\"u2\",\"name\":\"李四\",\"mobile\":\"13800000002\",\"user_type\":0,\"version\":1}";
        // answer() returns the server, so both paths are registered in one chain; both give the
        // same record, so the shown name does not depend on which lookup the page makes.
        server.answer("/staffs/batch", "{\"staffInfoList\":[" + staff + "]}").answer("/staffs/u2", staff);
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    private UserDetailActivity openUser(String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class);
        intent.putExtra(Const.USER_ID, userId);
        UserDetailActivity activity = Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
        // The wait ends once any fragment is in the manager, so detail() has something to find
        // after openUser returns.
        RceTestServer.await(() -> !activity.getSupportFragmentManager().getFragments().isEmpty());
        RceTestServer.await(() -> true);
        return activity;
    }

    private static Fragment detail(UserDetailActivity activity) {
        // Returns whatever fragment sits in the detail_content container, or null while there is
        // none.
        return activity.getSupportFragmentManager().findFragmentById(R.id.detail_content);
    }

    @Test
    public void staffSeesAColleaguesStaffPageWithTheNameFromTheServer() {
        server.signIn("u1", "张三", "13800000001");
        UserDetailActivity activity = openUser("u2");
        assertTrue(detail(activity) instanceof StaffDetailFragment);
        assertEquals("李四", ((TextView) detail(activity).getView().findViewById(R.id.tv_show_name)).getText().toString());
    }

    @Test
    public void aVisitorSeesTheVisitorPageOfAStaffMember() {
        // The extra argument 1 signs in with a user type the page treats as a visitor, as the
        // VisitorDetailFragment check shows.
        server.signIn("v1", "访客", "13800000009", 1);
        UserDetailActivity activity = openUser("u2");
        assertTrue(detail(activity) instanceof VisitorDetailFragment);
        assertEquals("李四", ((TextView) detail(activity).getView().findViewById(R.id.tv_show_name)).getText().toString());
    }

    @Test
    public void onMyOwnPageTheOptionsButtonIsHidden() {
        String me = "{\"id\":\"u1\",\"name\":\"张三\",\"mobile\":\"13800000001\",\"user_type\":0,\"version\":1}";
        // setUp answers only for u2, so u1's own record is scripted before u1's page is opened.
        server.answer("/staffs/u1", me);
        server.signIn("u1", "张三", "13800000001");
        UserDetailActivity mine = openUser("u1");
        // The options button comes from the kit module's layout, hence cn.rongcloud.rce.kit.R
        // instead of this package's R.
        assertEquals(android.view.View.GONE, mine.findViewById(cn.rongcloud.rce.kit.R.id.imgbtn_nav_option).getVisibility());
        // A colleague's page keeps it.
        UserDetailActivity colleague = openUser("u2");
        assertEquals(android.view.View.VISIBLE, colleague.findViewById(cn.rongcloud.rce.kit.R.id.imgbtn_nav_option).getVisibility());
    }

    @Test
    public void aProfileKeepsOneDetailPageWhenTheServerRefreshesIt() {
        server.signIn("u1", "张三", "13800000001");
        openRefreshed("老李");
        // Stored now: the page shows u2 from the database, then again as refreshed from the server.
        UserDetailActivity activity = openRefreshed("小李");
        // One child means the refresh updated the existing page instead of adding a second view
        // beside it.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.detail_content)).getChildCount());
    }

    /** Opens u2 and waits until the page shows the alias that the server's refresh brings, the refresh's last step. */
    private UserDetailActivity openRefreshed(String alias) {
        // A different alias on each call lets the wait tell this opening's refresh from the one
        // before.
        server.answer("/userrelation/alias", "{\"version\":1,\"staffAliasInfoList\":[{\"id\":\"u2\",\"alias\":\"" + alias + "\"}]}");
        UserDetailActivity activity = openUser("u2");
        RceTestServer.await(() -> detail(activity) != null && detail(activity).getView() != null
                && alias.equals(((TextView) detail(activity).getView().findViewById(R.id.tv_show_name)).getText().toString()));
        return activity;
    }

    @Test
    public void anotherUsersUpdateLeavesTheOpenProfilesName() {
        server.signIn("u1", "张三", "13800000001");
        UserDetailActivity activity = openUser("u2");
        View page = detail(activity).getView();
        // The page is measured and laid out on every retry, and the name row checked for null,
        // because the fragment's content may still be filling in when the wait starts.
        RceTestServer.await(() -> {
            page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            page.layout(0, 0, 1080, 1920);
            ListItemTextView name = page.findViewById(R.id.liv_name);
            return name != null && "李四".equals(name.getDetail());
        });
        // Another user's profile (u3's) was refreshed with its new facts.
        StaffInfo other = new StaffInfo();
        other.setId("u3");
        other.setName("王五");
        EventBus.getDefault().post(new Event.StaffInfoUpdateEvent(other, -1));
        // The always-true await gives the event's handling a pass before the name is read again.
        RceTestServer.await(() -> true);
        assertEquals("李四", ((ListItemTextView) page.findViewById(R.id.liv_name)).getDetail());
    }
}

/*
 * Exercises GroupMentionMemberSearchActivity under Robolectric. setUp loads group g1 with members
 * u1 to u3 from an RceTestServer into the local database. The test types 李 and picks the single
 * matching row. The group's manager is u2, also passed in as groupAdminId, so the matched row must
 * show the admin tag. The result intent must carry Const.ALL_MEMBER false alongside the picked
 * UserInfo, and the activity must then be finishing.
 */
package cn.rongcloud.search.newSearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.common.Const;
import cn.rongcloud.contact.R;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.lib.GroupTask;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The @-mention member search of a group (GroupMentionMemberSearchActivity: nothing in the app starts it; opened with the
 * "groupId" and "groupAdminId" extras it reads).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class GroupMentionMemberSearchActivityTest {
    /**
     * A fresh fake server for each test instance; setUp starts it and tearDown shuts it down.
     */
    private final RceTestServer server = new RceTestServer();

    @Before
    public void setUp() {
        server.start();
        server.signIn("u1", "张三", "13800000001");
        // As the group chat loads its group: from the server into the user's database.
        server.loadGroup("g1", "{\"id\":\"g1\",\"name\":\"项目组\",\"type\":0,\"member_count\":3,\"max_count\":500,\"manager_id\":\"u2\",\"group_status\":0}",
                "{\"data\":[{\"id\":\"u1\",\"name\":\"张三\"},{\"id\":\"u2\",\"name\":\"李四\"},{\"id\":\"u3\",\"name\":\"王五\"}]}");
        // Waits until all three members are stored. The manager_id u2 in the group JSON is the
        // same member passed below as groupAdminId.
        RceTestServer.await(() -> GroupTask.getInstance().getGroupMembersFromDb("g1").size() == 3);
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * Forces a measure and layout pass at 1080×1920 so that the result list has row children to
     * inspect. It returns its argument for chaining.
     */
    private static View layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    /**
     * Returns the first direct child of any RecyclerView or ListView in the tree that shows the
     * text, so the caller gets the whole row, which can be clicked or searched for the tag. It
     * returns null if no row matches.
     */
    private static View rowWithText(View view, String text) {
        if (view instanceof RecyclerView || view instanceof android.widget.ListView) {
            ViewGroup list = (ViewGroup) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (hasText(list.getChildAt(i), text)) return list.getChildAt(i);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Recursive check for a visible TextView whose text contains the given string; views that are
     * not shown do not count.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void theGroupsManagerIsTaggedAndAPickedMemberIsHandedBackAlone() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupMentionMemberSearchActivity.class);
        intent.putExtra("groupId", "g1");
        // The row of the member whose id equals this extra is expected to show the admin tag.
        intent.putExtra("groupAdminId", "u2");
        GroupMentionMemberSearchActivity search = Robolectric.buildActivity(GroupMentionMemberSearchActivity.class, intent).setup().get();
        ((SearchBarView) search.findViewById(R.id.search_bar)).getEditText().setText("李");
        // Lets the main looper run for a second of clock time so the search triggered by the text
        // change can start.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // Lays the window out again on each poll until the 李四 row appears.
        RceTestServer.await(() -> rowWithText(layout(search.getWindow().getDecorView()), "李四") != null);
        View row = rowWithText(search.getWindow().getDecorView(), "李四");
        // The tag is looked up inside the matched row only, so another row's tag cannot satisfy
        // this check.
        assertEquals(View.VISIBLE, row.findViewById(R.id.rce_group_search_admin_tag).getVisibility());
        assertFalse(hasText(search.getWindow().getDecorView(), "王五"));

        row.performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(search).getResultCode());
        Intent result = Shadows.shadowOf(search).getResultIntent();
        // The default passed here is true, so this fails unless the activity put false explicitly:
        // one member was picked, not everyone.
        assertFalse(result.getBooleanExtra(Const.ALL_MEMBER, true));
        UserInfo picked = result.getParcelableExtra(Const.USER_INFO);
        assertNotNull(picked);
        assertEquals("u2", picked.getUserId());
        // After setting the result the activity finishes, returning control to whichever screen
        // started it.
        assertTrue(search.isFinishing());
    }
}

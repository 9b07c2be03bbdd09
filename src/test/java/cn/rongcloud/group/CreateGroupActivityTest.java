/*
 * Starts the contact picker the way the chat list does, checks colleagues through PickManager, and
 * then confirms. Two picks plus the signed-in user lead to SetGroupInfoActivity with all three as
 * members. One pick opens a private chat, and no pick leaves confirm disabled. The server runs
 * with u1 signed in and serves staff data for u2. Buttons and texts are found by walking the decor
 * view.
 */
package cn.rongcloud.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import cn.rongcloud.common.router.From;
import cn.rongcloud.contact.R;
import cn.rongcloud.picker.BasePickActivity;
import cn.rongcloud.picker.PickManager;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Starting a group chat: the contact picker the chat list's "start group" opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class CreateGroupActivityTest {
    private final RceTestServer server = new RceTestServer();

    @Before
    public void setUp() {
        server.start();
        server.signIn("u1", "张三", "13800000001");
        String staff = "{\"id\":\"u2\",\"name\":\"李四\",\"user_type\":0,\"version\":1}";
        // Only u2 is served; u3 is checked with no server data, and the picker still counts it.
        server.answer("/staffs/batch", "{\"staffInfoList\":[" + staff + "]}").answer("/staffs/u2", staff);
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /** Opens the picker as ChatsFragment's menu does, and checks the given colleagues. */
    private CreateGroupActivity pick(String... staffIds) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Passes the same arguments as the chat list's menu, ending with the CREATE_GROUP origin.
        BasePickActivity.startPickActivity(host, CreateGroupActivity.class, null, null, 3000, 1, From.CREATE_GROUP.getFrom());
        // startPickActivity only records the intent on the host's shadow; the picker is then built
        // from that intent.
        Intent intent = shadowOf(host).getNextStartedActivity();
        CreateGroupActivity picker = Robolectric.buildActivity(CreateGroupActivity.class, intent).setup().get();
        for (String id : staffIds) {
            // Checks go to the PickManager singleton that the picker reads, rather than through
            // taps.
            PickManager.getInstance().checkStaff(id, true);
        }
        // Waits until every requested id is checked, since checking may finish later than this
        // call.
        RceTestServer.await(() -> PickManager.getInstance().getCheckedStaffIds().size() == staffIds.length);
        return picker;
    }

    @Test
    public void checkedColleaguesAreCountedAndConfirmingTwoOpensTheGroupSettingsWithMeAmongTheMembers() {
        CreateGroupActivity picker = pick("u2", "u3");
        // The picker must show the count string resource formatted with 2.
        assertTrue(texts(picker).contains(picker.getString(R.string.rce_selected_contacts_count, 2)));

        confirm(picker).performClick();
        // The settings screen is started by an action name rather than by class.
        Intent settings = shadowOf(picker).getNextStartedActivity();
        assertEquals("cn.rongcloud.rce.kit.ui.group.SetGroupInfoActivity", settings.getAction());
        // Compared as sets, so member order is not tested; u1 is the signed-in user, whom the
        // picker adds to the members.
        assertEquals(new HashSet<>(Arrays.asList("u1", "u2", "u3")), new HashSet<>(settings.getStringArrayListExtra("groupMembers")));
    }

    @Test
    public void nothingCheckedCannotBeConfirmedAndOneColleagueOpensAPrivateChatWithThem() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BasePickActivity.startPickActivity(host, CreateGroupActivity.class, null, null, 3000, 1, From.CREATE_GROUP.getFrom());
        CreateGroupActivity empty = Robolectric.buildActivity(CreateGroupActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // With nothing checked, the first Button found in the picker is disabled.
        assertFalse(confirm(empty).isEnabled());
        empty.finish();

        CreateGroupActivity picker = pick("u2");
        confirm(picker).performClick();
        // The chat may be recorded on the picker or on the application, so both queues are peeked
        // without consuming them.
        RceTestServer.await(() -> shadowOf(picker).peekNextStartedActivity() != null
                || shadowOf(picker.getApplication()).peekNextStartedActivity() != null);
        // Takes the intent from whichever queue holds it.
        Intent chat = shadowOf(picker).peekNextStartedActivity() != null
                ? shadowOf(picker).getNextStartedActivity() : shadowOf(picker.getApplication()).getNextStartedActivity();
        assertTrue(chat.toUri(0), chat.toUri(0).contains("u2"));
        // Case-insensitive check that the chat URI names a private conversation.
        assertTrue(chat.toUri(0), chat.toUri(0).toLowerCase().contains("private"));
    }

    private static Button confirm(Activity activity) {
        // Relies on the confirm button being the first Button in a depth-first walk of the decor
        // view.
        return find(activity.getWindow().getDecorView(), Button.class);
    }

    /**
     * Depth-first, parent before children; returns null when no view of the type exists.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static ArrayList<String> texts(Activity activity) {
        ArrayList<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, ArrayList<String> out) {
        // Every TextView is collected, whether visible or not.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}

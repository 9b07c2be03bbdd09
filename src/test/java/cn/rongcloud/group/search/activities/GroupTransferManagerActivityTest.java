/*
 * Tests the page for picking a group's new owner, which reads g1 and its three members from the
 * user's database that loadGroup fills. open() waits until the member list shows two rows: the
 * members other than the signed-in owner. names() and row() measure and lay out the RecyclerView
 * so its rows exist, then read each row's rce_title. Picking a row raises a confirmation dialog,
 * whose text is gathered by walking its view tree. Confirming it must not start any transfer
 * request against the stubbed server.
 */
package cn.rongcloud.group.search.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.common.Const;
import cn.rongcloud.contact.R;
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
import org.robolectric.shadows.ShadowDialog;

/** Handing a group to a new owner, opened from the group's management page (GroupManagementActivity puts the group id). */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class GroupTransferManagerActivityTest {
    private final RceTestServer server = new RceTestServer();

    @Before
    public void setUp() {
        server.start();
        server.signIn("u1", "张三", "13800000001");
        // The management page has the group loaded: into the user's database.
        server.loadGroup("g1", "{\"id\":\"g1\",\"name\":\"项目组\",\"type\":0,\"member_count\":3,\"max_count\":500,\"manager_id\":\"u1\",\"group_status\":0}",
                "{\"data\":[{\"id\":\"u1\",\"name\":\"张三\"},{\"id\":\"u2\",\"name\":\"李四\"},{\"id\":\"u3\",\"name\":\"王五\"}]}");
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    private GroupTransferManagerActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupTransferManagerActivity.class);
        intent.putExtra(Const.TARGET_ID, "g1");
        GroupTransferManagerActivity activity = Robolectric.buildActivity(GroupTransferManagerActivity.class, intent).setup().get();
        // Two names means the three stored members, minus the signed-in owner, have been bound.
        RceTestServer.await(() -> names(activity).size() == 2);
        return activity;
    }

    private static RecyclerView list(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.list_group_member);
        // An exact 1080x1920 layout lets the RecyclerView attach row views; before a layout pass,
        // getChildCount returns 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static List<String> names(Activity activity) {
        List<String> names = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.list_group_member);
        // Returns an empty list until the view and its adapter exist, so open() can poll from the
        // start.
        if (list == null || list.getAdapter() == null) return names;
        list(activity);
        // Reads attached children rather than adapter positions, so only rows within the laid-out
        // height count.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.rce_title)).getText().toString());
        }
        return names;
    }

    private static View row(Activity activity, String name) {
        RecyclerView list = list(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matches the title exactly; returns null when no attached row shows that name.
            if (name.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.rce_title)).getText())) return list.getChildAt(i);
        }
        return null;
    }

    private static String dialogText(Dialog dialog) {
        List<String> out = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), out);
        // Every TextView text in the dialog, collected depth-first and joined by "|", so one
        // contains() check covers the title, message and buttons alike.
        return String.join("|", out);
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void theOtherMembersAreOfferedAsNewOwnersUnderItsTitle() {
        GroupTransferManagerActivity activity = open();
        assertFalse(names(activity).contains("张三"));
        assertTrue(names(activity).contains("李四") && names(activity).contains("王五"));
        // The page's title comes from rce_group_choose_new_owner.
        assertEquals(activity.getString(R.string.rce_group_choose_new_owner), ((TextView) activity.findViewById(R.id.search_title)).getText().toString());
    }

    @Test
    public void pickingAMemberAsksToConfirmAndWithoutTheirIdentityCheckNothingIsHandedOver() {
        GroupTransferManagerActivity activity = open();
        row(activity, "李四").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm string is a format with one slot for the picked member's name.
        assertTrue(dialogText(dialog), dialogText(dialog).contains(String.format(activity.getString(R.string.rce_group_owner_transfer_confirm), "李四")));
        // Confirmed: the identity check goes to the service's own host, which cannot be reached here.
        findText(dialog.getWindow().getDecorView(), activity.getString(android.R.string.ok)).performClick();
        RceTestServer.await(() -> true);
        // Confirming alone must neither close the page nor send a transfer.
        assertFalse(activity.isFinishing());
        // Any recorded path containing /transfer or manager would be a handover request; none may
        // reach the stub server.
        assertNull(server.requests.stream().filter(r -> r.getPath().contains("/transfer") || r.getPath().contains("manager")).findFirst().orElse(null));
    }

    private static View findText(View view, String text) {
        // Depth-first exact-text search that returns null when nothing matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}

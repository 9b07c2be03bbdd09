/*
 * Opens the contact pickers under Robolectric for the signed-in v1, whose contacts come from the
 * /friends answer: u3 and u2. Each picker is opened the way its caller opens it. Some are built
 * from a plain intent; others are started from a bare host activity through
 * SimpleContactMultiPickActivity.startPickForResult or GkRceUtilsKt.selectUserFromContact and then
 * rebuilt from the host's started intent by startedFrom. Rows are found by laying the whole window
 * out at 1080x1920 and scanning RecyclerView children for a visible matching text, and the confirm
 * button is the first Button in the window. Results are read from the shadow activity's result
 * code and result intent, and PickManager's shared checked ids are read or cleared through its
 * singleton.
 */
package cn.rongcloud.picker.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.common.Const;
import cn.rongcloud.contact.ContactCardSinglePickActivity;
import cn.rongcloud.contact.R;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;
import io.rong.imlib.model.UserInfo;
import cn.rongcloud.common.router.From;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The contact pickers, opened as their callers open them, on a visitor whose contacts are the friends synced at sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class ContactPickActivitiesTest {
    private final RceTestServer server = new RceTestServer();

    @Before
    public void setUp() {
        server.start();
        // Registered before signIn so the friend sync at sign-in receives these two friends; u3
        // comes first in the answer.
        server.answer("/friends", "{\"version\":2,\"friendInfoList\":["
                + "{\"id\":\"u3\",\"name\":\"王五\",\"user_type\":0},"
                + "{\"id\":\"u2\",\"name\":\"李四\",\"user_type\":0}]}");
        server.signIn("v1", "访客", "13800000009", 1);
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * Lays the view out at a fixed 1080x1920 and returns it, so calls can be chained.
     */
    static View layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    /** The row of a list on the screen that shows {@code text}, or null. */
    static View rowWithText(Activity activity, String text) {
        // The decor view is laid out again on every call, so rows that arrived since the last
        // check are bound before the search.
        return rowIn(layout(activity.getWindow().getDecorView()), text);
    }

    /**
     * Inside a RecyclerView only its direct children, the bound rows, are checked, and the first
     * one holding the text is returned. If none holds it, the search still goes down into every
     * child, so nested lists are reached in depth-first order; the result is null when nothing
     * matches.
     */
    private static View rowIn(View view, String text) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (hasText(list.getChildAt(i), text)) {
                    return list.getChildAt(i);
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowIn(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        // Only a TextView whose own visibility is VISIBLE counts, so a hidden label with the same
        // text is not matched; its parents' visibility is not checked.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theContactCardPickerHandsBackTheTappedContactAsTheServerKnowsThem() {
        // The staff details are answered so the returned card carries the server's name and
        // portrait, not only the synced friend data.
        server.answer("/staffs/u2", "{\"id\":\"u2\",\"name\":\"李四\",\"portrait_url\":\"http://img/u2.png\",\"user_type\":0,\"version\":1}");
        // As the chat's contact-card plugin starts it.
        ContactCardSinglePickActivity activity = Robolectric.buildActivity(ContactCardSinglePickActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactCardSinglePickActivity.class)).setup().get();
        RceTestServer.await(() -> rowWithText(activity, "李四") != null);
        rowWithText(activity, "李四").performClick();
        // The picker may finish after the click returns, so the test waits for it instead of
        // asserting at once.
        RceTestServer.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        // The picked contact comes back as a UserInfo under Const.CONTACT.
        UserInfo card = Shadows.shadowOf(activity).getResultIntent().getParcelableExtra(Const.CONTACT);
        assertEquals("u2", card.getUserId());
        assertEquals("李四", card.getName());
        assertEquals("http://img/u2.png", card.getPortraitUri().toString());
    }

    private static android.widget.Button confirm(Activity activity) {
        // Returns the first Button in depth-first order, or null; this assumes the picker's
        // confirm is the first Button in its window.
        return find(activity.getWindow().getDecorView(), android.widget.Button.class);
    }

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

    private static <T extends Activity> T startedFrom(Activity host, Class<T> type) {
        // Builds the activity the host started last from that intent and runs it through setup; if
        // the host started nothing, the intent is null.
        return Robolectric.buildActivity(type, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theSimplePickerHandsBackTheTickedFriendsAndKeepsTheChatPartnerOut() {
        // As a private chat's details start it to make a group: the partner u3 is already in.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        java.util.ArrayList<String> partner = new java.util.ArrayList<>(java.util.Collections.singletonList("u3"));
        // u3 is passed as already in. The limit is 3000 and the text after it is the prompt shown
        // past that limit, as the next test shows with a limit of 1.
        SimpleContactMultiPickActivity.startPickForResult(host, 22, null, partner, 3000, 0, "最多3000人", From.SIMPLE_CONTACT_MULTIPICK.getFrom());
        SimpleContactMultiPickActivity picker = startedFrom(host, SimpleContactMultiPickActivity.class);
        RceTestServer.await(() -> rowWithText(picker, "李四") != null);
        // Confirm stays disabled while no new contact is ticked.
        assertTrue(!confirm(picker).isEnabled());
        // Tapping u3, who is already in, adds nothing to the result.
        rowWithText(picker, "王五").performClick();
        rowWithText(picker, "李四").performClick();
        RceTestServer.await(() -> confirm(picker).isEnabled());
        confirm(picker).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(picker).getResultCode());
        // Only u2 comes back under pickedIds.
        assertEquals(java.util.Collections.singletonList("u2"), Shadows.shadowOf(picker).getResultIntent().getStringArrayListExtra("pickedIds"));
    }

    @Test
    public void pastTheLimitTheSimplePickerShowsTheCallersPrompt() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // No already-in list, a limit of 1 and the prompt to show past it.
        SimpleContactMultiPickActivity.startPickForResult(host, 22, null, null, 1, 0, "最多选1人", From.SIMPLE_CONTACT_MULTIPICK.getFrom());
        SimpleContactMultiPickActivity picker = startedFrom(host, SimpleContactMultiPickActivity.class);
        RceTestServer.await(() -> rowWithText(picker, "李四") != null);
        rowWithText(picker, "李四").performClick();
        rowWithText(picker, "王五").performClick();
        // The second tick goes past the limit, so the caller's prompt is shown as a toast and the
        // checked set keeps only u2.
        RceTestServer.await(() -> "最多选1人".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(java.util.Collections.singleton("u2"), cn.rongcloud.picker.PickManager.getInstance().getCheckedStaffIds());
    }

    @Test
    public void theServicePickerReturnsTheTickedContactsDetails() {
        // Answered with a mobile number so the returned details can come from the server.
        server.answer("/staffs/u2", "{\"id\":\"u2\",\"name\":\"李四\",\"mobile\":\"13800000002\",\"user_type\":0,\"version\":1}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // With 0 as the last argument, unlike 110 in the next test, the picker waits for the
        // confirm button.
        cn.rongcloud.rce.kit.agk.util.GkRceUtilsKt.selectUserFromContact(host, 5, null, null, null, 10, 0, "", 0);
        GkfwContactMultiPickActivity picker = startedFrom(host, GkfwContactMultiPickActivity.class);
        RceTestServer.await(() -> rowWithText(picker, "李四") != null);
        rowWithText(picker, "李四").performClick();
        RceTestServer.await(() -> confirm(picker).isEnabled());
        RceTestServer.await(() -> true);
        confirm(picker).performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(picker).getResultCode());
        // The result is read under selectedInfos as a serializable list; the cast is unchecked.
        java.util.ArrayList<io.rong.imkit.agk.bean.GkfwtcContactUserBean> picked = (java.util.ArrayList<io.rong.imkit.agk.bean.GkfwtcContactUserBean>)
                Shadows.shadowOf(picker).getResultIntent().getSerializableExtra("selectedInfos");
        assertEquals(1, picked.size());
        assertEquals("u2", picked.get(0).getRceUserId());
        assertEquals("李四", picked.get(0).getNickname());
    }

    @Test
    public void fromTheSingleContactEntryTheServicePickerReturnsAtTheFirstTick() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // With 110 as the last argument the picker returns at the first tick, with no confirm.
        cn.rongcloud.rce.kit.agk.util.GkRceUtilsKt.selectUserFromContact(host, 5, null, null, null, 10, 0, "", 110);
        GkfwContactMultiPickActivity picker = startedFrom(host, GkfwContactMultiPickActivity.class);
        RceTestServer.await(() -> rowWithText(picker, "王五") != null);
        rowWithText(picker, "王五").performClick();
        RceTestServer.await(picker::isFinishing);
        java.util.ArrayList<io.rong.imkit.agk.bean.GkfwtcContactUserBean> picked = (java.util.ArrayList<io.rong.imkit.agk.bean.GkfwtcContactUserBean>)
                Shadows.shadowOf(picker).getResultIntent().getSerializableExtra("selectedInfos");
        // The result holds the tapped u3.
        assertEquals("u3", picked.get(0).getRceUserId());
    }

    @Test
    public void thePlainSinglePickerListsTheFriendsAndATapHandsNothingBack() {
        // Nothing starts the plain picker but its contact-card subclass; opened bare, it only browses.
        ContactSinglePickActivity picker = Robolectric.buildActivity(ContactSinglePickActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactSinglePickActivity.class)).setup().get();
        RceTestServer.await(() -> rowWithText(picker, "李四") != null);
        rowWithText(picker, "李四").performClick();
        RceTestServer.await(() -> true);
        // The tap neither finishes the picker nor sets a result, so the code stays
        // RESULT_CANCELED.
        assertTrue(!picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(picker).getResultCode());
    }

    @Test
    public void theSinglePickersFriendsEntryOpensTheFriendsToPickFrom() {
        ContactSinglePickActivity picker = Robolectric.buildActivity(ContactSinglePickActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactSinglePickActivity.class)).setup().get();
        RceTestServer.await(() -> rowWithText(picker, "李四") != null);
        // The first RecyclerView in the window holds the entry rows as well as the contacts.
        RecyclerView list = find(picker.getWindow().getDecorView(), RecyclerView.class);
        View friendsEntry = null;
        // friendsEntry ends up as the last child bound to a MyFriendItemViewHolder; if there is
        // none it stays null and the click below throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof cn.rongcloud.contactx.portal.viewHolder.MyFriendItemViewHolder) {
                friendsEntry = list.getChildAt(i);
            }
        }
        friendsEntry.performClick();
        RceTestServer.await(() -> true);
        // No activity is started; the friends list is shown as a FriendListSinglePickFragment
        // inside the same picker.
        org.junit.Assert.assertNull(Shadows.shadowOf(picker).getNextStartedActivity());
        assertTrue(picker.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FriendListSinglePickFragment));
    }

    @Test
    public void thePickedListIsTitledWithThePickCount() {
        // As a multi picker holds them when its "picked" count is tapped (nothing in the app opens this list yet).
        cn.rongcloud.picker.PickManager.getInstance().startPick(java.util.Arrays.asList("u2", "u3"), new java.util.ArrayList<>(), 100,
                cn.rongcloud.picker.PickManager.FLAG_SELF_UNCHECKABLE_AND_NOT_INCLUDE);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), cn.rongcloud.picker.organization.PickedStaffListActivity.class);
            intent.putStringArrayListExtra("ids", new java.util.ArrayList<>(java.util.Arrays.asList("u2", "u3")));
            cn.rongcloud.picker.organization.PickedStaffListActivity list =
                    Robolectric.buildActivity(cn.rongcloud.picker.organization.PickedStaffListActivity.class, intent).setup().get();
            // The title is the rce_selected_contacts_count format filled with 2, the number of ids
            // passed.
            assertEquals(String.format(list.getString(R.string.rce_selected_contacts_count), 2),
                    ((TextView) list.findViewById(R.id.tv_nav_title)).getText().toString());
        } finally {
            cn.rongcloud.picker.PickManager.getInstance().shutdownPick();
        }
    }
}

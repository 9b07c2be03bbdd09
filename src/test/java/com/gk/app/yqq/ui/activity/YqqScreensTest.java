/*
 * Drives the letter home, its search page and the contact picker through Robolectric, checking
 * what each screen shows and which screen or result it hands on. PhoneBook is registered under the
 * contacts authority, so the picker's contact query reads its four fixed rows. openPicker grants
 * READ_CONTACTS, registers that provider, has the chat helper open the picker from a bare
 * activity, and builds the picker from the captured intent; startedBy polls for that intent. The
 * picker's confirmed choice is read back through ContactUtils.getContracts rather than from the
 * activity.
 */
package com.gk.app.yqq.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.dorvarex.lib.sdk.utils.contracttool.ContactInfoBean;
import com.dorvarex.lib.sdk.utils.contracttool.ContactUtils;
import com.gk.app.yqq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import cn.rongcloud.rce.kit.agk.util.GkRceUtilsKt;

/**
 * The cloud-letter module (yqq): its letter home with the received/sent tabs and search, and the phone-book picker
 * that the chat kit opens to choose recipients from the phone's contacts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class YqqScreensTest {

    /** The phone's contacts, as the contacts provider answers the picker's query. */
    public static class PhoneBook extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * The uri, projection, selection, args and sort are all ignored, so every query on this
         * authority gets the same four rows in this order, with the number column first and the
         * display name second.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor rows = new MatrixCursor(new String[]{
                    ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME});
            // A dashed mobile number; the select-all test expects it back with its dashes removed.
            rows.addRow(new Object[]{"138-0013-8000", "李雷"});
            rows.addRow(new Object[]{"+86 139-0013-9000", "韩梅梅"}); // 13 digits: not a mainland mobile as written
            // A landline with an area code; the picker is expected to leave it out, which,
            // together with the row above, is why only two of the four rows are listed.
            rows.addRow(new Object[]{"010-62345678", "办公室"});
            // Already in plain eleven-digit form; the number-search test finds this row by "0137",
            // a run of digits no other row contains once dashes are dropped.
            rows.addRow(new Object[]{"13700137000", "张伟"});
            return rows;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Waits up to 15 seconds for an activity started from the given one, sleeping 20 ms between
     * misses, because the launch may come from posted work rather than from the call itself. The
     * test fails with "nothing was opened" if no intent appears in time.
     */
    private static Intent startedBy(Activity from) throws InterruptedException {
        Intent intent = null;
        long end = System.currentTimeMillis() + 15_000;
        while (intent == null && System.currentTimeMillis() < end) {
            // Idling before each check lets main-thread work that starts the activity run before
            // the started-activity queue is read.
            ShadowLooper.idleMainLooper();
            intent = shadowOf(from).getNextStartedActivity();
            if (intent == null) Thread.sleep(20);
        }
        assertNotNull("nothing was opened", intent);
        return intent;
    }

    /**
     * The order is required: the permission and the provider must be in place before the picker is
     * created, because the picker reads the contacts during setup.
     */
    private static YqqMailListActivity openPicker(Application app) throws InterruptedException {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.buildContentProvider(PhoneBook.class).create(ContactsContract.AUTHORITY);
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        // 7 and null are passed through as the helper takes them, and the resulting launch is read
        // back from the bare activity so the picker gets the extras the chat kit actually sends.
        GkRceUtilsKt.selectMailListContact(chat, 7, null);
        Intent intent = startedBy(chat);
        // Guards against the helper opening some other screen, which would make the later
        // findViewById calls fail obscurely.
        assertEquals(YqqMailListActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(YqqMailListActivity.class, intent).setup().get();
    }

    @Test
    public void opensOnTheSentTabWhenAskedAndSearchesInTheTabShown() {
        Application app = RouterTestSupport.currentApplication();
        // as "/yqq/main" is routed with tab=1 (the order flow's "sent")
        Intent intent = new Intent(app, YqqSmsMainActivity.class).putExtra("tab", 1);
        YqqSmsMainActivity screen = Robolectric.buildActivity(YqqSmsMainActivity.class, intent).setup().get();
        // With tab 1 the sent tab starts selected, and the received tab's indicator is INVISIBLE
        // rather than GONE.
        assertTrue(screen.findViewById(R.id.yqq_tab_send).isSelected());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.yqq_tab_receive_v).getVisibility());

        // Switching tabs by click before searching checks that the search opens for the tab now
        // shown, not for the tab given at launch.
        screen.findViewById(R.id.yqq_tab_receive).performClick();
        assertTrue(screen.findViewById(R.id.yqq_tab_receive).isSelected());
        screen.findViewById(R.id.yqq_search_layout).performClick();
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(YqqSmsSearchActivity.class.getName(), search.getComponent().getClassName());
        // With the received tab shown, the search gets type 1, while the launch extra tab=1 meant
        // sent, so the two extras number the tabs differently.
        assertEquals(1, search.getIntExtra("type", -1));

        YqqSmsSearchActivity searching = Robolectric.buildActivity(YqqSmsSearchActivity.class, search).setup().get();
        TextView input = searching.findViewById(R.id.yqq_search_input);
        // Typing shows the clear button and hides the hint; clearing empties the text and shows
        // the hint again.
        input.setText("家书");
        assertEquals(View.VISIBLE, searching.findViewById(R.id.yqq_search_clear).getVisibility());
        assertEquals(View.GONE, searching.findViewById(R.id.yqq_search_input_hint).getVisibility());
        searching.findViewById(R.id.yqq_search_clear).performClick();
        assertEquals("", input.getText().toString());
        assertEquals(View.VISIBLE, searching.findViewById(R.id.yqq_search_input_hint).getVisibility());
    }

    @Test
    public void thePickerListsOnlyMobileNumbersAndHandsBackAllOfThemWhenAllAreChosen() throws InterruptedException {
        YqqMailListActivity picker = openPicker(RouterTestSupport.currentApplication());
        // Lets the contact rows loaded at setup reach the list's adapter before the count is read.
        ShadowLooper.idleMainLooper();
        RecyclerView rows = picker.findViewById(R.id.rv_choice_who_see);
        // Only two of the four provider rows are listed: the +86 row and the landline are dropped.
        assertEquals(2, rows.getAdapter().getItemCount());
        // Rows are only created for positions after a layout pass, so the list is measured and
        // laid out at 1080×1920 before looking up the views at positions 0 and 1.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        View first = rows.getLayoutManager().findViewByPosition(0);
        assertEquals("李雷", ((TextView) first.findViewById(R.id.tv_name_choice)).getText().toString());
        // The first row carries a header with the Latin initial of its name's spelling, here "L".
        assertEquals("L", ((TextView) first.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("张伟", ((TextView) rows.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_name_choice)).getText().toString());

        TextView all = picker.findViewById(R.id.yqq_main_all);
        // Select-all switches its label to the cancel-all text, and the right-hand button confirms
        // the choice.
        all.performClick();
        assertEquals("取消全选", all.getText().toString());
        picker.findViewById(R.id.yqq_main_right).performClick();

        // Confirming finishes the picker with RESULT_OK and leaves both mobiles in ContactUtils,
        // the dashed one normalised and the landline absent.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<ContactInfoBean> chosen = ContactUtils.getContracts();
        assertEquals(2, chosen.size());
        assertTrue(chosen.stream().anyMatch(c -> c.phone.equals("13800138000")));
        assertFalse(chosen.stream().anyMatch(c -> c.name.equals("办公室")));
    }

    @Test
    public void thePickerKeepsItsSelectionWhenItsSearchIsLeftWithoutConfirming() throws InterruptedException {
        YqqMailListActivity picker = openPicker(RouterTestSupport.currentApplication());
        ShadowLooper.idleMainLooper();
        picker.findViewById(R.id.yqq_main_all).performClick();
        picker.findViewById(R.id.search_ev).performClick();
        // The picker's search returns RESULT_CANCELED with no data; the picker must stay open and
        // keep both choices for the later confirm.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_CANCELED, null); // back from the search
        assertFalse(picker.isFinishing());
        picker.findViewById(R.id.yqq_main_right).performClick();
        assertEquals(2, ContactUtils.getContracts().size());
    }

    @Test
    public void thePickersSearchTypedBeforeTheContactsAreAllowedFindsNothingAndStaysOpen() {
        // No contacts permission is granted and no provider is registered here, so the search
        // opens with nothing to search.
        Activity picker = Robolectric.buildActivity(Activity.class).setup().get();
        // 10001 and 1 are passed as lunch takes them.
        YqqMailListSearchActivity.Companion.lunch(picker, 10001, 1);
        YqqMailListSearchActivity search = Robolectric.buildActivity(YqqMailListSearchActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup().get();
        ((TextView) search.findViewById(R.id.search_ev)).setText("0137");
        // The query finds nothing, and the page does not finish on an empty result.
        assertEquals(0, search.getListData().size());
        assertFalse(search.isFinishing());
    }

    @Test
    public void thePickersSearchFindsContactsByPartOfTheNumber() throws InterruptedException {
        YqqMailListActivity picker = openPicker(RouterTestSupport.currentApplication());
        picker.findViewById(R.id.search_ev).performClick();
        Intent intent = shadowOf(picker).getNextStartedActivity();
        assertEquals(YqqMailListSearchActivity.class.getName(), intent.getComponent().getClassName());
        YqqMailListSearchActivity search = Robolectric.buildActivity(YqqMailListSearchActivity.class, intent).setup().get();

        ((TextView) search.findViewById(R.id.search_ev)).setText("0137");
        // "0137" matches one contact by a middle stretch of its number, not only by a prefix.
        assertEquals(1, search.getListData().size());
        assertEquals("张伟", search.getListData().get(0).name);
        ((TextView) search.findViewById(R.id.search_ev)).setText("");
        // Emptying the query clears the results rather than listing every contact.
        assertEquals(0, search.getListData().size());
    }
}

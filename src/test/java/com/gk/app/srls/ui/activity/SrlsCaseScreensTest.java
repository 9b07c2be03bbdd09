/*
 * Drives the lawyer's case list, case detail, party editor and memo screens through Robolectric,
 * each built from the intent its own launcher recorded. The helpers open and toastShown are also
 * used by the other screen tests in this package. open pops the next started intent from a shadow,
 * checks its target class and builds the screen. toastShown drains the main looper and then
 * searches the shown toasts, including toasts whose text sits inside a custom view. Several tests
 * check both the normal path and the guard that finishes a screen with the data-error toast.
 */
package com.gk.app.srls.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.gk.app.srls.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The lawyer's cases and memos, opened from the lawyer home page's launchers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class SrlsCaseScreensTest {

    /**
     * Rebuilt before each test, so every started intent is read from a fresh shadow queue.
     */
    private Activity host;

    @Before
    public void setUp() {
        // The utility library needs the application registered before screens that call its
        // helpers are created.
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the screen the last launcher started (for a result or not). */
    static <T extends Activity> T open(Activity from, Class<T> screen) {
        // Each call consumes the next queued intent, so repeated calls take launches in order. If
        // nothing was started, this is null and the next line throws a NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Comparing class names catches a launcher that targets the wrong screen before any
        // lifecycle runs.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup() takes the screen through create, start, resume and visible, so assertions see it
        // as a user would right after it opens.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screens' click() throttles repeats within 800 ms (real time), as a user waits. */
    static void afterAPause() {
        try {
            Thread.sleep(850);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Whether a toast with this text was shown (MyToastUtil shows it in its own view). */
    public static boolean toastShown(String text) {
        // A toast may be posted rather than shown at once, so pending main-looper work runs first;
        // otherwise the search below would miss it.
        ShadowLooper.idleMainLooper();
        // This fast path only matches a toast created with plain text.
        if (ShadowToast.showedToast(text)) return true;
        // A toast with a custom view carries no text the shadow records, so the view tree of each
        // shown toast is searched instead.
        for (android.widget.Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (contains(toast.getView(), text)) return true;
        }
        return false;
    }

    private static boolean contains(View v, String text) {
        // A match needs the whole text to be equal, not just contain it.
        if (v instanceof TextView) return text.contentEquals(((TextView) v).getText());
        // Recurses depth first through groups. Any other view type, and null, yields false.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (contains(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void caseListAddsANewCase() {
        SrlsCaseManagerListActivity.Companion.lunch(host);
        SrlsCaseManagerListActivity list = open(host, SrlsCaseManagerListActivity.class);
        assertEquals(list.getString(R.string.srls_title2), list.getTitleCenterTextView().getText().toString());
        // The detail's intent is read from the list's own shadow, not the host's, because the list
        // is what starts it.
        list.findViewById(R.id.add_case_rl).performClick();
        SrlsCaseDetailActivity add = open(list, SrlsCaseDetailActivity.class);
        assertEquals(add.getString(R.string.srls_add_case), add.getTitleCenterTextView().getText().toString());
        // For a new case, the confirm action is shown but disabled, and tv_over_case is hidden.
        assertEquals("确定", add.getTitleRightTextView().getText().toString());
        assertFalse(add.getTitleRightTextView().isEnabled());
        assertEquals(View.GONE, add.findViewById(R.id.tv_over_case).getVisibility());
    }

    @Test
    public void partyEditingNeedsTheParty() {
        // With 1 as the first argument and an empty string in the fifth place, the screen finishes
        // during setup and shows the data-error toast. The second launch, with 0 and null, stays
        // open with an empty name field.
        SrlsPartiesActivity.Companion.lunch(host, 1, 7, "case-1", 0, "", null);
        SrlsPartiesActivity screen = open(host, SrlsPartiesActivity.class);
        assertTrue(screen.isFinishing());
        assertTrue(toastShown("数据异常，请重试"));

        SrlsPartiesActivity.Companion.lunch(host, 0, 7, "case-1", 0, null, null);
        SrlsPartiesActivity add = open(host, SrlsPartiesActivity.class);
        assertFalse(add.isFinishing());
        assertEquals("", ((TextView) add.findViewById(R.id.edit_name)).getText().toString());
    }

    @Test
    public void caseMemosOpenOnlyForACase() {
        // A non-empty case id keeps the memos screen open. An empty id, in the second half, makes
        // it finish with the same data-error toast.
        SrlsMemorandumListActivity.Companion.navigator(host, "case-1", 3);
        SrlsMemorandumListActivity memos = open(host, SrlsMemorandumListActivity.class);
        assertEquals(memos.getString(R.string.srls_memorandum_title), memos.getTitleCenterTextView().getText().toString());
        assertFalse(memos.isFinishing());

        SrlsMemorandumListActivity.Companion.navigator(host, "", 3);
        SrlsMemorandumListActivity none = open(host, SrlsMemorandumListActivity.class);
        assertTrue(none.isFinishing());
        assertTrue(toastShown("数据异常，请重试"));
    }

    @Test
    public void memoListWritesANewMemo() {
        SrlsMemoListActivity.Companion.lunch(host);
        SrlsMemoListActivity list = open(host, SrlsMemoListActivity.class);
        assertEquals(list.getString(R.string.srls_lsfw_main_bwl), list.getTitleCenterTextView().getText().toString());
        // The add button must start the detail with tag 1; the row click in the next test sends
        // tag 3. getIntExtra defaults to 0, so a missing extra fails the check.
        list.findViewById(R.id.iv_add_memorandum).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("tag", 0));
        SrlsMemoDetailActivity memo = Robolectric.buildActivity(SrlsMemoDetailActivity.class, intent).setup().get();
        assertEquals(memo.getString(R.string.srls_main_bwl), memo.getTitleCenterTextView().getText().toString());
        assertEquals("保存", memo.getTitleRightTextView().getText().toString());
    }

    @Test
    public void memoListShowsEachMemoWithItsCaseAndOpensIt() throws InterruptedException {
        SrlsMemoListActivity.Companion.lunch(host);
        SrlsMemoListActivity list = open(host, SrlsMemoListActivity.class);
        // The row is provided only after this wait, so the screen's own load cannot clear it
        // afterwards. The wait ends when the load dialog closes.
        testing.StandInServer.await(() -> !list.getLoadDialog().isShowing()); // its own load ended (its failure empties the list)
        // The bean is filled from JSON through Gson, which sets its fields without going through a
        // constructor. This memo carries a remindDt, and its row must show the bell.
        com.gk.app.srls.bean.SrlsBwlListData memo = new com.google.gson.Gson().fromJson("{\"caseUid\":\"case-1\","
                + "\"caseName\":\"张三合同纠纷\",\"title\":\"开庭准备\",\"createDt\":\"2026-12-01 09:00\","
                + "\"remindDt\":\"2026-12-02 09:00\",\"type\":0,\"uid\":\"m1\"}", com.gk.app.srls.bean.SrlsBwlListData.class);
        list.provideData(java.util.Collections.singletonList(memo), true);
        androidx.recyclerview.widget.RecyclerView rows = list.findViewById(R.id.rv_memorandum);
        assertEquals(View.VISIBLE, rows.getVisibility());
        // Adapter updates are posted, so the looper is drained before measure and layout are
        // forced. RecyclerView creates no child rows until it is laid out, and 1080 by 2000 px
        // leaves room for the single row.
        ShadowLooper.idleMainLooper();
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 2000);
        View row = rows.getChildAt(0);
        assertEquals("开庭准备", ((TextView) row.findViewById(R.id.tv_memorandum_text_name)).getText().toString());
        assertEquals("张三合同纠纷", ((TextView) row.findViewById(R.id.tv_aj_status)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_memorandum_text_bell).getVisibility());

        // Clicking the row container must start the memo detail with tag 3.
        row.findViewById(R.id.con_memorandum_text).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(SrlsMemoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("tag", 0));
    }

    @Test
    public void caseMemosListTheNotesOrSayThereAreNone() {
        SrlsMemorandumListActivity.Companion.navigator(host, "case-1", 3);
        SrlsMemorandumListActivity memos = open(host, SrlsMemorandumListActivity.class);
        // This note's tipTime is empty, and its row must hide the bell, the counterpart of the
        // remindDt memo in the previous test.
        com.gk.app.srls.bean.SrlsMemorandumListResult note = new com.google.gson.Gson().fromJson("{\"caseUid\":\"case-1\","
                + "\"createDt\":\"2026-12-01 09:00\",\"id\":1,\"title\":\"证据清单\",\"type\":0,\"uid\":\"n1\","
                + "\"tipTime\":\"\",\"caseName\":\"张三合同纠纷\"}", com.gk.app.srls.bean.SrlsMemorandumListResult.class);
        // The result is handed to the success callback directly, with no request made.
        memos.getMemorandumListSuccess(java.util.Collections.singletonList(note));
        androidx.recyclerview.widget.RecyclerView rows = memos.findViewById(R.id.rv_memorandum);
        ShadowLooper.idleMainLooper();
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 2000);
        View row = rows.getChildAt(0);
        assertEquals("证据清单", ((TextView) row.findViewById(R.id.tv_memorandum_text_name)).getText().toString());
        assertEquals("2026-12-01 09:00", ((TextView) row.findViewById(R.id.tv_memorandum_text_time)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.iv_memorandum_text_bell).getVisibility());

        // A null result hides the list and shows no_data_text, without throwing.
        memos.getMemorandumListSuccess(null);
        assertEquals(View.GONE, rows.getVisibility());
        assertEquals(View.VISIBLE, memos.findViewById(R.id.no_data_text).getVisibility());
    }
}

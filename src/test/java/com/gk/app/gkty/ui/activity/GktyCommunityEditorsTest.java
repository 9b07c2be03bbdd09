/*
 * Opens several community editing screens from a bare host activity through their companion launch
 * helpers and checks validation, titles and field-driven visibility. Each launch records an intent
 * on the host; openStarted takes the next one, checks it names the expected class and builds that
 * screen. toasted looks for an exact message among every toast shown in the test, falling back to
 * the latest toast's plain text. Tests that open two screens must pair each launch with its
 * openStarted in order, since intents are taken in the order they were recorded.
 */
package com.gk.app.gkty.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.gk.app.gkty.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The community's editors: important notice, complaint orders and appeals, chat rooms, contact picker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class) // the app's base chain: MMKV and the router
public class GktyCommunityEditorsTest {

    /**
     * A plain Activity that only records the intents launch helpers start.
     */
    private Activity host;

    @Before
    public void setUp() {
        // The returned application is not kept; only the call before any screen starts is needed.
        RouterTestSupport.currentApplication();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private <T extends Activity> T openStarted(Class<T> type) {
        // Taking the intent consumes it, so the next call sees the following start.
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Fails early if the launch helper started a different class than the test expects.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static boolean toasted(String expected) {
        // Shown toasts pile up over the whole test, so a message from an earlier step still counts
        // later.
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (contains(toast.getView(), expected)) return true;
        }
        // Covers toasts whose text is set directly rather than in a custom view with a TextView.
        return expected.equals(ShadowToast.getTextOfLatestToast());
    }

    private static boolean contains(View v, String expected) {
        // Only an exact match counts; a TextView containing the message among other text does not.
        if (v instanceof TextView) return expected.equals(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (contains(((ViewGroup) v).getChildAt(i), expected)) return true;
        }
        return false;
    }

    @Test
    public void anImportantNoticeNeedsItsContentAndThenItsTimesBeforeSaving() {
        GktyImportantNoticeActivity.Companion.launch(host, "c-1");
        GktyImportantNoticeActivity notice = openStarted(GktyImportantNoticeActivity.class);
        assertEquals(notice.getString(R.string.gkty_important_notice_title), notice.getTitleCenterTextView().getText().toString());

        // Saving with no content is refused first, before the time is checked.
        notice.findViewById(R.id.tv_notice_save).performClick();
        assertTrue(toasted("请输入通知内容"));
        ((EditText) notice.findViewById(R.id.et_notice_content)).setText("周六停水");
        notice.findViewById(R.id.tv_notice_save).performClick();
        // With content filled, the next refusal is for the missing notice time.
        assertTrue(toasted("请选择通知时间"));
    }

    @Test
    public void aNewComplaintIsPublishedWithACategoryWhileAnAppealIsSubmitted() {
        // launchCreateOrder gives the complaint form a publish button and a category row that
        // shows its choose prompt.
        GktyComplaintsRichActivity.Companion.launchCreateOrder(host, "p-1", 1);
        GktyComplaintsRichActivity order = openStarted(GktyComplaintsRichActivity.class);
        assertEquals("接诉即办", order.getTitleCenterTextView().getText().toString());
        assertEquals("发布", order.getTitleRightTextView().getText().toString());
        assertEquals(View.VISIBLE, order.findViewById(R.id.layout_type).getVisibility());
        assertEquals("请选择投诉类别", text(order, R.id.tv_type));

        // The appeal opens the same activity class, and its button reads as submit instead of
        // publish.
        GktyComplaintsRichActivity.Companion.launchUpkeepAppeal(host, "o-1", 2);
        // The first openStarted already consumed the order's intent, so this takes the appeal's.
        GktyComplaintsRichActivity appeal = openStarted(GktyComplaintsRichActivity.class);
        assertEquals("申诉", appeal.getTitleCenterTextView().getText().toString());
        assertEquals("提交", appeal.getTitleRightTextView().getText().toString());
    }

    @Test
    public void aNewChatRoomOffersToContinueOnlyOnceItHasAName() {
        GktyAddChatRoomActivity.Companion.launch(host, "p-1", 3, 4);
        GktyAddChatRoomActivity room = openStarted(GktyAddChatRoomActivity.class);
        EditText name = room.findViewById(R.id.name_et);
        name.setText("三号楼");
        // The continue entry appears as soon as the name has text and hides again when it is
        // emptied.
        assertEquals(View.VISIBLE, room.findViewById(R.id.manage_tv).getVisibility());
        name.setText("");
        assertEquals(View.GONE, room.findViewById(R.id.manage_tv).getVisibility());
    }

    @Test
    public void theRoomSearchOffersClearingWhileThereIsText() {
        GktyRoomListSearchActivity.Companion.launch(host, "p-1");
        GktyRoomListSearchActivity search = openStarted(GktyRoomListSearchActivity.class);
        TextView field = search.findViewById(R.id.gkyw_choice_search);
        field.setText("三号");
        // The clear icon shows while the search field has text; tapping it empties the field.
        assertEquals(View.VISIBLE, search.findViewById(R.id.clear_search).getVisibility());
        search.findViewById(R.id.clear_search).performClick();
        assertEquals("", field.getText().toString());
    }

    @Test
    public void theContactPickerStartsWithNobodySelected() {
        // Started with an empty selection list, the picker shows a count of zero.
        GktyContactActivity.Companion.launch(host, "p-1", 5, new ArrayList<>(), null, null, true);
        GktyContactActivity contacts = openStarted(GktyContactActivity.class);
        assertEquals("已选：0", text(contacts, R.id.tv_select));
    }
}

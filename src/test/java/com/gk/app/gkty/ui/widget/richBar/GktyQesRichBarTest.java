/*
 * Puts a GktyQesRichBar into an Activity and binds a listener that records each callback in heard
 * as a prefixed string, so every test compares heard against the exact callbacks it expects. Tests
 * cover the assignee row and its clear button, the authority and linked-project values, the
 * function panel built from applet type names, and the quick-reply panel that replaces it.
 */
package com.gk.app.gkty.ui.widget.richBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gk.app.gkty.R;
import com.gk.app.gkty.bean.GktyOpQuickReplyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GktyQesRichBarTest {

    /**
     * The prefixes click:, bar: and reply: tell which of the three callbacks fired; a new list is
     * made for each test.
     */
    private final List<String> heard = new ArrayList<>();
    private GktyQesRichBar bar;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        bar = new GktyQesRichBar(activity);
        activity.setContentView(bar);
        // The listener is bound before any test taps a view, so every report reaches heard.
        bar.bindView(new GktyOnRichBarListener() {
            @Override
            public void functionClick(String type) {
                heard.add("click:" + type);
            }

            @Override
            public void functionRichBarClick(String type) {
                heard.add("bar:" + type);
            }

            @Override
            public void funQuickReplyClick(GktyOpQuickReplyResult bean) {
                heard.add("reply:" + bean.getItem());
            }
        }, 1, true);
    }

    /**
     * AT_MOST lets the bar take its natural height up to 1920. Laying it out at that height gives
     * the panels' RecyclerViews child rows to click.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    @Test
    public void assigneeRowShowsNamesAndItsClearHidesItAndTellsTheScreen() {
        View row = bar.findViewById(R.id.ll_go_who);
        // The assignee row starts hidden until setGoWho gives it names.
        assertEquals(View.GONE, row.getVisibility());

        bar.setGoWho("张三,李四", 2);
        assertEquals(View.VISIBLE, row.getVisibility());
        // The names are shown after the fixed 指派去向： prefix.
        assertEquals("指派去向：张三,李四", ((TextView) bar.findViewById(R.id.tv_rich_bar_go_who)).getText().toString());

        // Clearing hides the row and reports rich_go_who_clear through functionClick.
        bar.findViewById(R.id.iv_rich_bar_go_who_clear).performClick();
        assertEquals(View.GONE, row.getVisibility());
        assertEquals(Collections.singletonList("click:rich_go_who_clear"), heard);
    }

    @Test
    public void authorityAndLinkedProjectComeBackAsSetAndEmptyHidesThem() {
        bar.setAuthority("谁可以看：A", 1);
        bar.setRelevancyProject("项目一", 1);
        assertEquals("谁可以看：A", bar.getAuthority());
        assertEquals("项目一", bar.getRelevancyProject());

        // Empty text with 0 hides the authority row, and getAuthority then returns the empty text.
        bar.setAuthority("", 0);
        assertEquals("", bar.getAuthority());
        assertEquals(View.GONE, bar.findViewById(R.id.ll_authority).getVisibility());
    }

    @Test
    public void functionPanelHoldsTheKnownAppletTypesAndReportsTheTappedOne() {
        assertFalse(bar.getMVpDataInitialized());
        // The unknown name is dropped, so three names yield two panel items.
        bar.setVpDataList(Arrays.asList("vote", "no-such-type", "table"), Collections.<String>emptyList());
        assertTrue(bar.getMVpDataInitialized());

        bar.showFuncLayout();
        assertTrue(bar.getFuncLayoutShown());
        RecyclerView keys = bar.findViewById(R.id.function_rv);
        layOut(bar);
        assertEquals(2, keys.getAdapter().getItemCount());
        // Index 1 is table because no-such-type was dropped; the tap is reported through
        // functionRichBarClick.
        keys.getChildAt(1).performClick();
        assertEquals(Collections.singletonList("bar:table"), heard);
    }

    @Test
    public void quickRepliesOpenInPlaceOfTheFunctionPanelAndReportTheTappedReply() {
        // The function panel is opened first so the test can check that quick replies take its
        // place.
        bar.showFuncLayout();
        // One reply, 已收到, in the first list and an empty second list.
        bar.setQuickReplyList(Collections.singletonList(new GktyOpQuickReplyResult(7, "已收到", "", 1)),
                Collections.<GktyOpQuickReplyResult>emptyList());
        assertTrue(bar.getMQRDataInitialized());

        bar.showQuickReplyLayout();
        assertTrue(bar.getQuickReplyLayoutShown());
        // Showing quick replies hides the function panel.
        assertFalse(bar.getFuncLayoutShown());
        RecyclerView replies = bar.findViewById(R.id.quick_reply_rv1);
        layOut(bar);
        replies.getChildAt(0).performClick();
        assertEquals(Collections.singletonList("reply:已收到"), heard);
    }
}

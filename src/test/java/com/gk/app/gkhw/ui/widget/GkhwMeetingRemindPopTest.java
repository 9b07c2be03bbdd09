/*
 * Tests of the meeting-reminder popup and its two companion lists. TYPES holds the reminder type
 * keys and VALUE holds the texts at the same indexes. The popup builds one row per entry; picking
 * a row passes the text and the type to the callback and then dismisses the popup. Shown through
 * XPopup on a bare FragmentActivity host.
 */
package com.gk.app.gkhw.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.gk.app.gkhw.R;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GkhwMeetingRemindPopTest {

    @Test
    public void pickingAReminderHandsOnItsTextAndTypeAndCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> picked = new ArrayList<>();
        // The callback is a Kotlin function taking two values, so the Java lambda has to return
        // Unit.INSTANCE; it records the text and then the type, in that order.
        GkhwMeetingRemindPop pop = new GkhwMeetingRemindPop(activity, (remind, type) -> {
            picked.add(remind);
            picked.add(type);
            return kotlin.Unit.INSTANCE;
        });
        new XPopup.Builder(activity).asCustom(pop).show();

        LinearLayout rows = pop.findViewById(R.id.ll_remind);
        // There is one row per entry in TYPES.
        assertEquals(GkhwMeetingRemindPop.Companion.getTYPES().size(), rows.getChildCount());
        assertEquals("提前15分钟", ((TextView) rows.getChildAt(2)).getText().toString());
        // Row 2 is the fifteen-minute reminder; its click hands on the text and the type at index
        // 2, then closes the popup.
        rows.getChildAt(2).performClick();

        assertEquals("提前15分钟", picked.get(0));
        assertEquals("FIFTEEN_MINUTES", picked.get(1));
        assertFalse(pop.isShow());
    }

    @Test
    public void aSavedReminderTypeShowsItsText() {
        // TYPES and VALUE run in parallel: the index of a saved type in TYPES gives its display
        // text in VALUE.
        int index = GkhwMeetingRemindPop.Companion.getTYPES().indexOf("ONE_DAY");
        assertEquals("提前1天", GkhwMeetingRemindPop.Companion.getVALUE().get(index));
        // NO_REMINDER comes first, at index 0.
        assertEquals(0, GkhwMeetingRemindPop.Companion.getTYPES().indexOf("NO_REMINDER"));
    }
}

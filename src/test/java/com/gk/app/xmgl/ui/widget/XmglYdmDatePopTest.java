/*
 * Opens XmglYdmDatePop with a preset year, month and day and a callback that stores each picked
 * triple. The test then reads the values of the GregorianLunarCalendarView wheels directly. One
 * test turns the month wheel and confirms; the other passes no preset date and cancels. Both check
 * that the popup is dismissed afterwards.
 */
package com.gk.app.xmgl.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.dorvarex.lib.sdk.widgets.gregorianLunarCalendar.view.GregorianLunarCalendarView;
import com.gk.app.xmgl.R;
import com.lxj.xpopup.XPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.Unit;

/** The date popup of the task pages (XmglCreateTaskActivity, XmglTaskDetailActivity), shown the way they show it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XmglYdmDatePopTest {

    /**
     * A new instance per test keeps picked empty at the start of each test.
     */
    private final List<int[]> picked = new ArrayList<>();

    private XmglYdmDatePop show(int year, int month, int day) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XmglYdmDatePop pop = new XmglYdmDatePop(activity, year, month, day,
                (y, m, d) -> { picked.add(new int[] {y, m, d}); return Unit.INSTANCE; });
        new XPopup.Builder(activity).asCustom(pop).show();
        ShadowLooper.idleMainLooper();
        return pop;
    }

    @Test
    public void thePresetDateIsShownDateOnlyAndTheTurnedMonthIsHandedBackOnConfirm() {
        // Months are passed 1-based: month 3 shows as 3 on the month wheel, unlike Calendar's
        // 0-based MONTH.
        XmglYdmDatePop pop = show(2026, 3, 31);
        GregorianLunarCalendarView wheels = pop.findViewById(R.id.gl_time);
        assertEquals(2026, wheels.getmYearPickerView().getValue());
        assertEquals(3, wheels.getmMonthPickerView().getValue());
        assertEquals(31, wheels.getmDayPickerView().getValue());
        // The hour wheel is hidden, leaving a date-only picker.
        assertEquals(View.GONE, wheels.getmHourPickerView().getVisibility());

        // After the month is set to 2, only the year and month of the result are asserted.
        wheels.getmMonthPickerView().setValue(2);
        pop.findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(1, picked.size());
        assertEquals(2026, picked.get(0)[0]);
        assertEquals(2, picked.get(0)[1]);
        assertFalse(pop.isShow());
    }

    @Test
    public void withoutAPresetDateTodayIsShownAndCancelHandsNothingBack() {
        // A year of -1 means no preset, so the wheels show today. Calendar.MONTH is 0-based, hence
        // the +1 in the month check.
        XmglYdmDatePop pop = show(-1, 0, 0);
        GregorianLunarCalendarView wheels = pop.findViewById(R.id.gl_time);
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.YEAR), wheels.getmYearPickerView().getValue());
        assertEquals(now.get(Calendar.MONTH) + 1, wheels.getmMonthPickerView().getValue());

        pop.findViewById(R.id.tv_cancel).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(picked.isEmpty());
        assertFalse(pop.isShow());
    }
}

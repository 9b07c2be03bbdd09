/*
 * Checks the start-time popup that the live set screen uses: it refuses a time that is not later
 * than now and hands a later one to its callback. The popup is shown on a plain FragmentActivity
 * through XPopup and its year wheel is set by hand. The sure button is tapped twice, and picked
 * counts the picks that were accepted.
 */
package com.gk.app.live.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dorvarex.lib.sdk.widgets.gregorianLunarCalendar.view.GregorianLunarCalendarView;
import com.gk.app.live.R;
import com.lxj.xpopup.XPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveSetTimePopTest {

    @Test
    public void aStartTimeThatIsNotLaterThanNowIsRefusedAndALaterOneIsHandedOn() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Collects the year of each accepted pick; empty means nothing was handed on.
        List<Integer> picked = new ArrayList<>();
        // As the live set screen opens it: a full date and time, checked against now.
        LiveSetTimePop pop = new LiveSetTimePop(activity, false, true,
                (date, year, month, day, hour, minute) -> {
                    picked.add(year);
                    return kotlin.Unit.INSTANCE;
                },
                () -> kotlin.Unit.INSTANCE);
        // Showing the popup through XPopup inflates its content, so findViewById can find the
        // buttons and wheels and isShow reflects its state.
        new XPopup.Builder(activity).asCustom(pop).show();

        // The wheels start at the current minute, which is not later than now.
        pop.findViewById(R.id.tvSure).performClick();
        // Idling lets the refusal toast post, so getLatestToast returns it.
        ShadowLooper.idleMainLooper();
        assertTrue(picked.isEmpty());
        assertEquals("开播时间应晚于当前时间", textOf(ShadowToast.getLatestToast().getView()));
        // A refused pick leaves the popup open.
        assertTrue(pop.isShow());

        GregorianLunarCalendarView wheels = pop.findViewById(R.id.gl_time);
        // Any time in the next year is later than now, whatever the month, day and clock wheels
        // show.
        int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        wheels.getmYearPickerView().setValue(nextYear);
        pop.findViewById(R.id.tvSure).performClick();
        assertEquals(1, picked.size());
        assertEquals(nextYear, (int) picked.get(0));
        // An accepted pick runs the callback exactly once and closes the popup.
        assertFalse(pop.isShow());
    }

    /**
     * Searches depth first and returns the first non-empty text, or null if there is none; a
     * TextView's text is returned even when it is empty.
     */
    private static String textOf(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = textOf(((ViewGroup) v).getChildAt(i));
                if (t != null && !t.isEmpty()) return t;
            }
        }
        return null;
    }
}

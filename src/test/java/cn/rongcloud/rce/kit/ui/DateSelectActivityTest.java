/*
 * Checks the day picker through what it sends out. A test registers DayListener on the default
 * EventBus, reaches into the platform CalendarView to call the date listener the picker installed,
 * and reads the Long the picker posts. tapListener finds that listener by reflection because
 * CalendarView offers no getter for it. tearDown unregisters the listener only if a test
 * registered it, since the default bus outlives each test.
 */
package cn.rongcloud.rce.kit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CalendarView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.kit.ui.widget.calendarview.DayPickerView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The day picker a chat's detail page opens to search its history by date (PrivateChatDetailActivity and
 * GroupChatDetailActivity start it with a plain intent and listen for the chosen day's start as a Long).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class)
public class DateSelectActivityTest {
    /** Stands where the detail page listens. */
    public static class DayListener {
        /**
         * Every posted Long in the order received; a test expects exactly one per tap.
         */
        final List<Long> days = new ArrayList<>();

        /**
         * Matched by parameter type, so any Long posted on the default bus while registered lands
         * here.
         */
        @Subscribe
        public void onEvent(Long day) {
            days.add(day);
        }
    }

    private final DayListener listener = new DayListener();

    @After
    public void tearDown() {
        if (EventBus.getDefault().isRegistered(listener)) EventBus.getDefault().unregister(listener);
    }

    /** The listener the platform calendar calls when the user taps a day. */
    private static CalendarView.OnDateChangeListener tapListener(CalendarView calendar) throws Exception {
        // The listener is held by the calendar's internal delegate, not by CalendarView itself, so
        // that field is read by name first.
        Field delegateField = CalendarView.class.getDeclaredField("mDelegate");
        delegateField.setAccessible(true);
        Object delegate = delegateField.get(calendar);
        // Walks up the delegate's class chain because the field may be declared on a superclass,
        // and returns the first field typed as OnDateChangeListener.
        for (Class<?> c = delegate.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == CalendarView.OnDateChangeListener.class) {
                    f.setAccessible(true);
                    return (CalendarView.OnDateChangeListener) f.get(delegate);
                }
            }
        }
        // Reached only when no class in the chain has such a field.
        throw new AssertionError("no date listener");
    }

    @Test
    public void aTappedDayIsSentAsItsStartAndThePickerCloses() throws Exception {
        // Registered before the picker is built, so no post can be missed.
        EventBus.getDefault().register(listener);
        DateSelectActivity picker = Robolectric.buildActivity(DateSelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DateSelectActivity.class)).setup().get();
        // The picker's own view wraps the platform calendar as its first child.
        CalendarView calendar = (CalendarView) ((DayPickerView) picker.findViewById(R.id.pickerView)).getChildAt(0);

        // Month is 0-based, as the platform calendar gives it: 5 March 2026.
        tapListener(calendar).onSelectedDayChange(calendar, 2026, 2, 5);

        // The expected value is local midnight of the tapped day in the default time zone, parsed
        // the same way the picker's start of day is taken, so the check holds in any zone the test
        // runs in.
        long start = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse("2026-03-05").getTime();
        assertEquals(1, listener.days.size());
        assertEquals(start, (long) listener.days.get(0));
        // One tap both posts the day and closes the picker.
        assertTrue(picker.isFinishing());
    }

    @Test
    public void daysBefore2018CannotBePicked() {
        DateSelectActivity picker = Robolectric.buildActivity(DateSelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DateSelectActivity.class)).setup().get();
        CalendarView calendar = (CalendarView) ((DayPickerView) picker.findViewById(R.id.pickerView)).getChildAt(0);
        // Reads the calendar's minimum date back as a local calendar and checks that it falls on
        // the first of January.
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.setTimeInMillis(calendar.getMinDate());
        assertEquals(2018, first.get(java.util.Calendar.YEAR));
        assertEquals(java.util.Calendar.JANUARY, first.get(java.util.Calendar.MONTH));
        assertEquals(1, first.get(java.util.Calendar.DAY_OF_MONTH));
    }
}

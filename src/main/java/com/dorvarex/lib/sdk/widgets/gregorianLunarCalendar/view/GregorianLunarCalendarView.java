/*
 * Builds five NumberPickerView wheels in a horizontal row of equal weight, sets them to a given
 * moment or to now, and reads them back as a Calendar or a formatted string. Changing the year or
 * month recomputes the day wheel's upper bound, so the day never exceeds the month's length. The
 * comparison methods build the chosen moment through getCalendarData and test it against now or a
 * given start, at day or minute precision. Hiding wheels only changes their visibility; hidden
 * wheels keep their values and still feed getCalendarData.
 */
package com.dorvarex.lib.sdk.widgets.gregorianLunarCalendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.dorvarex.lib.sdk.widgets.gregorianLunarCalendar.NumberPickerView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date and time wheels side by side: year, month (1-12), day, hour, minute. hideDate leaves only
 * the date wheels, hideYear only the time wheels.
 */
public class GregorianLunarCalendarView extends LinearLayout {

    /**
     * An initial year Y gives the year wheel the range Y - 100 to Y + 100.
     */
    private static final int YEAR_SPAN = 100;

    /**
     * The public fields and the getters below return the same wheel objects, so callers can change
     * a wheel directly, outside the day recount.
     */
    public NumberPickerView mYearPickerView;
    public NumberPickerView mMonthPickerView;
    public NumberPickerView mDayPickerView;
    public NumberPickerView mHourPickerView;
    public NumberPickerView mMinutePickerView;

    public GregorianLunarCalendarView(Context context) {
        this(context, null);
    }

    public GregorianLunarCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GregorianLunarCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mYearPickerView = addWheel(context);
        mMonthPickerView = addWheel(context);
        mDayPickerView = addWheel(context);
        mHourPickerView = addWheel(context);
        mMinutePickerView = addWheel(context);
        // Only year and month get listeners, because only they change how many days a month has.
        mMonthPickerView.setOnValueChangedListener((picker, oldVal, newVal) -> updateDays());
        mYearPickerView.setOnValueChangedListener((picker, oldVal, newVal) -> updateDays());
        init();
    }

    private NumberPickerView addWheel(Context context) {
        NumberPickerView wheel = new NumberPickerView(context);
        // A width of 0 with weight 1 splits the row evenly among the visible wheels; a GONE wheel
        // gives up its share.
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        addView(wheel, lp);
        return wheel;
    }

    /** Sets the wheels to now. */
    public void init() {
        init(Calendar.getInstance());
    }

    /** Sets the wheels to the given time. */
    public void init(Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        setRange(mYearPickerView, year - YEAR_SPAN, year + YEAR_SPAN, year);
        setRange(mMonthPickerView, 1, 12, calendar.get(Calendar.MONTH) + 1);
        // The day wheel's upper bound comes from the given calendar's own month, e.g. 29 for
        // February in a leap year.
        setRange(mDayPickerView, 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        setRange(mHourPickerView, 0, 23, calendar.get(Calendar.HOUR_OF_DAY));
        setRange(mMinutePickerView, 0, 59, calendar.get(Calendar.MINUTE));
    }

    private static void setRange(NumberPickerView wheel, int min, int max, int value) {
        // Clears any texts left by setDisplayedValues(String[], boolean), so each number on the
        // wheel shows as itself.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        // The value is clamped into [min, max], so an out-of-range value lands on the nearer end.
        wheel.setValue(Math.max(min, Math.min(max, value)));
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time fields, so only the year, the month and day 1 count. The
        // month is 0-based in Calendar, hence the - 1.
        c.clear();
        c.set(mYearPickerView.getValue(), mMonthPickerView.getValue() - 1, 1);
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The day is read before the bound shrinks. Example: day 31 with the month changed to
        // February in a non-leap year gives max 28, and the day becomes 28.
        int day = Math.min(mDayPickerView.getValue(), max);
        mDayPickerView.setMaxValue(max);
        mDayPickerView.setValue(day);
    }

    /** Shows only the date wheels (year, month, day). */
    public void hideDate() {
        // getDate checks the hour wheel's visibility, so after this call it drops the time part.
        mHourPickerView.setVisibility(View.GONE);
        mMinutePickerView.setVisibility(View.GONE);
    }

    /** Shows only the time wheels (hour, minute). */
    public void hideYear() {
        // The hidden date wheels still feed getCalendarData and getDate, and getDate prints their
        // date part.
        mYearPickerView.setVisibility(View.GONE);
        mMonthPickerView.setVisibility(View.GONE);
        mDayPickerView.setVisibility(View.GONE);
    }

    public NumberPickerView getmYearPickerView() {
        return mYearPickerView;
    }

    public NumberPickerView getmMonthPickerView() {
        return mMonthPickerView;
    }

    public NumberPickerView getmDayPickerView() {
        return mDayPickerView;
    }

    public NumberPickerView getmHourPickerView() {
        return mHourPickerView;
    }

    public NumberPickerView getmMinutePickerView() {
        return mMinutePickerView;
    }

    /** The chosen moment. */
    public CalendarData getCalendarData() {
        Calendar c = Calendar.getInstance();
        // clear() leaves seconds and milliseconds at zero, so the chosen moment falls on a whole
        // minute; the minute comparisons below rely on this.
        c.clear();
        c.set(mYearPickerView.getValue(), mMonthPickerView.getValue() - 1, mDayPickerView.getValue(),
                mHourPickerView.getValue(), mMinutePickerView.getValue());
        return new CalendarData(c);
    }

    /** The chosen moment as "yyyy-MM-dd HH:mm" ("yyyy-MM-dd" when only the date is shown). */
    public String getDate() {
        // A fixed locale keeps the digits the same on any device. Example: year 5, month 3, day 7
        // gives "0005-03-07".
        String day = String.format(Locale.CHINA, "%04d-%02d-%02d", mYearPickerView.getValue(),
                mMonthPickerView.getValue(), mDayPickerView.getValue());
        // Only the hour wheel decides here; hiding the minute wheel alone still prints the time.
        if (mHourPickerView.getVisibility() == View.GONE) {
            return day;
        }
        return day + String.format(Locale.CHINA, " %02d:%02d", mHourPickerView.getValue(), mMinutePickerView.getValue());
    }

    /** True when the chosen day is after today. */
    public boolean beforeCurrentDate() {
        Calendar today = Calendar.getInstance();
        Calendar chosen = getCalendarData().getCalendar();
        // Example: day 7 of month 3 in year Y gives Y * 10000 + 307. Comparing these keys compares
        // whole days and ignores the time.
        int todayKey = today.get(Calendar.YEAR) * 10000 + (today.get(Calendar.MONTH) + 1) * 100 + today.get(Calendar.DAY_OF_MONTH);
        int chosenKey = chosen.get(Calendar.YEAR) * 10000 + (chosen.get(Calendar.MONTH) + 1) * 100 + chosen.get(Calendar.DAY_OF_MONTH);
        // The comparison is strict, so choosing today returns false.
        return chosenKey > todayKey;
    }

    /** True when the chosen minute is now or later. */
    public boolean beforeCurrentDate1() {
        Calendar now = Calendar.getInstance();
        // Zeroing now's seconds and milliseconds makes a choice of the current minute compare as
        // equal, not earlier.
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        // Choosing the current minute returns true here, but false in afterCurrent.
        return !getCalendarData().getCalendar().before(now);
    }

    /** True when the chosen minute is later than the current minute. */
    public boolean afterCurrent() {
        Calendar now = Calendar.getInstance();
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        return getCalendarData().getCalendar().after(now);
    }

    /** True when the chosen moment is not earlier than [start]. */
    public boolean afterDate(Calendar start) {
        // A null start sets no lower bound.
        if (start == null) return true;
        // start keeps its own seconds, while the chosen moment has none. A choice of start's
        // minute therefore counts as before start when start has seconds past zero.
        return !getCalendarData().getCalendar().before(start);
    }

    /**
     * A chosen moment.
     */
    public static class CalendarData {
        /**
         * Holds the Calendar it was given, not a copy, so a change made through getCalendar
         * changes this object.
         */
        private final Calendar calendar;

        public CalendarData(Calendar calendar) {
            this.calendar = calendar;
        }

        public Calendar getCalendar() {
            return calendar;
        }
    }
}

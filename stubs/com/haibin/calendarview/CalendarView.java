// Stand-in for CalendarView 3.7.x (com.haibin.calendarview), written from the app's calls.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A month calendar: week bar, month grid (or one week when folded by a CalendarLayout) and a
 * month-of-year chooser. It holds the shown month, the selected day and the marks (schemes) by
 * day, and tells the listeners the app sets about selection, month, year and view changes.
 * The layout may name its own grid classes with the attributes month_view, week_view and
 * week_bar_view (class names with a (Context) constructor).
 */
public class CalendarView extends FrameLayout {
    /**
     * The year range is fixed to 1971 to 2055 here, and the layout attributes month_view,
     * week_view and week_bar_view are the only ones read. The library also reads min_year,
     * max_year and their months from the layout, and lets setRange change them.
     */
    private static final int MIN_YEAR = 1971;
    private static final int MAX_YEAR = 2055;

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarLongClickListener {
        void onCalendarLongClickOutOfRange(Calendar calendar);

        void onCalendarLongClick(Calendar calendar);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }

    private final Map<String, Calendar> schemeMap = new HashMap<>();
    private final MonthView monthView;
    private final WeekView weekView;
    private final View weekBar;
    private final LinearLayout yearLayout;
    private final TextView yearTitle;
    private final int curYear;
    private final int curMonth;
    private final int curDay;

    private int shownYear;
    private int shownMonth;
    private int yearLayoutYear;
    private Calendar selected;
    private boolean weekMode;

    private OnCalendarSelectListener selectListener;
    private OnCalendarLongClickListener longClickListener;
    private boolean preventLongPressedSelected;
    private OnMonthChangeListener monthChangeListener;
    private OnYearChangeListener yearChangeListener;
    private OnViewChangeListener viewChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = now.get(java.util.Calendar.YEAR);
        curMonth = now.get(java.util.Calendar.MONTH) + 1;
        curDay = now.get(java.util.Calendar.DAY_OF_MONTH);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        weekBar = create(context, attribute(attrs, "week_bar_view"), WeekBar.class, new WeekBar(context));
        content.addView(weekBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        monthView = create(context, attribute(attrs, "month_view"), MonthView.class, null);
        MonthView month = monthView;
        weekView = create(context, attribute(attrs, "week_view"), WeekView.class, null);
        month.mCalendarView = this;
        weekView.mCalendarView = this;
        content.addView(month, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        content.addView(weekView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        weekView.setVisibility(GONE);

        yearLayout = new LinearLayout(context);
        yearLayout.setOrientation(LinearLayout.VERTICAL);
        yearLayout.setBackgroundColor(0xFFFFFFFF);
        yearLayout.setVisibility(GONE);
        yearLayout.setClickable(true);
        yearTitle = buildYearLayout(context);
        addView(yearLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        selected = day(curYear, curMonth, curDay);
        showMonth(curYear, curMonth);
    }

    private static String attribute(AttributeSet attrs, String name) {
        if (attrs == null) {
            return null;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                return attrs.getAttributeValue(i);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T create(Context context, String className, Class<T> type, T fallback) {
        if (className != null && !className.isEmpty()) {
            try {
                Class<?> cls = Class.forName(className);
                if (type.isAssignableFrom(cls)) {
                    return (T) cls.getConstructor(Context.class).newInstance(context);
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                android.util.Log.w("CalendarView", "cannot create " + className, e);
            }
        }
        if (fallback != null) {
            return fallback;
        }
        return type == MonthView.class ? (T) new DefaultMonthView(context) : (T) new DefaultWeekView(context);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private TextView buildYearLayout(Context context) {
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER);
        TextView prev = yearCell(context, "‹");
        TextView title = yearCell(context, "");
        TextView next = yearCell(context, "›");
        prev.setOnClickListener(v -> changeYearLayoutYear(yearLayoutYear - 1));
        next.setOnClickListener(v -> changeYearLayoutYear(yearLayoutYear + 1));
        header.addView(prev, new LinearLayout.LayoutParams(dp(48), dp(44)));
        header.addView(title, new LinearLayout.LayoutParams(0, dp(44), 1f));
        header.addView(next, new LinearLayout.LayoutParams(dp(48), dp(44)));
        yearLayout.addView(header);
        for (int row = 0; row < 3; row++) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(LinearLayout.HORIZONTAL);
            for (int col = 0; col < 4; col++) {
                int month = row * 4 + col + 1;
                TextView cell = yearCell(context, month + "月");
                cell.setOnClickListener(v -> {
                    closeYearSelectLayout();
                    scrollToMonth(yearLayoutYear, month);
                });
                line.addView(cell, new LinearLayout.LayoutParams(0, dp(48), 1f));
            }
            yearLayout.addView(line);
        }
        return title;
    }

    private static TextView yearCell(Context context, String text) {
        TextView cell = new TextView(context);
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(0xFF333333);
        return cell;
    }

    private void changeYearLayoutYear(int year) {
        if (year < MIN_YEAR || year > MAX_YEAR) {
            return;
        }
        yearLayoutYear = year;
        yearTitle.setText(year + "年");
        if (yearChangeListener != null) {
            yearChangeListener.onYearChange(year);
        }
    }

    // ---- days ----

    private Calendar day(int year, int month, int dayOfMonth) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(dayOfMonth);
        calendar.setCurrentDay(year == curYear && month == curMonth && dayOfMonth == curDay);
        calendar.setCurrentMonth(year == shownYear && month == shownMonth);
        Calendar marks = schemeMap.get(calendar.toString());
        copyMarks(calendar, marks);
        return calendar;
    }

    private static void copyMarks(Calendar to, Calendar from) {
        if (from == null) {
            to.copySchemes(null);
            return;
        }
        to.copySchemes(from);
        if (from.getSchemes() != null) {
            to.setSchemes(new ArrayList<>(from.getSchemes()));
        }
    }

    private static java.util.Calendar javaDay(int year, int month, int dayOfMonth) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, dayOfMonth);
        return c;
    }

    private Calendar fromJava(java.util.Calendar c) {
        return day(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                c.get(java.util.Calendar.DAY_OF_MONTH));
    }

    private List<Calendar> monthItems() {
        java.util.Calendar c = javaDay(shownYear, shownMonth, 1);
        // Weeks always start on Sunday in this stub, both in the month grid and in weekItems. The
        // library can start them on Monday or Saturday through the week_start attribute or
        // setWeekStarWithMon and setWeekStarWithSat.
        int offset = c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int days = c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        // Only the rows the month needs are built. A 30-day month whose 1st is a Friday has offset
        // 5, giving (5 + 30 + 6) / 7 = 5 rows, or 35 cells. The library's default
        // month_view_show_mode (mode_all) always shows six rows.
        int count = ((offset + days + 6) / 7) * 7;
        c.add(java.util.Calendar.DAY_OF_MONTH, -offset);
        List<Calendar> items = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            items.add(fromJava(c));
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return items;
    }

    private List<Calendar> weekItems() {
        java.util.Calendar c = javaDay(selected.getYear(), selected.getMonth(), selected.getDay());
        c.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SUNDAY - c.get(java.util.Calendar.DAY_OF_WEEK));
        List<Calendar> items = new ArrayList<>(7);
        for (int i = 0; i < 7; i++) {
            items.add(fromJava(c));
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return items;
    }

    private void refresh() {
        monthView.setup(monthItems());
        weekView.setup(weekItems());
    }

    private void showMonth(int year, int month) {
        boolean changed = year != shownYear || month != shownMonth;
        shownYear = year;
        shownMonth = month;
        refresh();
        if (changed && monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
    }

    private static boolean isInRange(Calendar calendar) {
        return calendar.getYear() >= MIN_YEAR && calendar.getYear() <= MAX_YEAR;
    }

    private void select(Calendar calendar, boolean isClick) {
        if (!isInRange(calendar)) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        selected = day(calendar.getYear(), calendar.getMonth(), calendar.getDay());
        showMonth(selected.getYear(), selected.getMonth());
        refresh();
        if (selectListener != null) {
            selectListener.onCalendarSelect(selected, isClick);
        }
    }

    /** Paging: the new month's selection is today when it is this month, else its first day. */
    private void scrollToMonth(int year, int month) {
        if (year < MIN_YEAR || year > MAX_YEAR) {
            return;
        }
        int dayOfMonth = year == curYear && month == curMonth ? curDay : 1;
        select(day(year, month, dayOfMonth), false);
    }

    void onDayClicked(Calendar calendar) {
        select(calendar, true);
    }

    boolean onDayLongClicked(Calendar calendar) {
        if (longClickListener == null) {
            return false;
        }
        if (!isInRange(calendar)) {
            longClickListener.onCalendarLongClickOutOfRange(calendar);
            return true;
        }
        longClickListener.onCalendarLongClick(calendar);
        if (!preventLongPressedSelected) {
            select(calendar, true);
        }
        return true;
    }

    void showWeekMode(boolean week) {
        if (weekMode == week) {
            return;
        }
        weekMode = week;
        monthView.setVisibility(week ? GONE : VISIBLE);
        weekView.setVisibility(week ? VISIBLE : GONE);
        refresh();
        if (viewChangeListener != null) {
            viewChangeListener.onViewChange(!week);
        }
    }

    // ---- what the app calls ----

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    /**
     * smoothScroll is ignored here and in scrollToNext, so the month changes without animation.
     * The library animates the page change when it is true.
     */
    public void scrollToPre(boolean smoothScroll) {
        if (shownMonth == 1) {
            scrollToMonth(shownYear - 1, 12);
        } else {
            scrollToMonth(shownYear, shownMonth - 1);
        }
    }

    public void scrollToNext(boolean smoothScroll) {
        if (shownMonth == 12) {
            scrollToMonth(shownYear + 1, 1);
        } else {
            scrollToMonth(shownYear, shownMonth + 1);
        }
    }

    /** Selects the given day (month 1-based) and shows its month. */
    public void scrollToCalendar(int year, int month, int day) {
        select(day(year, month, day), false);
    }

    /** Replaces all marks, keyed by Calendar.toString(). */
    public void setSchemeDate(Map<String, Calendar> mSchemeDates) {
        schemeMap.clear();
        if (mSchemeDates != null) {
            schemeMap.putAll(mSchemeDates);
        }
        update();
    }

    /** Adds marks, keyed by Calendar.toString(). */
    public void addSchemeDate(Map<String, Calendar> mSchemeDates) {
        if (mSchemeDates != null) {
            schemeMap.putAll(mSchemeDates);
        }
        update();
    }

    public void clearSchemeDate() {
        schemeMap.clear();
        update();
    }

    /** Redraws with the current marks (also on the selected day). */
    public void update() {
        copyMarks(selected, schemeMap.get(selected.toString()));
        refresh();
    }

    public boolean isYearSelectLayoutVisible() {
        return yearLayout.getVisibility() == VISIBLE;
    }

    /** Shows the months of the given year to choose from. */
    public void showYearSelectLayout(int year) {
        yearLayout.setVisibility(VISIBLE);
        changeYearLayoutYear(Math.max(MIN_YEAR, Math.min(MAX_YEAR, year)));
    }

    public void closeYearSelectLayout() {
        yearLayout.setVisibility(GONE);
    }

    /** Also tells the listener about the day selected now. */
    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.selectListener = listener;
        if (listener != null && isInRange(selected)) {
            listener.onCalendarSelect(selected, false);
        }
    }

    public void setOnCalendarLongClickListener(OnCalendarLongClickListener listener) {
        setOnCalendarLongClickListener(listener, false);
    }

    public void setOnCalendarLongClickListener(OnCalendarLongClickListener listener, boolean preventLongPressedSelected) {
        this.longClickListener = listener;
        this.preventLongPressedSelected = preventLongPressedSelected;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.monthChangeListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        this.yearChangeListener = listener;
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        this.viewChangeListener = listener;
    }
}

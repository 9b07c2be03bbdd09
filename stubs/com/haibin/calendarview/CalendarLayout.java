// Stand-in for CalendarView 3.7.x (com.haibin.calendarview), written from the app's calls.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/** Holds a CalendarView and folds it between the whole month (expanded) and one week (shrunk). */
public class CalendarLayout extends LinearLayout {
    private boolean expand = true;

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean isExpand() {
        return expand;
    }

    /** Shows only the selected week; false when already shrunk. */
    public boolean shrink() {
        // Folds or unfolds at once, with none of the library's animation.
        if (!expand) {
            return false;
        }
        expand = false;
        CalendarView calendarView = findCalendarView(this);
        if (calendarView != null) {
            calendarView.showWeekMode(true);
        }
        return true;
    }

    /** Shows the whole month; false when already expanded. */
    public boolean expand() {
        if (expand) {
            return false;
        }
        expand = true;
        CalendarView calendarView = findCalendarView(this);
        if (calendarView != null) {
            calendarView.showWeekMode(false);
        }
        return true;
    }

    private static CalendarView findCalendarView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CalendarView) {
                return (CalendarView) child;
            }
            if (child instanceof ViewGroup) {
                CalendarView found = findCalendarView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

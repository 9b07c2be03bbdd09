package cn.rongcloud.rce.kit.ui.widget.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CalendarView;
import android.widget.FrameLayout;

import java.util.Calendar;

/**
 * Picks a day between 1 January of the controller's first year and the end of its last year (the
 * platform calendar); the chosen day goes to the controller.
 */
public class DayPickerView extends FrameLayout {
    private final CalendarView calendarView;
    private DatePickerController controller;

    public DayPickerView(Context context) {
        this(context, null);
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Built in code at full width.
        calendarView = new CalendarView(context);
        addView(calendarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                // Without a controller the selection is ignored.
                if (controller != null) {
                    // The date screen's controller reads the arguments as year, month (0-based),
                    // day, whatever the parameter names of DatePickerController say.
                    controller.onDayOfMonthSelected(year, month, dayOfMonth);
                }
            }
        });
    }

    /**
     * controller must not be null; its years are read at once.
     */
    public void setController(DatePickerController controller) {
        this.controller = controller;
        Calendar min = Calendar.getInstance();
        // clear() drops the current time of day. Without it the minimum would fall later on 1
        // January and cut off part of that day.
        min.clear();
        min.set(controller.getMinYear(), Calendar.JANUARY, 1);
        Calendar max = Calendar.getInstance();
        max.clear();
        // 23:59:59 keeps 31 December selectable for the whole day.
        max.set(controller.getMaxYear(), Calendar.DECEMBER, 31, 23, 59, 59);
        calendarView.setMinDate(min.getTimeInMillis());
        calendarView.setMaxDate(max.getTimeInMillis());
    }
}

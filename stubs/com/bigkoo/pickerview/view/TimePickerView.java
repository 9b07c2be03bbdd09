// Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview), written from the app's calls.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Wheels for year, month, day, hours, minutes and seconds (those the type array turns on),
 * limited to the builder's date range; the picked Date goes to OnTimeSelectListener.
 */
public class TimePickerView extends BasePickerView {
    private static final int YEAR = 0, MONTH = 1, DAY = 2, HOUR = 3, MINUTE = 4, SECOND = 5;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? (Calendar) options.startDate.clone() : yearStart(1900);
        end = options.endDate != null ? (Calendar) options.endDate.clone() : yearEnd(2100);
        View content = inflateContent(R.layout.pickerview_time);
        ViewGroup row = wheelContainer(content, R.id.timepicker);
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = newWheel(row);
        }
        List<String> years = new ArrayList<>();
        for (int y = start.get(Calendar.YEAR); y <= end.get(Calendar.YEAR); y++) {
            years.add(y + label(YEAR));
        }
        setWheelValues(wheels[YEAR], years);
        // The month wheel always offers 1 to 12, and the hour, minute and second wheels their full
        // spans, even in the first and last year of the range. The library narrows these wheels at
        // the range's ends. This stub instead clamps the result in getSelectedDate.
        setWheelValues(wheels[MONTH], numbers(1, 12, MONTH));
        setWheelValues(wheels[HOUR], numbers(0, 23, HOUR));
        setWheelValues(wheels[MINUTE], numbers(0, 59, MINUTE));
        setWheelValues(wheels[SECOND], numbers(0, 59, SECOND));
        setDate(options.date != null ? options.date : Calendar.getInstance());
        for (NumberPicker wheel : wheels) {
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
                if (picker == wheels[YEAR] || picker == wheels[MONTH]) {
                    updateDays();
                }
                if (mPickerOptions.timeSelectChangeListener != null) {
                    mPickerOptions.timeSelectChangeListener.onTimeSelectChanged(getSelectedDate());
                }
            });
        }
        applyType();
    }

    private static Calendar yearStart(int year) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, Calendar.JANUARY, 1, 0, 0, 0);
        return c;
    }

    private static Calendar yearEnd(int year) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, Calendar.DECEMBER, 31, 23, 59, 59);
        return c;
    }

    private String label(int index) {
        String[] labels = mPickerOptions.timeLabels;
        return labels != null && index < labels.length && labels[index] != null ? labels[index] : "";
    }

    private List<String> numbers(int from, int to, int wheel) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add((i < 10 ? "0" + i : String.valueOf(i)) + label(wheel));
        }
        return list;
    }

    private void applyType() {
        boolean[] type = mPickerOptions.type;
        for (int i = 0; i < wheels.length; i++) {
            boolean on = type != null && i < type.length && type[i];
            wheels[i].setVisibility(on ? View.VISIBLE : View.GONE);
        }
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(start.get(Calendar.YEAR) + wheels[YEAR].getValue(), wheels[MONTH].getValue(), 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int keep = wheels[DAY].getValue();
        setWheelValues(wheels[DAY], numbers(1, days, DAY));
        selectWheel(wheels[DAY], keep);
        applyType();
    }

    /** Puts the wheels on the given date (kept inside the range). */
    public void setDate(Calendar date) {
        Calendar c = (Calendar) date.clone();
        if (c.before(start)) {
            c = (Calendar) start.clone();
        } else if (c.after(end)) {
            c = (Calendar) end.clone();
        }
        selectWheel(wheels[YEAR], c.get(Calendar.YEAR) - start.get(Calendar.YEAR));
        selectWheel(wheels[MONTH], c.get(Calendar.MONTH));
        updateDays();
        selectWheel(wheels[DAY], c.get(Calendar.DAY_OF_MONTH) - 1);
        selectWheel(wheels[HOUR], c.get(Calendar.HOUR_OF_DAY));
        selectWheel(wheels[MINUTE], c.get(Calendar.MINUTE));
        selectWheel(wheels[SECOND], c.get(Calendar.SECOND));
        applyType();
    }

    /** The date the wheels show, kept inside the range. */
    private Date getSelectedDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(start.get(Calendar.YEAR) + wheels[YEAR].getValue(), wheels[MONTH].getValue(),
                wheels[DAY].getValue() + 1, wheels[HOUR].getValue(), wheels[MINUTE].getValue(),
                wheels[SECOND].getValue());
        // For example, with a range that starts on 1 June 2020, picking March 2020 on the wheels
        // returns the start date. The library's wheels would never offer March 2020.
        if (c.before(start)) {
            return start.getTime();
        }
        if (c.after(end)) {
            return end.getTime();
        }
        return c.getTime();
    }

    @Override
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(getSelectedDate(), clickView);
        }
    }
}

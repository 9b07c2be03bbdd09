// Stand-in for CalendarView 3.7.x (com.haibin.calendarview), written from the app's calls.
package com.haibin.calendarview;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The row of weekday names above the days. A subclass brings its own content (usually by
 * inflating a layout into itself); the plain bar shows 日 一 二 三 四 五 六.
 */
public class WeekBar extends LinearLayout {
    private static final String[] NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    public WeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        if (getClass() == WeekBar.class) {
            for (String name : NAMES) {
                TextView text = new TextView(context);
                text.setText(name);
                text.setGravity(Gravity.CENTER);
                text.setTextColor(0xFF333333);
                addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            int pad = (int) (8 * getResources().getDisplayMetrics().density);
            setPadding(0, pad, 0, pad);
        }
    }
}

// Stand-in for CalendarView 3.7.x (com.haibin.calendarview), written from the app's calls.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/** The week row used when the layout names none. */
final class DefaultWeekView extends WeekView {

    DefaultWeekView(Context context) {
        super(context);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2f, mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) / 2f - dp(4), mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        canvas.drawCircle(x + mItemWidth / 2f, mItemHeight - dp(6), dp(2), mSchemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        drawDay(this, canvas, calendar, x, 0, isSelected);
    }

    /** Day number on the base line, lunar text below it. */
    static void drawDay(BaseView view, Canvas canvas, Calendar calendar, int x, int y, boolean isSelected) {
        float cx = x + view.mItemWidth / 2f;
        float top = y - view.mItemHeight / 6f;
        Paint text;
        Paint lunar;
        if (isSelected) {
            text = view.mSelectTextPaint;
            lunar = view.mSelectedLunarTextPaint;
        } else if (calendar.isCurrentDay()) {
            text = view.mCurDayTextPaint;
            lunar = view.mCurDayLunarTextPaint;
        } else if (calendar.isCurrentMonth()) {
            text = view.mCurMonthTextPaint;
            lunar = view.mCurMonthLunarTextPaint;
        } else {
            text = view.mOtherMonthTextPaint;
            lunar = view.mOtherMonthLunarTextPaint;
        }
        canvas.drawText(String.valueOf(calendar.getDay()), cx, view.mTextBaseLine + top, text);
        canvas.drawText(calendar.getLunar(), cx, view.mTextBaseLine + y + view.mItemHeight / 10f, lunar);
    }
}

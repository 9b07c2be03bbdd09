// Stand-in for CalendarView 3.7.x (com.haibin.calendarview), written from the app's calls.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawing surface of a month or week: a row-major grid of day cells, the paints that
 * subclasses draw with, and the day under the last touch ({@link #getIndex()}).
 */
public abstract class BaseView extends View implements View.OnClickListener, View.OnLongClickListener {
    CalendarView mCalendarView;

    protected final Paint mCurMonthTextPaint = new Paint();
    protected final Paint mOtherMonthTextPaint = new Paint();
    protected final Paint mCurMonthLunarTextPaint = new Paint();
    protected final Paint mOtherMonthLunarTextPaint = new Paint();
    protected final Paint mSchemePaint = new Paint();
    protected final Paint mSchemeTextPaint = new Paint();
    protected final Paint mSchemeLunarTextPaint = new Paint();
    protected final Paint mSelectTextPaint = new Paint();
    protected final Paint mSelectedLunarTextPaint = new Paint();
    protected final Paint mSelectedPaint = new Paint();
    protected final Paint mCurDayTextPaint = new Paint();
    protected final Paint mCurDayLunarTextPaint = new Paint();

    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;
    protected List<Calendar> mItems = new ArrayList<>();

    private float mX = -1;
    private float mY = -1;

    public BaseView(Context context) {
        super(context);
        // Cell height is fixed at 56dp in this stub. In the library it comes from the
        // CalendarView's settings.
        mItemHeight = dp(56);
        // Text sizes and colours here are fixed values. The library sets these paints from the
        // colours and sizes configured on the CalendarView.
        textPaint(mCurMonthTextPaint, 15, 0xFF333333);
        textPaint(mOtherMonthTextPaint, 15, 0xFFCCCCCC);
        textPaint(mCurMonthLunarTextPaint, 10, 0xFF999999);
        textPaint(mOtherMonthLunarTextPaint, 10, 0xFFDDDDDD);
        textPaint(mSchemeTextPaint, 15, 0xFF333333);
        textPaint(mSchemeLunarTextPaint, 10, 0xFF999999);
        textPaint(mSelectTextPaint, 15, 0xFFFFFFFF);
        textPaint(mSelectedLunarTextPaint, 10, 0xFFFFFFFF);
        textPaint(mCurDayTextPaint, 15, 0xFFFF5722);
        textPaint(mCurDayLunarTextPaint, 10, 0xFFFF5722);
        mSchemePaint.setAntiAlias(true);
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setColor(0xFFFF5722);
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(0xFF1E88E5);
        updateBaseLine();
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    private void textPaint(Paint paint, int sp, int color) {
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(color);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
    }

    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void updateBaseLine() {
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2f;
    }

    void setItemHeight(int height) {
        mItemHeight = height;
        updateBaseLine();
        requestLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mItemWidth = (w - getPaddingLeft() - getPaddingRight()) / 7;
    }

    boolean isSelected(Calendar calendar) {
        return mCalendarView != null && calendar.equals(mCalendarView.getSelectedCalendar());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mX = event.getX();
            mY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    /** The day under the last touch, or null. */
    public Calendar getIndex() {
        if (mItemWidth <= 0 || mItemHeight <= 0 || mX < 0 || mY < 0) {
            return null;
        }
        int col = (int) ((mX - getPaddingLeft()) / mItemWidth);
        int row = (int) (mY / mItemHeight);
        if (col < 0 || col > 6) {
            return null;
        }
        int index = row * 7 + col;
        return index >= 0 && index < mItems.size() ? mItems.get(index) : null;
    }

    /** Selects the touched day. */
    @Override
    public void onClick(View v) {
        Calendar calendar = getIndex();
        if (calendar != null && mCalendarView != null) {
            mCalendarView.onDayClicked(calendar);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        Calendar calendar = getIndex();
        return calendar != null && mCalendarView != null && mCalendarView.onDayLongClicked(calendar);
    }
}

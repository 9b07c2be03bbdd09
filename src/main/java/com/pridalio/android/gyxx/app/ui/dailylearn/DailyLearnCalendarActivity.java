/*
 * Shows a month calendar that marks the days having learning content, and opens a day's questions
 * when that day is tapped. onCreate wires the ad banner, back button, calendar listeners and an
 * observer on the view model's learnCalendar, then requests the current month; each month change
 * requests again. mYear and mMonth are shared by the listeners and the observer, which uses them
 * to place returned day numbers. A tapped day goes to requestLearnTestData, and the answer comes
 * back through getTestSuccess.
 */
package com.pridalio.android.gyxx.app.ui.dailylearn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.gk.lib.ad.constant.AdConstants;
import com.gk.lib.ad.core.AdBannerObserver;
import com.gk.lib.ad.core.AdPreloadManager;
import com.gk.lib.ad.zsly.core.FusionAdBannerObserver;
import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.DailyLearnEntity;
import com.pridalio.android.gyxx.app.databinding.ActivityDailyLearnCalendarBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;
import com.pridalio.android.gyxx.app.utils.GlobalTools;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DailyLearnCalendarActivity extends
        BaseActivity<ActivityDailyLearnCalendarBinding, DailyLearnCalendarViewModel> implements
        CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener,DailyLearnCalendarNavigator {
    /**
     * Year and month the calendar shows or has selected; the observer reads them when a result
     * arrives, not when its request was sent.
     */
    private int mYear;
    private int mMonth;
    public static void runActivity(Context context) {
        Intent intent = new Intent(context, DailyLearnCalendarActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede any request, since requestLearnTestData reports back through the navigator.
        mViewModel.setNavigator(this);
        // The bottom banner appears only when this ad flag is on, and the vendor code picks the
        // observer; any other vendor code gets no banner.
        if (AdConstants.INSTANCE.getKEY_AD_BOTTOM_BAR_GYXX()) {
            if (AdConstants.INSTANCE.getAPP_AD_VENDOR().equals("1002")){
                getLifecycle().addObserver(new AdBannerObserver(this,"5239",mDataBinding.gyxxLayoutAdBottom));
            }else if (AdConstants.INSTANCE.getAPP_AD_VENDOR().equals("1003")){
                getLifecycle().addObserver(new FusionAdBannerObserver(this,"31037820",mDataBinding.gyxxLayoutAdBottom));
            }
        }
        AdPreloadManager.getInstance().loadMRBXWCAd(this);
        mDataBinding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mDataBinding.calendarView.setOnCalendarSelectListener(this);
        mDataBinding.calendarView.setOnYearChangeListener(this);
        // The header starts on today: the year, then the month and day with the 月 and 日 suffixes,
        // then the day number.
        mDataBinding.calendarYear.setText(String.valueOf(mDataBinding.calendarView.getCurYear()));
        mDataBinding.calendarMonthDay.setText(mDataBinding.calendarView.getCurMonth() + "月" +
                mDataBinding.calendarView.getCurDay() + "日");
        mDataBinding.calendarToday.setText("今日");
        mDataBinding.calendarCurrentDay.setText(String.valueOf(mDataBinding.calendarView.getCurDay()));

        mDataBinding.calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                // Stores the new month before requesting, so the observer places the returned days
                // in it.
                mYear = year;
                mMonth =month;
                mViewModel.requestLearnCalendarData(String.valueOf(year),String.valueOf(month));
            }
        });

        mYear = mDataBinding.calendarView.getCurYear();
        mMonth = mDataBinding.calendarView.getCurMonth();

        // Registered before the first request below, so that request's result reaches this
        // observer.
        mViewModel.learnCalendar.observe(this, new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> dataBean) {
                Map<String, Calendar> map = new HashMap<>();
                // A null or empty list leaves the scheme dates untouched and only shows the toast.
                if(!GlobalTools.listIsEmpty(dataBean)){
                    for (String time:dataBean){
                        // Each entry must be a plain day number; Integer.valueOf throws
                        // NumberFormatException otherwise.
                        int day = Integer.valueOf(time);
                        // The key is the toString of a Calendar built exactly like the value, so
                        // key and value describe the same day.
                        map.put(getSchemeCalendar(mYear, mMonth, day, 0xFF40DB25, "必").toString(),
                                getSchemeCalendar(mYear, mMonth, day, 0xFF40DB25, "必"));
                    }
                    mDataBinding.calendarView.setSchemeDate(map);
                }else {
                    showToastMsg("\u5f53\u6708\u6ca1\u6709\u5b66\u4e60\u9898\u76ee\uff01\n \u0634\u06c7 \u0626\u0627\u064a\u062f\u0627 \u0626\u06c6\u06af\u0649\u0646\u0649\u0634 \u062a\u06d0\u0645\u0649\u0633\u0649 \u064a\u0648\u0642.");
                }
            }
        });
        mViewModel.requestLearnCalendarData(String.valueOf(mYear), String.valueOf(mMonth));

    }

    /**
     * Builds a marked day; the color and scheme text are what the calendar draws on it.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }


    @Override
    protected int getBindingVariable() {
        return BR.viewModelDailyLearnCalendar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_daily_learn_calendar;
    }

    @Override
    protected DailyLearnCalendarViewModel createViewModel() {
        return new DailyLearnCalendarViewModel(getApplication());
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Selecting a day also moves mYear and mMonth, so a later calendar result lands in the
        // selected month.
        mYear = calendar.getYear();
        mMonth = calendar.getMonth();
        mDataBinding.calendarToday.setVisibility(View.VISIBLE);
        mDataBinding.calendarYear.setVisibility(View.VISIBLE);
        mDataBinding.calendarMonthDay.setText(String.format("%d月%d日",
                mMonth, calendar.getDay()));
        mDataBinding.calendarYear.setText(String.valueOf(calendar.getYear()));
        mDataBinding.calendarToday.setText(calendar.getLunar());

        // Only clicks query the server; other selections just update the header.
        if (isClick) {
            // Builds year-month-day with month and day padded to two digits: month 5 and day 12
            // give the suffix -05-12.
            StringBuilder stringBuilder = new StringBuilder("");
            stringBuilder.append(mYear);
            if (mMonth < 10) {
                stringBuilder.append("-0").append(mMonth);
            } else {
                stringBuilder.append("-").append(mMonth);
            }
            if (calendar.getDay() < 10) {
                stringBuilder.append("-0").append(calendar.getDay());
            } else {
                stringBuilder.append("-").append(calendar.getDay());
            }

            mViewModel.requestLearnTestData(stringBuilder.toString());
        }
    }

    @Override
    public void onYearChange(int year) {
        // On a year change the month-day label shows only the year.
        mDataBinding.calendarMonthDay.setText(String.valueOf(year));
    }

    @Override
    public void getTestSuccess(List<DailyLearnEntity> result, String studytime) {
        // A null or empty result shows a toast; otherwise the list and the queried date string
        // open DailyLearnActivity.
        if (result == null||result.size() == 0){
            showToastMsg("\u6240\u9009\u5929\u6ca1\u6709\u5b66\u4e60\u9898\u76ee\uff01\n \u062a\u0627\u0644\u0644\u0649\u063a\u0627\u0646 \u0643\u06c8\u0646\u062f\u06d5 \u0626\u06c6\u06af\u0649\u0646\u0649\u0634 \u062a\u06d0\u0645\u0649\u0633\u0649 \u064a\u0648\u0642.");
        }else {
            DailyLearnActivity.runActivity(this,result,studytime);
        }
    }
}

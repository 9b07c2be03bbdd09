/*
 * Shows a month calendar of either study records or attendance, fetching each shown month's data
 * from the view model and marking the returned days. The type extra from the launching intent
 * chooses which request is sent, both at start and on every month change. Results come back
 * through two observed events and become scheme Calendar objects stamped with mYear and mMonth, so
 * those fields must name the month that was requested. Selecting a day or changing the year only
 * updates the header labels.
 */
package com.pridalio.android.gyxx.app.ui.attendance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.ExamCalendarEntity;
import com.pridalio.android.gyxx.app.databinding.ActivityAttendanceBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;
import com.pridalio.android.gyxx.app.utils.DebugUtil;
import com.pridalio.android.gyxx.app.utils.GlobalTools;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttendanceActivity
    extends BaseActivity<ActivityAttendanceBinding, AttendanceActivityViewModel>
    implements CalendarView.OnCalendarSelectListener,
    CalendarView.OnCalendarLongClickListener,
    CalendarView.OnYearChangeListener {

  /**
   * 1 selects study-record requests; any other value, including the default 0 when the extra is
   * absent, selects attendance requests.
   */
  private int type = 0;
  private String tittle;

  /**
   * Year and month used to stamp the days of incoming results; they are set at start and on month
   * change, and the year also on selection.
   */
  private int mYear;
  private int mMonth;
  private int mDay;

  /**
   * Starts the screen with a title and a request type passed as intent extras, which onCreate
   * reads back.
   */
  public static void runActivity(Context context, String tittle, int type) {
    Intent intent = new Intent(context, AttendanceActivity.class);
    intent.putExtra("tittle", tittle);
    intent.putExtra("type", type);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    tittle = getIntent().getStringExtra("tittle");
    type = getIntent().getIntExtra("type", 0);

    mDataBinding.attendanceCalendarTittle.setText(tittle);

    mDataBinding.calendarView.setOnCalendarSelectListener(this);
    mDataBinding.calendarView.setOnYearChangeListener(this);
    mDataBinding.calendarView.setOnCalendarLongClickListener(this, false);

    // The header starts on today's date before any day is selected.
    mDataBinding.attendanceYear.setText(String.valueOf(mDataBinding.calendarView.getCurYear()));

    mYear = mDataBinding.calendarView.getCurYear();

    mDataBinding.attendanceMonthDay.setText(
        mDataBinding.calendarView.getCurMonth() + "月" + mDataBinding.calendarView.getCurDay() + "日");

    mDataBinding.attendanceToday.setText("今日");

    mDataBinding.attendanceCurrentDay.setText(String.valueOf(mDataBinding.calendarView.getCurDay()));

    // Each month change fetches that month and records it here; the reply arrives later through
    // the observers below, which read mYear and mMonth at that point.
    mDataBinding.calendarView.setOnMonthChangeListener((year, month) -> {
      if (type == 1) {
        mViewModel.requestLearnCalendarData(String.valueOf(year), String.valueOf(month));
      } else {
        mViewModel.requestExamCalendarData(String.valueOf(year), String.valueOf(month));
      }
      mYear = year;
      mMonth = month;
    });

    // Initial fetch for the current month; mMonth has to be set here because the observers stamp
    // every returned day with it.
    mYear = mDataBinding.calendarView.getCurYear();
    mMonth = mDataBinding.calendarView.getCurMonth();
    mDay = mDataBinding.calendarView.getCurDay();
    if (type == 1) {
      mViewModel.requestLearnCalendarData(String.valueOf(mYear), String.valueOf(mMonth));
    } else {
      mViewModel.requestExamCalendarData(String.valueOf(mYear), String.valueOf(mMonth));
    }
    mViewModel.learnCalendar.observe(this, new Observer<List<String>>() {
      @Override
      public void onChanged(List<String> days) {
        Map<String, Calendar> map = new HashMap<>();
        // When listIsEmpty reports no days, the marks already on the calendar stay in place and
        // only a toast is shown.
        if (!GlobalTools.listIsEmpty(days)) {
          for (String dayText : days) {
            // Each entry must be a plain day number, or Integer.valueOf throws
            // NumberFormatException; for example "7" becomes day 7 of mYear and mMonth, marked
            // green with 学.
            int day = Integer.valueOf(dayText);
            // The key is the toString of an equal scheme Calendar, so each day gets one entry and
            // a repeated day overwrites the earlier one.
            String key = getSchemeCalendar(mYear, mMonth, day, 0xFF40db25, "学").toString();
            map.put(key, getSchemeCalendar(mYear, mMonth, day, 0xFF40db25, "学"));
          }
          mDataBinding.calendarView.setSchemeDate(map);
        } else {
          showToastMsg("当月没有学习记录！");
        }
      }
    });
    mViewModel.examCalendar.observe(this, new Observer<ExamCalendarEntity>() {
      @Override
      public void onChanged(ExamCalendarEntity examCalendar) {
        Map<String, Calendar> map = new HashMap<>();
        List<ExamCalendarEntity.DataBean> data = examCalendar.getData();
        if (!GlobalTools.listIsEmpty(data)) {
          for (ExamCalendarEntity.DataBean dataBean : data) {
            int day = dataBean.getDay();
            int color;
            String content;
            // Status 2 marks the day red as absent; status 1 and any other value mark it green as
            // attended.
            if (dataBean.getStatus() == 1) {
              color = 0xFF40db25;
              content = "勤";
            } else {
              if (dataBean.getStatus() == 2) {
                color = 0xfffa0303;
                content = "缺";
              } else {
                color = 0xFF40db25;
                content = "勤";
              }
            }
            String key = getSchemeCalendar(mYear, mMonth, day, color, content).toString();
            map.put(key, getSchemeCalendar(mYear, mMonth, day, color, content));
          }
          mDataBinding.calendarView.setSchemeDate(map);
        } else {
          // With no days, the two message fields of the response are shown together in one toast,
          // one per line.
          showToastMsg(examCalendar.getGuoyu() + "\n" + examCalendar.getWeiyu());
        }
      }
    });
  }

  /**
   * Builds the marker the CalendarView draws on one day from its date, colour and scheme text.
   */
  private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
    Calendar calendar = new Calendar();
    calendar.setYear(year);
    calendar.setMonth(month);
    calendar.setDay(day);
    calendar.setSchemeColor(color);
    calendar.setScheme(text);
    return calendar;
  }

  @Override
  protected int getBindingVariable() {
    return BR.viewModelAttendance;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_attendance;
  }

  @Override
  protected AttendanceActivityViewModel createViewModel() {
    return new AttendanceActivityViewModel(getApplication());
  }

  @Override
  public void onCalendarOutOfRange(Calendar calendar) {

  }

  /**
   * Only mYear follows the selection; mMonth still holds the last month change.
   */
  @Override
  public void onCalendarSelect(Calendar calendar, boolean flag) {
    // Both header labels are made visible again before they show the picked date and its lunar
    // text.
    mDataBinding.attendanceToday.setVisibility(View.VISIBLE);
    mDataBinding.attendanceYear.setVisibility(View.VISIBLE);
    mDataBinding.attendanceMonthDay
        .setText(String.format("%d月%d日", calendar.getMonth(), calendar.getDay()));
    mDataBinding.attendanceYear.setText(String.valueOf(calendar.getYear()));
    mDataBinding.attendanceToday.setText(calendar.getLunar());
    mYear = calendar.getYear();
  }

  @Override
  public void onCalendarLongClickOutOfRange(Calendar calendar) {
  }

  @Override
  public void onCalendarLongClick(Calendar calendar) {
    DebugUtil.LogE("onDateLongClick",
        "  -- " + calendar.getDay() + "  --  " + calendar.getMonth());
  }

  /**
   * The year is written into the month-day label, replacing the date shown there.
   */
  @Override
  public void onYearChange(int year) {
    mDataBinding.attendanceMonthDay.setText(String.valueOf(year));
  }
}

/*
 * Binds the activity_attendance layout to ten typed views and one AttendanceActivityViewModel
 * slot; two of the views are a CalendarLayout and a CalendarView from the com.haibin.calendarview
 * library. An instance comes from an inflate overload, which builds the tree from
 * R.layout.activity_attendance, or from bind, which wraps an existing tree. Each overload without
 * a component argument forwards to its deprecated counterpart with
 * DataBindingUtil.getDefaultComponent(). The constructor assigns the final view fields once. The
 * view model lives in a protected field that the subclass sets through setViewModelAttendance.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.ui.attendance.AttendanceActivityViewModel;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

public abstract class ActivityAttendanceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView attendanceCalendar;

  @NonNull
  public final TextView attendanceCalendarTittle;

  @NonNull
  public final TextView attendanceCurrentDay;

  @NonNull
  public final TextView attendanceMonthDay;

  @NonNull
  public final TextView attendanceToday;

  @NonNull
  public final TextView attendanceYear;

  /**
   * The subclass gives this ImageView a click listener that calls the view model's onBack.
   */
  @NonNull
  public final ImageView back;

  @NonNull
  public final CalendarLayout calendarLayout;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final FrameLayout flCurrent;

  @Bindable
  protected AttendanceActivityViewModel mViewModelAttendance;

  protected ActivityAttendanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView attendanceCalendar, TextView attendanceCalendarTittle, TextView attendanceCurrentDay,
      TextView attendanceMonthDay, TextView attendanceToday, TextView attendanceYear, ImageView back,
      CalendarLayout calendarLayout, CalendarView calendarView, FrameLayout flCurrent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attendanceCalendar = attendanceCalendar;
    this.attendanceCalendarTittle = attendanceCalendarTittle;
    this.attendanceCurrentDay = attendanceCurrentDay;
    this.attendanceMonthDay = attendanceMonthDay;
    this.attendanceToday = attendanceToday;
    this.attendanceYear = attendanceYear;
    this.back = back;
    this.calendarLayout = calendarLayout;
    this.calendarView = calendarView;
    this.flCurrent = flCurrent;
  }

  /**
   * Abstract, so the subclass can record a dirty flag and request a rebind as well as storing the
   * value.
   */
  public abstract void setViewModelAttendance(@Nullable AttendanceActivityViewModel viewModelAttendance);

  @Nullable
  public AttendanceActivityViewModel getViewModelAttendance() {
    return mViewModelAttendance;
  }

  @NonNull
  public static ActivityAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates with the given parent and attach flag, as LayoutInflater does; root may be null.
    return ViewDataBinding.<ActivityAttendanceBinding>inflateInternal(inflater, R.layout.activity_attendance, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAttendanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the caller must attach the returned root.
    return ViewDataBinding.<ActivityAttendanceBinding>inflateInternal(inflater, R.layout.activity_attendance, null, false, component);
  }

  public static ActivityAttendanceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAttendanceBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of ViewDataBinding.bind for activity_attendance; view is expected to be
    // that layout's root.
    return (ActivityAttendanceBinding)bind(component, view, R.layout.activity_attendance);
  }
}

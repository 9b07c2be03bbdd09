/*
 * Gives typed access to the views of the activity_daily_learn_calendar layout and holds the
 * DailyLearnCalendarViewModel bound to it. The static inflate methods build a new view tree from
 * R.layout.activity_daily_learn_calendar, and the bind methods wrap a tree that already exists.
 * Both go through the data binding library, which creates the concrete subclass for this layout.
 * That subclass passes the views it found to the constructor and implements the view-model setter.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridalio.android.gyxx.app.R;

/**
 * Binding of activity_daily_learn_calendar.xml.
 */
public abstract class ActivityDailyLearnCalendarBinding extends ViewDataBinding {
  /**
   * Final and non-null, like every view field here: each is fixed once the constructor runs, and
   * relies on the subclass finding a view with the matching id.
   */
  @NonNull
  public final android.view.View back;

  @NonNull
  public final android.widget.TextView calendarCurrentDay;

  @NonNull
  public final android.widget.TextView calendarMonthDay;

  @NonNull
  public final android.widget.TextView calendarToday;

  /**
   * Its type comes from the com.haibin.calendarview library, so callers reach that widget's own
   * API through this field.
   */
  @NonNull
  public final com.haibin.calendarview.CalendarView calendarView;

  @NonNull
  public final android.widget.TextView calendarYear;

  @NonNull
  public final android.widget.FrameLayout gyxxLayoutAdBottom;

  @Bindable
  protected com.pridalio.android.gyxx.app.ui.dailylearn.DailyLearnCalendarViewModel mViewModelDailyLearnCalendar;

  /**
   * Views arrive in the slot order of the subclass's id table. _localFieldCount tells the base
   * class how many observable fields to track, and the subclass passes 0.
   */
  protected ActivityDailyLearnCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount, 
      android.view.View back,
      android.widget.TextView calendarCurrentDay,
      android.widget.TextView calendarMonthDay,
      android.widget.TextView calendarToday,
      com.haibin.calendarview.CalendarView calendarView,
      android.widget.TextView calendarYear,
      android.widget.FrameLayout gyxxLayoutAdBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.calendarCurrentDay = calendarCurrentDay;
    this.calendarMonthDay = calendarMonthDay;
    this.calendarToday = calendarToday;
    this.calendarView = calendarView;
    this.calendarYear = calendarYear;
    this.gyxxLayoutAdBottom = gyxxLayoutAdBottom;
  }

  /**
   * The subclass stores the value, marks it dirty and requests a rebind.
   */
  public abstract void setViewModelDailyLearnCalendar(@Nullable com.pridalio.android.gyxx.app.ui.dailylearn.DailyLearnCalendarViewModel viewModelDailyLearnCalendar);

  @Nullable
  public com.pridalio.android.gyxx.app.ui.dailylearn.DailyLearnCalendarViewModel getViewModelDailyLearnCalendar() {
    return mViewModelDailyLearnCalendar;
  }

  /**
   * Uses the default component. With attachToRoot true the new tree is added to root; otherwise
   * root only supplies layout parameters.
   */
  @NonNull
  public static ActivityDailyLearnCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDailyLearnCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id and returns the binding created for it. component
    // lets a custom DataBindingComponent supply binding adapters.
    return ViewDataBinding.<ActivityDailyLearnCalendarBinding>inflateInternal(inflater, R.layout.activity_daily_learn_calendar, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDailyLearnCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the tree comes back unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDailyLearnCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDailyLearnCalendarBinding>inflateInternal(inflater, R.layout.activity_daily_learn_calendar, null, false, component);
  }

  /**
   * Returns the binding for a view tree already inflated from this layout, using the default
   * component.
   */
  public static ActivityDailyLearnCalendarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDailyLearnCalendarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the layout id, because the library creates the binding class registered
    // for R.layout.activity_daily_learn_calendar.
    return (ActivityDailyLearnCalendarBinding)bind(component, view, R.layout.activity_daily_learn_calendar);
  }
}

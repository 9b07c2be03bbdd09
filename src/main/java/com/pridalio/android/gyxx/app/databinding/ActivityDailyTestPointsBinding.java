/*
 * Gives typed access to the twelve id-bearing views of activity_daily_test_points and holds a
 * DailyTestPointsViewModel. The inflate methods build a new tree from
 * R.layout.activity_daily_test_points, and the bind methods wrap one already inflated. Both paths
 * go through the data binding library, which creates the concrete subclass. That subclass finds
 * the views and passes them to the constructor in a fixed order.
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
 * Binding of activity_daily_test_points.xml.
 */
public abstract class ActivityDailyTestPointsBinding extends ViewDataBinding {
  /**
   * pointLayout1 to pointLayout3 and pointTvBack are typed only as View, so a caller that needs a
   * more specific class must cast.
   */
  @NonNull
  public final android.view.View pointLayout1;

  @NonNull
  public final android.view.View pointLayout2;

  @NonNull
  public final android.view.View pointLayout3;

  @NonNull
  public final android.view.View pointTvBack;

  /**
   * The TextView fields start at this one. Each is non-null and final, set once from the
   * subclass's lookup by id.
   */
  @NonNull
  public final android.widget.TextView pointTvCount;

  @NonNull
  public final android.widget.TextView pointTvMsg;

  @NonNull
  public final android.widget.TextView pointTvPoints;

  @NonNull
  public final android.widget.TextView pointTvScore;

  @NonNull
  public final android.widget.TextView pointTvScoreAll;

  @NonNull
  public final android.widget.TextView pointTvTime;

  @NonNull
  public final android.widget.TextView pointTvTimes;

  /**
   * Shares the tittle_bar id with activity_daily_test, and each layout's binding finds its own
   * instance.
   */
  @NonNull
  public final com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView tittleBar;

  @Bindable
  protected com.pridalio.android.gyxx.app.ui.dailytest.DailyTestPointsViewModel mViewModelDailyTestPoints;

  /**
   * Takes twelve views in the subclass's slot order 1 to 12. Swapping two parameters of the same
   * type, such as two TextViews, would compile but wire the wrong view to a field.
   */
  protected ActivityDailyTestPointsBinding(Object _bindingComponent, View _root, int _localFieldCount, 
      android.view.View pointLayout1,
      android.view.View pointLayout2,
      android.view.View pointLayout3,
      android.view.View pointTvBack,
      android.widget.TextView pointTvCount,
      android.widget.TextView pointTvMsg,
      android.widget.TextView pointTvPoints,
      android.widget.TextView pointTvScore,
      android.widget.TextView pointTvScoreAll,
      android.widget.TextView pointTvTime,
      android.widget.TextView pointTvTimes,
      com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView tittleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pointLayout1 = pointLayout1;
    this.pointLayout2 = pointLayout2;
    this.pointLayout3 = pointLayout3;
    this.pointTvBack = pointTvBack;
    this.pointTvCount = pointTvCount;
    this.pointTvMsg = pointTvMsg;
    this.pointTvPoints = pointTvPoints;
    this.pointTvScore = pointTvScore;
    this.pointTvScoreAll = pointTvScoreAll;
    this.pointTvTime = pointTvTime;
    this.pointTvTimes = pointTvTimes;
    this.tittleBar = tittleBar;
  }

  /**
   * The subclass stores the value, marks it dirty and requests a rebind.
   */
  public abstract void setViewModelDailyTestPoints(@Nullable com.pridalio.android.gyxx.app.ui.dailytest.DailyTestPointsViewModel viewModelDailyTestPoints);

  /**
   * Null until the setter has been called.
   */
  @Nullable
  public com.pridalio.android.gyxx.app.ui.dailytest.DailyTestPointsViewModel getViewModelDailyTestPoints() {
    return mViewModelDailyTestPoints;
  }

  @NonNull
  public static ActivityDailyTestPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default component. attachToRoot true adds the new tree to root; false uses root only for
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDailyTestPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_daily_test_points and returns its binding;
    // component can supply custom adapters.
    return ViewDataBinding.<ActivityDailyTestPointsBinding>inflateInternal(inflater, R.layout.activity_daily_test_points, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDailyTestPointsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the returned tree is unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDailyTestPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDailyTestPointsBinding>inflateInternal(inflater, R.layout.activity_daily_test_points, null, false, component);
  }

  /**
   * Wraps a tree already inflated from activity_daily_test_points.
   */
  public static ActivityDailyTestPointsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDailyTestPointsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the layout id, which picks the binding class the library creates.
    return (ActivityDailyTestPointsBinding)bind(component, view, R.layout.activity_daily_test_points);
  }
}

/*
 * Binds activity_daily_learn_points, a layout that exposes no view fields and no variables, so
 * this type only offers ways to create or attach the binding. The inflate methods build a new tree
 * from R.layout.activity_daily_learn_points, and the bind methods wrap an existing one. Each path
 * goes through the data binding library, which creates the concrete subclass.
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
 * Binding of activity_daily_learn_points.xml.
 */
public abstract class ActivityDailyLearnPointsBinding extends ViewDataBinding {
  /**
   * Passes the count of observed fields straight to the base; the subclass supplies 0.
   */
  protected ActivityDailyLearnPointsBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityDailyLearnPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. attachToRoot decides whether the new tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDailyLearnPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for it.
    return ViewDataBinding.<ActivityDailyLearnPointsBinding>inflateInternal(inflater, R.layout.activity_daily_learn_points, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDailyLearnPointsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the tree comes back unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDailyLearnPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDailyLearnPointsBinding>inflateInternal(inflater, R.layout.activity_daily_learn_points, null, false, component);
  }

  /**
   * Wraps a tree already inflated from this layout.
   */
  public static ActivityDailyLearnPointsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDailyLearnPointsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks which binding class the library creates, and the cast depends on that.
    return (ActivityDailyLearnPointsBinding)bind(component, view, R.layout.activity_daily_learn_points);
  }
}

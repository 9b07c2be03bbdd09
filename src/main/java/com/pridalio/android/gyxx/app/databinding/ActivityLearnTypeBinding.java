/*
 * Declares the typed handle for the activity_learn_type layout, with the title bar and the bottom
 * ad container as final fields and a bindable slot for the learn-type view model. Subclasses
 * supply the setter for that view model. Static inflate and bind methods create the binding or
 * attach it to an existing root. The overloads without a component fill in DataBindingUtil's
 * default and forward to the ones that take one.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.ui.learntype.LearnTypeViewModel;
import com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView;

public abstract class ActivityLearnTypeBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout gyxxLayoutAdBottom;

  @NonNull
  public final TittleBarView tittleBar;

  @Bindable
  protected LearnTypeViewModel mViewModelLearnType;

  /**
   * Views arrive already cast by the subclass; _localFieldCount tells the base class how many
   * observable fields may be registered.
   */
  protected ActivityLearnTypeBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout gyxxLayoutAdBottom,
      TittleBarView tittleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gyxxLayoutAdBottom = gyxxLayoutAdBottom;
    this.tittleBar = tittleBar;
  }

  /**
   * Implementations decide whether setting the model marks the binding dirty and schedules a
   * rebind.
   */
  public abstract void setViewModelLearnType(@Nullable LearnTypeViewModel viewModelLearnType);

  @Nullable
  public LearnTypeViewModel getViewModelLearnType() {
    return mViewModelLearnType;
  }

  @NonNull
  public static ActivityLearnTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityLearnTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_learn_type and builds its binding; with attachToRoot false, root is used
    // only to supply layout parameters.
    return ViewDataBinding.<ActivityLearnTypeBinding>inflateInternal(inflater, R.layout.activity_learn_type, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLearnTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityLearnTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root view is detached and the caller must add it to a
    // hierarchy.
    return ViewDataBinding.<ActivityLearnTypeBinding>inflateInternal(inflater, R.layout.activity_learn_type, null, false, component);
  }

  public static ActivityLearnTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ActivityLearnTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view inflated from activity_learn_type and casts the binding obtained for
    // it to this type.
    return (ActivityLearnTypeBinding)bind(component, view, R.layout.activity_learn_type);
  }
}

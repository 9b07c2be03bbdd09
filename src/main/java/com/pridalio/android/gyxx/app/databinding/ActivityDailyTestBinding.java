/*
 * Gives typed access to the eight id-bearing views of activity_daily_test and holds a
 * DailyTestViewModel under the variable name viewModelDailyTalk. The inflate methods build a new
 * tree from R.layout.activity_daily_test, and the bind methods wrap an existing one. Both go
 * through the data binding library, which creates the concrete subclass. That subclass supplies
 * the views in its constructor and implements the setter.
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
 * Binding of activity_daily_test.xml.
 */
public abstract class ActivityDailyTestBinding extends ViewDataBinding {
  /**
   * Non-null and final, like each view field here: each is fixed once constructed and relies on
   * the subclass finding its id in the layout.
   */
  @NonNull
  public final android.view.View dailyTestBottom;

  @NonNull
  public final android.widget.TextView dailyTestBottomBtn;

  @NonNull
  public final android.widget.TextView dailyTestBottomBtnU;

  @NonNull
  public final android.widget.TextView dailyTestIndex;

  @NonNull
  public final android.widget.TextView dailyTestType;

  @NonNull
  public final android.widget.FrameLayout gyxxLayoutAdBottom;

  /**
   * The m prefix is part of the layout id R.id.mRecyclerView, so this is a public view field like
   * the others.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView mRecyclerView;

  @NonNull
  public final com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView tittleBar;

  @Bindable
  protected com.pridalio.android.gyxx.app.ui.dailytest.DailyTestViewModel mViewModelDailyTalk;

  /**
   * Views arrive in the slot order 1 to 8 of the subclass's id table. _localFieldCount is the
   * number of observed fields, which the subclass gives as 0.
   */
  protected ActivityDailyTestBinding(Object _bindingComponent, View _root, int _localFieldCount, 
      android.view.View dailyTestBottom,
      android.widget.TextView dailyTestBottomBtn,
      android.widget.TextView dailyTestBottomBtnU,
      android.widget.TextView dailyTestIndex,
      android.widget.TextView dailyTestType,
      android.widget.FrameLayout gyxxLayoutAdBottom,
      androidx.recyclerview.widget.RecyclerView mRecyclerView,
      com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView tittleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dailyTestBottom = dailyTestBottom;
    this.dailyTestBottomBtn = dailyTestBottomBtn;
    this.dailyTestBottomBtnU = dailyTestBottomBtnU;
    this.dailyTestIndex = dailyTestIndex;
    this.dailyTestType = dailyTestType;
    this.gyxxLayoutAdBottom = gyxxLayoutAdBottom;
    this.mRecyclerView = mRecyclerView;
    this.tittleBar = tittleBar;
  }

  /**
   * The subclass stores the value, sets its dirty flag and requests a rebind.
   */
  public abstract void setViewModelDailyTalk(@Nullable com.pridalio.android.gyxx.app.ui.dailytest.DailyTestViewModel viewModelDailyTalk);

  /**
   * Returns null when no view model has been set.
   */
  @Nullable
  public com.pridalio.android.gyxx.app.ui.dailytest.DailyTestViewModel getViewModelDailyTalk() {
    return mViewModelDailyTalk;
  }

  @NonNull
  public static ActivityDailyTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default component. With attachToRoot false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDailyTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_daily_test and returns the binding created for
    // it; component can supply custom binding adapters.
    return ViewDataBinding.<ActivityDailyTestBinding>inflateInternal(inflater, R.layout.activity_daily_test, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDailyTestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the tree is returned unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDailyTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDailyTestBinding>inflateInternal(inflater, R.layout.activity_daily_test, null, false, component);
  }

  /**
   * Wraps a tree already inflated from activity_daily_test.
   */
  public static ActivityDailyTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDailyTestBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the layout id, which decides the binding class the library creates.
    return (ActivityDailyTestBinding)bind(component, view, R.layout.activity_daily_test);
  }
}

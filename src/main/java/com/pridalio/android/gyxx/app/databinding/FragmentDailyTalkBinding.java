/*
 * Exposes the single RecyclerView of the fragment_daily_talk layout and a view-model variable.
 * Inflate overloads call ViewDataBinding.inflateInternal with this layout id, and bind overloads
 * call ViewDataBinding.bind with it. The short forms pass DataBindingUtil's default component.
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
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.ui.dailylearn.DailyLearnViewModel;

public abstract class FragmentDailyTalkBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView mRecyclerView;

  @Bindable
  protected DailyLearnViewModel mViewModelDailyTalk;

  /**
   * _localFieldCount tells the base class how many observable fields this binding watches.
   */
  protected FragmentDailyTalkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView mRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mRecyclerView = mRecyclerView;
  }

  public abstract void setViewModelDailyTalk(@Nullable DailyLearnViewModel viewModelDailyTalk);

  @Nullable
  public DailyLearnViewModel getViewModelDailyTalk() {
    return mViewModelDailyTalk;
  }

  @NonNull
  public static FragmentDailyTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only contributes layout params and the tree stays detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDailyTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDailyTalkBinding>inflateInternal(inflater, R.layout.fragment_daily_talk, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDailyTalkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDailyTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root.
    return ViewDataBinding.<FragmentDailyTalkBinding>inflateInternal(inflater, R.layout.fragment_daily_talk, null, false, component);
  }

  @NonNull
  public static FragmentDailyTalkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDailyTalkBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root of a fragment_daily_talk tree; the base class resolves the binding through
    // that layout id.
    return (FragmentDailyTalkBinding)bind(component, view, R.layout.fragment_daily_talk);
  }
}

/*
 * Gives typed access to the four views of the fragment_daily_sentence layout and one view-model
 * variable. Instances come from inflating that layout or from attaching to a tree already inflated
 * from it. Every inflate and bind overload ends in ViewDataBinding with this one layout id, and
 * the shorter forms fill in DataBindingUtil's default component. The concrete subclass finds the
 * views and implements the setter.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.ui.dailylearn.DailyLearnViewModel;

public abstract class FragmentDailySentenceBinding extends ViewDataBinding {
  @NonNull
  public final TextView chinese;

  @NonNull
  public final TextView pinyin;

  @NonNull
  public final TextView uyghor;

  @NonNull
  public final ImageView voice;

  @Bindable
  protected DailyLearnViewModel mViewModelDailySenten;

  /**
   * The views arrive already found in the inflated tree. Parameters come in alphabetical field
   * order, which is unrelated to the slots the subclass reads them from. _localFieldCount tells
   * the base class how many observable fields to watch.
   */
  protected FragmentDailySentenceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView chinese, TextView pinyin, TextView uyghor, ImageView voice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chinese = chinese;
    this.pinyin = pinyin;
    this.uyghor = uyghor;
    this.voice = voice;
  }

  public abstract void setViewModelDailySenten(@Nullable DailyLearnViewModel viewModelDailySenten);

  @Nullable
  public DailyLearnViewModel getViewModelDailySenten() {
    return mViewModelDailySenten;
  }

  @NonNull
  public static FragmentDailySentenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the new tree is added to root; with false, root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDailySentenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDailySentenceBinding>inflateInternal(inflater, R.layout.fragment_daily_sentence, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDailySentenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDailySentenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDailySentenceBinding>inflateInternal(inflater, R.layout.fragment_daily_sentence, null, false, component);
  }

  @NonNull
  public static FragmentDailySentenceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDailySentenceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a fragment_daily_sentence tree, because the base class looks up
    // the binding by that layout id.
    return (FragmentDailySentenceBinding)bind(component, view, R.layout.fragment_daily_sentence);
  }
}

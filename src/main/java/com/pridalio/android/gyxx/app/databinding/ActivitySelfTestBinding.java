/*
 * Gives typed access to six views of the activity_self_test layout and one nullable
 * SelfTestViewModel variable, extending the library's ViewDataBinding. Instances come from inflate
 * or bind, which return the concrete subclass; that subclass fills the final view fields once in
 * its constructor and implements the abstract setter. Overloads without a component use the
 * default binding component.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.ui.autonomously.SelfTestViewModel;
import com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView;

public abstract class ActivitySelfTestBinding extends ViewDataBinding {
  @NonNull
  public final TextView activitySelfTestContentZh;

  @NonNull
  public final TextView activitySelfTestContentZhw;

  @NonNull
  public final LinearLayout activityTestLayout;

  @NonNull
  public final ImageView autonomousBottomBg;

  @NonNull
  public final TittleBarView autonomousTittleBar;

  @NonNull
  public final FrameLayout gyxxLayoutAdBottom;

  /**
   * The subclass reads this field at the moment of each tap, so the model stored then handles the
   * tap; while it is null, taps do nothing.
   */
  @Bindable
  protected SelfTestViewModel mViewModelAutonomously;

  /**
   * Only copies views, in alphabetical order of field name; the shown subclass passes 0 for
   * _localFieldCount because it tracks no observable fields.
   */
  protected ActivitySelfTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView activitySelfTestContentZh, TextView activitySelfTestContentZhw,
      LinearLayout activityTestLayout, ImageView autonomousBottomBg,
      TittleBarView autonomousTittleBar, FrameLayout gyxxLayoutAdBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activitySelfTestContentZh = activitySelfTestContentZh;
    this.activitySelfTestContentZhw = activitySelfTestContentZhw;
    this.activityTestLayout = activityTestLayout;
    this.autonomousBottomBg = autonomousBottomBg;
    this.autonomousTittleBar = autonomousTittleBar;
    this.gyxxLayoutAdBottom = gyxxLayoutAdBottom;
  }

  /**
   * The shown implementation also sets dirty bit 0x1, notifies observers of
   * BR.viewModelAutonomously and requests a rebind.
   */
  public abstract void setViewModelAutonomously(@Nullable SelfTestViewModel viewModelAutonomously);

  @Nullable
  public SelfTestViewModel getViewModelAutonomously() {
    return mViewModelAutonomously;
  }

  @NonNull
  public static ActivitySelfTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default binding component, which is null unless one was installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivitySelfTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<ActivitySelfTestBinding>inflateInternal(inflater, R.layout.activity_self_test, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySelfTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivitySelfTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The returned view has no parent until the caller adds it.
    return ViewDataBinding.<ActivitySelfTestBinding>inflateInternal(inflater, R.layout.activity_self_test, null, false, component);
  }

  public static ActivitySelfTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivitySelfTestBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view; the cast assumes it was inflated from activity_self_test.
    return (ActivitySelfTestBinding)bind(component, view, R.layout.activity_self_test);
  }
}

/*
 * Gives typed, final access to the views of activity_read_test and holds the bindable view model
 * for it. The static factories end in ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_read_test. The concrete subclass those calls build passes its mapped views to
 * the protected constructor and implements setViewModelActivityRead.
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
 * Binding of activity_read_test.xml.
 */
public abstract class ActivityReadTestBinding extends ViewDataBinding {
  /**
   * The fields are final and set once by the constructor from the views the subclass mapped.
   */
  @NonNull
  public final android.widget.FrameLayout gyxxLayoutAdBottom;

  @NonNull
  public final android.widget.TextView readTestContent;

  @NonNull
  public final android.widget.LinearLayout readTestContentLayout;

  @NonNull
  public final android.widget.TextView readTestDurationTime;

  @NonNull
  public final android.widget.TextView readTestPosition;

  /**
   * Typed as plain View, so only View methods such as click listeners are reachable without a
   * cast.
   */
  @NonNull
  public final android.view.View readTestSubmit;

  @NonNull
  public final com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView readTittleBar;

  @Bindable
  protected com.pridalio.android.gyxx.app.ui.autonomously.ReadTestActivityViewModel mViewModelActivityRead;

  /**
   * The order of the view parameters must match the order of the subclass's casts, or fields
   * receive the wrong views.
   */
  protected ActivityReadTestBinding(Object _bindingComponent, View _root, int _localFieldCount, 
      android.widget.FrameLayout gyxxLayoutAdBottom,
      android.widget.TextView readTestContent,
      android.widget.LinearLayout readTestContentLayout,
      android.widget.TextView readTestDurationTime,
      android.widget.TextView readTestPosition,
      android.view.View readTestSubmit,
      com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView readTittleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gyxxLayoutAdBottom = gyxxLayoutAdBottom;
    this.readTestContent = readTestContent;
    this.readTestContentLayout = readTestContentLayout;
    this.readTestDurationTime = readTestDurationTime;
    this.readTestPosition = readTestPosition;
    this.readTestSubmit = readTestSubmit;
    this.readTittleBar = readTittleBar;
  }

  /**
   * Left to the subclass, which sets a dirty bit and notifies observers when the model changes.
   */
  public abstract void setViewModelActivityRead(@Nullable com.pridalio.android.gyxx.app.ui.autonomously.ReadTestActivityViewModel viewModelActivityRead);

  @Nullable
  public com.pridalio.android.gyxx.app.ui.autonomously.ReadTestActivityViewModel getViewModelActivityRead() {
    // Returns null until a model is set.
    return mViewModelActivityRead;
  }

  @NonNull
  public static ActivityReadTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; with attachToRoot true, the inflated root is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReadTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast through the type argument holds only while this layout maps to an
    // ActivityReadTestBinding subclass.
    return ViewDataBinding.<ActivityReadTestBinding>inflateInternal(inflater, R.layout.activity_read_test, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReadTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReadTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so no parent's layout params are applied to the root.
    return ViewDataBinding.<ActivityReadTestBinding>inflateInternal(inflater, R.layout.activity_read_test, null, false, component);
  }

  public static ActivityReadTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReadTestBinding bind(@NonNull View view, @Nullable Object component) {
    // Assumes the view came from activity_read_test; the layout id is passed so bind can find the
    // matching class.
    return (ActivityReadTestBinding)bind(component, view, R.layout.activity_read_test);
  }
}

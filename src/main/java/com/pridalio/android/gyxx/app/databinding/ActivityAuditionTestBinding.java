/*
 * Binds the activity_audition_test layout to eleven typed views, among them a SeekBar, an
 * ImageView and several TextViews, plus one AuditionTestActivityViewModel slot. Callers get an
 * instance from an inflate overload, which builds the tree from R.layout.activity_audition_test,
 * or from bind, which wraps a tree that already exists. The overloads without a component argument
 * pass DataBindingUtil.getDefaultComponent() to their deprecated counterparts. The constructor
 * fixes all view references once. The view model sits in a protected field that the subclass sets
 * through setViewModelActivityAudition.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.ui.autonomously.AuditionTestActivityViewModel;
import com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView;

public abstract class ActivityAuditionTestBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout auditionLayoutBottom;

  @NonNull
  public final LinearLayout auditionTestContentLayout;

  @NonNull
  public final TextView auditionTestDurationTime;

  @NonNull
  public final ImageView auditionTestPlayer;

  @NonNull
  public final TextView auditionTestPosition;

  @NonNull
  public final TextView auditionTestSeek;

  @NonNull
  public final SeekBar auditionTestSeekBar;

  @NonNull
  public final TextView auditionTestSubmit;

  @NonNull
  public final TextView auditionTestTotal;

  @NonNull
  public final TittleBarView auditionTittleBar;

  @NonNull
  public final FrameLayout gyxxLayoutAdBottom;

  @Bindable
  protected AuditionTestActivityViewModel mViewModelActivityAudition;

  /**
   * Each view argument is stored unchanged in the final field of the same name.
   */
  protected ActivityAuditionTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout auditionLayoutBottom, LinearLayout auditionTestContentLayout,
      TextView auditionTestDurationTime, ImageView auditionTestPlayer, TextView auditionTestPosition,
      TextView auditionTestSeek, SeekBar auditionTestSeekBar, TextView auditionTestSubmit,
      TextView auditionTestTotal, TittleBarView auditionTittleBar, FrameLayout gyxxLayoutAdBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.auditionLayoutBottom = auditionLayoutBottom;
    this.auditionTestContentLayout = auditionTestContentLayout;
    this.auditionTestDurationTime = auditionTestDurationTime;
    this.auditionTestPlayer = auditionTestPlayer;
    this.auditionTestPosition = auditionTestPosition;
    this.auditionTestSeek = auditionTestSeek;
    this.auditionTestSeekBar = auditionTestSeekBar;
    this.auditionTestSubmit = auditionTestSubmit;
    this.auditionTestTotal = auditionTestTotal;
    this.auditionTittleBar = auditionTittleBar;
    this.gyxxLayoutAdBottom = gyxxLayoutAdBottom;
  }

  /**
   * Abstract, so the subclass decides whether assigning the model also schedules a rebind.
   */
  public abstract void setViewModelActivityAudition(@Nullable AuditionTestActivityViewModel viewModelActivityAudition);

  @Nullable
  public AuditionTestActivityViewModel getViewModelActivityAudition() {
    return mViewModelActivityAudition;
  }

  @NonNull
  public static ActivityAuditionTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component for the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAuditionTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Parent and attach flag behave as in LayoutInflater, and a null root yields a detached tree.
    return ViewDataBinding.<ActivityAuditionTestBinding>inflateInternal(inflater, R.layout.activity_audition_test, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAuditionTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAuditionTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, leaving the caller to attach the returned
    // root view.
    return ViewDataBinding.<ActivityAuditionTestBinding>inflateInternal(inflater, R.layout.activity_audition_test, null, false, component);
  }

  public static ActivityAuditionTestBinding bind(@NonNull View view) {
    // Delegates with the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAuditionTestBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the ViewDataBinding.bind result for activity_audition_test; view should be the root of
    // that layout.
    return (ActivityAuditionTestBinding)bind(component, view, R.layout.activity_audition_test);
  }
}

/*
 * Gives typed access to the study-type page: a bottom ad container, a RecyclerView, a nested
 * binding for an empty-state view and a custom title bar, plus a LearnStudyTypeViewModel. A
 * concrete subclass supplies these four members and implements the setter. The static factories
 * inflate this layout or wrap a view already inflated from it, each ending in the data binding
 * library with this layout's resource id.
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
 * Binding of activity_learn_study_type.xml.
 */
public abstract class ActivityLearnStudyTypeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout gyxxLayoutAdBottom;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView mRecyclerView;

  /**
   * Not a view but the binding of an included layout, so its own views are reached through it.
   */
  @NonNull
  public final com.pridalio.android.gyxx.app.databinding.ViewEmptyBinding notifyViewEmpty;

  /**
   * A custom title bar widget from the app's widget package.
   */
  @NonNull
  public final com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView tittleBar;

  @Bindable
  protected com.pridalio.android.gyxx.app.ui.learntype.LearnStudyTypeViewModel mViewModelLearnStudyType;

  protected ActivityLearnStudyTypeBinding(Object _bindingComponent, View _root, int _localFieldCount, 
      android.widget.FrameLayout gyxxLayoutAdBottom,
      androidx.recyclerview.widget.RecyclerView mRecyclerView,
      com.pridalio.android.gyxx.app.databinding.ViewEmptyBinding notifyViewEmpty,
      com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView tittleBar) {
    // The four members are stored once here and never change afterwards.
    super(_bindingComponent, _root, _localFieldCount);
    this.gyxxLayoutAdBottom = gyxxLayoutAdBottom;
    this.mRecyclerView = mRecyclerView;
    this.notifyViewEmpty = notifyViewEmpty;
    this.tittleBar = tittleBar;
  }

  /**
   * The subclass stores the model, accepts null and schedules a rebind.
   */
  public abstract void setViewModelLearnStudyType(@Nullable com.pridalio.android.gyxx.app.ui.learntype.LearnStudyTypeViewModel viewModelLearnStudyType);

  @Nullable
  public com.pridalio.android.gyxx.app.ui.learntype.LearnStudyTypeViewModel getViewModelLearnStudyType() {
    return mViewModelLearnStudyType;
  }

  /**
   * Uses the default component; attachToRoot decides whether the views join root or root only
   * lends layout parameters.
   */
  @NonNull
  public static ActivityLearnStudyTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLearnStudyTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLearnStudyTypeBinding>inflateInternal(inflater, R.layout.activity_learn_study_type, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must attach getRoot() itself.
   */
  @NonNull
  public static ActivityLearnStudyTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLearnStudyTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLearnStudyTypeBinding>inflateInternal(inflater, R.layout.activity_learn_study_type, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of creating a new one.
   */
  public static ActivityLearnStudyTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLearnStudyTypeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLearnStudyTypeBinding)bind(component, view, R.layout.activity_learn_study_type);
  }
}

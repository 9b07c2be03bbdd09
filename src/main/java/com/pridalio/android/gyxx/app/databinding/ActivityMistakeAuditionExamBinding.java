/*
 * Gives typed access to the listening-question page of the mistakes library: a content container,
 * submit and voice controls and a custom title bar, plus a MistakeAuditionViewModel. A concrete
 * subclass passes the four views to the protected constructor and implements the view-model
 * setter. Callers get an instance through the static inflate or bind factories, and each of them
 * ends in the data binding library with this layout's resource id.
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
 * Binding of activity_mistake_audition_exam.xml: listening question of the mistakes library
 */
public abstract class ActivityMistakeAuditionExamBinding extends ViewDataBinding {
  /**
   * A LinearLayout, so code can add or remove child views to fill in the question content.
   */
  @NonNull
  public final android.widget.LinearLayout mistakeAuditionContentLayout;

  /**
   * Plain View, so any clickable view type in the layout fits, but wider methods need a cast.
   */
  @NonNull
  public final android.view.View mistakeAuditionSubmit;

  @NonNull
  public final com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView mistakeAuditionTittleBar;

  @NonNull
  public final android.view.View mistakeAuditionVoice;

  @Bindable
  protected com.pridalio.android.gyxx.app.ui.mistakes.MistakeAuditionViewModel mViewModelMistakeAudition;

  protected ActivityMistakeAuditionExamBinding(Object _bindingComponent, View _root, int _localFieldCount, 
      android.widget.LinearLayout mistakeAuditionContentLayout,
      android.view.View mistakeAuditionSubmit,
      com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView mistakeAuditionTittleBar,
      android.view.View mistakeAuditionVoice) {
    // Views are set once here and stay fixed; the view model alone can change later.
    super(_bindingComponent, _root, _localFieldCount);
    this.mistakeAuditionContentLayout = mistakeAuditionContentLayout;
    this.mistakeAuditionSubmit = mistakeAuditionSubmit;
    this.mistakeAuditionTittleBar = mistakeAuditionTittleBar;
    this.mistakeAuditionVoice = mistakeAuditionVoice;
  }

  /**
   * Null is accepted; the subclass stores the model and schedules a rebind.
   */
  public abstract void setViewModelMistakeAudition(@Nullable com.pridalio.android.gyxx.app.ui.mistakes.MistakeAuditionViewModel viewModelMistakeAudition);

  @Nullable
  public com.pridalio.android.gyxx.app.ui.mistakes.MistakeAuditionViewModel getViewModelMistakeAudition() {
    return mViewModelMistakeAudition;
  }

  /**
   * Uses the default component; with attachToRoot true the views are added to root.
   */
  @NonNull
  public static ActivityMistakeAuditionExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMistakeAuditionExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMistakeAuditionExamBinding>inflateInternal(inflater, R.layout.activity_mistake_audition_exam, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the caller must attach getRoot() to a container.
   */
  @NonNull
  public static ActivityMistakeAuditionExamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMistakeAuditionExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMistakeAuditionExamBinding>inflateInternal(inflater, R.layout.activity_mistake_audition_exam, null, false, component);
  }

  /**
   * Wraps an existing view from this layout rather than inflating again.
   */
  public static ActivityMistakeAuditionExamBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMistakeAuditionExamBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMistakeAuditionExamBinding)bind(component, view, R.layout.activity_mistake_audition_exam);
  }
}

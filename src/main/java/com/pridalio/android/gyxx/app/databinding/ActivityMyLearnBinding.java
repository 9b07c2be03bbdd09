/*
 * Exposes the nine views of the activity_my_learn layout as final fields: a portrait image, four
 * record rows, a title bar and three text views. It also keeps a slot for a MyLearnViewModel.
 * Callers obtain an instance only through the static inflate and bind methods. The short overloads
 * add DataBindingUtil's default component and delegate, and the component-taking ones pass
 * R.layout.activity_my_learn to ViewDataBinding. That returns the concrete subclass, whose
 * constructor hands the found views to the protected constructor here.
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
 * Binding of activity_my_learn.xml: my study: summary and the ways to the records
 */
public abstract class ActivityMyLearnBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivPortrait;

  @NonNull
  public final android.widget.LinearLayout layoutAttendanceRecord;

  @NonNull
  public final android.widget.LinearLayout layoutExamRecord;

  @NonNull
  public final android.widget.LinearLayout layoutStudyRecord;

  @NonNull
  public final android.widget.LinearLayout layoutTestRecord;

  @NonNull
  public final com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView tittleBar;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView tvPraise;

  @NonNull
  public final android.widget.TextView tvStudyTime;

  @Bindable
  protected com.pridalio.android.gyxx.app.ui.home.activity.MyLearnViewModel mViewModelMyLearn;

  /**
   * Parameter order matches slots 1 to 9 of the subclass's id table, with ivPortrait first and
   * tvStudyTime last. Reordering either side without the other would put views into fields of the
   * wrong type and fail on the casts.
   */
  protected ActivityMyLearnBinding(Object _bindingComponent, View _root, int _localFieldCount, 
      android.widget.ImageView ivPortrait,
      android.widget.LinearLayout layoutAttendanceRecord,
      android.widget.LinearLayout layoutExamRecord,
      android.widget.LinearLayout layoutStudyRecord,
      android.widget.LinearLayout layoutTestRecord,
      com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView tittleBar,
      android.widget.TextView tvName,
      android.widget.TextView tvPraise,
      android.widget.TextView tvStudyTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPortrait = ivPortrait;
    this.layoutAttendanceRecord = layoutAttendanceRecord;
    this.layoutExamRecord = layoutExamRecord;
    this.layoutStudyRecord = layoutStudyRecord;
    this.layoutTestRecord = layoutTestRecord;
    this.tittleBar = tittleBar;
    this.tvName = tvName;
    this.tvPraise = tvPraise;
    this.tvStudyTime = tvStudyTime;
  }

  /**
   * Abstract so the concrete binding can add dirty marking and a rebind request to the field
   * write.
   */
  public abstract void setViewModelMyLearn(@Nullable com.pridalio.android.gyxx.app.ui.home.activity.MyLearnViewModel viewModelMyLearn);

  @Nullable
  public com.pridalio.android.gyxx.app.ui.home.activity.MyLearnViewModel getViewModelMyLearn() {
    return mViewModelMyLearn;
  }

  @NonNull
  public static ActivityMyLearnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without a component argument the default one from DataBindingUtil is used. A null root means
    // no parent layout parameters are applied to the layout's root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyLearnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMyLearnBinding>inflateInternal(inflater, R.layout.activity_my_learn, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyLearnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyLearnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The tree is built detached. The caller attaches binding.getRoot() where needed.
    return ViewDataBinding.<ActivityMyLearnBinding>inflateInternal(inflater, R.layout.activity_my_learn, null, false, component);
  }

  public static ActivityMyLearnBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyLearnBinding bind(@NonNull View view, @Nullable Object component) {
    // For a view already inflated from activity_my_learn by other means. The cast assumes that
    // layout.
    return (ActivityMyLearnBinding)bind(component, view, R.layout.activity_my_learn);
  }
}

/*
 * Declares the typed binding for the activity_test_record_details layout. It exposes the layout's
 * RecyclerView and title bar as final fields and holds one bindable TestRecordDetailsViewModel.
 * Every static inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_test_record_details, and a subclass supplies the concrete setter.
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
import com.pridalio.android.gyxx.app.ui.record.TestRecordDetailsViewModel;
import com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView;

public abstract class ActivityTestRecordDetailsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView examDetailsRecycleView;

  @NonNull
  public final TittleBarView examDetailsTittleBar;

  /**
   * Stored by the subclass setter; getViewModelExamDetails returns it, and it is null until set.
   */
  @Bindable
  protected TestRecordDetailsViewModel mViewModelExamDetails;

  /**
   * The view references arrive already cast by the subclass from its array of located views.
   */
  protected ActivityTestRecordDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView examDetailsRecycleView, TittleBarView examDetailsTittleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.examDetailsRecycleView = examDetailsRecycleView;
    this.examDetailsTittleBar = examDetailsTittleBar;
  }

  public abstract void setViewModelExamDetails(
      @Nullable TestRecordDetailsViewModel viewModelExamDetails);

  @Nullable
  public TestRecordDetailsViewModel getViewModelExamDetails() {
    return mViewModelExamDetails;
  }

  @NonNull
  public static ActivityTestRecordDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil.getDefaultComponent() as the component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTestRecordDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTestRecordDetailsBinding>inflateInternal(inflater, R.layout.activity_test_record_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTestRecordDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTestRecordDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must add the returned root to a hierarchy or set it
    // as content.
    return ViewDataBinding.<ActivityTestRecordDetailsBinding>inflateInternal(inflater, R.layout.activity_test_record_details, null, false, component);
  }

  public static ActivityTestRecordDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTestRecordDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Attaches to a view already inflated from activity_test_record_details instead of inflating
    // again.
    return (ActivityTestRecordDetailsBinding)bind(component, view, R.layout.activity_test_record_details);
  }
}

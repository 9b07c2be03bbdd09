/*
 * Declares the typed binding for the activity_test_record layout. It holds public final handles to
 * the recycler list, the title bar and an included empty-view binding, plus three bindable values.
 * Subclasses supply the setters and decide which views refresh. The static inflate and bind
 * helpers create or attach an instance through ViewDataBinding using
 * R.layout.activity_test_record.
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

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.ui.record.TestRecordViewModel;
import com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView;

public abstract class ActivityTestRecordBinding extends ViewDataBinding {
  @NonNull
  public final LRecyclerView selfRecordRecycleView;

  @NonNull
  public final TittleBarView selfRecordTittleBar;

  /**
   * A nested binding for the included empty-view layout, not a plain View;
   * ActivityTestRecordBindingImpl forwards the two string values to its setters.
   */
  @NonNull
  public final ViewEmptyBinding selfRecordViewEmpty;

  /**
   * Returned by getGuoContent; only the subclass setter writes it, and that setter also marks it
   * for rebinding.
   */
  @Bindable
  protected String mGuoContent;

  @Bindable
  protected String mWeiContent;

  @Bindable
  protected TestRecordViewModel mViewModelTestRecord;

  /**
   * Receives views the subclass has already located; _localFieldCount sets how many observable
   * slots the base class tracks.
   */
  protected ActivityTestRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LRecyclerView selfRecordRecycleView, TittleBarView selfRecordTittleBar,
      ViewEmptyBinding selfRecordViewEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selfRecordRecycleView = selfRecordRecycleView;
    this.selfRecordTittleBar = selfRecordTittleBar;
    this.selfRecordViewEmpty = selfRecordViewEmpty;
  }

  public abstract void setGuoContent(@Nullable String guoContent);

  @Nullable
  public String getGuoContent() {
    return mGuoContent;
  }

  public abstract void setWeiContent(@Nullable String weiContent);

  @Nullable
  public String getWeiContent() {
    return mWeiContent;
  }

  public abstract void setViewModelTestRecord(@Nullable TestRecordViewModel viewModelTestRecord);

  @Nullable
  public TestRecordViewModel getViewModelTestRecord() {
    return mViewModelTestRecord;
  }

  @NonNull
  public static ActivityTestRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTestRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTestRecordBinding>inflateInternal(inflater, R.layout.activity_test_record, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTestRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so no parent layout params are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTestRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTestRecordBinding>inflateInternal(inflater, R.layout.activity_test_record, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_test_record instead of inflating a new one.
   */
  public static ActivityTestRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTestRecordBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityTestRecordBinding)bind(component, view, R.layout.activity_test_record);
  }
}

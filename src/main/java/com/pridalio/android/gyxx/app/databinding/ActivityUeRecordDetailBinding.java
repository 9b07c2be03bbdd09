/*
 * Declares the typed binding for the activity_ue_record_detail layout. It holds a RecyclerView, a
 * title bar and a nested ViewEmptyBinding for the included empty view, plus one bindable
 * UERecordDetailViewModel. Instances come from the static inflate and bind overloads, which all
 * resolve to ViewDataBinding calls with R.layout.activity_ue_record_detail, and a subclass
 * provides the setter.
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
import com.pridalio.android.gyxx.app.ui.record.UERecordDetailViewModel;
import com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView;

public abstract class ActivityUeRecordDetailBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TittleBarView tittleBar;

  /**
   * Typed as the included layout's binding, so that layout's views and setters are reached through
   * this field.
   */
  @NonNull
  public final ViewEmptyBinding viewEmpty;

  @Bindable
  protected UERecordDetailViewModel mViewModelUERecordDetail;

  /**
   * Stores the views the subclass located; _localFieldCount passes straight to ViewDataBinding.
   */
  protected ActivityUeRecordDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recycleView, TittleBarView tittleBar,
      ViewEmptyBinding viewEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycleView = recycleView;
    this.tittleBar = tittleBar;
    this.viewEmpty = viewEmpty;
  }

  public abstract void setViewModelUERecordDetail(
      @Nullable UERecordDetailViewModel viewModelUERecordDetail);

  @Nullable
  public UERecordDetailViewModel getViewModelUERecordDetail() {
    // Null until setViewModelUERecordDetail stores a value.
    return mViewModelUERecordDetail;
  }

  @NonNull
  public static ActivityUeRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil.getDefaultComponent() as the component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUeRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityUeRecordDetailBinding>inflateInternal(inflater, R.layout.activity_ue_record_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUeRecordDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Ends in an inflate with no parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUeRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityUeRecordDetailBinding>inflateInternal(inflater, R.layout.activity_ue_record_detail, null, false, component);
  }

  public static ActivityUeRecordDetailBinding bind(@NonNull View view) {
    // Binds an already inflated activity_ue_record_detail view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUeRecordDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityUeRecordDetailBinding)bind(component, view, R.layout.activity_ue_record_detail);
  }
}

/*
 * Gives typed access to the views of R.layout.activitys_stu_list: a title bar, search and filter
 * rows, three filter text views, an LRecyclerView, a bottom frame and an included empty-state
 * layout. Every static inflate and bind overload passes that layout id to ViewDataBinding, which
 * returns the concrete binding registered for it. The constructor only stores views that were
 * already found in the inflated tree. The one bindable variable, a StuListViewModel, lives in a
 * protected field: the subclass assigns it and getViewModelStuList reads it.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.ui.manage.stumanage.StuListViewModel;

public abstract class ActivitysStuListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final FrameLayout gyxxLayoutAdBottom;

  @NonNull
  public final LinearLayout layoutFilter;

  @NonNull
  public final LinearLayout layoutSearch;

  /**
   * This is a child binding for an included layout, not a plain view, so the subclass forwards
   * invalidation, pending checks and the lifecycle owner to it.
   */
  @NonNull
  public final ViewEmptyBinding notifyViewEmpty;

  @NonNull
  public final LRecyclerView recycleView;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView titleRight;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvTodo;

  @Bindable
  protected StuListViewModel mViewModelStuList;

  /**
   * _localFieldCount tells the base class how many observed local fields to track. Each view
   * argument must match the slot the subclass casts for it.
   */
  protected ActivitysStuListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout backLayout, FrameLayout gyxxLayoutAdBottom, LinearLayout layoutFilter,
      LinearLayout layoutSearch, ViewEmptyBinding notifyViewEmpty, LRecyclerView recycleView,
      RelativeLayout rlTitle, TextView titleRight, TextView titleTv, TextView tvAll, TextView tvDone,
      TextView tvTodo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backLayout = backLayout;
    this.gyxxLayoutAdBottom = gyxxLayoutAdBottom;
    this.layoutFilter = layoutFilter;
    this.layoutSearch = layoutSearch;
    this.notifyViewEmpty = notifyViewEmpty;
    this.recycleView = recycleView;
    this.rlTitle = rlTitle;
    this.titleRight = titleRight;
    this.titleTv = titleTv;
    this.tvAll = tvAll;
    this.tvDone = tvDone;
    this.tvTodo = tvTodo;
  }

  /**
   * The concrete binding implements this; null is accepted.
   */
  public abstract void setViewModelStuList(@Nullable StuListViewModel viewModelStuList);

  @Nullable
  public StuListViewModel getViewModelStuList() {
    return mViewModelStuList;
  }

  @NonNull
  public static ActivitysStuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever default DataBindingComponent is registered through DataBindingUtil, which may
    // be null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitysStuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot follow LayoutInflater rules: with attachToRoot false, root only
    // supplies layout params to the inflated root.
    return ViewDataBinding.<ActivitysStuListBinding>inflateInternal(inflater, R.layout.activitys_stu_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitysStuListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root view is detached and has no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitysStuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitysStuListBinding>inflateInternal(inflater, R.layout.activitys_stu_list, null, false, component);
  }

  /**
   * Expects the root view of an already inflated activitys_stu_list layout.
   */
  public static ActivitysStuListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitysStuListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the base bind returning the binding registered for
    // R.layout.activitys_stu_list.
    return (ActivitysStuListBinding)bind(component, view, R.layout.activitys_stu_list);
  }
}

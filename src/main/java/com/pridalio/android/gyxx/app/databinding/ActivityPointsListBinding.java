/*
 * Gives typed access to the activity_points_list layout: an LRecyclerView, a title bar, a total
 * TextView, and the nested binding of an included empty-state layout. It also keeps a slot for a
 * PointsListViewModel. Instances come from the static inflate and bind methods. The short
 * overloads add DataBindingUtil's default component, and the others pass
 * R.layout.activity_points_list to ViewDataBinding. The concrete subclass returned fills the final
 * fields once.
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
 * Binding of activity_points_list.xml.
 */
public abstract class ActivityPointsListBinding extends ViewDataBinding {
  @NonNull
  public final com.github.jdsjlzx.recyclerview.LRecyclerView recycleView;

  @NonNull
  public final com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView tittleBar;

  @NonNull
  public final android.widget.TextView tvPointsAll;

  /**
   * This is a binding, not a View. Its own views are reached through its fields, and its root
   * through viewEmpty.getRoot().
   */
  @NonNull
  public final com.pridalio.android.gyxx.app.databinding.ViewEmptyBinding viewEmpty;

  @Bindable
  protected com.pridalio.android.gyxx.app.ui.points.PointsListViewModel mViewModelPointsList;

  /**
   * Parameter order is fixed by the subclass's casts, so it must not change on one side alone.
   */
  protected ActivityPointsListBinding(Object _bindingComponent, View _root, int _localFieldCount, 
      com.github.jdsjlzx.recyclerview.LRecyclerView recycleView,
      com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView tittleBar,
      android.widget.TextView tvPointsAll,
      com.pridalio.android.gyxx.app.databinding.ViewEmptyBinding viewEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycleView = recycleView;
    this.tittleBar = tittleBar;
    this.tvPointsAll = tvPointsAll;
    this.viewEmpty = viewEmpty;
  }

  /**
   * Implemented by the concrete binding, which also marks the change and requests a rebind. Null
   * is allowed.
   */
  public abstract void setViewModelPointsList(@Nullable com.pridalio.android.gyxx.app.ui.points.PointsListViewModel viewModelPointsList);

  @Nullable
  public com.pridalio.android.gyxx.app.ui.points.PointsListViewModel getViewModelPointsList() {
    return mViewModelPointsList;
  }

  @NonNull
  public static ActivityPointsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPointsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root, and the binding is returned in both cases.
    return ViewDataBinding.<ActivityPointsListBinding>inflateInternal(inflater, R.layout.activity_points_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPointsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPointsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Built with no parent, so layout parameters that depend on a parent are not applied and the
    // caller attaches the root.
    return ViewDataBinding.<ActivityPointsListBinding>inflateInternal(inflater, R.layout.activity_points_list, null, false, component);
  }

  public static ActivityPointsListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPointsListBinding bind(@NonNull View view, @Nullable Object component) {
    // For a view already inflated from activity_points_list. The cast assumes that layout.
    return (ActivityPointsListBinding)bind(component, view, R.layout.activity_points_list);
  }
}

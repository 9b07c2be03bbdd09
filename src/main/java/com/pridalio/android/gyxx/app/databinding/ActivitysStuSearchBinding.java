/*
 * Holds the views of activitys_stu_search, among them an EditText for the key and an
 * LRecyclerView, plus a nested binding for an included empty-state layout. It also keeps a
 * StuSearchViewModel reference. inflate and bind hand this layout id to ViewDataBinding. The
 * subclass supplies the views through the protected constructor and implements the setter that
 * marks the binding dirty.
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
 * Binding of activitys_stu_search.xml.
 */
public abstract class ActivitysStuSearchBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText etKey;

  @NonNull
  public final android.view.View layoutHead;

  /**
   * A binding, not a view: the included layout gets its own ViewEmptyBinding, whose views are
   * reached through it and whose rebinds the subclass drives together with its own.
   */
  @NonNull
  public final com.pridalio.android.gyxx.app.databinding.ViewEmptyBinding notifyViewEmpty;

  @NonNull
  public final com.github.jdsjlzx.recyclerview.LRecyclerView recycleView;

  @NonNull
  public final com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView tittleBar;

  @NonNull
  public final android.widget.TextView tvSearch;

  @Bindable
  protected com.pridalio.android.gyxx.app.ui.manage.stumanage.StuSearchViewModel mViewModelStuSearch;

  /**
   * The subclass passes 1 as _localFieldCount, reserving observer slot 0 for notifyViewEmpty.
   */
  protected ActivitysStuSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, 
      android.widget.EditText etKey,
      android.view.View layoutHead,
      com.pridalio.android.gyxx.app.databinding.ViewEmptyBinding notifyViewEmpty,
      com.github.jdsjlzx.recyclerview.LRecyclerView recycleView,
      com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView tittleBar,
      android.widget.TextView tvSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etKey = etKey;
    this.layoutHead = layoutHead;
    this.notifyViewEmpty = notifyViewEmpty;
    this.recycleView = recycleView;
    this.tittleBar = tittleBar;
    this.tvSearch = tvSearch;
  }

  /**
   * Implemented with dirty bit 0x2, because bit 0x1 in the subclass belongs to the included
   * binding.
   */
  public abstract void setViewModelStuSearch(@Nullable com.pridalio.android.gyxx.app.ui.manage.stumanage.StuSearchViewModel viewModelStuSearch);

  @Nullable
  public com.pridalio.android.gyxx.app.ui.manage.stumanage.StuSearchViewModel getViewModelStuSearch() {
    return mViewModelStuSearch;
  }

  /**
   * Default component; attachToRoot chooses between adding the inflated root to root and only
   * using root's layout parameters.
   */
  @NonNull
  public static ActivitysStuSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form with an explicit component, which the other overloads fill with the default
   * one.
   */
  @NonNull
  @Deprecated
  public static ActivitysStuSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitysStuSearchBinding>inflateInternal(inflater, R.layout.activitys_stu_search, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent.
   */
  @NonNull
  public static ActivitysStuSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitysStuSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitysStuSearchBinding>inflateInternal(inflater, R.layout.activitys_stu_search, null, false, component);
  }

  /**
   * Resolves the binding for a view already inflated from activitys_stu_search.
   */
  public static ActivitysStuSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitysStuSearchBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitysStuSearchBinding)bind(component, view, R.layout.activitys_stu_search);
  }
}

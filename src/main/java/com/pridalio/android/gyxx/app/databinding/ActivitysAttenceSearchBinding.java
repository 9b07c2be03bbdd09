/*
 * Typed handle for the attendance search layout. It exposes the key input, the search text, the
 * header, the list, the title bar and an included empty-state binding as final fields, and holds
 * the AttenceSearchViewModel. Each static inflate and bind overload passes
 * R.layout.activitys_attence_search to ViewDataBinding, supplying DataBindingUtil's default
 * component when the caller gives none. The concrete subclass resolves the views and implements
 * the setter.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.ui.manage.stuattence.AttenceSearchViewModel;
import com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView;

public abstract class ActivitysAttenceSearchBinding extends ViewDataBinding {
  /**
   * Editable field for the search key, read through this reference.
   */
  @NonNull
  public final AppCompatEditText etKey;

  @NonNull
  public final LinearLayout layoutHead;

  /**
   * Included layout binding, so its inner views are reached through it rather than directly.
   */
  @NonNull
  public final ViewEmptyBinding notifyViewEmpty;

  @NonNull
  public final LRecyclerView recycleView;

  /**
   * Null until setViewModelAttenceSearch runs in the subclass; getViewModelAttenceSearch returns
   * it unchanged.
   */
  @Bindable
  protected AttenceSearchViewModel mViewModelAttenceSearch;

  @NonNull
  public final TittleBarView tittleBar;

  @NonNull
  public final TextView tvSearch;

  /**
   * The views are passed in already cast, so construction only stores them after the base class
   * records the root and observable count.
   */
  protected ActivitysAttenceSearchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatEditText etKey, LinearLayout layoutHead,
      ViewEmptyBinding notifyViewEmpty, LRecyclerView recycleView, TittleBarView tittleBar,
      TextView tvSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etKey = etKey;
    this.layoutHead = layoutHead;
    this.notifyViewEmpty = notifyViewEmpty;
    this.recycleView = recycleView;
    this.tittleBar = tittleBar;
    this.tvSearch = tvSearch;
  }

  /**
   * Implemented by the concrete binding, which decides whether assigning the view model triggers a
   * rebind.
   */
  public abstract void setViewModelAttenceSearch(@Nullable AttenceSearchViewModel viewModelAttenceSearch);

  @Nullable
  public AttenceSearchViewModel getViewModelAttenceSearch() {
    return mViewModelAttenceSearch;
  }

  @NonNull
  public static ActivitysAttenceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which may be null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitysAttenceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with a null root no parent layout
    // params apply.
    return ViewDataBinding.<ActivitysAttenceSearchBinding>inflateInternal(inflater, R.layout.activitys_attence_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitysAttenceSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitysAttenceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitysAttenceSearchBinding>inflateInternal(inflater, R.layout.activitys_attence_search, null, false, component);
  }

  public static ActivitysAttenceSearchBinding bind(@NonNull View view) {
    // Binds an existing view tree whose root comes from activitys_attence_search instead of
    // inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitysAttenceSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The runtime cast raises ClassCastException if the returned binding is of another type.
    return (ActivitysAttenceSearchBinding)bind(component, view, R.layout.activitys_attence_search);
  }
}

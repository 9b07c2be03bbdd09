/*
 * Typed handle for the attendance list layout. It exposes that layout's views as final fields,
 * assigned once in the constructor, and holds the bound AttenceViewModel. It also offers static
 * inflate and bind factories. Every factory ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.activitys_attence_list, and the default component is used when none is given. The
 * concrete subclass that comes back resolves the views and implements setViewModelAttenceList.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.ui.manage.stuattence.AttenceViewModel;

public abstract class ActivitysAttenceListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutSearch;

  @NonNull
  public final LinearLayout layoutSign;

  /**
   * Read through getViewModelAttenceList; only the subclass setter writes it, so it stays null
   * until a view model is assigned.
   */
  @Bindable
  protected AttenceViewModel mViewModelAttenceList;

  /**
   * Binding of an included layout rather than a plain view, so its own views are reached through
   * this object.
   */
  @NonNull
  public final ViewEmptyBinding notifyViewEmpty;

  @NonNull
  public final LRecyclerView recycleView;

  @NonNull
  public final TextView titleLeft;

  @NonNull
  public final TextView titleRight;

  @NonNull
  public final TextView titleTv;

  /**
   * _localFieldCount tells the base class how many observables to track; the views arrive already
   * resolved, so this constructor only stores them.
   */
  protected ActivitysAttenceListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutSearch, LinearLayout layoutSign, ViewEmptyBinding notifyViewEmpty,
      LRecyclerView recycleView, TextView titleLeft, TextView titleRight, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutSearch = layoutSearch;
    this.layoutSign = layoutSign;
    this.notifyViewEmpty = notifyViewEmpty;
    this.recycleView = recycleView;
    this.titleLeft = titleLeft;
    this.titleRight = titleRight;
    this.titleTv = titleTv;
  }

  /**
   * Abstract so the concrete binding decides what assigning the view model does.
   */
  public abstract void setViewModelAttenceList(@Nullable AttenceViewModel viewModelAttenceList);

  @Nullable
  public AttenceViewModel getViewModelAttenceList() {
    return mViewModelAttenceList;
  }

  @NonNull
  public static ActivitysAttenceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitysAttenceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater: when true the inflated tree is added to root, and root
    // may be null.
    return ViewDataBinding.<ActivitysAttenceListBinding>inflateInternal(inflater, R.layout.activitys_attence_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitysAttenceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitysAttenceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the returned root is detached.
    return ViewDataBinding.<ActivitysAttenceListBinding>inflateInternal(inflater, R.layout.activitys_attence_list, null, false, component);
  }

  public static ActivitysAttenceListBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of inflating a new one; the view has to be the
    // root of activitys_attence_list.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitysAttenceListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is checked at run time, so a binding of another type raises ClassCastException.
    return (ActivitysAttenceListBinding)bind(component, view, R.layout.activitys_attence_list);
  }
}

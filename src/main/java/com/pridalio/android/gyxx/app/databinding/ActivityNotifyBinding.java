/*
 * Typed handles and bindable state for the activity_notify layout: a list view, a title bar, an
 * included empty-state binding, two strings and a notify view model. The static inflate and bind
 * methods resolve to that layout and return this type. A concrete subclass implements the three
 * setters that push values toward the views, and the getters return the last stored field.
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
import com.pridalio.android.gyxx.app.ui.notify.NotifyViewModel;
import com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView;

public abstract class ActivityNotifyBinding extends ViewDataBinding {
  @NonNull
  public final LRecyclerView notifyRecycleView;

  @Bindable
  protected String mGuoContent;

  @Bindable
  protected String mWeiContent;

  @Bindable
  protected NotifyViewModel mViewModelNotify;

  /**
   * Binding of the included empty-state layout, held as a nested binding rather than a plain view.
   */
  @NonNull
  public final ViewEmptyBinding notifyViewEmpty;

  @NonNull
  public final TittleBarView notifyTittleBar;

  /**
   * The parameter order (list, title bar, empty binding) differs from the field order, so
   * subclasses must pass the views in this sequence.
   */
  protected ActivityNotifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LRecyclerView notifyRecycleView, TittleBarView notifyTittleBar,
      ViewEmptyBinding notifyViewEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.notifyRecycleView = notifyRecycleView;
    this.notifyTittleBar = notifyTittleBar;
    this.notifyViewEmpty = notifyViewEmpty;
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

  public abstract void setViewModelNotify(@Nullable NotifyViewModel viewModelNotify);

  @Nullable
  public NotifyViewModel getViewModelNotify() {
    return mViewModelNotify;
  }

  @NonNull
  public static ActivityNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload with the app-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_notify under root; with attachToRoot false, root only supplies layout
    // params.
    return ViewDataBinding.<ActivityNotifyBinding>inflateInternal(inflater, R.layout.activity_notify, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and does not attach, so the layout's root params are not resolved against a
    // container.
    return ViewDataBinding.<ActivityNotifyBinding>inflateInternal(inflater, R.layout.activity_notify, null, false, component);
  }

  public static ActivityNotifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNotifyBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated view, which must be the root of activity_notify for the cast to
    // hold.
    return (ActivityNotifyBinding)bind(component, view, R.layout.activity_notify);
  }
}

/*
 * Gives typed, non-null access to the six views of activity_notify_detail, five TextViews and a
 * title bar, and keeps a slot for a NotifyDetailViewModel. Instances come only from the static
 * inflate and bind methods. Each overload without a component argument passes DataBindingUtil's
 * default component on, and the component-taking overload resolves the layout id through
 * ViewDataBinding. The concrete subclass this returns fills the final view fields once in its
 * constructor, while the view model stays replaceable through the abstract setter.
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
 * Binding of activity_notify_detail.xml.
 */
public abstract class ActivityNotifyDetailBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView adapterHomeNotifyAnnounce;

  @NonNull
  public final android.widget.TextView adapterHomeNotifyContent;

  @NonNull
  public final android.widget.TextView adapterHomeNotifyContentW;

  @NonNull
  public final android.widget.TextView adapterHomeNotifyDate;

  @NonNull
  public final android.widget.TextView adapterHomeNotifyOrgan;

  @NonNull
  public final com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView notifyTittleBar;

  @Bindable
  protected com.pridalio.android.gyxx.app.ui.notify.NotifyDetailViewModel mViewModelNotifyDetail;

  /**
   * Parameters arrive in the order of slots 1 to 6 in the subclass's id table, from
   * adapterHomeNotifyAnnounce to notifyTittleBar. Both sides must change together.
   */
  protected ActivityNotifyDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, 
      android.widget.TextView adapterHomeNotifyAnnounce,
      android.widget.TextView adapterHomeNotifyContent,
      android.widget.TextView adapterHomeNotifyContentW,
      android.widget.TextView adapterHomeNotifyDate,
      android.widget.TextView adapterHomeNotifyOrgan,
      com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView notifyTittleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adapterHomeNotifyAnnounce = adapterHomeNotifyAnnounce;
    this.adapterHomeNotifyContent = adapterHomeNotifyContent;
    this.adapterHomeNotifyContentW = adapterHomeNotifyContentW;
    this.adapterHomeNotifyDate = adapterHomeNotifyDate;
    this.adapterHomeNotifyOrgan = adapterHomeNotifyOrgan;
    this.notifyTittleBar = notifyTittleBar;
  }

  /**
   * The concrete binding stores the model, sets its dirty bit and schedules a rebind. Null is
   * accepted.
   */
  public abstract void setViewModelNotifyDetail(@Nullable com.pridalio.android.gyxx.app.ui.notify.NotifyDetailViewModel viewModelNotifyDetail);

  @Nullable
  public com.pridalio.android.gyxx.app.ui.notify.NotifyDetailViewModel getViewModelNotifyDetail() {
    return mViewModelNotifyDetail;
  }

  @NonNull
  public static ActivityNotifyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNotifyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root. With false, root only lends layout
    // parameters.
    return ViewDataBinding.<ActivityNotifyDetailBinding>inflateInternal(inflater, R.layout.activity_notify_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNotifyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNotifyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Built detached, so the caller must attach binding.getRoot().
    return ViewDataBinding.<ActivityNotifyDetailBinding>inflateInternal(inflater, R.layout.activity_notify_detail, null, false, component);
  }

  public static ActivityNotifyDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNotifyDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // For a tree already inflated from activity_notify_detail. The cast assumes that layout.
    return (ActivityNotifyDetailBinding)bind(component, view, R.layout.activity_notify_detail);
  }
}

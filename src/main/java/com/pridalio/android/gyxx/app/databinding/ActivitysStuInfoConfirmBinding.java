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
 * Binding of activitys_stu_info_confirm.xml.
 */
public abstract class ActivitysStuInfoConfirmBinding extends ViewDataBinding {
  protected ActivitysStuInfoConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivitysStuInfoConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitysStuInfoConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitysStuInfoConfirmBinding>inflateInternal(inflater, R.layout.activitys_stu_info_confirm, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitysStuInfoConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitysStuInfoConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitysStuInfoConfirmBinding>inflateInternal(inflater, R.layout.activitys_stu_info_confirm, null, false, component);
  }

  public static ActivitysStuInfoConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitysStuInfoConfirmBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitysStuInfoConfirmBinding)bind(component, view, R.layout.activitys_stu_info_confirm);
  }
}

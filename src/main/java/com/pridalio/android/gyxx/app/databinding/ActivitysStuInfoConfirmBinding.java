/*
 * Exposes the five id-bearing views of activitys_stu_info_confirm as final typed fields and stores
 * a StuInfoConfirmViewModel. inflate and bind pass this layout's id to ViewDataBinding, which
 * yields the binding for the layout. The subclass fills the fields through the protected
 * constructor and implements the view model setter. The getter returns whatever was last set, or
 * null before any.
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
 * Binding of activitys_stu_info_confirm.xml: the logged-in student confirms who they are
 */
public abstract class ActivitysStuInfoConfirmBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnCancel;

  @NonNull
  public final android.widget.TextView btnConfirm;

  @NonNull
  public final com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView tittleBar;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView tvPhone;

  @Bindable
  protected com.pridalio.android.gyxx.app.ui.manage.stumanage.StuInfoConfirmViewModel mViewModelStuInfoConfirm;

  /**
   * Argument order must match the order in which the subclass casts its bindings slots; swapping
   * two TextView arguments would still compile but bind the wrong views.
   */
  protected ActivitysStuInfoConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount, 
      android.widget.TextView btnCancel,
      android.widget.TextView btnConfirm,
      com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView tittleBar,
      android.widget.TextView tvName,
      android.widget.TextView tvPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.tittleBar = tittleBar;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
  }

  /**
   * Null is accepted; the implementation stores the value, sets dirty bit 0x1 and requests a
   * rebind.
   */
  public abstract void setViewModelStuInfoConfirm(@Nullable com.pridalio.android.gyxx.app.ui.manage.stumanage.StuInfoConfirmViewModel viewModelStuInfoConfirm);

  @Nullable
  public com.pridalio.android.gyxx.app.ui.manage.stumanage.StuInfoConfirmViewModel getViewModelStuInfoConfirm() {
    return mViewModelStuInfoConfirm;
  }

  /**
   * Default component; attachToRoot decides whether the inflated root is added to root or only
   * takes its layout parameters.
   */
  @NonNull
  public static ActivitysStuInfoConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form with an explicit component, which the other overloads fill with the default
   * one.
   */
  @NonNull
  @Deprecated
  public static ActivitysStuInfoConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitysStuInfoConfirmBinding>inflateInternal(inflater, R.layout.activitys_stu_info_confirm, root, attachToRoot, component);
  }

  /**
   * Inflates detached from any parent.
   */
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

  /**
   * Resolves the binding for a view already inflated from this layout, using the default
   * component.
   */
  public static ActivitysStuInfoConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitysStuInfoConfirmBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitysStuInfoConfirmBinding)bind(component, view, R.layout.activitys_stu_info_confirm);
  }
}

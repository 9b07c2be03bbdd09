/*
 * Gives typed access to activitys_stu_edit: a save TextView, an EditText for the content and a
 * title bar, plus one bindable edit view-model slot. A subclass passes the three views in through
 * the protected constructor and implements the setter. The static inflate and bind methods create
 * that subclass or attach it for this layout.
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
 * Binding of activitys_stu_edit.xml: edits one field of the student registration
 */
public abstract class ActivitysStuEditBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnSave;

  /**
   * An EditText rather than a plain TextView, so screen code can read and change what the user
   * typed.
   */
  @NonNull
  public final android.widget.EditText etContent;

  @NonNull
  public final com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView tittleBar;

  @Bindable
  protected com.pridalio.android.gyxx.app.ui.manage.stumanage.StuEditViewModel mViewModelStuEdit;

  /**
   * The three views have to arrive in this order, matching the subclass's array slots 1 to 3.
   */
  protected ActivitysStuEditBinding(Object _bindingComponent, View _root, int _localFieldCount, 
      android.widget.TextView btnSave,
      android.widget.EditText etContent,
      com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView tittleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.etContent = etContent;
    this.tittleBar = tittleBar;
  }

  public abstract void setViewModelStuEdit(@Nullable com.pridalio.android.gyxx.app.ui.manage.stumanage.StuEditViewModel viewModelStuEdit);

  @Nullable
  public com.pridalio.android.gyxx.app.ui.manage.stumanage.StuEditViewModel getViewModelStuEdit() {
    return mViewModelStuEdit;
  }

  @NonNull
  public static ActivitysStuEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitysStuEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitysStuEditBinding>inflateInternal(inflater, R.layout.activitys_stu_edit, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitysStuEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitysStuEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return ViewDataBinding.<ActivitysStuEditBinding>inflateInternal(inflater, R.layout.activitys_stu_edit, null, false, component);
  }

  public static ActivitysStuEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitysStuEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general binding that the base bind returns for this layout id.
    return (ActivitysStuEditBinding)bind(component, view, R.layout.activitys_stu_edit);
  }
}

/*
 * Binds chinese_activity_login without any view fields, so it offers only the root view and a
 * stored LoginViewModel. inflate and bind pass this layout's id to ViewDataBinding, and the setter
 * is left to a subclass. The getter returns the last model set, or null before any.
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
 * Binding of chinese_activity_login.xml.
 */
public abstract class ChineseActivityLoginBinding extends ViewDataBinding {
  @Bindable
  protected com.pridalio.android.gyxx.app.ui.login.LoginViewModel mViewModelLogin;

  /**
   * Takes no view arguments, since this binding exposes no views with ids.
   */
  protected ChineseActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Abstract here; null is an accepted value.
   */
  public abstract void setViewModelLogin(@Nullable com.pridalio.android.gyxx.app.ui.login.LoginViewModel viewModelLogin);

  @Nullable
  public com.pridalio.android.gyxx.app.ui.login.LoginViewModel getViewModelLogin() {
    return mViewModelLogin;
  }

  /**
   * Default component; attachToRoot picks between adding the layout to root and only borrowing
   * root's layout parameters.
   */
  @NonNull
  public static ChineseActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChineseActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChineseActivityLoginBinding>inflateInternal(inflater, R.layout.chinese_activity_login, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent.
   */
  @NonNull
  public static ChineseActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChineseActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ChineseActivityLoginBinding>inflateInternal(inflater, R.layout.chinese_activity_login, null, false, component);
  }

  /**
   * Resolves the binding for a view already inflated from chinese_activity_login.
   */
  public static ChineseActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChineseActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    return (ChineseActivityLoginBinding)bind(component, view, R.layout.chinese_activity_login);
  }
}

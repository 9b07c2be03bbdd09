/*
 * Declares the card-login layout's binding: four views with ids as public final fields, one
 * bindable view-model field, and static factories. The inflate overloads without a component pass
 * DataBindingUtil's default component on to the deprecated overloads, which inflate
 * chinese_activity_loginwithcard through ViewDataBinding.inflateInternal. The bind overloads do
 * the same for a view that is already inflated. A subclass supplies the views to the constructor
 * and implements the view-model setter.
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
 * Binding of chinese_activity_loginwithcard.xml.
 */
public abstract class ChineseActivityLoginwithcardBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnLogin;

  @NonNull
  public final android.widget.EditText etCard;

  @NonNull
  public final com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView tittleBar;

  @NonNull
  public final android.widget.EditText tvMobile;

  /**
   * The setter writes this field and the getter below reads it back; it is null until a model is
   * assigned.
   */
  @Bindable
  protected com.pridalio.android.gyxx.app.ui.login.LoginWithCardViewModel mViewModelLoginWithCard;

  /**
   * Stores each view unchanged in the field of the same name and hands the component, root and
   * local field count to ViewDataBinding.
   */
  protected ChineseActivityLoginwithcardBinding(Object _bindingComponent, View _root, int _localFieldCount, 
      android.widget.TextView btnLogin,
      android.widget.EditText etCard,
      com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView tittleBar,
      android.widget.EditText tvMobile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.etCard = etCard;
    this.tittleBar = tittleBar;
    this.tvMobile = tvMobile;
  }

  /**
   * Abstract here, so the implementing class decides how setting the model marks the binding dirty
   * and schedules a rebind.
   */
  public abstract void setViewModelLoginWithCard(@Nullable com.pridalio.android.gyxx.app.ui.login.LoginWithCardViewModel viewModelLoginWithCard);

  @Nullable
  public com.pridalio.android.gyxx.app.ui.login.LoginWithCardViewModel getViewModelLoginWithCard() {
    return mViewModelLoginWithCard;
  }

  @NonNull
  public static ChineseActivityLoginwithcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated layout is added to root; when false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChineseActivityLoginwithcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChineseActivityLoginwithcardBinding>inflateInternal(inflater, R.layout.chinese_activity_loginwithcard, root, attachToRoot, component);
  }

  @NonNull
  public static ChineseActivityLoginwithcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChineseActivityLoginwithcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the returned root has no parent, and the caller must place
    // it in a container.
    return ViewDataBinding.<ChineseActivityLoginwithcardBinding>inflateInternal(inflater, R.layout.chinese_activity_loginwithcard, null, false, component);
  }

  public static ChineseActivityLoginwithcardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChineseActivityLoginwithcardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the generic binding found for a chinese_activity_loginwithcard view to this
    // type.
    return (ChineseActivityLoginwithcardBinding)bind(component, view, R.layout.chinese_activity_loginwithcard);
  }
}

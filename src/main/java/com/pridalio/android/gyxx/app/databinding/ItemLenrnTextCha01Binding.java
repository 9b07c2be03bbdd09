/*
 * Declares the single TextView and the bindable string of the character item layout, and the
 * static ways to obtain its binding. Inflate overloads go through ViewDataBinding.inflateInternal
 * and bind overloads through ViewDataBinding.bind, each with item_lenrn_text_cha_01's id. Those
 * without a component use DataBindingUtil.getDefaultComponent(), and the library builds the
 * concrete subclass that implements setCharStr.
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
 * Binding of item_lenrn_text_cha_01.xml.
 */
public abstract class ItemLenrnTextCha01Binding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView cha01;

  /**
   * Written by setCharStr; null until then.
   */
  @Bindable
  protected java.lang.String mCharStr;

  protected ItemLenrnTextCha01Binding(Object _bindingComponent, View _root, int _localFieldCount, 
      android.widget.TextView cha01) {
    // super runs first, as Java requires; cha01 is then stored as passed, without a null check.
    super(_bindingComponent, _root, _localFieldCount);
    this.cha01 = cha01;
  }

  public abstract void setCharStr(@Nullable java.lang.String charStr);

  @Nullable
  public java.lang.String getCharStr() {
    return mCharStr;
  }

  @NonNull
  public static ItemLenrnTextCha01Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless set with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLenrnTextCha01Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout params, and the item comes back
    // unattached.
    return ViewDataBinding.<ItemLenrnTextCha01Binding>inflateInternal(inflater, R.layout.item_lenrn_text_cha_01, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLenrnTextCha01Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLenrnTextCha01Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLenrnTextCha01Binding>inflateInternal(inflater, R.layout.item_lenrn_text_cha_01, null, false, component);
  }

  public static ItemLenrnTextCha01Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLenrnTextCha01Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_lenrn_text_cha_01.
    return (ItemLenrnTextCha01Binding)bind(component, view, R.layout.item_lenrn_text_cha_01);
  }
}

/*
 * Base binding for the word library item layout, which has no views with ids and no variables, so
 * it holds only what ViewDataBinding keeps. Its static inflate and bind overloads all pass
 * item_new_word_lib_01's id to the library. Those without a component argument use
 * DataBindingUtil.getDefaultComponent(), and the library then builds the concrete subclass.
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
 * Binding of item_new_word_lib_01.xml.
 */
public abstract class ItemNewWordLib01Binding extends ViewDataBinding {
  protected ItemNewWordLib01Binding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    // With no views to store, the constructor only forwards to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemNewWordLib01Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless the app set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNewWordLib01Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemNewWordLib01Binding>inflateInternal(inflater, R.layout.item_new_word_lib_01, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNewWordLib01Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNewWordLib01Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attach: the item gets no parent layout params, and the caller must add it
    // to a parent.
    return ViewDataBinding.<ItemNewWordLib01Binding>inflateInternal(inflater, R.layout.item_new_word_lib_01, null, false, component);
  }

  public static ItemNewWordLib01Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNewWordLib01Binding bind(@NonNull View view, @Nullable Object component) {
    return (ItemNewWordLib01Binding)bind(component, view, R.layout.item_new_word_lib_01);
  }
}

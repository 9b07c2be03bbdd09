/*
 * Declares the data binding for the empty state view of view_empty. It exposes the empty text, the
 * empty view and the refresh text view, and holds two bindable strings, guoContent and weiContent,
 * whose setters the subclass supplies. The inflate and bind overloads all end in ViewDataBinding
 * with this layout id, and the ones without a component use DataBindingUtil's default.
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
 * Binding of view_empty.xml.
 */
public abstract class ViewEmptyBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView emptyText;

  @NonNull
  public final android.view.View emptyView;

  @NonNull
  public final android.widget.TextView refreshView;

  /**
   * Both strings start null and are only stored by the setters; the getters return them exactly as
   * set.
   */
  @Bindable
  protected java.lang.String mGuoContent;

  @Bindable
  protected java.lang.String mWeiContent;

  /**
   * The three views come in the order of their slots in the subclass: empty text, empty view,
   * refresh view.
   */
  protected ViewEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount, 
      android.widget.TextView emptyText,
      android.view.View emptyView,
      android.widget.TextView refreshView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyText = emptyText;
    this.emptyView = emptyView;
    this.refreshView = refreshView;
  }

  public abstract void setGuoContent(@Nullable java.lang.String guoContent);

  @Nullable
  public java.lang.String getGuoContent() {
    return mGuoContent;
  }

  public abstract void setWeiContent(@Nullable java.lang.String weiContent);

  @Nullable
  public java.lang.String getWeiContent() {
    return mWeiContent;
  }

  @NonNull
  public static ViewEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates view_empty into root when attachToRoot is true; the overloads without a root below
    // return a view with no parent.
    return ViewDataBinding.<ViewEmptyBinding>inflateInternal(inflater, R.layout.view_empty, root, attachToRoot, component);
  }

  @NonNull
  public static ViewEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewEmptyBinding>inflateInternal(inflater, R.layout.view_empty, null, false, component);
  }

  public static ViewEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from view_empty and returns its binding cast to this type.
    return (ViewEmptyBinding)bind(component, view, R.layout.view_empty);
  }
}

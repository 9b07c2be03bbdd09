/*
 * Holds the five id'd views of activity_main: back and search icons, a loading image, a no-network
 * view and an XRecyclerView. It also holds two bindable variables, a MainActivity.ClickEvent and a
 * MainViewModel. The setters are abstract, so a concrete binding decides how a new value is
 * recorded; the getters return the stored field, which is null until set. Static inflate and bind
 * overloads pass R.layout.activity_main to ViewDataBinding, filling in DataBindingUtil's default
 * component when none is given.
 */
package cn.rongcloud.sealmeetingkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.rongcloud.sealmeetingkit.R;

/**
 * Binding of activity_main.xml: main screen of the meetings: the meeting list
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.ImageView ivSearch;

  @NonNull
  public final android.widget.ImageView mainNetLoading;

  @NonNull
  public final android.view.View mainNetUnavalible;

  @NonNull
  public final com.jcodecraeer.xrecyclerview.XRecyclerView mainRecyclerView;

  /**
   * Set through the concrete setClickEvent and read by getClickEvent; null until a handler is
   * given.
   */
  @Bindable
  protected cn.rongcloud.sealmeeting.ui.activity.main.MainActivity.ClickEvent mClickEvent;

  /**
   * Set through the concrete setMainViewModel and read by getMainViewModel; null until a model is
   * given.
   */
  @Bindable
  protected cn.rongcloud.sealmeeting.ui.activity.main.MainViewModel mMainViewModel;

  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount, 
      android.widget.ImageView ivBack,
      android.widget.ImageView ivSearch,
      android.widget.ImageView mainNetLoading,
      android.view.View mainNetUnavalible,
      com.jcodecraeer.xrecyclerview.XRecyclerView mainRecyclerView) {
    // The views are assigned once, in the order of the constructor's parameters, and cannot be
    // replaced later.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivSearch = ivSearch;
    this.mainNetLoading = mainNetLoading;
    this.mainNetUnavalible = mainNetUnavalible;
    this.mainRecyclerView = mainRecyclerView;
  }

  public abstract void setClickEvent(@Nullable cn.rongcloud.sealmeeting.ui.activity.main.MainActivity.ClickEvent clickEvent);

  @Nullable
  public cn.rongcloud.sealmeeting.ui.activity.main.MainActivity.ClickEvent getClickEvent() {
    return mClickEvent;
  }

  public abstract void setMainViewModel(@Nullable cn.rongcloud.sealmeeting.ui.activity.main.MainViewModel mainViewModel);

  @Nullable
  public cn.rongcloud.sealmeeting.ui.activity.main.MainViewModel getMainViewModel() {
    return mMainViewModel;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. The root supplies layout parameters, and attachToRoot decides
    // whether the inflated view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent and not attached, so the caller adds the root view.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding found for a view inflated from R.layout.activity_main, cast to this
    // type.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}

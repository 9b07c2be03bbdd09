/*
 * Declares typed view handles and bindable variables for the activity_new_word_lib layout, along
 * with static factories that inflate or bind that layout. A caller gets an instance from an
 * inflate or bind method, then sets the view model and the two strings through the abstract
 * setters. A concrete subclass implements those setters and pushes the values into views. The
 * getters return the last stored field, so they reflect what was set, not what is currently on
 * screen.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.ui.newwordlib.NewWordLibViewModel;
import com.pridalio.android.gyxx.app.widget.ClearEditText;

public abstract class ActivityNewWordLibBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView more;

  @NonNull
  public final LRecyclerView newWordRecycleView;

  @NonNull
  public final ClearEditText newWordSearch;

  @Bindable
  protected NewWordLibViewModel mNewWordLibViewModel;

  @Bindable
  protected String mGuoContent;

  @Bindable
  protected String mWeiContent;

  /**
   * Binding of the included empty-state layout; the subclass copies this binding's two strings
   * into it on each rebind.
   */
  @NonNull
  public final ViewEmptyBinding noDataView;

  /**
   * _localFieldCount tells the base class how many observed objects to track; the view arguments
   * arrive already resolved from the inflated tree.
   */
  protected ActivityNewWordLibBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, ImageView more, LRecyclerView newWordRecycleView,
      ClearEditText newWordSearch, ViewEmptyBinding noDataView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.more = more;
    this.newWordRecycleView = newWordRecycleView;
    this.newWordSearch = newWordSearch;
    this.noDataView = noDataView;
  }

  public abstract void setNewWordLibViewModel(@Nullable NewWordLibViewModel newWordLibViewModel);

  @Nullable
  public String getGuoContent() {
    return mGuoContent;
  }

  public abstract void setGuoContent(@Nullable String guoContent);

  @Nullable
  public String getWeiContent() {
    return mWeiContent;
  }

  public abstract void setWeiContent(@Nullable String weiContent);

  @Nullable
  public NewWordLibViewModel getNewWordLibViewModel() {
    return mNewWordLibViewModel;
  }

  @NonNull
  public static ActivityNewWordLibBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload with the app-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewWordLibBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root and returns its binding; with attachToRoot false, root only
    // supplies layout params and the view is not added to it.
    return ViewDataBinding.<ActivityNewWordLibBinding>inflateInternal(inflater, R.layout.activity_new_word_lib, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNewWordLibBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewWordLibBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout's root params are not resolved against a container and the
    // view is left detached.
    return ViewDataBinding.<ActivityNewWordLibBinding>inflateInternal(inflater, R.layout.activity_new_word_lib, null, false, component);
  }

  public static ActivityNewWordLibBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNewWordLibBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that is already inflated; the view must be the root of activity_new_word_lib
    // for the cast to this type to hold.
    return (ActivityNewWordLibBinding)bind(component, view, R.layout.activity_new_word_lib);
  }
}

/*
 * Gives typed access to the views of the activity_search layout: the search EditText, a close
 * image, a clear image and an XRecyclerView for the results. It also declares one bindable
 * variable, a MainViewModel. The views are final fields set once by the constructor. The variable
 * is written only through the abstract setMainViewModel, which a subclass implements to store it
 * and schedule a rebind. getMainViewModel returns the last stored value, null until one is set.
 * The static inflate and bind overloads create or wrap the view tree of R.layout.activity_search.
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
 * Binding of activity_search.xml: search of the meetings
 */
public abstract class ActivitySearchBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText etSearch;

  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.ImageView ivSearchClear;

  @NonNull
  public final com.jcodecraeer.xrecyclerview.XRecyclerView mainRecyclerView;

  @Bindable
  protected cn.rongcloud.sealmeeting.ui.activity.main.MainViewModel mMainViewModel;

  protected ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount, 
      android.widget.EditText etSearch,
      android.widget.ImageView ivClose,
      android.widget.ImageView ivSearchClear,
      com.jcodecraeer.xrecyclerview.XRecyclerView mainRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.ivClose = ivClose;
    this.ivSearchClear = ivSearchClear;
    this.mainRecyclerView = mainRecyclerView;
  }

  /**
   * Abstract so that the concrete binding can set its dirty bit and notify listeners in the same
   * call that stores the value.
   */
  public abstract void setMainViewModel(@Nullable cn.rongcloud.sealmeeting.ui.activity.main.MainViewModel mainViewModel);

  @Nullable
  public cn.rongcloud.sealmeeting.ui.activity.main.MainViewModel getMainViewModel() {
    return mMainViewModel;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without a component argument, the default component from DataBindingUtil is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parentless inflation: the root returned has no parent until the caller attaches it.
    return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, null, false, component);
  }

  public static ActivitySearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class for an existing tree; the result is cast from
    // ViewDataBinding.
    return (ActivitySearchBinding)bind(component, view, R.layout.activity_search);
  }
}

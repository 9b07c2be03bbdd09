/*
 * Typed handles for the activity_news_list layout: a bottom FrameLayout, an included empty-state
 * binding, a list view and a title bar, plus one bindable view model. Instances come from the
 * static inflate and bind methods, all of which resolve to the same layout resource. The concrete
 * subclass supplies setViewModelNewsList, and getViewModelNewsList returns whatever was last
 * stored.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.ui.news.NewsListViewModel;
import com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView;

public abstract class ActivityNewsListBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout gyxxLayoutAdBottom;

  @Bindable
  protected NewsListViewModel mViewModelNewsList;

  /**
   * Binding of the included empty-state layout, which the subclass keeps in step with this one.
   */
  @NonNull
  public final ViewEmptyBinding notifyViewEmpty;

  @NonNull
  public final LRecyclerView recycleView;

  @NonNull
  public final TittleBarView tittleBar;

  /**
   * The parameter order differs from the field order, so subclasses must pass the views in exactly
   * this sequence.
   */
  protected ActivityNewsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout gyxxLayoutAdBottom, ViewEmptyBinding notifyViewEmpty, LRecyclerView recycleView,
      TittleBarView tittleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gyxxLayoutAdBottom = gyxxLayoutAdBottom;
    this.notifyViewEmpty = notifyViewEmpty;
    this.recycleView = recycleView;
    this.tittleBar = tittleBar;
  }

  public abstract void setViewModelNewsList(@Nullable NewsListViewModel viewModelNewsList);

  @Nullable
  public NewsListViewModel getViewModelNewsList() {
    return mViewModelNewsList;
  }

  @NonNull
  public static ActivityNewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload with the app-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_news_list under root; with attachToRoot false, root only supplies layout
    // params.
    return ViewDataBinding.<ActivityNewsListBinding>inflateInternal(inflater, R.layout.activity_news_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNewsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and does not attach, so the root's layout params are not resolved against a
    // container.
    return ViewDataBinding.<ActivityNewsListBinding>inflateInternal(inflater, R.layout.activity_news_list, null, false, component);
  }

  public static ActivityNewsListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNewsListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of activity_news_list for the cast to hold.
    return (ActivityNewsListBinding)bind(component, view, R.layout.activity_news_list);
  }
}

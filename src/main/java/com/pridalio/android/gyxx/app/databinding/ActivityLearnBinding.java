/*
 * Declares the typed handle for the learn screen layout: thirteen final fields hold the views
 * found in it, set once by the constructor, and a bindable field holds the LearnViewModel whose
 * setter a subclass supplies. The static inflate overloads build the view tree from
 * R.layout.activity_learn, while the bind overloads attach to a view that already exists. The
 * shorter forms forward to variants that take the binding component as Object, passing
 * DataBindingUtil's default component.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.ui.learn.LearnViewModel;
import com.google.android.material.navigation.NavigationView;

public abstract class ActivityLearnBinding extends ViewDataBinding {
  @NonNull
  public final TextView currentPage;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final AppCompatAutoCompleteTextView etSearchKeyWord;

  @NonNull
  public final TextView filter;

  @NonNull
  public final FrameLayout gyxxLayoutAdBottom;

  @NonNull
  public final TextView last;

  @NonNull
  public final FrameLayout layoutContent;

  @NonNull
  public final SwipeRefreshLayout mSwipeRefreshLayout;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final TextView next;

  @NonNull
  public final LinearLayout operLayout;

  @NonNull
  public final LinearLayout operLayoutUighur;

  @NonNull
  public final TextView title;

  /**
   * Starts null and is read back by getViewModelLearn; no code in this class assigns it, so any
   * value comes through the subclass's setViewModelLearn.
   */
  @Bindable
  protected LearnViewModel mViewModelLearn;

  protected ActivityLearnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView currentPage, DrawerLayout drawerLayout,
      AppCompatAutoCompleteTextView etSearchKeyWord, TextView filter, FrameLayout gyxxLayoutAdBottom,
      TextView last, FrameLayout layoutContent, SwipeRefreshLayout mSwipeRefreshLayout,
      NavigationView navView, TextView next, LinearLayout operLayout,
      LinearLayout operLayoutUighur, TextView title) {
    // _localFieldCount tells the base class how many observable fields the subclass will watch;
    // the views that follow are plain references already located inside _root.
    super(_bindingComponent, _root, _localFieldCount);
    this.currentPage = currentPage;
    this.drawerLayout = drawerLayout;
    this.etSearchKeyWord = etSearchKeyWord;
    this.filter = filter;
    this.gyxxLayoutAdBottom = gyxxLayoutAdBottom;
    this.last = last;
    this.layoutContent = layoutContent;
    this.mSwipeRefreshLayout = mSwipeRefreshLayout;
    this.navView = navView;
    this.next = next;
    this.operLayout = operLayout;
    this.operLayoutUighur = operLayoutUighur;
    this.title = title;
  }

  /**
   * Abstract, so each concrete binding decides what storing the model does beyond assigning
   * mViewModelLearn, such as whether it marks bindings dirty.
   */
  public abstract void setViewModelLearn(@Nullable LearnViewModel viewModelLearn);

  @Nullable
  public LearnViewModel getViewModelLearn() {
    return mViewModelLearn;
  }

  @NonNull
  public static ActivityLearnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the process-wide default component from DataBindingUtil, so callers need not supply
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityLearnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_learn under root, attaching it only when attachToRoot is
    // true, and returns the binding created for it; the cast holds because that layout id maps to
    // this binding type.
    return (ActivityLearnBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_learn, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLearnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityLearnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned binding's
    // root view to a hierarchy itself.
    return (ActivityLearnBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_learn, null, false, component);
  }

  public static ActivityLearnBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityLearnBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to an already inflated view; the layout id lets the base class match the view's layout
    // tag to activity_learn before the result is cast.
    return (ActivityLearnBinding)bind(component, view, R.layout.activity_learn);
  }
}

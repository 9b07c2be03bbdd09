/*
 * Declares the typed binding for activity_gyxx_home. It gives direct access to the title bar, ad
 * container, banner, refresh layout and six lazily inflated sections, plus a bindable home view
 * model slot. Inflate and bind factories pass the layout id to ViewDataBinding, which builds the
 * concrete binding and hands the views to the protected constructor. Overloads without a component
 * use DataBindingUtil.getDefaultComponent().
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.ui.home.activity.GyxxHomeActivityViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public abstract class ActivityGyxxHomeBinding extends ViewDataBinding {
  /**
   * Every field is final and set once in the constructor.
   */
  @NonNull
  public final FrameLayout gyxxLayoutAdBottom;

  @NonNull
  public final RelativeLayout gyxxLayoutTitle;

  /**
   * Each ViewStubProxy wraps a stub whose layout is not inflated until the stub is inflated. The
   * proxy field exists even before that, so check isInflated before using its root or binding.
   */
  @NonNull
  public final ViewStubProxy gyxxManageInfo;

  @NonNull
  public final ViewStubProxy gyxxManageStudy;

  @NonNull
  public final ViewStubProxy gyxxNews;

  @NonNull
  public final ViewStubProxy gyxxStuInfo;

  @NonNull
  public final ViewStubProxy gyxxStuStudy;

  @NonNull
  public final ViewStubProxy gyxxStuTest;

  @NonNull
  public final Banner homePagerBanner;

  /**
   * SmartRefreshLayout wraps the page content to provide pull-to-refresh.
   */
  @NonNull
  public final SmartRefreshLayout srfHome;

  @NonNull
  public final ImageView titleLeft;

  @NonNull
  public final ImageView titleRight;

  /**
   * Stays null until the concrete setter assigns it; getViewModelGyxxHome returns it directly.
   */
  @Bindable
  protected GyxxHomeActivityViewModel mViewModelGyxxHome;

  /**
   * View parameters come in field order; the six proxies are wrappers, not the stub views
   * themselves.
   */
  protected ActivityGyxxHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout gyxxLayoutAdBottom, RelativeLayout gyxxLayoutTitle, ViewStubProxy gyxxManageInfo,
      ViewStubProxy gyxxManageStudy, ViewStubProxy gyxxNews, ViewStubProxy gyxxStuInfo,
      ViewStubProxy gyxxStuStudy, ViewStubProxy gyxxStuTest, Banner homePagerBanner,
      SmartRefreshLayout srfHome, ImageView titleLeft, ImageView titleRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gyxxLayoutAdBottom = gyxxLayoutAdBottom;
    this.gyxxLayoutTitle = gyxxLayoutTitle;
    this.gyxxManageInfo = gyxxManageInfo;
    this.gyxxManageStudy = gyxxManageStudy;
    this.gyxxNews = gyxxNews;
    this.gyxxStuInfo = gyxxStuInfo;
    this.gyxxStuStudy = gyxxStuStudy;
    this.gyxxStuTest = gyxxStuTest;
    this.homePagerBanner = homePagerBanner;
    this.srfHome = srfHome;
    this.titleLeft = titleLeft;
    this.titleRight = titleRight;
  }

  /**
   * Abstract, so the concrete binding decides how a new view model is applied. Null is allowed.
   */
  public abstract void setViewModelGyxxHome(@Nullable GyxxHomeActivityViewModel viewModelGyxxHome);

  @Nullable
  public GyxxHomeActivityViewModel getViewModelGyxxHome() {
    return mViewModelGyxxHome;
  }

  @NonNull
  public static ActivityGyxxHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, then the four-argument inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGyxxHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_gyxx_home, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGyxxHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGyxxHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_gyxx_home, null, false, component);
  }

  public static ActivityGyxxHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGyxxHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding associated with a view from activity_gyxx_home, cast to this type.
    return (ActivityGyxxHomeBinding)bind(component, view, R.layout.activity_gyxx_home);
  }
}

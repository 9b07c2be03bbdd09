/*
 * Base binding type for the video player layout. It exposes the layout's views as final public
 * fields and holds the bindable video player view model. Its static inflate and bind factories all
 * resolve to R.layout.activity_video_player and hand the work to the data binding library, which
 * returns the concrete subclass. The overloads without a component argument fall back to
 * DataBindingUtil.getDefaultComponent(). The subclass supplies the view instances through the
 * protected constructor and implements the view model setter.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.ui.course.VideoPlayerViewModel;
import com.pridalio.vediolib.NiceVideoPlayer;
import com.google.android.material.tabs.TabLayout;

public abstract class ActivityVideoPlayerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout gyxxLayoutAdBottom;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final NiceVideoPlayer niceVideoPlayer;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Typed only as View, so a caller that needs a specific widget type must cast it.
   */
  @NonNull
  public final View videoPlayerIntroduceView;

  @NonNull
  public final LinearLayout videoPlayerTittle;

  @NonNull
  public final ViewPager viewPager;

  @Bindable
  protected VideoPlayerViewModel mViewModelVideoPlayer;

  /**
   * _localFieldCount tells the base class how many observable fields it tracks. The views arrive
   * already cast by the subclass.
   */
  protected ActivityVideoPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout gyxxLayoutAdBottom, ImageView imgBack, NiceVideoPlayer niceVideoPlayer,
      TabLayout tabLayout, View videoPlayerIntroduceView, LinearLayout videoPlayerTittle,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gyxxLayoutAdBottom = gyxxLayoutAdBottom;
    this.imgBack = imgBack;
    this.niceVideoPlayer = niceVideoPlayer;
    this.tabLayout = tabLayout;
    this.videoPlayerIntroduceView = videoPlayerIntroduceView;
    this.videoPlayerTittle = videoPlayerTittle;
    this.viewPager = viewPager;
  }

  public abstract void setViewModelVideoPlayer(@Nullable VideoPlayerViewModel viewModelVideoPlayer);

  @Nullable
  public VideoPlayerViewModel getViewModelVideoPlayer() {
    return mViewModelVideoPlayer;
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // As with LayoutInflater, when attachToRoot is false the root only supplies layout params, and
    // the returned view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVideoPlayerBinding>inflateInternal(inflater, R.layout.activity_video_player, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no layout params from a container.
    return ViewDataBinding.<ActivityVideoPlayerBinding>inflateInternal(inflater, R.layout.activity_video_player, null, false, component);
  }

  public static ActivityVideoPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVideoPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view already inflated from activity_video_player instead of inflating a new one.
    return (ActivityVideoPlayerBinding)bind(component, view, R.layout.activity_video_player);
  }
}

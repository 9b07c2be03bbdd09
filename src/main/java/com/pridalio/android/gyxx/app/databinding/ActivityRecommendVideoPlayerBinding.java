/*
 * Exposes the back image and the video player view of activity_recommend_video_player as typed,
 * final fields, next to a bindable view model. The static factories end in
 * ViewDataBinding.inflateInternal or bind with this layout's id, which build the concrete
 * subclass; that subclass supplies the views and implements the setter.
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
 * Binding of activity_recommend_video_player.xml.
 */
public abstract class ActivityRecommendVideoPlayerBinding extends ViewDataBinding {
  /**
   * Final and set once from the view the subclass mapped to slot 1.
   */
  @NonNull
  public final android.widget.ImageView imgBack;

  /**
   * Holds the player view with its own class type, so its methods are reachable without a cast.
   */
  @NonNull
  public final com.pridalio.vediolib.NiceVideoPlayer niceVideoPlayer;

  /**
   * Changes through setViewModelRecommendVideoPlayer in the subclass.
   */
  @Bindable
  protected com.pridalio.android.gyxx.app.ui.course.RecommendVideoPlayerViewModel mViewModelRecommendVideoPlayer;

  /**
   * The parameter order must match the subclass casts of slots 1 and 2.
   */
  protected ActivityRecommendVideoPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount, 
      android.widget.ImageView imgBack,
      com.pridalio.vediolib.NiceVideoPlayer niceVideoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBack = imgBack;
    this.niceVideoPlayer = niceVideoPlayer;
  }

  public abstract void setViewModelRecommendVideoPlayer(@Nullable com.pridalio.android.gyxx.app.ui.course.RecommendVideoPlayerViewModel viewModelRecommendVideoPlayer);

  @Nullable
  public com.pridalio.android.gyxx.app.ui.course.RecommendVideoPlayerViewModel getViewModelRecommendVideoPlayer() {
    // Null until a model is set.
    return mViewModelRecommendVideoPlayer;
  }

  @NonNull
  public static ActivityRecommendVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; with attachToRoot true, the root is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRecommendVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only while this layout maps to a subclass of this binding.
    return ViewDataBinding.<ActivityRecommendVideoPlayerBinding>inflateInternal(inflater, R.layout.activity_recommend_video_player, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRecommendVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRecommendVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching.
    return ViewDataBinding.<ActivityRecommendVideoPlayerBinding>inflateInternal(inflater, R.layout.activity_recommend_video_player, null, false, component);
  }

  public static ActivityRecommendVideoPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRecommendVideoPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // Assumes the view was inflated from this layout.
    return (ActivityRecommendVideoPlayerBinding)bind(component, view, R.layout.activity_recommend_video_player);
  }
}

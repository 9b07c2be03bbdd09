/*
 * Declares the ten views and the view model variable of the game level result layout, plus the
 * static ways to get a binding for it. The inflate overloads pass this layout's id to
 * ViewDataBinding.inflateInternal, and the bind overloads pass it to ViewDataBinding.bind.
 * Overloads without a component argument fill in DataBindingUtil.getDefaultComponent(). The
 * library builds the concrete subclass, which supplies the views through the constructor and
 * implements setViewModelGameLevelResult.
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
 * Binding of gyxx_activity_game_result.xml.
 */
public abstract class GyxxActivityGameResultBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView gameResultCountFail;

  @NonNull
  public final android.widget.TextView gameResultCountRight;

  @NonNull
  public final android.widget.ImageView gameResultImg;

  @NonNull
  public final android.widget.LinearLayout gameResultNextLayout;

  @NonNull
  public final android.widget.TextView gameResultNextWy;

  @NonNull
  public final android.widget.TextView gameResultNextZw;

  @NonNull
  public final android.widget.TextView gameResultScore;

  @NonNull
  public final android.widget.TextView gameResultScoreAdd;

  @NonNull
  public final android.widget.ImageView gameResultStar;

  @NonNull
  public final com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView tittleBar;

  /**
   * The subclass setter writes this field; it is null until that setter is called.
   */
  @Bindable
  protected com.pridalio.android.gyxx.app.ui.game.GameLevelResultViewModel mViewModelGameLevelResult;

  protected GyxxActivityGameResultBinding(Object _bindingComponent, View _root, int _localFieldCount, 
      android.widget.TextView gameResultCountFail,
      android.widget.TextView gameResultCountRight,
      android.widget.ImageView gameResultImg,
      android.widget.LinearLayout gameResultNextLayout,
      android.widget.TextView gameResultNextWy,
      android.widget.TextView gameResultNextZw,
      android.widget.TextView gameResultScore,
      android.widget.TextView gameResultScoreAdd,
      android.widget.ImageView gameResultStar,
      com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView tittleBar) {
    // The views are stored exactly as passed, so the subclass must hand them over in the same
    // order as these parameters.
    super(_bindingComponent, _root, _localFieldCount);
    this.gameResultCountFail = gameResultCountFail;
    this.gameResultCountRight = gameResultCountRight;
    this.gameResultImg = gameResultImg;
    this.gameResultNextLayout = gameResultNextLayout;
    this.gameResultNextWy = gameResultNextWy;
    this.gameResultNextZw = gameResultNextZw;
    this.gameResultScore = gameResultScore;
    this.gameResultScoreAdd = gameResultScoreAdd;
    this.gameResultStar = gameResultStar;
    this.tittleBar = tittleBar;
  }

  public abstract void setViewModelGameLevelResult(@Nullable com.pridalio.android.gyxx.app.ui.game.GameLevelResultViewModel viewModelGameLevelResult);

  @Nullable
  public com.pridalio.android.gyxx.app.ui.game.GameLevelResultViewModel getViewModelGameLevelResult() {
    return mViewModelGameLevelResult;
  }

  @NonNull
  public static GyxxActivityGameResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GyxxActivityGameResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated root is added to root. When it is false, root
    // still shapes the layout params.
    return ViewDataBinding.<GyxxActivityGameResultBinding>inflateInternal(inflater, R.layout.gyxx_activity_game_result, root, attachToRoot, component);
  }

  @NonNull
  public static GyxxActivityGameResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GyxxActivityGameResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root gets no parent layout params, and the caller has to attach it.
    return ViewDataBinding.<GyxxActivityGameResultBinding>inflateInternal(inflater, R.layout.gyxx_activity_game_result, null, false, component);
  }

  public static GyxxActivityGameResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GyxxActivityGameResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from gyxx_activity_game_result.
    return (GyxxActivityGameResultBinding)bind(component, view, R.layout.gyxx_activity_game_result);
  }
}

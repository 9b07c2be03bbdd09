/*
 * Gives typed access to the views of the game-level home page layout and to the view model bound
 * to it. A concrete subclass finds the views, passes them to the protected constructor and
 * implements the view-model setter. Callers get an instance from the static inflate or bind
 * factories, and each of them ends in the data binding library with this layout's resource id. The
 * six view fields are fixed once built, while the view model can be replaced at any time through
 * the setter.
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
 * Binding of activity_game_level_home_page.xml.
 */
public abstract class ActivityGameLevelHomePageBinding extends ViewDataBinding {
  /**
   * Each view field is final and marked non-null; the subclass fills them by casting mapped views,
   * so renaming or removing one of these ids in the layout needs a matching change there.
   */
  @NonNull
  public final android.widget.LinearLayout backLayout;

  @NonNull
  public final android.widget.FrameLayout gyxxLayoutAdBottom;

  @NonNull
  public final android.widget.ImageView imgSelectGrade;

  @NonNull
  public final android.widget.LinearLayout llGradeLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView mRecyclerView;

  @NonNull
  public final android.widget.TextView tvSelectGameLevel;

  @Bindable
  protected com.pridalio.android.gyxx.app.ui.game.GameLevelHomeViewModel mViewModelGameLevelHome;

  protected ActivityGameLevelHomePageBinding(Object _bindingComponent, View _root, int _localFieldCount, 
      android.widget.LinearLayout backLayout,
      android.widget.FrameLayout gyxxLayoutAdBottom,
      android.widget.ImageView imgSelectGrade,
      android.widget.LinearLayout llGradeLayout,
      androidx.recyclerview.widget.RecyclerView mRecyclerView,
      android.widget.TextView tvSelectGameLevel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backLayout = backLayout;
    this.gyxxLayoutAdBottom = gyxxLayoutAdBottom;
    this.imgSelectGrade = imgSelectGrade;
    this.llGradeLayout = llGradeLayout;
    this.mRecyclerView = mRecyclerView;
    this.tvSelectGameLevel = tvSelectGameLevel;
  }

  /**
   * The subclass stores the model, marks it dirty and schedules a rebind; null is accepted and
   * simply clears the model.
   */
  public abstract void setViewModelGameLevelHome(@Nullable com.pridalio.android.gyxx.app.ui.game.GameLevelHomeViewModel viewModelGameLevelHome);

  @Nullable
  public com.pridalio.android.gyxx.app.ui.game.GameLevelHomeViewModel getViewModelGameLevelHome() {
    return mViewModelGameLevelHome;
  }

  /**
   * Uses the default binding component; with attachToRoot true the inflated views are added to
   * root, otherwise root only supplies layout parameters.
   */
  @NonNull
  public static ActivityGameLevelHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGameLevelHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGameLevelHomePageBinding>inflateInternal(inflater, R.layout.activity_game_level_home_page, root, attachToRoot, component);
  }

  /**
   * No parent is given and nothing is attached, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static ActivityGameLevelHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGameLevelHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGameLevelHomePageBinding>inflateInternal(inflater, R.layout.activity_game_level_home_page, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one, using the
   * default component.
   */
  public static ActivityGameLevelHomePageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGameLevelHomePageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityGameLevelHomePageBinding)bind(component, view, R.layout.activity_game_level_home_page);
  }
}

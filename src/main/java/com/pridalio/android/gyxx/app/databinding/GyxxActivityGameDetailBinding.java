/*
 * Declares the views and the view model variable of the game level detail layout, and the ways to
 * obtain a binding for it. Every inflate and bind overload ends in the library's inflateInternal
 * or bind with this layout's id. The overloads without a component argument add
 * DataBindingUtil.getDefaultComponent(). The library then builds the concrete subclass, which
 * fills the final view fields through this constructor and implements the view model setter.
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
 * Binding of gyxx_activity_game_detail.xml.
 */
public abstract class GyxxActivityGameDetailBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView gameOptionCellLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView gameOptionGridLayout;

  @NonNull
  public final android.widget.TextView gameTxtCurrentNum;

  @NonNull
  public final android.widget.TextView gameTxtQuestion;

  @NonNull
  public final android.widget.TextView gameTxtQuestionPy;

  @NonNull
  public final android.view.View gameVoiceCenter;

  @NonNull
  public final android.view.View gameVoiceTop;

  @NonNull
  public final com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView tittleBar;

  /**
   * Stays null until the subclass setter runs, so getViewModelGameLevelDetail may return null.
   */
  @Bindable
  protected com.pridalio.android.gyxx.app.ui.game.GameLevelDetailViewModel mViewModelGameLevelDetail;

  protected GyxxActivityGameDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, 
      androidx.recyclerview.widget.RecyclerView gameOptionCellLayout,
      androidx.recyclerview.widget.RecyclerView gameOptionGridLayout,
      android.widget.TextView gameTxtCurrentNum,
      android.widget.TextView gameTxtQuestion,
      android.widget.TextView gameTxtQuestionPy,
      android.view.View gameVoiceCenter,
      android.view.View gameVoiceTop,
      com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView tittleBar) {
    // Java requires super first. The eight view references are then stored as given, with no null
    // check, and cannot change afterwards because the fields are final.
    super(_bindingComponent, _root, _localFieldCount);
    this.gameOptionCellLayout = gameOptionCellLayout;
    this.gameOptionGridLayout = gameOptionGridLayout;
    this.gameTxtCurrentNum = gameTxtCurrentNum;
    this.gameTxtQuestion = gameTxtQuestion;
    this.gameTxtQuestionPy = gameTxtQuestionPy;
    this.gameVoiceCenter = gameVoiceCenter;
    this.gameVoiceTop = gameVoiceTop;
    this.tittleBar = tittleBar;
  }

  /**
   * The subclass implements this by storing the value, setting its dirty bit and requesting a
   * rebind.
   */
  public abstract void setViewModelGameLevelDetail(@Nullable com.pridalio.android.gyxx.app.ui.game.GameLevelDetailViewModel viewModelGameLevelDetail);

  @Nullable
  public com.pridalio.android.gyxx.app.ui.game.GameLevelDetailViewModel getViewModelGameLevelDetail() {
    return mViewModelGameLevelDetail;
  }

  @NonNull
  public static GyxxActivityGameDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless the app set one with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GyxxActivityGameDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent still supplies layout params, but the root is returned
    // unattached. With true, the root is added to the parent.
    return ViewDataBinding.<GyxxActivityGameDetailBinding>inflateInternal(inflater, R.layout.gyxx_activity_game_detail, root, attachToRoot, component);
  }

  @NonNull
  public static GyxxActivityGameDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GyxxActivityGameDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root gets no parent layout params and the caller must
    // attach it.
    return ViewDataBinding.<GyxxActivityGameDetailBinding>inflateInternal(inflater, R.layout.gyxx_activity_game_detail, null, false, component);
  }

  public static GyxxActivityGameDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GyxxActivityGameDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build. The cast holds only if the
    // view was inflated from gyxx_activity_game_detail.
    return (GyxxActivityGameDetailBinding)bind(component, view, R.layout.gyxx_activity_game_detail);
  }
}

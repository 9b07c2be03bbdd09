/*
 * Declares the typed view holder for the activity_game_level_learn layout: twenty public view
 * references plus one bindable view model slot. The static inflate and bind factories hand the
 * layout id to ViewDataBinding, which builds the concrete subclass, collects the views and passes
 * them to the protected constructor. Callers then set the view model through the abstract setter
 * and read views straight from the fields. Overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent().
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.ui.game.GameLevelsLearnViewModel;
import com.pridalio.android.gyxx.app.widget.signature.SignatureView;
import com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView;

public abstract class ActivityGameLevelLearnBinding extends ViewDataBinding {
  @NonNull
  public final ImageView fragmentChartClear;

  @NonNull
  public final SignatureView fragmentChartSignatureView;

  @NonNull
  public final TextView guoyu;

  @NonNull
  public final FrameLayout gyxxLayoutAdBottom;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView last;

  @NonNull
  public final LinearLayout llContentTitle;

  @NonNull
  public final ImageView mainChar;

  @NonNull
  public final TextView next;

  @NonNull
  public final LinearLayout operLayout;

  @NonNull
  public final TextView pinyin;

  @NonNull
  public final RelativeLayout rlEnterText;

  @NonNull
  public final TittleBarView tittleBar;

  @NonNull
  public final TextView tvCurrentNum;

  @NonNull
  public final TextView tvExercise;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLineBar;

  @NonNull
  public final View viewLineTwo;

  @NonNull
  public final ImageView voice;

  @NonNull
  public final TextView weiyu;

  /**
   * Holds the view model given to the setter; it is null until a subclass setter writes it, and
   * the getter below returns it unchanged.
   */
  @Bindable
  protected GameLevelsLearnViewModel mGameLevelsLearnViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding to size its table of observed fields; the view
   * arguments arrive in field declaration order, which the subclass call must match argument for
   * argument.
   */
  protected ActivityGameLevelLearnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView fragmentChartClear, SignatureView fragmentChartSignatureView, TextView guoyu,
      FrameLayout gyxxLayoutAdBottom, ImageView image, TextView last, LinearLayout llContentTitle,
      ImageView mainChar, TextView next, LinearLayout operLayout, TextView pinyin,
      RelativeLayout rlEnterText, TittleBarView tittleBar, TextView tvCurrentNum,
      TextView tvExercise, View viewLine, View viewLineBar, View viewLineTwo, ImageView voice,
      TextView weiyu) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentChartClear = fragmentChartClear;
    this.fragmentChartSignatureView = fragmentChartSignatureView;
    this.guoyu = guoyu;
    this.gyxxLayoutAdBottom = gyxxLayoutAdBottom;
    this.image = image;
    this.last = last;
    this.llContentTitle = llContentTitle;
    this.mainChar = mainChar;
    this.next = next;
    this.operLayout = operLayout;
    this.pinyin = pinyin;
    this.rlEnterText = rlEnterText;
    this.tittleBar = tittleBar;
    this.tvCurrentNum = tvCurrentNum;
    this.tvExercise = tvExercise;
    this.viewLine = viewLine;
    this.viewLineBar = viewLineBar;
    this.viewLineTwo = viewLineTwo;
    this.voice = voice;
    this.weiyu = weiyu;
  }

  /**
   * Left abstract so the concrete binding decides what storing the view model does; a null
   * argument is allowed.
   */
  public abstract void setGameLevelsLearnViewModel(@Nullable GameLevelsLearnViewModel gameLevelsLearnViewModel);

  @Nullable
  public GameLevelsLearnViewModel getGameLevelsLearnViewModel() {
    return mGameLevelsLearnViewModel;
  }

  @NonNull
  public static ActivityGameLevelLearnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component and goes to the four-argument overload, so both paths
    // inflate the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGameLevelLearnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters and the view comes back detached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_game_level_learn, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGameLevelLearnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGameLevelLearnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null as parent and false for attaching, so the root view comes back detached and
    // without parent layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_game_level_learn, null, false, component);
  }

  public static ActivityGameLevelLearnBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGameLevelLearnBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for a view already inflated from activity_game_level_learn and casts it
    // to this type.
    return (ActivityGameLevelLearnBinding)bind(component, view, R.layout.activity_game_level_learn);
  }
}

/*
 * Exposes the views of activity_rank as typed, final public fields and holds the bindable rank
 * view model. It also offers static factories that inflate the layout or bind to an existing view.
 * Every factory passes R.layout.activity_rank to ViewDataBinding.inflateInternal or bind, which
 * pick and build the concrete subclass. That subclass calls the protected constructor with the
 * views it mapped and implements setViewModelRank. The constructor only stores the references it
 * is given.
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
 * Binding of activity_rank.xml.
 */
public abstract class ActivityRankBinding extends ViewDataBinding {
  /**
   * Each view field is set once by the constructor from the slot the subclass mapped for it, and
   * is final, so the reference cannot be replaced later.
   */
  @NonNull
  public final android.view.View fragmentRankingCopperHeader;

  @NonNull
  public final android.widget.TextView fragmentRankingCopperName;

  @NonNull
  public final android.widget.TextView fragmentRankingCopperNameW;

  @NonNull
  public final android.widget.TextView fragmentRankingCopperScore;

  @NonNull
  public final android.widget.TextView fragmentRankingDescribe1;

  @NonNull
  public final android.widget.TextView fragmentRankingDescribe2;

  @NonNull
  public final android.widget.TextView fragmentRankingDescribe3;

  @NonNull
  public final android.view.View fragmentRankingGoldHeader;

  @NonNull
  public final android.widget.TextView fragmentRankingGoldName;

  @NonNull
  public final android.widget.TextView fragmentRankingGoldNameW;

  @NonNull
  public final android.widget.TextView fragmentRankingGoldScore;

  /**
   * The group and its three buttons have separate fields, so code can work on the group or on a
   * single button without a lookup by id.
   */
  @NonNull
  public final android.widget.RadioGroup fragmentRankingRadioGroup;

  @NonNull
  public final android.widget.RadioButton fragmentRankingRadioItem1;

  @NonNull
  public final android.widget.RadioButton fragmentRankingRadioItem2;

  @NonNull
  public final android.widget.RadioButton fragmentRankingRadioItem3;

  @NonNull
  public final android.view.View fragmentRankingSilverHeader;

  @NonNull
  public final android.widget.TextView fragmentRankingSilverName;

  @NonNull
  public final android.widget.TextView fragmentRankingSilverNameW;

  @NonNull
  public final android.widget.TextView fragmentRankingSilverScore;

  /**
   * Typed as FrameLayout, so code can add child views to it directly from this field.
   */
  @NonNull
  public final android.widget.FrameLayout gyxxLayoutAdBottom;

  /**
   * Typed as the app's own TittleBarView class, so its methods are reachable without a cast.
   */
  @NonNull
  public final com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView notifyTittleBar;

  @Bindable
  protected com.pridalio.android.gyxx.app.ui.home.activity.RankViewModel mViewModelRank;

  /**
   * The parameter order must match the order in which the subclass passes its cast slots, or the
   * fields get the wrong views; _localFieldCount is the number of observed fields, which the
   * subclass gives as 0.
   */
  protected ActivityRankBinding(Object _bindingComponent, View _root, int _localFieldCount, 
      android.view.View fragmentRankingCopperHeader,
      android.widget.TextView fragmentRankingCopperName,
      android.widget.TextView fragmentRankingCopperNameW,
      android.widget.TextView fragmentRankingCopperScore,
      android.widget.TextView fragmentRankingDescribe1,
      android.widget.TextView fragmentRankingDescribe2,
      android.widget.TextView fragmentRankingDescribe3,
      android.view.View fragmentRankingGoldHeader,
      android.widget.TextView fragmentRankingGoldName,
      android.widget.TextView fragmentRankingGoldNameW,
      android.widget.TextView fragmentRankingGoldScore,
      android.widget.RadioGroup fragmentRankingRadioGroup,
      android.widget.RadioButton fragmentRankingRadioItem1,
      android.widget.RadioButton fragmentRankingRadioItem2,
      android.widget.RadioButton fragmentRankingRadioItem3,
      android.view.View fragmentRankingSilverHeader,
      android.widget.TextView fragmentRankingSilverName,
      android.widget.TextView fragmentRankingSilverNameW,
      android.widget.TextView fragmentRankingSilverScore,
      android.widget.FrameLayout gyxxLayoutAdBottom,
      com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView notifyTittleBar) {
    // The superclass must be built before the fields are assigned, as the Java language requires
    // for super calls.
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentRankingCopperHeader = fragmentRankingCopperHeader;
    this.fragmentRankingCopperName = fragmentRankingCopperName;
    this.fragmentRankingCopperNameW = fragmentRankingCopperNameW;
    this.fragmentRankingCopperScore = fragmentRankingCopperScore;
    this.fragmentRankingDescribe1 = fragmentRankingDescribe1;
    this.fragmentRankingDescribe2 = fragmentRankingDescribe2;
    this.fragmentRankingDescribe3 = fragmentRankingDescribe3;
    this.fragmentRankingGoldHeader = fragmentRankingGoldHeader;
    this.fragmentRankingGoldName = fragmentRankingGoldName;
    this.fragmentRankingGoldNameW = fragmentRankingGoldNameW;
    this.fragmentRankingGoldScore = fragmentRankingGoldScore;
    this.fragmentRankingRadioGroup = fragmentRankingRadioGroup;
    this.fragmentRankingRadioItem1 = fragmentRankingRadioItem1;
    this.fragmentRankingRadioItem2 = fragmentRankingRadioItem2;
    this.fragmentRankingRadioItem3 = fragmentRankingRadioItem3;
    this.fragmentRankingSilverHeader = fragmentRankingSilverHeader;
    this.fragmentRankingSilverName = fragmentRankingSilverName;
    this.fragmentRankingSilverNameW = fragmentRankingSilverNameW;
    this.fragmentRankingSilverScore = fragmentRankingSilverScore;
    this.gyxxLayoutAdBottom = gyxxLayoutAdBottom;
    this.notifyTittleBar = notifyTittleBar;
  }

  /**
   * Abstract, so the subclass can also set its dirty bits and schedule a pass whenever the model
   * changes.
   */
  public abstract void setViewModelRank(@Nullable com.pridalio.android.gyxx.app.ui.home.activity.RankViewModel viewModelRank);

  /**
   * Returns the last model set, or null if none was set yet or null was set.
   */
  @Nullable
  public com.pridalio.android.gyxx.app.ui.home.activity.RankViewModel getViewModelRank() {
    return mViewModelRank;
  }

  /**
   * Uses DataBindingUtil's default component; root and attachToRoot work as in
   * LayoutInflater.inflate, so with attachToRoot true the new root is added to root.
   */
  @NonNull
  public static ActivityRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument casts the result; this works only while activity_rank maps to a subclass
    // of ActivityRankBinding.
    return ViewDataBinding.<ActivityRankBinding>inflateInternal(inflater, R.layout.activity_rank, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so nothing is attached and no parent's layout params are applied.
   */
  @NonNull
  public static ActivityRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<ActivityRankBinding>inflateInternal(inflater, R.layout.activity_rank, null, false, component);
  }

  /**
   * For a view already inflated from activity_rank; uses the default component.
   */
  public static ActivityRankBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRankBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_rank, the layout id passed here.
    return (ActivityRankBinding)bind(component, view, R.layout.activity_rank);
  }
}

package com.pridalio.android.gyxx.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.ui.home.fragment.LearnRankFragmentViewModel;

/**
 * Base for the learn ranking layout; the generated Impl fills the view fields and implements the
 * setters.
 */
public abstract class FragmentLearnRankingBinding extends ViewDataBinding {
  @NonNull
  public final LRecyclerView fragmentPersonLearnRecycleView;

  @NonNull
  public final ImageView fragmentPersonRankingAvatar;

  @NonNull
  public final TextView fragmentPersonRankingLearnTime;

  @NonNull
  public final TextView fragmentPersonRankingName;

  @NonNull
  public final TextView fragmentPersonRankingNameW;

  @NonNull
  public final ImageView fragmentPersonRankingPraise;

  @NonNull
  public final TextView fragmentPersonRankingPraiseNum;

  @NonNull
  public final ImageView fragmentPersonRankingTitle;

  @NonNull
  public final TextView fragmentPersonRankingTitlePosition;

  @NonNull
  public final RelativeLayout itemRankingLayout;

  @NonNull
  public final LinearLayout layoutRankMy;

  /**
   * This is the binding of the included empty view, not a plain View; it carries its own
   * guoContent and weiContent.
   */
  @NonNull
  public final ViewEmptyBinding selfRecordViewEmpty;

  @Bindable
  protected String mGuoContent;
  @Bindable
  protected String mWeiContent;
  @Bindable
  protected LearnRankFragmentViewModel mViewModelLearnRank;

  /**
   * Every view argument is taken from a fixed slot of the mapped bindings array; _localFieldCount
   * is the number of observed fields.
   */
  protected FragmentLearnRankingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LRecyclerView fragmentPersonLearnRecycleView, ImageView fragmentPersonRankingAvatar,
      TextView fragmentPersonRankingLearnTime, TextView fragmentPersonRankingName,
      TextView fragmentPersonRankingNameW, ImageView fragmentPersonRankingPraise,
      TextView fragmentPersonRankingPraiseNum, ImageView fragmentPersonRankingTitle,
      TextView fragmentPersonRankingTitlePosition, RelativeLayout itemRankingLayout,
      LinearLayout layoutRankMy, ViewEmptyBinding selfRecordViewEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentPersonLearnRecycleView = fragmentPersonLearnRecycleView;
    this.fragmentPersonRankingAvatar = fragmentPersonRankingAvatar;
    this.fragmentPersonRankingLearnTime = fragmentPersonRankingLearnTime;
    this.fragmentPersonRankingName = fragmentPersonRankingName;
    this.fragmentPersonRankingNameW = fragmentPersonRankingNameW;
    this.fragmentPersonRankingPraise = fragmentPersonRankingPraise;
    this.fragmentPersonRankingPraiseNum = fragmentPersonRankingPraiseNum;
    this.fragmentPersonRankingTitle = fragmentPersonRankingTitle;
    this.fragmentPersonRankingTitlePosition = fragmentPersonRankingTitlePosition;
    this.itemRankingLayout = itemRankingLayout;
    this.layoutRankMy = layoutRankMy;
    this.selfRecordViewEmpty = selfRecordViewEmpty;
  }

  /**
   * The Impl marks this dirty and forwards the string to selfRecordViewEmpty on the next rebind.
   */
  public abstract void setGuoContent(@Nullable String GuoContent);

  public String getGuoContent() {
    return mGuoContent;
  }

  public abstract void setWeiContent(@Nullable String WeiContent);

  public String getWeiContent() {
    return mWeiContent;
  }

  /**
   * The Impl only stores this value; setting it does not trigger a rebind.
   */
  public abstract void setViewModelLearnRank(
      @Nullable LearnRankFragmentViewModel ViewModelLearnRank);

  public LearnRankFragmentViewModel getViewModelLearnRank() {
    return mViewModelLearnRank;
  }

  @NonNull
  public static FragmentLearnRankingBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // This uses the process-wide default component, which may be null if none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives a LayoutInflater that is used to inflate the
   * layout resource fragment_learn_ranking.xml.
   *
   * @param inflater The LayoutInflater object used to inflate the layout.
   * @param root The parent view that the inflated view will be attached to.  This can be <var>null</var> if attachToRoot is false.
   * @param attachToRoot Whether we want to attach the newly inflated view to its parent.
   * @param bindingComponent The DataBindingComponent used to generate the binding.
   * @return A FragmentLearnRankingBinding based on the fragment_learn_ranking.xml layout.
   */
  @NonNull
  @Deprecated
  public static FragmentLearnRankingBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // The cast holds only while R.layout.fragment_learn_ranking maps to this binding class.
    return (FragmentLearnRankingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_learn_ranking,
        root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentLearnRankingBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is not attached to any parent; the caller adds the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives a LayoutInflater that is used to inflate the layout resource fragment_learn_ranking.xml.
   *
   * @return A FragmentLearnRankingBinding based on the fragment_learn_ranking.xml layout.
   */
  @NonNull
  @Deprecated
  public static FragmentLearnRankingBinding inflate(@NonNull LayoutInflater inflater,
      Object bindingComponent) {
    return (FragmentLearnRankingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_learn_ranking,
        null, false, bindingComponent);
  }

  /**
   * The view must be the root of an already inflated fragment_learn_ranking layout; bind checks it
   * against that layout id.
   */
  public static FragmentLearnRankingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Bind using a custom DataBindingComponent
   *
   * @param bindingComponent The DataBindingComponent used to generate the binding.
   * @return A FragmentLearnRankingBinding based on the fragment_learn_ranking.xml layout.
   */
  @Deprecated
  public static FragmentLearnRankingBinding bind(@NonNull View view, Object bindingComponent) {
    return (FragmentLearnRankingBinding) bind(bindingComponent, view, R.layout.fragment_learn_ranking);
  }
}

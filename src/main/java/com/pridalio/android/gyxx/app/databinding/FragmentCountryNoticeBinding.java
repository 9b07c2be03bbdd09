/*
 * Declares the typed binding for the fragment_country_notice layout, which carries three bindable
 * variables and nine view references. The variables are two strings, guoContent and weiContent,
 * and a CountryRankFragmentViewModel. One reference, selfRecordViewEmpty, is itself a
 * ViewEmptyBinding for a nested layout, so its views are reached through that object rather than
 * directly. A concrete subclass supplies the views through the protected constructor and
 * implements the three abstract setters; each getter returns what its setter stored. Static
 * inflate and bind methods create or recover the binding for the layout.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.ui.home.fragment.CountryRankFragmentViewModel;

public abstract class FragmentCountryNoticeBinding extends ViewDataBinding {
  @Bindable
  protected String mGuoContent;

  @Bindable
  protected String mWeiContent;

  @Bindable
  protected CountryRankFragmentViewModel mViewModelCountryRank;

  /**
   * LRecyclerView from the jdsjlzx library; nothing in this class attaches an adapter or items to
   * it.
   */
  public final LRecyclerView fragmentPersonLearnRecycleView;

  public final TextView fragmentPersonRankingLearnTime;

  public final TextView fragmentPersonRankingName;

  public final TextView fragmentPersonRankingNameW;

  public final ImageView fragmentPersonRankingTitle;

  public final TextView fragmentPersonRankingTitlePosition;

  /**
   * Two RelativeLayout containers are held as plain views; this class sets nothing on them.
   */
  public final RelativeLayout itemCharWordLayout;

  public final RelativeLayout itemRankingLayout;

  /**
   * A binding object for a nested layout rather than a View; its own fields give access to the
   * views inside.
   */
  public final ViewEmptyBinding selfRecordViewEmpty;

  protected FragmentCountryNoticeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LRecyclerView fragmentPersonLearnRecycleView,
      TextView fragmentPersonRankingLearnTime, TextView fragmentPersonRankingName,
      TextView fragmentPersonRankingNameW, ImageView fragmentPersonRankingTitle,
      TextView fragmentPersonRankingTitlePosition, RelativeLayout itemCharWordLayout,
      RelativeLayout itemRankingLayout, ViewEmptyBinding selfRecordViewEmpty) {
    // The base class takes the component, the root and the observable-field count from the
    // subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentPersonLearnRecycleView = fragmentPersonLearnRecycleView;
    this.fragmentPersonRankingLearnTime = fragmentPersonRankingLearnTime;
    this.fragmentPersonRankingName = fragmentPersonRankingName;
    this.fragmentPersonRankingNameW = fragmentPersonRankingNameW;
    this.fragmentPersonRankingTitle = fragmentPersonRankingTitle;
    this.fragmentPersonRankingTitlePosition = fragmentPersonRankingTitlePosition;
    this.itemCharWordLayout = itemCharWordLayout;
    this.itemRankingLayout = itemRankingLayout;
    this.selfRecordViewEmpty = selfRecordViewEmpty;
  }

  /**
   * Abstract, so the concrete subclass decides how a new value reaches the views; getGuoContent
   * then returns mGuoContent as that setter left it.
   */
  public abstract void setGuoContent(String guoContent);

  public String getGuoContent() {
    return mGuoContent;
  }

  /**
   * Same contract as setGuoContent, backed by mWeiContent.
   */
  public abstract void setWeiContent(String weiContent);

  public String getWeiContent() {
    return mWeiContent;
  }

  /**
   * The view model setter follows the same pattern, backed by mViewModelCountryRank.
   */
  public abstract void setViewModelCountryRank(CountryRankFragmentViewModel viewModelCountryRank);

  public CountryRankFragmentViewModel getViewModelCountryRank() {
    return mViewModelCountryRank;
  }

  @Deprecated
  public static FragmentCountryNoticeBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // Inflates R.layout.fragment_country_notice into root, attaching the result only when
    // attachToRoot is true.
    return ViewDataBinding.<FragmentCountryNoticeBinding>inflateInternal(inflater, R.layout.fragment_country_notice, root, attachToRoot, component);
  }

  public static FragmentCountryNoticeBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Same inflation, using DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCountryNoticeBinding inflate(LayoutInflater inflater, Object component) {
    // Inflates with no parent, so the root view gets no container layout parameters.
    return ViewDataBinding.<FragmentCountryNoticeBinding>inflateInternal(inflater, R.layout.fragment_country_notice, null, false, component);
  }

  public static FragmentCountryNoticeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCountryNoticeBinding bind(View view, Object component) {
    // Finds or creates the binding for a view that came from fragment_country_notice.
    return (FragmentCountryNoticeBinding)bind(component, view, R.layout.fragment_country_notice);
  }

  public static FragmentCountryNoticeBinding bind(View view) {
    // Same lookup, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}

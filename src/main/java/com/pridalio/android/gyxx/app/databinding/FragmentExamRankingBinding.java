/*
 * Gives typed access to the views of the fragment_exam_ranking layout and holds three bindable
 * variables: two strings and an exam-rank view model. The views include an LRecyclerView list, a
 * personal-rank row and an included empty-state layout. Inflate and bind overloads route to
 * ViewDataBinding with this layout id, and the shorter forms add DataBindingUtil's default
 * component. The concrete subclass supplies the views and implements the three setters.
 */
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
import com.pridalio.android.gyxx.app.ui.home.fragment.ExamRankFragmentViewModel;

public abstract class FragmentExamRankingBinding extends ViewDataBinding {
  /**
   * An LRecyclerView from the com.github.jdsjlzx library, not a plain RecyclerView, so adapter
   * code has to use that library's API.
   */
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
  public final RelativeLayout itemCharWordLayout;

  @NonNull
  public final RelativeLayout itemRankingLayout;

  /**
   * Container for the caller's own ranking row. Its avatar, name, time, praise and title views are
   * exposed separately above.
   */
  @NonNull
  public final LinearLayout layoutRankMy;

  /**
   * The binding of an included layout, not a plain view, so its own views are reached through this
   * object's fields.
   */
  @NonNull
  public final ViewEmptyBinding selfRecordViewEmpty;

  /**
   * Each bindable field stays null until its subclass setter stores a value. Each getter returns
   * whatever was stored last.
   */
  @Bindable
  protected String mGuoContent;

  @Bindable
  protected String mWeiContent;

  @Bindable
  protected ExamRankFragmentViewModel mViewModelExamRank;

  /**
   * The thirteen views arrive in alphabetical field order. Whoever constructs this must pass each
   * one in its matching position, because several share a type: seven TextView-or-ImageView pairs
   * and two RelativeLayouts could be swapped without a compile error.
   */
  protected FragmentExamRankingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LRecyclerView fragmentPersonLearnRecycleView, ImageView fragmentPersonRankingAvatar,
      TextView fragmentPersonRankingLearnTime, TextView fragmentPersonRankingName,
      TextView fragmentPersonRankingNameW, ImageView fragmentPersonRankingPraise,
      TextView fragmentPersonRankingPraiseNum, ImageView fragmentPersonRankingTitle,
      TextView fragmentPersonRankingTitlePosition, RelativeLayout itemCharWordLayout,
      RelativeLayout itemRankingLayout, LinearLayout layoutRankMy,
      ViewEmptyBinding selfRecordViewEmpty) {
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
    this.itemCharWordLayout = itemCharWordLayout;
    this.itemRankingLayout = itemRankingLayout;
    this.layoutRankMy = layoutRankMy;
    this.selfRecordViewEmpty = selfRecordViewEmpty;
  }

  /**
   * Abstract, like the other two setters, so the subclass decides how storing a value marks
   * bindings dirty.
   */
  public abstract void setGuoContent(@Nullable String guoContent);

  @Nullable
  public String getGuoContent() {
    return mGuoContent;
  }

  public abstract void setWeiContent(@Nullable String weiContent);

  @Nullable
  public String getWeiContent() {
    return mWeiContent;
  }

  public abstract void setViewModelExamRank(@Nullable ExamRankFragmentViewModel viewModelExamRank);

  @Nullable
  public ExamRankFragmentViewModel getViewModelExamRank() {
    return mViewModelExamRank;
  }

  @NonNull
  public static FragmentExamRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated tree to root; false only borrows root's layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentExamRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentExamRankingBinding>inflateInternal(inflater, R.layout.fragment_exam_ranking, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentExamRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentExamRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attachment, the caller is responsible for adding the returned
    // root.
    return ViewDataBinding.<FragmentExamRankingBinding>inflateInternal(inflater, R.layout.fragment_exam_ranking, null, false, component);
  }

  @NonNull
  public static FragmentExamRankingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentExamRankingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_exam_ranking tree, since the base class picks the
    // binding class by that layout id.
    return (FragmentExamRankingBinding)bind(component, view, R.layout.fragment_exam_ranking);
  }
}

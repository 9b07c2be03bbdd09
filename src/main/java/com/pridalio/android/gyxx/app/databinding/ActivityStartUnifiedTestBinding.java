/*
 * Gives typed, non-null access to fourteen views of the activity_start_unified_test layout and one
 * nullable StartUnifiedTestViewModel variable, built on the library's ViewDataBinding. inflate and
 * bind produce the concrete binding for this layout, whose constructor supplies every view once;
 * the fields are final, so they stay fixed for the binding's lifetime. The view model setter is
 * abstract, leaving change tracking and rebinding to the implementation, while the getter only
 * returns the stored field.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.ui.unifiedtest.StartUnifiedTestViewModel;
import com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView;

public abstract class ActivityStartUnifiedTestBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout choiceLayout;

  @NonNull
  public final TextView dailyTestBottomBtn;

  @NonNull
  public final TextView dailyTestBottomBtnU;

  @NonNull
  public final RelativeLayout judgeLayout;

  @NonNull
  public final RelativeLayout sentenceLayout;

  @NonNull
  public final TittleBarView tittleBar;

  @NonNull
  public final TextView tvJudgeTestQuestions;

  @NonNull
  public final TextView tvSentenceTestQuestions;

  @NonNull
  public final TextView tvTestQuestions;

  @NonNull
  public final TextView tvTotalPointAndTime;

  @NonNull
  public final TextView tvUnifiedTestJudge;

  @NonNull
  public final TextView tvUnifiedTestPresentation;

  @NonNull
  public final TextView tvUnifiedTestSentence;

  @NonNull
  public final TextView tvUnifiedTestTitle;

  @Bindable
  protected StartUnifiedTestViewModel mViewModelStartUnifiedTest;

  /**
   * Parameters follow the alphabetical order of the field names, so an implementation must pass
   * views in exactly this sequence; swapping two of the many same-typed TextViews or
   * RelativeLayouts would compile and bind the wrong views.
   */
  protected ActivityStartUnifiedTestBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout choiceLayout, TextView dailyTestBottomBtn,
      TextView dailyTestBottomBtnU, RelativeLayout judgeLayout, RelativeLayout sentenceLayout,
      TittleBarView tittleBar, TextView tvJudgeTestQuestions, TextView tvSentenceTestQuestions,
      TextView tvTestQuestions, TextView tvTotalPointAndTime, TextView tvUnifiedTestJudge,
      TextView tvUnifiedTestPresentation, TextView tvUnifiedTestSentence,
      TextView tvUnifiedTestTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.choiceLayout = choiceLayout;
    this.dailyTestBottomBtn = dailyTestBottomBtn;
    this.dailyTestBottomBtnU = dailyTestBottomBtnU;
    this.judgeLayout = judgeLayout;
    this.sentenceLayout = sentenceLayout;
    this.tittleBar = tittleBar;
    this.tvJudgeTestQuestions = tvJudgeTestQuestions;
    this.tvSentenceTestQuestions = tvSentenceTestQuestions;
    this.tvTestQuestions = tvTestQuestions;
    this.tvTotalPointAndTime = tvTotalPointAndTime;
    this.tvUnifiedTestJudge = tvUnifiedTestJudge;
    this.tvUnifiedTestPresentation = tvUnifiedTestPresentation;
    this.tvUnifiedTestSentence = tvUnifiedTestSentence;
    this.tvUnifiedTestTitle = tvUnifiedTestTitle;
  }

  /**
   * Declared abstract, so whether assignment marks the binding dirty or notifies observers depends
   * on the implementation.
   */
  public abstract void setViewModelStartUnifiedTest(@Nullable
      StartUnifiedTestViewModel viewModelStartUnifiedTest);

  @Nullable
  public StartUnifiedTestViewModel getViewModelStartUnifiedTest() {
    // Null until a model has been stored.
    return mViewModelStartUnifiedTest;
  }

  @NonNull
  public static ActivityStartUnifiedTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default binding component, which is null unless one was installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityStartUnifiedTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the view is not added to
    // it.
    return ViewDataBinding.<ActivityStartUnifiedTestBinding>inflateInternal(inflater, R.layout.activity_start_unified_test, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStartUnifiedTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityStartUnifiedTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false leave the view detached and without parent layout parameters.
    return ViewDataBinding.<ActivityStartUnifiedTestBinding>inflateInternal(inflater, R.layout.activity_start_unified_test, null, false, component);
  }

  public static ActivityStartUnifiedTestBinding bind(@NonNull View view) {
    // Uses the default component for an already inflated view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityStartUnifiedTestBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_start_unified_test.
    return (ActivityStartUnifiedTestBinding)bind(component, view, R.layout.activity_start_unified_test);
  }
}

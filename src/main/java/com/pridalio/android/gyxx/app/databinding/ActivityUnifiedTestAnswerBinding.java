/*
 * Gives typed access to the unified test answer screen. It holds final references to sixteen views
 * found by ID in activity_unified_test_answer, plus one bindable view-model slot. A subclass
 * supplies the views in a fixed order through the protected constructor and implements the
 * view-model setter. The static inflate and bind methods create or attach that subclass for this
 * layout. Screen code reads the public fields directly instead of searching the tree.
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
 * Binding of activity_unified_test_answer.xml.
 */
public abstract class ActivityUnifiedTestAnswerBinding extends ViewDataBinding {
  /**
   * Each public view field is set once in the constructor and never reassigned, so it refers to
   * the same view for the life of the binding.
   */
  @NonNull
  public final android.widget.LinearLayout backLayout;

  @NonNull
  public final android.view.View gameVoiceCenter;

  /**
   * The three RecyclerView fields (imageChoiceRv, sentenceChoiceRv, wordChoiceRv) get no adapter
   * or layout manager here. Screen code has to set both before any items show.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView imageChoiceRv;

  @NonNull
  public final android.widget.ImageView imgAnswerSheet;

  @NonNull
  public final android.widget.TextView pinyin;

  @NonNull
  public final android.widget.LinearLayout sentenceChoiceLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView sentenceChoiceRv;

  @NonNull
  public final android.widget.LinearLayout sentenceTitleLayout;

  @NonNull
  public final android.widget.TextView titleTv;

  @NonNull
  public final android.widget.TextView tvClear;

  @NonNull
  public final android.widget.TextView tvSentenceContent;

  @NonNull
  public final android.widget.TextView tvTimer;

  @NonNull
  public final android.view.View unifiedTestNextBtn;

  @NonNull
  public final android.widget.TextView unifiedTestTitle;

  @NonNull
  public final android.widget.TextView unifiedTestType;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView wordChoiceRv;

  @Bindable
  protected com.pridalio.android.gyxx.app.ui.unifiedtest.UnifiedTestAnswerViewModel mViewModelUnifiedTestAnswer;

  /**
   * Argument order has to match the subclass's bindings array, slots 1 to 16. Swapping two
   * arguments would hand a view to the wrong field or fail the cast.
   */
  protected ActivityUnifiedTestAnswerBinding(Object _bindingComponent, View _root, int _localFieldCount, 
      android.widget.LinearLayout backLayout,
      android.view.View gameVoiceCenter,
      androidx.recyclerview.widget.RecyclerView imageChoiceRv,
      android.widget.ImageView imgAnswerSheet,
      android.widget.TextView pinyin,
      android.widget.LinearLayout sentenceChoiceLayout,
      androidx.recyclerview.widget.RecyclerView sentenceChoiceRv,
      android.widget.LinearLayout sentenceTitleLayout,
      android.widget.TextView titleTv,
      android.widget.TextView tvClear,
      android.widget.TextView tvSentenceContent,
      android.widget.TextView tvTimer,
      android.view.View unifiedTestNextBtn,
      android.widget.TextView unifiedTestTitle,
      android.widget.TextView unifiedTestType,
      androidx.recyclerview.widget.RecyclerView wordChoiceRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backLayout = backLayout;
    this.gameVoiceCenter = gameVoiceCenter;
    this.imageChoiceRv = imageChoiceRv;
    this.imgAnswerSheet = imgAnswerSheet;
    this.pinyin = pinyin;
    this.sentenceChoiceLayout = sentenceChoiceLayout;
    this.sentenceChoiceRv = sentenceChoiceRv;
    this.sentenceTitleLayout = sentenceTitleLayout;
    this.titleTv = titleTv;
    this.tvClear = tvClear;
    this.tvSentenceContent = tvSentenceContent;
    this.tvTimer = tvTimer;
    this.unifiedTestNextBtn = unifiedTestNextBtn;
    this.unifiedTestTitle = unifiedTestTitle;
    this.unifiedTestType = unifiedTestType;
    this.wordChoiceRv = wordChoiceRv;
  }

  /**
   * The subclass stores the model, sets its dirty bit and schedules a rebind. A null model is
   * accepted and only clears the slot.
   */
  public abstract void setViewModelUnifiedTestAnswer(@Nullable com.pridalio.android.gyxx.app.ui.unifiedtest.UnifiedTestAnswerViewModel viewModelUnifiedTestAnswer);

  @Nullable
  public com.pridalio.android.gyxx.app.ui.unifiedtest.UnifiedTestAnswerViewModel getViewModelUnifiedTestAnswer() {
    return mViewModelUnifiedTestAnswer;
  }

  @NonNull
  public static ActivityUnifiedTestAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUnifiedTestAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityUnifiedTestAnswerBinding>inflateInternal(inflater, R.layout.activity_unified_test_answer, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUnifiedTestAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUnifiedTestAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root takes no layout params from a container and is not attached
    // anywhere.
    return ViewDataBinding.<ActivityUnifiedTestAnswerBinding>inflateInternal(inflater, R.layout.activity_unified_test_answer, null, false, component);
  }

  public static ActivityUnifiedTestAnswerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUnifiedTestAnswerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general binding that the base bind returns for this layout id.
    return (ActivityUnifiedTestAnswerBinding)bind(component, view, R.layout.activity_unified_test_answer);
  }
}

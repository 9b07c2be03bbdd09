/*
 * Binds the activity_answer_sheet layout to four typed view references and one
 * AnswerSheetViewModel slot. Callers get an instance from an inflate overload, which builds the
 * view tree from R.layout.activity_answer_sheet, or from bind, which wraps a tree that already
 * exists. Both routes end in ViewDataBinding and return the concrete subclass it creates. The view
 * fields are final and set once in the constructor. The view model sits in a protected field that
 * the subclass assigns through setViewModelTestAnswerSheet.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.ui.unifiedtest.AnswerSheetViewModel;
import com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView;

public abstract class ActivityAnswerSheetBinding extends ViewDataBinding {
  @NonNull
  public final TextView answerSheetBottomBtn;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final TittleBarView tittleBar;

  @NonNull
  public final TextView unifiedTestAnswerType;

  @Bindable
  protected AnswerSheetViewModel mViewModelTestAnswerSheet;

  /**
   * Receives views already located in the inflated tree and passes _localFieldCount unchanged to
   * ViewDataBinding.
   */
  protected ActivityAnswerSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView answerSheetBottomBtn, RecyclerView mRecyclerView, TittleBarView tittleBar,
      TextView unifiedTestAnswerType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.answerSheetBottomBtn = answerSheetBottomBtn;
    this.mRecyclerView = mRecyclerView;
    this.tittleBar = tittleBar;
    this.unifiedTestAnswerType = unifiedTestAnswerType;
  }

  public abstract void setViewModelTestAnswerSheet(@Nullable AnswerSheetViewModel viewModelTestAnswerSheet);

  @Nullable
  public AnswerSheetViewModel getViewModelTestAnswerSheet() {
    return mViewModelTestAnswerSheet;
  }

  @NonNull
  public static ActivityAnswerSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default binding component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAnswerSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates with root and attachToRoot treated as LayoutInflater treats them; root may be null.
    return ViewDataBinding.<ActivityAnswerSheetBinding>inflateInternal(inflater, R.layout.activity_answer_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAnswerSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAnswerSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root view is detached and the
    // caller must attach it.
    return ViewDataBinding.<ActivityAnswerSheetBinding>inflateInternal(inflater, R.layout.activity_answer_sheet, null, false, component);
  }

  public static ActivityAnswerSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAnswerSheetBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever ViewDataBinding.bind returns for this layout id; view should be the root of
    // an activity_answer_sheet tree.
    return (ActivityAnswerSheetBinding)bind(component, view, R.layout.activity_answer_sheet);
  }
}

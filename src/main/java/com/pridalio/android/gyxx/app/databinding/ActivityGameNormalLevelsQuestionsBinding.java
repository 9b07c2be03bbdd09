/*
 * Holds typed references to the six id-bearing views of activity_game_normal_levels_questions and
 * a bindable slot for its view model. The static factories pass that layout id to ViewDataBinding,
 * which builds the concrete subclass and feeds the views into the protected constructor.
 * Afterwards callers set the view model and use the final fields, such as the RecyclerView,
 * directly.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.ui.game.GameNormalLevelsQuestionsViewModel;
import com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView;

public abstract class ActivityGameNormalLevelsQuestionsBinding extends ViewDataBinding {
  /**
   * Fields are assigned once in the constructor and never change afterwards.
   */
  @NonNull
  public final FrameLayout gyxxLayoutAdBottom;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final LinearLayout operLayout;

  @NonNull
  public final TittleBarView tittleBar;

  @NonNull
  public final TextView tvExercise;

  @NonNull
  public final TextView tvLearn;

  /**
   * Null until the subclass setter stores a view model; the getter returns it as is.
   */
  @Bindable
  protected GameNormalLevelsQuestionsViewModel mViewModelGameNormalLevelsQuestions;

  /**
   * The parameter order matches the field order, and the subclass passes its views in that same
   * order.
   */
  protected ActivityGameNormalLevelsQuestionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout gyxxLayoutAdBottom, RecyclerView mRecyclerView,
      LinearLayout operLayout, TittleBarView tittleBar, TextView tvExercise, TextView tvLearn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gyxxLayoutAdBottom = gyxxLayoutAdBottom;
    this.mRecyclerView = mRecyclerView;
    this.operLayout = operLayout;
    this.tittleBar = tittleBar;
    this.tvExercise = tvExercise;
    this.tvLearn = tvLearn;
  }

  /**
   * A null view model is accepted.
   */
  public abstract void setViewModelGameNormalLevelsQuestions(
      @Nullable GameNormalLevelsQuestionsViewModel viewModelGameNormalLevelsQuestions);

  @Nullable
  public GameNormalLevelsQuestionsViewModel getViewModelGameNormalLevelsQuestions() {
    return mViewModelGameNormalLevelsQuestions;
  }

  @NonNull
  public static ActivityGameNormalLevelsQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGameNormalLevelsQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_game_normal_levels_questions, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGameNormalLevelsQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGameNormalLevelsQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the inflated root comes back unattached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_game_normal_levels_questions, null, false, component);
  }

  public static ActivityGameNormalLevelsQuestionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGameNormalLevelsQuestionsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding recorded for a view inflated from this layout.
    return (ActivityGameNormalLevelsQuestionsBinding)bind(component, view, R.layout.activity_game_normal_levels_questions);
  }
}

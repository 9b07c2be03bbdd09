/*
 * Declares the typed handle for the mistake word screen. It has five public views, a clean view,
 * an exam text, an answer EditText, a submit view and a title bar, plus a bindable view-model
 * slot. The slot and its accessors are named mViewModelMistakeCharTest but hold a
 * MistakeWordViewModel, and the subclass keys them on the BR id viewModelMistakeCharTest. The
 * static inflate and bind overloads pass the layout id activity_mistake_word to the base class,
 * with the default component when none is given.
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
 * Binding of activity_mistake_word.xml.
 */
public abstract class ActivityMistakeWordBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View mistakeWordClean;

  @NonNull
  public final android.widget.TextView mistakeWordExamContent;

  @NonNull
  public final android.widget.EditText mistakeWordResult;

  @NonNull
  public final android.view.View mistakeWordSubmit;

  @NonNull
  public final com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView mistakeWordTittleBar;

  /**
   * Typed as MistakeWordViewModel despite its name; it stays null until the setter runs.
   */
  @Bindable
  protected com.pridalio.android.gyxx.app.ui.mistakes.MistakeWordViewModel mViewModelMistakeCharTest;

  protected ActivityMistakeWordBinding(Object _bindingComponent, View _root, int _localFieldCount, 
      android.view.View mistakeWordClean,
      android.widget.TextView mistakeWordExamContent,
      android.widget.EditText mistakeWordResult,
      android.view.View mistakeWordSubmit,
      com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView mistakeWordTittleBar) {
    // The local field count reaches the base class before the view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.mistakeWordClean = mistakeWordClean;
    this.mistakeWordExamContent = mistakeWordExamContent;
    this.mistakeWordResult = mistakeWordResult;
    this.mistakeWordSubmit = mistakeWordSubmit;
    this.mistakeWordTittleBar = mistakeWordTittleBar;
  }

  /**
   * The subclass stores the model, ORs 0x1 into its flags and schedules a rebind.
   */
  public abstract void setViewModelMistakeCharTest(@Nullable com.pridalio.android.gyxx.app.ui.mistakes.MistakeWordViewModel viewModelMistakeCharTest);

  @Nullable
  public com.pridalio.android.gyxx.app.ui.mistakes.MistakeWordViewModel getViewModelMistakeCharTest() {
    return mViewModelMistakeCharTest;
  }

  @NonNull
  public static ActivityMistakeWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMistakeWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the tree under root; false uses root only for layout parameters.
    return ViewDataBinding.<ActivityMistakeWordBinding>inflateInternal(inflater, R.layout.activity_mistake_word, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMistakeWordBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent and does not attach, so adding the returned view is up to the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMistakeWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMistakeWordBinding>inflateInternal(inflater, R.layout.activity_mistake_word, null, false, component);
  }

  public static ActivityMistakeWordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMistakeWordBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds or finds the binding for an existing view; the cast expects view to come from
    // activity_mistake_word.
    return (ActivityMistakeWordBinding)bind(component, view, R.layout.activity_mistake_word);
  }
}

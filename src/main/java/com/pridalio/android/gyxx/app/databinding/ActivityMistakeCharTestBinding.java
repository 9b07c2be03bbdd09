/*
 * Declares the typed handle for the mistake-character test screen. It has five public view fields
 * that the screen's code reads directly, plus one bindable view-model slot. The constructor only
 * stores the views a subclass passes in, and the setter is left abstract so the subclass can also
 * track dirty state. The static inflate and bind overloads all lead to inflateInternal or bind
 * with this screen's layout id, and they fill in the default component when none is given.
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
 * Binding of activity_mistake_char_test.xml.
 */
public abstract class ActivityMistakeCharTestBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View mistakeCharClean;

  @NonNull
  public final android.widget.TextView mistakeCharExamContent;

  @NonNull
  public final android.widget.EditText mistakeCharResult;

  @NonNull
  public final android.view.View mistakeCharSubmit;

  @NonNull
  public final com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView mistakeCharTittleBar;

  /**
   * Holds the view model last passed to the setter. It is null until then, and that null is what
   * the getter returns.
   */
  @Bindable
  protected com.pridalio.android.gyxx.app.ui.mistakes.MistakeCharViewModel mViewModelMistakeCharTest;

  protected ActivityMistakeCharTestBinding(Object _bindingComponent, View _root, int _localFieldCount, 
      android.view.View mistakeCharClean,
      android.widget.TextView mistakeCharExamContent,
      android.widget.EditText mistakeCharResult,
      android.view.View mistakeCharSubmit,
      com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView mistakeCharTittleBar) {
    // _localFieldCount tells the base class how many observable fields it must track; the subclass
    // shown passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.mistakeCharClean = mistakeCharClean;
    this.mistakeCharExamContent = mistakeCharExamContent;
    this.mistakeCharResult = mistakeCharResult;
    this.mistakeCharSubmit = mistakeCharSubmit;
    this.mistakeCharTittleBar = mistakeCharTittleBar;
  }

  /**
   * The subclass stores the value, ORs bit 0x1 into its dirty flags and requests a rebind.
   */
  public abstract void setViewModelMistakeCharTest(@Nullable com.pridalio.android.gyxx.app.ui.mistakes.MistakeCharViewModel viewModelMistakeCharTest);

  @Nullable
  public com.pridalio.android.gyxx.app.ui.mistakes.MistakeCharViewModel getViewModelMistakeCharTest() {
    return mViewModelMistakeCharTest;
  }

  @NonNull
  public static ActivityMistakeCharTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered through DataBindingUtil; this is null when none was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMistakeCharTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater rules: true adds the inflated tree to root, while false
    // uses root only for layout parameters.
    return ViewDataBinding.<ActivityMistakeCharTestBinding>inflateInternal(inflater, R.layout.activity_mistake_char_test, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMistakeCharTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent and does not attach, so the caller must add the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMistakeCharTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMistakeCharTestBinding>inflateInternal(inflater, R.layout.activity_mistake_char_test, null, false, component);
  }

  public static ActivityMistakeCharTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMistakeCharTestBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which binding to build, and the cast assumes the view
    // came from activity_mistake_char_test.
    return (ActivityMistakeCharTestBinding)bind(component, view, R.layout.activity_mistake_char_test);
  }
}

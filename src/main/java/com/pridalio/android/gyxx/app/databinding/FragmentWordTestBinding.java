/*
 * Typed handle for the word-test layout, exposing six views, among them three TextViews and one
 * EditText, and a WordTestFragmentViewModel variable. The static inflate overloads build the tree
 * from R.layout.fragment_word_test and bind wraps an existing root, each casting the runtime's
 * result to this type. A subclass fills all six fields through the constructor and implements
 * setViewModelFragmentWordTest.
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
 * Binding of fragment_word_test.xml.
 */
public abstract class FragmentWordTestBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View fragmentWordClean;

  @NonNull
  public final android.widget.TextView fragmentWordExamContent;

  @NonNull
  public final android.widget.TextView fragmentWordPosition;

  /**
   * An EditText rather than a TextView, so its content can change by user input without any
   * binding expression.
   */
  @NonNull
  public final android.widget.EditText fragmentWordResult;

  @NonNull
  public final android.view.View fragmentWordSubmit;

  @NonNull
  public final android.widget.TextView fragmentWordTime;

  @Bindable
  protected com.pridalio.android.gyxx.app.ui.autonomously.fragment.WordTestFragmentViewModel mViewModelFragmentWordTest;

  protected FragmentWordTestBinding(Object _bindingComponent, View _root, int _localFieldCount, 
      android.view.View fragmentWordClean,
      android.widget.TextView fragmentWordExamContent,
      android.widget.TextView fragmentWordPosition,
      android.widget.EditText fragmentWordResult,
      android.view.View fragmentWordSubmit,
      android.widget.TextView fragmentWordTime) {
    // The local field count passed on tells the base class how many observable fields the subclass
    // will watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentWordClean = fragmentWordClean;
    this.fragmentWordExamContent = fragmentWordExamContent;
    this.fragmentWordPosition = fragmentWordPosition;
    this.fragmentWordResult = fragmentWordResult;
    this.fragmentWordSubmit = fragmentWordSubmit;
    this.fragmentWordTime = fragmentWordTime;
  }

  public abstract void setViewModelFragmentWordTest(@Nullable com.pridalio.android.gyxx.app.ui.autonomously.fragment.WordTestFragmentViewModel viewModelFragmentWordTest);

  @Nullable
  public com.pridalio.android.gyxx.app.ui.autonomously.fragment.WordTestFragmentViewModel getViewModelFragmentWordTest() {
    return mViewModelFragmentWordTest;
  }

  @NonNull
  public static FragmentWordTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWordTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths end here or in the two-argument overload below, which fixes a null parent
    // and attachToRoot false.
    return ViewDataBinding.<FragmentWordTestBinding>inflateInternal(inflater, R.layout.fragment_word_test, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWordTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWordTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentWordTestBinding>inflateInternal(inflater, R.layout.fragment_word_test, null, false, component);
  }

  public static FragmentWordTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWordTestBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated root of fragment_word_test rather than inflating, and casts to
    // this abstract type.
    return (FragmentWordTestBinding)bind(component, view, R.layout.fragment_word_test);
  }
}

/*
 * Declares the typed handle for the sentence layout: its one id'd view, the LearnViewModel
 * variable it carries and static ways to obtain an instance. The inflate overloads create the view
 * tree from R.layout.fragment_sentence, while bind wraps a view that is already inflated; both
 * return the concrete subclass the data-binding runtime picks for that layout. Setting the model
 * is left to the subclass, which also schedules the rebind.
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
 * Binding of fragment_sentence.xml.
 */
public abstract class FragmentSentenceBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View voice;

  @Bindable
  protected com.pridalio.android.gyxx.app.ui.learn.LearnViewModel mSentenceLearnViewModel;

  protected FragmentSentenceBinding(Object _bindingComponent, View _root, int _localFieldCount, 
      android.view.View voice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.voice = voice;
  }

  public abstract void setSentenceLearnViewModel(@Nullable com.pridalio.android.gyxx.app.ui.learn.LearnViewModel sentenceLearnViewModel);

  @Nullable
  public com.pridalio.android.gyxx.app.ui.learn.LearnViewModel getSentenceLearnViewModel() {
    return mSentenceLearnViewModel;
  }

  @NonNull
  public static FragmentSentenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent set through DataBindingUtil, which may be null when
    // none was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSentenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSentenceBinding>inflateInternal(inflater, R.layout.fragment_sentence, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSentenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSentenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so layout params from a parent are not applied to
    // the root.
    return ViewDataBinding.<FragmentSentenceBinding>inflateInternal(inflater, R.layout.fragment_sentence, null, false, component);
  }

  public static FragmentSentenceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSentenceBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated root of fragment_sentence instead of inflating a new tree; the
    // cast holds because the runtime selects the binding class by this layout id.
    return (FragmentSentenceBinding)bind(component, view, R.layout.fragment_sentence);
  }
}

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
 * Binding of activity_learn_sentence_paragraph.xml.
 */
public abstract class ActivityLearnSentenceParagraphBinding extends ViewDataBinding {
  protected ActivityLearnSentenceParagraphBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityLearnSentenceParagraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLearnSentenceParagraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLearnSentenceParagraphBinding>inflateInternal(inflater, R.layout.activity_learn_sentence_paragraph, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLearnSentenceParagraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLearnSentenceParagraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLearnSentenceParagraphBinding>inflateInternal(inflater, R.layout.activity_learn_sentence_paragraph, null, false, component);
  }

  public static ActivityLearnSentenceParagraphBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLearnSentenceParagraphBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLearnSentenceParagraphBinding)bind(component, view, R.layout.activity_learn_sentence_paragraph);
  }
}

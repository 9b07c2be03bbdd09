/*
 * Gives typed access to the views of the sentence-and-paragraph page and holds a
 * LearnCharViewModel under the name viewModelLearnSentence. A concrete subclass finds the seven
 * views, passes them to the protected constructor and implements the setter. Callers get an
 * instance through the static inflate or bind factories, and each of them ends in the data binding
 * library with this layout's resource id.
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
 * Binding of activity_learn_sentence_paragraph.xml: a sentence or paragraph of the new word book
 */
public abstract class ActivityLearnSentenceParagraphBinding extends ViewDataBinding {
  /**
   * back, delete and voice are typed as plain View, so the layout may use any View subclass for
   * them, but code needs a cast to reach anything beyond View methods.
   */
  @NonNull
  public final android.view.View back;

  @NonNull
  public final android.view.View delete;

  @NonNull
  public final android.widget.TextView guoyu;

  @NonNull
  public final android.widget.TextView pinyin;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.view.View voice;

  @NonNull
  public final android.widget.TextView weiyu;

  @Bindable
  protected com.pridalio.android.gyxx.app.ui.learn.LearnCharViewModel mViewModelLearnSentence;

  protected ActivityLearnSentenceParagraphBinding(Object _bindingComponent, View _root, int _localFieldCount, 
      android.view.View back,
      android.view.View delete,
      android.widget.TextView guoyu,
      android.widget.TextView pinyin,
      android.widget.TextView title,
      android.view.View voice,
      android.widget.TextView weiyu) {
    // The base class receives the root and the local field count; the seven views are stored once
    // and never change.
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.delete = delete;
    this.guoyu = guoyu;
    this.pinyin = pinyin;
    this.title = title;
    this.voice = voice;
    this.weiyu = weiyu;
  }

  /**
   * Null is accepted; the subclass stores the model, flags it dirty and schedules a rebind.
   */
  public abstract void setViewModelLearnSentence(@Nullable com.pridalio.android.gyxx.app.ui.learn.LearnCharViewModel viewModelLearnSentence);

  @Nullable
  public com.pridalio.android.gyxx.app.ui.learn.LearnCharViewModel getViewModelLearnSentence() {
    return mViewModelLearnSentence;
  }

  /**
   * Uses the default component; attachToRoot decides whether the new views join root or root only
   * lends layout parameters.
   */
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

  /**
   * Inflates without a parent, so the caller must attach getRoot() itself.
   */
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

  /**
   * Wraps a view already inflated from this layout rather than creating a new one.
   */
  public static ActivityLearnSentenceParagraphBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLearnSentenceParagraphBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLearnSentenceParagraphBinding)bind(component, view, R.layout.activity_learn_sentence_paragraph);
  }
}

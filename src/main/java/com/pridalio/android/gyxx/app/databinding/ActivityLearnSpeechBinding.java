/*
 * Gives typed access to the views of the dialogue page, whose entries appear in a RecyclerView
 * under a title with back and delete controls, and holds a LearnCharViewModel under the name
 * viewModelLearnSpeech. A concrete subclass supplies the four views and implements the setter. The
 * static factories either inflate this layout or wrap a view already inflated from it.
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
 * Binding of activity_learn_speech.xml: a dialogue of the new word book
 */
public abstract class ActivityLearnSpeechBinding extends ViewDataBinding {
  /**
   * back and delete are plain View, so only View methods are reachable without a cast.
   */
  @NonNull
  public final android.view.View back;

  @NonNull
  public final android.view.View delete;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView mRecyclerView;

  @NonNull
  public final android.widget.TextView title;

  @Bindable
  protected com.pridalio.android.gyxx.app.ui.learn.LearnCharViewModel mViewModelLearnSpeech;

  protected ActivityLearnSpeechBinding(Object _bindingComponent, View _root, int _localFieldCount, 
      android.view.View back,
      android.view.View delete,
      androidx.recyclerview.widget.RecyclerView mRecyclerView,
      android.widget.TextView title) {
    // The four views are stored once here and stay fixed for the binding's lifetime.
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.delete = delete;
    this.mRecyclerView = mRecyclerView;
    this.title = title;
  }

  /**
   * The subclass stores the model, accepts null and schedules a rebind.
   */
  public abstract void setViewModelLearnSpeech(@Nullable com.pridalio.android.gyxx.app.ui.learn.LearnCharViewModel viewModelLearnSpeech);

  @Nullable
  public com.pridalio.android.gyxx.app.ui.learn.LearnCharViewModel getViewModelLearnSpeech() {
    return mViewModelLearnSpeech;
  }

  /**
   * Uses the default component; with attachToRoot false, root only supplies layout parameters.
   */
  @NonNull
  public static ActivityLearnSpeechBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLearnSpeechBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLearnSpeechBinding>inflateInternal(inflater, R.layout.activity_learn_speech, root, attachToRoot, component);
  }

  /**
   * No parent and no attaching, so the caller adds getRoot() to a container itself.
   */
  @NonNull
  public static ActivityLearnSpeechBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLearnSpeechBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLearnSpeechBinding>inflateInternal(inflater, R.layout.activity_learn_speech, null, false, component);
  }

  /**
   * Wraps an existing view from this layout instead of inflating a new one.
   */
  public static ActivityLearnSpeechBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLearnSpeechBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLearnSpeechBinding)bind(component, view, R.layout.activity_learn_speech);
  }
}

/*
 * Declares the typed handle for the activity_learn_word layout and exposes its ten views as final
 * fields, among them a SignatureView, a RecyclerView, two TextViews and several ImageViews. It
 * also keeps a bindable reference to the learn-char view model, whose setter is left to
 * subclasses. The static inflate methods build the binding from a LayoutInflater, and the bind
 * methods attach it to an existing root. When no component is passed, they fill in
 * DataBindingUtil's default.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.ui.learn.LearnCharViewModel;
import com.pridalio.android.gyxx.app.widget.signature.SignatureView;

public abstract class ActivityLearnWordBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout activityLearnWordLayout;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView learnWordClear;

  @NonNull
  public final SignatureView learnWordSignatureView;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final TextView pinyin;

  @NonNull
  public final TextView uyghor;

  @NonNull
  public final ImageView voice;

  @Bindable
  protected LearnCharViewModel mViewModelLearnChar;

  /**
   * Parameters are assigned by position, so the subclass must pass the views in exactly this
   * order; _localFieldCount is the number of observable fields it may register.
   */
  protected ActivityLearnWordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout activityLearnWordLayout, ImageView back, ImageView delete, ImageView image,
      ImageView learnWordClear, SignatureView learnWordSignatureView, RecyclerView mRecyclerView,
      TextView pinyin, TextView uyghor, ImageView voice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityLearnWordLayout = activityLearnWordLayout;
    this.back = back;
    this.delete = delete;
    this.image = image;
    this.learnWordClear = learnWordClear;
    this.learnWordSignatureView = learnWordSignatureView;
    this.mRecyclerView = mRecyclerView;
    this.pinyin = pinyin;
    this.uyghor = uyghor;
    this.voice = voice;
  }

  /**
   * The implementation in this package marks the binding dirty and requests a rebind each time a
   * model is set.
   */
  public abstract void setViewModelLearnChar(@Nullable LearnCharViewModel viewModelLearnChar);

  @Nullable
  public LearnCharViewModel getViewModelLearnChar() {
    // Returns the model last set, or null before any has been assigned.
    return mViewModelLearnChar;
  }

  @NonNull
  public static ActivityLearnWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityLearnWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_learn_word and wraps it; with attachToRoot true, the inflated view is
    // added to root.
    return ViewDataBinding.<ActivityLearnWordBinding>inflateInternal(inflater, R.layout.activity_learn_word, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLearnWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityLearnWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used, so the root view comes back detached and without layout parameters from a
    // parent.
    return ViewDataBinding.<ActivityLearnWordBinding>inflateInternal(inflater, R.layout.activity_learn_word, null, false, component);
  }

  public static ActivityLearnWordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ActivityLearnWordBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of an activity_learn_word layout and casts the binding obtained for
    // it.
    return (ActivityLearnWordBinding)bind(component, view, R.layout.activity_learn_word);
  }
}

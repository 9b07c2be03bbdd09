/*
 * Gives typed access to the eight views of the fragment_daily_speech layout, among them a
 * RecyclerView and the project's SignatureView, plus one view-model variable. Every inflate and
 * bind overload resolves to ViewDataBinding with this layout id, and the short forms supply
 * DataBindingUtil's default component. The concrete subclass locates the views, passes them to the
 * constructor and implements the setter. Callers then use the public fields directly.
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
import com.pridalio.android.gyxx.app.ui.dailylearn.DailyLearnViewModel;
import com.pridalio.android.gyxx.app.widget.signature.SignatureView;

public abstract class FragmentDailySpeechBinding extends ViewDataBinding {
  @NonNull
  public final ImageView fragmentSpeechClear;

  @NonNull
  public final LinearLayout fragmentSpeechLayout;

  /**
   * Declared as the project's SignatureView, so callers reach its own methods without casting.
   */
  @NonNull
  public final SignatureView fragmentSpeechSignatureView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final TextView pinyin;

  @NonNull
  public final TextView uyghor;

  @NonNull
  public final ImageView voice;

  /**
   * Null until setViewModelDailySpeech stores a model; the getter returns it unchanged.
   */
  @Bindable
  protected DailyLearnViewModel mViewModelDailySpeech;

  /**
   * The eight views arrive in alphabetical field order, not in the slot order the subclass found
   * them in. The slot order runs 7, 1, 8, 5, 3, 2, 4, 6, so each cast there must line up with the
   * parameter type here.
   */
  protected FragmentDailySpeechBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView fragmentSpeechClear, LinearLayout fragmentSpeechLayout,
      SignatureView fragmentSpeechSignatureView, ImageView image, RecyclerView mRecyclerView,
      TextView pinyin, TextView uyghor, ImageView voice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentSpeechClear = fragmentSpeechClear;
    this.fragmentSpeechLayout = fragmentSpeechLayout;
    this.fragmentSpeechSignatureView = fragmentSpeechSignatureView;
    this.image = image;
    this.mRecyclerView = mRecyclerView;
    this.pinyin = pinyin;
    this.uyghor = uyghor;
    this.voice = voice;
  }

  public abstract void setViewModelDailySpeech(@Nullable DailyLearnViewModel viewModelDailySpeech);

  @Nullable
  public DailyLearnViewModel getViewModelDailySpeech() {
    return mViewModelDailySpeech;
  }

  @NonNull
  public static FragmentDailySpeechBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated tree to root; false uses root only for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDailySpeechBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDailySpeechBinding>inflateInternal(inflater, R.layout.fragment_daily_speech, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDailySpeechBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDailySpeechBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root view gets no parent layout params until it is added somewhere.
    return ViewDataBinding.<FragmentDailySpeechBinding>inflateInternal(inflater, R.layout.fragment_daily_speech, null, false, component);
  }

  @NonNull
  public static FragmentDailySpeechBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDailySpeechBinding bind(@NonNull View view, @Nullable Object component) {
    // The view has to be the root of a fragment_daily_speech tree so that the base class can match
    // it to this layout id.
    return (FragmentDailySpeechBinding)bind(component, view, R.layout.fragment_daily_speech);
  }
}

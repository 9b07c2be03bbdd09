/*
 * Typed handle for the speech layout, holding five id'd views (a clear control, a SignatureView,
 * an image, a RecyclerView and a voice view) and a LearnViewModel variable. Instances come from
 * the static inflate and bind methods, which go through the data-binding runtime and cast its
 * result to this type. The runtime supplies the subclass that fills the fields and implements
 * setSpeechViewModel.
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
 * Binding of fragment_speech.xml.
 */
public abstract class FragmentSpeechBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View fragmentSpeechClear;

  @NonNull
  public final com.pridalio.android.gyxx.app.widget.signature.SignatureView fragmentSpeechSignatureView;

  @NonNull
  public final android.widget.ImageView image;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView mRecyclerView;

  @NonNull
  public final android.view.View voice;

  @Bindable
  protected com.pridalio.android.gyxx.app.ui.learn.LearnViewModel mSpeechViewModel;

  protected FragmentSpeechBinding(Object _bindingComponent, View _root, int _localFieldCount, 
      android.view.View fragmentSpeechClear,
      com.pridalio.android.gyxx.app.widget.signature.SignatureView fragmentSpeechSignatureView,
      android.widget.ImageView image,
      androidx.recyclerview.widget.RecyclerView mRecyclerView,
      android.view.View voice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentSpeechClear = fragmentSpeechClear;
    this.fragmentSpeechSignatureView = fragmentSpeechSignatureView;
    this.image = image;
    this.mRecyclerView = mRecyclerView;
    this.voice = voice;
  }

  public abstract void setSpeechViewModel(@Nullable com.pridalio.android.gyxx.app.ui.learn.LearnViewModel speechViewModel);

  @Nullable
  public com.pridalio.android.gyxx.app.ui.learn.LearnViewModel getSpeechViewModel() {
    return mSpeechViewModel;
  }

  @NonNull
  public static FragmentSpeechBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component, so both paths inflate
    // R.layout.fragment_speech the same way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSpeechBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSpeechBinding>inflateInternal(inflater, R.layout.fragment_speech, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSpeechBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is inflated detached; the caller must add the returned root view
    // to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSpeechBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSpeechBinding>inflateInternal(inflater, R.layout.fragment_speech, null, false, component);
  }

  public static FragmentSpeechBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSpeechBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSpeechBinding)bind(component, view, R.layout.fragment_speech);
  }
}

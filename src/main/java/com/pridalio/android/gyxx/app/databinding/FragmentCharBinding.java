/*
 * Declares the typed binding for the fragment_char layout: final references to eight child views
 * plus the LearnViewModel variable, and static factories that inflate or bind that layout. A
 * concrete subclass passes the mapped views to the protected constructor and implements
 * setCharViewModel. That setter stores mCharViewModel and schedules a rebind. Callers then reach
 * the views through the public fields and the model through getCharViewModel.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.ui.learn.LearnViewModel;
import com.pridalio.android.gyxx.app.widget.signature.SignatureView;

public abstract class FragmentCharBinding extends ViewDataBinding {
  @Bindable
  protected LearnViewModel mCharViewModel;

  public final ImageView fragmentChartClear;

  public final SignatureView fragmentChartSignatureView;

  public final TextView guoyu;

  public final ImageView image;

  public final ImageView mainChar;

  public final TextView pinyin;

  public final ImageView voice;

  public final TextView weiyu;

  protected FragmentCharBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView fragmentChartClear, SignatureView fragmentChartSignatureView, TextView guoyu,
      ImageView image, ImageView mainChar, TextView pinyin, ImageView voice, TextView weiyu) {
    // The base class takes the binding component, the root and the count of observable fields
    // before the view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentChartClear = fragmentChartClear;
    this.fragmentChartSignatureView = fragmentChartSignatureView;
    this.guoyu = guoyu;
    this.image = image;
    this.mainChar = mainChar;
    this.pinyin = pinyin;
    this.voice = voice;
    this.weiyu = weiyu;
  }

  public abstract void setCharViewModel(LearnViewModel charViewModel);

  public LearnViewModel getCharViewModel() {
    return mCharViewModel;
  }

  @Deprecated
  public static FragmentCharBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // Inflates R.layout.fragment_char into root; with attachToRoot false, root only supplies
    // layout parameters and the caller must add the returned root view itself.
    return ViewDataBinding.<FragmentCharBinding>inflateInternal(inflater, R.layout.fragment_char, root, attachToRoot, component);
  }

  public static FragmentCharBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Passes DataBindingUtil's default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCharBinding inflate(LayoutInflater inflater, Object component) {
    // With a null parent and no attachment, the layout is inflated without container layout
    // parameters.
    return ViewDataBinding.<FragmentCharBinding>inflateInternal(inflater, R.layout.fragment_char, null, false, component);
  }

  public static FragmentCharBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCharBinding bind(View view, Object component) {
    // The view must come from fragment_char for this lookup to yield this binding type.
    return (FragmentCharBinding)bind(component, view, R.layout.fragment_char);
  }

  public static FragmentCharBinding bind(View view) {
    // Same lookup, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}

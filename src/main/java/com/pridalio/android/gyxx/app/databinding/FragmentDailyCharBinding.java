/*
 * Declares the daily character fragment's binding, with eight views with ids held as public final
 * fields. They are a SignatureView, two ImageViews, three TextViews and two plain Views, alongside
 * a bindable daily-learn view model and static factories. The factory overloads without a
 * component use DataBindingUtil's default component and delegate to the deprecated overloads,
 * which inflate fragment_daily_char or bind an existing view of it. The constructor stores the
 * views in field order, and the view-model setter is left abstract.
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
 * Binding of fragment_daily_char.xml.
 */
public abstract class FragmentDailyCharBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View fragmentChartClear;

  @NonNull
  public final com.pridalio.android.gyxx.app.widget.signature.SignatureView fragmentChartSignatureView;

  @NonNull
  public final android.widget.TextView guoyu;

  @NonNull
  public final android.widget.ImageView image;

  @NonNull
  public final android.widget.ImageView mainChar;

  @NonNull
  public final android.widget.TextView pinyin;

  @NonNull
  public final android.view.View voice;

  @NonNull
  public final android.widget.TextView weiyu;

  /**
   * Read by the getter below; null until assigned.
   */
  @Bindable
  protected com.pridalio.android.gyxx.app.ui.dailylearn.DailyLearnViewModel mViewModeldDailyChar;

  /**
   * Each view argument is stored unchanged in the field of the same name. The component, root and
   * local field count go to ViewDataBinding.
   */
  protected FragmentDailyCharBinding(Object _bindingComponent, View _root, int _localFieldCount, 
      android.view.View fragmentChartClear,
      com.pridalio.android.gyxx.app.widget.signature.SignatureView fragmentChartSignatureView,
      android.widget.TextView guoyu,
      android.widget.ImageView image,
      android.widget.ImageView mainChar,
      android.widget.TextView pinyin,
      android.view.View voice,
      android.widget.TextView weiyu) {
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

  /**
   * Abstract, so the implementing class decides how setting the model marks the binding for a
   * rebind.
   */
  public abstract void setViewModeldDailyChar(@Nullable com.pridalio.android.gyxx.app.ui.dailylearn.DailyLearnViewModel viewModeldDailyChar);

  @Nullable
  public com.pridalio.android.gyxx.app.ui.dailylearn.DailyLearnViewModel getViewModeldDailyChar() {
    return mViewModeldDailyChar;
  }

  @NonNull
  public static FragmentDailyCharBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the layout is added to root; when false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDailyCharBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDailyCharBinding>inflateInternal(inflater, R.layout.fragment_daily_char, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDailyCharBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDailyCharBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attach, so the returned root has no parent and the caller must
    // place it.
    return ViewDataBinding.<FragmentDailyCharBinding>inflateInternal(inflater, R.layout.fragment_daily_char, null, false, component);
  }

  public static FragmentDailyCharBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDailyCharBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the generic binding found for a fragment_daily_char view to this type.
    return (FragmentDailyCharBinding)bind(component, view, R.layout.fragment_daily_char);
  }
}

/*
 * Declares the typed binding for the activity_learn_char layout. It holds ten view fields, among
 * them a SignatureView, plus a bindable LearnCharViewModel. The static inflate and bind methods
 * all resolve to R.layout.activity_learn_char, and a concrete subclass supplies
 * setViewModelLearnChar.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.ui.learn.LearnCharViewModel;
import com.pridalio.android.gyxx.app.widget.signature.SignatureView;

public abstract class ActivityLearnCharBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final TextView guoyu;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView mainChar;

  @NonNull
  public final TextView pinyin;

  @NonNull
  public final ImageView play;

  @NonNull
  public final SignatureView signatureView;

  @NonNull
  public final TextView weiyu;

  /**
   * Returned by getViewModelLearnChar; it is set through the abstract setter that a subclass
   * implements.
   */
  @Bindable
  protected LearnCharViewModel mViewModelLearnChar;

  /**
   * _localFieldCount is the number of observables the subclass watches; the views come from the
   * subclass's mapping of the layout.
   */
  protected ActivityLearnCharBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, ImageView clear, ImageView delete, TextView guoyu, ImageView image,
      ImageView mainChar, TextView pinyin, ImageView play, SignatureView signatureView,
      TextView weiyu) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.clear = clear;
    this.delete = delete;
    this.guoyu = guoyu;
    this.image = image;
    this.mainChar = mainChar;
    this.pinyin = pinyin;
    this.play = play;
    this.signatureView = signatureView;
    this.weiyu = weiyu;
  }

  /**
   * A subclass implements this to store the view model and schedule a rebind.
   */
  public abstract void setViewModelLearnChar(@Nullable LearnCharViewModel viewModelLearnChar);

  @Nullable
  public LearnCharViewModel getViewModelLearnChar() {
    return mViewModelLearnChar;
  }

  @NonNull
  public static ActivityLearnCharBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; the deprecated overloads take a component explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLearnCharBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLearnCharBinding>inflateInternal(inflater, R.layout.activity_learn_char, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLearnCharBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLearnCharBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // parent.
    return ViewDataBinding.<ActivityLearnCharBinding>inflateInternal(inflater, R.layout.activity_learn_char, null, false, component);
  }

  public static ActivityLearnCharBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLearnCharBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view inflated from activity_learn_char; the cast relies on the view coming
    // from that layout.
    return (ActivityLearnCharBinding)bind(component, view, R.layout.activity_learn_char);
  }
}

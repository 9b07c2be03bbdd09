/*
 * Gives typed access to the four views of the custom_title_bar layout: a back image, a
 * RoundImageView on the right, and center and right text views. It declares no bindable variables.
 * The constructor only stores views that a subclass has already cast. Every inflate overload
 * reaches ViewDataBinding.inflateInternal with R.layout.custom_title_bar, and every bind overload
 * casts ViewDataBinding.bind for that layout, using DataBindingUtil.getDefaultComponent() when no
 * component is given.
 */
package cn.rongcloud.sealmeetingkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.rongcloud.sealmeeting.ui.widget.RoundImageView;
import cn.rongcloud.sealmeetingkit.R;

public abstract class CustomTitleBarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView titleImgBack;

  /**
   * Typed as the app's RoundImageView rather than a plain ImageView, so its own methods can be
   * called without a cast.
   */
  @NonNull
  public final RoundImageView titleImgRight;

  @NonNull
  public final TextView titleTvCenterText;

  @NonNull
  public final TextView titleTvRightText;

  /**
   * The parameter order decides which mapped view fills which field, so subclasses must pass views
   * in exactly this order.
   */
  protected CustomTitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView titleImgBack, RoundImageView titleImgRight, TextView titleTvCenterText,
      TextView titleTvRightText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleImgBack = titleImgBack;
    this.titleImgRight = titleImgRight;
    this.titleTvCenterText = titleTvCenterText;
    this.titleTvRightText = titleTvRightText;
  }

  /**
   * Delegates with the default component. attachToRoot false lets root supply layout params
   * without adding the view.
   */
  @NonNull
  public static CustomTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.custom_title_bar, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static CustomTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates custom_title_bar and returns the binding object that data binding created for its
    // root.
    return ViewDataBinding.<CustomTitleBarBinding>inflateInternal(inflater, R.layout.custom_title_bar, root, attachToRoot, component);
  }

  @NonNull
  public static CustomTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so parent layout params are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.custom_title_bar, null, false, component)
   */
  @NonNull
  @Deprecated
  public static CustomTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CustomTitleBarBinding>inflateInternal(inflater, R.layout.custom_title_bar, null, false, component);
  }

  /**
   * The view must come from custom_title_bar.
   */
  public static CustomTitleBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static CustomTitleBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only when the view's layout is custom_title_bar.
    return (CustomTitleBarBinding)bind(component, view, R.layout.custom_title_bar);
  }
}

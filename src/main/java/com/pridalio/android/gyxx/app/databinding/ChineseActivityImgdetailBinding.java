/*
 * Wraps chinese_activity_imgdetail, whose single id-bearing view is an ImageView, and stores an
 * ImgDetailViewModel. inflate and bind pass the layout id to ViewDataBinding. The subclass fills
 * ivDetail through the constructor and implements the setter. The getter returns the last value
 * set, or null before any.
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
 * Binding of chinese_activity_imgdetail.xml.
 */
public abstract class ChineseActivityImgdetailBinding extends ViewDataBinding {
  /**
   * The only view exposed; this binding itself never sets an image on it.
   */
  @NonNull
  public final android.widget.ImageView ivDetail;

  @Bindable
  protected com.pridalio.android.gyxx.app.ui.learn.ImgDetailViewModel mViewModelImgDetail;

  /**
   * The subclass passes 0 for _localFieldCount, since nothing observable is tracked.
   */
  protected ChineseActivityImgdetailBinding(Object _bindingComponent, View _root, int _localFieldCount, 
      android.widget.ImageView ivDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDetail = ivDetail;
  }

  /**
   * Null is allowed; the implementation sets bit 0x1 and requests a rebind.
   */
  public abstract void setViewModelImgDetail(@Nullable com.pridalio.android.gyxx.app.ui.learn.ImgDetailViewModel viewModelImgDetail);

  @Nullable
  public com.pridalio.android.gyxx.app.ui.learn.ImgDetailViewModel getViewModelImgDetail() {
    return mViewModelImgDetail;
  }

  /**
   * Default component; attachToRoot decides whether the layout is added to root or only borrows
   * its layout parameters.
   */
  @NonNull
  public static ChineseActivityImgdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChineseActivityImgdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChineseActivityImgdetailBinding>inflateInternal(inflater, R.layout.chinese_activity_imgdetail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent.
   */
  @NonNull
  public static ChineseActivityImgdetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChineseActivityImgdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ChineseActivityImgdetailBinding>inflateInternal(inflater, R.layout.chinese_activity_imgdetail, null, false, component);
  }

  /**
   * Resolves the binding for a view already inflated from this layout.
   */
  public static ChineseActivityImgdetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChineseActivityImgdetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (ChineseActivityImgdetailBinding)bind(component, view, R.layout.chinese_activity_imgdetail);
  }
}

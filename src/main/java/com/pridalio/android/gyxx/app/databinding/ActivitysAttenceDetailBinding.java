/*
 * Base binding type for the activitys_attence_detail layout. It exposes thirteen TextView fields
 * and a TittleBarView, and holds the bindable AttenceDetailViewModel. Its static inflate and bind
 * factories resolve to that layout through the data binding library, and the overloads without a
 * component use DataBindingUtil.getDefaultComponent(). A subclass passes the view instances into
 * the protected constructor and implements the view model setter. The getter only reads back what
 * that setter stored.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.ui.manage.stuattence.AttenceDetailViewModel;
import com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView;

public abstract class ActivitysAttenceDetailBinding extends ViewDataBinding {
  /**
   * Declared as a TextView despite the Btn in its name, so only TextView methods are available on
   * it without a cast.
   */
  @NonNull
  public final TextView detailBtnSign;

  @NonNull
  public final TextView detailTvAddress;

  @NonNull
  public final TextView detailTvBirth;

  @NonNull
  public final TextView detailTvCard;

  @NonNull
  public final TextView detailTvClassName;

  @NonNull
  public final TextView detailTvDepartName;

  @NonNull
  public final TextView detailTvFaceidentity;

  @NonNull
  public final TextView detailTvName;

  @NonNull
  public final TextView detailTvNameU;

  @NonNull
  public final TextView detailTvNation;

  @NonNull
  public final TextView detailTvPhone;

  @NonNull
  public final TextView detailTvSex;

  @NonNull
  public final TextView detailTvSignState;

  @NonNull
  public final TittleBarView tittleBar;

  @Bindable
  protected AttenceDetailViewModel mViewModelAttenceDetail;

  /**
   * Thirteen parameters share the TextView type, so swapping two arguments still compiles but
   * wires a field to the wrong view. Callers must keep this exact order.
   */
  protected ActivitysAttenceDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView detailBtnSign, TextView detailTvAddress,
      TextView detailTvBirth, TextView detailTvCard, TextView detailTvClassName,
      TextView detailTvDepartName, TextView detailTvFaceidentity, TextView detailTvName,
      TextView detailTvNameU, TextView detailTvNation, TextView detailTvPhone, TextView detailTvSex,
      TextView detailTvSignState, TittleBarView tittleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailBtnSign = detailBtnSign;
    this.detailTvAddress = detailTvAddress;
    this.detailTvBirth = detailTvBirth;
    this.detailTvCard = detailTvCard;
    this.detailTvClassName = detailTvClassName;
    this.detailTvDepartName = detailTvDepartName;
    this.detailTvFaceidentity = detailTvFaceidentity;
    this.detailTvName = detailTvName;
    this.detailTvNameU = detailTvNameU;
    this.detailTvNation = detailTvNation;
    this.detailTvPhone = detailTvPhone;
    this.detailTvSex = detailTvSex;
    this.detailTvSignState = detailTvSignState;
    this.tittleBar = tittleBar;
  }

  /**
   * The subclass supplies the setter. Whether it triggers a rebind depends on that implementation.
   */
  public abstract void setViewModelAttenceDetail(@Nullable AttenceDetailViewModel viewModelAttenceDetail);

  @Nullable
  public AttenceDetailViewModel getViewModelAttenceDetail() {
    // Null until a view model is set.
    return mViewModelAttenceDetail;
  }

  @NonNull
  public static ActivitysAttenceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, the root only lends layout params and does not receive the
    // inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitysAttenceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitysAttenceDetailBinding>inflateInternal(inflater, R.layout.activitys_attence_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitysAttenceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitysAttenceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root gets no container layout params.
    return ViewDataBinding.<ActivitysAttenceDetailBinding>inflateInternal(inflater, R.layout.activitys_attence_detail, null, false, component);
  }

  public static ActivitysAttenceDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitysAttenceDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view already inflated from activitys_attence_detail instead of inflating a new
    // one.
    return (ActivitysAttenceDetailBinding)bind(component, view, R.layout.activitys_attence_detail);
  }
}

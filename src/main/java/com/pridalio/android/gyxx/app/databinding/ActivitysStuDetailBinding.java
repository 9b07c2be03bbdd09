/*
 * Typed handle for the student-detail layout. It exposes twelve text fields, one TextView-typed
 * button field and the title bar as final fields, and holds a StuDetailViewModel. The static
 * factories inflate or bind R.layout.activitys_stu_detail through ViewDataBinding, defaulting to
 * DataBindingUtil's default component. The concrete subclass supplies the resolved views to the
 * constructor and implements setViewModelStuDetail.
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
import com.pridalio.android.gyxx.app.ui.manage.stumanage.StuDetailViewModel;
import com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView;

public abstract class ActivitysStuDetailBinding extends ViewDataBinding {
  /**
   * Declared as a TextView even though its name marks it as a button, so only TextView methods are
   * available without a cast.
   */
  @NonNull
  public final TextView detailBtnFace;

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

  /**
   * Null until the subclass setter assigns it; getViewModelStuDetail returns it as is.
   */
  @Bindable
  protected StuDetailViewModel mViewModelStuDetail;

  /**
   * Custom title bar view, typed as TittleBarView rather than a platform widget.
   */
  @NonNull
  public final TittleBarView tittleBar;

  /**
   * Parameters follow the field names in alphabetical order, so a subclass has to pass the
   * resolved views in this order; a swap between two TextView parameters would still compile but
   * bind the wrong views.
   */
  protected ActivitysStuDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView detailBtnFace, TextView detailTvAddress, TextView detailTvBirth, TextView detailTvCard,
      TextView detailTvClassName, TextView detailTvDepartName, TextView detailTvFaceidentity,
      TextView detailTvName, TextView detailTvNameU, TextView detailTvNation, TextView detailTvPhone,
      TextView detailTvSex, TittleBarView tittleBar) {
    // The base class records the root view and how many observables to track before the fields are
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.detailBtnFace = detailBtnFace;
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
    this.tittleBar = tittleBar;
  }

  /**
   * Abstract so the concrete binding decides what assigning the view model triggers.
   */
  public abstract void setViewModelStuDetail(@Nullable StuDetailViewModel viewModelStuDetail);

  @Nullable
  public StuDetailViewModel getViewModelStuDetail() {
    return mViewModelStuDetail;
  }

  @NonNull
  public static ActivitysStuDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitysStuDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root, and root may be null.
    return ViewDataBinding.<ActivitysStuDetailBinding>inflateInternal(inflater, R.layout.activitys_stu_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitysStuDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitysStuDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root means no parent layout params are applied to the inflated view.
    return ViewDataBinding.<ActivitysStuDetailBinding>inflateInternal(inflater, R.layout.activitys_stu_detail, null, false, component);
  }

  public static ActivitysStuDetailBinding bind(@NonNull View view) {
    // Binds a view tree that is already inflated, whose root must come from activitys_stu_detail.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitysStuDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The runtime cast fails with ClassCastException if the returned binding is of another type.
    return (ActivitysStuDetailBinding)bind(component, view, R.layout.activitys_stu_detail);
  }
}

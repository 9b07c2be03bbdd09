/*
 * Gives typed access to the views of R.layout.activitys_stu_register. These are a TittleBarView
 * title bar, an AppCompatImageView, a register TextView, the root LinearLayout, and nine rows.
 * Each row pairs a layout* LinearLayout with a registerTv* TextView of the same suffix. The static
 * inflate and bind overloads delegate to ViewDataBinding with that layout id and return the
 * concrete subclass. The constructor stores each view it is handed in a public final field. One
 * bindable variable, a StuRegisterViewModel, sits in a protected field that the subclass assigns.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.ui.manage.stumanage.StuRegisterViewModel;
import com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView;

public abstract class ActivitysStuRegisterBinding extends ViewDataBinding {
  @NonNull
  public final TextView detailBtnRegister;

  @NonNull
  public final LinearLayout layoutAddress;

  @NonNull
  public final LinearLayout layoutBirth;

  @NonNull
  public final LinearLayout layoutCard;

  @NonNull
  public final LinearLayout layoutClassName;

  @NonNull
  public final LinearLayout layoutName;

  @NonNull
  public final LinearLayout layoutNameU;

  @NonNull
  public final LinearLayout layoutNation;

  /**
   * Unlike the other layout* fields, this one is an image view rather than a container.
   */
  @NonNull
  public final AppCompatImageView layoutOcr;

  @NonNull
  public final LinearLayout layoutPhone;

  /**
   * The root of the inflated tree is exposed here because it carries an id, so there is no
   * separate private root field.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final LinearLayout layoutSex;

  @NonNull
  public final TextView registerTvAddress;

  @NonNull
  public final TextView registerTvBirth;

  @NonNull
  public final TextView registerTvCard;

  @NonNull
  public final TextView registerTvClassName;

  @NonNull
  public final TextView registerTvName;

  @NonNull
  public final TextView registerTvNameU;

  @NonNull
  public final TextView registerTvNation;

  @NonNull
  public final TextView registerTvPhone;

  @NonNull
  public final TextView registerTvSex;

  @NonNull
  public final TittleBarView tittleBar;

  /**
   * Protected so that the concrete setter can assign it; getViewModelStuRegister reads it back.
   */
  @Bindable
  protected StuRegisterViewModel mViewModelStuRegister;

  /**
   * Each row's container and its TextView arrive as separate arguments. The subclass must pass its
   * array slots in exactly this parameter order, or the casts will put views in the wrong fields.
   */
  protected ActivitysStuRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView detailBtnRegister, LinearLayout layoutAddress, LinearLayout layoutBirth,
      LinearLayout layoutCard, LinearLayout layoutClassName, LinearLayout layoutName,
      LinearLayout layoutNameU, LinearLayout layoutNation, AppCompatImageView layoutOcr,
      LinearLayout layoutPhone, LinearLayout layoutRoot, LinearLayout layoutSex,
      TextView registerTvAddress, TextView registerTvBirth, TextView registerTvCard,
      TextView registerTvClassName, TextView registerTvName, TextView registerTvNameU,
      TextView registerTvNation, TextView registerTvPhone, TextView registerTvSex,
      TittleBarView tittleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailBtnRegister = detailBtnRegister;
    this.layoutAddress = layoutAddress;
    this.layoutBirth = layoutBirth;
    this.layoutCard = layoutCard;
    this.layoutClassName = layoutClassName;
    this.layoutName = layoutName;
    this.layoutNameU = layoutNameU;
    this.layoutNation = layoutNation;
    this.layoutOcr = layoutOcr;
    this.layoutPhone = layoutPhone;
    this.layoutRoot = layoutRoot;
    this.layoutSex = layoutSex;
    this.registerTvAddress = registerTvAddress;
    this.registerTvBirth = registerTvBirth;
    this.registerTvCard = registerTvCard;
    this.registerTvClassName = registerTvClassName;
    this.registerTvName = registerTvName;
    this.registerTvNameU = registerTvNameU;
    this.registerTvNation = registerTvNation;
    this.registerTvPhone = registerTvPhone;
    this.registerTvSex = registerTvSex;
    this.tittleBar = tittleBar;
  }

  /**
   * The concrete binding implements this; null is accepted.
   */
  public abstract void setViewModelStuRegister(@Nullable StuRegisterViewModel viewModelStuRegister);

  @Nullable
  public StuRegisterViewModel getViewModelStuRegister() {
    return mViewModelStuRegister;
  }

  @NonNull
  public static ActivitysStuRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default DataBindingComponent from DataBindingUtil, which can be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitysStuRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout params and the inflated view is not added
    // to it.
    return ViewDataBinding.<ActivitysStuRegisterBinding>inflateInternal(inflater, R.layout.activitys_stu_register, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitysStuRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view is left unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitysStuRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the parented form, but root is null and attachToRoot is false.
    return ViewDataBinding.<ActivitysStuRegisterBinding>inflateInternal(inflater, R.layout.activitys_stu_register, null, false, component);
  }

  public static ActivitysStuRegisterBinding bind(@NonNull View view) {
    // The view must be the root of an inflated activitys_stu_register layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitysStuRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the base bind resolving R.layout.activitys_stu_register to this binding
    // type.
    return (ActivitysStuRegisterBinding)bind(component, view, R.layout.activitys_stu_register);
  }
}

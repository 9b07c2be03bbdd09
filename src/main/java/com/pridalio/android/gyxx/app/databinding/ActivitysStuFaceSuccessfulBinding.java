/*
 * Gives typed access to the nine id-bearing views of the activitys_stu_face_successful layout and
 * holds a StuRegisterFaceSuccessModel for the screen. Callers get an instance from inflate or
 * bind, which pass this layout's id on to ViewDataBinding. The subclass fills the final view
 * fields through the protected constructor and implements the setter. The getter returns the last
 * model set, or null before any.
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
 * Binding of activitys_stu_face_successful.xml.
 */
public abstract class ActivitysStuFaceSuccessfulBinding extends ViewDataBinding {
  /**
   * Typed as a plain View rather than a TextView like btnConfirm, so only View methods such as
   * click listeners are available without a cast.
   */
  @NonNull
  public final android.view.View btnCancel;

  @NonNull
  public final android.widget.TextView btnConfirm;

  @NonNull
  public final android.widget.ImageView imgFace;

  @NonNull
  public final com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView tittleBar;

  @NonNull
  public final android.widget.TextView tvAddress;

  @NonNull
  public final android.widget.TextView tvBirthday;

  @NonNull
  public final android.widget.TextView tvIdCard;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView tvSex;

  @Bindable
  protected com.pridalio.android.gyxx.app.ui.manage.stumanage.StuRegisterFaceSuccessModel mViewModelStuFaceSuccessful;

  /**
   * Each argument must be the instance taken from the inflated tree, and the fields are final, so
   * the views are fixed for the life of the binding; _localFieldCount tells ViewDataBinding how
   * many observable fields the subclass tracks, which is 0 here.
   */
  protected ActivitysStuFaceSuccessfulBinding(Object _bindingComponent, View _root, int _localFieldCount, 
      android.view.View btnCancel,
      android.widget.TextView btnConfirm,
      android.widget.ImageView imgFace,
      com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView tittleBar,
      android.widget.TextView tvAddress,
      android.widget.TextView tvBirthday,
      android.widget.TextView tvIdCard,
      android.widget.TextView tvName,
      android.widget.TextView tvSex) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.imgFace = imgFace;
    this.tittleBar = tittleBar;
    this.tvAddress = tvAddress;
    this.tvBirthday = tvBirthday;
    this.tvIdCard = tvIdCard;
    this.tvName = tvName;
    this.tvSex = tvSex;
  }

  /**
   * Null is accepted; the implementation stores the value, sets dirty bit 0x1 and requests a
   * rebind.
   */
  public abstract void setViewModelStuFaceSuccessful(@Nullable com.pridalio.android.gyxx.app.ui.manage.stumanage.StuRegisterFaceSuccessModel viewModelStuFaceSuccessful);

  @Nullable
  public com.pridalio.android.gyxx.app.ui.manage.stumanage.StuRegisterFaceSuccessModel getViewModelStuFaceSuccessful() {
    return mViewModelStuFaceSuccessful;
  }

  /**
   * Uses the default component; with attachToRoot true the inflated layout is added to root,
   * otherwise root only supplies layout parameters.
   */
  @NonNull
  public static ActivitysStuFaceSuccessfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload taking an explicit component; the non-deprecated overloads reach it with
   * DataBindingUtil.getDefaultComponent().
   */
  @NonNull
  @Deprecated
  public static ActivitysStuFaceSuccessfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitysStuFaceSuccessfulBinding>inflateInternal(inflater, R.layout.activitys_stu_face_successful, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters until it is attached elsewhere.
   */
  @NonNull
  public static ActivitysStuFaceSuccessfulBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitysStuFaceSuccessfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitysStuFaceSuccessfulBinding>inflateInternal(inflater, R.layout.activitys_stu_face_successful, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout; the layout id passed on selects which binding
   * is created for it.
   */
  public static ActivitysStuFaceSuccessfulBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitysStuFaceSuccessfulBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitysStuFaceSuccessfulBinding)bind(component, view, R.layout.activitys_stu_face_successful);
  }
}

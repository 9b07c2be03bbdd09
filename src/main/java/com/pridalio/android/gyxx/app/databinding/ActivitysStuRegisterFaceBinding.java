/*
 * Gives typed access to R.layout.activitys_stu_register_face: a btnShoot TextView and the
 * TittleBarView title bar, plus one bindable StuRegisterFaceViewModel held in a protected field.
 * The static inflate and bind overloads delegate to ViewDataBinding with that layout id and return
 * the concrete subclass.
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
import com.pridalio.android.gyxx.app.ui.manage.stumanage.StuRegisterFaceViewModel;
import com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView;

public abstract class ActivitysStuRegisterFaceBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnShoot;

  @NonNull
  public final TittleBarView tittleBar;

  /**
   * Assigned by the concrete binding's setter and read through getViewModelStuRegisterFace.
   */
  @Bindable
  protected StuRegisterFaceViewModel mViewModelStuRegisterFace;

  /**
   * The subclass passes btnShoot and tittleBar from its slot array in this order.
   */
  protected ActivitysStuRegisterFaceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnShoot, TittleBarView tittleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnShoot = btnShoot;
    this.tittleBar = tittleBar;
  }

  /**
   * The concrete binding implements this; null is accepted.
   */
  public abstract void setViewModelStuRegisterFace(
      @Nullable StuRegisterFaceViewModel viewModelStuRegisterFace);

  @Nullable
  public StuRegisterFaceViewModel getViewModelStuRegisterFace() {
    return mViewModelStuRegisterFace;
  }

  @NonNull
  public static ActivitysStuRegisterFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitysStuRegisterFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params.
    return ViewDataBinding.<ActivitysStuRegisterFaceBinding>inflateInternal(inflater, R.layout.activitys_stu_register_face, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitysStuRegisterFaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent, so the returned root is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitysStuRegisterFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitysStuRegisterFaceBinding>inflateInternal(inflater, R.layout.activitys_stu_register_face, null, false, component);
  }

  public static ActivitysStuRegisterFaceBinding bind(@NonNull View view) {
    // Expects the root view of an inflated activitys_stu_register_face layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitysStuRegisterFaceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast depends on the base bind resolving this layout id to this binding type.
    return (ActivitysStuRegisterFaceBinding)bind(component, view, R.layout.activitys_stu_register_face);
  }
}

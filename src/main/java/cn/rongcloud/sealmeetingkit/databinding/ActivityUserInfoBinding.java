/*
 * Declares the typed view references and the one bindable view-model variable for the user-info
 * layout, plus static factories that inflate or bind it. Subclasses pass the mapped views into the
 * constructor and implement setInfoViewModel. Which subclass is built is decided when the library
 * inflates or binds R.layout.activity_user_info. Callers use the public final fields for views and
 * getInfoViewModel for the model.
 */
package cn.rongcloud.sealmeetingkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.rongcloud.sealmeeting.ui.activity.info.InfoSetViewModel;
import cn.rongcloud.sealmeeting.ui.widget.CustomTitleBar;
import cn.rongcloud.sealmeeting.ui.widget.RoundImageView;
import cn.rongcloud.sealmeetingkit.R;

public abstract class ActivityUserInfoBinding extends ViewDataBinding {
  @NonNull
  public final CustomTitleBar infoCustomTitle;

  @NonNull
  public final ImageView infoEditImg;

  @NonNull
  public final EditText infoEditName;

  @NonNull
  public final RoundImageView infoImg;

  @NonNull
  public final ImageView infoImgEdit;

  /**
   * The layout's root view. It is the same object as the binding root and has no separate field in
   * the subclasses.
   */
  @NonNull
  public final RelativeLayout infoMain;

  @NonNull
  public final Button infoSubmit;

  @NonNull
  public final TextView infoTitle;

  @NonNull
  public final TextView infoVersion;

  /**
   * Written by the subclass's setInfoViewModel. It is null until that setter runs.
   */
  @Bindable
  protected InfoSetViewModel mInfoViewModel;

  /**
   * Each view is assigned once to a final field. The subclass decides which array slot feeds each
   * parameter.
   */
  protected ActivityUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTitleBar infoCustomTitle, ImageView infoEditImg, EditText infoEditName,
      RoundImageView infoImg, ImageView infoImgEdit, RelativeLayout infoMain, Button infoSubmit,
      TextView infoTitle, TextView infoVersion) {
    // _localFieldCount sizes the base class's table of observed fields. The subclasses pass 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.infoCustomTitle = infoCustomTitle;
    this.infoEditImg = infoEditImg;
    this.infoEditName = infoEditName;
    this.infoImg = infoImg;
    this.infoImgEdit = infoImgEdit;
    this.infoMain = infoMain;
    this.infoSubmit = infoSubmit;
    this.infoTitle = infoTitle;
    this.infoVersion = infoVersion;
  }

  public abstract void setInfoViewModel(@Nullable InfoSetViewModel infoViewModel);

  @Nullable
  public InfoSetViewModel getInfoViewModel() {
    return mInfoViewModel;
  }

  /**
   * If attachToRoot is true, the inflated view is added to root. If false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_user_info and gets back the binding the library builds for it,
    // typed by the explicit type argument.
    return ViewDataBinding.<ActivityUserInfoBinding>inflateInternal(inflater, R.layout.activity_user_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, so the inflated layout is returned detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityUserInfoBinding>inflateInternal(inflater, R.layout.activity_user_info, null, false, component);
  }

  public static ActivityUserInfoBinding bind(@NonNull View view) {
    // The view should come from R.layout.activity_user_info, since that ID selects the binding the
    // library builds.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUserInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The library returns a general ViewDataBinding, so the result is cast to this type.
    return (ActivityUserInfoBinding)bind(component, view, R.layout.activity_user_info);
  }
}

/*
 * Holds typed references to the id'd views of the activity_info layout, plus the bound
 * InfoSetViewModel. It also offers static factories that inflate that layout or bind an already
 * inflated view. Each overload without a component fetches DataBindingUtil's default component and
 * passes it to the overload that calls ViewDataBinding with R.layout.activity_info. The view
 * fields are final and can only be supplied through the constructor, all at once, together with
 * the count of observed local fields.
 */
package cn.rongcloud.sealmeetingkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.rongcloud.sealmeetingkit.R;

/**
 * Binding of activity_info.xml.
 */
public abstract class ActivityInfoBinding extends ViewDataBinding {
  @NonNull
  public final cn.rongcloud.sealmeeting.ui.widget.CustomTitleBar infoCustomTitle;

  @NonNull
  public final android.widget.ImageView infoEditImg;

  @NonNull
  public final android.widget.EditText infoEditName;

  @NonNull
  public final cn.rongcloud.sealmeeting.ui.widget.RoundImageView infoImg;

  @NonNull
  public final android.widget.ImageView infoImgEdit;

  @NonNull
  public final android.widget.RelativeLayout infoMain;

  @NonNull
  public final android.widget.Button infoSubmit;

  @NonNull
  public final android.widget.TextView infoTitle;

  @NonNull
  public final android.widget.TextView infoVersion;

  /**
   * Read by getInfoViewModel; it stays null until a concrete setInfoViewModel stores a model.
   */
  @Bindable
  protected cn.rongcloud.sealmeeting.ui.activity.info.InfoSetViewModel mInfoViewModel;

  protected ActivityInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, 
      cn.rongcloud.sealmeeting.ui.widget.CustomTitleBar infoCustomTitle,
      android.widget.ImageView infoEditImg,
      android.widget.EditText infoEditName,
      cn.rongcloud.sealmeeting.ui.widget.RoundImageView infoImg,
      android.widget.ImageView infoImgEdit,
      android.widget.RelativeLayout infoMain,
      android.widget.Button infoSubmit,
      android.widget.TextView infoTitle,
      android.widget.TextView infoVersion) {
    // The superclass keeps the component, the root and the local field count; the nine views are
    // then assigned once and never change.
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

  /**
   * Abstract, so the concrete binding decides how a new model is stored and applied to the views.
   */
  public abstract void setInfoViewModel(@Nullable cn.rongcloud.sealmeeting.ui.activity.info.InfoSetViewModel infoViewModel);

  @Nullable
  public cn.rongcloud.sealmeeting.ui.activity.info.InfoSetViewModel getInfoViewModel() {
    return mInfoViewModel;
  }

  @NonNull
  public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component. The root supplies layout parameters, and
    // attachToRoot decides whether the inflated view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityInfoBinding>inflateInternal(inflater, R.layout.activity_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller has to place binding.getRoot() itself.
    return ViewDataBinding.<ActivityInfoBinding>inflateInternal(inflater, R.layout.activity_info, null, false, component);
  }

  public static ActivityInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding by R.layout.activity_info on a view inflated from that layout and casts
    // it to this type.
    return (ActivityInfoBinding)bind(component, view, R.layout.activity_info);
  }
}

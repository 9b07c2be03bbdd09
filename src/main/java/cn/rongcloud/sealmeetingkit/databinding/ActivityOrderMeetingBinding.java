/*
 * Holds typed references to the seven id'd views of activity_order_meeting: title and password
 * inputs, the CheckBox swLive, start and end time texts, the btnOrder text and a back icon. The
 * layout has no variables. The class therefore only offers static inflate and bind overloads that
 * pass R.layout.activity_order_meeting to ViewDataBinding, supplying DataBindingUtil's default
 * component when the caller gives none.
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
 * Binding of activity_order_meeting.xml: scheduling a meeting
 */
public abstract class ActivityOrderMeetingBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnOrder;

  @NonNull
  public final android.widget.EditText etPassword;

  @NonNull
  public final android.widget.EditText etTitle;

  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.CheckBox swLive;

  @NonNull
  public final android.widget.TextView tvEndTime;

  @NonNull
  public final android.widget.TextView tvStartTime;

  protected ActivityOrderMeetingBinding(Object _bindingComponent, View _root, int _localFieldCount, 
      android.widget.TextView btnOrder,
      android.widget.EditText etPassword,
      android.widget.EditText etTitle,
      android.widget.ImageView ivBack,
      android.widget.CheckBox swLive,
      android.widget.TextView tvEndTime,
      android.widget.TextView tvStartTime) {
    // The views are final and set once here, in the order of the constructor's parameters.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOrder = btnOrder;
    this.etPassword = etPassword;
    this.etTitle = etTitle;
    this.ivBack = ivBack;
    this.swLive = swLive;
    this.tvEndTime = tvEndTime;
    this.tvStartTime = tvStartTime;
  }

  @NonNull
  public static ActivityOrderMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. The root supplies layout parameters, and attachToRoot decides
    // whether the inflated view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrderMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityOrderMeetingBinding>inflateInternal(inflater, R.layout.activity_order_meeting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOrderMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls through to the overload that inflates without a parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrderMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The caller has to add binding.getRoot() to a parent, since none is given here.
    return ViewDataBinding.<ActivityOrderMeetingBinding>inflateInternal(inflater, R.layout.activity_order_meeting, null, false, component);
  }

  public static ActivityOrderMeetingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOrderMeetingBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding for a view inflated from R.layout.activity_order_meeting and casts it to
    // this type.
    return (ActivityOrderMeetingBinding)bind(component, view, R.layout.activity_order_meeting);
  }
}

/*
 * Holds typed references to the views of the activity_detail layout, plus two bindable view-model
 * slots. Each public final view field is set once by the protected constructor and never
 * reassigned. The view-model getters read fields that only a subclass's setters write. Callers get
 * an instance in one of two ways: an inflate overload builds a new view tree from
 * R.layout.activity_detail, while bind wraps a view tree already inflated from that layout. Each
 * plain overload passes DataBindingUtil.getDefaultComponent() to its deprecated twin, so every
 * path ends in ViewDataBinding's inflateInternal or bind with the same layout id.
 */
package cn.rongcloud.sealmeetingkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.sealmeeting.ui.activity.detail.DetailViewModel;
import cn.rongcloud.sealmeeting.ui.activity.start.StartMeetingViewModel;
import cn.rongcloud.sealmeeting.ui.widget.CustomTitleBar;
import cn.rongcloud.sealmeetingkit.R;

/**
 * Abstract because the setters, and the rebinding they may trigger, are left to the concrete class
 * that knows the layout's binding slots.
 */
public abstract class ActivityDetailBinding extends ViewDataBinding {
  /**
   * Row that holds the share, join and delete buttons declared below.
   */
  @NonNull
  public final LinearLayout detailBt;

  @NonNull
  public final Button detailBtDelete;

  @NonNull
  public final Button detailBtJoin;

  @NonNull
  public final Button detailBtShare;

  @NonNull
  public final CustomTitleBar detailCustomBar;

  @NonNull
  public final RelativeLayout detailLinPwd;

  @NonNull
  public final TextView detailMeetingCode;

  @NonNull
  public final TextView detailMeetingPassword;

  @NonNull
  public final RecyclerView detailMeetingRecycler;

  @NonNull
  public final TextView detailMeetingTime;

  @NonNull
  public final TextView detailMeetingTitle;

  @NonNull
  public final TextView detailSendUser;

  /**
   * Stays null until a subclass setter assigns it, so callers of the getter must handle null.
   */
  @Bindable
  protected StartMeetingViewModel mStartMeetingViewModel;

  @Bindable
  protected DetailViewModel mDetailViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass watches. The view arguments
   * arrive in this parameter order, which is not the order of their slots in the subclass's
   * bindings array.
   */
  protected ActivityDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout detailBt, Button detailBtDelete, Button detailBtJoin, Button detailBtShare,
      CustomTitleBar detailCustomBar, RelativeLayout detailLinPwd, TextView detailMeetingCode,
      TextView detailMeetingPassword, RecyclerView detailMeetingRecycler,
      TextView detailMeetingTime, TextView detailMeetingTitle, TextView detailSendUser) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailBt = detailBt;
    this.detailBtDelete = detailBtDelete;
    this.detailBtJoin = detailBtJoin;
    this.detailBtShare = detailBtShare;
    this.detailCustomBar = detailCustomBar;
    this.detailLinPwd = detailLinPwd;
    this.detailMeetingCode = detailMeetingCode;
    this.detailMeetingPassword = detailMeetingPassword;
    this.detailMeetingRecycler = detailMeetingRecycler;
    this.detailMeetingTime = detailMeetingTime;
    this.detailMeetingTitle = detailMeetingTitle;
    this.detailSendUser = detailSendUser;
  }

  /**
   * Abstract so the concrete class decides whether assigning the model also marks the binding
   * dirty.
   */
  public abstract void setStartMeetingViewModel(StartMeetingViewModel startMeetingViewModel);

  public StartMeetingViewModel getStartMeetingViewModel() {
    return mStartMeetingViewModel;
  }

  public abstract void setDetailViewModel(DetailViewModel detailViewModel);

  public DetailViewModel getDetailViewModel() {
    return mDetailViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the returned root view is
   * not added to it.
   */
  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the binding component as a plain Object.
   */
  @NonNull
  @Deprecated
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_detail and returns the binding created for it, cast to this type.
    return ViewDataBinding.<ActivityDetailBinding>inflateInternal(inflater, R.layout.activity_detail, root, attachToRoot, component);
  }

  /**
   * Convenience form with no parent: the delegated call passes a null root and false, so the tree
   * gets no parent layout parameters and stays detached.
   */
  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the binding component as a plain Object.
   */
  @NonNull
  @Deprecated
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDetailBinding>inflateInternal(inflater, R.layout.activity_detail, null, false, component);
  }

  /**
   * Wraps an existing view tree instead of inflating a new one, so the view must come from
   * activity_detail.
   */
  @NonNull
  public static ActivityDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the binding component as a plain Object.
   */
  @NonNull
  @Deprecated
  public static ActivityDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the inherited bind returns the base ViewDataBinding type.
    return (ActivityDetailBinding)bind(component, view, R.layout.activity_detail);
  }
}

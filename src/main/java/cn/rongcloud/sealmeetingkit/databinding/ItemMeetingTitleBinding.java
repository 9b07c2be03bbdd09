/*
 * Gives typed access to the two views of the item_meeting_title layout: a TextView in meetingDay
 * and a RelativeLayout in meetingListTitle. Instances come from the static inflate and bind
 * methods, which pass R.layout.item_meeting_title to ViewDataBinding. The overloads without a
 * component fill in DataBindingUtil's default component and delegate to the deprecated forms that
 * take one. No bindable variables are declared, so the binding only exposes views.
 */
package cn.rongcloud.sealmeetingkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.rongcloud.sealmeetingkit.R;

public abstract class ItemMeetingTitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView meetingDay;

  @NonNull
  public final RelativeLayout meetingListTitle;

  /**
   * Both views are stored once in final fields and cannot be replaced later.
   */
  protected ItemMeetingTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView meetingDay, RelativeLayout meetingListTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.meetingDay = meetingDay;
    this.meetingListTitle = meetingListTitle;
  }

  /**
   * attachToRoot true adds the new tree to root; false uses root only for layout parameters, and a
   * null root gives none.
   */
  @NonNull
  public static ItemMeetingTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMeetingTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMeetingTitleBinding>inflateInternal(inflater, R.layout.item_meeting_title, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMeetingTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMeetingTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMeetingTitleBinding>inflateInternal(inflater, R.layout.item_meeting_title, null, false, component);
  }

  /**
   * Binds to an existing view rather than inflating one; the layout id passed down chooses which
   * binding is created, so the view should come from item_meeting_title.
   */
  public static ItemMeetingTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMeetingTitleBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMeetingTitleBinding)bind(component, view, R.layout.item_meeting_title);
  }
}

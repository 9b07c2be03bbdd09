/*
 * Gives typed access to the meeting_list_fragment layout's RelativeLayout root and its
 * RecyclerView, plus a bindable CallMeetingViewModel slot. Callers inflate or bind through the
 * static methods, which pass R.layout.meeting_list_fragment to ViewDataBinding and get back the
 * concrete subclass. That subclass implements setViewModel, while getViewModel here reads the
 * shared mViewModel field. The overloads without a component use DataBindingUtil's default
 * component.
 */
package cn.rongcloud.sealmeetingkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.sealmeeting.ui.activity.call.CallMeetingViewModel;
import cn.rongcloud.sealmeetingkit.R;

public abstract class MeetingListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout meetingListMain;

  @NonNull
  public final RecyclerView meetingListVideo;

  @Bindable
  protected CallMeetingViewModel mViewModel;

  protected MeetingListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout meetingListMain, RecyclerView meetingListVideo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.meetingListMain = meetingListMain;
    this.meetingListVideo = meetingListVideo;
  }

  /**
   * Abstract because the concrete binding decides how to store a new model; null is accepted.
   */
  public abstract void setViewModel(@Nullable CallMeetingViewModel viewModel);

  @Nullable
  public CallMeetingViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * attachToRoot true adds the inflated tree to root; false only borrows root's layout parameters.
   */
  @NonNull
  public static MeetingListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MeetingListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MeetingListFragmentBinding>inflateInternal(inflater, R.layout.meeting_list_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MeetingListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MeetingListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MeetingListFragmentBinding>inflateInternal(inflater, R.layout.meeting_list_fragment, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout; the layout id passed down picks the binding
   * class.
   */
  public static MeetingListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MeetingListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (MeetingListFragmentBinding)bind(component, view, R.layout.meeting_list_fragment);
  }
}

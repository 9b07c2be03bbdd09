/*
 * Gives typed access to the meeting_screen_fragment layout: a RelativeLayout root, a ProgressBar,
 * a RecyclerView, a WebView and a WhiteboardView, together with a bindable CallMeetingViewModel
 * slot. The static inflate and bind methods pass R.layout.meeting_screen_fragment to
 * ViewDataBinding, which creates the concrete subclass. That subclass sends the views to the
 * protected constructor and implements setViewModel, while getViewModel reads the shared field
 * here. Overloads without a component argument use DataBindingUtil's default component.
 */
package cn.rongcloud.sealmeetingkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.sealmeeting.ui.activity.call.CallMeetingViewModel;
import cn.rongcloud.sealmeetingkit.R;

import com.herewhite.sdk.WhiteboardView;

public abstract class MeetingScreenFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout meetingScreenMain;

  @NonNull
  public final ProgressBar meetingScreenProgressBar;

  @NonNull
  public final RecyclerView meetingScreenRecycycler;

  @NonNull
  public final WebView meetingScreenWebView;

  /**
   * Typed as WhiteboardView, so the layout must declare that class here or the cast when the
   * binding is built fails.
   */
  @NonNull
  public final WhiteboardView meetingScreenWhite;

  /**
   * Protected so the concrete subclass can assign it; it is null until setViewModel runs.
   */
  @Bindable
  protected CallMeetingViewModel mViewModel;

  /**
   * Parameters are in alphabetical order of field name, and the subclass must pass its view slots
   * in that same order.
   */
  protected MeetingScreenFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout meetingScreenMain, ProgressBar meetingScreenProgressBar,
      RecyclerView meetingScreenRecycycler, WebView meetingScreenWebView,
      WhiteboardView meetingScreenWhite) {
    super(_bindingComponent, _root, _localFieldCount);
    this.meetingScreenMain = meetingScreenMain;
    this.meetingScreenProgressBar = meetingScreenProgressBar;
    this.meetingScreenRecycycler = meetingScreenRecycycler;
    this.meetingScreenWebView = meetingScreenWebView;
    this.meetingScreenWhite = meetingScreenWhite;
  }

  /**
   * The concrete subclass decides what setting the model does; null is allowed.
   */
  public abstract void setViewModel(@Nullable CallMeetingViewModel viewModel);

  @Nullable
  public CallMeetingViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * attachToRoot true adds the tree to root; false uses root only for layout parameters, and a
   * null root gives none.
   */
  @NonNull
  public static MeetingScreenFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MeetingScreenFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MeetingScreenFragmentBinding>inflateInternal(inflater, R.layout.meeting_screen_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MeetingScreenFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MeetingScreenFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MeetingScreenFragmentBinding>inflateInternal(inflater, R.layout.meeting_screen_fragment, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout; the layout id passed down picks the binding
   * class, so the view should be this layout's root.
   */
  public static MeetingScreenFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MeetingScreenFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (MeetingScreenFragmentBinding)bind(component, view, R.layout.meeting_screen_fragment);
  }
}

/*
 * Holds typed references to the sixteen views of the activity_fast_meeting layout, plus two
 * bindable slots: a FastMeetingActivity.MeetingValue and a FastMeetingViewModel. The protected
 * constructor stores each view once in a final field. The getters return whatever the concrete
 * subclass's setters last assigned, or null before any assignment. The static inflate overloads
 * create the view tree from R.layout.activity_fast_meeting, and bind wraps a tree already inflated
 * from it. Every non-deprecated overload fills in DataBindingUtil.getDefaultComponent() and
 * delegates, so the layout id and component handling live in the three deprecated methods.
 */
package cn.rongcloud.sealmeetingkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.sealmeeting.ui.activity.fast.FastMeetingActivity;
import cn.rongcloud.sealmeeting.ui.activity.fast.FastMeetingViewModel;
import cn.rongcloud.sealmeeting.ui.widget.CustomTitleBar;
import cn.rongcloud.sealmeeting.ui.widget.ListItemNewSwitchButton;
import cn.rongcloud.sealmeetingkit.R;

/**
 * Subclasses must supply the two setters; the view fields and getters are fixed here.
 */
public abstract class ActivityFastMeetingBinding extends ViewDataBinding {
  /**
   * Scroll container for the receipt list below; kept separately from the list so callers can
   * scroll it.
   */
  @NonNull
  public final NestedScrollView meetingNestedScrollCreatePinReceipt;

  @NonNull
  public final TextView meetingPinTvReceipt;

  @NonNull
  public final TextView meetingPinTvReceiptNumberOne;

  @NonNull
  public final RecyclerView meetingRecyclerCreatePinReceipt;

  @NonNull
  public final RelativeLayout rlMeetingPinReceipt;

  /**
   * The audio, video and mute-audio toggles share the ListItemNewSwitchButton type; the
   * constructor parameters tell them apart by position only, so swapping two arguments would
   * compile and bind the wrong view.
   */
  @NonNull
  public final ListItemNewSwitchButton startMeetingAudio;

  /**
   * Editable code, name and password inputs, each paired with a TextView whose name ends in Des.
   */
  @NonNull
  public final EditText startMeetingCode;

  @NonNull
  public final TextView startMeetingCodeDes;

  @NonNull
  public final Button startMeetingJoin;

  @NonNull
  public final EditText startMeetingName;

  @NonNull
  public final TextView startMeetingNameDes;

  @NonNull
  public final EditText startMeetingPassword;

  @NonNull
  public final TextView startMeetingPasswordDes;

  @NonNull
  public final ListItemNewSwitchButton startMeetingVideo;

  @NonNull
  public final ListItemNewSwitchButton startMuteAudio;

  @NonNull
  public final CustomTitleBar startTitleBar;

  /**
   * Bindable so that binding expressions can refer to it. It stays null until setFastMeetingValue
   * runs in a subclass.
   */
  @Bindable
  protected FastMeetingActivity.MeetingValue mFastMeetingValue;

  /**
   * Same lifecycle as the value slot above: assigned only through the subclass setter.
   */
  @Bindable
  protected FastMeetingViewModel mFastMeetingViewModel;

  /**
   * Parameters follow alphabetical field order, not the slot order of the subclass's bindings
   * array, so each argument must be matched by name.
   */
  protected ActivityFastMeetingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NestedScrollView meetingNestedScrollCreatePinReceipt, TextView meetingPinTvReceipt,
      TextView meetingPinTvReceiptNumberOne, RecyclerView meetingRecyclerCreatePinReceipt,
      RelativeLayout rlMeetingPinReceipt, ListItemNewSwitchButton startMeetingAudio,
      EditText startMeetingCode, TextView startMeetingCodeDes, Button startMeetingJoin,
      EditText startMeetingName, TextView startMeetingNameDes, EditText startMeetingPassword,
      TextView startMeetingPasswordDes, ListItemNewSwitchButton startMeetingVideo,
      ListItemNewSwitchButton startMuteAudio, CustomTitleBar startTitleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.meetingNestedScrollCreatePinReceipt = meetingNestedScrollCreatePinReceipt;
    this.meetingPinTvReceipt = meetingPinTvReceipt;
    this.meetingPinTvReceiptNumberOne = meetingPinTvReceiptNumberOne;
    this.meetingRecyclerCreatePinReceipt = meetingRecyclerCreatePinReceipt;
    this.rlMeetingPinReceipt = rlMeetingPinReceipt;
    this.startMeetingAudio = startMeetingAudio;
    this.startMeetingCode = startMeetingCode;
    this.startMeetingCodeDes = startMeetingCodeDes;
    this.startMeetingJoin = startMeetingJoin;
    this.startMeetingName = startMeetingName;
    this.startMeetingNameDes = startMeetingNameDes;
    this.startMeetingPassword = startMeetingPassword;
    this.startMeetingPasswordDes = startMeetingPasswordDes;
    this.startMeetingVideo = startMeetingVideo;
    this.startMuteAudio = startMuteAudio;
    this.startTitleBar = startTitleBar;
  }

  /**
   * Abstract so the concrete class controls whether assigning the value triggers a rebind.
   */
  public abstract void setFastMeetingValue(FastMeetingActivity.MeetingValue fastMeetingValue);

  /**
   * Returns the last value passed to the setter, or null if none was set.
   */
  public FastMeetingActivity.MeetingValue getFastMeetingValue() {
    return mFastMeetingValue;
  }

  public abstract void setFastMeetingViewModel(FastMeetingViewModel fastMeetingViewModel);

  public FastMeetingViewModel getFastMeetingViewModel() {
    return mFastMeetingViewModel;
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false, root only lends layout
   * parameters.
   */
  @NonNull
  public static ActivityFastMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the binding component as a plain Object.
   */
  @NonNull
  @Deprecated
  public static ActivityFastMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Single point where the fast-meeting layout id is used for inflation with a parent.
    return ViewDataBinding.<ActivityFastMeetingBinding>inflateInternal(inflater, R.layout.activity_fast_meeting, root, attachToRoot, component);
  }

  /**
   * Shorthand for inflating without a parent, using the default binding component.
   */
  @NonNull
  public static ActivityFastMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the binding component as a plain Object.
   */
  @NonNull
  @Deprecated
  public static ActivityFastMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false are passed, so the returned root view has no parent and no
    // parent-derived layout parameters.
    return ViewDataBinding.<ActivityFastMeetingBinding>inflateInternal(inflater, R.layout.activity_fast_meeting, null, false, component);
  }

  /**
   * Use when the layout was inflated elsewhere, for example by setContentView, and only the
   * binding is needed.
   */
  @NonNull
  public static ActivityFastMeetingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the binding component as a plain Object.
   */
  @NonNull
  @Deprecated
  public static ActivityFastMeetingBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base-type result of the inherited bind; the view is expected to be the root of
    // activity_fast_meeting.
    return (ActivityFastMeetingBinding)bind(component, view, R.layout.activity_fast_meeting);
  }
}

/*
 * Declares the typed view references and the two bindable variables for the start-meeting layout,
 * plus static factories that inflate or bind that layout. A subclass supplies the setters and the
 * view instances. The component-free inflate and bind overloads fetch the library's default
 * component and forward to the deprecated overloads. Those pass R.layout.activity_start_meeting to
 * the library, which builds the binding. Callers then reach views through the public final fields
 * and the variables through the getters.
 */
package cn.rongcloud.sealmeetingkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.rongcloud.sealmeeting.ui.activity.start.StartMeetingActivity;
import cn.rongcloud.sealmeeting.ui.activity.start.StartMeetingViewModel;
import cn.rongcloud.sealmeeting.ui.widget.CustomTitleBar;
import cn.rongcloud.sealmeeting.ui.widget.ListItemSwitchButton;
import cn.rongcloud.sealmeetingkit.R;

public abstract class ActivityStartMeetingBinding extends ViewDataBinding {
  @NonNull
  public final ToggleButton inputPhonePwdSecondShowImage;

  @NonNull
  public final ListItemSwitchButton startMeetingAudio;

  @NonNull
  public final EditText startMeetingCode;

  @NonNull
  public final Button startMeetingJoin;

  @NonNull
  public final EditText startMeetingName;

  @NonNull
  public final EditText startMeetingPassword;

  @NonNull
  public final ListItemSwitchButton startMeetingUseSelfCode;

  @NonNull
  public final ListItemSwitchButton startMeetingVideo;

  @NonNull
  public final ListItemSwitchButton startMuteAudio;

  @NonNull
  public final CustomTitleBar startTitleBar;

  /**
   * Written only by the subclass's setMeetingValue. It stays null until that setter runs, and
   * getMeetingValue reads it.
   */
  @Bindable
  protected StartMeetingActivity.MeetingValue mMeetingValue;

  /**
   * Written by setStartMeetingViewModel and read by getStartMeetingViewModel. It is null until
   * set.
   */
  @Bindable
  protected StartMeetingViewModel mStartMeetingViewModel;

  /**
   * The subclass passes each view in after mapBindings has found it. Each one is assigned once to
   * a final field and stays fixed for the life of this binding.
   */
  protected ActivityStartMeetingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToggleButton inputPhonePwdSecondShowImage, ListItemSwitchButton startMeetingAudio,
      EditText startMeetingCode, Button startMeetingJoin, EditText startMeetingName,
      EditText startMeetingPassword, ListItemSwitchButton startMeetingUseSelfCode,
      ListItemSwitchButton startMeetingVideo, ListItemSwitchButton startMuteAudio,
      CustomTitleBar startTitleBar) {
    // _localFieldCount tells the base class how many observable fields to track. The subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.inputPhonePwdSecondShowImage = inputPhonePwdSecondShowImage;
    this.startMeetingAudio = startMeetingAudio;
    this.startMeetingCode = startMeetingCode;
    this.startMeetingJoin = startMeetingJoin;
    this.startMeetingName = startMeetingName;
    this.startMeetingPassword = startMeetingPassword;
    this.startMeetingUseSelfCode = startMeetingUseSelfCode;
    this.startMeetingVideo = startMeetingVideo;
    this.startMuteAudio = startMuteAudio;
    this.startTitleBar = startTitleBar;
  }

  /**
   * Implemented by the subclass, which stores the value in mMeetingValue for the getter below.
   */
  public abstract void setMeetingValue(@Nullable StartMeetingActivity.MeetingValue meetingValue);

  @Nullable
  public StartMeetingActivity.MeetingValue getMeetingValue() {
    return mMeetingValue;
  }

  public abstract void setStartMeetingViewModel(@Nullable StartMeetingViewModel startMeetingViewModel);

  @Nullable
  public StartMeetingViewModel getStartMeetingViewModel() {
    return mStartMeetingViewModel;
  }

  /**
   * If attachToRoot is true, the inflated layout is added to root. If false, root only supplies
   * layout parameters, and null is allowed.
   */
  @NonNull
  public static ActivityStartMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStartMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument types the library's result, so the caller gets this binding type
    // without a cast.
    return ViewDataBinding.<ActivityStartMeetingBinding>inflateInternal(inflater, R.layout.activity_start_meeting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStartMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is detached and has no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStartMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always passes a null root and false, matching the single-argument form above.
    return ViewDataBinding.<ActivityStartMeetingBinding>inflateInternal(inflater, R.layout.activity_start_meeting, null, false, component);
  }

  /**
   * The view should come from this layout, because the layout ID passed below decides which
   * binding the library builds for it.
   */
  public static ActivityStartMeetingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStartMeetingBinding bind(@NonNull View view, @Nullable Object component) {
    // The library's bind returns a general ViewDataBinding, so the result is cast to this type.
    return (ActivityStartMeetingBinding)bind(component, view, R.layout.activity_start_meeting);
  }
}

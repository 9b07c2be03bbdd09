/*
 * Declares typed view handles and two bindable variables for the activity_setting layout, along
 * with static inflate and bind helpers. Each helper ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.activity_setting, and the result is cast to this type. The
 * concrete subclasses in this document resolve the views and pass them to the protected
 * constructor. Variables are written through the abstract setters, which the subclasses implement,
 * and read back through plain getters. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent().
 */
package cn.rongcloud.sealmeetingkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.rongcloud.sealmeeting.ui.activity.setting.SettingActivity;
import cn.rongcloud.sealmeeting.ui.activity.setting.SettingViewModel;
import cn.rongcloud.sealmeeting.ui.widget.CustomTitleBar;
import cn.rongcloud.sealmeeting.ui.widget.ListItemSwitchButton;
import cn.rongcloud.sealmeeting.ui.widget.RoundImageView;
import cn.rongcloud.sealmeetingkit.R;

/**
 * Each view field is final and assigned once by the constructor from a positional argument. Adding
 * a view to the layout therefore means extending the parameter list and every subclass call in the
 * same order.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
  /**
   * Fields are declared alphabetically, matching the constructor parameters but not the slot
   * numbers the subclasses use, so slots are picked out of order; for example, otherSettingMeeting
   * comes from slot 22.
   */
  @NonNull
  public final LinearLayout otherSettingMeeting;

  @NonNull
  public final ListItemSwitchButton settingCloseMic;

  @NonNull
  public final ListItemSwitchButton settingCloseVideo;

  @NonNull
  public final TextView settingCurrentResolution;

  @NonNull
  public final CustomTitleBar settingCustomBar;

  @NonNull
  public final ListItemSwitchButton settingExclusiveCheckPwd;

  @NonNull
  public final EditText settingExclusiveEditPwd;

  @NonNull
  public final LinearLayout settingExclusiveLin;

  @NonNull
  public final TextView settingExclusiveNember;

  @NonNull
  public final TextView settingId;

  @NonNull
  public final ImageView settingJoinBeautyImg;

  @NonNull
  public final ImageView settingJoinNameImg;

  @NonNull
  public final ListItemSwitchButton settingLockMeeting;

  @NonNull
  public final LinearLayout settingMain;

  @NonNull
  public final LinearLayout settingMeetingGong;

  @NonNull
  public final LinearLayout settingMeetingManager;

  @NonNull
  public final TextView settingName;

  /**
   * Both subclasses take this button from binding slot 4 and give it the click listener that calls
   * JumpEvent.outLogin.
   */
  @NonNull
  public final Button settingOutLogin;

  @NonNull
  public final RelativeLayout settingRelBeauty;

  /**
   * Taken from slot 3 in the subclasses; a click on it calls JumpEvent.setResolution.
   */
  @NonNull
  public final RelativeLayout settingRelResolution;

  @NonNull
  public final ImageView settingResolutionImg;

  @NonNull
  public final ListItemSwitchButton settingTranscribe;

  @NonNull
  public final TextView settingTvBeauty;

  @NonNull
  public final RoundImageView settingUserImg;

  @NonNull
  public final ImageView settingUserImgJoin;

  /**
   * Assigned by setSettingJumpEvent in the subclasses; their click callbacks read it at the moment
   * of each click, so while it is null, clicks do nothing.
   */
  @Bindable
  protected SettingActivity.JumpEvent mSettingJumpEvent;

  @Bindable
  protected SettingViewModel mSettingViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; both subclasses pass
   * 0. The view arguments arrive already cast, in the same alphabetical order as the fields.
   */
  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout otherSettingMeeting, ListItemSwitchButton settingCloseMic,
      ListItemSwitchButton settingCloseVideo, TextView settingCurrentResolution,
      CustomTitleBar settingCustomBar, ListItemSwitchButton settingExclusiveCheckPwd,
      EditText settingExclusiveEditPwd, LinearLayout settingExclusiveLin,
      TextView settingExclusiveNember, TextView settingId, ImageView settingJoinBeautyImg,
      ImageView settingJoinNameImg, ListItemSwitchButton settingLockMeeting,
      LinearLayout settingMain, LinearLayout settingMeetingGong,
      LinearLayout settingMeetingManager, TextView settingName, Button settingOutLogin,
      RelativeLayout settingRelBeauty, RelativeLayout settingRelResolution,
      ImageView settingResolutionImg, ListItemSwitchButton settingTranscribe,
      TextView settingTvBeauty, RoundImageView settingUserImg, ImageView settingUserImgJoin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.otherSettingMeeting = otherSettingMeeting;
    this.settingCloseMic = settingCloseMic;
    this.settingCloseVideo = settingCloseVideo;
    this.settingCurrentResolution = settingCurrentResolution;
    this.settingCustomBar = settingCustomBar;
    this.settingExclusiveCheckPwd = settingExclusiveCheckPwd;
    this.settingExclusiveEditPwd = settingExclusiveEditPwd;
    this.settingExclusiveLin = settingExclusiveLin;
    this.settingExclusiveNember = settingExclusiveNember;
    this.settingId = settingId;
    this.settingJoinBeautyImg = settingJoinBeautyImg;
    this.settingJoinNameImg = settingJoinNameImg;
    this.settingLockMeeting = settingLockMeeting;
    this.settingMain = settingMain;
    this.settingMeetingGong = settingMeetingGong;
    this.settingMeetingManager = settingMeetingManager;
    this.settingName = settingName;
    this.settingOutLogin = settingOutLogin;
    this.settingRelBeauty = settingRelBeauty;
    this.settingRelResolution = settingRelResolution;
    this.settingResolutionImg = settingResolutionImg;
    this.settingTranscribe = settingTranscribe;
    this.settingTvBeauty = settingTvBeauty;
    this.settingUserImg = settingUserImg;
    this.settingUserImgJoin = settingUserImgJoin;
  }

  /**
   * The subclasses store the value, set dirty bit 0x1, notify observers and request a rebind.
   */
  public abstract void setSettingJumpEvent(@Nullable SettingActivity.JumpEvent settingJumpEvent);

  @Nullable
  public SettingActivity.JumpEvent getSettingJumpEvent() {
    return mSettingJumpEvent;
  }

  /**
   * The subclasses store the value without setting a dirty bit or requesting a rebind.
   */
  public abstract void setSettingViewModel(@Nullable SettingViewModel settingViewModel);

  @Nullable
  public SettingViewModel getSettingViewModel() {
    return mSettingViewModel;
  }

  /**
   * When attachToRoot is true, the inflated hierarchy is added to root; when false, root only
   * supplies layout parameters and may be null.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Lets the caller choose the DataBindingComponent, which may be null; the layout id passed along
   * fixes which layout is inflated.
   */
  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and attachToRoot false, so the caller must attach the returned root view
   * itself.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the overload above, but with a caller-chosen component; no parent is used.
   */
  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, null, false, component);
  }

  /**
   * Binds a view that was already inflated from activity_setting, using the default component.
   */
  public static ActivitySettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts whatever ViewDataBinding.bind returns for R.layout.activity_setting to this type.
   */
  @Deprecated
  public static ActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySettingBinding)bind(component, view, R.layout.activity_setting);
  }
}

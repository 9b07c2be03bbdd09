/*
 * Exposes the views of the activity_call_meeting layout as typed final fields, plus two bindable
 * variables: a click-event handler and a view model. Callers get an instance from the static
 * inflate overloads, which inflate the layout, or from bind, which attaches to a root that is
 * already inflated. All of these go through ViewDataBinding's shared inflate or bind path with the
 * activity_call_meeting layout id. The setters are abstract so a concrete subclass can record
 * which variable changed and schedule a rebind. The getters only return the stored reference.
 */
package cn.rongcloud.sealmeetingkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import cn.rongcloud.sealmeeting.ui.activity.call.CallMeetingActivity;
import cn.rongcloud.sealmeeting.ui.activity.call.CallMeetingViewModel;
import cn.rongcloud.sealmeeting.ui.widget.CustomMeetingBottomView;
import cn.rongcloud.sealmeeting.ui.widget.CustomMeetingTopView;
import cn.rongcloud.sealmeetingkit.R;

import io.rong.imkit_source.RongExtension;

/**
 * Abstract so the layout id and view references are fixed here, while dirty-flag tracking and
 * listener wiring live in the subclass; callers can hold this type without knowing the
 * implementation.
 */
public abstract class ActivityCallMeetingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView callBottomAudioImg;

  @NonNull
  public final LinearLayout callBottomAudioLin;

  @NonNull
  public final TextView callBottomAudioTv;

  @NonNull
  public final LinearLayout callBottomCameraLin;

  @NonNull
  public final LinearLayout callBottomChoiceAudioLin;

  @NonNull
  public final LinearLayout callBottomMemberLin;

  @NonNull
  public final ImageView callBottomMessageImg;

  @NonNull
  public final ImageView callBottomMessageUnRead;

  @NonNull
  public final LinearLayout callBottomMicLl;

  @NonNull
  public final LinearLayout callBottomMoreLin;

  @NonNull
  public final ImageView callBottomMuteAudioImg;

  @NonNull
  public final RelativeLayout callBottomPeopleLin;

  @NonNull
  public final ImageView callBottomVideoImg;

  @NonNull
  public final LinearLayout callBottomVideoLin;

  @NonNull
  public final CustomMeetingBottomView callBottomView;

  /**
   * Typed as the input extension widget rather than a plain View, so callers can use its own API
   * without casting.
   */
  @NonNull
  public final RongExtension callInputKeyboard;

  @NonNull
  public final View callInputView;

  @NonNull
  public final ListView callListChat;

  @NonNull
  public final ImageView callMessageClose;

  @NonNull
  public final RelativeLayout callMessageList;

  @NonNull
  public final ImageView callMic;

  @NonNull
  public final RelativeLayout callMicRadio;

  @NonNull
  public final ImageView callNetImg;

  @NonNull
  public final LinearLayout callNetLoading;

  @NonNull
  public final LinearLayout callSpeakLin;

  @NonNull
  public final TextView callSpeakTv;

  @NonNull
  public final TextView callTopClose;

  @NonNull
  public final ImageView callTopNetState;

  @NonNull
  public final TextView callTopTime;

  @NonNull
  public final TextView callTopTitle;

  @NonNull
  public final CustomMeetingTopView callTopView;

  @NonNull
  public final ViewPager2 callVp2;

  /**
   * This is not a view but the binding object of an included layout; its views are reached through
   * it, and the subclass runs its pending bindings as part of this binding's own pass.
   */
  @NonNull
  public final DebugInfoLayoutBinding debugLayout;

  @NonNull
  public final RadioButton meetingRadioButtonFive;

  @NonNull
  public final RadioButton meetingRadioButtonFour;

  @NonNull
  public final RadioButton meetingRadioButtonOne;

  @NonNull
  public final RadioButton meetingRadioButtonThree;

  @NonNull
  public final RadioButton meetingRadioButtonTwo;

  @NonNull
  public final RadioGroup meetingRadioGroup;

  @NonNull
  public final RelativeLayout meetingReplaceScreen;

  /**
   * Target of the bottom-bar and top-close clicks; it is null until setClickEvent is called, and
   * it is protected so the subclass setter can assign it.
   */
  @Bindable
  protected CallMeetingActivity.EventCallClick mClickEvent;

  /**
   * Null until setCallViewModel is called; the subclass setter assigns it.
   */
  @Bindable
  protected CallMeetingViewModel mCallViewModel;

  /**
   * Receives every view already looked up and cast by the subclass, in the same fixed order as the
   * field declarations; swapping two arguments of the same type would still compile but bind the
   * wrong view to the field. _localFieldCount tells the base class how many observed slots the
   * subclass tracks.
   */
  protected ActivityCallMeetingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull ImageView callBottomAudioImg, @NonNull LinearLayout callBottomAudioLin,
      @NonNull TextView callBottomAudioTv, @NonNull LinearLayout callBottomCameraLin,
      @NonNull LinearLayout callBottomChoiceAudioLin, @NonNull LinearLayout callBottomMemberLin,
      @NonNull ImageView callBottomMessageImg, @NonNull ImageView callBottomMessageUnRead,
      @NonNull LinearLayout callBottomMicLl, @NonNull LinearLayout callBottomMoreLin,
      @NonNull ImageView callBottomMuteAudioImg, @NonNull RelativeLayout callBottomPeopleLin,
      @NonNull ImageView callBottomVideoImg, @NonNull LinearLayout callBottomVideoLin,
      @NonNull CustomMeetingBottomView callBottomView, @NonNull RongExtension callInputKeyboard,
      @NonNull View callInputView, @NonNull ListView callListChat,
      @NonNull ImageView callMessageClose, @NonNull RelativeLayout callMessageList,
      @NonNull ImageView callMic, @NonNull RelativeLayout callMicRadio,
      @NonNull ImageView callNetImg, @NonNull LinearLayout callNetLoading,
      @NonNull LinearLayout callSpeakLin, @NonNull TextView callSpeakTv,
      @NonNull TextView callTopClose, @NonNull ImageView callTopNetState,
      @NonNull TextView callTopTime, @NonNull TextView callTopTitle,
      @NonNull CustomMeetingTopView callTopView, @NonNull ViewPager2 callVp2,
      @NonNull DebugInfoLayoutBinding debugLayout, @NonNull RadioButton meetingRadioButtonFive,
      @NonNull RadioButton meetingRadioButtonFour, @NonNull RadioButton meetingRadioButtonOne,
      @NonNull RadioButton meetingRadioButtonThree, @NonNull RadioButton meetingRadioButtonTwo,
      @NonNull RadioGroup meetingRadioGroup, @NonNull RelativeLayout meetingReplaceScreen) {
    // The base constructor runs first so the root view and binding component are stored before any
    // field is used.
    super(_bindingComponent, _root, _localFieldCount);
    this.callBottomAudioImg = callBottomAudioImg;
    this.callBottomAudioLin = callBottomAudioLin;
    this.callBottomAudioTv = callBottomAudioTv;
    this.callBottomCameraLin = callBottomCameraLin;
    this.callBottomChoiceAudioLin = callBottomChoiceAudioLin;
    this.callBottomMemberLin = callBottomMemberLin;
    this.callBottomMessageImg = callBottomMessageImg;
    this.callBottomMessageUnRead = callBottomMessageUnRead;
    this.callBottomMicLl = callBottomMicLl;
    this.callBottomMoreLin = callBottomMoreLin;
    this.callBottomMuteAudioImg = callBottomMuteAudioImg;
    this.callBottomPeopleLin = callBottomPeopleLin;
    this.callBottomVideoImg = callBottomVideoImg;
    this.callBottomVideoLin = callBottomVideoLin;
    this.callBottomView = callBottomView;
    this.callInputKeyboard = callInputKeyboard;
    this.callInputView = callInputView;
    this.callListChat = callListChat;
    this.callMessageClose = callMessageClose;
    this.callMessageList = callMessageList;
    this.callMic = callMic;
    this.callMicRadio = callMicRadio;
    this.callNetImg = callNetImg;
    this.callNetLoading = callNetLoading;
    this.callSpeakLin = callSpeakLin;
    this.callSpeakTv = callSpeakTv;
    this.callTopClose = callTopClose;
    this.callTopNetState = callTopNetState;
    this.callTopTime = callTopTime;
    this.callTopTitle = callTopTitle;
    this.callTopView = callTopView;
    this.callVp2 = callVp2;
    this.debugLayout = debugLayout;
    this.meetingRadioButtonFive = meetingRadioButtonFive;
    this.meetingRadioButtonFour = meetingRadioButtonFour;
    this.meetingRadioButtonOne = meetingRadioButtonOne;
    this.meetingRadioButtonThree = meetingRadioButtonThree;
    this.meetingRadioButtonTwo = meetingRadioButtonTwo;
    this.meetingRadioGroup = meetingRadioGroup;
    this.meetingReplaceScreen = meetingReplaceScreen;
  }

  /**
   * Implementations store the handler; in the shown implementation a null handler makes every
   * click a no-op, because each click checks for null before calling it.
   */
  public abstract void setClickEvent(@Nullable CallMeetingActivity.EventCallClick clickEvent);

  @Nullable
  public CallMeetingActivity.EventCallClick getClickEvent() {
    // Returns the last value passed to setClickEvent, or null if none has been set.
    return mClickEvent;
  }

  /**
   * Left abstract so the implementation decides whether a new model needs a rebind.
   */
  public abstract void setCallViewModel(@Nullable CallMeetingViewModel callViewModel);

  @Nullable
  public CallMeetingViewModel getCallViewModel() {
    // Returns the last value passed to setCallViewModel, or null if none has been set.
    return mCallViewModel;
  }

  @NonNull
  public static ActivityCallMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component. When attachToRoot is false, root only supplies
    // layout parameters, and the caller must add the returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * @deprecated Use
   * {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ActivityCallMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Hands inflation and view lookup to ViewDataBinding with this layout's id; the component is
    // typed as Object and passed through unchanged for the base class to interpret.
    return ViewDataBinding.<ActivityCallMeetingBinding>inflateInternal(inflater, R.layout.activity_call_meeting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCallMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view comes back detached and without container layout
    // parameters until the caller attaches it, for example with setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ActivityCallMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the parent-less overload, with an explicit component; the null root and false attach
    // flag create the view detached.
    return ViewDataBinding.<ActivityCallMeetingBinding>inflateInternal(inflater, R.layout.activity_call_meeting, null, false, component);
  }

  /**
   * For a layout inflated elsewhere: view must be the root of an activity_call_meeting layout.
   */
  public static ActivityCallMeetingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityCallMeetingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind method returns the general binding type for the
    // given layout id.
    return (ActivityCallMeetingBinding)bind(component, view, R.layout.activity_call_meeting);
  }
}

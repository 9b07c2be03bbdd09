/*
 * Concrete binding for the start-meeting layout. It has mapBindings place the root and ten views
 * with IDs into an eleven-slot array, then passes the views to the parent in the parent's
 * parameter order. A dirty-flag word tracks pending work. There are no binding expressions, so
 * setting either variable only stores it, and a rebind pass only clears the flags.
 */
package cn.rongcloud.sealmeetingkit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.rongcloud.sealmeetingkit.BR;
import cn.rongcloud.sealmeetingkit.R;

public class ActivityStartMeetingBindingImpl extends ActivityStartMeetingBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Slots 1 to 10 follow the order the IDs are listed here. The constructor reads views back by
    // these numbers, so changing a number means changing the matching cast.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.start_title_bar, 1);
    sViewsWithIds.put(R.id.start_meeting_name, 2);
    sViewsWithIds.put(R.id.start_meeting_code, 3);
    sViewsWithIds.put(R.id.start_meeting_password, 4);
    sViewsWithIds.put(R.id.input_phonePwd_second_show_image, 5);
    sViewsWithIds.put(R.id.start_meeting_use_self_code, 6);
    sViewsWithIds.put(R.id.start_meeting_video, 7);
    sViewsWithIds.put(R.id.start_meeting_audio, 8);
    sViewsWithIds.put(R.id.start_mute_audio, 9);
    sViewsWithIds.put(R.id.start_meeting_join, 10);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public ActivityStartMeetingBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Eleven slots: the root at 0 and the ten ID-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private ActivityStartMeetingBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are read out of order to match the parent's parameters. For example, the toggle button
    // is slot 5 but the first view argument, and the title bar is slot 1 but the last. The 0
    // passed first means no observable fields are tracked.
    super(bindingComponent, root, 0
        , (android.widget.ToggleButton) bindings[5]
        , (cn.rongcloud.sealmeeting.ui.widget.ListItemSwitchButton) bindings[8]
        , (android.widget.EditText) bindings[3]
        , (android.widget.Button) bindings[10]
        , (android.widget.EditText) bindings[2]
        , (android.widget.EditText) bindings[4]
        , (cn.rongcloud.sealmeeting.ui.widget.ListItemSwitchButton) bindings[6]
        , (cn.rongcloud.sealmeeting.ui.widget.ListItemSwitchButton) bindings[7]
        , (cn.rongcloud.sealmeeting.ui.widget.ListItemSwitchButton) bindings[9]
        , (cn.rongcloud.sealmeeting.ui.widget.CustomTitleBar) bindings[1]
        );
    // The parent has no field for the root RelativeLayout in slot 0, so it is held here. Its tag
    // is cleared after mapping.
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Lets the library find this binding from the root view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 2 (0x4) is the whole-layout bit, above the two variable bits 0x1 and 0x2.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // The two variable IDs are checked in turn. An unknown ID returns false, and a matching ID
    // with an object of the wrong type fails in the cast.
    if (BR.startMeetingViewModel == variableId) {
      setStartMeetingViewModel((cn.rongcloud.sealmeeting.ui.activity.start.StartMeetingViewModel) variable);
    }
    else if (BR.meetingValue == variableId) {
      setMeetingValue((cn.rongcloud.sealmeeting.ui.activity.start.StartMeetingActivity.MeetingValue) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMeetingValue(@Nullable cn.rongcloud.sealmeeting.ui.activity.start.StartMeetingActivity.MeetingValue MeetingValue) {
    // Only stores the value. Flag 0x2 is not set and no rebind is requested.
    this.mMeetingValue = MeetingValue;
  }

  @Override
  public void setStartMeetingViewModel(
      @Nullable cn.rongcloud.sealmeeting.ui.activity.start.StartMeetingViewModel StartMeetingViewModel) {
    // Only stores the model. Flag 0x1 is not set and no rebind is requested.
    this.mStartMeetingViewModel = StartMeetingViewModel;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // With no expressions to evaluate, a pass just clears the flags. For example, the 0x4 set by
      // invalidateAll becomes 0.
      mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always returns false because no observable fields are registered.
    return false;
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): startMeetingViewModel
      flag 1 (0x2L): meetingValue
      flag 2 (0x4L): null
  flag mapping end*/
}

/*
 * Concrete binding for activity_fast_meeting. It finds seventeen views through mapBindings, passes
 * sixteen to the parent constructor in its parameter order and keeps the root RelativeLayout. It
 * then calls invalidateAll, which sets bit 0x4 and requests a rebind. The two variables can be set
 * through setVariable or the typed setters; these only store references and never touch
 * mDirtyFlags. Each bind pass just resets the flags, without reading either variable or updating
 * any view.
 */
package cn.rongcloud.sealmeetingkit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.rongcloud.sealmeeting.ui.activity.fast.FastMeetingActivity;
import cn.rongcloud.sealmeeting.ui.activity.fast.FastMeetingViewModel;
import cn.rongcloud.sealmeetingkit.BR;
import cn.rongcloud.sealmeetingkit.R;

public class ActivityFastMeetingBindingImpl extends ActivityFastMeetingBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.start_title_bar, 1);
    sViewsWithIds.put(R.id.start_meeting_name_des, 2);
    sViewsWithIds.put(R.id.start_meeting_name, 3);
    sViewsWithIds.put(R.id.start_meeting_code_des, 4);
    sViewsWithIds.put(R.id.start_meeting_code, 5);
    sViewsWithIds.put(R.id.start_meeting_password_des, 6);
    sViewsWithIds.put(R.id.start_meeting_password, 7);
    sViewsWithIds.put(R.id.start_meeting_video, 8);
    sViewsWithIds.put(R.id.start_meeting_audio, 9);
    sViewsWithIds.put(R.id.start_mute_audio, 10);
    sViewsWithIds.put(R.id.rl_meeting_pin_receipt, 11);
    sViewsWithIds.put(R.id.meeting_pin_tv_receipt, 12);
    sViewsWithIds.put(R.id.meeting_pin_tv_receipt_number_one, 13);
    sViewsWithIds.put(R.id.meeting_nested_scroll_create_pin_receipt, 14);
    sViewsWithIds.put(R.id.meeting_recycler_create_pin_receipt, 15);
    sViewsWithIds.put(R.id.start_meeting_join, 16);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public ActivityFastMeetingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 17 covers slot 0 plus the sixteen mapped ids; a new view id needs this count raised to match
    // its slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private ActivityFastMeetingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields are watched. For example, bindings[14] becomes the scroll view and
    // bindings[16] the join button, following the id map above.
    super(bindingComponent, root, 0
        , (androidx.core.widget.NestedScrollView) bindings[14]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (androidx.recyclerview.widget.RecyclerView) bindings[15]
        , (android.widget.RelativeLayout) bindings[11]
        , (cn.rongcloud.sealmeeting.ui.widget.ListItemNewSwitchButton) bindings[9]
        , (android.widget.EditText) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.Button) bindings[16]
        , (android.widget.EditText) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.EditText) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (cn.rongcloud.sealmeeting.ui.widget.ListItemNewSwitchButton) bindings[8]
        , (cn.rongcloud.sealmeeting.ui.widget.ListItemNewSwitchButton) bindings[10]
        , (cn.rongcloud.sealmeeting.ui.widget.CustomTitleBar) bindings[1]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clears the root view's tag once mapping no longer needs it.
    this.mboundView0.setTag(null);
    // Links the root view back to this binding so DataBindingUtil.getBinding(root) returns it.
    setRootTag(root);
    // Leaves the binding with pending work, since mDirtyFlags becomes 0x4.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Per the flag map, 0x4 is the catch-all bit; neither 0x1 nor 0x2 is set here.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Checked under the same lock that executeBindings uses to clear the flags, so a reset and
        // a check do not interleave.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id comparison picks the typed setter; a mismatched object type throws ClassCastException at
    // the cast.
    if (BR.fastMeetingValue == variableId) {
      setFastMeetingValue((cn.rongcloud.sealmeeting.ui.activity.fast.FastMeetingActivity.MeetingValue) variable);
    }
    else if (BR.fastMeetingViewModel == variableId) {
      setFastMeetingViewModel((cn.rongcloud.sealmeeting.ui.activity.fast.FastMeetingViewModel) variable);
    }
    else {
      // Returning false signals that this layout declares no variable with that id.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFastMeetingValue(@Nullable FastMeetingActivity.MeetingValue FastMeetingValue) {
    // Reference stored only; no dirty bit and no rebind follow.
    this.mFastMeetingValue = FastMeetingValue;
  }

  @Override
  public void setFastMeetingViewModel(@Nullable FastMeetingViewModel FastMeetingViewModel) {
    this.mFastMeetingViewModel = FastMeetingViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so every change notice is declined.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // The pass only zeroes the flags; no view is written.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): fastMeetingValue
      flag 1 (0x2L): fastMeetingViewModel
      flag 2 (0x4L): null
    flag mapping end*/
}

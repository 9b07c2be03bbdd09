/*
 * Concrete binding for activity_detail. It finds all thirteen views once through mapBindings,
 * passes twelve of them to the parent constructor and keeps the root RelativeLayout itself, then
 * calls invalidateAll to schedule a first bind pass. Both view models can be stored through
 * setVariable or the typed setters, but neither setter sets a dirty bit or requests a rebind.
 * executeBindings only clears mDirtyFlags and writes nothing to any view. Every method here that
 * reads or writes mDirtyFlags does so inside synchronized(this).
 */
package cn.rongcloud.sealmeetingkit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.rongcloud.sealmeeting.ui.activity.detail.DetailViewModel;
import cn.rongcloud.sealmeeting.ui.activity.start.StartMeetingViewModel;
import cn.rongcloud.sealmeetingkit.BR;
import cn.rongcloud.sealmeetingkit.R;

public class ActivityDetailBindingImpl extends ActivityDetailBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.detail_custom_bar, 1);
    sViewsWithIds.put(R.id.detail_meeting_title, 2);
    sViewsWithIds.put(R.id.detail_send_user, 3);
    sViewsWithIds.put(R.id.detail_meeting_time, 4);
    sViewsWithIds.put(R.id.detail_meeting_code, 5);
    sViewsWithIds.put(R.id.detail_lin_pwd, 6);
    sViewsWithIds.put(R.id.detail_meeting_password, 7);
    sViewsWithIds.put(R.id.detail_meeting_recycler, 8);
    sViewsWithIds.put(R.id.detail_bt, 9);
    sViewsWithIds.put(R.id.detail_bt_share, 10);
    sViewsWithIds.put(R.id.detail_bt_join, 11);
    sViewsWithIds.put(R.id.detail_bt_delete, 12);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public ActivityDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 is the array length: slot 0 for the root plus the twelve ids mapped above, so adding a
    // view at slot 13 would need a larger count.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private ActivityDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields, because nothing is observed. Each cast must match the view type behind
    // that slot, or construction fails with ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.Button) bindings[12]
        , (android.widget.Button) bindings[11]
        , (android.widget.Button) bindings[10]
        , (cn.rongcloud.sealmeeting.ui.widget.CustomTitleBar) bindings[1]
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clears the root's tag after mapping so the tag no longer stands in for binding data.
    this.mboundView0.setTag(null);
    // Stores this binding on the root so DataBindingUtil.getBinding can find it from the view.
    setRootTag(root);
    // Runs after the field initializer, so it replaces the all-ones starting value with 0x4.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only bit 0x4, which the flag map below marks as the full-rebind bit rather than
        // either variable.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit counts as pending; right after construction the value is 0x4, so this
        // returns true until executeBindings clears it.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Unknown ids fall through and return false, telling the caller this layout has no such
    // variable. A value of the wrong type throws ClassCastException at the cast.
    if (BR.startMeetingViewModel == variableId) {
      setStartMeetingViewModel((cn.rongcloud.sealmeeting.ui.activity.start.StartMeetingViewModel) variable);
    }
    else if (BR.detailViewModel == variableId) {
      setDetailViewModel((cn.rongcloud.sealmeeting.ui.activity.detail.DetailViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setStartMeetingViewModel(@Nullable StartMeetingViewModel StartMeetingViewModel) {
    // Stores the reference only; no dirty bit is set and no rebind is requested.
    this.mStartMeetingViewModel = StartMeetingViewModel;
  }

  @Override
  public void setDetailViewModel(@Nullable DetailViewModel DetailViewModel) {
    this.mDetailViewModel = DetailViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false, since no observable field is registered, so no field change triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Clearing the flags is the whole bind pass: hasPendingBindings returns false afterwards
        // and no view is touched.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): startMeetingViewModel
      flag 1 (0x2L): detailViewModel
      flag 2 (0x4L): null
    flag mapping end*/
}

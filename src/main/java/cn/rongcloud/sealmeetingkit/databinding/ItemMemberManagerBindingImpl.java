/*
 * Supplies the concrete binding for item_member_manager. A static table gives ten ids the indexes
 * 1 to 10, mapBindings collects those views plus the root into an eleven-slot array, and the
 * constructor casts each slot into the parent's fields. The root LinearLayout is kept only in the
 * private mboundView0. No variables or observed fields exist, so binding work reduces to setting
 * and clearing mDirtyFlags.
 */
package cn.rongcloud.sealmeetingkit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.rongcloud.sealmeetingkit.R;

public class ItemMemberManagerBindingImpl extends ItemMemberManagerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Indexes are array slots, not view order: slot 0 is the root, so with member_head_img at 10
    // the array size is 11.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.member_division, 1);
    sViewsWithIds.put(R.id.member_control_layout, 2);
    sViewsWithIds.put(R.id.member_set_top, 3);
    sViewsWithIds.put(R.id.member_speak, 4);
    sViewsWithIds.put(R.id.member_camera, 5);
    sViewsWithIds.put(R.id.member_more, 6);
    sViewsWithIds.put(R.id.member_profile_layout, 7);
    sViewsWithIds.put(R.id.member_name, 8);
    sViewsWithIds.put(R.id.member_type, 9);
    sViewsWithIds.put(R.id.member_head_img, 10);
  }
  /**
   * The root has no entry in the table; it is reached only through slot 0 and is not exposed to
   * callers.
   */
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ItemMemberManagerBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private ItemMemberManagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent's alphabetical parameter order, so bindings[5] (member_camera)
    // comes first and bindings[9] (member_type) last.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[5]
        , (android.widget.LinearLayout) bindings[2]
        , (android.view.View) bindings[1]
        , (cn.rongcloud.sealmeeting.ui.widget.RoundImageView) bindings[10]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.TextView) bindings[8]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[9]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the layout tag on the root before setRootTag records this binding there.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the single dirty bit and schedules a rebind; executeBindings only clears the flag,
        // since nothing in this layout is bound to data.
        mDirtyFlags = 0x1L;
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
      return variableSet;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Begins with all bits set; the constructor's invalidateAll replaces this with 0x1 right after
   * field initialisation.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}

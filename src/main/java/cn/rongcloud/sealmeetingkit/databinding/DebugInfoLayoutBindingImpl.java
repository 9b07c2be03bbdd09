/*
 * Builds the concrete debug-info binding in three steps: a static table gives each view with an id
 * an index, mapBindings fills an eight-slot array from the root view, and the constructor casts
 * the slots into the parent's fields. The layout binds no variables, so the only state is
 * mDirtyFlags, which invalidateAll sets and executeBindings clears.
 */
package cn.rongcloud.sealmeetingkit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.rongcloud.sealmeetingkit.R;

public class DebugInfoLayoutBindingImpl extends DebugInfoLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Index 0 is reserved for the root view, so the seven ids take 1 to 7 and the array built by
    // mapBindings has length 8.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.table_title, 1);
    sViewsWithIds.put(R.id.debug_info_bitrate_send, 2);
    sViewsWithIds.put(R.id.debug_info_rtt_send, 3);
    sViewsWithIds.put(R.id.debug_info_uid, 4);
    sViewsWithIds.put(R.id.debug_info_bitrate_rcv, 5);
    sViewsWithIds.put(R.id.debug_info_rtt_rcv, 6);
    sViewsWithIds.put(R.id.debug_info_list, 7);
  }

  public DebugInfoLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private DebugInfoLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order follows the parent constructor, not the index table; for example bindings[5]
    // (debug_info_bitrate_rcv) goes to debugInfoBitrateRcv.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[2]
        , (android.widget.ListView) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.view.View) bindings[1]
        );
    // Clears the layout tag left on the root view before setRootTag records this binding on root.
    this.debugInfo.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only dirty bit; any nonzero value makes hasPendingBindings report true until
        // executeBindings resets it to 0.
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
   * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x1, because
   * field initialisers run before the constructor body.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}

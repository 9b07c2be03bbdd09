/*
 * Second concrete binding of activity_room_manager, with the same slot map and the same five views
 * as ActivityRoomManagerBindingImpl. The constructor maps the root into six slots, passes slots 1
 * to 5 to ActivityRoomManagerBinding, and keeps slot 0 as the root. It then calls invalidateAll to
 * schedule the first rebind. No variables or observed fields exist, so the dirty-flag word is the
 * only state, and each rebind just resets it.
 */
package cn.rongcloud.sealmeetingkit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.rongcloud.sealmeetingkit.BR;

public class ActivityRoomManagerBindingLandImpl extends ActivityRoomManagerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers here must equal the casts in the private constructor: iv_back is 1 and
        // tv_title is 5; slot 0 is kept for the root.
        sViewsWithIds.put(cn.rongcloud.sealmeetingkit.R.id.iv_back, 1);
        sViewsWithIds.put(cn.rongcloud.sealmeetingkit.R.id.member_list, 2);
        sViewsWithIds.put(cn.rongcloud.sealmeetingkit.R.id.sw_close_camera, 3);
        sViewsWithIds.put(cn.rongcloud.sealmeetingkit.R.id.sw_close_mic, 4);
        sViewsWithIds.put(cn.rongcloud.sealmeetingkit.R.id.tv_title, 5);
    }
    // views
    @NonNull
    private final android.view.View mboundView0;

    public ActivityRoomManagerBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the five mapped views plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityRoomManagerBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.view.View) bindings[0];
        // Clears any tag on the root before setRootTag stores this binding there.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag; after this call mDirtyFlags is 0x1 until executeBindings
                // resets it to 0.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A non-zero word means a rebind is still due, for example 0x1 right after
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The layout has no variables, so any id, including a valid one of another layout, gets
        // false.
        variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because there are no observed fields whose change could need a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed together under the lock, so no set bit is lost
            // between the read and the reset.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The layout binds no expression of its own; the views are set from the screen's code.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

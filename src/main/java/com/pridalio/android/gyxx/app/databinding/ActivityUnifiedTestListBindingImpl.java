/*
 * Binds the unified test list layout. It maps the inflated views into typed fields, nests the
 * binding of an included empty-state layout, and tracks pending work in a bit mask. The
 * constructor collects views through mapBindings, passes them to the parent class, then
 * invalidates everything so the first rebind is scheduled. A whole-binding change from the
 * included binding sets flag 0, and invalidateAll sets flag 2. executeBindings clears the mask and
 * runs the included binding's pass inside its own. Lifecycle owner and invalidation are passed on
 * to the included binding so the two stay in step.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;

public class ActivityUnifiedTestListBindingImpl extends ActivityUnifiedTestListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The capacity 6 matches the binding slots 0 to 5 that mapBindings fills for this layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Slot 1, the content RelativeLayout, hosts the included view_empty layout, whose binding
        // lands in slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"view_empty"},
            new int[] {2},
            new int[] {com.pridalio.android.gyxx.app.R.layout.view_empty});
        // Views that have ids but no expressions get fixed slots 3 to 5, so the constructor can
        // cast them by index.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tittle_bar, 3);
        sViewsWithIds.put(R.id.recycle_view, 4);
        sViewsWithIds.put(R.id.gyxx_layout_ad_bottom, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityUnifiedTestListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityUnifiedTestListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observed field, the included binding, which
        // onFieldChange receives as local id 0.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[5]
            , (com.pridalio.android.gyxx.app.databinding.ViewEmptyBinding) bindings[2]
            , (com.github.jdsjlzx.recyclerview.LRecyclerView) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registering the included binding routes its invalidations back through onFieldChange, so
        // they mark this binding dirty.
        setContainedBinding(this.notifyViewEmpty);
        this.rlContent.setTag(null);
        setRootTag(root);
        // This replaces the all-ones start value and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 2, which has no variable behind it and stands for a full rebind.
                // Any non-zero mask counts as pending.
                mDirtyFlags = 0x4L;
        }
        notifyViewEmpty.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The check is pending if a flag is set here or in the included binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (notifyViewEmpty.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than viewModelUnifiedTestList returns false, so the caller can tell the
        // variable was not taken.
        if (BR.viewModelUnifiedTestList == variableId) {
            setViewModelUnifiedTestList((com.pridalio.android.gyxx.app.ui.unifiedtest.UnifiedTestListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModelUnifiedTestList(@Nullable com.pridalio.android.gyxx.app.ui.unifiedtest.UnifiedTestListViewModel ViewModelUnifiedTestList) {
        // Stores the reference only. It sets no dirty flag and requests no rebind, and
        // executeBindings reads no variable.
        this.mViewModelUnifiedTestList = ViewModelUnifiedTestList;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        notifyViewEmpty.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNotifyViewEmpty((com.pridalio.android.gyxx.app.databinding.ViewEmptyBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNotifyViewEmpty(com.pridalio.android.gyxx.app.databinding.ViewEmptyBinding NotifyViewEmpty, int fieldId) {
        // Only the whole-binding notification, BR._all, marks flag 0. Finer field ids return false
        // and change nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The mask is cleared under the lock before binding, so a flag set during the pass
            // stays set for the next one.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs the included binding's pending pass now, as part of this one.
        executeBindingsOn(notifyViewEmpty);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): notifyViewEmpty
        flag 1 (0x2L): viewModelUnifiedTestList
        flag 2 (0x4L): null
    flag mapping end*/
}

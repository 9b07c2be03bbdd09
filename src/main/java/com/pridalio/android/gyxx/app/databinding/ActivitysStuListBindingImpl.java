/*
 * Implements the student-list binding. It maps the view tree into a fixed 14-slot array, hands the
 * slots to the parent constructor and tracks pending work in a long bit mask. The included
 * empty-state layout is a child binding. Invalidation, pending-binding checks, the lifecycle owner
 * and execution are forwarded to it. executeBindings only clears the mask and runs the child's
 * bindings.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.ui.manage.stumanage.StuListViewModel;

public class ActivitysStuListBindingImpl extends ActivitysStuListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Fourteen slots: the root (0), the inner RelativeLayout (1), the included empty view (2)
        // and the eleven id-bearing views (3 to 13).
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // Inside the view in slot 1, the include named view_empty fills slot 2 and is inflated
        // from R.layout.view_empty. That is why bindings[2] is cast to ViewEmptyBinding rather
        // than to a View.
        sIncludes.setIncludes(1, 
            new String[] {"view_empty"},
            new int[] {2},
            new int[] {R.layout.view_empty});
        // Maps each view id to its slot. The indices must agree with the casts in the private
        // constructor. For example, R.id.recycle_view maps to 12, and bindings[12] is cast to
        // LRecyclerView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_title, 3);
        sViewsWithIds.put(R.id.back_layout, 4);
        sViewsWithIds.put(R.id.title_tv, 5);
        sViewsWithIds.put(R.id.title_right, 6);
        sViewsWithIds.put(R.id.layout_search, 7);
        sViewsWithIds.put(R.id.layout_filter, 8);
        sViewsWithIds.put(R.id.tv_all, 9);
        sViewsWithIds.put(R.id.tv_done, 10);
        sViewsWithIds.put(R.id.tv_todo, 11);
        sViewsWithIds.put(R.id.recycle_view, 12);
        sViewsWithIds.put(R.id.gyxx_layout_ad_bottom, 13);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Slot 0 (the root) and slot 1 have no ids, so they are held only in these private fields.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public ActivitysStuListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills the array before the private constructor runs,
        // which lets the views be passed straight into super.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivitysStuListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: index 0 is the included notifyViewEmpty binding, and onFieldChange
        // watches it.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (com.pridalio.android.gyxx.app.databinding.ViewEmptyBinding) bindings[2]
            , (com.github.jdsjlzx.recyclerview.LRecyclerView) bindings[12]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view, after the view has been
        // captured.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Registers the included binding as a child so that it takes part in this binding's
        // rebinding.
        setContainedBinding(this.notifyViewEmpty);
        // Stores this binding on the root so that a later lookup on that view finds this instance.
        setRootTag(root);
        // Marks everything dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: bit 0x4 marks a full invalidation and makes any
                // earlier bits redundant. Bit 0x1 is set separately, when the included binding
                // reports a change.
                mDirtyFlags = 0x4L;
        }
        // The child keeps its own dirty mask, so it must be invalidated separately.
        notifyViewEmpty.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the lock because setters and listeners can write the mask from other
            // threads. The child's state is checked afterwards, outside the lock.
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
        // Any other id returns false so that callers know the variable was not taken. A value of
        // the wrong type throws ClassCastException at the cast.
        if (BR.viewModelStuList == variableId) {
            setViewModelStuList((StuListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModelStuList(@Nullable StuListViewModel ViewModelStuList) {
        // Only stores the reference: no dirty bit is set and no rebind is requested.
        this.mViewModelStuList = ViewModelStuList;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included layout receives the same owner so that its expressions observe under the
        // same lifecycle.
        notifyViewEmpty.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeNotifyViewEmpty((com.pridalio.android.gyxx.app.databinding.ViewEmptyBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNotifyViewEmpty(com.pridalio.android.gyxx.app.databinding.ViewEmptyBinding NotifyViewEmpty, int fieldId) {
        // Only a whole-object change (BR._all) of the included binding sets bit 0x1. A change to a
        // specific property returns false and leaves the mask alone.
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
            // The mask is cleared before the work runs, so a change that arrives during the pass
            // sets new bits for the next pass.
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings in the same pass.
        executeBindingsOn(notifyViewEmpty);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

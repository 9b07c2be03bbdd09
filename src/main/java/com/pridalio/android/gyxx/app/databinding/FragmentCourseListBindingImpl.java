/*
 * Turns an inflated fragment_course_list tree into a binding whose only mapped view is the
 * recycler view in slot 1. The constructor maps two slots, tags the root and invalidates
 * everything. The view-model setter and invalidateAll raise bits in mDirtyFlags under the lock and
 * schedule a rebind, and executeBindings later clears them.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.gyxx.app.BR;

public class FragmentCourseListBindingImpl extends FragmentCourseListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 must match the LRecyclerView cast in the private constructor.
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.fragment_course_recycle_view, 1);
    }
    // views
    @NonNull
    private final android.view.View mboundView0;

    public FragmentCourseListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root at index 0 and the recycler view at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentCourseListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.github.jdsjlzx.recyclerview.LRecyclerView) bindings[1]
            );
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Writes 0x2 whatever was set before; for example, a pending 0x1 from the setter
                // becomes 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any nonzero word counts as pending, whether it comes from a setter, an
                // invalidation or the all-ones initial value.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true only for the course-list view-model id; a value of another type throws
        // ClassCastException at the cast.
        if (BR.viewModelCourseListFragment == variableId) {
            setViewModelCourseListFragment((com.pridalio.android.gyxx.app.ui.course.fragment.CourseListFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModelCourseListFragment(@Nullable com.pridalio.android.gyxx.app.ui.course.fragment.CourseListFragmentViewModel ViewModelCourseListFragment) {
        this.mViewModelCourseListFragment = ViewModelCourseListFragment;
        synchronized(this) {
            // ORs in 0x1 under the same lock that executeBindings uses, so the bit is not lost
            // while flags are being cleared.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModelCourseListFragment);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field id, since this binding observes no fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags atomically, so hasPendingBindings reports false after the
        // pass unless a setter runs again.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The layout binds no expression of its own; the views are set from the screen's code.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModelCourseListFragment
        flag 1 (0x2L): null
    flag mapping end*/
}

/*
 * Builds the my-learn binding. The constructor runs mapBindings over the root once, fills a
 * ten-slot array and casts slots 1 to 9 into the parent's typed view fields. Slot 0, the root,
 * keeps only a local reference. One long, mDirtyFlags, tracks what changed: the view model setter
 * ORs in 0x1, invalidateAll assigns 0x2, and executeBindings takes and zeroes it.
 * hasPendingBindings is true exactly while that word is non-zero. Each read and write of the word
 * happens inside synchronized(this).
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.gyxx.app.BR;

public class ActivityMyLearnBindingImpl extends ActivityMyLearnBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The slot numbers must equal the indexes the private constructor casts. For example,
        // tv_praise maps to 8, so bindings[8] becomes the TextView field tvPraise. A mismatch
        // would surface as a ClassCastException at construction.
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.iv_portrait, 1);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.layout_attendance_record, 2);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.layout_exam_record, 3);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.layout_study_record, 4);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.layout_test_record, 5);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.tittle_bar, 6);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.tv_name, 7);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.tv_praise, 8);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.tv_study_time, 9);
    }
    // views
    @NonNull
    private final android.view.View mboundView0;

    public ActivityMyLearnBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size is 10: the root in slot 0 plus the nine ids in slots 1 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityMyLearnBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because the binding observes no objects, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.view.View) bindings[0];
        // Removes the marker tag that mapping used. setRootTag then stores this binding on the
        // root for later lookups from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the everything bit and schedules the first pass, so it runs even if no view model
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // An assignment, so the start value of all ones collapses to the single everything
                // bit 0x2.
                mDirtyFlags = 0x2L;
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
        // Unknown ids return false so generic callers can tell the variable was not taken. A wrong
        // type fails in the cast.
        if (BR.viewModelMyLearn == variableId) {
            setViewModelMyLearn((com.pridalio.android.gyxx.app.ui.home.activity.MyLearnViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModelMyLearn(@Nullable com.pridalio.android.gyxx.app.ui.home.activity.MyLearnViewModel ViewModelMyLearn) {
        this.mViewModelMyLearn = ViewModelMyLearn;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property listeners hear of the new model before the rebind is scheduled.
        notifyPropertyChanged(BR.viewModelMyLearn);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and the reset share one lock, so a setter that runs during the pass
            // re-marks its bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The layout binds no expression of its own; the views are set from the screen's code.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModelMyLearn
        flag 1 (0x2L): null
    flag mapping end*/
}

/*
 * Connects the face-success layout's views to the binding and tracks pending work as bits in a
 * long. mapBindings walks the inflated tree into a ten-slot array, and the private constructor
 * casts slots 1 to 9 into the parent's fields. Setting the view model or calling invalidateAll
 * sets a flag and requests a rebind. executeBindings later takes and clears the flags. It changes
 * no view, because the layout has no observable fields or bound expressions.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.gyxx.app.BR;

public class ActivitysStuFaceSuccessfulBindingImpl extends ActivitysStuFaceSuccessfulBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array that mapBindings fills; for example R.id.tv_sex
     * goes to slot 9, and the private constructor casts bindings[9] to the TextView passed as
     * tvSex. Slot 0 is the root, which needs no entry.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.btn_cancel, 1);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.btn_confirm, 2);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.img_face, 3);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.tittle_bar, 4);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.tv_address, 5);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.tv_birthday, 6);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.tv_id_card, 7);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.tv_name, 8);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.tv_sex, 9);
    }
    // views
    @NonNull
    private final android.view.View mboundView0;

    /**
     * 10 is the array size, the root plus nine mapped slots, so adding an id needs a new slot here
     * and a larger count.
     */
    public ActivitysStuFaceSuccessfulBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivitysStuFaceSuccessfulBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        // Clearing the root's tag removes the marker left by inflation, and setRootTag then
        // records this binding on the root so it can be found again from that view.
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first rebind; until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x2 is the flag the mapping labels null, the
                // full-invalidate bit, so a pending view-model bit 0x1 is dropped.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial all-ones value before the
            // constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other BR id leaves the binding untouched and returns false; a value of the wrong
        // type fails the cast with ClassCastException.
        if (BR.viewModelStuFaceSuccessful == variableId) {
            setViewModelStuFaceSuccessful((com.pridalio.android.gyxx.app.ui.manage.stumanage.StuRegisterFaceSuccessModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModelStuFaceSuccessful(@Nullable com.pridalio.android.gyxx.app.ui.manage.stumanage.StuRegisterFaceSuccessModel ViewModelStuFaceSuccessful) {
        this.mViewModelStuFaceSuccessful = ViewModelStuFaceSuccessful;
        synchronized(this) {
            // Set under the same lock that executeBindings uses to read and clear the flags, so a
            // change made during a pass is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModelStuFaceSuccessful);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so no change is ever treated as
        // relevant.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags together; afterwards hasPendingBindings is false until a
        // setter or invalidateAll runs again.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The layout binds no expression of its own; the views are set from the screen's code.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModelStuFaceSuccessful
        flag 1 (0x2L): null
    flag mapping end*/
}

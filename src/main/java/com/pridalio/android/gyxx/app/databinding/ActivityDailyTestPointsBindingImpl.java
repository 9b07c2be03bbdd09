/*
 * Finds the twelve views of activity_daily_test_points and keeps dirty flags that say whether a
 * rebind is due. The public constructor has mapBindings fill a thirteen-slot array, with the root
 * in slot 0 and the ids in slots 1 to 12, and passes slots 1 to 12 to the parent constructor.
 * setViewModelDailyTestPoints and invalidateAll set flags under the object's lock and request a
 * rebind. executeBindings later takes and clears the flags under the same lock.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.gyxx.app.BR;

public class ActivityDailyTestPointsBindingImpl extends ActivityDailyTestPointsBinding  {

    /**
     * Null: no included layouts, so no nested bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id is given the slot the constructor casts, and the two lists must stay in step.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.point_layout1, 1);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.point_layout2, 2);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.point_layout3, 3);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.point_tv_back, 4);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.point_tv_count, 5);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.point_tv_msg, 6);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.point_tv_points, 7);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.point_tv_score, 8);
        // For example, R.id.point_tv_score_all goes to slot 9, which becomes the ninth view
        // argument, pointTvScoreAll.
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.point_tv_score_all, 9);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.point_tv_time, 10);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.point_tv_times, 11);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.tittle_bar, 12);
    }
    // views
    @NonNull
    private final android.view.View mboundView0;

    public ActivityDailyTestPointsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root plus twelve ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityDailyTestPointsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, so no observed field can trigger onFieldChange.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView) bindings[12]
            );
        // Slot 0 is the root. Its marker tag is cleared, and setRootTag then stores this binding
        // on root so it can be looked up from the view.
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces the first pass through executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the all-bindings flag in the mapping below. Plain assignment replaces any
                // pending bits.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModelDailyTestPoints is accepted. Other ids return false, meaning the
        // variable is not in this layout.
        if (BR.viewModelDailyTestPoints == variableId) {
            setViewModelDailyTestPoints((com.pridalio.android.gyxx.app.ui.dailytest.DailyTestPointsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModelDailyTestPoints(@Nullable com.pridalio.android.gyxx.app.ui.dailytest.DailyTestPointsViewModel ViewModelDailyTestPoints) {
        this.mViewModelDailyTestPoints = ViewModelDailyTestPoints;
        synchronized(this) {
            // OR adds flag 0 without dropping a pending invalidateAll bit.
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks registered on this binding, then asks for the rebind.
        notifyPropertyChanged(BR.viewModelDailyTestPoints);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under the lock leaves any flag set during the pass for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The layout binds no expression of its own; the views are set from the screen's code.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModelDailyTestPoints
        flag 1 (0x2L): null
    flag mapping end*/
}

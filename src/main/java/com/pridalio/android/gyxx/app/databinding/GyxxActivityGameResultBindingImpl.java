/*
 * Binds the game level result layout: construction collects the root and ten views with ids into
 * one array, casts them into the base class fields and marks the binding dirty. The view model
 * setter stores its value, sets a dirty bit while holding the object lock and requests a rebind.
 * executeBindings consumes the bits but sets nothing on the views, so the flags serve
 * hasPendingBindings.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.gyxx.app.BR;

public class GyxxActivityGameResultBindingImpl extends GyxxActivityGameResultBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // mapBindings puts the view with each id into the array at the given index. With ten ids
        // and slot 0 for the root, the array needs 11 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.game_result_count_fail, 1);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.game_result_count_right, 2);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.game_result_img, 3);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.game_result_next_layout, 4);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.game_result_next_wy, 5);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.game_result_next_zw, 6);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.game_result_score, 7);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.game_result_score_add, 8);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.game_result_star, 9);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.tittle_bar, 10);
    }
    // views
    @NonNull
    private final android.view.View mboundView0;

    public GyxxActivityGameResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private GyxxActivityGameResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must match the base constructor's parameters: slots 3 and 9 are ImageViews, 4
        // is a LinearLayout and 10 is the title bar. A wrong class throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView) bindings[10]
            );
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets mDirtyFlags to 0x2 over the all-ones initial value and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever any bit is set, for example 0x2 straight after construction. False
            // only once executeBindings has run with no later set or invalidate.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // A matching id stores the value and returns true; any other id returns false. A non-null
        // value of the wrong class throws ClassCastException.
        if (BR.viewModelGameLevelResult == variableId) {
            setViewModelGameLevelResult((com.pridalio.android.gyxx.app.ui.game.GameLevelResultViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModelGameLevelResult(@Nullable com.pridalio.android.gyxx.app.ui.game.GameLevelResultViewModel ViewModelGameLevelResult) {
        this.mViewModelGameLevelResult = ViewModelGameLevelResult;
        synchronized(this) {
            // Bit 0 marks the view model change; the OR keeps a pending 0x2 from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModelGameLevelResult);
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
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock is what makes hasPendingBindings turn false. A setter racing
            // with this call leaves its bit for the next pass.
            mDirtyFlags = 0;
        }
        // The layout binds no expression of its own; the views are set from the screen's code.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModelGameLevelResult
        flag 1 (0x2L): null
    flag mapping end*/
}

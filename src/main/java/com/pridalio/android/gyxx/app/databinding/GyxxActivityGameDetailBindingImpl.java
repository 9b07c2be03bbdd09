/*
 * Binds the game level detail screen: on construction it finds the root and the eight views with
 * ids, passes them to the base class and marks the binding dirty. Setting the view model stores
 * it, sets bit 0 of mDirtyFlags under the object lock and requests a rebind. executeBindings only
 * takes and clears the flags, so no view is updated from here.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.gyxx.app.BR;

public class GyxxActivityGameDetailBindingImpl extends GyxxActivityGameDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers 1 to 8 follow the put order below. Slot 0 is the root, which is why
        // mapBindings is told to allocate 9 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.game_option_cell_layout, 1);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.game_option_grid_layout, 2);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.game_txt_current_num, 3);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.game_txt_question, 4);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.game_txt_question_py, 5);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.game_voice_center, 6);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.game_voice_top, 7);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.tittle_bar, 8);
    }
    // views
    @NonNull
    private final android.view.View mboundView0;

    public GyxxActivityGameDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private GyxxActivityGameDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts rely on each id naming a view of the listed class; for example, slot 8 must be
        // a TittleBarView. A mismatch throws ClassCastException here.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            , (com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView) bindings[8]
            );
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The all-ones field initializer has already run, and this replaces it with 0x2, the bit
        // reserved for a full invalidate.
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
            // Returns true after construction or any setter call, until executeBindings zeroes the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the view model id is accepted; for any other id the method returns false without
        // side effects.
        if (BR.viewModelGameLevelDetail == variableId) {
            setViewModelGameLevelDetail((com.pridalio.android.gyxx.app.ui.game.GameLevelDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModelGameLevelDetail(@Nullable com.pridalio.android.gyxx.app.ui.game.GameLevelDetailViewModel ViewModelGameLevelDetail) {
        this.mViewModelGameLevelDetail = ViewModelGameLevelDetail;
        synchronized(this) {
            // The OR keeps the invalidate bit, so after construction and a set the flags read 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModelGameLevelDetail);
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
            // Copying and then zeroing inside one lock hands each set bit to exactly one
            // executeBindings pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The layout binds no expression of its own; the views are set from the screen's code.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModelGameLevelDetail
        flag 1 (0x2L): null
    flag mapping end*/
}

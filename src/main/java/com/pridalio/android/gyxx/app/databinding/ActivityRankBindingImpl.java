/*
 * Concrete binding for the rank layout, in which no view takes a value from an expression. With no
 * included layouts, the id table puts each of the 21 id-tagged views into slots 1 to 21 of a
 * 22-entry array, with the root in slot 0. The private constructor casts the slots in the order
 * the superclass constructor takes them. Two dirty bits exist: 0x1 is set when the view model
 * changes, and 0x2 by invalidateAll. executeBindings only reads and clears them and sets no view.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.gyxx.app.BR;

public class ActivityRankBindingImpl extends ActivityRankBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because this layout has no included binding layouts for mapBindings to place.
        sIncludes = null;
        // Slot numbers follow the superclass field order and must match the casts in the private
        // constructor; a new id needs both an entry here and a larger array size.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.fragment_ranking_copper_header, 1);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.fragment_ranking_copper_name, 2);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.fragment_ranking_copper_name_w, 3);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.fragment_ranking_copper_score, 4);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.fragment_ranking_describe1, 5);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.fragment_ranking_describe2, 6);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.fragment_ranking_describe3, 7);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.fragment_ranking_gold_header, 8);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.fragment_ranking_gold_name, 9);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.fragment_ranking_gold_name_w, 10);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.fragment_ranking_gold_score, 11);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.fragment_ranking_radio_group, 12);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.fragment_ranking_radio_item1, 13);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.fragment_ranking_radio_item2, 14);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.fragment_ranking_radio_item3, 15);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.fragment_ranking_silver_header, 16);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.fragment_ranking_silver_name, 17);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.fragment_ranking_silver_name_w, 18);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.fragment_ranking_silver_score, 19);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.gyxx_layout_ad_bottom, 20);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.notify_tittle_bar, 21);
    }
    // views
    @NonNull
    private final android.view.View mboundView0;

    public ActivityRankBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 entries: the root in slot 0 plus the 21 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityRankBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields, so no child or observable is watched and onFieldChange has
        // nothing to handle.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.RadioGroup) bindings[12]
            , (android.widget.RadioButton) bindings[13]
            , (android.widget.RadioButton) bindings[14]
            , (android.widget.RadioButton) bindings[15]
            , (android.view.View) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.FrameLayout) bindings[20]
            , (com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView) bindings[21]
            );
        this.mboundView0 = (android.view.View) bindings[0];
        // Clears the tag that mapBindings read on the root, so setRootTag can link the root to
        // this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the bits with 0x2, the flag with no variable behind it, so any pending
                // bits are dropped in favour of a full pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // With no included bindings, only this binding's own bits decide the result.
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
        if (BR.viewModelRank == variableId) {
            setViewModelRank((com.pridalio.android.gyxx.app.ui.home.activity.RankViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModelRank(@Nullable com.pridalio.android.gyxx.app.ui.home.activity.RankViewModel ViewModelRank) {
        // Stores the model, null included, then marks bit 0x1 under the same lock that
        // executeBindings uses.
        this.mViewModelRank = ViewModelRank;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Lets listeners of this binding learn of the new model, then schedules a pass.
        notifyPropertyChanged(BR.viewModelRank);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed together under the lock, so a change made during the pass
        // is kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The layout binds no expression of its own; the views are set from the screen's code.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModelRank
        flag 1 (0x2L): null
    flag mapping end*/
}

/*
 * Connects the learn ranking layout's views to code and forwards two strings into the included
 * empty-state view. The constructor maps the view tree into a 14-entry array, passes the entries
 * to the superclass, and marks all data dirty. The string setters store a value, set a dirty bit
 * and request a rebind. executeBindings snapshots and clears the bits, copies only the changed
 * strings into the included binding, and then executes that binding. The view-model setter only
 * stores its reference.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.gyxx.app.BR;

public class FragmentLearnRankingBindingImpl extends FragmentLearnRankingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The included view_empty sits inside slot 1 and gets array index 2. The array holds 14
        // entries.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(1, 
            new String[] {"view_empty"},
            new int[] {2},
            new int[] {com.pridalio.android.gyxx.app.R.layout.view_empty});
        // Gives slots 3 to 13 to views with ids; their order here is the order of the slots, not
        // of the superclass fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.fragment_person_learn_recycle_view, 3);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.layout_rank_my, 4);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.item_ranking_layout, 5);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.fragment_person_ranking_title, 6);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.fragment_person_ranking_title_position, 7);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.fragment_person_ranking_avatar, 8);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.fragment_person_ranking_name, 9);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.fragment_person_ranking_name_w, 10);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.fragment_person_ranking_learn_time, 11);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.fragment_person_ranking_praise_num, 12);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.fragment_person_ranking_praise, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public FragmentLearnRankingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Index 0 of the returned array is the root LinearLayout and index 1 the RelativeLayout
        // that hosts the include.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentLearnRankingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order. For example, the avatar from slot 8 is
        // the second argument and the included binding from slot 2 is the last.
        super(bindingComponent, root, 1
            , (com.github.jdsjlzx.recyclerview.LRecyclerView) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (com.pridalio.android.gyxx.app.databinding.ViewEmptyBinding) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Makes the included binding a child of this one.
        setContainedBinding(this.selfRecordViewEmpty);
        // Makes this binding retrievable from the root view.
        setRootTag(root);
        // Runs after every field is set and turns the all-ones starting flags into 0x10.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 replaces any other bits and matches both masks in executeBindings, so both
                // strings are rebound on the next pass.
                mDirtyFlags = 0x10L;
        }
        // Also marks the child's own views for rebinding.
        selfRecordViewEmpty.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child's pending state counts too, because every pass here runs the child.
        if (selfRecordViewEmpty.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false; a value of the wrong type fails at the cast.
        if (BR.weiContent == variableId) {
            setWeiContent((java.lang.String) variable);
        }
        else if (BR.viewModelLearnRank == variableId) {
            setViewModelLearnRank((com.pridalio.android.gyxx.app.ui.home.fragment.LearnRankFragmentViewModel) variable);
        }
        else if (BR.guoContent == variableId) {
            setGuoContent((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWeiContent(@Nullable java.lang.String WeiContent) {
        this.mWeiContent = WeiContent;
        synchronized(this) {
            // Read by mask 0x12 in executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.weiContent);
        super.requestRebind();
    }

    @Override
    public void setViewModelLearnRank(@Nullable com.pridalio.android.gyxx.app.ui.home.fragment.LearnRankFragmentViewModel ViewModelLearnRank) {
        // Keeps the reference only; no bit is set and no rebind is requested.
        this.mViewModelLearnRank = ViewModelLearnRank;
    }

    @Override
    public void setGuoContent(@Nullable java.lang.String GuoContent) {
        this.mGuoContent = GuoContent;
        synchronized(this) {
            // Read by mask 0x18 in executeBindings.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.guoContent);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding shares this owner.
        selfRecordViewEmpty.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included binding, is observed.
        switch (localFieldId) {
            case 0 :
                return onChangeSelfRecordViewEmpty((com.pridalio.android.gyxx.app.databinding.ViewEmptyBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSelfRecordViewEmpty(com.pridalio.android.gyxx.app.databinding.ViewEmptyBinding SelfRecordViewEmpty, int fieldId) {
        // Only BR._all sets bit 0x1. Neither mask below tests it, so the effect is a pending state
        // and a run of the child binding.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock keeps changes made during the pass for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String weiContent = mWeiContent;
        java.lang.String guoContent = mGuoContent;
        // Example: after setWeiContent alone the flags are 0x2, so 0x2 & 0x18 is 0 and this block
        // is skipped, while the next block runs.
        if ((dirtyFlags & 0x18L) != 0) {

            this.selfRecordViewEmpty.setGuoContent(guoContent);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            this.selfRecordViewEmpty.setWeiContent(weiContent);
        }
        // Brings the child up to date within this pass.
        executeBindingsOn(selfRecordViewEmpty);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): selfRecordViewEmpty
        flag 1 (0x2L): weiContent
        flag 2 (0x4L): viewModelLearnRank
        flag 3 (0x8L): guoContent
        flag 4 (0x10L): null
    flag mapping end*/
}

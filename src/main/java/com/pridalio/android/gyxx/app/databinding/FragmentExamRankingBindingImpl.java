/*
 * Connects the exam ranking layout's views to code and keeps the included empty-state view in step
 * with two strings. The constructor maps the view tree once into a binding array, hands its
 * entries to the superclass fields, then marks everything dirty. The two string setters store the
 * value, set a bit in mDirtyFlags and request a rebind. executeBindings later takes and clears
 * those bits under the lock, pushes only the strings whose bits are set into the included binding,
 * and then runs that binding. The view-model setter only stores its reference.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.gyxx.app.BR;

public class FragmentExamRankingBindingImpl extends FragmentExamRankingBinding  {

    /**
     * Slot 1, the RelativeLayout, holds one included layout, view_empty, whose binding lands at
     * array index 2. The 15 is the length of the binding array and matches the count given to
     * mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(1, 
            new String[] {"view_empty"},
            new int[] {2},
            new int[] {com.pridalio.android.gyxx.app.R.layout.view_empty});
        // Maps view ids to array slots 3 to 14, which the private constructor casts into the
        // superclass fields. A slot number used here must stay below the array length of 15.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.fragment_person_learn_recycle_view, 3);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.layout_rank_my, 4);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.item_char_word_layout, 5);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.item_ranking_layout, 6);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.fragment_person_ranking_title, 7);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.fragment_person_ranking_title_position, 8);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.fragment_person_ranking_avatar, 9);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.fragment_person_ranking_name, 10);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.fragment_person_ranking_name_w, 11);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.fragment_person_ranking_learn_time, 12);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.fragment_person_ranking_praise_num, 13);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.fragment_person_ranking_praise, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public FragmentExamRankingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns 15 entries indexed as set up in sIncludes and
        // sViewsWithIds. Index 0 is the root LinearLayout, which has no id entry.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentExamRankingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, and field 0 is the included empty-view
        // binding. The casts follow the superclass parameter order, not slot order; for example,
        // the avatar from slot 9 comes second.
        super(bindingComponent, root, 1
            , (com.github.jdsjlzx.recyclerview.LRecyclerView) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (com.pridalio.android.gyxx.app.databinding.ViewEmptyBinding) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the view's tag now that the view is held in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Registers the included binding as a child of this one.
        setContainedBinding(this.selfRecordViewEmpty);
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // Comes last so the first pass sees every field assigned. It replaces the all-ones
        // starting flags with 0x10.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning rather than OR-ing drops other pending bits. 0x10 alone matches both masks in
        // executeBindings, so both strings are pushed on the next pass.
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        // The child is invalidated too, so its own views are rebound and not only the two strings
        // pushed into it.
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
        // Pending work in the child also counts, because executeBindings always runs the child.
        if (selfRecordViewEmpty.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches on the BR id. An unknown id returns false, and a value of the wrong type
        // makes the cast throw ClassCastException.
        if (BR.weiContent == variableId) {
            setWeiContent((java.lang.String) variable);
        }
        else if (BR.viewModelExamRank == variableId) {
            setViewModelExamRank((com.pridalio.android.gyxx.app.ui.home.fragment.ExamRankFragmentViewModel) variable);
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
            // Bit 0x2 is tested by mask 0x12 in executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.weiContent);
        super.requestRebind();
    }

    @Override
    public void setViewModelExamRank(@Nullable com.pridalio.android.gyxx.app.ui.home.fragment.ExamRankFragmentViewModel ViewModelExamRank) {
        // Only stores the reference. It sets no dirty bit, requests no rebind, and executeBindings
        // never reads it.
        this.mViewModelExamRank = ViewModelExamRank;
    }

    @Override
    public void setGuoContent(@Nullable java.lang.String GuoContent) {
        this.mGuoContent = GuoContent;
        synchronized(this) {
            // Bit 0x8 is tested by mask 0x18 in executeBindings.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.guoContent);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Hands the same owner to the included binding so both follow one lifecycle.
        selfRecordViewEmpty.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0, the included binding, is the only observed field; any other id returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeSelfRecordViewEmpty((com.pridalio.android.gyxx.app.databinding.ViewEmptyBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSelfRecordViewEmpty(com.pridalio.android.gyxx.app.databinding.ViewEmptyBinding SelfRecordViewEmpty, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1. No mask in executeBindings tests that
        // bit, so it only makes hasPendingBindings true and lets the next pass run the child.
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
            // Copying and clearing under the lock means a setter running during the pass sets
            // fresh bits, which the next pass handles.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String weiContent = mWeiContent;
        java.lang.String guoContent = mGuoContent;
        // 0x18 is guoContent (0x8) or full invalidation (0x10). For example, after only
        // setGuoContent the flags are 0x8: this block runs, while 0x8 & 0x12 is 0, so the Wei
        // string is not pushed again.
        if ((dirtyFlags & 0x18L) != 0) {

            this.selfRecordViewEmpty.setGuoContent(guoContent);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            this.selfRecordViewEmpty.setWeiContent(weiContent);
        }
        // Runs the child's pending bindings in this same pass, so the strings just set take effect
        // at once.
        executeBindingsOn(selfRecordViewEmpty);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): selfRecordViewEmpty
        flag 1 (0x2L): weiContent
        flag 2 (0x4L): viewModelExamRank
        flag 3 (0x8L): guoContent
        flag 4 (0x10L): null
    flag mapping end*/
}

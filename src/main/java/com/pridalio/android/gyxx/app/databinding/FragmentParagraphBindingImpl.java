/*
 * Shows the two text fields of one learning item in the paragraph layout and keeps them current.
 * The bound view model supplies an ObservableField holding the item. executeBindings reads that
 * field, registers it as observed local field 0, and writes the item's getGuoyu and getWeiyu
 * values into the chinese and uyghor TextViews. Replacing the view model sets bit 0x2, and a
 * whole-object change reported by the observed field sets bit 0x1. Either of these, or full
 * invalidation (0x4), makes the next pass reread the item and rewrite both texts.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.gyxx.app.BR;

public class FragmentParagraphBindingImpl extends FragmentParagraphBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. Only the play image has an id entry, at slot 3; slots 1
        // and 2 are the two TextViews and slot 0 is the NestedScrollView root.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.play, 3);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public FragmentParagraphBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The binding array has 4 entries, indices 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentParagraphBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the superclass: chinese from slot 1, play from slot 3, uyghor from
        // slot 2.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // The three views held in fields have their tags cleared; play keeps its tag.
        this.chinese.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.uyghor.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x4 so the first pass fills both texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside mask 0x7, so a full invalidation rereads the item.
                mDirtyFlags = 0x4L;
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
        // Any other id returns false; a value that is not a LearnViewModel fails at the cast.
        if (BR.paragraphViewModel == variableId) {
            setParagraphViewModel((com.pridalio.android.gyxx.app.ui.learn.LearnViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Setting bit 0x2 makes the next pass reread the field from the new view model, which also
     * moves the observer to it.
     */
    public void setParagraphViewModel(@Nullable com.pridalio.android.gyxx.app.ui.learn.LearnViewModel ParagraphViewModel) {
        this.mParagraphViewModel = ParagraphViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.paragraphViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the view model's learnMaterialEntity field, registered in
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeParagraphViewModelLearnMaterialEntity((androidx.databinding.ObservableField<com.pridalio.android.gyxx.app.data.entity.LearnMaterialEntity>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeParagraphViewModelLearnMaterialEntity(androidx.databinding.ObservableField<com.pridalio.android.gyxx.app.data.entity.LearnMaterialEntity> ParagraphViewModelLearnMaterialEntity, int fieldId) {
        // Only a whole-object change (BR._all) marks the texts dirty; any other field id is
        // ignored and returns false.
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
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock keeps bits set by a concurrent setter for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String paragraphViewModelLearnMaterialEntityGuoyu = null;
        androidx.databinding.ObservableField<com.pridalio.android.gyxx.app.data.entity.LearnMaterialEntity> paragraphViewModelLearnMaterialEntity = null;
        com.pridalio.android.gyxx.app.ui.learn.LearnViewModel paragraphViewModel = mParagraphViewModel;
        java.lang.String paragraphViewModelLearnMaterialEntityWeiyu = null;

        // Mask 0x7 covers all three bits, so any pending change reruns the whole read chain.
        if ((dirtyFlags & 0x7L) != 0) {


                // With a null view model the field stays null and is registered as null below.
                if (paragraphViewModel != null) {
                    // read paragraphViewModel.learnMaterialEntity
                    paragraphViewModelLearnMaterialEntity = paragraphViewModel.learnMaterialEntity;
                }
                // Re-registering on every pass points the listener at the field the current view
                // model holds, so after a swap only the new field triggers rebinds.
                updateRegistration(0, paragraphViewModelLearnMaterialEntity);


                // A null field or a null item leaves both strings null, and those nulls are what
                // get written to the TextViews.
                if (paragraphViewModelLearnMaterialEntity != null) {
                    // read paragraphViewModel.learnMaterialEntity.get()
                    com.pridalio.android.gyxx.app.data.entity.LearnMaterialEntity paragraphViewModelLearnMaterialEntityGet = paragraphViewModelLearnMaterialEntity.get();


                    if (paragraphViewModelLearnMaterialEntityGet != null) {
                        // read paragraphViewModel.learnMaterialEntity.get().guoyu
                        paragraphViewModelLearnMaterialEntityGuoyu = paragraphViewModelLearnMaterialEntityGet.getGuoyu();
                        // read paragraphViewModel.learnMaterialEntity.get().weiyu
                        paragraphViewModelLearnMaterialEntityWeiyu = paragraphViewModelLearnMaterialEntityGet.getWeiyu();
                    }
                }
        }
        // Uses the same mask as the read block, so the texts are written exactly when they were
        // recomputed.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chinese, paragraphViewModelLearnMaterialEntityGuoyu);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.uyghor, paragraphViewModelLearnMaterialEntityWeiyu);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): paragraphViewModel.learnMaterialEntity
        flag 1 (0x2L): paragraphViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}

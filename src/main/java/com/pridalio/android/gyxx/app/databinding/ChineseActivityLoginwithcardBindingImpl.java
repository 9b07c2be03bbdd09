/*
 * Builds the card-login binding from an inflated view tree and tracks when it needs rebinding. A
 * static table maps four view ids to array slots 1 to 4. The constructor asks mapBindings for five
 * slots, passes slots 1 to 4 to the base class and keeps slot 0, the root. Setting the view model
 * raises bit 0x1 in mDirtyFlags under the lock and requests a rebind, and executeBindings later
 * takes and clears the flags.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.gyxx.app.BR;

public class ChineseActivityLoginwithcardBindingImpl extends ChineseActivityLoginwithcardBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The slot numbers must match the casts in the private constructor: btn_login is 1 as a
        // TextView, et_card 2, tittle_bar 3 and tv_mobile 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.btn_login, 1);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.et_card, 2);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.tittle_bar, 3);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.tv_mobile, 4);
    }
    // views
    @NonNull
    private final android.view.View mboundView0;

    public ChineseActivityLoginwithcardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots cover the root at index 0 and the highest mapped index, 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ChineseActivityLoginwithcardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView) bindings[3]
            , (android.widget.EditText) bindings[4]
            );
        this.mboundView0 = (android.view.View) bindings[0];
        // Clears the root's plain view tag; setRootTag then attaches this binding to the root so a
        // later bind on the same view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier bits with 0x2, the bit that no variable owns, so the word
                // is nonzero and the next pass counts as pending.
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
        // Returns true only for the card-login view-model id; a value of another type fails the
        // cast with ClassCastException.
        if (BR.viewModelLoginWithCard == variableId) {
            setViewModelLoginWithCard((com.pridalio.android.gyxx.app.ui.login.LoginWithCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModelLoginWithCard(@Nullable com.pridalio.android.gyxx.app.ui.login.LoginWithCardViewModel ViewModelLoginWithCard) {
        this.mViewModelLoginWithCard = ViewModelLoginWithCard;
        synchronized(this) {
            // ORs in 0x1 rather than overwriting, so an invalidation already pending (0x2)
            // survives as 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModelLoginWithCard);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags inside the lock, so a setter running at the same time either
        // lands before the copy or raises bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The layout binds no expression of its own; the views are set from the screen's code.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModelLoginWithCard
        flag 1 (0x2L): null
    flag mapping end*/
}

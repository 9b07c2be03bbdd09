/*
 * Concrete binding for the char-test layout. The static table maps three view ids to slots 1 to 3
 * of the array that mapBindings fills from the root, slot 0 being the root RelativeLayout itself,
 * and the private constructor hands those slots to the parent's fields. One dirty-flag word tracks
 * pending work, but the view-model setter stores its value without marking a bit or asking for a
 * rebind, and executeBindings only clears the flags, so no view here reads the model.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;

public class ActivityCharTestBindingImpl extends ActivityCharTestBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.character_tittle_bar, 1);
        sViewsWithIds.put(R.id.gyxx_layout_ad_bottom, 2);
        sViewsWithIds.put(R.id.character_test_viewpager, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityCharTestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the array size: the root at index 0 plus the three mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityCharTestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so nothing is observed and onFieldChange can only return false.
        super(bindingComponent, root, 0
            , (com.pridalio.android.gyxx.app.widget.navigation.CustomViewPager) bindings[3]
            , (com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag the view was found by; setRootTag then attaches this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks a pending pass so the first frame runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is the only bit set here; any nonzero value keeps hasPendingBindings true
                // until executeBindings clears it.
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
        if (BR.viewModelActivityChar == variableId) {
            setViewModelActivityChar((com.pridalio.android.gyxx.app.ui.autonomously.CharTestActivityViewModel) variable);
        }
        else {
            // False tells the caller this layout declares no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModelActivityChar(@Nullable com.pridalio.android.gyxx.app.ui.autonomously.CharTestActivityViewModel ViewModelActivityChar) {
        // Sets no dirty bit and no notify, so nothing rebinds on this change.
        this.mViewModelActivityChar = ViewModelActivityChar;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing is the whole pass; no view is updated.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Concrete binding for the word test layout. It maps the three views with ids into slots through a
 * static table, hands them to the parent constructor, and tracks a dirty mask. It has no included
 * layouts and no observed fields, so onFieldChange always returns false. executeBindings only
 * clears the mask, because no view expression reads the view model.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;

public class ActivityWordTestBindingImpl extends ActivityWordTestBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 3 feed the casts in the private constructor. Slot 0 is the root
        // RelativeLayout.
        sViewsWithIds.put(R.id.word_tittle_bar, 1);
        sViewsWithIds.put(R.id.gyxx_layout_ad_bottom, 2);
        sViewsWithIds.put(R.id.word_test_viewpager, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityWordTestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus three views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityWordTestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order: the FrameLayout from slot 2, the
        // CustomViewPager from slot 3, then the TittleBarView from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (com.pridalio.android.gyxx.app.widget.navigation.CustomViewPager) bindings[3]
            , (com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with the rebind flag and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1, which has no variable behind it. Any non-zero mask reads as
                // pending.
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
        // Only viewModelActivityWord is accepted. Other ids return false.
        if (BR.viewModelActivityWord == variableId) {
            setViewModelActivityWord((com.pridalio.android.gyxx.app.ui.autonomously.WordTestActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModelActivityWord(@Nullable com.pridalio.android.gyxx.app.ui.autonomously.WordTestActivityViewModel ViewModelActivityWord) {
        // Stores the reference only, with no dirty flag and no rebind request.
        this.mViewModelActivityWord = ViewModelActivityWord;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the mask is all this pass does, since no view depends on a variable.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModelActivityWord
        flag 1 (0x2L): null
    flag mapping end*/
}

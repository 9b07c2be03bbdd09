/*
 * Concrete binding for activity_audition_test that only finds views and evaluates no expressions.
 * The public constructor runs mapBindings over a thirteen-slot array. The private one casts the
 * slots into the parent's fields and its own two layouts, and invalidateAll then marks the binding
 * dirty and asks for a rebind. executeBindings only clears mDirtyFlags, which is the value
 * hasPendingBindings tests.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;

public class ActivityAuditionTestBindingImpl extends ActivityAuditionTestBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.audition_tittle_bar, 2);
        sViewsWithIds.put(R.id.gyxx_layout_ad_bottom, 3);
        sViewsWithIds.put(R.id.audition_layout_bottom, 4);
        sViewsWithIds.put(R.id.audition_test_submit, 5);
        sViewsWithIds.put(R.id.audition_test_duration_time, 6);
        sViewsWithIds.put(R.id.audition_test_position, 7);
        sViewsWithIds.put(R.id.audition_test_seek_bar, 8);
        sViewsWithIds.put(R.id.audition_test_player, 9);
        sViewsWithIds.put(R.id.audition_test_seek, 10);
        sViewsWithIds.put(R.id.audition_test_total, 11);
        sViewsWithIds.put(R.id.audition_test_content_layout, 12);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityAuditionTestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 13 is the eleven mapped ids plus the two unlisted views at slots 0 and 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityAuditionTestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.SeekBar) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 1 is filled through its view tag rather than through sViewsWithIds, and the tag is
        // cleared after mapping.
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings true, and 0x2 is the value
                // invalidateAll always writes.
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
        // Accepts only BR.viewModelActivityAudition and returns false for any other id, leaving
        // the binding unchanged.
        boolean variableSet = true;
        if (BR.viewModelActivityAudition == variableId) {
            setViewModelActivityAudition((com.pridalio.android.gyxx.app.ui.autonomously.AuditionTestActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModelActivityAudition(@Nullable com.pridalio.android.gyxx.app.ui.autonomously.AuditionTestActivityViewModel ViewModelActivityAudition) {
        // Stores the model without setting a dirty flag or requesting a rebind, since
        // executeBindings reads nothing from it.
        this.mViewModelActivityAudition = ViewModelActivityAudition;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to update, so this pass only resets the flags to zero.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

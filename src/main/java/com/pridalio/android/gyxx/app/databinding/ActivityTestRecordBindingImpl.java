/*
 * Completes the test-record screen binding. It maps the root LinearLayout, a RelativeLayout, the
 * title bar, the list and an included empty-view binding into five slots, then forwards two string
 * values into that included binding. The string setters record a dirty bit and request a rebind.
 * executeBindings reads and clears the bits under the lock, pushes only the changed strings down,
 * then runs the included binding's own pass. invalidateAll, hasPendingBindings and
 * setLifecycleOwner also pass through to the included binding, so both stay in step.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.ui.record.TestRecordViewModel;

public class ActivityTestRecordBindingImpl extends ActivityTestRecordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 1 (the RelativeLayout) holds an include tagged view_empty; its binding is inflated
        // from R.layout.view_empty and placed in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"view_empty"},
            new int[] {2},
            new int[] {com.pridalio.android.gyxx.app.R.layout.view_empty});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.self_record_tittle_bar, 3);
        sViewsWithIds.put(R.id.self_record_recycle_view, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    private long mDirtyFlags = -1L;

    public ActivityTestRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 root, 1 RelativeLayout, 2 included binding, 3 title bar, 4 list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityTestRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable field slot, id 0, which onFieldChange uses for the
        // included binding.
        super(bindingComponent, root, 1
            , (com.github.jdsjlzx.recyclerview.LRecyclerView) bindings[4]
            , (com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView) bindings[3]
            , (com.pridalio.android.gyxx.app.databinding.ViewEmptyBinding) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Links the included binding to this one, so its changes reach onFieldChange.
        setContainedBinding(this.selfRecordViewEmpty);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-rebind bit and is part of both masks in executeBindings, so the
                // next pass pushes both strings.
                mDirtyFlags = 0x10L;
        }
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
        // A parent with no dirty bits still reports pending work if the included binding has some.
        if (selfRecordViewEmpty.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModelTestRecord == variableId) {
            setViewModelTestRecord((TestRecordViewModel) variable);
        }
        else if (BR.guoContent == variableId) {
            setGuoContent((String) variable);
        }
        else if (BR.weiContent == variableId) {
            setWeiContent((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModelTestRecord(@Nullable TestRecordViewModel ViewModelTestRecord) {
        this.mViewModelTestRecord = ViewModelTestRecord;
    }

    @Override
    public void setGuoContent(@Nullable String GuoContent) {
        this.mGuoContent = GuoContent;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.guoContent);
        super.requestRebind();
    }

    @Override
    public void setWeiContent(@Nullable String WeiContent) {
        this.mWeiContent = WeiContent;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.weiContent);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        selfRecordViewEmpty.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSelfRecordViewEmpty((com.pridalio.android.gyxx.app.databinding.ViewEmptyBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSelfRecordViewEmpty(ViewEmptyBinding SelfRecordViewEmpty, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        // Any change in the included binding sets bit 0x1; this counts as pending
                        // but matches neither mask in executeBindings.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and resets the flags under the lock, so a setter called during the
            // pass marks a new rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String guoContent = mGuoContent;
        java.lang.String weiContent = mWeiContent;
        // Example: after only setGuoContent the flags are 0x4; 0x4 & 0x14 is nonzero, so
        // guoContent is pushed, while 0x4 & 0x18 is 0, so weiContent is skipped.
        if ((dirtyFlags & 0x14L) != 0) {
            selfRecordViewEmpty.setGuoContent(guoContent);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            selfRecordViewEmpty.setWeiContent(weiContent);
        }
        // Runs the included binding's pass now, after its values were set, instead of waiting for
        // its own scheduled rebind.
        executeBindingsOn(selfRecordViewEmpty);
    }
}

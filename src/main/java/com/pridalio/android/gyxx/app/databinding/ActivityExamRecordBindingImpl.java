/*
 * Data-binding implementation for the exam record layout. It forwards two strings into the
 * included empty-view binding and tracks pending work in the mDirtyFlags bitmask. Setters and
 * invalidateAll set bits and request a rebind. executeBindings then takes the bits, pushes only
 * the changed strings into the child and runs the child's bindings.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.ui.record.ExamRecordViewModel;

public class ActivityExamRecordBindingImpl extends ActivityExamRecordBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five view slots in all. The layout in slot 1 includes view_empty, whose binding is
        // stored in slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"view_empty"},
            new int[] {2},
            new int[] {R.layout.view_empty});
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id fill slots 3 and 4, and slot 0 holds a LinearLayout.
        sViewsWithIds.put(R.id.self_record_tittle_bar, 3);
        sViewsWithIds.put(R.id.self_record_recycle_view, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public ActivityExamRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityExamRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observed local field: index 0 is the included empty-view binding, watched
        // through onFieldChange.
        super(bindingComponent, root, 1
            , (com.github.jdsjlzx.recyclerview.LRecyclerView) bindings[4]
            , (com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView) bindings[3]
            , (com.pridalio.android.gyxx.app.databinding.ViewEmptyBinding) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites the mask, rather than ORing into it, with bit 0x10. Both
                // forwarding tests in executeBindings include that bit, so a full rebind pushes
                // both strings again, and the child is invalidated as well.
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
        if (selfRecordViewEmpty.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false so the caller knows the variable was not taken. A value of the
        // wrong type throws ClassCastException.
        if (BR.guoContent == variableId) {
            setGuoContent((String) variable);
        }
        else if (BR.weiContent == variableId) {
            setWeiContent((String) variable);
        }
        else if (BR.viewModelExamRecord == variableId) {
            setViewModelExamRecord((ExamRecordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGuoContent(@Nullable String GuoContent) {
        this.mGuoContent = GuoContent;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.guoContent);
        super.requestRebind();
    }
    public void setWeiContent(@Nullable String WeiContent) {
        this.mWeiContent = WeiContent;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.weiContent);
        super.requestRebind();
    }
    public void setViewModelExamRecord(@Nullable ExamRecordViewModel ViewModelExamRecord) {
        // Only stores the view model. No dirty bit is set, no rebind is requested and
        // executeBindings never reads it.
        this.mViewModelExamRecord = ViewModelExamRecord;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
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
    private boolean onChangeSelfRecordViewEmpty(com.pridalio.android.gyxx.app.databinding.ViewEmptyBinding SelfRecordViewEmpty, int fieldId) {
        // Only a whole-object change on the child marks bit 0x1 and returns true. Changes to
        // single properties of the child are ignored here.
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
            // Copying and zeroing the mask under the lock means a setter running during execution
            // sets fresh bits for the next pass instead of having them lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String guoContent = mGuoContent;
        java.lang.String weiContent = mWeiContent;
        // Example: after setGuoContent alone the mask is 0x2. 0x2 & 0x12 is nonzero, so guoContent
        // is forwarded, while 0x2 & 0x14 is zero, so weiContent is skipped.
        if ((dirtyFlags & 0x12L) != 0) {

            this.selfRecordViewEmpty.setGuoContent(guoContent);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.selfRecordViewEmpty.setWeiContent(weiContent);
        }
        // Runs the child's pending bindings in this same pass so the forwarded strings show at
        // once.
        executeBindingsOn(selfRecordViewEmpty);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): selfRecordViewEmpty
        flag 1 (0x2L): guoContent
        flag 2 (0x4L): weiContent
        flag 3 (0x8L): viewModelExamRecord
        flag 4 (0x10L): null
    flag mapping end*/
}

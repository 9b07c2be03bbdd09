/*
 * Maps the views of the record-detail layout into typed fields and keeps its included empty-view
 * binding in step with it. mapBindings fills a four-entry array: the root in slot 0, the included
 * layout in slot 1, and two id-tagged views in slots 2 and 3. The included binding is observed as
 * local field 0 and shares this binding's lifecycle owner. Any change it reports sets bit 0x1, a
 * view-model change sets 0x2 and invalidateAll sets 0x4. executeBindings clears the bits and runs
 * the included binding's pending pass.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.gyxx.app.BR;

public class ActivityUeRecordDetailBindingImpl extends ActivityUeRecordDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots: the root, the included layout and two mapped views; the size must equal the
        // count passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        // The included layouts sit directly under the root (slot 0).
        sIncludes.setIncludes(0,
            new String[] {"view_empty"},
            new int[] {1},
            new int[] {com.pridalio.android.gyxx.app.R.layout.view_empty});
        // The slot numbers match the casts in the private constructor; a change in one place alone
        // would give a field the wrong view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.recycle_view, 2);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.tittle_bar, 3);
    }
    // views
    @NonNull
    private final android.view.View mboundView0;

    public ActivityUeRecordDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the four-entry array that the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityUeRecordDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields; the included binding becomes local field 0.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView) bindings[3]
            , (com.pridalio.android.gyxx.app.databinding.ViewEmptyBinding) bindings[1]
            );
        this.mboundView0 = (android.view.View) bindings[0];
        // Clears the root tag that mapBindings read, so setRootTag can link the root to this
        // binding.
        this.mboundView0.setTag(null);
        // Registers the included binding, so its changes come back through onFieldChange and its
        // pass runs in this one.
        setContainedBinding(this.viewEmpty);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4, the flag with no variable behind it, replacing any pending bits;
                // the included binding is invalidated too, so both rebind.
                mDirtyFlags = 0x4L;
        }
        viewEmpty.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (viewEmpty.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for BR.viewModelUERecordDetail; any other id returns false and changes
        // nothing.
        boolean variableSet = true;
        if (BR.viewModelUERecordDetail == variableId) {
            setViewModelUERecordDetail((com.pridalio.android.gyxx.app.ui.record.UERecordDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModelUERecordDetail(@Nullable com.pridalio.android.gyxx.app.ui.record.UERecordDetailViewModel ViewModelUERecordDetail) {
        // Null is accepted; the model is stored, bit 0x2 is set, then listeners are told and a
        // pass is scheduled.
        this.mViewModelUERecordDetail = ViewModelUERecordDetail;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModelUERecordDetail);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        viewEmpty.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewEmpty((com.pridalio.android.gyxx.app.databinding.ViewEmptyBinding) object, fieldId);
        }
        return false;
    }
    /**
     * A whole-binding change (BR._all) sets 0x1 and returns true to request a pass; a single-field
     * change returns false.
     */
    private boolean onChangeViewEmpty(com.pridalio.android.gyxx.app.databinding.ViewEmptyBinding ViewEmpty, int fieldId) {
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
        // The bits are read and zeroed under the lock, so a change made during the pass sets bits
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The layout binds no expression of its own; the views are set from the screen's code.
        executeBindingsOn(viewEmpty);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewEmpty
        flag 1 (0x2L): viewModelUERecordDetail
        flag 2 (0x4L): null
    flag mapping end*/
}

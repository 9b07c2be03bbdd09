/*
 * Data-binding implementation for the exam record details layout, whose only binding work is a
 * click handler on an ImageView. invalidateAll marks bit 0x2, and executeBindings then attaches
 * the shared click listener. Each click goes through _internalCallbackOnClick to whichever view
 * model is set at that moment.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.ui.record.ExamRecordDetailsViewModel;

public class ActivityExamRecordDetailsBindingImpl extends ActivityExamRecordDetailsBinding implements com.pridalio.android.gyxx.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. The title and the list are located by id into slots 2 and
        // 3, out of four slots in all.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.exam_record_details_recycle_view, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback14;

    public ActivityExamRecordDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityExamRecordDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With zero observed local fields, onFieldChange has nothing to handle and always returns
        // false.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback14 = new com.pridalio.android.gyxx.app.generated.callback.OnClickListener(this, 1);
        // The click listener is created with source id 1 before this first invalidation, so
        // executeBindings can attach it on the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.viewModelExamRecordDetails == variableId) {
            setViewModelExamRecordDetails((ExamRecordDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1 only, and executeBindings tests just 0x2, so a new view model does not reattach
     * the listener. Clicks read the field afresh, so they still reach the new view model.
     */
    public void setViewModelExamRecordDetails(@Nullable ExamRecordDetailsViewModel ViewModelExamRecordDetails) {
        this.mViewModelExamRecordDetails = ViewModelExamRecordDetails;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModelExamRecordDetails);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pridalio.android.gyxx.app.ui.record.ExamRecordDetailsViewModel viewModelExamRecordDetails = mViewModelExamRecordDetails;
        // Bit 0x2 is set only by invalidateAll, so the listener is attached on the first pass and
        // on each full invalidation, not on every rebind.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback14);
        }
    }

    /**
     * sourceId is not checked, since this binding creates only one callback. The field is copied
     * to a local so the null check and the call see the same object.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.pridalio.android.gyxx.app.ui.record.ExamRecordDetailsViewModel viewModelExamRecordDetails = mViewModelExamRecordDetails;
        // viewModelExamRecordDetails != null
        boolean viewModelExamRecordDetailsJavaLangObjectNull = false;

        viewModelExamRecordDetailsJavaLangObjectNull = (viewModelExamRecordDetails) != (null);
        if (viewModelExamRecordDetailsJavaLangObjectNull) {

            // With no view model set, a click does nothing.
            viewModelExamRecordDetails.onBack();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModelExamRecordDetails
        flag 1 (0x2L): null
    flag mapping end*/
}

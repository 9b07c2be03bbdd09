/*
 * Concrete binding for activity_answer_sheet that finds its views once and then has no expressions
 * to evaluate. The public constructor has mapBindings walk the tree into a five-slot array. The
 * private constructor casts each slot to its field, and invalidateAll then marks the binding dirty
 * and asks for a rebind. executeBindings only clears mDirtyFlags, and hasPendingBindings reports
 * whether that has happened yet.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;

public class ActivityAnswerSheetBindingImpl extends ActivityAnswerSheetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tittle_bar, 1);
        sViewsWithIds.put(R.id.unified_test_answer_type, 2);
        sViewsWithIds.put(R.id.mRecyclerView, 3);
        sViewsWithIds.put(R.id.answer_sheet_bottom_btn, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityAnswerSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 is one slot for each of the four mapped ids plus the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityAnswerSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, so hasPendingBindings returns true until executeBindings
                // runs.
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
        if (BR.viewModelTestAnswerSheet == variableId) {
            setViewModelTestAnswerSheet((com.pridalio.android.gyxx.app.ui.unifiedtest.AnswerSheetViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model without touching mDirtyFlags or requesting a rebind, since executeBindings
     * reads nothing from it.
     */
    public void setViewModelTestAnswerSheet(@Nullable com.pridalio.android.gyxx.app.ui.unifiedtest.AnswerSheetViewModel ViewModelTestAnswerSheet) {
        this.mViewModelTestAnswerSheet = ViewModelTestAnswerSheet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds the start-unified-test screen's views to ActivityStartUnifiedTestBinding. It finds
 * fourteen views by id, plus the root LinearLayout, and passes them to the superclass constructor.
 * The public constructor builds a 15-slot view array through mapBindings, and the private one
 * casts each slot to its view type. setRootTag and invalidateAll then schedule the first pass. The
 * one dirty bit only records that a pass is owed, and executeBindings just clears it because no
 * view here reads the view model.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;

public class ActivityStartUnifiedTestBindingImpl extends ActivityStartUnifiedTestBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so the
        // ids take slots 1 through 14.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tittle_bar, 1);
        sViewsWithIds.put(R.id.tv_unified_test_title, 2);
        sViewsWithIds.put(R.id.tv_total_point_and_time, 3);
        sViewsWithIds.put(R.id.choice_layout, 4);
        sViewsWithIds.put(R.id.tv_unified_test_presentation, 5);
        sViewsWithIds.put(R.id.tv_test_questions, 6);
        sViewsWithIds.put(R.id.sentence_layout, 7);
        sViewsWithIds.put(R.id.tv_unified_test_sentence, 8);
        sViewsWithIds.put(R.id.tv_sentence_test_questions, 9);
        sViewsWithIds.put(R.id.judge_layout, 10);
        sViewsWithIds.put(R.id.tv_unified_test_judge, 11);
        sViewsWithIds.put(R.id.tv_judge_test_questions, 12);
        sViewsWithIds.put(R.id.daily_test_bottom_btn, 13);
        sViewsWithIds.put(R.id.daily_test_bottom_btnU, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts with every bit set, so the binding reports pending work until the constructor's
     * invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityStartUnifiedTestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the array length: the root at index 0 plus the fourteen id slots listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityStartUnifiedTestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 registers no observable fields; the views follow the superclass parameter order,
        // not slot order, so slot 4 (choice_layout) comes first.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[7]
            , (com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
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
                // Assigns rather than ORs, so the initial -1 is replaced by the single full-rebind
                // bit.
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
        if (BR.viewModelStartUnifiedTest == variableId) {
            setViewModelStartUnifiedTest((com.pridalio.android.gyxx.app.ui.unifiedtest.StartUnifiedTestViewModel) variable);
        }
        else {
            variableSet = false;
        }
            // Returns false for any other variable id, so the caller learns that this layout has
            // no such variable.
            return variableSet;
    }

    @Override
    public void setViewModelStartUnifiedTest(@Nullable com.pridalio.android.gyxx.app.ui.unifiedtest.StartUnifiedTestViewModel ViewModelStartUnifiedTest) {
        // Only stores the view model; no dirty bit is set and no rebind is requested, since
        // executeBindings reads nothing from it.
        this.mViewModelStartUnifiedTest = ViewModelStartUnifiedTest;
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
}

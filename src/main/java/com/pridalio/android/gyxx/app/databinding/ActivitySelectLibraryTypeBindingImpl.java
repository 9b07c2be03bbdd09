/*
 * Concrete binding for activity_select_library_type: the constructor locates the root and eleven
 * id-named views through mapBindings, passes them to the parent's fields and schedules a first
 * binding pass. A 64-bit mDirtyFlags word, guarded by synchronizing on this binding, records
 * pending work: invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it.
 * No view property depends on the view model, so a binding pass only resets the flags, and
 * assigning the model just stores the reference.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.ui.autonomously.SelectLibTypeViewModel;
import com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView;

@SuppressWarnings("unchecked")
public class ActivitySelectLibraryTypeBindingImpl extends ActivitySelectLibraryTypeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array mapBindings fills; slot 0 holds the root, so
        // numbering starts at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.select_type_tittle_bar, 1);
        sViewsWithIds.put(R.id.gyxx_layout_ad_bottom, 2);
        sViewsWithIds.put(R.id.selector_type_question_group, 3);
        sViewsWithIds.put(R.id.selector_type_question_item1, 4);
        sViewsWithIds.put(R.id.selector_type_question_item2, 5);
        sViewsWithIds.put(R.id.selector_type_question_item3, 6);
        sViewsWithIds.put(R.id.selector_type_tittle_describe, 7);
        sViewsWithIds.put(R.id.selector_type_question_describe1, 8);
        sViewsWithIds.put(R.id.selector_type_question_describe2, 9);
        sViewsWithIds.put(R.id.selector_type_question_describe3, 10);
        sViewsWithIds.put(R.id.selector_type_view_pager, 11);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivitySelectLibraryTypeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the root slot plus the eleven ids above; sIncludes is null because there are no
        // included layouts to bind.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivitySelectLibraryTypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields, matching onFieldChange always returning false. Arguments follow
        // the parent constructor's order, not slot order: slot 2, the FrameLayout, goes first,
        // then slot 1. Each cast must match the view type in the layout, or it throws
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[2]
            , (TittleBarView) bindings[1]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (RadioGroup) bindings[3]
            , (RadioButton) bindings[4]
            , (RadioButton) bindings[5]
            , (RadioButton) bindings[6]
            , (LinearLayout) bindings[7]
            , (ViewPager) bindings[11]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the tag mapBindings used to find this view.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the library can return it for that view later.
        setRootTag(root);
        // Replaces the all-ones initial flag value with 0x2 and requests the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value keeps hasPendingBindings true until executeBindings runs.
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
        // Only this id is accepted; any other id returns false and changes nothing, while a value
        // of the wrong type makes the cast throw ClassCastException.
        if (BR.viewModelStart == variableId) {
            setViewModelStart((SelectLibTypeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModelStart(@Nullable SelectLibTypeViewModel ViewModelStart) {
        // No dirty bit, notification or rebind follows, and no binding expression reads the field.
        this.mViewModelStart = ViewModelStart;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change is ever handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing in the layout is bound to data, so a pass only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

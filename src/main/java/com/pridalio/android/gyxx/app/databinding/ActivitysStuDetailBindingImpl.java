/*
 * Concrete binding for the student detail layout. It maps thirteen ID-tagged views, twelve
 * TextViews and a title bar, into typed fields of its parent. It also stores the detail view model
 * and tracks pending work in a two-bit mask. Construction fills a fourteen-slot array, tags the
 * root and invalidates. The setter and invalidateAll set bits and schedule a rebind, and
 * executeBindings only clears them, because no expressions are bound.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.gyxx.app.BR;

public class ActivitysStuDetailBindingImpl extends ActivitysStuDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // IDs start at 1 because slot 0 is the root. For example, R.id.detail_tv_phone sits in
        // slot 11, and the constructor casts bindings[11] to TextView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.detail_btn_face, 1);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.detail_tv_address, 2);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.detail_tv_birth, 3);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.detail_tv_card, 4);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.detail_tv_class_name, 5);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.detail_tv_depart_name, 6);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.detail_tv_faceidentity, 7);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.detail_tv_name, 8);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.detail_tv_name_u, 9);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.detail_tv_nation, 10);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.detail_tv_phone, 11);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.detail_tv_sex, 12);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.tittle_bar, 13);
    }
    // views
    @NonNull
    private final android.view.View mboundView0;

    public ActivitysStuDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the root plus the thirteen IDs in sViewsWithIds. Every index put in the table has
        // to stay below this size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivitysStuDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow slots 1 to 13 in order, so the list has to match the parent constructor's
        // parameter list. Slot 13 is the title bar and goes last.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView) bindings[13]
            );
        this.mboundView0 = (android.view.View) bindings[0];
        // Removes the layout marker from the root. setRootTag then stores this binding on the same
        // view so it can be looked up later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, so every field is assigned before the first rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with the whole-layout bit 0x2. This also drops
                // a pending 0x1.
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
        // Accepts only the detail model's BR id and returns false for any other id. An object of
        // the wrong class fails the cast with ClassCastException.
        if (BR.viewModelStuDetail == variableId) {
            setViewModelStuDetail((com.pridalio.android.gyxx.app.ui.manage.stumanage.StuDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModelStuDetail(@Nullable com.pridalio.android.gyxx.app.ui.manage.stumanage.StuDetailViewModel ViewModelStuDetail) {
        this.mViewModelStuDetail = ViewModelStuDetail;
        synchronized(this) {
            // OR keeps any pending 0x2 bit. A setter call right after construction leaves the mask
            // at 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Property observers are notified before the rebind request, so they see the new model
        // first.
        notifyPropertyChanged(BR.viewModelStuDetail);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The lock pairs with the setter's lock, so a bit set between passes is either included
        // here or left for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The layout binds no expression of its own; the views are set from the screen's code.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModelStuDetail
        flag 1 (0x2L): null
    flag mapping end*/
}

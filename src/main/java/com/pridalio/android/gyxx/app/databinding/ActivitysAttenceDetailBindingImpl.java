/*
 * Connects the attendance-detail layout to typed view references and one view-model variable. A
 * static table maps fourteen view ids to slots 1 to 14, and mapBindings fills a fifteen-entry
 * array from the inflated tree. The private constructor then passes each slot up as a typed field.
 * Nothing in the layout reads the view model, so a rebind only clears mDirtyFlags, which
 * invalidateAll, hasPendingBindings and executeBindings share under the object's monitor.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;

public class ActivitysAttenceDetailBindingImpl extends ActivitysAttenceDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because the layout has no included layouts, so mapBindings creates no nested
        // bindings.
        sIncludes = null;
        // Each entry maps a view id to its slot in the bindings array; slot 0 is left for the root
        // LinearLayout, which is kept as mboundView0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tittle_bar, 1);
        sViewsWithIds.put(R.id.detail_tv_name, 2);
        sViewsWithIds.put(R.id.detail_tv_name_u, 3);
        sViewsWithIds.put(R.id.detail_tv_sex, 4);
        sViewsWithIds.put(R.id.detail_tv_nation, 5);
        sViewsWithIds.put(R.id.detail_tv_birth, 6);
        sViewsWithIds.put(R.id.detail_tv_address, 7);
        sViewsWithIds.put(R.id.detail_tv_card, 8);
        sViewsWithIds.put(R.id.detail_tv_phone, 9);
        sViewsWithIds.put(R.id.detail_tv_depart_name, 10);
        sViewsWithIds.put(R.id.detail_tv_class_name, 11);
        sViewsWithIds.put(R.id.detail_tv_faceidentity, 12);
        sViewsWithIds.put(R.id.detail_tv_sign_state, 13);
        sViewsWithIds.put(R.id.detail_btn_sign, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivitysAttenceDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 15 is the array length: the root in slot 0 plus the fourteen ids in slots 1 to 14,
        // so it has to grow with the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivitysAttenceDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 local field count means no observables are tracked, so onFieldChange can always
        // return false. Arguments follow the superclass parameter order, which is alphabetical by
        // view name and not slot order: slot 14 (detail_btn_sign) comes first and slot 1
        // (tittle_bar) comes last.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags rather than ORing into them, leaving a nonzero 0x2 that
                // keeps hasPendingBindings true until executeBindings runs.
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
        if (BR.viewModelAttenceDetail == variableId) {
            setViewModelAttenceDetail((com.pridalio.android.gyxx.app.ui.manage.stuattence.AttenceDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModelAttenceDetail(@Nullable com.pridalio.android.gyxx.app.ui.manage.stuattence.AttenceDetailViewModel ViewModelAttenceDetail) {
        // Only keeps the reference: it sets no dirty bit and does not call requestRebind.
        this.mViewModelAttenceDetail = ViewModelAttenceDetail;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to 0 is the whole rebind, after which hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Implements the registration-screen binding. mapBindings fills a 22-slot array from the view tree
 * using the id-to-slot table. The private constructor casts each slot to its declared type and
 * passes them to the parent in parameter order. The root is then tagged with this binding. There
 * are no included layouts and no observed fields, so onFieldChange reports no change and
 * executeBindings only clears the dirty mask. Setting the view model stores the reference without
 * scheduling a rebind.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.ui.manage.stumanage.StuRegisterViewModel;

public class ActivitysStuRegisterBindingImpl extends ActivitysStuRegisterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no includes, so mapBindings gets null for them.
        sIncludes = null;
        // Slot 0 is the root, later stored as layoutRoot; the ids fill slots 1 to 21. For example,
        // R.id.detail_btn_register maps to 21, and bindings[21] becomes detailBtnRegister.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tittle_bar, 1);
        sViewsWithIds.put(R.id.layout_ocr, 2);
        sViewsWithIds.put(R.id.layout_name, 3);
        sViewsWithIds.put(R.id.register_tv_name, 4);
        sViewsWithIds.put(R.id.layout_name_u, 5);
        sViewsWithIds.put(R.id.register_tv_name_u, 6);
        sViewsWithIds.put(R.id.layout_sex, 7);
        sViewsWithIds.put(R.id.register_tv_sex, 8);
        sViewsWithIds.put(R.id.layout_nation, 9);
        sViewsWithIds.put(R.id.register_tv_nation, 10);
        sViewsWithIds.put(R.id.layout_birth, 11);
        sViewsWithIds.put(R.id.register_tv_birth, 12);
        sViewsWithIds.put(R.id.layout_address, 13);
        sViewsWithIds.put(R.id.register_tv_address, 14);
        sViewsWithIds.put(R.id.layout_card, 15);
        sViewsWithIds.put(R.id.register_tv_card, 16);
        sViewsWithIds.put(R.id.layout_phone, 17);
        sViewsWithIds.put(R.id.register_tv_phone, 18);
        sViewsWithIds.put(R.id.layout_class_name, 19);
        sViewsWithIds.put(R.id.register_tv_class_name, 20);
        sViewsWithIds.put(R.id.detail_btn_register, 21);
    }

    public ActivitysStuRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 = the root slot plus the 21 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivitysStuRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing is observed, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[8]
            , (com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView) bindings[1]
            );
        // The root's mapping tag is cleared once the root is held in layoutRoot.
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit this class ever sets; it stands for a full rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There is no child binding, so the mask alone decides whether work is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any other id; a value of the wrong type fails at the cast.
        if (BR.viewModelStuRegister == variableId) {
            setViewModelStuRegister((StuRegisterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModelStuRegister(@Nullable StuRegisterViewModel ViewModelStuRegister) {
        // Only stores the reference; no bit is set and no rebind is requested.
        this.mViewModelStuRegister = ViewModelStuRegister;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the mask is the whole pass; no view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

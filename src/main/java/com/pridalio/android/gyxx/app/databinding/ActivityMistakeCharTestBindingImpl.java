/*
 * Ties the mistake-character test layout to a holder for its view model. Five views with ids map
 * to slots 1 to 5, the root takes slot 0, and the private constructor passes those slots in field
 * order to the parent. A single dirty-flag long, read and written under this object's lock, tracks
 * whether a bind pass is due. The setter and invalidateAll raise flags and ask for a rebind, and
 * executeBindings clears them.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.gyxx.app.BR;

public class ActivityMistakeCharTestBindingImpl extends ActivityMistakeCharTestBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The order here must match the casts below: slot 2 goes to the TextView, slot 3 to the
        // EditText and slot 5 to the title bar.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.mistake_char_clean, 1);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.mistake_char_exam_content, 2);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.mistake_char_result, 3);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.mistake_char_submit, 4);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.mistake_char_tittle_bar, 5);
    }
    // views
    @NonNull
    private final android.view.View mboundView0;

    public ActivityMistakeCharTestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 6: the root plus the five ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityMistakeCharTestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.view.View) bindings[4]
            , (com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView) bindings[5]
            );
        // The root sits at slot 0. Nulling its plain tag before setRootTag leaves only the link to
        // this binding on it.
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so the starting all-ones value is replaced by 0x2
        // before the first pass is scheduled.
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
            // Returns true for any nonzero flag value, such as 0x3 after invalidateAll followed by
            // a setter call.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModelMistakeCharTest == variableId) {
            // Returns true only for this id. A wrong object type throws ClassCastException, and an
            // unknown id returns false without touching any state.
            setViewModelMistakeCharTest((com.pridalio.android.gyxx.app.ui.mistakes.MistakeCharViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModelMistakeCharTest(@Nullable com.pridalio.android.gyxx.app.ui.mistakes.MistakeCharViewModel ViewModelMistakeCharTest) {
        this.mViewModelMistakeCharTest = ViewModelMistakeCharTest;
        synchronized(this) {
            // OR keeps the 0x2 bit if it is still pending, so both reasons for the rebind are kept
            // until the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModelMistakeCharTest);
        // notifyPropertyChanged tells any listeners on this binding about the new value;
        // requestRebind schedules executeBindings.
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
            // Taking and zeroing the flags under one lock stops a concurrent setter's bit from
            // being lost between the read and the clear.
            mDirtyFlags = 0;
        }
        // The layout binds no expression of its own; the views are set from the screen's code.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModelMistakeCharTest
        flag 1 (0x2L): null
    flag mapping end*/
}

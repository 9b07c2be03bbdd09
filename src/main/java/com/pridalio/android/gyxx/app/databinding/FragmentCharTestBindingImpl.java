/*
 * Shows or hides fragmentCharClean according to the view model's isShowContent flag. Three events
 * each set a bit in mDirtyFlags and request a rebind: setting the model, a change on
 * isShowContent, or invalidateAll. executeBindings snapshots and clears the bits, re-attaches its
 * listener to the current ObservableBoolean, and applies VISIBLE when it reads true and GONE
 * otherwise. Only that one view is written; the other seven fields are mapped for callers to use
 * directly.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;

public class FragmentCharTestBindingImpl extends FragmentCharTestBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Seven views found by id fill slots 2 to 8; slot 0 is the root and slot 1 the tagged
     * fragmentCharClean, giving 9 slots in all.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fragment_char_time, 2);
        sViewsWithIds.put(R.id.fragment_char_position, 3);
        sViewsWithIds.put(R.id.fragment_char_exam_content, 4);
        sViewsWithIds.put(R.id.fragment_char_layout, 5);
        sViewsWithIds.put(R.id.fragment_char_result, 6);
        sViewsWithIds.put(R.id.fragment_char_signature, 7);
        sViewsWithIds.put(R.id.fragment_char_submit, 8);
    }
    /**
     * Root LinearLayout at slot 0, kept so its mapping tag can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentCharTestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentCharTestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field, local id 0 for isShowContent. The casts follow the base
        // constructor's order, so slot 1 becomes fragmentCharClean and slot 2 becomes
        // fragmentCharTime.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[6]
            , (com.pridalio.android.gyxx.app.widget.signature.SignatureView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            );
        // Only the bound view and the root carry mapping tags to clear; the root then gets the tag
        // that lets bind() find this binding.
        this.fragmentCharClean.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs a full first pass, which hides fragmentCharClean while no model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 2 replaces any finer flags, since it already forces every expression to
                // recompute.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The initial all-ones value keeps this true until the first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than viewModelFragmentCharTest yields false and leaves state unchanged.
        boolean variableSet = true;
        if (BR.viewModelFragmentCharTest == variableId) {
            setViewModelFragmentCharTest((com.pridalio.android.gyxx.app.ui.autonomously.fragment.CharTestFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModelFragmentCharTest(@Nullable com.pridalio.android.gyxx.app.ui.autonomously.fragment.CharTestFragmentViewModel ViewModelFragmentCharTest) {
        this.mViewModelFragmentCharTest = ViewModelFragmentCharTest;
        synchronized(this) {
            // OR keeps a pending isShowContent change; observers are then told and a rebind is
            // scheduled.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModelFragmentCharTest);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 is the ObservableBoolean registered in executeBindings; other ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFragmentCharTestIsShowContent((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFragmentCharTestIsShowContent(androidx.databinding.ObservableBoolean ViewModelFragmentCharTestIsShowContent, int fieldId) {
        // ObservableBoolean.set notifies with BR._all, which marks flag 0; returning true asks the
        // framework to rebind.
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
        // Snapshot and clear under the lock, so a change during the pass sets new bits and causes
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelFragmentCharTestIsShowContentInt_getVISIBLEInt_getGONE = 0;
        com.pridalio.android.gyxx.app.ui.autonomously.fragment.CharTestFragmentViewModel viewModelFragmentCharTest = mViewModelFragmentCharTest;
        boolean viewModelFragmentCharTestIsShowContentGet = false;
        androidx.databinding.ObservableBoolean viewModelFragmentCharTestIsShowContent = null;

        // Flags 0 to 2 all lead to the same recomputation.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModelFragmentCharTest != null) {
                    // read viewModelFragmentCharTest.isShowContent
                    viewModelFragmentCharTestIsShowContent = viewModelFragmentCharTest.isShowContent;
                }
                // Moves the listener to the current model's isShowContent, so later set calls
                // reach onFieldChange.
                updateRegistration(0, viewModelFragmentCharTestIsShowContent);


                // With a null model or field the value stays false, so the view goes GONE.
                if (viewModelFragmentCharTestIsShowContent != null) {
                    // read viewModelFragmentCharTest.isShowContent.get()
                    viewModelFragmentCharTestIsShowContentGet = viewModelFragmentCharTestIsShowContent.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelFragmentCharTestIsShowContentGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModelFragmentCharTest.isShowContent.get() ? VISIBLE : GONE
                viewModelFragmentCharTestIsShowContentInt_getVISIBLEInt_getGONE = ((viewModelFragmentCharTestIsShowContentGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // For example, setting isShowContent to true gives VISIBLE, and setting it back to false
        // gives GONE on the next pass.
        if ((dirtyFlags & 0x7L) != 0) {

            this.fragmentCharClean.setVisibility(viewModelFragmentCharTestIsShowContentInt_getVISIBLEInt_getGONE);
        }
    }
    /**
     * All bits are set at construction, so hasPendingBindings holds before the first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModelFragmentCharTest.isShowContent
        flag 1 (0x2L): viewModelFragmentCharTest
        flag 2 (0x4L): invalidateAll
        flag 3 (0x8L): isShowContent false
        flag 4 (0x10L): isShowContent true
    flag mapping end*/
}

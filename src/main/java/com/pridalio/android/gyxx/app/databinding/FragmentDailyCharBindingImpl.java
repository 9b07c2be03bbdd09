/*
 * Connects the inflated daily-character layout to its views and to one DailyLearnViewModel
 * variable, tracking pending work in a dirty-flag word. The public constructor maps the root's
 * tagged children into an array, hands eight of them to the superclass fields and marks the
 * binding dirty so a first rebind is requested. Setting the model through setVariable or its
 * setter raises bit 0x1 and requests a rebind. executeBindings later takes and clears all bits
 * under the same lock the setters use, and writes no view itself.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.gyxx.app.BR;

public class FragmentDailyCharBindingImpl extends FragmentDailyCharBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so the
        // eight ids take slots 1 to 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.fragment_chart_clear, 1);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.fragment_chart_signature_view, 2);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.guoyu, 3);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.image, 4);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.main_char, 5);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.pinyin, 6);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.voice, 7);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.weiyu, 8);
    }
    // views
    @NonNull
    private final android.view.View mboundView0;

    public FragmentDailyCharBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 passed to mapBindings is the array size: the root plus the eight id'd views listed
        // in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentDailyCharBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which is why onFieldChange has nothing to
        // handle. The casts must match the slot order set in sViewsWithIds, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (com.pridalio.android.gyxx.app.widget.signature.SignatureView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last so the first rebind is requested only once every field is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with bit 0x2 alone, so after construction
                // hasPendingBindings reports true until executeBindings clears it.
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
        // Any other id returns false and leaves the binding untouched; a value of the wrong type
        // throws ClassCastException at the cast.
        if (BR.viewModeldDailyChar == variableId) {
            setViewModeldDailyChar((com.pridalio.android.gyxx.app.ui.dailylearn.DailyLearnViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModeldDailyChar(@Nullable com.pridalio.android.gyxx.app.ui.dailylearn.DailyLearnViewModel ViewModeldDailyChar) {
        this.mViewModeldDailyChar = ViewModeldDailyChar;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModeldDailyChar);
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
        // The layout binds no expression of its own; the views are set from the screen's code.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModeldDailyChar
        flag 1 (0x2L): null
    flag mapping end*/
}

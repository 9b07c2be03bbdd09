/*
 * Concrete binding of the empty state view: the constructor finds the root and three views by id.
 * A long of dirty flags records which of guoContent, weiContent or a full invalidate is pending.
 * Each setter stores its string, sets its bit, notifies listeners and asks for a rebind.
 * executeBindings then only clears the bits, so calling code has to fill the views.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.gyxx.app.BR;

public class ViewEmptyBindingImpl extends ViewEmptyBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 3 follow the order in which the constructor passes the views to the
        // superclass; slot 0 is the root, hence four slots.
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.empty_text, 1);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.empty_view, 2);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.refresh_view, 3);
    }
    // views
    @NonNull
    private final android.view.View mboundView0;

    public ViewEmptyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewEmptyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 (0x4) is the flag of no variable. Setting it alone makes
                // hasPendingBindings true, so a rebind is scheduled even with both strings unset.
                mDirtyFlags = 0x4L;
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
        // Example: BR.weiContent with a String sets weiContent and returns true. Any other id
        // returns false and changes nothing, and a value that is not a String fails at the cast
        // for a known id.
        boolean variableSet = true;
        if (BR.guoContent == variableId) {
            setGuoContent((java.lang.String) variable);
        }
        else if (BR.weiContent == variableId) {
            setWeiContent((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGuoContent(@Nullable java.lang.String GuoContent) {
        this.mGuoContent = GuoContent;
        synchronized(this) {
            // Each setter owns one bit, 0x1 for guoContent and 0x2 for weiContent. Setting both
            // before a rebind leaves 0x3, which executeBindings reads and resets to 0 in one
            // locked step.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.guoContent);
        super.requestRebind();
    }

    @Override
    public void setWeiContent(@Nullable java.lang.String WeiContent) {
        this.mWeiContent = WeiContent;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.weiContent);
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
        flag 0 (0x1L): guoContent
        flag 1 (0x2L): weiContent
        flag 2 (0x4L): null
    flag mapping end*/
}

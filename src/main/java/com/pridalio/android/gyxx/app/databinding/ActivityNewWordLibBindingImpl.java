/*
 * Concrete binding for activity_new_word_lib: it resolves views from the inflated tree, tracks
 * changed inputs in a bit set, and on rebind copies the two strings into the included empty-state
 * binding and wires the back button. Each setter stores its value, sets its dirty bit under the
 * object lock, and requests a rebind. executeBindings then swaps the bits to zero and applies only
 * the parts whose bits are set. The included binding is the single observed local field, so its
 * changes set bit 0x1, and invalidation, pending checks and the lifecycle owner are forwarded to
 * it.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.gyxx.app.BR;

public class ActivityNewWordLibBindingImpl extends ActivityNewWordLibBinding implements com.pridalio.android.gyxx.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots, indices 0 to 6, match the count given to mapBindings; slot 2 holds the
        // RelativeLayout that hosts the included view_empty, whose binding lands in slot 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(2, 
            new String[] {"view_empty"},
            new int[] {3},
            new int[] {com.pridalio.android.gyxx.app.R.layout.view_empty});
        // Views that have ids but no binding expressions get slots 4 to 6; the private constructor
        // casts by these indices.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.more, 4);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.new_word_search, 5);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.new_word_recycle_view, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback16;

    public ActivityNewWordLibBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills an Object[7] indexed as described above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityNewWordLibBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 means only noDataView is observed, as local field 0 in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (com.github.jdsjlzx.recyclerview.LRecyclerView) bindings[6]
            , (com.pridalio.android.gyxx.app.widget.ClearEditText) bindings[5]
            , (com.pridalio.android.gyxx.app.databinding.ViewEmptyBinding) bindings[3]
            );
        // Clearing the tags removes the binding markers left on tagged views once they have been
        // mapped.
        this.back.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Registers noDataView as a child binding so that rebinding and invalidation reach it.
        setContainedBinding(this.noDataView);
        setRootTag(root);
        // listeners
        mCallback16 = new com.pridalio.android.gyxx.app.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so only 0x10 is set and the initial all-ones value
                // is replaced. 0x10 & 0x14 and 0x10 & 0x18 are both nonzero, so a full pass sets
                // both strings and the click listener.
                mDirtyFlags = 0x10L;
        }
        noDataView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, so callers waiting for bindings to
        // settle also wait for the empty view.
        if (noDataView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for an unknown id so callers can tell this layout lacks that variable; a
        // wrong type for a known id fails the cast.
        if (BR.newWordLibViewModel == variableId) {
            setNewWordLibViewModel((com.pridalio.android.gyxx.app.ui.newwordlib.NewWordLibViewModel) variable);
        }
        else if (BR.guoContent == variableId) {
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
    public void setNewWordLibViewModel(@Nullable com.pridalio.android.gyxx.app.ui.newwordlib.NewWordLibViewModel NewWordLibViewModel) {
        this.mNewWordLibViewModel = NewWordLibViewModel;
        synchronized(this) {
            // The click handler reads mNewWordLibViewModel when the click happens, so a new view
            // model takes effect without rebinding the listener.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.newWordLibViewModel);
        super.requestRebind();
    }
    @Override
    public void setGuoContent(@Nullable String GuoContent) {
        this.mGuoContent = GuoContent;
        synchronized(this) {
            // If only this bit is set, the flags are 0x4: 0x4 & 0x14 is nonzero, so the text is
            // pushed, while 0x4 & 0x10 is zero, so the listener is left alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.guoContent);
        super.requestRebind();
    }
    @Override
    public void setWeiContent(@Nullable String WeiContent) {
        this.mWeiContent = WeiContent;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.weiContent);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included binding the same owner so that its observation follows the same
        // lifecycle.
        noDataView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNoDataView((com.pridalio.android.gyxx.app.databinding.ViewEmptyBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNoDataView(com.pridalio.android.gyxx.app.databinding.ViewEmptyBinding NoDataView, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1; any other field id returns false and
        // requests no rebind.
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
        synchronized(this) {
            // Swapping under the lock means a setter racing with this pass sets its bit in the
            // fresh zero value and gets a later pass, so the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are copied to locals once, so the whole pass works from one consistent set of
        // values.
        com.pridalio.android.gyxx.app.ui.newwordlib.NewWordLibViewModel newWordLibViewModel = mNewWordLibViewModel;
        java.lang.String guoContent = mGuoContent;
        java.lang.String weiContent = mWeiContent;
        if ((dirtyFlags & 0x10L) != 0) {

            this.back.setOnClickListener(mCallback16);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.noDataView.setGuoContent(guoContent);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.noDataView.setWeiContent(weiContent);
        }
        // Runs the included binding's pending work after its strings are set, so it sees this
        // pass's values.
        executeBindingsOn(noDataView);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // newWordLibViewModel
        com.pridalio.android.gyxx.app.ui.newwordlib.NewWordLibViewModel newWordLibViewModel = mNewWordLibViewModel;
        // newWordLibViewModel != null
        boolean newWordLibViewModelJavaLangObjectNull = false;



        // With no view model set, the click does nothing.
        newWordLibViewModelJavaLangObjectNull = (newWordLibViewModel) != (null);
        if (newWordLibViewModelJavaLangObjectNull) {


            newWordLibViewModel.onBack();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): noDataView
        flag 1 (0x2L): newWordLibViewModel
        flag 2 (0x4L): guoContent
        flag 3 (0x8L): weiContent
        flag 4 (0x10L): null
        flag mapping end*/
}

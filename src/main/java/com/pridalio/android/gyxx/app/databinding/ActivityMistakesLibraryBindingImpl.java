/*
 * Builds the mistakes-library binding from an inflated tree. It walks the tree once through
 * mapBindings, picks out the four views whose ids are in sViewsWithIds, and passes them to the
 * parent constructor. Change tracking lives in the single long mDirtyFlags. Setting the view model
 * ORs in 0x1, invalidateAll sets 0x2, and executeBindings reads and zeroes the word. Between a
 * change and the next binding pass, hasPendingBindings therefore answers true. Every access to
 * that word is made under synchronized(this).
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.gyxx.app.BR;

public class ActivityMistakesLibraryBindingImpl extends ActivityMistakesLibraryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its slot in the array that mapBindings fills, and slot 0 is the root.
        // Every slot must match the index the private constructor casts. For example,
        // mistakes_library_recycle_view maps to 3, and bindings[3] is cast to RecyclerView for
        // mistakesLibraryRecycleView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.gyxx_layout_ad_bottom, 1);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.mistakes_library_global_refresh, 2);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.mistakes_library_recycle_view, 3);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.mistakes_library_tittle_bar, 4);
    }
    // views
    @NonNull
    private final android.view.View mboundView0;

    public ActivityMistakesLibraryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 5: the root in slot 0 plus the four mapped ids in slots 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityMistakesLibraryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (com.pridalio.android.gyxx.app.widget.refreshlib.GlobalRefresh) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView) bindings[4]
            );
        this.mboundView0 = (android.view.View) bindings[0];
        // Clears the marker tag that mapBindings read. setRootTag then records this binding on the
        // root so it can be found from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The first frame then runs a binding pass even if no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. It replaces the all-ones start value with bit
                // 0x2, which stands for everything.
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
        // Only this one id is accepted. Any other id returns false, and a value of the wrong type
        // makes the cast throw ClassCastException.
        if (BR.viewModelMistakesLibrary == variableId) {
            setViewModelMistakesLibrary((com.pridalio.android.gyxx.app.ui.mistakes.MistakesLibraryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModelMistakesLibrary(@Nullable com.pridalio.android.gyxx.app.ui.mistakes.MistakesLibraryViewModel ViewModelMistakesLibrary) {
        this.mViewModelMistakesLibrary = ViewModelMistakesLibrary;
        synchronized(this) {
            // Marks the view model bit before the rebind request, so the pass that runs sees it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModelMistakesLibrary);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable object is registered (local field count 0), so no change callback can
        // arrive here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and resetting in one locked step means a change made during a pass sets its
            // bit again and gets a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The layout binds no expression of its own; the views are set from the screen's code.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModelMistakesLibrary
        flag 1 (0x2L): null
    flag mapping end*/
}

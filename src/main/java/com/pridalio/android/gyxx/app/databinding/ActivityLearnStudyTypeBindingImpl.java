/*
 * Binds the learn-study-type screen's layout, whose root and inner RelativeLayout hold an included
 * view_empty layout, a title bar, a bottom ad FrameLayout and a RecyclerView. The constructor maps
 * the inflated views into a six-slot array, hands the typed views to the base class and registers
 * the included binding as a child. That child is the only observed field, so invalidation, pending
 * state, lifecycle owner and rebinds are all forwarded to it. The study-type view model is stored,
 * but no binding here reads it.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;

public class ActivityLearnStudyTypeBindingImpl extends ActivityLearnStudyTypeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: 0 and 1 are the tagged RelativeLayouts, 2 is the included view_empty binding
        // inside slot 1, and 3 to 5 are the views found by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"view_empty"},
            new int[] {2},
            new int[] {R.layout.view_empty});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tittle_bar, 3);
        sViewsWithIds.put(R.id.gyxx_layout_ad_bottom, 4);
        sViewsWithIds.put(R.id.mRecyclerView, 5);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public ActivityLearnStudyTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityLearnStudyTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; the single slot, 0, holds the included
        // view_empty binding handled in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.pridalio.android.gyxx.app.databinding.ViewEmptyBinding) bindings[2]
            , (com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Registers the included binding as a child so that its changes come back here as local
        // field 0.
        setContainedBinding(this.notifyViewEmpty);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the whole-binding flag, and it replaces any earlier bits instead of
                // adding to them.
                mDirtyFlags = 0x4L;
        }
        // The child is invalidated as well, because a rebind here only runs the child's own
        // bindings.
        notifyViewEmpty.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending here too.
        if (notifyViewEmpty.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModelLearnStudyType == variableId) {
            setViewModelLearnStudyType((com.pridalio.android.gyxx.app.ui.learntype.LearnStudyTypeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModelLearnStudyType(@Nullable com.pridalio.android.gyxx.app.ui.learntype.LearnStudyTypeViewModel ViewModelLearnStudyType) {
        // Only stores the reference: no dirty bit is set, no rebind is requested, and
        // executeBindings never reads it.
        this.mViewModelLearnStudyType = ViewModelLearnStudyType;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        notifyViewEmpty.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNotifyViewEmpty((com.pridalio.android.gyxx.app.databinding.ViewEmptyBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNotifyViewEmpty(com.pridalio.android.gyxx.app.databinding.ViewEmptyBinding NotifyViewEmpty, int fieldId) {
        // Only a whole-object change of the child sets bit 0x1 and returns true; other field ids
        // return false.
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
        synchronized(this) {
            // The flags are cleared without being tested, since the only work is rebinding the
            // child whatever bit was set.
            mDirtyFlags = 0;
        }
        executeBindingsOn(notifyViewEmpty);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): NotifyViewEmpty
        flag 1 (0x2L): viewModelLearnStudyType
        flag 2 (0x4L): null
    flag mapping end*/
}

/*
 * Concrete binding for the attendance search layout, built the same way as the list binding but
 * with eight slots. The root LinearLayout is at 0, the RelativeLayout holding the view_empty
 * include at 1, the include's binding at 2, and ids at 3 to 7. The constructor registers the
 * include as a contained binding. Dirty state lives in mDirtyFlags and is forwarded to
 * notifyViewEmpty on invalidation, pending checks, lifecycle changes and execution. The search
 * view model is only stored and drives no view update here.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;

public class ActivitysAttenceSearchBindingImpl extends ActivitysAttenceSearchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 8 equals the bindings array length; the include's binding goes into slot 2, under
        // the view in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"view_empty"},
            new int[] {2},
            new int[] {R.layout.view_empty});
        // Ids take slots 3 to 7 because slots 0 to 2 are already used by the root, the container
        // and the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tittle_bar, 3);
        sViewsWithIds.put(R.id.et_key, 4);
        sViewsWithIds.put(R.id.tv_search, 5);
        sViewsWithIds.put(R.id.layout_head, 6);
        sViewsWithIds.put(R.id.recycle_view, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public ActivitysAttenceSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: root, container, include, and five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivitysAttenceSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves observable slot 0 for notifyViewEmpty. Arguments are in the superclass's
        // parameter order, for example slot 4 (et_key) first and slot 5 (tv_search) last.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (com.pridalio.android.gyxx.app.databinding.ViewEmptyBinding) bindings[2]
            , (com.github.jdsjlzx.recyclerview.LRecyclerView) bindings[7]
            , (com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Needed so include changes reach onFieldChange as local field 0 and mark this binding
        // dirty.
        setContainedBinding(this.notifyViewEmpty);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, so the include bit 0x1 is dropped here, while the include
                // itself is invalidated on the next line.
                mDirtyFlags = 0x4L;
        }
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
        // A pending include counts as pending for this binding even when its own flags are 0.
        if (notifyViewEmpty.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any id other than viewModelAttenceSearch so callers learn the variable
        // is not part of this layout.
        if (BR.viewModelAttenceSearch == variableId) {
            setViewModelAttenceSearch((com.pridalio.android.gyxx.app.ui.manage.stuattence.AttenceSearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModelAttenceSearch(@Nullable com.pridalio.android.gyxx.app.ui.manage.stuattence.AttenceSearchViewModel ViewModelAttenceSearch) {
        // No dirty bit or requestRebind follows, so assigning the model changes no view.
        this.mViewModelAttenceSearch = ViewModelAttenceSearch;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include shares this binding's lifecycle owner.
        notifyViewEmpty.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Only local field 0 is tracked; other ids fall through to false.
            case 0 :
                return onChangeNotifyViewEmpty((com.pridalio.android.gyxx.app.databinding.ViewEmptyBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNotifyViewEmpty(com.pridalio.android.gyxx.app.databinding.ViewEmptyBinding NotifyViewEmpty, int fieldId) {
        // Only BR._all marks bit 0x1 dirty and asks for a rebind; a single-property change of the
        // include is ignored here.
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
            mDirtyFlags = 0;
        }
        // Runs the include's pending bindings after this binding's flags are cleared, within the
        // same pass.
        executeBindingsOn(notifyViewEmpty);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

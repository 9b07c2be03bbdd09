/*
 * Concrete binding for the attendance list layout, which also manages one included view_empty
 * layout. Static tables place the include's binding in slot 2, inside the RelativeLayout at slot
 * 1, and put the ids in slots 3 to 8. mapBindings fills a nine-entry array, and the constructor
 * passes the typed entries up and registers the include as a contained binding. Invalidation,
 * pending checks, the lifecycle owner and execution all forward to notifyViewEmpty, so the include
 * rebinds together with this binding. The AttenceViewModel is only stored.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;

public class ActivitysAttenceListBindingImpl extends ActivitysAttenceListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 9 matches the bindings array length; setIncludes says the view in slot 1 holds the
        // layout tagged view_empty, whose binding goes into slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"view_empty"},
            new int[] {2},
            new int[] {R.layout.view_empty});
        // The ids fill slots 3 to 8; slots 0 and 1 are the root LinearLayout and the
        // RelativeLayout, which need no id entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_left, 3);
        sViewsWithIds.put(R.id.title_tv, 4);
        sViewsWithIds.put(R.id.title_right, 5);
        sViewsWithIds.put(R.id.layout_sign, 6);
        sViewsWithIds.put(R.id.layout_search, 7);
        sViewsWithIds.put(R.id.recycle_view, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public ActivitysAttenceListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: root, RelativeLayout, include, and six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivitysAttenceListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves observable slot 0 for notifyViewEmpty, which onFieldChange
        // handles as case 0.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (com.pridalio.android.gyxx.app.databinding.ViewEmptyBinding) bindings[2]
            , (com.github.jdsjlzx.recyclerview.LRecyclerView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Registers the include so its change notifications arrive here as local field 0; without
        // it the include's changes would not mark this binding dirty.
        setContainedBinding(this.notifyViewEmpty);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 replaces any earlier bits, including the 0x1 that onChangeNotifyViewEmpty
                // sets.
                mDirtyFlags = 0x4L;
        }
        // The include is invalidated too, so a full rebind also refreshes the empty view.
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
        // Checked after this binding's own flags, so a pending include makes this return true even
        // when mDirtyFlags is 0.
        if (notifyViewEmpty.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // True only for viewModelAttenceList; any other id returns false, and a value of the wrong
        // type fails the cast.
        if (BR.viewModelAttenceList == variableId) {
            setViewModelAttenceList((com.pridalio.android.gyxx.app.ui.manage.stuattence.AttenceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModelAttenceList(@Nullable com.pridalio.android.gyxx.app.ui.manage.stuattence.AttenceViewModel ViewModelAttenceList) {
        // Stores only; no dirty bit and no requestRebind.
        this.mViewModelAttenceList = ViewModelAttenceList;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner on makes the include observe under the same lifecycle as this binding.
        notifyViewEmpty.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only tracked observable; any other id returns false, which requests no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeNotifyViewEmpty((com.pridalio.android.gyxx.app.databinding.ViewEmptyBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNotifyViewEmpty(com.pridalio.android.gyxx.app.databinding.ViewEmptyBinding NotifyViewEmpty, int fieldId) {
        // Only a whole-object notification (BR._all) sets bit 0x1 and returns true; a change to a
        // single property of the include returns false.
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
        // Own flags are cleared first, then the include's pending bindings run inside the same
        // pass.
        executeBindingsOn(notifyViewEmpty);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

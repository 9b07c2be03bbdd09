/*
 * Concrete binding for activity_news_list that maps the inflated tree onto its parent type's
 * handles and keeps the included empty-state binding in step with it. It has no binding
 * expressions of its own. executeBindings only clears the dirty bits and runs the included
 * binding. Invalidation, pending checks and the lifecycle owner are forwarded to that binding.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.gyxx.app.BR;

public class ActivityNewsListBindingImpl extends ActivityNewsListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots: slot 1 is the RelativeLayout hosting the included view_empty, whose binding
        // goes to slot 2, and the id-only views fill slots 3 to 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"view_empty"},
            new int[] {2},
            new int[] {com.pridalio.android.gyxx.app.R.layout.view_empty});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.tittle_bar, 3);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.gyxx_layout_ad_bottom, 4);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.recycle_view, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public ActivityNewsListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills an Object[6] by the indices above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityNewsListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 means only notifyViewEmpty is observed, as local field 0.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[4]
            , (com.pridalio.android.gyxx.app.databinding.ViewEmptyBinding) bindings[2]
            , (com.github.jdsjlzx.recyclerview.LRecyclerView) bindings[5]
            , (com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Registers the included binding as a child so that rebinding and invalidation reach it.
        setContainedBinding(this.notifyViewEmpty);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4, the full-refresh bit, replacing the initial all-ones value; the
                // next pass clears it.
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
        // Pending work in the included binding also counts as pending here.
        if (notifyViewEmpty.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any id other than viewModelNewsList; a wrong type for that id fails
        // the cast.
        if (BR.viewModelNewsList == variableId) {
            setViewModelNewsList((com.pridalio.android.gyxx.app.ui.news.NewsListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModelNewsList(@Nullable com.pridalio.android.gyxx.app.ui.news.NewsListViewModel ViewModelNewsList) {
        // Stores the reference returned by getViewModelNewsList; no dirty bit is set and no rebind
        // is requested.
        this.mViewModelNewsList = ViewModelNewsList;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding observes with the same owner as this one.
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
        // Only a whole-object change sets bit 0x1; other field ids return false.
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
            // Setters racing with this pass set bits in the fresh zero value and get a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All view updates happen in the included binding, which runs its own pending work here.
        executeBindingsOn(notifyViewEmpty);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): notifyViewEmpty
        flag 1 (0x2L): viewModelNewsList
        flag 2 (0x4L): null
    flag mapping end*/
}

/*
 * Connects the country ranking fragment's layout, which includes the view_empty layout, to its
 * views and three bindable values. Static tables give the included binding slot 1 and eight view
 * ids slots 2 to 9. The constructor maps ten slots, passes them to the base class and registers
 * the included binding as a child. The child is observed as local field 0, and whole-object
 * changes to it come back through onFieldChange and set bit 0x1. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each pass the call on to the child.
 * The three setters only store the value and notify property observers.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.gyxx.app.BR;

public class FragmentCountryNoticeBindingImpl extends FragmentCountryNoticeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the same ten slots that mapBindings fills below. The include entry says
        // view_empty sits under slot 0 and its binding goes to slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        // The included layouts sit directly under the root (slot 0).
        sIncludes.setIncludes(0,
            new String[] {"view_empty"},
            new int[] {1},
            new int[] {com.pridalio.android.gyxx.app.R.layout.view_empty});
        // Ids start at slot 2 because the included view_empty binding already takes slot 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.fragment_person_learn_recycle_view, 2);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.fragment_person_ranking_learn_time, 3);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.fragment_person_ranking_name, 4);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.fragment_person_ranking_name_w, 5);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.fragment_person_ranking_title, 6);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.fragment_person_ranking_title_position, 7);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.item_char_word_layout, 8);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.item_ranking_layout, 9);
    }
    // views
    @NonNull
    private final android.view.View mboundView0;

    public FragmentCountryNoticeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentCountryNoticeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, for the one observed included binding. The casts follow
        // the slot table; for example, fragment_person_ranking_title at slot 6 arrives as an
        // ImageView.
        super(bindingComponent, root, 1
            , (com.github.jdsjlzx.recyclerview.LRecyclerView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (com.pridalio.android.gyxx.app.databinding.ViewEmptyBinding) bindings[1]
            );
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        // Makes this binding the container of the included view_empty binding, so the child's
        // rebind requests and changes reach this object.
        setContainedBinding(this.selfRecordViewEmpty);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidates the child as well, so both bindings run again on the next pass.
        selfRecordViewEmpty.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending child makes this binding report pending even when its own flags are zero.
        if (selfRecordViewEmpty.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches on three ids and returns false for any other id. Casts to String or to the
        // view model throw ClassCastException for a value of the wrong type.
        if (BR.guoContent == variableId) {
            setGuoContent((String) variable);
        }
        else if (BR.weiContent == variableId) {
            setWeiContent((String) variable);
        }
        else if (BR.viewModelCountryRank == variableId) {
            setViewModelCountryRank((com.pridalio.android.gyxx.app.ui.home.fragment.CountryRankFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGuoContent(@Nullable String GuoContent) {
        // Only stores the string and notifies observers. It sets no dirty bit and requests no
        // rebind, unlike the view-model setters of the other bindings.
        this.mGuoContent = GuoContent;
        notifyPropertyChanged(BR.guoContent);
    }

    @Override
    public void setWeiContent(@Nullable String WeiContent) {
        this.mWeiContent = WeiContent;
        notifyPropertyChanged(BR.weiContent);
    }

    @Override
    public void setViewModelCountryRank(@Nullable com.pridalio.android.gyxx.app.ui.home.fragment.CountryRankFragmentViewModel ViewModelCountryRank) {
        this.mViewModelCountryRank = ViewModelCountryRank;
        notifyPropertyChanged(BR.viewModelCountryRank);
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the included binding so it follows the fragment's lifecycle
        // too.
        selfRecordViewEmpty.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included binding; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeSelfRecordViewEmpty((com.pridalio.android.gyxx.app.databinding.ViewEmptyBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSelfRecordViewEmpty(com.pridalio.android.gyxx.app.databinding.ViewEmptyBinding SelfRecordViewEmpty, int fieldId) {
        // Only a whole-object change (BR._all) marks bit 0x1 and returns true. A change to one
        // named property of the child returns false and leaves the flags alone.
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
        // Takes and clears this binding's flags under the lock, then runs the included binding's
        // pending work after its own.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The layout binds no expression of its own; the views are set from the screen's code.
        executeBindingsOn(selfRecordViewEmpty);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): selfRecordViewEmpty
        flag 1 (0x2L): null
    flag mapping end*/
}

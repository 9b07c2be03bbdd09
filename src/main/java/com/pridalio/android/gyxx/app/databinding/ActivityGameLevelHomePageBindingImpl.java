/*
 * Completes the game-level home page binding: it finds the six id-bearing views in an inflated
 * layout, hands them to the parent constructor, and tracks pending work in a bit mask of dirty
 * flags. Setting the view model or invalidating everything sets a bit and asks the library to
 * rebind. executeBindings later takes and clears the mask under the same lock that the setters
 * use.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.gyxx.app.BR;

public class ActivityGameLevelHomePageBindingImpl extends ActivityGameLevelHomePageBinding  {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills; slot 0 holds the
        // root, so the ids take slots 1 to 6 and the constructor casts them in that order.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.back_layout, 1);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.gyxx_layout_ad_bottom, 2);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.img_select_grade, 3);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.ll_grade_layout, 4);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.mRecyclerView, 5);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.tv_select_game_level, 6);
    }
    // views
    @NonNull
    private final android.view.View mboundView0;

    public ActivityGameLevelHomePageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array size: the root in slot 0 plus the six mapped ids, so adding an id means
        // raising this count and adding a cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityGameLevelHomePageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed as local field count means no observable fields are watched, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.view.View) bindings[0];
        // Drops the tag the root carried for mapping; setRootTag then records this binding on the
        // root so it can be found from that view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything stale so the first pending-binding pass runs once for the new binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment: bit 0x2 alone stands for a full rebind and replaces any bits
                // already pending.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass; e.g. invalidateAll leaves 0x2, setting
            // the view model makes it 0x3, and only executeBindings brings it back to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the view-model id is accepted; any other id returns false and changes nothing,
        // while the matching id with an object of another type throws ClassCastException at the
        // cast.
        if (BR.viewModelGameLevelHome == variableId) {
            setViewModelGameLevelHome((com.pridalio.android.gyxx.app.ui.game.GameLevelHomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModelGameLevelHome(@Nullable com.pridalio.android.gyxx.app.ui.game.GameLevelHomeViewModel ViewModelGameLevelHome) {
        this.mViewModelGameLevelHome = ViewModelGameLevelHome;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners learn of the new model first, then a rebind is scheduled.
        notifyPropertyChanged(BR.viewModelGameLevelHome);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never reports a change, since no observable fields are registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing under the lock means a bit set by another thread after this
            // point stays set for the next pass rather than being lost.
            mDirtyFlags = 0;
        }
        // The layout binds no expression of its own; the views are set from the screen's code.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModelGameLevelHome
        flag 1 (0x2L): null
    flag mapping end*/
}

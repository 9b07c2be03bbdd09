/*
 * Concrete binding for the video-player layout. It places two id-tagged views into slots 1 and 2
 * of a three-entry array, with the root in slot 0, and hands them to the superclass. Bit 0x1 is
 * set when the view model changes and bit 0x2 by invalidateAll. executeBindings only clears the
 * bits and sets no view.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.gyxx.app.BR;

public class ActivityRecommendVideoPlayerBindingImpl extends ActivityRecommendVideoPlayerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // This layout includes no binding layouts.
        sIncludes = null;
        // Slot 1 and slot 2 must match the order of the casts in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.img_back, 1);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.nice_video_player, 2);
    }
    // views
    @NonNull
    private final android.view.View mboundView0;

    public ActivityRecommendVideoPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three entries: the root plus the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityRecommendVideoPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed local fields, so onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.pridalio.vediolib.NiceVideoPlayer) bindings[2]
            );
        this.mboundView0 = (android.view.View) bindings[0];
        // Clears the root tag mapBindings used, so setRootTag can attach this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 has no variable behind it and forces the first full pass; it replaces any
                // pending bits.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // There is no child, so only these bits decide the answer.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for BR.viewModelRecommendVideoPlayer; a wrong type fails the cast.
        boolean variableSet = true;
        if (BR.viewModelRecommendVideoPlayer == variableId) {
            setViewModelRecommendVideoPlayer((com.pridalio.android.gyxx.app.ui.course.RecommendVideoPlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModelRecommendVideoPlayer(@Nullable com.pridalio.android.gyxx.app.ui.course.RecommendVideoPlayerViewModel ViewModelRecommendVideoPlayer) {
        // Stores the model, null included, marks bit 0x1, notifies listeners and schedules a pass.
        this.mViewModelRecommendVideoPlayer = ViewModelRecommendVideoPlayer;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModelRecommendVideoPlayer);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and zeroed under the lock, so changes made during the pass count for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The layout binds no expression of its own; the views are set from the screen's code.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModelRecommendVideoPlayer
        flag 1 (0x2L): null
    flag mapping end*/
}

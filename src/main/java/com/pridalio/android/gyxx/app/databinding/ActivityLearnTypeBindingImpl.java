/*
 * Turns taps on three inner RelativeLayouts of the learn-type screen into calls to the view
 * model's nextActivity with 1, 2 or 3. Each click listener wraps this object together with a
 * source id. _internalCallbackOnClick switches on that id and reads the current view model at tap
 * time, so replacing the model needs no rebind of the listeners. executeBindings attaches the
 * listeners only when the whole-binding flag 0x2 is set, which invalidateAll does during
 * construction. No observable fields are registered, so field changes never cause work.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;

public class ActivityLearnTypeBindingImpl extends ActivityLearnTypeBinding implements com.pridalio.android.gyxx.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts: slots 0 to 3 are tagged RelativeLayouts, and slots 4 and 5 are the
        // title bar and ad container found by id.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tittle_bar, 4);
        sViewsWithIds.put(R.id.gyxx_layout_ad_bottom, 5);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    @NonNull
    private final android.widget.RelativeLayout mboundView3;
    // listeners
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback10;
    private final android.view.View.OnClickListener mCallback9;

    public ActivityLearnTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityLearnTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[5]
            , (com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new com.pridalio.android.gyxx.app.generated.callback.OnClickListener(this, 1);
        // The source id, not the field name, picks the action: mCallback8 above carries 1, this
        // one carries 3, and mCallback9 carries 2.
        mCallback10 = new com.pridalio.android.gyxx.app.generated.callback.OnClickListener(this, 3);
        mCallback9 = new com.pridalio.android.gyxx.app.generated.callback.OnClickListener(this, 2);
        // Runs after the listeners exist, because the first executeBindings it schedules attaches
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the flag that makes executeBindings attach the three click listeners.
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
        if (BR.viewModelLearnType == variableId) {
            setViewModelLearnType((com.pridalio.android.gyxx.app.ui.learntype.LearnTypeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModelLearnType(@Nullable com.pridalio.android.gyxx.app.ui.learntype.LearnTypeViewModel ViewModelLearnType) {
        this.mViewModelLearnType = ViewModelLearnType;
        synchronized(this) {
            // Sets only bit 0x1, which executeBindings does not test, so a new model leaves the
            // views untouched. Clicks still reach the new model because the callback reads
            // mViewModelLearnType when tapped.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModelLearnType);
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
            // Flags are copied and cleared under the lock, so a change arriving during binding
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pridalio.android.gyxx.app.ui.learntype.LearnTypeViewModel viewModelLearnType = mViewModelLearnType;
        if ((dirtyFlags & 0x2L) != 0) {
            // Example: tapping mboundView2 runs mCallback9 with id 2, which calls nextActivity(2)
            // on the current view model.
            this.mboundView1.setOnClickListener(mCallback8);
            this.mboundView2.setOnClickListener(mCallback9);
            this.mboundView3.setOnClickListener(mCallback10);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to the listener in the constructor; an id outside 1 to 3 does
        // nothing.
        switch(sourceId) {
            case 1: {
                // viewModelLearnType != null
                boolean viewModelLearnTypeJavaLangObjectNull = false;
                // viewModelLearnType
                com.pridalio.android.gyxx.app.ui.learntype.LearnTypeViewModel viewModelLearnType = mViewModelLearnType;



                viewModelLearnTypeJavaLangObjectNull = (viewModelLearnType) != (null);
                // With no view model set, the tap is ignored; the same check guards the other two
                // cases.
                if (viewModelLearnTypeJavaLangObjectNull) {


                    viewModelLearnType.nextActivity(1);
                }
                break;
            }
            case 2: {
                // viewModelLearnType != null
                boolean viewModelLearnTypeJavaLangObjectNull = false;
                // viewModelLearnType
                com.pridalio.android.gyxx.app.ui.learntype.LearnTypeViewModel viewModelLearnType = mViewModelLearnType;



                viewModelLearnTypeJavaLangObjectNull = (viewModelLearnType) != (null);
                if (viewModelLearnTypeJavaLangObjectNull) {


                    viewModelLearnType.nextActivity(2);
                }
                break;
            }
            case 3: {
                // viewModelLearnType != null
                boolean viewModelLearnTypeJavaLangObjectNull = false;
                // viewModelLearnType
                com.pridalio.android.gyxx.app.ui.learntype.LearnTypeViewModel viewModelLearnType = mViewModelLearnType;



                viewModelLearnTypeJavaLangObjectNull = (viewModelLearnType) != (null);
                if (viewModelLearnTypeJavaLangObjectNull) {


                    viewModelLearnType.nextActivity(3);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModelLearnType
        flag 1 (0x2L): null
    flag mapping end*/
}

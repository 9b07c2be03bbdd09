/*
 * Concrete binding for activity_self_test that turns taps on two text views into calls on the
 * SelfTestViewModel. The constructor locates nine views with mapBindings, creates two click
 * callbacks with source ids 1 and 2, and calls invalidateAll so the first executeBindings attaches
 * them. mDirtyFlags, guarded by synchronizing on this binding, uses bit 0x1 for a new view model
 * and 0x2 for full invalidation, and only 0x2 makes a pass re-attach the listeners. Taps reach
 * _internalCallbackOnClick, which reads the model current at that moment, so replacing the model
 * needs no listener changes.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.generated.callback.OnClickListener;
import com.pridalio.android.gyxx.app.ui.autonomously.SelfTestViewModel;
import com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView;

@SuppressWarnings("unchecked")
public class ActivitySelfTestBindingImpl extends ActivitySelfTestBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 2 belong to the two clickable text views, which are not in this map and are
        // found through their layout tags, so id-named views start at slot 3.
        sViewsWithIds.put(R.id.autonomous_tittle_bar, 3);
        sViewsWithIds.put(R.id.autonomous_bottom_bg, 4);
        sViewsWithIds.put(R.id.gyxx_layout_ad_bottom, 5);
        sViewsWithIds.put(R.id.activity_self_test_content_zh, 6);
        sViewsWithIds.put(R.id.activity_self_test_content_zhw, 7);
        sViewsWithIds.put(R.id.activity_test_layout, 8);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Tapping this view reaches lookHistory through mCallback13, source 1.
     */
    @NonNull
    private final TextView mboundView1;
    /**
     * Tapping this view reaches startTest through mCallback14, source 2.
     */
    @NonNull
    private final TextView mboundView2;
    // listeners
    private final View.OnClickListener mCallback14;
    private final View.OnClickListener mCallback13;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivitySelfTestBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 covers the root at slot 0, the tagged text views at 1 and 2, and the six id-named
        // views at 3 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivitySelfTestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (LinearLayout) bindings[8]
            , (ImageView) bindings[4]
            , (TittleBarView) bindings[3]
            , (FrameLayout) bindings[5]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        // Clears the tag mapBindings used to locate the view.
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback14 = new OnClickListener(this, 2);
        mCallback13 = new OnClickListener(this, 1);
        // Sets bit 0x2 so the first pass attaches both click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.viewModelAutonomously == variableId) {
            setViewModelAutonomously((SelfTestViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModelAutonomously(@Nullable SelfTestViewModel ViewModelAutonomously) {
        this.mViewModelAutonomously = ViewModelAutonomously;
        synchronized(this) {
            // Only bit 0x1 is set; with 0x2 clear, the next pass leaves the listeners as they are.
            mDirtyFlags |= 0x1L;
        }
        // Informs observers of this binding that the variable changed.
        notifyPropertyChanged(BR.viewModelAutonomously);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a change made while this pass runs stays
        // set for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SelfTestViewModel viewModelAutonomously = mViewModelAutonomously;
        // Example: right after construction the flags are 0x2, so 0x2 & 0x2 is non-zero and both
        // listeners are set; after only a later setViewModelAutonomously the flags are 0x1, and
        // 0x1 & 0x2 is 0, so nothing is redone.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback13);
            this.mboundView2.setOnClickListener(mCallback14);
        }
    }
    // callback impls: source 1 opens the history, source 2 starts the test
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        SelfTestViewModel viewModelAutonomously = mViewModelAutonomously;
        boolean viewModelAutonomouslyJavaLangObjectNull = false;

        // True when a model is present, whatever the name says; with null, neither branch calls
        // anything.
        viewModelAutonomouslyJavaLangObjectNull = (viewModelAutonomously) != (null);
        // Any source id other than 1 or 2 matches no branch and is ignored.
        if (sourceId == 1) {
            if (viewModelAutonomouslyJavaLangObjectNull) {
                viewModelAutonomously.lookHistory();
            }
        } else if (sourceId == 2) {
            if (viewModelAutonomouslyJavaLangObjectNull) {
                viewModelAutonomously.startTest();
            }
        }
    }
}

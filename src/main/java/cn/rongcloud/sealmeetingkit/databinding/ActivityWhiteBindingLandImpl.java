/*
 * Binds the land variant of activity_white, which also maps a progress bar, across 15 view slots.
 * It routes the same nine clickable views to WhiteActivity.WhiteEvent methods as the other
 * variant, but with a different id order. The constructor maps and untags the views, creates nine
 * listeners with source ids and calls invalidateAll, so the first executeBindings attaches them.
 * Each click passes its id to _internalCallbackOnClick, which reads mWhiteEvent at that moment and
 * calls the matching method only when the handler is non-null. mDirtyFlags, guarded by
 * synchronized(this), links setWhiteEvent and invalidateAll to the binding pass.
 */
package cn.rongcloud.sealmeetingkit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.rongcloud.sealmeetingkit.BR;
import cn.rongcloud.sealmeetingkit.R;

public class ActivityWhiteBindingLandImpl extends ActivityWhiteBinding implements cn.rongcloud.sealmeetingkit.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Id-only views take slots 10 to 14, with white_progressBar at 13. Slots 0 to 9 are the
        // root and the nine clickable views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.white_rongWebView, 10);
        sViewsWithIds.put(R.id.white_hereWhite, 11);
        sViewsWithIds.put(R.id.white, 12);
        sViewsWithIds.put(R.id.white_progressBar, 13);
        sViewsWithIds.put(R.id.white_bottom_view, 14);
    }
    // dirty flags: 0x2 whiteEvent changed, 0x4 initial binding
    private long mDirtyFlags = -1L;
    /**
     * Source ids again differ from field numbers; for example, mCallback23 has id 1. The view each
     * listener serves is fixed in executeBindings.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback27;
    @Nullable
    private final android.view.View.OnClickListener mCallback25;
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    @Nullable
    private final android.view.View.OnClickListener mCallback29;
    @Nullable
    private final android.view.View.OnClickListener mCallback30;
    @Nullable
    private final android.view.View.OnClickListener mCallback28;
    @Nullable
    private final android.view.View.OnClickListener mCallback26;
    @Nullable
    private final android.view.View.OnClickListener mCallback24;
    @Nullable
    private final android.view.View.OnClickListener mCallback31;

    public ActivityWhiteBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots, one more than the other variant, because the progress bar is mapped here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityWhiteBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Unlike the other variant, the progress bar argument is a real view from slot 13. Close
        // takes slot 1 here, not 9, so slot numbers must not be copied between variants.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (com.herewhite.sdk.WhiteboardView) bindings[12]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.Button) bindings[5]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.ProgressBar) bindings[13]
            , (android.webkit.WebView) bindings[10]
            );
        // Clears the tags mapBindings relied on, so the views' tags are free afterwards.
        this.container.setTag(null);
        this.whiteActionAdd.setTag(null);
        this.whiteActionClear.setTag(null);
        this.whiteActionClose.setTag(null);
        this.whiteActionDelete.setTag(null);
        this.whiteActionEraser.setTag(null);
        this.whiteActionNext.setTag(null);
        this.whiteActionPencil.setTag(null);
        this.whiteActionPrevious.setTag(null);
        this.whiteActionText.setTag(null);
        // Lets a later bind(view) on this root find this binding.
        setRootTag(root);
        // listeners
        mCallback27 = new cn.rongcloud.sealmeetingkit.generated.callback.OnClickListener(this, 5);
        mCallback25 = new cn.rongcloud.sealmeetingkit.generated.callback.OnClickListener(this, 3);
        mCallback23 = new cn.rongcloud.sealmeetingkit.generated.callback.OnClickListener(this, 1);
        mCallback29 = new cn.rongcloud.sealmeetingkit.generated.callback.OnClickListener(this, 7);
        mCallback30 = new cn.rongcloud.sealmeetingkit.generated.callback.OnClickListener(this, 8);
        mCallback28 = new cn.rongcloud.sealmeetingkit.generated.callback.OnClickListener(this, 6);
        mCallback26 = new cn.rongcloud.sealmeetingkit.generated.callback.OnClickListener(this, 4);
        mCallback24 = new cn.rongcloud.sealmeetingkit.generated.callback.OnClickListener(this, 2);
        mCallback31 = new cn.rongcloud.sealmeetingkit.generated.callback.OnClickListener(this, 9);
        // Schedules the first binding pass with only the 0x4 bit set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs, leaving 0x4, which is the only bit executeBindings
                // checks.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A lone 0x2 from setWhiteEvent still counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false so callers can tell the variable was not applied.
        if (BR.white == variableId) {
            setWhite((cn.rongcloud.sealmeeting.ui.activity.white.WhiteViewModel) variable);
        }
        else if (BR.whiteEvent == variableId) {
            setWhiteEvent((cn.rongcloud.sealmeeting.ui.activity.white.WhiteActivity.WhiteEvent) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the model; nothing is marked dirty or rebound.
     */
    public void setWhite(@Nullable cn.rongcloud.sealmeeting.ui.activity.white.WhiteViewModel White) {
        this.mWhite = White;
    }
    public void setWhiteEvent(@Nullable cn.rongcloud.sealmeeting.ui.activity.white.WhiteActivity.WhiteEvent WhiteEvent) {
        this.mWhiteEvent = WhiteEvent;
        synchronized(this) {
            // The bit is set under the lock before requesting a rebind, so the next pass observes
            // it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.whiteEvent);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset in one locked step, so changes made during the pass are kept for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.rongcloud.sealmeeting.ui.activity.white.WhiteActivity.WhiteEvent whiteEvent = mWhiteEvent;
        // Only the initial pass attaches listeners. Later passes triggered by setWhiteEvent leave
        // the views alone.
        if ((dirtyFlags & 0x4L) != 0) {

            // Ids traced: add 8, clear 7, close 1, delete 9, eraser 6, next 3, pencil 4, previous
            // 2, text 5.
            this.whiteActionAdd.setOnClickListener(mCallback30);
            this.whiteActionClear.setOnClickListener(mCallback29);
            this.whiteActionClose.setOnClickListener(mCallback23);
            this.whiteActionDelete.setOnClickListener(mCallback31);
            this.whiteActionEraser.setOnClickListener(mCallback28);
            this.whiteActionNext.setOnClickListener(mCallback25);
            this.whiteActionPencil.setOnClickListener(mCallback26);
            this.whiteActionPrevious.setOnClickListener(mCallback24);
            this.whiteActionText.setOnClickListener(mCallback27);
        }
    }
    /**
     * The switch numbering differs from the other variant, so the same id reaches a different
     * method. A click while the handler is null does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Id 1 comes from whiteActionClose.
            case 1: {
                // localize variables for thread safety
                cn.rongcloud.sealmeeting.ui.activity.white.WhiteActivity.WhiteEvent whiteEvent = mWhiteEvent;
                // whiteEvent != null
                boolean whiteEventJavaLangObjectNull = false;



                whiteEventJavaLangObjectNull = (whiteEvent) != (null);
                if (whiteEventJavaLangObjectNull) {



                    whiteEvent.closeWhite();
                }
                break;
            }
            // Id 2 comes from whiteActionPrevious.
            case 2: {
                // localize variables for thread safety
                cn.rongcloud.sealmeeting.ui.activity.white.WhiteActivity.WhiteEvent whiteEvent = mWhiteEvent;
                // whiteEvent != null
                boolean whiteEventJavaLangObjectNull = false;



                whiteEventJavaLangObjectNull = (whiteEvent) != (null);
                if (whiteEventJavaLangObjectNull) {



                    whiteEvent.previous();
                }
                break;
            }
            // Id 3 comes from whiteActionNext.
            case 3: {
                // localize variables for thread safety
                cn.rongcloud.sealmeeting.ui.activity.white.WhiteActivity.WhiteEvent whiteEvent = mWhiteEvent;
                // whiteEvent != null
                boolean whiteEventJavaLangObjectNull = false;



                whiteEventJavaLangObjectNull = (whiteEvent) != (null);
                if (whiteEventJavaLangObjectNull) {



                    whiteEvent.next();
                }
                break;
            }
            // Id 4 comes from whiteActionPencil.
            case 4: {
                // localize variables for thread safety
                cn.rongcloud.sealmeeting.ui.activity.white.WhiteActivity.WhiteEvent whiteEvent = mWhiteEvent;
                // whiteEvent != null
                boolean whiteEventJavaLangObjectNull = false;



                whiteEventJavaLangObjectNull = (whiteEvent) != (null);
                if (whiteEventJavaLangObjectNull) {



                    whiteEvent.switchPencil();
                }
                break;
            }
            // Id 5 comes from whiteActionText.
            case 5: {
                // localize variables for thread safety
                cn.rongcloud.sealmeeting.ui.activity.white.WhiteActivity.WhiteEvent whiteEvent = mWhiteEvent;
                // whiteEvent != null
                boolean whiteEventJavaLangObjectNull = false;



                whiteEventJavaLangObjectNull = (whiteEvent) != (null);
                if (whiteEventJavaLangObjectNull) {



                    whiteEvent.switchText();
                }
                break;
            }
            // Id 6 comes from whiteActionEraser.
            case 6: {
                // localize variables for thread safety
                cn.rongcloud.sealmeeting.ui.activity.white.WhiteActivity.WhiteEvent whiteEvent = mWhiteEvent;
                // whiteEvent != null
                boolean whiteEventJavaLangObjectNull = false;



                whiteEventJavaLangObjectNull = (whiteEvent) != (null);
                if (whiteEventJavaLangObjectNull) {



                    whiteEvent.switchEraser();
                }
                break;
            }
            // Id 7 comes from whiteActionClear.
            case 7: {
                // localize variables for thread safety
                cn.rongcloud.sealmeeting.ui.activity.white.WhiteActivity.WhiteEvent whiteEvent = mWhiteEvent;
                // whiteEvent != null
                boolean whiteEventJavaLangObjectNull = false;



                whiteEventJavaLangObjectNull = (whiteEvent) != (null);
                if (whiteEventJavaLangObjectNull) {



                    whiteEvent.switchClear();
                }
                break;
            }
            // Id 8 comes from whiteActionAdd.
            case 8: {
                // localize variables for thread safety
                cn.rongcloud.sealmeeting.ui.activity.white.WhiteActivity.WhiteEvent whiteEvent = mWhiteEvent;
                // whiteEvent != null
                boolean whiteEventJavaLangObjectNull = false;



                whiteEventJavaLangObjectNull = (whiteEvent) != (null);
                if (whiteEventJavaLangObjectNull) {



                    whiteEvent.addWhite();
                }
                break;
            }
            // Id 9 comes from whiteActionDelete.
            case 9: {
                // localize variables for thread safety
                cn.rongcloud.sealmeeting.ui.activity.white.WhiteActivity.WhiteEvent whiteEvent = mWhiteEvent;
                // whiteEvent != null
                boolean whiteEventJavaLangObjectNull = false;



                whiteEventJavaLangObjectNull = (whiteEvent) != (null);
                if (whiteEventJavaLangObjectNull) {



                    whiteEvent.delCurrentWhite();
                }
                break;
            }
        }
    }
}

/*
 * Binds one variant of activity_white that has no progress bar, mapping 14 views and routing nine
 * clickable views to WhiteActivity.WhiteEvent methods. The constructor maps views through
 * mapBindings, clears their tags, builds nine click listeners each carrying a source id, and calls
 * invalidateAll so the first executeBindings attaches them. A click enters
 * _internalCallbackOnClick with that id, reads mWhiteEvent at that moment and calls the matching
 * method if the handler is non-null. Because listeners read the field lazily, setWhiteEvent never
 * needs to reattach them. mDirtyFlags is the state shared between setters and binding passes and
 * is read and written only under synchronized(this).
 */
package cn.rongcloud.sealmeetingkit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.rongcloud.sealmeetingkit.BR;
import cn.rongcloud.sealmeetingkit.R;

public class ActivityWhiteBindingImpl extends ActivityWhiteBinding implements cn.rongcloud.sealmeetingkit.generated.callback.OnClickListener.Listener {

    /**
     * Stays null because this layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression get slots 10 to 13. Slots 0 to 9 hold
        // the root container and the nine clickable views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.white_rongWebView, 10);
        sViewsWithIds.put(R.id.white_hereWhite, 11);
        sViewsWithIds.put(R.id.white, 12);
        sViewsWithIds.put(R.id.white_bottom_view, 13);
    }
    // dirty flags: 0x2 whiteEvent changed, 0x4 initial binding
    private long mDirtyFlags = -1L;
    /**
     * Each listener field carries a source id of 1 to 9 that differs from its field number; for
     * example, mCallback13 has id 1. The view it serves is fixed in executeBindings.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;

    public ActivityWhiteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: slot 0 for the root, 1 to 9 for the clickable views and 10 to 13 for the
        // id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityWhiteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers decide which view fills each field; for example, slot 9 becomes
        // whiteActionClose. The progress bar argument is null because sViewsWithIds has no
        // white_progressBar entry here.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (com.herewhite.sdk.WhiteboardView) bindings[12]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[4]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[11]
            , null
            , (android.webkit.WebView) bindings[10]
            );
        // Clears the tags that mapBindings used to locate these views, leaving them free for other
        // code.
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
        // Links the root to this binding so a later bind(view) on the same root returns it.
        setRootTag(root);
        // listeners
        mCallback17 = new cn.rongcloud.sealmeetingkit.generated.callback.OnClickListener(this, 5);
        mCallback15 = new cn.rongcloud.sealmeetingkit.generated.callback.OnClickListener(this, 3);
        mCallback13 = new cn.rongcloud.sealmeetingkit.generated.callback.OnClickListener(this, 1);
        mCallback21 = new cn.rongcloud.sealmeetingkit.generated.callback.OnClickListener(this, 9);
        mCallback19 = new cn.rongcloud.sealmeetingkit.generated.callback.OnClickListener(this, 7);
        mCallback20 = new cn.rongcloud.sealmeetingkit.generated.callback.OnClickListener(this, 8);
        mCallback16 = new cn.rongcloud.sealmeetingkit.generated.callback.OnClickListener(this, 4);
        mCallback14 = new cn.rongcloud.sealmeetingkit.generated.callback.OnClickListener(this, 2);
        mCallback18 = new cn.rongcloud.sealmeetingkit.generated.callback.OnClickListener(this, 6);
        // Marks the initial-binding bit and schedules the first pass that attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, so any pending bit is replaced by 0x4, the only bit
                // executeBindings tests.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a lone 0x2 from setWhiteEvent.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for an id this layout does not declare, so the caller can tell that the
        // variable was not applied.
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
     * Only stores the model: no dirty bit, no notification and no rebind.
     */
    public void setWhite(@Nullable cn.rongcloud.sealmeeting.ui.activity.white.WhiteViewModel White) {
        this.mWhite = White;
    }
    public void setWhiteEvent(@Nullable cn.rongcloud.sealmeeting.ui.activity.white.WhiteActivity.WhiteEvent WhiteEvent) {
        this.mWhiteEvent = WhiteEvent;
        synchronized(this) {
            // The bit is set under the lock before the rebind request, so the pass that follows
            // sees it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.whiteEvent);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing together under the lock means a setter running during this pass
        // lands in a fresh mask for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.rongcloud.sealmeeting.ui.activity.white.WhiteActivity.WhiteEvent whiteEvent = mWhiteEvent;
        // Listeners are attached only on the initial pass. A pass caused by setWhiteEvent alone
        // (0x2) changes no views.
        if ((dirtyFlags & 0x4L) != 0) {

            // Ids traced: add 7, clear 6, close 9, delete 8, eraser 5, next 2, pencil 3, previous
            // 1, text 4.
            this.whiteActionAdd.setOnClickListener(mCallback19);
            this.whiteActionClear.setOnClickListener(mCallback18);
            this.whiteActionClose.setOnClickListener(mCallback21);
            this.whiteActionDelete.setOnClickListener(mCallback20);
            this.whiteActionEraser.setOnClickListener(mCallback17);
            this.whiteActionNext.setOnClickListener(mCallback14);
            this.whiteActionPencil.setOnClickListener(mCallback15);
            this.whiteActionPrevious.setOnClickListener(mCallback13);
            this.whiteActionText.setOnClickListener(mCallback16);
        }
    }
    /**
     * sourceId is the id given to the listener in the constructor. A click before setWhiteEvent,
     * or after it is set to null, does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Id 1 comes from whiteActionPrevious.
            case 1: {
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
            // Id 2 comes from whiteActionNext.
            case 2: {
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
            // Id 3 comes from whiteActionPencil.
            case 3: {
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
            // Id 4 comes from whiteActionText.
            case 4: {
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
            // Id 5 comes from whiteActionEraser.
            case 5: {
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
            // Id 6 comes from whiteActionClear.
            case 6: {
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
            // Id 7 comes from whiteActionAdd.
            case 7: {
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
            // Id 8 comes from whiteActionDelete.
            case 8: {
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
            // Id 9 comes from whiteActionClose.
            case 9: {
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
        }
    }
}

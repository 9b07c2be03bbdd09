/*
 * Holds the views of the meeting screen fragment layout and an optional CallMeetingViewModel. The
 * public constructor has mapBindings scan the view tree into a five-slot array, and the private
 * constructor passes those slots to the superclass as typed views. mDirtyFlags carries the binding
 * state: invalidateAll sets it and requests a rebind, and executeBindings clears it without
 * writing to any view.
 */
package cn.rongcloud.sealmeetingkit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.sealmeeting.ui.activity.call.CallMeetingViewModel;
import cn.rongcloud.sealmeetingkit.BR;
import cn.rongcloud.sealmeetingkit.R;

import com.herewhite.sdk.WhiteboardView;

public class MeetingScreenFragmentBindingImpl extends MeetingScreenFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to the array slot where mapBindings stores its view; slot 0 holds the root,
        // so the ids start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.meeting_screen_recycycler, 1);
        sViewsWithIds.put(R.id.meeting_screen_white, 2);
        sViewsWithIds.put(R.id.meeting_screen_webView, 3);
        sViewsWithIds.put(R.id.meeting_screen_progressBar, 4);
    }

    public MeetingScreenFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 5 is the root plus the four ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MeetingScreenFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[0]
            , (ProgressBar) bindings[4]
            , (RecyclerView) bindings[1]
            , (WebView) bindings[3]
            , (WhiteboardView) bindings[2]
            );
        // Removes the root view's tag, then setRootTag links this binding to the root view.
        this.meetingScreenMain.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value; hasPendingBindings then reports true until
                // executeBindings resets it to 0.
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
        // Only the viewModel id of the sealmeetingkit BR class is accepted; any other id returns
        // false.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((CallMeetingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CallMeetingViewModel ViewModel) {
        // Stores the reference only; no dirty bit is set and no rebind is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds the home screen layout: a static table maps twelve view ids to slots in the array that
 * mapBindings fills, and the constructor hands those slots to the superclass as typed views,
 * wrapping six ViewStub slots in ViewStubProxy objects. A single dirty-flag word tracks whether a
 * rebind is pending. invalidateAll sets it and requests a rebind, and executeBindings clears it
 * before re-running bindings on whichever stubbed layouts have been inflated. The view model is
 * stored, but it triggers no rebind and no binding expression here reads it.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewStubProxy;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.ui.home.activity.GyxxHomeActivityViewModel;

public class ActivityGyxxHomeBindingImpl extends ActivityGyxxHomeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers start at 1 because slot 0 holds the root RelativeLayout, which is not
        // listed in this table; the array size 13 passed to mapBindings covers slots 0 through 12.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.gyxx_layout_ad_bottom, 1);
        sViewsWithIds.put(R.id.gyxx_layout_title, 2);
        sViewsWithIds.put(R.id.title_left, 3);
        sViewsWithIds.put(R.id.title_right, 4);
        sViewsWithIds.put(R.id.srf_home, 5);
        sViewsWithIds.put(R.id.home_pager_banner, 6);
        sViewsWithIds.put(R.id.gyxx_stu_info, 7);
        sViewsWithIds.put(R.id.gyxx_manage_info, 8);
        sViewsWithIds.put(R.id.gyxx_stu_study, 9);
        sViewsWithIds.put(R.id.gyxx_stu_test, 10);
        sViewsWithIds.put(R.id.gyxx_manage_study, 11);
        sViewsWithIds.put(R.id.gyxx_news, 12);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityGyxxHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns an array indexed by the values in
        // sViewsWithIds, so the view with id srf_home lands in slot 5 and is cast to the refresh
        // layout below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityGyxxHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding watches, which is why
        // onFieldChange ignores every change.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , new ViewStubProxy((ViewStub) bindings[8])
            , new ViewStubProxy((ViewStub) bindings[11])
            , new ViewStubProxy((ViewStub) bindings[12])
            , new ViewStubProxy((ViewStub) bindings[7])
            , new ViewStubProxy((ViewStub) bindings[9])
            , new ViewStubProxy((ViewStub) bindings[10])
            , (com.youth.banner.Banner) bindings[6]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            );
        // Each proxy gets this binding as its parent so the binding it creates when its stub is
        // inflated is linked back here.
        this.gyxxManageInfo.setContainingBinding(this);
        this.gyxxManageStudy.setContainingBinding(this);
        this.gyxxNews.setContainingBinding(this);
        this.gyxxStuInfo.setContainingBinding(this);
        this.gyxxStuStudy.setContainingBinding(this);
        this.gyxxStuTest.setContainingBinding(this);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's layout tag is cleared before setRootTag stores this binding on the root view,
        // so the view can later be mapped back to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // By this point the field initializer has set every bit; invalidateAll replaces that with
        // 0x2 and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only flag used; no bit is tied to the view model, since its
                // setter does not touch mDirtyFlags.
                mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executeBindings rather than running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a rebind is pending, until executeBindings resets the word to
            // zero.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the view-model id is accepted; any other id returns false, so the caller can tell
        // the variable does not belong to this layout.
        if (BR.viewModelGyxxHome == variableId) {
            setViewModelGyxxHome((GyxxHomeActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModelGyxxHome(@Nullable com.pridalio.android.gyxx.app.ui.home.activity.GyxxHomeActivityViewModel ViewModelGyxxHome) {
        // Only the field is stored: no dirty bit is set and no rebind is requested, so the views
        // see no change from this call alone.
        this.mViewModelGyxxHome = ViewModelGyxxHome;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before binding, so an invalidateAll that arrives
            // during the pass sets a fresh bit and schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        // included layouts are bound only once their view stubs have been inflated
        if (gyxxManageInfo.getBinding() != null) {
            executeBindingsOn(gyxxManageInfo.getBinding());
        }
        if (gyxxManageStudy.getBinding() != null) {
            executeBindingsOn(gyxxManageStudy.getBinding());
        }
        if (gyxxNews.getBinding() != null) {
            executeBindingsOn(gyxxNews.getBinding());
        }
        if (gyxxStuInfo.getBinding() != null) {
            executeBindingsOn(gyxxStuInfo.getBinding());
        }
        if (gyxxStuStudy.getBinding() != null) {
            executeBindingsOn(gyxxStuStudy.getBinding());
        }
        if (gyxxStuTest.getBinding() != null) {
            executeBindingsOn(gyxxStuTest.getBinding());
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

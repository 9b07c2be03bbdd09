/*
 * Concrete course-learn binding. The view_empty layout included under the RelativeLayout at slot 1
 * becomes noDataView at slot 2, and the two strings travel through it: each setter stores its
 * string, marks its own dirty bit, notifies and requests a rebind, and executeBindings later
 * pushes each changed string into noDataView before running that child's pending work. Dirty bits
 * are 0x1 for a change in noDataView, 0x4 for guoContent, 0x8 for weiContent and 0x10 for a full
 * invalidate; the view-model setter marks none. invalidateAll, hasPendingBindings and
 * setLifecycleOwner all extend to noDataView.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;

public class ActivityCourseLearnBindingImpl extends ActivityCourseLearnBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 6 is the bindings array size; the include sits inside slot 1, takes slot 2 and inflates
        // R.layout.view_empty.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"view_empty"},
            new int[] {2},
            new int[] {com.pridalio.android.gyxx.app.R.layout.view_empty});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.course_learn_tittle_bar, 3);
        sViewsWithIds.put(R.id.gyxx_layout_ad_bottom, 4);
        sViewsWithIds.put(R.id.course_learn_recycle_view, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public ActivityCourseLearnBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots 0 to 5: two RelativeLayouts, the include, and the three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityCourseLearnBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, which onFieldChange handles as noDataView at id 0.
        super(bindingComponent, root, 1
            , (com.github.jdsjlzx.recyclerview.LRecyclerView) bindings[5]
            , (com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (com.pridalio.android.gyxx.app.databinding.ViewEmptyBinding) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Links the child to this binding, so a rebind it requests is run through this parent.
        setContainedBinding(this.noDataView);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10L is caught by both masks in executeBindings, 0x14L and 0x18L, so a full
                // invalidate pushes both strings.
                mDirtyFlags = 0x10L;
        }
        // The child is invalidated as well so its own views refresh on the same pass.
        noDataView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also pending when only the child has unapplied changes.
        if (noDataView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModelCourseLearn == variableId) {
            setViewModelCourseLearn((com.pridalio.android.gyxx.app.ui.course.CourseLearnViewModel) variable);
        }
        else if (BR.guoContent == variableId) {
            setGuoContent((String) variable);
        }
        else if (BR.weiContent == variableId) {
            setWeiContent((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModelCourseLearn(@Nullable com.pridalio.android.gyxx.app.ui.course.CourseLearnViewModel ViewModelCourseLearn) {
        this.mViewModelCourseLearn = ViewModelCourseLearn;
    }
    @Override
    public void setGuoContent(@Nullable String GuoContent) {
        this.mGuoContent = GuoContent;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.guoContent);
        // Schedules executeBindings rather than updating views here.
        super.requestRebind();
    }
    @Override
    public void setWeiContent(@Nullable String WeiContent) {
        this.mWeiContent = WeiContent;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.weiContent);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested binding gets the same owner, so anything it observes follows this screen's
        // lifecycle.
        noDataView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNoDataView((com.pridalio.android.gyxx.app.databinding.ViewEmptyBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNoDataView(com.pridalio.android.gyxx.app.databinding.ViewEmptyBinding NoDataView, int fieldId) {
        // Only a whole-binding change marks 0x1; other field ids return false. 0x1 falls in
        // neither string mask, so it leads only to executeBindingsOn.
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
            // Copy and clear under the lock, so a setter called during this pass sets bits for the
            // next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String guoContent = mGuoContent;
        java.lang.String weiContent = mWeiContent;

        // After only setGuoContent, dirtyFlags is 0x4: 0x4 & 0x14 is nonzero and 0x4 & 0x18 is
        // zero, so only guoContent is pushed.
        if ((dirtyFlags & 0x14L) != 0) {
            this.noDataView.setGuoContent(guoContent);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.noDataView.setWeiContent(weiContent);
        }
        // Runs the child's pending bindings now, in the same pass, instead of waiting for its own
        // scheduled rebind.
        executeBindingsOn(noDataView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

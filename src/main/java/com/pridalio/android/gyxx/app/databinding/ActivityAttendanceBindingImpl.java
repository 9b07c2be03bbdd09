/*
 * Concrete binding for activity_attendance whose only expression is a click handler on the back
 * view. Construction maps the tree into an eleven-slot array, casts the slots into fields, builds
 * mCallback17 around this binding with source id 1, and calls invalidateAll. The next
 * executeBindings sees bit 0x2 and installs mCallback17 on back. A click then reaches
 * _internalCallbackOnClick, which calls onBack on the current view model.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;

public class ActivityAttendanceBindingImpl extends ActivityAttendanceBinding implements com.pridalio.android.gyxx.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.attendance_month_day, 2);
        sViewsWithIds.put(R.id.attendance_year, 3);
        sViewsWithIds.put(R.id.attendance_today, 4);
        sViewsWithIds.put(R.id.attendance_calendar_tittle, 5);
        sViewsWithIds.put(R.id.fl_current, 6);
        sViewsWithIds.put(R.id.attendance_calendar, 7);
        sViewsWithIds.put(R.id.attendance_current_day, 8);
        sViewsWithIds.put(R.id.calendarLayout, 9);
        sViewsWithIds.put(R.id.calendarView, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback17;

    public ActivityAttendanceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 11 is the nine mapped ids plus the root at slot 0 and back at slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityAttendanceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (com.haibin.calendarview.CalendarLayout) bindings[9]
            , (com.haibin.calendarview.CalendarView) bindings[10]
            , (android.widget.FrameLayout) bindings[6]
            );
        // back is reached through its view tag rather than through sViewsWithIds, and the tag is
        // cleared once it has been mapped.
        this.back.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback17 = new com.pridalio.android.gyxx.app.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the flag that makes executeBindings attach the click listener. 0x1 stays
                // clear because the view model is read only at click time.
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
        if (BR.viewModelAttendance == variableId) {
            setViewModelAttendance((com.pridalio.android.gyxx.app.ui.attendance.AttendanceActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModelAttendance(@Nullable com.pridalio.android.gyxx.app.ui.attendance.AttendanceActivityViewModel ViewModelAttendance) {
        this.mViewModelAttendance = ViewModelAttendance;
        synchronized(this) {
            // Sets only bit 0x1, and executeBindings acts on 0x2 alone, so this rebind leaves the
            // existing listener in place.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModelAttendance);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reads and resets the flags under the lock, so bits raised by a setter running
            // meanwhile are kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pridalio.android.gyxx.app.ui.attendance.AttendanceActivityViewModel viewModelAttendance = mViewModelAttendance;

        // Example: right after construction dirtyFlags is 0x2 and the listener is set. After a
        // call to setViewModelAttendance alone it is 0x1, and this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            this.back.setOnClickListener(mCallback17);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reads the field at click time, so a model set after the listener was attached still
        // receives the call; with no model the click does nothing.
        com.pridalio.android.gyxx.app.ui.attendance.AttendanceActivityViewModel viewModelAttendance = mViewModelAttendance;
        // viewModelAttendance != null
        boolean viewModelAttendanceJavaLangObjectNull;

        viewModelAttendanceJavaLangObjectNull = (viewModelAttendance) != (null);
        if (viewModelAttendanceJavaLangObjectNull) {

            viewModelAttendance.onBack();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModelAttendance
        flag 1 (0x2L): null
    flag mapping end*/
}

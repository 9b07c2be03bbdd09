package com.pridalio.android.gyxx.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.ui.record.ExamRecordViewModel;
import com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView;

/**
 * Binding for activity_exam_record. It holds the list, the title bar and an included empty-state
 * layout, plus three variables the layout can read.
 */
public abstract class ActivityExamRecordBinding extends ViewDataBinding {

    @NonNull
    public final LRecyclerView selfRecordRecycleView;

    @NonNull
    public final TittleBarView selfRecordTittleBar;

    /**
     * This is a nested binding for the included view_empty layout. The constructor registers it as
     * contained so that invalidation and lifecycle reach it as well.
     */
    @NonNull
    public final ViewEmptyBinding selfRecordViewEmpty;

    @Bindable
    protected String mGuoContent;

    @Bindable
    protected String mWeiContent;

    @Bindable
    protected ExamRecordViewModel mViewModelExamRecord;

    /**
     * _localFieldCount tells the base class how many observable fields to track. The Impl passes
     * 1, for the included empty-state binding.
     */
    protected ActivityExamRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LRecyclerView selfRecordRecycleView, TittleBarView selfRecordTittleBar,
        ViewEmptyBinding selfRecordViewEmpty) {
        super(_bindingComponent, _root, _localFieldCount);
        this.selfRecordRecycleView = selfRecordRecycleView;
        this.selfRecordTittleBar = selfRecordTittleBar;
        this.selfRecordViewEmpty = selfRecordViewEmpty;
        // Without this registration the included binding would not be rebound together with this
        // one.
        setContainedBinding(this.selfRecordViewEmpty);
    }

    public abstract void setGuoContent(@Nullable String guoContent);

    @Nullable
    public String getGuoContent() {
        return mGuoContent;
    }

    public abstract void setWeiContent(@Nullable String weiContent);

    @Nullable
    public String getWeiContent() {
        return mWeiContent;
    }

    public abstract void setViewModelExamRecord(@Nullable ExamRecordViewModel viewModelExamRecord);

    @Nullable
    public ExamRecordViewModel getViewModelExamRecord() {
        return mViewModelExamRecord;
    }

    @NonNull
    public static ActivityExamRecordBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another component.
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_exam_record, root, attachToRoot, component)
     */
    @NonNull
    @Deprecated
    public static ActivityExamRecordBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityExamRecordBinding>inflateInternal(inflater, R.layout.activity_exam_record, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityExamRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another component.
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_exam_record, null, false, component)
     */
    @NonNull
    @Deprecated
    public static ActivityExamRecordBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ActivityExamRecordBinding>inflateInternal(inflater, R.layout.activity_exam_record, null, false, component);
    }

    public static ActivityExamRecordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another component.
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static ActivityExamRecordBinding bind(@NonNull View view, @Nullable Object component) {
        // Throws if the view was not inflated from activity_exam_record.
        return (ActivityExamRecordBinding)bind(component, view, R.layout.activity_exam_record);
    }
}

package com.pridalio.android.gyxx.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.ui.record.ExamRecordDetailsViewModel;

/**
 * Binding for activity_exam_record_details. It holds the record list and the title text, and reads
 * one view model variable.
 */
public abstract class ActivityExamRecordDetailsBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView examRecordDetailsRecycleView;

    @NonNull
    public final TextView title;

    @Bindable
    protected ExamRecordDetailsViewModel mViewModelExamRecordDetails;

    /**
     * The Impl passes a local field count of 0, since this layout observes no fields.
     */
    protected ActivityExamRecordDetailsBinding(Object _bindingComponent, View _root,
        int _localFieldCount, RecyclerView examRecordDetailsRecycleView, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.examRecordDetailsRecycleView = examRecordDetailsRecycleView;
        this.title = title;
    }

    public abstract void setViewModelExamRecordDetails(
        @Nullable ExamRecordDetailsViewModel viewModelExamRecordDetails);

    @Nullable
    public ExamRecordDetailsViewModel getViewModelExamRecordDetails() {
        return mViewModelExamRecordDetails;
    }

    @NonNull
    public static ActivityExamRecordDetailsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component and the given parent and attach flag.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another component.
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_exam_record_details, root, attachToRoot, component)
     */
    @NonNull
    @Deprecated
    public static ActivityExamRecordDetailsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityExamRecordDetailsBinding>inflateInternal(inflater, R.layout.activity_exam_record_details, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityExamRecordDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another component.
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_exam_record_details, null, false, component)
     */
    @NonNull
    @Deprecated
    public static ActivityExamRecordDetailsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent, so layout params from the root tag are not applied until the
        // view is attached.
        return ViewDataBinding.<ActivityExamRecordDetailsBinding>inflateInternal(inflater, R.layout.activity_exam_record_details, null, false, component);
    }

    public static ActivityExamRecordDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another component.
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static ActivityExamRecordDetailsBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast fails if the view comes from a different layout.
        return (ActivityExamRecordDetailsBinding)bind(component, view, R.layout.activity_exam_record_details);
    }
}

/*
 * Declares the course list fragment's binding: one LRecyclerView field, a bindable course-list
 * view model and static factories. The factory overloads without a component pass
 * DataBindingUtil's default component on to the deprecated overloads. Those inflate
 * fragment_course_list or bind an existing view of that layout through ViewDataBinding. The
 * constructor only stores the recycler view, and the view-model setter is left abstract.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridalio.android.gyxx.app.R;

/**
 * Binding of fragment_course_list.xml.
 */
public abstract class FragmentCourseListBinding extends ViewDataBinding {
  @NonNull
  public final com.github.jdsjlzx.recyclerview.LRecyclerView fragmentCourseRecycleView;

  /**
   * Written by the implementing setter and read by the getter below; null until a model is
   * assigned.
   */
  @Bindable
  protected com.pridalio.android.gyxx.app.ui.course.fragment.CourseListFragmentViewModel mViewModelCourseListFragment;

  /**
   * Stores the recycler view unchanged and hands the component, root and local field count to
   * ViewDataBinding.
   */
  protected FragmentCourseListBinding(Object _bindingComponent, View _root, int _localFieldCount, 
      com.github.jdsjlzx.recyclerview.LRecyclerView fragmentCourseRecycleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentCourseRecycleView = fragmentCourseRecycleView;
  }

  public abstract void setViewModelCourseListFragment(@Nullable com.pridalio.android.gyxx.app.ui.course.fragment.CourseListFragmentViewModel viewModelCourseListFragment);

  @Nullable
  public com.pridalio.android.gyxx.app.ui.course.fragment.CourseListFragmentViewModel getViewModelCourseListFragment() {
    return mViewModelCourseListFragment;
  }

  @NonNull
  public static FragmentCourseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the layout is added to root; when false, root only lends layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCourseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCourseListBinding>inflateInternal(inflater, R.layout.fragment_course_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCourseListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCourseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCourseListBinding>inflateInternal(inflater, R.layout.fragment_course_list, null, false, component);
  }

  public static FragmentCourseListBinding bind(@NonNull View view) {
    // For a view already inflated from fragment_course_list, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCourseListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCourseListBinding)bind(component, view, R.layout.fragment_course_list);
  }
}

/*
 * Declares the course introduction fragment's binding: four TextViews with ids as public final
 * fields, a bindable course-introduction view model, and static factories. The inflate overloads
 * without a component fetch DataBindingUtil's default component and delegate to the deprecated
 * overloads, which inflate fragment_course_introduce through ViewDataBinding.inflateInternal. The
 * bind overloads wrap a view that is already inflated instead. The setter is left abstract for a
 * subclass, and the constructor only stores the views it is given.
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
 * Binding of fragment_course_introduce.xml.
 */
public abstract class FragmentCourseIntroduceBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView fragmentCourseIntroduceContent;

  @NonNull
  public final android.widget.TextView fragmentCourseIntroduceContentW;

  @NonNull
  public final android.widget.TextView fragmentCourseIntroduceTittle;

  @NonNull
  public final android.widget.TextView fragmentCourseIntroduceTittleW;

  /**
   * The abstract setter's implementation writes this field and the getter reads it back; it is
   * null until a model is assigned.
   */
  @Bindable
  protected com.pridalio.android.gyxx.app.ui.course.fragment.CourseIntroduceFragmentViewModel mViewModelCourseIntroduceFragment;

  /**
   * The views arrive in field order: content, content_w, tittle, tittle_w. Each is stored
   * unchanged, and the component, root and local field count go to ViewDataBinding.
   */
  protected FragmentCourseIntroduceBinding(Object _bindingComponent, View _root, int _localFieldCount, 
      android.widget.TextView fragmentCourseIntroduceContent,
      android.widget.TextView fragmentCourseIntroduceContentW,
      android.widget.TextView fragmentCourseIntroduceTittle,
      android.widget.TextView fragmentCourseIntroduceTittleW) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentCourseIntroduceContent = fragmentCourseIntroduceContent;
    this.fragmentCourseIntroduceContentW = fragmentCourseIntroduceContentW;
    this.fragmentCourseIntroduceTittle = fragmentCourseIntroduceTittle;
    this.fragmentCourseIntroduceTittleW = fragmentCourseIntroduceTittleW;
  }

  public abstract void setViewModelCourseIntroduceFragment(@Nullable com.pridalio.android.gyxx.app.ui.course.fragment.CourseIntroduceFragmentViewModel viewModelCourseIntroduceFragment);

  @Nullable
  public com.pridalio.android.gyxx.app.ui.course.fragment.CourseIntroduceFragmentViewModel getViewModelCourseIntroduceFragment() {
    return mViewModelCourseIntroduceFragment;
  }

  @NonNull
  public static FragmentCourseIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated layout is added to root; when false, root only
    // supplies layout parameters and the caller adds the view later.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCourseIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCourseIntroduceBinding>inflateInternal(inflater, R.layout.fragment_course_introduce, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCourseIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is detached and gets no layout parameters from a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCourseIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCourseIntroduceBinding>inflateInternal(inflater, R.layout.fragment_course_introduce, null, false, component);
  }

  public static FragmentCourseIntroduceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCourseIntroduceBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view inflated from fragment_course_introduce, and the
    // cast narrows it to this type.
    return (FragmentCourseIntroduceBinding)bind(component, view, R.layout.fragment_course_introduce);
  }
}

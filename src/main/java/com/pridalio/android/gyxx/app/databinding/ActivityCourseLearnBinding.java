/*
 * Exposes the course-learn screen's layout as typed fields: a pull-to-refresh list, a title bar, a
 * bottom frame and noDataView, the nested binding of an included layout. Three @Bindable slots
 * hold two strings and a view model; setters are abstract and the getters return what was stored.
 * The static factories all resolve to R.layout.activity_course_learn, and the library returns the
 * concrete binding for that layout, which in turn decides how the strings reach the included
 * layout.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.ui.course.CourseLearnViewModel;
import com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView;

public abstract class ActivityCourseLearnBinding extends ViewDataBinding {
  @NonNull
  public final LRecyclerView courseLearnRecycleView;

  @NonNull
  public final TittleBarView courseLearnTittleBar;

  @NonNull
  public final FrameLayout gyxxLayoutAdBottom;

  /**
   * Read back by getGuoContent; the subclass's setter writes it and forwards it to noDataView on
   * the next binding pass.
   */
  @Bindable
  protected String mGuoContent;

  /**
   * Same path as mGuoContent, tracked by its own dirty bit in the subclass.
   */
  @Bindable
  protected String mWeiContent;

  @Bindable
  protected CourseLearnViewModel mViewModelCourseLearn;

  /**
   * A binding, not a View: its views are reached through it and its root through getRoot().
   */
  @NonNull
  public final ViewEmptyBinding noDataView;

  /**
   * The subclass passes a local field count of 1, used for observing noDataView.
   */
  protected ActivityCourseLearnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LRecyclerView courseLearnRecycleView, TittleBarView courseLearnTittleBar,
      FrameLayout gyxxLayoutAdBottom, ViewEmptyBinding noDataView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.courseLearnRecycleView = courseLearnRecycleView;
    this.courseLearnTittleBar = courseLearnTittleBar;
    this.gyxxLayoutAdBottom = gyxxLayoutAdBottom;
    this.noDataView = noDataView;
  }

  /**
   * Implementations store the value, mark it dirty and request a rebind rather than touching views
   * directly.
   */
  public abstract void setGuoContent(@Nullable String GuoContent);

  @Nullable
  public String getGuoContent() {
    return mGuoContent;
  }

  public abstract void setWeiContent(@Nullable String WeiContent);

  @Nullable
  public String getWeiContent() {
    return mWeiContent;
  }

  public abstract void setViewModelCourseLearn(@Nullable CourseLearnViewModel ViewModelCourseLearn);

  @Nullable
  public CourseLearnViewModel getViewModelCourseLearn() {
    return mViewModelCourseLearn;
  }

  @NonNull
  public static ActivityCourseLearnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers normally pass none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCourseLearnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the tree is returned unattached, and root only supplies layout
    // params.
    return ViewDataBinding.<ActivityCourseLearnBinding>inflateInternal(inflater, R.layout.activity_course_learn, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCourseLearnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCourseLearnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent at all, so the XML root's layout params are not resolved against any container.
    return ViewDataBinding.<ActivityCourseLearnBinding>inflateInternal(inflater, R.layout.activity_course_learn, null, false, component);
  }

  public static ActivityCourseLearnBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCourseLearnBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_course_learn, as the lookup is keyed by that layout id.
    return (ActivityCourseLearnBinding)bind(component, view, R.layout.activity_course_learn);
  }
}

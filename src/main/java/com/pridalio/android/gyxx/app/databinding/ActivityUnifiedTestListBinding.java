/*
 * Gives typed access to the unified test list screen in activity_unified_test_list. It holds a
 * bottom FrameLayout, a nested binding for an included empty-state layout, a list view, a content
 * RelativeLayout and a title bar, plus one bindable view-model slot. A subclass passes these in
 * through the protected constructor and implements the view-model setter. The static inflate and
 * bind methods create that subclass or attach it to an existing tree.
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
 * Binding of activity_unified_test_list.xml.
 */
public abstract class ActivityUnifiedTestListBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout gyxxLayoutAdBottom;

  /**
   * Typed as a binding rather than a View because it comes from an included layout. Its own fields
   * reach that layout's views, and its getRoot returns the included root.
   */
  @NonNull
  public final com.pridalio.android.gyxx.app.databinding.ViewEmptyBinding notifyViewEmpty;

  @NonNull
  public final com.github.jdsjlzx.recyclerview.LRecyclerView recycleView;

  @NonNull
  public final android.widget.RelativeLayout rlContent;

  @NonNull
  public final com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView tittleBar;

  @Bindable
  protected com.pridalio.android.gyxx.app.ui.unifiedtest.UnifiedTestListViewModel mViewModelUnifiedTestList;

  /**
   * Parameters arrive in the order the subclass reads them from its mapped array. Each one is
   * stored once into a final field.
   */
  protected ActivityUnifiedTestListBinding(Object _bindingComponent, View _root, int _localFieldCount, 
      android.widget.FrameLayout gyxxLayoutAdBottom,
      com.pridalio.android.gyxx.app.databinding.ViewEmptyBinding notifyViewEmpty,
      com.github.jdsjlzx.recyclerview.LRecyclerView recycleView,
      android.widget.RelativeLayout rlContent,
      com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView tittleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gyxxLayoutAdBottom = gyxxLayoutAdBottom;
    this.notifyViewEmpty = notifyViewEmpty;
    this.recycleView = recycleView;
    this.rlContent = rlContent;
    this.tittleBar = tittleBar;
  }

  public abstract void setViewModelUnifiedTestList(@Nullable com.pridalio.android.gyxx.app.ui.unifiedtest.UnifiedTestListViewModel viewModelUnifiedTestList);

  @Nullable
  public com.pridalio.android.gyxx.app.ui.unifiedtest.UnifiedTestListViewModel getViewModelUnifiedTestList() {
    return mViewModelUnifiedTestList;
  }

  @NonNull
  public static ActivityUnifiedTestListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless the app registered one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUnifiedTestListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityUnifiedTestListBinding>inflateInternal(inflater, R.layout.activity_unified_test_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUnifiedTestListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUnifiedTestListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root stands alone until the caller
    // adds it to a container.
    return ViewDataBinding.<ActivityUnifiedTestListBinding>inflateInternal(inflater, R.layout.activity_unified_test_list, null, false, component);
  }

  public static ActivityUnifiedTestListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUnifiedTestListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general binding that the base bind resolves for this layout id.
    return (ActivityUnifiedTestListBinding)bind(component, view, R.layout.activity_unified_test_list);
  }
}

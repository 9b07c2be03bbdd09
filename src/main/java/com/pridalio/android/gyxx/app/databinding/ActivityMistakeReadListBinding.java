/*
 * Declares the typed handle for the mistake read-list screen. It has two public views, a
 * third-party LRecyclerView and a title bar, plus a bindable slot for the list's view model. The
 * constructor stores the views a subclass supplies, and the abstract setter lets the subclass
 * record the change in its dirty flags. The static inflate and bind overloads resolve the layout
 * id activity_mistake_read_list and fall back to the default component when the caller gives none.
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
 * Binding of activity_mistake_read_list.xml.
 */
public abstract class ActivityMistakeReadListBinding extends ViewDataBinding {
  @NonNull
  public final com.github.jdsjlzx.recyclerview.LRecyclerView mistakeReadListRecycleView;

  @NonNull
  public final com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView mistakeReadListTittleBar;

  /**
   * Null until setViewModelMistakeReadList runs; the getter returns whatever was stored last,
   * including null.
   */
  @Bindable
  protected com.pridalio.android.gyxx.app.ui.mistakes.MistakeReadListViewModel mViewModelMistakeReadList;

  protected ActivityMistakeReadListBinding(Object _bindingComponent, View _root, int _localFieldCount, 
      com.github.jdsjlzx.recyclerview.LRecyclerView mistakeReadListRecycleView,
      com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView mistakeReadListTittleBar) {
    // The base class needs the observable-field count before any field here is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.mistakeReadListRecycleView = mistakeReadListRecycleView;
    this.mistakeReadListTittleBar = mistakeReadListTittleBar;
  }

  /**
   * The subclass stores the model, sets dirty bit 0x1 and requests a rebind.
   */
  public abstract void setViewModelMistakeReadList(@Nullable com.pridalio.android.gyxx.app.ui.mistakes.MistakeReadListViewModel viewModelMistakeReadList);

  @Nullable
  public com.pridalio.android.gyxx.app.ui.mistakes.MistakeReadListViewModel getViewModelMistakeReadList() {
    return mViewModelMistakeReadList;
  }

  @NonNull
  public static ActivityMistakeReadListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, with DataBindingUtil's default component, which may be
    // null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMistakeReadListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller must add the
    // returned view.
    return ViewDataBinding.<ActivityMistakeReadListBinding>inflateInternal(inflater, R.layout.activity_mistake_read_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMistakeReadListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so layout parameters from the layout's root element may not apply until
    // the view is added somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMistakeReadListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMistakeReadListBinding>inflateInternal(inflater, R.layout.activity_mistake_read_list, null, false, component);
  }

  public static ActivityMistakeReadListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMistakeReadListBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or builds the binding for an already inflated view; the cast expects that view to
    // come from activity_mistake_read_list.
    return (ActivityMistakeReadListBinding)bind(component, view, R.layout.activity_mistake_read_list);
  }
}

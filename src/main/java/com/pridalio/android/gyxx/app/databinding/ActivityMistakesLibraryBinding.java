/*
 * Gives typed, non-null access to the four views of the activity_mistakes_library layout and holds
 * one view model slot. The inflate and bind methods are the only ways to build an instance.
 * Overloads without a component argument pass DataBindingUtil's default component to the overloads
 * that take one. Those call ViewDataBinding.inflateInternal or bind with this layout's id and get
 * back the concrete subclass. That subclass's constructor has already filled the final view
 * fields, so they never change, while the view model can be swapped at any time through the
 * abstract setter.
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
 * Binding of activity_mistakes_library.xml.
 */
public abstract class ActivityMistakesLibraryBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout gyxxLayoutAdBottom;

  @NonNull
  public final com.pridalio.android.gyxx.app.widget.refreshlib.GlobalRefresh mistakesLibraryGlobalRefresh;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView mistakesLibraryRecycleView;

  @NonNull
  public final com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView mistakesLibraryTittleBar;

  @Bindable
  protected com.pridalio.android.gyxx.app.ui.mistakes.MistakesLibraryViewModel mViewModelMistakesLibrary;

  /**
   * The subclass has already found and cast the views. _localFieldCount is how many observable
   * objects the binding tracks, and that subclass passes 0.
   */
  protected ActivityMistakesLibraryBinding(Object _bindingComponent, View _root, int _localFieldCount, 
      android.widget.FrameLayout gyxxLayoutAdBottom,
      com.pridalio.android.gyxx.app.widget.refreshlib.GlobalRefresh mistakesLibraryGlobalRefresh,
      androidx.recyclerview.widget.RecyclerView mistakesLibraryRecycleView,
      com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView mistakesLibraryTittleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gyxxLayoutAdBottom = gyxxLayoutAdBottom;
    this.mistakesLibraryGlobalRefresh = mistakesLibraryGlobalRefresh;
    this.mistakesLibraryRecycleView = mistakesLibraryRecycleView;
    this.mistakesLibraryTittleBar = mistakesLibraryTittleBar;
  }

  /**
   * The concrete binding stores the value, marks it dirty and requests a rebind. Null is allowed
   * and clears the model.
   */
  public abstract void setViewModelMistakesLibrary(@Nullable com.pridalio.android.gyxx.app.ui.mistakes.MistakesLibraryViewModel viewModelMistakesLibrary);

  @Nullable
  public com.pridalio.android.gyxx.app.ui.mistakes.MistakesLibraryViewModel getViewModelMistakesLibrary() {
    return mViewModelMistakesLibrary;
  }

  @NonNull
  public static ActivityMistakesLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root. With false, root only supplies layout
    // parameters. Either way the binding is returned, not root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMistakesLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMistakesLibraryBinding>inflateInternal(inflater, R.layout.activity_mistakes_library, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMistakesLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMistakesLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must place binding.getRoot() itself, for example
    // with setContentView.
    return ViewDataBinding.<ActivityMistakesLibraryBinding>inflateInternal(inflater, R.layout.activity_mistakes_library, null, false, component);
  }

  public static ActivityMistakesLibraryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMistakesLibraryBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a tree that is already inflated. The cast assumes the view was inflated from
    // activity_mistakes_library.
    return (ActivityMistakesLibraryBinding)bind(component, view, R.layout.activity_mistakes_library);
  }
}

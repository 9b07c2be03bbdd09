/*
 * Declares the typed handle for the mistake reading test screen. It has four public views, a
 * content TextView, a LinearLayout around the content, a submit view and a title bar, plus one
 * bindable view-model slot. A subclass passes the views through the constructor and supplies the
 * setter that also marks dirty state. The static inflate and bind overloads resolve to
 * inflateInternal or bind with layout activity_mistake_read_test, using the default component
 * unless one is passed.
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
 * Binding of activity_mistake_read_test.xml.
 */
public abstract class ActivityMistakeReadTestBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView mistakeReadContent;

  @NonNull
  public final android.widget.LinearLayout mistakeReadContentLayout;

  @NonNull
  public final android.view.View mistakeReadSubmit;

  @NonNull
  public final com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView mistakeReadTittleBar;

  /**
   * The last model handed to the setter, or null if none was set; the getter reads it without any
   * lock.
   */
  @Bindable
  protected com.pridalio.android.gyxx.app.ui.mistakes.MistakeReadViewModel mViewModelMistakeRead;

  protected ActivityMistakeReadTestBinding(Object _bindingComponent, View _root, int _localFieldCount, 
      android.widget.TextView mistakeReadContent,
      android.widget.LinearLayout mistakeReadContentLayout,
      android.view.View mistakeReadSubmit,
      com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView mistakeReadTittleBar) {
    // The count of observable fields goes to the base class first; the subclass shown passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.mistakeReadContent = mistakeReadContent;
    this.mistakeReadContentLayout = mistakeReadContentLayout;
    this.mistakeReadSubmit = mistakeReadSubmit;
    this.mistakeReadTittleBar = mistakeReadTittleBar;
  }

  /**
   * The subclass assigns this field, ORs 0x1 into its flags, notifies listeners and requests a
   * rebind.
   */
  public abstract void setViewModelMistakeRead(@Nullable com.pridalio.android.gyxx.app.ui.mistakes.MistakeReadViewModel viewModelMistakeRead);

  @Nullable
  public com.pridalio.android.gyxx.app.ui.mistakes.MistakeReadViewModel getViewModelMistakeRead() {
    return mViewModelMistakeRead;
  }

  @NonNull
  public static ActivityMistakeReadTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which is null when none has been
    // registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMistakeReadTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Whether the tree is added to root depends on attachToRoot; the binding is returned in both
    // cases.
    return ViewDataBinding.<ActivityMistakeReadTestBinding>inflateInternal(inflater, R.layout.activity_mistake_read_test, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMistakeReadTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the screen must place the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMistakeReadTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMistakeReadTestBinding>inflateInternal(inflater, R.layout.activity_mistake_read_test, null, false, component);
  }

  public static ActivityMistakeReadTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMistakeReadTestBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding to create, and the cast relies on view having come from
    // activity_mistake_read_test.
    return (ActivityMistakeReadTestBinding)bind(component, view, R.layout.activity_mistake_read_test);
  }
}

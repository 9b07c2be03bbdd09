/*
 * Exposes the char-test screen's layout as typed fields: a view pager, a title bar and a bottom
 * frame, plus one @Bindable view-model slot whose setter a subclass supplies. Every static factory
 * ends in ViewDataBinding.inflateInternal or bind with R.layout.activity_char_test, and the
 * library returns the concrete binding for that layout. Callers inflate or bind first, then hand
 * in the view model, which the getter only reads back.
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

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.ui.autonomously.CharTestActivityViewModel;
import com.pridalio.android.gyxx.app.widget.navigation.CustomViewPager;
import com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView;

public abstract class ActivityCharTestBinding extends ViewDataBinding {
  @NonNull
  public final CustomViewPager characterTestViewpager;

  @NonNull
  public final TittleBarView characterTittleBar;

  @NonNull
  public final FrameLayout gyxxLayoutAdBottom;

  @Bindable
  protected CharTestActivityViewModel mViewModelActivityChar;

  /**
   * _localFieldCount tells the base class how many observable slots to track; the three views
   * arrive already looked up by the subclass.
   */
  protected ActivityCharTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomViewPager characterTestViewpager, TittleBarView characterTittleBar,
      FrameLayout gyxxLayoutAdBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.characterTestViewpager = characterTestViewpager;
    this.characterTittleBar = characterTittleBar;
    this.gyxxLayoutAdBottom = gyxxLayoutAdBottom;
  }

  public abstract void setViewModelActivityChar(@Nullable CharTestActivityViewModel ViewModelActivityChar);

  @Nullable
  public CharTestActivityViewModel getViewModelActivityChar() {
    return mViewModelActivityChar;
  }

  @NonNull
  public static ActivityCharTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the app-wide default component, so most callers pass none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCharTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; otherwise root only supplies
    // layout params.
    return ViewDataBinding.<ActivityCharTestBinding>inflateInternal(inflater, R.layout.activity_char_test, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCharTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCharTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent, so the XML root's layout params are not resolved against any container.
    return ViewDataBinding.<ActivityCharTestBinding>inflateInternal(inflater, R.layout.activity_char_test, null, false, component);
  }

  public static ActivityCharTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCharTestBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_char_test, since the lookup is keyed by that layout id.
    return (ActivityCharTestBinding)bind(component, view, R.layout.activity_char_test);
  }
}

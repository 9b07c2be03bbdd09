/*
 * Base binding type for the word test layout. It holds three views as final public fields plus the
 * bindable word test view model, and offers static inflate and bind factories tied to
 * R.layout.activity_word_test. The factories without a component argument delegate to the
 * deprecated overloads with DataBindingUtil.getDefaultComponent(). The library returns the
 * concrete subclass, which passes the views into the protected constructor and implements the
 * setter.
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
import com.pridalio.android.gyxx.app.ui.autonomously.WordTestActivityViewModel;
import com.pridalio.android.gyxx.app.widget.navigation.CustomViewPager;
import com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView;

public abstract class ActivityWordTestBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout gyxxLayoutAdBottom;

  @NonNull
  public final CustomViewPager wordTestViewpager;

  @NonNull
  public final TittleBarView wordTittleBar;

  @Bindable
  protected WordTestActivityViewModel mViewModelActivityWord;

  /**
   * The subclass passes views in this parameter order, and _localFieldCount tells the base class
   * how many observed fields to track.
   */
  protected ActivityWordTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout gyxxLayoutAdBottom, CustomViewPager wordTestViewpager,
      TittleBarView wordTittleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gyxxLayoutAdBottom = gyxxLayoutAdBottom;
    this.wordTestViewpager = wordTestViewpager;
    this.wordTittleBar = wordTittleBar;
  }

  /**
   * The subclass implements this. The getter below only reads back the stored field.
   */
  public abstract void setViewModelActivityWord(@Nullable WordTestActivityViewModel viewModelActivityWord);

  @Nullable
  public WordTestActivityViewModel getViewModelActivityWord() {
    // Null until a view model is set.
    return mViewModelActivityWord;
  }

  @NonNull
  public static ActivityWordTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, the root only supplies layout params and does not receive the
    // inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWordTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWordTestBinding>inflateInternal(inflater, R.layout.activity_word_test, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWordTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWordTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root gets no container layout params.
    return ViewDataBinding.<ActivityWordTestBinding>inflateInternal(inflater, R.layout.activity_word_test, null, false, component);
  }

  public static ActivityWordTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWordTestBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view already inflated from activity_word_test rather than inflating again.
    return (ActivityWordTestBinding)bind(component, view, R.layout.activity_word_test);
  }
}

/*
 * Exposes typed references to the views of the activity_select_library_type layout and one
 * nullable SelectLibTypeViewModel variable, on top of the data binding library's ViewDataBinding.
 * Callers get an instance through inflate or bind, which resolve to a concrete subclass that fills
 * the view fields once in its constructor; the fields are final, so they never change afterwards.
 * The view model sits in mViewModelStart and is assigned only through the abstract setter, so what
 * happens on assignment is up to the subclass. Overloads that take no component fall back to the
 * default binding component.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.ui.autonomously.SelectLibTypeViewModel;
import com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView;

public abstract class ActivitySelectLibraryTypeBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout gyxxLayoutAdBottom;

  @NonNull
  public final TittleBarView selectTypeTittleBar;

  @NonNull
  public final TextView selectorTypeQuestionDescribe1;

  @NonNull
  public final TextView selectorTypeQuestionDescribe2;

  @NonNull
  public final TextView selectorTypeQuestionDescribe3;

  @NonNull
  public final RadioGroup selectorTypeQuestionGroup;

  @NonNull
  public final RadioButton selectorTypeQuestionItem1;

  @NonNull
  public final RadioButton selectorTypeQuestionItem2;

  @NonNull
  public final RadioButton selectorTypeQuestionItem3;

  @NonNull
  public final LinearLayout selectorTypeTittleDescribe;

  @NonNull
  public final ViewPager selectorTypeViewPager;

  @Bindable
  protected SelectLibTypeViewModel mViewModelStart;

  /**
   * Only copies views the subclass has already located. Parameters follow the alphabetical order
   * of the field names, not layout order, so three same-typed TextViews and three RadioButtons
   * could be swapped without a compile error. _localFieldCount tells the base class how many
   * observable fields to track.
   */
  protected ActivitySelectLibraryTypeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout gyxxLayoutAdBottom, TittleBarView selectTypeTittleBar,
      TextView selectorTypeQuestionDescribe1, TextView selectorTypeQuestionDescribe2,
      TextView selectorTypeQuestionDescribe3, RadioGroup selectorTypeQuestionGroup,
      RadioButton selectorTypeQuestionItem1, RadioButton selectorTypeQuestionItem2,
      RadioButton selectorTypeQuestionItem3, LinearLayout selectorTypeTittleDescribe,
      ViewPager selectorTypeViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gyxxLayoutAdBottom = gyxxLayoutAdBottom;
    this.selectTypeTittleBar = selectTypeTittleBar;
    this.selectorTypeQuestionDescribe1 = selectorTypeQuestionDescribe1;
    this.selectorTypeQuestionDescribe2 = selectorTypeQuestionDescribe2;
    this.selectorTypeQuestionDescribe3 = selectorTypeQuestionDescribe3;
    this.selectorTypeQuestionGroup = selectorTypeQuestionGroup;
    this.selectorTypeQuestionItem1 = selectorTypeQuestionItem1;
    this.selectorTypeQuestionItem2 = selectorTypeQuestionItem2;
    this.selectorTypeQuestionItem3 = selectorTypeQuestionItem3;
    this.selectorTypeTittleDescribe = selectorTypeTittleDescribe;
    this.selectorTypeViewPager = selectorTypeViewPager;
  }

  /**
   * getViewModelStart only returns the stored field, so it returns null until an implementation of
   * this setter has stored a model.
   */
  public abstract void setViewModelStart(@Nullable SelectLibTypeViewModel viewModelStart);

  @Nullable
  public SelectLibTypeViewModel getViewModelStart() {
    return mViewModelStart;
  }

  @NonNull
  public static ActivitySelectLibraryTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application-wide default component, which is null unless the app installed one with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivitySelectLibraryTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates by layout resource id; with attachToRoot false, root only supplies layout
    // parameters and the returned view is not added to it.
    return ViewDataBinding.<ActivitySelectLibraryTypeBinding>inflateInternal(inflater, R.layout.activity_select_library_type, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySelectLibraryTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivitySelectLibraryTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false mean the view gets no parent layout parameters and stays detached
    // until the caller adds it.
    return ViewDataBinding.<ActivitySelectLibraryTypeBinding>inflateInternal(inflater, R.layout.activity_select_library_type, null, false, component);
  }

  public static ActivitySelectLibraryTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivitySelectLibraryTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view instead of inflating one; the cast assumes the view came from
    // activity_select_library_type.
    return (ActivitySelectLibraryTypeBinding)bind(component, view, R.layout.activity_select_library_type);
  }
}

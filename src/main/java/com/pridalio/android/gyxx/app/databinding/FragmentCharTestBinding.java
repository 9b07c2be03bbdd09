/*
 * Declares the typed binding for the fragment_char_test layout: final references to eight child
 * views plus the CharTestFragmentViewModel variable, with static factories that inflate or bind
 * that layout. The concrete subclass passes the mapped views to the protected constructor and
 * implements setViewModelFragmentCharTest, which stores the model and schedules a rebind. Callers
 * then reach views such as fragmentCharResult and fragmentCharSignature through the public fields.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.ui.autonomously.fragment.CharTestFragmentViewModel;
import com.pridalio.android.gyxx.app.widget.signature.SignatureView;

public abstract class FragmentCharTestBinding extends ViewDataBinding {
  @Bindable
  protected CharTestFragmentViewModel mViewModelFragmentCharTest;

  public final ImageView fragmentCharClean;

  public final TextView fragmentCharExamContent;

  public final RelativeLayout fragmentCharLayout;

  public final TextView fragmentCharPosition;

  public final EditText fragmentCharResult;

  public final SignatureView fragmentCharSignature;

  public final TextView fragmentCharSubmit;

  public final TextView fragmentCharTime;

  protected FragmentCharTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView fragmentCharClean, TextView fragmentCharExamContent,
      RelativeLayout fragmentCharLayout, TextView fragmentCharPosition, EditText fragmentCharResult,
      SignatureView fragmentCharSignature, TextView fragmentCharSubmit, TextView fragmentCharTime) {
    // The subclass passes 1 as the local field count, for its single observed isShowContent field.
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentCharClean = fragmentCharClean;
    this.fragmentCharExamContent = fragmentCharExamContent;
    this.fragmentCharLayout = fragmentCharLayout;
    this.fragmentCharPosition = fragmentCharPosition;
    this.fragmentCharResult = fragmentCharResult;
    this.fragmentCharSignature = fragmentCharSignature;
    this.fragmentCharSubmit = fragmentCharSubmit;
    this.fragmentCharTime = fragmentCharTime;
  }

  /**
   * Abstract so the subclass can mark its dirty flags and request a rebind when the model changes.
   */
  public abstract void setViewModelFragmentCharTest(
      CharTestFragmentViewModel viewModelFragmentCharTest);

  public CharTestFragmentViewModel getViewModelFragmentCharTest() {
    // Returns whatever the subclass setter last stored, possibly null.
    return mViewModelFragmentCharTest;
  }

  @Deprecated
  public static FragmentCharTestBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // Inflates R.layout.fragment_char_test; with attachToRoot false, root only lends layout
    // parameters and the caller adds the root view itself.
    return ViewDataBinding.<FragmentCharTestBinding>inflateInternal(inflater, R.layout.fragment_char_test, root, attachToRoot, component);
  }

  public static FragmentCharTestBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Same inflation, using DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCharTestBinding inflate(LayoutInflater inflater, Object component) {
    // No parent: the layout is inflated without container layout parameters.
    return ViewDataBinding.<FragmentCharTestBinding>inflateInternal(inflater, R.layout.fragment_char_test, null, false, component);
  }

  public static FragmentCharTestBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCharTestBinding bind(View view, Object component) {
    // Finds or creates the binding for a view that was inflated from fragment_char_test.
    return (FragmentCharTestBinding)bind(component, view, R.layout.fragment_char_test);
  }

  public static FragmentCharTestBinding bind(View view) {
    // Same lookup, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}

/*
 * Typed handle for the test-card layout, exposing its CardView and start view along with a
 * FragmentCardViewModel variable. Callers get an instance from the inflate overloads, which build
 * the tree from R.layout.fragment_test_card, or from bind on an existing root. The subclass chosen
 * by the data-binding runtime fills the two fields and implements the setter.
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
 * Binding of fragment_test_card.xml.
 */
public abstract class FragmentTestCardBinding extends ViewDataBinding {
  @NonNull
  public final androidx.cardview.widget.CardView cardView;

  @NonNull
  public final android.view.View testCartStart;

  @Bindable
  protected com.pridalio.android.gyxx.app.ui.autonomously.FragmentCardViewModel mViewModelFragmentCard;

  protected FragmentTestCardBinding(Object _bindingComponent, View _root, int _localFieldCount, 
      androidx.cardview.widget.CardView cardView,
      android.view.View testCartStart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.testCartStart = testCartStart;
  }

  public abstract void setViewModelFragmentCard(@Nullable com.pridalio.android.gyxx.app.ui.autonomously.FragmentCardViewModel viewModelFragmentCard);

  @Nullable
  public com.pridalio.android.gyxx.app.ui.autonomously.FragmentCardViewModel getViewModelFragmentCard() {
    return mViewModelFragmentCard;
  }

  @NonNull
  public static FragmentTestCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as calling the deprecated overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTestCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTestCardBinding>inflateInternal(inflater, R.layout.fragment_test_card, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTestCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTestCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached tree for the caller to place.
    return ViewDataBinding.<FragmentTestCardBinding>inflateInternal(inflater, R.layout.fragment_test_card, null, false, component);
  }

  public static FragmentTestCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTestCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is to this abstract type; the object itself is the subclass registered for
    // fragment_test_card.
    return (FragmentTestCardBinding)bind(component, view, R.layout.fragment_test_card);
  }
}

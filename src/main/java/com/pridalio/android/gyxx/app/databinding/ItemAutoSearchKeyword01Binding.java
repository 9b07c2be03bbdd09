/*
 * Wraps the root view of the keyword row layout. Both inflate overloads inflate it without
 * attaching and, when asked, add it to the parent explicitly; bind checks for null before
 * wrapping.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pridalio.android.gyxx.app.R;

/**
 * View binding of item_auto_search_keyword_01.xml (a plain layout, not a data binding one): the rows read no view by id, so
 * it only holds the root.
 */
public final class ItemAutoSearchKeyword01Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemAutoSearchKeyword01Binding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAutoSearchKeyword01Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAutoSearchKeyword01Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here still lets parent supply layout params while addView below does the
    // attaching. With attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_auto_search_keyword_01, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAutoSearchKeyword01Binding bind(@NonNull View rootView) {
    // Fails fast with the parameter name instead of wrapping a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemAutoSearchKeyword01Binding(rootView);
  }
}

/*
 * Builds the sentence binding. The constructor maps the root and the id-bearing views into an
 * array, hands the views to the base class, then marks itself dirty so that a first pass gets
 * scheduled. mDirtyFlags is guarded by the instance lock: invalidateAll sets it, executeBindings
 * clears it, and hasPendingBindings reads it. The stored view model is read by no expression.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.ui.dailylearn.DailyLearnViewModel;

public class FragmentDailySentenceBindingImpl extends FragmentDailySentenceBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Each id names a slot in the bindings array, and slot 0 is the root, so five entries are
    // needed: root, uyghor 1, voice 2, pinyin 3, chinese 4.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.uyghor, 1);
    sViewsWithIds.put(R.id.voice, 2);
    sViewsWithIds.put(R.id.pinyin, 3);
    sViewsWithIds.put(R.id.chinese, 4);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public FragmentDailySentenceBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FragmentDailySentenceBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 0 means nothing observable is tracked, so onFieldChange returns
    // false.
    super(bindingComponent, root, 0
        , (TextView) bindings[4]
        , (TextView) bindings[3]
        , (TextView) bindings[1]
        , (ImageView) bindings[2]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the root's layout marker tag, then setRootTag links the root to this binding so that
    // later lookups find it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value makes hasPendingBindings report true until executeBindings resets the
        // flags to 0.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Returns true only for this binding's variable id. Other ids are ignored and reported false.
    // A value of another type fails the cast, while null passes.
    if (BR.ViewModelDailySenten == variableId) {
      setViewModelDailySenten((DailyLearnViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModelDailySenten(@Nullable DailyLearnViewModel ViewModelDailySenten) {
    // Only stores the reference; no rebind is requested.
    this.mViewModelDailySenten = ViewModelDailySenten;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

}

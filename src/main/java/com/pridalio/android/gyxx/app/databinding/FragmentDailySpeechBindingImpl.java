/*
 * Builds the speech binding. The constructor maps the NestedScrollView root and eight id-bearing
 * views into an array, hands the views to the base class and calls invalidateAll to schedule a
 * first pass. mDirtyFlags, guarded by the instance lock, is the single record of pending work. The
 * stored view model is referenced by no expression, so a pass only resets the flags.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.ui.dailylearn.DailyLearnViewModel;
import com.pridalio.android.gyxx.app.widget.signature.SignatureView;

public class FragmentDailySpeechBindingImpl extends FragmentDailySpeechBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root, so nine slots are needed: root, layout 1, pinyin 2, recycler 3, uyghor
    // 4, image 5, voice 6, clear 7, signature 8.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.fragment_speech_layout, 1);
    sViewsWithIds.put(R.id.pinyin, 2);
    sViewsWithIds.put(R.id.mRecyclerView, 3);
    sViewsWithIds.put(R.id.uyghor, 4);
    sViewsWithIds.put(R.id.image, 5);
    sViewsWithIds.put(R.id.voice, 6);
    sViewsWithIds.put(R.id.fragment_speech_clear, 7);
    sViewsWithIds.put(R.id.fragment_speech_signature_view, 8);
  }

  @NonNull
  private final NestedScrollView mboundView0;

  private long mDirtyFlags = -1L;

  public FragmentDailySpeechBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count 9 must equal the highest slot plus one, or the casts below would read slots that
    // were never filled.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private FragmentDailySpeechBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[7]
        , (LinearLayout) bindings[1]
        , (SignatureView) bindings[8]
        , (ImageView) bindings[5]
        , (RecyclerView) bindings[3]
        , (TextView) bindings[2]
        , (TextView) bindings[4]
        , (ImageView) bindings[6]
        );
    this.mboundView0 = (NestedScrollView) bindings[0];
    // Removes the layout marker tag from the root before setRootTag attaches this binding to it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Starts nonzero, so hasPendingBindings stays true until the scheduled executeBindings
        // zeroes the flags.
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
    // Only BR.ViewModelDailySpeech is accepted, and it returns true. Every other id leaves state
    // untouched and returns false.
    if (BR.ViewModelDailySpeech == variableId) {
      setViewModelDailySpeech((DailyLearnViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModelDailySpeech(@Nullable DailyLearnViewModel ViewModelDailySpeech) {
    // Stores the reference without requesting a rebind.
    this.mViewModelDailySpeech = ViewModelDailySpeech;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  /**
   * Never reports a change, because the local field count passed to super is 0.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

}

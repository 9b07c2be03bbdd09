/*
 * A second concrete binding for the user-info layout. It uses the same ID-to-slot map and
 * constructor casts as ActivityUserInfoBindingImpl, so the layout it binds needs the same eight
 * IDs on views of the same types for the casts to succeed. As there, views are mapped once in the
 * constructor. No expressions exist, so storing the model and clearing dirty flags are all it does
 * after construction.
 */
package cn.rongcloud.sealmeetingkit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.rongcloud.sealmeetingkit.BR;
import cn.rongcloud.sealmeetingkit.R;

public class ActivityUserInfoBindingLandImpl extends ActivityUserInfoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // The slot numbers match the casts below. If an ID moves here, its cast must move with it.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.info_custom_title, 1);
    sViewsWithIds.put(R.id.info_img, 2);
    sViewsWithIds.put(R.id.info_edit_img, 3);
    sViewsWithIds.put(R.id.info_img_edit, 4);
    sViewsWithIds.put(R.id.info_title, 5);
    sViewsWithIds.put(R.id.info_edit_name, 6);
    sViewsWithIds.put(R.id.info_submit, 7);
    sViewsWithIds.put(R.id.info_version, 8);
  }

  public ActivityUserInfoBindingLandImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Nine slots: the root in slot 0 plus eight views with IDs.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ActivityUserInfoBindingLandImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Casts follow the parent's parameter order, not slot order. The title bar is slot 1 and the
    // submit button is slot 7. The root in slot 0 becomes infoMain.
    super(bindingComponent, root, 0
        , (cn.rongcloud.sealmeeting.ui.widget.CustomTitleBar) bindings[1]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.EditText) bindings[6]
        , (cn.rongcloud.sealmeeting.ui.widget.RoundImageView) bindings[2]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.Button) bindings[7]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[8]
        );
    // Drops the root's mapping tag, then records this binding on the root view.
    this.infoMain.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Flag 0x2 stands for the whole layout. The variable bit 0x1 is left clear.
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any other variable ID falls through to false. A wrong object type for this ID fails in the
    // cast.
    if (BR.infoViewModel == variableId) {
      setInfoViewModel((cn.rongcloud.sealmeeting.ui.activity.info.InfoSetViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setInfoViewModel(
      @Nullable cn.rongcloud.sealmeeting.ui.activity.info.InfoSetViewModel InfoViewModel) {
    // The stored model is not read by any view, so no rebind is requested.
    this.mInfoViewModel = InfoViewModel;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There is no expression work, so clearing the flags completes the pass.
      mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed (the local field count is 0), so this always returns false.
    return false;
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): infoViewModel
      flag 1 (0x2L): null
  flag mapping end*/
}

/*
 * Binds the activity_info layout and routes submit-button clicks to an InfoSetViewModel. The
 * constructor maps nine views, creates one click callback with this binding as its listener and id
 * 1, then calls invalidateAll. The resulting 0x2 flag makes executeBindings attach that callback
 * to infoSubmit. setInfoViewModel stores the model, sets bit 0x1, notifies property observers and
 * requests a rebind, but the bind pass never reads the model. The model is looked up only inside
 * _internalCallbackOnClick, which passes the current value of its name LiveData to submitInfo.
 */
package cn.rongcloud.sealmeetingkit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.rongcloud.sealmeeting.ui.activity.info.InfoSetViewModel;
import cn.rongcloud.sealmeetingkit.BR;
import cn.rongcloud.sealmeetingkit.R;

/**
 * Implements the callback's Listener interface so one click object can call back into this
 * binding.
 */
public class ActivityInfoBindingImpl extends ActivityInfoBinding implements cn.rongcloud.sealmeetingkit.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.info_custom_title, 2);
    sViewsWithIds.put(R.id.info_img, 3);
    sViewsWithIds.put(R.id.info_edit_img, 4);
    sViewsWithIds.put(R.id.info_img_edit, 5);
    sViewsWithIds.put(R.id.info_title, 6);
    sViewsWithIds.put(R.id.info_edit_name, 7);
    sViewsWithIds.put(R.id.info_version, 8);
  }
  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback36;

  public ActivityInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 9 spans slots 0 to 8: the root, the submit button and the seven ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ActivityInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Views go to the parent in its parameter order. bindings[0], the root RelativeLayout, becomes
    // infoMain and bindings[1] becomes infoSubmit.
    super(bindingComponent, root, 0
        , (cn.rongcloud.sealmeeting.ui.widget.CustomTitleBar) bindings[2]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.EditText) bindings[7]
        , (cn.rongcloud.sealmeeting.ui.widget.RoundImageView) bindings[3]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.Button) bindings[1]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[8]
        );
    // Both tagged views have their tags cleared once they have been mapped.
    this.infoMain.setTag(null);
    this.infoSubmit.setTag(null);
    // Lets DataBindingUtil.getBinding(root) find this binding from the root view.
    setRootTag(root);
    // listeners
    mCallback36 = new cn.rongcloud.sealmeetingkit.generated.callback.OnClickListener(this, 1);
    // Must run after mCallback36 is assigned, because the bind pass it schedules attaches that
    // callback.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the full-rebind bit. It is the only bit executeBindings checks, so only this path
        // reattaches the click listener.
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
    if (BR.infoViewModel == variableId) {
      setInfoViewModel((cn.rongcloud.sealmeeting.ui.activity.info.InfoSetViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setInfoViewModel(@Nullable InfoSetViewModel InfoViewModel) {
    // The new model takes effect on the next click without reattaching anything, because the
    // handler reads this field when the click happens.
    this.mInfoViewModel = InfoViewModel;
    synchronized(this) {
        // Bit 0x1 marks the model as changed; no step in executeBindings depends on it.
        mDirtyFlags |= 0x1L;
    }
    // Tells observers of this binding that the infoViewModel property changed.
    notifyPropertyChanged(BR.infoViewModel);
    // Schedules a pass even though only bit 0x1 is set, so the pass runs but leaves the views as
    // they are.
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Copies and clears the flags under the lock, so a setter running during the pass sets
        // bits for the next pass rather than losing them.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    InfoSetViewModel infoViewModel = mInfoViewModel;
    // Example: after setInfoViewModel alone the flags are 0x1, this test fails and the listener is
    // left as it was. After invalidateAll they are 0x2 and it is set.
    if ((dirtyFlags & 0x2L) != 0) {
        this.infoSubmit.setOnClickListener(mCallback36);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // infoViewModel
    InfoSetViewModel infoViewModel = mInfoViewModel;
    // infoViewModel != null
    boolean infoViewModelJavaLangObjectNull = false;


    // With no model assigned, the click does nothing.
    infoViewModelJavaLangObjectNull = (infoViewModel) != (null);
    if (infoViewModelJavaLangObjectNull) {


        // read infoViewModel.infoSetNameChangeLiveData
        androidx.lifecycle.MutableLiveData<java.lang.String> infoViewModelInfoSetNameChangeLiveData = null;
        // read infoViewModel.infoSetNameChangeLiveData != null
        boolean infoViewModelInfoSetNameChangeLiveDataJavaLangObjectNull = false;
        // read infoViewModel.infoSetNameChangeLiveData.getValue()
        java.lang.String infoViewModelInfoSetNameChangeLiveDataGetValue = null;


        // Fetched at click time, so it reflects whatever LiveData the model currently exposes.
        infoViewModelInfoSetNameChangeLiveData = infoViewModel.getInfoSetNameChangeLiveData();


        // A model without this LiveData also makes the click a no-op.
        infoViewModelInfoSetNameChangeLiveDataJavaLangObjectNull = (infoViewModelInfoSetNameChangeLiveData) != (null);
        if (infoViewModelInfoSetNameChangeLiveDataJavaLangObjectNull) {




            // Reads the latest posted name. LiveData returns null if no value has been set, so
            // submitInfo can receive null.
            infoViewModelInfoSetNameChangeLiveDataGetValue = infoViewModelInfoSetNameChangeLiveData.getValue();

            // Only reached when both the model and its LiveData exist.
            infoViewModel.submitInfo(infoViewModelInfoSetNameChangeLiveDataGetValue);
        }
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): infoViewModel
      flag 1 (0x2L): null
    flag mapping end*/
}

/*
 * Binds the learn-word screen. The back button forwards taps to the view model's onBack, and the
 * RecyclerView receives the guoyu text of the learning material the view model currently holds.
 * The view model's learnMaterialEntity ObservableField is the one observed field. executeBindings
 * re-registers it on each pass, so a new entity or a new view model sets a dirty bit and triggers
 * another pass. Three flag bits drive the work: 0x1 for the field, 0x2 for the model and 0x4 for a
 * full rebind.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;

public class ActivityLearnWordBindingImpl extends ActivityLearnWordBinding implements com.pridalio.android.gyxx.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No includes: slots 0 to 2 are the tagged root, back button and RecyclerView, and slots 3
        // to 10 are found by id.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.delete, 3);
        sViewsWithIds.put(R.id.activity_learn_word_layout, 4);
        sViewsWithIds.put(R.id.pinyin, 5);
        sViewsWithIds.put(R.id.uyghor, 6);
        sViewsWithIds.put(R.id.image, 7);
        sViewsWithIds.put(R.id.voice, 8);
        sViewsWithIds.put(R.id.learn_word_clear, 9);
        sViewsWithIds.put(R.id.learn_word_signature_view, 10);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback15;

    public ActivityLearnWordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityLearnWordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, slot 0, which updateRegistration fills in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (com.pridalio.android.gyxx.app.widget.signature.SignatureView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            );
        // back and mRecyclerView were located through their tags, so those tags are cleared once
        // mapped.
        this.back.setTag(null);
        this.mRecyclerView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback15 = new com.pridalio.android.gyxx.app.generated.callback.OnClickListener(this, 1);
        // The whole-binding flag 0x4 set here is the only path that attaches the back listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        if (BR.viewModelLearnChar == variableId) {
            setViewModelLearnChar((com.pridalio.android.gyxx.app.ui.learn.LearnCharViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModelLearnChar(@Nullable com.pridalio.android.gyxx.app.ui.learn.LearnCharViewModel ViewModelLearnChar) {
        this.mViewModelLearnChar = ViewModelLearnChar;
        synchronized(this) {
            // Bit 0x2 lies within the 0x7 mask, so the next pass re-reads learnMaterialEntity from
            // the new model and re-registers it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModelLearnChar);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 only ever holds the view model's learnMaterialEntity field, so the object
                // is cast to that type.
                return onChangeViewModelLearnCharLearnMaterialEntity((androidx.databinding.ObservableField<com.pridalio.android.gyxx.app.data.entity.LearnMaterialEntity>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLearnCharLearnMaterialEntity(androidx.databinding.ObservableField<com.pridalio.android.gyxx.app.data.entity.LearnMaterialEntity> ViewModelLearnCharLearnMaterialEntity, int fieldId) {
        // Only a whole-object change counts: it sets bit 0x1 and returns true so that the base
        // class schedules a rebind, while other field ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String guoyu = null;
        com.pridalio.android.gyxx.app.data.entity.LearnMaterialEntity learnCharViewModelLearnMaterialEntityItem = null;
        com.pridalio.android.gyxx.app.ui.learn.LearnCharViewModel viewModelLearnChar = mViewModelLearnChar;
        androidx.databinding.ObservableField<com.pridalio.android.gyxx.app.data.entity.LearnMaterialEntity> viewModelLearnCharLearnMaterialEntity = null;

        // Any of the three bits forces the lookup, and each step is null-checked, so a missing
        // model, field or entity leaves guoyu null.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModelLearnChar != null) {
                    // read viewModelLearnChar.learnMaterialEntity
                    viewModelLearnCharLearnMaterialEntity = viewModelLearnChar.learnMaterialEntity;
                }
                // Called even with null: it points slot 0 at the current field, dropping the
                // listener on a field from an earlier model, or clearing the slot.
                updateRegistration(0, viewModelLearnCharLearnMaterialEntity);


                if (viewModelLearnCharLearnMaterialEntity != null) {
                    // read viewModelLearnChar.learnMaterialEntity.get()
                    learnCharViewModelLearnMaterialEntityItem = viewModelLearnCharLearnMaterialEntity.get();
                }


                if (learnCharViewModelLearnMaterialEntityItem != null) {
                    // read viewModelLearnChar.learnMaterialEntity.get().guoyu
                    guoyu = learnCharViewModelLearnMaterialEntityItem.getGuoyu();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached only on a full rebind; the callback reads the view model at tap time, so it
            // keeps working after the model changes.
            this.back.setOnClickListener(mCallback15);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: the entity is replaced and bit 0x1 is set. This pass sees that 0x1 & 0x7 is
            // nonzero and passes the new guoyu, possibly null, to the speech list binder. Because
            // 0x1 & 0x4 is zero, the back listener is left alone.
            com.pridalio.android.gyxx.app.ui.learn.LearnBindings.onBindSpeechListBindings(this.mRecyclerView, guoyu);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModelLearnChar != null
        boolean viewModelLearnCharJavaLangObjectNull = false;
        // viewModelLearnChar
        com.pridalio.android.gyxx.app.ui.learn.LearnCharViewModel viewModelLearnChar = mViewModelLearnChar;



        // Only one listener uses this callback, so sourceId is not checked; with no view model,
        // the tap is ignored.
        viewModelLearnCharJavaLangObjectNull = (viewModelLearnChar) != (null);
        if (viewModelLearnCharJavaLangObjectNull) {




            viewModelLearnChar.onBack();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModelLearnChar.learnMaterialEntity
        flag 1 (0x2L): viewModelLearnChar
        flag 2 (0x4L): null
    flag mapping end*/
}

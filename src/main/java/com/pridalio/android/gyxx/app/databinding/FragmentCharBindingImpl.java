/*
 * Pushes a LearnViewModel's current LearnMaterialEntity into the fragment_char text and image
 * views. Three events each set a bit in mDirtyFlags and request a rebind: setting the view model,
 * a change on its learnMaterialEntity field, or invalidateAll. executeBindings later snapshots and
 * clears those bits under the lock and re-registers its listener on the current
 * learnMaterialEntity field. It then writes guoyu, weiyu, a pinyin string derived from guoyu, and
 * the picture visibility. The constructor wires the mapped views into the base class and calls
 * invalidateAll, so the first pass always runs.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;

public class FragmentCharBindingImpl extends FragmentCharBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array. Slots 5 to 8 hold views found by id, while
     * slots 0 to 4 hold the root and the tagged views that expressions write to, which is why
     * mapBindings is sized 9.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mainChar, 5);
        sViewsWithIds.put(R.id.voice, 6);
        sViewsWithIds.put(R.id.fragment_chart_clear, 7);
        sViewsWithIds.put(R.id.fragment_chart_signature_view, 8);
    }
    /**
     * Root NestedScrollView at slot 0, kept so its mapping tag can be cleared.
     */
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public FragmentCharBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills the 9-slot array that the private
        // constructor hands to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentCharBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: only learnMaterialEntity is observed, under local id 0. The casts
        // follow the base constructor's parameter order, so slot 7 becomes fragmentChartClear and
        // slot 1 becomes image.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[7]
            , (com.pridalio.android.gyxx.app.widget.signature.SignatureView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the mapping tags on the views that expressions write to, then tags the root so
        // bind() can find this binding again.
        this.guoyu.setTag(null);
        this.image.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.pinyin.setTag(null);
        this.weiyu.setTag(null);
        setRootTag(root);
        // Forces a full first pass even though no view model is set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: flag 2 alone makes executeBindings recompute every
                // expression, so any finer flags pending are subsumed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags starts with every bit set, so a fresh binding reports pending work until
            // its first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any variable id other than charViewModel, telling the caller this
        // layout does not declare that variable.
        boolean variableSet = true;
        if (BR.charViewModel == variableId) {
            setCharViewModel((com.pridalio.android.gyxx.app.ui.learn.LearnViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCharViewModel(@Nullable com.pridalio.android.gyxx.app.ui.learn.LearnViewModel CharViewModel) {
        // A null model is accepted; executeBindings then leaves every text null and hides the
        // image.
        this.mCharViewModel = CharViewModel;
        synchronized(this) {
            // OR keeps a pending learnMaterialEntity change, then observers of charViewModel are
            // notified before the rebind is scheduled.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.charViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the learnMaterialEntity field registered in executeBindings; any other id
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeCharViewModelLearnMaterialEntity((androidx.databinding.ObservableField<com.pridalio.android.gyxx.app.data.entity.LearnMaterialEntity>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCharViewModelLearnMaterialEntity(androidx.databinding.ObservableField<com.pridalio.android.gyxx.app.data.entity.LearnMaterialEntity> CharViewModelLearnMaterialEntity, int fieldId) {
        // Only a whole-object change marks flag 0; ObservableField.set notifies with BR._all, and
        // returning true makes the framework schedule a rebind.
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
        // Copying and zeroing the flags under the lock means a change arriving during this pass
        // sets fresh bits and triggers another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String charViewModelLearnMaterialEntityGuoyu = null;
        java.lang.String charViewModelLearnMaterialEntityAdaptPicUrl = null;
        com.pridalio.android.gyxx.app.ui.learn.LearnViewModel charViewModel = mCharViewModel;
        int charViewModelLearnMaterialEntityAdaptPicUrlVoiceImgVisibileInt = 0;
        java.lang.String charViewModelLearnMaterialEntityWeiyu = null;
        androidx.databinding.ObservableField<com.pridalio.android.gyxx.app.data.entity.LearnMaterialEntity> charViewModelLearnMaterialEntity = null;
        com.pridalio.android.gyxx.app.data.entity.LearnMaterialEntity charViewModelLearnMaterialEntityGet = null;
        java.lang.String charViewModelLearnMaterialEntityPinyin = null;
        boolean charViewModelLearnMaterialEntityAdaptPicUrlVoiceImgVisibile = false;

        // 0x7 covers flags 0 to 2, so a field change, a new model or invalidateAll each recompute
        // all four outputs.
        if ((dirtyFlags & 0x7L) != 0) {



                if (charViewModel != null) {
                    // read CharViewModel.learnMaterialEntity
                    charViewModelLearnMaterialEntity = charViewModel.learnMaterialEntity;
                }
                // Moves the local id 0 listener onto the current model's field, so a later set on
                // that field reaches onFieldChange.
                updateRegistration(0, charViewModelLearnMaterialEntity);


                if (charViewModelLearnMaterialEntity != null) {
                    // read CharViewModel.learnMaterialEntity.get()
                    charViewModelLearnMaterialEntityGet = charViewModelLearnMaterialEntity.get();
                }


                // With no entity, the picture URL, guoyu and weiyu all stay null.
                if (charViewModelLearnMaterialEntityGet != null) {
                    // read CharViewModel.learnMaterialEntity.get().AdaptPicUrl
                    charViewModelLearnMaterialEntityAdaptPicUrl = charViewModelLearnMaterialEntityGet.getGetAdaptPicUrl();
                    // read CharViewModel.learnMaterialEntity.get().guoyu
                    charViewModelLearnMaterialEntityGuoyu = charViewModelLearnMaterialEntityGet.getGuoyu();
                    // read CharViewModel.learnMaterialEntity.get().weiyu
                    charViewModelLearnMaterialEntityWeiyu = charViewModelLearnMaterialEntityGet.getWeiyu();
                }


                // TextUtils.isEmpty is true for null as well as "". So a missing entity or a URL
                // of "" gives GONE, while a URL of "a.png" gives VISIBLE.
                charViewModelLearnMaterialEntityAdaptPicUrlVoiceImgVisibile = android.text.TextUtils.isEmpty(charViewModelLearnMaterialEntityAdaptPicUrl);
                // read PinYinUtil.convertToPinyinString(CharViewModel.learnMaterialEntity.get().guoyu)
                charViewModelLearnMaterialEntityPinyin = com.pridalio.android.gyxx.app.utils.PinYinUtil.convertToPinyinString(charViewModelLearnMaterialEntityGuoyu);
            if((dirtyFlags & 0x7L) != 0) {
                if(charViewModelLearnMaterialEntityAdaptPicUrlVoiceImgVisibile) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // image is hidden when AdaptPicUrl is empty
                charViewModelLearnMaterialEntityAdaptPicUrlVoiceImgVisibileInt = ((charViewModelLearnMaterialEntityAdaptPicUrlVoiceImgVisibile) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Only guoyu, image, pinyin and weiyu are written here; mainChar, voice,
        // fragmentChartClear and the signature view get no values from this method.
        if ((dirtyFlags & 0x7L) != 0) {

            // TextViewBindingAdapter.setText skips the write when the text is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.guoyu, charViewModelLearnMaterialEntityGuoyu);
            this.image.setVisibility(charViewModelLearnMaterialEntityAdaptPicUrlVoiceImgVisibileInt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pinyin, charViewModelLearnMaterialEntityPinyin);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.weiyu, charViewModelLearnMaterialEntityWeiyu);
        }
    }
    /**
     * Starts all ones so hasPendingBindings is true before the first pass; the constructor then
     * narrows it to flag 2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): charViewModel.learnMaterialEntity
        flag 1 (0x2L): charViewModel
        flag 2 (0x4L): invalidateAll
        flag 3 (0x8L): AdaptPicUrl not empty
        flag 4 (0x10L): AdaptPicUrl empty
    flag mapping end*/
}

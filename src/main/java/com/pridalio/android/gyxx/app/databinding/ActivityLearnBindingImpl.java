/*
 * Connects the learn screen's layout to a LearnViewModel. It copies seven observable view-model
 * fields into views, writes edits of the title text back into the view model, and turns six clicks
 * into view-model calls. Each observable change or view-model swap sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits under the lock and refreshes
 * only the views tied to them. Bit 0x100 is set only by invalidateAll, which the constructor
 * calls, so the first pass sets every view and also wires the listeners that never change. Clicks
 * return through _internalCallbackOnClick, keyed by the id each listener was built with.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.ui.learn.LearnViewModel;

/**
 * Implements the click Listener interface so each of the six click callbacks, built with this
 * object and an id from 1 to 6, calls back into _internalCallbackOnClick with that id.
 */
public class ActivityLearnBindingImpl extends ActivityLearnBinding implements com.pridalio.android.gyxx.app.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings has nothing to resolve into sub-bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry an id but no binding expression get fixed slots 10 to 16 in the
        // bindings array; slots 0 to 9 hold the views that have expressions, which mapBindings
        // finds by their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.etSearchKeyWord, 10);
        sViewsWithIds.put(R.id.filter, 11);
        sViewsWithIds.put(R.id.layout_content, 12);
        sViewsWithIds.put(R.id.gyxx_layout_ad_bottom, 13);
        sViewsWithIds.put(R.id.oper_layout, 14);
        sViewsWithIds.put(R.id.oper_layout_uighur, 15);
        sViewsWithIds.put(R.id.nav_view, 16);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * mboundView3 takes click id 2, which calls onBack; its listener is set only on the 0x100 pass
     * and does not depend on the clickable flag.
     */
    @NonNull
    private final android.widget.ImageView mboundView3;
    /**
     * mboundView8 shares the visibility of last and, like last, steps the index by -1 (click id
     * 5).
     */
    @NonNull
    private final android.widget.TextView mboundView8;
    /**
     * mboundView9 shares the visibility of next and, like next, steps the index by +1 (click id
     * 6).
     */
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    private InverseBindingListener titleandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when the title view's text changes; the text watcher that calls it is installed on
        // the 0x100 pass. It copies the new text into mLearnTitle, and if no view model is bound
        // or mLearnTitle is null, the edit is dropped.
        @Override
        public void onChange() {
            // Inverse of viewModelLearn.mLearnTitle
            //         is viewModelLearn.mLearnTitle.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(title);
            // localize variables for thread safety
            // viewModelLearn
            LearnViewModel viewModelLearn = mViewModelLearn;
            // viewModelLearn.mLearnTitle
            androidx.databinding.ObservableField<java.lang.String> viewModelLearnMLearnTitle = null;
            // viewModelLearn != null
            boolean viewModelLearnJavaLangObjectNull = false;
            // viewModelLearn.mLearnTitle != null
            boolean viewModelLearnMLearnTitleJavaLangObjectNull = false;



            // Checks the local copy taken above, so a concurrent setViewModelLearn cannot make the
            // view model null between this check and the write.
            viewModelLearnJavaLangObjectNull = (viewModelLearn) != (null);
            if (viewModelLearnJavaLangObjectNull) {


                // The title field comes from the view model that was bound when the edit arrived,
                // not from any later one.
                viewModelLearnMLearnTitle = viewModelLearn.mLearnTitle;

                viewModelLearnMLearnTitleJavaLangObjectNull = (viewModelLearnMLearnTitle) != (null);
                if (viewModelLearnMLearnTitleJavaLangObjectNull) {




                    // Setting the field notifies with BR._all, which marks flag 0x8 and sets the
                    // title text again on the next pass. That text equals what the view already
                    // shows, so TextViewBindingAdapter.setText leaves the view alone instead of
                    // looping.
                    viewModelLearnMLearnTitle.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Click callbacks, each built in the constructor with the id that _internalCallbackOnClick
     * switches on; executeBindings attaches them to their views.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    // General
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view's tree and fills a 17-slot array, by tag for bound views and
     * by sViewsWithIds for the rest; the private constructor then unpacks that array.
     */
    public ActivityLearnBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityLearnBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable fields this binding registers, matching ids 0 to 6 in
        // onFieldChange and updateRegistration; the views passed here become the base class's
        // public fields.
        super(bindingComponent, root, 7
            , (android.widget.TextView) bindings[4]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatAutoCompleteTextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.FrameLayout) bindings[12]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
            , (com.google.android.material.navigation.NavigationView) bindings[16]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags that mapBindings used to find these views, now that each view is held in
        // a field.
        this.currentPage.setTag(null);
        this.drawerLayout.setTag(null);
        this.last.setTag(null);
        this.mSwipeRefreshLayout.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.next.setTag(null);
        this.title.setTag(null);
        // Tags the root view with this binding so the binding can be looked up from the view
        // later.
        setRootTag(root);
        // listeners
        mCallback6 = new com.pridalio.android.gyxx.app.generated.callback.OnClickListener(this, 6);
        // Each id must match a case in _internalCallbackOnClick; the listener reports that id on
        // every click.
        mCallback2 = new com.pridalio.android.gyxx.app.generated.callback.OnClickListener(this, 2);
        mCallback5 = new com.pridalio.android.gyxx.app.generated.callback.OnClickListener(this, 5);
        mCallback1 = new com.pridalio.android.gyxx.app.generated.callback.OnClickListener(this, 1);
        mCallback4 = new com.pridalio.android.gyxx.app.generated.callback.OnClickListener(this, 4);
        mCallback3 = new com.pridalio.android.gyxx.app.generated.callback.OnClickListener(this, 3);
        // Ends construction with a full invalidation, so the first executeBindings sets every view
        // and installs the fixed listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than OR-ing into them: the field starts at -1L, and
                // every section of executeBindings tests a mask that includes 0x100, so this one
                // bit makes all of them run.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the starting value -1L, means a pass is pending;
            // executeBindings resets the field to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModelLearn variable is known here; any other id returns false and changes
        // nothing.
        if (BR.viewModelLearn == variableId) {
            setViewModelLearn((LearnViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModelLearn(@Nullable LearnViewModel ViewModelLearn) {
        this.mViewModelLearn = ViewModelLearn;
        synchronized(this) {
            // Bit 0x80 is in every section mask except the 0x100-only one, so the next pass
            // re-reads all seven fields from the new view model. With a null view model those
            // sections fall back to defaults: pages hidden, empty title, counter built from zeros.
            mDirtyFlags |= 0x80L;
        }
        // Notifies observers of this binding's own viewModelLearn property before the rebind is
        // requested.
        notifyPropertyChanged(BR.viewModelLearn);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration in executeBindings; ids 0 to 6 map to
        // the seven view-model fields and any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLearnMIsHasLastData((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelLearnMIsHasNextData((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelLearnLearnMaterialEntity((androidx.databinding.ObservableField<com.pridalio.android.gyxx.app.data.entity.LearnMaterialEntity>) object, fieldId);
            case 3 :
                return onChangeViewModelLearnMLearnTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelLearnMIsHasAddVocab((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelLearnMShowLoadingUI((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelLearnMPageFlippClickable((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLearnMIsHasLastData(androidx.databinding.ObservableBoolean ViewModelLearnMIsHasLastData, int fieldId) {
        // Observable fields notify with BR._all when set, so only that id marks flag 0x1 and
        // returns true to ask for a rebind; any other property id returns false and changes
        // nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLearnMIsHasNextData(androidx.databinding.ObservableBoolean ViewModelLearnMIsHasNextData, int fieldId) {
        // Same rule for the next-page flag, marking 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLearnLearnMaterialEntity(androidx.databinding.ObservableField<com.pridalio.android.gyxx.app.data.entity.LearnMaterialEntity> ViewModelLearnLearnMaterialEntity, int fieldId) {
        // Same rule for the material entity, marking 0x4, which refreshes the page counter.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLearnMLearnTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelLearnMLearnTitle, int fieldId) {
        // Same rule for the title, marking 0x8; the title view's own edits also land here through
        // the inverse listener.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLearnMIsHasAddVocab(androidx.databinding.ObservableBoolean ViewModelLearnMIsHasAddVocab, int fieldId) {
        // Same rule for the vocabulary flag, marking 0x10, which switches the add/remove label.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLearnMShowLoadingUI(androidx.databinding.ObservableBoolean ViewModelLearnMShowLoadingUI, int fieldId) {
        // Same rule for the loading flag, marking 0x20.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLearnMPageFlippClickable(androidx.databinding.ObservableBoolean ViewModelLearnMPageFlippClickable, int fieldId) {
        // Same rule for the clickable flag, marking 0x40, which re-applies clickability to five
        // views.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the pending flags and resets them in one locked step, so a change that arrives
        // during this pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start at null, 0 or false; a section that does not run leaves them there, and
        // that is harmless because each view update below is guarded by the same mask as the
        // section that computes its value.
        java.lang.String viewModelLearnLearnMaterialEntitySnViewModelLearnLearnMaterialEntityGetCount = null;
        int viewModelLearnLearnMaterialEntityGetCount = 0;
        int viewModelLearnLearnMaterialEntitySn = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelLearnMIsHasNextDataGetViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLearnMIsHasAddVocabGet = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLearnMPageFlippClickable = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLearnMIsHasLastDataGet = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLearnMIsHasNextData = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelLearnMIsHasLastDataGetViewVISIBLEViewGONE = 0;
        java.lang.String titleAndroidStringVocabRemoveTitleAndroidStringVocabAdd = null;
        java.lang.String textView2AndroidStringDelimiterViewModelLearnLearnMaterialEntityGetCount = null;
        com.pridalio.android.gyxx.app.data.entity.LearnMaterialEntity ViewModelLearnLearnMaterialEntityGet = null;
        androidx.databinding.ObservableBoolean ViewModelLearnMPageFlippClickable = null;
        boolean ViewModelLearnMShowLoadingUIGet = false;
        androidx.databinding.ObservableBoolean ViewModelLearnMIsHasLastData = null;
        androidx.databinding.ObservableBoolean ViewModelLearnMIsHasNextData = null;
        boolean ViewModelLearnMIsHasNextDataGet = false;
        androidx.databinding.ObservableBoolean ViewModelLearnMIsHasAddVocab = null;
        boolean ViewModelLearnMIsHasAddVocabGet = false;
        java.lang.String viewModelLearnMLearnTitleGet = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelLearnMLearnTitle = null;
        androidx.databinding.ObservableField<com.pridalio.android.gyxx.app.data.entity.LearnMaterialEntity> ViewModelLearnLearnMaterialEntity = null;
        boolean ViewModelLearnMIsHasLastDataGet = false;
        androidx.databinding.ObservableBoolean ViewModelLearnMShowLoadingUI = null;

        // Read once so every section works on the same view model even if setViewModelLearn runs
        // on another thread during the pass.
        LearnViewModel viewModelLearn = mViewModelLearn;

        // 0x1ff covers flags 0 to 8, so this block runs when any field, the view model or the
        // full-invalidate bit is dirty.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x181 is flag 0 plus the view-model bit 0x80 and the full bit 0x100; a change to the
            // title alone (0x8), for example, skips this section.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModelLearn != null) {
                        // read viewModelLearn.mIsHasLastData
                        ViewModelLearnMIsHasLastData = viewModelLearn.mIsHasLastData;
                    }
                    // Re-registers slot 0 on the current field object and drops the listener on
                    // any earlier one; with null it only unregisters.
                    updateRegistration(0, ViewModelLearnMIsHasLastData);


                    // A missing field leaves the value false, which the mapping below turns into
                    // View.GONE, so last and mboundView8 are hidden.
                    if (ViewModelLearnMIsHasLastData != null) {
                        // read viewModelLearn.mIsHasLastData.get()
                        ViewModelLearnMIsHasLastDataGet = ViewModelLearnMIsHasLastData.get();
                    }
                if((dirtyFlags & 0x181L) != 0) {
                    if(ViewModelLearnMIsHasLastDataGet) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelLearn.mIsHasLastData.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelLearnMIsHasLastDataGet = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelLearnMIsHasLastDataGet);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelLearn.mIsHasLastData.get()) ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxViewModelLearnMIsHasLastDataGetViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelLearnMIsHasLastDataGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }


            // Same pattern for the next-page flag: false or a missing field hides next and
            // mboundView9.
            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewModelLearn != null) {
                        // read viewModelLearn.mIsHasNextData
                        ViewModelLearnMIsHasNextData = viewModelLearn.mIsHasNextData;
                    }
                    updateRegistration(1, ViewModelLearnMIsHasNextData);


                    if (ViewModelLearnMIsHasNextData != null) {
                        // read viewModelLearn.mIsHasNextData.get()
                        ViewModelLearnMIsHasNextDataGet = ViewModelLearnMIsHasNextData.get();
                    }
                if((dirtyFlags & 0x182L) != 0) {
                    if(ViewModelLearnMIsHasNextDataGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelLearn.mIsHasNextData.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelLearnMIsHasNextData = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelLearnMIsHasNextDataGet);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelLearn.mIsHasNextData.get()) ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxViewModelLearnMIsHasNextDataGetViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelLearnMIsHasNextData) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }


            // Builds the page counter shown in currentPage from the current LearnMaterialEntity.
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModelLearn != null) {
                        // read viewModelLearn.learnMaterialEntity
                        ViewModelLearnLearnMaterialEntity = viewModelLearn.learnMaterialEntity;
                    }
                    updateRegistration(2, ViewModelLearnLearnMaterialEntity);


                    if (ViewModelLearnLearnMaterialEntity != null) {
                        // read viewModelLearn.learnMaterialEntity.get()
                        ViewModelLearnLearnMaterialEntityGet = ViewModelLearnLearnMaterialEntity.get();
                    }


                    // A null entity keeps sn and count at 0.
                    if (ViewModelLearnLearnMaterialEntityGet != null) {
                        // read viewModelLearn.learnMaterialEntity.get().sn
                        viewModelLearnLearnMaterialEntitySn = ViewModelLearnLearnMaterialEntityGet.getSn();
                        // read viewModelLearn.learnMaterialEntity.get().count
                        viewModelLearnLearnMaterialEntityGetCount = ViewModelLearnLearnMaterialEntityGet.getCount();
                    }
                        // Concatenates sn, the delimiter string resource and count: sn 3 and count
                        // 20 give "3" + delimiter + "20", and a null entity gives "0" + delimiter
                        // + "0".
                        viewModelLearnLearnMaterialEntitySnViewModelLearnLearnMaterialEntityGetCount = (viewModelLearnLearnMaterialEntitySn) + (currentPage.getResources().getString(R.string.delimiter));
                        textView2AndroidStringDelimiterViewModelLearnLearnMaterialEntityGetCount = (viewModelLearnLearnMaterialEntitySnViewModelLearnLearnMaterialEntityGetCount) + (viewModelLearnLearnMaterialEntityGetCount);
            }


            // Reads the title text; a missing view model or field gives null text.
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModelLearn != null) {
                        // read viewModelLearn.mLearnTitle
                        ViewModelLearnMLearnTitle = viewModelLearn.mLearnTitle;
                    }
                    updateRegistration(3, ViewModelLearnMLearnTitle);


                    if (ViewModelLearnMLearnTitle != null) {
                        // read viewModelLearn.mLearnTitle.get()
                        viewModelLearnMLearnTitleGet = ViewModelLearnMLearnTitle.get();
                    }
            }


            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModelLearn != null) {
                        // read viewModelLearn.mIsHasAddVocab
                        ViewModelLearnMIsHasAddVocab = viewModelLearn.mIsHasAddVocab;
                    }
                    updateRegistration(4, ViewModelLearnMIsHasAddVocab);


                    // true picks vocab_remove and false or a missing field picks vocab_add, both
                    // read from mboundView2's resources.
                    if (ViewModelLearnMIsHasAddVocab != null) {
                        // read viewModelLearn.mIsHasAddVocab.get()
                        ViewModelLearnMIsHasAddVocabGet = ViewModelLearnMIsHasAddVocab.get();
                    }
                if((dirtyFlags & 0x190L) != 0) {
                    if(ViewModelLearnMIsHasAddVocabGet) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelLearn.mIsHasAddVocab.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelLearnMIsHasAddVocabGet = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelLearnMIsHasAddVocabGet);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelLearn.mIsHasAddVocab.get()) ? @string/vocab_remove : @string/vocab_add
                    titleAndroidStringVocabRemoveTitleAndroidStringVocabAdd = ((androidxDatabindingViewDataBindingSafeUnboxViewModelLearnMIsHasAddVocabGet) ? (mboundView2.getResources().getString(R.string.vocab_remove)) : (mboundView2.getResources().getString(R.string.vocab_add)));
            }


            // Loading flag; when it is missing it stays false, which stops the refresh indicator.
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModelLearn != null) {
                        // read viewModelLearn.mShowLoadingUI
                        ViewModelLearnMShowLoadingUI = viewModelLearn.mShowLoadingUI;
                    }
                    updateRegistration(5, ViewModelLearnMShowLoadingUI);


                    if (ViewModelLearnMShowLoadingUI != null) {
                        // read viewModelLearn.mShowLoadingUI.get()
                        ViewModelLearnMShowLoadingUIGet = ViewModelLearnMShowLoadingUI.get();
                    }
            }


            // Clickable flag for the paging and vocab controls; when it is missing it stays false
            // and those views stop taking clicks.
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (viewModelLearn != null) {
                        // read viewModelLearn.mPageFlippClickable
                        ViewModelLearnMPageFlippClickable = viewModelLearn.mPageFlippClickable;
                    }
                    updateRegistration(6, ViewModelLearnMPageFlippClickable);


                    if (ViewModelLearnMPageFlippClickable != null) {
                        // read viewModelLearn.mPageFlippClickable.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelLearnMPageFlippClickable = ViewModelLearnMPageFlippClickable.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x184L) != 0) {

            // Each view is updated only when its section's mask matched, using the value computed
            // above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currentPage, textView2AndroidStringDelimiterViewModelLearnLearnMaterialEntityGetCount);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            this.last.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelLearnMIsHasLastDataGetViewVISIBLEViewGONE);
            this.mboundView8.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelLearnMIsHasLastDataGetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            // setOnClick attaches the listener and then sets clickable to the flag, so a false
            // flag keeps the listeners attached but stops clicks on all five views; mboundView3 is
            // not tied to this flag.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.last, mCallback3, androidxDatabindingViewDataBindingSafeUnboxViewModelLearnMPageFlippClickable);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView2, mCallback1, androidxDatabindingViewDataBindingSafeUnboxViewModelLearnMPageFlippClickable);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView8, mCallback5, androidxDatabindingViewDataBindingSafeUnboxViewModelLearnMPageFlippClickable);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView9, mCallback6, androidxDatabindingViewDataBindingSafeUnboxViewModelLearnMPageFlippClickable);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.next, mCallback4, androidxDatabindingViewDataBindingSafeUnboxViewModelLearnMPageFlippClickable);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            // Shows or hides the refresh indicator from the loading flag.
            this.mSwipeRefreshLayout.setRefreshing(ViewModelLearnMShowLoadingUIGet);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            // The vocab button's label switches between the add and remove strings.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, titleAndroidStringVocabRemoveTitleAndroidStringVocabAdd);
        }
        // Runs only on a full invalidation: the back listener and the title's text watcher depend
        // on no observable, so they are set only then.
        if ((dirtyFlags & 0x100L) != 0) {

            this.mboundView3.setOnClickListener(mCallback2);
            // Only the after-change listener is passed, so edits to title flow back through
            // titleandroidTextAttrChanged into mLearnTitle.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.title, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, titleandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            this.mboundView9.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelLearnMIsHasNextDataGetViewVISIBLEViewGONE);
            this.next.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelLearnMIsHasNextDataGetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            // When the text differs, this fires the watcher, which writes the same string back
            // into mLearnTitle; the next pass then finds the text unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelLearnMLearnTitleGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Each id maps to one view-model call: 1 calls addOrMoveVocab (mboundView2), 2 calls
        // onBack (mboundView3), 3 and 5 load with -1 (last, mboundView8), and 4 and 6 load with +1
        // (next, mboundView9). With no view model bound, the click does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModelLearn
                LearnViewModel viewModelLearn = mViewModelLearn;
                // viewModelLearn != null
                boolean viewModelLearnJavaLangObjectNull = false;



                viewModelLearnJavaLangObjectNull = (viewModelLearn) != (null);
                if (viewModelLearnJavaLangObjectNull) {


                    // The vocab button; its label shows whether this call adds or removes.
                    viewModelLearn.addOrMoveVocab();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // viewModelLearn
                LearnViewModel viewModelLearn = mViewModelLearn;
                // viewModelLearn != null
                boolean viewModelLearnJavaLangObjectNull = false;



                viewModelLearnJavaLangObjectNull = (viewModelLearn) != (null);
                if (viewModelLearnJavaLangObjectNull) {


                    // mboundView9 steps forward, the same call next makes.
                    viewModelLearn.loadLastOrNextOrCurrentIndex(1);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModelLearn
                LearnViewModel viewModelLearn = mViewModelLearn;
                // viewModelLearn != null
                boolean viewModelLearnJavaLangObjectNull = false;



                viewModelLearnJavaLangObjectNull = (viewModelLearn) != (null);
                if (viewModelLearnJavaLangObjectNull) {


                    // mboundView8 steps back, the same call last makes.
                    viewModelLearn.loadLastOrNextOrCurrentIndex(-1);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModelLearn
                LearnViewModel viewModelLearn = mViewModelLearn;
                // viewModelLearn != null
                boolean viewModelLearnJavaLangObjectNull = false;



                viewModelLearnJavaLangObjectNull = (viewModelLearn) != (null);
                if (viewModelLearnJavaLangObjectNull) {


                    // Reached from mboundView3, whose listener is set on the 0x100 pass.
                    viewModelLearn.onBack();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModelLearn
                LearnViewModel viewModelLearn = mViewModelLearn;
                // viewModelLearn != null
                boolean viewModelLearnJavaLangObjectNull = false;



                viewModelLearnJavaLangObjectNull = (viewModelLearn) != (null);
                if (viewModelLearnJavaLangObjectNull) {


                    // next steps forward by one.
                    viewModelLearn.loadLastOrNextOrCurrentIndex(1);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModelLearn
                LearnViewModel viewModelLearn = mViewModelLearn;
                // viewModelLearn != null
                boolean viewModelLearnJavaLangObjectNull = false;



                viewModelLearnJavaLangObjectNull = (viewModelLearn) != (null);
                if (viewModelLearnJavaLangObjectNull) {


                    // last steps back by one.
                    viewModelLearn.loadLastOrNextOrCurrentIndex(-1);
                }
                break;
            }
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModelLearn.mIsHasLastData
        flag 1 (0x2L): viewModelLearn.mIsHasNextData
        flag 2 (0x4L): viewModelLearn.learnMaterialEntity
        flag 3 (0x8L): viewModelLearn.mLearnTitle
        flag 4 (0x10L): viewModelLearn.mIsHasAddVocab
        flag 5 (0x20L): viewModelLearn.mShowLoadingUI
        flag 6 (0x40L): viewModelLearn.mPageFlippClickable
        flag 7 (0x80L): viewModelLearn
        flag 8 (0x100L): null
        flag 9 (0x200L): viewModelLearn.mIsHasNextData.get() ? View.VISIBLE : View.GONE
        flag 10 (0x400L): viewModelLearn.mIsHasNextData.get() ? View.VISIBLE : View.GONE
        flag 11 (0x800L): viewModelLearn.mIsHasLastData.get() ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): viewModelLearn.mIsHasLastData.get() ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): viewModelLearn.mIsHasAddVocab.get() ? @string/vocab_remove : @string/vocab_add
        flag 14 (0x4000L): viewModelLearn.mIsHasAddVocab.get() ? @string/vocab_remove : @string/vocab_add
      flag mapping end*/
}

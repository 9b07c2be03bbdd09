/*
 * Binds the daily-learn layout. It maps 25 layout ids to slots, looks those views up once in the
 * inflated root, and passes them, cast to their widget types, to the ActivityDailyLearnBinding
 * superclass. The only variable is the DailyLearnViewModel; setting it marks a dirty bit and
 * schedules a rebind, and executeBindings later clears the bits. The methods here read and write
 * mDirtyFlags only under the object's lock.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.gyxx.app.BR;

public class ActivityDailyLearnBindingImpl extends ActivityDailyLearnBinding  {

    /**
     * Stays null, so mapBindings is told of no included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The key is the view id and the value is the slot in the bindings array that mapBindings
        // fills. Slots 1 to 25 here must match the indexes cast in the private constructor, or a
        // view would be cast to the wrong type.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.current_page, 1);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.drawer_layout, 2);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.end, 3);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.end_uighur_translate, 4);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.filter, 5);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.filter_btn_char, 6);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.filter_btn_char_uighur, 7);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.filter_btn_sentence, 8);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.filter_btn_sentence_uighur, 9);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.filter_btn_speech, 10);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.filter_btn_speech_uighur, 11);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.filter_btn_talk, 12);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.filter_btn_talk_uighur, 13);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.gyxx_layout_ad_bottom, 14);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.last, 15);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.last_uighur_translate, 16);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.layout_content, 17);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.ll_include_btn, 18);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.mSwipeRefreshLayout, 19);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.nav_view, 20);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.next, 21);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.next_uighur_translate, 22);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.oper_layout, 23);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.oper_layout_uighur_translate, 24);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.tittle_bar, 25);
    }
    // views
    @NonNull
    private final android.view.View mboundView0;

    public ActivityDailyLearnBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is the slot count: slot 0 for the root plus the 25 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ActivityDailyLearnBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields this binding listens to, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[24]
            , (com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView) bindings[25]
            );
        // Slot 0 is the root view; its tag is cleared here, and setRootTag then stores this
        // binding on the root.
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces a first full pass, so bindings run at least once after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so bit 1 (0x2, invalidate-all) replaces any other bits.
                // Right after the field initializer sets every bit, this leaves exactly 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, for example 0x2 after construction until executeBindings
            // runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModelDailyLearn is handled; any other id leaves the binding untouched and
        // returns false, so the caller knows the variable does not belong here.
        if (BR.viewModelDailyLearn == variableId) {
            setViewModelDailyLearn((com.pridalio.android.gyxx.app.ui.dailylearn.DailyLearnViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModelDailyLearn(@Nullable com.pridalio.android.gyxx.app.ui.dailylearn.DailyLearnViewModel ViewModelDailyLearn) {
        this.mViewModelDailyLearn = ViewModelDailyLearn;
        synchronized(this) {
            // ORs in bit 0, so an earlier invalidate-all is kept: 0x2 becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the variable changed, then schedules
        // executeBindings.
        notifyPropertyChanged(BR.viewModelDailyLearn);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, no field change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a setter running afterwards sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The layout binds no expression of its own; the views are set from the screen's code.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModelDailyLearn
        flag 1 (0x2L): null
    flag mapping end*/
}

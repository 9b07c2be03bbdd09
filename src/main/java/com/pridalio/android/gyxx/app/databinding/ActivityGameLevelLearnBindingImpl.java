/*
 * Concrete binding for activity_game_level_learn. A static table maps each view id to a slot in an
 * array, mapBindings fills that array from the inflated tree, and the constructor casts each slot
 * into the matching parent field. The only bindable variable, the view model, is stored by its
 * setter without being written to any view, and executeBindings just clears the dirty flags, so
 * rebinding leaves the views as they are. mDirtyFlags, guarded by the binding's own lock, drives
 * hasPendingBindings.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;

public class ActivityGameLevelLearnBindingImpl extends ActivityGameLevelLearnBinding  {

    /**
     * No include tags are mapped, so mapBindings receives null for included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Values 1 to 20 are array indexes for each id; index 0 is kept for the root layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tittle_bar, 1);
        sViewsWithIds.put(R.id.view_line_bar, 2);
        sViewsWithIds.put(R.id.tv_current_num, 3);
        sViewsWithIds.put(R.id.ll_content_title, 4);
        sViewsWithIds.put(R.id.mainChar, 5);
        sViewsWithIds.put(R.id.view_line, 6);
        sViewsWithIds.put(R.id.image, 7);
        sViewsWithIds.put(R.id.pinyin, 8);
        sViewsWithIds.put(R.id.guoyu, 9);
        sViewsWithIds.put(R.id.weiyu, 10);
        sViewsWithIds.put(R.id.voice, 11);
        sViewsWithIds.put(R.id.view_line_two, 12);
        sViewsWithIds.put(R.id.rl_enter_text, 13);
        sViewsWithIds.put(R.id.fragment_chart_clear, 14);
        sViewsWithIds.put(R.id.fragment_chart_signature_view, 15);
        sViewsWithIds.put(R.id.oper_layout, 16);
        sViewsWithIds.put(R.id.last, 17);
        sViewsWithIds.put(R.id.next, 18);
        sViewsWithIds.put(R.id.tv_exercise, 19);
        sViewsWithIds.put(R.id.gyxx_layout_ad_bottom, 20);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityGameLevelLearnBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 21 is the 20 id slots plus slot 0 for the root; adding a view to the table
        // means raising this count and adding a matching cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityGameLevelLearnBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable is tracked. Each cast takes the slot from the
        // table: fragment_chart_clear maps to 14, so bindings[14] becomes fragmentChartClear, the
        // first view argument.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[14]
            , (com.pridalio.android.gyxx.app.widget.signature.SignatureView) bindings[15]
            , (android.widget.TextView) bindings[9]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[13]
            , (com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag before setRootTag attaches this binding to root, so a later bind
        // on the same view finds this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value keeps hasPendingBindings true until executeBindings sets it
                // back to zero.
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
        // Only the view model id is accepted; any other id returns false and changes nothing,
        // while a value of the wrong type fails at the cast.
        if (BR.gameLevelsLearnViewModel == variableId) {
            setGameLevelsLearnViewModel((com.pridalio.android.gyxx.app.ui.game.GameLevelsLearnViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGameLevelsLearnViewModel(@Nullable com.pridalio.android.gyxx.app.ui.game.GameLevelsLearnViewModel GameLevelsLearnViewModel) {
        // Stores the reference only; no dirty bit is set and no rebind is requested.
        this.mGameLevelsLearnViewModel = GameLevelsLearnViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false reports no change, since no local fields are observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags under the lock ends the pending state; no view is updated here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

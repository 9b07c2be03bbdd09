/*
 * Concrete binding for activity_game_normal_levels_questions. It maps six view ids to array slots,
 * lets mapBindings collect the views, and casts each slot into the parent's fields. The view model
 * setter keeps the reference only, and executeBindings clears the dirty flags, so no view is
 * written from the model here.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;

public class ActivityGameNormalLevelsQuestionsBindingImpl extends ActivityGameNormalLevelsQuestionsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Values 1 to 6 index the bindings array; slot 0 holds the root RelativeLayout.
        sViewsWithIds.put(R.id.tittle_bar, 1);
        sViewsWithIds.put(R.id.mRecyclerView, 2);
        sViewsWithIds.put(R.id.oper_layout, 3);
        sViewsWithIds.put(R.id.tv_learn, 4);
        sViewsWithIds.put(R.id.tv_exercise, 5);
        sViewsWithIds.put(R.id.gyxx_layout_ad_bottom, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityGameNormalLevelsQuestionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven entries: six mapped ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityGameNormalLevelsQuestionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example mRecyclerView maps to slot 2, so bindings[2] is cast to RecyclerView and
        // passed as the second view argument.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the tag and then calling setRootTag ties this binding to root for later
        // lookups.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Nonzero flags keep hasPendingBindings true until the next executeBindings.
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
        // Returns false for any other variable id; a value that is not of this view model type
        // throws at the cast.
        if (BR.viewModelGameNormalLevelsQuestions == variableId) {
            setViewModelGameNormalLevelsQuestions((com.pridalio.android.gyxx.app.ui.game.GameNormalLevelsQuestionsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModelGameNormalLevelsQuestions(@Nullable com.pridalio.android.gyxx.app.ui.game.GameNormalLevelsQuestionsViewModel ViewModelGameNormalLevelsQuestions) {
        // No rebind is scheduled when the view model changes.
        this.mViewModelGameNormalLevelsQuestions = ViewModelGameNormalLevelsQuestions;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The only work done here is resetting the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Concrete binding for activity_unified_test_answer that turns the inflated tree into the sixteen
 * typed fields of its parent. It tracks pending work in a two-bit mask. A static table maps each
 * view ID to a slot in the array that mapBindings builds, and the private constructor casts each
 * slot to its field's type. Setting the view model or invalidating sets a bit and schedules a
 * rebind. executeBindings only clears the mask, because the layout has no expressions.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.gyxx.app.BR;

public class ActivityUnifiedTestAnswerBindingImpl extends ActivityUnifiedTestAnswerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, so the IDs take slots 1 to 16. For example, R.id.tv_timer is stored
        // under 12: mapBindings puts that view in bindings[12], and the constructor casts it to
        // TextView and passes it on as tvTimer.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.back_layout, 1);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.game_voice_center, 2);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.image_choice_rv, 3);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.img_answer_sheet, 4);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.pinyin, 5);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.sentence_choice_layout, 6);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.sentence_choice_rv, 7);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.sentence_title_layout, 8);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.title_tv, 9);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.tv_clear, 10);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.tv_sentence_content, 11);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.tv_timer, 12);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.unified_test_next_btn, 13);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.unified_test_title, 14);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.unified_test_type, 15);
        sViewsWithIds.put(com.pridalio.android.gyxx.app.R.id.word_choice_rv, 16);
    }
    // views
    @NonNull
    private final android.view.View mboundView0;

    public ActivityUnifiedTestAnswerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 17 is the root plus the sixteen mapped IDs. A smaller size would leave no
        // room for index 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityUnifiedTestAnswerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observable objects are watched, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.view.View) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            );
        this.mboundView0 = (android.view.View) bindings[0];
        // Dropping the layout marker on the root is safe because setRootTag then stores this
        // binding on the same view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the whole-layout bit. Assigning it also clears any pending 0x1 view-model
                // bit, so afterwards the mask is exactly 0x2.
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
        // Returns true only for this model's BR id. Any other id leaves the binding unchanged and
        // returns false, so generic callers can test which variables the layout accepts. An object
        // of another class makes the cast throw ClassCastException.
        if (BR.viewModelUnifiedTestAnswer == variableId) {
            setViewModelUnifiedTestAnswer((com.pridalio.android.gyxx.app.ui.unifiedtest.UnifiedTestAnswerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModelUnifiedTestAnswer(@Nullable com.pridalio.android.gyxx.app.ui.unifiedtest.UnifiedTestAnswerViewModel ViewModelUnifiedTestAnswer) {
        this.mViewModelUnifiedTestAnswer = ViewModelUnifiedTestAnswer;
        synchronized(this) {
            // OR keeps a pending whole-layout bit. For example, invalidateAll followed by this
            // setter leaves the mask at 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Observers registered for this property are told of the change before the rebind is
        // scheduled.
        notifyPropertyChanged(BR.viewModelUnifiedTestAnswer);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and zeroing together means a setter call during the pass sets a fresh bit
        // and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The layout binds no expression of its own; the views are set from the screen's code.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModelUnifiedTestAnswer
        flag 1 (0x2L): null
    flag mapping end*/
}

/*
 * Binds the same activity_setting layout with the same slot table, constructor mapping, dirty-flag
 * handling and click actions as ActivitySettingBindingImpl; only the callback field names differ.
 * The constructor resolves 28 slots, clears the tags of slots 0 to 4, and calls invalidateAll.
 * That sets flag 0x4, so the first executeBindings attaches four listeners. Each listener reports
 * its id to _internalCallbackOnClick, which forwards to whichever JumpEvent is stored at that
 * moment: ids 1 and 2 call jumpInfoAction, 3 calls setResolution and 4 calls outLogin.
 */
package cn.rongcloud.sealmeetingkit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.rongcloud.sealmeetingkit.BR;
import cn.rongcloud.sealmeetingkit.R;
import cn.rongcloud.sealmeetingkit.generated.callback.OnClickListener;

/**
 * Receives every click from the OnClickListener objects it creates, each identified by the numeric
 * id given at construction.
 */
public class ActivitySettingBindingLandImpl extends ActivitySettingBinding implements cn.rongcloud.sealmeetingkit.generated.callback.OnClickListener.Listener {

    /**
     * Null because no other binding layouts are included here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives each named view id a slot from 5 to 27, and mapBindings places the found view at that
     * index. Slots 0 to 4 are reserved for views without an id entry, namely the root, two
     * containers, settingRelResolution and settingOutLogin.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.setting_main, 5);
        sViewsWithIds.put(R.id.setting_custom_bar, 6);
        sViewsWithIds.put(R.id.setting_meeting_gong, 7);
        sViewsWithIds.put(R.id.setting_id, 8);
        sViewsWithIds.put(R.id.setting_name, 9);
        sViewsWithIds.put(R.id.setting_join_name_img, 10);
        sViewsWithIds.put(R.id.setting_user_img, 11);
        sViewsWithIds.put(R.id.setting_user_img_join, 12);
        sViewsWithIds.put(R.id.setting_exclusive_lin, 13);
        sViewsWithIds.put(R.id.setting_exclusive_nember, 14);
        sViewsWithIds.put(R.id.setting_exclusive_check_pwd, 15);
        sViewsWithIds.put(R.id.setting_exclusive_edit_pwd, 16);
        sViewsWithIds.put(R.id.setting_meeting_manager, 17);
        sViewsWithIds.put(R.id.setting_lock_meeting, 18);
        sViewsWithIds.put(R.id.setting_transcribe, 19);
        sViewsWithIds.put(R.id.setting_close_mic, 20);
        sViewsWithIds.put(R.id.setting_close_video, 21);
        sViewsWithIds.put(R.id.other_setting_meeting, 22);
        sViewsWithIds.put(R.id.setting_rel_beauty, 23);
        sViewsWithIds.put(R.id.setting_tv_beauty, 24);
        sViewsWithIds.put(R.id.setting_join_beauty_img, 25);
        sViewsWithIds.put(R.id.setting_current_resolution, 26);
        sViewsWithIds.put(R.id.setting_resolution_img, 27);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Slot 1 and slot 2 are unnamed containers whose only job here is to carry click listeners 1
     * and 2.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    // listeners
    private final View.OnClickListener mCallback39;
    /**
     * Field names do not follow the ids: mCallback37 is 1, mCallback38 is 2, mCallback39 is 3 and
     * mCallback40 is 4.
     */
    private final View.OnClickListener mCallback37;
    private final View.OnClickListener mCallback40;
    private final View.OnClickListener mCallback38;

    /**
     * mapBindings fills 28 slots; raising the highest index in sViewsWithIds or the constructor
     * would require raising this count too.
     */
    public ActivitySettingBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    /**
     * The local field count is 0, so no observable is tracked. Each cast must match the slot's
     * view type in the layout, or construction throws ClassCastException.
     */
    private ActivitySettingBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[22]
            , (cn.rongcloud.sealmeeting.ui.widget.ListItemSwitchButton) bindings[20]
            , (cn.rongcloud.sealmeeting.ui.widget.ListItemSwitchButton) bindings[21]
            , (android.widget.TextView) bindings[26]
            , (cn.rongcloud.sealmeeting.ui.widget.CustomTitleBar) bindings[6]
            , (cn.rongcloud.sealmeeting.ui.widget.ListItemSwitchButton) bindings[15]
            , (android.widget.EditText) bindings[16]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[10]
            , (cn.rongcloud.sealmeeting.ui.widget.ListItemSwitchButton) bindings[18]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (android.widget.Button) bindings[4]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ImageView) bindings[27]
            , (cn.rongcloud.sealmeeting.ui.widget.ListItemSwitchButton) bindings[19]
            , (android.widget.TextView) bindings[24]
            , (cn.rongcloud.sealmeeting.ui.widget.RoundImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Slots 0 to 4 lose their tags once mapped, since mapBindings has already stored them in
        // the array.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.settingOutLogin.setTag(null);
        this.settingRelResolution.setTag(null);
        // Registers this binding on root so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback39 = new OnClickListener(this, 3);
        mCallback37 = new OnClickListener(this, 1);
        mCallback40 = new OnClickListener(this, 4);
        mCallback38 = new OnClickListener(this, 2);
        // This must follow the callback assignments because the rebind it requests attaches those
        // fields to views. It also replaces the all-ones initial flags with exactly 0x4.
        invalidateAll();
    }

    /**
     * Assigns 0x4 outright, discarding any pending 0x1, because a full rebind covers everything
     * that bit would.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * A non-zero flag word means a rebind has been requested but executeBindings has not yet
     * cleared it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for the two BR ids declared by the layout; any other id reports false so
     * the caller knows the variable was not accepted.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.settingJumpEvent == variableId) {
            setSettingJumpEvent((cn.rongcloud.sealmeeting.ui.activity.setting.SettingActivity.JumpEvent) variable);
        }
        else if (BR.settingViewModel == variableId) {
            setSettingViewModel((cn.rongcloud.sealmeeting.ui.activity.setting.SettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Worked example: after the constructor the flags are 0x4; this ORs in 0x1, giving 0x5.
     * Because the click callbacks read the field at click time, the listeners need no
     * re-registration.
     */
    public void setSettingJumpEvent(@Nullable cn.rongcloud.sealmeeting.ui.activity.setting.SettingActivity.JumpEvent SettingJumpEvent) {
        this.mSettingJumpEvent = SettingJumpEvent;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.settingJumpEvent);
        super.requestRebind();
    }
    /**
     * Keeps the reference without marking anything dirty, so no rebind follows.
     */
    public void setSettingViewModel(@Nullable cn.rongcloud.sealmeeting.ui.activity.setting.SettingViewModel SettingViewModel) {
        this.mSettingViewModel = SettingViewModel;
    }

    /**
     * No observable fields are tracked, so there is nothing to react to and the method reports no
     * change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes a snapshot and clears the flags under the lock. For example, with a snapshot of 0x5,
     * 0x5 & 0x4 is 0x4, which is non-zero, so the four listeners are attached. With a snapshot of
     * 0x1, the block is skipped.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.rongcloud.sealmeeting.ui.activity.setting.SettingActivity.JumpEvent settingJumpEvent = mSettingJumpEvent;

        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView1.setOnClickListener(mCallback37);
            this.mboundView2.setOnClickListener(mCallback38);
            this.settingOutLogin.setOnClickListener(mCallback40);
            this.settingRelResolution.setOnClickListener(mCallback39);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Copies mSettingJumpEvent into a local before the null test, so the check and the call
        // use the same handler; a null handler makes the click a no-op.
        switch(sourceId) {
            case 1: {
                cn.rongcloud.sealmeeting.ui.activity.setting.SettingActivity.JumpEvent settingJumpEvent = mSettingJumpEvent;
                // settingJumpEvent != null
                boolean settingJumpEventJavaLangObjectNull = false;



                settingJumpEventJavaLangObjectNull = (settingJumpEvent) != (null);
                if (settingJumpEventJavaLangObjectNull) {



                    settingJumpEvent.jumpInfoAction();
                }
                break;
            }
            // Id 2 repeats the action of id 1: both containers call jumpInfoAction.
            case 2: {
                cn.rongcloud.sealmeeting.ui.activity.setting.SettingActivity.JumpEvent settingJumpEvent = mSettingJumpEvent;
                // settingJumpEvent != null
                boolean settingJumpEventJavaLangObjectNull = false;



                settingJumpEventJavaLangObjectNull = (settingJumpEvent) != (null);
                if (settingJumpEventJavaLangObjectNull) {



                    settingJumpEvent.jumpInfoAction();
                }
                break;
            }
            // Id 3 belongs to settingRelResolution, which triggers setResolution.
            case 3: {
                cn.rongcloud.sealmeeting.ui.activity.setting.SettingActivity.JumpEvent settingJumpEvent = mSettingJumpEvent;
                // settingJumpEvent != null
                boolean settingJumpEventJavaLangObjectNull = false;



                settingJumpEventJavaLangObjectNull = (settingJumpEvent) != (null);
                if (settingJumpEventJavaLangObjectNull) {



                    settingJumpEvent.setResolution();
                }
                break;
            }
            // Id 4 belongs to settingOutLogin, which triggers outLogin.
            case 4: {
                cn.rongcloud.sealmeeting.ui.activity.setting.SettingActivity.JumpEvent settingJumpEvent = mSettingJumpEvent;
                // settingJumpEvent != null
                boolean settingJumpEventJavaLangObjectNull = false;



                settingJumpEventJavaLangObjectNull = (settingJumpEvent) != (null);
                if (settingJumpEventJavaLangObjectNull) {



                    settingJumpEvent.outLogin();
                }
                break;
            }
        }
    }
    // dirty flag: 0x1L settingJumpEvent, 0x4L full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

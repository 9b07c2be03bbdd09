/*
 * Connects the activity_call_meeting views to an EventCallClick handler and keeps the included
 * debug layout's binding in step with this one. The static tables assign each view a slot in a
 * 41-entry array that mapBindings fills in one pass over the view tree. The constructor passes
 * those slots to the parent, creates eight click listeners that each carry a numeric source id,
 * and calls invalidateAll. Rebinds are driven by a long of dirty bits: invalidateAll sets 0x8,
 * setClickEvent sets 0x2, and a whole-object change of the included layout sets 0x1.
 * executeBindings attaches the listeners only when 0x8 is set. A click comes back to
 * _internalCallbackOnClick with its id, which reads the current handler and calls the matching
 * method.
 */
package cn.rongcloud.sealmeetingkit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.rongcloud.sealmeetingkit.BR;

public class ActivityCallMeetingBindingImpl extends ActivityCallMeetingBinding implements cn.rongcloud.sealmeetingkit.generated.callback.OnClickListener.Listener {

    /**
     * Describes the single included layout: under the root at slot 0, debug_info_layout occupies
     * slot 9 of the bindings array, which is why the constructor reads the debug binding from
     * bindings[9].
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 41 is the total slot count. The root and the eight clickable containers with binding
        // tags take slots 0–8, the include takes slot 9, and the 31 views found only by resource
        // id take slots 10–40.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(41);
        sIncludes.setIncludes(0, 
            new String[] {"debug_info_layout"},
            new int[] {9},
            new int[] {cn.rongcloud.sealmeetingkit.R.layout.debug_info_layout});
        // Maps each resource id to its array slot for views without a binding expression. The
        // constructor reads each slot back by the same index, so moving an index here requires
        // changing the matching cast below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.rongcloud.sealmeetingkit.R.id.call_vp2, 10);
        sViewsWithIds.put(cn.rongcloud.sealmeetingkit.R.id.call_top_view, 11);
        sViewsWithIds.put(cn.rongcloud.sealmeetingkit.R.id.call_top_net_state, 12);
        sViewsWithIds.put(cn.rongcloud.sealmeetingkit.R.id.call_bottom_audio_img, 13);
        sViewsWithIds.put(cn.rongcloud.sealmeetingkit.R.id.call_bottom_audio_tv, 14);
        sViewsWithIds.put(cn.rongcloud.sealmeetingkit.R.id.call_top_title, 15);
        sViewsWithIds.put(cn.rongcloud.sealmeetingkit.R.id.call_top_time, 16);
        sViewsWithIds.put(cn.rongcloud.sealmeetingkit.R.id.call_micRadio, 17);
        sViewsWithIds.put(cn.rongcloud.sealmeetingkit.R.id.meeting_radio_group, 18);
        sViewsWithIds.put(cn.rongcloud.sealmeetingkit.R.id.meeting_radio_button_one, 19);
        sViewsWithIds.put(cn.rongcloud.sealmeetingkit.R.id.meeting_radio_button_two, 20);
        sViewsWithIds.put(cn.rongcloud.sealmeetingkit.R.id.meeting_radio_button_three, 21);
        sViewsWithIds.put(cn.rongcloud.sealmeetingkit.R.id.meeting_radio_button_four, 22);
        sViewsWithIds.put(cn.rongcloud.sealmeetingkit.R.id.meeting_radio_button_five, 23);
        sViewsWithIds.put(cn.rongcloud.sealmeetingkit.R.id.call_bottom_view, 24);
        sViewsWithIds.put(cn.rongcloud.sealmeetingkit.R.id.call_bottom_mute_audio_img, 25);
        sViewsWithIds.put(cn.rongcloud.sealmeetingkit.R.id.call_mic, 26);
        sViewsWithIds.put(cn.rongcloud.sealmeetingkit.R.id.call_bottom_video_img, 27);
        sViewsWithIds.put(cn.rongcloud.sealmeetingkit.R.id.call_bottom_people_lin, 28);
        sViewsWithIds.put(cn.rongcloud.sealmeetingkit.R.id.call_bottom_message_img, 29);
        sViewsWithIds.put(cn.rongcloud.sealmeetingkit.R.id.call_bottom_message_un_read, 30);
        sViewsWithIds.put(cn.rongcloud.sealmeetingkit.R.id.meeting_replace_screen, 31);
        sViewsWithIds.put(cn.rongcloud.sealmeetingkit.R.id.call_speak_lin, 32);
        sViewsWithIds.put(cn.rongcloud.sealmeetingkit.R.id.call_speak_tv, 33);
        sViewsWithIds.put(cn.rongcloud.sealmeetingkit.R.id.call_message_list, 34);
        sViewsWithIds.put(cn.rongcloud.sealmeetingkit.R.id.call_list_chat, 35);
        sViewsWithIds.put(cn.rongcloud.sealmeetingkit.R.id.call_input_view, 36);
        sViewsWithIds.put(cn.rongcloud.sealmeetingkit.R.id.call_input_keyboard, 37);
        sViewsWithIds.put(cn.rongcloud.sealmeetingkit.R.id.call_message_close, 38);
        sViewsWithIds.put(cn.rongcloud.sealmeetingkit.R.id.call_net_loading, 39);
        sViewsWithIds.put(cn.rongcloud.sealmeetingkit.R.id.call_net_img, 40);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * The number in each callback field name differs from the source id it is built with; for
     * example, mCallback5 carries id 1 and mCallback12 carries id 8. Follow the constructor, not
     * the name, when tracing which view triggers which case.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    // dirty flags, all set until the first bind
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the tree under root once, using sIncludes and sViewsWithIds, and returns
     * the filled 41-slot array that the private constructor unpacks.
     */
    public ActivityCallMeetingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    private ActivityCallMeetingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The literal 1 is the local field count: only the included debug layout is observed, as
        // localFieldId 0 in onFieldChange. Each index cast below must match the slot the view was
        // given in the static tables.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.LinearLayout) bindings[5]
            , (cn.rongcloud.sealmeeting.ui.widget.CustomMeetingBottomView) bindings[24]
            , (io.rong.imkit_source.RongExtension) bindings[37]
            , (android.view.View) bindings[36]
            , (android.widget.ListView) bindings[35]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (cn.rongcloud.sealmeeting.ui.widget.CustomMeetingTopView) bindings[11]
            , (androidx.viewpager2.widget.ViewPager2) bindings[10]
            , (cn.rongcloud.sealmeetingkit.databinding.DebugInfoLayoutBinding) bindings[9]
            , (android.widget.RadioButton) bindings[23]
            , (android.widget.RadioButton) bindings[22]
            , (android.widget.RadioButton) bindings[19]
            , (android.widget.RadioButton) bindings[21]
            , (android.widget.RadioButton) bindings[20]
            , (android.widget.RadioGroup) bindings[18]
            , (android.widget.RelativeLayout) bindings[31]
            );
        // Clears the tags by which these eight clickable containers were located, so each view's
        // tag is null once binding is set up; the root gets the same treatment.
        this.callBottomAudioLin.setTag(null);
        this.callBottomCameraLin.setTag(null);
        this.callBottomChoiceAudioLin.setTag(null);
        this.callBottomMemberLin.setTag(null);
        this.callBottomMicLl.setTag(null);
        this.callBottomMoreLin.setTag(null);
        this.callBottomVideoLin.setTag(null);
        this.callTopClose.setTag(null);
        // Marks debugLayout as contained in this binding, so its rebinds are driven from this
        // binding's pass through executeBindingsOn.
        setContainedBinding(this.debugLayout);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding in the root's tag, so a later bind or DataBindingUtil lookup on the
        // same root finds this instance.
        setRootTag(root);
        // listeners
        mCallback11 = new cn.rongcloud.sealmeetingkit.generated.callback.OnClickListener(this, 7);
        // Each listener is built with this object as its Listener plus a source id; that id is the
        // sourceId that _internalCallbackOnClick switches on.
        mCallback6 = new cn.rongcloud.sealmeetingkit.generated.callback.OnClickListener(this, 2);
        mCallback12 = new cn.rongcloud.sealmeetingkit.generated.callback.OnClickListener(this, 8);
        mCallback9 = new cn.rongcloud.sealmeetingkit.generated.callback.OnClickListener(this, 5);
        mCallback5 = new cn.rongcloud.sealmeetingkit.generated.callback.OnClickListener(this, 1);
        mCallback8 = new cn.rongcloud.sealmeetingkit.generated.callback.OnClickListener(this, 4);
        mCallback10 = new cn.rongcloud.sealmeetingkit.generated.callback.OnClickListener(this, 6);
        mCallback7 = new cn.rongcloud.sealmeetingkit.generated.callback.OnClickListener(this, 3);
        // Forces the first bind. Without bit 0x8, executeBindings never attaches the click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the all-ones starting value is replaced by exactly
                // 0x8, the only bit executeBindings checks for its own views.
                mDirtyFlags = 0x8L;
        }
        // Also fully invalidates the included layout, so both bindings refresh together.
        debugLayout.invalidateAll();
        // Schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock the setters use. If no bit of its own is set,
            // the answer falls to the included layout's pending state.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (debugLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for the two variable ids this layout declares. Any other id changes
        // nothing and returns false. Passing the wrong object type for a known id fails with
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.clickEvent == variableId) {
            setClickEvent((cn.rongcloud.sealmeeting.ui.activity.call.CallMeetingActivity.EventCallClick) variable);
        }
        else if (BR.callViewModel == variableId) {
            setCallViewModel((cn.rongcloud.sealmeeting.ui.activity.call.CallMeetingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickEvent(@Nullable cn.rongcloud.sealmeeting.ui.activity.call.CallMeetingActivity.EventCallClick ClickEvent) {
        this.mClickEvent = ClickEvent;
        synchronized(this) {
            // Sets bit 0x2, but executeBindings reattaches listeners only on 0x8, so a new handler
            // does not rewire any view. It takes effect because each click reads mClickEvent at
            // click time.
            mDirtyFlags |= 0x2L;
        }
        // Notifies property observers of this binding, then schedules a pass.
        notifyPropertyChanged(BR.clickEvent);
        super.requestRebind();
    }
    @Override
    public void setCallViewModel(@Nullable cn.rongcloud.sealmeeting.ui.activity.call.CallMeetingViewModel CallViewModel) {
        // Only stores the reference. executeBindings reads nothing from the view model, so no
        // dirty bit or rebind is involved.
        this.mCallViewModel = CallViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the same owner to the included binding, so any LiveData expressions in it
        // follow this lifecycle too.
        debugLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 1, id 0 is the only observed field, the included debug
        // layout; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeDebugLayout((cn.rongcloud.sealmeetingkit.databinding.DebugInfoLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDebugLayout(cn.rongcloud.sealmeetingkit.databinding.DebugInfoLayoutBinding DebugLayout, int fieldId) {
        // Only a whole-object change (BR._all) marks bit 0x1 and returns true, which tells the
        // base class a rebind is needed. Changes to individual fields return false.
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
            // Snapshots and clears the flags under the lock. A setter that runs while views are
            // being updated sets bits for the next pass instead of being lost. Example: after
            // construction mDirtyFlags is 0x8; this swap leaves it at 0 and dirtyFlags at 0x8, so
            // the listener block below runs once.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.rongcloud.sealmeeting.ui.activity.call.CallMeetingActivity.EventCallClick clickEvent = mClickEvent;
        // Runs only on full invalidation. The listeners never need replacing afterward because
        // each one dispatches by a fixed id and looks up the handler when clicked.
        if ((dirtyFlags & 0x8L) != 0) {
            this.callBottomAudioLin.setOnClickListener(mCallback5);
            this.callBottomCameraLin.setOnClickListener(mCallback10);
            this.callBottomChoiceAudioLin.setOnClickListener(mCallback7);
            this.callBottomMemberLin.setOnClickListener(mCallback11);
            this.callBottomMicLl.setOnClickListener(mCallback8);
            this.callBottomMoreLin.setOnClickListener(mCallback12);
            this.callBottomVideoLin.setOnClickListener(mCallback9);
            this.callTopClose.setOnClickListener(mCallback6);
        }
        // Runs the included layout's pending bindings in the same pass, after this layout's own
        // views.
        executeBindingsOn(debugLayout);
    }
    // callbacks
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg) {
        // Ids map as follows: 1 audio container to clickSpeaker, 2 top close to quitRoom, 3
        // choice-audio container to clickChoiceAudio, 4 mic container to clickMic, 5 video
        // container to clickVideo, 6 camera container to switchCamera, 7 member container to
        // memberClick, 8 more container to clickMore. Any other id falls through with no action.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // clickEvent
                cn.rongcloud.sealmeeting.ui.activity.call.CallMeetingActivity.EventCallClick clickEvent = mClickEvent;
                // clickEvent != null
                boolean clickEventJavaLangObjectNull = false;



                // The null check is on the local copy, so the call below uses the same object that
                // was checked. With no handler set, the click is dropped silently.
                clickEventJavaLangObjectNull = (clickEvent) != (null);
                if (clickEventJavaLangObjectNull) {



                    clickEvent.clickSpeaker();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // clickEvent != null
                boolean clickEventJavaLangObjectNull = false;
                // clickEvent
                cn.rongcloud.sealmeeting.ui.activity.call.CallMeetingActivity.EventCallClick clickEvent = mClickEvent;



                clickEventJavaLangObjectNull = (clickEvent) != (null);
                if (clickEventJavaLangObjectNull) {



                    // Reached from the top close view; with a handler set, tapping it calls
                    // quitRoom.
                    clickEvent.quitRoom();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // clickEvent != null
                boolean clickEventJavaLangObjectNull = false;
                // clickEvent
                cn.rongcloud.sealmeeting.ui.activity.call.CallMeetingActivity.EventCallClick clickEvent = mClickEvent;



                clickEventJavaLangObjectNull = (clickEvent) != (null);
                if (clickEventJavaLangObjectNull) {



                    // Reached from the choice-audio container, not from the audio container, which
                    // uses id 1.
                    clickEvent.clickChoiceAudio();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // clickEvent
                cn.rongcloud.sealmeeting.ui.activity.call.CallMeetingActivity.EventCallClick clickEvent = mClickEvent;
                // clickEvent != null
                boolean clickEventJavaLangObjectNull = false;



                clickEventJavaLangObjectNull = (clickEvent) != (null);
                if (clickEventJavaLangObjectNull) {



                    // Reached from the mic container; the mic image views are not wired here.
                    clickEvent.clickMic();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // clickEvent
                cn.rongcloud.sealmeeting.ui.activity.call.CallMeetingActivity.EventCallClick clickEvent = mClickEvent;
                // clickEvent != null
                boolean clickEventJavaLangObjectNull = false;



                clickEventJavaLangObjectNull = (clickEvent) != (null);
                if (clickEventJavaLangObjectNull) {



                    // Reached from the video container; like every case, it does nothing when no
                    // handler is set.
                    clickEvent.clickVideo();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // clickEvent != null
                boolean clickEventJavaLangObjectNull = false;
                // clickEvent
                cn.rongcloud.sealmeeting.ui.activity.call.CallMeetingActivity.EventCallClick clickEvent = mClickEvent;



                clickEventJavaLangObjectNull = (clickEvent) != (null);
                if (clickEventJavaLangObjectNull) {


                    // Reached from the camera container through the listener created with id 6.
                    clickEvent.switchCamera();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // clickEvent != null
                boolean clickEventJavaLangObjectNull = false;
                // clickEvent
                cn.rongcloud.sealmeeting.ui.activity.call.CallMeetingActivity.EventCallClick clickEvent = mClickEvent;



                clickEventJavaLangObjectNull = (clickEvent) != (null);
                if (clickEventJavaLangObjectNull) {


                    // Reached from the member container through the listener created with id 7.
                    clickEvent.memberClick();
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // clickEvent != null
                boolean clickEventJavaLangObjectNull = false;
                // clickEvent
                cn.rongcloud.sealmeeting.ui.activity.call.CallMeetingActivity.EventCallClick clickEvent = mClickEvent;



                clickEventJavaLangObjectNull = (clickEvent) != (null);
                if (clickEventJavaLangObjectNull) {


                    // Reached from the more container, the last of the eight ids; there is no
                    // default branch.
                    clickEvent.clickMore();
                }
                break;
            }
        }
    }
}

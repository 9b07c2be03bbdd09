/*
 * Builds a debug settings screen as a RecyclerView of eleven rows: an app-version row, nine
 * feature switches and a row that closes debug mode. initData fills the shared mData list in
 * display order, then loads each switch's stored value from GkLoginUtils or CacheTask into its
 * ItemUI. DebugAdapter reads mData to pick each row's view type, title and switch state. Tapping a
 * row passes the position stored in the view tag to mListener, which runs that row's Action.
 * Flipping a switch runs its own listener, which updates the row model, saves the new value and
 * shows a toast or a restart dialog.
 */
package cn.rongcloud.rce.kit.ui.me;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils;
import cn.rongcloud.rce.kit.agk.util.RestartAppUtils;
import cn.rongcloud.rce.kit.debug.InformationDialog;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.widget.SwitchButton;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.dorvarex.lib.config.event.MineAppChangeEvent;
import com.dorvarex.lib.config.platform.utils.MyEventUtils;
import com.dorvarex.lib.config.platform.utils.MyToastUtil;

import java.util.ArrayList;

/**
 * onCreate reads mActionBar after building the list, so onCreateActionBar must have run before
 * onCreate reaches that point.
 */
public class DebugActivity extends BaseActivity {

    /**
     * The view type values are 0 and 1. getItemViewType returns ItemUI.type unchanged, so every
     * type passed to an ItemUI must be one of these two constants.
     */
    private static final int TYPE_SINGLE_TITLE = 0;
    private static final int TYPE_SWITCH = TYPE_SINGLE_TITLE + 1;
    private static final String TAG = "DebugActivity";
    private RecyclerView mRecycleView;
    /**
     * This list backs the adapter, and a row's index here is its adapter position. Rows are added
     * only in initData and never removed, so the position kept in each view tag always points at
     * the same row.
     */
    private ArrayList<ItemUI> mData;
    /**
     * The switch rows are kept as fields for two reasons. Their listeners update their own row's
     * state through them, and the second pass of initData loads stored values into them.
     */
    private ItemUI mOpenSFZWContentUI;
    private ItemUI mOpenSrysContentUI;
    private ItemUI mOpenSrlsContentUI;
    private ItemUI mOpenGKHYContentUI;
    private ItemUI mOpenAudioAndVideoContentUI;
    private ItemUI mOpenRceTracelessContentUI;
    private ItemUI mOpenLiveContentUI;
    private ItemUI mOpenPersonLiveContentUI;
    private ItemUI mSimpleModeContentUI;
    private ActionBar mActionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_debug);
        mData = new ArrayList<>();
        // mData has to be created and filled before the adapter is attached, because getItemCount
        // and onBindViewHolder read it directly.
        initData();

        mRecycleView = findViewById(R.id.list);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // mListener is a field initializer, so it is already set when onCreate runs and the
        // adapter never gets null here.
        DebugAdapter adapter = new DebugAdapter(mListener);
        mRecycleView.setAdapter(adapter);

        mActionBar.setTitle(getResources().getString(R.string.rce_about_debug_info));
        // The debug screen has no option button, so it is hidden once the title is set.
        mActionBar.setOptionVisible(View.GONE);
    }


    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        super.onCreateActionBar(actionBar);
        // The action bar is stored so onCreate can set the title and hide the option button later.
        mActionBar = actionBar;
    }

    /**
     * The adapter registers itself as the click listener on every row view. onClick reads the row
     * position from the view tag instead of keeping one listener per row.
     */
    class DebugAdapter extends RecyclerView.Adapter<DebugAdapter.ItemHolder> implements View.OnClickListener {

        private OnItemClickListener mOnItemClickListener = null;

        public DebugAdapter(OnItemClickListener l) {
            mOnItemClickListener = l;
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Both view types inflate the same layout. The only difference between them is whether
            // onBindViewHolder shows the switch. Any other viewType would leave view and holder
            // null.
            View view = null;
            ItemHolder holder = null;
            switch (viewType) {
                case TYPE_SINGLE_TITLE:
                    view = getLayoutInflater().inflate(R.layout.rc_item_debug_text, parent, false);
                    holder = new ItemHolder(view);
                    break;
                case TYPE_SWITCH:
                    view = getLayoutInflater().inflate(R.layout.rc_item_debug_text, parent, false);
                    holder = new ItemHolder(view);
                    break;
            }
            if (null != view) {
                // Each inflated row gets one click listener. The tag it relies on is set later, in
                // onBindViewHolder.
                view.setOnClickListener(this);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            int itemViewType = getItemViewType(position);
            ItemUI item = mData.get(position);
            holder.title.setText(item.getTitle());
            switch (itemViewType) {
                case TYPE_SINGLE_TITLE:
                    holder.switchButton.setVisibility(View.GONE);
                    break;
                case TYPE_SWITCH:
                    holder.switchButton.setVisibility(View.VISIBLE);
                    // The old listener is removed before setChecked. Otherwise binding a recycled
                    // holder would fire the listener left by its previous row, or this row's own
                    // listener. That would save the value again and show a toast just from
                    // scrolling.
                    holder.switchButton.setOnCheckedChangeListener(null);
                    holder.switchButton.setChecked(item.getState());
                    // initData sets this flag to true for all nine switches before the adapter is
                    // created, so in the current flow every switch row gets its listener. A row
                    // left false would show its state but ignore toggles.
                    if (item.isEnableOnCheckedChange()) {
                        holder.switchButton.setOnCheckedChangeListener(item.onCheckedChangeListener);
                    } else {
                        holder.switchButton.setOnCheckedChangeListener(null);
                    }

                    break;
            }
            // The position is refreshed on every bind because views are recycled. onClick would
            // otherwise read the position of the row this view showed before.
            holder.itemView.setTag(position);
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        @Override
        public void onClick(View v) {
            if (null != mOnItemClickListener) {
                // The cast assumes onBindViewHolder has already set the tag, which it does for
                // every bound row.
                mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The view type is taken from the row model, so mixing switch rows and title rows
            // needs no other mapping.
            return mData.get(position).getType();
        }

        class ItemHolder extends RecyclerView.ViewHolder {

            TextView title;
            SwitchButton switchButton;
            ImageView imageView;

            public ItemHolder(@NonNull View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.title);
                // title_rows hide switch_button rather than using a layout without it, so both
                // view types expect it in rc_item_debug_text.
                switchButton = itemView.findViewById(R.id.switch_button);
            }
        }
    }

    /**
     * Only the cached debug-mode flag is cleared here. The Close row calls finish right after
     * this.
     */
    private void closeDebugModule() {
        CacheTask.getInstance().cacheDebugMode(false);
    }

    /**
     * Only rows built with an Action respond to a tap. Switch rows have a null action, so tapping
     * their body does nothing, and only the switch itself changes their state.
     */
    private OnItemClickListener mListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            Log.i(TAG, "onItemClick position = " + position);

            Action action = mData.get(position).getAction();
            if (action != null) {
                action.action();
            }
        }
    };

    private void showAppVersionInfo() {
        // The dialog is shown with this activity as its context.
        InformationDialog informationDialog = new InformationDialog(this, 2);
        informationDialog.show();
    }

    /**
     * Works in two passes. The first pass adds rows in display order, with the version row first
     * and the Close row last. The second pass loads stored values into the switch rows and enables
     * their listeners. Setting state here only changes the models, because nothing is bound yet,
     * so no listener fires and nothing is saved again.
     */
    private void initData() {
        /**
         * App Info
         */
        mData.add(new ItemUI(R.string.rce_about_debug_app_version, TYPE_SINGLE_TITLE,
                new Action() {
                    @Override
                    public void action() {
                        showAppVersionInfo();
                    }
                }));
        /************************* tag: 国科会 *************************/
        mOpenGKHYContentUI = new ItemUI(R.string.rce_about_debug_support_gkhy_content, TYPE_SWITCH, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                // Every switch listener in this method follows the same pattern. It makes the
                // switch unclickable, then restores clickability in both branches before saving.
                // So the switch always ends up clickable once the synchronous save returns.
                buttonView.setClickable(false);
                if (isChecked) {
                    buttonView.setClickable(true);
                    // The model is updated before saving. A later rebind then shows the new value
                    // instead of the one loaded at startup.
                    mOpenGKHYContentUI.setState(true);
                    GkLoginUtils.upDateGkhyOpenState(true);
                    // Of all the switches, only this one posts a MineAppChangeEvent, so other
                    // subscribers can react to the change in the conference entry.
                    MyEventUtils.post(new MineAppChangeEvent("mineAppChangeEvent"));
                    showDToast("国科会议功能入口 打开");
                } else {
                    buttonView.setClickable(true);
                    mOpenGKHYContentUI.setState(false);
                    GkLoginUtils.upDateGkhyOpenState(false);
                    MyEventUtils.post(new MineAppChangeEvent("mineAppChangeEvent"));
                    showDToast("国科会议功能入口 关闭");
                }
            }
        });
        mData.add(mOpenGKHYContentUI);
        /************************* tag: 私人律师 *************************/
        mOpenSrlsContentUI = new ItemUI(R.string.rce_about_debug_support_srls_content, TYPE_SWITCH, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                buttonView.setClickable(false);
                if (isChecked) {
                    buttonView.setClickable(true);
                    // The same pattern applies: update the model, save through GkLoginUtils, then
                    // show a toast.
                    mOpenSrlsContentUI.setState(true);
                    GkLoginUtils.upDateSrlsOpenState(true);
                    showDToast("私人律师功能入口 打开");
                } else {
                    buttonView.setClickable(true);
                    mOpenSrlsContentUI.setState(false);
                    GkLoginUtils.upDateSrlsOpenState(false);
                    showDToast("私人律师功能入口 关闭");
                }
            }
        });
        mData.add(mOpenSrlsContentUI);
        /************************* tag: 私人医生 *************************/
        mOpenSrysContentUI = new ItemUI(R.string.rce_about_debug_support_srys_content, TYPE_SWITCH, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                buttonView.setClickable(false);
                if (isChecked) {
                    buttonView.setClickable(true);
                    // This is the same pattern as the previous two switches, but with the Srys
                    // getter and setter pair.
                    mOpenSrysContentUI.setState(true);
                    GkLoginUtils.upDateSrysOpenState(true);
                    showDToast("私人医生功能入口 打开");
                } else {
                    buttonView.setClickable(true);
                    mOpenSrysContentUI.setState(false);
                    GkLoginUtils.upDateSrysOpenState(false);
                    showDToast("私人医生功能入口 关闭");
                }
            }
        });
        mData.add(mOpenSrysContentUI);
        /************************* tag: 司法政务 *************************/
        mOpenSFZWContentUI = new ItemUI(R.string.rce_about_debug_support_sfzw_content, TYPE_SWITCH, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                buttonView.setClickable(false);
                if (isChecked) {
                    buttonView.setClickable(true);
                    // This writes the SFZW flag through GkLoginUtils. It is separate from the
                    // simple-mode switch further down.
                    mOpenSFZWContentUI.setState(true);
                    GkLoginUtils.upDateSFZWOpenState(true);
                    showDToast("司法政务模块功能 打开");
                } else {
                    buttonView.setClickable(true);
                    mOpenSFZWContentUI.setState(false);
                    GkLoginUtils.upDateSFZWOpenState(false);
                    showDToast("司法政务模块功能 关闭");
                }
            }
        });
        mData.add(mOpenSFZWContentUI);
        /************************* tag: 音视频通话功能入口 *************************/
        mOpenAudioAndVideoContentUI = new ItemUI(R.string.rce_about_debug_support_audio_video_content, TYPE_SWITCH, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                buttonView.setClickable(false);
                if (isChecked) {
                    buttonView.setClickable(true);
                    mOpenAudioAndVideoContentUI.setState(true);
                    // This switch and the traceless-message switch save through CacheTask instead
                    // of GkLoginUtils. The second pass reads them back from CacheTask too.
                    CacheTask.getInstance().cacheOpenAudioAndVideo(true);
                    showDToast("音视频通话功能入口 打开");
                } else {
                    buttonView.setClickable(true);
                    mOpenAudioAndVideoContentUI.setState(false);
                    CacheTask.getInstance().cacheOpenAudioAndVideo(false);
                    showDToast("音视频通话功能入口 关闭");
                }
            }
        });
        mData.add(mOpenAudioAndVideoContentUI);
        /************************* tag: 个人无痕消息 *************************/
        mOpenRceTracelessContentUI = new ItemUI(R.string.rce_about_debug_support_gkwh_content, TYPE_SWITCH, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                buttonView.setClickable(false);
                if (isChecked) {
                    buttonView.setClickable(true);
                    mOpenRceTracelessContentUI.setState(true);
                    // The traceless flag is saved in CacheTask, alongside the audio/video flag.
                    CacheTask.getInstance().cacheOpenRceTraceless(true);
                    showDToast("个人无痕消息 打开");
                } else {
                    buttonView.setClickable(true);
                    mOpenRceTracelessContentUI.setState(false);
                    CacheTask.getInstance().cacheOpenRceTraceless(false);
                    showDToast("个人无痕消息 关闭");
                }
            }
        });
        mData.add(mOpenRceTracelessContentUI);
        /************************* tag: 国科直播 *************************/
        mOpenLiveContentUI = new ItemUI(R.string.rce_about_debug_support_live_content, TYPE_SWITCH, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                buttonView.setClickable(false);
                if (isChecked) {
                    buttonView.setClickable(true);
                    mOpenLiveContentUI.setState(true);
                    // The live switch and the personal live switch are saved separately, each
                    // through its own GkLoginUtils setter.
                    GkLoginUtils.upDateLiveOpenState(true);
                    showDToast("国科直播功能入口 打开");
                } else {
                    buttonView.setClickable(true);
                    mOpenLiveContentUI.setState(false);
                    GkLoginUtils.upDateLiveOpenState(false);
                    showDToast("国科直播功能入口 关闭");
                }
            }
        });
        mData.add(mOpenLiveContentUI);
        /************************* tag: 个人直播 *************************/
        mOpenPersonLiveContentUI = new ItemUI(R.string.rce_about_debug_support_personal_live_content, TYPE_SWITCH, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                buttonView.setClickable(false);
                if (isChecked) {
                    buttonView.setClickable(true);
                    mOpenPersonLiveContentUI.setState(true);
                    // This has the same structure as the live switch, but with the personal-live
                    // setter.
                    GkLoginUtils.upDatePersonalLiveOpenState(true);
                    showDToast("个人主页直播入口 打开");
                } else {
                    buttonView.setClickable(true);
                    mOpenPersonLiveContentUI.setState(false);
                    GkLoginUtils.upDatePersonalLiveOpenState(false);
                    showDToast("个人主页直播入口 关闭");
                }
            }
        });
        mData.add(mOpenPersonLiveContentUI);
        /************************* tag: 司法政务极简模式 *************************/
        mSimpleModeContentUI = new ItemUI(R.string.rce_about_debug_simple_mode_content, TYPE_SWITCH, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                buttonView.setClickable(false);
                if (isChecked) {
                    buttonView.setClickable(true);
                    mSimpleModeContentUI.setState(true);
                    // Simple mode is saved as an int, 1 when turned on and 2 when turned off, not
                    // as a boolean. The value is written before the dialog appears, so it stays
                    // saved even though the restart waits for confirmation.
                    GkLoginUtils.upDateSimpleModeEasterEggState(1);
                    showReStartAppDialog("极简模式专注于司法政务，稍后系统将重新启动");
                } else {
                    buttonView.setClickable(true);
                    mSimpleModeContentUI.setState(false);
                    // Turning simple mode off also ends in the restart dialog instead of a toast.
                    GkLoginUtils.upDateSimpleModeEasterEggState(2);
                    showReStartAppDialog("极简模式关闭成功，稍后系统将重新启动");
                }
            }
        });
        mData.add(mSimpleModeContentUI);
        /************************* tag: Close *************************/
        mData.add(new ItemUI(R.string.rce_about_closed_debug, TYPE_SINGLE_TITLE, new Action() {
            @Override
            public void action() {
                closeDebugModule();
                finish();
            }
        }));

        /******************* State initialization *********************/
        /************************* tag: 国科会 *************************/
        boolean gkhyOpenState = GkLoginUtils.getGkhyOpenState();
        mOpenGKHYContentUI.setState(gkhyOpenState);
        mOpenGKHYContentUI.setEnableOnCheckedChange(true);
        /************************* tag: 私人律师 *************************/
        boolean srlsOpenState = GkLoginUtils.getSrlsOpenState();
        mOpenSrlsContentUI.setState(srlsOpenState);
        mOpenSrlsContentUI.setEnableOnCheckedChange(true);
        /************************* tag: 私人医生 *************************/
        boolean srysOpenState = GkLoginUtils.getSrysOpenState();
        mOpenSrysContentUI.setState(srysOpenState);
        mOpenSrysContentUI.setEnableOnCheckedChange(true);
        /************************* tag: 司法政务 *************************/
        boolean sfzwOpenState = GkLoginUtils.getSFZWOpenState();
        mOpenSFZWContentUI.setState(sfzwOpenState);
        mOpenSFZWContentUI.setEnableOnCheckedChange(true);
        /************************* tag: 音视频通话功能入口 *************************/
        mOpenAudioAndVideoContentUI.setState(CacheTask.getInstance().isOpenAudioAndVideo());
        mOpenAudioAndVideoContentUI.setEnableOnCheckedChange(true);
        /************************* tag: 个人无痕消息 *************************/
        mOpenRceTracelessContentUI.setState(CacheTask.getInstance().isOpenRceTraceless());
        mOpenRceTracelessContentUI.setEnableOnCheckedChange(true);
        /************************* tag: 国科直播 *************************/
        boolean liveOpenState = GkLoginUtils.getLiveOpenState();
        mOpenLiveContentUI.setState(liveOpenState);
        mOpenLiveContentUI.setEnableOnCheckedChange(true);
        /************************* tag: 个人直播 *************************/
        boolean personalLiveOpenState = GkLoginUtils.getPersonalLiveOpenState();
        mOpenPersonLiveContentUI.setState(personalLiveOpenState);
        mOpenPersonLiveContentUI.setEnableOnCheckedChange(true);
        /************************* tag: 司法政务极简 *************************/
        boolean homeSimpleMode = GkLoginUtils.getHomeSimpleMode();
        mSimpleModeContentUI.setState(homeSimpleMode);
        mSimpleModeContentUI.setEnableOnCheckedChange(true);
    }

    /**
     * Shows a modal confirm dialog. It cannot be dismissed by touching outside or pressing back,
     * and its cancel text is empty. The trailing true in asConfirm hides the cancel button, so the
     * only way out is to confirm, which restarts the app.
     */
    private void showReStartAppDialog(String s) {
        new XPopup.Builder(this)
                .hasBlurBg(false)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .popupAnimation(PopupAnimation.NoAnimation) //NoAnimation，禁用动画
                .hasNavigationBar(true)
                .asConfirm("温馨提示", s, "", "确定", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The activity is passed as the context to restartAPP.
                        RestartAppUtils.restartAPP(DebugActivity.this);
                    }
                }, null, true)
                .show();
    }

    /**
     * ItemUI is the model for one row. One constructor builds tappable title rows with an Action,
     * and the other builds switch rows with a change listener. state and enableOnCheckedChange
     * both start false until initData sets them.
     */
    private class ItemUI {
        private String title;
        private int type;
        private boolean state;
        private boolean enableOnCheckedChange;
        private Action action;
        private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

        ItemUI(int strId, int type, Action a) {
            // The title is resolved once, through the outer activity's resources, when the row is
            // created.
            this.title = getResources().getString(strId);
            this.type = type;
            this.action = a;
        }

        ItemUI(int strId, int type, CompoundButton.OnCheckedChangeListener l) {
            this.title = getResources().getString(strId);
            this.type = type;
            this.onCheckedChangeListener = l;
        }

        public String getTitle() {
            return this.title;
        }

        public int getType() {
            return this.type;
        }

        public boolean getState() {
            return this.state;
        }

        /**
         * This changes only the model, not the switch on screen. The view shows the value the next
         * time the row is bound.
         */
        public void setState(boolean s) {
            this.state = s;
        }

        boolean isEnableOnCheckedChange() {
            return enableOnCheckedChange;
        }

        void setEnableOnCheckedChange(boolean enableOnCheckedChange) {
            this.enableOnCheckedChange = enableOnCheckedChange;
        }

        public void setAction(Action a) {
            this.action = a;
        }

        public Action getAction() {
            return this.action;
        }
    }

    /**
     * An Action is the work a title row does when tapped. mListener calls it.
     */
    private interface Action {
        public void action();
    }

    /**
     * The adapter passes the tapped view and its tagged position through this interface.
     */
    private interface OnItemClickListener {
        public void onItemClick(View v, int position);
    }

    /**
     * All switch confirmations except the simple-mode one go through this toast helper.
     */
    private void showDToast(String s) {
        MyToastUtil.show(s);
    }
}

/*
 * Shows and edits user and meeting preferences kept in CacheManager: whether mic and camera start
 * off on joining, the meeting lock, a personal meeting password, video resolution and the profile
 * display. onCreate binds the layout and picks which sections to show from the launching bundle.
 * It then fills the switches from the cache, attaches listeners, observes SettingViewModel's
 * result and registers with EventBus; onDestroy unregisters. Switch changes write to the cache
 * first, and for the host the mic and camera defaults are also sent to the server through the view
 * model, whose LiveData result becomes a toast. EventBus subscribers mirror host actions, meeting
 * end and device requests onto the screen, and onResume re-reads the cache each time the screen
 * returns.
 */
package cn.rongcloud.sealmeeting.ui.activity.setting;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.rongcloud.combine_bitmap.PortraitImageLoader;
import cn.rongcloud.common.manager.CacheManager;
import cn.rongcloud.common.manager.GlideManager;
import cn.rongcloud.common.util.EventBusUtil;
import cn.rongcloud.common.util.log.SLog;
import cn.rongcloud.sealmeeting.base.BaseSealMeetingActivity;
import cn.rongcloud.sealmeeting.base.Event;
import cn.rongcloud.sealmeeting.base.factory.CommonViewModelFactory;
import cn.rongcloud.sealmeeting.common.adapter.TextWatcherAdapter;
import cn.rongcloud.sealmeeting.common.listener.OnDialogClickListener;
import cn.rongcloud.sealmeeting.ui.activity.info.InfoSetActivity;
import cn.rongcloud.sealmeeting.ui.dialog.factory.AlertDialogFactory;
import cn.rongcloud.sealmeeting.ui.widget.CustomTitleBar;
import cn.rongcloud.sealmeetingkit.R;
import cn.rongcloud.sealmeetingkit.databinding.ActivitySettingBinding;
import cn.rongcloud.sealmeetinglib.common.DeviceType;
import cn.rongcloud.sealmeetinglib.common.LockStatus;
import cn.rongcloud.sealmeetinglib.common.OperationType;
import cn.rongcloud.sealmeetinglib.event.LibEvent;
import cn.rongcloud.sealmeetinglib.lib.MeetingLibManager;
import cn.rongcloud.sealmeetinglib.listener.OnMeetingLockStatusChangedListener;
import cn.rongcloud.sealmeetinglib.util.ResolutionType;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置界面
 */
public class SettingActivity extends BaseSealMeetingActivity implements CustomTitleBar.CallLeftImgClick {
    /**
     * Generated binding for activity_setting. Every view access in this class goes through it, so
     * it must be assigned before initData, initListener and initObserver run.
     */
    private ActivitySettingBinding dataSettingBinding;
    /**
     * Resolution picker, rebuilt on each JumpEvent.setResolution call. onPause dismisses it if it
     * is still showing, and its custom buttons do nothing while it is null.
     */
    private OptionsPickerView<String> resolutionPickerView;
    /**
     * Labels shown in the picker, in the current language and in 240, 480, 720 order; the index
     * the picker returns is read back from this list.
     */
    private ArrayList<String> resolutionList;
    private SettingViewModel settingViewModel;
    /**
     * Holds one entry, the last character of the user name, which PortraitImageLoader draws as the
     * default portrait when no portrait URI is cached.
     */
    private ArrayList<String> userNames = new ArrayList<>();
    /**
     * True while a device-open request dialog is on screen. It blocks a second dialog, and either
     * dialog button resets it.
     */
    private boolean isShowAlertDialog = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataSettingBinding = DataBindingUtil.setContentView(this, R.layout.activity_setting);
        settingViewModel = new ViewModelProvider(this, new CommonViewModelFactory()).get(SettingViewModel.class);
        // JumpEvent is handed to the layout as the click target for logout, profile editing and
        // resolution selection.
        dataSettingBinding.setSettingJumpEvent(new JumpEvent());
        dataSettingBinding.setSettingViewModel(settingViewModel);
        // Lets layout expressions that observe the view model's LiveData update while this
        // activity is active.
        dataSettingBinding.setLifecycleOwner(this);
        dataSettingBinding.settingCustomBar.setCallLeftImgClick(this);
        //判断从哪里过来的
        try {
            // With no "bundle" extra, only meeting management is hidden. isFromMain defaults to
            // true when the key is missing, which shows logout and the meeting section; false
            // shows the in-meeting sections instead. onResume later recomputes
            // settingMeetingManager from the cache, so its visibility here lasts only until the
            // first resume.
            Bundle bundle = getIntent().getBundleExtra("bundle");
            if (bundle != null) {
                boolean isFromMain = bundle.getBoolean("isFromMain",true);
                if (isFromMain){
                    dataSettingBinding.settingOutLogin.setVisibility(View.VISIBLE);
                    dataSettingBinding.settingMeetingGong.setVisibility(View.VISIBLE);
                    dataSettingBinding.settingMeetingManager.setVisibility(View.GONE);
                    dataSettingBinding.otherSettingMeeting.setVisibility(View.GONE);
                }else {
                    dataSettingBinding.settingMeetingGong.setVisibility(View.GONE);
                    dataSettingBinding.settingOutLogin.setVisibility(View.GONE);
                    dataSettingBinding.otherSettingMeeting.setVisibility(View.VISIBLE);
                    dataSettingBinding.settingMeetingManager.setVisibility(View.VISIBLE);
                }
            }else {
                dataSettingBinding.settingMeetingManager.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //添加初始化数据
        initData();
        //添加组件监听
        initListener();
        //观察房间配置结果
        initObserver();
        // Registered after the views are set up, because the subscriber methods write to the
        // binding; onDestroy unregisters.
        EventBusUtil.getInstance().registerEventBus(this);
    }

    /**
     * 添加初始化数据
     */
    private void initData() {
        // Runs before initListener, so checking these switches here cannot reach the change
        // listeners that write the cache and call the server.
        dataSettingBinding.settingCloseMic.setChecked(CacheManager.getInstance().getMeetingJoinIsCloseMic());
        dataSettingBinding.settingCloseVideo.setChecked(CacheManager.getInstance().getMeetingJoinIsCloseCamera());
        // Loads the cached portrait URI as a circle. When no portrait is cached, onResume draws a
        // generated bitmap instead.
        GlideManager.getInstance().loadCircleImg(Uri.parse(CacheManager.getInstance().getUserPortrait()), dataSettingBinding.settingUserImg);
    }

    /**
     * 会议结束后退出
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRoom(Event.EndMeetingEvent event) {
        // Closes the settings screen once the meeting has ended, whichever section was showing.
        finish();
    }

    /**
     * 主持人修改麦克风和摄像头状态
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveHostChangeMicAndCamera(Event.SendJoinMeetingMicAndCameraStatusEvent event) {
        // Applies the mic and camera join defaults that the host sent, so the switches match the
        // meeting's current rule.
        dataSettingBinding.settingCloseMic.setChecked(event.isMicStatus());
        dataSettingBinding.settingCloseVideo.setChecked(event.isCameraStatus());
    }

    /**
     * 会议锁定或解锁  接收主持人发送的消息并处理
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveHostChangeMeetingLockStatus(Event.SendJoinMeetingLockStatusEvent event) {
        dataSettingBinding.settingLockMeeting.setChecked(event.isLockStatus());
    }

    /**
     * 收到主持人转让消息 判断当前用户是否主持人
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMeetingHostChangeToSelf(Event.MeetingHostChangeToSelfEvent event) {
        // Meeting management shows only while the user is in a meeting call and the cached host ID
        // equals the user's own ID. onResume uses the same rule.
        if (CacheManager.getInstance().getMeetingCallStatus() && CacheManager.getInstance().getUserId().equals(CacheManager.getInstance().getMeetingHostId())) {
            dataSettingBinding.settingMeetingManager.setVisibility(View.VISIBLE);
        } else {
            dataSettingBinding.settingMeetingManager.setVisibility(View.GONE);
        }
    }

    //控制接收设备控制处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSetSelfDevice(final LibEvent.RequestDeviceControlNtfyEvent event) {
        // A null or empty target list means the request applies to everyone; a non-empty list
        // without this user's ID is ignored.
        List<String> ids = event.getTargetIds();
        //指定了目标用户但不包含我的ID则不处理
        if (ids != null && !ids.isEmpty() && !ids.contains(CacheManager.getInstance().getUserId())) {
            return;
        }
        event.getDeviceType();
        //判断请求是摄像头还是麦克风
        final boolean isCamera = event.getDeviceType().equals(DeviceType.TYPE_CAMERA.getType());
        //判断是打开还是关闭
        if (event.getStatus().equals(OperationType.OPERATION_OPEN.getOperation())) {
            //判断页面是否在最上层
            if (!this.getLastResumeActivityIsCurrent()) {
                return;
            }
            // While one request dialog is open, further requests are dropped rather than stacked.
            if (isShowAlertDialog) {
                return;
            }
            AlertDialogFactory dialogFactory = new AlertDialogFactory();
            AlertDialog alertDialog = dialogFactory.buildDialog(this,
                    getResourceString(isCamera ? R.string.dialog_open_camera : R.string.dialog_open_mic),
                    getResourceString(R.string.dialog_positive),
                    getResourceString(R.string.dialog_negative));
            // Not cancelable, so the dialog can only close through a button, and the buttons are
            // the only place isShowAlertDialog is reset.
            alertDialog.setCancelable(false);
            dialogFactory.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onPositive() {
                    isShowAlertDialog = false;
                    //发送操作设备控制会议界面显示麦克风选择弹窗
                    EventBus.getDefault().post(new LibEvent.DeviceControlEvent(true));
                    if (isCamera) {
                        EventBus.getDefault().post(new Event.OperatorDeviceEvent(DeviceType.TYPE_CAMERA));
                    } else {
                        if (event.getDeviceType().equals(DeviceType.TYPE_MIC.getType())) {
                            EventBus.getDefault().post(new Event.OperatorDeviceEvent(DeviceType.TYPE_MIC));
                        }
                    }
                }

                @Override
                public void onNegative() {
                    isShowAlertDialog = false;
                    // Declining posts DeviceControlEvent(false) and no device event.
                    EventBus.getDefault().post(new LibEvent.DeviceControlEvent(false));
                }
            });
            alertDialog.show();
            // Set after show(), so the dedupe check above applies from the next request onward.
            isShowAlertDialog = true;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the portrait whenever the activity comes back from being stopped, for example
        // after returning from InfoSetActivity.
        GlideManager.getInstance().loadCircleImg(Uri.parse(CacheManager.getInstance().getUserPortrait()), dataSettingBinding.settingUserImg);
    }

    //添加组件监听
    private void initListener() {
        //会议锁定
        dataSettingBinding.settingLockMeeting.setSwitchButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is built from the cached lock status, not from the switch. If the
                // cache says locked (true), NORMAL is sent and, on success, the cache becomes
                // false. The cache changes only on success, and onResume re-syncs the switch from
                // it.
                final boolean b = CacheManager.getInstance().getMeetingLockStatus();
                MeetingLibManager.getInstance().updateMeetingLockStatus(
                        CacheManager.getInstance().getMeetingId(),
                        b ? LockStatus.NORMAL : LockStatus.LOCK,
                        new OnMeetingLockStatusChangedListener() {
                            @Override
                            public void onSuccess() {
                                showToast(R.string.operation_success);
                                CacheManager.getInstance().cacheMeetingStatusIsLock(!b);
                            }

                            @Override
                            public void onError(int code, String error) {
                                showToast(R.string.operation_failed);
                            }
                        });
            }
        });
        //状态变化时不做处理，锁定操作由点击监听发起
        dataSettingBinding.settingLockMeeting.setSwitchButtonChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
            }
        });
        //加入会议是否静音
        dataSettingBinding.settingCloseMic.setSwitchButtonChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Caches the value first, because setRoomSetting reads both flags back from the
                // cache before sending them.
                CacheManager.getInstance().cacheMeetingJoinIsCloseMic(isChecked);
                setRoomSetting(CacheManager.getInstance().getMeetingId());
            }
        });
        //加入会议是否关闭摄像头
        dataSettingBinding.settingCloseVideo.setSwitchButtonChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same order as the mic switch: cache, then send both cached flags.
                CacheManager.getInstance().cacheMeetingJoinIsCloseCamera(isChecked);
                setRoomSetting(CacheManager.getInstance().getMeetingId());
            }
        });
    }

    /**
     * 观察房间配置结果
     */
    private void initObserver() {
        // Shows a toast for each result the view model posts; observing with this activity as
        // owner stops delivery after it is destroyed.
        settingViewModel.getNetStateDataResult().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    showToast(R.string.operation_success);
                    SLog.e("SealMeeting", "Meeting room set up successfully");
                } else {
                    showToast(R.string.operation_failed);
                    SLog.e("SealMeeting", "Meeting room setup failed");
                }
            }
        });
    }

    /**
     * 房间配置
     *
     * @param meetingId
     */
    private void setRoomSetting(String meetingId) {
        // Only the host pushes settings to the server. For any other user the switch change stays
        // in the local cache only.
        if (!CacheManager.getInstance().getMeetingHostId().equals(CacheManager.getInstance().getUserId()))
            return;
        // Both flags are sent together, so toggling one switch also resends the stored value of
        // the other.
        settingViewModel.meetingSetting(meetingId,
                CacheManager.getInstance().getMeetingJoinIsCloseMic(),
                CacheManager.getInstance().getMeetingJoinIsCloseCamera());
    }

    //头像变更处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserPortraitChangeEvent(Event.ThumbUriEvent event) {
        // Loads the new portrait URI straight from the event rather than from the cache.
        Uri thumbUrl = event.getUri();
        GlideManager.getInstance().loadCircleImg(thumbUrl, dataSettingBinding.settingUserImg);
    }

    /**
     * 保存本地数据
     *
     * @param pwd
     */
    private void saveExclusivePwd(String pwd) {
        // Null, empty or values shorter than four characters are not stored. For example, "123" is
        // ignored and "1234" is cached, so clearing the field never erases a saved password.
        if (pwd == null || pwd.isEmpty())
            return;
        if (pwd.length() < 4) {
            return;
        }
        CacheManager.getInstance().cacheUserMeetingExclusivePwd(pwd);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //会议锁定
        dataSettingBinding.settingLockMeeting.setChecked(CacheManager.getInstance().getMeetingLockStatus());
        //头像
        if (CacheManager.getInstance().getUserPortrait().isEmpty()) {
            userNames.clear();
            String temp = CacheManager.getInstance().getUserName();
            temp = temp.substring(temp.length() - 1);
            userNames.add(temp);
            final Bitmap bitmap = PortraitImageLoader.getInstance().getDefaultPortrait(this, null, userNames);
            dataSettingBinding.settingUserImg.setImageBitmap(bitmap);
        }
        //专属会议号
        dataSettingBinding.settingExclusiveNember.setText(CacheManager.getInstance().getUserPersonalMeetingNumber());
        //开启密码
        dataSettingBinding.settingExclusiveCheckPwd.setChecked(CacheManager.getInstance().getUserMeetingPwdStatus());
        //开启后展示密码输入框
        dataSettingBinding.settingExclusiveEditPwd.setVisibility(CacheManager.getInstance().getUserMeetingPwdStatus() ? View.VISIBLE : View.GONE);
        //回显保存的密码
        dataSettingBinding.settingExclusiveEditPwd.setText(CacheManager.getInstance().getUserMeetingExclusivePwd());
        //根据是否为空设置输入框颜色
        setEditViewColor(dataSettingBinding.settingExclusiveEditPwd, dataSettingBinding.settingExclusiveEditPwd.getText().toString().isEmpty());
        //失去焦点时保存密码
        dataSettingBinding.settingExclusiveEditPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //之前有焦点，后来失去焦点
                if (!hasFocus) {
                    saveExclusivePwd(dataSettingBinding.settingExclusiveEditPwd.getText().toString());
                }
            }
        });
        //设置是否输入密码监听
        dataSettingBinding.settingExclusiveEditPwd.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                setEditViewColor(dataSettingBinding.settingExclusiveEditPwd, dataSettingBinding.settingExclusiveEditPwd.getText().toString().isEmpty());
                if (dataSettingBinding.settingExclusiveEditPwd.getText().toString().length() >= 4) {
                    saveExclusivePwd(dataSettingBinding.settingExclusiveEditPwd.getText().toString());
                }
            }
        });
        // Caches the password switch and shows the input field only while passwords are enabled.
        dataSettingBinding.settingExclusiveCheckPwd.setSwitchButtonChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CacheManager.getInstance().cacheUserMeetingPwdStatus(isChecked);
                dataSettingBinding.settingExclusiveEditPwd.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        //会议管理
        if (CacheManager.getInstance().getMeetingCallStatus() && CacheManager.getInstance().getUserId().equals(CacheManager.getInstance().getMeetingHostId())) {
            dataSettingBinding.settingMeetingManager.setVisibility(View.VISIBLE);
        } else {
            dataSettingBinding.settingMeetingManager.setVisibility(View.GONE);
        }

        //账号
        dataSettingBinding.settingId.setText(CacheManager.getInstance().getUserPhone());
        //昵称
        dataSettingBinding.settingName.setText(CacheManager.getInstance().getUserName());
        //分辩率
        //语言翻译
        String tempYuan = CacheManager.getInstance().getMeetingResolution();
        if (!tempYuan.isEmpty()) {
            if (isEn()) {
                //中文
                if (tempYuan.equals(ResolutionType.RESOLUTION_240.getContent())) {
                    CacheManager.getInstance().cacheMeetingResolution(ResolutionType.RESOLUTION_240.getContentEn());
                } else if (tempYuan.equals(ResolutionType.RESOLUTION_480.getContent())) {
                    CacheManager.getInstance().cacheMeetingResolution(ResolutionType.RESOLUTION_480.getContentEn());
                } else if (tempYuan.equals(ResolutionType.RESOLUTION_720.getContent())) {
                    CacheManager.getInstance().cacheMeetingResolution(ResolutionType.RESOLUTION_720.getContentEn());
                }
            } else {
                //英文
                if (tempYuan.equals(ResolutionType.RESOLUTION_240.getContentEn())) {
                    CacheManager.getInstance().cacheMeetingResolution(ResolutionType.RESOLUTION_240.getContent());
                } else if (tempYuan.equals(ResolutionType.RESOLUTION_480.getContentEn())) {
                    CacheManager.getInstance().cacheMeetingResolution(ResolutionType.RESOLUTION_480.getContent());
                } else if (tempYuan.equals(ResolutionType.RESOLUTION_720.getContentEn())) {
                    CacheManager.getInstance().cacheMeetingResolution(ResolutionType.RESOLUTION_720.getContent());
                }
            }
        }
        // An empty cache shows the 480 label in the current language, the same default index the
        // picker uses.
        dataSettingBinding.settingCurrentResolution.setText(CacheManager.getInstance().getMeetingResolution().isEmpty() ? (isEn() ? ResolutionType.RESOLUTION_480.getContentEn() : ResolutionType.RESOLUTION_480.getContent()) : CacheManager.getInstance().getMeetingResolution());
        //语言翻译-end
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the password on pause, using the same four-character rule, and closes the picker
        // so it does not stay open past the pause.
        saveExclusivePwd(dataSettingBinding.settingExclusiveEditPwd.getText().toString());
        if (this.resolutionPickerView != null && this.resolutionPickerView.isShowing()) {
            this.resolutionPickerView.dismiss();
        }
    }

    @Override
    public void onClickLeftImg() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so this activity stops receiving events after it is
        // destroyed.
        EventBusUtil.getInstance().unRegisterEventBus(this);
    }

    /**
     * Click handlers bound through data binding in onCreate; each one runs on the activity's
     * behalf.
     */
    public class JumpEvent {

        public JumpEvent() {
        }

        public void outLogin() {
            showToast(R.string.setting_tv_out_login_success);
            // Shows the success toast before calling quitLogin.
            quitLogin();
        }

        public void jumpInfoAction() {
            Bundle bundle = new Bundle();
            // Opens InfoSetActivity with isFromSplash set to false and passes the bundle through
            // jumpActionAndSetData.
            bundle.putBoolean("isFromSplash", false);
            jumpActionAndSetData(InfoSetActivity.class, false, bundle);
        }

        public void setResolution() {

            // Rebuilt on each call in the current language, so indices 0, 1 and 2 always map to
            // 240, 480 and 720.
            resolutionList = new ArrayList<>();
            resolutionList.add(isEn() ? ResolutionType.RESOLUTION_240.getContentEn() : ResolutionType.RESOLUTION_240.getContent());
            resolutionList.add(isEn() ? ResolutionType.RESOLUTION_480.getContentEn() : ResolutionType.RESOLUTION_480.getContent());
            resolutionList.add(isEn() ? ResolutionType.RESOLUTION_720.getContentEn() : ResolutionType.RESOLUTION_720.getContent());
            resolutionPickerView = new OptionsPickerBuilder(SettingActivity.this.mContext, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    SLog.e("SealMeeting", resolutionList.get(options1));
                    // Only during a call is the label matched back to a ResolutionType and a
                    // ChangeResolutionEvent posted; outside a call the choice is just stored. The
                    // label is compared in the same language it was built in.
                    if (CacheManager.getInstance().getMeetingCallStatus()) {
                        try {
                            String resolution = resolutionList.get(options1);
                            if (resolution.equals(isEn() ? ResolutionType.RESOLUTION_240.getContentEn() : ResolutionType.RESOLUTION_240.getContent())) {
                                EventBus.getDefault().post(new Event.ChangeResolutionEvent(ResolutionType.RESOLUTION_240.getRcrtcVideoResolution()));
                            } else if (resolution.equals(isEn() ? ResolutionType.RESOLUTION_480.getContentEn() : ResolutionType.RESOLUTION_480.getContent())) {
                                EventBus.getDefault().post(new Event.ChangeResolutionEvent(ResolutionType.RESOLUTION_480.getRcrtcVideoResolution()));
                            } else if (resolution.equals(isEn() ? ResolutionType.RESOLUTION_720.getContentEn() : ResolutionType.RESOLUTION_720.getContent())) {
                                EventBus.getDefault().post(new Event.ChangeResolutionEvent(ResolutionType.RESOLUTION_720.getRcrtcVideoResolution()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Both the text and the cache receive the display label, not the enum;
                    // onResume converts it if the language later changes.
                    dataSettingBinding.settingCurrentResolution.setText(resolutionList.get(options1));
                    CacheManager.getInstance().cacheMeetingResolution(resolutionList.get(options1));
                }
            }).setLabels("", "", "")
                    .setLayoutRes(R.layout.meeting_pickerview_options, new CustomListener() {
                        @Override
                        public void customLayout(View v) {
                            TextView btnCancel = v.findViewById(R.id.custom_picker_include).findViewById(R.id.btnCancel_custom);
                            TextView btnSubmit = v.findViewById(R.id.custom_picker_include).findViewById(R.id.btnSubmit_custom);
                            btnSubmit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (resolutionPickerView == null) {
                                        return;
                                    }
                                    resolutionPickerView.returnData();
                                    resolutionPickerView.dismiss();
                                }
                            });
                            btnCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (resolutionPickerView == null) {
                                        return;
                                    }
                                    resolutionPickerView.dismiss();
                                }
                            });
                        }
                    }).build();

            // Starts at index 1 (480). It moves only if the cached label equals an entry, e.g. the
            // 720 label in the current language gives index 2; a label in the other language or an
            // unknown value keeps 1.
            int index = 1;
            String temp = CacheManager.getInstance().getMeetingResolution();
            if (!temp.isEmpty()) {
                for (int i = 0; i < resolutionList.size(); i++) {
                    if (resolutionList.get(i).equals(temp)) {
                        index = i;
                        break;
                    }
                }
            }
            // The list is loaded before the selection so the index refers to these entries.
            resolutionPickerView.setPicker(resolutionList);
            resolutionPickerView.setSelectOptions(index);
            resolutionPickerView.show();
        }
    }

}

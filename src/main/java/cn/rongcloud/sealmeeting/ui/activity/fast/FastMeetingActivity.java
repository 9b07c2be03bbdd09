/*
 * Runs the quick-meeting screen: it fills a locked meeting name and meeting code, lets the user
 * pick receivers, and on a join tap hands the inputs to FastMeetingViewModel. The view model's
 * LiveData result drives the real join through MeetingLibManager. Once both the IM and the RTC
 * join report success, the screen opens CallMeetingActivity and posts the RTC room as a sticky
 * EventBus event. The currentIsAllowClick flag, a 3-second timer and the loading dialog act
 * together as one guard. A join locks all three, and each failure path (null result, join error,
 * password-error event, failed-request event) stops the timer, re-enables clicks and dismisses the
 * dialog.
 */
package cn.rongcloud.sealmeeting.ui.activity.fast;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.rongcloud.common.manager.CacheManager;
import cn.rongcloud.common.manager.ThreadManager;
import cn.rongcloud.common.router.From;
import cn.rongcloud.common.router.RouterFactory;
import cn.rongcloud.common.util.EventBusUtil;
import cn.rongcloud.common.util.KeyBoardUtil;
import cn.rongcloud.common.util.ToastUtil;
import cn.rongcloud.common.util.log.SLog;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rtc.api.RCRTCRoom;
import cn.rongcloud.sealmeeting.base.BaseSealMeetingActivity;
import cn.rongcloud.sealmeeting.base.Event;
import cn.rongcloud.sealmeeting.base.factory.CommonViewModelFactory;
import cn.rongcloud.sealmeeting.bean.repo.JoinMeetingRepo;
import cn.rongcloud.sealmeeting.ui.activity.call.CallMeetingActivity;
import cn.rongcloud.sealmeeting.ui.activity.call.CallMeetingViewModel;
import cn.rongcloud.sealmeeting.ui.adapter.MeetingNewCreatePinReceiptAdapter;
import cn.rongcloud.sealmeeting.ui.widget.CustomTitleBar;
import cn.rongcloud.sealmeeting.util.CountDownAdapter;
import cn.rongcloud.sealmeeting.util.CountDownManager;
import cn.rongcloud.sealmeeting.util.LoadingDialogManager;
import cn.rongcloud.sealmeetingkit.R;
import cn.rongcloud.sealmeetingkit.databinding.ActivityFastMeetingBinding;
import cn.rongcloud.sealmeetinglib.bean.repo.MeetingControlInfoRepo;
import cn.rongcloud.sealmeetinglib.common.SealMeetingConstant;
import cn.rongcloud.sealmeetinglib.lib.MeetingLibManager;
import cn.rongcloud.sealmeetinglib.listener.OnJoinMeetingListener;
import cn.rongcloud.sealmeetinglib.meetingenum.JoinMeetingErrorEnum;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.dorvarex.lib.config.platform.utils.MmkvUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * 快速开会
 */

public class FastMeetingActivity extends BaseSealMeetingActivity implements CustomTitleBar.CallLeftImgClick {
    /**
     * Tag under which LoadingDialogManager tracks this screen's dialog, always paired with
     * canonicalName so show, dismiss and getDialogIsShow refer to the same dialog.
     */
    private static final String startMeetingLoadingDialog = "startMeetingLoadingDialog";
    private ActivityFastMeetingBinding dataStartBinding;
    private MeetingValue meetingValue;
    private FastMeetingViewModel startMeetingViewModel;
    private CallMeetingViewModel callMeetingViewModel;
    /**
     * Tag of the click-lock timer; it is created in initView and started, stopped or released
     * under canonicalName.
     */
    private static final String clickCountDownTimer = "startAcJoinMeetingCountDownTimer";
    /**
     * User ids kept in step with receiverArrayList by setReceiverIds; this same list is sent with
     * the join request and handed to the pick activity as the current selection.
     */
    private ArrayList<String> receiverIds;

    private static final int MEETING_CREATE_PIN_RECEIPT_SPAN_COUNT=7;
    private static final int MEETING_CREATE_PIN_RECEIPT_ROW_COUNT=2;
    /**
     * Staff shown in mAdapter; entries are removed from this list and the adapter at the same
     * position so the two stay index-aligned.
     */
    private List<StaffInfo> receiverArrayList;

    //当前是否允许点击加入会议
    private boolean currentIsAllowClick = true;

    private boolean isJumpNewCall = false;

    /**
     * Read from the launching intent in initData; it is 0 when the extra is absent.
     */
    private long meetingFrom;

    /**
     * Set from the join result before MeetingLibManager.joinMeeting runs, so the error callback
     * can quit this meeting by id.
     */
    private String meetingId;

    private static final int START_MEETING_NAME_MAX_LENGTH = 15;
    /**
     * initParam must run before initView and initListener, because the adapter click handler and
     * setReceiverIds use the lists it creates; the view models must exist before initListener
     * observes them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataStartBinding = DataBindingUtil.setContentView(this, R.layout.activity_fast_meeting);
        startMeetingViewModel = new ViewModelProvider(this,new CommonViewModelFactory()).get(FastMeetingViewModel.class);
        callMeetingViewModel=new ViewModelProvider(this,new CommonViewModelFactory()).get(CallMeetingViewModel.class);
        meetingValue = new MeetingValue();
        dataStartBinding.setFastMeetingViewModel(startMeetingViewModel);
        dataStartBinding.setFastMeetingValue(meetingValue);
        dataStartBinding.setLifecycleOwner(this);
        dataStartBinding.startTitleBar.setCallLeftImgClick(this);
        // The activity itself handles this click; onClick sends the receipt-count view to the
        // member picker.
        dataStartBinding.meetingPinTvReceiptNumberOne.setOnClickListener(this);
        initParam();
        initListener();
        initData();
        initView();
        // Subscribes the password-error and request-error handlers below; onDestroy unregisters
        // them.
        EventBusUtil.getInstance().registerEventBus(this);
    }

    private void initParam(){
        receiverArrayList=new ArrayList<>();
        receiverIds=new ArrayList<>();
    }

    private void initView(){

        // 3000 ms timer with 1000 ms ticks. If nothing stops it first, onFinish re-enables join
        // clicks and closes the loading dialog 3 seconds after a join starts.
        CountDownManager.getInstance().createTimer(canonicalName, clickCountDownTimer, 3000, 1000, new CountDownAdapter() {
            @Override
            public void onFinish(String tag) {
                currentIsAllowClick = true;
                LoadingDialogManager.getInstance().dismissLoading(canonicalName, startMeetingLoadingDialog);
            }
        });
        EditText meetingName = dataStartBinding.startMeetingName;
        // The name defaults to the cached user name plus a suffix and, like the code field, is
        // disabled below so the user cannot edit either.
        meetingName.setText(CacheManager.getInstance().getUserName() + "的会议");
        setEditViewColor(meetingName, meetingName.getText().toString().isEmpty());
        // Meeting code comes from MmkvUtil storage, falling back to an empty string, which the
        // view model later rejects with a toast.
        dataStartBinding.startMeetingCode.setText(MmkvUtil.getString("gkfwtc","user_gkh_number",""));
        setEditViewColor(dataStartBinding.startMeetingCode, dataStartBinding.startMeetingCode.getText().toString().isEmpty());

        dataStartBinding.startMeetingName.setEnabled(false);
        dataStartBinding.startMeetingCode.setEnabled(false);

        // Delete taps drop the staff entry, remove the adapter row and recount; item taps open the
        // user detail page for that row's user id.
        mAdapter.addChildClickViewIds(R.id.imgDel,R.id.cltItem);
        mAdapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            if(view.getId()==R.id.imgDel){
                // Example: deleting position 1 from [A, B, C] leaves [A, C] in both the list and
                // the adapter, then setReceiverIds rebuilds the ids and the count label.
                receiverArrayList.remove(i);
                mAdapter.removeAt(i);
                setReceiverIds();
            }else if(view.getId()==R.id.cltItem){
                Bundle bundle = new Bundle();
                bundle.putString(RouterFactory.USER_ID,mAdapter.getData().get(i).getUserId());
                RouterFactory.getInstance().toAction(FastMeetingActivity.this,
                        "cn.rongcloud.contact.UserDetailActivity",
                        bundle);
            }
        });

        // Row-wise wrapping layout, so receiver chips fill a line left to right and continue on
        // the next line.
        FlexboxLayoutManager flexboxLayoutManager=new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        dataStartBinding.meetingRecyclerCreatePinReceipt.setLayoutManager(flexboxLayoutManager);
        dataStartBinding.meetingRecyclerCreatePinReceipt.setAdapter(mAdapter);
        // The count label starts at 0 and is refreshed by setReceiverIds whenever the selection
        // changes.
        dataStartBinding.meetingPinTvReceipt.setText(String.format(getResources().getString(R.string.meeting_pin_receipt_1),0));
    }

    private void initData() {
        meetingFrom = getIntent().getLongExtra("meetingFrom", 0);
        checkPermissions();
    }

    /**
     * 会议所需权限
     */
    private static final String[] MANDATORY_PERMISSIONS = {
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.INTERNET,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final int SEAL_MEETING_REQUEST_CODE = 10022;
    private List<String> unGrantedPermissions;

    /**
     * Collects every mandatory permission not yet granted and requests them in one batch with code
     * 10022; when all are granted, no dialog is shown.
     */
    private void checkPermissions() {
        unGrantedPermissions = new ArrayList<>();
        for (String permission : MANDATORY_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                unGrantedPermissions.add(permission);
            }
        }
        if (unGrantedPermissions.size() != 0) {
            // Sized array so toArray fills it directly instead of allocating another.
            String[] permissions = new String[unGrantedPermissions.size()];
            ActivityCompat.requestPermissions(
                    FastMeetingActivity.this, unGrantedPermissions.toArray(permissions),
                    SEAL_MEETING_REQUEST_CODE);
        }
    }


    /**
     * Rebuilds unGrantedPermissions from the denied results and shows a toast for each denied
     * permission; the result only produces toasts.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == SEAL_MEETING_REQUEST_CODE) {
            // The list is non-null here because checkPermissions created it in initData before any
            // request was sent.
            unGrantedPermissions.clear();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    unGrantedPermissions.add(permissions[i]);
                }
            }
            if (unGrantedPermissions.size() != 0) {
                for (String permission : unGrantedPermissions) {
                    // 未被勾选不再提示，再次弹框中会显示“拒绝”和“允许”，表现为 shouldShowRequestPermissionRationale = true
                    // 被勾选不再提示，再次弹框中直接默认为拒绝，表现为 shouldShowRequestPermissionRationale = false
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        //授权弹窗点不再全选，一直弹这个
                        ToastUtil.showToast(R.string.granted_permission);
                    } else {
                        //授权弹窗点拒绝了
                        ToastUtil.showToast(R.string.granted_permission);
                    }
                }
            }
            return;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the receipt-count view is handled; other clicks routed here are ignored.
        if(view.getId()==dataStartBinding.meetingPinTvReceiptNumberOne.getId()){
            gotoPinAddMemberSelectActivity();
        }
    }

    /**
     * Field-initialized, so the adapter already exists when initView sets listeners on it and
     * attaches it to the RecyclerView.
     */
    private MeetingNewCreatePinReceiptAdapter mAdapter=new MeetingNewCreatePinReceiptAdapter();

    private void initListener() {
        /** 会议加入的按钮监听 */
        dataStartBinding.startMeetingJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while a join is in progress or while the timer still holds the lock
                // after a failure.
                if (!currentIsAllowClick) return;
                // Validation and locking happen in MeetingValue.joinMeeting, which only locks the
                // UI when the view model accepts the request.
                meetingValue.joinMeeting();
            }
        });

        /** 加入会议后Live Data 发现信息变化,跳转到下一页面 **/
        startMeetingViewModel.getJoinMeetingMutableLiveData().observe(FastMeetingActivity.this, new Observer<JoinMeetingRepo>() {
            @Override
            public void onChanged(JoinMeetingRepo joinMeetingRepo) {
                // A null value means the request returned no data: show an error, keep clicks
                // locked and start the timer so the button re-enables after 3 seconds, and close
                // the dialog.
                if (null == joinMeetingRepo) {
                    showToast(getResourceString(R.string.start_tv_meeting_error));
                    currentIsAllowClick = false;
                    CountDownManager.getInstance().startTimer(canonicalName, clickCountDownTimer);
                    ThreadManager.getInstance().runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialogManager.getInstance().dismissLoading(canonicalName, startMeetingLoadingDialog);
                        }
                    });
                } else {
                    // Count 2, one for the IM join and one for the RTC join. Each success callback
                    // counts down, and the callback that brings the count to 0 opens the call
                    // screen, whatever the order of arrival.
                    CountDownLatch countDownLatch = new CountDownLatch(2);
                    // A result without an id gives nothing to join, so the lock is released at
                    // once rather than waiting for the timer.
                    if (joinMeetingRepo.getId() == null) {
                        CountDownManager.getInstance().stopTimer(canonicalName, clickCountDownTimer);
                        currentIsAllowClick = true;
                        ThreadManager.getInstance().runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadingDialogManager.getInstance().dismissLoading(canonicalName, startMeetingLoadingDialog);
                            }
                        });
                    } else {
                        meetingId = joinMeetingRepo.getId();
                        MeetingLibManager.getInstance().joinMeeting(mContext, joinMeetingRepo.getId(), new OnJoinMeetingListener() {
                            // Holds the room from onRTCSuccess; if the IM callback arrives second,
                            // jumpMeeting still receives the room through this field.
                            private RCRTCRoom room;
                            // Clears the previous meeting's cached state, then stores host, lock,
                            // speaker and shared-resource data; it does not count down the latch.
                            @Override
                            public void onSuccess(MeetingControlInfoRepo meetingControlInfoRepo) {

                                CacheManager.getInstance().clearMeetingInfo();
                                CacheManager.getInstance().cacheMeetingHostId(meetingControlInfoRepo.getHostId());
                                // Locked only when the status is exactly 1; null or any other
                                // value caches false.
                                CacheManager.getInstance().cacheMeetingStatusIsLock(meetingControlInfoRepo.getLockStatus() != null && meetingControlInfoRepo.getLockStatus() == 1);
                                CacheManager.getInstance().cacheMeetingSpeakerId(meetingControlInfoRepo.getSpeakerId());
                                CacheManager.getInstance().cacheMeetingResource(meetingControlInfoRepo.getResourceShareExtra());
                            }

                            @Override
                            public void onIMSuccess(String s) {
                                countDownLatch.countDown();
                                if (countDownLatch.getCount() == 0) {
                                    jumpMeeting(room);
                                }
                            }

                            @Override
                            public void onRTCSuccess(RCRTCRoom joinRoom) {
                                room = joinRoom;
                                countDownLatch.countDown();
                                if (countDownLatch.getCount() == 0) {
                                    jumpMeeting(room);
                                }
                            }

                            @Override
                            public void onError(int errorCode, String errorMsg, JoinMeetingErrorEnum joinMeetingErrorEnum) {
                                SLog.e("SealMeeting", "joinMeetingError:code:" + errorCode + "--msg:" + errorMsg);
                                showToast(R.string.meeting_join_error);
                                CountDownManager.getInstance().stopTimer(canonicalName, clickCountDownTimer);
                                currentIsAllowClick = true;

                                ThreadManager.getInstance().runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LoadingDialogManager.getInstance().dismissLoading(canonicalName, startMeetingLoadingDialog);

                                        // For every error category except client and
                                        // meeting-server errors, asks the server to quit the
                                        // meeting whose id was stored; the quit observer logs the
                                        // outcome.
                                        if (joinMeetingErrorEnum != JoinMeetingErrorEnum.JOIN_MEETING_ERROR_CLIENT
                                                && joinMeetingErrorEnum != JoinMeetingErrorEnum.JOIN_MEETING_ERROR_MEETING_SERVER) {
                                            leaveMeetingOnly(meetingId);
                                        }
                                    }
                                });
                            }

                            /**
                             * 加入成功后跳转到通话页面
                             */
                            private void jumpMeeting(RCRTCRoom room) {

                                /** 切换到主线程关闭加载框 **/
                                ThreadManager.getInstance().runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LoadingDialogManager.getInstance().dismissLoading(canonicalName, startMeetingLoadingDialog);
                                    }
                                });

                                SLog.e("SealMeeting", " join meeting success, start jump to CallMeetingActivity ");

                                // Caches the user name, since getMeetingNameValue returns the
                                // cached user name and not the text of the name field.
                                CacheManager.getInstance().cacheMeetingUserName(meetingValue.getMeetingNameValue());
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("video_status", dataStartBinding.startMeetingVideo.isChecked());
                                bundle.putBoolean("audio_status", dataStartBinding.startMeetingAudio.isChecked());
                                // Stored inverted: a checked mute box is sent as false.
                                bundle.putBoolean("mute_audio_status", !dataStartBinding.startMuteAudio.isChecked());
                                bundle.putSerializable("joinMeetingRepo", joinMeetingRepo);
                                // Opens CallMeetingActivity with the toggle states and the full
                                // join result.
                                jumpActionAndSetData(CallMeetingActivity.class, true, bundle);
                                // Sticky, so the call screen can still receive the room if it
                                // subscribes after this post.
                                EventBus.getDefault().postSticky(new Event.SendRCRTCRoomEvent(room));
                            }
                        });

                    }
                }
            }
        });

        // The quit result from leaveMeetingOnly is only logged; the screen does not change.
        callMeetingViewModel.getQuitMeetingDataResult().observe(this,new Observer<Boolean>(){
            @Override
            public void onChanged(Boolean aBoolean) {
                SLog.e("SealMeeting", aBoolean ?"Exit the meeting successfully":"Quit the meeting fail");
            }
        });
    }

    public void leaveMeetingOnly(String mMeetingId){
        callMeetingViewModel.meetingQuit(mMeetingId);
    }


    /**
     * Bound to the layout as fastMeetingValue; each getter reads current field or cache values at
     * call time.
     */
    public class MeetingValue {
        public void joinMeeting() {
            // The view model returns true only after sending the request. Only then is the UI
            // locked: timer started, clicks blocked, dialog shown, keyboard closed. A false return
            // after a toast or the identity dialog leaves everything unchanged.
            if (startMeetingViewModel.joinMeeting(getMeetingSubjectValue(), getMeetingNameValue(), getMeetingCodeValue(),getMeetingPasswordValue(),getReceiverIds())) {
                CountDownManager.getInstance().startTimer(canonicalName, clickCountDownTimer);
                currentIsAllowClick = false;
                isJumpNewCall = true;
                LoadingDialogManager.getInstance().showLoading(mContext, canonicalName, startMeetingLoadingDialog);
                KeyBoardUtil.closeKeyBoard(mActivity, mActivity.getCurrentFocus());
            }

        }

        // 发起快速会议，添加当前登陆人后缀
        public String getMeetingSubjectValue() {
            // Inserts the name field text, plus a trailing space when isEn() is true, into the
            // host-meeting subject template.
            return String.format(getResourceString(R.string.order_meeting_host), dataStartBinding.startMeetingName.getText().toString() + (isEn() ? " " : ""));
        }


        public String getMeetingCodeValue() {
            return dataStartBinding.startMeetingCode.getText().toString();
        }

        public String getMeetingPasswordValue() {
            return dataStartBinding.startMeetingPassword.getText().toString();
        }

        public String getMeetingNameValue() {
            return CacheManager.getInstance().getUserName();
        }

        public String getMeetingId(){
            return meetingId;
        }

        public ArrayList<String> getReceiverIds() {
            return receiverIds;
        }
    }

    /**
     * Password errors end the join attempt, so the timer stops, clicks re-enable and the dialog
     * closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventJoinMeetingPasswordError(Event.JoinMeetingPasswordErrorEvent event) {
        CountDownManager.getInstance().stopTimer(canonicalName, clickCountDownTimer);
        currentIsAllowClick = true;
        ThreadManager.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                LoadingDialogManager.getInstance().dismissLoading(canonicalName, startMeetingLoadingDialog);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRequestError(Event.ResultCodeSendEvent event) {
        // Success codes are ignored. Failures are handled only while this screen's loading dialog
        // is showing, so errors from other requests do not unlock this screen.
        if (event.getCode() == SealMeetingConstant.SUCCESS) return;
        //只处理本页面加载框显示中的情况
        if (LoadingDialogManager.getInstance().getDialogIsShow(canonicalName, startMeetingLoadingDialog)) {
            CountDownManager.getInstance().stopTimer(canonicalName, clickCountDownTimer);
            currentIsAllowClick = true;
            ThreadManager.getInstance().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    LoadingDialogManager.getInstance().dismissLoading(canonicalName, startMeetingLoadingDialog);
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every timer registered under this screen's canonicalName, including the
        // click-lock timer.
        CountDownManager.getInstance().releaseAllCountDownTimer(canonicalName);
        EventBusUtil.getInstance().unRegisterEventBus(this);
    }

    @Override
    public void onClickLeftImg() {
        finish();
    }

    private void gotoPinReceiverListActivity() {
        Bundle bundle;
        bundle = new Bundle();
        bundle.putStringArrayList("receiver_id_list", receiverIds);
        bundle.putBoolean("pinIsFromDetail",false);
        RouterFactory.getInstance().toAction(this, "cn.rongcloud.rce.kit.ui.pin.PinReceiverListActivity", bundle, RouterFactory.REQUEST_SELECT_RECEIPT);
    }

    private void gotoPinAddMemberSelectActivity() {
        // Opens the member picker with the current ids; the selection returns through
        // onActivityResult with REQUEST_SELECT_RECEIPT.
        RouterFactory.getInstance().startPickActivityForResult(this,
                "cn.rongcloud.rce.kit.ui.pin.PinAddMemberSelectActivity",
                RouterFactory.REQUEST_SELECT_RECEIPT,
                receiverIds, receiverIds,
                500, 0,
                From.PIN_ADD_MEMBER_SELECT.getFrom()
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries data replaces the selection; a cancelled pick keeps the
        // current receivers.
        if (requestCode == RouterFactory.REQUEST_SELECT_RECEIPT && resultCode == RESULT_OK && data != null) {
            // Replaces the whole staff list with the returned selection, then shows it and
            // rebuilds the ids from it.
            receiverArrayList=data.getParcelableArrayListExtra("selectedContacts");
            mAdapter.setList(receiverArrayList);
            setReceiverIds();
        }
    }

    /**
     * Rebuilds ids in list order and updates the label; for example, three staff give three ids
     * and a count of 3.
     */
    private void setReceiverIds(){
        receiverIds.clear();
        for(StaffInfo staffInfo:receiverArrayList){
            receiverIds.add(staffInfo.getUserId());
        }
        dataStartBinding.meetingPinTvReceipt.setText(String.format(getResources().getString(R.string.meeting_pin_receipt_1),receiverArrayList.size()));
    }
}

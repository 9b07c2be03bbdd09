/*
 * Runs the in-meeting call screen. It waits for the joined RTC room, applies the starting mic,
 * camera and speaker state, and lays members out across a ViewPager2. Page 0 there is a
 * screen/resource page, and every later page holds at most four members. Nearly all input arrives
 * as EventBus events (room joins and leaves, stream publish and mute, host operations, shared
 * resources, network and record status) and as LiveData results from CallMeetingViewModel and
 * MemberManagerViewModel. Handlers update userInfoList and CacheManager, then call
 * orderMeetingUsers or dispatcherJoinToRoomUserToFragment to rebuild pages, which post events the
 * page fragments read. Named CountDownManager timers keyed by canonicalName drive the join
 * timeout, bar auto-hide, call clock and ping, and the inner EventCallClick bound to the layout
 * holds the button and menu actions.
 */
package cn.rongcloud.sealmeeting.ui.activity.call;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import cn.rongcloud.common.manager.CacheManager;
import cn.rongcloud.common.manager.ThreadManager;
import cn.rongcloud.common.net.event.NetEvent;
import cn.rongcloud.common.receiver.NetworkConnectChangedReceiver;
import cn.rongcloud.common.router.From;
import cn.rongcloud.common.router.RouterFactory;
import cn.rongcloud.common.util.EventBusUtil;
import cn.rongcloud.common.util.KeyBoardUtil;
import cn.rongcloud.common.util.SystemUtil;
import cn.rongcloud.common.util.TimeUtil;
import cn.rongcloud.common.util.ToastUtil;
import cn.rongcloud.common.util.log.SLog;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.PinTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.event.Event;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rtc.api.RCRTCEngine;
import cn.rongcloud.rtc.api.RCRTCRemoteUser;
import cn.rongcloud.rtc.api.RCRTCRoom;
import cn.rongcloud.rtc.api.report.StatusBean;
import cn.rongcloud.rtc.api.report.StatusReport;
import cn.rongcloud.rtc.api.stream.RCRTCAudioInputStream;
import cn.rongcloud.rtc.api.stream.RCRTCInputStream;
import cn.rongcloud.rtc.api.stream.RCRTCVideoOutputStream;
import cn.rongcloud.rtc.api.stream.RCRTCVideoStreamConfig;
import cn.rongcloud.rtc.api.stream.RCRTCVideoView;
import cn.rongcloud.rtc.base.RCRTCMediaType;
import cn.rongcloud.rtc.base.RCRTCParamsType;
import cn.rongcloud.rtc.base.RCRTCResourceState;
import cn.rongcloud.rtc.base.RTCErrorCode;
import cn.rongcloud.rtc.core.CameraVideoCapturer;
import cn.rongcloud.sealmeeting.base.BaseSealMeetingActivity;
import cn.rongcloud.sealmeeting.base.MeetingRoomMemberManager;
import cn.rongcloud.sealmeeting.base.RoomFragmentMemberManager;
import cn.rongcloud.sealmeeting.base.factory.CommonViewModelFactory;
import cn.rongcloud.sealmeeting.bean.custom.MeetingRoomUserInfo;
import cn.rongcloud.sealmeeting.bean.custom.ResourceBean;
import cn.rongcloud.sealmeeting.bean.custom.WhiteInfoBean;
import cn.rongcloud.sealmeeting.bean.message.MeetingMemberMessage;
import cn.rongcloud.sealmeeting.bean.message.MeetingRecordStatusMessage;
import cn.rongcloud.sealmeeting.bean.repo.JoinMeetingRepo;
import cn.rongcloud.sealmeeting.bean.repo.MeetingInfoRepo;
import cn.rongcloud.sealmeeting.bean.repo.MeetingUserInfoRepo;
import cn.rongcloud.sealmeeting.common.listener.OnDialogClickListener;
import cn.rongcloud.sealmeeting.lifecycle.CallMeetingLifecycle;
import cn.rongcloud.sealmeeting.sealmeetingenum.ActionType;
import cn.rongcloud.sealmeeting.sealmeetingenum.ResourceType;
import cn.rongcloud.sealmeeting.ui.activity.manager.MemberManagerActivity;
import cn.rongcloud.sealmeeting.ui.activity.manager.MemberManagerViewModel;
import cn.rongcloud.sealmeeting.ui.activity.setting.SettingActivity;
import cn.rongcloud.sealmeeting.ui.activity.white.WhiteActivity;
import cn.rongcloud.sealmeeting.ui.adapter.CallChatMessageListAdapter;
import cn.rongcloud.sealmeeting.ui.adapter.DebugInfoAdapter;
import cn.rongcloud.sealmeeting.ui.adapter.MeetingPagerAdapter;
import cn.rongcloud.sealmeeting.ui.dialog.factory.AlertDialogFactory;
import cn.rongcloud.sealmeeting.ui.dialog.factory.HostQuitRoomDialogFactory;
import cn.rongcloud.sealmeeting.ui.dialog.factory.MeetingClickMoreDialogFactory;
import cn.rongcloud.sealmeeting.ui.fragment.MeetingListFragment;
import cn.rongcloud.sealmeeting.ui.fragment.MeetingScreenFragment;
import cn.rongcloud.sealmeeting.ui.widget.CustomMeetingTopView;
import cn.rongcloud.sealmeeting.ui.widget.LoadingDialog;
import cn.rongcloud.sealmeeting.ui.widget.screen_cast.RongRTCScreenCastHelper;
import cn.rongcloud.sealmeeting.util.BluetoothUtil;
import cn.rongcloud.sealmeeting.util.ButtonDelayUtil;
import cn.rongcloud.sealmeeting.util.CountDownAdapter;
import cn.rongcloud.sealmeeting.util.CountDownManager;
import cn.rongcloud.sealmeeting.util.LoadingDialogManager;
import cn.rongcloud.sealmeeting.util.PinUtil;
import cn.rongcloud.sealmeeting.util.ShareUtils;
import cn.rongcloud.sealmeetingkit.R;
import cn.rongcloud.sealmeetingkit.databinding.ActivityCallMeetingBinding;
import cn.rongcloud.sealmeetinglib.adapter.SendMessageAdapter;
import cn.rongcloud.sealmeetinglib.bean.message.MeetingPingMessage;
import cn.rongcloud.sealmeetinglib.bean.message.OperationMemberMessage;
import cn.rongcloud.sealmeetinglib.bean.repo.MeetingControlInfoRepo;
import cn.rongcloud.sealmeetinglib.client.IMClient;
import cn.rongcloud.sealmeetinglib.client.RTCClient;
import cn.rongcloud.sealmeetinglib.common.DeviceType;
import cn.rongcloud.sealmeetinglib.common.IPublishCustomStreamCallBack;
import cn.rongcloud.sealmeetinglib.common.IUnPublishCustomStreamCallBack;
import cn.rongcloud.sealmeetinglib.common.MeetingNotifyAction;
import cn.rongcloud.sealmeetinglib.common.OperationType;
import cn.rongcloud.sealmeetinglib.event.LibEvent;
import cn.rongcloud.sealmeetinglib.event.RTCEvent;
import cn.rongcloud.sealmeetinglib.lib.MeetingLibManager;
import cn.rongcloud.sealmeetinglib.listener.OnMeetingStoppedListener;
import cn.rongcloud.sealmeetinglib.listener.OnRequestMeetingControlInfo;
import cn.rongcloud.sealmeetinglib.listener.OnSharedResourceChangedListener;
import cn.rongcloud.sealmeetinglib.util.ResolutionType;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.dorvarex.lib.config.platform.plugins.GkPluginStub;
import com.dorvarex.lib.config.platform.plugins.LocalStubData;
import com.dorvarex.lib.config.platform.utils.MyDialogUtilKt;
import com.dorvarex.lib.config.platform.utils.MyToastUtil;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;
import com.dorvarex.lib.sdk.widgets.GkDialog;

import io.rong.callkit.RongCallKit;
import io.rong.imkit.agk.pin.PinEvent;
import io.rong.imkit.agk.pin.PinMessageInfo;
import io.rong.imkit_source.adapter.ExtensionClickListenerAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Extends BaseSealMeetingActivity, from which it uses mContext, mActivity, canonicalName,
 * currentActivityIsResume, showToast, jumpAction and the bar and notch helpers. The fields below
 * hold the call state read and written by the main-thread event handlers; only
 * onEventRoomAudioChange reads members on a worker thread, and it does so from a copied list.
 */
public class CallMeetingActivity extends BaseSealMeetingActivity {
    /**
     * Tag of the join loading dialog. onCreate and onOffLineEvent show it; it is dismissed when
     * orderMeetingUsers finishes a layout or when the offline leave timer ends.
     */
    private static final String LOADING_DIALOG_CALL = "loadingDialogCall";
    /**
     * Timer tags are looked up in CountDownManager together with canonicalName, so passing the
     * same tag to startTimer later refers to the timer registered under it; this one drives the
     * elapsed-time clock in the top bar.
     */
    private static final String MEETING_COUNTDOWN_TIMER = "meetingCountDownTimer";
    /**
     * Tag of the timer whose every tick sends a MeetingPingMessage for the current meeting.
     */
    private static final String MEETING_PING_COUNTDOWN_TIMER = "meetingPingCountDownTimer";
    /**
     * Tag of the three-second join timeout started in initUtil, which closes the screen if no RTC
     * room has arrived.
     */
    private static final String JOIN_MEETING_COUNTDOWN_TIMER = "joinMeetingCountDownTimer";
    /**
     * Tag of the five-second auto-hide for the top and bottom bars; calls to startTimer with only
     * this tag re-arm it whenever the bars become visible again.
     */
    private static final String NAVIGATION_COUNTDOWN_TIMER = "navigationCountDownTimer";
    /**
     * Tag of the three-second delay between leaving the meeting after going offline and calling
     * quitLogin.
     */
    private static final String LEAVE_MEETING_COUNTDOWN_TIMER = "leaveMeetingCountDownTimer";
    private ActivityCallMeetingBinding dataCallBinding;
    /**
     * Meeting description passed in the launch bundle; supplies the title number, ids, times,
     * password and creator for sharing, and a null value ends the screen at once.
     */
    private JoinMeetingRepo joinMeetingRepo;
    private CallMeetingViewModel callMeetingViewModel;
    private MemberManagerViewModel memberManagerViewModel;
    /**
     * Lifecycle observer added in onCreate and removed in onDestroy.
     */
    private CallMeetingLifecycle callMeetingLifecycle;

    /**
     * Single Gson instance that parses every cached or incoming ResourceBean JSON and serializes
     * the screen-share resource.
     */
    private Gson meetingGson;
    /**
     * Extra JSON of the last resource start or stop event; onResume forwards it to the screen page
     * when a whiteboard rejoin is pending.
     */
    private String resourceExtra;
    /**
     * True while the user is connected without phone audio: every remote audio stream is muted,
     * the local mic is turned off and the bottom bar shows the choose-audio button instead of the
     * mic button.
     */
    private boolean muteRemoteAudioFlag = false;

    /**
     * Set only from the sticky SendRCRTCRoomEvent and null until then, which is exactly what the
     * join timeout checks.
     */
    private RCRTCRoom rtcRoom;

    /**
     * Round-trip-time thresholds that pick one of three network icons in onEventNetStateChange.
     */
    private static final int NET_VALUE_100 = 100;
    private static final int NET_VALUE_600 = 600;
    /**
     * Local camera state: seeded from the launch bundle, overridden by the meeting's forced-close
     * flag and mirrored into CacheManager whenever it changes.
     */
    private boolean videoStatus = false;
    /**
     * Local mic state, handled like videoStatus; also forced false when joining with remote audio
     * muted.
     */
    private boolean audioStatus = false;
    /**
     * Camera facing passed to setCameraStatus; it flips only in the success callback of
     * switchCamera.
     */
    private boolean cameraMode = true;

    /**
     * Member list every handler edits and every layout is built from; entries are matched by
     * userId throughout.
     */
    private List<MeetingRoomUserInfo> userInfoList = null;
    /**
     * Adapter for the per-stream debug rows that updateDebugInfo refreshes on each network report.
     */
    private DebugInfoAdapter debugInfoAdapter;
    /**
     * Connectivity receiver registered in initReceiver and unregistered in onDestroy.
     */
    private NetworkConnectChangedReceiver networkConnectChangedReceiver;
    private boolean isOpenDebug;

    /**
     * Date pattern for share texts, the pin content and the cached share time, for example
     * 2024/01/02 09:30 in that layout.
     */
    private static final String SHARE_TIME_FORMAT = "yyyy/MM/dd HH:mm";
    /**
     * Full-width comma placed between speaker names in the speaking banner; the trailing one is
     * stripped before display.
     */
    private static final String NAME_SPLIT = "，";

    private ViewPager2 viewPager2;
    private RadioGroup radioGroup;
    /**
     * Adapter whose item count is always page 0 plus the member pages; orderMeetingUsers adds or
     * removes pages through it until the count fits.
     */
    private MeetingPagerAdapter meetingPagerAdapter;
    private FragmentManager supportFragmentManager;
    /**
     * Page-count thresholds: the radio group appears from two pages, and radio buttons three, four
     * and five appear from that many pages.
     */
    private final int RADIO_DOUBLE = 2;
    private final int RADIO_THREE = 3;
    private final int RADIO_FOUR = 4;
    private final int RADIO_FIVE = 5;
    /**
     * Whether startWhite has run without a matching endWhite; stopping a whiteboard resource calls
     * endWhite only when this is set.
     */
    private boolean currentIsShowWhiteBroad = false;
    /**
     * True while a shared resource (whiteboard, screen or media file) is active; it decides
     * isCreator in onEventSetUserTop and gates the whiteboard and screen-share menu items.
     */
    private boolean currentIsHaveResource = false;
    /**
     * Keeps device-control consent dialogs from stacking; set when one is shown and cleared by
     * either of its buttons.
     */
    private boolean isShowAlertDialog = false;
    /**
     * Kind of the active shared resource; set on start or when this user begins screen sharing,
     * reset to RESOURCE_TYPE_NULL when a resource stops or is closed.
     */
    private ResourceType currentMeetingResourceType = ResourceType.RESOURCE_TYPE_NULL;
    /**
     * Recording timer; replaced on each start, canceled on stop and in onDestroy.
     */
    private CountDownTimer recordCountDownTimer;
    /**
     * Integer.MAX_VALUE milliseconds, about 24.8 days, so the recording timer reaches onFinish
     * only after that long a recording.
     */
    private static final long RECORD_TIME = Integer.MAX_VALUE;
    /**
     * Set by onOffLineEvent so that the result observer in leaveMeetingOnly also dismisses the
     * loading dialog and calls quitLogin.
     */
    private boolean leaveMeetingIsOutLoginClearCache = false;
    /**
     * Set when a whiteboard start of the WHITE_CREATE_HERE_WHITE kind arrives while another
     * activity is in front; onResume then tells the screen page to join the whiteboard and clears
     * it.
     */
    private boolean reJoinHereWhiteRoom = false;

    /**
     * Page last reached by a jump of more than one page; selecting an adjacent page does not
     * update it, so a later jump is measured from this page.
     */
    private int prePosition;

    //Event
    private EventCallClick eventCallClick;
    /**
     * target Locate And userInfos
     */
    private HashMap<Integer, List<MeetingRoomUserInfo>> targetHashMap;

    /**
     * Captures the screen into screenCustomVideo; created in onActivityResult after the user
     * grants projection and stopped by stopProjection.
     */
    private RongRTCScreenCastHelper rongRTCScreenCastHelper;
    /**
     * Fixed capture size handed to the screen cast helper, matching the 720x1280 resolution set on
     * the screen stream.
     */
    private static final int SCREEN_VIDEO_WIDTH = 720;
    private static final int SCREEN_VIDEO_HEIGHT = 1280;
    /**
     * Density value passed to the screen cast helper alongside the fixed size.
     */
    private final int screenVideoDpi = 400;
    /**
     * Request code of the screen-capture permission intent started from the more menu and matched
     * in onActivityResult.
     */
    private static final int REQUEST_PROJECTION_CODE = 100;

    /**
     * Custom video stream tagged ScreenShare that carries the local screen; set to null after it
     * is unpublished.
     */
    private RCRTCVideoOutputStream screenCustomVideo;
    /**
     * Fetched only when the server accepts a screen-share start, and used to build the capture
     * permission intent.
     */
    private MediaProjectionManager mediaProjectionManager;

    //Observe
    private Observer<MeetingUserInfoRepo> requestUserInfoByJoinRepoObserver;

    /**
     * Member entry for the remote user whose ScreenShare or MediaFileVideo stream is shown on page
     * 0; its name and portrait are filled in when the details lookup returns.
     */
    private MeetingRoomUserInfo customResourceUserInfoBean;
    /**
     * This field and requestUserInfoByJoinRepoObserver are attached with observeForever, which
     * does not follow the activity lifecycle, so both are created once and detached explicitly in
     * onDestroy.
     */
    private Observer<MeetingUserInfoRepo> requestUserInfoByPublishCustomResourceObserver;

    /**
     * JSON of the ResourceBean announced when this user starts screen sharing; cached as the
     * meeting resource only after the server accepts it.
     */
    private String screenVideoExtra;

    /**
     * Builds the binding and view models, reads the launch bundle, then runs the init steps in a
     * fixed order; with no JoinMeetingRepo it ends the meeting flow before any setup or listener
     * registration.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Android 9 the window is laid out into the short-edge display cutout, which
        // initTopView and onConfigurationChanged account for when sizing the top bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        dataCallBinding = DataBindingUtil.setContentView(this, R.layout.activity_call_meeting);
        // Both view models come from the same factory and are scoped to this activity, so they
        // live across configuration changes.
        callMeetingViewModel = new ViewModelProvider(this,
                new CommonViewModelFactory()).get(CallMeetingViewModel.class);
        memberManagerViewModel = new ViewModelProvider(this, new CommonViewModelFactory()).get(MemberManagerViewModel.class);
        eventCallClick = new EventCallClick();
        // The layout receives the view model and the click handler object, which is how the
        // bottom-bar buttons reach EventCallClick.
        dataCallBinding.setCallViewModel(callMeetingViewModel);
        dataCallBinding.setClickEvent(eventCallClick);
        callMeetingLifecycle = new CallMeetingLifecycle();
        getLifecycle().addObserver(callMeetingLifecycle);

        // The loading dialog stays up until orderMeetingUsers completes a layout or the join
        // timeout ends the screen.
        LoadingDialogManager.getInstance().showLoading(mContext, canonicalName, LOADING_DIALOG_CALL);
        meetingGson = new Gson();
        // Creates this activity's timer group; every later startTimer and the release in onDestroy
        // use canonicalName as the key.
        CountDownManager.getInstance().initCountDownList(canonicalName);
        MeetingRoomMemberManager.getInstance().init();
        RoomFragmentMemberManager.getInstance().init();
        // From here on userInfoList is the list taken from MeetingRoomMemberManager after its
        // init.
        userInfoList = MeetingRoomMemberManager.getInstance().getUserInfoList();
        try {
            Bundle bundle = getIntent().getBundleExtra("bundle");
            if (bundle != null) {
                videoStatus = bundle.getBoolean("video_status", false);
                audioStatus = bundle.getBoolean("audio_status", false);
                muteRemoteAudioFlag = bundle.getBoolean("mute_audio_status", false);
                // Joining with remote audio muted also forces the local mic off, whatever the
                // bundle's audio_status says.
                if (muteRemoteAudioFlag) {
                    audioStatus = false;
                }
                joinMeetingRepo = (JoinMeetingRepo) bundle.getSerializable("joinMeetingRepo");
                // The initial choices are cached at once; initStreamStatus re-caches them after
                // the meeting's forced-close flags are applied.
                CacheManager.getInstance().cacheMeetingVideoStatus(videoStatus);
                CacheManager.getInstance().cacheMeetingAudioStatus(audioStatus);
            }
        } catch (Exception e) {
            // A bad bundle is only printed; the null check below then ends the screen.
            e.printStackTrace();
        }
        // Without the repo nothing below can run (initData reads its number and the room handler
        // reads its ids), so the meeting flow ends here.
        if (joinMeetingRepo == null) {
            showToast(R.string.error);
            eventCallClick.endMeeting();
            return;
        }

        // Views first, then listeners and timers, then LiveData observers and the network
        // receiver.
        initView();
        initData();
        initListener();
        initUtil();
        initLiveDataObserver();
        initReceiver();

        // Registration comes last because EventBus delivers the sticky SendRCRTCRoomEvent during
        // registration, and its handler needs the views, pager and member list created above.
        EventBusUtil.getInstance().registerEventBus(this);


    }

    /**
     * Registers for the platform connectivity broadcast; an existing receiver object is reused,
     * and onDestroy unregisters it.
     */
    private void initReceiver() {
        if (networkConnectChangedReceiver == null) {
            networkConnectChangedReceiver = new NetworkConnectChangedReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkConnectChangedReceiver, intentFilter);
    }

    //init LiveData Observer
    private void initLiveDataObserver() {
        // Attaches the forever observer that places members after a remote join, and the observer
        // for the automatic recording stop.
        requestUserInfoByJoinResult();
        stopRecordObserver();
        // Receives the details requested by setViewData for members already in the room. Names and
        // portraits are merged by userId, the inner loop stopping at the first match; a cached
        // resource is then re-checked, and the list is laid out with isCreator true only when no
        // resource is active.
        callMeetingViewModel.getMeetingUserInfoRepoByIdsByInit().observe(this, meetingUserInfoRepos -> {
            if (meetingUserInfoRepos != null && !meetingUserInfoRepos.isEmpty()) {
                for (int i = 0; i < userInfoList.size(); i++) {
                    MeetingRoomUserInfo meetingRoomUserInfo = userInfoList.get(i);
                    for (int j = 0; j < meetingUserInfoRepos.size(); j++) {
                        MeetingUserInfoRepo repo = meetingUserInfoRepos.get(j);
                        if (meetingRoomUserInfo.getUserId().equals(repo.getUserId())) {
                            meetingRoomUserInfo.setName(repo.getUserName());
                            meetingRoomUserInfo.setPortrait(repo.getPortrait());
                            break;
                        }
                    }
                }
            }
            // 资源处理
            if (!CacheManager.getInstance().getMeetingResource().isEmpty()) {
                // A cached non-whiteboard resource with no matching remote stream is cleared here,
                // so the layout call below sees an empty resource and takes the isCreator path.
                checkCustomResourceReSetValue();
            }
            // Example: with no resource and five members, page 0 takes the first member and the
            // other four fill list pages; with a resource, page 0 shows the remote custom stream
            // instead.
            orderMeetingUsers(userInfoList, CacheManager.getInstance().getMeetingResource().isEmpty(), false, true);
        });
    }

    /**
     * Starts the join timeout and the bar auto-hide; both act only in onFinish, so their
     * one-second ticks do nothing.
     */
    private void initUtil() {
        // If three seconds pass without the RTC room event, the user is told the join failed, the
        // server leave request is sent and the screen closes.
        CountDownManager.getInstance().startTimer(canonicalName, JOIN_MEETING_COUNTDOWN_TIMER, 3000, 1000, new CountDownAdapter() {

            @Override
            public void onFinish(String tag) {
                if (rtcRoom == null) {
                    showToast(R.string.meeting_join_error);
                    eventCallClick.leaveMeetingOnly();
                    finish();
                }
            }
        });
        // After five seconds of visible bars, both bars hide and the mic indicator is anchored
        // above the chat panel when it is open, otherwise to the bottom of the parent.
        CountDownManager.getInstance().startTimer(canonicalName, NAVIGATION_COUNTDOWN_TIMER, 5000, 1000, new CountDownAdapter() {

            @Override
            public void onFinish(String tag) {
                if (dataCallBinding.callTopView.getVisibility() == View.VISIBLE) {
                    dataCallBinding.callTopView.setVisibility(View.GONE);
                    dataCallBinding.callBottomView.setVisibility(View.GONE);
                    if (dataCallBinding.callMessageList.getVisibility() == View.VISIBLE) {
                        setMicImgAbove(dataCallBinding.callMessageList);
                    } else {
                        setMicImgAlignParentBottom();
                    }
                }
            }
        });
    }

    /**
     * IM Connection OffLine Or Logout
     *
     * @param imConnectionState
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImConnectionOffLineEvent(Event.IMConnectionStatusChangeEvent imConnectionState) {
        imConnectionState.getConnectionStatus().ordinal();
    }

    //Network availability
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkAbleEvent(NetEvent.NetworkAbleEvent event) {
        // Shows the network-loading overlay while the network is unavailable and hides it again
        // when it returns; onResume re-syncs it from current connectivity.
        if (event.isEnable()) {
            dataCallBinding.callNetLoading.setVisibility(View.GONE);
        } else {
            dataCallBinding.callNetLoading.setVisibility(View.VISIBLE);
        }
    }

    //Expires Login
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOffLineEvent(LibEvent.OnOffLineEvent event) {
        // Session expired: RTC is uninitialized, the server leave is sent and quitLogin runs after
        // a three-second wait. Because the flag is set first, the leave observer also dismisses
        // loading and calls quitLogin when its result arrives.
        showToast(R.string.off_line);
        leaveMeetingIsOutLoginClearCache = true;
        LoadingDialogManager.getInstance().showLoading(mContext, canonicalName, LOADING_DIALOG_CALL);
        RTCClient.getInstance().unInit();
        eventCallClick.leaveMeetingOnly();
        CountDownManager.getInstance().startTimer(canonicalName, LEAVE_MEETING_COUNTDOWN_TIMER, 3000, 1000, new CountDownAdapter() {
            @Override
            public void onFinish(String tag) {
                LoadingDialogManager.getInstance().dismissLoading(canonicalName, LOADING_DIALOG_CALL);
                quitLogin();
            }
        });
    }

    /**
     * Starts the spinner on the network overlay, sizes the top bar, attaches the debug list and
     * builds the pager, then shows either the mic button or the choose-audio button.
     */
    private void initView() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.net_loading);
        LinearInterpolator lir = new LinearInterpolator();
        // A linear interpolator keeps the spinner turning at a constant speed instead of easing in
        // and out on each cycle.
        animation.setInterpolator(lir);
        dataCallBinding.callNetImg.startAnimation(animation);
        initTopView();
        initDebugView();
        //页面显示
        viewPager2 = dataCallBinding.callVp2;
        radioGroup = dataCallBinding.meetingRadioGroup;
        initPager();
        // Must run after muteRemoteAudioFlag is read from the bundle in onCreate, because it picks
        // the bottom control from that flag.
        setChoiceAudio();

    }

    /**
     * Exactly one of the two bottom controls is visible: the choose-audio button while remote
     * audio is muted, the mic button otherwise.
     */
    private void setChoiceAudio() {
        //选择方式
        if (muteRemoteAudioFlag) {
            dataCallBinding.callBottomMicLl.setVisibility(View.GONE);
            dataCallBinding.callBottomChoiceAudioLin.setVisibility(View.VISIBLE);
        } else {
            dataCallBinding.callBottomMicLl.setVisibility(View.VISIBLE);
            dataCallBinding.callBottomChoiceAudioLin.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the pager with page 0 as MeetingScreenFragment; later pages are MeetingListFragment
     * instances that orderMeetingUsers and dispatcherJoinToRoomUserToFragment add or remove.
     */
    private void initPager() {
        // Radio buttons for the first five pages; with more pages, button four stands for any
        // middle page and button five for the last.
        HashMap<Integer, RadioButton> radioButtonMap = new HashMap<>(10);
        radioButtonMap.put(0, dataCallBinding.meetingRadioButtonOne);
        radioButtonMap.put(1, dataCallBinding.meetingRadioButtonTwo);
        radioButtonMap.put(2, dataCallBinding.meetingRadioButtonThree);
        radioButtonMap.put(3, dataCallBinding.meetingRadioButtonFour);
        radioButtonMap.put(4, dataCallBinding.meetingRadioButtonFive);
        supportFragmentManager = getSupportFragmentManager();
        meetingPagerAdapter = new MeetingPagerAdapter(supportFragmentManager, getLifecycle());
        viewPager2.setAdapter(meetingPagerAdapter);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // From page 3 on, a button that jumps back to page 0 is shown; pages below 3 hide
                // it.
                try {
                    // 共享屏幕 Resolve the status of the scrolling
                    if (position >= 3) {
                        dataCallBinding.meetingReplaceScreen.setVisibility(View.VISIBLE);
                    } else {
                        dataCallBinding.meetingReplaceScreen.setVisibility(View.GONE);
                    }
                    // Radio selection for seven pages (0 to 6): pages 0 to 3 check their own
                    // button, pages 4 and 5 check button four and page 6 checks button five; for
                    // five pages, page 4 checks button five through the map.
                    radioGroup.clearCheck();
                    if (position > 3 && position < meetingPagerAdapter.getItemCount() - 1) {
                        dataCallBinding.meetingRadioButtonFour.setChecked(true);
                    } else if (position > 4 && position == meetingPagerAdapter.getItemCount() - 1) {
                        dataCallBinding.meetingRadioButtonFive.setChecked(true);
                    } else {
                        // Positions the two branches above miss are looked up in the map; a
                        // missing entry throws from requireNonNull and lands in the catch below.
                        Objects.requireNonNull(radioButtonMap.get(position)).setChecked(true);
                    }
                    // Every selection is broadcast so the page fragments know which page is
                    // current.
                    EventBus.getDefault().post(new cn.rongcloud.sealmeeting.base.Event.MeetingViewPagerCurrentPageEvent(position));
                    // A jump of more than one page is also reported as an idle state change.
                    // Example: from page 0 to page 3 posts (0, 3) and sets prePosition to 3, while
                    // going from 0 to 1 posts nothing here.
                    if (prePosition != position && prePosition != position - 1 && prePosition != position + 1) {
                        prePosition = position;
                        EventBus.getDefault().post(new cn.rongcloud.sealmeeting.base.Event.MeetingViewPagerStateChangeEvent(0, position));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Each scroll-state change caches the current page and forwards state and page to
                // the fragments.
                CacheManager.getInstance().cacheMeetingViewPagerCurrentCount(viewPager2.getCurrentItem());
                EventBus.getDefault().post(new cn.rongcloud.sealmeeting.base.Event.MeetingViewPagerStateChangeEvent(state, viewPager2.getCurrentItem()));
            }
        });
        // Runs whenever the adapter's page count changes.
        meetingPagerAdapter.setOnPageSizeChangeCallBack(new MeetingPagerAdapter.OnPageSizeChangeCallBack() {
            @Override
            public void onPageChange(int currentPageSize) {
                try {
                    // A count change while the activity is not resumed marks the layout stale, and
                    // onRestart then reorders the members.
                    if (!currentActivityIsResume) {
                        callMeetingViewModel.pageCountIsChange = true;
                    }
                    // Example: a single page hides the radio group; two pages show it with buttons
                    // one and two only.
                    if (currentPageSize >= RADIO_DOUBLE) {
                        radioGroup.setVisibility(View.VISIBLE);
                    } else {
                        radioGroup.setVisibility(View.GONE);
                    }
                    //Handling button visibility
                    controlVisible(currentPageSize);
                    // The offscreen limit follows the page count, keeping every page attached
                    // instead of recreating pages scrolled out of view.
                    if (viewPager2 != null && meetingPagerAdapter != null) {
                        viewPager2.setOffscreenPageLimit(meetingPagerAdapter.getItemCount());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //One by default: Add one to the SharedScreen
        meetingPagerAdapter.addFragment(new MeetingScreenFragment());
        //IM message initialization chat data
        initChatList();
    }

    /**
     * Handling button visibility
     *
     * @param currentPageSize
     */
    private void controlVisible(int currentPageSize) {
        // Example: four pages show buttons three and four and hide five; two pages hide all three
        // optional buttons.
        if (currentPageSize >= RADIO_THREE) {
            dataCallBinding.meetingRadioButtonThree.setVisibility(View.VISIBLE);
        } else {
            dataCallBinding.meetingRadioButtonThree.setVisibility(View.GONE);
        }

        if (currentPageSize >= RADIO_FOUR) {
            dataCallBinding.meetingRadioButtonFour.setVisibility(View.VISIBLE);
        } else {
            dataCallBinding.meetingRadioButtonFour.setVisibility(View.GONE);
        }

        if (currentPageSize >= RADIO_FIVE) {
            dataCallBinding.meetingRadioButtonFive.setVisibility(View.VISIBLE);
        } else {
            dataCallBinding.meetingRadioButtonFive.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only when isDeviceInSamSung() is true. It re-sizes the top bar on rotation to 44dp plus
     * a top padding: 25dp in landscape, and in portrait 0dp from Android 9 (where the cutout mode
     * becomes never) or 30dp before it.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!isDeviceInSamSung()) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        int topViewHeight;
        int topPadding;
        if (newConfig.orientation != Configuration.ORIENTATION_PORTRAIT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mActivity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
            topViewHeight = val2Unit(TypedValue.COMPLEX_UNIT_DIP, 44f);
            topPadding = val2Unit(TypedValue.COMPLEX_UNIT_DIP, 25f);
            // Example: landscape gives 44 + 25 = 69dp of bar height, with the last 25dp as padding
            // above the content.
            int top_height = topViewHeight + topPadding;
            layoutParams.height = top_height;
            dataCallBinding.callTopView.setLayoutParams(layoutParams);
            dataCallBinding.callTopView.setPadding(0, topPadding, 0, 0);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Window window = mActivity.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
                window.setAttributes(lp);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
            topViewHeight = val2Unit(TypedValue.COMPLEX_UNIT_DIP, 44f);
            // In portrait the cutout mode switches to never from Android 9, which is why no
            // padding is added there; older versions reserve 30dp.
            topPadding = val2Unit(TypedValue.COMPLEX_UNIT_DIP, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ? 0f : 30f);
            int top_height = topViewHeight + topPadding;
            layoutParams.height = top_height;
            dataCallBinding.callTopView.setLayoutParams(layoutParams);
            dataCallBinding.callTopView.setPadding(0, topPadding, 0, 0);
        }
    }

    /**
     * initTopView
     */
    private void initTopView() {
        // init Data Height
        int topViewHeight = val2Unit(TypedValue.COMPLEX_UNIT_DIP, 44f);
        // Top bar height is 44dp plus a top inset chosen per device: the isDeviceInSamSung branch
        // mirrors onConfigurationChanged, the hasNotchInHuaWei branch adds the notch height
        // without padding, and other devices use the status bar height as padding.
        int topPadding;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (isDeviceInSamSung()) {
            if (!getOrientationIsPortrait()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mActivity.getWindow().setStatusBarColor(Color.TRANSPARENT);
                }
                topPadding = val2Unit(TypedValue.COMPLEX_UNIT_DIP, 25f);
                int top_height = topViewHeight + topPadding;
                layoutParams.height = top_height;
                dataCallBinding.callTopView.setLayoutParams(layoutParams);
                dataCallBinding.callTopView.setPadding(0, topPadding, 0, 0);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Window window = mActivity.getWindow();
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.layoutInDisplayCutoutMode =
                            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
                    window.setAttributes(lp);
                    window.setStatusBarColor(Color.TRANSPARENT);
                }
                topPadding = val2Unit(TypedValue.COMPLEX_UNIT_DIP, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ? 0f : 30f);
                int top_height = topViewHeight + topPadding;
                layoutParams.height = top_height;
                dataCallBinding.callTopView.setLayoutParams(layoutParams);
                dataCallBinding.callTopView.setPadding(0, topPadding, 0, 0);
            }
        } else if (hasNotchInHuaWei(this.mContext)) {
            topPadding = 0;
            // The window is laid out into the notch before its size is read, so the bar itself
            // covers that area.
            setFullScreenWindowLayoutInDisplayCutout(mActivity.getWindow());
            //Gets the notch size code
            int[] wh = getNotchSize(this.mContext);
            // Index 1 of the array returned by getNotchSize is used as the notch height; the bar
            // grows by it while its padding stays unchanged.
            int top_height = wh[1];
            int top_height_add = top_height + topViewHeight;
            layoutParams.height = top_height_add;
            dataCallBinding.callTopView.setLayoutParams(layoutParams);
        } else {
            // Other devices take the status bar height, passed through val2Unit, as both the top
            // padding and the extra bar height.
            topPadding = val2Unit(TypedValue.COMPLEX_UNIT_DIP, val2Unit(getStatusBarHeight()));
            int top_height = topViewHeight + topPadding;
            layoutParams.height = top_height;
            dataCallBinding.callTopView.setLayoutParams(layoutParams);
            dataCallBinding.callTopView.setPadding(0, topPadding, 0, 0);
        }
    }

    /**
     * Attaches the adapter for the per-stream debug rows that updateDebugInfo refreshes.
     */
    private void initDebugView() {
        debugInfoAdapter = new DebugInfoAdapter(this);
        dataCallBinding.debugLayout.debugInfoList.setAdapter(debugInfoAdapter);
    }

    /**
     * Locate the view pager page
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventViewPagerLocate(cn.rongcloud.sealmeeting.base.Event.MeetingViewPagerLocatePageEvent event) {
        // Moves the pager to the requested page when the adapter's item count is at least that
        // index.
        if (meetingPagerAdapter.getItemCount() >= event.getLocate()) {
            viewPager2.setCurrentItem(event.getLocate());
        }
    }

    //Event ClickVideo Item
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventClickVideoItem(cn.rongcloud.sealmeeting.base.Event.ControlNavigationEvent event) {
        // A tap on a video tile first closes an open chat panel and its keyboard; otherwise it
        // toggles both bars, re-arming the auto-hide timer when they appear.
        if (dataCallBinding.callMessageList.getVisibility() == View.VISIBLE) {
            dataCallBinding.callMessageList.setVisibility(View.GONE);
            KeyBoardUtil.closeKeyBoard(mActivity, mActivity.getCurrentFocus());
            if (dataCallBinding.callBottomView.getVisibility() == View.VISIBLE) {
                setMicImgAbove(dataCallBinding.callBottomView);
            } else {
                setMicImgAlignParentBottom();
            }
        } else {
            if (dataCallBinding.callTopView.getVisibility() == View.VISIBLE) {
                dataCallBinding.callTopView.setVisibility(View.GONE);
                dataCallBinding.callBottomView.setVisibility(View.GONE);
                setMicImgAlignParentBottom();
            } else {
                dataCallBinding.callTopView.setVisibility(View.VISIBLE);
                dataCallBinding.callBottomView.setVisibility(View.VISIBLE);
                setMicImgAbove(dataCallBinding.callBottomView);
                CountDownManager.getInstance().startTimer(canonicalName, NAVIGATION_COUNTDOWN_TIMER);
            }
        }
    }

    //List View
    private CallChatMessageListAdapter chatMessageListAdapter;

    /**
     * Starts the chat list empty with an 80 percent opaque background (alpha 204 of 255); messages
     * are appended as they are sent or received.
     */
    private void initChatList() {
        dataCallBinding.callListChat.getBackground().setAlpha(204);
        chatMessageListAdapter = new CallChatMessageListAdapter();
        ArrayList<Message> messageList = new ArrayList<>();
        dataCallBinding.callListChat.setAdapter(chatMessageListAdapter);
        chatMessageListAdapter.setMessages(messageList);
    }

    /**
     * Sends a text message as the local user, preferring the in-meeting display name over the
     * account name when it is non-empty.
     */
    private void sendMessage(String messageContent) {
        TextMessage textMessage = new TextMessage(messageContent);
        textMessage.setUserInfo(new UserInfo(CacheManager.getInstance().getUserId(),
                CacheManager.getInstance().getMeetingUserName().isEmpty() ? CacheManager.getInstance().getUserName() : CacheManager.getInstance().getMeetingUserName(),
                Uri.parse(CacheManager.getInstance().getUserPortrait())));
        Message message = IMClient.getInstance().transformMessage(textMessage);

        // Only a successful send appends the message and scrolls the list; a failed send is just
        // logged with its error code.
        IMClient.getInstance().sendMessage(message, new SendMessageAdapter() {
            @Override
            public void onSuccess(Message message) {
                dataCallBinding.callListChat.setVisibility(View.VISIBLE);
                chatMessageListAdapter.addMessages(message);
                locateMessageLast();
                SLog.e("SealMeeting", "The interface sent a message successfully during the meeting：" + message.getContent());
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                super.onError(message, errorCode);
                SLog.e("SealMeeting", "The interface failed to send a message during the meeting code：" + errorCode.getValue() + errorCode.getMessage());
            }
        });
    }

    /**
     * Sends a ping carrying the meeting id; the ping timer calls it on each tick, and both
     * outcomes are only logged.
     */
    private void sendMeetingPingMessage() {
        MeetingPingMessage meetingPingMessage = new MeetingPingMessage();
        meetingPingMessage.setMeetingId(CacheManager.getInstance().getMeetingId());
        Message message = IMClient.getInstance().transformMeetingPingMessage(meetingPingMessage);
        IMClient.getInstance().sendMessage(message, new SendMessageAdapter() {
            @Override
            public void onSuccess(Message message) {
                SLog.e("SealMeeting", "sendMeetingPingMessage success");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                SLog.e("SealMeeting", "sendMeetingPingMessage error");
            }
        });
    }

    /**
     * Scrolls to and selects the end of the chat list; an empty list is left alone.
     */
    private void locateMessageLast() {
        if (chatMessageListAdapter.getCount() > 0) {
            dataCallBinding.callListChat.smoothScrollToPosition(chatMessageListAdapter.getCount());
            dataCallBinding.callListChat.setSelection(chatMessageListAdapter.getCount());
        }
    }

    /**
     * Wires the chat input and the view listeners: top-bar visibility drives the system bars, the
     * net-state icon calls showDebugLayout, the replace-screen button returns to page 0, and the
     * bottom people button opens the chat panel.
     */
    private void initListener() {
        initInputKeyboard();
        dataCallBinding.callTopView.setOnTopViewVisibleChangeListener(new CustomMeetingTopView.OnTopViewVisibleChangeListener() {

            @Override
            public void onChange(int visibility) {
                // System bars follow the top bar: shown with it, hidden when it is GONE; INVISIBLE
                // changes nothing.
                if (visibility == View.VISIBLE) {
                    setBarVisibility(CallMeetingActivity.this, true);
                } else if (visibility == View.GONE) {
                    setBarVisibility(CallMeetingActivity.this, false);
                }
            }
        });
        dataCallBinding.callTopNetState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDebugLayout();
            }
        });
        //Screen sharing back to main screen event
        dataCallBinding.meetingReplaceScreen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (viewPager2 != null) {
                    viewPager2.setCurrentItem(0);
                }
            }
        });
        dataCallBinding.callBottomPeopleLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the panel clears the unread badge, hides both bars and anchors the mic
                // indicator above the panel.
                if (dataCallBinding.callBottomMessageUnRead.getVisibility() == View.VISIBLE) {
                    dataCallBinding.callBottomMessageUnRead.setVisibility(View.GONE);
                }
                dataCallBinding.callBottomView.setVisibility(View.GONE);
                dataCallBinding.callTopView.setVisibility(View.GONE);
                dataCallBinding.callMessageList.setVisibility(View.VISIBLE);
                dataCallBinding.callListChat.setVisibility(View.VISIBLE);
                setMicImgAbove(dataCallBinding.callMessageList);
            }
        });
        //Switch back to the bottom after closing the bar
        dataCallBinding.callMessageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the chat brings both bars back, anchors the mic indicator above the
                // bottom bar, hides the keyboard and re-arms the auto-hide timer.
                dataCallBinding.callMessageList.setVisibility(View.GONE);
                dataCallBinding.callTopView.setVisibility(View.VISIBLE);
                dataCallBinding.callBottomView.setVisibility(View.VISIBLE);
                setMicImgAbove(dataCallBinding.callBottomView);
                KeyBoardUtil.closeKeyBoard(mActivity, dataCallBinding.callMessageClose);
                CountDownManager.getInstance().startTimer(canonicalName, NAVIGATION_COUNTDOWN_TIMER);
            }
        });
    }

    //initInputKeyboard
    private void initInputKeyboard() {
        // Configures the chat input for the chat room whose target id is the meeting id, with
        // meeting-themed toggle icons.
        dataCallBinding.callInputKeyboard.setLayoutBackground(R.color.black);
        dataCallBinding.callInputKeyboard.setEmotionImageResource(R.drawable.rc_emotion_toggle_selector_meeting);
        dataCallBinding.callInputKeyboard.setKeyBoardImageResource(R.drawable.rc_keyboard_selector_meeting);
        dataCallBinding.callInputKeyboard.initResource();
        dataCallBinding.callInputKeyboard.setConversation(Conversation.ConversationType.CHATROOM, CacheManager.getInstance().getMeetingId());
        dataCallBinding.callInputKeyboard.setExtensionClickListener(new ExtensionClickListenerAdapter() {

            @Override
            public void onSendToggleClick(View v, String text) {
                // Empty text is ignored; otherwise the extension board collapses, the chat list
                // shows, the message is sent and the keyboard closes.
                if (TextUtils.isEmpty(text)) {
                } else {
                    dataCallBinding.callMessageClose.setVisibility(View.VISIBLE);
                    dataCallBinding.callListChat.setVisibility(View.VISIBLE);
                    dataCallBinding.callInputKeyboard.collapseExtension();
                    setMicImgAbove(dataCallBinding.callMessageList);
                    sendMessage(text);
                    KeyBoardUtil.closeKeyBoard(mActivity, mActivity.getCurrentFocus());
                }
            }

            @Override
            public void onEditTextClick(EditText editText) {
                // Tapping the text field shows the chat list and close button and hides the bottom
                // bar while typing.
                dataCallBinding.callListChat.setVisibility(View.VISIBLE);
                dataCallBinding.callMessageClose.setVisibility(View.VISIBLE);
                dataCallBinding.callBottomView.setVisibility(View.GONE);
            }

            @Override
            public void onEmoticonToggleClick(View v, ViewGroup extensionBoard) {
                // Opening the emoji board hides the close button and the chat list to make room
                // for it.
                dataCallBinding.callMessageClose.setVisibility(View.GONE);
                dataCallBinding.callListChat.setVisibility(View.GONE);
            }
        });
    }

    //switch jump other
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetOrientationEvent(cn.rongcloud.sealmeeting.base.Event.CallMeetingJumpOtherEvent event) {
        // Any CallMeetingJumpOtherEvent locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    //receiver message
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(cn.rongcloud.sealmeeting.base.Event.OnReceiverMessageEvent onReceiverMessageEvent) {
        Message message = onReceiverMessageEvent.getMessage();
        // Only messages whose content carries user info are shown; the unread badge appears when
        // the chat panel is closed and hides when it is open.
        if (message != null && message.getContent() != null && (message.getContent().getUserInfo() != null)) {
            if (dataCallBinding.callMessageList.getVisibility() != View.VISIBLE) {
                dataCallBinding.callBottomMessageUnRead.setVisibility(View.VISIBLE);
            } else {
                dataCallBinding.callBottomMessageUnRead.setVisibility(View.GONE);
            }
            chatMessageListAdapter.addMessages(message);
            locateMessageLast();
        }

    }

    private void initData() {
        // The top title shows the meeting number from the join repo.
        dataCallBinding.callTopTitle.setText(joinMeetingRepo.getNumber());

    }

    /**
     * Get RCRTCRoom And audioStatus videoStatus MeetingId VideoView
     *
     * @param event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventReceiveRCRTCRoom(cn.rongcloud.sealmeeting.base.Event.SendRCRTCRoomEvent event) {
        // A null room means the RTC join failed; the user is told and the meeting flow ends
        // without caching anything.
        if (event.getRcrtcRoom() == null) {
            SLog.e("SealMeeting", " join the meeting error, RCRTCRoom is null ");
            showToast(getResourceString(R.string.join_rtc_room_error));
            eventCallClick.endMeeting();
            return;
        }
        RongCallKit.ignoreIncomingCall(true);
        // From here rtcRoom is non-null, which stops the join timeout from closing the screen.
        rtcRoom = event.getRcrtcRoom();
        SLog.e("SealMeeting", " CallMeetingActivity receives a successful event to join the meeting ");

        // Session, meeting id, forced-close flags and share text are cached before any stream
        // work, because later handlers and other screens read them from CacheManager.
        CacheManager.getInstance().cacheMeetingSessionId(event.getRcrtcRoom().getSessionId());
        CacheManager.getInstance().cacheMeetingCallStatus(true);
        CacheManager.getInstance().cacheMeetingId(joinMeetingRepo.getId());
        CacheManager.getInstance().cacheMeetingJoinIsCloseCamera(joinMeetingRepo.isJoinForceCloseCamera());
        CacheManager.getInstance().cacheMeetingJoinIsCloseMic(joinMeetingRepo.isJoinForceCloseMic());
        // The share time is the start in yyyy/MM/dd HH:mm followed directly by the end as
        // formatted by formatTimeHM.
        CacheManager.getInstance().cacheMeetingShareEmailTime(TimeUtil.formatTimeSimpleToString(joinMeetingRepo.getStartDt(), SHARE_TIME_FORMAT) + TimeUtil.formatTimeHM(joinMeetingRepo.getEndDt()));

        // The share link is SHARELINK with the meeting id appended.
        CacheManager.getInstance().cacheShareLink(SHARELINK + joinMeetingRepo.getId());
        // The resolution defaults to the 480 entry, English or Chinese by isEn(), only when
        // nothing is cached yet.
        if (CacheManager.getInstance().getMeetingResolution().isEmpty()) {
            CacheManager.getInstance().cacheMeetingResolution(isEn() ? ResolutionType.RESOLUTION_480.getContentEn() : ResolutionType.RESOLUTION_480.getContent());
        }
        //init boolean And VideoView
        initStreamStatus();
        // Order: stream state, then member data, then the clock and ping timers, then any resource
        // already cached.
        setViewData();
        startTimerTask();
        initMeetingResource(CacheManager.getInstance().getMeetingResource(), true);
    }

    /**
     * init BooleanValue
     */
    private void initStreamStatus() {
        // A forced-close flag from the meeting overrides the user's choice. Example: joining with
        // audioStatus true into a meeting that forces mics off leaves the mic disabled and
        // unselected.
        boolean meetingJoinIsCloseMic = joinMeetingRepo.isJoinForceCloseMic();
        boolean meetingJoinIsCloseCamera = joinMeetingRepo.isJoinForceCloseCamera();

        if (meetingJoinIsCloseMic) {
            audioStatus = false;
            dataCallBinding.callMic.setSelected(false);
            RTCClient.getInstance().setLocalMicEnable(false);
        } else {
            RTCClient.getInstance().setLocalMicEnable(audioStatus);
            dataCallBinding.callMic.setSelected(audioStatus);
        }
        if (meetingJoinIsCloseCamera) {
            videoStatus = false;
            dataCallBinding.callBottomVideoImg.setSelected(false);
            RTCClient.getInstance().setCameraStatus(false, false);
        } else {
            dataCallBinding.callBottomVideoImg.setSelected(videoStatus);
            RTCClient.getInstance().setCameraStatus(videoStatus, cameraMode);
        }
        //Handling Bluetooth Earpiece
        if (BluetoothUtil.hasBluetoothA2dpConnected() || BluetoothUtil.isWiredHeadsetOn(mContext)) {
            // With a Bluetooth A2DP device or a wired headset connected the loudspeaker is turned
            // off; otherwise it is on, and the button and label show which.
            RTCClient.getInstance().setSpeakerEnable(false);
            dataCallBinding.callBottomAudioImg.setSelected(false);
            dataCallBinding.callBottomAudioTv.setText(R.string.call_bottom_audio_close);
        } else {
            RTCClient.getInstance().setSpeakerEnable(true);
            dataCallBinding.callBottomAudioImg.setSelected(true);
            dataCallBinding.callBottomAudioTv.setText(R.string.call_bottom_audio_open);
        }
        // The final state after the forced-close flags is what other screens read from the cache.
        CacheManager.getInstance().cacheMeetingVideoStatus(videoStatus);
        CacheManager.getInstance().cacheMeetingAudioStatus(audioStatus);
        // Publish the default stream for audio only
        if ((!(meetingJoinIsCloseMic && meetingJoinIsCloseCamera)) && (!videoStatus) && (audioStatus)) {
            // Here the default stream is published only for audio-on, video-off joins that are not
            // forced fully closed. Example: mic on and camera off publishes it unless CacheManager
            // already marks it published.
            if (!CacheManager.getInstance().getMeetingPublishDefStatus()) {
                RTCClient.getInstance().publishDefaultStream(rtcRoom);
            }
        }
        //Turn off remote sound
        setMuteRemoteAudio();
    }

    /**
     * Turn off remote sound
     */
    private void setMuteRemoteAudio() {
        // Mutes or unmutes every remote audio stream to match muteRemoteAudioFlag; video streams
        // are left alone.
        for (RCRTCRemoteUser user : rtcRoom.getRemoteUsers()) {
            List<RCRTCInputStream> streamList = user.getStreams();
            for (RCRTCInputStream streams : streamList) {
                if (streams.getMediaType().equals(RCRTCMediaType.AUDIO)) {
                    ((RCRTCAudioInputStream) streams).mute(muteRemoteAudioFlag);
                }
            }
        }
    }

    /**
     * Fills the local member's state, then each remote user already in the room, subscribing to
     * their audio. memberListUserInfoDetailsByInit then fetches names, and the observer from
     * initLiveDataObserver lays out pages with them.
     */
    private void setViewData() {
        //set Self Room Status Data
        callMeetingViewModel.dispatcherSelfResource(userInfoList, ActionType.USER_JOIN_ROOM);
        //set Remote Room Status Data
        List<RCRTCRemoteUser> list = callMeetingViewModel.setRemoteList(rtcRoom.getRemoteUsers());
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                callMeetingViewModel.dispatcherRemoteUserResource(userInfoList, list.get(i), ActionType.USER_JOIN_ROOM);
                RTCClient.getInstance().subscribeAudioStream(list.get(i).getStreams(), null);
            }
        }
        callMeetingViewModel.memberListUserInfoDetailsByInit(userInfoList);
    }

    /**
     * Applies only to a cached non-whiteboard resource. It scans members' remote streams for a
     * video stream tagged ScreenShare or MediaFileVideo, and when none is found it clears the
     * cached resource and currentIsHaveResource; after a match the outer loop keeps running but
     * does nothing.
     */
    private void checkCustomResourceReSetValue() {
        boolean customResourceIsHave = false;
        ResourceBean resourceBean = meetingGson.fromJson(CacheManager.getInstance().getMeetingResource(), ResourceBean.class);
        if (resourceBean.getResourceType() != ResourceType.RESOURCE_TYPE_WHITE_BROAD.getType()) {
            //Check All List
            for (int i = 0; i < userInfoList.size(); i++) {
                if (!customResourceIsHave) {
                    MeetingRoomUserInfo userInfo = userInfoList.get(i);
                    //InPut Stream Have Resource
                    if (userInfo.getRcrtcRemoteUser() != null && userInfo.getRcrtcRemoteUser().getStreams() != null && (userInfo.getRcrtcRemoteUser().getStreams().size() > 0)) {
                        List<RCRTCInputStream> list = userInfo.getRcrtcRemoteUser().getStreams();
                        for (RCRTCInputStream streams : list) {
                            if (streams.getMediaType() == RCRTCMediaType.VIDEO) {
                                if (streams.getTag().equals("ScreenShare") || streams.getTag().equals("MediaFileVideo")) {
                                    customResourceIsHave = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            if (!customResourceIsHave) {
                CacheManager.getInstance().cacheMeetingResource("");
                currentIsHaveResource = false;
            }
        }
    }

    /**
     * Order meeting users
     *
     * @param userList       UserList
     * @param isCreator      Creator himself
     * @param isReOrder      Whether sort
     * @param isUpdateLocals Whether the local field needs to be updated
     */
    private void orderMeetingUsers(List<MeetingRoomUserInfo> userList, boolean isCreator, boolean isReOrder, boolean isUpdateLocals) {
        // Rebuilds the pager from a member list: reorder with the speaker on top, optionally store
        // the result, work out the member page count, add or remove pages until they match, fill
        // page 0, then split the rest four per page. Any exception is caught and reported with a
        // toast.
        try {
            //Divide pages based on hosts
            List<MeetingRoomUserInfo> dataList = memberManagerViewModel.reSetUserListBySpeakerToTop(userList == null ? userInfoList : userList,
                    rtcRoom.getRemoteUsers(), isCreator, isReOrder);
            // With isUpdateLocals the field takes the reordered entries; callers passing false,
            // such as the double-click swap, lay out a temporary order without changing the field.
            if (isUpdateLocals) {
                userInfoList.clear();
                userInfoList.addAll(dataList);
            }
            // Page 0 is the screen page, so pageCount counts member pages only and is compared
            // with getItemCount() minus one.
            int pageCount = callMeetingViewModel.calculateCreateNum(dataList, isCreator);
            Fragment lastFragment;
            // Each pass changes the page count by one. Example: 2 pages and pageCount 3 adds list
            // pages at index 2 and then 3, and the third pass matches.
            while (true) {
                if ((meetingPagerAdapter.getItemCount() - 1) == pageCount) {
                    // isCreator true: with at most two members all of them go to page 0 and layout
                    // ends here; with more, the first member goes to page 0 and is removed from
                    // dataList.
                    if (isCreator) {
                        if (dataList.size() <= RADIO_DOUBLE) {
                            //After a returned operator screen sharing is closed, intra-room members do not fill the screen
                            EventBus.getDefault().postSticky(new cn.rongcloud.sealmeeting.base.Event.SendUserToScreenFragmentEvent(dataList));
                            // This early return still dismisses the join loading dialog, so the
                            // dialog closes for small meetings too.
                            LoadingDialogManager.getInstance().dismissLoading(canonicalName, LOADING_DIALOG_CALL);
                            return;
                        } else {
                            //Fill in the operator's flow
                            List<MeetingRoomUserInfo> list = new ArrayList<>();
                            list.add(dataList.get(0));
                            dataList.remove(0);
                            EventBus.getDefault().postSticky(new cn.rongcloud.sealmeeting.base.Event.SendUserToScreenFragmentEvent(list));
                        }
                    } else {
                        //Customize the fill in the flow
                        checkCustomStreamCreateVideo();
                    }
                    // With isCreator false, page 0 shows the remote custom stream instead and no
                    // member is taken from dataList for it; with nobody left to place, no page map
                    // is posted.
                    if (dataList.size() < 1) {
                        return;
                    }
                    //Start the allocation process
                    if (targetHashMap == null) {
                        //Gets the fragment length
                        int memberFragmentPageCount = meetingPagerAdapter.getItemCount();
                        // Sized to the page count times 1.5 plus one. Example: 4 pages gives
                        // capacity 7.
                        targetHashMap = new HashMap<>((int) (memberFragmentPageCount * 1.5) + 1);
                    } else {
                        targetHashMap.clear();
                    }
                    // Members are consumed in order, at most four per page. Example: nine members
                    // over pageCount 3 give pages 1 and 2 four each and page 3 one; a page reached
                    // after the list runs out gets an empty list.
                    Iterator<MeetingRoomUserInfo> iterator = dataList.iterator();
                    for (int pageLocation = 1; pageLocation <= pageCount; pageLocation++) {
                        // This local list shadows the field of the same name; the field is not
                        // changed inside this loop.
                        List<MeetingRoomUserInfo> userInfoList = new ArrayList<>();
                        while (iterator.hasNext()) {
                            // at most four members per page
                            if (userInfoList.size() >= 4) {
                                break;
                            }
                            userInfoList.add(iterator.next());
                            iterator.remove();
                        }
                        targetHashMap.put(pageLocation, userInfoList);
                    }
                    // Posted sticky so pages created after this call still receive their members
                    // when they subscribe.
                    if (targetHashMap.size() > 0) {
                        EventBus.getDefault().postSticky(new cn.rongcloud.sealmeeting.base.Event.SendUserToTargetFragmentEvent(targetHashMap));
                    }
                    // The first completed layout dismisses the join loading dialog.
                    LoadingDialogManager.getInstance().dismissLoading(canonicalName, LOADING_DIALOG_CALL);
                    SLog.i("SealMeeting", "call orderMeetingUsers Method Distribution of personnel \n ");
                    //Print allocation
                    try {
                        // Logging only; keys that are null or map to null or empty lists are
                        // skipped.
                        for (Integer targetLocate : targetHashMap.keySet()) {
                            if (targetLocate == null) {
                                continue;
                            }
                            List<MeetingRoomUserInfo> meetingRoomUserInfos = targetHashMap.get(targetLocate);
                            if (meetingRoomUserInfos == null) {
                                continue;
                            }
                            if (meetingRoomUserInfos.isEmpty()) {
                                continue;
                            }
                            SLog.i("SealMeeting", " start distribution pageLocation: " + targetLocate);
                            for (MeetingRoomUserInfo userInfo : meetingRoomUserInfos) {
                                SLog.i("SealMeeting", "targetLocate:" + targetLocate + ", userInfo:" + userInfo.toString());
                            }
                            SLog.i("SealMeeting", " \n distribution pageLocation: " + targetLocate + " end \n ");
                        }
                    } catch (Exception e) {
                        SLog.e("SealMeeting", "print UserInfo Error !");
                        e.printStackTrace();
                    }
                    return;
                } else if ((meetingPagerAdapter.getItemCount() - 1) < pageCount) {
                    // Each new list page receives its index, the current item count, and no
                    // members; members arrive through the sticky map posted above.
                    lastFragment = new MeetingListFragment(meetingPagerAdapter.getItemCount(), null);
                    meetingPagerAdapter.addFragment(lastFragment);
                } else {
                    // Surplus pages are removed one per pass until the count matches.
                    meetingPagerAdapter.removeFragment();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(R.string.error);
        }
    }

    //Double Click

    /**
     * Double-click the video switch to listen for broadcasts
     *
     * @param doubleClickVideoEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventVideoSendTarget(cn.rongcloud.sealmeeting.base.Event.DoubleClickVideoEvent doubleClickVideoEvent) {
        // Only a double-click on page 0 swaps the main view. The clicked user is cached as the
        // screen user (empty when it is the local user), dropped from a copy of the list, and the
        // copy is laid out with isCreator and isUpdateLocals false, leaving userInfoList
        // unchanged.
        if (doubleClickVideoEvent.getTargetPage() == 0) {
            List<MeetingRoomUserInfo> userList = new ArrayList<>(userInfoList);
            MeetingRoomUserInfo switchUser = doubleClickVideoEvent.getMeetingRoomUserInfo();
            //Set the ID of the user to display the screen sharing
            if (switchUser.getUserId().equals(CacheManager.getInstance().getUserId())) {
                CacheManager.getInstance().cacheMeetingSwitchScreenUserId("");
            } else {
                CacheManager.getInstance().cacheMeetingSwitchScreenUserId(switchUser.getUserId());
            }
            Iterator<MeetingRoomUserInfo> iterator = userList.iterator();
            while (iterator.hasNext()) {
                MeetingRoomUserInfo userInfo = iterator.next();
                if (userInfo.getUserId().equals(switchUser.getUserId())) {
                    iterator.remove();
                    break;
                }
            }
            orderMeetingUsers(userList, false, false, false);
        }

    }

    /**
     * model：Refreshndicates whether the shared screen is added/deleted
     *
     * @param setFragmentEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSetFragment(cn.rongcloud.sealmeeting.base.Event.SetFragmentEvent setFragmentEvent) {
        // Only removals are handled, and only when the index exists. Example: with 3 pages,
        // position 2 is removed and position 3 is ignored.
        int position = setFragmentEvent.getPosition();
        if (!setFragmentEvent.isAdd() && meetingPagerAdapter.getItemCount() >= setFragmentEvent.getPosition() + 1) {
            //Delete the shared screen resource
            meetingPagerAdapter.removeFragment(setFragmentEvent.getPosition());
        }
    }

    /**
     * Meeting reorders event
     *
     * @param reOrderMemberEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMeetingReOrder(cn.rongcloud.sealmeeting.base.Event.MeetingReOrderMemberAndOperatorEvent reOrderMemberEvent) {
        // A delete removes the given page when the item count is at least that index; a reorder
        // then rebuilds the pages with the flags carried by the event.
        int pageLocation = reOrderMemberEvent.getPageLocation();
        if (reOrderMemberEvent.isDelete()) {
            if (meetingPagerAdapter.getItemCount() >= reOrderMemberEvent.getPageLocation()) {
                meetingPagerAdapter.removeFragment(reOrderMemberEvent.getPageLocation());
            }
        }
        //After refreshing
        if (reOrderMemberEvent.isReOrder()) {
            orderMeetingUsers(userInfoList, reOrderMemberEvent.isContainScreenFragment(), reOrderMemberEvent.isFilterIdentity(), reOrderMemberEvent.isUpdateLocalList());
        }
    }

    /**
     * Requests the meeting info and caches whether recording is on, meaning any non-zero record
     * status; called when this user becomes host.
     */
    private void requestMeetingInfo() {
        callMeetingViewModel.getMeetingInfoByCheckRecord(CacheManager.getInstance().getMeetingId());
        callMeetingViewModel.getMeetingInfoRepoByCheckRecord().observe(this, new Observer<MeetingInfoRepo>() {
            @Override
            public void onChanged(MeetingInfoRepo meetingInfoRepo) {
                if (meetingInfoRepo == null) {
                    return;
                }
                CacheManager.getInstance().cacheMeetingRecordStatus(meetingInfoRepo.getRecordStatus() != 0);
            }
        });
    }

    /**
     * Starts two repeating timers that run for Integer.MAX_VALUE milliseconds: the call clock
     * ticking every 1000 ms and the ping every 5 * 60 * 1000 = 300000 ms.
     */
    private void startTimerTask() {
        try {
            // Elapsed time is measured on the monotonic clock from the room event, so wall-clock
            // changes do not affect the displayed duration.
            final long elapsedRealtime = SystemClock.elapsedRealtime();
            final DecimalFormat hhDecimalFormat = new DecimalFormat("00");
            final DecimalFormat mmDecimalFormat = new DecimalFormat("00");
            final DecimalFormat ssDecimalFormat = new DecimalFormat("00");

            CountDownManager.getInstance().startTimer(canonicalName, MEETING_COUNTDOWN_TIMER, Integer.MAX_VALUE, 1000,
                    new CountDownAdapter() {
                        @Override
                        public void onTick(String tag, long millisUntilFinished) {
                            long timer = SystemClock.elapsedRealtime();
                            // Example: 3725 seconds elapsed gives hh 1, mm 2 and ss 5, shown as
                            // 01:02:05; past 99 hours the hour field simply grows to three digits.
                            int time = (int) ((timer - elapsedRealtime) / 1000);
                            int hh = time / 3600;
                            int mm = time % 3600 / 60;
                            int ss = time % 60;
                            String values_text = hhDecimalFormat.format(hh) + ":" + mmDecimalFormat.format(mm) + ":" + ssDecimalFormat.format(ss);
                            // The text is handed to the UI thread before touching the view.
                            ThreadManager.getInstance().runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    dataCallBinding.callTopTime.setText(values_text);
                                }
                            });
                        }
                    });
            // Each tick of this timer sends one ping; the first tick comes with the timer's start.
            CountDownManager.getInstance().startTimer(canonicalName, MEETING_PING_COUNTDOWN_TIMER, Integer.MAX_VALUE, 5 * 60 * 1000,
                    new CountDownAdapter() {
                        @Override
                        public void onTick(String tag, long millisUntilFinished) {
                            sendMeetingPingMessage();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            showToast(R.string.error);
        }
    }

    /**
     * ping type Message
     *
     * @param meetingPingMessageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMeetingPingMessage(LibEvent.MeetingPingMessageEvent meetingPingMessageEvent) {
        String meetingId = meetingPingMessageEvent.getMeetingId();
        // Incoming pings are only logged, and only when they carry a meeting id.
        if (!TextUtils.isEmpty(meetingId)) {
            SLog.e("SealMeeting", "receiveMeetingPingMessage success");
        }
    }

    /**
     * Member member message
     *
     * @param onReceiveMeetingMemberEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMeetingMemberMessage(cn.rongcloud.sealmeeting.base.Event.OnReceiveMeetingMemberEvent onReceiveMeetingMemberEvent) {
        MeetingMemberMessage meetingMemberMessage = onReceiveMeetingMemberEvent.getMeetingMemberMessage();
        // Only type 1 member messages are handled: the target's display name is cached when the
        // target is the local user, and written into the first matching list entry.
        if (meetingMemberMessage == null || meetingMemberMessage.getType() != 1) {
            return;
        }
        if (meetingMemberMessage.getTargetId().equals(CacheManager.getInstance().getUserId())) {
            CacheManager.getInstance().cacheMeetingUserName(meetingMemberMessage.getTargetName());
        }
        for (int i = 0; i < userInfoList.size(); i++) {
            MeetingRoomUserInfo meetingRoomUserInfo = userInfoList.get(i);
            if (meetingRoomUserInfo.getUserId().equals(meetingMemberMessage.getTargetId())) {
                meetingRoomUserInfo.setName(meetingMemberMessage.getTargetName());
                return;
            }
        }
    }

    /**
     * NetState Change Event
     *
     * @param netStateChangeEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventNetStateChange(RTCEvent.NetStateChangeEvent netStateChangeEvent) {
        StatusReport statusReport = netStateChangeEvent.getStatusReport();
        int rTTSend = statusReport.rtt;
        // Icon by round-trip time: below 100 is the good icon, between 100 and 600 the medium one,
        // otherwise the bad one. Example: 50 is good, 300 medium and 800 bad.
        if (rTTSend < NET_VALUE_100) {
            dataCallBinding.callTopNetState.setImageResource(R.mipmap.call_title_netstate);
        } else if (rTTSend > NET_VALUE_100 && rTTSend < NET_VALUE_600) {
            dataCallBinding.callTopNetState.setImageResource(R.mipmap.call_title_netstate_medium);
        } else {
            dataCallBinding.callTopNetState.setImageResource(R.mipmap.call_title_netstate_bad);
        }
        //Update the debug info
        updateDebugInfo(netStateChangeEvent.getStatusReport());
    }

    /**
     * Shows send and receive bitrate and round-trip time, then hands the parsed per-stream rows
     * together with the member list to the debug adapter.
     */
    private void updateDebugInfo(final StatusReport statusReport) {
        dataCallBinding.debugLayout.debugInfoBitrateSend.setText(String.valueOf(statusReport.bitRateSend));
        dataCallBinding.debugLayout.debugInfoBitrateRcv.setText(String.valueOf(statusReport.bitRateRcv));
        dataCallBinding.debugLayout.debugInfoRttSend.setText(String.valueOf(statusReport.rtt));
        List<StatusBean> statusBeanList = RTCClient.getInstance().parseToDebugInfoList(statusReport);
        debugInfoAdapter.setStatusBeanList(statusBeanList, userInfoList);
    }

    /**
     * Resource Meeting Resource
     * 资源事件处理
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMeetingResource(LibEvent.MeetingResourceEvent event) {
        // Events whose operator is the local user are skipped; the local side applies its own
        // changes directly, as closeResource and the screen-share flow do.
        if (event.getOperatorId() != null && event.getOperatorId().equals(CacheManager.getInstance().getUserId())) {
            return;
        }
        // meeting End
        if (event.getAction() == MeetingNotifyAction.MEETING_END.getCode()) {
            // A meeting end from the server runs the same end flow as a manual leave, then shows
            // the ended toast.
            eventCallClick.endMeeting();
            showToast(R.string.call_meeting_end);
        } else {
            // A start caches and shows the resource; a stop clears it.
            resourceExtra = event.getExtra();
            // meeting start
            if (event.getAction() == MeetingNotifyAction.MEETING_RESOURCE_START.getCode()) {
                // A whiteboard start of the WHITE_CREATE_HERE_WHITE kind that arrives while
                // another activity is in front is deferred until onResume.
                initMeetingResource(resourceExtra, true);
                // notify hereWhite Create hereWhite
                if (!getLastResumeActivityIsCurrent()) {
                    //resource createObserver hereWhite
                    ResourceBean resourceBean = meetingGson.fromJson(resourceExtra, ResourceBean.class);
                    if (resourceBean.getResourceType() == ResourceType.RESOURCE_TYPE_WHITE_BROAD.getType()) {
                        if (resourceBean.getResourceContent().getType() == MeetingNotifyAction.WHITE_CREATE_HERE_WHITE.getCode()) {
                            reJoinHereWhiteRoom = true;
                        }
                    }
                }
            } else if (event.getAction() == MeetingNotifyAction.MEETING_RESOURCE_STOP.getCode()) {
                // resource End
                initMeetingResource(resourceExtra, false);
                // Stopping cancels any pending whiteboard rejoin.
                reJoinHereWhiteRoom = false;
            }
        }


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SLog.e("SealMeeting", "onRestart,pageIsChange：" + callMeetingViewModel.pageCountIsChange);
        // When the page count changed in the background, members are reordered on return.
        // isCreator is true when no resource is cached, otherwise it is whether the local user
        // created the resource, and the list is fully re-sorted and stored.
        if (callMeetingViewModel.pageCountIsChange) {
            callMeetingViewModel.pageCountIsChange = false;
            String resourceValue = CacheManager.getInstance().getMeetingResource();
            boolean isCreator = true;
            if (!TextUtils.isEmpty(resourceValue)) {
                ResourceBean resourceBean = meetingGson.fromJson(resourceValue, ResourceBean.class);
                if (resourceBean != null) {
                    isCreator = CacheManager.getInstance().getUserId().equals(resourceBean.getCreatorId());
                }
            }
            orderMeetingUsers(userInfoList, isCreator, true, true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A deferred whiteboard start is delivered to the screen page once, then cleared.
        if (reJoinHereWhiteRoom) {
            EventBus.getDefault().post(new cn.rongcloud.sealmeeting.base.Event.NotifyScreenJoinHereWhiteEvent(resourceExtra));
            reJoinHereWhiteRoom = false;
        }
        //The local video stream is enabled
        if (!(!videoStatus || !CacheManager.getInstance().getMeetingPublishDefStatus())) {
            // The default video stream is unmuted only when the camera is on and the default
            // stream is already published; the negated test means both conditions hold.
            RCRTCEngine.getInstance().getDefaultVideoStream().mute(false);
        }
        //Handling network Connections
        boolean networkConnected = SystemUtil.isNetworkConnected(mContext);
        // The network overlay is re-synced from the current connectivity on every resume.
        dataCallBinding.callNetLoading.setVisibility(networkConnected ? View.GONE : View.VISIBLE);
    }

    private void checkCustomStreamCreateVideo() {
        // Finds the first member whose remote streams include a ScreenShare or MediaFileVideo
        // video stream, subscribes to it and posts it to page 0 after the name lookup; without a
        // cached resource it does nothing.
        if (CacheManager.getInstance().getMeetingResource().isEmpty()) {
            return;
        }
        boolean loop = false;
        for (int i = 0; i < userInfoList.size(); i++) {
            MeetingRoomUserInfo userInfo = userInfoList.get(i);
            if (userInfo.getRcrtcRemoteUser() != null && userInfo.getRcrtcRemoteUser().getStreams() != null && (userInfo.getRcrtcRemoteUser().getStreams().size() > 0)) {
                List<RCRTCInputStream> list = userInfo.getRcrtcRemoteUser().getStreams();
                for (RCRTCInputStream streams : list) {
                    if (streams.getMediaType() == RCRTCMediaType.VIDEO) {
                        if (streams.getTag().equals("ScreenShare") || streams.getTag().equals("MediaFileVideo")) {
                            loop = true;
                            //subScription
                            customResourceUserInfoBean = callMeetingViewModel.createUserInfoBean(userInfo.getRcrtcRemoteUser(), ActionType.USER_PUBLISH_CUSTOM_RESOURCE);
                            RTCClient.getInstance().subscribeVideoStream(streams, null);
                            //request Name Portrait
                            callMeetingViewModel.memberUserInfoDetailByCheckCustomStream(customResourceUserInfoBean.getUserId());
                            callMeetingViewModel.getMeetingUserInfoByCheckCustomStream().observe(this, new Observer<MeetingUserInfoRepo>() {
                                @Override
                                public void onChanged(MeetingUserInfoRepo meetingUserInfoRepo) {
                                    if (meetingUserInfoRepo != null && (customResourceUserInfoBean != null)) {
                                        customResourceUserInfoBean.setName(meetingUserInfoRepo.getUserName());
                                        customResourceUserInfoBean.setPortrait(meetingUserInfoRepo.getPortrait());
                                    }
                                    // The page 0 event is posted even when the lookup returns
                                    // null, using the bean without name and portrait.
                                    EventBus.getDefault().post(new cn.rongcloud.sealmeeting.base.Event.SendScreenShareResourceEvent(customResourceUserInfoBean));
                                }
                            });
                            break;
                        }
                    }
                }
            }
            // The member scan stops after the first custom stream found.
            if (loop) {
                break;
            }
        }

    }

    /**
     * @param resourceValue
     * @param startOrStop
     */
    private void initMeetingResource(String resourceValue, boolean startOrStop) {
        // Applies a resource start (startOrStop true) or stop from its JSON; null or empty JSON
        // does nothing.
        if (resourceValue == null || resourceValue.isEmpty()) {
            return;
        }
        ResourceBean resourceBean = meetingGson.fromJson(resourceValue, ResourceBean.class);
        if (startOrStop) {
            //设置值
            CacheManager.getInstance().cacheMeetingResource(resourceValue);
            // Start: cache the JSON, mark a resource active, go to page 0 and reorder with
            // isCreator false so page 0 takes the resource stream path.
            currentIsHaveResource = true;
            int resourceType = resourceBean.getResourceType();
            viewPager2.setCurrentItem(0);
            //reSet the order
            orderMeetingUsers(null, false, false, true);
            //notify Member Type
            if (resourceType == ResourceType.RESOURCE_TYPE_WHITE_BROAD.getType()) {
                currentMeetingResourceType = ResourceType.RESOURCE_TYPE_WHITE_BROAD;
                // Whiteboard: when no speaker is set, or the local user is not the speaker, page 0
                // shows it for the two whiteboard kinds. The speaker instead opens WhiteActivity
                // with the room details and the raw JSON.
                if (CacheManager.getInstance().getMeetingSpeakerId().isEmpty() || !CacheManager.getInstance().getUserId().equals(CacheManager.getInstance().getMeetingSpeakerId())) {
                    if (resourceBean.getResourceContent().getType() == MeetingNotifyAction.WHITE_CREATE_HERE_WHITE.getCode() || resourceBean.getResourceContent().getType() == MeetingNotifyAction.WHITE_CREATE_RONGCLOUD_WHITE.getCode()) {
                        startWhite();
                    }
                } else {
                    ResourceBean.ResourceContent content = resourceBean.getResourceContent();
                    //ui Show white content
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("meetingJoinWhite", new WhiteInfoBean(content.getType(), content.getHwUuid(), content.getHwRoomToken(), content.getRcUrl()));
                    bundle.putSerializable("joinMeetingRepo", joinMeetingRepo);
                    bundle.putString("meeting_white_extra", resourceValue);
                    jumpActionAndSetData(WhiteActivity.class, false, bundle);
                }
            } else if (resourceType == ResourceType.RESOURCE_TYPE_SHARE_SCREEN.getType()) {
                // Screen and media-file starts only record their kind here; their video reaches
                // page 0 through the stream publish handler.
                currentMeetingResourceType = ResourceType.RESOURCE_TYPE_SHARE_SCREEN;
            } else if (resourceType == ResourceType.RESOURCE_TYPE_MEDIA_FILE.getType()) {
                currentMeetingResourceType = ResourceType.RESOURCE_TYPE_MEDIA_FILE;
            }
        } else {
            // Stop: the cached resource and flags are cleared first, then members are reordered
            // with isCreator true, and a full re-sort happens only when no speaker id is cached.
            currentMeetingResourceType = ResourceType.RESOURCE_TYPE_NULL;
            CacheManager.getInstance().cacheMeetingResource("");
            //before Notify Need Call Step
            currentIsHaveResource = false;
            //notify Member Type
            int resourceType = resourceBean.getResourceType();
            customResourceUserInfoBean = null;
            boolean isReOrder = CacheManager.getInstance().getMeetingSpeakerId().isEmpty();
            orderMeetingUsers(null, true, isReOrder, true);
            if (resourceType == ResourceType.RESOURCE_TYPE_WHITE_BROAD.getType()) {
                // The whiteboard ends only if startWhite had run on this screen.
                if (currentIsShowWhiteBroad) {
                    endWhite();
                }
            } else if (resourceType == ResourceType.RESOURCE_TYPE_SHARE_SCREEN.getType()) {
                if (customResourceUserInfoBean != null) {
                    for (MeetingRoomUserInfo userInfo : userInfoList) {
                        if (userInfo.getUserId().equals(customResourceUserInfoBean.getUserId())) {
                            userInfo.setScreenVideoView(null);
                        }
                    }
                }
            } else if (resourceType == ResourceType.RESOURCE_TYPE_MEDIA_FILE.getType()) {
                if (customResourceUserInfoBean != null) {
                    for (MeetingRoomUserInfo userInfo : userInfoList) {
                        if (userInfo.getUserId().equals(customResourceUserInfoBean.getUserId())) {
                            userInfo.setScreenVideoView(null);
                        }
                    }
                }
            }
        }

    }

    /**
     * Shows the whiteboard state: page 0, swiping allowed, the mic indicator placed by bottom-bar
     * visibility and the bar auto-hide re-armed.
     */
    private void startWhite() {
        viewPager2.setCurrentItem(0);
        viewPager2.setUserInputEnabled(true);
        if (dataCallBinding.callBottomView.getVisibility() == View.VISIBLE) {
            setMicImgAbove(dataCallBinding.callBottomView);
        } else {
            setMicImgAlignParentBottom();
        }
        CountDownManager.getInstance().startTimer(canonicalName, NAVIGATION_COUNTDOWN_TIMER);
        currentIsShowWhiteBroad = true;
    }

    /**
     * Clears the whiteboard flag and re-anchors the mic indicator; the auto-hide timer is re-armed
     * only while the bottom bar is visible.
     */
    private void endWhite() {
        currentIsShowWhiteBroad = false;
        if (dataCallBinding.callBottomView.getVisibility() == View.VISIBLE) {
            setMicImgAbove(dataCallBinding.callBottomView);
            CountDownManager.getInstance().startTimer(canonicalName, NAVIGATION_COUNTDOWN_TIMER);
        } else {
            setMicImgAlignParentBottom();
        }

        viewPager2.setUserInputEnabled(true);
    }


    /**
     * Set the top event
     *
     * @param meetingSetTopEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSetUserTop(cn.rongcloud.sealmeeting.base.Event.MeetingSetTopEvent meetingSetTopEvent) {
        //Whether to refresh
        callMeetingViewModel.setTopData(userInfoList, meetingSetTopEvent.getUserId(), meetingSetTopEvent.isTop());
        // The set-top change is stored by setTopData first, but with two or fewer members the
        // pages are left as they are.
        int currentSize = userInfoList.size();
        if (currentSize <= 2) {
            return;
        }
        //Other Events
        List<MeetingRoomUserInfo> local = userInfoList;
        // With a resource active, page 0 keeps the stream (isCreator false) and the reordered list
        // is stored; without one, page 0 takes the first member and the list is not stored.
        boolean isCreator = !currentIsHaveResource;
        orderMeetingUsers(local, isCreator, false, currentIsHaveResource);
    }

    /**
     * Meeting Operation Message
     *
     * @param event
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onEventOperationChanged(LibEvent.MemberOperationEvent event) {
        // Priority 100 makes this handler run before lower-priority subscribers of the same event
        // on the same thread mode. Four actions are handled: kicked, host transfer, speaker set
        // and speaker unset.
        OperationMemberMessage message = event.getOperationMemberMessage();
        int code = message.getAction();
        if (code == OperationMemberMessage.OperationType.KICKED.getCode()) {
            // Only the local user being kicked ends the call here, by posting EndMeetingEvent and
            // finishing; kicks of other users are only logged.
            if (CacheManager.getInstance().getUserId().equals(message.getTargetId())) {
                //self
                ToastUtil.showToast(getResourceString(R.string.self_tick_room));
                EventBus.getDefault().post(new cn.rongcloud.sealmeeting.base.Event.EndMeetingEvent());
                finish();
            } else {
                SLog.e("SealMeeting", message.getTargetId() + " He was kicked out of the room");
            }
        } else if (code == OperationMemberMessage.OperationType.TRANSFER_HOST.getCode()) {
            //Transferring Rights
            CacheManager.getInstance().cacheMeetingHostId(message.getTargetId());
            // After caching the new host, pages are rebuilt; isCreator is whether the local user
            // created the active resource, or true when none is cached.
            boolean isCreator;
            String resourceValue = CacheManager.getInstance().getMeetingResource();
            if (!resourceValue.isEmpty()) {
                ResourceBean resourceBean = meetingGson.fromJson(resourceValue, ResourceBean.class);
                isCreator = resourceBean.getCreatorId().equals(CacheManager.getInstance().getUserId());
                orderMeetingUsers(null, isCreator, false, true);
            } else {
                orderMeetingUsers(null, true, false, true);
            }
            // When the new host is the local user, the meeting's forced mic and camera flags and
            // its lock status are loaded and announced; any other host change clears those cached
            // flags locally.
            if (message.getTargetId().equals(CacheManager.getInstance().getUserId())) {
                // when user Type is self
                showToast(R.string.self_transfer_host);
                //the user transfer join meeting is close
                callMeetingViewModel.getMeetingInfoByChangeHostBySelf(CacheManager.getInstance().getMeetingId());
                // The observer's lifecycle owner is getLastResumeActivity() rather than this
                // activity.
                callMeetingViewModel.getMeetingInfoRepoByChangeHostBySelf().observe(getLastResumeActivity(), new Observer<MeetingInfoRepo>() {
                    @Override
                    public void onChanged(MeetingInfoRepo meetingInfoRepo) {
                        CacheManager.getInstance().cacheMeetingJoinIsCloseMic(meetingInfoRepo.isJoinForceCloseMic());
                        CacheManager.getInstance().cacheMeetingJoinIsCloseCamera(meetingInfoRepo.isJoinForceCloseCamera());
                        EventBus.getDefault().post(new cn.rongcloud.sealmeeting.base.Event.SendJoinMeetingMicAndCameraStatusEvent(meetingInfoRepo.isJoinForceCloseMic(), meetingInfoRepo.isJoinForceCloseCamera()));
                    }
                });
                MeetingLibManager.getInstance().requestMeetingControlInfo(CacheManager.getInstance().getMeetingId(), new OnRequestMeetingControlInfo() {
                    @Override
                    public void onSuccess(MeetingControlInfoRepo meetingControlInfoRepo) {
                        // A lock status of 1 is treated as locked; any other value as unlocked.
                        CacheManager.getInstance().cacheMeetingStatusIsLock(meetingControlInfoRepo.getLockStatus() == 1);
                        EventBus.getDefault().post(new cn.rongcloud.sealmeeting.base.Event.SendJoinMeetingLockStatusEvent(meetingControlInfoRepo.getLockStatus() == 1));
                    }

                    @Override
                    public void onError(int code, String msg) {
                        SLog.e("SealMeeting", "Obtain will control the state failure  code:" + code + "--msg:" + msg);
                    }
                });
                EventBus.getDefault().post(new cn.rongcloud.sealmeeting.base.Event.MeetingHostChangeToSelfEvent());
            } else {
                CacheManager.getInstance().cacheMeetingJoinIsCloseMic(false);
                CacheManager.getInstance().cacheMeetingJoinIsCloseCamera(false);
                CacheManager.getInstance().cacheMeetingStatusIsLock(false);
            }

            // A local new host also refreshes the cached recording state through
            // requestMeetingInfo.
            if (message.getTargetId().equals(CacheManager.getInstance().getUserId())) {
                requestMeetingInfo();
            }
        } else if (code == OperationMemberMessage.OperationType.TRANSFER_SET_SPEAKER.getCode()) {
            //presenter set Speaker
            CacheManager.getInstance().cacheMeetingSpeakerId(message.getTargetId());
            // Speaker set: the speaker is marked in the list and the pager goes to page 0.
            // isCreator is true without a resource, or otherwise only when the local user is both
            // the new speaker and the resource creator.
            callMeetingViewModel.setSpeakerData(userInfoList, message.getTargetId(), true);
            viewPager2.setCurrentItem(0);
            boolean isCreator = true;
            String resourceValue = CacheManager.getInstance().getMeetingResource();
            if (!resourceValue.isEmpty()) {
                ResourceBean resourceBean = meetingGson.fromJson(resourceValue, ResourceBean.class);
                boolean isMyself = CacheManager.getInstance().getUserId().equals(resourceBean.getCreatorId());
                isCreator = (CacheManager.getInstance().getUserId().equals(message.getTargetId())) && isMyself;
                orderMeetingUsers(null, isCreator, false, true);
            } else {
                orderMeetingUsers(null, true, false, true);
            }
        } else if (code == OperationMemberMessage.OperationType.TRANSFER_UNSET_SPEAKER.getCode()) {
            //presenter UnSet Speaker
            CacheManager.getInstance().cacheMeetingSpeakerId("");
            // Speaker unset: the speaker id is cleared and pages are rebuilt with a full re-sort.
            callMeetingViewModel.setSpeakerData(userInfoList, "", false);
            orderMeetingUsers(null, true, true, true);
        }
    }

    /**
     * Record status change received
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRecordStatusChangeEvent(cn.rongcloud.sealmeeting.base.Event.OnReceiveMeetingRecordStatusChangeEvent event) {
        // Only the end action is handled: recording is marked off, and the host alone gets the
        // stopped toast.
        if (event.getMeetingRecordStatusMessage().getAction() == MeetingRecordStatusMessage.RecordActionEnum.RECORD_ACTION_END.getCode()) {
            CacheManager.getInstance().cacheMeetingRecordStatus(false);
            if (CacheManager.getInstance().getUserId().equals(CacheManager.getInstance().getMeetingHostId())) {
                showToast(R.string.manager_record_stop_success);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMeetingRecordStatusChange(cn.rongcloud.sealmeeting.base.Event.MeetingRecordStatusChangeEvent event) {
        // A start arms the long recording timer; an end clears the flag and cancels the timer.
        if (event.getStatus() == cn.rongcloud.sealmeeting.base.Event.MeetingRecordStatusChangeEvent.RecordStatus.RECORD_STATUS_START) {
            startRecordTimer(RECORD_TIME);

        } else if (event.getStatus() == cn.rongcloud.sealmeeting.base.Event.MeetingRecordStatusChangeEvent.RecordStatus.RECORD_STATUS_END) {
            stopRecordTimer();
        }
    }

    private void startRecordTimer(long time) {
        // Any running timer is replaced. If it finishes while recording is still flagged, a stop
        // is requested for the current meeting and session; its ticks do nothing.
        if (recordCountDownTimer != null) {
            recordCountDownTimer.cancel();
            recordCountDownTimer = null;
        }
        recordCountDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (CacheManager.getInstance().getMeetingRecordStatus()) {
                    memberManagerViewModel.recordMeetingStop(CacheManager.getInstance().getMeetingId(), CacheManager.getInstance().getMeetingSessionId());
                }
            }
        };
        recordCountDownTimer.start();
    }

    private void stopRecordTimer() {
        // Marks recording off and cancels the timer; the field keeps the canceled instance until
        // the next start or onDestroy.
        CacheManager.getInstance().cacheMeetingRecordStatus(false);
        if (recordCountDownTimer != null) {
            recordCountDownTimer.cancel();
        }
    }

    private void stopRecordObserver() {
        // When the automatic stop reports true, the flag is cleared, the user is told and
        // MeetingRecordMostTimeEvent is posted; false results are ignored.
        memberManagerViewModel.getMeetingStopRecordLiveData().observe(getLastResumeActivity(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    CacheManager.getInstance().cacheMeetingRecordStatus(false);
                    showToast(R.string.dialog_record_auto_end);
                    EventBus.getDefault().post(new cn.rongcloud.sealmeeting.base.Event.MeetingRecordMostTimeEvent());
                }
            }
        });
    }


    private void setMicImgAbove(View view) {
        // Anchors the mic indicator above the given view, making that view visible first; the
        // layout params are cast to RelativeLayout params, and any failure is only printed.
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }
        try {
            RelativeLayout callMicRadio = dataCallBinding.callMicRadio;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) callMicRadio.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ABOVE, view.getId());
            callMicRadio.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setMicImgAlignParentBottom() {
        try {
            RelativeLayout callMicRadio = dataCallBinding.callMicRadio;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) callMicRadio.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.ABOVE);
            // -1 is RelativeLayout.TRUE; the indicator is pinned to the parent's bottom after its
            // ABOVE rule is removed.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            callMicRadio.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * host set device
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSetSelfDevice(LibEvent.RequestDeviceControlNtfyEvent event) {
        List<String> targetIds = event.getTargetIds();
        // Applies when targetIds is null or empty, meaning everyone, or when it contains the local
        // user; any other list is ignored.
        if (!(targetIds == null || targetIds.isEmpty() || targetIds.contains(CacheManager.getInstance().getUserId()))) {
            return;
        }
        // Close requests are applied at once without asking; open requests need the user's
        // consent.
        boolean camera = event.getDeviceType().equals(DeviceType.TYPE_CAMERA.getType());
        if (!event.getStatus().equals(OperationType.OPERATION_OPEN.getOperation())) {
            // close
            if (camera) {
                hostSetCamera(false);
            } else {
                hostSetMic(false);
            }
            return;
        }
        // The dialog box is discarded if it does not exist
        if (getLastResumeActivityIsCurrent() && !isShowAlertDialog) {
            // The consent dialog appears only while this activity is in front and no other consent
            // dialog is open; otherwise the open request is dropped without a reply.
            final AlertDialogFactory dialogFactory = new AlertDialogFactory();
            final AlertDialog dialog = dialogFactory.buildDialog(this,
                    getResourceString(camera ? R.string.dialog_open_camera : R.string.dialog_open_mic),
                    getResourceString(R.string.dialog_positive),
                    getResourceString(R.string.dialog_negative));

            // Not cancelable, so the user must press a button, and each button resets
            // isShowAlertDialog.
            dialog.setCancelable(false);
            dialogFactory.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onPositive() {
                    isShowAlertDialog = false;
                    // The answer is posted as DeviceControlEvent before the device changes.
                    EventBus.getDefault().post(new LibEvent.DeviceControlEvent(true));
                    if (camera) {
                        // Turn on the camera
                        hostSetCamera(true);
                    } else {
                        // Accepting a mic request also reconnects remote audio and brings back the
                        // mic button.
                        String type = event.getDeviceType();
                        if (type.equals(DeviceType.TYPE_MIC.getType())) {
                            // Turn on the microphone
                            hostSetMic(true);
                            //Restore remote sound
                            muteRemoteAudioFlag = false;
                            setMuteRemoteAudio();
                            setChoiceAudio();
                        }
                    }

                }

                @Override
                public void onNegative() {
                    isShowAlertDialog = false;
                    EventBus.getDefault().post(new LibEvent.DeviceControlEvent(false));
                }
            });
            dialog.show();
            isShowAlertDialog = true;
        }

    }

    /**
     * Observe response result
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventResponse(LibEvent.DeviceControlResultNtfyEvent event) {
        // Shows whether a device request sent by this user was accepted or refused.
        if (event.isAccept()) {
            showToast(R.string.operation_agree);
        } else {
            showToast(R.string.operation_refuse);
        }
    }

    /**
     * operator device operator
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventOperatorDevice(cn.rongcloud.sealmeeting.base.Event.OperatorDeviceEvent event) {
        // Turns on the requested device; any other device type is ignored.
        if (event.getDeviceType() == DeviceType.TYPE_CAMERA) {
            hostSetCamera(true);
        } else if (event.getDeviceType() == DeviceType.TYPE_MIC) {
            hostSetMic(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelfControlMic(LibEvent.SelfControlMic selfControlMic) {
        // Self-control events set the mic or camera straight to the given state with no dialog.
        hostSetMic(selfControlMic.isStatus());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelfControlCamera(LibEvent.SelfControlCamera selfControlCamera) {
        hostSetCamera(selfControlCamera.isStatus());
    }

    /**
     * operate Camera
     *
     * @param status true to open the camera, false to close it
     */
    private void hostSetCamera(boolean status) {
        // Applies the camera state with the current facing, updates the flag, cache and button,
        // then tells the pages.
        RTCClient.getInstance().setCameraStatus(status, cameraMode);
        videoStatus = status;
        CacheManager.getInstance().cacheMeetingVideoStatus(status);
        dataCallBinding.callBottomVideoImg.setSelected(status);
        notifySelfChangeStatus(status, ActionType.USER_CHANGE_VIDEO);
    }

    /**
     * operate MiC
     *
     * @param status true to open the microphone, false to close it
     */
    private void hostSetMic(boolean status) {
        // Enabling the mic publishes the default stream first when it is not yet published;
        // disabling only turns off local capture.
        RTCClient.getInstance().setLocalMicEnable(status);
        //Publish stream
        if (status) {
            if (!CacheManager.getInstance().getMeetingPublishDefStatus()) {
                RTCClient.getInstance().publishDefaultStream(rtcRoom);
            }
        }
        audioStatus = status;
        dataCallBinding.callMic.setSelected(status);
        notifySelfChangeStatus(status, ActionType.USER_CHANGE_AUDIO);
    }

    /**
     * Notification Operation
     *
     * @param status
     * @param actionType
     */
    private void notifySelfChangeStatus(boolean status, ActionType actionType) {
        // Caches the changed status, recomputes the local member's state with
        // dispatcherSelfResource and posts it for the first entry whose isSelf is true.
        if (actionType == ActionType.USER_CHANGE_VIDEO) {
            CacheManager.getInstance().cacheMeetingVideoStatus(status);
        }
        if (actionType == ActionType.USER_CHANGE_AUDIO) {
            CacheManager.getInstance().cacheMeetingAudioStatus(status);
        }
        callMeetingViewModel.dispatcherSelfResource(userInfoList, actionType);
        for (MeetingRoomUserInfo userInfo : userInfoList) {
            if (userInfo.isSelf()) {
                EventBus.getDefault().post(new cn.rongcloud.sealmeeting.base.Event.RoomResourceChangeEvent(userInfo, actionType, true));
                break;
            }
        }
    }


    //change resolution
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChangeResolution(cn.rongcloud.sealmeeting.base.Event.ChangeResolutionEvent resolutionEvent) {
        // Reconfigures the default video stream with the chosen resolution at 30 fps.
        RCRTCVideoStreamConfig.Builder builder = RCRTCVideoStreamConfig.Builder.create();
        builder.setVideoResolution(resolutionEvent.getRcrtcVideoResolution());
        builder.setVideoFps(RCRTCParamsType.RCRTCVideoFps.Fps_30);
        RCRTCEngine.getInstance().getDefaultVideoStream().setVideoConfig(builder.build());
    }

    /**
     * member speak
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onEventRoomAudioChange(final RTCEvent.RoomAudioChangeEvent roomAudioChangeEvent) {
        // Works out the speaking-members banner away from the main thread and posts the result
        // back; failures while scheduling are toasted and logged.
        try {
            // The worker reads a copy of the member list taken here and fills its own map.
            final List<MeetingRoomUserInfo> users = new ArrayList<>(userInfoList);
            ThreadManager.getInstance().runOnWorkThread(new Runnable() {
                @Override
                public void run() {
                    // Audio levels arrive as strings keyed by user id and are parsed as integers;
                    // members absent from the map are not speaking.
                    final HashMap<String, String> audioLevelMap = roomAudioChangeEvent.getAudioLevel();
                    final HashMap<String, String> speakMap = new HashMap<>(16);
                    for (MeetingRoomUserInfo userInfo : users) {
                        if (userInfo.getUserId() == null || userInfo.getUserId().isEmpty()) {
                            continue;
                        }
                        boolean microphone = false;
                        //When the user is not in the roommap
                        if (audioLevelMap.containsKey(userInfo.getUserId())) {
                            String level = audioLevelMap.get(userInfo.getUserId());
                            int volume = Integer.parseInt(Objects.requireNonNull(level));
                            RCRTCRemoteUser rcrtcRemoteUser = userInfo.getRcrtcRemoteUserByEngine(userInfo.getUserId());
                            if (rcrtcRemoteUser != null) {
                                if (rcrtcRemoteUser.getStreams() != null && (rcrtcRemoteUser.getStreams().size() > 0)) {
                                    List<RCRTCInputStream> streamList = rcrtcRemoteUser.getStreams();
                                    //save Audio Resource
                                    for (RCRTCInputStream microphoneStream : streamList) {
                                        // A member counts as speaking only with a positive level
                                        // and an audio stream with this tag in NORMAL state.
                                        if (microphoneStream.getTag().equals("RongCloudRTC") && microphoneStream.getMediaType() == RCRTCMediaType.AUDIO && microphoneStream.getResourceState() == RCRTCResourceState.NORMAL) {
                                            microphone = true;
                                        }
                                    }
                                }
                                //volume not 0 and have audio resource
                                if (volume > 0 && microphone) {
                                    callMeetingViewModel.addSpeakUserToMap(speakMap, userInfo.getUserId(), userInfo.getName(), true);
                                }
                            }

                        }
                    }
                    //When operating with a map
                    if (speakMap.size() > 0) {
                        //note get all values
                        Collection<String> collection = speakMap.values();
                        // At most three names are shown, in HashMap value order, each followed by
                        // the separator.
                        int count = 0;
                        final StringBuffer speakName = new StringBuffer();
                        Iterator<String> iterator = collection.iterator();
                        //only Show Three Meeting Member
                        while (iterator.hasNext() && count < 3) {
                            count += 1;
                            String name = iterator.next();
                            speakName.append(name).append(NAME_SPLIT);
                        }
                        ThreadManager.getInstance().runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                dataCallBinding.callSpeakLin.setVisibility(View.VISIBLE);
                                // Drops the trailing separator. Example: speakers A and B build
                                // A，B， and show A，B.
                                if (speakName.substring(speakName.length() - 1).equals(NAME_SPLIT)) {
                                    dataCallBinding.callSpeakTv.setText(speakName.substring(0, speakName.length() - 1));
                                } else {
                                    dataCallBinding.callSpeakTv.setText(speakName.toString());
                                }
                            }
                        });
                    } else {
                        ThreadManager.getInstance().runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                // With no speakers the banner is hidden.
                                dataCallBinding.callSpeakLin.setVisibility(View.GONE);
                            }
                        });

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            showToast(R.string.error);
            SLog.e("SealMeeting", e.getMessage());
        }

    }

    /**
     * Remote User Publish Resource
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onEventRemoteUserPublishResource(RTCEvent.RemoteUserPublishResourceEvent event) {
        //For audio streams, all are subscribed
        RTCClient.getInstance().subscribeAudioStream(event.getRcrtcRemoteUser().getStreams(), null);
        // Audio streams take the current remote mute. The first ScreenShare or MediaFileVideo
        // video stream moves the pager to page 0, is subscribed, and its publisher's name lookup
        // feeds page 0; the loop stops there.
        boolean customVideoStream = false;
        for (RCRTCInputStream streams : event.getList()) {
            if (streams.getMediaType() == RCRTCMediaType.AUDIO) {
                ((RCRTCAudioInputStream) streams).mute(muteRemoteAudioFlag);
            }
            if (streams.getMediaType() == RCRTCMediaType.VIDEO) {
                if (streams.getTag().equals("ScreenShare") || streams.getTag().equals("MediaFileVideo")) {
                    //Subscribe to the custom video stream
                    viewPager2.setCurrentItem(0);
                    customVideoStream = true;
                    customResourceUserInfoBean = callMeetingViewModel.createUserInfoBean(event.getRcrtcRemoteUser(), ActionType.USER_PUBLISH_CUSTOM_RESOURCE);
                    RTCClient.getInstance().subscribeVideoStream(streams, null);
                    //request userInfo
                    callMeetingViewModel.memberUserInfoDetailByPublishCheckCustomStream(customResourceUserInfoBean.getUserId());
                    receiveUserInfoByPublishCustomResource(streams.getTag());
                    // LiveData accepts the same observer instance again under observeForever; it
                    // is detached in onDestroy.
                    callMeetingViewModel.getMeetingUserInfoByPublishCheckCustomStream().observeForever(requestUserInfoByPublishCustomResourceObserver);
                    break;
                }
            }
        }
        if (!customVideoStream) {
            // An ordinary publish updates the publisher's entry and forwards it with the new
            // stream list to the pages.
            callMeetingViewModel.dispatcherRemoteUserResource(userInfoList, event.getRcrtcRemoteUser(), ActionType.USER_PUBLISH_RESOURCE);
            for (MeetingRoomUserInfo userInfo : userInfoList) {
                if (userInfo.getUserId().equals(event.getRcrtcRemoteUser().getUserId())) {
                    SLog.e("SealMeeting", "User: " + userInfo.getName() + " publish resources");
                    //notify resource change
                    EventBus.getDefault().post(new cn.rongcloud.sealmeeting.base.Event.RoomResourceChangeEvent(userInfo, ActionType.USER_PUBLISH_RESOURCE, false, event.getList()));
                    break;
                }
            }
        }

    }

    private void receiveUserInfoByPublishCustomResource(final String tag) {
        // The observer is built only once, so the tag in its log message is the one from the first
        // call.
        if (requestUserInfoByPublishCustomResourceObserver == null) {
            requestUserInfoByPublishCustomResourceObserver = new Observer<MeetingUserInfoRepo>() {
                @Override
                public void onChanged(MeetingUserInfoRepo meetingUserInfoRepo) {
                    if (meetingUserInfoRepo != null) {
                        // Name and portrait go into the bean, and the bean is posted to page 0
                        // even when the lookup returned null.
                        customResourceUserInfoBean.setName(meetingUserInfoRepo.getUserName());
                        customResourceUserInfoBean.setPortrait(meetingUserInfoRepo.getPortrait());
                        SLog.e("SealMeeting", "User " + meetingUserInfoRepo.getUserName() + " publish " + tag + " resources");
                    }
                    //send Event
                    EventBus.getDefault().post(new cn.rongcloud.sealmeeting.base.Event.SendScreenShareResourceEvent(customResourceUserInfoBean));
                }
            };
        }

    }

    /**
     * Remote User UnPublish Resource
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRemoteUserUnPublishResource(RTCEvent.RemoteUserUnPublishResourceEvent event) {
        // A custom video unpublish only unsubscribes that stream; any other unpublish updates the
        // member and notifies the pages.
        boolean customStream = false;
        for (RCRTCInputStream streams : event.getList()) {
            if (streams.getMediaType() == RCRTCMediaType.VIDEO) {
                if (streams.getTag().equals("ScreenShare") || streams.getTag().equals("MediaFileVideo")) {
                    customStream = true;
                    for (MeetingRoomUserInfo userInfo : userInfoList) {
                        if (userInfo.getUserId().equals(event.getRcrtcRemoteUser().getUserId())) {
                            SLog.e("SealMeeting", "User " + userInfo.getName() + " unpublish " + streams.getTag() + " resources");
                        }
                    }
                    RTCClient.getInstance().unSubScribeVideoStream(streams, null);
                    break;
                }
            }
        }
        if (!customStream) {
            callMeetingViewModel.dispatcherRemoteUserResource(userInfoList, event.getRcrtcRemoteUser(), ActionType.USER_UN_PUBLISH_RESOURCE);
            for (MeetingRoomUserInfo userInfo : userInfoList) {
                if (userInfo.getUserId().equals(event.getRcrtcRemoteUser().getUserId())) {
                    //notify resource change
                    EventBus.getDefault().post(new cn.rongcloud.sealmeeting.base.Event.RoomResourceChangeEvent(userInfo, ActionType.USER_UN_PUBLISH_RESOURCE, false));
                    break;
                }
            }
        }

    }


    /**
     * Someone joins the room
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRemoteUserJoinRoom(RTCEvent.RemoteUserJoinRoomEvent event) {
        // Adds the joined user's entry, then requests their details; the observer from
        // requestUserInfoByJoinResult places them once the details return.
        callMeetingViewModel.dispatcherRemoteUserResource(userInfoList, event.getRcrtcRemoteUser(), ActionType.USER_JOIN_ROOM);
        callMeetingViewModel.memberUserInfoDetailByUserJoin(event.getRcrtcRemoteUser().getUserId());
    }

    /**
     * Requested information obtained after joining the room
     */
    private void requestUserInfoByJoinResult() {
        // Creates the forever observer once and attaches it to the join-details LiveData.
        if (requestUserInfoByJoinRepoObserver == null) {
            requestUserInfoByJoinRepoObserver = new Observer<MeetingUserInfoRepo>() {
                @Override
                public void onChanged(MeetingUserInfoRepo meetingUserInfoRepo) {
                    if (meetingUserInfoRepo == null) {
                        return;
                    }
                    SLog.e("SealMeeting", "requestUserInfoByJoinResult:" + meetingUserInfoRepo.toString());
                    String portrait = meetingUserInfoRepo.getPortrait();
                    // Portrait rewrite: an absolute URL whose scheme and authority differ from the
                    // media download server keeps its path but moves onto that server.
                    if (portrait != null && !portrait.isEmpty()) {
                        try {
                            URL url = new URL(portrait);
                            if (url.getPath() != null && !url.getPath().isEmpty()) {
                                String serviceUrl = CacheManager.getInstance().getMediaDownloadServerApi();
                                String getHost = url.getProtocol() + "://" + url.getAuthority();
                                if (!getHost.equals(serviceUrl)) {
                                    meetingUserInfoRepo.setPortrait(serviceUrl + url.getPath());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // An unparseable portrait without an http or https prefix is treated
                            // as a path on the server. Example: img/a.png becomes the server
                            // followed by /img/a.png, and /img/a.png gives the same result.
                            if (!portrait.startsWith("http://") && !portrait.startsWith("https://")) {
                                String serviceUrl = CacheManager.getInstance().getMediaDownloadServerApi();
                                meetingUserInfoRepo.setPortrait(serviceUrl +
                                        (portrait.startsWith("/") ? "" : "/") + portrait
                                );
                            }
                        }
                    }
                    SLog.e("SealMeeting", "requestUserInfoByJoinResult:" + meetingUserInfoRepo.getUserName());
                    String userId = meetingUserInfoRepo.getUserId();
                    MeetingRoomUserInfo setMeetingRoomUserInfo = null;
                    for (int i = 0; i < userInfoList.size(); i++) {
                        String targetId = userInfoList.get(i).getUserId();
                        // An entry that already has a name and the same portrait is left alone and
                        // nothing is dispatched; otherwise name and portrait are updated and the
                        // entry is placed on a page.
                        if (targetId.equals(userId)) {
                            MeetingRoomUserInfo userInfo = userInfoList.get(i);
                            if (userInfoList.get(i).getName() == null || userInfoList.get(i).getName().isEmpty()) {
                                SLog.e("SealMeeting", "User " + meetingUserInfoRepo.getUserName() + " join the room");
                            }
                            if (userInfo.getName() != null && !userInfo.getName().isEmpty()) {
                                if (userInfo.getPortrait().equals(meetingUserInfoRepo.getPortrait())) {
                                    return;
                                }
                            }
                            userInfoList.get(i).setName(meetingUserInfoRepo.getUserName());
                            userInfoList.get(i).setPortrait(meetingUserInfoRepo.getPortrait());
                            setMeetingRoomUserInfo = userInfoList.get(i);
                            break;
                        }
                    }
                    //dispatcher user
                    dispatcherJoinToRoomUserToFragment(setMeetingRoomUserInfo);
                }
            };
        }
        callMeetingViewModel.getMeetingUserInfoByUserJoin().observeForever(requestUserInfoByJoinRepoObserver);
    }

    private void dispatcherJoinToRoomUserToFragment(final MeetingRoomUserInfo userInfo) {
        // Places one newly joined member without a full reorder.
        if (userInfo == null) {
            return;
        }
        SLog.e("SealMeeting", "dispatcher user ,userInfo:" + userInfo.toString());
        // With more than two members: a last list page under four members receives the member by
        // its index, and a full last page gets a new page holding just them. When only page 0
        // exists, everyone but the first member moves to a new list page and the first stays on
        // page 0.
        if (userInfoList.size() > 2) {
            Fragment lastFragment = meetingPagerAdapter.getLastFragment();
            if (lastFragment instanceof MeetingListFragment) {
                int currentMembers = ((MeetingListFragment) lastFragment).getCurrentMembers();
                // at most four members per page
                if (currentMembers < 4) {
                    EventBus.getDefault().post(new cn.rongcloud.sealmeeting.base.Event.RoomMemberChangeEvent(userInfo, ActionType.USER_JOIN_ROOM, meetingPagerAdapter.getItemCount() - 1));
                } else {
                    //The last page is full, add a new one
                    List<MeetingRoomUserInfo> list = new ArrayList<>();
                    list.add(userInfo);
                    meetingPagerAdapter.addFragment(new MeetingListFragment(meetingPagerAdapter.getItemCount(), list));
                }
            } else {
                List<MeetingRoomUserInfo> list = new ArrayList<>();
                //Everyone but the first goes to the new list page
                for (int i = 1; i < userInfoList.size(); i++) {
                    list.add(userInfoList.get(i));
                }
                meetingPagerAdapter.addFragment(new MeetingListFragment(meetingPagerAdapter.getItemCount(), list));
                list = new ArrayList<>();
                list.add(userInfoList.get(0));
                EventBus.getDefault().post(new cn.rongcloud.sealmeeting.base.Event.SendUserToTargetFragmentEvent(list, 0));
            }
        } else {
            // Two or fewer members all go to page 0.
            EventBus.getDefault().post(new cn.rongcloud.sealmeeting.base.Event.SendUserToTargetFragmentEvent(userInfoList, 0));
        }

    }

    /**
     * Remote User Mute Video
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRemoteUserMuteVideo(RTCEvent.RemoteUserMuteVideoEvent event) {
        // A remote camera change updates the entry and notifies the pages for the first matching
        // member.
        callMeetingViewModel.dispatcherRemoteUserResource(userInfoList, event.getRcrtcRemoteUser(), ActionType.USER_CHANGE_VIDEO);
        for (MeetingRoomUserInfo userInfo : userInfoList) {
            if (userInfo.getUserId().equals(event.getRcrtcRemoteUser().getUserId())) {
                //notify resource change
                EventBus.getDefault().post(new cn.rongcloud.sealmeeting.base.Event.RoomResourceChangeEvent(userInfo, ActionType.USER_CHANGE_VIDEO, false));
                SLog.e("SealMeetingRTC", " change the camera userName:" + userInfo.getName() + ", mute:" + event.isMute() + ", value:" + userInfo.toString());
                break;
            }
        }
    }

    /**
     * Remote User Mute Audio
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRemoteUserMuteAudio(RTCEvent.RemoteUserMuteAudioEvent event) {
        //Synchronizes the remote user microphone status
        callMeetingViewModel.dispatcherRemoteUserResource(userInfoList, event.getRcrtcRemoteUser(), ActionType.USER_CHANGE_AUDIO);
        for (MeetingRoomUserInfo userInfo : userInfoList) {
            if (userInfo.getUserId().equals(event.getRcrtcRemoteUser().getUserId())) {
                //notify resource change
                EventBus.getDefault().post(new cn.rongcloud.sealmeeting.base.Event.RoomResourceChangeEvent(userInfo, ActionType.USER_CHANGE_AUDIO, false));
                SLog.e("SealMeetingRTC", " change the mic userName:" + userInfo.getName() + ", mute:" + event.isMute() + ", value:" + userInfo.toString());
                break;
            }
        }
    }

    /**
     * Self Off Line
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelfOffLine(RTCEvent.SelfOffLineEvent event) {
        // Losing the local RTC connection runs the same end flow as leaving.
        eventCallClick.endMeeting();
    }

    /**
     * Remote User Leave Room
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRemoteUserLeaveRoom(RTCEvent.RemoteUserLeaveRoomEvent event) {
        //Sync additions and deletions to other components
        EventBus.getDefault().removeAllStickyEvents();
        // All sticky events are dropped first, including earlier page layouts, before the departed
        // member is removed and the pages notified.
        for (MeetingRoomUserInfo userInfo : userInfoList) {

            if (userInfo.getUserId().equals(event.getRcrtcRemoteUser().getUserId())) {
                if (userInfo.getName() != null && !userInfo.getName().isEmpty()) {
                    SLog.e("SealMeeting", "User " + userInfo.getName() + " leave the room");
                }
                callMeetingViewModel.dispatcherRemoteUserResource(userInfoList, event.getRcrtcRemoteUser(), ActionType.USER_QUIT_ROOM);
                EventBus.getDefault().post(new cn.rongcloud.sealmeeting.base.Event.RoomMemberChangeEvent(userInfo, ActionType.USER_QUIT_ROOM));
                break;
            }
        }
        // The remote user's streams are unsubscribed even when the user was not in the list.
        RTCClient.getInstance().unSubscribeStreams(event.getRcrtcRemoteUser());
    }

    //-------------------------------对话框------------------
    private void showChoiceAudioDialog() {
        // Offers to reconnect phone audio; confirming (action 1) unmutes remote audio, brings back
        // the mic button and turns the mic on.
        new GkDialog.Builder()
                .setContext(this)
                .setTitle("选择音频")
                .setContent("为了听见其他成员的音频，请使用手机音频加入会议。")
                .setConfirm("使用手机音频")
                .setCancel("取消")
                .setOutCancel(true)
                .setCancelable(true)
                .setListener(new GkDialog.OnItemClickListener() {
                    @Override
                    public void OnItemClick(GkDialog dialog, int action) {
                        if (action == 1) {
                            muteRemoteAudioFlag = false;
                            setMuteRemoteAudio();
                            setChoiceAudio();
                            hostSetMic(true);
                        }
                    }
                }).build().show();
    }

    private void share() {
        // Bottom sheet with four share targets: chat through the app_main plugin stub, copying a
        // link, the shareWx stub and the QR page route.
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_bottom_metting_share, null);
        view.findViewById(R.id.layout_share_chat).setOnClickListener((viewBtn) -> {
            LocalStubData stubData = new LocalStubData();
            stubData.setType("shareChat");
            stubData.setMContext(mContext);
            stubData.setTitle(joinMeetingRepo.getCreatorName() + "邀请您参加线上会议");
            stubData.setSubject(joinMeetingRepo.getCreatorName() + "的会议");
            stubData.setStartTime(TimeUtils.millis2String(joinMeetingRepo.getStartDt(), SHARE_TIME_FORMAT));
            stubData.setMeetingNumber(joinMeetingRepo.getNumber());
            // The password is added only when it is not null, not empty and not the literal text
            // null.
            if (joinMeetingRepo.getPassword() != null && !"".equals(joinMeetingRepo.getPassword()) && !"null".equals(joinMeetingRepo.getPassword())) {
                stubData.setPassword(joinMeetingRepo.getPassword());
            }
            stubData.setMeetingLink(joinMeetingRepo.getId());
            stubData.setDuration(joinMeetingRepo.getDuration());
            GkPluginStub.get("app_main").withFunction(stubData).executeResult();
        });
        view.findViewById(R.id.layout_share_copy).setOnClickListener((viewBtn) -> {
            // Copies the QR URL built from creator id, number and password joined by |.
            ClipboardUtils.copyText("", ShareUtils.getQrUrl(joinMeetingRepo.getCreatorId() + "|" + joinMeetingRepo.getNumber() + "|" + joinMeetingRepo.getPassword(), false));
            MyToastUtil.show("复制成功");
        });
        view.findViewById(R.id.layout_share_wx).setOnClickListener((viewBtn) -> {
            LocalStubData stubData = new LocalStubData();
            stubData.setType("shareWx");
            stubData.setMContext(this);
            stubData.setUrl(ShareUtils.getQrUrl(joinMeetingRepo.getCreatorId() + "|" + joinMeetingRepo.getNumber() + "|" + joinMeetingRepo.getPassword(), false));
            stubData.setTitle(getString(R.string.common_appName_gkfwtc));
            stubData.setDescription(joinMeetingRepo.getCreatorName() + " 邀请您参加示例会议");
            GkPluginStub.get("app_main").withFunction(stubData).executeResult();
        });
        view.findViewById(R.id.layout_share_qr).setOnClickListener((viewBtn) -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("joinMeetingRepo", joinMeetingRepo);
            SkipRouterUtil.skipGreen("/gkhy/meeting_qr", bundle);
        });
        MyDialogUtilKt.showBottomDialog(view, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles two results: the screen-capture permission and the member pick for a pin; the
        // capture branch only checks that data is present.
        if (data != null) {
            if (requestCode == REQUEST_PROJECTION_CODE) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    //Streaming creation
                    RCRTCVideoStreamConfig.Builder builder = RCRTCVideoStreamConfig.Builder.create();
                    // The screen stream is 720x1280 at 30 fps with rate bounds 200 to 900, tagged
                    // ScreenShare, the tag the publish handlers in this class treat as a custom
                    // stream.
                    builder.setVideoResolution(RCRTCParamsType.RCRTCVideoResolution.RESOLUTION_720_1280);
                    builder.setVideoFps(RCRTCParamsType.RCRTCVideoFps.Fps_30);
                    builder.setMinRate(200);
                    builder.setMaxRate(900);
                    screenCustomVideo = RCRTCEngine.getInstance().createVideoStream("ScreenShare", builder.build());
                    RCRTCVideoView rcVideoView = new RCRTCVideoView(getApplicationContext());
                    screenCustomVideo.setVideoView(rcVideoView);
                    Display display = getWindowManager().getDefaultDisplay();
                    Point outPoint = new Point();
                    display.getSize(outPoint);
                    DisplayMetrics dm = new DisplayMetrics();
                    display.getMetrics(dm);
                    int surfaceWidth = SCREEN_VIDEO_WIDTH;
                    int surfaceHeight = SCREEN_VIDEO_HEIGHT;
                    int dpi = screenVideoDpi;

                    rongRTCScreenCastHelper = new RongRTCScreenCastHelper();
                    rongRTCScreenCastHelper.init(this, screenCustomVideo, data, surfaceWidth, surfaceHeight, dpi, new RongRTCScreenCastHelper.CallTranscribe() {
                        @Override
                        public void callStopTranscribe() {

                        }
                    });

                    // Capture starts first, then the stream is published; the success toast comes
                    // from the publish callback.
                    rongRTCScreenCastHelper.start();
                    //Publish a single flow
                    RTCClient.getInstance().publishCustomStream(rtcRoom, screenCustomVideo, new IPublishCustomStreamCallBack() {
                        @Override
                        public void onSuccess() {
                            showToast(R.string.screen_create_success);
                        }

                        @Override
                        public void onError(RTCErrorCode rtcErrorCode) {
                            showToast(R.string.error);
                            SLog.e("SealMeeting", rtcErrorCode.getReason() + "--" + rtcErrorCode.getValue());
                        }
                    });
                }
            }
            // Pin to the selected contacts: the current user is removed from the recipients, and
            // the content is built from subject, start time, duration (end minus start), password,
            // number and id.
            if (resultCode == Activity.RESULT_OK && requestCode == RouterFactory.REQUEST_SELECT_RECEIPT) {
                ArrayList<StaffInfo> staffInfos = data.getParcelableArrayListExtra("selectedContacts");
                ArrayList<String> receiptIdList = new ArrayList<>();
                PinMessageInfo pinMessage = new PinMessageInfo();
                if (staffInfos != null && !staffInfos.isEmpty()) {
                    for (StaffInfo staffInfo : staffInfos) {
                        if(!staffInfo.getUserId().equals(IMTask.IMKitApi.getCurrentUserId())) {
                            receiptIdList.add(staffInfo.getUserId());
                        }
                    }
                    pinMessage.setReceiptIdList(receiptIdList);
                    final LoadingDialog loadingDialog = LoadingDialog.create(this)
                            .setDetailLabel(getString(R.string.meeting_pin_sending));
                    pinMessage.setContent(PinUtil.createPinContent(this
                            , joinMeetingRepo.getSubject()
                            , TimeUtil.formatTimeSimpleToString(joinMeetingRepo.getStartDt(), SHARE_TIME_FORMAT)
                            , TimeUtil.formatHours(joinMeetingRepo.getEndDt() - joinMeetingRepo.getStartDt())
                            , joinMeetingRepo.getPassword()
                            , joinMeetingRepo.getNumber()
                            , joinMeetingRepo.getId()));

                    PinTask.getInstance().createPin(pinMessage, new SimpleResultCallback<PinMessageInfo>() {
                        @Override
                        public void onSuccessOnUiThread(PinMessageInfo pinMessageInfo) {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            ToastUtil.showToast(getString(R.string.meeting_pin_send_success));
                            EventBus.getDefault().post(new PinEvent.PinSentEvent(pinMessageInfo));
                            PinTask.getInstance().savePinMessageToDb(PinTask.PinBoxType.OUTBOX.getValue(), pinMessageInfo);
                            PinTask.getInstance().savePinMessageToDb(PinTask.PinBoxType.ALL.getValue(), pinMessageInfo);
                        }

                        @Override
                        public void onFailOnUiThread(RceErrorCode rceErrorCode) {
                            super.onFailOnUiThread(rceErrorCode);
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            ToastUtil.showToast(getString(R.string.meeting_pin_send_failed));
                        }
                    });
                }
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Overrides the persistable-state variant without calling super, so nothing is saved through
     * it.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        // 不执行
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //Whether the back button is clicked
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open chat panel, restoring the bottom bar only when the top bar
            // is visible; otherwise it starts the leave flow. The back key is not passed to super.
            if (dataCallBinding.callMessageList.getVisibility() == View.VISIBLE) {
                dataCallBinding.callMessageList.setVisibility(View.GONE);
                KeyBoardUtil.closeKeyBoard(mActivity, mActivity.getCurrentFocus());
                if (dataCallBinding.callTopView.getVisibility() == View.VISIBLE) {
                    dataCallBinding.callBottomView.setVisibility(View.VISIBLE);
                    setMicImgAbove(dataCallBinding.callBottomView);
                } else {
                    dataCallBinding.callBottomView.setVisibility(View.GONE);
                    setMicImgAlignParentBottom();
                }
            } else {
                eventCallClick.quitRoom();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showDebugLayout() {
    }


    @Override
    protected void onDestroy() {
        // Releases what is bound outside the lifecycle: the forever observers, recording timer,
        // named timers, bus and receiver, and tells the meeting library the user quit.
        super.onDestroy();
        dataCallBinding.callInputKeyboard.onDestroy();
        if (recordCountDownTimer != null) {
            recordCountDownTimer.cancel();
            recordCountDownTimer = null;
        }
        if (requestUserInfoByJoinRepoObserver != null) {
            SLog.e("SealMeeting", "removeObserver requestUserInfoByJoinRepoObserver,value:" + requestUserInfoByJoinRepoObserver);
            callMeetingViewModel.getMeetingUserInfoByUserJoin().removeObserver(requestUserInfoByJoinRepoObserver);
            requestUserInfoByJoinRepoObserver = null;
        }
        if (requestUserInfoByPublishCustomResourceObserver != null) {
            SLog.e("SealMeeting", "removeObserver requestUserInfoByPublishCustomResourceObserver,value:" + requestUserInfoByPublishCustomResourceObserver);
            callMeetingViewModel.getMeetingUserInfoByPublishCheckCustomStream().removeObserver(requestUserInfoByPublishCustomResourceObserver);
            requestUserInfoByPublishCustomResourceObserver = null;
        }

        dataCallBinding.callNetImg.clearAnimation();
        MeetingLibManager.getInstance().quitMeeting(CacheManager.getInstance().getMeetingId(), null);
        CountDownManager.getInstance().releaseAllCountDownTimer(canonicalName);
        getLifecycle().removeObserver(callMeetingLifecycle);
        EventBusUtil.getInstance().unRegisterEventBus(this);
        if (networkConnectChangedReceiver != null) {
            unregisterReceiver(networkConnectChangedReceiver);
        }
    }

    //Pick members for a pin
    private void gotoPinAddMemberSelectActivity() {
        // Opens the member picker for a pin; the picked list returns in onActivityResult under
        // REQUEST_SELECT_RECEIPT.
        RouterFactory.getInstance().startPickActivityForResult(
                this, "cn.rongcloud.rce.kit.ui.pin.PinAddMemberSelectActivity"
                , RouterFactory.REQUEST_SELECT_RECEIPT
                , null, null, 500
                , 0, From.PIN_ADD_MEMBER_SELECT.getFrom());
    }

    /**
     * Click actions bound to the layout through setClickEvent; they read and write the activity's
     * state directly.
     */
    public class EventCallClick {
        //Click on the microphone
        public void clickMic() {
            // The button's selected state is the source of truth. Example: a selected (on) mic
            // becomes off; turning it on publishes the default stream when it is not yet
            // published.
            boolean status = dataCallBinding.callMic.isSelected();
            dataCallBinding.callMic.setSelected(!status);
            RTCClient.getInstance().setLocalMicEnable(!status);
            audioStatus = !status;
            if (!status) {
                if (!CacheManager.getInstance().getMeetingPublishDefStatus()) {
                    RTCClient.getInstance().publishDefaultStream(rtcRoom);
                }
            }
            notifySelfChangeStatus(audioStatus, ActionType.USER_CHANGE_AUDIO);
        }

        //点击音频按钮
        public void clickChoiceAudio() {
            // Debounced by ButtonDelayUtil so rapid repeat taps are ignored.
            if (!ButtonDelayUtil.isNormalClick()) {
                return;
            }
            showChoiceAudioDialog();
        }

        //Click on the video button
        public void clickVideo() {
            if (!ButtonDelayUtil.isNormalClick()) {
                return;
            }
            // Toggles the camera from the button state with the current facing.
            boolean status = dataCallBinding.callBottomVideoImg.isSelected();
            dataCallBinding.callBottomVideoImg.setSelected(!status);
            RTCClient.getInstance().setCameraStatus(!status, cameraMode);
            // 修改视频状态
            videoStatus = !status;
            notifySelfChangeStatus(videoStatus, ActionType.USER_CHANGE_VIDEO);
        }

        //Click on the loudspeaker
        public void clickSpeaker() {
            // Toggles the loudspeaker; the label shows the new state.
            boolean status = dataCallBinding.callBottomAudioImg.isSelected();
            dataCallBinding.callBottomAudioImg.setSelected(!status);
            RTCClient.getInstance().setSpeakerEnable(!status);
            if (status) {
                dataCallBinding.callBottomAudioTv.setText(getResourceString(R.string.call_bottom_audio_close));
            } else {
                dataCallBinding.callBottomAudioTv.setText(getResourceString(R.string.call_bottom_audio_open));
            }
        }

        public void quitRoom() {
            // endMeeting may show the host dialog or finish; non-hosts also get a leave toast.
            endMeeting();
            String userId = CacheManager.getInstance().getUserId();
            boolean isHost = userId.equals(CacheManager.getInstance().getMeetingHostId());
            if (!isHost) {
                showToast(R.string.call_quit_room);
            }
        }

        //end meeting
        public void endMeeting() {
            // EndMeetingEvent is posted first for every user. The host chooses end-for-all, leave
            // or cancel (empty mode); others leave and finish at once.
            EventBus.getDefault().post(new cn.rongcloud.sealmeeting.base.Event.EndMeetingEvent());
            if (CacheManager.getInstance().getUserId().equals(CacheManager.getInstance().getMeetingHostId())) {
                HostQuitRoomDialogFactory quitRoomDialogFactory = new HostQuitRoomDialogFactory();
                Dialog dialog = quitRoomDialogFactory.buildDialog(mContext);
                dialog.show();
                quitRoomDialogFactory.setCallQuitRoomEvent(new HostQuitRoomDialogFactory.CallQuitRoomEvent() {
                    @Override
                    public void callQuit(String mode) {
                        if (mode.isEmpty()) {
                            dialog.cancel();
                            return;
                        }
                        if (mode.equals(getResourceString(R.string.call_end_room))) {
                            stopMeetingOnly();
                        } else if (mode.equals(getResourceString(R.string.call_leave_room))) {
                            showToast(R.string.call_quit_room);
                            leaveMeetingOnly();
                        }
                        dialog.cancel();
                        finish();
                    }
                });
            } else {
                leaveMeetingOnly();
                finish();
            }
        }

        //endMeeting
        public void stopMeetingOnly() {
            // Asks the server to end the meeting, then on a true result tells the meeting library
            // to stop it.
            callMeetingViewModel.meetingEnd(CacheManager.getInstance().getMeetingId());
            callMeetingViewModel.getEndMeetingDataResult().observe(CallMeetingActivity.this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    if (aBoolean) {
                        MeetingLibManager.getInstance().stopMeeting(CacheManager.getInstance().getMeetingId(), new OnMeetingStoppedListener() {
                            @Override
                            public void onSuccess() {
                                showToast(R.string.call_room_end);
                                SLog.e("SealMeeting", "Close the meeting successfully");
                            }

                            @Override
                            public void onError(int code, String msg) {
                                SLog.e("SealMeeting", "Failed to close the meeting" + code + msg);
                            }
                        });
                    }
                }
            });
        }

        //leaveMeetingOnly
        public void leaveMeetingOnly() {
            // Sends the leave request. When offline handling set the flag, the result also
            // dismisses loading and logs out, whatever the result.
            callMeetingViewModel.meetingQuit(CacheManager.getInstance().getMeetingId());
            callMeetingViewModel.getQuitMeetingDataResult().observe(getLastResumeActivity(), new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    if (leaveMeetingIsOutLoginClearCache) {
                        LoadingDialogManager.getInstance().dismissLoading(canonicalName, LOADING_DIALOG_CALL);
                        quitLogin();
                    }
                    SLog.e("SealMeeting", aBoolean ? "Exit the meeting successfully" : "Quit the meeting fail");
                }
            });
        }

        /**
         * MemberJump Event
         */
        public void memberClick() {
            //用于发送当前页面的数据，进而判断
            EventBus.getDefault().postSticky(new cn.rongcloud.sealmeeting.base.Event.MemberListUserInfoEvent(rtcRoom, userInfoList, joinMeetingRepo));
            // The member screen reads room, list and repo from the sticky event posted just before
            // the jump.
            jumpAction(MemberManagerActivity.class);
        }

        //camera Switch
        public void switchCamera() {
            // Switching needs a published default stream and the camera on; cameraMode flips only
            // on success.
            if (!CacheManager.getInstance().getMeetingPublishDefStatus()) {
                return;
            }
            if (!videoStatus) {
                return;
            }
            RTCClient.getInstance().switchCamera(new CameraVideoCapturer.CameraSwitchHandler() {
                @Override
                public void onCameraSwitchDone(boolean b) {
                    cameraMode = !cameraMode;
                    SLog.e("SealMeeting", "Camera switch successfully");
                }

                @Override
                public void onCameraSwitchError(String s) {
                    SLog.e("SealMeeting", "Camera switch failed：" + s);
                }
            });
        }

        //Stop sharing the screen
        public void stopProjection() {
            SLog.e("SealMeeting", "StopScreenShare");

            // Stops capture and unpublishes the screen stream; without a helper nothing happens.
            if (rongRTCScreenCastHelper != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    rongRTCScreenCastHelper.stop();
                    //Unpublish the stream
                    RTCClient.getInstance().unPublishCustomStream(rtcRoom, screenCustomVideo, new IUnPublishCustomStreamCallBack() {
                        @Override
                        public void unPublishSuccess() {
                            screenCustomVideo = null;
                            showToast(R.string.screen_create_delete);
                        }

                        @Override
                        public void unPublishError(RTCErrorCode rtcErrorCode) {
                            super.unPublishError(rtcErrorCode);
                            SLog.e("SealMeeting", rtcErrorCode.getReason() + "--" + rtcErrorCode.getValue());
                        }
                    });
                }
            }
        }


        //-------------------------------点击更多------------------
        public void clickMore() {
            // The menu is built with the current remote mute state, and each item's label selects
            // its action.
            MeetingClickMoreDialogFactory meetingClickMoreDialogFactory = new MeetingClickMoreDialogFactory();
            meetingClickMoreDialogFactory.setMuteAudioState(muteRemoteAudioFlag);
            final Dialog clickMoreDialog = meetingClickMoreDialogFactory.buildDialog(CallMeetingActivity.this);
            meetingClickMoreDialogFactory.setCallClickMoreItem(new MeetingClickMoreDialogFactory.CallClickMoreItem() {
                @Override
                public void callItem(String value) {
                    if (value.equals(getResourceString(R.string.call_more_disconnect_audio))) {
                        // Disconnect audio: mute remote audio, show the choose-audio button and
                        // turn the mic off; connect reverses each step.
                        muteRemoteAudioFlag = true;
                        setMuteRemoteAudio();
                        setChoiceAudio();
                        hostSetMic(false);
                    } else if (value.equals(getResourceString(R.string.call_more_connect_audio))) {
                        muteRemoteAudioFlag = false;
                        setMuteRemoteAudio();
                        setChoiceAudio();
                        hostSetMic(true);
                        //邀请好友
                    } else if (getResourceString(R.string.call_more_share).equals(value)) {
                        // 分享内容 打开分享弹窗
                        share();
                        if (clickMoreDialog.isShowing()) {
                            clickMoreDialog.cancel();
                        }
                    } else if (value.equals("输出每个人的流Size")) {
                        // Debug item that logs each remote user's stream count.
                        try {
                            for (RCRTCRemoteUser user : rtcRoom.getRemoteUsers()) {
                                SLog.e("SealMeeting", "UserId:" + user.getUserId() + "--streamSize:" + user.getStreams().size());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //设置
                    } else if (getResourceString(R.string.call_more_setting).equals(value)) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isFromMain", false);
                        jumpActionAndSetData(SettingActivity.class, false, bundle);
                        // 开启白板
                    } else if (getResourceString(R.string.call_more_share_white_board).equals(value)) {
                        // Starting a whiteboard needs no resource and no active whiteboard call,
                        // and when a speaker is set only the speaker may start it. With a
                        // resource, non-hosts are told one exists and hosts get no message.
                        if (!currentIsHaveResource && !CacheManager.getInstance().getWhiteCallStatus() && CacheManager.getInstance().getMeetingResource().isEmpty()) {
                            if (!CacheManager.getInstance().getMeetingSpeakerId().isEmpty()) {
                                if (!CacheManager.getInstance().getMeetingSpeakerId().equals(CacheManager.getInstance().getUserId())) {
                                    showToast(R.string.white_have_speaker);
                                    if (clickMoreDialog.isShowing()) {
                                        clickMoreDialog.cancel();
                                    }
                                    return;
                                }
                            }
                            jumpAction(WhiteActivity.class);
                        } else if (!CacheManager.getInstance().getUserId().equals(CacheManager.getInstance().getMeetingHostId())) {
                            showToast(R.string.white_have_resource);
                            if (clickMoreDialog.isShowing()) {
                                clickMoreDialog.cancel();
                            }
                        }
                        //关闭当前资源
                    } else if (getResourceString(R.string.call_more_close_resource).equals(value)) {
                        // Nothing to close without a cached resource; the speaker closes it
                        // directly and others confirm first.
                        if (CacheManager.getInstance().getMeetingResource().isEmpty()) {
                            return;
                        }
                        if (CacheManager.getInstance().getMeetingSpeakerId().equals(CacheManager.getInstance().getUserId())) {
                            closeResource();
                        } else {
                            AlertDialogFactory alertDialogFactory = new AlertDialogFactory();
                            AlertDialog alertDialog = alertDialogFactory.buildDialog(
                                    mContext, getResourceString(R.string.white_have_resource_is_stop)
                                    , getResourceString(R.string.dialog_positive)
                                    , getResourceString(R.string.dialog_negative));
                            alertDialogFactory.setOnDialogClickListener(new OnDialogClickListener() {
                                @Override
                                public void onPositive() {
                                    super.onPositive();
                                    closeResource();
                                }
                            });
                            alertDialog.show();
                        }

                        // 开启共享成员
                    } else if (getResourceString(R.string.call_more_share_member).equals(value)) {
                        //用于发送当前页面的数据，进而判断
                        EventBus.getDefault().postSticky(new cn.rongcloud.sealmeeting.base.Event.MemberListUserInfoEvent(rtcRoom, userInfoList, joinMeetingRepo));
                        jumpAction(MemberManagerActivity.class);
                        //共享屏幕
                    } else if (getResourceString(R.string.call_more_share_screen).equals(value)) {
                        // Screen sharing follows the same speaker rule. The resource is announced
                        // to the server first, and only on success is the JSON cached and the
                        // capture permission requested.
                        if (!currentIsHaveResource && CacheManager.getInstance().getMeetingResource().isEmpty()) {
                            if (!CacheManager.getInstance().getMeetingSpeakerId().isEmpty()) {
                                if (!CacheManager.getInstance().getMeetingSpeakerId().equals(CacheManager.getInstance().getUserId())) {
                                    showToast(R.string.white_have_speaker);
                                    if (clickMoreDialog.isShowing()) {
                                        clickMoreDialog.cancel();
                                    }
                                    return;
                                }
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                ResourceBean resourceBean = new ResourceBean();
                                ResourceBean.ResourceContent resourceContent = new ResourceBean.ResourceContent();
                                resourceBean.setResourceType(ResourceType.RESOURCE_TYPE_SHARE_SCREEN.getType());
                                resourceBean.setCreatorId(CacheManager.getInstance().getUserId());
                                resourceBean.setResourceContent(resourceContent);
                                // resource extra

                                screenVideoExtra = meetingGson.toJson(resourceBean);
                                //Requester starts screenshot
                                MeetingLibManager.getInstance().startShareResource(CacheManager.getInstance().getMeetingId(), screenVideoExtra == null ? "" : screenVideoExtra, new OnSharedResourceChangedListener() {
                                    @Override
                                    public void onSuccess() {
                                        // resource extra
                                        CacheManager.getInstance().cacheMeetingResource(screenVideoExtra);
                                        mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
                                        Intent intent = mediaProjectionManager.createScreenCaptureIntent();
                                        startActivityForResult(intent, REQUEST_PROJECTION_CODE);
                                        currentMeetingResourceType = ResourceType.RESOURCE_TYPE_SHARE_SCREEN;
                                    }

                                    @Override
                                    public void onError(int code, String msg) {
                                        SLog.e("SealMeeting", msg);
                                    }
                                });
                            } else {
                                showToast(R.string.screen_create_denied);
                            }
                        } else if (!CacheManager.getInstance().getUserId().equals(CacheManager.getInstance().getMeetingHostId())) {
                            showToast(R.string.white_have_resource);
                            if (clickMoreDialog.isShowing()) {
                                clickMoreDialog.cancel();
                            }
                        }
                    }

                    // Every path that does not return closes the menu.
                    if (clickMoreDialog.isShowing()) {
                        clickMoreDialog.cancel();
                    }
                }

            });
            clickMoreDialog.show();
        }


        /**
         * closeResource
         * notify server
         */
        public void closeResource() {
            // Tells the server the cached resource stopped. On success it ends screen capture when
            // the local user is speaker, or the whiteboard otherwise, clears the resource state
            // and reorders with page 0 taking the first member.
            MeetingLibManager.getInstance().stopShareResource(CacheManager.getInstance().getMeetingId()
                    , CacheManager.getInstance().getMeetingResource()
                    , new OnSharedResourceChangedListener() {
                        @Override
                        public void onSuccess() {
                            if (CacheManager.getInstance().getMeetingSpeakerId().equals(CacheManager.getInstance().getUserId())) {
                                stopProjection();
                            } else {
                                CacheManager.getInstance().cacheWhiteCallStatus(false);
                                endWhite();
                            }
                            CacheManager.getInstance().cacheMeetingResource("");
                            currentMeetingResourceType = ResourceType.RESOURCE_TYPE_NULL;
                            currentIsHaveResource = false;
                            //reSet the order
                            orderMeetingUsers(null, true, false, true);
                        }

                        @Override
                        public void onError(int code, String msg) {
                            showToast(R.string.operation_failed);
                        }
                    });
        }
    }

    /**
     * Event carrying a MeetingRecordStatusMessage, set once in the constructor and read back
     * through its getter.
     */
    public static class OnReceiveMeetingRecordStatusChangeEvent {
        private final MeetingRecordStatusMessage meetingRecordStatusMessage;

        public OnReceiveMeetingRecordStatusChangeEvent(MeetingRecordStatusMessage meetingRecordStatusMessage) {
            this.meetingRecordStatusMessage = meetingRecordStatusMessage;
        }

        public MeetingRecordStatusMessage getMeetingRecordStatusMessage() {
            return meetingRecordStatusMessage;
        }
    }
}

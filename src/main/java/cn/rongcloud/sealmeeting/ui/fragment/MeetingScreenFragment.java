/*
 * Runs the meeting's main large-screen page: a non-scrolling vertical list of video tiles backed
 * by the shared meetingRoomUserInfos list, replaced by a HereWhite or WebView whiteboard while a
 * whiteboard resource runs. EventBus handlers on the main thread change that list in place, ask
 * MeetingVideoAdapter to redraw, and usually cache the screen's user id when exactly one user is
 * shown. Page-change events subscribe remote camera streams while this page or a neighbour is
 * current and release them otherwise. Resource start and stop notices arrive as JSON, parsed into
 * ResourceBean and cached. onCreateView must build the binding and adapter before
 * onActivityCreated registers for events.
 */
package cn.rongcloud.sealmeeting.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.rongcloud.common.manager.CacheManager;
import cn.rongcloud.common.util.EventBusUtil;
import cn.rongcloud.common.util.log.SLog;
import cn.rongcloud.rtc.api.stream.RCRTCInputStream;
import cn.rongcloud.rtc.base.RCRTCMediaType;
import cn.rongcloud.rtc.base.RTCErrorCode;
import cn.rongcloud.sealmeeting.base.BaseSealMeetingFragment;
import cn.rongcloud.sealmeeting.base.Event;
import cn.rongcloud.sealmeeting.base.factory.CommonViewModelFactory;
import cn.rongcloud.sealmeeting.bean.custom.MeetingRoomUserInfo;
import cn.rongcloud.sealmeeting.bean.custom.ResourceBean;
import cn.rongcloud.sealmeeting.bean.message.MeetingMemberMessage;
import cn.rongcloud.sealmeeting.sealmeetingenum.ActionType;
import cn.rongcloud.sealmeeting.sealmeetingenum.ResourceType;
import cn.rongcloud.sealmeeting.ui.activity.call.CallMeetingViewModel;
import cn.rongcloud.sealmeeting.ui.adapter.MeetingVideoAdapter;
import cn.rongcloud.sealmeeting.ui.dialog.factory.WhiteLongPressDialogFactory;
import cn.rongcloud.sealmeeting.ui.widget.GestureOnTouchListener;
import cn.rongcloud.sealmeeting.util.FileUtil;
import cn.rongcloud.sealmeetingkit.R;
import cn.rongcloud.sealmeetingkit.databinding.MeetingScreenFragmentBinding;
import cn.rongcloud.sealmeetinglib.client.RTCClient;
import cn.rongcloud.sealmeetinglib.common.ISubscribeStreamCallBack;
import cn.rongcloud.sealmeetinglib.common.IUnSubscribeStreamCallBack;
import cn.rongcloud.sealmeetinglib.common.MeetingNotifyAction;
import cn.rongcloud.sealmeetinglib.event.LibEvent;

import com.google.gson.Gson;
import com.herewhite.sdk.Room;
import com.herewhite.sdk.RoomCallbacks;
import com.herewhite.sdk.RoomParams;
import com.herewhite.sdk.WhiteSdk;
import com.herewhite.sdk.WhiteSdkConfiguration;
import com.herewhite.sdk.WhiteboardView;
import com.herewhite.sdk.domain.DeviceType;
import com.herewhite.sdk.domain.Promise;
import com.herewhite.sdk.domain.RoomPhase;
import com.herewhite.sdk.domain.RoomState;
import com.herewhite.sdk.domain.SDKError;
import com.herewhite.sdk.domain.UrlInterrupter;
import com.herewhite.sdk.domain.ViewMode;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description：大屏 fragment
 */
public class MeetingScreenFragment extends BaseSealMeetingFragment implements RoomCallbacks {

    //用户list
    private List<MeetingRoomUserInfo> meetingRoomUserInfos = null;
    /**
     * Binding inflated in onCreateView; every event handler and whiteboard callback reaches its
     * views through it, so it must exist before the fragment registers on EventBus.
     */
    private MeetingScreenFragmentBinding dataFragment;
    //自定义viewmodel
    private CallMeetingViewModel callMeetingViewModel;
    /**
     * Captured in initView; the whiteboard code below reaches the same view through
     * dataFragment.meetingScreenWhite instead.
     */
    private WhiteboardView whiteboardView;
    //white sdk
    private WhiteSdk whiteSdk;
    /**
     * Taken from the binding on the first loadWhiteWebView call and reused afterwards; the
     * long-press save and OAWebViewClient both read this field rather than the binding.
     */
    private WebView webView;
    //hereWhite room
    private Room hereWhiteRoom;
    //adapter
    private MeetingVideoAdapter meetingVideoAdapter;
    //所在viewPager了的列
    private volatile int pageLocation = 0;
    //当前页是否正在显示
    private volatile boolean currentPageIsLoad = false;
    //是否正在显示屏幕共享
    private boolean isShowScreen = false;
    //当前viewPager 滑到第几页了
    private volatile int vpCurrentPage;
    //拷贝的图片
    private Bitmap preBitmap;
    //上一个链接的路径
    private String mPrevUrl;
    //记录发送障眼流时间
    private CountDownTimer sendVideoCountDownTimer;
    //记录所提重制障眼流指定page和位置
    private int replaceVideoTargetPageUserPosition;
    private MeetingRoomUserInfo replaceVideoTargetPageUserInfo;
    //记录是否正在显示当前页
    private volatile boolean currentIsShowScreen = false;
    private static final String PRIVATE_SCREEN = "sealmeeting_dev_test_private_screen";


    /**
     * Builds a fresh fragment with no arguments; nothing in this class assigns pageLocation, so
     * every instance acts as pager page 0.
     */
    public MeetingScreenFragment newInstance() {
        return new MeetingScreenFragment();
    }

    /**
     * Order matters: the binding is inflated first and given the view model, then initData creates
     * the shared user list and adapter, and initListener wires the touch handlers; every later
     * handler assumes all of these exist.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        dataFragment = DataBindingUtil.inflate(inflater, R.layout.meeting_screen_fragment, container, false);
        // The provider is scoped to this fragment, so CallMeetingViewModel lives as long as the
        // fragment rather than the hosting activity, and CommonViewModelFactory builds it.
        callMeetingViewModel = new ViewModelProvider(this, new CommonViewModelFactory()).get(CallMeetingViewModel.class);
        //绑定viewModel
        dataFragment.setViewModel(callMeetingViewModel);
        View view = dataFragment.getRoot();
        initView(view);
        initData();
        initListener();
        return view;
    }

    /**
     * Prepares the web whiteboard's WebView and loads rcUrl; storing the URL in mPrevUrl first
     * lets OAWebViewClient recognise this page and let it load in place, while later http links
     * are loaded by hand and other schemes go to an outside app.
     */
    private void loadWhiteWebView(String rcUrl) {
        if (null == webView ) {
            webView = dataFragment.meetingScreenWebView;
        }
        mPrevUrl = rcUrl;
        webView.setVerticalScrollbarOverlay(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // Wide viewport together with overview mode scales the page to the view's width on first
        // load.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setBuiltInZoomControls(true); //可以缩放
        webView.getSettings().setDisplayZoomControls(false); //隐藏缩放按钮

        // setMixedContentMode only exists from API 21; compatibility mode lets an HTTPS page pull
        // some HTTP sub-resources instead of blocking all of them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Local file access is off while DOM storage and the database API are on, so the page can
        // keep client-side storage but cannot read device files.
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // 设置 setWebViewClient 对象 拦截跳转
        webView.setWebViewClient(new OAWebViewClient());
        // 设置 WebView 进度条
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Once loading reaches 100 the spinner hides and the shared user list is emptied
                // while the whiteboard covers the tiles; the adapter is not notified here, so the
                // next setData call redraws from the empty list.
                if (newProgress == 100) {
                    dataFragment.meetingScreenProgressBar.setVisibility(View.GONE);
                    meetingRoomUserInfos.clear();
                }
            }
        });

        // Leaves the drawing cache on after loading; the save handler switches it on again anyway
        // before copying.
        webView.setDrawingCacheEnabled(true);
        webView.loadUrl(rcUrl);

    }


    /**
     * Both whiteboard views post ControlNavigationEvent on a single tap, leaving the reaction to
     * other subscribers; only the web whiteboard adds a long-press dialog whose save item copies
     * the visible page into the gallery.
     */
    private void initListener() {
        dataFragment.meetingScreenWhite.setOnTouchListener(new GestureOnTouchListener(getMContext(), new GestureOnTouchListener.OnEventListener() {
            @Override
            public void onSingleClick() {
                EventBus.getDefault().post(new Event.ControlNavigationEvent());
            }
        }));
        dataFragment.meetingScreenWebView.setOnTouchListener(new GestureOnTouchListener(getMContext(), new GestureOnTouchListener.OnEventListener() {
            @Override
            public void onSingleClick() {
                EventBus.getDefault().post(new Event.ControlNavigationEvent());
            }

            @Override
            public void onLongPress() {
                // A new factory and dialog are built on every long press; the click callback
                // identifies the save item by comparing its label with the save-image string
                // resource.
                WhiteLongPressDialogFactory whiteLongPressDialogFactory = new WhiteLongPressDialogFactory();
                Dialog dialog = whiteLongPressDialogFactory.buildDialog(getMContext());
                whiteLongPressDialogFactory.setCallClickItem(new WhiteLongPressDialogFactory.CallClickItem() {
                    @Override
                    public void clickItem(String type) {
                        //保存图片
                        if (type.equals(getResourceString(R.string.call_white_save_img))) {
                            webView.setDrawingCacheEnabled(true);
                            webView.buildDrawingCache();
                            // The copy starts at the top-left corner and is cropped to the
                            // measured size minus bottom padding; for a 1080 by 1920 view with 48
                            // px bottom padding the bitmap is 1080 by 1872.
                            Bitmap bitmap = Bitmap.createBitmap(webView.getDrawingCache(), 0, 0, webView.getMeasuredWidth(), webView.getMeasuredHeight() - webView.getPaddingBottom());
                            // The drawing cache is switched off and destroyed right after the
                            // copy, so no cache is kept between saves.
                            webView.setDrawingCacheEnabled(false);
                            webView.destroyDrawingCache();
                            if (bitmap == null) {
                                showToast(R.string.call_white_save_filed);
                                preBitmap.recycle();
                                preBitmap = null;
                                return;
                            }
                            // At most one saved bitmap is held: the previous one is recycled
                            // unless it is the very same object, then replaced; onDestroyView
                            // recycles whichever is left.
                            if (preBitmap != null && preBitmap != bitmap) {
                                preBitmap.recycle();
                                preBitmap = null;
                            }
                            preBitmap = bitmap;
                            //保存图片到相册
                            FileUtil.saveImageToGallery(getContext(), bitmap);
                        }
                    }
                });

                // Shown after the click callback is attached, so the save item is live as soon as
                // the dialog appears.
                dialog.show();
            }
        }));
    }

    /**
     * 控制滑动监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventViewPagerStateChange(Event.MeetingViewPagerStateChangeEvent event) {
        // State 1 means dragging and 0 means idle; currentPageIsLoad ensures setData(list, true)
        // runs once per visit rather than on every drag event. Example with pageLocation 0:
        // dragging while vpCurrentPage is 1 loads the tiles; settling on page 1 calls
        // setData(list, false) and clears the flag; settling back on 0 loads them again.
        int state = event.getState();
        if (state == 1) { // 拖动中
            //当前滑动到了相邻页
            if (vpCurrentPage == pageLocation - 1 || vpCurrentPage == pageLocation + 1) {
                if (!currentPageIsLoad) {
                    meetingVideoAdapter.setData(meetingRoomUserInfos, true);
                }
                currentPageIsLoad = true;
            }
        } else if (state == 0) { // 静止
            // The idle branch uses the settled page carried by the event, not vpCurrentPage, to
            // decide whether this page is showing.
            if (event.getCurrentPagePosition() != pageLocation) {
                currentPageIsLoad = false;
                meetingVideoAdapter.setData(meetingRoomUserInfos, false);
            } else {
                if (!currentPageIsLoad) {
                    meetingVideoAdapter.setData(meetingRoomUserInfos, true);
                }
                currentPageIsLoad = true;
            }
        }
    }

    /**
     * 控制上下页滑动 订阅视频流逻辑
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventViewPagerCurrentPageChange(Event.MeetingViewPagerCurrentPageEvent event) {
        // This handler runs on the main thread, like the handlers that change the user list and
        // read vpCurrentPage for adapter refreshes.
        vpCurrentPage = event.getCurrentPage();
        // The window is this page and its two neighbours: with pageLocation 0, pages 0 and 1
        // subscribe, while page 2 or higher releases video. vpCurrentPage is stored first so the
        // other handlers redraw against the new page.
        if (event.getCurrentPage() == pageLocation || event.getCurrentPage() == pageLocation - 1 || event.getCurrentPage() == pageLocation + 1) {
            for (int i = 0; i < meetingRoomUserInfos.size(); i++) {
                final MeetingRoomUserInfo userInfo = meetingRoomUserInfos.get(i);
                // Skips the local user, users already marked as subscribed, and remote users whose
                // stream list is not yet known.
                if (!userInfo.isSubscribeVideo() && !userInfo.isSelf() && userInfo.getRcrtcRemoteUser() != null && userInfo.getRcrtcRemoteUser().getStreams() != null) {
                    for (RCRTCInputStream stream : userInfo.getRcrtcRemoteUser().getStreams()) {
                        // Only video streams tagged "RongCloudRTC" are subscribed here; video
                        // streams with any other tag are treated as custom streams and left alone.
                        if (stream.getMediaType() == RCRTCMediaType.VIDEO && stream.getTag().equals("RongCloudRTC")) {
                            SLog.e("SealMeetingRTC", "Start subscription Video by UserName：" + userInfo.getName());
                            // The flag is set before the asynchronous call so a second page event
                            // arriving before the callback does not subscribe twice; a failure
                            // clears it again, except the duplicate-resource error, which means
                            // the stream is already subscribed.
                            userInfo.setSubscribeVideo(true);
                            RTCClient.getInstance().subscribeVideoStream(stream, new ISubscribeStreamCallBack() {
                                @Override
                                public void subscribeSuccess() {
                                    userInfo.setSubscribeVideo(true);
                                }

                                @Override
                                public void subscribeFail(RTCErrorCode errorCode) {
                                    if (errorCode == RTCErrorCode.RongRTCCodeSubscribeDuplicateResources) {
                                        userInfo.setSubscribeVideo(true);
                                    } else {
                                        userInfo.setSubscribeVideo(false);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        } else {
            // The pager is two or more pages away from this one: video is released for every
            // remote user still marked subscribed.
            for (int i = 0; i < meetingRoomUserInfos.size(); i++) {
                final MeetingRoomUserInfo userInfo = meetingRoomUserInfos.get(i);
                if (userInfo.isSubscribeVideo() && !userInfo.isSelf()) {
                    // While a shared resource is running, only the user's video streams not tagged
                    // "RongCloudRTC" are released and subscribeCustomVideo is cleared on success;
                    // isSubscribeVideo stays true and the camera stream is kept.
                    if (currentIsShowScreen) {
                        if (userInfo.getRcrtcRemoteUser() != null && userInfo.getRcrtcRemoteUser().getStreams() != null) {
                            for (RCRTCInputStream stream : userInfo.getRcrtcRemoteUser().getStreams()) {
                                if (stream.getMediaType() == RCRTCMediaType.VIDEO && !stream.getTag().equals("RongCloudRTC")) {
                                    SLog.e("SealMeetingRTC", "Start Unsubscribe Custom Video by UserName：" + userInfo.getName());
                                    RTCClient.getInstance().unSubScribeVideoStream(stream, new IUnSubscribeStreamCallBack() {
                                        @Override
                                        public void unSubscribeSuccess() {
                                            userInfo.setSubscribeCustomVideo(false);
                                        }

                                        // A failed release changes no flag, so the custom stream
                                        // stays counted as subscribed.
                                        @Override
                                        public void unSubscribeFail(RTCErrorCode errorCode) {
                                        }
                                    });
                                }
                            }
                        }
                    } else {
                        SLog.e("SealMeetingRTC", "Start Unsubscribe Video by UserName：" + userInfo.getName());
                        // Marked unsubscribed before the call, so the flag is false even if the
                        // release then fails; the whole remote user, not a single stream, is
                        // passed to the release.
                        userInfo.setSubscribeVideo(false);
                        SLog.e("SealMeetingRTC", "release Video by UserName：" + userInfo.getName());
                        RTCClient.getInstance().unSubScribeVideoStream(userInfo.getRcrtcRemoteUser(), new IUnSubscribeStreamCallBack() {
                            @Override
                            public void unSubscribeSuccess() {
                                userInfo.setSubscribeVideo(false);
                            }

                            @Override
                            public void unSubscribeFail(RTCErrorCode errorCode) {
                            }
                        });
                    }
                }
            }
        }

    }


    /**
     * Creates the shared list and hands the same instance to MeetingVideoAdapter, so handlers that
     * mutate the list in place and then call setData act on what the adapter shows.
     */
    private void initData() {
        meetingRoomUserInfos = new ArrayList<MeetingRoomUserInfo>();
        meetingVideoAdapter = new MeetingVideoAdapter(getMContext(), meetingRoomUserInfos, 0, pageLocation, dataFragment.meetingScreenRecycycler);
        // canScrollVertically returns false, so the tile list never scrolls by itself; tiles
        // beyond the visible area cannot be reached by swiping this list.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getMContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        dataFragment.meetingScreenRecycycler.setLayoutManager(layoutManager);
        dataFragment.meetingScreenRecycycler.setAdapter(meetingVideoAdapter);
    }

    private void initView(View view) {
        whiteboardView = dataFragment.meetingScreenWhite;
    }

    /**
     * Registration happens here, after onCreateView, so sticky events such as
     * SendUserToScreenFragmentEvent are delivered into a ready adapter. A cached non-empty
     * resource JSON is replayed as a start; the empty case reaches initMeetingResource only to
     * return at its empty check.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBusUtil.getInstance().registerEventBus(this);

        String meetingResource = CacheManager.getInstance().getMeetingResource();
        if (!meetingResource.isEmpty()) {
            initMeetingResource(meetingResource, true);
        } else {
            initMeetingResource(meetingResource, false);
        }
        // Marks this page as already loaded, so the first idle or drag event on this page does not
        // call setData(list, true) again.
        currentPageIsLoad = true;
    }

    /**
     * Setting the same adapter again makes the RecyclerView discard and rebind its rows, so the
     * tiles are laid out for the new orientation or size.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (null != meetingVideoAdapter) {
            dataFragment.meetingScreenRecycycler.setAdapter(meetingVideoAdapter);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserQuitSendVideoToThis(Event.UserQuitSendVideoToScreenEvent event) {
        // The user is added with the flag false and the adapter is refreshed for page 0
        // specifically, not for vpCurrentPage.
        if (null != event.getMeetingRoomUserInfo()) {
            addDataToList(meetingRoomUserInfos, event.getMeetingRoomUserInfo(), false);
            meetingVideoAdapter.setData(meetingRoomUserInfos, 0);
        }
    }

    /**
     * 接收到video双击要传输的目标
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onEventVideoSendTarget(final Event.DoubleClickVideoEvent event) {
        //主大屏 0
        if (event.getTargetPage() == 0) {
            // Priority 100 runs this before lower-priority subscribers of DoubleClickVideoEvent.
            // For target page 0 the pager is asked to move to page 0; unless the target is already
            // shown, the list is cleared so the double-clicked user ends up alone. No setData call
            // follows here.
            EventBus.getDefault().post(new Event.MeetingViewPagerLocatePageEvent(0));
            if (!event.isTargetShow()) {
                meetingRoomUserInfos.clear();
            }
            // After a change like this, the screen user id is cached only when exactly one user
            // remains and an empty string otherwise: [A] caches A's id, [A, B] caches "". The same
            // rule follows every list change in this class.
            addDataToList(meetingRoomUserInfos, event.getMeetingRoomUserInfo(), false);
            // cache
            CacheManager.getInstance().cacheMeetingScreenUserId(meetingRoomUserInfos.size() == 1 ? meetingRoomUserInfos.get(0).getUserId() : "");
        }
    }

    /**
     * 房间身份发生变化以后修改
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventIdentityChange(Event.MeetingIdentityChangeEvent event) {
        // Only host changes are handled; every entry gets USER_CHANGE_IDENTITY as its action type,
        // but only the row of the user named in the event is redrawn, and the loop keeps going
        // past it.
        if (event.isHostChange()) {
            for (int i = 0; i < meetingRoomUserInfos.size(); i++) {
                MeetingRoomUserInfo meetingRoomUserInfo = meetingRoomUserInfos.get(i);
                meetingRoomUserInfo.setActionType(ActionType.USER_CHANGE_IDENTITY);
                if (meetingRoomUserInfo.getUserId().equals(event.getUserId())) {
                    meetingVideoAdapter.setDataNotifyItem(meetingRoomUserInfos, vpCurrentPage, i);
                }
            }
        }

    }

    /**
     * 置顶用户视频
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSetUserTop(Event.MeetingSetTopEvent event) {
        // Acts only if the user is on this screen: the view model reorders the list in place by
        // the top flag, one full redraw follows, and the search stops.
        for (int i = 0; i < meetingRoomUserInfos.size(); i++) {
            if (meetingRoomUserInfos.get(i).getUserId().equals(event.getUserId())) {
                callMeetingViewModel.setTopData(meetingRoomUserInfos, event.getUserId(), event.isTop());
                meetingVideoAdapter.setData(meetingRoomUserInfos, vpCurrentPage);
                break;
            }
        }
    }

    /**
     * 修改用户昵称
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMeetingMemberMessage(Event.OnReceiveMeetingMemberEvent event) {
        MeetingMemberMessage meetingMemberMessage = event.getMeetingMemberMessage();
        if (null != meetingMemberMessage) {
            // Type 1 is a rename; the entry is swapped for the object setUserName returns, only
            // that row is redrawn, and the handler stops at the first matching id.
            if (meetingMemberMessage.getType() == 1) { //change name
                for (int i = 0; i < meetingRoomUserInfos.size(); i++) {
                    MeetingRoomUserInfo meetingRoomUserInfo = meetingRoomUserInfos.get(i);
                    if (meetingRoomUserInfo.getUserId().equals(meetingMemberMessage.getTargetId())) {
                        MeetingRoomUserInfo userName = callMeetingViewModel.setUserName(meetingRoomUserInfo, event.getMeetingMemberMessage().getTargetName());
                        meetingRoomUserInfos.set(i, userName);
                        meetingVideoAdapter.setDataNotifyItem(meetingRoomUserInfos, vpCurrentPage, i);
                        return;
                    }
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventScreenResource(Event.SendScreenShareResourceEvent event) {
        // The sharing user is added with the flag true, then the cache and the whole list are
        // refreshed against the current pager page.
        if (null != event.getMeetingRoomUserInfo()) {
            addDataToList(meetingRoomUserInfos, event.getMeetingRoomUserInfo(), true);
            //cache
            CacheManager.getInstance().cacheMeetingScreenUserId(meetingRoomUserInfos.size() == 1 ? meetingRoomUserInfos.get(0).getUserId() : "");
            meetingVideoAdapter.setData(meetingRoomUserInfos, vpCurrentPage);
        }
    }

    /**
     * 接受上下滑时传来的数据 0 使用
     */
    @Subscribe(priority = 200, sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventSendUserToScreen(Event.SendUserToScreenFragmentEvent event) {
        // Sticky with priority 200: EventBus keeps the last posted event and delivers it on
        // registration in onActivityCreated, so users sent before this fragment existed still
        // appear. The sticky event is not removed here.
        showViewData(event.getMeetingRoomUserInfos());
    }

    /**
     * 观众可以接受到要上麦的目标
     */
    @Subscribe(priority = 1000, sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventSendUserToTarget(Event.SendUserToTargetFragmentEvent event) {
        // Also sticky, at priority 1000; events that carry a target map, or that aim at any page
        // other than 0, are ignored.
        if (null != event.getTargetMap()) return;
        //如果收到上麦的目标是0 则传输
        if (event.getTargetPage() != 0) return;
        showViewData(event.getMeetingRoomUserInfos());
    }

    private void showViewData(List<MeetingRoomUserInfo> meetingRoomUserInfos1) {
        // When the screen holds exactly two users and one user arrives, only that single user is
        // passed on; otherwise the whole incoming list is. Example: [A, B] with incoming [C] takes
        // the first branch, [A, B] with [C, D] the second. Both branches end with the same cache
        // and redraw.
        if (meetingRoomUserInfos.size() == 2 && meetingRoomUserInfos1.size() == 1) {//如果收到的是单人的视频则只替换头像列表
            addDataToList(meetingRoomUserInfos, meetingRoomUserInfos1.get(0), true);
            //cache
            CacheManager.getInstance().cacheMeetingScreenUserId(meetingRoomUserInfos.size() == 1 ? meetingRoomUserInfos.get(0).getUserId() : "");
            meetingVideoAdapter.setData(meetingRoomUserInfos, vpCurrentPage);
        } else {
            addDataToList(meetingRoomUserInfos, meetingRoomUserInfos1, true);
            //cache
            CacheManager.getInstance().cacheMeetingScreenUserId(meetingRoomUserInfos.size() == 1 ? meetingRoomUserInfos.get(0).getUserId() : "");
            meetingVideoAdapter.setData(meetingRoomUserInfos, vpCurrentPage);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRoomMemberChange(Event.RoomMemberChangeEvent event) {
        // Joins are added only when the event position is 0. Quits remove the first entry with the
        // same id; if none matches nothing changes. An emptied list posts
        // MeetingReOrderMemberAndOperatorEvent for this page instead of redrawing, so the adapter
        // is not told here.
        if (event.getActionType() == ActionType.USER_JOIN_ROOM) {
            if (event.getPosition() != 0) return;
            addDataToList(meetingRoomUserInfos, event.getMeetingRoomUserInfo(), false);
            //cache
            CacheManager.getInstance().cacheMeetingScreenUserId(meetingRoomUserInfos.size() == 1 ? meetingRoomUserInfos.get(0).getUserId() : "");
            meetingVideoAdapter.setData(meetingRoomUserInfos, vpCurrentPage);
        } else {
            if (event.getActionType() == ActionType.USER_QUIT_ROOM) {
                boolean isFind = false;
                for (int i = 0; i < meetingRoomUserInfos.size(); i++) {
                    MeetingRoomUserInfo meetingRoomUserInfo = meetingRoomUserInfos.get(i);
                    if (meetingRoomUserInfo.getUserId().equals(event.getMeetingRoomUserInfo().getUserId())) {
                        isFind = true;
                        meetingRoomUserInfos.remove(i);
                        break;
                    }
                }
                if (isFind) {
                    if (meetingRoomUserInfos.size() == 0) {//如果当前用户数组为空则自动回到0号 降序排序
                        EventBus.getDefault().post(new Event.MeetingReOrderMemberAndOperatorEvent(pageLocation, false, true, true, false, true));
                    } else {
                        //cache
                        CacheManager.getInstance().cacheMeetingScreenUserId(meetingRoomUserInfos.size() == 1 ? meetingRoomUserInfos.get(0).getUserId() : "");
                        meetingVideoAdapter.setData(meetingRoomUserInfos, vpCurrentPage);
                    }
                }
            }
        }

    }

    /**
     * 1、开启关闭障眼流 2、切换前后置摄像头
     * 用户和资源目标集合
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRoomResourceChange(Event.RoomResourceChangeEvent event) {
        // Only the first entry whose id matches is handled. The view model updates the list for a
        // local or a remote user; then a publish that includes a "RongCloudRTC" stream returns
        // without redrawing when the sole user on screen also has a custom video stream, leaving
        // that tile unchanged.
        MeetingRoomUserInfo userInfo = event.getMeetingRoomUserInfo();
        for (int i = 0; i < meetingRoomUserInfos.size(); i++) {
            if (meetingRoomUserInfos.get(i).getUserId().equals(userInfo.getUserId())) {
                if (userInfo.isSelf()) {
                    callMeetingViewModel.dispatcherSelfResource(meetingRoomUserInfos, event.getActionType());
                } else {
                    callMeetingViewModel.dispatcherRemoteUserResource(meetingRoomUserInfos, userInfo.getRcrtcRemoteUser(), event.getActionType());
                }

                if (null != event.getRcrtcInputStreams() && !event.getRcrtcInputStreams().isEmpty()) {
                    if (event.getActionType() == ActionType.USER_PUBLISH_RESOURCE) {  // 如果是在当前走 大屏流程
                        List<RCRTCInputStream> rcrtcInputStreams = event.getRcrtcInputStreams();
                        for (int j = 0; j < rcrtcInputStreams.size(); j++) {
                            if (rcrtcInputStreams.get(j).getTag().equals("RongCloudRTC")) {
                                if (checkCurrentPageStreamIsContainCustomVideoStream()) {
                                    return;
                                }
                            }
                        }
                    }
                }
                //cache
                CacheManager.getInstance().cacheMeetingScreenUserId(meetingRoomUserInfos.size() == 1 ? meetingRoomUserInfos.get(0).getUserId() : "");
                meetingVideoAdapter.setDataNotifyItem(meetingRoomUserInfos, vpCurrentPage, i);
                return;
            }
        }
    }

    private boolean checkCurrentPageStreamIsContainCustomVideoStream() {
        // True only when exactly one user is shown and that user's remote streams include a video
        // whose tag is not "RongCloudRTC"; with zero or several users it returns false at once.
        if (meetingRoomUserInfos.size() != 1) return false;
        for (int i = 0; i < meetingRoomUserInfos.size(); i++) {
            RCRTCInputStream inputStream;
            List<RCRTCInputStream> inputStreams = meetingRoomUserInfos.get(i).getRcrtcRemoteUser().getStreams();
            for (int j = 0; j < inputStreams.size(); j++) {
                inputStream = inputStreams.get(j);
                if (inputStream.getMediaType() == RCRTCMediaType.VIDEO && !inputStream.getTag().equals("RongCloudRTC")) {
                    //此时直接返回roomUserList中存在自定义流 不做任何处理
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 桌面共享 白板 文件共享通知资源清空||开始
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMeetingResource(LibEvent.MeetingResourceEvent event) {
        //自己操作的资源：只有主持人处理停止通知
        if (event.getOperatorId() != null && event.getOperatorId().equals(CacheManager.getInstance().getUserId())) {
            // For resources this user operated, a non-host returns here and the host acts only on
            // the stop code.
            if (!CacheManager.getInstance().getUserId().equals(CacheManager.getInstance().getMeetingHostId()))
                return;
            if (event.getAction() == MeetingNotifyAction.MEETING_RESOURCE_STOP.getCode()) {
                initMeetingResource(event.getExtra(), false);
            }
        } else {
            // From other operators, a meeting-end notice is dropped; start and stop codes call
            // initMeetingResource with true or false, and any other code does nothing.
            if (event.getAction() == MeetingNotifyAction.MEETING_END.getCode()) return;
            String extra = event.getExtra();
            if (event.getAction() == MeetingNotifyAction.MEETING_RESOURCE_START.getCode()) {
                initMeetingResource(extra, true);
            } else if (event.getAction() == MeetingNotifyAction.MEETING_RESOURCE_STOP.getCode()) {
                initMeetingResource(extra, false);
            }
        }
    }

    /**
     * 开启或关闭共享资源（白板、屏幕共享、文件共享）
     */
    private void initMeetingResource(String extra, boolean isStartCallback) {
        // Null or empty JSON returns before parsing, so the false call made in onActivityCreated
        // with an empty cache changes nothing.
        if (null == extra || extra.isEmpty()) {
            return;
        }

        // Gson throws JsonSyntaxException on malformed JSON, and nothing here catches it.
        final ResourceBean resourceBean = new Gson().fromJson(extra, ResourceBean.class);
        // currentIsShowScreen is read by the page handler to decide between custom-stream and
        // full unsubscribe.
        currentIsShowScreen = isStartCallback;
        // currentIsShowScreen is already set before this branch, so it is true after any start
        // notice, including a whiteboard start that the local speaker ignores.
        if (isStartCallback) {
            // The start JSON is cached so onActivityCreated can replay it when the view is
            // rebuilt; a stop caches an empty string instead.
            CacheManager.getInstance().cacheMeetingResource(extra);
            int resourceType = resourceBean.getResourceType();
            ResourceBean.ResourceContent resourceContent = resourceBean.getResourceContent();
            if (resourceType == ResourceType.RESOURCE_TYPE_WHITE_BROAD.getType()) {
                //如果主讲人是自己 不做处理
                if (!CacheManager.getInstance().getMeetingSpeakerId().isEmpty() && CacheManager.getInstance().getUserId().equals(CacheManager.getInstance().getMeetingSpeakerId())) {
                    // When the local user is the speaker, nothing changes on this screen and the
                    // whiteboard status is not cached.
                    return;
                }
                CacheManager.getInstance().cacheWhiteCallStatus(true);//开启中

                // The content type picks the kind: HereWhite joins by uuid and room token, the web
                // whiteboard loads rcUrl with a null URL turned into an empty string, and any
                // other type leaves the screen as it is.
                if (resourceContent.getType() == MeetingNotifyAction.WHITE_CREATE_HERE_WHITE.getCode()) {//HereWhite 白板
                    dataFragment.meetingScreenRecycycler.setVisibility(View.GONE);
                    dataFragment.meetingScreenWhite.setVisibility(View.VISIBLE);
                    dataFragment.meetingScreenProgressBar.setVisibility(View.VISIBLE);
                    initWhite(resourceContent.getHwUuid(), resourceContent.getHwRoomToken());
                } else if (resourceContent.getType() == MeetingNotifyAction.WHITE_CREATE_RONGCLOUD_WHITE.getCode()) {//网页白板
                    dataFragment.meetingScreenRecycycler.setVisibility(View.GONE);
                    dataFragment.meetingScreenWhite.setVisibility(View.GONE);
                    dataFragment.meetingScreenWebView.setVisibility(View.VISIBLE);
                    dataFragment.meetingScreenProgressBar.setVisibility(View.VISIBLE);
                    loadWhiteWebView(resourceContent.getRcUrl() != null ? resourceContent.getRcUrl() : "");
                }
            } else if (resourceType == ResourceType.RESOURCE_TYPE_SHARE_SCREEN.getType()) { //屏幕共享
                // Screen and file sharing only set isShowScreen; the tiles stay visible and the
                // streams are left to the page logic.
                isShowScreen = true;
            } else if (resourceType == ResourceType.RESOURCE_TYPE_MEDIA_FILE.getType()) { //文件共享
                isShowScreen = true;
            }
        } else {
            // Clearing the cache first means a rebuild after any stop restores nothing.
            CacheManager.getInstance().cacheMeetingResource("");
            int resourceType = resourceBean.getResourceType();
            //关闭资源 如果不是自己关闭的 提示其他人关闭了资源
            if (resourceType == ResourceType.RESOURCE_TYPE_WHITE_BROAD.getType()) { //停用白板
                // Whichever whiteboard view is visible is hidden and the tile list shown again;
                // the HereWhite room reference is dropped, and the toast appears only when someone
                // else created the whiteboard.
                if (dataFragment.meetingScreenWhite.getVisibility() == View.VISIBLE) {
                    dataFragment.meetingScreenWhite.setVisibility(View.GONE);
                    dataFragment.meetingScreenProgressBar.setVisibility(View.GONE);
                    dataFragment.meetingScreenRecycycler.setVisibility(View.VISIBLE);
                    hereWhiteRoom = null;
                }
                if (dataFragment.meetingScreenWebView.getVisibility() == View.VISIBLE) {
                    dataFragment.meetingScreenWebView.setVisibility(View.GONE);
                    dataFragment.meetingScreenProgressBar.setVisibility(View.GONE);
                    dataFragment.meetingScreenRecycycler.setVisibility(View.VISIBLE);
                }
                CacheManager.getInstance().cacheWhiteCallStatus(false);//关闭中

                if (!resourceBean.getCreatorId().equals(CacheManager.getInstance().getUserId())) {
                    showToast(R.string.white_people_closed);
                }
                //cache
                CacheManager.getInstance().cacheMeetingScreenUserId(meetingRoomUserInfos.size() == 1 ? meetingRoomUserInfos.get(0).getUserId() : "");
                // The list may have been emptied while the whiteboard loaded, so this redraw can
                // show an empty screen until new users arrive.
                meetingVideoAdapter.setData(meetingRoomUserInfos, vpCurrentPage);
            } else if (resourceType == ResourceType.RESOURCE_TYPE_SHARE_SCREEN.getType()) { //停止屏幕共享
                if (!resourceBean.getCreatorId().equals(CacheManager.getInstance().getUserId())) {
                    showToast(getResourceString(R.string.people_close_screen));
                }
                isShowScreen = false;
                //不需要主动更改当前状态
            } else if (resourceType == ResourceType.RESOURCE_TYPE_MEDIA_FILE.getType()) { //停止文件共享
                if (!resourceBean.getCreatorId().equals(CacheManager.getInstance().getUserId())) {
                    showToast(getResourceString(R.string.people_close_file));
                }
                isShowScreen = false;
            }
        }
    }

    /**
     * Tears down the HereWhite view, cancels the timer, drops the room reference and recycles the
     * saved bitmap, then unregisters from EventBus so no handler runs against the released views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dataFragment.meetingScreenWhite.removeAllViews();
        dataFragment.meetingScreenWhite.destroy();

        if (null != sendVideoCountDownTimer) {
            sendVideoCountDownTimer.cancel();
            sendVideoCountDownTimer = null;
        }

        if (hereWhiteRoom != null) {
            hereWhiteRoom = null;
        }

        if (null != preBitmap) {
            preBitmap.recycle();
            preBitmap = null;
        }

        EventBusUtil.getInstance().unRegisterEventBus(this);
    }

    /**
     * 通知所有观看者进入白板界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReJoinHereWhite(Event.NotifyScreenJoinHereWhiteEvent event) {
        //资源有数据
        if (event.getExtra() != null && !event.getExtra().isEmpty()) {
            // A non-empty extra is treated as a start notice and rebuilds whatever resource it
            // describes.
            initMeetingResource(event.getExtra(), true);
        }
    }

    private void initWhite(String uuid, String roomToken) {
        // A missing uuid or token shows a failure toast and restores the tile list without
        // creating an SDK instance.
        if (uuid == null || uuid.isEmpty() || roomToken == null || roomToken.isEmpty()) {
            showToast(R.string.white_join_failed_loading);
            dataFragment.meetingScreenProgressBar.setVisibility(View.GONE);
            dataFragment.meetingScreenRecycycler.setVisibility(View.VISIBLE);
            dataFragment.meetingScreenWhite.setVisibility(View.GONE);
            return;
        }
        dataFragment.meetingScreenWhite.getSettings().setJavaScriptEnabled(true);
        WhiteSdkConfiguration configuration = new WhiteSdkConfiguration(DeviceType.touch, 10, 0.1);
        // With the URL interrupter API on, every resource URL passes through urlInterrupter, which
        // returns it unchanged.
        configuration.setHasUrlInterrupterAPI(true);
        whiteSdk = new WhiteSdk(dataFragment.meetingScreenWhite, getMContext(), configuration, new UrlInterrupter() {
            @Override
            public String urlInterrupter(String sourceUrl) {
                return sourceUrl;
            }
        });

        // joinWhiteRoom uses the whiteSdk field, so it must run after the assignment above.
        joinWhiteRoom(uuid, roomToken);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Joins read-only with this fragment as the RoomCallbacks receiver. On success the room is
     * kept, follower view mode is set and camera transforms are disabled, the spinner hides and
     * the user list is emptied; on failure the SDK message is shown and the tile list returns.
     */
    private void joinWhiteRoom(String uuid, String roomToken) {
        RoomParams roomParams = new RoomParams(uuid, roomToken);
        roomParams.setWritable(false);
        whiteSdk.joinRoom(roomParams, this, new Promise<Room>() {

            @Override
            public void then(Room room) {
                hereWhiteRoom = room;
                //加入成功
                SLog.e("SealMeeting", "Join the whiteboard room successfully");
                showToast(getResourceString(R.string.white_join_success_loading));
                CacheManager.getInstance().cacheWhiteCallStatus(true);//保持开启 否则触发关闭
                dataFragment.meetingScreenWhite.setFocusable(false);
                //跟随模式
                room.setViewMode(ViewMode.Follower);
                //禁止放大缩小
                room.disableCameraTransform(true);
                dataFragment.meetingScreenProgressBar.setVisibility(View.GONE);
                // Emptied without notifying the adapter, the same as when the web whiteboard
                // finishes loading.
                meetingRoomUserInfos.clear();
            }

            @Override
            public void catchEx(SDKError t) {
                SLog.e("SealMeeting", "Meeting Screen WhiteBroad：" + t.getMessage());
                showToast(t.getMessage());
                dataFragment.meetingScreenProgressBar.setVisibility(View.GONE);
                dataFragment.meetingScreenWhite.setVisibility(View.GONE);
                dataFragment.meetingScreenRecycycler.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The phase, kick, state and commit callbacks are left empty, so those room events change
     * nothing on this screen.
     */
    @Override
    public void onPhaseChanged(RoomPhase roomPhase) {

    }

    /**
     * A dropped connection only hides the spinner; the whiteboard view stays visible and no rejoin
     * is attempted here.
     */
    @Override
    public void onDisconnectWithError(Exception e) {
        dataFragment.meetingScreenProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onKickedWithReason(String s) {

    }

    @Override
    public void onRoomStateChanged(RoomState roomState) {

    }

    /**
     * Frame errors are handled the same way, hiding only the spinner.
     */
    @Override
    public void onCatchErrorWhenAppendFrame(long l, Exception e) {
        dataFragment.meetingScreenProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onBeingAbleToCommitChange(boolean b) {

    }

    /**
     * Decides where whiteboard links open, keeping mPrevUrl as the last page loaded in place. With
     * mPrevUrl null the link is loaded here; the same URL again returns false so the WebView
     * continues normally; a new http or https URL is recorded and loaded in this WebView; any
     * other scheme is handed to another app.
     */
    class OAWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (mPrevUrl != null) {
                if (mPrevUrl.equals(url)) {
                    return false;
                } else {
                    if (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")) {
                        mPrevUrl = url;
                        webView.loadUrl(url);
                    } else {
                        // Component and selector are cleared so the system picks a browsable
                        // activity for the link; a failing startActivity, such as no app for the
                        // scheme, is printed and ignored, and returning true still stops the
                        // WebView from loading it.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        try {
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                }
            } else {
                mPrevUrl = url;
                webView.loadUrl(url);
                return true;
            }
        }

        /**
         * Every SSL error type is treated alike, so a page with any certificate problem does not
         * load.
         */
        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            //证书错误时拒绝加载
            handler.cancel();
        }
    }
}

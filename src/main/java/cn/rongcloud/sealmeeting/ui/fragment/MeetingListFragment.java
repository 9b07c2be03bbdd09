/*
 * Runs one page of the meeting's video ViewPager. It holds the members assigned to page
 * pageLocation and shows them in a non-scrolling vertical RecyclerView through
 * MeetingVideoAdapter. The first data comes from a sticky SendUserToTargetFragmentEvent keyed by
 * page number. After that, join, quit, resource, identity, rename, pin and video-swap events edit
 * the same list in place and push it to the adapter. Page-drag and page-change events decide
 * whether this page's remote video is subscribed or its items are loaded. EventBus registration
 * starts in onActivityCreated and ends in onDestroyView, which also returns the remaining members
 * to RoomFragmentMemberManager.
 */
package cn.rongcloud.sealmeeting.ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import cn.rongcloud.common.manager.CacheManager;
import cn.rongcloud.common.util.EventBusUtil;
import cn.rongcloud.common.util.log.SLog;
import cn.rongcloud.rtc.api.stream.RCRTCInputStream;
import cn.rongcloud.rtc.base.RCRTCMediaType;
import cn.rongcloud.rtc.base.RTCErrorCode;
import cn.rongcloud.sealmeeting.base.BaseSealMeetingFragment;
import cn.rongcloud.sealmeeting.base.Event;
import cn.rongcloud.sealmeeting.base.RoomFragmentMemberManager;
import cn.rongcloud.sealmeeting.base.factory.CommonViewModelFactory;
import cn.rongcloud.sealmeeting.bean.custom.MeetingRoomUserInfo;
import cn.rongcloud.sealmeeting.bean.message.MeetingMemberMessage;
import cn.rongcloud.sealmeeting.common.listener.OnVideoListClickListener;
import cn.rongcloud.sealmeeting.sealmeetingenum.ActionType;
import cn.rongcloud.sealmeeting.ui.activity.call.CallMeetingViewModel;
import cn.rongcloud.sealmeeting.ui.adapter.MeetingVideoAdapter;
import cn.rongcloud.sealmeetingkit.R;
import cn.rongcloud.sealmeetingkit.databinding.MeetingListFragmentBinding;
import cn.rongcloud.sealmeetinglib.client.RTCClient;
import cn.rongcloud.sealmeetinglib.common.ISubscribeStreamCallBack;
import cn.rongcloud.sealmeetinglib.common.IUnSubscribeStreamCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * All state lives in meetingRoomUserInfos. Every handler mutates that one list and then hands it
 * back to meetingVideoAdapter together with vpCurrentPage, so the adapter and the list always
 * refer to the same object.
 */
public class MeetingListFragment extends BaseSealMeetingFragment {

    /**
     * 根据此参数区分fragment属于哪个列表
     */
    private volatile int pageLocation = 1;
    /**
     * 当前ViewPage停留的页面
     */
    private volatile int vpCurrentPage = 0;
    /**
     * 当前team的数据
     */
    private volatile List<MeetingRoomUserInfo> meetingRoomUserInfos;
    /**
     * Created in onCreateView with ViewModelProvider(this), so it is scoped to this fragment. It
     * is used to rename users, reorder pinned users and apply resource state to list entries.
     */
    private CallMeetingViewModel callMeetingViewModel;
    /**
     * Binding for meeting_list_fragment, created in onCreateView. Its meetingListVideo
     * RecyclerView is the only view this class drives.
     */
    private MeetingListFragmentBinding dataFragment;
    /**
     * Built in initData around the fragment's own list. Handlers call it without a null check, so
     * events must not reach them before onCreateView has run.
     */
    private MeetingVideoAdapter meetingVideoAdapter;
    private LinearLayoutManager linearLayoutManager;

    /**
     * PageChange回调标志，onPageScrollStateChanged可能会多次调用，此flag用于标识当前page是否触发相关订阅
     */
    private volatile boolean currentPageIsLoad = false;

    /**
     * With this constructor meetingRoomUserInfos starts as an empty list.
     */
    public MeetingListFragment() {
        // pageLocation keeps its default of 1 here. The page gets members only later, through the
        // sticky or join events.
        this.meetingRoomUserInfos = new ArrayList<>();
    }

    /**
     * @param pageLocation        可以在list中，根据位置，自由的关联对应的Fragment数据
     * @param meetingRoomUserInfo 与{@param pageLocation}对应的数据
     */
    public MeetingListFragment(int pageLocation, List<MeetingRoomUserInfo> meetingRoomUserInfo) {
        // The caller's list is copied into a new ArrayList that this fragment owns. The
        // MeetingRoomUserInfo objects themselves are shared, so flag changes made here are visible
        // to anyone else holding them.
        this.pageLocation = pageLocation;
        this.meetingRoomUserInfos = new ArrayList<>();
        this.meetingRoomUserInfos.clear();
        // A null list is accepted and leaves the page empty.
        if (meetingRoomUserInfo != null) {
            this.meetingRoomUserInfos.addAll(meetingRoomUserInfo);
        }
    }

    /**
     * Returns a default-constructed fragment (page 1, empty list). None of this instance's page
     * number or members are carried over.
     */
    public MeetingListFragment newInstance() {
        return new MeetingListFragment();
    }

    /**
     * Size of this page's member list as it stands after the latest join, quit or reassignment
     * event.
     */
    public int getCurrentMembers() {
        return meetingRoomUserInfos.size();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned root view is attached by the fragment
        // manager.
        dataFragment = DataBindingUtil.inflate(inflater,
                R.layout.meeting_list_fragment, container, false);
        callMeetingViewModel = new ViewModelProvider(this, new CommonViewModelFactory())
                .get(CallMeetingViewModel.class);
        dataFragment.setViewModel(callMeetingViewModel);
        View view = dataFragment.getRoot();
        // initView runs before initData. initData needs dataFragment.meetingListVideo, so the
        // binding must already be set when it is called.
        initView(view);
        initData();
        return view;
    }

    /**
     * Empty hook. All view setup happens in initData.
     */
    private void initView(View view) {
    }

    /**
     * 根据ViewPager的滑动状态加载或卸载本列表的数据
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventViewPagerStateChange(Event.MeetingViewPagerStateChangeEvent event) {
        // Drag and idle both call setData with a boolean load flag. DRAGGING loads this page when
        // it is a neighbour of the page being left. IDLE unloads every page except the one the
        // pager settled on, which is loaded.
        int state = event.getState();
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            // 在其左右page进行加载
            if ((vpCurrentPage == pageLocation - 1) || (vpCurrentPage == pageLocation + 1)) {
                // Scroll-state callbacks can repeat during one gesture. This flag makes
                // setData(..., true) run once per visit instead of once per callback.
                if (!currentPageIsLoad) {
                    meetingVideoAdapter.setData(meetingRoomUserInfos, true);
                }
                currentPageIsLoad = true;
            }
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            // 不是停留的page进行卸载，停留的page进行加载
            if (event.getCurrentPagePosition() != pageLocation) {
                currentPageIsLoad = false;
                // 进行相应的取消订阅请求
                meetingVideoAdapter.setData(meetingRoomUserInfos, false);
            } else {
                if (!currentPageIsLoad) {
                    meetingVideoAdapter.setData(meetingRoomUserInfos, true);
                }
                currentPageIsLoad = true;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventViewPagerCurrentPageChange(Event.MeetingViewPagerCurrentPageEvent event) {
        // Saved for the setData and setDataNotifyItem calls made by the other handlers.
        vpCurrentPage = event.getCurrentPage();
        // 在不是停留page的pageNumber卸载相关数据
        if (event.getCurrentPage() != pageLocation && event.getCurrentPage() != pageLocation - 1 && event.getCurrentPage() != pageLocation + 1) {
            for (int i = 0; i < meetingRoomUserInfos.size(); i++) {
                MeetingRoomUserInfo userInfo = meetingRoomUserInfos.get(i);
                // Only remote users whose flag says subscribed are touched. The local user's own
                // stream is never unsubscribed here.
                if (userInfo.isSubscribeVideo() && !userInfo.isSelf()) {
                    if (userInfo.getRcrtcRemoteUser() != null && userInfo.getRcrtcRemoteUser().getStreams() != null) {
                        List<RCRTCInputStream> rcrtcInputStreams = userInfo.getRcrtcRemoteUser().getStreams();
                        for (RCRTCInputStream rcrtcInputStream : rcrtcInputStreams) {
                            if (rcrtcInputStream.getMediaType() == RCRTCMediaType.VIDEO && rcrtcInputStream.getTag().equals("RongCloudRTC")) {
                                SLog.e("SealMeetingRTC", "Start Unsubscribe Video by UserName：" + userInfo.getName());
                                // The flag is cleared before the asynchronous request is sent, so
                                // another page change that arrives first does not issue a second
                                // unsubscribe for the same user.
                                userInfo.setSubscribeVideo(false);
                                RTCClient.getInstance().unSubScribeVideoStream(rcrtcInputStream, new IUnSubscribeStreamCallBack() {
                                    @Override
                                    public void unSubscribeSuccess() {
                                        userInfo.setSubscribeVideo(false);
                                    }

                                    // After a failure the flag stays false, so a later subscribe
                                    // pass will request this stream again.
                                    @Override
                                    public void unSubscribeFail(RTCErrorCode code) {
                                        // 失败无需处理
                                    }
                                });

                            }
                        }

                    }
                }
            }
        } else {
            // 订阅
            for (int i = 0; i < meetingRoomUserInfos.size(); i++) {
                // Mirror of the branch above: remote users not yet marked subscribed get their
                // video stream tagged "RongCloudRTC" requested.
                MeetingRoomUserInfo userInfo = meetingRoomUserInfos.get(i);
                if (!userInfo.isSubscribeVideo() && !userInfo.isSelf()) {
                    if (userInfo.getRcrtcRemoteUser() != null && userInfo.getRcrtcRemoteUser().getStreams() != null) {
                        List<RCRTCInputStream> rcrtcInputStreams = userInfo.getRcrtcRemoteUser().getStreams();
                        for (RCRTCInputStream rcrtcInputStream : rcrtcInputStreams) {
                            if (rcrtcInputStream.getMediaType() == RCRTCMediaType.VIDEO && rcrtcInputStream.getTag().equals("RongCloudRTC")) {
                                SLog.e("SealMeetingRTC", "Start subscription Video by UserName：" + userInfo.getName());
                                // The flag is set to true optimistically so that repeated page
                                // events do not send duplicate subscribe requests while this one
                                // is pending.
                                userInfo.setSubscribeVideo(true);
                                RTCClient.getInstance().subscribeVideoStream(rcrtcInputStream, new ISubscribeStreamCallBack() {
                                    @Override
                                    public void subscribeSuccess() {
                                        userInfo.setSubscribeVideo(true);
                                    }

                                    @Override
                                    public void subscribeFail(RTCErrorCode code) {
                                        // 已经订阅过的资源仍视为已订阅
                                        if (code == RTCErrorCode.RongRTCCodeSubscribeDuplicateResources) {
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
            }
        }
    }

    private void initData() {
        // The adapter receives the list reference and the page numbers as they are at creation
        // time. Later refreshes pass the up-to-date vpCurrentPage explicitly.
        meetingVideoAdapter = new MeetingVideoAdapter(getMContext(), meetingRoomUserInfos, vpCurrentPage, pageLocation, dataFragment.meetingListVideo);
        // Scrolling is disabled, so the list shows only the items that fit the layout. Which items
        // belong on this page is decided by the member events.
        linearLayoutManager = new LinearLayoutManager(getMContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;

            }


        };
        dataFragment.meetingListVideo.setLayoutManager(linearLayoutManager);
        dataFragment.meetingListVideo.setAdapter(meetingVideoAdapter);
        meetingVideoAdapter.setOnVideoListClickListener(new OnVideoListClickListener() {


            @Override
            public void onDoubleClickVideoItem(int position, MeetingRoomUserInfo meetingRoomUserInfo) {
                //双击设置全屏
                if (CacheManager.getInstance().getMeetingResource().isEmpty() && CacheManager.getInstance().getMeetingSpeakerId().isEmpty()) {

                    showToast(R.string.call_show_screen_yes);
                    // The event carries this page number and the tapped adapter position so the
                    // receiver can tell which list the user came from.
                    EventBus.getDefault().post(new Event.DoubleClickVideoEvent(meetingRoomUserInfo, false, pageLocation, 0, position));
                } else {
                    showToast(R.string.call_show_screen_no);
                }

            }


        });

    }

    /**
     * 注册eventBus
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Registering here, after onCreateView, means the sticky SendUserToTargetFragmentEvent is
        // delivered on registration while meetingVideoAdapter already exists.
        super.onActivityCreated(savedInstanceState);
        EventBusUtil.getInstance().registerEventBus(this);
    }

    /**
     * 根据屏幕方向变化修改头像的显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrientationChangeEvent(Event.OrientationChangeEvent orientationChangeEvent) {
        // Setting the same adapter again makes the RecyclerView drop and rebind every item view,
        // so avatars are laid out for the new orientation. The null check covers events that
        // arrive before initData.
        if (meetingVideoAdapter != null) {
            dataFragment.meetingListVideo.setAdapter(meetingVideoAdapter);
        }
    }

    /**
     * 根据屏幕方向变化修改头像的显示
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Same rebind as in onOrientationChangeEvent, triggered by a configuration change instead
        // of a bus event.
        super.onConfigurationChanged(newConfig);
        if (meetingVideoAdapter != null) {
            dataFragment.meetingListVideo.setAdapter(meetingVideoAdapter);
        }
    }


    /**
     * @param sendUserToTargetFragmentEvent 分配首次数据事件，之后重新排序可依赖此事件用于排序
     */
    @Subscribe(priority = 900, sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventSendUserToTarget(Event.SendUserToTargetFragmentEvent sendUserToTargetFragmentEvent) {
        // 用完就移除
        EventBus.getDefault().removeStickyEvent(sendUserToTargetFragmentEvent);
        // The sticky event is removed before it is read, so it is consumed once. Fragments
        // registered later do not receive the same assignment again.
        if (sendUserToTargetFragmentEvent.getTargetMap() != null) {
            HashMap<Integer, List<MeetingRoomUserInfo>> targetMap = sendUserToTargetFragmentEvent.getTargetMap();
            // The map is keyed by page number. A fragment whose page has no entry, or a null
            // entry, keeps its current list.
            if (!targetMap.containsKey(pageLocation)) {
                return;
            }
            List<MeetingRoomUserInfo> meetingRoomUserInfos = targetMap.get(pageLocation);
            if (meetingRoomUserInfos == null) {
                return;
            }
            // The delivered list is merged into this fragment's own list through addDataToList
            // (flag true). The adapter is then refreshed with the current page.
            addDataToList(this.meetingRoomUserInfos, meetingRoomUserInfos, true);
            meetingVideoAdapter.setData(this.meetingRoomUserInfos, vpCurrentPage);

        }
    }

    /**
     * 身份改变，列表显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventIdentityChange(Event.MeetingIdentityChangeEvent meetingIdentityChangeEvent) {
        // 是否改变Host，如果改变，刷新对应Item
        if (meetingIdentityChangeEvent.isHostChange()) {
            // Every member on this page gets USER_CHANGE_IDENTITY as its action type, but only the
            // row of the user named in the event is redrawn.
            for (int i = 0; i < meetingRoomUserInfos.size(); i++) {
                MeetingRoomUserInfo temp = meetingRoomUserInfos.get(i);
                temp.setActionType(ActionType.USER_CHANGE_IDENTITY);
                if (temp.getUserId().equals(meetingIdentityChangeEvent.getUserId())) {
                    // 刷新当前列表显示
                    meetingVideoAdapter.setDataNotifyItem(meetingRoomUserInfos, vpCurrentPage, i);
                }
            }
        }
    }

    /**
     * 收到IM，刷新用户名
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMeetingMemberMessage(Event.OnReceiveMeetingMemberEvent onReceiveMeetingMemberEvent) {
        MeetingMemberMessage meetingMemberMessage = onReceiveMeetingMemberEvent.getMeetingMemberMessage();
        if (meetingMemberMessage == null) {
            return;
        }
        // Only messages of type 1 are handled; other types are ignored. The search stops at the
        // first matching user id.
        if (meetingMemberMessage.getType() == 1) {
            for (int i = 0; i < meetingRoomUserInfos.size(); i++) {
                MeetingRoomUserInfo temp = meetingRoomUserInfos.get(i);
                if (temp.getUserId().equals(meetingMemberMessage.getTargetId())) {
                    // The entry is replaced by whatever setUserName returns, and then only that
                    // row is notified.
                    meetingRoomUserInfos.set(i, callMeetingViewModel.setUserName(temp, onReceiveMeetingMemberEvent.getMeetingMemberMessage().getTargetName()));
                    meetingVideoAdapter.setDataNotifyItem(meetingRoomUserInfos, vpCurrentPage, i);
                    return;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventVideoSendToListFragment(Event.VideoSendToListFragmentEvent videoSendToListFragmentEvent) {

        // The event names a target page and an index. The index must be inside this list,
        // otherwise List.set throws IndexOutOfBoundsException.
        if (videoSendToListFragmentEvent.getTargetPage() == pageLocation) {
            meetingRoomUserInfos.set(videoSendToListFragmentEvent.getPosition(), videoSendToListFragmentEvent.getMeetingRoomUserInfo());
            meetingVideoAdapter.setData(meetingRoomUserInfos, vpCurrentPage);

        }
    }


    /**
     * 设置置顶
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSetUserTop(Event.MeetingSetTopEvent meetingSetTopEvent) {

        // The pin order is changed only when the user is found on this page, and it is followed by
        // a full refresh. Pages without the user ignore the event.
        for (int i = 0; i < meetingRoomUserInfos.size(); i++) {
            MeetingRoomUserInfo temp = meetingRoomUserInfos.get(i);
            if (temp.getUserId().equals(meetingSetTopEvent.getUserId())) {
                callMeetingViewModel.setTopData(meetingRoomUserInfos, meetingSetTopEvent.getUserId(), meetingSetTopEvent.isTop());
                meetingVideoAdapter.setData(meetingRoomUserInfos, vpCurrentPage);
                break;
            }

        }

    }


    /**
     * 接收成员变化
     * 处理用户 进入、退出房间
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRoomMemberChange(Event.RoomMemberChangeEvent onRoomMemberChangeEvent) {

        // A join applies only to the page named in the event. A user id already in the list is
        // replaced in place, so it is not added twice. A new user is appended through
        // addDataToList with flag false.
        if (onRoomMemberChangeEvent.getActionType() == (ActionType.USER_JOIN_ROOM)) {
            if (onRoomMemberChangeEvent.getPosition() != pageLocation) {
                return;
            }
            boolean haveUser = false;
            for (int i = 0; i < meetingRoomUserInfos.size(); i++) {
                if (meetingRoomUserInfos.get(i).getUserId().equals(onRoomMemberChangeEvent.getMeetingRoomUserInfo().getUserId())) {
                    meetingRoomUserInfos.set(i, onRoomMemberChangeEvent.getMeetingRoomUserInfo());
                    haveUser = true;
                    break;
                }
            }
            if (!haveUser) {
                addDataToList(meetingRoomUserInfos, onRoomMemberChangeEvent.getMeetingRoomUserInfo(), false);
            }
            meetingVideoAdapter.setData(meetingRoomUserInfos, vpCurrentPage);
        } else if (onRoomMemberChangeEvent.getActionType() == (ActionType.USER_QUIT_ROOM)) {
            // Quit events are checked on every page, whatever position the event carries.
            // iterator.remove lets the entry be dropped during the loop without
            // ConcurrentModificationException.
            Iterator<MeetingRoomUserInfo> iterator = meetingRoomUserInfos.iterator();
            while (iterator.hasNext()) {
                MeetingRoomUserInfo temp = iterator.next();
                if (temp.getUserId().equals(onRoomMemberChangeEvent.getMeetingRoomUserInfo().getUserId())) {
                    iterator.remove();
                    Long viewPagerCount = CacheManager.getInstance().getMeetingViewPagerCount();
                    // Local copy of the page number, used in the log line and in the three branch
                    // tests below.
                    int pageLocation = this.pageLocation;
                    SLog.i("SealMeeting", "have user quit room at listFragment index:" + pageLocation + "\n Current remaining number: " + meetingRoomUserInfos.size() + "\n ViewPagerCount:" + viewPagerCount);
                    // 只有两个 page
                    if (viewPagerCount == 2L && pageLocation == 1) {
                        // 剩余1人
                        if (meetingRoomUserInfos.size() < 2) {
                            // 移除当前页面，和 ViewPagerCount，和 pageLocation
                            if (!meetingRoomUserInfos.isEmpty()) {
                                EventBus.getDefault().post(new Event.UserQuitSendVideoToScreenEvent(meetingRoomUserInfos.get(0)));
                            }
                            EventBus.getDefault().post(new Event.SetFragmentEvent(false, pageLocation));
                        }
                        // 结算结果为判断列表中是否清空，没清空，则不动，清空则减少 ViewPagerCount，减少 pageLocation，移除当前页面
                    } else if (viewPagerCount == pageLocation + 1L) {

                        if (meetingRoomUserInfos.size() == 0) {
                            EventBus.getDefault().post(new Event.SetFragmentEvent(false, pageLocation));
                        }

                        // 如果 viewPager page 大于 pageLocation + 1，说明其后更多的列表，且当前仍有数据，则需要将后续的人，拉动
                    } else if (viewPagerCount > pageLocation + 1 && meetingRoomUserInfos.size() >= 1) {
                        // 从离其自己最近的一个列表拉取数据
                        EventBus.getDefault().post(new Event.MeetingReOrderMemberAndOperatorEvent(pageLocation, false, true, CacheManager.getInstance().getMeetingResource().isEmpty(), true, true));
                    }

                    // The adapter refreshes in every branch. The loop stops after the first match
                    // because user ids are compared as unique keys.
                    meetingVideoAdapter.setData(meetingRoomUserInfos, vpCurrentPage);
                    break;
                }
            }
        }

    }

    /**
     * ViewPager 资源变动
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRoomResourceChange(Event.RoomResourceChangeEvent roomResourceChangeEvent) {
        // The list entry with the event's user id is found first, then its state is updated. Only
        // the first match is processed, and only that row is redrawn.
        MeetingRoomUserInfo meetingRoomUserInfo = roomResourceChangeEvent.getMeetingRoomUserInfo();
        for (int i = 0; i < meetingRoomUserInfos.size(); i++) {
            MeetingRoomUserInfo temp = meetingRoomUserInfos.get(i);
            if (temp.getUserId().equals(meetingRoomUserInfo.getUserId())) {
                // 获取状态、设备等开关
                if (meetingRoomUserInfo.isSelf()) {
                    // The local user's state goes through dispatcherSelfResource. Remote users go
                    // through dispatcherRemoteUserResource together with their RTC remote-user
                    // object.
                    callMeetingViewModel.dispatcherSelfResource(meetingRoomUserInfos, roomResourceChangeEvent.getActionType());
                } else {
                    callMeetingViewModel.dispatcherRemoteUserResource(meetingRoomUserInfos, meetingRoomUserInfo.getRcrtcRemoteUser(), roomResourceChangeEvent.getActionType());
                }
                meetingVideoAdapter.setDataNotifyItem(meetingRoomUserInfos, vpCurrentPage, i);
                break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 归还列表中剩余的成员
        RoomFragmentMemberManager.getInstance().clearMeetingList(meetingRoomUserInfos);
        EventBusUtil.getInstance().unRegisterEventBus(this);
    }


}

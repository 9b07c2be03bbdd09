/*
 * Backs the in-meeting call screen in two ways: it exposes many LiveData channels for the screen
 * to observe, and it provides helpers that edit the shared MeetingRoomUserInfo list. Each request
 * method sends a query through MeetingModel or ControlModel, keyed by a meeting id that is passed
 * in or read from CacheManager. It attaches a forever observer to the returned LiveData and posts
 * the result to its own channel. This lets several callers run the same query without triggering
 * each other's observers. The list helpers add, remove and update entries in place for local and
 * remote RTC events, sort remote users by stream type, and count layout pages in groups of four.
 */
package cn.rongcloud.sealmeeting.ui.activity.call;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import cn.rongcloud.common.manager.CacheManager;
import cn.rongcloud.common.net.NetStateLiveData;
import cn.rongcloud.common.net.repo.NetResult;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rtc.api.RCRTCRemoteUser;
import cn.rongcloud.rtc.api.stream.RCRTCInputStream;
import cn.rongcloud.rtc.base.RCRTCMediaType;
import cn.rongcloud.rtc.base.RCRTCResourceState;
import cn.rongcloud.sealmeeting.bean.custom.MeetingRoomUserInfo;
import cn.rongcloud.sealmeeting.bean.repo.MeetingInfoRepo;
import cn.rongcloud.sealmeeting.bean.repo.MeetingUserInfoRepo;
import cn.rongcloud.sealmeeting.net.model.ControlModel;
import cn.rongcloud.sealmeeting.net.model.MeetingModel;
import cn.rongcloud.sealmeeting.sealmeetingenum.ActionType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 *通话页面

 */
public class CallMeetingViewModel extends ViewModel {
    /**
     *单双页面切换状态 true 双 false单
     */
    public boolean currentIsShowDoubleMode = false;
    /**
     * 列表页面容纳人数
     */
    public final int listTarget = 4;
    /**
     * 双画面页面容纳人数
     */
    public final int doubleTarget = 2;
    /**
     * 单画面页面容纳人数
     */
    public final int oneTarget = 1;
    /**
     * 页面人数是否变化
     */
    public  boolean pageCountIsChange = false;

    /**
     * 根据Ids获取到对应的 MeetingUserInfoRepo 然后赋给MeetingRoomUserInfo
     */
    private MutableLiveData<List<MeetingUserInfoRepo>> meetingUserInfoRepoByIdsByInit;
    /**
     * Lazily creates the channel on first access. Observers registered through this getter and
     * values posted through the setter therefore share one LiveData instance, whichever is called
     * first. The other getter and setter pairs below follow the same pattern.
     */
    public MutableLiveData<List<MeetingUserInfoRepo>> getMeetingUserInfoRepoByIdsByInit() {
        if (meetingUserInfoRepoByIdsByInit==null){
            meetingUserInfoRepoByIdsByInit=new MutableLiveData<>();
        }
        return meetingUserInfoRepoByIdsByInit;
    }

    /**
     * Posts with postValue, which may be called from any thread and delivers on the main thread.
     * If several values are posted before the main thread runs, observers see only the last one.
     * memberListUserInfoDetailsByInit posts null here to signal a failed lookup.
     */
    public void setMeetingUserInfoRepoByIdsByInit(List<MeetingUserInfoRepo> meetingUserInfoRepoByIdsByInit) {
        if (this.meetingUserInfoRepoByIdsByInit==null){
            this.meetingUserInfoRepoByIdsByInit=new MutableLiveData<>();
        }
        this.meetingUserInfoRepoByIdsByInit.postValue(meetingUserInfoRepoByIdsByInit);
    }
    /**
     * 设置是否主讲人数据
     */
    private MutableLiveData<Boolean> setSpeakerDataResult;
    public MutableLiveData<Boolean> getSetSpeakerDataResult() {
        if (setSpeakerDataResult==null){
            setSpeakerDataResult=new MutableLiveData<>();
        }
        return setSpeakerDataResult;
    }

    /**
     * 查询会议信息通过观察者模式返回
     */
    private MutableLiveData<MeetingInfoRepo> meetingInfoRepoByMemberCheckRecord;
    /**
     * Receives the meeting detail fetched by getMeetingInfoByMemberCheckRecord. The other three
     * meeting-info channels carry results of the same query for separate callers, so each observer
     * sees only the requests made for it.
     */
    public MutableLiveData<MeetingInfoRepo> getMeetingInfoRepoByMemberCheckRecord() {
        if (meetingInfoRepoByMemberCheckRecord==null){
            meetingInfoRepoByMemberCheckRecord=new MutableLiveData<>();
        }
        return meetingInfoRepoByMemberCheckRecord;
    }

    public void setMeetingInfoRepoByMemberCheckRecord(MeetingInfoRepo meetingInfoRepoByMemberCheckRecord) {
        if (this.meetingInfoRepoByMemberCheckRecord==null){
            this.meetingInfoRepoByMemberCheckRecord=new MutableLiveData<>();
        }
        this.meetingInfoRepoByMemberCheckRecord.postValue(meetingInfoRepoByMemberCheckRecord);
    }
    /**
     * 查询会议信息通过观察者模式返回
     */
    private MutableLiveData<MeetingInfoRepo> meetingInfoRepoByChangeHostBySelf;
    /**
     * Filled only by getMeetingInfoByChangeHostBySelf, which posts the response data even when it
     * is null.
     */
    public MutableLiveData<MeetingInfoRepo> getMeetingInfoRepoByChangeHostBySelf() {
        if (meetingInfoRepoByChangeHostBySelf==null){
            meetingInfoRepoByChangeHostBySelf=new MutableLiveData<>();
        }
        return meetingInfoRepoByChangeHostBySelf;
    }

    public void setMeetingInfoRepoByChangeHostBySelf(MeetingInfoRepo meetingInfoRepoByChangeHostBySelf) {
        if (this.meetingInfoRepoByChangeHostBySelf==null){
            this.meetingInfoRepoByChangeHostBySelf=new MutableLiveData<>();
        }
        this.meetingInfoRepoByChangeHostBySelf.postValue(meetingInfoRepoByChangeHostBySelf);
    }
    private MutableLiveData<MeetingInfoRepo> meetingInfoRepoByCheckRecord;
    /**
     * Filled only by getMeetingInfoByCheckRecord. It is separate from the member-check channel, so
     * the call-info screen and the member list each get only their own answers.
     */
    public MutableLiveData<MeetingInfoRepo> getMeetingInfoRepoByCheckRecord() {
        if (meetingInfoRepoByCheckRecord==null){
            meetingInfoRepoByCheckRecord=new MutableLiveData<>();
        }
        return meetingInfoRepoByCheckRecord;
    }

    public void setMeetingInfoRepoByCheckRecord(MeetingInfoRepo meetingInfoRepo) {
        if (meetingInfoRepoByCheckRecord==null){
            meetingInfoRepoByCheckRecord=new MutableLiveData<>();
        }
        meetingInfoRepoByCheckRecord.postValue(meetingInfoRepo);
    }

    private MutableLiveData<MeetingInfoRepo> meetingInfoRepoByDetail;
    /**
     * Filled only by getMeetingInfoByDetail.
     */
    public MutableLiveData<MeetingInfoRepo> getMeetingInfoRepoByDetail() {
        if (meetingInfoRepoByDetail==null){
            meetingInfoRepoByDetail=new MutableLiveData<>();
        }
        return meetingInfoRepoByDetail;
    }

    public void setMeetingInfoRepoByDetail(MeetingInfoRepo meetingInfoRepoByDetail) {
        if (this.meetingInfoRepoByDetail==null){
            this.meetingInfoRepoByDetail=new MutableLiveData<>();
        }
        this.meetingInfoRepoByDetail.postValue(meetingInfoRepoByDetail);
    }
    /**
     * 发布自定义流，依赖 发布流回调去发送
     */
    private MutableLiveData<MeetingUserInfoRepo> meetingUserInfoByPublishCheckCustomStream;
    /**
     * Carries the single user found by memberUserInfoDetailByPublishCheckCustomStream. A posted
     * null means the server answered with an empty list, not that the request failed.
     */
    public MutableLiveData<MeetingUserInfoRepo> getMeetingUserInfoByPublishCheckCustomStream() {
        if (meetingUserInfoByPublishCheckCustomStream==null){
            meetingUserInfoByPublishCheckCustomStream=new MutableLiveData<>();
        }
        return meetingUserInfoByPublishCheckCustomStream;
    }

    public void setMeetingUserInfoByPublishCheckCustomStream(MeetingUserInfoRepo meetingInfoRepo) {
        if (meetingUserInfoByPublishCheckCustomStream==null){
            meetingUserInfoByPublishCheckCustomStream=new MutableLiveData<>();
        }
        meetingUserInfoByPublishCheckCustomStream.postValue(meetingInfoRepo);
    }
    private MutableLiveData<MeetingUserInfoRepo> meetingUserInfoByCheckCustomStream;
    /**
     * Carries the single user found by memberUserInfoDetailByCheckCustomStream, with the same null
     * meaning as the publish channel above.
     */
    public MutableLiveData<MeetingUserInfoRepo> getMeetingUserInfoByCheckCustomStream() {
        if (meetingUserInfoByCheckCustomStream==null){
            meetingUserInfoByCheckCustomStream=new MutableLiveData<>();
        }
        return meetingUserInfoByCheckCustomStream;
    }

    public void setMeetingUserInfoByCheckCustomStream(MeetingUserInfoRepo meetingInfoRepo) {
        if (meetingUserInfoByCheckCustomStream==null){
            meetingUserInfoByCheckCustomStream=new MutableLiveData<>();
        }
        meetingUserInfoByCheckCustomStream.postValue(meetingInfoRepo);
    }
    /**
     * 有用户加入后单独调用接口获取用户信息
     */
    private MutableLiveData<MeetingUserInfoRepo> meetingUserInfoByUserJoin;
    /**
     * Carries the single user found by memberUserInfoDetailByUserJoin. Null means the lookup
     * returned an empty list.
     */
    public MutableLiveData<MeetingUserInfoRepo> getMeetingUserInfoByUserJoin() {
        if (meetingUserInfoByUserJoin==null){
            meetingUserInfoByUserJoin=new MutableLiveData<>();
        }
        return meetingUserInfoByUserJoin;
    }

    public void setMeetingUserInfoByUserJoin(MeetingUserInfoRepo meetingInfoRepo) {
        if (meetingUserInfoByUserJoin==null){
            meetingUserInfoByUserJoin=new MutableLiveData<>();
        }
        meetingUserInfoByUserJoin.postValue(meetingInfoRepo);
    }

    private MutableLiveData<Boolean> endMeetingDataResult;
    /**
     * meetingEnd posts isSuccess() here on every net-state change of the end request, so observers
     * receive both true and false results.
     */
    public MutableLiveData<Boolean> getEndMeetingDataResult() {
        if (endMeetingDataResult==null){
            endMeetingDataResult=new MutableLiveData<>();
        }
        return endMeetingDataResult;
    }

    public void setEndMeetingDataResult(Boolean endMeetingDataResult) {
        if (this.endMeetingDataResult==null){
            this.endMeetingDataResult=new MutableLiveData<>();
        }
        this.endMeetingDataResult.postValue(endMeetingDataResult);
    }
    private MutableLiveData<Boolean> quitMeetingDataResult;
    /**
     * meetingQuit posts isSuccess() here on every net-state change of the quit request.
     */
    public MutableLiveData<Boolean> getQuitMeetingDataResult() {
        if (quitMeetingDataResult==null){
            quitMeetingDataResult=new MutableLiveData<>();
        }
        return quitMeetingDataResult;
    }

    public void setQuitMeetingDataResult(Boolean quitMeetingDataResult) {
        if (this.quitMeetingDataResult==null){
            this.quitMeetingDataResult=new MutableLiveData<>();
        }
        this.quitMeetingDataResult.postValue(quitMeetingDataResult);
    }

    /**
     * Unlike the other channels, this one is created eagerly in the constructor, so its getter
     * returns it without a null check. Only meetingSetting posts to it, and only the value true.
     */
    private MutableLiveData<Boolean>netStateDataResult;
    public MutableLiveData<Boolean> getNetStateDataResult() {
        return netStateDataResult;
    }
    /**
     * 新加入全体用户接口
     */
    private MutableLiveData<List<MeetingUserInfoRepo>> meetingUserInfoRepoByMemberUserJoin;
    public MutableLiveData<List<MeetingUserInfoRepo>> getMeetingUserInfoRepoByMemberUserJoin() {
        if (meetingUserInfoRepoByMemberUserJoin==null){
            meetingUserInfoRepoByMemberUserJoin=new MutableLiveData<>();
        }
        return meetingUserInfoRepoByMemberUserJoin;
    }

    /**
     * Private, so the only writer is memberListUserInfoDetailByMemberUserJoin. The posted list may
     * be null when the response carries no data.
     */
    private void setMeetingUserInfoRepoByMemberUserJoin(List<MeetingUserInfoRepo> meetingUserInfoRepoByMemberUserJoin) {
        if (this.meetingUserInfoRepoByMemberUserJoin==null){
            this.meetingUserInfoRepoByMemberUserJoin=new MutableLiveData<>();
        }
        this.meetingUserInfoRepoByMemberUserJoin.postValue(meetingUserInfoRepoByMemberUserJoin);
    }
    /**
     * 成员列表适配器点击有权限的用户
     */

    private MutableLiveData<List<MeetingUserInfoRepo>> meetingUserInfoRepoByMemberAdapterCheck;
    public MutableLiveData<List<MeetingUserInfoRepo>> getMeetingUserInfoRepoByMemberAdapterCheck() {
        if (meetingUserInfoRepoByMemberAdapterCheck==null){
            meetingUserInfoRepoByMemberAdapterCheck=new MutableLiveData<>();
        }
        return meetingUserInfoRepoByMemberAdapterCheck;
    }

    /**
     * Private; the only writer is memberListUserInfoDetailByMemberAdapterCheck, which can post a
     * null list.
     */
    private void setMeetingUserInfoRepoByMemberAdapterCheck(List<MeetingUserInfoRepo> meetingUserInfoRepoByMemberAdapterCheck) {
        if (this.meetingUserInfoRepoByMemberAdapterCheck==null){
            this.meetingUserInfoRepoByMemberAdapterCheck=new MutableLiveData<>();
        }
        this.meetingUserInfoRepoByMemberAdapterCheck.postValue(meetingUserInfoRepoByMemberAdapterCheck);
    }

    /**
     * Supplies the setting, quit, meeting-info and user-info requests. Each returns LiveData that
     * the methods below observe.
     */
    private MeetingModel meetingModel;
    /**
     * Used here only to end the meeting.
     */
    private ControlModel controlModel;

    /**
     * The models are injected, so whatever creates this ViewModel must supply both.
     * netStateDataResult is created here because its getter does no lazy creation.
     */
    public CallMeetingViewModel(MeetingModel meetingModel, ControlModel controlModel) {
        this.meetingModel = meetingModel;
        this.controlModel = controlModel;
        this.netStateDataResult=new MutableLiveData<>();
    }
    private void setNetStateDataResult(boolean netStateDataResult) {
        this.netStateDataResult.postValue(netStateDataResult);
    }
    /**
     * 会议配置，主要用来发送通话中主持修改权限
     * @param meetingId
     * @param userJoinIsCloseMic
     * @param userJoinIsCloseCamera
     */
    public void meetingSetting(String meetingId, boolean userJoinIsCloseMic, boolean userJoinIsCloseCamera){
        // meetingId must not be null, because only emptiness is checked. An empty id sends no
        // request and posts nothing.
        if (meetingId.isEmpty()){
            return;
        }
        NetStateLiveData netStateLiveData = meetingModel.meetingSetting(meetingId, userJoinIsCloseMic, userJoinIsCloseCamera);
        // Uses observeForever because a ViewModel has no lifecycle owner to bind to. The callback
        // runs on every net-state change of this request.
        netStateLiveData.getNetStateMutableLiveData().observeForever(new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Only success is reported. A failed request posts nothing, so observers of
                // netStateDataResult only ever see true.
                if (netStateLiveData.isSuccess()){
                    setNetStateDataResult(true);
                }
            }
        });

    }
    /**
     * 主持人结束会议
     * @param meetingId
     */
    public void meetingEnd(String meetingId){
        // meetingId must not be null, since isEmpty() is called on it. An empty id skips the
        // request and posts nothing to endMeetingDataResult.
        if (meetingId.isEmpty()){
            return;
        }
        NetStateLiveData endMeeting = controlModel.endMeeting(meetingId);
        endMeeting.getNetStateMutableLiveData().observeForever(new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Every state change posts the current isSuccess(), so a failure reaches observers
                // as false rather than going silent as in meetingSetting.
                setEndMeetingDataResult(endMeeting.isSuccess());
            }
        });
    }
    /**
     * 成员离开会议
     * @param meetingId
     */
    public void meetingQuit(String meetingId){
        // Unlike the other request methods, this one rejects both null and empty ids before
        // calling the model.
        if (meetingId==null||meetingId.isEmpty()){
            return;
        }
        NetStateLiveData netStateLiveData = meetingModel.meetingQuit(meetingId);
        netStateLiveData.getNetStateMutableLiveData().observeForever(new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                setQuitMeetingDataResult(netStateLiveData.isSuccess());
            }
        });
    }

    /**
     * 查询会议详情——为了从member列表中点击一条数据获取开关权限数据
     * @param meetingId
     */
    public void getMeetingInfoByMemberCheckRecord(String  meetingId){
        // An empty id returns without a request. A null id would fail on isEmpty(), so callers
        // must pass a value.
        if (meetingId.isEmpty()){
            return;
        }
        // All four getMeetingInfo methods issue this same meetingInfo request. They differ only in
        // which channel receives the result.
        LiveData<NetResult<MeetingInfoRepo>> netResultLiveData = meetingModel.meetingInfo(meetingId);
        Observer<NetResult<MeetingInfoRepo>>observer=new Observer<NetResult<MeetingInfoRepo>>() {
            @Override
            public void onChanged(NetResult<MeetingInfoRepo> meetingInfoRepoNetResult) {
                // Posts getData() directly, so a response without data reaches observers as null.
                setMeetingInfoRepoByMemberCheckRecord(meetingInfoRepoNetResult.getData());
            }
        };
        netResultLiveData.observeForever(observer);

    }
    /**
     * 查询会议详情——成员列表通过网络获取成员详情，不知道权限情况下需要通过网络查询
     * @param meetingId
     */
    public void getMeetingInfoByChangeHostBySelf(String  meetingId){
        if (meetingId.isEmpty()){
            return;
        }
        LiveData<NetResult<MeetingInfoRepo>> netResultLiveData = meetingModel.meetingInfo(meetingId);
        Observer<NetResult<MeetingInfoRepo>>observer=new Observer<NetResult<MeetingInfoRepo>>() {
            @Override
            public void onChanged(NetResult<MeetingInfoRepo> meetingInfoRepoNetResult) {
            // Same request as the member-check lookup; only the destination channel differs.
            setMeetingInfoRepoByChangeHostBySelf(meetingInfoRepoNetResult.getData());
            }
        };
        netResultLiveData.observeForever(observer);

    }
    /**
     * 查询会议详情——成员列表通过网络获取成员详情，不知道权限情况下需要通过网络查询
     * @param meetingId
     */
    public void getMeetingInfoByDetail(String  meetingId){
        if (meetingId.isEmpty()){
            return;
        }
        LiveData<NetResult<MeetingInfoRepo>> netResultLiveData = meetingModel.meetingInfo(meetingId);
        Observer<NetResult<MeetingInfoRepo>>observer=new Observer<NetResult<MeetingInfoRepo>>() {
            @Override
            public void onChanged(NetResult<MeetingInfoRepo> meetingInfoRepoNetResult) {
                // Same request as the member-check lookup; only the destination channel differs.
                setMeetingInfoRepoByDetail(meetingInfoRepoNetResult.getData());
            }
        };
        netResultLiveData.observeForever(observer);

    }
    /**
     * 查询会议详情——通话信息界面通过网络获取成员详情，不知道权限情况下需要通过网络查询
     * @param meetingId
     */
    public void getMeetingInfoByCheckRecord(String  meetingId){
        if (meetingId.isEmpty()){
            return;
        }
        LiveData<NetResult<MeetingInfoRepo>> netResultLiveData = meetingModel.meetingInfo(meetingId);
        Observer<NetResult<MeetingInfoRepo>>observer=new Observer<NetResult<MeetingInfoRepo>>() {
            @Override
            public void onChanged(NetResult<MeetingInfoRepo> meetingInfoRepoNetResult) {
            // Same request as the member-check lookup; only the destination channel differs.
            setMeetingInfoRepoByCheckRecord(meetingInfoRepoNetResult.getData());
            }
        };
        netResultLiveData.observeForever(observer);

    }
    /**
     * 根据userid列表获取用户信息接口调用，用于初始化
     */
    public void memberListUserInfoDetailsByInit(List<MeetingRoomUserInfo> memberListUserInfoArrayList) {
        // Collects ids in list order; the caller's list must be non-null.
        List<String> userIds=new ArrayList<>();
        for (MeetingRoomUserInfo val:memberListUserInfoArrayList){
            userIds.add(val.getUserId());
        }
        // An empty member list sends no request and posts nothing, so the init observer stays
        // silent instead of receiving null.
        if (userIds.size()<=0){
            return;
        }
        // The meeting id is read from CacheManager rather than passed in, so it must be cached
        // before this runs.
        String meetingId = CacheManager.getInstance().getMeetingId();
        LiveData<NetResult<List<MeetingUserInfoRepo>>> netResultLiveData = meetingModel.meetingUserInfo(meetingId, userIds);
        Observer<NetResult<List<MeetingUserInfoRepo>>>observer=new Observer<NetResult<List<MeetingUserInfoRepo>>>() {
            @Override
            public void onChanged(NetResult<List<MeetingUserInfoRepo>> listNetResult) {
                // A null NetResult and null data both post null, giving the init observer one
                // failure signal. Any non-null list is posted as is, even an empty one.
                if (listNetResult==null){
                    //网络请求失败
                    setMeetingUserInfoRepoByIdsByInit(null);
                    return;
                }
                List<MeetingUserInfoRepo> data = listNetResult.getData();
                if (data==null){
                    setMeetingUserInfoRepoByIdsByInit(null);
                }else {
                    setMeetingUserInfoRepoByIdsByInit(data);
                }
            }
        };
        netResultLiveData.observeForever(observer);
    }
    /**
     * 根据userid获取用户信息接口调用——新加入用户列表
     */
    public void memberListUserInfoDetailByMemberUserJoin(List<String> userIds) {
        // There is no empty-list guard here, unlike the init lookup, so an empty userIds still
        // sends a request.
        String meetingId = CacheManager.getInstance().getMeetingId();
        LiveData<NetResult<List<MeetingUserInfoRepo>>> netResultLiveData = meetingModel.meetingUserInfo(meetingId, userIds);
        Observer<NetResult<List<MeetingUserInfoRepo>>>observer=new Observer<NetResult<List<MeetingUserInfoRepo>>>() {
            @Override
            public void onChanged(NetResult<List<MeetingUserInfoRepo>> listNetResult) {
                // A null result posts nothing. Otherwise the data is posted even when it is null,
                // so observers of the member-join channel must handle a null list.
                if (listNetResult==null){
                    //网络请求失败
                    return;
                }
                List<MeetingUserInfoRepo> data = listNetResult.getData();
                setMeetingUserInfoRepoByMemberUserJoin(data);
            }
        };
        netResultLiveData.observeForever(observer);
    }
    /**
     * 成员列表适配器点击有权限的用户
     */
    public void memberListUserInfoDetailByMemberAdapterCheck(List<String> userIds) {
        // Same flow as the member-join lookup, but the result goes to the adapter-check channel so
        // the two callers stay apart.
        String meetingId = CacheManager.getInstance().getMeetingId();
        LiveData<NetResult<List<MeetingUserInfoRepo>>> netResultLiveData = meetingModel.meetingUserInfo(meetingId, userIds);
        Observer<NetResult<List<MeetingUserInfoRepo>>>observer=new Observer<NetResult<List<MeetingUserInfoRepo>>>() {
            @Override
            public void onChanged(NetResult<List<MeetingUserInfoRepo>> listNetResult) {
                if (listNetResult==null){
                    //网络请求失败
                    return;
                }
                List<MeetingUserInfoRepo> data = listNetResult.getData();
                setMeetingUserInfoRepoByMemberAdapterCheck(data);
            }
        };
        netResultLiveData.observeForever(observer);
    }

    /**
     * 发布流的时候拿自定义流的时候获取单个用户信息
     * @param userId
     */
    public void memberUserInfoDetailByPublishCheckCustomStream(String userId) {
        String meetingId = CacheManager.getInstance().getMeetingId();
        // Wraps the single id in a one-element list because meetingUserInfo takes a list of ids.
        List<String> userIds=new ArrayList<>();
        userIds.add(userId);
        LiveData<NetResult<List<MeetingUserInfoRepo>>> netResultLiveData = meetingModel.meetingUserInfo(meetingId, userIds);
        Observer<NetResult<List<MeetingUserInfoRepo>>>observer= new Observer<NetResult<List<MeetingUserInfoRepo>>>() {
            @Override
            public void onChanged(NetResult<List<MeetingUserInfoRepo>> listNetResult) {
                // A null result or null data returns quietly, so the observer gets no value in
                // those cases.
                if (listNetResult==null){
                    return;
                }
                List<MeetingUserInfoRepo> meetingUserInfoRepos = listNetResult.getData();
                if (meetingUserInfoRepos==null){
                    return;
                }
                // Null data posts nothing. An empty result posts
                // null, otherwise the first entry is posted.
                if (!meetingUserInfoRepos.isEmpty()){
                 setMeetingUserInfoByPublishCheckCustomStream(meetingUserInfoRepos.get(0));
                }else {
                    setMeetingUserInfoByPublishCheckCustomStream(null);
                }
            }
        };
        netResultLiveData.observeForever(observer);
    }
    /**
     * sdk收集到自定义流后去拿用户信息的接口
     * @param userId
     */
    public void memberUserInfoDetailByCheckCustomStream(String userId) {
        // Same single-user flow as the publish lookup, and it posts the same values in the same
        // cases; only the target channel differs.
        String meetingId = CacheManager.getInstance().getMeetingId();
        List<String> userIds=new ArrayList<>();
        userIds.add(userId);
        LiveData<NetResult<List<MeetingUserInfoRepo>>> netResultLiveData = meetingModel.meetingUserInfo(meetingId, userIds);
        Observer<NetResult<List<MeetingUserInfoRepo>>>observer= new Observer<NetResult<List<MeetingUserInfoRepo>>>() {
            @Override
            public void onChanged(NetResult<List<MeetingUserInfoRepo>> listNetResult) {
                if (listNetResult==null){
                    return;
                }
                List<MeetingUserInfoRepo> meetingUserInfoRepos = listNetResult.getData();
                if (meetingUserInfoRepos==null){
                    return;
                }
                if (!meetingUserInfoRepos.isEmpty()){
                    setMeetingUserInfoByCheckCustomStream(meetingUserInfoRepos.get(0));
                }else {
                    setMeetingUserInfoByCheckCustomStream(null);
                }
            }
        };
        netResultLiveData.observeForever(observer);
    }
    /**
     * 有人加入接单个用户的信息接口
     * @param userId
     */
    public void memberUserInfoDetailByUserJoin(String userId) {
        // Same single-user flow as the publish lookup, but the posted user goes to the user-join
        // channel.
        String meetingId = CacheManager.getInstance().getMeetingId();
        List<String> userIds=new ArrayList<>();
        userIds.add(userId);
        LiveData<NetResult<List<MeetingUserInfoRepo>>> netResultLiveData = meetingModel.meetingUserInfo(meetingId, userIds);
        Observer<NetResult<List<MeetingUserInfoRepo>>>observer=new Observer<NetResult<List<MeetingUserInfoRepo>>>() {
            @Override
            public void onChanged(NetResult<List<MeetingUserInfoRepo>> listNetResult) {
                if (listNetResult==null){
                    //网络请求失败
                    return;
                }
                List<MeetingUserInfoRepo> meetingUserInfoRepos = listNetResult.getData();
                if (meetingUserInfoRepos==null){
                    return;
                }
                if (!meetingUserInfoRepos.isEmpty()){
                    setMeetingUserInfoByUserJoin(meetingUserInfoRepos.get(0));
                }else {
                    setMeetingUserInfoByUserJoin(null);
                }
            }
        };
        netResultLiveData.observeForever(observer);
    }
    /**
     * 获取置顶用户的数量
     */
    public int getTopSize(List<MeetingRoomUserInfo> meetingRoomUserInfoList){
        // Counts entries whose isStick() is true; the list must be non-null and an empty list
        // returns 0. For example, [A stuck, B, C stuck] returns 2.
        int size=0;
        if (meetingRoomUserInfoList.size()>0){
            List<MeetingRoomUserInfo> meetingRoomUserList=new ArrayList<>();
            for (int i=0;i<meetingRoomUserInfoList.size();i++){
                MeetingRoomUserInfo userInfoBean = meetingRoomUserInfoList.get(i);
                boolean stick = userInfoBean.isStick();
                if (stick){
                    meetingRoomUserList.add(userInfoBean);
                }
            }
            return meetingRoomUserList.size();
        }
        return size;
    }

    /**
     * 处理主讲人问题
     */
    public void addSpeakUserToMap(HashMap<String,String>map,String userId,String userName,boolean isSpeak){

        // A null map is ignored.
        if (map!=null){
            // Keeps the map as the set of current speakers, keyed by user id. A listed user who
            // stops speaking is removed, and an unlisted user who starts is added with userName. A
            // listed user still speaking keeps the name first stored, and an unlisted non-speaker
            // changes nothing.
            if (map.containsKey(userId)){
                if (!isSpeak){
                    //只要含有就remove
                    map.remove(userId);
                }
            }else {
                if (isSpeak){
                    //可以插入
                    map.put(userId,userName);
                }
            }
        }
    }

    /**
     * 设置数据对应的user的是否是主讲人
     * @param meetingRoomUserInfoList
     * @param userId
     * @param isSpeaker
     */
    public void setSpeakerData(List<MeetingRoomUserInfo> meetingRoomUserInfoList, String userId, boolean isSpeaker){

        // An empty list is left untouched and nobody is marked.
        if (meetingRoomUserInfoList.size()>0){
            //把原来的去掉 多屏 与双屏不一样到了这里都是单屏幕了 就一个主讲人
            for (int j=0;j<meetingRoomUserInfoList.size();j++){
                // Clears only the first entry found with isSpeaker() true, so the list is expected
                // to hold at most one speaker at a time.
                MeetingRoomUserInfo meetingRoomUserInfo=meetingRoomUserInfoList.get(j);
                if(meetingRoomUserInfo.isSpeaker()){
                    //去除原来的
                    meetingRoomUserInfo.setSpeaker(false);
                    break;
                }
            }
            // Next, the first entry matching userId is marked. For example, with [A speaker, B]:
            // (B, true) leaves A false and B true, and (B, false) still clears A and leaves B
            // false.
            for (int i=0;i<meetingRoomUserInfoList.size();i++){
                MeetingRoomUserInfo meetingRoomUserInfo=meetingRoomUserInfoList.get(i);
                if (meetingRoomUserInfo.getUserId().equals(userId)){
                    // The two-argument setSpeaker gets the user id when marking and an empty
                    // string when clearing.
                    meetingRoomUserInfo.setSpeaker(isSpeaker,isSpeaker?userId:"");
                    break;
                }
            }
        }
    }

    /**
     * 设置数据对应的user的是否置顶
     * @param meetingRoomUserInfoList
     * @param userId
     * @param isTop
     */
    public void setTopData(List<MeetingRoomUserInfo> meetingRoomUserInfoList, String userId, boolean isTop){
        // Sets the stick flag on the first entry whose id equals userId. An unknown id changes
        // nothing, and entries must have non-null ids because equals is called on them.
        if (meetingRoomUserInfoList.size()>0){
            for (int i=0;i<meetingRoomUserInfoList.size();i++){
                MeetingRoomUserInfo meetingRoomUserInfo=meetingRoomUserInfoList.get(i);
                if (meetingRoomUserInfo.getUserId().equals(userId)){
                    meetingRoomUserInfo.setStick(isTop);
                    break;
                }
            }
        }
    }

    public MeetingRoomUserInfo setUserName(MeetingRoomUserInfo meetingRoomUserInfo,String name){
        // Mutates and returns the same instance, tagging it USER_CHANGE_NAME so consumers can tell
        // a rename from other updates.
        meetingRoomUserInfo.setActionType(ActionType.USER_CHANGE_NAME);
        meetingRoomUserInfo.setName(name);
        return meetingRoomUserInfo;
    }

    /**
     * 按视频、音频、无流的顺序排列远端用户
     * @param rcrtcRemoteUsers
     * @return 排列后的用户列表
     */
    public List<RCRTCRemoteUser>  setRemoteList(List<RCRTCRemoteUser> rcrtcRemoteUsers){
        // Users go into three buckets, which are then joined as video, audio, no-stream; order
        // within each bucket follows the input order.
        List<RCRTCRemoteUser> rcrtcVideoList=new ArrayList<>();
        List<RCRTCRemoteUser>rcrtcAudioList=new ArrayList<>();
        List<RCRTCRemoteUser>rcrtcNoStreamList=new ArrayList<>();
        for (RCRTCRemoteUser rcrtcRemoteUser:rcrtcRemoteUsers) {
            // A user whose stream list is null is skipped entirely and does not appear in the
            // result, so the returned list can be shorter than the input.
            if (rcrtcRemoteUser.getStreams()==null){
                continue;
            }
            List<RCRTCInputStream> streams = rcrtcRemoteUser.getStreams();
            if (streams.size()>0){
                // With exactly one stream, VIDEO puts the user in the video bucket and AUDIO in
                // the audio bucket. A single stream of any other media type puts the user in
                // neither bucket.
                if (streams.size()==1){
                    //根据类型进行上下排列
                    for (RCRTCInputStream rcrtcInputStream:streams){
                        if(rcrtcInputStream.getMediaType()== RCRTCMediaType.VIDEO){
                            rcrtcVideoList.add(rcrtcRemoteUser);
                        }
                        if (rcrtcInputStream.getMediaType()==RCRTCMediaType.AUDIO){
                            rcrtcAudioList.add(rcrtcRemoteUser);
                        }
                    }
                }else {
                    //多条流的用户归入视频列表
                    rcrtcVideoList.add(rcrtcRemoteUser);
                }
            }else {
                // Users with an empty but non-null stream list go last.
                rcrtcNoStreamList.add(rcrtcRemoteUser);
            }
        }
        // Example: A has one audio stream, B has audio and video, C has an empty list and D has
        // null streams; the result is [B, A, C].
        List<RCRTCRemoteUser> resultList=new ArrayList<>();
        resultList.addAll(rcrtcVideoList);
        resultList.addAll(rcrtcAudioList);
        resultList.addAll(rcrtcNoStreamList);
        return resultList;
    }

    /**
     * 自己消息处理
     * @param meetingRoomUserInfoList
     * @param actionType
     */
    public void dispatcherSelfResource(List<MeetingRoomUserInfo> meetingRoomUserInfoList, ActionType actionType){
        // A null list is ignored. Action types other than join, video change and audio change fall
        // through all branches and change nothing.
        if (meetingRoomUserInfoList ==null){
            return;
        }
        if (actionType==ActionType.USER_JOIN_ROOM){
            // Appends a new self entry on each USER_JOIN_ROOM call; speaker is off and self is on.
            MeetingRoomUserInfo selfUserInfo=new MeetingRoomUserInfo();
            String userId = CacheManager.getInstance().getUserId();
            selfUserInfo.setUserId(userId);
            // The name is chosen in this order: the staff record from the local DB, whose name is
            // also cached through cacheUserName; otherwise the meeting user name when non-empty;
            // otherwise the cached user name.
            StaffInfo info= UserTask.getInstance().getStaffInfoFromDB(CacheManager.getInstance().getUserId());
            String name="";
            if (info!=null){
                name=info.getName();
                CacheManager.getInstance().cacheUserName(name);
            }else {
                if (CacheManager.getInstance().getMeetingUserName().isEmpty()){
                    //原用户名
                    name=CacheManager.getInstance().getUserName();
                }else {
                    //会议名字
                    name=CacheManager.getInstance().getMeetingUserName();
                }
            }
            selfUserInfo.setName(name);
            String portrait = CacheManager.getInstance().getUserPortrait();
            selfUserInfo.setPortrait(portrait);
            selfUserInfo.setSelf(true);
            selfUserInfo.setSpeaker(false);
            selfUserInfo.setActionType(actionType);
            // Audio and video status are copied from the meeting status cached in CacheManager, so
            // that cache must be updated before the self entry is dispatched.
            selfUserInfo.setAudioStatus(CacheManager.getInstance().getMeetingAudioStatus());
            selfUserInfo.setVideoStatus(CacheManager.getInstance().getMeetingVideoStatus());
            meetingRoomUserInfoList.add(selfUserInfo);
        }else if (actionType==ActionType.USER_CHANGE_VIDEO){
            // For a video change, only the first entry with isSelf() true is updated. Its video
            // status is re-read from the cache and its actionType records the change.
            if (meetingRoomUserInfoList.size()>0){
                for (int i=0;i<meetingRoomUserInfoList.size();i++){
                    MeetingRoomUserInfo meetingRoomUserInfo=meetingRoomUserInfoList.get(i);
                    if (meetingRoomUserInfo.isSelf()){
                        meetingRoomUserInfo.setActionType(actionType);
                        meetingRoomUserInfo.setVideoStatus(CacheManager.getInstance().getMeetingVideoStatus());
                        break;
                    }
                }
            }

        }else if (actionType==ActionType.USER_CHANGE_AUDIO){
            // Mirrors the video branch, re-reading only the audio status from CacheManager for the
            // first self entry.
            if (meetingRoomUserInfoList.size()>0){
                for (int i=0;i<meetingRoomUserInfoList.size();i++){
                    MeetingRoomUserInfo meetingRoomUserInfo=meetingRoomUserInfoList.get(i);
                    if (meetingRoomUserInfo.isSelf()){
                        meetingRoomUserInfo.setActionType(actionType);
                        meetingRoomUserInfo.setAudioStatus(CacheManager.getInstance().getMeetingAudioStatus());
                        break;
                    }
                }
            }
        }
    }

    /**
     * 获取一定机制下的布局数量
     * @param allUserInfos 处理的数据
     * @param isNoResource cache中存在和不存在的不同的算法
     * @return 布局数量
     */
    public int calculateCreateNum(List<MeetingRoomUserInfo> allUserInfos,boolean isNoResource){

        // When isNoResource is true, one entry is subtracted before counting and a single
        // remaining resource yields 0 pages. When it is false, nothing is subtracted and a
        // non-empty list with one entry yields 1.
        return create(allUserInfos,isNoResource?1:0,isNoResource);
    }
    /**
     * Equivalent to calculateCreateNum(allUserInfos, true).
     */
    public int calculateCreateNum(List<MeetingRoomUserInfo> allUserInfos){
        return create(allUserInfos,1,true);
    }

    /**
     * Counts pages of four. createNum starts at 1 and stays 1 for 2 to 4 resources; above 4 it
     * becomes the ceiling of resourceNum divided by 4. The literal 4 equals listTarget but is not
     * read from that field.
     */
    private int create(List<MeetingRoomUserInfo> allUserInfos,int factor,boolean isNoResource){
        int createNum=1;
        //资源数不超过1时的布局数量
        int singleNum=0;
        // singleNum is the result when at most one resource remains: 1 only when nothing is
        // subtracted and the list is non-empty, otherwise 0.
        if (!isNoResource){
            if (allUserInfos.size()>0){
                singleNum=1;
            }
        }
        // Worked cases: 10 users with factor 0 gives 10/4 = 2 with 2 left over, so 3. 6 users with
        // factor 1 gives 5, so 1 plus 1 left over makes 2. 2 users with factor 1 gives 1, so
        // singleNum 0. An empty list with factor 0 gives 0.
        int resourceNum = allUserInfos.size()-factor;
        if (resourceNum>1){
            if (resourceNum>4){
                createNum=resourceNum/4;
                int left=resourceNum-createNum*4;
                if (left>0){
                    createNum+=1;
                }
            }
        }else {
            createNum=singleNum;
        }
        return createNum;
    }

    /**
     * 远端用户资源消息处理
     * @param meetingRoomUserInfoList
     * @param rcrtcRemoteUser
     * @param actionType
     */
    public void dispatcherRemoteUserResource(List<MeetingRoomUserInfo> meetingRoomUserInfoList,
                                             RCRTCRemoteUser rcrtcRemoteUser,ActionType actionType){
        // A null remote user is ignored. The list must be non-null for every handled action,
        // because size() is called on it.
        if (rcrtcRemoteUser==null){
            return;
        }
      // A join adds at most one entry per user id; if the id is already listed, the method returns
      // with no change.
      if (actionType==ActionType.USER_JOIN_ROOM){
          //需要判断数组里面是不是存在
          if (meetingRoomUserInfoList.size()>0){
              for (int i=0;i<meetingRoomUserInfoList.size();i++){
                  String userId = meetingRoomUserInfoList.get(i).getUserId();
                  if (userId.equals(rcrtcRemoteUser.getUserId())){
                      return;
                  }
              }
          }
          // New entries come from createUserInfoBean, which switches actionType to
          // USER_PUBLISH_RESOURCE when the user already has streams.
          MeetingRoomUserInfo meetingRoomUserInfo = createUserInfoBean(rcrtcRemoteUser, actionType);
          meetingRoomUserInfoList.add(meetingRoomUserInfo);
        }else if (actionType==ActionType.USER_QUIT_ROOM){
            if (meetingRoomUserInfoList.size()>0){
                // Removes through the iterator so entries can be dropped during the walk without
                // ConcurrentModificationException. Every entry with the id is removed, not only
                // the first.
                Iterator<MeetingRoomUserInfo> iterator = meetingRoomUserInfoList.iterator();
                while (iterator.hasNext()){
               MeetingRoomUserInfo meetingRoomUserInfo = iterator.next();
               if (meetingRoomUserInfo.getUserId().equals(rcrtcRemoteUser.getUserId())){
                   iterator.remove();
               }
                }
            }

        }else if (actionType==ActionType.USER_PUBLISH_RESOURCE){
            if (meetingRoomUserInfoList.size()>0){
                for (int i=0;i<meetingRoomUserInfoList.size();i++){
                    MeetingRoomUserInfo meetingRoomUserInfo = meetingRoomUserInfoList.get(i);
                    if (meetingRoomUserInfo.getUserId().equals(rcrtcRemoteUser.getUserId())){
                        // The first publish for an entry sets USER_PUBLISH_RESOURCE; any later
                        // publish while it is in a publish state sets
                        // USER_REPEAT_PUBLISH_RESOURCE, so consumers can tell a new publish from a
                        // repeat.
                        if (meetingRoomUserInfo.getActionType()==ActionType.USER_PUBLISH_RESOURCE||meetingRoomUserInfo.getActionType()==ActionType.USER_REPEAT_PUBLISH_RESOURCE){
                            meetingRoomUserInfo.setActionType(ActionType.USER_REPEAT_PUBLISH_RESOURCE);
                        }else {
                            meetingRoomUserInfo.setActionType(ActionType.USER_PUBLISH_RESOURCE);
                        }
                        List<RCRTCInputStream> streams = rcrtcRemoteUser.getStreams();
                        if (streams!=null){
                            for (int j=0;j<streams.size();j++){
                                RCRTCInputStream rcrtcInputStream = streams.get(j);
                                // Only streams tagged "RongCloudRTC" update status, and a status
                                // is true only when the resource state is NORMAL. A media type
                                // absent from the tagged streams keeps its previous status.
                                if (rcrtcInputStream.getTag().equals("RongCloudRTC")){
                                    if (rcrtcInputStream.getMediaType()==RCRTCMediaType.VIDEO){
                                        meetingRoomUserInfo.setVideoStatus(rcrtcInputStream.getResourceState()==RCRTCResourceState.NORMAL);
                                    }
                                    if (rcrtcInputStream.getMediaType()==RCRTCMediaType.AUDIO){
                                        meetingRoomUserInfo.setAudioStatus(rcrtcInputStream.getResourceState()==RCRTCResourceState.NORMAL);
                                    }
                                }
                            }
                        }
                        break;
                    }
                }
            }
        }else if (actionType==ActionType.USER_UN_PUBLISH_RESOURCE){
            // After clearing, the publish branch is run again for the same user to re-read the
            // remaining tagged streams. That pass rewrites actionType by the publish rule, so an
            // entry cleared to USER_UN_PUBLISH_RESOURCE ends as USER_PUBLISH_RESOURCE. The
            // recursion goes one level deep, because the publish branch does not call back.
            if (meetingRoomUserInfoList.size()>0){
                for (int i=0;i<meetingRoomUserInfoList.size();i++){
                    MeetingRoomUserInfo meetingRoomUserInfo=meetingRoomUserInfoList.get(i);
                    if (meetingRoomUserInfo.getUserId().equals(rcrtcRemoteUser.getUserId())){
                        //没有流为null
                        List<RCRTCInputStream> streams = rcrtcRemoteUser.getStreams();

                        // With no streams left, audio, video, subscription and both views are
                        // cleared.
                        if (streams==null||streams.size()<=0){
                            //目前流只有0个了
                            meetingRoomUserInfo.setActionType(ActionType.USER_UN_PUBLISH_RESOURCE);
                            meetingRoomUserInfo.setAudioStatus(false);
                            meetingRoomUserInfo.setVideoStatus(false);
                            meetingRoomUserInfo.setSubscribeVideo(false);
                            meetingRoomUserInfo.setRcrtcVideoView(null);
                            meetingRoomUserInfo.setScreenVideoView(null);
                        }else if (!isContainVideoStream(rcrtcRemoteUser)){
                            meetingRoomUserInfo.setVideoStatus(false);
                            meetingRoomUserInfo.setSubscribeVideo(false);
                            meetingRoomUserInfo.setRcrtcVideoView(null);
                        }
                        //重新设置一些状态
                        dispatcherRemoteUserResource(meetingRoomUserInfoList, rcrtcRemoteUser,ActionType.USER_PUBLISH_RESOURCE);
                        break;
                    }
                }
            }
        }else if (actionType==ActionType.USER_CHANGE_VIDEO){
            if (meetingRoomUserInfoList.size()>0){
                for (int i=0;i<meetingRoomUserInfoList.size();i++){
                    MeetingRoomUserInfo meetingRoomUserInfo = meetingRoomUserInfoList.get(i);
                    if (meetingRoomUserInfo.getUserId().equals(rcrtcRemoteUser.getUserId())){
                        // A video change updates only videoStatus, from tagged VIDEO streams.
                        // Audio status is left untouched, and a user without a tagged video stream
                        // keeps the old value.
                        meetingRoomUserInfo.setActionType(ActionType.USER_CHANGE_VIDEO);
                        List<RCRTCInputStream> streams = rcrtcRemoteUser.getStreams();
                        if (streams!=null){
                            for (int j=0;j<streams.size();j++){
                                RCRTCInputStream rcrtcInputStream = streams.get(j);
                                if (rcrtcInputStream.getTag().equals("RongCloudRTC")){
                                    if (rcrtcInputStream.getMediaType()==RCRTCMediaType.VIDEO){
                                        meetingRoomUserInfo.setVideoStatus(rcrtcInputStream.getResourceState()==RCRTCResourceState.NORMAL);
                                    }
                                }
                            }
                        }
                        break;
                    }
                }
            }
        }else if (actionType==ActionType.USER_CHANGE_AUDIO){
            if (meetingRoomUserInfoList.size()>0){
                for (int i=0;i<meetingRoomUserInfoList.size();i++){
                    MeetingRoomUserInfo meetingRoomUserInfo = meetingRoomUserInfoList.get(i);
                    if (meetingRoomUserInfo.getUserId().equals(rcrtcRemoteUser.getUserId())){
                        // Mirrors the video branch, updating only audioStatus from tagged AUDIO
                        // streams.
                        meetingRoomUserInfo.setActionType(ActionType.USER_CHANGE_AUDIO);
                        List<RCRTCInputStream> streams = rcrtcRemoteUser.getStreams();
                        if (streams!=null){
                            for (int j=0;j<streams.size();j++){
                                RCRTCInputStream rcrtcInputStream = streams.get(j);
                                if (rcrtcInputStream.getTag().equals("RongCloudRTC")){
                                    if (rcrtcInputStream.getMediaType()==RCRTCMediaType.AUDIO){
                                        meetingRoomUserInfo.setAudioStatus(rcrtcInputStream.getResourceState()==RCRTCResourceState.NORMAL);
                                    }
                                }
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * userinfo中是否包含视频流
     */
    public boolean isContainVideoStream(RCRTCRemoteUser rcrtcRemoteUser){
        // True only when some stream is VIDEO and tagged "RongCloudRTC". A null user, or a null or
        // empty stream list, gives false. The unpublish handling uses this to decide whether to
        // drop the camera view.
        boolean result=false;
        if (rcrtcRemoteUser==null){
            return result;
        }
        if (rcrtcRemoteUser.getStreams()==null||rcrtcRemoteUser.getStreams().isEmpty()){
            return result;
        }
        List<RCRTCInputStream> rcrtcInputStreams = rcrtcRemoteUser.getStreams();
        for (int i=0;i<rcrtcInputStreams.size();i++){
            RCRTCInputStream rcrtcInputStream = rcrtcInputStreams.get(i);
            if (rcrtcInputStream.getMediaType()==RCRTCMediaType.VIDEO){
                if (rcrtcInputStream.getTag().equals("RongCloudRTC")){
                    result=true;
                    return result;
                }
            }
        }
      return result;
    }

    /**
     * userinfo中是否包含音频流
     */
    public boolean isContainAudioStream(RCRTCRemoteUser rcrtcRemoteUser){
        // Same test as isContainVideoStream, but for AUDIO streams with the same tag.
        boolean result=false;
        if (rcrtcRemoteUser==null){
            return result;
        }
        if (rcrtcRemoteUser.getStreams()==null||rcrtcRemoteUser.getStreams().isEmpty()){
            return result;
        }
        List<RCRTCInputStream> rcrtcInputStreams = rcrtcRemoteUser.getStreams();
        for (int i=0;i<rcrtcInputStreams.size();i++){
            RCRTCInputStream rcrtcInputStream = rcrtcInputStreams.get(i);
            if (rcrtcInputStream.getMediaType()==RCRTCMediaType.AUDIO){
                if (rcrtcInputStream.getTag().equals("RongCloudRTC")){
                    result=true;
                    return result;
                }
            }
        }
        return result;
    }

    /**
     * 用户加入和订阅流之前的创建userInfo
     * @param rcrtcRemoteUser
     * @param actionType
     * @return 新建的用户信息
     */
    public MeetingRoomUserInfo createUserInfoBean(RCRTCRemoteUser rcrtcRemoteUser,ActionType actionType){
        // Starts from a fully reset entry, with no views, no subscription and both statuses off,
        // before reading the user's streams.
        MeetingRoomUserInfo meetingRoomUserInfo=new MeetingRoomUserInfo();
        meetingRoomUserInfo.setActionType(actionType);
        meetingRoomUserInfo.setUserId(rcrtcRemoteUser.getUserId());
        meetingRoomUserInfo.setSubscribeVideo(false);
        meetingRoomUserInfo.setSelf(false);
        meetingRoomUserInfo.setRcrtcVideoView(null);
        meetingRoomUserInfo.setScreenVideoView(null);
        meetingRoomUserInfo.setAudioStatus(false);
        meetingRoomUserInfo.setVideoStatus(false);
        if (rcrtcRemoteUser.getStreams()!=null){
            List<RCRTCInputStream> streams = rcrtcRemoteUser.getStreams();
            // Any stream switches actionType to USER_PUBLISH_RESOURCE whatever action was passed,
            // so a following publish event marks the entry as a repeat.
            if (streams.size()>0){
                meetingRoomUserInfo.setActionType(ActionType.USER_PUBLISH_RESOURCE);
            }
            // Unlike dispatcherRemoteUserResource, tags are not checked here, so every stream
            // counts. When several streams share a media type, the last one in list order sets
            // that status.
            for (RCRTCInputStream rcrtcInputStream:streams){
                if (rcrtcInputStream.getMediaType()==RCRTCMediaType.VIDEO){
                    meetingRoomUserInfo.setVideoStatus(rcrtcInputStream.getResourceState()== RCRTCResourceState.NORMAL);
                }
                if (rcrtcInputStream.getMediaType()==RCRTCMediaType.AUDIO){
                    meetingRoomUserInfo.setAudioStatus(rcrtcInputStream.getResourceState()==RCRTCResourceState.NORMAL);
                }
            }
        }
        return meetingRoomUserInfo;
    }

}

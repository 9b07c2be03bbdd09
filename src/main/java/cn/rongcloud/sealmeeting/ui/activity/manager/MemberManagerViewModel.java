/*
 * Forwards member-management requests (rename, start and stop recording, meeting settings, member
 * info lookup) to MeetingModel and republishes each outcome through its own LiveData field, and
 * reorders participant lists by priority using IDs read from CacheManager. Each request observes
 * the model's returned LiveData with observeForever, since a ViewModel has no LifecycleOwner, and
 * its callback writes the result into the matching field. Some fields are created in the
 * constructor, some lazily, and two are replaced on every getter call.
 * getAddMeetingUserInfoRepoLiveData must therefore run before
 * memberListUserInfoDetail(List<String>), whose callback writes to that field.
 */
package cn.rongcloud.sealmeeting.ui.activity.manager;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import cn.rongcloud.common.manager.CacheManager;
import cn.rongcloud.common.net.NetStateLiveData;
import cn.rongcloud.common.net.repo.NetResult;
import cn.rongcloud.common.util.ToastUtil;
import cn.rongcloud.common.util.log.SLog;
import cn.rongcloud.rtc.api.RCRTCRemoteUser;
import cn.rongcloud.sealmeeting.bean.custom.MeetingRoomUserInfo;
import cn.rongcloud.sealmeeting.bean.repo.MeetingUserInfoRepo;
import cn.rongcloud.sealmeeting.net.model.ControlModel;
import cn.rongcloud.sealmeeting.net.model.MeetingModel;
import cn.rongcloud.sealmeetingkit.R;
import cn.rongcloud.sealmeetinglib.bean.MemberListUserInfo;
import cn.rongcloud.sealmeetinglib.bean.message.DeviceControlMessage;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

public class MemberManagerViewModel extends ViewModel {

    private ControlModel controlModel;
    private MeetingModel meetingModel;
    /**
     * Receives member info lookups made by memberListUserInfoDetail(ArrayList); it keeps the last
     * non-null list when a later response has no data.
     */
    private MutableLiveData<List<MeetingUserInfoRepo>> meetingUserInfoRepoLiveData;
    /**
     * Stays null until getAddMeetingUserInfoRepoLiveData is called, and is then replaced on each
     * such call.
     */
    private MutableLiveData<List<MeetingUserInfoRepo>> addMeetingUserInfoRepoLiveData;
    /**
     * Holds whether the last meetingSetting request succeeded, per the model's isSuccess().
     */
    private MutableLiveData<Boolean> meetingSettingLiveData;
    private MutableLiveData<Boolean> kickMemberLiveData;
    /**
     * Replaced with a fresh instance on every getter call, so only the most recently returned
     * instance is held here.
     */
    private MutableLiveData<Boolean> meetingMemberDeviceLiveData;
    /**
     * This and the two recording fields are created lazily by either their getter or setter,
     * whichever runs first, so the observer and the poster share one instance.
     */
    private MutableLiveData<Boolean> meetingUpdateNameLiveData;
    private MutableLiveData<Boolean> meetingStartRecordLiveData;
    private MutableLiveData<Boolean> meetingStopRecordLiveData;

    /**
     * Only three LiveData fields are built here; the others are created in their getters or
     * setters.
     */
    public MemberManagerViewModel(ControlModel controlModel, MeetingModel meetingModel) {
        this.controlModel = controlModel;
        this.meetingModel = meetingModel;
        this.meetingUserInfoRepoLiveData = new MutableLiveData<>();
        this.meetingSettingLiveData = new MutableLiveData<>();
        this.kickMemberLiveData = new MutableLiveData<>();
    }


    public MutableLiveData<List<MeetingUserInfoRepo>> getMeetingUserInfoRepoLiveData() {
        return meetingUserInfoRepoLiveData;
    }


    /**
     * Each call drops the previous instance, so observers on an older instance get no further
     * results; call this before memberListUserInfoDetail(List<String>) or that callback
     * dereferences null.
     */
    public MutableLiveData<List<MeetingUserInfoRepo>> getAddMeetingUserInfoRepoLiveData() {
        addMeetingUserInfoRepoLiveData = new MutableLiveData<>();
        return addMeetingUserInfoRepoLiveData;
    }


    public MutableLiveData<Boolean> getMeetingSettingLiveData() {
        return meetingSettingLiveData;
    }

    public MutableLiveData<Boolean> getKickMemberLiveData() {
        return kickMemberLiveData;
    }


    /**
     * Returns a new instance per call, so observers must attach to the one returned last.
     */
    public MutableLiveData<Boolean> getMeetingMemberDeviceLiveData() {
        meetingMemberDeviceLiveData = new MutableLiveData<>();
        return meetingMemberDeviceLiveData;
    }

    public MutableLiveData<Boolean> getMeetingUpdateNameLiveData() {
        // The same null check appears in the setter, so whichever of the two runs first creates
        // the instance.
        if (meetingUpdateNameLiveData == null) {
            meetingUpdateNameLiveData = new MutableLiveData<>();
        }
        return meetingUpdateNameLiveData;
    }

    public void setMeetingUpdateNameLiveData(Boolean value) {
        if (meetingUpdateNameLiveData == null) {
            meetingUpdateNameLiveData = new MutableLiveData<>();
        }
        // postValue can be called off the main thread; LiveData delivers on the main thread and
        // keeps only the latest of several quick posts.
        meetingUpdateNameLiveData.postValue(value);
    }


    public MutableLiveData<Boolean> getMeetingStartRecordLiveData() {
        if (meetingStartRecordLiveData == null) {
            meetingStartRecordLiveData = new MutableLiveData<>();
        }
        return meetingStartRecordLiveData;

    }

    public void setMeetingStartRecordLiveData(Boolean value) {
        if (meetingStartRecordLiveData == null) {
            meetingStartRecordLiveData = new MutableLiveData<>();
        }
        meetingStartRecordLiveData.postValue(value);
    }

    public MutableLiveData<Boolean> getMeetingStopRecordLiveData() {
        if (meetingStopRecordLiveData == null) {
            meetingStopRecordLiveData = new MutableLiveData<>();
        }
        return meetingStopRecordLiveData;
    }

    public void setMeetingStopRecordLiveData(Boolean value) {
        if (meetingStopRecordLiveData == null) {
            meetingStopRecordLiveData = new MutableLiveData<>();
        }
        meetingStopRecordLiveData.postValue(value);
    }

    /**
     * 修改名字
     */
    public boolean changeUserMeetingName(String name, String meetingId) {
        // Null or empty input returns false and sends nothing; true means only that the request
        // was issued, and the outcome arrives later through getMeetingUpdateNameLiveData.
        if (name == null || name.isEmpty() || meetingId == null || meetingId.isEmpty()) {
            return false;
        }
        NetStateLiveData netResultNetStateLiveData = meetingModel.meetingUpdateName(name, meetingId);
        // Every state the request emits, not only the final one, posts the current isSuccess()
        // value, so observers may see several values for one request.
        netResultNetStateLiveData.getNetStateMutableLiveData().observeForever(new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                MemberManagerViewModel.this.setMeetingUpdateNameLiveData(netResultNetStateLiveData.isSuccess());
            }
        });
        return true;
    }

    /**
     * 会议开始录制
     */
    public void recordMeetingStart(String meetingId, String sessionId, String hostUserId, String hostStreamId) {
        // Arguments must be non-null because isEmpty is called on each; any empty one shows the
        // error toast and sends no request.
        if (meetingId.isEmpty() || sessionId.isEmpty() || hostStreamId.isEmpty() || hostUserId.isEmpty()) {
            ToastUtil.showToast(R.string.error);
            return;
        }
        NetStateLiveData netResultNetStateLiveData = meetingModel.startRecordMeeting(meetingId, sessionId, hostUserId, hostStreamId);
        netResultNetStateLiveData.getNetStateMutableLiveData().observeForever(new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // The result is posted to the start-record LiveData on each state change of the
                // request, in the same way as the rename flow.
                MemberManagerViewModel.this.setMeetingStartRecordLiveData(netResultNetStateLiveData.isSuccess());
            }
        });
    }

    /**
     * 会议结束录制
     */
    public void recordMeetingStop(String meetingId, String sessionId) {

        // Same guard as for starting: both IDs must be non-null, and an empty one shows the error
        // toast and sends no request.
        if (meetingId.isEmpty() || sessionId.isEmpty()) {
            ToastUtil.showToast(R.string.error);
            return;
        }
        NetStateLiveData netResultNetStateLiveData = meetingModel.stopRecordMeeting(meetingId, sessionId);
        netResultNetStateLiveData.getNetStateMutableLiveData().observeForever(new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Logs the success flag on each state change before republishing it, which traces
                // the stop result.
                SLog.e("SealMeeting", "The recording is over, Value：" + netResultNetStateLiveData.isSuccess());
                MemberManagerViewModel.this.setMeetingStopRecordLiveData(netResultNetStateLiveData.isSuccess());
            }
        });
    }


    /**
     * Collects the RTC user ID of each member, so every entry needs a non-null getRcrtcUser(); the
     * meeting ID comes from CacheManager rather than from a parameter.
     */
    public void memberListUserInfoDetail(ArrayList<MemberListUserInfo> memberListUserInfoArrayList) {
        List<String> userList=new ArrayList<>();
        for (MemberListUserInfo indexObject:memberListUserInfoArrayList){
            userList.add(indexObject.getRcrtcUser().getUserId());
        }
        String roomNumber = CacheManager.getInstance().getMeetingId();
        meetingModel.meetingUserInfo(roomNumber, userList).observeForever(new Observer<NetResult<List<MeetingUserInfoRepo>>>() {
            /**
             * Called when the data is changed.
             *
             * @param listNetResult The new data
             */
            @Override
            public void onChanged(NetResult<List<MeetingUserInfoRepo>> listNetResult) {
                // A null response or null data is ignored, so the LiveData keeps its previous list
                // instead of being cleared.
                if (listNetResult == null) {
                    return;
                }
                List<MeetingUserInfoRepo> repos = listNetResult.getData();
                if (repos == null) {
                    return;
                }
                // setValue is used because LiveData observers are invoked on the main thread.
                meetingUserInfoRepoLiveData.setValue(repos);
            }
        });
    }


    /**
     * Same lookup as the overload above with ready-made user IDs, but the result goes to
     * addMeetingUserInfoRepoLiveData, which must already exist.
     */
    public void memberListUserInfoDetail(List<String> mListTemp) {
        String roomNumber = CacheManager.getInstance().getMeetingId();
        meetingModel.meetingUserInfo(roomNumber, mListTemp).observeForever(new Observer<NetResult<List<MeetingUserInfoRepo>>>() {
            /**
             * Called when the data is changed.
             *
             * @param listNetResult The new data
             */
            @Override
            public void onChanged(NetResult<List<MeetingUserInfoRepo>> listNetResult) {
                if (listNetResult == null) {
                    return;
                }
                List<MeetingUserInfoRepo> repos = listNetResult.getData();
                if (repos == null) {
                    return;
                }
                addMeetingUserInfoRepoLiveData.setValue(repos);
            }
        });

    }

    public void meetingSetting(String meetingId, boolean joinForceCloseMic, boolean joinForceCloseCamera) {
        // No validation here; the model receives the meeting ID and both force-close flags as
        // given.
        NetStateLiveData netStateLiveData = meetingModel.meetingSetting(meetingId, joinForceCloseMic, joinForceCloseCamera);
        netStateLiveData.getNetStateMutableLiveData().observeForever(new Observer<Integer>() {
            /**
             * Called when the data is changed.
             *
             * @param integer The new data
             */
            @Override
            public void onChanged(Integer integer) {
                // Each state change of the request sets the current success flag on
                // meetingSettingLiveData.
                meetingSettingLiveData.setValue(netStateLiveData.isSuccess());
            }
        });
    }


    //设置成员音频或视频
    public void meetingDeviceMemberMessage(DeviceControlMessage deviceControlMessage) {
        // A null or empty target list returns after one log line, before status or device type are
        // read.
        if (deviceControlMessage.getTargetIds()==null
                ||deviceControlMessage.getTargetIds().isEmpty()){
            SLog.e("SealMeeting", "All the mute");
            return;
        }
        String status=deviceControlMessage.getStatus();
        String deviceType=deviceControlMessage.getDeviceType();

        //开启了mic
        if ("mic".equals(deviceType)&&"open".equals(status)){
            for (String indexOF : deviceControlMessage.getTargetIds()) {
                SLog.e("SealMeeting", "Open the " + indexOF + " tid");

            }
        }
        //开启静音mic
        if ("mic".equals(deviceType)&&"close".equals(status)){
            for (String indexOF : deviceControlMessage.getTargetIds()) {
                SLog.e("SealMeeting", "Mute " + indexOF);

            }
        }

        //开启视频
        if ("camera".equals(deviceType)&&"open".equals(status)){
            for (String indexOF : deviceControlMessage.getTargetIds()) {
                SLog.e("SealMeeting", "Turn the camera on for " + indexOF);

            }
        }
        //开启静音视频
        if ("camera".equals(deviceType)&&"close".equals(status)){
            for (String indexOF : deviceControlMessage.getTargetIds()) {
                SLog.e("SealMeeting", "Turn off the camera on " + indexOF);

            }
        }
    }

    /**
     * 成员排序
     */
    public List<MeetingUserInfoRepo> sortMeetingUserInfoRepoList(List<MeetingUserInfoRepo> meetingUserInfoRepos) {
        // Stable partition: entries with isTop() keep their relative order and come first, then
        // the rest, e.g. [A, B(top), C, D(top)] becomes [B, D, A, C].
        List<MeetingUserInfoRepo> topSort = new ArrayList<>();
        List<MeetingUserInfoRepo> notTopSort = new ArrayList<>();
        List<MeetingUserInfoRepo> sortList = new ArrayList<>();
        for (MeetingUserInfoRepo infoRepo : meetingUserInfoRepos) {
            if (infoRepo.isTop()) {
                topSort.add(infoRepo);
            } else {
                notTopSort.add(infoRepo);
            }
        }
        sortList.addAll(topSort);
        sortList.addAll(notTopSort);
        return sortList;
    }

    /**
     * Builds a new order: local user, host, speaker, stuck members, then the rest in input order.
     * If the local user is missing, a cache-built entry is inserted at index 0 of the caller's
     * list, which changes that list.
     */
    public List<MeetingRoomUserInfo> reSetUserListByMember(List<MeetingRoomUserInfo> meetingRoomUserInfoArrayList) {
        List<MeetingRoomUserInfo> meetingRoomUserInfoArrayListTemp = new ArrayList<>();
        // Any exception, such as a null user ID in equals, is caught and the list built so far is
        // returned, so the result can be partial.
        try {
            meetingRoomUserInfoArrayListTemp.clear();
            boolean resetLocal = false;
            // Marks whether the local user appears anywhere in the input, deciding between adding
            // a new entry and reusing the existing ones.
            for (int i = 0; i < meetingRoomUserInfoArrayList.size(); i++) {
                if (meetingRoomUserInfoArrayList.get(i).getUserId().equals(CacheManager.getInstance().getUserId())) {
                    resetLocal = true;
                }
            }

            // 没有加入房间的前加入房间
            if (resetLocal == false) {
                // Built from cached name and audio and video status; the entry goes into both
                // lists, so the later dedupe loops treat it as placed.
                MeetingRoomUserInfo localUserInfo = new MeetingRoomUserInfo();
                localUserInfo.setUserId(CacheManager.getInstance().getUserId());
                localUserInfo.setName(CacheManager.getInstance().getUserName());
                localUserInfo.setVideoStatus(CacheManager.getInstance().getMeetingVideoStatus());  //视频
                localUserInfo.setAudioStatus(CacheManager.getInstance().getMeetingAudioStatus());    //音频
                meetingRoomUserInfoArrayList.add(0, localUserInfo);
                meetingRoomUserInfoArrayListTemp.add(localUserInfo);
            } else {
                // Every input entry matching the local ID is added, so a local user listed twice
                // appears twice.
                for (int i = 0; i < meetingRoomUserInfoArrayList.size(); i++) {
                    if (meetingRoomUserInfoArrayList.get(i).getUserId().equals(CacheManager.getInstance().getUserId())) {
                        meetingRoomUserInfoArrayListTemp.add(meetingRoomUserInfoArrayList.get(i));
                    }
                }
            }

            //会议管理员置顶
            for (MeetingRoomUserInfo indexOf : meetingRoomUserInfoArrayList) {
                // Adds only the first host match, and only when the host is not the local user,
                // who is already at the front.
                if (indexOf.getUserId().equals(CacheManager.getInstance().getMeetingHostId()) && !indexOf.getUserId().equals(CacheManager.getInstance().getUserId())) {
                    meetingRoomUserInfoArrayListTemp.add(indexOf);
                    break;
                }
            }

            //会议主持人置顶
            for (MeetingRoomUserInfo indexOf : meetingRoomUserInfoArrayList) {
                if (indexOf.getUserId().equals(CacheManager.getInstance().getMeetingSpeakerId()) && !indexOf.getUserId().equals(CacheManager.getInstance().getUserId())) {
                    // contains relies on MeetingRoomUserInfo equality, while the loops below
                    // compare user IDs.
                    if (!meetingRoomUserInfoArrayListTemp.contains(indexOf)) {
                        meetingRoomUserInfoArrayListTemp.add(indexOf);
                    }
                    break;
                }
            }


            //添加正在置顶的人(在原来列表位置)
            for (int i = 0; i < meetingRoomUserInfoArrayList.size(); i++) {
                boolean userShow = false;

                MeetingRoomUserInfo indexOf = meetingRoomUserInfoArrayList.get(i);
                if (meetingRoomUserInfoArrayList.get(i).isStick()) {
                    for (int g = 0; g < meetingRoomUserInfoArrayListTemp.size(); g++) {
                        MeetingRoomUserInfo stickUser = meetingRoomUserInfoArrayListTemp.get(g);
                        if (indexOf.getUserId().equals(stickUser.getUserId())) {
                            userShow = true;
                            break;
                        }
                    }
                    if (userShow == false) {
                        meetingRoomUserInfoArrayListTemp.add(indexOf);
                    }
                }
            }


            //添加其余人员(在原来列表位置)
            for (int i = 0; i < meetingRoomUserInfoArrayList.size(); i++) {
                MeetingRoomUserInfo indexOf = meetingRoomUserInfoArrayList.get(i);
                boolean userShow = true;
                for (int g = 0; g < meetingRoomUserInfoArrayListTemp.size(); g++) {
                    MeetingRoomUserInfo stickUser = meetingRoomUserInfoArrayListTemp.get(g);
                    if (indexOf.getUserId().equals(stickUser.getUserId())) {
                        userShow = false;
                        break;
                    }

                }
                if (userShow) {
                    meetingRoomUserInfoArrayListTemp.add(indexOf);
                }
            }
            return meetingRoomUserInfoArrayListTemp;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return meetingRoomUserInfoArrayListTemp;
    }

    /**
     * Works on a copy, so the caller's list is not changed. The order is speaker, on-screen user,
     * self, stuck members, host, then others; each helper skips IDs already placed through
     * filterUserInList.
     */
    public List<MeetingRoomUserInfo> reSetUserListBySpeakerToTop(List<MeetingRoomUserInfo> meetingRoomUserInfos,
                                                                 List<RCRTCRemoteUser> rcrtcRemoteUserShareList, boolean isLocalContainInScreenFragment, boolean isFilterIdentity) {
        List<MeetingRoomUserInfo> meetingRoomUserInfoArrayListTemp = new ArrayList<>(meetingRoomUserInfos);
        List<MeetingRoomUserInfo> tempList = new ArrayList<>();
        try {
            //说话人员置顶
            addSpeakerUserToList(meetingRoomUserInfoArrayListTemp, tempList);

            //上屏人员置顶
            addSwitchScreenUserToList(isLocalContainInScreenFragment, meetingRoomUserInfoArrayListTemp, tempList);

            //自己人员置顶
            addSelfToList(meetingRoomUserInfoArrayListTemp, tempList);

            //主动置顶人员置顶
            addTopUserToList(meetingRoomUserInfoArrayListTemp, tempList);

            //管理员置顶
            addHostUserToList(meetingRoomUserInfoArrayListTemp, tempList);

            //添加其他人员
            addOrdinaryUserToList(meetingRoomUserInfoArrayListTemp, rcrtcRemoteUserShareList, tempList, isFilterIdentity);

        } catch (Exception e) {
            e.printStackTrace();
        }
        //如果相等，则表示没有人员丢失，只进行了重新排序
        //如果不等，则代表有人员丢失，并做崩溃日志收集
        if (meetingRoomUserInfoArrayListTemp.size() != tempList.size()) {
            SLog.e("SealMeeting", "Custom Exception message: An error occurred in the sorting, and the initial number of people is not the same as the number of people in the sorting");
            // Sends a handled exception to the crash reporter without throwing, so the caller
            // still gets tempList.
            CrashReport.postCatchedException(new Throwable("Custom Exception message: An error occurred in the sorting, and the initial number of people is not the same as the number of people in the sorting"));
        }
        return tempList;
    }

    //加入说话人到置顶集合
    private void addSpeakerUserToList(List<MeetingRoomUserInfo> meetingRoomUserInfoArrayListTemp, List<MeetingRoomUserInfo> tempList) {
        // The cached speaker ID must be non-null; an empty one means there is no speaker, and
        // nothing is added.
        if (CacheManager.getInstance().getMeetingSpeakerId().isEmpty()) {
            return;
        }

        for (MeetingRoomUserInfo userInfo : meetingRoomUserInfoArrayListTemp) {
            // On the first helper tempList is empty, so filterUserInList returns false and the
            // first match is added.
            if (userInfo.getUserId().equals(CacheManager.getInstance().getMeetingSpeakerId()) && !filterUserInList(tempList, userInfo.getUserId())) {
                tempList.add(userInfo);
                break;
            }
        }
    }

    //加入上屏人员到置顶集合
    private void addSwitchScreenUserToList(boolean isLocalContainInScreenFragment, List<MeetingRoomUserInfo> meetingRoomUserInfoArrayListTemp, List<MeetingRoomUserInfo> tempList) {
        // Runs only when the caller says the local user is in the screen fragment, and skips the
        // on-screen user when that is the local user, who is placed by addSelfToList instead.
        if (isLocalContainInScreenFragment != true) {
            return;
        }
        String currentSwitchScreenUserId = CacheManager.getInstance().getMeetingSwitchScreenUserId();
        if (currentSwitchScreenUserId == null || currentSwitchScreenUserId.isEmpty()) {
            return;
        }

        if (currentSwitchScreenUserId.equals(CacheManager.getInstance().getUserId())) {
            return;
        }
        for (int i = 0; i < meetingRoomUserInfoArrayListTemp.size(); i++) {
            MeetingRoomUserInfo indexOf = meetingRoomUserInfoArrayListTemp.get(i);
            if (indexOf.getUserId().equals(currentSwitchScreenUserId) && !filterUserInList(tempList, indexOf.getUserId())) {
                tempList.add(indexOf);
                break;
            }
        }
    }

    //自己加入到置顶集合
    private void addSelfToList(List<MeetingRoomUserInfo> meetingRoomUserInfoArrayListTemp, List<MeetingRoomUserInfo> tempList) {
        // Skips when the local user is already placed, for example as speaker; filterUserInList
        // also returns true for a null or empty local ID, so that case adds nothing.
        if (filterUserInList(tempList, CacheManager.getInstance().getUserId())) {
            return;
        }

        for (int i = 0; i < meetingRoomUserInfoArrayListTemp.size(); i++) {
            if (meetingRoomUserInfoArrayListTemp.get(i).getUserId().equals(CacheManager.getInstance().getUserId())) {
                tempList.add(meetingRoomUserInfoArrayListTemp.get(i));
                break;
            }
        }
    }

    //主动置顶人员置顶
    private void addTopUserToList(List<MeetingRoomUserInfo> meetingRoomUserInfoArrayListTemp, List<MeetingRoomUserInfo> tempList) {
        // Unlike the single-match helpers, this adds every stuck member not yet placed, in list
        // order.
        for (int i = 0; i < meetingRoomUserInfoArrayListTemp.size(); i++) {
            MeetingRoomUserInfo indexOf = meetingRoomUserInfoArrayListTemp.get(i);
            if (!indexOf.isStick()) {
                continue;
            }

            if (filterUserInList(tempList, indexOf.getUserId())) {
                continue;
            }
            tempList.add(indexOf);
        }
    }

    //会议管理员添加到集合
    private void addHostUserToList(List<MeetingRoomUserInfo> meetingRoomUserInfoArrayListTemp, List<MeetingRoomUserInfo> tempList) {
        for (MeetingRoomUserInfo indexOf : meetingRoomUserInfoArrayListTemp) {
            // Only the first member with the host ID is considered, and only if not already placed
            // as speaker, screen user, self or stuck member.
            if (indexOf.getUserId().equals(CacheManager.getInstance().getMeetingHostId()) && !filterUserInList(tempList, indexOf.getUserId())) {
                tempList.add(indexOf);
                break;
            }
        }
    }

    //添加其它人员到集合下,并对重复人员进行过滤
    private void addOrdinaryUserToList(List<MeetingRoomUserInfo> meetingRoomUserInfoArrayListTemp, List<RCRTCRemoteUser> rcrtcRemoteUserShareList, List<MeetingRoomUserInfo> tempList, boolean isFilterIdentity) {
        // The filter branch appends only filterIdentityUser's result. With placed users, each
        // remaining member is checked by ID, and with none placed the whole copy is appended as
        // is.
        if (isFilterIdentity) {
            tempList.addAll(filterIdentityUser(tempList, meetingRoomUserInfoArrayListTemp, rcrtcRemoteUserShareList));
        } else if (tempList.size() > 0) {
            for (int i = 0; i < meetingRoomUserInfoArrayListTemp.size(); i++) {
                MeetingRoomUserInfo indexOf = meetingRoomUserInfoArrayListTemp.get(i);
                if(!filterUserInList(tempList, indexOf.getUserId())){
                    tempList.add(indexOf);
                }
            }
        } else {
            tempList.addAll(meetingRoomUserInfoArrayListTemp);
        }
    }

    /**
     * 过滤人员列表 返回规则内的人员列表
     *
     * @param newMeetingList               新排序的置顶人员列表
     * @param meetingRoomUserInfoArrayList 加入房间会中人员列表
     * @param rcrtcRemoteUserList          remote user 人员列表
     */
    public List<MeetingRoomUserInfo> filterIdentityUser(List<MeetingRoomUserInfo> newMeetingList, List<MeetingRoomUserInfo> meetingRoomUserInfoArrayList, List<RCRTCRemoteUser> rcrtcRemoteUserList) {
        // The outer loop runs over remote users, so the result follows rcrtcRemoteUserList order,
        // not member order.
        List<MeetingRoomUserInfo> secondCutList = new ArrayList<>();
        for (int g = 0; g < rcrtcRemoteUserList.size(); g++) {
            RCRTCRemoteUser indexRemoteUser = rcrtcRemoteUserList.get(g);
            for (int i = 0; i < meetingRoomUserInfoArrayList.size(); i++) {
                MeetingRoomUserInfo indexMeeting = meetingRoomUserInfoArrayList.get(i);
                if (indexRemoteUser.getUserId().equals(indexMeeting.getUserId())) {
                    // Speaker, self, stuck members, host and IDs already in newMeetingList are
                    // excluded here, since the earlier helpers place those.
                    if (!indexMeeting.getUserId().equals(CacheManager.getInstance().getMeetingSpeakerId()) &&
                            !indexMeeting.getUserId().equals(CacheManager.getInstance().getUserId()) &&
                            !indexMeeting.isStick() &&
                            !indexMeeting.getUserId().equals(CacheManager.getInstance().getMeetingHostId()) &&
                            !filterUserInList(newMeetingList, indexMeeting.getUserId())) {
                        secondCutList.add(indexMeeting);
                        // Stops at the first matching member, so each remote user adds at most one
                        // entry.
                        break;
                    }
                }
            }
        }
        return secondCutList;
    }

    //过滤重复人员
    private boolean filterUserInList(List<MeetingRoomUserInfo> meetingRoomUserInfos, String userId) {
        // Returns true for a null list or a null or empty ID, so callers treat such a user as
        // already placed and never add it.
        if (meetingRoomUserInfos == null || userId == null || userId.isEmpty()) {
            SLog.e("SealMeeting", "filterUserInList: An error occurred for filtering duplicate users，MeetingRoomUserInfos or userID is empty ");
            return true;
        }
        // An empty list holds no one, so any valid ID is reported as not present.
        if (meetingRoomUserInfos.size() <= 0) {
            return false;
        }
        for (MeetingRoomUserInfo indexOf : meetingRoomUserInfos) {
            // Entries with a null or empty user ID never match, so they cannot block another user.
            if (indexOf != null && indexOf.getUserId() != null && !indexOf.getUserId().isEmpty() && indexOf.getUserId().equals(userId)) {
                return true;
            }
        }
        return false;
    }
}

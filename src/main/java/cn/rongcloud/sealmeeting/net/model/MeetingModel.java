/*
 * Exposes meeting operations as calls on MeetingService: history, configuration, joining,
 * scheduling, member info, renaming, recording, settings, leaving, deleting and broadcast
 * messages. Each method either builds a request object from its arguments or passes ids straight
 * into query or path parameters, then returns the service's NetStateLiveData unchanged. The only
 * state is the MeetingService created in the constructor.
 */
package cn.rongcloud.sealmeeting.net.model;

import cn.rongcloud.common.net.NetStateLiveData;
import cn.rongcloud.common.net.repo.NetResult;
import cn.rongcloud.common.net.utils.RceRetrofitServiceManager;
import cn.rongcloud.sealmeeting.bean.repo.ConfigurationRepo;
import cn.rongcloud.sealmeeting.bean.repo.JoinMeetingRepo;
import cn.rongcloud.sealmeeting.bean.repo.MeetingHistoryCountRepo;
import cn.rongcloud.sealmeeting.bean.repo.MeetingInfoRepo;
import cn.rongcloud.sealmeeting.bean.repo.MeetingUserInfoRepo;
import cn.rongcloud.sealmeeting.bean.repo.ScheduleRepo;
import cn.rongcloud.sealmeeting.bean.req.JoinMeetingReq;
import cn.rongcloud.sealmeeting.bean.req.MeetingSettingReq;
import cn.rongcloud.sealmeeting.bean.req.MeetingUserInfoReq;
import cn.rongcloud.sealmeeting.bean.req.QuitMeetingReq;
import cn.rongcloud.sealmeeting.bean.req.ScheduleReq;
import cn.rongcloud.sealmeeting.bean.req.StartRecordMeetingReq;
import cn.rongcloud.sealmeeting.bean.req.StopRecordMeetingReq;
import cn.rongcloud.sealmeeting.bean.req.UpdateNameReq;
import cn.rongcloud.sealmeeting.net.service.MeetingService;

import java.util.ArrayList;
import java.util.List;

public class MeetingModel {
    private MeetingService meetingService;

    public MeetingModel() {
        meetingService = RceRetrofitServiceManager.getInstance().creat(MeetingService.class);
    }

    /**
     * filter, from and size become the keyword, from and size query parameters. No range checks
     * happen here, so from 20 with size 10 is sent as is, and a null filter leaves keyword out of
     * the URL because Retrofit skips null query values.
     */
    public NetStateLiveData<NetResult<MeetingHistoryCountRepo>> getHistory(String filter,
            int from,
            int size) {
        return meetingService.getMeetingHistory(filter, from, size);
    }

    public NetStateLiveData<NetResult<ConfigurationRepo>> getConfiguration() {
        return meetingService.meetingConfiguration();
    }

    public NetStateLiveData<NetResult<JoinMeetingRepo>> joinMeeting(String displayName,
            String ext,
            String type,
            String meetingNumber,
            String pin,
            ArrayList<String> userIds) {
        return meetingService.joinMeeting(
                new JoinMeetingReq(displayName, ext, type, meetingNumber, pin, userIds));
    }

    /**
     * Reuses JoinMeetingReq for the message endpoint, filling displayName, ext, type and pin with
     * empty strings so that only meetingNumber and userIds carry data. The result type is plain
     * Object.
     */
    public NetStateLiveData<NetResult<Object>> massMeetingTexting(String meetingNumber,
            ArrayList<String> userIds) {
        return meetingService.sendMeetingMessage(
                new JoinMeetingReq("", "", "", meetingNumber, "", userIds));
    }

    /**
     * Uses the same request type as joinMeeting but with the five-argument constructor, so no user
     * id list is set, and posts to the separate gkfw join path.
     */
    public NetStateLiveData<NetResult<JoinMeetingRepo>> joinGkMeeting(String displayName,
            String ext,
            String type,
            String meetingNumber,
            String pin) {
        return meetingService.joinGkMeeting(new JoinMeetingReq(displayName, ext, type, meetingNumber, pin));
    }

    /**
     * The method takes startDt and endDt before meetingNumber, but ScheduleReq receives
     * meetingNumber second, so keep both orders in step when adding fields. The times are boxed
     * Long values, so a null can reach the request.
     */
    public NetStateLiveData<NetResult<ScheduleRepo>> scheduleMeeting(String title,
            Long startDt,
            Long endDt,
            String meetingNumber,
            String pin,
            boolean isLiving,
            ArrayList<String> userIds) {
        return meetingService.scheduleMeeting(new ScheduleReq(title, meetingNumber, startDt, endDt, pin, isLiving,userIds));
    }

    public NetStateLiveData<NetResult<List<MeetingUserInfoRepo>>> meetingUserInfo(
            String meetingNumber, List<String> userIds) {
        return meetingService.meetingUserInfo(new MeetingUserInfoReq(meetingNumber, userIds));
    }

    /**
     * meetingNumber goes into the URL path rather than a body; deleteMeeting uses the same path
     * shape with DELETE.
     */
    public NetStateLiveData<NetResult<MeetingInfoRepo>> meetingInfo(String meetingNumber) {
        return meetingService.meetingInfo(meetingNumber);
    }

    /**
     * Argument order matches UpdateNameReq: user name first, meeting number second.
     */
    public NetStateLiveData<NetResult<Void>> meetingUpdateName(String userName,
            String meetingNumber) {
        return meetingService.meetingUpdateName(new UpdateNameReq(userName, meetingNumber));
    }

    public NetStateLiveData<NetResult<Void>> startRecordMeeting(String meetingNumber,
            String creatorId,
            String modeType,
            String recordName) {
        return meetingService.meetingRecordStart(
                new StartRecordMeetingReq(meetingNumber, creatorId, modeType, recordName));
    }

    public NetStateLiveData<NetResult<Void>> stopRecordMeeting(String meetingNumber,
            String recordId) {
        return meetingService.meetingRecordStop(new StopRecordMeetingReq(meetingNumber, recordId));
    }

    /**
     * Both flags always go out together in one request, so this method cannot send only one of
     * them.
     */
    public NetStateLiveData<NetResult<Void>> meetingSetting(String meetingNumber,
            boolean onlyHostCanUnmute,
            boolean onlyHostCanStartVideo) {
        return meetingService.meetingSetting(
                new MeetingSettingReq(meetingNumber, onlyHostCanUnmute, onlyHostCanStartVideo));
    }

    public NetStateLiveData<NetResult<Void>> meetingQuit(String meetingNumber) {
        return meetingService.meetingQuit(new QuitMeetingReq(meetingNumber));
    }

    public NetStateLiveData<NetResult<Void>> deleteMeeting(String meetingNumber) {
        return meetingService.meetingDelete(meetingNumber);
    }
}

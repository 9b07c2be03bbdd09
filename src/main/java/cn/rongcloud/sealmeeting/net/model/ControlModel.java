/*
 * Turns meeting-control actions (whiteboard create and delete, kicking, ending, cancelling, host
 * transfer, speaker changes, device control) into ControlService calls by packing the ids into
 * request objects. Each method returns the service's NetStateLiveData unchanged, and the only
 * state is the service instance made in the constructor.
 */
package cn.rongcloud.sealmeeting.net.model;

import cn.rongcloud.common.net.NetStateLiveData;
import cn.rongcloud.common.net.repo.NetResult;
import cn.rongcloud.common.net.utils.RceRetrofitServiceManager;
import cn.rongcloud.sealmeeting.bean.repo.CreateWhiteRepo;
import cn.rongcloud.sealmeeting.bean.req.CreateWhiteReq;
import cn.rongcloud.sealmeeting.bean.req.DeleteWhiteReq;
import cn.rongcloud.sealmeeting.bean.req.EndMeetingReq;
import cn.rongcloud.sealmeeting.bean.req.KickMemberReq;
import cn.rongcloud.sealmeeting.bean.req.MeetingMemberDeviceReq;
import cn.rongcloud.sealmeeting.bean.req.OperationSpeakerReq;
import cn.rongcloud.sealmeeting.bean.req.TransferHostReq;
import cn.rongcloud.sealmeeting.net.service.ControlService;

public class ControlModel {
    private ControlService controlService;

    /**
     * The service is obtained once per ControlModel, so each ModelClient.init call, which makes a
     * new ControlModel, also obtains a new service.
     */
    public ControlModel() {
        controlService = RceRetrofitServiceManager.getInstance().creat(ControlService.class);
    }

    public NetStateLiveData<NetResult<CreateWhiteRepo>> createWhiteMeeting(
            String meetingId) {
        return controlService.createWhite(new CreateWhiteReq(meetingId));
    }

    public NetStateLiveData<NetResult<Void>> kickMemberMeeting(String meetingId,
            String memberId) {
        return controlService.kickMember(new KickMemberReq(meetingId, memberId));
    }

    public NetStateLiveData<NetResult<Void>> deleteWhiteRoom(String meetingId) {
        return controlService.deleteWhite(new DeleteWhiteReq(meetingId));
    }

    public NetStateLiveData<NetResult<Void>> endMeeting(String meetingId) {
        return controlService.endMeeting(new EndMeetingReq(meetingId));
    }

    /**
     * Unlike the other actions, no request object is built here: meetingId goes into the URL path
     * of a DELETE, and Retrofit throws if that path value is null.
     */
    public NetStateLiveData<NetResult<Void>> cancelMeeting(String meetingId) {
        return controlService.cancelMeeting(meetingId);
    }

    public NetStateLiveData<NetResult<Void>> transferHost(String meetingId,
            String userId) {
        return controlService.transferHost(new TransferHostReq(meetingId,userId));
    }

    /**
     * cancelSpeaker and setSpeaker build the same OperationSpeakerReq from the same two ids; only
     * the endpoint called differs.
     */
    public NetStateLiveData<NetResult<Void>> cancelSpeaker(String meetingId,
            String userId) {
        return controlService.cancelSpeaker(new OperationSpeakerReq(meetingId,userId));
    }

    public NetStateLiveData<NetResult<Void>> setSpeaker(String meetingId,
            String userId) {
        return controlService.setSpeaker(new OperationSpeakerReq(meetingId,userId));
    }

    /**
     * type and operation are passed through as given, with no checking or conversion here.
     */
    public NetStateLiveData<NetResult<Void>> memberDevice(String meetingId, String userId,String type,String operation) {
        return controlService.memberDevice(new MeetingMemberDeviceReq(meetingId,userId,type,operation));
    }
}

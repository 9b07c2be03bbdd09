/*
 * Turns the manager's plain arguments into calls on MeetingLibService, wrapping single values into
 * request-body objects where an endpoint needs one. Each method returns the service's
 * NetStateLiveData as is and adds no logic of its own. All request methods are package-private, so
 * only classes in this package, such as MeetingLibManager, can call them. The service proxy is
 * created once for each model instance, in the constructor.
 */
package cn.rongcloud.sealmeetinglib.lib;

import cn.rongcloud.common.net.NetStateLiveData;
import cn.rongcloud.common.net.repo.NetResult;
import cn.rongcloud.common.net.utils.RceRetrofitServiceManager;
import cn.rongcloud.sealmeetinglib.bean.repo.MeetingControlInfoRepo;
import cn.rongcloud.sealmeetinglib.bean.repo.UserLoginRepo;
import cn.rongcloud.sealmeetinglib.bean.req.DeviceControlReq;
import cn.rongcloud.sealmeetinglib.bean.req.MemberControlNtfyReq;
import cn.rongcloud.sealmeetinglib.bean.req.ShareResourceReq;
import cn.rongcloud.sealmeetinglib.bean.req.UpdateLockStatusReq;
import cn.rongcloud.sealmeetinglib.bean.req.UserLoginReq;

public class MeetingLibModel {


    /**
     * Proxy built from the MeetingLibService interface; it is the only path from this model to the
     * network.
     */
    private MeetingLibService meetingLibService;


    public MeetingLibModel() {
        // RceRetrofitServiceManager.creat produces the service implementation, so every model
        // instance gets its own proxy when it is constructed.
        meetingLibService = RceRetrofitServiceManager.getInstance().creat(MeetingLibService.class);
    }


    /**
     * 会议控制信息接口
     *
     * @param meetingId 会议ID
     * @return
     */
    NetStateLiveData<NetResult<MeetingControlInfoRepo>> meetingControlInfo(String meetingId) {
        // The meeting id is the only input; no body is built.
        return meetingLibService.meetingControlInfo(meetingId);
    }

    /**
     * 更新会议锁定状态
     *
     * @param meetingId  会议ID
     * @param lockStatus 锁定状态
     * @return
     */
    NetStateLiveData<NetResult<Void>> updateMeetingLockStatus(String meetingId, int lockStatus) {
        // The int lock status is wrapped in UpdateLockStatusReq because the endpoint expects a
        // body rather than a bare value.
        return meetingLibService.updateMeetingLockStatus(meetingId, new UpdateLockStatusReq(lockStatus));
    }


    /**
     * 结束会议
     *
     * @param meetingId 会议ID
     * @return
     */
    NetStateLiveData<NetResult<Void>> meetingEnd(String meetingId) {
        return meetingLibService.meetingEnd(meetingId);
    }

    /**
     * 发送设备控制信息
     *
     * @param meetingId
     * @param deviceControlReq
     */
    NetStateLiveData<NetResult<Void>> deviceControl(String meetingId, DeviceControlReq deviceControlReq) {
        // The DeviceControlReq is built by the caller, with the device type, operation and target
        // user ids already set.
        return meetingLibService.deviceControl(meetingId, deviceControlReq);
    }

    /**
     * 上传 同意用户操作
     *
     * @param meetingId
     * @param deviceControlReq
     * @return
     */
    NetStateLiveData<NetResult<Void>> deviceControlAccept(String meetingId, DeviceControlReq deviceControlReq) {
        // Accept and reject take the same DeviceControlReq shape and differ only in which service
        // endpoint is called.
        return meetingLibService.deviceControlAccept(meetingId, deviceControlReq);
    }

    /**
     * 上传拒绝用户操作
     *
     * @param meetingId
     * @param deviceControlReq
     * @return
     */
    NetStateLiveData<NetResult<Void>> deviceControlReject(String meetingId, DeviceControlReq deviceControlReq) {
        return meetingLibService.deviceControlReject(meetingId, deviceControlReq);
    }


    /**
     * 用户登录
     *
     * @param userLoginReq
     * @return
     */
    NetStateLiveData<NetResult<UserLoginRepo>> userLoginString(UserLoginReq userLoginReq) {
        // The wrapper is named userLoginString but forwards to the service's userLogin with the
        // request object unchanged.
        return meetingLibService.userLogin(userLoginReq);
    }

    /**
     * 踢人
     *
     * @param meetingId
     * @param userId
     * @return
     */
    NetStateLiveData<NetResult<Void>> kickUser(String meetingId, String userId) {
        // Kick, host transfer, set speaker and unset speaker all wrap the target user id in
        // MemberControlNtfyReq, so the endpoint alone decides what the server does.
        return meetingLibService.kickUser(meetingId, new MemberControlNtfyReq(userId));
    }

    /**
     * 转让主持人
     *
     * @param meetingId
     * @param userId
     * @return
     */
    NetStateLiveData<NetResult<Void>> transferHost(String meetingId, String userId) {
        return meetingLibService.transferHost(meetingId, new MemberControlNtfyReq(userId));
    }

    /**
     * 设置发言人
     *
     * @param meetingId
     * @param userId
     * @return
     */
    NetStateLiveData<NetResult<Void>> setSpeaker(String meetingId, String userId) {
        return meetingLibService.setSpeaker(meetingId, new MemberControlNtfyReq(userId));
    }


    /**
     * 取消发言人
     *
     * @param meetingId
     * @param userId
     * @return
     */
    NetStateLiveData<NetResult<Void>> unSetSpeaker(String meetingId, String userId) {
        return meetingLibService.unSetSpeaker(meetingId, new MemberControlNtfyReq(userId));
    }


    NetStateLiveData<NetResult<Void>> startShareResource(String meetingId, String extra) {
        // Start and end sharing both wrap the extra string in ShareResourceReq, so the same
        // payload describes the resource on both calls.
        return meetingLibService.startShareResource(meetingId, new ShareResourceReq(extra));
    }

    NetStateLiveData<NetResult<Void>> endShareResource(String meetingId, String extra) {
        return meetingLibService.endShareResource(meetingId, new ShareResourceReq(extra));
    }
}

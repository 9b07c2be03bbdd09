/*
 * Retrofit interface for the meeting-control HTTP endpoints, which Retrofit implements and
 * ControlModel calls. Every method carries the header BaseUrl: rce_main and returns a
 * NetStateLiveData wrapping a NetResult.
 */
package cn.rongcloud.sealmeeting.net.service;

import cn.rongcloud.common.net.NetStateLiveData;
import cn.rongcloud.common.net.repo.NetResult;
import cn.rongcloud.sealmeeting.bean.repo.CreateWhiteRepo;
import cn.rongcloud.sealmeeting.bean.req.CreateWhiteReq;
import cn.rongcloud.sealmeeting.bean.req.DeleteWhiteReq;
import cn.rongcloud.sealmeeting.bean.req.EndMeetingReq;
import cn.rongcloud.sealmeeting.bean.req.KickMemberReq;
import cn.rongcloud.sealmeeting.bean.req.MeetingMemberDeviceReq;
import cn.rongcloud.sealmeeting.bean.req.OperationSpeakerReq;
import cn.rongcloud.sealmeeting.bean.req.TransferHostReq;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ControlService {

    /**
     * createWhite is the only endpoint here that returns data (CreateWhiteRepo); the others return
     * NetResult of Void.
     */
    @POST("/meeting/whiteboard/create")
    @Headers({"BaseUrl: rce_main"})
    NetStateLiveData<NetResult<CreateWhiteRepo>> createWhite(@Body CreateWhiteReq req);

    @POST("/meetingControl/kick")
    @Headers({"BaseUrl: rce_main"})
    NetStateLiveData<NetResult<Void>> kickMember(@Body KickMemberReq req);

    @POST("/meeting/whiteboard/delete")
    @Headers({"BaseUrl: rce_main"})
    NetStateLiveData<NetResult<Void>> deleteWhite(@Body DeleteWhiteReq req);

    @POST("/meeting/end")
    @Headers({"BaseUrl: rce_main"})
    NetStateLiveData<NetResult<Void>> endMeeting(@Body EndMeetingReq req);

    /**
     * This is the only non-POST endpoint here. The meeting id is substituted into {meetingId},
     * which Retrofit URL-encodes by default, and no body is sent.
     */
    @DELETE("/meeting/cancel/{meetingId}")
    @Headers({"BaseUrl: rce_main"})
    NetStateLiveData<NetResult<Void>> cancelMeeting(@Path("meetingId") String path);

    @POST("/meetingControl/transferHost")
    @Headers({"BaseUrl: rce_main"})
    NetStateLiveData<NetResult<Void>> transferHost(@Body TransferHostReq req);

    /**
     * cancelSpeaker and setSpeaker share OperationSpeakerReq; their paths differ only by the
     * /cancel suffix.
     */
    @POST("/meetingControl/speaker/cancel")
    @Headers({"BaseUrl: rce_main"})
    NetStateLiveData<NetResult<Void>> cancelSpeaker(@Body OperationSpeakerReq req);

    @POST("/meetingControl/speaker")
    @Headers({"BaseUrl: rce_main"})
    NetStateLiveData<NetResult<Void>> setSpeaker(@Body OperationSpeakerReq req);

    /**
     * All paths in this interface start with a slash, which Retrofit resolves from the host root
     * instead of appending them to any path part of the base URL.
     */
    @POST("/meetingControl/device/control")
    @Headers({"BaseUrl: rce_main"})
    NetStateLiveData<NetResult<Void>> memberDevice(@Body MeetingMemberDeviceReq req);
}

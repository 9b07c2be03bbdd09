/*
 * Declares the meeting-control HTTP API as a Retrofit interface. It covers login, fetching a
 * meeting's control info, speaker and host changes, kicking members, device-control requests and
 * answers, ending a meeting, lock status, and starting and ending shared resources. Each method
 * pairs an HTTP verb with a path constant from MeetingLibUrl, and the meeting-scoped methods fill
 * the {meetingId} placeholder from their meetingId argument. Every call returns NetStateLiveData
 * wrapping a NetResult, so the Retrofit instance that builds this interface needs a call adapter
 * registered for that type. Endpoints whose payload is not read are typed NetResult<Void>.
 */
package cn.rongcloud.sealmeetinglib.lib;

import cn.rongcloud.common.net.NetStateLiveData;
import cn.rongcloud.common.net.repo.NetResult;
import cn.rongcloud.sealmeetinglib.bean.repo.MeetingControlInfoRepo;
import cn.rongcloud.sealmeetinglib.bean.repo.UserLoginRepo;
import cn.rongcloud.sealmeetinglib.bean.req.DeviceControlReq;
import cn.rongcloud.sealmeetinglib.bean.req.MemberControlNtfyReq;
import cn.rongcloud.sealmeetinglib.bean.req.ShareResourceReq;
import cn.rongcloud.sealmeetinglib.bean.req.UpdateLockStatusReq;
import cn.rongcloud.sealmeetinglib.bean.req.UserLoginReq;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

interface MeetingLibService {

  /**
   * 用户登录
   */
  @Headers("BaseUrl: rce_main")
  @POST(MeetingLibUrl.USER_LOGIN)
  NetStateLiveData<NetResult<UserLoginRepo>> userLogin(@Body UserLoginReq userLoginReq);



  /**
   * 请求会控信息
   */
  @Headers("BaseUrl: rce_main")
  @GET(MeetingLibUrl.MEETING_CONTROL_INFO)
  NetStateLiveData<NetResult<MeetingControlInfoRepo>> meetingControlInfo(
      @Path("meetingId") String meetingId);

  /**
   * 设置发言人
   */
  @Headers("BaseUrl: rce_main")
  @POST(MeetingLibUrl.SET_SPEAKER)
  NetStateLiveData<NetResult<Void>> setSpeaker(
      @Path("meetingId") String meetingId, @Body MemberControlNtfyReq reqData);

  /**
   * 取消发言人
   */
  @Headers("BaseUrl: rce_main")
  @POST(MeetingLibUrl.UN_SET_SPEAKER)
  NetStateLiveData<NetResult<Void>> unSetSpeaker(
      @Path("meetingId") String meetingId, @Body MemberControlNtfyReq reqData);

  /**
   * 转移主持人
   */
  @Headers("BaseUrl: rce_main")
  @POST(MeetingLibUrl.TRANSFER_HOST)
  NetStateLiveData<NetResult<Void>> transferHost(
      @Path("meetingId") String meetingId, @Body MemberControlNtfyReq reqData);

  /**
   * 会议中踢人
   */
  @Headers("BaseUrl: rce_main")
  @POST(MeetingLibUrl.KICK_USER)
  NetStateLiveData<NetResult<Void>> kickUser(
      @Path("meetingId") String meetingId, @Body MemberControlNtfyReq reqData);

  /**
   * 会议中设备类型控制
   */
  @Headers("BaseUrl: rce_main")
  @POST(MeetingLibUrl.DEVICE_CONTROL)
  NetStateLiveData<NetResult<Void>> deviceControl(
      @Path("meetingId") String meetingId, @Body DeviceControlReq reqData);

  /**
   * 会议中设备类型控制接受
   */
  @Headers("BaseUrl: rce_main")
  @POST(MeetingLibUrl.DEVICE_CONTROL_ACCEPT)
  NetStateLiveData<NetResult<Void>> deviceControlAccept(
      @Path("meetingId") String meetingId, @Body DeviceControlReq reqData);

  /**
   * 会议中设备类型控制拒绝
   */
  @Headers("BaseUrl: rce_main")
  @POST(MeetingLibUrl.DEVICE_CONTROL_REJECT)
  NetStateLiveData<NetResult<Void>> deviceControlReject(
      @Path("meetingId") String meetingId, @Body DeviceControlReq reqData);

  /**
   * 结束会议
   */
  @Headers("BaseUrl: rce_main")
  @POST(MeetingLibUrl.MEETING_END)
  NetStateLiveData<NetResult<Void>> meetingEnd(
      @Path("meetingId") String meetingId);

  /**
   * 更新会议室锁定状态
   */
  @Headers("BaseUrl: rce_main")
  @PUT(MeetingLibUrl.UPDATE_MEETING_LOCK_STATUS)
  NetStateLiveData<NetResult<Void>> updateMeetingLockStatus(
      @Path("meetingId") String meetingId, @Body UpdateLockStatusReq reqData);

  /**
   * 开始屏幕共享，授权资源，文档、 白板、标注等
   */
  @Headers("BaseUrl: rce_main")
  @POST(MeetingLibUrl.START_SHARE_RESOURCE)
  NetStateLiveData<NetResult<Void>> startShareResource(
      @Path("meetingId") String meetingId, @Body ShareResourceReq reqData);

  /**
   * 结束屏幕共享，授权资源，文档、 白板、标注等
   */
  @Headers("BaseUrl: rce_main")
  @POST(MeetingLibUrl.END_SHARE_RESOURCE)
  NetStateLiveData<NetResult<Void>> endShareResource(
      @Path("meetingId") String meetingId, @Body ShareResourceReq reqData);


}

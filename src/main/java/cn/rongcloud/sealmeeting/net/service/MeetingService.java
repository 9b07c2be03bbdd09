/*
 * Retrofit interface for the meeting endpoints that MeetingModel calls: history, joining (normal
 * and gkfw), scheduling, member lookup, renaming, recording, settings, leaving, deleting and
 * sending messages. Each method carries the BaseUrl: rce_main header and returns NetStateLiveData
 * of NetResult. Bodies are sent as @Body objects, ids as path segments, and history paging as
 * query parameters.
 */
package cn.rongcloud.sealmeeting.net.service;

import cn.rongcloud.common.net.NetStateLiveData;
import cn.rongcloud.common.net.repo.NetResult;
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

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MeetingService {
    /**
     * Builds a request such as /meeting/history?keyword=abc&from=0&size=20. Retrofit drops a null
     * keyword from the query, while the int paging values are always present.
     */
    @GET("/meeting/history")
    @Headers({"BaseUrl: rce_main"})
    NetStateLiveData<NetResult<MeetingHistoryCountRepo>> getMeetingHistory(
            @Query("keyword") String filter,
            @Query("from") int from,
            @Query("size") int size
    );

    @POST("/meeting/join")
    @Headers({"BaseUrl: rce_main"})
    NetStateLiveData<NetResult<JoinMeetingRepo>> joinMeeting(@Body JoinMeetingReq req);

    /**
     * Unlike the rest of this interface, this path has no leading slash, so Retrofit appends it to
     * the base URL's path instead of resolving it from the host root.
     */
    @GET("configuration/all")
    @Headers({"BaseUrl: rce_main"})
    NetStateLiveData<NetResult<ConfigurationRepo>> meetingConfiguration();

    @POST("/meeting/join/gkfw")
    @Headers({"BaseUrl: rce_main"})
    NetStateLiveData<NetResult<JoinMeetingRepo>> joinGkMeeting(@Body JoinMeetingReq req);

    @POST("/meeting/schedule")
    @Headers({"BaseUrl: rce_main"})
    NetStateLiveData<NetResult<ScheduleRepo>> scheduleMeeting(@Body ScheduleReq req);

    /**
     * This is the only endpoint here whose payload is a List, one entry per member record returned
     * for the ids in the body.
     */
    @POST("/meeting/member/batch")
    @Headers({"BaseUrl: rce_main"})
    NetStateLiveData<NetResult<List<MeetingUserInfoRepo>>> meetingUserInfo(
            @Body MeetingUserInfoReq req);

    /**
     * GET and DELETE on /meeting/{meetingId} share one path and differ only by HTTP method.
     */
    @GET("/meeting/{meetingId}")
    @Headers({"BaseUrl: rce_main"})
    NetStateLiveData<NetResult<MeetingInfoRepo>> meetingInfo(
            @Path("meetingId") String meetingId);

    /**
     * This is the only PUT in this interface.
     */
    @PUT("/meeting/member/name")
    @Headers({"BaseUrl: rce_main"})
    NetStateLiveData<NetResult<Void>> meetingUpdateName(@Body UpdateNameReq req);

    @POST("/meeting/record/start")
    @Headers({"BaseUrl: rce_main"})
    NetStateLiveData<NetResult<Void>> meetingRecordStart(@Body StartRecordMeetingReq req);

    @POST("/meeting/record/end")
    @Headers({"BaseUrl: rce_main"})
    NetStateLiveData<NetResult<Void>> meetingRecordStop(@Body StopRecordMeetingReq req);

    @POST("/meeting/setting")
    @Headers({"BaseUrl: rce_main"})
    NetStateLiveData<NetResult<Void>> meetingSetting(@Body MeetingSettingReq req);

    @POST("/meeting/leave")
    @Headers({"BaseUrl: rce_main"})
    NetStateLiveData<NetResult<Void>> meetingQuit(@Body QuitMeetingReq req);

    @DELETE("/meeting/{meetingId}")
    @Headers({"BaseUrl: rce_main"})
    NetStateLiveData<NetResult<Void>> meetingDelete(@Path("meetingId") String path);

    /**
     * Takes JoinMeetingReq as its body and declares NetResult of Object, so no specific payload
     * type is set for the response.
     */
    @POST("/meeting/sendMessage")
    @Headers({"BaseUrl: rce_main"})
    NetStateLiveData<NetResult<Object>> sendMeetingMessage(@Body JoinMeetingReq req);
}

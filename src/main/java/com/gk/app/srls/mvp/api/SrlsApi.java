/*
 * Declares the Retrofit service through which the lawyer-consultation module reaches its backend:
 * grabbing and creating consultations, booking meetings and polling their payment state, managing
 * cases, parties and memos, reporting the video consultation process, and following lawyers. Every
 * method returns an RxJava Observable and carries a "BaseUrl" header whose value is one of three
 * host keys (gkfwtc_srls, rce_main, gkfwtc_personal). Paths all begin with "/", so Retrofit
 * resolves them from the host root. All responses are wrapped in BaseRceResponse except the two
 * follow endpoints, which use BaseGkfwtcResponse. Callers build any JSON RequestBody themselves,
 * and nothing here holds state or requires a call order.
 */
package com.gk.app.srls.mvp.api;

import com.gk.app.gkyw.bean.SrlsOrderResult;
import com.gk.app.srls.bean.GetMyFilesResult;
import com.gk.app.srls.bean.SrlsAddCaseResult;
import com.gk.app.srls.bean.SrlsAddressSelect;
import com.gk.app.srls.bean.SrlsAjglResult;
import com.gk.app.srls.bean.SrlsBwlListResult;
import com.gk.app.srls.bean.SrlsBwlTbBean;
import com.gk.app.srls.bean.SrlsCancelResult;
import com.gk.app.srls.bean.SrlsCaseAreaResult;
import com.gk.app.srls.bean.SrlsCaseDeatilResult;
import com.gk.app.srls.bean.SrlsCasePartyList;
import com.gk.app.srls.bean.SrlsConsultDetailBean;
import com.gk.app.srls.bean.SrlsConsultImages;
import com.gk.app.srls.bean.SrlsConsultMaxTimeResult;
import com.gk.app.srls.bean.SrlsConsultationCompletedData;
import com.gk.app.srls.bean.SrlsConsultationInfoResult;
import com.gk.app.srls.bean.SrlsCreateNewOrderResult;
import com.gk.app.srls.bean.SrlsCustomerConsultResult;
import com.gk.app.srls.bean.SrlsDateResult;
import com.gk.app.srls.bean.SrlsEnterOneBean;
import com.gk.app.srls.bean.SrlsGetFilesResult;
import com.gk.app.srls.bean.SrlsGetOrderResult;
import com.gk.app.srls.bean.SrlsHjlbResult;
import com.gk.app.srls.bean.SrlsHjxqResult;
import com.gk.app.srls.bean.SrlsHjzxResult;
import com.gk.app.srls.bean.SrlsJailBean;
import com.gk.app.srls.bean.SrlsLawOfficeInfoBean;
import com.gk.app.srls.bean.SrlsLawOfficeLawyerBean;
import com.gk.app.srls.bean.SrlsLawfirmBean;
import com.gk.app.srls.bean.SrlsLawyerConsultationResult;
import com.gk.app.srls.bean.SrlsLawyerFollowInfoBean;
import com.gk.app.srls.bean.SrlsLsQdListXxResult;
import com.gk.app.srls.bean.SrlsLsQdResult;
import com.gk.app.srls.bean.SrlsMakeMettingResult;
import com.gk.app.srls.bean.SrlsMemorandumListResult;
import com.gk.app.srls.bean.SrlsNeedListResult;
import com.gk.app.srls.bean.SrlsPayStateBeanResult;
import com.gk.app.srls.bean.SrlsRichRemoteBean;
import com.gk.app.srls.bean.SrlsRoleBean;
import com.gk.app.srls.bean.SrlsSelectMailListData;
import com.gk.app.srls.bean.SrlsStartVideoBean;
import com.gk.app.srls.bean.SrlsTimeResult;
import com.gk.app.srls.bean.SrlsUpdateResult;
import com.gk.app.srls.bean.SrlsUserMyLsListResult;
import com.gk.app.srls.bean.SrlsUserMyLsPjResult;
import com.gk.app.srls.bean.SrlsUserMyLsResult;
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichRemoteBean;
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse;
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface SrlsApi {
    // 律师抢单
    @Headers({"BaseUrl: gkfwtc_srls"})
    @POST("/lawyer/consult/{uid}")
    Observable<BaseRceResponse<SrlsLsQdResult>> setLsQd(@Path("uid") String uid);

    // 获取来电咨询列表
    @GET("/lawyer/consults")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<SrlsLsQdListXxResult>> getLsQdList(@Query("from") int from, @Query("size") int size);

    // 获取聊天用户的状态
    @GET("/customer/consult/currentStatus")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<SrlsCustomerConsultResult>> postCustomerConsult();

    // 获取待处理
    @GET("/lawyer/needDeal")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<SrlsNeedListResult>> getNeedList();

    // 提交会见订单
    @POST("/lawyer/meeting/submit")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<SrlsMakeMettingResult>> setMakeMetting(@Body RequestBody body);

    // 获取指定区域的监狱
    @GET("/prisons/city")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<SrlsJailBean>> getJailSearch(@QueryMap HashMap<String, Object> params);

    /*** 会见专区*/
    @GET("/lawyer/meeting/times")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<ArrayList<SrlsTimeResult>>> getSrlsTime(@Query("center_uid") String center_uid); // 时间选择接口

    // 会见地区选择
    @GET("/custom/cities")
    @Headers({"BaseUrl: rce_main"})
    Observable<BaseRceResponse<SrlsAddressSelect>> getLawyerCity(); // 地区选择

    // 获取会见日期
    @GET("/lawyer/meeting/date")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<ArrayList<SrlsDateResult>>> getSrlsDate(@QueryMap HashMap<String, Object> params);

    // 获取会见富文本
    @GET("/custom/richText")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<SrlsRichRemoteBean>> getSrlsRichText(@QueryMap HashMap<String, Object> params);

    /**
     * Pages the signed-in customer's saved lawyers with currPage/pageSize rather than the
     * from/size pair used elsewhere, so offsets from those endpoints must not be reused here. For
     * example, getUserMyLsList(1, 10) requests /customer/myLawyer/page?currPage=1&pageSize=10.
     * Both arguments are primitive ints, so both always appear in the query string.
     */
    @GET("/customer/myLawyer/page")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<SrlsUserMyLsListResult>> getUserMyLsList(@Query("currPage") int currPage, @Query("pageSize") int pageSize);

    // 查询律所列表
    @GET("/firms")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<SrlsLawfirmBean>> getLawfirmSearch(@QueryMap HashMap<String, Object> params);

    // 查询律所详情
    @GET("/firms/{uid}")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<SrlsLawOfficeInfoBean>> getLawyerFirmDetail(@Path("uid") String uid);

    // 修改律师基本信息
    @PUT("/lawyer")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<SrlsEnterOneBean>> postUpdateLawyerEnter(@Body RequestBody body);

    // 录入律师基本信息
    @POST("/lawyer")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<SrlsEnterOneBean>> getLawyerEnterData(@Body RequestBody body);

    // 获取会见订单信息
    @GET("/lawyerusers/meeting/{uid}")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<SrlsGetOrderResult>> getOrder(@Path("uid") String uid);

    // 提交会见订单
    @POST("/lawyer/meeting/order")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<SrlsOrderResult>> putOrder(@Body RequestBody body);

    // 获取支付状态
    @GET("/lawyer/meeting/orderState/{meeting_uid}")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<SrlsPayStateBeanResult>> getPayState1(@Path("meeting_uid") String meeting_uid);

    // 获取支付状态
    @GET("/customer/consult/orderState/{consult_uid}")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<SrlsPayStateBeanResult>> getPayState(@Path("consult_uid") String consult_uid);

    // 查询会见中心
    @GET("/admin/meetingCenter/city")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<SrlsHjzxResult>> getHjzxSearch(@QueryMap HashMap<String, Object> params);

    // 取消会见
    @PUT("/lawyer/meeting/cancel/{meetingUid}")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<SrlsCancelResult>> cancleOrder(@Path("meetingUid") String meetingUid);

    // 查看会见列表信息
    @GET("/lawyer/meetings")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<SrlsHjlbResult>> getMeetingWithList(@Query("from") int from, @Query("size") int size, @Query("status") String status);

    //会见订单详情
    @GET("/lawyer/meeting/{meetingUid}")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<SrlsHjxqResult>> getMeetingDetail(@Path("meetingUid") String meetingUid);

    // 获取案件类型
    @GET("/custom/caseType")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<ArrayList<SrlsCaseAreaResult>>> getCaseType();

    // 获取律师等级
    @GET("/custom/lawyerLevel")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<ArrayList<SrlsCaseAreaResult>>> getLawyerLevel(); // 律师等级


    /*** 案件管理Start */
    // 获取案件列表
    @GET("/case")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<SrlsAjglResult>> getAjglList(@Query("from") int from, @Query("size") int size, @Query("state") int state,
                                                            @Query("keyWord") String keyWord, @Query("type") String type);

    // 编辑案件
    @PUT("/case")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<Object>> updateCase(@Body RequestBody body);

    // 新增案件
    @POST("/case")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<Object>> addNewCase(@Body RequestBody body);

    // 获取案件详情
    @GET("/case/{uid}")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<SrlsAddCaseResult>> getCaseDetail(@Path("uid") String uid);

    // 删除案件
    @DELETE("/case/{uid}")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<String>> deleteCase(@Path("uid") String uid);

    // 终止案件
    @PUT("/case/stop/{uid}")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<Object>> getOverCase(@Path("uid") String uid);

    // 新增案件关联的文件
    @POST("/case/file")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<Object>> addCaseFile(@Body RequestBody body);

    /*** 会见中的咨询记录*/
    @POST("/customer/consult/file/update")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<Object>> addMeetingConsultImage(@Body RequestBody body);

    // 发送语音
    @POST("/voice/send/{uid}")
    @Headers({"BaseUrl: rce_main"})
    Observable<BaseRceResponse<Object>> lawyerConsultationVoiceSend(@Path("uid") String uid);

    // 获取案件关联的备忘录列表
    @POST("/memo/getMemosByCase")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<ArrayList<SrlsMemorandumListResult>>> getNoteList(@Body RequestBody body);

    // 获取当前案件的当事人
    @GET("/case/{uid}/party")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<ArrayList<SrlsCasePartyList>>> getCaseParties(@Path("uid") String caseUid);

    // 获取当事人详情
    @GET("/case/party")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<SrlsCasePartyList>> getCasePartyDetail(@Query("id") String id);

    // 新增当事人
    @POST("/case/party")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<String>> addParties(@Body RequestBody body);

    // 修改当事人
    @PUT("/case/party")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<SrlsUpdateResult>> updateParties(@Body RequestBody body);

    // 删除当事人
    @DELETE("/case/party")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<Object>> deleteCaseParties(@Query("id") String id);

    /*** 案件管理End */

    /*** 备忘录相关*/
    @POST("/memo/new")  // 新增备忘录
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<Object>> memoAdd(@Body RequestBody body);

    // 获取提醒数量
    @GET("/memo/remindCount")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<Integer>> getBwlListCount();

    // 获取备忘录列表
    @POST("/memo/list")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<SrlsBwlListResult>> getBwlList(@Body RequestBody body);

    // 删除备忘录
    @DELETE("/memo/delete/{uid}")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<String>> deleteBwl(@Path("uid") String uid);

    // 查看备忘录详情
    @GET("/memo/detail/{uid}")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<SrlsCaseDeatilResult>> getMemoDetail(@Path("uid") String uid);

    // 备忘录修改
    @POST("/memo/update")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<Object>> updateMemo(@Body RequestBody body);

    /*** 律师聊天*/

    // 获取咨询详情
    @GET("/customer/consult/details")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<SrlsConsultDetailBean>> getConsult(@Query("uid") String consult_uid);

    // 新增文件录入接口
    @POST("/customer/infoFile/add")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<String>> saveFiles(@Body RequestBody body);

    // 删除文件录入接口
    @DELETE("/customer/infoFile/delete/{ids}")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<String>> deleteFiles(@Path("ids") String ids);

    // 查看我的录入文件信息 - 查询文件录入接口
    @GET("/customer/infoFile/page")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<ArrayList<GetMyFilesResult>>> getMyFiles();

    // 获取文件列表
    @GET("/custom/files")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<SrlsGetFilesResult>> getImgFiles(@Query("uid") String uid);

    // 咨询心跳
    @Headers({"BaseUrl: gkfwtc_srls"})
    @POST("/consultProcess/heartBeat")
    Observable<BaseRceResponse<Boolean>> getKeepHeartBeat(@Body RequestBody body);

    // 视频结束
    @Headers({"BaseUrl: gkfwtc_srls"})
    @POST("/consultProcess/end")
    Observable<BaseRceResponse<String>> getStopVideoMeeting(@Body RequestBody body);

    // 视频中断
    @Headers({"BaseUrl: gkfwtc_srls"})
    @POST("/consultProcess/interrupt")
    Observable<BaseRceResponse<String>> getVideoBreakOffMeeting(@Body RequestBody body);

    // 视频接通
    @Headers({"BaseUrl: gkfwtc_srls"})
    @POST("/consultProcess/begin")
    Observable<BaseRceResponse<SrlsStartVideoBean>> getStartVideoMeeting(@Body RequestBody body);

    //律师判断是否断开连接
    @Headers({"BaseUrl: gkfwtc_srls"})
    @POST("/consultProcess/miss")
    Observable<BaseRceResponse<String>> getLinkFail(@Body RequestBody body);

    /**
     * Sends the same GET /customer/consult/details?uid=... as getConsult and decodes the same
     * SrlsConsultDetailBean, so the two methods are interchangeable. A change to one endpoint's
     * path or result type should be mirrored in the other, or their callers will see different
     * data for the same consultation uid.
     */
    @GET("/customer/consult/details")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<SrlsConsultDetailBean>> getConsultInfo(@Query("uid") String consult_uid);

    //律师消息已读
    @Headers({"BaseUrl: gkfwtc_srls"})
    @POST("/lawyerusers/message/read")
    Observable<BaseRceResponse<String>> read(@Body RequestBody body);

    /**
     * Pages the evaluations shown for one lawyer, with from/size as in the other lawyer lists. If
     * uid is null, Retrofit drops the uid parameter and sends only from and size, so the server
     * receives an unfiltered request.
     */
    @GET("/lawyer/evaluates")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<SrlsUserMyLsPjResult>> getPjList(@Query("from") int from, @Query("size") int size, @Query("uid") String uid);

    /**
     * Removes a lawyer from the customer's saved list, identified only by the path uid. The result
     * is a bare String payload. postMyLawyerAdd is the matching add call on the same resource.
     */
    @DELETE("/customer/myLawyer/delete/{uid}")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<String>> deleteMyLs(@Path("uid") String uid);

    /**
     * Adds a lawyer to the customer's saved list with a POST that has no body, so the path uid is
     * the only input. A null uid fails in Retrofit before any request is made.
     */
    @POST("/customer/myLawyer/add/{uid}")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<String>> postMyLawyerAdd(@Path("uid") String uid);

    // 检查用户角色状态
    @POST("/lawyer/check")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<SrlsRoleBean>> postRoleState(@Body RequestBody body);

    // 获取咨询的最大时长
    @GET("/consultProcess/time")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<SrlsConsultMaxTimeResult>> getMaxTime(@Query("uid") String consult_uid);

    /**
     * Fetches the price description for one meeting centre, keyed by the path segment centerUid.
     * The payload is decoded as a plain String rather than a bean, so callers receive the text
     * unparsed inside BaseRceResponse.
     */
    @GET("/custom/price/describe/{centerUid}")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<String>> getJgsm(@Path("centerUid") String centerUid);

    // 获取所有需要提醒的备忘录
    @GET("/memo/getValidRemind")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<ArrayList<SrlsBwlTbBean>>> getAllBwlListV();

    /**
     * Asks whether the current user already follows a lawyer, passing the caller's map as query
     * parameters. Along with postFollowSaveOrDel, it is one of only two methods that use the
     * gkfwtc_personal host key and the BaseGkfwtcResponse wrapper. Code that unwraps
     * BaseRceResponse therefore does not fit these results, and a null value in the map makes
     * Retrofit throw before sending.
     */
    @GET("/follow/hasFollowed")
    @Headers({"BaseUrl: gkfwtc_personal"})
    Observable<BaseGkfwtcResponse<SrlsLawyerFollowInfoBean>> getFollowed(@QueryMap HashMap<String, Object> params);

    /*** 关注与取关*/
    @POST("/follow/saveOrDel")
    @Headers({"BaseUrl: gkfwtc_personal"})
    Observable<BaseGkfwtcResponse<Object>> postFollowSaveOrDel(@Body RequestBody body);

    // 获取富文本消息
    @GET("/custom/richText")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<RichRemoteBean>> getRichText(@QueryMap HashMap<String, Object> params);

    // 提交富文本
    @POST("/custom/richText")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<RichRemoteBean>> postRichText(@Body RequestBody body);

    // 获取咨询图片
    @GET("/customer/consult/{uid}/files")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<ArrayList<SrlsConsultImages>>> getConsultImage(@Path("uid") String uid);

    /**
     * Customer-side cancellation of a consultation, with identifiers carried in the JSON body.
     * getCancelOrder at the end of the interface sends the identical POST to
     * /customer/consult/cancel with the same String result, so a change to this endpoint affects
     * both methods.
     */
    @POST("/customer/consult/cancel")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<String>> postUserCancelOrder(@Body RequestBody body);

    /**
     * Lawyer-side cancellation of a consultation, done with a PUT and the uid in the path rather
     * than in a body. The path variable is named meeting_uid, but the route is under
     * /lawyer/consult. cancleOrder, which cancels meetings, uses the separate
     * /lawyer/meeting/cancel route.
     */
    @PUT("/lawyer/consult/cancel/{meeting_uid}")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<String>> putLawyerCancelOrder(@Path("meeting_uid") String meeting_uid);

    /**
     * Creates a consultation on the route whose last segment is "Qd". postNewConsultationOrder
     * posts to the sibling "Yy" route and decodes the same SrlsCreateNewOrderResult, so the final
     * path segment alone decides which kind of consultation the server creates from the same body
     * type.
     */
    @POST("/customer/consult/create/Qd")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<SrlsCreateNewOrderResult>> postNewConsult(@Body RequestBody body);

    /**
     * Creates a consultation on the "Yy" route, the counterpart of postNewConsult's "Qd" route.
     * Sending a body built for one route to the other still compiles, because both take a raw
     * RequestBody.
     */
    @POST("/customer/consult/create/Yy")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<SrlsCreateNewOrderResult>> postNewConsultationOrder(@Body RequestBody body);

    /**
     * Pages the consultations that belong to the signed-in lawyer, filtered by an int state.
     * Because state is a primitive, a state value is sent on every call. This differs from
     * getAjglList's keyWord and type, which Retrofit omits when they are null.
     */
    @GET("/lawyer/consults/me")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<SrlsLawyerConsultationResult>> getLawyerMineConsultation(@Query("from") int from, @Query("size") int size, @Query("state") int state);

    /**
     * Despite the "post" prefix, this is a GET. Its first int parameter is named state but is sent
     * as the "type" query key, and the arguments are ordered (state, curr, pageSize). For example,
     * postUserMineConsultation(2, 1, 10) requests
     * /customer/consult/page?type=2&currPage=1&pageSize=10.
     */
    @GET("/customer/consult/page")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<SrlsConsultationInfoResult>> postUserMineConsultation(@Query("type") int state, @Query("currPage") int curr, @Query("pageSize") int pageSize);

    /**
     * Pages the lawyers of one firm, which complements getLawyerFirmDetail's single-firm view. A
     * null firmUid is dropped from the query by Retrofit, leaving only from and size in the
     * request.
     */
    @GET("/firms/lawyer")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<SrlsLawOfficeLawyerBean>> getSimpleListLawyer(@Query("firmUid") String firmUid, @Query("from") int from, @Query("size") int size);

    /**
     * Loads the lawyer's contact list in one call with no paging parameters, so the whole list
     * arrives as a single ArrayList in the response.
     */
    @GET("/lawyer/friends")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<ArrayList<SrlsSelectMailListData>>> getMailList();

    /**
     * Reads one lawyer's profile by uid. The bare /lawyer path is shared with
     * postUpdateLawyerEnter (PUT) and getLawyerEnterData (POST), which carry their data in a body
     * instead of a path segment.
     */
    @GET("/lawyer/{uid}")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<SrlsUserMyLsResult>> getLawyerInformation(@Path("uid") String uid);

    // 删除案件关联的文件 (the counterpart of addCaseFile, by the file's uid)
    @DELETE("/case/file/{uid}")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<String>> deleteCaseFile(@Path("uid") String uid);

    // 用户评价律师: the evaluation fields and the three uids in a JSON body
    @POST("/customer/evaluate")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<String>> userPj(@Body RequestBody body);

    // 咨询完成: the consultation uid under "_uid" in a JSON body
    @POST("/customer/consult/completed")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<SrlsConsultationCompletedData>> postConsultCompleted(@Body RequestBody body);

    // 用户取消订单 from the order-grabbing screen: the same body as postUserCancelOrder
    @POST("/customer/consult/cancel")
    @Headers({"BaseUrl: gkfwtc_srls"})
    Observable<BaseRceResponse<String>> getCancelOrder(@Body RequestBody body);
}

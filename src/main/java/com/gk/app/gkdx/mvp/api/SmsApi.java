/*
 * Retrofit interface for the family messaging backend, with one method per endpoint. Each method
 * returns an RxJava Observable of BaseGkfwtcResponse, so nothing is sent until something
 * subscribes. Every method carries the same BaseUrl header value, gkfwtc_host. SmsModel creates
 * the proxy through RetrofitServiceManager, then either subscribes an observer or adds schedulers
 * and returns the stream. Path values fill the braces, query values go into the query string, and
 * FormUrlEncoded methods send their fields as a form body.
 */
package com.gk.app.gkdx.mvp.api;

import cn.rongcloud.rce.kit.bean.LoginResponse;

import com.gk.app.gkdx.mvp.bean.GkdxDxmb;
import com.gk.app.gkdx.mvp.bean.GkdxMxpDateAll;
import com.gk.app.gkdx.mvp.bean.GkdxMxpItemData;
import com.gk.app.gkdx.mvp.bean.GkdxMxprecomAll;
import com.gk.app.gkdx.mvp.bean.GkdxPayBean;
import com.gk.app.gkdx.mvp.bean.GkdxSendTypeBean;
import com.gk.app.gkdx.mvp.bean.GkdxSmsPriceBean;
import com.gk.app.gkdx.mvp.bean.MonthlyServiceInfo;
import com.gk.app.gkdx.mvp.bean.PrisonersInfo;
import com.gk.app.gkdx.mvp.bean.SmsFamilyOpenData;
import com.gk.app.gkdx.mvp.bean.SmsListInfo;
import com.gk.app.gkdx.mvp.bean.SmsLogsInfo;
import com.gk.app.gkdx.mvp.bean.SmsMsgsInfo;
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.PUT;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SmsApi {
    /**
     * Paged list of the family's messages; page and rows are sent as query parameters.
     */
    @GET("/ywgk-app/api/familyMessage/findPage")
    @Headers("BaseUrl: gkfwtc_host")
    public Observable<BaseGkfwtcResponse<SmsMsgsInfo>> getFamilyMsgList(@Query("familyId") long familyId,
                                                                                       @Query("page") long page,
                                                                                       @Query("rows") long rows);

    /**
     * The familyId is sent twice, in the path and as a query parameter; SmsModel passes the same
     * value for both.
     */
    @GET("/ywgk-app/api/familyMessage/smsMonthlyService/{familyId}")
    @Headers("BaseUrl: gkfwtc_host")
    public Observable<BaseGkfwtcResponse<ArrayList<SmsFamilyOpenData>>> getFamilyOpen(@Path("familyId") long familyId,
                                                                                      @Query("familyId") long familyId2);

    /**
     * Paged messages between one family and one prisoner, both identified in the path.
     */
    @GET("/ywgk-app/api/familyMessage/{familyId}/{prisonerId}")
    @Headers("BaseUrl: gkfwtc_host")
    public Observable<BaseGkfwtcResponse<SmsListInfo>> getFamilyMsgDetailList(@Path("familyId") long familyId,
                                                                                             @Path("prisonerId") long prisonerId,
                                                                                             @Query("page") long page,
                                                                                             @Query("rows") long rows);

    /**
     * Cancels one message by id with a GET request, so there is no body; SmsModel exposes it as
     * getFamilyMsgCancel.
     */
    @GET("/ywgk-app/api/familyMessage/canceled/{id}")
    @Headers("BaseUrl: gkfwtc_host")
    public Observable<BaseGkfwtcResponse<Object>> getFamilyMsgCancel(@Path("id") int id);

    /**
     * POST whose only input is the phone as a query parameter, so the request body is empty; the
     * reply is parsed as a LoginResponse.
     */
    @POST("/ywgk-app/families/validTourist")
    @Headers("BaseUrl: gkfwtc_host")
    public Observable<BaseGkfwtcResponse<LoginResponse>> getLoginResponse(@Query("phone") String phone);

    /**
     * Takes prisonerId as a String, unlike the long ids elsewhere; SmsModel converts it with
     * String.valueOf in the combined check and branches on the codes returned, such as 10001 to
     * 10008.
     */
    @GET("/ywgk-app/api/familyMessage/check")
    @Headers("BaseUrl: gkfwtc_host")
    public Observable<BaseGkfwtcResponse<Object>> getFamilyMsgCheck(@Query("prisonerId") String prisonerId,
                                                                    @Query("familyId") long familyId,
                                                                    @Query("jailId") long jailId);


    /**
     * Field order here is familyId, jailId, prisonerId; SmsModel.getSmsCheck2 takes them as
     * prisonerId, familyId, jailId and reorders them on the call.
     */
    @FormUrlEncoded
    @POST("/ywgk-app/api/familyMessage/messageprecheck")
    @Headers("BaseUrl: gkfwtc_host")
    public Observable<BaseGkfwtcResponse<ArrayList<GkdxSmsPriceBean>>> postSendSmsPreCheck(@Field("familyId") long familyId,
                                                                                           @Field("jailId") long jailId,
                                                                                           @Field("prisonerId") long prisonerId);


    /**
     * Looks up the send type for a jail; the combined check reads familySendMsgType from the
     * model.
     */
    @GET("/ywgk-app/api/familyMessage/getSendMessageType")
    @Headers("BaseUrl: gkfwtc_host")
    public Observable<BaseGkfwtcResponse<GkdxSendTypeBean>> getFamilySendType(@Query("jailId") long jailId);


    /**
     * Monthly service details for one prisoner, addressed by path.
     */
    @GET("/ywgk-app/api/familyMessage/smsMonthlyService/info/{prisonerId}")
    @Headers("BaseUrl: gkfwtc_host")
    public Observable<BaseGkfwtcResponse<MonthlyServiceInfo>> getMonthlyServiceInfo(@Path("prisonerId") long prisonerId);

    /**
     * Each map entry becomes one form field, so which fields are sent depends on the keys
     * SmsModel.postSendSms puts in the map.
     */
    @FormUrlEncoded
    @POST("/ywgk-app/api/familyMessage/add")
    @Headers("BaseUrl: gkfwtc_host")
    public Observable<BaseGkfwtcResponse<GkdxPayBean>> postSendSmsNew(@FieldMap Map<String, Object> params);

    /**
     * Returns the Bind list directly, not wrapped in a PrisonersInfo.
     */
    @GET("/ywgk-app/api/familyMessage/smsMonthlyService/getPrisonerList/{familyId}")
    @Headers("BaseUrl: gkfwtc_host")
    public Observable<BaseGkfwtcResponse<ArrayList<PrisonersInfo.Bind>>> getPrisoners(@Path("familyId") long familyId);

    /**
     * Here familyId is a String path value, while prisonerId stays long.
     */
    @GET("/ywgk-app/api/familyMessage/smsMonthlyService/{familyId}/{prisonerId}")
    @Headers("BaseUrl: gkfwtc_host")
    public Observable<BaseGkfwtcResponse<GkdxPayBean>> getSmsOpenMonthlyService(@Path("familyId") String familyId, @Path("prisonerId") long prisonerId);


    /**
     * Message templates for a jail, paged with int page and rows.
     */
    @GET("/ywgk-app/api/messagetemplate/getMsgTemplateList")
    @Headers("BaseUrl: gkfwtc_host")
    public Observable<BaseGkfwtcResponse<GkdxDxmb>> getMsgTemplateList(@Query("jailId") String jailId,
                                                                       @Query("page") int page,
                                                                       @Query("rows") int rows);

    /**
     * The query key is jailsId, not jailId, in this and the next two postcard calls; subjectId
     * narrows the templates.
     */
    @GET("/ywgk-app/api/messagetemplate/getPostcardTemplateList")
    @Headers("BaseUrl: gkfwtc_host")
    public Observable<BaseGkfwtcResponse<GkdxMxpItemData>> getPostcardTemplateList(@Query("jailsId") String jailsId,
                                                                                    @Query("subjectId") String subjectId,
                                                                                    @Query("page") int page,
                                                                                    @Query("rows") int rows);

    /**
     * All postcard templates for a jail at once, with no paging.
     */
    @GET("/ywgk-app/api/messagetemplate/getAllPostcardTemplateList")
    @Headers("BaseUrl: gkfwtc_host")
    public Observable<BaseGkfwtcResponse<GkdxMxpDateAll>> getAllPostcardTemplateList(@Query("jailsId") String jailsId);




    /**
     * Recommended postcard templates for a jail and subject, unpaged.
     */
    @GET("/ywgk-app/api/messagetemplate/getRecommendedPostcardTemplates")
    @Headers("BaseUrl: gkfwtc_host")
    public Observable<BaseGkfwtcResponse<GkdxMxprecomAll>> getRecommendedPostcardTemplates(@Query("jailsId") String jailsId,
                                                                                    @Query("subjectId") String subjectId);

    /*
     * The family's notices (message centre). The message centre screens call these three; their paths
     * are not in the sources and are named here after the calls, beside the familyMessage ones.
     */
    @GET("/ywgk-app/api/familyLog/findPage")
    @Headers("BaseUrl: gkfwtc_host")
    public Observable<BaseGkfwtcResponse<SmsLogsInfo>> getFamilyLogs(@Query("familyId") long familyId,
                                                                    @Query("page") long page,
                                                                    @Query("rows") long rows);

    /**
     * DELETE addressed by family and notice id; the reply model is untyped.
     */
    @DELETE("/ywgk-app/api/familyLog/{familyId}/{id}")
    @Headers("BaseUrl: gkfwtc_host")
    public Observable<BaseGkfwtcResponse<Object>> deleteFamilyLog(@Path("familyId") long familyId, @Path("id") long id);

    /**
     * PUT that sets isNoticed on one notice, sent as a query value rather than a body.
     */
    @PUT("/ywgk-app/api/familyLog/{familyId}/{id}/noticed")
    @Headers("BaseUrl: gkfwtc_host")
    public Observable<BaseGkfwtcResponse<Object>> updateFamilyLogNoticed(@Path("familyId") long familyId, @Path("id") long id,
                                                                        @Query("isNoticed") long isNoticed);
}

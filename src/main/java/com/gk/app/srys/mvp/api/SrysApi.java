/*
 * Retrofit interface for the doctor, consultation, payment and dictionary HTTP endpoints. Each
 * method returns an RxJava Observable wrapping a BaseRceResponse, so a request is made only when a
 * caller subscribes to an instance that Retrofit builds. Every method sends the header BaseUrl
 * with the value rce_main. All paths begin with a slash, so Retrofit resolves them against the
 * host root and ignores any path part of the configured base URL.
 */
package com.gk.app.srys.mvp.api;

import com.gk.app.srys.bean.SrysAddressSelect;
import com.gk.app.srys.bean.SrysBalanceResult;
import com.gk.app.srys.bean.SrysCaseAreaResult;
import com.gk.app.srys.bean.SrysConsultationInfoResult;
import com.gk.app.srys.bean.SrysCreateNewOrderResult;
import com.gk.app.srys.bean.SrysCustomerConsultResult;
import com.gk.app.srys.bean.SrysDoctorConsultationResult;
import com.gk.app.srys.bean.SrysEnterOneBean;
import com.gk.app.srys.bean.SrysHospitalDetailBean;
import com.gk.app.srys.bean.SrysRoleBean;
import com.gk.app.srys.bean.SrysUserMyLsResult;
import com.gk.app.srys.bean.SrysYsQdListResult;
import com.gk.app.srys.bean.SrysYsQdResult;
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface SrysApi {

    /**
     * The uid argument is sent as the uid query parameter, and Retrofit leaves the parameter out
     * when uid is null.
     */
    @GET("/doctors")
    @Headers({"BaseUrl: rce_main"})
    Observable<BaseRceResponse<SrysUserMyLsResult>> getDoctorInformation(@Query("uid") String uid);

    /**
     * doctor_uid is URL-encoded into the path segment, and Retrofit throws if it is null.
     */
    @DELETE("/doctor/customer/myDoctor/del/{doctor_uid}")
    @Headers({"BaseUrl: rce_main"})
    Observable<BaseRceResponse<String>> deleteMyLs(@Path("doctor_uid")String doctor_uid);

    /**
     * Results are paged through the from and size query parameters, each sent as its decimal int
     * value.
     */
    @GET("/doctorusers/consults")
    @Headers({"BaseUrl: rce_main"})
    Observable<BaseRceResponse<SrysYsQdListResult>> getLsQdList(@Query("from") int from, @Query("size") int size);

    /**
     * The argument named doctor_uid fills the {uid} placeholder, and the POST is sent with no
     * body.
     */
    @POST("/doctorusers/consults/{uid}")
    @Headers({"BaseUrl: rce_main"})
    Observable<BaseRceResponse<SrysYsQdResult>> setLsQd(@Path("uid")String doctor_uid);

    /**
     * This uses the same placeholder mapping as setLsQd, under the cancel subpath, with no body.
     */
    @POST("/doctorusers/consults/cancel/{uid}")
    @Headers({"BaseUrl: rce_main"})
    Observable<BaseRceResponse<String>> cancelLsQd(@Path("uid")String doctor_uid);

    @GET("/doctors/check")
    @Headers({"BaseUrl: rce_main"})
    Observable<BaseRceResponse<SrysRoleBean>> getRoleState();

    /**
     * Each map entry becomes a query parameter whose text comes from the value's toString, and
     * Retrofit rejects null keys or values.
     */
    @GET("/doctors/hospital")
    @Headers({"BaseUrl: rce_main"})
    Observable<BaseRceResponse<ArrayList<SrysHospitalDetailBean>>> getSearchHospital(@QueryMap HashMap<String, Object> map);

    /**
     * The caller builds the RequestBody, including its media type, and Retrofit sends it unchanged
     * without any converter.
     */
    @POST("/doctors/customer/myDoctor/add")
    @Headers({"BaseUrl: rce_main"})
    Observable<BaseRceResponse<String>> postAddMyDoctor(@Body RequestBody body);

    @GET("/doctorusers/consults/me")
    @Headers({"BaseUrl: rce_main"})
    Observable<BaseRceResponse<SrysDoctorConsultationResult>> getDoctorMineConsultation(@Query("from") int from, @Query("size") int size);

    @POST("/doctors/customer/consult/list")
    @Headers({"BaseUrl: rce_main"})
    Observable<BaseRceResponse<SrysConsultationInfoResult>> postUserMineConsultation(@Body RequestBody body);

    @GET("/doctor/customer/keepHeartBeat/{interruptUid}")
    @Headers({"BaseUrl: rce_main"})
    Observable<BaseRceResponse<Integer>> getKeepHeartBeat(@Path("interruptUid")String interruptUid);

    /**
     * consult_uid goes into the path, and the response data is a single Integer.
     */
    @GET("/doctor/customer/consult/maxTime/{consult_uid}")
    @Headers({"BaseUrl: rce_main"})
    Observable<BaseRceResponse<Integer>> getVideoMeetingMaximumTime(@Path("consult_uid")String consult_uid);

    @POST("/doctors/customer/addConsult")
    @Headers({"BaseUrl: rce_main"})
    Observable<BaseRceResponse<SrysCreateNewOrderResult>> postNewConsult(@Body RequestBody body);

    /**
     * Despite the get prefix, this method is a POST whose payload the caller supplies.
     */
    @POST("/doctors/customer/consult/cancel")
    @Headers({"BaseUrl: rce_main"})
    Observable<BaseRceResponse<String>> getCancelOrder(@Body RequestBody body);

    @POST("/doctor/customer/consult/pay")
    @Headers({"BaseUrl: rce_main"})
    Observable<BaseRceResponse<String>> postConsultPay(@Body RequestBody body);

    /**
     * The int dictId is written into the path in decimal.
     */
    @GET("/custom/getBalanceAndTime/{dictId}")
    @Headers({"BaseUrl: rce_main"})
    Observable<BaseRceResponse<SrysBalanceResult>> getBalanceAndTime(@Path("dictId")int dictId);

    @POST("/doctor/customer/consult/stop")
    @Headers({"BaseUrl: rce_main"})
    Observable<BaseRceResponse<String>> getStopVideoMeeting(@Body RequestBody body);

    @GET("/custom/cities")
    @Headers({"BaseUrl: rce_main"})
    Observable<BaseRceResponse<SrysAddressSelect>> getDoctorCity();

    /**
     * parentId selects the path segment, and the response data is a list rather than a single
     * object.
     */
    @GET("/custom/dictList/{parentId}")
    @Headers({"BaseUrl: rce_main"})
    Observable<BaseRceResponse<List<SrysCaseAreaResult>>> getDoctorCaseArea(@Path("parentId")int parentId);

    @POST("/doctorusers")
    @Headers({"BaseUrl: rce_main"})
    Observable<BaseRceResponse<SrysEnterOneBean>> postUpdateDoctorEnter(@Body() RequestBody body);

    /**
     * This shares its response type with postUpdateDoctorEnter but posts to a different path.
     */
    @POST("/doctors/next")
    @Headers({"BaseUrl: rce_main"})
    Observable<BaseRceResponse<SrysEnterOneBean>> getDoctorEnterData(@Body() RequestBody body);

    @POST("/doctor/customer/consult/updateState")
    @Headers({"BaseUrl: rce_main"})
    Observable<BaseRceResponse<String>> closeDd(@Body() RequestBody body);

    /**
     * This is a POST with neither parameters nor a body.
     */
    @POST("/doctor/customer/consult")
    @Headers({"BaseUrl: rce_main"})
    Observable<BaseRceResponse<SrysCustomerConsultResult>> postCustomerConsult();
}

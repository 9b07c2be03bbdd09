/*
 * Declares the Retrofit GET requests for jail, prisoner and public-information data: each method
 * turns its @Query arguments into a query string and returns an RxJava Observable that emits one
 * BaseGkfwtcResponse holding the decoded body. Every method sends a BaseUrl request header with
 * one of three keys, and the methods are grouped by that key. Paths begin with "/", so Retrofit
 * resolves them from the host root. No request goes out until the Observable is subscribed, and
 * each subscription makes a new request. The queryPageList answers nest their rows one level
 * deeper, under data and then list.
 */
package com.gk.app.ygjy.mvp.api;

import com.gk.app.ygjy.mvp.bean.ArticleInfo;
import com.gk.app.ygjy.mvp.bean.PrisonerScoreInfo;
import com.gk.app.ygjy.mvp.bean.PrisonersInfo;
import com.gk.app.ygjy.mvp.bean.YgjyGkxxCommonInfo;
import com.gk.app.ygjy.mvp.bean.YgjyGkxxCommonPreInfo;
import com.gk.app.ygjy.mvp.bean.YgjyGkxxDetailInfo;
import com.gk.app.ygjy.mvp.bean.YgjyPrisonerDetailMsg;
import com.gk.app.ygjy.mvp.bean.YgjySrwsMonthInfo;
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * page and rows are primitive ints, so every paged call always sends both, e.g. page=1&rows=10.
 * The boxed Long jailId is dropped from the query when it is null, because Retrofit omits null
 * query values. getGkxxYzglZfdjpd and getGkxxYzglZfdjpd0 use the same path but decode different
 * shapes, a wrapper holding list versus a bare list, so each works only if the server answers in
 * that shape for the parameters sent. Each yearAndMonth call shares its resource with a
 * queryPageList call that also takes the yearNum and monthNum strings.
 */
public interface SunApi {

    //gkfwtc_sunjail

    /**
     * 检查是否为阳光监狱
     */
    @Headers({"BaseUrl:gkfwtc_sunjail"})
    @GET("/sunjail/v1/api/jail/checkSunJail")
    Observable<BaseGkfwtcResponse<Boolean>> getCheckSunJail(@Query("jailId") String jailId);

    /**
     * 按类型分页获取文章
     */
    @Headers({"BaseUrl:gkfwtc_sunjail"})
    @GET("/sunjail/v1/api/contents/findPageByType")
    Observable<BaseGkfwtcResponse<ArticleInfo>> getArticlesByType(@Query("page") int page, @Query("rows") int rows, @Query("type") String type, @Query("jailId") Long jailId, @Query("status") int status);

    /**
     * 获取服刑人员详情
     */
    @Headers({"BaseUrl:gkfwtc_sunjail"})
    @GET("/sunjail/v1/api/prisoners/queryPrisoner")
    Observable<BaseGkfwtcResponse<Object>> getPrisonerDetail(@Query("prisonerId") String prisonerId);

    /**
     * 获取服刑人员计分
     */
    @Headers({"BaseUrl:gkfwtc_sunjail"})
    @GET("/sunjail/v1/api/prisonerScore/queryPrisonerScore")
    Observable<BaseGkfwtcResponse<List<PrisonerScoreInfo>>> getPrisonerScore(@Query("prisonerId") String prisonerId);

    //gkfwtc_host

    /**
     * 个人中心-我的绑定列表
     */
    @Headers({"BaseUrl:gkfwtc_host"})
    @GET("/ywgk-app/api/families/bindPrisonersList")
    Observable<BaseGkfwtcResponse<PrisonersInfo>> getPrisoners(@Query("familyId") long familyId);

    /**
     * 获取服刑人员详情
     */
    @Headers({"BaseUrl:gkfwtc_host"})
    @GET("/ywgk-app/api/prisoners/details")
    Observable<BaseGkfwtcResponse<YgjyPrisonerDetailMsg>> getPrisonerDetailById(@Query("prisonerId") String prisonerId);

    //gkfwtc_sunjailV2

    /**
     * 获取公开信息 奖惩情况
     */
    @Headers({"BaseUrl:gkfwtc_sunjailV2"})
    @GET("/sunjail/v1/api/rewardPunish/prisonerId")
    Observable<BaseGkfwtcResponse<YgjyGkxxCommonInfo>> getGkxxYzglKhjcqk(@Query("prisonerId") String prisonerId, @Query("page") int page, @Query("rows") int rows);

    /**
     * 获取公开信息 等级评定
     */
    @Headers({"BaseUrl:gkfwtc_sunjailV2"})
    @GET("/sunjail/v1/api/rating/prisonerId")
    Observable<BaseGkfwtcResponse<YgjyGkxxCommonInfo>> getGkxxYzglZfdjpd(@Query("prisonerId") String prisonerId, @Query("page") int page, @Query("rows") int rows);

    /**
     * 获取公开信息 等级评定（不分页）
     */
    @Headers({"BaseUrl:gkfwtc_sunjailV2"})
    @GET("/sunjail/v1/api/rating/prisonerId")
    Observable<BaseGkfwtcResponse<ArrayList<YgjyGkxxDetailInfo>>> getGkxxYzglZfdjpd0(@Query("prisonerId") String prisonerId);

    /**
     * 获取公开信息 计分考核情况
     */
    @Headers({"BaseUrl:gkfwtc_sunjailV2"})
    @GET("/sunjail/v1/api/score/prisonerId")
    Observable<BaseGkfwtcResponse<YgjyGkxxCommonInfo>> getGkxxYzglJfkhqk(@Query("prisonerId") String prisonerId, @Query("page") int page, @Query("rows") int rows);

    /**
     * 获取公开信息 刑罚执行
     */
    @Headers({"BaseUrl:gkfwtc_sunjailV2"})
    @GET("/sunjail/v1/api/infoSentenceParole/prisonerId")
    Observable<BaseGkfwtcResponse<YgjyGkxxCommonInfo>> getGkxxXfzx(@Query("jailId") Long jailId, @Query("prisonerId") String prisonerId, @Query("page") int page, @Query("rows") int rows);

    /**
     * 获取公开信息 教育改造
     * The path is not named anywhere in the tree: it follows getGkxxXfzx (same parameters, same
     * paged YgjyGkxxCommonInfo answer) with the resource named like infoLaborReform.
     */
    @Headers({"BaseUrl:gkfwtc_sunjailV2"})
    @GET("/sunjail/v1/api/infoEducationReform/prisonerId")
    Observable<BaseGkfwtcResponse<YgjyGkxxCommonInfo>> getGkxxJygz(@Query("jailId") Long jailId, @Query("prisonerId") String prisonerId, @Query("page") int page, @Query("rows") int rows);

    /**
     * 获取公开信息 伙食供应
     */
    @Headers({"BaseUrl:gkfwtc_sunjailV2"})
    @GET("/sunjail/v1/api/infoFoodSupply/queryPageList")
    Observable<BaseGkfwtcResponse<YgjyGkxxCommonPreInfo>> getGkxxShwsHsgyl(@Query("prisonerId") String prisonerId, @Query("page") int page, @Query("rows") int rows);

    /**
     * 获取公开信息 被服发放
     */
    @Headers({"BaseUrl:gkfwtc_sunjailV2"})
    @GET("/sunjail/v1/api/infoQuiltSend/queryPageList")
    Observable<BaseGkfwtcResponse<YgjyGkxxCommonPreInfo>> getGkxxShwsBfffbz(@Query("prisonerId") String prisonerId, @Query("page") int page, @Query("rows") int rows);

    /**
     * 获取公开信息 零花钱收支情况 获取年月
     */
    @Headers({"BaseUrl:gkfwtc_sunjailV2"})
    @GET("/sunjail/v1/api/infoPocketMoney/yearAndMonth")
    Observable<BaseGkfwtcResponse<ArrayList<YgjySrwsMonthInfo>>> getGkxxLhqszqkTime(@Query("prisonerId") String prisonerId);

    /**
     * 获取公开信息 零花钱收支情况
     */
    @Headers({"BaseUrl:gkfwtc_sunjailV2"})
    @GET("/sunjail/v1/api/infoPocketMoney/queryPageList")
    Observable<BaseGkfwtcResponse<YgjyGkxxCommonPreInfo>> getGkxxLhqszqk(@Query("prisonerId") String prisonerId, @Query("yearNum") String yearNum, @Query("monthNum") String monthNum, @Query("page") int page, @Query("rows") int rows);

    /**
     * 获取公开信息 医疗费用概况 获取年月
     */
    @Headers({"BaseUrl:gkfwtc_sunjailV2"})
    @GET("/sunjail/v1/api/infoMedicalExpense/yearAndMonth")
    Observable<BaseGkfwtcResponse<ArrayList<YgjySrwsMonthInfo>>> getGkxxYlfykzqkTime(@Query("prisonerId") String prisonerId);

    /**
     * 获取公开信息 医疗费用概况
     */
    @Headers({"BaseUrl:gkfwtc_sunjailV2"})
    @GET("/sunjail/v1/api/infoMedicalExpense/queryPageList")
    Observable<BaseGkfwtcResponse<YgjyGkxxCommonPreInfo>> getGkxxYlfykzqk(@Query("prisonerId") String prisonerId, @Query("yearNum") String yearNum, @Query("monthNum") String monthNum, @Query("page") int page, @Query("rows") int rows);

    /**
     * 获取公开信息 食谱
     */
    @Headers({"BaseUrl:gkfwtc_sunjailV2"})
    @GET("/sunjail/v1/api/infoRecipe/jailId")
    Observable<BaseGkfwtcResponse<YgjyGkxxCommonInfo>> getGkxxShwsBysp(@Query("jailId") Long jailId, @Query("page") int page, @Query("rows") int rows);

    /**
     * 获取公开信息 劳动工资_培训明细
     */
    @Headers({"BaseUrl:gkfwtc_sunjailV2"})
    @GET("/sunjail/v1/api/infoLaborTrain/queryPageList")
    Observable<BaseGkfwtcResponse<YgjyGkxxCommonPreInfo>> getGkxxLdgzGqpxmx(@Query("prisonerId") String prisonerId, @Query("page") int page, @Query("rows") int rows);

    /**
     * 获取公开信息 劳动工资_劳动报酬明细
     */
    @Headers({"BaseUrl:gkfwtc_sunjailV2"})
    @GET("/sunjail/v1/api/infoLaborRemuneration/queryPageList")
    Observable<BaseGkfwtcResponse<YgjyGkxxCommonPreInfo>> getGkxxLdgzLdbcmx(@Query("prisonerId") String prisonerId, @Query("page") int page, @Query("rows") int rows);

    /**
     * 获取公开信息 劳动工资_劳动改造情况
     */
    @Headers({"BaseUrl:gkfwtc_sunjailV2"})
    @GET("/sunjail/v1/api/infoLaborReform/queryPageList")
    Observable<BaseGkfwtcResponse<YgjyGkxxCommonPreInfo>> getGkxxLdgzDewcqk(@Query("prisonerId") String prisonerId, @Query("page") int page, @Query("rows") int rows);

}

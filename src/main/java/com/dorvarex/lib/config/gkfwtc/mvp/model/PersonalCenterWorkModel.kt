/*
 * Wraps the work-desk endpoints: paged work lists, like and unlike, a user status check and a
 * permission check. Each method builds one MainGkfwtcApi call through RetrofitServiceManager,
 * subscribes the caller's observer and returns the DisposableObserver, so the class holds no
 * state. The two list methods page differently. querySelfWorksPage takes a page number, while
 * queryWorksPageByType takes a publish-time cursor. Four calls add the logged-in name from
 * GkLoginUtils; querySelfWorksPage and permissionCheck do not.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.model

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.api.MainGkfwtcApi
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalCenterWorkListBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.QueryWorksPageByTypeBean
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver

class PersonalCenterWorkModel {

    /**
     * 作品工作台请求列表数据，每页20条
     */
    fun querySelfWorksPage(
        username: String?,
        page: Int,
        workType: Int,//工作台类型
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>? {
        // The page size is the literal 20, separate from the one in queryWorksPageByType, so
        // changing it here leaves the other list unchanged.
        val querySelfWorksPage = RetrofitServiceManager.getInstance()
            .creat(MainGkfwtcApi::class.java)
            .querySelfWorksPage(username, page, 20, workType)
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(
                querySelfWorksPage,
                responseObserver
            )
    }


    /**
     * 按类型分页获取工作台数据，每页20条
     */
    fun queryWorksPageByType(
        username: String?,
        timestamp: Long,//请求更多时候传入上一页返回数据里最后一条的发布时间
        type: Int,//工作台类型
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>? {
        // The arguments go in the API's order: username, page size 20, timestamp cursor, type and
        // then the logged-in name. Because both names are sent, the user whose works are listed
        // can differ from the logged-in user.
        val queryWorksPageByType = RetrofitServiceManager.getInstance()
            .creat(MainGkfwtcApi::class.java)
            .queryWorksPageByType(
                username,
                20,
                timestamp,
                type,
                GkLoginUtils.getInstitutionUName()
            )
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(
                queryWorksPageByType,
                responseObserver
            )
    }

    /**
     * 检查用户是否支持该功能
     */
    fun queryUserStatus(
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>? {
        val queryUserStatus = RetrofitServiceManager.getInstance()
            .creat(MainGkfwtcApi::class.java)
            .queryUserStatus(GkLoginUtils.getInstitutionUName())
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(
                queryUserStatus,
                responseObserver
            )
    }

    /**
     * 作品点赞
     */
    fun addWorksLike(
        id: String?,//工作台点赞id
        type: Int?,
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>? {
        // type may be null and is passed through unchanged; the logged-in name sits between id and
        // type in the argument order.
        val addWorksLike = RetrofitServiceManager.getInstance()
            .creat(MainGkfwtcApi::class.java)
            .addWorksLike(id, GkLoginUtils.getInstitutionUName(), type)
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(
                addWorksLike,
                responseObserver
            )
    }

    /**
     * 作品取消点赞
     */
    fun cancelWorksLike(
        id: String?,//工作台点赞id
        type: Int?,
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>? {
        // This sends the same three values in the same order as addWorksLike; only the endpoint
        // differs.
        val cancelWorksLike = RetrofitServiceManager.getInstance()
            .creat(MainGkfwtcApi::class.java)
            .cancelWorksLike(id, GkLoginUtils.getInstitutionUName(), type)
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(
                cancelWorksLike,
                responseObserver
            )
    }

    /**
     * 工作台权限接口
     */
    fun permissionCheck(responseObserver: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*>? {
        // Unlike queryUserStatus, this passes no user name or other argument.
        val permissionCheck =
            RetrofitServiceManager.getInstance().creat(MainGkfwtcApi::class.java)
                .permissionCheck()
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(
                permissionCheck,
                responseObserver
            )
    }

}

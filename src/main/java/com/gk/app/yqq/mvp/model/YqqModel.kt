/*
 * Builds request parameter maps for the paged page query and for the subject list, creates the
 * YqqApi service through RetrofitServiceManager, subscribes the given observer, and returns the
 * DisposableObserver so the caller can dispose it. The map that getFamilyPage sends depends on
 * type: type 0 adds a subjectId only when it is not -1, type 1 adds a phone number read from
 * MmkvUtil, and any other type adds neither. Neither method keeps state between calls.
 */
package com.gk.app.yqq.mvp.model

import com.gk.app.yqq.mvp.api.YqqApi
import com.gk.app.yqq.mvp.bean.YqqModuleTabBean
import com.gk.app.yqq.mvp.bean.YqqSmsBean
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.Observable
import io.reactivex.observers.DisposableObserver

import java.util.ArrayList
import java.util.HashMap

/**
 * @Description: 内页功能model层
 */
class YqqModel {

    /**
     * 获取家庭信息或者科目对应的信息
     */
    fun getFamilyPage(
        page: Int = 1,
        rows: Int = 15,
        type: Int = -1,
        subjectId: Int = -1,
        search: String? = null,
        observer: OnGkfwtcWithRawResponseObserver<BaseGkfwtcResponse<YqqSmsBean>>? = null
    ): DisposableObserver<*> {
        // page, rows and type are always sent, and the other keys are added only when their
        // conditions below hold; for example, type 0 with subjectId 5 and search "x" sends page,
        // rows, type, subjectId and search.
        val map = HashMap<String, Any>()
        map["page"] = page
        map["rows"] = rows
        map["type"] = type //0为科目  1为 家庭信息
        when (type) {
            0 -> {
                //科目
                if (subjectId != -1) {
                    map["subjectId"] = subjectId //获取对应科目时需要传入科目id
                }
            }
            1 -> {
                //家庭信息
                val userPhone = MmkvUtil.getString("gkfwtc", "user_phone_number", "")
                map["phoneNumber"] = userPhone
            }
        }
        if (search != null) {
            map["search"] = search //搜索
        }
        val observable: Observable<BaseGkfwtcResponse<YqqSmsBean>> =
            RetrofitServiceManager.getInstance().creat(YqqApi::class.java).getFamilyPage(map)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    /**
     * 获取用户所有的科目选项
     */
    fun getSubjectList(
        observer: OnGkfwtcWithRawResponseObserver<BaseGkfwtcResponse<ArrayList<YqqModuleTabBean>>>
    ): DisposableObserver<*> {
        val observable = RetrofitServiceManager.getInstance().creat(YqqApi::class.java).getSubjectList()
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

}

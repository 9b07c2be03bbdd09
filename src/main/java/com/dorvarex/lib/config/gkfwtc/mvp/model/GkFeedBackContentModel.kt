/*
 * Sends a question bean to the server. The bean is stamped with the institution user name and
 * turned into a request body with Gson. The call is then subscribed through the shared Retrofit
 * service manager with the caller's observer, and whatever toSubscribeWith returns is passed back.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.model

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.config.gkfwtc.mvp.api.MainGkfwtcApi
import com.dorvarex.lib.config.gkfwtc.mvp.bean.QuestionSubmitBean
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver

class GkFeedBackContentModel {
    fun questionSubmit(
        bean: QuestionSubmitBean,
        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>? {
        // This changes the caller's bean in place and must run before serialising, or the body
        // would go out without targetUsername.
        bean.targetUsername = GkLoginUtils.getInstitutionUName()
        val questionSubmit = RetrofitServiceManager.getInstance().creat(MainGkfwtcApi::class.java)
            .questionSubmit(bean.getRequestBody(Gson()))
        return RetrofitServiceManager.getInstance().toSubscribeWith(questionSubmit, onGkfwtcWithResponseObserver)
    }
}

/*
 * Turns a list response into GktyOpeListAllBean as an RxJava Function. It copies code and message,
 * and only for code 10000 with a non-empty data list passes each item to
 * GktyOpeUtils.handleRichListBean with projectType before attaching the model.
 */
package com.gk.app.gkty.mvp.model

import com.gk.app.gkty.bean.GktyOpeListAllBean
import com.gk.app.gkty.bean.GktyOpeListBean
import com.gk.app.gkty.ui.utils.GktyOpeUtils
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

import io.reactivex.functions.Function

class OpeListMapper(private val projectType: Int) :
    Function<BaseRceResponse<GktyOpeListBean>, GktyOpeListAllBean> {
    override fun apply(t: BaseRceResponse<GktyOpeListBean>): GktyOpeListAllBean {
        val result = GktyOpeListAllBean()
        result.code = t.code
        result.msg = t.message
        if (t.code == 10000 && t.model != null) {
            // opeListBean stays unset when data is null or empty. Callers should check it before
            // use.
            if (t.model.data != null && !t.model.data.isEmpty()) {
                t.model.data.forEach {
                    GktyOpeUtils.handleRichListBean(it, projectType)
                }
                result.opeListBean = t.model
            }
        }
        return result
    }
}

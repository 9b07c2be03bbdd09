/*
 * Has the same body as OpeListMapper: it copies code and message, and for code 10000 with a
 * non-empty data list runs GktyOpeUtils.handleRichListBean on each item with projectType before
 * attaching the model.
 */
package com.gk.app.gkty.mvp.model

import com.gk.app.gkty.bean.GktyOpeListAllBean
import com.gk.app.gkty.bean.GktyOpeListBean
import com.gk.app.gkty.ui.utils.GktyOpeUtils
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

import io.reactivex.functions.Function

class OpeNoticeListOtherMapper(private val projectType: Int) :
    Function<BaseRceResponse<GktyOpeListBean>, GktyOpeListAllBean> {
    override fun apply(t: BaseRceResponse<GktyOpeListBean>): GktyOpeListAllBean {
        val result = GktyOpeListAllBean()
        result.code = t.code
        result.msg = t.message
        if (t.code == 10000 && t.model != null) {
            if (t.model.data != null && !t.model.data.isEmpty()) {
                // Items are handled in list order. A null model, a null or empty data list, or any
                // code other than 10000 leaves opeListBean at its default.
                t.model.data.forEach {
                    GktyOpeUtils.handleRichListBean(it, projectType)
                }
                result.opeListBean = t.model
            }
        }
        return result
    }
}

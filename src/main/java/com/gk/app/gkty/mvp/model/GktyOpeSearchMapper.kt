/*
 * Converts a search list response for an RxJava map step; code and message are copied in every
 * case. Only when the code is 10000, the model exists and data holds items is each item passed to
 * GktyOpeUtils.handleRichListBean with projectType, and the model then stored as OpeListBean.
 */
package com.gk.app.gkty.mvp.model

import com.gk.app.gkty.bean.GktyOpeListAllBean
import com.gk.app.gkty.bean.GktyOpeListBean
import com.gk.app.gkty.ui.utils.GktyOpeUtils
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

import io.reactivex.functions.Function

class GktyOpeSearchMapper(private val projectType: Int) : Function<BaseRceResponse<GktyOpeListBean>, GktyOpeListAllBean> {

    override fun apply(bean: BaseRceResponse<GktyOpeListBean>): GktyOpeListAllBean {
        val opeListALLBean = GktyOpeListAllBean()
        opeListALLBean.code = bean.code
        opeListALLBean.msg = bean.message
        if (bean.code == 10000 && bean.model != null) {
            if (!bean.model.data.isNullOrEmpty()) {
                bean.model.data.forEach {
                    GktyOpeUtils.handleRichListBean(it,projectType)
                }
                opeListALLBean.OpeListBean = bean.model
            }
        }
        return opeListALLBean
    }
}

/*
 * Maps a list response to GktyOpeListAllBean for use in an RxJava map step, always copying code
 * and message. Each item in model.data goes through GktyOpeUtils.handleRichListBean with
 * projectType before the model is attached; a code other than 10000, a null model or empty data
 * leaves OpeListBean unset.
 */
package com.gk.app.gkty.mvp.model

import com.gk.app.gkty.bean.GktyOpeListAllBean
import com.gk.app.gkty.bean.GktyOpeListBean
import com.gk.app.gkty.ui.utils.GktyOpeUtils
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

import io.reactivex.functions.Function

class GktyOpeRemindMapper(private val projectType: Int) : Function<BaseRceResponse<GktyOpeListBean>, GktyOpeListAllBean> {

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

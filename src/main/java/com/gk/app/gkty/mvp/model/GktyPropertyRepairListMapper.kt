/*
 * Maps a property repair list response to GktyOpePropertyRepairAllBean for an RxJava map step,
 * copying code and message every time. The model is stored in opeListBean only for code 10000 with
 * a model and non-empty data, after each item is run through
 * GktyOpeUtils.handleRepairRichListBean, which takes no project type.
 */
package com.gk.app.gkty.mvp.model

import com.gk.app.gkty.bean.GktyOpePropertyRepairAllBean
import com.gk.app.gkty.bean.GktyPropertyRepairListBean
import com.gk.app.gkty.ui.utils.GktyOpeUtils
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

import io.reactivex.functions.Function

class GktyPropertyRepairListMapper : Function<BaseRceResponse<GktyPropertyRepairListBean>, GktyOpePropertyRepairAllBean> {

    override fun apply(bean: BaseRceResponse<GktyPropertyRepairListBean>): GktyOpePropertyRepairAllBean {
        val opeListALLBean = GktyOpePropertyRepairAllBean()
        opeListALLBean.code = bean.code
        opeListALLBean.msg = bean.message
        if (bean.code == 10000 && bean.model != null) {
            if (!bean.model.data.isNullOrEmpty()) {
                bean.model.data.forEach {
                    GktyOpeUtils.handleRepairRichListBean(it)
                }
                opeListALLBean.opeListBean = bean.model
            }
        }
        return opeListALLBean
    }
}

/*
 * Maps a complaint-list response into GktyOpeHandleComplainAllBean, running
 * GktyOpeUtils.handleComplainListBean on each entry before attaching the list.
 */
package com.gk.app.gkty.mvp.model

import com.gk.app.gkty.bean.GktyHandleComplainListBean
import com.gk.app.gkty.bean.GktyOpeHandleComplainAllBean
import com.gk.app.gkty.ui.utils.GktyOpeUtils
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

import io.reactivex.functions.Function

class GktyOpeHandleComplainMapper :
    Function<BaseRceResponse<GktyHandleComplainListBean>, GktyOpeHandleComplainAllBean> {
    /**
     *此处代码不要随便修改，用于处理后台数据
     */
    @Throws(Exception::class)
    override fun apply(t: BaseRceResponse<GktyHandleComplainListBean>): GktyOpeHandleComplainAllBean {
        val opeListAllBean = GktyOpeHandleComplainAllBean()
        opeListAllBean.code = t.code
        opeListAllBean.setMsg(t.message)
        val opeListBean = t.model
        // opeListBean is attached only when code is 10000, the model is present and data is
        // non-empty; otherwise only code and message are set.
        if (t.code == 10000 && opeListBean != null) {
            // A null data list makes this comparison false, so it is treated like an empty one.
            if (opeListBean.data?.isNotEmpty() == true) {
                //数据处理
                for (itemBean in opeListBean.data) {
                    //数据处理
                    GktyOpeUtils.handleComplainListBean(itemBean)
                }
                opeListAllBean.opeListBean = opeListBean
            }
        }

        return opeListAllBean
    }
}

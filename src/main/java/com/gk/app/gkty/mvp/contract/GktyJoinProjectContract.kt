/*
 * Join project view callbacks. The consumer result, role join configuration items, uploaded media,
 * address selection, plot list and existing project check each arrive as their own type. Several
 * of them also carry an Int, named from or type, that is passed back with the result.
 */
package com.gk.app.gkty.mvp.contract

import cn.rongcloud.rce.lib.model.GkRTCExistProject

import com.gk.app.gkty.bean.GktyRoleJoinCfgsBean
import com.gk.app.gkty.mvp.bean.GktyConsumerResponse
import com.gk.app.gkty.mvp.bean.GktyPlotListBean
import com.dorvarex.lib.config.platform.mvp.IMvpView
import com.dorvarex.lib.config.platform.mvp.bean.AddressSelectBean
import com.dorvarex.lib.config.platform.mvp.bean.UploadMediaBean

import java.util.ArrayList

class GktyJoinProjectContract {
    interface IGktyJoinProjectView : IMvpView {
        //普通用户信息填写结果
        fun consumerSuccess(beab: GktyConsumerResponse)

        //加入项目用户信息填写项配置信息
        fun getOpUserComplementInfoSuccess(list: ArrayList<GktyRoleJoinCfgsBean.RoleJoinCfgsData>)

        //上传成功返回的资源url
        fun uploadImgResult(list: ArrayList<UploadMediaBean>, from: Int)

        /**
         * type is passed back with the address bean, like the type on getPlotListSuccess below.
         */
        fun loadAddressSuccelss(gkywAddressSelect: AddressSelectBean, type: Int)

        /**
         * Unlike getPlotListSuccess in the floor or unit contract, this plot list callback also
         * takes a type.
         */
        fun getPlotListSuccess(bean: ArrayList<GktyPlotListBean>, type: Int)

        /**
         * Has the same shape as userExistProjectSuccess in the choose identity contract, taking a
         * GkRTCExistProject.
         */
        fun userExistProjectSuccess(gkRTCExistProject: GkRTCExistProject)
    }
}

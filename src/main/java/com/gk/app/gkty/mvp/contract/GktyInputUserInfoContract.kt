/*
 * Input user info view callbacks. Uploaded media comes with an Int from, branch lists with an Int
 * type, and retained roles as a list. Consumer completion carries no data.
 */
package com.gk.app.gkty.mvp.contract

import com.gk.app.gkty.mvp.bean.GktyRetainedRoleBean
import com.gk.app.gkty.mvp.bean.GktySelectCommunityBean
import com.dorvarex.lib.config.platform.mvp.IMvpView
import com.dorvarex.lib.config.platform.mvp.bean.UploadMediaBean

import java.util.ArrayList

class GktyInputUserInfoContract {
    /**
     * from and type are passed back with their results, so a view that handles several uploads or
     * branch lists can tell the results apart.
     */
    interface IGktyInputUserInfoView : IMvpView {
        //上传成功返回的资源url
        fun uploadImgResult(list: ArrayList<UploadMediaBean>, from: Int)
        // 普通用户信息填写结果
        fun consumerSuccess()
        //拉取社区/支行 列表
        fun getBranchList(type: Int, list: ArrayList<GktySelectCommunityBean>)
        //获取留存角色
        fun getRetainedRoleResult(list: ArrayList<GktyRetainedRoleBean>)

    }
}

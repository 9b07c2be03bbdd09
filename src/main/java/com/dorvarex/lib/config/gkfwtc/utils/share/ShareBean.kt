/*
 * Mutable serializable holder for one share action, where the integer type selects the kind of
 * share and each kind fills its own group of fields while the others keep their defaults. Field
 * groups cover projects, questions, forum posts, business cards and articles, plus a view for a
 * poster.
 */
package com.dorvarex.lib.config.gkfwtc.utils.share

import android.view.View
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean
import java.io.Serializable

class ShareBean : Serializable{
    var type //站内-群组  1, rongCloud-消息  2, 项目  3, 论坛   4,视频 5, 文章 6
            = 0
    var targetId //动态  单聊群组  相应ID
            : String? = null
    var rceId: String = ""

    //信息针对性
    var briefContent: ArrayList<RichDetailBean>? = null
    var logoUrl //分享项目  logo URL
            : String? = null

    //项目
    var url //分享项目、文章  网页专有字段
            : String? = null
    var isGroupBuyingShare = false // 分享团购H5页面
    var projectUid: String = ""
    var newProjectUid: String? = ""
    var projectName: String? = ""
    var projectLogo: String? = ""
    //问答
    var problemContent: String? = ""
    var problemId: String = ""
    /**
     * Null unless a question share supplies its header details.
     */
    var headBean: QuesDetailBean? = null

    // 这几个是论坛动态详情可能要的
    var firstImageUrl: String = ""
    var firstText: String = ""
    var videoUrl: String = ""
    var videoFrontCover: String = ""

    //名片
    var electronicId: String = ""
    var realName: String = ""
    var jobName: String = ""
    /**
     * Defaults to 1, whereas projectType below defaults to -1.
     */
    var cardType: Int = 1
    var companyName: String = ""
    var avater: String = ""
    var gkId: String = ""
    var phoneNumber: String = ""
    var email: String = ""
    var companyAddress: String = ""
    var signature: String? = ""
    var projectType:Int = -1


    //文章
    var articleId: String? = ""  // 文章id
    var articleContent: String? = ""
    var articleImgUrl: String? = ""
    var articlePosterUrl: String? = ""

    /********************************************* 网站 多图文分享 **************************************************************/
    //海报
    var viewShare: View? = null // 分享海报

}

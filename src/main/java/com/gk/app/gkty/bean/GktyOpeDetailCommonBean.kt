/*
 * Carries an integer type plus one nullable slot per kind of section bean, all null by default, so
 * one class can represent any row. Readers must null-check whichever slot they use.
 */
package com.gk.app.gkty.bean

import com.dorvarex.lib.config.gkfwtc.mvp.bean.PreviewBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean

import java.util.ArrayList

class GktyOpeDetailCommonBean {
    var type = 0
    var richBean: RichDetailBean? = null
    var qesHeadBean: GktyOpeDQesHeadBean? = null
    var qesGoodsBean: GktyOpeDGoodsBean? = null
    var qesCommitBean: GktyOpeQCommitBean? = null
    var qesTitleBean: GktyOpeDTitleBean? = null
    var qesTGBean: GktyOpeDTGBean? = null
    var qesTGReRecordBean: GktyOpeDTGRecordBean? = null
    var commentMoreBean: GktyCommentMoreBean? = null//查看更多回复评论
    var otherBean: GktyOpeDOtherBean? = null
    var scoringMark = 0
    var richUid: String? = "" //动态Uid
    var richPUid: String? = "" //动态 用户Uid
    /**
     * Null by default, like the bean slots, so it must be checked before it is read.
     */
    var mediasPre: ArrayList<PreviewBean>? = null
    var voicePlayState = false

}

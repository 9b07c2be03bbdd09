/*
 * Holds a content type number and nullable head, comment, answer and load-more beans.
 */
package com.dorvarex.lib.config.gkfwtc.utils.comment

import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord
import java.io.Serializable

class GkfwtcDetailCommonBean : Serializable {
    var type = 0//内容类型
    var headBean: PersonalFxDataRecord?=null
    var commentBean: GkfwtcWorksBean?=null
    var answerBean: GkfwtcWorksBean?=null
    var moreBean: GkfwtcLoadMoreBean?=null
}

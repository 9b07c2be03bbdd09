package com.dorvarex.lib.config.gkfwtc.utils.comment

import java.io.Serializable

/**
 * The comments of a work: one page of them ([worksCommentPage]) and how many there are in all.
 */
class GkfwtcWorkCommentList : Serializable {
    var worksCommentPage: GkfwtcChildren? = null
    var commentTotalNum: Int? = 0
}

/*
 * Shared string constants, inlined at each use site because they are declared const val.
 */
package com.gk.app.yqq.constants

object YqqConstData {
    /**
     * intent bundle key
     */
    const val YQQ_KEY_TAB = "tab"
    const val YQQ_KEY_TYPE = "type"
    const val YQQ_KEY_SUBJECT_ID = "subjectId"
    const val YQQ_KEY_MID = "mid"



}

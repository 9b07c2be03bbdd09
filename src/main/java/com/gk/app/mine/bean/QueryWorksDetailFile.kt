/*
 * Immutable holder for one file of a work.
 */
package com.gk.app.mine.bean

class QueryWorksDetailFile {
    val createTime: String = ""
    val fileSort: Int? = 0
    /**
     * Takes fileSort's value at construction, not on each read.
     */
    val fileType = fileSort
    val firstUrl: String = ""
    val id: String = ""
    val urlPath: String = ""
    val worksId: String = ""
}

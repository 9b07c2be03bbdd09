/*
 * Describes one file of a works detail; being Serializable lets it travel inside
 * QueryWorksDetailData's files list.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

import java.io.Serializable

class QueryWorksDetailFile : Serializable{
    var createTime:String? = ""
    var fileSort:Int? = 0
    var fileType:Int? = 0
    var firstUrl:String? = ""
    var id:String? = ""
    var urlPath:String? = ""
    var waterMarkUrlPath:String? = ""
    var worksId:String? = ""
}

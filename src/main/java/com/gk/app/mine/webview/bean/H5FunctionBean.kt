/*
 * Serializable H5 function payload: a nullable code plus data whose url list holds file entries
 * with name, cover, size, time, type, HTML content and uploader fields.
 */
package com.gk.app.mine.webview.bean

import java.io.Serializable
import java.util.ArrayList

class H5FunctionBean : Serializable {
    var code: Int? = null
    var data: H5FunctionData? = null
    class H5FunctionData : Serializable{
        var url: ArrayList<H5FunctionDataBean>? = null
    }
    class H5FunctionDataBean : Serializable {
        var avater: String? = null

        //名字
        var comName: String? = null

        //预览图
        var comCover: String? = null

        //文件大小
        var comSize: Long? = null

        var comTime: Int? = null

        var comType: String? = null

        /**
         * Unlike the other fields, contType is non-null and defaults to 0.
         */
        var contType: Int = 0

        //html code
        var content: String? = null

        // 上传的人名字
        var userNickname: String? = null

        // 上传的人编号
        var userUid: String? = null
    }
}

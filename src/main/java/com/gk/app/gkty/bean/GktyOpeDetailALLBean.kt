/*
 * Mutable container whose content and power lists stay null until assigned, so readers must
 * null-check them; the numeric, flag and text fields default to zero, false or empty.
 */
package com.gk.app.gkty.bean

class  GktyOpeDetailALLBean{
    var currCount: Int = 0
    var auditStatus: Int = 0
    var goodQes: Boolean = false
    var code: Int = 0
    var requestCreateUid: String = ""
    var msg: String = ""
    var goodStartPositon: Int = 0
    var commitHeadPosition: Int = 0
    var content: ArrayList<GktyOpeDetailCommonBean>?=null
    var power: ArrayList<String>?=null
}

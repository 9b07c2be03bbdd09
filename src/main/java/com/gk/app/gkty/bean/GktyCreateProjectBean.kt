/*
 * Mutable holder of project-creation input; it and its nested entry type implement Serializable,
 * so every object held in its lists must be serializable too.
 */
package com.gk.app.gkty.bean

import com.gk.app.gkty.mvp.bean.GktyPlotListBean

import java.io.Serializable
import java.util.ArrayList

class GktyCreateProjectBean : Serializable {
    var uid:String?=null
    var projectName:String?=null
    var startDt:String?=null
    var endDt:String?=null
    /**
     * Starts at 1 rather than null, unlike the other fields.
     */
    var projectType: Int = 1
    var projectShort:String?=null
    var projectBrief:String?=null
    var logoUrl:String?=null
    var projectSpecialList: ArrayList<InputProjectSpecial>? = null

    var projectBranchList:ArrayList<GktyPlotListBean>?=null
    var targetUsername:String?=null

    class InputProjectSpecial : Serializable {
        var optionUid: String? = null
        var value: String? = null
        var item: String? = null
    }
}

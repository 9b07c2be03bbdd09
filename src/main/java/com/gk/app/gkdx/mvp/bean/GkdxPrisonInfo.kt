package com.gk.app.gkdx.mvp.bean

import java.io.Serializable

/**
 * Describe: 服刑人员信息
 *
 * @param prisonerid  编号
 * @param prisonername  姓名
 * @param jailid   监狱编号
 * @param familyid    家属编号
 */
class GkdxPrisonInfo : Serializable {
    /**
     * Ids default to 0 and the name to empty until filled in.
     */
    var prisonerid: Long = 0

    var prisonername = ""
    var jailid: Long = 0
    var familyid: Long = 0
    var hasPostCard: Boolean = false
}

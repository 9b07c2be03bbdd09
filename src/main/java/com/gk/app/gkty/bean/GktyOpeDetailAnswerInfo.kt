/*
 * Mutable answer summary with the same leading fields as GktyOpeDetailAnswerBean but no content,
 * comment or remind lists; strings start empty and power starts null.
 */
package com.gk.app.gkty.bean

class GktyOpeDetailAnswerInfo{
    var uid:String = ""
    var projectUid:String = ""
    var requestUid:String = ""
    var name = ""
    var creatorUid = ""
    var duration = ""
    var portraitUrl = ""
    var avgScore:Double? = 0.0

    var isOptimum = 0
    var power: ArrayList<String>?=null
    var roleLabel: String = ""
}

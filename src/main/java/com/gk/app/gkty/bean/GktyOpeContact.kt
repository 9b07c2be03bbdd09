/*
 * Immutable, serializable contact record whose text fields may all be null, while evaluateScore
 * and evaluateCount must always be present.
 */
package com.gk.app.gkty.bean

import java.io.Serializable

data class GktyOpeContact(val id:String?,val name:String?,val phone:String?,val position:String?,val projectUid:String?
                          ,val uid:String?,val gkh:String?,val userType:String?,val portraitUrl:String?,val evaluateScore:Double,val evaluateCount:Int):Serializable

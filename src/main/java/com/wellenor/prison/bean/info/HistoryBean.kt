/*
 * Summary of a meeting application naming family, prisoner and jail; each val starts null.
 */
package com.wellenor.prison.bean.info

class HistoryBean {
    val id:String?=null
    val applicationDate:String?=null
    val familyName:String?=null
    val prisonerName:String?=null
    val meetingTime:String?=null
    val jailName:String?=null
    val status:String?=null
}

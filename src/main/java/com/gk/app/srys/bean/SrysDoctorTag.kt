/*
 * Tag record whose id and item are fixed, while checked is a var that can change in place.
 */
package com.gk.app.srys.bean

data class SrysDoctorTag(val id:Int,val item:String?="",var checked:Boolean)
